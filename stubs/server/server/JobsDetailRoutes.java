package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Job detail paths: a job's detail and the stores of a job that several stores offer, from
 * seed-jdetail.json, found by the job's id or its job type id; the jobs like a job, which are the
 * other jobs of its class in seed-jobs.json.
 */
final class JobsDetailRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-jdetail.json");
    private static final JsonArray JOBS = StubServer.seed("seed-jobs.json").getAsJsonArray("jobs");

    static void register(StubServer server) {
        server.route("jobCenter/userApp/partJob/v2/detail", request -> detail("partJobId", request.param("partJobId", "")));
        server.route("jobCenter/userApp/partJob/storeInfo", request -> {
            JsonObject detail = detail("partJobTypeId", request.param("jobTypeId", ""));
            JsonObject multiStore = new JsonObject();
            multiStore.add("partJobTitle", detail.get("title"));
            multiStore.add("salary", detail.get("salary"));
            multiStore.add("applyBalance", detail.get("applyBalance"));
            multiStore.add("stores", detail.get("stores"));
            return multiStore;
        });
        server.route("jobCenter/recommend/user/app/detail/list", request -> {
            String partJobId = request.param("partJobId", "");
            String classId = null;
            for (JsonElement element : JOBS) {
                if (element.getAsJsonObject().get("partJobId").getAsString().equals(partJobId)) {
                    classId = element.getAsJsonObject().get("classId").getAsString();
                }
            }
            if (classId == null) {
                throw new StubServer.Failure(4001, "职位不存在");
            }
            JsonArray similar = new JsonArray();
            for (JsonElement element : JOBS) {
                JsonObject job = element.getAsJsonObject();
                if (job.get("classId").getAsString().equals(classId) && !job.get("partJobId").getAsString().equals(partJobId)) {
                    similar.add(job);
                }
            }
            return similar;
        });
    }

    /** The seeded job whose field {@code key} has that value. */
    private static JsonObject detail(String key, String value) {
        for (JsonElement element : SEED.getAsJsonArray("details")) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(4001, "职位不存在");
    }
}
