package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Point paths: the gold coin withdrawal page, withdrawing, and the gold coin record. Each account's
 * coins start from seed-point.json's "memberCoins" (none for an account not there) and are kept in
 * the store ("point.coins", by mobile); each withdrawal (and the get-up clock-in's sign-up,
 * TaskSimpleRoutes) takes its coins and adds a record to the account's ("point.records", by mobile,
 * newest first); the coins need a login. Each other "point." key of
 * the store is an account's, the key with its mobile. The daily earning page's sign-in red
 * bags are the seed's "redBags"; those before "point.redBagTaken" (the seed's by mobile) are taken, the next one is current,
 * and each sign-in on it issues a bill for its ad ("point.redBagBills"). The red-package account shows
 * the user's cash, the seed's "redMoney" by mobile, and pages through their "redPackageBills" (none
 * for an account not there). The coin sign-in runs over the seed's
 * seven "signCoins": "point.signDays" days are signed in a row, "point.signOrder" is today's sign-in
 * (its order is doubled once by a video, "point.signDoubled"); each sign-in adds coins and a record.
 * The point task page lists the seed's "pointTasks" with the user's coins; the newcomer coins
 * ("firstCoin") are taken once ("point.newcomerTaken").
 * The switch list is the seed's "switches" (POINT_D, type 44, off: signing goes straight). The
 * Alipay auth info is built for the user of the token the app sends.
 * The daily earning page: its config, account and newcomer guide follow the user (a phone among the
 * seed's "newcomers" is a newcomer, guided to sign in until today's sign-in) and the coins; its
 * bubbles (group 1116) are the sign-in until signed, the red bag while one is left, and the seed's
 * "bubbleCoins" not yet taken ("point.bubbleTaken"), each taken once for its coins; its small tasks
 * (group 1073) are the task centre's home (TaskRoutes); the get-up clock-in invitation (group 1117) shows until
 * the user signs up for the clock-in (TaskSimpleRoutes' "clockin.status." with the mobile); its energy tasks are
 * the seed's "energyTasks", done as far as the sign-in or the coin bubbles taken go, each paid once
 * ("point.energyTaken").
 */
final class PointRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-point.json");

    static void register(StubServer server) {
        server.route("drinkCenter/primary/withdraw/index", request -> {
            JsonObject page = new JsonObject();
            int coins = coins(server, request);
            page.addProperty("memberCoin", coins);
            page.addProperty("amount", coins / (float) SEED.get("coinsPerYuan").getAsInt());
            page.add("drawFixList", SEED.getAsJsonArray("drawFixList"));
            page.add("drawOptionList", SEED.getAsJsonArray("drawOptionList"));
            return page;
        });
        server.route("drinkCenter/primary/withdraw/draw", request -> {
            JsonObject option = option(request.intParam("drawType", -1));
            if (option == null) {
                throw new StubServer.Failure(4001, "提现金额不存在");
            }
            if (request.param("openId", "").isEmpty()) {
                throw new StubServer.Failure(4001, "请先授权提现账户");
            }
            int cost = option.get("coinAmount").getAsInt();
            int coins = coins(server, request);
            if (coins < cost) {
                throw new StubServer.Failure(4001, "金币不足");
            }
            coinsByUser(server).put(MeRoutes.mobile(server, request), coins - cost);
            JsonObject record = new JsonObject();
            record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            record.addProperty("mark", "提现" + option.get("money").getAsString() + "元");
            record.addProperty("coinAmount", -cost);
            records(server, request).add(0, record);
            return new JsonObject();
        });
        server.route("drinkCenter/primary/user/coinrecord", request -> {
            JsonObject page = page(records(server, request), request.intParam("pageNum", 1), request.intParam("pageSize", 20));
            JsonObject history = new JsonObject();
            history.addProperty("memberCoin", coins(server, request));
            history.add("coinRecordVOBasePageData", page);
            return history;
        });
        server.route("taskThird/sign/v1/detail", request -> {
            int taken = redBagTaken(server, MeRoutes.mobile(server, request));
            JsonArray signList = new JsonArray();
            JsonArray bags = SEED.getAsJsonArray("redBags");
            for (int i = 0; i < bags.size(); i++) {
                JsonObject bag = bags.get(i).getAsJsonObject().deepCopy();
                bag.addProperty("status", i < taken ? 3 : i == taken ? 2 : 1);
                bag.addProperty("completeAdNum", i < taken ? bag.get("adNum").getAsInt() : 0);
                signList.add(bag);
            }
            JsonObject detail = new JsonObject();
            detail.add("signList", signList);
            return detail;
        });
        server.route("taskThird/sign/v1/add", request -> {
            @SuppressWarnings("unchecked")
            List<String> bills = (List<String>) server.store.computeIfAbsent(MeRoutes.own(server, request, "point.redBagBills"), k -> new ArrayList<String>());
            String billId = "bill" + (bills.size() + 1);
            bills.add(billId);
            JsonObject bill = new JsonObject();
            bill.addProperty("billId", billId);
            bill.addProperty("adSource", 1);
            return bill;
        });
        server.route("qtbUserCenter/edition/home/page/get/userPay", request -> {
            JsonObject info = new JsonObject();
            info.add("redMoney", redMoney(server, request));
            return info;
        });
        server.route("qtbUserCenter/edition/home/page/page/bill", request -> {
            List<JsonObject> bills = new ArrayList<>();
            JsonElement own = SEED.getAsJsonObject("redPackageBills").get(MeRoutes.mobile(server, request));
            for (JsonElement bill : own == null ? new JsonArray() : own.getAsJsonArray()) {
                bills.add(bill.getAsJsonObject());
            }
            return page(bills, request.intParam("pageNum", 1), request.intParam("pageSize", 20));
        });
        registerSign(server);
        registerDailyEarn(server);
        server.route("resourceCenter/applet/switch/list", request -> SEED.getAsJsonArray("switches"));
        server.route("qtsWeChat/alipay/app/login/auth/info", request -> {
            if (phone(request).isEmpty()) {
                throw new StubServer.Failure(4001, "请先登录");
            }
            return "apiname=com.alipay.account.auth&app_id=stub&method=alipay.open.auth.sdk.code.get&target_id=" + phone(request);
        });
    }

    private static void registerDailyEarn(StubServer server) {
        server.route("taskThird/interactive/getConfig", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("isNewcomer", newcomer(request) ? 1 : 0);
            config.add("taskPlaySwitch", SEED.get("taskPlaySwitch"));
            return config;
        });
        server.route("taskThird/userInfo", request -> {
            JsonObject user = new JsonObject();
            user.addProperty("userId", phone(request).isEmpty() ? 0 : Math.abs(phone(request).hashCode() % 100000));
            user.addProperty("accountId", 0);
            user.addProperty("cuid", phone(request));
            return user;
        });
        server.route("taskThird/interactive/ad/accountAmount", request -> {
            int coins = coins(server, request);
            JsonObject newUserOption = SEED.getAsJsonArray("drawOptionList").get(0).getAsJsonObject();
            JsonObject amount = new JsonObject();
            amount.addProperty("coinAmount", coins);
            amount.add("money", redMoney(server, request));
            amount.add("totalMoney", redMoney(server, request));
            amount.addProperty("isNewcomer", newcomer(request) ? "1" : "0");
            amount.addProperty("canCash", coins >= newUserOption.get("coinAmount").getAsInt() ? 1 : 0);
            amount.add("newcomerCashAmount", newUserOption.get("money"));
            if (newcomer(request) && coins >= newUserOption.get("coinAmount").getAsInt()) {
                amount.addProperty("newcomerCashGuideMsg", "新人专享" + newUserOption.get("money").getAsString() + "元，金币已够，现在就能提现");
            }
            return amount;
        });
        server.route("taskThird/interactive/getAdSource", request -> {
            JsonObject source = new JsonObject();
            source.add("adSource", SEED.get("adSource"));
            return source;
        });
        server.route("activityCenter/ttzlh/newcomer/guide", request -> {
            JsonArray coins = SEED.getAsJsonArray("signCoins");
            int total = 0;
            for (JsonElement coin : coins) {
                total += coin.getAsInt();
            }
            JsonObject guide = new JsonObject();
            guide.addProperty("isNewcomer", newcomer(request) && !server.store.containsKey(MeRoutes.own(server, request, "point.signOrder")));
            guide.addProperty("firstSign", signDays(server, request) == 0);
            guide.addProperty("totalSignCoin", String.valueOf(total));
            guide.addProperty("signCoin", coins.get(signDays(server, request) % coins.size()).getAsString());
            guide.add("users", SEED.getAsJsonArray("signUsers"));
            return guide;
        });
        server.route("activityCenter/ttzlh/sign", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("number", String.valueOf(sign(server, request)));
            return result;
        });
        server.route("activityCenter/coin/activity/task/finish", request -> {
            String type = request.param("taskType", "");
            @SuppressWarnings("unchecked")
            List<String> taken = (List<String>) server.store.computeIfAbsent(MeRoutes.own(server, request, "point.bubbleTaken"), k -> new ArrayList<String>());
            if (!SEED.getAsJsonObject("bubbleCoins").has(type) || taken.contains(type)) {
                throw new StubServer.Failure(4001, "今日已领取");
            }
            taken.add(type);
            int coin = SEED.getAsJsonObject("bubbleCoins").get(type).getAsInt();
            addCoins(server, request, coin, "领取金币");
            JsonObject result = new JsonObject();
            result.addProperty("applyId", taken.size());
            result.addProperty("coinAmount", coin);
            return result;
        });
        server.route("activityCenter/energyObtain/detail", request -> {
            JsonArray tasks = new JsonArray();
            for (JsonElement element : SEED.getAsJsonArray("energyTasks")) {
                tasks.add(energyTask(server, request, element.getAsJsonObject()));
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("coinsNum", coins(server, request));
            detail.add("energyTasks", tasks);
            return detail;
        });
        server.route("activityCenter/coin/activity/energy/task/finish", request -> {
            for (JsonElement element : SEED.getAsJsonArray("energyTasks")) {
                JsonObject task = energyTask(server, request, element.getAsJsonObject());
                if (task.get("taskId").getAsString().equals(request.param("taskId"))) {
                    if (task.get("status").getAsInt() == 1 || task.get("finishCnt").getAsInt() < task.get("needCnt").getAsInt()) {
                        throw new StubServer.Failure(4001, task.get("status").getAsInt() == 1 ? "今日已领取" : "任务还没完成");
                    }
                    @SuppressWarnings("unchecked")
                    List<String> taken = (List<String>) server.store.computeIfAbsent(MeRoutes.own(server, request, "point.energyTaken"), k -> new ArrayList<String>());
                    taken.add(request.param("taskId"));
                    addCoins(server, request, task.get("energyNum").getAsInt(), "能量任务");
                    JsonObject result = new JsonObject();
                    result.addProperty("applyId", taken.size());
                    result.add("coinAmount", task.get("energyNum"));
                    return result;
                }
            }
            throw new StubServer.Failure(4001, "任务不存在");
        });
        // The daily earning page's groups are added to the module list's other groups.
        StubServer.Route before = server.routeOf("plate/general/module/list");
        server.route("plate/general/module/list", request -> {
            JsonArray modules = new JsonArray();
            try {
                Object others = before == null ? null : before.handle(request);
                if (others instanceof JsonArray) {
                    modules.addAll((JsonArray) others);
                }
            } catch (StubServer.Failure loggedOut) {
                // The other groups need a login; these are answered without one.
            }
            String asked = request.param("param", "");
            if (asked.contains("\"groupId\":1116")) {
                modules.add(HomeRoutes.module(1116, bubbles(server, phone(request))));
            }
            if (asked.contains("\"groupId\":1073")) {
                modules.add(HomeRoutes.module(1073, (JsonElement) server.routeOf("taskCenter/taskUserApp/newest/v2/task/home").handle(request)));
            }
            if (asked.contains("\"groupId\":1117") && (Integer) server.store.getOrDefault("clockin.status." + phone(request), 1) == 1) {
                modules.add(HomeRoutes.module(1117, new JsonObject()));
            }
            return modules;
        });
    }

    /** An energy task as done so far today: the sign-in, or the coin bubbles taken. */
    private static JsonObject energyTask(StubServer server, StubServer.Request request, JsonObject seed) {
        JsonObject task = seed.deepCopy();
        int done = "sign".equals(task.remove("kind").getAsString())
                ? (server.store.containsKey(MeRoutes.own(server, request, "point.signOrder")) ? 1 : 0)
                : ((List<?>) server.store.getOrDefault(MeRoutes.own(server, request, "point.bubbleTaken"), new ArrayList<String>())).size();
        boolean taken = ((List<?>) server.store.getOrDefault(MeRoutes.own(server, request, "point.energyTaken"), new ArrayList<String>())).contains(task.get("taskId").getAsString());
        task.addProperty("finishCnt", Math.min(done, task.get("needCnt").getAsInt()));
        task.addProperty("status", taken ? 1 : 0);
        if (taken) {
            task.addProperty("btnTitle", "已领取");
        }
        return task;
    }

    /** The bubbles of the daily earning page, from what the user has done today. */
    private static JsonObject bubbles(StubServer server, String phone) {
        JsonArray list = new JsonArray();
        List<Integer> types = new ArrayList<>();
        if (!server.store.containsKey("point.signOrder." + phone)) {
            types.add(1);
        }
        int taken = redBagTaken(server, phone);
        if (taken < SEED.getAsJsonArray("redBags").size()) {
            types.add(3);
        }
        Object done = server.store.getOrDefault("point.bubbleTaken." + phone, new ArrayList<String>());
        for (String type : SEED.getAsJsonObject("bubbleCoins").keySet()) {
            if (!((List<?>) done).contains(type)) {
                types.add(Integer.parseInt(type));
            }
        }
        for (int type : types) {
            JsonObject bubble = new JsonObject();
            bubble.addProperty("taskType", type);
            list.add(bubble);
        }
        JsonObject info = new JsonObject();
        info.add("bubbleList", list);
        return info;
    }

    /** The phone of the token the app sends ("token-PHONE", as MeRoutes hands out), or "". */
    private static String phone(StubServer.Request request) {
        String token = request.param("token", "");
        return token.startsWith("token-") ? token.substring("token-".length()) : "";
    }

    private static boolean newcomer(StubServer.Request request) {
        for (JsonElement phone : SEED.getAsJsonArray("newcomers")) {
            if (phone.getAsString().equals(phone(request))) {
                return true;
            }
        }
        return false;
    }

    private static void registerSign(StubServer server) {
        server.route("drinkCenter/primary/activity/sign/index", request -> {
            int days = signDays(server, request);
            boolean signedToday = server.store.containsKey(MeRoutes.own(server, request, "point.signOrder"));
            JsonArray coins = SEED.getAsJsonArray("signCoins");
            JsonArray vos = new JsonArray();
            for (int i = 0; i < coins.size(); i++) {
                JsonObject day = new JsonObject();
                day.addProperty("day", "第" + (i + 1) + "天");
                day.addProperty("coin", "+" + coins.get(i).getAsInt());
                day.addProperty("status", i < days ? 1 : 0);
                day.addProperty("signDay", true);
                vos.add(day);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("day", days);
            detail.addProperty("status", signedToday ? 1 : 0);
            detail.addProperty("totalIcon", coins(server, request));
            detail.addProperty("videoIcon", SEED.get("signVideoCoin").getAsInt());
            detail.addProperty("subhead", "已连续签到" + days + "天");
            detail.add("vos", vos);
            return detail;
        });
        server.route("drinkCenter/primary/user/signStatus", request -> {
            JsonObject status = new JsonObject();
            status.addProperty("firstCoin", SEED.get("firstCoin").getAsInt());
            status.addProperty("firstSwitch", 1);
            status.addProperty("signed", signDays(server, request) > 0 ? 1 : 0);
            return status;
        });
        server.route("drinkCenter/primary/activity/punchCard", request -> {
            JsonObject result = new JsonObject();
            if ("3002".equals(request.param("type"))) {
                // The newcomer coins, once.
                int coin = server.store.put(MeRoutes.own(server, request, "point.newcomerTaken"), true) == null ? SEED.get("firstCoin").getAsInt() : 0;
                addCoins(server, request, coin, "新人奖励");
                result.addProperty("coin", coin);
                return result;
            }
            int coin = sign(server, request);
            result.addProperty("coin", coin);
            result.addProperty("orderId", (String) server.store.get(MeRoutes.own(server, request, "point.signOrder")));
            return result;
        });
        server.route("drinkCenter/primary/user/todaySignInfo", request -> {
            if (!server.store.containsKey(MeRoutes.own(server, request, "point.signOrder"))) {
                return null;
            }
            JsonObject result = new JsonObject();
            result.addProperty("coin", (Integer) server.store.get(MeRoutes.own(server, request, "point.signCoin")));
            result.addProperty("orderId", (String) server.store.get(MeRoutes.own(server, request, "point.signOrder")));
            return result;
        });
        server.route("drinkCenter/primary/sign/get/order/id", request -> "ad" + request.param("type", "") + "-" + System.nanoTime());
        server.route("drinkCenter/primary/sign/redouble", request -> {
            if (!request.param("orderId", "").equals(server.store.get(MeRoutes.own(server, request, "point.signOrder")))) {
                throw new StubServer.Failure(4001, "订单不存在");
            }
            if (server.store.put(MeRoutes.own(server, request, "point.signDoubled"), true) != null) {
                throw new StubServer.Failure(4001, "奖励已领取");
            }
            int coin = SEED.get("signVideoCoin").getAsInt();
            addCoins(server, request, coin, "签到看视频");
            JsonObject result = new JsonObject();
            result.addProperty("coin", coin);
            return result;
        });
        server.route("drinkCenter/primary/user/taskrecord", request -> {
            int coins = coins(server, request);
            int least = SEED.getAsJsonArray("drawOptionList").get(0).getAsJsonObject().get("coinAmount").getAsInt();
            JsonObject detail = new JsonObject();
            detail.addProperty("memberCoin", coins);
            detail.addProperty("amount", coins / (float) SEED.get("coinsPerYuan").getAsInt());
            detail.addProperty("lessCoin", Math.max(0, least - coins));
            detail.add("taskRecord", SEED.getAsJsonArray("pointTasks"));
            return detail;
        });
        server.route("drinkCenter/primary/user/userStatus", request -> {
            JsonObject status = new JsonObject();
            status.addProperty("coin", SEED.get("firstCoin").getAsInt());
            status.addProperty("getCoin", server.store.containsKey(MeRoutes.own(server, request, "point.newcomerTaken")) ? 1 : 0);
            return status;
        });
    }

    /** Today's sign-in: the next day of the week's coins, once a day. */
    private static int sign(StubServer server, StubServer.Request request) {
        if (server.store.containsKey(MeRoutes.own(server, request, "point.signOrder"))) {
            throw new StubServer.Failure(4001, "今日已签到");
        }
        JsonArray coins = SEED.getAsJsonArray("signCoins");
        // After the seventh day a new week starts.
        int days = signDays(server, request) % coins.size() + 1;
        int coin = coins.get(days - 1).getAsInt();
        server.store.put(MeRoutes.own(server, request, "point.signDays"), days);
        server.store.put(MeRoutes.own(server, request, "point.signOrder"), "sign" + days);
        server.store.put(MeRoutes.own(server, request, "point.signCoin"), coin);
        addCoins(server, request, coin, "每日签到");
        return coin;
    }

    /** The days the user has signed in a row: the store's, or the seed's "signDays" of a seeded account. */
    private static int signDays(StubServer server, StubServer.Request request) {
        JsonElement seeded = SEED.getAsJsonObject("signDays").get(MeRoutes.mobile(server, request));
        return (Integer) server.store.getOrDefault(MeRoutes.own(server, request, "point.signDays"), seeded == null ? 0 : seeded.getAsInt());
    }

    /** The red bags the user has taken: the store's, or the seed's "redBagTaken" of a seeded account. */
    private static int redBagTaken(StubServer server, String phone) {
        JsonElement seeded = SEED.getAsJsonObject("redBagTaken").get(phone);
        return (Integer) server.store.getOrDefault("point.redBagTaken." + phone, seeded == null ? 0 : seeded.getAsInt());
    }

    static void addCoins(StubServer server, StubServer.Request request, int coin, String mark) {
        coinsByUser(server).put(MeRoutes.mobile(server, request), coins(server, request) + coin);
        JsonObject record = new JsonObject();
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        record.addProperty("mark", mark);
        record.addProperty("coinAmount", coin);
        records(server, request).add(0, record);
    }

    private static JsonObject page(List<JsonObject> records, int pageNum, int pageSize) {
        int from = Math.min((pageNum - 1) * pageSize, records.size());
        int to = Math.min(from + pageSize, records.size());
        JsonArray results = new JsonArray();
        for (JsonObject record : records.subList(from, to)) {
            results.add(record);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", records.size());
        page.addProperty("hasNext", to < records.size());
        page.add("results", results);
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> coinsByUser(StubServer server) {
        return (Map<String, Integer>) server.store.computeIfAbsent("point.coins", k -> new ConcurrentHashMap<>());
    }

    /** The user's coins: the seed's "memberCoins" of the seeded accounts, none for another. */
    static int coins(StubServer server, StubServer.Request request) {
        String user = MeRoutes.mobile(server, request);
        return coinsByUser(server).computeIfAbsent(user, k -> SEED.getAsJsonObject("memberCoins").has(user) ? SEED.getAsJsonObject("memberCoins").get(user).getAsInt() : 0);
    }

    /** The user's cash: the seed's "redMoney" of a seeded account, none for another. */
    private static JsonElement redMoney(StubServer server, StubServer.Request request) {
        JsonElement money = SEED.getAsJsonObject("redMoney").get(MeRoutes.mobile(server, request));
        return money == null ? new JsonPrimitive("0") : money;
    }

    /** The user's coin records: the seed's "coinRecords" for a seeded account, none for another. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> records(StubServer server, StubServer.Request request) {
        String user = MeRoutes.mobile(server, request);
        Map<String, List<JsonObject>> all = (Map<String, List<JsonObject>>) server.store.computeIfAbsent("point.records", k -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(user, k -> {
            List<JsonObject> records = new ArrayList<>();
            if (SEED.getAsJsonObject("memberCoins").has(user)) {
                for (JsonElement record : SEED.getAsJsonArray("coinRecords")) {
                    records.add(record.getAsJsonObject());
                }
            }
            return records;
        });
    }

    private static JsonObject option(int drawType) {
        for (String list : new String[]{"drawFixList", "drawOptionList"}) {
            for (JsonElement option : SEED.getAsJsonArray(list)) {
                if (option.getAsJsonObject().get("drawType").getAsInt() == drawType) {
                    return option.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
