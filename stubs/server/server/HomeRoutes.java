package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Home paths: the first page's tabs, hot words and sign state, and the home groups of the module
 * list (categories 1008, the anchor tab's category tiles 1115, hot words 1048, the new-user config 1086 and page structure, the
 * list header 1105, and the job lists: the seed jobs within the asked areas, classes (classIds,
 * or parentClassIds for a first-level class) and clearing forms, less those the list holds already
 * (existsJobIds), nearest first when sortRules is 2, paged) from seed-home.json. A sign marks the day as signed for the
 * account ("home.signed." with its mobile).
 * The new-user page is version 1 for the users the seed's "newUserVersions" names (by the phone of
 * the token the app sends), else the config's version; the config and the ticket query answer
 * newUser false once the account has a sign-up, as do the page's resources. Its seven-day red packet (TaskSimpleRoutes'
 * card) is received once its task is done ("home.sevenRed.received." with the mobile), then reminded of
 * ("home.sevenRed.reminded." with the mobile); its resources and tickets are the seed's "newUserResources" and
 * "newUserTickets"; the new-person list pages through the seed's "newPersonResources".
 */
final class HomeRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-home.json");
    private static final JsonObject SHOP_SEED = StubServer.seed("seed-shop.json");
    /** The groups that are job lists: the recommended tab's, each job tab's and the anchor tab's. */
    private static final List<Integer> NEW_USER_JOBS = Arrays.asList(1082, 1083);
    private static final List<Integer> JOB_LISTS = Arrays.asList(1011, 1012, 1100, 1031, 1032, 1034, 1035, 1039, 1042, 1059, 1060, 1061);

    static void register(StubServer server) {
        server.route("plate/general/module/data/init", request -> {
            JsonObject init = new JsonObject();
            init.add("tabList", SEED.getAsJsonArray("tabs"));
            init.add("topTitle", SEED.getAsJsonArray("topTitles"));
            return init;
        });
        server.route("plate/page/module/info", request -> SEED.getAsJsonArray("npStructures"));
        registerNewUser(server);
        server.route("jobCenter/userApp/partJob/hint/hot", request -> SEED.getAsJsonArray("hints"));
        server.route("resourceCenter/applet/user/attendance/signed/new", request -> {
            JsonObject sign = new JsonObject();
            sign.addProperty("sign", server.store.containsKey("home.signed." + phone(request)));
            return sign;
        });
        // One sign a day, for the first of the seven days' beans (the bean mall's balance); the
        // days in a row start from this stand-in's own start.
        server.route("resourceCenter/applet/user/attendance/user/attendance", request -> {
            String mobile = MeRoutes.mobile(server, request);
            if (server.store.putIfAbsent("home.signed." + mobile, true) != null) {
                throw new StubServer.Failure(4001, "今日已签到");
            }
            int beans = SHOP_SEED.getAsJsonArray("signBeans").get(0).getAsInt();
            ShopRoutes.state(server, SHOP_SEED, request).spend(-beans, "每日签到");
            JsonObject result = new JsonObject();
            result.addProperty("number", beans);
            return result;
        });
        server.route("resourceCenter/applet/user/attendance/home/data", request -> {
            boolean signed = server.store.containsKey("home.signed." + MeRoutes.mobile(server, request));
            JsonObject sign = new JsonObject();
            sign.addProperty("attendance", signed);
            sign.addProperty("attendanceNumber", signed ? 1 : 0);
            sign.addProperty("attendanceTotal", signed ? 1 : 0);
            sign.addProperty("integralNumber", ShopRoutes.state(server, SHOP_SEED, request).score());
            sign.add("attendanceIntegralList", SHOP_SEED.getAsJsonArray("signBeans"));
            sign.add("attendanceIntegralListFinal", SHOP_SEED.getAsJsonArray("signBeans"));
            return sign;
        });

        // The module list is shared with other parts: their groups come from the route before this
        // one, the home groups are added to them.
        StubServer.Route before = server.routeOf("plate/general/module/list");
        server.route("plate/general/module/list", request -> {
            JsonArray modules = new JsonArray();
            if (before != null) {
                try {
                    Object others = before.handle(request);
                    if (others instanceof JsonArray) {
                        modules.addAll((JsonArray) others);
                    }
                } catch (StubServer.Failure loggedOut) {
                    // The other groups need a login; the home groups are answered without one.
                }
            }
            for (JsonElement asked : JsonParser.parseString(request.param("param", "[]")).getAsJsonArray()) {
                JsonObject module = asked.getAsJsonObject();
                int groupId = module.get("groupId").getAsInt();
                JsonElement data = JOB_LISTS.contains(groupId) ? jobs(module)
                        : NEW_USER_JOBS.contains(groupId) ? newUserJobs(module)
                        : groupId == 1086 ? newUserConfig(server, request)
                        : SEED.getAsJsonObject("modules").get(String.valueOf(groupId));
                if (data != null) {
                    modules.add(module(groupId, data));
                }
            }
            return modules;
        });
    }

    private static void registerNewUser(StubServer server) {
        // Today's red packet of the seven-day card (TaskSimpleRoutes answers the card): only once its
        // task is done; after it the card offers tomorrow's reminder.
        server.route("activityCenter/sevenRed/receive", request -> {
            String mobile = MeRoutes.mobile(server, request);
            JsonObject today = (JsonObject) server.routeOf("activityCenter/sevenRed/today/data").handle(request);
            int status = today.get("status").getAsInt();
            if (status != 1) {
                throw new StubServer.Failure(4001, status == 0 ? "今日任务未完成" : "今天的红包已领取");
            }
            server.store.put("home.sevenRed.received." + mobile, true);
            JsonObject sign = today.getAsJsonObject("sign").deepCopy();
            sign.remove("task");
            return sign;
        });
        server.route("activityCenter/sevenRed/set/tomorrow/notice", request -> {
            server.store.put("home.sevenRed.reminded." + MeRoutes.mobile(server, request), true);
            return null;
        });
        server.route("resourceCenter/userApp/resource/new/user/firstPage4320", request -> {
            JsonObject resources = SEED.getAsJsonObject("newUserResources").deepCopy();
            resources.getAsJsonObject("newUserInfo").addProperty("newUser", newUser(server, request));
            return resources;
        });
        // The new-person resources (the interest jobs), by pageNum and pageSize.
        server.route("resourceCenter/userApp/resource/business/new/person/list", request -> {
            JsonArray all = SEED.getAsJsonArray("newPersonResources");
            int pageNum = request.intParam("pageNum", 1);
            int pageSize = Math.max(1, request.intParam("pageSize", 20));
            JsonArray results = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(all.size(), pageNum * pageSize); i++) {
                results.add(all.get(i));
            }
            JsonObject page = new JsonObject();
            page.addProperty("pageNum", pageNum);
            page.addProperty("pageSize", pageSize);
            page.addProperty("totalCount", all.size());
            page.addProperty("totalPageNum", (all.size() + pageSize - 1) / pageSize);
            page.add("results", results);
            JsonObject list = new JsonObject();
            list.add("resourcePage", page);
            return list;
        });
        server.route("ticketsCenter/app/user/ticket/orienteer/query", request -> {
            JsonObject info = new JsonObject();
            boolean received = server.store.containsKey("home.tickets." + phone(request));
            info.addProperty("newUser", newUser(server, request));
            info.addProperty("count", received ? 0 : SEED.getAsJsonArray("newUserTickets").size());
            info.add("ticketDetails", received ? new JsonArray() : SEED.getAsJsonArray("newUserTickets"));
            return info;
        });
        server.route("ticketsCenter/app/user/ticket/orienteer/receive", request -> {
            server.store.put("home.tickets." + MeRoutes.mobile(server, request), true);
            return SEED.getAsJsonArray("newUserTickets");
        });
    }

    /** The new-user config (group 1086): the seed's, with the version the seed names for this user. */
    private static JsonObject newUserConfig(StubServer server, StubServer.Request request) {
        JsonObject config = SEED.getAsJsonObject("modules").getAsJsonObject("1086").deepCopy();
        config.addProperty("newUser", newUser(server, request));
        JsonElement version = SEED.getAsJsonObject("newUserVersions").get(phone(request));
        if (version != null) {
            config.add("versionStatus", version);
        }
        return config;
    }

    /** A user is new until they have signed up for a job (JobsSignRoutes' sign-ups); logged out, new. */
    private static boolean newUser(StubServer server, StubServer.Request request) {
        String phone = phone(request);
        return JobsSignRoutes.applies(server).stream().noneMatch(apply -> apply.get("mobile").getAsString().equals(phone));
    }

    /** The phone of the token the app sends ("token-PHONE", as MeRoutes hands out), or "". */
    static String phone(StubServer.Request request) {
        String token = request.param("token", "");
        return token.startsWith("token-") ? token.substring("token-".length()) : "";
    }

    /** The new-user page's online and nearby jobs: the first pageSize seed jobs. */
    private static JsonObject newUserJobs(JsonObject module) {
        JsonObject list = new JsonObject();
        list.add("results", jobs(module).getAsJsonArray("results"));
        return list;
    }

    /** One page of the seed jobs the module's filters let through, in its order, by its pageNum and pageSize. */
    private static JsonObject jobs(JsonObject module) {
        JsonObject params = module.has("params") ? module.getAsJsonObject("params") : new JsonObject();
        int pageNum = params.has("pageNum") ? params.get("pageNum").getAsInt() : 1;
        int pageSize = params.has("pageSize") ? params.get("pageSize").getAsInt() : 20;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : SEED.getAsJsonArray("jobs")) {
            JsonObject job = element.getAsJsonObject();
            if (!Arrays.asList(JobsListRoutes.string(params, "existsJobIds").split(",")).contains(job.get("partJobId").getAsString())
                    && within(params, "areaIds", job.get("areaId").getAsString())
                    && within(params, "classIds", job.get("classId").getAsString())
                    && within(params, "parentClassIds", job.get("parentClassId").getAsString())
                    && within(params, "clearingForms", job.getAsJsonObject("clearingForm").get("key").getAsString())) {
                found.add(job);
            }
        }
        if ("2".equals(JobsListRoutes.string(params, "sortRules"))) {
            found.sort(Comparator.comparingDouble(job -> Double.parseDouble(job.get("distance").getAsString().replace("km", ""))));
        }
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject list = new JsonObject();
        list.add("results", page);
        list.addProperty("pageNum", pageNum);
        list.addProperty("pageSize", pageSize);
        list.addProperty("totalCount", all.size());
        list.addProperty("isEnd", pageNum * pageSize >= all.size());
        return list;
    }

    /** An empty or absent filter lets every value through; else the value is one of its comma-separated ones. */
    private static boolean within(JsonObject params, String filter, String value) {
        String values = JobsListRoutes.string(params, filter);
        return values.isEmpty() || Arrays.asList(values.split(",")).contains(value);
    }

    /** A group's answer as the backend nests it: a whole response, as a string, in dataJson. */
    static JsonObject module(int groupId, JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", StubServer.OK);
        response.addProperty("success", true);
        response.add("data", data);
        JsonObject module = new JsonObject();
        module.addProperty("groupId", groupId);
        module.addProperty("dataJson", response.toString());
        return module;
    }
}
