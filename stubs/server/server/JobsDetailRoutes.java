package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Job detail paths: the stores of a job that several stores offer. The jobs come from
 * seed-jdetail.json, found by their id or their job type id.
 */
final class JobsDetailRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-jdetail.json");

    static void register(StubServer server) {
        server.route("jobCenter/userApp/partJob/storeInfo", request -> {
            JsonObject detail = detail("partJobTypeId", request.param("jobTypeId", ""));
            JsonObject multiStore = new JsonObject();
            multiStore.add("partJobTitle", detail.get("title"));
            multiStore.add("salary", detail.get("salary"));
            multiStore.add("applyBalance", detail.get("applyBalance"));
            multiStore.add("stores", detail.get("stores"));
            return multiStore;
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
