package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Job detail paths: a job's detail, its browse task (a job without one answers that browsing pays
 * nothing; a finished browse is kept in the store, "jdetail.browsed", and counts once) and the
 * stores of a job that several stores offer, from seed-jdetail.json, found by the job's id or its
 * job type id; the jobs like a job, which are the other jobs of its class in seed-jobs.json; a
 * school's or business district's hot jobs, its seeded jobs of the kind asked (offline 2, online
 * 1; a district has offline ones only), paged as asked.
 */
final class JobsDetailRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-jdetail.json");
    private static final JsonArray JOBS = StubServer.seed("seed-jobs.json").getAsJsonArray("jobs");

    static void register(StubServer server) {
        server.route("jobCenter/userApp/partJob/v2/detail", request -> detail("partJobId", request.param("partJobId", "")));
        server.route("activityCenter/browserPartJob/browserBegin", request -> {
            JsonObject detail = detail("partJobId", request.param("partJobId", ""));
            if (detail.has("browse") && !browsed(server).contains(request.param("partJobId"))) {
                return detail.get("browse");
            }
            JsonObject none = new JsonObject();
            none.addProperty("browser", false);
            return none;
        });
        server.route("activityCenter/browserPartJob/browsed", request -> {
            if (!detail("partJobId", request.param("partJobId", "")).has("browse") || !browsed(server).add(request.param("partJobId"))) {
                throw new StubServer.Failure(4001, "任务已完成");
            }
            return null;
        });
        server.route("jobCenter/userApp/partJob/storeInfo", request -> {
            JsonObject detail = detail("partJobTypeId", request.param("jobTypeId", ""));
            JsonObject multiStore = new JsonObject();
            multiStore.add("partJobTitle", detail.get("title"));
            multiStore.add("salary", detail.get("salary"));
            multiStore.add("applyBalance", detail.get("applyBalance"));
            multiStore.add("stores", detail.get("stores"));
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

    /** The ids of the jobs whose browse task is done. */
    @SuppressWarnings("unchecked")
    private static Set<String> browsed(StubServer server) {
        return (Set<String>) server.store.computeIfAbsent("jdetail.browsed", key -> new HashSet<String>());
    }

    /** The seeded job whose field {@code key} has that value. */
    private static JsonObject detail(String key, String value) {
        for (JsonElement element : SEED.getAsJsonArray("details")) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(4001, "职位不存在");
    }
}
