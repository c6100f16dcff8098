package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Task paths: the task centre home and lists, a task's detail, signing up and submitting it (a
 * reading task finished, or released when left), the signed-up records and today's income, pay-rise
 * tickets (list, exchange code), the Alipay red packet and the daily sign-in, and the reading tasks'
 * articles. Tasks, tickets and the first records
 * (the seeded student's, by their mobile) come from seed-task.json; the store keeps each account's
 * tickets ("task.tickets", by mobile), sign-ups ("task.applies", by mobile; "task.applied" counts
 * them all, for their ids) and sign-ins
 * ("task.signs." and "task.signedToday." with the mobile) and bag bills counted ("task.bags." with
 * the mobile) that the app made.
 */
final class TaskRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-task.json");

    /** Sign-up states the lists and detail read: to submit, in review, finished. */
    private static final int ONGOING = 30;
    private static final int AUDIT = 20;
    private static final int FINISHED = 100;

    static void register(StubServer server) {
        // Task centre home: the modules of the seed's tasks, with the user's sign-ups on them
        server.route("taskCenter/taskUserApp/newest/v2/task/home", request -> {
            JsonObject home = new JsonObject();
            home.add("commit", module(server, request, "commit"));
            home.add("question", module(server, request, "question"));
            JsonArray order = new JsonArray();
            for (int module : new int[]{1, 4, 2, 3}) {
                order.add(module);
            }
            home.add("order", order);
            double money = 0;
            int ongoing = 0;
            for (JsonObject apply : shown(server, request)) {
                if (apply.get("status").getAsInt() == FINISHED) {
                    money += apply.get("price").getAsDouble();
                } else {
                    ongoing++;
                }
            }
            home.addProperty("money", Math.round(money * 100) / 100.0);
            home.addProperty("countCommit", ongoing);
            home.addProperty("countPlay", 0);
            return home;
        });
        // Task lists by tag (easy tasks 445, high-salary tasks 446)
        server.route("taskCenter/taskUserApp/newest/task/list", request -> {
            List<JsonObject> tagged = new ArrayList<>();
            for (JsonElement element : SEED.getAsJsonArray("tasks")) {
                JsonObject task = element.getAsJsonObject();
                for (JsonElement tagId : task.getAsJsonArray("tagIds")) {
                    if (tagId.getAsString().equals(request.param("tagId"))) {
                        tagged.add(row(server, request, task));
                    }
                }
            }
            return taskList(tagged, request);
        });
        server.route("taskCenter/taskUserApp/simple/resource/list", request -> new JsonArray());
        // The list is shared with other parts by resource type: the task home's tabs are type 68.
        StubServer.Route resources = server.routeOf("resourceCenter/userApp/resource/business/general/resource/list");
        server.route("resourceCenter/userApp/resource/business/general/resource/list",
                request -> "68".equals(request.param("resourceType", "")) || resources == null ? new JsonArray() : resources.handle(request));
        server.route("ticketsCenter/app/user/ticket/orienteer/query/only", request -> new JsonArray());
        server.route("taskCenter/taskApplyUserApp/taskChallenge/entrance", request -> {
            JsonObject entrance = new JsonObject();
            entrance.addProperty("isDisplay", false);
            entrance.addProperty("popupDisplay", false);
            return entrance;
        });

        // A task's detail, signing up (with a pay-rise ticket or none) and submitting the result
        server.route("taskCenter/taskUserApp/detail", request -> detail(server, request, request.param("taskBaseId", "0")));
        server.route("taskCenter/taskApplyUserApp/detail", request -> request.params.containsKey("taskApplyId")
                ? TaskSimpleRoutes.applyDetail(server, request) : detail(server, request, request.param("taskBaseId", "0")));
        server.route("taskCenter/taskUserApp/recommend", request -> taskList(new ArrayList<>(), request));
        server.route("ticketsCenter/app/user/ticket/currentTask/receive", request -> new JsonArray());
        // The usable tickets for a task, each with what it adds to the task's price
        server.route("taskCenter/taskUserApp/taskTicketList", request -> {
            JsonObject task = task(request.param("taskBaseId", "0"));
            JsonArray usable = new JsonArray();
            for (JsonObject ticket : tickets(server, request)) {
                long taskId = ticket.get("taskId").getAsLong();
                if (ticket.get("status").getAsInt() == 0 && (taskId == 0 || taskId == task.get("taskBaseId").getAsLong())) {
                    JsonObject offer = ticket.deepCopy();
                    offer.addProperty("money", raise(ticket, task));
                    usable.add(offer);
                }
            }
            return usable;
        });
        server.route("taskCenter/taskApplyUserApp/add", request -> {
            JsonObject task = task(request.param("taskBaseId", "0"));
            if (applyOf(applies(server, request), task.get("taskBaseId").getAsLong()) != null) {
                throw new StubServer.Failure(4001, "你已报名该任务");
            }
            // A questionnaire is sent with its answers and ends with them; none chosen is refused.
            JsonArray answers = request.params.containsKey("answerJson") ? JsonParser.parseString(request.param("answerJson")).getAsJsonArray() : null;
            if (answers != null && answers.size() == 0) {
                throw new StubServer.Failure(4001, "请先答题");
            }
            int ticketDetailId = request.intParam("ticketDetailId", -1);
            JsonObject apply = new JsonObject();
            apply.addProperty("ticketMoney", "0");
            for (JsonObject ticket : tickets(server, request)) {
                if (ticket.get("ticketDetailId").getAsInt() == ticketDetailId) {
                    ticket.addProperty("status", 1);
                    apply.addProperty("ticketMoney", raise(ticket, task));
                }
            }
            apply.addProperty("taskApplyId", 9100 + (Integer) server.store.merge("task.applied", 1, (a, b) -> (Integer) a + (Integer) b));
            apply.addProperty("taskBaseId", task.get("taskBaseId").getAsLong());
            apply.add("category", task.get("category"));
            apply.addProperty("taskName", task.get("name").getAsString());
            apply.addProperty("name", task.get("name").getAsString());
            apply.addProperty("price", task.get("price").getAsString());
            apply.addProperty("payType", task.has("payType") ? task.get("payType").getAsInt() : 0);
            apply.addProperty("score", task.has("score") ? task.get("score").getAsString() : "0");
            apply.addProperty("status", answers == null ? ONGOING : FINISHED);
            apply.addProperty("applyStatus", answers == null ? ONGOING : FINISHED);
            apply.addProperty("ticketDetailId", ticketDetailId);
            apply.addProperty("today", true);
            if (answers != null) {
                apply.add("answers", answers);
                apply.addProperty("submitDate", LocalDate.now().toString());
            }
            applies(server, request).add(apply);
            JsonObject result = new JsonObject();
            result.addProperty("taskApplyId", apply.get("taskApplyId").getAsLong());
            return result;
        });
        server.route("taskCenter/taskApplyUserApp/addResult", request -> {
            JsonObject apply = ongoing(server, request);
            apply.addProperty("status", AUDIT);
            apply.addProperty("applyStatus", AUDIT);
            // What was submitted: the app's conditions (type, title, content), and the day
            apply.add("taskResults", JsonParser.parseString(request.param("condition", "[]")));
            apply.addProperty("submitDate", LocalDate.now().toString());
            JsonObject result = new JsonObject();
            result.addProperty("auditSecond", 24 * 3600);
            result.addProperty("canShare", false);
            result.addProperty("content", "提交成功，等待审核");
            return result;
        });

        // A reading task read to its end is finished at once; one left before its end is released.
        server.route("taskCenter/taskApplyUserApp/finish/miniApp/task", request -> {
            JsonObject apply = ongoing(server, request);
            apply.addProperty("status", FINISHED);
            apply.addProperty("applyStatus", FINISHED);
            apply.addProperty("submitDate", LocalDate.now().toString());
            return null;
        });
        server.route("taskCenter/taskApplyUserApp/cancel/task", request -> {
            applies(server, request).remove(ongoing(server, request));
            return null;
        });

        // Daily sign-in: seven days, each sign-in takes the next day's amount
        server.route("taskThird/sign/entrance/v2", request -> {
            JsonArray days = SEED.getAsJsonArray("signAmounts");
            int signed = 0;
            boolean signedToday = false;
            try {
                signed = signs(server, request);
                signedToday = server.store.containsKey(MeRoutes.own(server, request, "task.signedToday"));
            } catch (StubServer.Failure loggedOut) {
                // A logged-out reader has signed nothing; signing needs a login.
            }
            JsonObject entrance = new JsonObject();
            entrance.addProperty("todaySignAmountRewarded", signedToday);
            entrance.addProperty("todaySignAmount", days.get(Math.min(signed, days.size() - 1)).getAsDouble());
            entrance.addProperty("tomorrowSignAmount", days.get(Math.min(signed + 1, days.size() - 1)).getAsDouble());
            return entrance;
        });
        server.route("taskThird/sign/detail/v3", request -> {
            JsonArray days = SEED.getAsJsonArray("signAmounts");
            // Today's sign: the one taken today, or the one today's sign-in would take.
            boolean signedToday = server.store.containsKey(MeRoutes.own(server, request, "task.signedToday"));
            int today = signedToday ? signs(server, request) - 1 : signs(server, request);
            // The card's days, as it reads them: -1 yesterday, 0 today, 1 tomorrow, 2 the day after.
            // Before today's sign: yesterday (when the account signed before), today and tomorrow;
            // after it: today (taken), tomorrow and the day after.
            int first = !signedToday && today > 0 ? -1 : 0;
            int last = signedToday ? 2 : 1;
            JsonArray signList = new JsonArray();
            for (int signDay = first; signDay <= last; signDay++) {
                JsonObject day = new JsonObject();
                day.addProperty("signDay", signDay);
                day.addProperty("signAmount", days.get(Math.min(today + signDay, days.size() - 1)).getAsDouble());
                signList.add(day);
            }
            JsonObject detail = new JsonObject();
            detail.add("signList", signList);
            detail.addProperty("signCountSurplus", days.size() - signs(server, request));
            detail.addProperty("bagCountSurplus", 0);
            // The lucky bags open with sign-ins; none is opened here.
            JsonObject bag = new JsonObject();
            bag.addProperty("openedBagNum", 0);
            bag.addProperty("totalBagNum", 3);
            detail.add("bag", bag);
            detail.add("clockBagList", new JsonArray());
            detail.addProperty("extraBagNum", 0);
            detail.addProperty("extraBagAmount", 0);
            detail.addProperty("todaySignAmount", days.get(Math.min(today, days.size() - 1)).getAsDouble());
            return detail;
        });
        // The sign card's state (v2), from the same signs: today's sign, taken or not, tomorrow's,
        // and the bags as the v3 detail has them (none opened).
        server.route("taskThird/sign/detail/v2", request -> {
            JsonArray days = SEED.getAsJsonArray("signAmounts");
            int signed = 0;
            boolean signedToday = false;
            try {
                signed = signs(server, request);
                signedToday = server.store.containsKey(MeRoutes.own(server, request, "task.signedToday"));
            } catch (StubServer.Failure loggedOut) {
                // A logged-out reader has signed nothing; signing needs a login.
            }
            int today = signedToday ? signed - 1 : signed;
            JsonObject day = new JsonObject();
            day.addProperty("type", 0);
            day.addProperty("signStatus", signedToday ? 1 : 0);
            day.addProperty("signAmount", days.get(Math.min(today, days.size() - 1)).getAsDouble());
            JsonArray signListToday = new JsonArray();
            signListToday.add(day);
            // Tomorrow's sign, not due yet (2).
            JsonObject next = new JsonObject();
            next.addProperty("signStatus", 2);
            next.addProperty("signAmount", days.get(Math.min(today + 1, days.size() - 1)).getAsDouble());
            JsonObject task = new JsonObject();
            task.addProperty("finishCount", 0);
            task.addProperty("count", 3);
            JsonObject detail = new JsonObject();
            detail.add("signListToday", signListToday);
            detail.addProperty("signCompleteNumToday", signedToday ? 1 : 0);
            detail.add("signNext", next);
            detail.add("task", task);
            return detail;
        });
        server.route("taskThird/sign/add/v2", request -> {
            if (server.store.containsKey(MeRoutes.own(server, request, "task.signedToday"))) {
                throw new StubServer.Failure(4001, "今天已签到");
            }
            server.store.put(MeRoutes.own(server, request, "task.signedToday"), true);
            server.store.put(MeRoutes.own(server, request, "task.signs"), signs(server, request) + 1);
            JsonObject bill = new JsonObject();
            bill.addProperty("billId", String.valueOf(7000 + signs(server, request)));
            bill.addProperty("adSource", 1);
            return bill;
        });
        // A bag's bill (0 the lucky bag, 1 a clock-in bag), numbered per account; the bag opens
        // after its video (taskThird/sign/open/bag/v2), which no ad here ever plays, so none opens.
        server.route("taskThird/sign/get/bag", request -> {
            String key = MeRoutes.own(server, request, "task.bags");
            int bills = (Integer) server.store.getOrDefault(key, 0) + 1;
            server.store.put(key, bills);
            JsonObject bill = new JsonObject();
            bill.addProperty("billId", String.valueOf(8000 + bills));
            bill.addProperty("adSource", 1);
            return bill;
        });

        // Get-up clock-in records: beans put in and got back, and the days it succeeded
        server.route("activityCenter/punchCard/mygrade", request -> {
            int put = 0;
            int got = 0;
            List<Integer> succeeded = new ArrayList<>();
            for (JsonElement element : punchRecords(server, request)) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("type").getAsInt() == 1) {
                    put += record.get("bririVioCount").getAsInt();
                } else {
                    got += record.get("bririVioCount").getAsInt();
                    succeeded.add(record.get("cardPunchId").getAsInt());
                }
            }
            JsonObject grade = new JsonObject();
            grade.addProperty("bririVioPut", put);
            grade.addProperty("bririVioGet", got);
            grade.addProperty("punchSuccessDays", succeeded.size());
            return grade;
        });
        server.route("activityCenter/punchCard/mygrade/info", request -> {
            JsonObject page = page(copies(punchRecords(server, request)), request);
            page.add("results", page.remove("list"));
            page.addProperty("pageSize", request.intParam("pageSize", 20));
            return page;
        });

        // Pay-rise tickets: status 0 usable, 1 used, 2 expired
        server.route("ticketsCenter/app/user/ticket/list", request -> {
            int status = request.intParam("status", 0);
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject ticket : tickets(server, request)) {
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
            String exchanged = MeRoutes.own(server, request, "task.exchanged." + request.param("ticketKey", ""));
            if (code == null || server.store.containsKey(exchanged)) {
                throw new StubServer.Failure(4001, "兑换码无效或已使用");
            }
            server.store.put(exchanged, true);
            JsonObject ticket = code.deepCopy();
            ticket.addProperty("ticketDetailId", 100 + tickets(server, request).size());
            ticket.addProperty("status", 0);
            tickets(server, request).add(0, ticket);
            JsonObject detail = new JsonObject();
            detail.addProperty("increase", (int) Math.round((ticket.get("multiple").getAsDouble() - 1) * 100));
            detail.addProperty("moneyLimit", ticket.get("maxMoney").getAsDouble());
            detail.addProperty("ticketEndTime", ticket.get("endTime").getAsString());
            return detail;
        });

        // The reading tasks' articles
        for (Map.Entry<String, JsonElement> article : SEED.getAsJsonObject("articles").entrySet()) {
            byte[] html = article.getValue().getAsString().getBytes(StandardCharsets.UTF_8);
            server.route(article.getKey(), request -> new StubServer.Raw("text/html;charset=UTF-8", html));
        }
        // Alipay red packet
        server.route("thirdCenter/zfbRed/getByToken", request -> SEED.getAsJsonObject("zfbRed"));
        server.route("integralCenter/app/day/task/finish", request -> {
            server.store.put(MeRoutes.own(server, request, "task.dayTask." + request.param("taskType", "zfbRed")), true);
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
            for (JsonObject apply : applies(server, request)) {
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

    private static JsonObject task(String taskBaseId) {
        for (JsonElement element : SEED.getAsJsonArray("tasks")) {
            if (element.getAsJsonObject().get("taskBaseId").getAsString().equals(taskBaseId)) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(4001, "任务不存在");
    }

    /** A TaskDetailSecBean: the seed's task with its steps, and the user's sign-up on it; a reading task's article is a page here. */
    private static JsonObject detail(StubServer server, StubServer.Request request, String taskBaseId) {
        JsonObject task = task(taskBaseId);
        JsonObject detail = task.deepCopy();
        detail.remove("steps");
        detail.add("taskStep", task.get("steps"));
        detail.addProperty("taskDesc", task.get("name").getAsString());
        if (task.has("article")) {
            detail.addProperty("externalUrl", server.baseUrl() + task.get("article").getAsString());
        }
        JsonObject apply = applyOf(shown(server, request), task.get("taskBaseId").getAsLong());
        detail.addProperty("taskApplyId", apply == null ? 0 : apply.get("taskApplyId").getAsLong());
        detail.addProperty("applyStatus", apply == null ? 0 : apply.get("status").getAsInt());
        detail.addProperty("remainSubmitTime", apply == null ? 0 : 7200);
        detail.addProperty("ticketMoney", apply != null && apply.has("ticketMoney") ? apply.get("ticketMoney").getAsString() : "0");
        return detail;
    }

    /** What a ticket adds to a task's price: the price times the ticket's multiple less one, at most its limit. */
    private static String raise(JsonObject ticket, JsonObject task) {
        double raise = task.get("price").getAsDouble() * (ticket.get("multiple").getAsDouble() - 1);
        return String.valueOf(Math.round(Math.min(raise, ticket.get("maxMoney").getAsDouble()) * 100) / 100.0);
    }

    /** A module of the home: the seed's tasks of this kind, each with the user's sign-up on it. */
    static JsonObject module(StubServer server, StubServer.Request request, String kind) {
        JsonArray tasks = new JsonArray();
        for (JsonElement element : SEED.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (kind.equals(task.get("kind").getAsString())) {
                tasks.add(row(server, request, task));
            }
        }
        JsonObject module = new JsonObject();
        module.add("tasks", tasks);
        return module;
    }

    /** A TaskBean of a list: the seed's task with the user's sign-up on it. */
    private static JsonObject row(StubServer server, StubServer.Request request, JsonObject task) {
        JsonObject row = task.deepCopy();
        row.remove("steps");
        row.remove("questions");
        JsonObject apply = applyOf(shown(server, request), task.get("taskBaseId").getAsLong());
        row.addProperty("taskApplyId", apply == null ? 0 : apply.get("taskApplyId").getAsLong());
        row.addProperty("applyStatus", apply == null ? 0 : apply.get("status").getAsInt());
        return row;
    }

    /** The user's sign-up of the request's taskApplyId, still to be done; refused otherwise. */
    private static JsonObject ongoing(StubServer server, StubServer.Request request) {
        for (JsonObject apply : applies(server, request)) {
            if (apply.get("taskApplyId").getAsString().equals(request.param("taskApplyId")) && apply.get("status").getAsInt() == ONGOING) {
                return apply;
            }
        }
        throw new StubServer.Failure(4001, "任务不在待提交状态");
    }

    private static JsonObject applyOf(List<JsonObject> applies, long taskBaseId) {
        for (JsonObject apply : applies) {
            if (apply.get("taskBaseId").getAsLong() == taskBaseId) {
                return apply;
            }
        }
        return null;
    }

    /** The days the user has signed in: the store's, or the seed's "signedDays" of a seeded student. */
    private static int signs(StubServer server, StubServer.Request request) {
        JsonElement seeded = SEED.getAsJsonObject("signedDays").get(MeRoutes.mobile(server, request));
        return (Integer) server.store.getOrDefault(MeRoutes.own(server, request, "task.signs"), seeded == null ? 0 : seeded.getAsInt());
    }

    /** The get-up clock-in records of the user (the seed's by mobile). */
    private static JsonArray punchRecords(StubServer server, StubServer.Request request) {
        JsonArray own = new JsonArray();
        for (JsonElement record : SEED.getAsJsonArray("punchRecords")) {
            if (record.getAsJsonObject().get("mobile").getAsString().equals(MeRoutes.mobile(server, request))) {
                own.add(record);
            }
        }
        return own;
    }

    /** listType of the newest list: 1 to submit, 2 in review, 3 finished, else all. */
    private static int stateOfListType(int listType) {
        return listType == 1 ? ONGOING : listType == 2 ? AUDIT : listType == 3 ? FINISHED : 0;
    }

    private static JsonObject records(StubServer server, StubServer.Request request, int status) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject apply : applies(server, request)) {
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

    /** The user's tickets (the seed's are the seeded student's, by mobile); none without a login. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> tickets(StubServer server, StubServer.Request request) {
        String mobile = MeRoutes.mobile(server, request);
        Map<String, List<JsonObject>> all = (Map<String, List<JsonObject>>) server.store.computeIfAbsent("task.tickets", key -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(mobile, key -> {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject ticket : copies(SEED.getAsJsonArray("tickets"))) {
                if (ticket.get("mobile").getAsString().equals(mobile)) {
                    own.add(ticket);
                }
            }
            return own;
        });
    }

    /** The sign-ups of the token's user (the seed's are the seeded student's); none without a login. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> applies(StubServer server, StubServer.Request request) {
        String mobile = MeRoutes.mobile(server, request);
        Map<String, List<JsonObject>> all = (Map<String, List<JsonObject>>) server.store.computeIfAbsent("task.applies", key -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(mobile, key -> {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject apply : copies(SEED.getAsJsonArray("applies"))) {
                if (apply.get("mobile").getAsString().equals(mobile)) {
                    own.add(apply);
                }
            }
            return own;
        });
    }

    /** The user's sign-ups shown on a task list or home, which a logged-out user sees too: none then. */
    static List<JsonObject> shown(StubServer server, StubServer.Request request) {
        try {
            return applies(server, request);
        } catch (StubServer.Failure e) {
            return new ArrayList<>();
        }
    }

    private static List<JsonObject> copies(JsonArray array) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonElement element : array) {
            copies.add(element.getAsJsonObject().deepCopy());
        }
        return copies;
    }
}
