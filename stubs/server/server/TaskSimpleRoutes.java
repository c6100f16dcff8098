package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Task paths of the simplified task home and of a signed task's detail (looked up by its sign-up).
 */
final class TaskSimpleRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-task.json");

    static void register(StubServer server) {
        // Simplified home: the money earned and the tasks of the commit module
        server.route("taskCenter/taskUserApp/simple/task/home", request -> {
            JsonObject home = TaskRoutes.module(server, "commit");
            double money = 0;
            for (JsonObject apply : TaskRoutes.applies(server)) {
                if (apply.get("status").getAsInt() == 100) {
                    money += apply.get("price").getAsDouble();
                }
            }
            home.addProperty("money", Math.round(money * 100) / 100.0);
            return home;
        });
    }

    /** A TaskDetailBean of one sign-up: its task, its state, its steps and what it submitted. */
    static JsonObject applyDetail(StubServer server, String taskApplyId) {
        for (JsonObject apply : TaskRoutes.applies(server)) {
            if (apply.get("taskApplyId").getAsString().equals(taskApplyId)) {
                JsonObject detail = apply.deepCopy();
                for (JsonElement element : SEED.getAsJsonArray("tasks")) {
                    JsonObject task = element.getAsJsonObject();
                    if (task.get("taskBaseId").getAsLong() == apply.get("taskBaseId").getAsLong()) {
                        detail.add("step", task.get("steps"));
                        detail.add("logoUrl", task.get("logoUrl"));
                    }
                }
                int status = apply.get("status").getAsInt();
                detail.addProperty("taskApplyTitle", status == 30 ? "待提交" : status == 20 ? "审核中" : status == 100 ? "已完成" : "未通过");
                if (apply.has("condition") && !apply.get("condition").getAsString().isEmpty()) {
                    detail.add("taskResults", JsonParser.parseString(apply.get("condition").getAsString()));
                }
                return detail;
            }
        }
        throw new StubServer.Failure(4001, "报名记录不存在");
    }
}
