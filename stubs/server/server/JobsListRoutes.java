package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Job search and job list paths: the business areas and the recommended entries of the search
 * page, the day's quality jobs paged as asked, an internship by its id (with whether it is
 * collected and applied to), the check and the apply to an internship, the volunteer page's
 * banner and tabs (seed-jobslists.json), and three groups of the module list over the jobs of
 * seed-jobs.json: the search results 1068 (jobs whose title or company holds the query, filtered
 * by area and clearing form, paged as asked; on the last page the other jobs as recommendations),
 * the jobs like a job 1037 (the other jobs of its class first, then the rest) and the jobs of an
 * icon entry 1041, paged.
 */
final class JobsListRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-jobslists.json");
    private static final JsonArray JOBS = StubServer.seed("seed-jobs.json").getAsJsonArray("jobs");
    private static final JsonArray LISTED_PRACTICES = StubServer.seed("seed-company.json").getAsJsonArray("practices").deepCopy();

    static {
        for (JsonElement apply : StubServer.seed("seed-jsign.json").getAsJsonArray("practiceApplies")) {
            LISTED_PRACTICES.add(apply.getAsJsonObject().get("practice"));
        }
    }

    static void register(StubServer server) {
        server.route("companyCenter/CompanyBussinessArea/searchKeys", request -> SEED.getAsJsonArray("businessAreas"));
        server.route("resourceCenter/userApp/resource/business/tag/resource/list", request -> SEED.getAsJsonArray("perfectRecommend"));
        server.route("resourceCenter/userApp/resource/business/today/quality/list", request -> {
            JsonObject page = page(SEED.getAsJsonArray("todayQuality"), request.intParam("pageNum", 1), request.intParam("pageSize", 20));
            JsonObject list = new JsonObject();
            list.add("recourceLocations", page.get("results"));
            return list;
        });
        server.route("resourceCenter/userApp/resource/business/native/travel", request -> SEED.get("travel"));
        server.route("practiceCenter/user/practice/view", request -> {
            JsonObject practice = practice(request.param("practiceId", "")).deepCopy();
            String favoriteId = JobsRoutes.favoriteId(server, request, true, practice.get("practiceId").getAsLong());
            practice.addProperty("hasFavorite", favoriteId != null);
            practice.addProperty("practiceFavoriteId", favoriteId);
            practice.addProperty("hasApply", !request.param("token", "").isEmpty() && applied(server, request, practice.get("practiceId").getAsString()));
            return practice;
        });
        // Applying to an internship: the check passes for an internship not applied to yet, the
        // apply is kept with the user's other internship applications (JobsSignRoutes), waiting to
        // be seen.
        server.route("practiceCenter/practiceApply/apply/requirement", request -> {
            JobsSignRoutes.mobile(request);
            practice(request.param("practiceId", ""));
            return null;
        });
        server.route("practiceCenter/practiceApply/apply", request -> {
            JsonObject detail = practice(request.param("practiceId", "")).deepCopy();
            String practiceId = detail.get("practiceId").getAsString();
            if (applied(server, request, practiceId)) {
                throw new StubServer.Failure(4001, "该实习您已投递过简历");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("practiceApplyId", 8200 + JobsSignRoutes.practiceApplies(server).size());
            apply.addProperty("practiceId", Long.parseLong(practiceId));
            apply.addProperty("hasRemuse", true);
            // The application keeps the internship's fields that the seeded applications carry,
            // its company's name and industry among them.
            JsonObject company = detail.getAsJsonObject("company");
            JsonObject practice = new JsonObject();
            for (String field : new String[]{"practiceId", "title", "logo", "companyName", "industry", "educationRequire", "workDays", "brightSpots", "townName"}) {
                JsonElement value = detail.has(field) ? detail.get(field) : company.get(field);
                if (value != null) {
                    practice.add(field, value);
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("key", "NEW_APPLY");
            status.addProperty("value", "待查看");
            JsonObject kept = new JsonObject();
            kept.add("practiceApplyId", apply.get("practiceApplyId"));
            kept.addProperty("mobile", JobsSignRoutes.mobile(request));
            kept.add("practice", practice);
            kept.add("status", status);
            kept.addProperty("statusExplain", "简历已投递");
            kept.addProperty("statusDesc", "请耐心等待企业查看");
            JobsSignRoutes.practiceApplies(server).add(kept);
            return apply;
        });

        // The module list is shared with other parts: their groups come from the route before this
        // one, the search and recommendation groups are added to them.
        StubServer.Route before = server.routeOf("plate/general/module/list");
        server.route("plate/general/module/list", request -> {
            JsonArray modules = new JsonArray();
            if (before != null) {
                Object others = before.handle(request);
                if (others instanceof JsonArray) {
                    modules.addAll((JsonArray) others);
                }
            }
            for (JsonElement asked : JsonParser.parseString(request.param("param", "[]")).getAsJsonArray()) {
                JsonObject module = asked.getAsJsonObject();
                JsonObject params = module.has("params") ? module.getAsJsonObject("params") : new JsonObject();
                int groupId = module.get("groupId").getAsInt();
                if (groupId == 1068) {
                    modules.add(HomeRoutes.module(groupId, search(params)));
                } else if (groupId == 1037) {
                    modules.add(HomeRoutes.module(groupId, similar(params)));
                } else if (groupId == 1041) {
                    modules.add(HomeRoutes.module(groupId, page(JOBS, intParam(params, "pageNum", 1), intParam(params, "pageSize", 20))));
                }
            }
            return modules;
        });
    }

    /**
     * The seeded internship of that id. One that the lists show without a seeded one (the star
     * companies' internships, those applied to) is what its row holds, its company by the row's
     * company fields, open for applications.
     */
    static JsonObject practice(String practiceId) {
        for (JsonElement element : SEED.getAsJsonArray("practices")) {
            if (element.getAsJsonObject().get("practiceId").getAsString().equals(practiceId)) {
                return element.getAsJsonObject();
            }
        }
        for (JsonElement element : LISTED_PRACTICES) {
            JsonObject practice = element.getAsJsonObject().deepCopy();
            if (practice.get("practiceId").getAsString().equals(practiceId)) {
                JsonObject company = new JsonObject();
                for (String field : new String[]{"companyId", "companyName", "industry"}) {
                    company.add(field, practice.remove(field));
                }
                practice.add("company", company);
                JsonObject status = new JsonObject();
                status.addProperty("key", "ONGOING");
                status.addProperty("chinese", "招聘中");
                practice.add("practiceStatus", status);
                return practice;
            }
        }
        throw new StubServer.Failure(4001, "实习不存在");
    }

    /** Whether the user of the token applied to that internship. */
    private static boolean applied(StubServer server, StubServer.Request request, String practiceId) {
        for (JsonObject apply : JobsSignRoutes.practiceApplies(server, request)) {
            if (apply.getAsJsonObject("practice").get("practiceId").getAsString().equals(practiceId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject search(JsonObject params) {
        String query = string(params, "query");
        JsonArray found = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement element : JOBS) {
            JsonObject job = element.getAsJsonObject();
            boolean matches = (job.get("title").getAsString().contains(query) || job.get("companyName").getAsString().contains(query))
                    && within(string(params, "areaIds"), job.get("areaId").getAsString())
                    && within(string(params, "clearingForms"), job.getAsJsonObject("clearingForm").get("key").getAsString());
            (matches ? found : others).add(job);
        }
        JsonObject searchList = page(found, intParam(params, "pageNum", 1), intParam(params, "pageSize", 20));
        JsonObject resp = new JsonObject();
        resp.add("searchList", searchList);
        if (searchList.get("isEnd").getAsBoolean()) {
            resp.add("recommendList", others);
        }
        return resp;
    }

    private static JsonObject similar(JsonObject params) {
        String partJobId = string(params, "partJobId");
        String classId = "";
        for (JsonElement element : JOBS) {
            if (element.getAsJsonObject().get("partJobId").getAsString().equals(partJobId)) {
                classId = element.getAsJsonObject().get("classId").getAsString();
            }
        }
        List<JsonObject> sameClass = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonElement element : JOBS) {
            JsonObject job = element.getAsJsonObject();
            if (!job.get("partJobId").getAsString().equals(partJobId)) {
                (job.get("classId").getAsString().equals(classId) ? sameClass : rest).add(job);
            }
        }
        JsonArray jobs = new JsonArray();
        sameClass.forEach(jobs::add);
        rest.forEach(jobs::add);
        return page(jobs, intParam(params, "pageNum", 1), intParam(params, "pageSize", 20));
    }

    private static JsonObject page(JsonArray all, int pageNum, int pageSize) {
        JsonArray results = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            results.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("results", results);
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", all.size());
        page.addProperty("isEnd", pageNum * pageSize >= all.size());
        return page;
    }

    /** An empty filter takes every value; else the value must be one of its comma-separated ones. */
    private static boolean within(String filter, String value) {
        if (filter.isEmpty()) {
            return true;
        }
        for (String one : filter.split(",")) {
            if (one.equals(value)) {
                return true;
            }
        }
        return false;
    }

    static String string(JsonObject params, String name) {
        return params.has(name) && !params.get(name).isJsonNull() ? params.get(name).getAsString() : "";
    }

    static int intParam(JsonObject params, String name, int fallback) {
        return params.has(name) ? params.get(name).getAsInt() : fallback;
    }
}
