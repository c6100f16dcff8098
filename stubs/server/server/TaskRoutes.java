package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Task paths: the task centre home and lists, a task's detail, signing up and submitting it, the
 * signed-up records and today's income, pay-rise tickets (list, exchange code), the Alipay red
 * packet and the daily sign-in. Tasks, tickets and the first records come from seed-task.json; the
 * store keeps the tickets ("task.tickets"), the sign-ups ("task.applies") and the sign-ins
 * ("task.signs") that the app made.
 */
final class TaskRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-task.json");

    /** Sign-up states the lists and detail read: to submit, in review, finished. */
    private static final int ONGOING = 30;
    private static final int AUDIT = 20;
    private static final int FINISHED = 100;

    static void register(StubServer server) {
        // Pay-rise tickets: status 0 usable, 1 used, 2 expired
        server.route("ticketsCenter/app/user/ticket/list", request -> {
            int status = request.intParam("status", 0);
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject ticket : tickets(server)) {
                if (ticket.get("status").getAsInt() == status) {
                    matching.add(ticket);
                }
            }
            JsonObject page = page(matching, request);
            page.add("results", page.remove("list"));
            return page;
        });
        server.route("ticketsCenter/app/user/ticket/exchange", request -> {
            JsonObject code = SEED.getAsJsonObject("exchangeCodes").getAsJsonObject(request.param("ticketKey", ""));
            if (code == null || server.store.containsKey("task.exchanged." + request.param("ticketKey"))) {
                throw new StubServer.Failure(4001, "兑换码无效或已使用");
            }
            server.store.put("task.exchanged." + request.param("ticketKey"), true);
            JsonObject ticket = code.deepCopy();
            ticket.addProperty("ticketDetailId", 100 + tickets(server).size());
            ticket.addProperty("status", 0);
            tickets(server).add(0, ticket);
            JsonObject detail = new JsonObject();
            detail.addProperty("increase", (int) Math.round((ticket.get("multiple").getAsDouble() - 1) * 100));
            detail.addProperty("moneyLimit", ticket.get("maxMoney").getAsDouble());
            detail.addProperty("ticketEndTime", ticket.get("endTime").getAsString());
            return detail;
        });

        // Alipay red packet
        server.route("thirdCenter/zfbRed/getByToken", request -> SEED.getAsJsonObject("zfbRed"));
        server.route("integralCenter/app/day/task/finish", request -> {
            server.store.put("task.dayTask." + request.param("taskType", "zfbRed"), true);
            return null;
        });

        // Signed-up records and today's income
        server.route("taskCenter/taskApplyUserApp/listAll", request -> records(server, request, 0));
        server.route("taskCenter/taskApplyUserApp/listOngoing", request -> records(server, request, ONGOING));
        server.route("taskCenter/taskApplyUserApp/listAudit", request -> records(server, request, AUDIT));
        server.route("taskCenter/taskApplyUserApp/listFinish", request -> records(server, request, FINISHED));
        server.route("taskCenter/taskApplyUserApp/newest/list", request -> records(server, request, stateOfListType(request.intParam("listType", 0))));
        server.route("taskThird/yyt/miniApp/task/apply/list", request -> taskList(new ArrayList<>(), request));
        server.route("taskCenter/taskApplyUserApp/newest/today/list", request -> {
            List<JsonObject> today = new ArrayList<>();
            double money = 0;
            for (JsonObject apply : applies(server)) {
                if (apply.get("today").getAsBoolean() && apply.get("status").getAsInt() == FINISHED) {
                    today.add(apply);
                    money += apply.get("price").getAsDouble();
                }
            }
            JsonObject income = new JsonObject();
            income.add("todayTask", taskList(today, request));
            income.addProperty("money", money);
            income.addProperty("showText", today.isEmpty());
            income.addProperty("text", today.isEmpty() ? "今天还没有完成的任务" : "");
            return income;
        });
    }

    /** listType of the newest list: 1 to submit, 2 in review, 3 finished, else all. */
    private static int stateOfListType(int listType) {
        return listType == 1 ? ONGOING : listType == 2 ? AUDIT : listType == 3 ? FINISHED : 0;
    }

    private static JsonObject records(StubServer server, StubServer.Request request, int status) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject apply : applies(server)) {
            if (status == 0 || apply.get("status").getAsInt() == status) {
                matching.add(apply);
            }
        }
        return taskList(matching, request);
    }

    /** A TaskListBean: one page of results and whether it is the last. */
    private static JsonObject taskList(List<JsonObject> all, StubServer.Request request) {
        JsonObject page = page(all, request);
        JsonObject list = new JsonObject();
        list.add("results", page.get("list"));
        list.addProperty("isEnd", page.get("pageNum").getAsInt() * request.intParam("pageSize", 20) >= all.size());
        return list;
    }

    private static JsonObject page(List<JsonObject> all, StubServer.Request request) {
        int pageNum = request.intParam("pageNum", 1);
        int pageSize = request.intParam("pageSize", 20);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNum", pageNum);
        page.addProperty("totalCount", all.size());
        return page;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> tickets(StubServer server) {
        return (List<JsonObject>) server.store.computeIfAbsent("task.tickets", key -> copies(SEED.getAsJsonArray("tickets")));
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> applies(StubServer server) {
        return (List<JsonObject>) server.store.computeIfAbsent("task.applies", key -> copies(SEED.getAsJsonArray("applies")));
    }

    private static List<JsonObject> copies(JsonArray array) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonElement element : array) {
            copies.add(element.getAsJsonObject().deepCopy());
        }
        return copies;
    }
}
