package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Jobs paths: the job lists' filter header, the second-level classes of a class, every class with its
 * second-level ones, and the job list, filtered by class, area and clearing
 * form, sorted and paged as asked; the collected jobs and internships, added by type and id (a job of
 * seed-jobs.json, of the first page's seed-home.json, of the star companies' seed-company.json, with
 * a seeded detail of seed-jdetail.json, or a day's quality job of seed-jobslists.json) and deleted
 * by favorite id, each the user's whose token the app sends. The header, the jobs and the first collected jobs (of the seeded student named
 * under "favorites") come from seed-jobs.json; the collected ones are kept in the store per mobile
 * ("jobs.favorites.MOBILE", favorite id to job id) and listed with the collected internships, newest first. A company's evaluations, their
 * average score and their count per class, from the seeded evaluations. The kinds of complaint
 * about a seeded job.
 */
final class JobsRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-jobs.json");
    private static final JsonArray HOME_JOBS = StubServer.seed("seed-home.json").getAsJsonArray("jobs");
    private static final JsonArray COMPANY_JOBS = StubServer.seed("seed-company.json").getAsJsonArray("partJobs");
    private static final JsonArray DETAIL_JOBS = StubServer.seed("seed-jdetail.json").getAsJsonArray("details");
    private static final JsonArray QUALITY_JOBS = StubServer.seed("seed-jobslists.json").getAsJsonArray("todayQuality");

    static void register(StubServer server) {
        // The job lists' filter header; each first-level class carries its second-level ones, which
        // the filter bar's 类别 panel lists beside it.
        server.route("jobCenter/userApp/partJob/initList", request -> {
            JsonObject header = SEED.getAsJsonObject("header").deepCopy();
            header.add("classifications", classes());
            return header;
        });
        server.route("jobCenter/userApp/partJob/listClassByParentId", request -> {
            JsonArray classes = new JsonArray();
            for (JsonElement element : SEED.getAsJsonArray("secondClasses")) {
                if (element.getAsJsonObject().get("parentId").getAsString().equals(request.param("parentId"))) {
                    classes.add(element);
                }
            }
            return classes;
        });
        // Every class, each with its second-level classes, as the resume's job type picker lists them.
        server.route("jobCenter/userApp/partJob/allClasses", request -> classes());
        // The jobs of the asked class (a second-level classId with classLevel 2, else a first-level
        // one and the classes under it), areas and clearing forms; sortRules 1 (最新发布) newest first,
        // 2 (距离) nearest first from the sent location (each job then says how far), or from the
        // city's centre when none is sent, online jobs last; any other in the seed's order.
        server.route("jobCenter/userApp/partJob/list", request -> {
            String classField = "2".equals(request.param("classLevel")) ? "secondClassId" : "classId";
            double[] from = location(request);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : SEED.getAsJsonArray("jobs")) {
                JsonObject job = element.getAsJsonObject().deepCopy();
                if (matches(request.param("classId"), job.has(classField) ? job.get(classField).getAsString() : "")
                        && matches(request.param("areaIds"), job.get("areaId").getAsString())
                        && matches(request.param("clearingForms"), job.getAsJsonObject("clearingForm").get("key").getAsString())) {
                    if (from != null && job.has("latitude")) {
                        job.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", kilometres(from, job)));
                    }
                    found.add(job);
                }
            }
            if ("1".equals(request.param("sortRules"))) {
                found.sort(Comparator.comparing((JsonObject job) -> job.get("publishTime").getAsString()).reversed());
            } else if ("2".equals(request.param("sortRules"))) {
                JsonObject centre = SEED.getAsJsonObject("cityCentre");
                double[] point = from != null ? from : new double[]{centre.get("latitude").getAsDouble(), centre.get("longitude").getAsDouble()};
                found.sort(Comparator.comparingDouble(job -> job.has("latitude") ? kilometres(point, job) : Double.MAX_VALUE));
            }
            int pageNum = request.intParam("pageNum", 1);
            int pageSize = request.intParam("pageSize", 20);
            JsonArray results = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
                results.add(found.get(i));
            }
            JsonObject page = new JsonObject();
            page.addProperty("pageNum", pageNum);
            page.addProperty("pageSize", pageSize);
            page.addProperty("totalCount", found.size());
            page.add("results", results);
            return page;
        });

        // Collecting jobs
        server.route("evaluateCenter/partJobFavorite/add", request -> {
            long businessId = Long.parseLong(request.param("businessId", "0"));
            boolean practice = "PRACTICE".equals(request.param("type"));
            if (practice) {
                JobsListRoutes.practice(String.valueOf(businessId));
            } else {
                job(businessId);
            }
            // Each request gets its own number, so an id is never handed out twice.
            String favoriteId = String.valueOf(9000 + server.requests.size());
            (practice ? practiceFavorites(server, request) : favorites(server, request)).put(favoriteId, businessId);
            return favoriteId;
        });
        server.route("evaluateCenter/partJobFavorite/delete", request -> {
            String favoriteId = request.param("partJobFavoriteId", "");
            if (favorites(server, request).remove(favoriteId) == null && practiceFavorites(server, request).remove(favoriteId) == null) {
                throw new StubServer.Failure(4001, "收藏不存在");
            }
            return null;
        });
        server.route("evaluateCenter/partJobFavorite/partJob/list", request -> {
            // The collection page lists collected jobs and internships together, newest first.
            List<Map.Entry<String, Long>> all = new ArrayList<>(favorites(server, request).entrySet());
            all.addAll(practiceFavorites(server, request).entrySet());
            all.sort((a, b) -> Long.compare(Long.parseLong(b.getKey()), Long.parseLong(a.getKey())));
            int pageNum = request.intParam("pageNum", 1);
            int pageSize = request.intParam("pageSize", 20);
            JsonArray favorites = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
                JsonObject partJob = new JsonObject();
                JsonObject favorite = new JsonObject();
                if (practiceFavorites(server, request).containsKey(all.get(i).getKey())) {
                    // An internship's card is its practice; the page reads a part job on every row.
                    JsonObject practice = JobsListRoutes.practice(String.valueOf(all.get(i).getValue()));
                    JsonObject card = new JsonObject();
                    for (String field : new String[]{"practiceId", "title", "salary", "logo", "townName", "weekWorkDays"}) {
                        card.add(field, practice.get(field));
                    }
                    favorite.add("practice", card);
                } else {
                    JsonObject job = job(all.get(i).getValue());
                    for (String field : new String[]{"partJobId", "title", "salary", "companyName", "addressDetail"}) {
                        partJob.add(field, job.get(field));
                    }
                    // The collected job's card shows the title under the user-side name.
                    partJob.add("partJobTitle", job.get("title"));
                    // A famous company's job is collected as a famous card.
                    if (COMPANY_JOBS.contains(job)) {
                        partJob.addProperty("flagCompanyFamous", "1");
                    }
                }
                favorite.addProperty("partJobFavoriteId", all.get(i).getKey());
                favorite.add("partJob", partJob);
                favorites.add(favorite);
            }
            JsonObject list = new JsonObject();
            list.add("partJobFavorites", favorites);
            list.addProperty("totalCount", all.size());
            return list;
        });

        // Evaluations of a company: the average and the classes over all of them, the page over the
        // asked class (0 is every class).
        server.route("evaluateCenter/company/evaluation/page", request -> {
            List<String> companyIds = Arrays.asList(request.param("companyIds", "").split(","));
            int key = request.intParam("classificationKey", 0);
            List<JsonObject> all = new ArrayList<>();
            List<JsonObject> asked = new ArrayList<>();
            for (JsonElement element : SEED.getAsJsonArray("evaluations")) {
                JsonObject evaluation = element.getAsJsonObject();
                if (companyIds.contains(evaluation.get("companyId").getAsString())) {
                    all.add(evaluation);
                    if (key == 0 || evaluation.get("classificationKey").getAsInt() == key) {
                        asked.add(evaluation);
                    }
                }
            }
            JsonArray classes = new JsonArray();
            classes.add(evaluationClass(0, "全部", all.size()));
            double sum = 0;
            for (JsonObject evaluation : all) {
                sum += evaluation.get("score").getAsInt();
            }
            for (JsonElement element : SEED.getAsJsonArray("evaluationClasses")) {
                int classKey = element.getAsJsonObject().get("key").getAsInt();
                int count = 0;
                for (JsonObject evaluation : all) {
                    if (evaluation.get("classificationKey").getAsInt() == classKey) {
                        count++;
                    }
                }
                classes.add(evaluationClass(classKey, element.getAsJsonObject().get("content").getAsString(), count));
            }
            JsonObject avg = new JsonObject();
            avg.addProperty("avg", all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10.0);
            avg.addProperty("count", all.size());
            avg.addProperty("content", all.size() + "人评价");
            int pageNum = request.intParam("pageNum", 1);
            int pageSize = request.intParam("pageSize", 10);
            JsonArray results = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(asked.size(), pageNum * pageSize); i++) {
                results.add(asked.get(i));
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("pageNum", pageNum);
            pageInfo.addProperty("pageSize", pageSize);
            pageInfo.addProperty("totalCount", asked.size());
            pageInfo.addProperty("isEnd", pageNum * pageSize >= asked.size());
            pageInfo.add("results", results);
            JsonObject page = new JsonObject();
            page.add("avg", avg);
            page.addProperty("total", all.size());
            page.add("classificationList", classes);
            page.add("pageInfo", pageInfo);
            return page;
        });

        // Complaining about a job
        server.route("complaintCenter/partJobComplaint/type", request -> {
            job(Long.parseLong(request.param("jobId", "0")));
            return SEED.get("complaintTypes");
        });
    }

    private static JsonObject evaluationClass(int key, String content, int count) {
        JsonObject evaluationClass = new JsonObject();
        evaluationClass.addProperty("key", key);
        evaluationClass.addProperty("content", content);
        evaluationClass.addProperty("count", count);
        return evaluationClass;
    }

    /**
     * The seeded job of that id: a job of the job lists, of the first page's lists, of the star
     * companies or with a seeded detail (the volunteer jobs), or a day's quality job, whose row
     * names its id, salary and description otherwise.
     */
    static JsonObject job(long partJobId) {
        for (JsonArray jobs : new JsonArray[]{SEED.getAsJsonArray("jobs"), HOME_JOBS, COMPANY_JOBS, DETAIL_JOBS}) {
            for (JsonElement element : jobs) {
                if (element.getAsJsonObject().get("partJobId").getAsLong() == partJobId) {
                    return element.getAsJsonObject();
                }
            }
        }
        for (JsonElement element : QUALITY_JOBS) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("businessId").getAsLong() == partJobId) {
                JsonObject job = new JsonObject();
                job.addProperty("partJobId", partJobId);
                job.add("title", row.get("title"));
                job.add("salary", row.get("salaryDesc"));
                job.add("jobDesc", row.get("subTitle"));
                return job;
            }
        }
        throw new StubServer.Failure(4001, "职位不存在");
    }

    /** The favorite id of a job or internship the user of the token collected, or null (always without a token). */
    static String favoriteId(StubServer server, StubServer.Request request, boolean practice, long businessId) {
        if (request.param("token", "").isEmpty()) {
            return null;
        }
        for (Map.Entry<String, Long> favorite : (practice ? practiceFavorites(server, request) : favorites(server, request)).entrySet()) {
            if (favorite.getValue() == businessId) {
                return favorite.getKey();
            }
        }
        return null;
    }

    /** The internships the user of the token collected, favorite id to internship id ("jobs.favorites.practice.MOBILE"). */
    @SuppressWarnings("unchecked")
    private static Map<String, Long> practiceFavorites(StubServer server, StubServer.Request request) {
        return (Map<String, Long>) server.store.computeIfAbsent("jobs.favorites.practice." + JobsSignRoutes.mobile(request), key -> new LinkedHashMap<String, Long>());
    }

    /** The jobs the user of the token collected, in the order they were collected; the seed's for that mobile first, the last one newest. */
    @SuppressWarnings("unchecked")
    private static Map<String, Long> favorites(StubServer server, StubServer.Request request) {
        String mobile = JobsSignRoutes.mobile(request);
        return (Map<String, Long>) server.store.computeIfAbsent("jobs.favorites." + mobile, key -> {
            Map<String, Long> favorites = new LinkedHashMap<>();
            JsonArray seeded = SEED.getAsJsonObject("favorites").has(mobile) ? SEED.getAsJsonObject("favorites").getAsJsonArray(mobile) : new JsonArray();
            for (int i = seeded.size() - 1; i >= 0; i--) {
                // The first seeded is the newest: the highest id.
                favorites.put(String.valueOf(8000 + seeded.size() - 1 - i), seeded.get(i).getAsLong());
            }
            return favorites;
        });
    }

    /** Every first-level class of the header, each with its second-level classes. */
    private static JsonArray classes() {
        JsonArray classes = new JsonArray();
        for (JsonElement element : SEED.getAsJsonObject("header").getAsJsonArray("classifications")) {
            JsonObject first = element.getAsJsonObject().deepCopy();
            JsonArray seconds = new JsonArray();
            for (JsonElement second : SEED.getAsJsonArray("secondClasses")) {
                if (second.getAsJsonObject().get("parentId").getAsString().equals(first.get("classificationId").getAsString())) {
                    seconds.add(second);
                }
            }
            first.add("secondClassifications", seconds);
            classes.add(first);
        }
        return classes;
    }

    /** The latitude and longitude the app sent, or null when it sent none (or 0, no fix yet). */
    private static double[] location(StubServer.Request request) {
        try {
            double[] at = {Double.parseDouble(request.param("latitude")), Double.parseDouble(request.param("longitude"))};
            return at[0] == 0 && at[1] == 0 ? null : at;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Kilometres from the point to the job's workplace (flat, as over a city). */
    private static double kilometres(double[] from, JsonObject job) {
        double north = (job.get("latitude").getAsDouble() - from[0]) * 111.2;
        double east = (job.get("longitude").getAsDouble() - from[1]) * 111.2 * Math.cos(Math.toRadians(from[0]));
        return Math.sqrt(north * north + east * east);
    }

    /** A filter that is not sent, or sent empty, lets every job pass; else the job's value is one of the comma-separated values. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || Arrays.asList(filter.split(",")).contains(value);
    }
}
