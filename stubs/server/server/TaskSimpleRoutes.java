package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;

/**
 * Task paths of the simplified task home, of a signed task's detail (looked up by its sign-up) and
 * of the get-up clock-in (its state in the store: "clockin.status", "clockin.paid").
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

        // Get-up clock-in: today's round; paying coins signs the user up (status 1 to 2)
        server.route("activityCenter/punchCard/coin/card/detail", request -> {
            String today = LocalDate.now().toString();
            JsonObject detail = new JsonObject();
            detail.addProperty("status", (Integer) server.store.getOrDefault("clockin.status", 1));
            detail.addProperty("paidCount", 1280 + (Integer) server.store.getOrDefault("clockin.paid", 0));
            detail.addProperty("payAmount", 100);
            detail.addProperty("rewardPoolAmount", 128000 + 100 * (Integer) server.store.getOrDefault("clockin.paid", 0));
            detail.addProperty("userCoinAmount", 500);
            detail.addProperty("isNewcomerPunch", 0);
            detail.addProperty("punchBeginTime", today + " 05:00:00");
            detail.addProperty("punchEndTime", today + " 08:00:00");
            detail.addProperty("rewardTime", today + " 09:00:00");
            detail.addProperty("rewardAmountGrand", 0);
            return detail;
        });
        server.route("activityCenter/punchCard/coin/paid", request -> {
            if ((Integer) server.store.getOrDefault("clockin.status", 1) != 1) {
                throw new StubServer.Failure(4001, "已报名");
            }
            server.store.put("clockin.status", 2);
            server.store.put("clockin.paid", 1);
            return null;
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
