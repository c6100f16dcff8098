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
 * it is about, the contact state, the user's common phrases) and the jobs of the conversations on
 * the message tab. The messages, the employers' jobs and the first phrases come from
 * seed-message.json; each report is kept in the store ("message.complaints"), the phrases in
 * "message.phrases".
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
            String content = request.param("content", "");
            String account = request.param("huanxinAccount", "");
            if (content.isEmpty() || account.isEmpty()) {
                throw new StubServer.Failure(4001, "请选择举报原因");
            }
            JsonObject complaint = new JsonObject();
            complaint.addProperty("content", content);
            complaint.addProperty("huanxinAccount", account);
            complaints(server).add(complaint);
            return null;
        });

        // Chat with an employer: the job the chat is about is the employer's in the seed.
        server.route("accountCenter/user/im/chat/way", request -> {
            JsonElement job = SEED.getAsJsonObject("chatJobs").get(request.param("companyImAccount", ""));
            return job == null ? new JsonObject() : job;
        });
        server.route("imCenter/student/app/getRecentThirtyDaysJobApplyStatus", request -> {
            JsonObject status = new JsonObject();
            status.addProperty("jobApplyStatus", SEED.getAsJsonObject("chatJobs").has(request.param("companyTxImId", "")));
            return status;
        });
        server.route("imCenter/student/app/query/contactstatus", request -> {
            JsonObject status = new JsonObject();
            status.addProperty("todayMobileClick", false);
            status.addProperty("todayWechatClick", false);
            return status;
        });
        server.route("imCenter/student/app/messageHaveRead", request -> null);
        // The message tab: the job of each conversation the app names (a JSON list of peer ids).
        server.route("imCenter/student/app/getImMessageListPartJobInfo", request -> {
            JsonArray infos = new JsonArray();
            for (JsonElement peer : JsonParser.parseString(request.param("queryParamList", "[]")).getAsJsonArray()) {
                JsonElement job = SEED.getAsJsonObject("chatJobs").get(peer.getAsString());
                if (job != null) {
                    JsonObject info = job.getAsJsonObject().deepCopy();
                    info.addProperty("tengxunAccountId", peer.getAsString());
                    infos.add(info);
                }
            }
            return infos;
        });
        server.route("imCenter/student/app/common/term/list", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject phrase : phrases(server)) {
                list.add(phrase);
            }
            return list;
        });
        server.route("imCenter/student/app/common/term/add", request -> {
            String term = request.param("commonTerm", "");
            if (term.isEmpty()) {
                throw new StubServer.Failure(4001, "常用语不能为空");
            }
            JsonObject phrase = new JsonObject();
            phrase.addProperty("commonTerm", term);
            phrases(server).add(phrase);
            return phrase;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> phrases(StubServer server) {
        return (List<JsonObject>) server.store.computeIfAbsent("message.phrases", k -> {
            List<JsonObject> phrases = new ArrayList<>();
            for (JsonElement phrase : SEED.getAsJsonArray("phrases")) {
                phrases.add(phrase.getAsJsonObject());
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

    @SuppressWarnings("unchecked")
    private static List<JsonObject> complaints(StubServer server) {
        return (List<JsonObject>) server.store.computeIfAbsent("message.complaints", k -> new ArrayList<JsonObject>());
    }
}
