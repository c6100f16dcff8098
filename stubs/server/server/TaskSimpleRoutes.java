package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Task paths of the simplified task home, of a signed task's detail (looked up by its sign-up) and
 * of the get-up clock-in (in the store: each account's "clockin.status." with its mobile, the count of
 * sign-ups "clockin.paid", the test's "clockin.window"), and
 * the new user's seven-day red packet (seed-task.json's "sevenRed").
 */
final class TaskSimpleRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-task.json");

    static void register(StubServer server) {
        // Simplified home: the money earned and the tasks of the commit module
        server.route("taskCenter/taskUserApp/simple/task/home", request -> {
            JsonObject home = TaskRoutes.module(server, request, "commit");
            double money = 0;
            for (JsonObject apply : TaskRoutes.shown(server, request)) {
                if (apply.get("status").getAsInt() == 100) {
                    money += apply.get("price").getAsDouble();
                }
            }
            home.addProperty("money", Math.round(money * 100) / 100.0);
            return home;
        });

        // Get-up clock-in: today's round; paying coins (the account's own, PointRoutes') signs the
        // user up (status 1 to 2). A logged-out reader sees the round, not signed up and with no coins.
        server.route("activityCenter/punchCard/coin/card/detail", request -> {
            String today = LocalDate.now().toString();
            String[] window = window(server);
            boolean loggedIn = loggedIn(server, request);
            JsonObject detail = new JsonObject();
            detail.addProperty("status", loggedIn ? (Integer) server.store.getOrDefault(status(server, request), 1) : 1);
            detail.addProperty("paidCount", 1280 + (Integer) server.store.getOrDefault("clockin.paid", 0));
            detail.addProperty("payAmount", 100);
            detail.addProperty("rewardPoolAmount", 128000 + 100 * (Integer) server.store.getOrDefault("clockin.paid", 0));
            detail.addProperty("userCoinAmount", loggedIn ? PointRoutes.coins(server, request) : 0);
            detail.addProperty("isNewcomerPunch", 0);
            detail.addProperty("punchBeginTime", window[0]);
            detail.addProperty("punchEndTime", window[1]);
            detail.addProperty("rewardTime", today + " 09:00:00");
            detail.addProperty("rewardAmountGrand", 0);
            return detail;
        });
        server.route("activityCenter/punchCard/coin/paid", request -> {
            if ((Integer) server.store.getOrDefault(status(server, request), 1) != 1) {
                throw new StubServer.Failure(4001, "已报名");
            }
            if (PointRoutes.coins(server, request) < 100) {
                throw new StubServer.Failure(4001, "金币不足");
            }
            PointRoutes.addCoins(server, request, -100, "早起打卡报名");
            server.store.put(status(server, request), 2);
            server.store.put("clockin.paid", (Integer) server.store.getOrDefault("clockin.paid", 0) + 1);
            return null;
        });
        // The punch of a signed-up user inside the window; the next round is then open to sign up
        server.route("activityCenter/punchCard/coin/punch", request -> {
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            String[] window = window(server);
            if ((Integer) server.store.getOrDefault(status(server, request), 1) != 2) {
                throw new StubServer.Failure(4001, "请先报名");
            }
            if (now.compareTo(window[0]) < 0 || now.compareTo(window[1]) > 0) {
                throw new StubServer.Failure(4001, "不在打卡时间内");
            }
            server.store.put(status(server, request), 1);
            return null;
        });

        // The new user's seven-day red packet: today's is earned by submitting a task today
        server.route("activityCenter/sevenRed/today/data", request -> {
            JsonObject red = SEED.getAsJsonObject("sevenRed").deepCopy();
            boolean done = false;
            for (JsonObject apply : TaskRoutes.shown(server, request)) {
                done |= apply.has("submitDate") && apply.get("submitDate").getAsString().equals(LocalDate.now().toString());
            }
            // Received (HomeRoutes), the card offers tomorrow's reminder, then waits for tomorrow.
            String phone = HomeRoutes.phone(request);
            int status = server.store.containsKey("home.sevenRed.reminded." + phone) ? 3 : server.store.containsKey("home.sevenRed.received." + phone) ? 2 : done ? 1 : 0;
            red.addProperty("status", status);
            red.addProperty("prompt", status > 1 ? "今日红包已领取" : done ? "今日任务已完成，快去领取" : "今日任务未完成");
            red.getAsJsonObject("sign").getAsJsonObject("task").addProperty("btn", new String[]{"去完成", "领取红包", "明天提醒我", "明天再来"}[status]);
            return red;
        });
    }

    /** The store key of the user's clock-in state (1 open to sign up, 2 signed up); none without a login (4004). */
    private static String status(StubServer server, StubServer.Request request) {
        return "clockin.status." + MeRoutes.mobile(server, request);
    }

    /** Whether the token is a logged-in user's. */
    private static boolean loggedIn(StubServer server, StubServer.Request request) {
        try {
            MeRoutes.mobile(server, request);
            return true;
        } catch (StubServer.Failure loggedOut) {
            return false;
        }
    }

    /** The punch window (begin and end): today's 05:00 to 08:00, or the one in the store ("clockin.window"). */
    private static String[] window(StubServer server) {
        String today = LocalDate.now().toString();
        return (String[]) server.store.getOrDefault("clockin.window", new String[]{today + " 05:00:00", today + " 08:00:00"});
    }

    /** A TaskDetailBean of one sign-up: its task, its state, its steps and what it submitted. */
    static JsonObject applyDetail(StubServer server, StubServer.Request request) {
        for (JsonObject apply : TaskRoutes.applies(server, request)) {
            if (apply.get("taskApplyId").getAsString().equals(request.param("taskApplyId"))) {
                JsonObject detail = apply.deepCopy();
                // The sample images: the task's screenshot steps, each with its example
                JsonArray samples = new JsonArray();
                for (JsonElement element : SEED.getAsJsonArray("tasks")) {
                    JsonObject task = element.getAsJsonObject();
                    if (task.get("taskBaseId").getAsLong() == apply.get("taskBaseId").getAsLong()) {
                        detail.add("step", task.get("steps"));
                        detail.add("logoUrl", task.get("logoUrl"));
                        for (JsonElement step : task.getAsJsonArray("steps")) {
                            if (step.getAsJsonObject().get("type").getAsInt() == 2) {
                                JsonObject sample = new JsonObject();
                                sample.addProperty("type", 2);
                                sample.add("title", step.getAsJsonObject().get("title"));
                                JsonObject image = new JsonObject();
                                image.add("imageMin", step.getAsJsonObject().get("imageExample"));
                                image.add("imageMax", step.getAsJsonObject().get("imageExample"));
                                JsonArray images = new JsonArray();
                                images.add(image);
                                sample.add("imgList", images);
                                samples.add(sample);
                            }
                        }
                    }
                }
                detail.add("condition", samples);
                int status = apply.get("status").getAsInt();
                detail.addProperty("taskApplyTitle", status == 30 ? "待提交" : status == 20 ? "审核中" : status == 100 ? "已完成" : "未通过");
                if (apply.has("ticketMoney") && apply.get("ticketMoney").getAsDouble() > 0) {
                    detail.addProperty("ticketMsg", "已加薪" + apply.get("ticketMoney").getAsString() + "元");
                }
                return detail;
            }
        }
        throw new StubServer.Failure(4001, "报名记录不存在");
    }
}
