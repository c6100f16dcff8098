package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Jobs paths of the complaint forms, the evaluation of a job, the experience pages, the work diaries
 * and the company pages. A complaint comes as a multipart form (its photos under "complaintPhotos", its text fields after);
 * each one is kept in the store ("jobs.complaints", newest last) and answered with its number and
 * the prompt the form shows. The experiences (free trials that a user applies for), their reports
 * and the board's banners come from seed-jother.json; the experiences each user applied for are
 * kept in the store by mobile ("jobs.experiences.applied.MOBILE"). The work diaries (each with its
 * writer's mobile) and the famous brands are seeded there too.
 * A company's page reads its jobs and internships from seed-company.json; the evaluations and the
 * jobs a diary belongs to come from seed-jobs.json.
 */
final class JobsOtherRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-jother.json");
    private static final JsonObject JOBS = StubServer.seed("seed-jobs.json");
    private static final JsonObject COMPANIES = StubServer.seed("seed-company.json");

    static void register(StubServer server) {
        // Complaining about a job: the extra-charge form asks for its start first, then every form
        // sends the complaint to the same path, as a logged-in user.
        server.route("misc/partJobComplaint/initNew", request -> null);
        server.route("misc/partJobComplaint/add", request -> {
            JobsSignRoutes.mobile(request);
            Map<String, String> fields = multipart(request);
            if (fields.getOrDefault("complaint", "").isEmpty() || fields.getOrDefault("type", "").isEmpty()) {
                throw new StubServer.Failure(4001, "请填写投诉理由");
            }
            List<Map<String, String>> complaints = list(server, "jobs.complaints");
            complaints.add(fields);
            JsonObject answer = new JsonObject();
            answer.addProperty("complaintId", complaints.size());
            answer.addProperty("classification", fields.get("type"));
            answer.addProperty("contact", fields.get("companyContact"));
            answer.addProperty("complaintStatus", "处理中");
            answer.addProperty("prompt", "投诉编号" + complaints.size() + "，附" + fields.getOrDefault("complaintPhotos", "0")
                    + "张截图，客服将在3个工作日内处理");
            return answer;
        });

        // Evaluating a job: how many good evaluations the company has (the seeded ones of the class
        // "好评"), and adding one as a logged-in user, kept in the store ("jobs.evaluations").
        server.route("evaluateCenter/company/evaluation/good/count", request -> {
            String companyId = request.param("companyId", "");
            int good = 0;
            for (JsonElement element : JOBS.getAsJsonArray("evaluations")) {
                JsonObject evaluation = element.getAsJsonObject();
                if (evaluation.get("companyId").getAsString().equals(companyId) && evaluation.get("classificationKey").getAsInt() == goodKey()) {
                    good++;
                }
            }
            return good;
        });
        server.route("evaluateCenter/user/evaluation/add", request -> {
            JobsSignRoutes.mobile(request);
            Map<String, String> fields = multipart(request);
            int star = Integer.parseInt(fields.getOrDefault("starCount", "0"));
            if (star < 1 || star > 5 || fields.getOrDefault("evaluationDesc", "").length() < 10) {
                throw new StubServer.Failure(4001, "请填写完整的评价");
            }
            List<Map<String, String>> evaluations = list(server, "jobs.evaluations");
            evaluations.add(fields);
            return String.valueOf(evaluations.size());
        });

        // Experiences: the board with its two tabs, the reports looked back on, one experience with
        // the user's state in it, the others beside it, and applying for one.
        server.route("resourceCenter/userApp/resource/business/app/experience", request -> {
            JsonObject board = new JsonObject();
            board.add("experience", titled("体验任务", experienceLinks(null)));
            board.add("report", titled("体验报告", SEED.getAsJsonArray("reports")));
            board.add("fouces", SEED.getAsJsonArray("banners"));
            return board;
        });
        server.route("resourceCenter/userApp/resource/review/app/experience", request -> {
            JsonObject history = new JsonObject();
            history.add("experiences", titled("往期回顾", SEED.getAsJsonArray("reports")));
            return history;
        });
        server.route("activityCenter/experience/data", request -> experience(server, request, request.param("configId", "")));
        server.route("activityCenter/experience/get/interesting", request -> {
            JsonArray others = experienceLinks(request.param("configId", ""));
            JsonArray page = new JsonArray();
            for (int i = 0; i < Math.min(others.size(), request.intParam("pageSize", 4)); i++) {
                page.add(others.get(i));
            }
            return page;
        });
        server.route("activityCenter/experience/apply", request -> {
            String configId = request.param("configId", "");
            experience(server, request, configId);
            if (!applied(server, request).add(configId)) {
                throw new StubServer.Failure(4001, "已经申请过了");
            }
            return experience(server, request, configId);
        });
        // Work diaries: one per sign-up, the seeded ones first, then those saved (kept in the store,
        // "jobs.diaries", by sign-up id), which anyone may read; the user of the token saves a new
        // one on their own sign-up and edits their own; whether a job has a diary template, with its address.
        server.route("jobApplyCenter/applyUserApp/travelLog/detail", request -> {
            JsonObject diary = diaries(server).get(request.param("partJobApplyId", ""));
            if (diary == null) {
                throw new StubServer.Failure(4001, "日志不存在");
            }
            return diary;
        });
        server.route("jobApplyCenter/applyUserApp/travelLog/template", request -> {
            JsonObject status = new JsonObject();
            for (JsonElement job : JOBS.getAsJsonArray("jobs")) {
                if (job.getAsJsonObject().get("partJobId").getAsString().equals(request.param("partJobId"))) {
                    status.addProperty("flag", true);
                    status.add("addressDetail", job.getAsJsonObject().get("addressDetail"));
                    return status;
                }
            }
            status.addProperty("flag", false);
            return status;
        });
        // A job's diaries, paged; the floating entry to write one shows to the user signed up to
        // the job whose sign-up has none yet.
        server.route("jobApplyCenter/applyUserApp/travelLog/detailList", request -> {
            List<JsonObject> ofJob = new ArrayList<>();
            for (JsonObject diary : diaries(server).values()) {
                if (diary.has("partJobId") && diary.get("partJobId").getAsString().equals(request.param("partJobId"))) {
                    ofJob.add(diary);
                }
            }
            // The pages of this list count from 0.
            int pageNum = request.intParam("pageNum", 0);
            int pageSize = request.intParam("pageSize", 10);
            JsonArray results = new JsonArray();
            for (int i = pageNum * pageSize; i < Math.min(ofJob.size(), (pageNum + 1) * pageSize); i++) {
                results.add(ofJob.get(i));
            }
            JsonObject list = new JsonObject();
            list.add("results", results);
            list.addProperty("pageNum", pageNum);
            list.addProperty("totalCount", ofJob.size());
            list.addProperty("hasNext", (pageNum + 1) * pageSize < ofJob.size());
            return list;
        });
        server.route("jobApplyCenter/applyUserApp/travelLog/showFloating", request -> {
            JsonObject apply = JobsSignRoutes.activeApply(server, request, Long.parseLong(request.param("partJobId", "0")));
            JsonObject state = new JsonObject();
            state.addProperty("flag", apply != null && !diaries(server).containsKey(apply.get("partJobApplyId").getAsString()));
            return state;
        });
        server.route("jobApplyCenter/applyUserApp/travelLog/save", request -> {
            String partJobApplyId = request.param("partJobApplyId", "");
            String mobile = JobsSignRoutes.mobile(request);
            JsonObject apply = null;
            for (JsonObject mine : JobsSignRoutes.applies(server)) {
                if (mine.get("partJobApplyId").getAsString().equals(partJobApplyId) && mine.get("mobile").getAsString().equals(mobile)) {
                    apply = mine;
                }
            }
            JsonObject saved = diaries(server).get(partJobApplyId);
            if (saved == null ? apply == null : !saved.get("mobile").getAsString().equals(mobile)) {
                throw new StubServer.Failure(4001, "报名记录不存在");
            }
            JsonObject diary = diaries(server).computeIfAbsent(partJobApplyId, key -> new JsonObject());
            diary.addProperty("partJobApplyId", partJobApplyId);
            diary.addProperty("mobile", mobile);
            if (apply != null) {
                diary.add("partJobId", apply.get("partJobId"));
            }
            for (String field : new String[]{"title", "content", "site", "startTime", "endTime"}) {
                diary.addProperty(field, request.param(field, ""));
            }
            JsonArray urls = new JsonArray();
            for (String field : request.body.split("&")) {
                // "urls" comes once for each photo.
                if (field.startsWith("urls=")) {
                    urls.add(URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8));
                }
            }
            diary.add("urls", urls);
            diary.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            return null;
        });

        // A company's own page: its summary with the first page of its part-time jobs and
        // internships, and each of the two lists paged.
        server.route("accountCenter/company/content/info/user", request -> {
            String companyId = request.param("companyId", "");
            for (JsonElement element : COMPANIES.getAsJsonArray("companies")) {
                JsonObject company = element.getAsJsonObject();
                if (company.get("id").getAsString().equals(companyId)) {
                    JsonObject summary = new JsonObject();
                    summary.add("companyId", company.get("id"));
                    summary.add("name", company.get("name"));
                    summary.add("logo", company.get("logo"));
                    summary.add("introduction", company.get("companyDesc"));
                    int evaluations = 0;
                    for (JsonElement evaluation : JOBS.getAsJsonArray("evaluations")) {
                        if (evaluation.getAsJsonObject().get("companyId").getAsString().equals(companyId)) {
                            evaluations++;
                        }
                    }
                    summary.addProperty("evaluateCount", evaluations);
                    summary.add("pagePartJobs", companyPage("partJobs", companyId, 1, 10));
                    summary.add("pagePractices", companyPage("practices", companyId, 1, 10));
                    return summary;
                }
            }
            return null;
        });
        server.route("accountCenter/company/content/partJob/list", request -> companyPage("partJobs", request.param("companyId", ""),
                request.intParam("pageNum", 1), request.intParam("pageSize", 10)));
        server.route("accountCenter/company/content/practice/list", request -> companyPage("practices", request.param("companyId", ""),
                request.intParam("pageNum", 1), request.intParam("pageSize", 10)));

        // A famous brand's page: the brand and, paged, its part-time jobs (seed-jother.json).
        server.route("companyCenter/famousBrand/detailsPage", request -> famousBrand(request.param("companyFamousBrandId", "")));
        server.route("companyCenter/famousBrand/getPartJob", request -> {
            JsonObject page = page(famousBrand(request.param("companyFamousBrandId", "")).getAsJsonArray("partJobs"),
                    request.intParam("pageNum", 1), request.intParam("pageSize", 20));
            page.addProperty("isOnTheCity", true);
            return page;
        });
    }

    /** The seeded experience with the user's state: "0" not applied, "1" applied and gathering help (with the page friends help on). */
    private static JsonObject experience(StubServer server, StubServer.Request request, String configId) {
        for (JsonElement element : SEED.getAsJsonArray("experiences")) {
            JsonObject config = element.getAsJsonObject();
            if (config.get("configId").getAsString().equals(configId)) {
                JsonObject detail = new JsonObject();
                boolean applied = !request.param("token", "").isEmpty() && applied(server, request).contains(configId);
                detail.addProperty("status", applied ? "1" : "0");
                if (applied) {
                    detail.addProperty("page", "pages/experience/assist?configId=" + configId);
                }
                detail.add("config", config);
                detail.add("assistVOS", new JsonArray());
                return detail;
            }
        }
        throw new StubServer.Failure(4001, "活动不存在");
    }

    /** Each seeded experience but the one left out, as a link to its page. */
    private static JsonArray experienceLinks(String leftOut) {
        JsonArray links = new JsonArray();
        for (JsonElement element : SEED.getAsJsonArray("experiences")) {
            JsonObject config = element.getAsJsonObject();
            if (config.get("configId").getAsString().equals(leftOut)) {
                continue;
            }
            JsonObject link = new JsonObject();
            for (String field : new String[]{"title", "subTitle", "image"}) {
                link.add(field, config.get(field));
            }
            link.addProperty("jumpKey", "USER_EXPERIENCE_DETAIL");
            link.addProperty("param", "[{\"key\":\"configId\",\"value\":\"" + config.get("configId").getAsString() + "\"}]");
            links.add(link);
        }
        return links;
    }

    private static JsonObject titled(String title, JsonArray resources) {
        JsonObject titled = new JsonObject();
        titled.addProperty("title", title);
        titled.add("resources", resources);
        return titled;
    }

    /** The experiences the user of the token applied for; a request without one needs a login. */
    @SuppressWarnings("unchecked")
    private static Set<String> applied(StubServer server, StubServer.Request request) {
        return (Set<String>) server.store.computeIfAbsent("jobs.experiences.applied." + JobsSignRoutes.mobile(request), key -> new HashSet<String>());
    }

    /** The text fields of a multipart body; a file field gives the number of files sent under its name. */
    private static Map<String, String> multipart(StubServer.Request request) {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        for (String part : request.body.split("--" + type.substring(at + "boundary=".length()))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            if (part.substring(0, head).contains("filename=")) {
                fields.put(key, String.valueOf(Integer.parseInt(fields.getOrDefault(key, "0")) + 1));
            } else {
                fields.put(key, part.substring(head + 4, part.length() - 2));
            }
        }
        return fields;
    }

    private static JsonObject famousBrand(String companyFamousBrandId) {
        for (JsonElement element : SEED.getAsJsonArray("famousBrands")) {
            if (element.getAsJsonObject().get("companyFamousBrandId").getAsString().equals(companyFamousBrandId)) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(4001, "名企不存在");
    }

    /** One page of a company's part-time jobs or internships of seed-company.json. */
    private static JsonObject companyPage(String kind, String companyId, int pageNum, int pageSize) {
        JsonArray found = new JsonArray();
        for (JsonElement element : COMPANIES.getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("companyId").getAsString().equals(companyId)) {
                found.add(element);
            }
        }
        return page(found, pageNum, pageSize);
    }

    private static JsonObject page(JsonArray found, int pageNum, int pageSize) {
        JsonArray results = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            results.add(found.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", found.size());
        page.addProperty("totalPageNum", (found.size() + pageSize - 1) / pageSize);
        page.add("results", results);
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> diaries(StubServer server) {
        return (Map<String, JsonObject>) server.store.computeIfAbsent("jobs.diaries", key -> {
            Map<String, JsonObject> diaries = new LinkedHashMap<>();
            for (JsonElement element : SEED.getAsJsonArray("diaries")) {
                diaries.put(element.getAsJsonObject().get("partJobApplyId").getAsString(), element.getAsJsonObject().deepCopy());
            }
            return diaries;
        });
    }

    /** The key of the evaluation class "好评" in seed-jobs.json. */
    private static int goodKey() {
        for (JsonElement element : JOBS.getAsJsonArray("evaluationClasses")) {
            if (element.getAsJsonObject().get("content").getAsString().equals("好评")) {
                return element.getAsJsonObject().get("key").getAsInt();
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> list(StubServer server, String key) {
        return (List<Map<String, String>>) server.store.computeIfAbsent(key, k -> new ArrayList<Map<String, String>>());
    }
}
