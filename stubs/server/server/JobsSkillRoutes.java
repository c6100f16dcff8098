package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The skill jobs list's icon entries above the jobs, by the asked type (seed-jskill.json); the jobs
 * themselves come from JobsRoutes' job list.
 */
final class JobsSkillRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-jskill.json");

    static void register(StubServer server) {
        server.route("resourceCenter/userApp/resource/business/partJob/list/icon", request -> {
            JsonArray icons = SEED.getAsJsonObject("icons").getAsJsonArray(request.param("type", ""));
            return icons != null ? icons : new JsonArray();
        });
    }
}
