/*
 * Serves the shop, lottery, treasure and bean-account paths as Gson replies built from the
 * seed-shop.json object that register loads once and every handler closes over. Per-account
 * changes go through state, which needs a login and lazily creates one Shop per mobile in
 * server.store, copying seed bills, cards, addresses and coupons only for the seed's own mobile;
 * read swaps a login failure for an empty Shop. Counts shared by all accounts (sold, views, bets,
 * treasure end times) sit in the same store under shop.* keys. modules wraps whatever handler
 * routeOf already returns for the module list, so it must run after that route is registered.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop paths: the green-bean shop (goods, flash sales, the ten-bean zone, addresses, orders and
 * payment, coupons), the daily lottery, treasure bets and the bean account, from seed-shop.json.
 * The bean balance is the account's own (the me part's, which its page shows too); its bills, the addresses, orders,
 * coupons, raffle cards and bet codes live in the server's store, each account's own (the seed's for the seed's
 * account), so what the app did shows in later answers. A logged-out reader sees a shop with nothing in it; acting
 * for a user (buying, an address, a draw, a bet) needs a login. What a goods has sold and who bet on a treasure are the
 * goods' and the treasure's, one for all.
 */
final class ShopRoutes {

    /** Order states as the app reads them. */
    static final int WAIT_PAY = 10;
    static final int CANCELLED = 25;
    static final int REFUNDED = 40;
    static final int WAIT_DELIVER = 80;

    /** Coupon states as the app reads them. */
    static final int COUPON_USABLE = 20;
    static final int COUPON_USED = 10;

    /** Payment methods as the app sends them: 1 WeChat, 2 Alipay, 3 beans only. */
    static final int PAY_BEANS = 3;

    static void register(StubServer server) {
        JsonObject seed = StubServer.seed("seed-shop.json");

        server.route("mall/resource/app/banner", request -> seed.getAsJsonArray("banners"));
        server.route("mall/goods/app/category/first", request -> seed.getAsJsonArray("categories"));
        server.route("integralCenter/app/userScore/get/score", request -> {
            JsonObject score = new JsonObject();
            score.addProperty("score", read(server, seed, request).score());
            return score;
        });

        // Goods: a page of one category (0 is every category), or the goods a coupon takes.
        server.route("mall/goods/app/pageGoods", request -> {
            int categoryId = request.intParam("categoryId", 0);
            // payType 0 (只看青豆兑换): only goods that beans alone buy, with no cash to add.
            boolean beansOnly = "0".equals(request.param("payType"));
            JsonObject coupon = request.param("ticketId") == null ? null
                    : read(server, seed, request).coupon(request.intParam("ticketId", 0));
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement element : seed.getAsJsonArray("goods")) {
                JsonObject good = element.getAsJsonObject();
                if ((categoryId == 0 || good.get("categoryId").getAsInt() == categoryId)
                        && (coupon == null || inScope(coupon, good.get("id").getAsInt()))
                        && (!beansOnly || good.get("salePrice").getAsBigDecimal().signum() == 0)) {
                    goods.add(good);
                }
            }
            // The sort the app asks: sortType 1 the shop's own order, 2 most sold first, 3 most viewed first
            // (then most sold), 4 by the beans and 5 by the cash the list shows, low to high or, for sortMethod 1,
            // high to low. Goods that tie keep the shop's order.
            int sortType = request.intParam("sortType", 1);
            Comparator<JsonObject> order = sortType == 2 ? Comparator.comparingInt((JsonObject good) -> -sales(server, good))
                    : sortType == 3 ? Comparator.comparingInt((JsonObject good) -> -views(server).getOrDefault(good.get("id").getAsInt(), 0))
                            .thenComparingInt(good -> -sales(server, good))
                    : sortType == 4 ? Comparator.comparingInt((JsonObject good) -> good.get("saleScore").getAsInt())
                    : sortType == 5 ? Comparator.comparing((JsonObject good) -> good.get("salePrice").getAsBigDecimal())
                    : null;
            if (order != null) {
                goods.sort(sortType >= 4 && "1".equals(request.param("sortMethod")) ? order.reversed() : order);
            }
            return page(goods, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        });
        server.route("mall/goods/app/detail", request -> {
            Shop shop = read(server, seed, request);
            JsonObject good = good(seed, request.intParam("goodsId", 0)).deepCopy();
            views(server).merge(good.get("id").getAsInt(), 1, Integer::sum);
            good.addProperty("stock", stock(server, good));
            int tickets = 0;
            for (JsonObject coupon : shop.coupons) {
                if (coupon.get("status").getAsInt() == COUPON_USABLE && inScope(coupon, good.get("id").getAsInt())) {
                    tickets++;
                }
            }
            good.addProperty("ticketCount", tickets);
            return good;
        });
        server.route("mall/goods/app/welfare/index", request -> flagged(seed, "welfare"));
        server.route("mall/goods/app/welfare/tenBeansIndex", request ->
                page(flagged(seed, "tenBean"), request.intParam("pageNum", 1), request.intParam("pageSize", 10)));

        // Flash sales: "type" 1 is yesterday's session, 2 today's, 3 tomorrow's.
        server.route("mall/goods/app/flashSale", request -> {
            JsonArray list = seed.getAsJsonObject("flashSale").getAsJsonArray(request.param("type", "2"));
            return list == null ? new JsonArray() : list;
        });
        server.route("mall/goods/app/flashSale/index", request -> {
            JsonObject index = new JsonObject();
            index.add("flashSaleList", seed.getAsJsonObject("flashSale").getAsJsonArray("2"));
            index.add("leftTime", seed.get("flashSaleLeftTime"));
            return index;
        });

        // Addresses: the last one saved is the default.
        server.route("mall/address/getDefaultAddress", request -> {
            List<JsonObject> addresses = state(server, seed, request).addresses;
            return addresses.isEmpty() ? null : addresses.get(addresses.size() - 1);
        });
        server.route("mall/address/add", request -> {
            Shop shop = state(server, seed, request);
            JsonObject address = address(request, ++shop.lastAddressId);
            shop.addresses.add(address);
            return address;
        });
        server.route("mall/address/update", request -> {
            Shop shop = state(server, seed, request);
            int addressId = request.intParam("addressId", 0);
            for (int i = 0; i < shop.addresses.size(); i++) {
                if (shop.addresses.get(i).get("addressId").getAsInt() == addressId) {
                    JsonObject address = address(request, addressId);
                    shop.addresses.remove(i);
                    shop.addresses.add(address);
                    // From an order's detail: that order is sent to the new address too.
                    if (request.param("orderId") != null) {
                        deliverTo(shop.order(orderId(request)), address);
                    }
                    return address;
                }
            }
            throw new StubServer.Failure(4001, "地址不存在");
        });

        // Orders. Beans are taken when the order is settled: at once when no cash is due, and
        // never for cash through a pay SDK here, whose stand-ins answer unpaid.
        server.route("mall/order/app/generateOrder", request -> {
            Shop shop = state(server, seed, request);
            JsonObject good = good(seed, request.intParam("goodsId", 0));
            if (stock(server, good) <= 0) {
                throw new StubServer.Failure(8100, "商品已售罄");
            }
            boolean sale = onSale(good);
            int beans = good.get(sale ? "saleScore" : "score").getAsInt();
            if (shop.score() < beans) {
                throw new StubServer.Failure(4001, "青豆不足");
            }
            JsonObject coupon = null;
            BigDecimal ticketMoney = BigDecimal.ZERO;
            if (request.param("ticketId") != null) {
                coupon = shop.coupon(request.intParam("ticketId", 0));
                if (coupon.get("status").getAsInt() != COUPON_USABLE || !inScope(coupon, good.get("id").getAsInt())) {
                    throw new StubServer.Failure(4001, "优惠券不可用");
                }
                ticketMoney = coupon.get("ticketMoney").getAsBigDecimal();
            }
            // In cents, as money is: 19.9 less 5 is 14.9.
            BigDecimal price = good.get(sale ? "salePrice" : "price").getAsBigDecimal();
            BigDecimal freight = good.get("freightPrice").getAsBigDecimal();
            BigDecimal cash = price.subtract(ticketMoney).max(BigDecimal.ZERO).add(freight);
            int method = request.intParam("paymentMethod", 0);
            if (cash.signum() > 0 && method != 1 && method != 2) {
                throw new StubServer.Failure(4001, "请选择支付方式");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", ++shop.lastOrderId);
            order.addProperty("orderNumber", 1);
            order.addProperty("goodsId", good.get("id").getAsInt());
            order.addProperty("orderType", good.get("type").getAsInt());
            order.addProperty("spec", request.param("spec", ""));
            order.addProperty("score", beans);
            order.addProperty("greenBeans", beans);
            order.addProperty("orderPrice", cash);
            order.addProperty("originalPrice", price);
            order.addProperty("reducedPrice", price.min(ticketMoney));
            order.addProperty("freightPrice", freight);
            order.addProperty("isFreight", good.get("isFreight").getAsInt());
            order.addProperty("userTicket", coupon != null);
            order.addProperty("createTime", "2026-12-15 10:00:00");
            order.addProperty("remark", "");
            JsonObject goodsInfo = new JsonObject();
            goodsInfo.add("title", good.get("title"));
            goodsInfo.add("indexImg", good.get("indexImg"));
            goodsInfo.add("type", good.get("type"));
            goodsInfo.addProperty("freight", good.get("freightDesc").getAsString());
            order.add("goodsInfo", goodsInfo);
            JsonObject address = shop.addressOf(request.intParam("addressId", 0));
            if (address != null) {
                deliverTo(order, address);
            }
            if (coupon != null) {
                coupon.addProperty("status", COUPON_USED);
            }
            sold(server).merge(good.get("id").getAsInt(), 1, Integer::sum);
            shop.orders.add(order);
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("orderId", order.get("orderId").getAsLong());
            if (cash.signum() > 0) {
                status(order, WAIT_PAY);
                payInfo.addProperty("pay", true);
                payInfo.add("object", payObject(order));
            } else {
                shop.spend(beans, "兑换商品：" + good.get("title").getAsString());
                status(order, WAIT_DELIVER);
                order.addProperty("payTime", "2026-12-15 10:00:00");
                payInfo.addProperty("pay", false);
            }
            return payInfo;
        });
        server.route("mall/order/app/orderPay", request -> {
            JsonObject order = state(server, seed, request).order(orderId(request));
            if (order.get("orderStatus").getAsInt() != WAIT_PAY) {
                throw new StubServer.Failure(4001, "订单状态已变更");
            }
            JsonObject payInfo = new JsonObject();
            payInfo.add("orderId", order.get("orderId"));
            payInfo.addProperty("pay", true);
            payInfo.add("object", payObject(order));
            return payInfo;
        });
        server.route("mall/order/app/userOrderList", request -> {
            int status = request.intParam("orderStatus", 0);
            List<JsonObject> orders = new ArrayList<>();
            List<JsonObject> all = state(server, seed, request).orders;
            for (int i = all.size() - 1; i >= 0; i--) {
                if (status == 0 || all.get(i).get("orderStatus").getAsInt() == status) {
                    orders.add(all.get(i));
                }
            }
            return page(orders, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        });
        server.route("mall/order/app/details", request -> state(server, seed, request).order(orderId(request)));
        server.route("mall/order/app/cancelOrder", request -> {
            JsonObject order = state(server, seed, request).order(orderId(request));
            if (order.get("orderStatus").getAsInt() != WAIT_PAY) {
                throw new StubServer.Failure(4001, "订单状态已变更");
            }
            status(order, CANCELLED);
            return null;
        });
        server.route("mall/order/app/refund", request -> {
            Shop shop = state(server, seed, request);
            JsonObject order = shop.order(orderId(request));
            if (order.get("orderStatus").getAsInt() != WAIT_DELIVER) {
                throw new StubServer.Failure(4001, "商品已发货，不能取消了哦");
            }
            shop.spend(-order.get("score").getAsInt(), "订单退款：" + order.getAsJsonObject("goodsInfo").get("title").getAsString());
            status(order, REFUNDED);
            return null;
        });
        server.route("mall/order/app/delOrder", request -> {
            Shop shop = state(server, seed, request);
            shop.orders.remove(shop.order(orderId(request)));
            return null;
        });

        // Coupons: type 1 the usable ones, type 2 the used and expired ones, type 3 all of them
        // for one goods, each marked whether it takes that goods.
        server.route("mall/ticket/user/list", request -> {
            int type = request.intParam("type", 1);
            int goodsId = request.intParam("goodsId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject coupon : read(server, seed, request).coupons) {
                boolean usable = coupon.get("status").getAsInt() == COUPON_USABLE;
                if (type == 3) {
                    JsonObject copy = coupon.deepCopy();
                    copy.addProperty("inScope", inScope(coupon, goodsId));
                    list.add(copy);
                } else if ((type == 1) == usable) {
                    list.add(coupon);
                }
            }
            return list;
        });
        server.route("mall/ticket/ticket/info", request -> state(server, seed, request).coupon(request.intParam("ticketId", 0)));

        lottery(server, seed);
        treasure(server, seed);
        beans(server, seed);
    }

    /**
     * The daily lottery: joining a draw costs raffle cards, tasks earn them, and every change of
     * the cards is kept for the card history.
     */
    static void lottery(StubServer server, JsonObject seed) {
        server.route("experienceCenter/experience/list", request -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement element : seed.getAsJsonArray("experiences")) {
                JsonObject experience = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("experienceId", experience.get("experienceId"));
                item.add("status", experience.get("drawStatus"));
                item.add("mainImg", experience.get("mainImg"));
                item.add("name", experience.get("name"));
                item.add("describe", experience.get("describe"));
                item.add("drawTime", experience.get("drawTimeDesc"));
                items.add(item);
            }
            return page(items, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        });
        server.route("experienceCenter/experience/init", request -> {
            JsonObject award = new JsonObject();
            award.addProperty("receiveReward", false);
            award.addProperty("loginReward", false);
            award.addProperty("raffleCardCount", read(server, seed, request).raffleCards);
            award.add("rewardList", new JsonArray());
            award.add("bannerList", seed.getAsJsonArray("winners"));
            return award;
        });
        server.route("experienceCenter/experience/detail", request -> {
            JsonObject detail = experience(seed, request.intParam("experienceId", 0)).deepCopy();
            detail.addProperty("userStatus", read(server, seed, request).joined(detail) ? 10 : 0);
            return detail;
        });
        server.route("experienceCenter/experience/raffle", request -> {
            Shop shop = state(server, seed, request);
            JsonObject experience = experience(seed, request.intParam("experienceId", 0));
            if (experience.get("drawStatus").getAsInt() != 0 || shop.joined(experience)) {
                throw new StubServer.Failure(4001, "您已参与本期抽奖");
            }
            int cost = experience.get("raffleCardCount").getAsInt();
            JsonObject result = new JsonObject();
            if (shop.raffleCards < cost) {
                result.addProperty("result", false);
            } else {
                shop.cards(-cost, "参与抽奖：" + experience.get("name").getAsString());
                shop.raffles.add(experience.get("experienceId").getAsLong());
                result.addProperty("result", true);
                result.add("image", experience.get("mainImg"));
            }
            // The cards the draw takes, which the short-of-cards window names.
            result.add("raffleCardCount", experience.get("raffleCardCount"));
            return result;
        });
        server.route("experienceCenter/experience/draw/result", request -> {
            Shop shop = state(server, seed, request);
            JsonObject experience = experience(seed, request.intParam("experienceId", 0));
            JsonObject result = new JsonObject();
            boolean win = experience.has("win") && experience.get("win").getAsBoolean();
            result.addProperty("win", win);
            result.addProperty("status", shop.claimed.contains(experience.get("experienceId").getAsLong()) ? 10 : 0);
            result.add("name", experience.get("name"));
            result.add("image", experience.get("mainImg"));
            if (win) {
                result.add("rewardId", experience.get("rewardId"));
                result.add("officialAccounts", experience.get("officialAccounts"));
            }
            result.add("winUserList", new JsonArray());
            return result;
        });
        server.route("experienceCenter/experience/commit/address", request -> {
            Shop shop = state(server, seed, request);
            for (JsonElement element : seed.getAsJsonArray("experiences")) {
                JsonObject experience = element.getAsJsonObject();
                if (experience.has("rewardId") && experience.get("rewardId").getAsLong() == request.intParam("rewardId", 0)) {
                    shop.claimed.add(experience.get("experienceId").getAsLong());
                    JsonObject result = new JsonObject();
                    result.addProperty("win", true);
                    result.addProperty("status", 10);
                    result.add("rewardId", experience.get("rewardId"));
                    result.add("name", experience.get("name"));
                    result.add("officialAccounts", experience.get("officialAccounts"));
                    return result;
                }
            }
            throw new StubServer.Failure(4001, "奖品不存在");
        });
        server.route("experienceCenter/experience/raffleCard/count", request -> {
            JsonObject count = new JsonObject();
            count.addProperty("raffleCardCount", read(server, seed, request).raffleCards);
            return count;
        });
        server.route("experienceCenter/experience/raffleCard/task/status", request -> {
            Shop shop = read(server, seed, request);
            JsonArray tasks = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("raffleTasks")) {
                JsonObject task = element.getAsJsonObject().deepCopy();
                int done = shop.tasksDone.getOrDefault(task.get("taskType").getAsInt(), 0);
                int remain = task.get("taskCount").getAsInt() - done;
                task.addProperty("finishCount", done);
                task.addProperty("remainCount", remain);
                task.addProperty("status", remain > 0 ? 0 : 10);
                if (remain <= 0) {
                    task.addProperty("taskBtn", "已完成");
                }
                tasks.add(task);
            }
            return tasks;
        });
        server.route("experienceCenter/experience/raffleCard/task/finish", request -> {
            Shop shop = state(server, seed, request);
            int type = request.intParam("taskType", 0);
            for (JsonElement element : seed.getAsJsonArray("raffleTasks")) {
                JsonObject task = element.getAsJsonObject();
                if (task.get("taskType").getAsInt() == type) {
                    int done = shop.tasksDone.getOrDefault(type, 0);
                    if (done >= task.get("taskCount").getAsInt()) {
                        throw new StubServer.Failure(4001, "今日任务已完成");
                    }
                    shop.tasksDone.put(type, done + 1);
                    shop.cards(task.get("raffleCardCount").getAsInt(), "完成任务：" + task.get("taskName").getAsString());
                    return null;
                }
            }
            throw new StubServer.Failure(4001, "任务不存在");
        });
        // My lotteries: "raffle" the draws joined, "reward" the draws won.
        server.route("experienceCenter/experience/raffle/list", request -> myLotteries(server, seed, request, false));
        server.route("experienceCenter/experience/reward/list", request -> myLotteries(server, seed, request, true));
        server.route("experienceCenter/experience/raffleCard/list", request -> {
            List<JsonObject> history = new ArrayList<>(state(server, seed, request).cardHistory);
            java.util.Collections.reverse(history);
            return page(history, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        });
    }

    static JsonObject myLotteries(StubServer server, JsonObject seed, StubServer.Request request, boolean won) {
        Shop shop = state(server, seed, request);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("experiences")) {
            JsonObject experience = element.getAsJsonObject();
            boolean win = experience.has("win") && experience.get("win").getAsBoolean();
            if (shop.joined(experience) && (!won || win)) {
                JsonObject item = new JsonObject();
                item.add("experienceId", experience.get("experienceId"));
                item.add("name", experience.get("name"));
                item.add("describe", experience.get("describe"));
                item.add("mainImg", experience.get("mainImg"));
                item.add("drawTime", experience.get("drawTimeDesc"));
                item.add("drawStatus", experience.get("drawStatus"));
                if (win) {
                    item.add("rewardId", experience.get("rewardId"));
                    item.add("receiveDeadline", experience.get("receiveDeadline"));
                }
                items.add(item);
            }
        }
        return page(items, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
    }

    static JsonObject experience(JsonObject seed, int experienceId) {
        for (JsonElement element : seed.getAsJsonArray("experiences")) {
            if (element.getAsJsonObject().get("experienceId").getAsInt() == experienceId) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(4001, "活动不存在");
    }

    /**
     * Treasure: each bet buys codes for a draw with beans, or one free code a day; the draw
     * picks its winner when the codes run out.
     */
    static void treasure(StubServer server, JsonObject seed) {
        server.route("mall/robActivity/app/ongoing/list", request -> {
            Shop shop = read(server, seed, request);
            JsonArray list = new JsonArray();
            boolean hasFree = false;
            for (JsonElement element : seed.getAsJsonArray("treasures")) {
                JsonObject treasure = element.getAsJsonObject();
                if (treasure.get("robStatus").getAsInt() == 10) {
                    list.add(treasureInfo(server, shop, treasure));
                    hasFree |= shop.hasFree(treasure);
                }
            }
            JsonObject index = new JsonObject();
            index.add("robActivitys", list);
            index.addProperty("hasFree", hasFree);
            return index;
        });
        server.route("mall/robActivity/app/popup", request -> {
            JsonObject popup = new JsonObject();
            popup.addProperty("robActivityId", 0);
            popup.addProperty("status", 0);
            popup.addProperty("robStatus", 0);
            return popup;
        });
        server.route("mall/robActivity/app/my/list", request -> {
            Shop shop = state(server, seed, request);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement element : seed.getAsJsonArray("treasures")) {
                JsonObject treasure = element.getAsJsonObject();
                if (!shop.codes(treasure).isEmpty()) {
                    mine.add(treasureInfo(server, shop, treasure));
                }
            }
            JsonObject my = new JsonObject();
            my.addProperty("title", "我的夺宝");
            my.add("page", page(mine, request.intParam("pageNum", 1), request.intParam("pageSize", 20)));
            return my;
        });
        server.route("mall/robActivity/app/end/list", request -> {
            Shop shop = read(server, seed, request);
            List<JsonObject> ended = new ArrayList<>();
            JsonObject history = new JsonObject();
            for (JsonElement element : seed.getAsJsonArray("treasures")) {
                JsonObject treasure = element.getAsJsonObject();
                if (treasure.get("robStatus").getAsInt() != 10) {
                    JsonObject bean = treasureInfo(server, shop, treasure);
                    bean.add("robsStatus", treasure.get("robStatus"));
                    ended.add(bean);
                } else if (!history.has("title")) {
                    // The treasure on offer, which an empty history names and leads to.
                    history.add("title", treasure.getAsJsonObject("goods").get("title"));
                    history.add("robActivityId", treasure.get("robActivityId"));
                }
            }
            history.add("page", page(ended, request.intParam("pageNum", 1), request.intParam("pageSize", 10)));
            return history;
        });
        server.route("mall/robActivity/app/detail", request -> {
            Shop shop = read(server, seed, request);
            JsonObject treasure = treasure(seed, request.intParam("robActivityId", 0));
            List<String> codes = shop.codes(treasure);
            JsonObject detail = new JsonObject();
            detail.add("robActivityId", treasure.get("robActivityId"));
            detail.add("goods", treasure.get("goods"));
            detail.addProperty("applyCount", applyCount(server, treasure));
            detail.add("limitCount", treasure.get("limitCount"));
            detail.add("robStatus", treasure.get("robStatus"));
            // The user's balance, which the page weighs against the 10 beans a code costs.
            detail.addProperty("score", shop.score());
            detail.addProperty("remainTime", remaining(server, treasure, "remainTime"));
            detail.addProperty("remainPaidTime", remaining(server, treasure, "remainPaidTime"));
            detail.addProperty("remainCount", treasure.get("limitCount").getAsInt() - detail.get("applyCount").getAsInt());
            detail.addProperty("hasFree", shop.hasFree(treasure));
            detail.add("users", treasure.get("users"));
            detail.add("bills", bills(codes));
            detail.addProperty("canShare", false);
            detail.addProperty("userStatus", treasure.get("robStatus").getAsInt() == 10 ? 0 : codes.isEmpty() ? -1 : 0);
            if (treasure.has("winUserName")) {
                detail.add("winUserName", treasure.get("winUserName"));
                detail.add("winTimeDesc", treasure.get("winTimeDesc"));
                detail.add("winCode", treasure.get("winCode"));
            }
            return detail;
        });
        server.route("mall/robActivity/app/allCodes/list", request ->
                bills(state(server, seed, request).codes(treasure(seed, request.intParam("robActivityId", 0)))));
        server.route("mall/robActivity/app/paid", request -> {
            Shop shop = state(server, seed, request);
            JsonObject treasure = treasure(seed, request.intParam("robActivityId", 0));
            if (treasure.get("robStatus").getAsInt() != 10) {
                throw new StubServer.Failure(4001, "本期夺宝已结束");
            }
            int count = request.intParam("paidCount", 1);
            if (Boolean.parseBoolean(request.param("free", "false"))) {
                if (!shop.hasFree(treasure)) {
                    throw new StubServer.Failure(4001, "今日免费次数已用完");
                }
                shop.freeUsed.add(treasure.get("robActivityId").getAsLong());
                count = 1;
            } else {
                int beans = count * treasure.get("score").getAsInt();
                if (shop.score() < beans) {
                    throw new StubServer.Failure(4001, "青豆不足");
                }
                shop.spend(beans, "夺宝：" + treasure.getAsJsonObject("goods").get("title").getAsString());
            }
            List<String> codes = shop.codes(treasure);
            for (int i = 0; i < count; i++) {
                codes.add("B" + (20000 + applyCount(server, treasure)));
                betsAll(server).merge(treasure.get("robActivityId").getAsLong(), 1, Integer::sum);
                shop.bets.merge(treasure.get("robActivityId").getAsLong(), 1, Integer::sum);
            }
            return null;
        });
        server.route("mall/robActivity/app/push/notice", request -> null);
        server.route("mall/robActivity/app/award", request -> {
            if (state(server, seed, request).addressOf(request.intParam("addressId", 0)) == null) {
                throw new StubServer.Failure(4001, "请先填写收货地址");
            }
            return null;
        });
    }

    static JsonObject treasure(JsonObject seed, int robActivityId) {
        for (JsonElement element : seed.getAsJsonArray("treasures")) {
            if (element.getAsJsonObject().get("robActivityId").getAsInt() == robActivityId) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(4001, "夺宝不存在");
    }

    static JsonObject treasureInfo(StubServer server, Shop shop, JsonObject treasure) {
        JsonObject info = new JsonObject();
        info.add("robActivityId", treasure.get("robActivityId"));
        info.addProperty("applyCount", applyCount(server, treasure));
        info.add("status", treasure.get("status"));
        info.add("robStatus", treasure.get("robStatus"));
        info.add("remark", treasure.get("remark"));
        info.add("winTime", treasure.get("winTime"));
        info.add("goods", treasure.get("goods"));
        info.addProperty("todayJoin", shop.bets.containsKey(treasure.get("robActivityId").getAsLong()));
        return info;
    }

    static JsonArray bills(List<String> codes) {
        JsonArray bills = new JsonArray();
        for (String code : codes) {
            JsonObject bill = new JsonObject();
            bill.addProperty("type", 1);
            bill.addProperty("allotCode", code);
            bills.add(bill);
        }
        return bills;
    }

    /** The bean account: its bills (every change of the balance) and the bean tasks. */
    static void beans(StubServer server, JsonObject seed) {
        server.route("integralCenter/app/taskBill/list", request -> {
            Shop shop = state(server, seed, request);
            int pageNum = request.intParam("pageNum", 1);
            int pageSize = request.intParam("pageSize", 20);
            JsonArray list = new JsonArray();
            for (int i = shop.bills.size() - 1 - (pageNum - 1) * pageSize; i >= 0 && list.size() < pageSize; i--) {
                list.add(shop.bills.get(i));
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("score", shop.score());
            detail.add("taskBillList", list);
            return detail;
        });
        server.route("integralCenter/app/userSign/user/every/task", request -> seed.getAsJsonObject("beanTasks"));
        // The bean mall's banners and its task bubbles: a bubble's beans are received once.
        server.route("integralCenter/app/homePage/second/screen", request -> {
            JsonObject screen = new JsonObject();
            screen.add("focusesRecon", seed.getAsJsonArray("banners"));
            return screen;
        });
        server.route("integralCenter/program/taskBubble/receive", request -> {
            Shop shop = state(server, seed, request);
            JsonObject bubble = bubble(seed, request.intParam("programTaskInfoId", 0));
            if (bubble.get("status").getAsInt() != 0 || shop.received.contains(bubble.get("programTaskInfoId").getAsLong())) {
                throw new StubServer.Failure(4001, "奖励已领取");
            }
            shop.received.add(bubble.get("programTaskInfoId").getAsLong());
            shop.spend(-bubble.get("reward").getAsInt(), "领取任务奖励：" + bubble.get("title").getAsString());
            JsonObject reward = new JsonObject();
            reward.add("score", bubble.get("reward"));
            return reward;
        });
        server.route("integralCenter/app/day/ele/task/finish", request -> null);
        server.route("integralCenter/reward/show", request -> null);
    }

    /**
     * The bean mall's module groups, added to the module list the other parts answer (register
     * after the part that answers it first): 1050 the task bubbles with the balance.
     */
    static void modules(StubServer server) {
        JsonObject seed = StubServer.seed("seed-shop.json");
        StubServer.Route before = server.routeOf("plate/general/module/list");
        server.route("plate/general/module/list", request -> {
            JsonArray modules = new JsonArray();
            try {
                modules.addAll((JsonArray) before.handle(request));
            } catch (StubServer.Failure loggedOut) {
                // The account's groups need a login of the me part's; the bubbles don't.
            }
            if (request.param("param", "").contains("1050")) {
                Shop shop = read(server, seed, request);
                JsonArray bubbles = new JsonArray();
                for (JsonElement element : seed.getAsJsonArray("bubbles")) {
                    JsonObject bubble = element.getAsJsonObject().deepCopy();
                    if (shop.received.contains(bubble.get("programTaskInfoId").getAsLong())) {
                        bubble.addProperty("status", 1);
                    }
                    bubbles.add(bubble);
                }
                JsonObject tasks = new JsonObject();
                tasks.addProperty("userScore", shop.score());
                tasks.add("bubbleList", bubbles);
                modules.add(HomeRoutes.module(1050, tasks));
            }
            return modules;
        });
    }

    static JsonObject bubble(JsonObject seed, int programTaskInfoId) {
        for (JsonElement element : seed.getAsJsonArray("bubbles")) {
            if (element.getAsJsonObject().get("programTaskInfoId").getAsInt() == programTaskInfoId) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(4001, "任务不存在");
    }

    /** What the app changed: the balance, the addresses, the orders and the coupons. */
    static final class Shop {
        /** The me part's account; none for a logged-out reader. */
        JsonObject account;
        int lastAddressId;
        long lastOrderId = 20261215000L;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final List<JsonObject> bills = new ArrayList<>();
        int raffleCards;
        final List<Long> raffles = new ArrayList<>();
        final List<Long> claimed = new ArrayList<>();
        final Map<Integer, Integer> tasksDone = new HashMap<>();
        final List<JsonObject> cardHistory = new ArrayList<>();
        final Map<Long, List<String>> codes = new HashMap<>();
        final Map<Long, Integer> bets = new HashMap<>();
        final List<Long> freeUsed = new ArrayList<>();
        final List<Long> received = new ArrayList<>();

        /** The account's beans, which the me part's page shows too; none logged out. */
        int score() {
            return account == null || !account.has("score") ? 0 : account.get("score").getAsInt();
        }

        /** Takes beans from the balance (gives them back when negative) and keeps the bill. */
        void spend(int beans, String title) {
            account.addProperty("score", String.valueOf(score() - beans));
            JsonObject bill = new JsonObject();
            bill.addProperty("userTaskBillId", bills.size() + 1);
            bill.addProperty("title", title);
            bill.addProperty("score", beans > 0 ? "-" + beans : "+" + (-beans));
            bill.addProperty("createTime", "2026-12-15 10:00");
            bills.add(bill);
        }

        /** Adds raffle cards (takes them when negative) and keeps the card history. */
        void cards(int count, String remark) {
            raffleCards += count;
            JsonObject entry = new JsonObject();
            entry.addProperty("type", count < 0 ? 2 : 1);
            entry.addProperty("count", Math.abs(count));
            entry.addProperty("remark", remark);
            entry.addProperty("createTime", "2026-12-15 10:00");
            cardHistory.add(entry);
        }

        boolean joined(JsonObject experience) {
            return raffles.contains(experience.get("experienceId").getAsLong())
                    || experience.has("joined") && experience.get("joined").getAsBoolean();
        }

        List<String> codes(JsonObject treasure) {
            long id = treasure.get("robActivityId").getAsLong();
            if (!codes.containsKey(id)) {
                List<String> seeded = new ArrayList<>();
                if (treasure.has("codes")) {
                    for (JsonElement code : treasure.getAsJsonArray("codes")) {
                        seeded.add(code.getAsString());
                    }
                }
                codes.put(id, seeded);
            }
            return codes.get(id);
        }

        boolean hasFree(JsonObject treasure) {
            return treasure.get("hasFree").getAsBoolean() && !freeUsed.contains(treasure.get("robActivityId").getAsLong());
        }

        JsonObject order(long orderId) {
            for (JsonObject order : orders) {
                if (order.get("orderId").getAsLong() == orderId) {
                    return order;
                }
            }
            throw new StubServer.Failure(4001, "订单不存在");
        }

        JsonObject coupon(long ticketId) {
            for (JsonObject coupon : coupons) {
                if (coupon.get("ticketId").getAsLong() == ticketId) {
                    return coupon;
                }
            }
            throw new StubServer.Failure(4001, "优惠券不存在");
        }

        JsonObject addressOf(int addressId) {
            for (JsonObject address : addresses) {
                if (address.get("addressId").getAsInt() == addressId) {
                    return address;
                }
            }
            return null;
        }
    }

    /** The shop of the account whose token the request carries: each account has its own; none without a login (4004). */
    static Shop state(StubServer server, JsonObject seed, StubServer.Request request) {
        JsonObject account = MeRoutes.current(server, request);
        String key = "shop." + account.get("mobile").getAsString();
        synchronized (server.store) {
            Shop shop = (Shop) server.store.get(key);
            if (shop == null) {
                shop = new Shop();
                shop.account = account;
                server.store.put(key, shop);
                // The seed's bills (which make up its account's balance), cards, addresses and coupons.
                if (!seed.get("mobile").getAsString().equals(account.get("mobile").getAsString())) {
                    return shop;
                }
                shop.raffleCards = seed.get("raffleCards").getAsInt();
                JsonArray seedBills = seed.getAsJsonArray("bills");
                for (int i = seedBills.size() - 1; i >= 0; i--) {
                    JsonObject entry = seedBills.get(i).getAsJsonObject();
                    JsonObject copy = new JsonObject();
                    copy.addProperty("userTaskBillId", shop.bills.size() + 1);
                    copy.add("title", entry.get("title"));
                    copy.addProperty("score", "+" + entry.get("score").getAsInt());
                    copy.add("createTime", entry.get("createTime"));
                    shop.bills.add(copy);
                }
                for (JsonElement address : seed.getAsJsonArray("addresses")) {
                    shop.addresses.add(address.getAsJsonObject().deepCopy());
                    shop.lastAddressId = Math.max(shop.lastAddressId, address.getAsJsonObject().get("addressId").getAsInt());
                }
                for (JsonElement entry : seed.getAsJsonArray("cardHistory")) {
                    shop.cardHistory.add(entry.getAsJsonObject().deepCopy());
                }
                for (JsonElement coupon : seed.getAsJsonArray("coupons")) {
                    shop.coupons.add(coupon.getAsJsonObject().deepCopy());
                }
            }
            return shop;
        }
    }

    /** The shop a page reads: the account's, or for a logged-out reader one with nothing in it. */
    static Shop read(StubServer server, JsonObject seed, StubServer.Request request) {
        try {
            return state(server, seed, request);
        } catch (StubServer.Failure loggedOut) {
            return new Shop();
        }
    }

    /** What each goods has sold, to every account. */
    @SuppressWarnings("unchecked")
    static Map<Integer, Integer> sold(StubServer server) {
        return (Map<Integer, Integer>) server.store.computeIfAbsent("shop.sold", key -> new HashMap<Integer, Integer>());
    }

    /** What a goods has sold: the count its visitDesc tells ("已有128人兑换") and what every account bought since. */
    static int sales(StubServer server, JsonObject good) {
        String told = good.get("visitDesc").getAsString().replaceAll("\\D", "");
        return (told.isEmpty() ? 0 : Integer.parseInt(told)) + sold(server).getOrDefault(good.get("id").getAsInt(), 0);
    }

    /** How often each goods' detail was opened, by every account. */
    @SuppressWarnings("unchecked")
    static Map<Integer, Integer> views(StubServer server) {
        return (Map<Integer, Integer>) server.store.computeIfAbsent("shop.views", key -> new HashMap<Integer, Integer>());
    }

    /** The bets on each treasure, of every account. */
    @SuppressWarnings("unchecked")
    static Map<Long, Integer> betsAll(StubServer server) {
        return (Map<Long, Integer>) server.store.computeIfAbsent("shop.bets", key -> new HashMap<Long, Integer>());
    }

    /**
     * The seconds left to the treasure's end (or its paid bets' end), which the stand-in holds
     * from its first read: the seed's seconds from then. An ended one (0) stays ended.
     */
    static long remaining(StubServer server, JsonObject treasure, String field) {
        long seconds = treasure.get(field).getAsLong();
        Map<String, Long> ends = (Map<String, Long>) server.store.computeIfAbsent("shop.treasureEnds", key -> new HashMap<String, Long>());
        long end = ends.computeIfAbsent(treasure.get("robActivityId") + "." + field, key -> System.currentTimeMillis() + seconds * 1000);
        return Math.max(0, (end - System.currentTimeMillis()) / 1000);
    }

    /** The treasure's participants: the seed's and every account's bets since. */
    static int applyCount(StubServer server, JsonObject treasure) {
        return treasure.get("applyCount").getAsInt() + betsAll(server).getOrDefault(treasure.get("robActivityId").getAsLong(), 0);
    }

    /** The goods' stock left: the seed's less what all accounts bought. */
    static int stock(StubServer server, JsonObject good) {
        return good.get("stock").getAsInt() - sold(server).getOrDefault(good.get("id").getAsInt(), 0);
    }

    static long orderId(StubServer.Request request) {
        try {
            return Long.parseLong(request.param("orderId"));
        } catch (RuntimeException e) {
            throw new StubServer.Failure(4001, "订单不存在");
        }
    }

    static JsonObject good(JsonObject seed, int goodsId) {
        for (JsonElement element : seed.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("id").getAsInt() == goodsId) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(4001, "商品不存在");
    }

    /** Activity types 2, 4 and 5 sell at the sale price and score. */
    static boolean onSale(JsonObject good) {
        int type = good.get("activityType").getAsInt();
        return type == 2 || type == 4 || type == 5;
    }

    /** Scope 1 takes the listed goods only; any other scope takes every goods. */
    static boolean inScope(JsonObject coupon, int goodsId) {
        if (coupon.get("ticketScope").getAsInt() != 1) {
            return true;
        }
        for (String id : coupon.get("scopeIds").getAsString().split(",")) {
            if (id.trim().equals(String.valueOf(goodsId))) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> flagged(JsonObject seed, String flag) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("goods")) {
            JsonObject good = element.getAsJsonObject();
            if (good.has(flag) && good.get(flag).getAsBoolean()) {
                goods.add(good);
            }
        }
        return goods;
    }

    /** One page of a list, in the backend's BaseList form. */
    static JsonObject page(List<JsonObject> items, int pageNum, int pageSize) {
        JsonArray results = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            results.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("results", results);
        page.addProperty("isEnd", from + pageSize >= items.size());
        page.addProperty("totalCount", items.size());
        page.addProperty("totalPageNum", (items.size() + pageSize - 1) / pageSize);
        page.addProperty("pageSize", pageSize);
        page.addProperty("pageNum", pageNum);
        return page;
    }

    static JsonObject address(StubServer.Request request, int addressId) {
        JsonObject address = new JsonObject();
        address.addProperty("addressId", addressId);
        address.addProperty("consigneeName", request.param("consigneeName", ""));
        address.addProperty("tel", request.param("tel", ""));
        address.addProperty("provinceId", request.intParam("provinceId", 0));
        address.addProperty("areaId", request.intParam("areaId", 0));
        address.addProperty("townId", request.intParam("townId", 0));
        address.addProperty("region", request.param("region", ""));
        address.addProperty("address", request.param("address", ""));
        address.addProperty("isDefault", true);
        return address;
    }

    static void deliverTo(JsonObject order, JsonObject address) {
        order.add("consignee", address.get("consigneeName"));
        order.add("mobile", address.get("tel"));
        order.addProperty("address", address.get("region").getAsString() + address.get("address").getAsString());
    }

    static void status(JsonObject order, int status) {
        order.addProperty("orderStatus", status);
        switch (status) {
            case WAIT_PAY:
                order.addProperty("statusTitle", "待付款");
                // The page counts the time left (ms) down where the template says ${time}.
                order.addProperty("statusDesc", "请在${time}内完成支付，超时订单将自动关闭");
                order.addProperty("promptMessage", "订单待支付");
                order.addProperty("residualPayTime", 1800000);
                break;
            case WAIT_DELIVER:
                order.addProperty("statusTitle", "待发货");
                order.addProperty("statusDesc", "商家正在备货");
                order.addProperty("promptMessage", "支付成功");
                break;
            case CANCELLED:
                order.addProperty("statusTitle", "已取消");
                order.addProperty("statusDesc", "订单已取消");
                order.addProperty("promptMessage", "您已取消订单");
                break;
            default:
                order.addProperty("statusTitle", "交易关闭");
                order.addProperty("statusDesc", "订单已退款");
                order.addProperty("promptMessage", "您已取消订单");
        }
    }

    /** What a pay SDK would be started with; the SDK stand-ins never pay it. */
    static JsonObject payObject(JsonObject order) {
        String id = order.get("orderId").getAsString();
        JsonObject object = new JsonObject();
        object.addProperty("partnerid", "stub-partner");
        object.addProperty("prepayid", "prepay-" + id);
        object.addProperty("nonceStr", "nonce-" + id);
        object.addProperty("timeStamp", "1765792800");
        object.addProperty("packages", "Sign=WXPay");
        object.addProperty("paySign", "stub-sign-" + id);
        object.addProperty("orderInfo", "out_trade_no=" + id + "&total_amount=" + order.get("orderPrice").getAsString());
        return object;
    }
}
