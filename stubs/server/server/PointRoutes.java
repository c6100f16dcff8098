package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Point paths: the gold coin withdrawal page, withdrawing, and the gold coin record. The user's
 * coins start from seed-point.json and are kept in the store ("point.coins"); each withdrawal takes
 * its coins and adds a record ("point.records", newest first). The daily earning page's sign-in red
 * bags are the seed's "redBags"; those before "point.redBagTaken" are taken, the next one is current,
 * and each sign-in on it issues a bill for its ad ("point.redBagBills"). The red-package account shows
 * the seed's "redMoney" and pages through its "redPackageBills".
 */
final class PointRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-point.json");

    static void register(StubServer server) {
        server.route("drinkCenter/primary/withdraw/index", request -> {
            JsonObject page = new JsonObject();
            int coins = coins(server);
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
            int coins = coins(server);
            if (coins < cost) {
                throw new StubServer.Failure(4001, "金币不足");
            }
            server.store.put("point.coins", coins - cost);
            JsonObject record = new JsonObject();
            record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            record.addProperty("mark", "提现" + option.get("money").getAsString() + "元");
            record.addProperty("coinAmount", -cost);
            records(server).add(0, record);
            return new JsonObject();
        });
        server.route("drinkCenter/primary/user/coinrecord", request -> {
            JsonObject page = page(records(server), request.intParam("pageNum", 1), request.intParam("pageSize", 20));
            JsonObject history = new JsonObject();
            history.addProperty("memberCoin", coins(server));
            history.add("coinRecordVOBasePageData", page);
            return history;
        });
        server.route("taskThird/sign/v1/detail", request -> {
            int taken = (Integer) server.store.computeIfAbsent("point.redBagTaken", k -> SEED.get("redBagTaken").getAsInt());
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
            List<String> bills = (List<String>) server.store.computeIfAbsent("point.redBagBills", k -> new ArrayList<String>());
            String billId = "bill" + (bills.size() + 1);
            bills.add(billId);
            JsonObject bill = new JsonObject();
            bill.addProperty("billId", billId);
            bill.addProperty("adSource", 1);
            return bill;
        });
        server.route("qtbUserCenter/edition/home/page/get/userPay", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("redMoney", SEED.get("redMoney").getAsString());
            return info;
        });
        server.route("qtbUserCenter/edition/home/page/page/bill", request -> {
            List<JsonObject> bills = new ArrayList<>();
            for (JsonElement bill : SEED.getAsJsonArray("redPackageBills")) {
                bills.add(bill.getAsJsonObject());
            }
            return page(bills, request.intParam("pageNum", 1), request.intParam("pageSize", 20));
        });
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

    private static int coins(StubServer server) {
        return (Integer) server.store.computeIfAbsent("point.coins", k -> SEED.get("memberCoin").getAsInt());
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> records(StubServer server) {
        return (List<JsonObject>) server.store.computeIfAbsent("point.records", k -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement record : SEED.getAsJsonArray("coinRecords")) {
                records.add(record.getAsJsonObject());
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
