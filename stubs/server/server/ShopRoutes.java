package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop paths: the green-bean shop (goods, flash sales, the ten-bean zone, addresses, orders and
 * payment, coupons), from seed-shop.json. The bean balance, the addresses, the orders and the
 * coupons' states live in the server's store, so what the app did shows in later answers.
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
            score.addProperty("score", state(server, seed).score);
            return score;
        });

        // Goods: a page of one category (0 is every category), or the goods a coupon takes.
        server.route("mall/goods/app/pageGoods", request -> {
            int categoryId = request.intParam("categoryId", 0);
            JsonObject coupon = request.param("ticketId") == null ? null
                    : state(server, seed).coupon(request.intParam("ticketId", 0));
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement element : seed.getAsJsonArray("goods")) {
                JsonObject good = element.getAsJsonObject();
                if ((categoryId == 0 || good.get("categoryId").getAsInt() == categoryId)
                        && (coupon == null || inScope(coupon, good.get("id").getAsInt()))) {
                    goods.add(good);
                }
            }
            return page(goods, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        });
        server.route("mall/goods/app/detail", request -> {
            Shop shop = state(server, seed);
            JsonObject good = good(seed, request.intParam("goodsId", 0)).deepCopy();
            good.addProperty("stock", shop.stock(good));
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
            List<JsonObject> addresses = state(server, seed).addresses;
            return addresses.isEmpty() ? null : addresses.get(addresses.size() - 1);
        });
        server.route("mall/address/add", request -> {
            Shop shop = state(server, seed);
            JsonObject address = address(request, ++shop.lastAddressId);
            shop.addresses.add(address);
            return address;
        });
        server.route("mall/address/update", request -> {
            Shop shop = state(server, seed);
            int addressId = request.intParam("addressId", 0);
            for (int i = 0; i < shop.addresses.size(); i++) {
                if (shop.addresses.get(i).get("addressId").getAsInt() == addressId) {
                    JsonObject address = address(request, addressId);
                    shop.addresses.remove(i);
                    shop.addresses.add(address);
                    return address;
                }
            }
            throw new StubServer.Failure(4001, "地址不存在");
        });

        // Orders. Beans are taken when the order is settled: at once when no cash is due, and
        // never for cash through a pay SDK here, whose stand-ins answer unpaid.
        server.route("mall/order/app/generateOrder", request -> {
            Shop shop = state(server, seed);
            JsonObject good = good(seed, request.intParam("goodsId", 0));
            if (shop.stock(good) <= 0) {
                throw new StubServer.Failure(8100, "商品已售罄");
            }
            boolean sale = onSale(good);
            int beans = good.get(sale ? "saleScore" : "score").getAsInt();
            if (shop.score < beans) {
                throw new StubServer.Failure(4001, "青豆不足");
            }
            JsonObject coupon = null;
            double ticketMoney = 0;
            if (request.param("ticketId") != null) {
                coupon = shop.coupon(request.intParam("ticketId", 0));
                if (coupon.get("status").getAsInt() != COUPON_USABLE || !inScope(coupon, good.get("id").getAsInt())) {
                    throw new StubServer.Failure(4001, "优惠券不可用");
                }
                ticketMoney = coupon.get("ticketMoney").getAsDouble();
            }
            double price = good.get(sale ? "salePrice" : "price").getAsDouble();
            double freight = good.get("freightPrice").getAsDouble();
            double cash = Math.max(0, price - ticketMoney) + freight;
            int method = request.intParam("paymentMethod", 0);
            if (cash > 0 && method != 1 && method != 2) {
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
            order.addProperty("reducedPrice", Math.min(price, ticketMoney));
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
                order.add("consignee", address.get("consigneeName"));
                order.add("mobile", address.get("tel"));
                order.addProperty("address", address.get("region").getAsString() + address.get("address").getAsString());
            }
            if (coupon != null) {
                coupon.addProperty("status", COUPON_USED);
            }
            shop.sold.merge(good.get("id").getAsInt(), 1, Integer::sum);
            shop.orders.add(order);
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("orderId", order.get("orderId").getAsLong());
            if (cash > 0) {
                status(order, WAIT_PAY);
                payInfo.addProperty("pay", true);
                payInfo.add("object", payObject(order));
            } else {
                shop.score -= beans;
                status(order, WAIT_DELIVER);
                order.addProperty("payTime", "2026-12-15 10:00:00");
                payInfo.addProperty("pay", false);
            }
            return payInfo;
        });
        server.route("mall/order/app/orderPay", request -> {
            JsonObject order = state(server, seed).order(orderId(request));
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
            List<JsonObject> all = state(server, seed).orders;
            for (int i = all.size() - 1; i >= 0; i--) {
                if (status == 0 || all.get(i).get("orderStatus").getAsInt() == status) {
                    orders.add(all.get(i));
                }
            }
            return page(orders, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        });
        server.route("mall/order/app/details", request -> state(server, seed).order(orderId(request)));
        server.route("mall/order/app/cancelOrder", request -> {
            JsonObject order = state(server, seed).order(orderId(request));
            if (order.get("orderStatus").getAsInt() != WAIT_PAY) {
                throw new StubServer.Failure(4001, "订单状态已变更");
            }
            status(order, CANCELLED);
            return null;
        });
        server.route("mall/order/app/refund", request -> {
            Shop shop = state(server, seed);
            JsonObject order = shop.order(orderId(request));
            if (order.get("orderStatus").getAsInt() != WAIT_DELIVER) {
                throw new StubServer.Failure(4001, "商品已发货，不能取消了哦");
            }
            shop.score += order.get("score").getAsInt();
            status(order, REFUNDED);
            return null;
        });
        server.route("mall/order/app/delOrder", request -> {
            Shop shop = state(server, seed);
            shop.orders.remove(shop.order(orderId(request)));
            return null;
        });

        // Coupons: type 1 the usable ones, type 2 the used and expired ones, type 3 all of them
        // for one goods, each marked whether it takes that goods.
        server.route("mall/ticket/user/list", request -> {
            int type = request.intParam("type", 1);
            int goodsId = request.intParam("goodsId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject coupon : state(server, seed).coupons) {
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
        server.route("mall/ticket/ticket/info", request -> state(server, seed).coupon(request.intParam("ticketId", 0)));
    }

    /** What the app changed: the balance, the addresses, the orders and the coupons. */
    static final class Shop {
        int score;
        int lastAddressId;
        long lastOrderId = 20261215000L;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final Map<Integer, Integer> sold = new HashMap<>();

        int stock(JsonObject good) {
            return good.get("stock").getAsInt() - sold.getOrDefault(good.get("id").getAsInt(), 0);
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

    static Shop state(StubServer server, JsonObject seed) {
        synchronized (server.store) {
            Shop shop = (Shop) server.store.get("shop");
            if (shop == null) {
                shop = new Shop();
                shop.score = seed.get("score").getAsInt();
                for (JsonElement coupon : seed.getAsJsonArray("coupons")) {
                    shop.coupons.add(coupon.getAsJsonObject().deepCopy());
                }
                server.store.put("shop", shop);
            }
            return shop;
        }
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

    static void status(JsonObject order, int status) {
        order.addProperty("orderStatus", status);
        switch (status) {
            case WAIT_PAY:
                order.addProperty("statusTitle", "待付款");
                order.addProperty("statusDesc", "请在30分钟内完成支付");
                order.addProperty("promptMessage", "订单待支付");
                order.addProperty("residualPayTime", 1800);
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
