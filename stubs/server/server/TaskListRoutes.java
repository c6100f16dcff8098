package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Task list paths of the TaskListFragment screens: the task centre's tabs (fore-classifies, each
 * naming a kind of task, from seed-tlist.json), the list of a category and tab, and the exclusive
 * (private) task list, the seed's category 2 tasks, and the trial tasks of the demo list (seed-tlist.json).
 * Lists asked by tag are left to TaskRoutes.
 */
final class TaskListRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-task.json");
    private static final JsonObject TABS = StubServer.seed("seed-tlist.json");

    static void register(StubServer server) {
        server.route("taskCenter/foreClassify/getTab", request -> TABS.getAsJsonArray("tabs"));
        StubServer.Route tagged = server.routeOf("taskCenter/taskUserApp/newest/task/list");
        server.route("taskCenter/taskUserApp/newest/task/list", request -> {
            if (request.param("tagId") != null) {
                return tagged.handle(request);
            }
            String kind = null;
            for (JsonElement tab : TABS.getAsJsonArray("tabs")) {
                if (tab.getAsJsonObject().get("foreClassifyId").getAsString().equals(request.param("foreClassifyId", "0"))) {
                    kind = tab.getAsJsonObject().get("kind").getAsString();
                }
            }
            int payType = request.intParam("payType", -1);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement element : SEED.getAsJsonArray("tasks")) {
                JsonObject task = element.getAsJsonObject();
                if (task.get("category").getAsInt() == request.intParam("category", 0)
                        && (kind == null || kind.equals(task.get("kind").getAsString()))
                        && (payType == -1 || payType == (task.has("payType") ? task.get("payType").getAsInt() : 0))) {
                    all.add(row(task));
                }
            }
            return page(all, request);
        });
        // The trial (mini program) tasks the demo list adds to its own: the seed's, by pay type
        server.route("taskThird/yyt/miniApp/task/list", request -> {
            int payType = request.intParam("payType", -1);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement element : TABS.getAsJsonArray("demoTasks")) {
                if (payType == -1 || payType == element.getAsJsonObject().get("payType").getAsInt()) {
                    all.add(element.getAsJsonObject());
                }
            }
            return page(all, request);
        });
        server.route("taskCenter/taskUserApp/newest/exclusive/task/list", request -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : SEED.getAsJsonArray("tasks")) {
                JsonObject task = element.getAsJsonObject();
                if (task.get("category").getAsInt() == 2) {
                    rows.add(row(task));
                }
            }
            return rows;
        });
    }

    /** A TaskListBean: one page of the tasks and whether it is the last. */
    private static JsonObject page(List<JsonObject> all, StubServer.Request request) {
        int pageNum = request.intParam("pageNum", 1);
        int pageSize = request.intParam("pageSize", 20);
        JsonArray results = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            results.add(all.get(i));
        }
        JsonObject list = new JsonObject();
        list.add("results", results);
        list.addProperty("isEnd", pageNum * pageSize >= all.size());
        return list;
    }

    private static JsonObject row(JsonObject task) {
        JsonObject row = task.deepCopy();
        row.remove("steps");
        row.remove("questions");
        return row;
    }
}
