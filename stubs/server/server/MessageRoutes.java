package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Message paths: the push notices and recommended messages, each paged by the id of the last
 * message the app holds (queryId), reporting a chat, what a chat with an employer asks for (the job
 * it is about, whether the user signed up with the employer lately, the contact state, the user's
 * common phrases) and the jobs of the conversations on the message tab, the IM account of the
 * logged-in user, the unread count of the message tab and the phone or WeChat exchanges of a chat.
 * The messages, the employers' jobs with the seeded student ("chatStudent"), the official account
 * and the phrases each user starts with come from seed-message.json; a chat with another employer is
 * about the user's own sign-up to one of its jobs. What a user sends is kept in the store by the
 * mobile of the token the app sends (a request without one needs a login): each report in
 * "message.complaints.MOBILE", the phrases in "message.phrases.MOBILE", the exchanges asked for and
 * the numbers sent in "message.exchanges.MOBILE".
 */
final class MessageRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-message.json");

    static void register(StubServer server) {
        server.route("pushCenter/push/userApp/nextUserPage", request -> page(SEED.getAsJsonArray("notices"), request));
        server.route("pushCenter/push/userApp/recommended", request -> page(SEED.getAsJsonArray("recommended"), request));
        server.route("accountCenter/complaint/init/data", request -> {
            JsonObject list = new JsonObject();
            list.add("types", SEED.getAsJsonArray("complaintTypes"));
            return list;
        });
        server.route("accountCenter/complaint/user/add", request -> {
            List<JsonObject> complaints = complaints(server, request);
            String content = request.param("content", "");
            String account = request.param("huanxinAccount", "");
            if (content.isEmpty() || account.isEmpty()) {
                throw new StubServer.Failure(4001, "请选择举报原因");
            }
            JsonObject complaint = new JsonObject();
            complaint.addProperty("content", content);
            complaint.addProperty("huanxinAccount", account);
            complaints.add(complaint);
            return null;
        });

        // Chat with an employer: the job the chat is about.
        server.route("accountCenter/user/im/chat/way", request -> {
            JsonObject job = chatJob(server, JobsSignRoutes.mobile(request), request.param("companyImAccount", ""));
            return job == null ? new JsonObject() : job;
        });
        // Whether the user signed up in the last 30 days for a job of this employer (its company's
        // IM account): the seed's employers for the seeded student, and the user's own sign-ups.
        server.route("imCenter/student/app/getRecentThirtyDaysJobApplyStatus", request -> {
            String employer = request.param("companyTxImId", "");
            String mobile = MeRoutes.mobile(server, request);
            boolean applied = mobile.equals(SEED.get("chatStudent").getAsString()) && SEED.getAsJsonObject("chatJobs").has(employer);
            for (JsonObject apply : JobsSignRoutes.applies(server)) {
                applied |= apply.get("mobile").getAsString().equals(mobile) && apply.get("daysAgo").getAsInt() <= 30
                        && JobsDetailRoutes.detail("partJobId", apply.get("partJobId").getAsString()).getAsJsonObject("company").get("tengxunId").getAsString().equals(employer);
            }
            JsonObject status = new JsonObject();
            status.addProperty("jobApplyStatus", applied);
            return status;
        });
        // The IM account of the logged-in user: "student-" and the user id, the sig the IM takes.
        server.route("imCenter/imbase/queryInfo", request -> {
            String identifier = "student-" + MeRoutes.current(server, request).get("userId").getAsString();
            JsonObject info = SEED.getAsJsonObject("official").deepCopy();
            info.addProperty("identifier", identifier);
            info.addProperty("usersig", "sig-" + identifier);
            return info;
        });
        // The badge of the message tab: the notices not read yet.
        server.route("neptune/public/message/unReadLatestMsg", request -> {
            MeRoutes.current(server, request);
            int total = 0;
            for (JsonElement notice : SEED.getAsJsonArray("notices")) {
                total += notice.getAsJsonObject().get("readed").getAsBoolean() ? 0 : 1;
            }
            JsonObject count = new JsonObject();
            count.addProperty("total", total);
            return count;
        });
        // Asking the employer for their phone (type 1) or WeChat (type 2), once a day each.
        server.route("imCenter/student/app/swapnumber", request -> {
            if (asked(server, request, request.param("totenxunId", ""), request.param("type", ""))) {
                throw new StubServer.Failure(4001, "今天已经申请过了");
            }
            exchanges(server, request).add(exchange(request));
            return "申请已发送";
        });
        // Sending the user's own number (type 1 phone, 2 WeChat, 3 and 4 without one).
        server.route("imCenter/student/app/sendnumber", request -> {
            List<JsonObject> exchanges = exchanges(server, request);
            String type = request.param("type", "");
            if ((type.equals("1") || type.equals("2")) && request.param("number", "").isEmpty()) {
                throw new StubServer.Failure(4001, "没有内容可以发送");
            }
            JsonObject sent = exchange(request);
            sent.addProperty("number", request.param("number", ""));
            sent.addProperty("showConfirmed", request.param("showConfirmed", ""));
            exchanges.add(sent);
            return "发送成功";
        });
        server.route("imCenter/student/app/query/contactstatus", request -> {
            String peer = request.param("toTengxunAccountId", "");
            JsonObject status = new JsonObject();
            status.addProperty("todayMobileClick", asked(server, request, peer, "1"));
            status.addProperty("todayWechatClick", asked(server, request, peer, "2"));
            return status;
        });
        server.route("imCenter/student/app/messageHaveRead", request -> null);
        // The message tab: the job of each conversation the app names (a JSON list of peer ids).
        server.route("imCenter/student/app/getImMessageListPartJobInfo", request -> {
            String mobile = JobsSignRoutes.mobile(request);
            JsonArray infos = new JsonArray();
            for (JsonElement peer : JsonParser.parseString(request.param("queryParamList", "[]")).getAsJsonArray()) {
                JsonObject job = chatJob(server, mobile, peer.getAsString());
                if (job != null) {
                    JsonObject info = job.deepCopy();
                    info.addProperty("tengxunAccountId", peer.getAsString());
                    infos.add(info);
                }
            }
            return infos;
        });
        server.route("imCenter/student/app/common/term/list", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject phrase : phrases(server, request)) {
                list.add(phrase);
            }
            return list;
        });
        server.route("imCenter/student/app/common/term/add", request -> {
            List<JsonObject> phrases = phrases(server, request);
            String term = request.param("commonTerm", "");
            if (term.isEmpty()) {
                throw new StubServer.Failure(4001, "常用语不能为空");
            }
            JsonObject phrase = new JsonObject();
            phrase.addProperty("commonTerm", term);
            phrases.add(phrase);
            return phrase;
        });
    }

    /**
     * The job a chat of this user with this employer is about: the seed's for its chat student,
     * else the user's latest sign-up to one of the employer's jobs; null when there is none.
     */
    private static JsonObject chatJob(StubServer server, String mobile, String employer) {
        if (mobile.equals(SEED.get("chatStudent").getAsString()) && SEED.getAsJsonObject("chatJobs").has(employer)) {
            return SEED.getAsJsonObject("chatJobs").getAsJsonObject(employer);
        }
        JsonObject job = null;
        for (JsonObject apply : JobsSignRoutes.applies(server)) {
            if (apply.get("mobile").getAsString().equals(mobile)) {
                JsonObject detail = JobsDetailRoutes.detail("partJobId", apply.get("partJobId").getAsString());
                if (detail.getAsJsonObject("company").get("tengxunId").getAsString().equals(employer)) {
                    job = new JsonObject();
                    job.add("partJobId", apply.get("partJobId"));
                    job.add("partJobApplyId", apply.get("partJobApplyId"));
                    job.add("partJobTitle", detail.get("title"));
                    job.add("companyName", detail.getAsJsonObject("company").get("name"));
                }
            }
        }
        return job;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> phrases(StubServer server, StubServer.Request request) {
        return (List<JsonObject>) server.store.computeIfAbsent("message.phrases." + JobsSignRoutes.mobile(request), k -> {
            List<JsonObject> phrases = new ArrayList<>();
            for (JsonElement phrase : SEED.getAsJsonArray("phrases")) {
                phrases.add(phrase.getAsJsonObject().deepCopy());
            }
            return phrases;
        });
    }

    /** The messages after the one whose id is queryId (from the first when it is empty), pageSize at most. */
    private static JsonArray page(JsonArray messages, StubServer.Request request) {
        String queryId = request.param("queryId", "");
        int pageSize = request.intParam("pageSize", 10);
        int from = 0;
        for (int i = 0; i < messages.size() && !queryId.isEmpty(); i++) {
            if (queryId.equals(messages.get(i).getAsJsonObject().get("messageId").getAsString())) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < messages.size() && page.size() < pageSize; i++) {
            page.add(messages.get(i));
        }
        return page;
    }

    private static JsonObject exchange(StubServer.Request request) {
        JsonObject exchange = new JsonObject();
        exchange.addProperty("path", request.path);
        exchange.addProperty("totenxunId", request.param("totenxunId", ""));
        exchange.addProperty("type", request.param("type", ""));
        exchange.addProperty("partJobId", request.param("partJobId", ""));
        return exchange;
    }

    /** Whether the user asked this employer for this kind of contact (what the store holds counts as today). */
    private static boolean asked(StubServer server, StubServer.Request request, String peer, String type) {
        for (JsonObject exchange : exchanges(server, request)) {
            if (exchange.get("path").getAsString().endsWith("swapnumber")
                    && exchange.get("totenxunId").getAsString().equals(peer) && exchange.get("type").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> exchanges(StubServer server, StubServer.Request request) {
        return (List<JsonObject>) server.store.computeIfAbsent("message.exchanges." + JobsSignRoutes.mobile(request), k -> new ArrayList<JsonObject>());
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> complaints(StubServer server, StubServer.Request request) {
        return (List<JsonObject>) server.store.computeIfAbsent("message.complaints." + JobsSignRoutes.mobile(request), k -> new ArrayList<JsonObject>());
    }
}
