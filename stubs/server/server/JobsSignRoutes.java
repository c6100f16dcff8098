package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Jobs sign-up paths: the quick sign-up form's SMS code, the applicant's details for a mobile and
 * code, and the quick sign-up itself; the sign-up from a job's detail and at a job's stores; the user's sign-ups by tab, one sign-up's detail, cancelling
 * it and asking to finish or cancel its work; who a job admitted; the user's internship
 * applications. The applicants, sign-ups and internship applications start from seed-jsign.json
 * and are kept in the store, the applicants by mobile ("jobs.sign.applicants"), the sign-ups oldest
 * first ("jobs.sign.applies"), the internship applications with their applicant's mobile
 * ("jobs.practice.applies", added to by JobsListRoutes); a sign-up updates its applicant and adds a
 * sign-up to one of the seeded jobs (seed-jobs.json, or the first page's seed-home.json).
 * The code a path "sent" is kept under "jobs.sign.code.MOBILE" until a sign-up uses it.
 */
final class JobsSignRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-jsign.json");
    private static final JsonObject JOBS = StubServer.seed("seed-jobs.json");
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        // Quick sign-up
        server.route("jobApplyCenter/applyUserApp/fastApplyCode", request -> {
            String mobile = request.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                throw new StubServer.Failure(4001, "手机号格式不正确");
            }
            // No SMS goes out from this stub: the six-digit code (`%06d` pads, so 42 becomes
            // "000042") is only kept in the store, where `checkCode` reads it back when
            // `fastApplyUserInfo` or `fastApply530` comes.
            server.store.put("jobs.sign.code." + mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        server.route("jobApplyCenter/applyUserApp/fastApplyUserInfo", request -> {
            String mobile = request.param("mobile", "");
            checkCode(server, mobile, request.param("verifyCode", ""));
            return applicants(server).get(mobile);
        });
        server.route("jobApplyCenter/applyUserApp/fastApply530", request -> {
            String mobile = request.param("mobile", "");
            checkCode(server, mobile, request.param("verifyCode", ""));
            long partJobId = Long.parseLong(request.param("partJobId", "0"));
            job(partJobId);
            for (JsonObject apply : applies(server)) {
                if (apply.get("partJobId").getAsLong() == partJobId && apply.get("mobile").getAsString().equals(mobile)
                        && !"3".equals(queryType(apply.get("secondStatus").getAsInt()))) {
                    throw new StubServer.Failure(5001, "你已报名过该职位");
                }
            }
            server.store.remove("jobs.sign.code." + mobile);
            Map<String, JsonObject> applicants = applicants(server);
            boolean known = applicants.containsKey(mobile);
            JsonObject applicant = known ? applicants.get(mobile) : new JsonObject();
            if (!known) {
                applicant.addProperty("userId", 2000 + applicants.size());
                applicant.addProperty("mobile", mobile);
                applicants.put(mobile, applicant);
            }
            applicant.addProperty("name", request.param("name", ""));
            applicant.addProperty("sex", request.param("sex", ""));
            applicant.addProperty("educationType", request.intParam("educationType", 0));

            JsonObject apply = newApply(server, partJobId, mobile, request.param("userRemark", ""));

            JsonObject result = new JsonObject();
            result.addProperty("partJobApplyId", apply.get("partJobApplyId").getAsLong());
            // Only an applicant the server knew before has a resume to show the employer.
            result.addProperty("hasRemuse", known);
            result.addProperty("userAuthenticate", false);
            JsonObject account = applicant.deepCopy();
            // The token this stub hands out is just "token-" with the mobile after it. Any party
            // that knows a mobile can form it, since nothing secret goes into it.
            account.addProperty("token", "token-" + mobile);
            JsonObject sign = new JsonObject();
            sign.add("apply", result);
            sign.add("loginAccount", account);
            return sign;
        });

        // Signing up from a job's detail, as the user whose token the app sends: the check (a job
        // the user is signed up to and not over with is refused), the jobs like it that can be
        // signed up with it (its class's other jobs), the sign-up of the main job and the ones
        // picked with it, and the sign-up of a job at the stores picked (kept in
        // "jobs.sign.stores.TOKEN", by the store's account id).
        server.route("jobApplyCenter/applyUserApp/jobApplyVerify/v1", request -> {
            long partJobId = Long.parseLong(request.param("partJobId", "0"));
            mobile(request);
            JobsRoutes.job(partJobId);
            if (activeApply(server, request, partJobId) != null) {
                throw new StubServer.Failure(4001, "你已报名过该职位");
            }
            JsonObject check = new JsonObject();
            check.addProperty("show", false);
            return check;
        });
        server.route("jobCenter/userApp/partJob/recommend/v2", request -> {
            JsonObject main = JobsRoutes.job(Long.parseLong(request.param("partJobId", "0")));
            JsonArray like = new JsonArray();
            for (JsonElement element : JOBS.getAsJsonArray("jobs")) {
                JsonObject job = element.getAsJsonObject();
                if (like.size() < 2 && job.get("classId").equals(main.get("classId")) && !job.get("partJobId").equals(main.get("partJobId"))
                        && activeApply(server, request, job.get("partJobId").getAsLong()) == null) {
                    like.add(job);
                }
            }
            JsonObject recommend = new JsonObject();
            recommend.add("partJobRecommendList", like);
            recommend.addProperty("autoChooseStatus", false);
            return recommend;
        });
        server.route("jobApplyCenter/applyUserApp/jobApply", request -> {
            String mobile = mobile(request);
            JsonArray signed = new JsonArray();
            for (String id : request.param("partJobIds", "").split(",")) {
                if (!id.isEmpty() && activeApply(server, request, Long.parseLong(id)) == null) {
                    JsonObject job = JobsRoutes.job(Long.parseLong(id));
                    JsonObject apply = newApply(server, job.get("partJobId").getAsLong(), mobile, "");
                    JsonObject item = new JsonObject();
                    item.add("partJobApplyId", apply.get("partJobApplyId"));
                    item.add("partJobId", job.get("partJobId"));
                    item.add("title", job.get("title"));
                    item.add("companyName", job.get("companyName"));
                    item.add("address", job.get("addressDetail"));
                    signed.add(item);
                }
            }
            if (signed.size() == 0) {
                throw new StubServer.Failure(4001, "你已报名过该职位");
            }
            JsonObject result = new JsonObject();
            result.addProperty("successCount", signed.size());
            result.addProperty("mainPartJobId", Long.parseLong(request.param("partJobId", "0")));
            result.add("partJobList", signed);
            return result;
        });
        server.route("jobApplyCenter/applyUserApp/partJobTypeStoreApply", request -> {
            String mobile = mobile(request);
            JsonObject detail = null;
            for (JsonElement element : StubServer.seed("seed-jdetail.json").getAsJsonArray("details")) {
                if (element.getAsJsonObject().get("partJobTypeId").getAsString().equals(request.param("partJobTypeId"))) {
                    detail = element.getAsJsonObject();
                }
            }
            if (detail == null || !detail.has("stores")) {
                throw new StubServer.Failure(4001, "职位不存在");
            }
            List<String> picked = Arrays.asList(request.param("accountIds", "").split(","));
            for (String accountId : picked) {
                if (stores(server, request).contains(accountId)) {
                    throw new StubServer.Failure(4001, "您已报名过该门店");
                }
            }
            stores(server, request).addAll(picked);
            JsonObject apply = newApply(server, detail.get("partJobId").getAsLong(), mobile, request.param("userRemark", ""));
            JsonObject result = new JsonObject();
            result.add("partJobApplyId", apply.get("partJobApplyId"));
            result.addProperty("successCount", picked.size());
            result.addProperty("hasRemuse", true);
            return result;
        });

        // Following the sign-ups: they are the user's whose token the app sends ("token-MOBILE",
        // as the sign-up hands it out), newest first.
        server.route("jobApplyCenter/applyUserApp/userApplyList", request -> {
            mobile(request);
            String queryType = request.param("queryType", "");
            int days = request.intParam("timeEnum", Integer.MAX_VALUE);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject apply : mine(server, request)) {
                JsonObject job = job(apply.get("partJobId").getAsLong());
                String jobType = job.has("jobType") ? job.get("jobType").getAsString() : "0";
                if ((queryType.isEmpty() || queryType.equals(queryType(apply.get("secondStatus").getAsInt())))
                        && apply.get("daysAgo").getAsInt() <= days
                        && request.param("jobType", jobType).equals(jobType)) {
                    found.add(0, signBean(apply, job));
                }
            }
            int pageNum = request.intParam("pageNum", 1);
            int pageSize = request.intParam("pageSize", 10);
            JsonArray results = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
                results.add(found.get(i));
            }
            JsonObject list = new JsonObject();
            list.add("results", results);
            list.addProperty("hasNext", pageNum * pageSize < found.size());
            return list;
        });
        server.route("jobApplyCenter/applyUserApp/detail", request -> {
            JsonObject apply = myApply(server, request);
            JsonObject job = job(apply.get("partJobId").getAsLong());
            JsonObject detail = signBean(apply, job);
            JsonObject partJob = new JsonObject();
            partJob.add("partJobId", job.get("partJobId"));
            partJob.add("partJobTitle", job.get("title"));
            partJob.add("salary", job.get("salary"));
            partJob.addProperty("partJobLogo", "");
            detail.add("partJob", partJob);
            JsonObject company = new JsonObject();
            company.add("companyName", job.get("companyName"));
            detail.add("company", company);
            detail.add("userRemark", apply.get("userRemark"));
            detail.addProperty("statusExplain", SEED.getAsJsonObject("statusExplains").get(apply.get("secondStatus").getAsString()).getAsString());
            detail.add("failedReasons", SEED.get("cancelReasons"));
            return detail;
        });
        server.route("jobApplyCenter/applyUserApp/cancelApply", request -> {
            JsonObject apply = myApply(server, request);
            if (!"1".equals(queryType(apply.get("secondStatus").getAsInt()))) {
                throw new StubServer.Failure(4001, "当前状态不能取消报名");
            }
            apply.addProperty("secondStatus", 7);
            apply.addProperty("cancelReason", request.param("reason", ""));
            return null;
        });
        // The sign-up handling page: cancelling a sign-up that waits, and asking to finish or to
        // cancel the work of one that was admitted; each request is kept on its sign-up.
        server.route("jobApplyCenter/applyUserApp/cancel", request -> {
            JsonObject apply = myApply(server, request);
            if (!"1".equals(queryType(apply.get("secondStatus").getAsInt()))) {
                throw new StubServer.Failure(4001, "当前状态不能取消报名");
            }
            apply.addProperty("secondStatus", 7);
            apply.addProperty("cancelReason", request.param("reasonDesc", ""));
            return null;
        });
        server.route("partJobApply/apply/confirm", request -> admittedRequest(server, request, "completeReason"));
        server.route("partJobApply/apply/cancel", request -> admittedRequest(server, request, "cancelWorkReason"));

        // Who a job admitted: the applicants of its admitted sign-ups, paged.
        server.route("partJobApply/winners/list", request -> {
            long partJobId = Long.parseLong(request.param("partJobId", "0"));
            job(partJobId);
            List<JsonObject> winners = new ArrayList<>();
            for (JsonObject apply : applies(server)) {
                if (apply.get("partJobId").getAsLong() == partJobId && "2".equals(queryType(apply.get("secondStatus").getAsInt()))) {
                    JsonObject applicant = applicants(server).get(apply.get("mobile").getAsString());
                    JsonObject winner = new JsonObject();
                    winner.add("name", applicant.get("name"));
                    winner.add("schoolName", applicant.get("schoolName"));
                    winners.add(winner);
                }
            }
            int pageNum = request.intParam("pageNum", 1);
            int pageSize = request.intParam("pageSize", 20);
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(winners.size(), pageNum * pageSize); i++) {
                page.add(winners.get(i));
            }
            JsonObject list = new JsonObject();
            list.add("winnerVO", page);
            list.addProperty("totalCount", winners.size());
            return list;
        });

        // The user's internship applications: one by its id, and the list of a state (1
        // delivered, 2 asked to an interview, 3 not suitable), newest first.
        server.route("practiceCenter/practiceApply/view", request -> {
            for (JsonObject apply : practiceApplies(server, request)) {
                if (apply.get("practiceApplyId").getAsString().equals(request.param("practiceApplyId"))) {
                    return apply;
                }
            }
            throw new StubServer.Failure(4001, "投递记录不存在");
        });
        server.route("practiceCenter/practiceApply/practiceApply/list/byStatus", request -> {
            String type = request.param("type", "1");
            JsonArray found = new JsonArray();
            for (JsonObject apply : practiceApplies(server, request)) {
                String key = apply.getAsJsonObject("status").get("key").getAsString();
                if (type.equals(key.equals("INTERVIEW") ? "2" : key.endsWith("FAIL") ? "3" : "1")) {
                    JsonObject practice = apply.getAsJsonObject("practice");
                    JsonObject item = new JsonObject();
                    item.add("practiceApplyId", apply.get("practiceApplyId"));
                    item.add("practiceId", practice.get("practiceId"));
                    item.add("practiceName", practice.get("title"));
                    item.add("companyName", practice.get("companyName"));
                    item.add("townName", practice.get("townName"));
                    item.add("logo", practice.get("logo"));
                    JsonObject status = new JsonObject();
                    status.addProperty("key", key);
                    status.add("chinese", apply.getAsJsonObject("status").get("value"));
                    item.add("status", status);
                    found.add(item);
                }
            }
            int pageNum = request.intParam("pageNum", 1);
            int pageSize = request.intParam("pageSize", 20);
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
                page.add(found.get(i));
            }
            JsonObject list = new JsonObject();
            list.add("practiceApplyVOs", page);
            list.addProperty("pageNum", pageNum);
            list.addProperty("totalPageNum", (found.size() + pageSize - 1) / pageSize);
            return list;
        });
    }

    private static Object admittedRequest(StubServer server, StubServer.Request request, String field) {
        JsonObject apply = myApply(server, request);
        if (!"2".equals(queryType(apply.get("secondStatus").getAsInt()))) {
            throw new StubServer.Failure(4001, "未录取的报名不能申请");
        }
        apply.addProperty(field, request.param("reasonDesc", ""));
        return null;
    }

    /** The list tab a status falls in: 1 signed up and waiting, 2 admitted, 3 over. */
    private static String queryType(int secondStatus) {
        switch (secondStatus) {
            case 23:
            case 25:
            case 30:
            case 40:
                return "1";
            case 50:
            case 51:
            case 99:
            case 100:
                return "2";
            default:
                return "3";
        }
    }

    private static JsonObject signBean(JsonObject apply, JsonObject job) {
        JsonObject sign = new JsonObject();
        sign.add("partJobApplyId", apply.get("partJobApplyId"));
        sign.add("partJobId", job.get("partJobId"));
        sign.add("partJobTitle", job.get("title"));
        sign.add("salary", job.get("salary"));
        sign.add("companyName", job.get("companyName"));
        sign.add("partJobAddressDetail", job.get("addressDetail"));
        sign.add("secondStatus", apply.get("secondStatus"));
        return sign;
    }

    private static List<JsonObject> mine(StubServer server, StubServer.Request request) {
        String token = request.param("token", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject apply : applies(server)) {
            if (token.equals("token-" + apply.get("mobile").getAsString())) {
                mine.add(apply);
            }
        }
        return mine;
    }

    private static JsonObject myApply(StubServer server, StubServer.Request request) {
        mobile(request);
        for (JsonObject apply : mine(server, request)) {
            if (apply.get("partJobApplyId").getAsString().equals(request.param("partJobApplyId"))) {
                return apply;
            }
        }
        throw new StubServer.Failure(4001, "报名记录不存在");
    }

    private static void checkCode(StubServer server, String mobile, String code) {
        if (code.isEmpty() || !code.equals(server.store.get("jobs.sign.code." + mobile))) {
            throw new StubServer.Failure(4001, "验证码错误");
        }
    }

    private static JsonObject job(long partJobId) {
        return JobsRoutes.job(partJobId);
    }

    /** A new sign-up, waiting for the employer, kept with the others. */
    private static JsonObject newApply(StubServer server, long partJobId, String mobile, String userRemark) {
        JsonObject apply = new JsonObject();
        apply.addProperty("partJobApplyId", 7000 + applies(server).size());
        apply.addProperty("partJobId", partJobId);
        apply.addProperty("mobile", mobile);
        apply.addProperty("userRemark", userRemark);
        apply.addProperty("secondStatus", 30);
        apply.addProperty("daysAgo", 0);
        applies(server).add(apply);
        return apply;
    }

    /** The user's sign-up to that job that is waiting or admitted, or null. */
    static JsonObject activeApply(StubServer server, StubServer.Request request, long partJobId) {
        for (JsonObject apply : mine(server, request)) {
            if (apply.get("partJobId").getAsLong() == partJobId && !"3".equals(queryType(apply.get("secondStatus").getAsInt()))) {
                return apply;
            }
        }
        return null;
    }

    /** The mobile of the user whose token the app sends; a request without one needs a login. */
    static String mobile(StubServer.Request request) {
        String token = request.param("token", "");
        // Any token that starts with "token-" passes here, and its rest is taken as the mobile. No
        // check is made that the token was handed out or has since been logged out.
        if (!token.startsWith("token-")) {
            throw new StubServer.Failure(4004, "请重新登录");
        }
        return token.substring("token-".length());
    }

    /** The stores the user of the token signed up at, first the seed's for that mobile. */
    @SuppressWarnings("unchecked")
    static Set<String> stores(StubServer server, StubServer.Request request) {
        String token = request.param("token", "");
        return (Set<String>) server.store.computeIfAbsent("jobs.sign.stores." + token, key -> {
            Set<String> stores = new HashSet<>();
            JsonElement seeded = SEED.getAsJsonObject("stores").get(token.replace("token-", ""));
            for (JsonElement accountId : seeded == null ? new JsonArray() : seeded.getAsJsonArray()) {
                stores.add(accountId.getAsString());
            }
            return stores;
        });
    }

    /** The internship applications of the user whose token the app sends, newest first. */
    static List<JsonObject> practiceApplies(StubServer server, StubServer.Request request) {
        String mobile = mobile(request);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject apply : practiceApplies(server)) {
            if (apply.get("mobile").getAsString().equals(mobile)) {
                mine.add(0, apply);
            }
        }
        return mine;
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> practiceApplies(StubServer server) {
        return (List<JsonObject>) server.store.computeIfAbsent("jobs.practice.applies", key -> {
            List<JsonObject> applies = new ArrayList<>();
            for (JsonElement apply : SEED.getAsJsonArray("practiceApplies")) {
                applies.add(apply.getAsJsonObject().deepCopy());
            }
            return applies;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> applicants(StubServer server) {
        return (Map<String, JsonObject>) server.store.computeIfAbsent("jobs.sign.applicants", key -> {
            Map<String, JsonObject> applicants = new LinkedHashMap<>();
            for (JsonElement applicant : SEED.getAsJsonArray("applicants")) {
                applicants.put(applicant.getAsJsonObject().get("mobile").getAsString(), applicant.getAsJsonObject().deepCopy());
            }
            return applicants;
        });
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> applies(StubServer server) {
        return (List<JsonObject>) server.store.computeIfAbsent("jobs.sign.applies", key -> {
            List<JsonObject> applies = new ArrayList<>();
            for (JsonElement apply : SEED.getAsJsonArray("applies")) {
                applies.add(apply.getAsJsonObject().deepCopy());
            }
            return applies;
        });
    }
}
