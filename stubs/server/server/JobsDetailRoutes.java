package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Job detail paths: a job's detail (signed up, with its sign-up, when the user has a sign-up to it
 * that is not over; collected, with its favorite id, when collected), its company's IM account, its browse task (a job without one answers that browsing pays
 * nothing; a browse task is the logged-in user's, whose finished browse is kept in the store,
 * "jdetail.browsed.MOBILE", and counts once) and the
 * stores of a job that several stores offer, from seed-jdetail.json, found by the job's id or its
 * job type id (the stores signed up at marked; a listed job without a seeded detail has the one its
 * row gives); the jobs like a job, which are the other jobs of its class in seed-jobs.json; a
 * school's or business district's hot jobs, its seeded jobs of the kind asked (offline 2, online
 * 1; a district has offline ones only), paged as asked.
 */
final class JobsDetailRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-jdetail.json");
    private static final JsonArray JOBS = StubServer.seed("seed-jobs.json").getAsJsonArray("jobs");

    static void register(StubServer server) {
        server.route("jobCenter/userApp/partJob/v2/detail", request -> {
            JsonObject detail = detail("partJobId", request.param("partJobId", "")).deepCopy();
            long partJobId = detail.get("partJobId").getAsLong();
            JsonObject apply = JobsSignRoutes.activeApply(server, request, partJobId);
            if (apply != null) {
                detail.addProperty("buttonStatus", "2");
                detail.add("partJobApplyId", apply.get("partJobApplyId"));
            }
            String favoriteId = JobsRoutes.favoriteId(server, request, false, partJobId);
            detail.addProperty("hasFavorite", favoriteId != null);
            detail.addProperty("partJobFavoriteId", favoriteId == null ? 0 : Integer.parseInt(favoriteId));
            return detail;
        });
        // The IM account of the job's company, to chat with it.
        server.route("accountCenter/user/im/partJob/chatnew", request -> {
            JsonObject company = detail("partJobId", request.param("partJobId", "")).getAsJsonObject("company");
            JsonObject chat = new JsonObject();
            chat.add("tengxunId", company.get("tengxunId"));
            chat.add("nickName", company.get("name"));
            return chat;
        });
        server.route("imCenter/student/app/getCompanyImInfoByPartJobId", request -> {
            JsonObject account = new JsonObject();
            account.add("tengxunId", detail("partJobId", request.param("partJobId", "")).getAsJsonObject("company").get("tengxunId"));
            return account;
        });
        server.route("activityCenter/browserPartJob/browserBegin", request -> {
            Set<String> browsed = browsed(server, request);
            JsonObject detail = detail("partJobId", request.param("partJobId", ""));
            if (detail.has("browse") && !browsed.contains(request.param("partJobId"))) {
                return detail.get("browse");
            }
            JsonObject none = new JsonObject();
            none.addProperty("browser", false);
            return none;
        });
        server.route("activityCenter/browserPartJob/browsed", request -> {
            Set<String> browsed = browsed(server, request);
            if (!detail("partJobId", request.param("partJobId", "")).has("browse") || !browsed.add(request.param("partJobId"))) {
                throw new StubServer.Failure(4001, "任务已完成");
            }
            return null;
        });
        server.route("jobCenter/userApp/partJob/storeInfo", request -> {
            JsonObject detail = detail("partJobTypeId", request.param("jobTypeId", ""));
            JsonObject multiStore = new JsonObject();
            multiStore.add("partJobTitle", detail.get("title"));
            multiStore.add("salary", detail.get("salary"));
            // The stores signed up at before are marked, and each used one of the day's chances.
            JsonArray stores = detail.getAsJsonArray("stores").deepCopy();
            int balance = detail.get("applyBalance").getAsInt();
            for (JsonElement store : stores) {
                if (JobsSignRoutes.stores(server, request).contains(store.getAsJsonObject().get("accountId").getAsString())) {
                    store.getAsJsonObject().addProperty("hasApply", true);
                    balance--;
                }
            }
            multiStore.addProperty("applyBalance", balance);
            multiStore.add("stores", stores);
            return multiStore;
        });
        server.route("companyCenter/bigdata/school/jobs", request ->
                circle(request, 2, request.param("schoolCode", ""), request.param("type", "2"), "schoolName"));
        server.route("companyCenter/bigdata/area/jobs", request ->
                circle(request, 3, request.param("areaId", ""), "2", "areaName"));
        server.route("jobCenter/recommend/user/app/detail/list", request -> {
            String partJobId = request.param("partJobId", "");
            String classId = null;
            for (JsonElement element : JOBS) {
                if (element.getAsJsonObject().get("partJobId").getAsString().equals(partJobId)) {
                    classId = element.getAsJsonObject().get("classId").getAsString();
                }
            }
            if (classId == null) {
                throw new StubServer.Failure(4001, "职位不存在");
            }
            JsonArray similar = new JsonArray();
            for (JsonElement element : JOBS) {
                JsonObject job = element.getAsJsonObject();
                if (job.get("classId").getAsString().equals(classId) && !job.get("partJobId").getAsString().equals(partJobId)) {
                    similar.add(job);
                }
            }
            return similar;
        });
    }

    /** The circle of that page type and code, with the page of its jobs of that kind, under its name's key. */
    private static JsonObject circle(StubServer.Request request, int pageType, String code, String jobType, String nameKey) {
        for (JsonElement element : SEED.getAsJsonArray("circles")) {
            JsonObject circle = element.getAsJsonObject();
            if (circle.get("pageType").getAsInt() == pageType && circle.get("code").getAsString().equals(code)) {
                JsonArray ids = circle.getAsJsonObject("jobs").has(jobType) ? circle.getAsJsonObject("jobs").getAsJsonArray(jobType) : new JsonArray();
                int pageNum = request.intParam("pageNum", 1);
                int pageSize = request.intParam("pageSize", 20);
                JsonArray results = new JsonArray();
                for (int i = (pageNum - 1) * pageSize; i < Math.min(ids.size(), pageNum * pageSize); i++) {
                    for (JsonElement job : JOBS) {
                        if (job.getAsJsonObject().get("partJobId").getAsLong() == ids.get(i).getAsLong()) {
                            results.add(job);
                        }
                    }
                }
                JsonObject page = new JsonObject();
                page.add("results", results);
                page.addProperty("isEnd", pageNum * pageSize >= ids.size());
                page.addProperty("totalCount", ids.size());
                JsonObject hot = new JsonObject();
                hot.add(nameKey, circle.get("name"));
                hot.add("browseCount", circle.get("browseCount"));
                hot.add("headImageUrlList", circle.get("headImageUrlList"));
                hot.add("pageJobs", page);
                return hot;
            }
        }
        throw new StubServer.Failure(4001, "没有这个圈子");
    }

    /** The ids of the jobs whose browse task the user of the token has done; a request without one needs a login. */
    @SuppressWarnings("unchecked")
    private static Set<String> browsed(StubServer server, StubServer.Request request) {
        return (Set<String>) server.store.computeIfAbsent("jdetail.browsed." + JobsSignRoutes.mobile(request), key -> new HashSet<String>());
    }

    /**
     * The seeded job whose field {@code key} has that value. A job that the lists show without a
     * seeded detail has the detail its row holds: its title, salary, dates, place (offline where it
     * has one) and description, its company by name with an IM account named after the job, open
     * to sign up.
     */
    static JsonObject detail(String key, String value) {
        for (JsonElement element : SEED.getAsJsonArray("details")) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        if (!key.equals("partJobId")) {
            throw new StubServer.Failure(4001, "职位不存在");
        }
        JsonObject job = JobsRoutes.job(Long.parseLong(value));
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"partJobId", "title", "salary", "jobDate", "addressDetail", "latitude", "longitude", "jobDesc"}) {
            if (job.has(field)) {
                detail.add(field, job.get(field));
            }
        }
        if (job.has("addressDetail")) {
            detail.addProperty("jobLineType", 2);
        }
        JsonObject company = new JsonObject();
        company.add("name", job.get("companyName"));
        company.addProperty("logo", "");
        company.addProperty("tengxunId", "employer-" + value);
        detail.add("company", company);
        detail.addProperty("buttonStatus", "6");
        return detail;
    }
}
