package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Jobs sign-up paths: the quick sign-up form's SMS code, the applicant's details for a mobile and
 * code, and the quick sign-up itself. The applicants start from seed-jsign.json and are kept in the
 * store by mobile ("jobs.sign.applicants"); a sign-up updates its applicant and adds a sign-up
 * ("jobs.sign.applies", oldest first) to one of the seeded jobs (seed-jobs.json). The code a path
 * "sent" is kept under "jobs.sign.code.MOBILE" until a sign-up uses it.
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
                if (apply.get("partJobId").getAsLong() == partJobId && apply.get("mobile").getAsString().equals(mobile)) {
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

            JsonObject apply = new JsonObject();
            apply.addProperty("partJobApplyId", 7000 + server.requests.size());
            apply.addProperty("partJobId", partJobId);
            apply.addProperty("mobile", mobile);
            apply.addProperty("userRemark", request.param("userRemark", ""));
            applies(server).add(apply);

            JsonObject result = new JsonObject();
            result.addProperty("partJobApplyId", apply.get("partJobApplyId").getAsLong());
            // Only an applicant the server knew before has a resume to show the employer.
            result.addProperty("hasRemuse", known);
            result.addProperty("userAuthenticate", false);
            JsonObject account = applicant.deepCopy();
            account.addProperty("token", "token-" + mobile);
            JsonObject sign = new JsonObject();
            sign.add("apply", result);
            sign.add("loginAccount", account);
            return sign;
        });
    }

    private static void checkCode(StubServer server, String mobile, String code) {
        if (code.isEmpty() || !code.equals(server.store.get("jobs.sign.code." + mobile))) {
            throw new StubServer.Failure(4001, "验证码错误");
        }
    }

    /** The seeded job of that id. */
    private static JsonObject job(long partJobId) {
        for (JsonElement element : JOBS.getAsJsonArray("jobs")) {
            if (element.getAsJsonObject().get("partJobId").getAsLong() == partJobId) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(4001, "职位不存在");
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
    private static List<JsonObject> applies(StubServer server) {
        return (List<JsonObject>) server.store.computeIfAbsent("jobs.sign.applies", key -> new ArrayList<>());
    }
}
