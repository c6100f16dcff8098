package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Task list paths of the TaskListFragment screens: the exclusive (private) task list, the seed's
 * category 2 tasks as rows.
 */
final class TaskListRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-task.json");

    static void register(StubServer server) {
        server.route("taskCenter/taskUserApp/newest/exclusive/task/list", request -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : SEED.getAsJsonArray("tasks")) {
                JsonObject task = element.getAsJsonObject();
                if (task.get("category").getAsInt() == 2) {
                    JsonObject row = task.deepCopy();
                    row.remove("steps");
                    row.remove("questions");
                    rows.add(row);
                }
            }
            return rows;
        });
    }
}
