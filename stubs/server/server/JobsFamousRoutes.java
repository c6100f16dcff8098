package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Famous-company lists, two groups of the module list over the companies and jobs of
 * seed-company.json: the famous jobs 1043 with the job tags of seed-jfamous.json (only the jobs of
 * the asked tag; the asked job first), and a brand's jobs 1044 with its name and picture. Both are
 * sorted as asked (5 salary, 3 newest first, else the seed order) and paged.
 */
final class JobsFamousRoutes {

    private static final JsonObject COMPANY = StubServer.seed("seed-company.json");
    private static final JsonArray TAGS = StubServer.seed("seed-jfamous.json").getAsJsonArray("tags");

    static void register(StubServer server) {
        // The module list is shared with other parts: their groups come from the route before this
        // one, the famous groups are added to them.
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
                if (groupId == 1043) {
                    modules.add(HomeRoutes.module(groupId, famous(params)));
                } else if (groupId == 1044) {
                    modules.add(HomeRoutes.module(groupId, brand(params)));
                }
            }
            return modules;
        });
    }

    private static JsonObject famous(JsonObject params) {
        JsonArray tagJobs = null;
        JsonArray tags = new JsonArray();
        for (JsonElement element : TAGS) {
            JsonObject tag = element.getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.add("tagId", tag.get("tagId"));
            shown.add("tagName", tag.get("tagName"));
            tags.add(shown);
            if (tag.get("tagId").getAsString().equals(JobsListRoutes.string(params, "tagId"))) {
                tagJobs = tag.getAsJsonArray("partJobIds");
            }
        }
        String jobId = JobsListRoutes.string(params, "jobId");
        List<JsonObject> jobs = new ArrayList<>();
        JsonObject askedJob = null;
        for (JsonElement element : COMPANY.getAsJsonArray("partJobs")) {
            JsonObject job = element.getAsJsonObject();
            if (tagJobs != null && !tagJobs.contains(job.get("partJobId"))) {
                continue;
            }
            if (job.get("partJobId").getAsString().equals(jobId)) {
                askedJob = job;
            } else {
                jobs.add(job);
            }
        }
        sort(jobs, JobsListRoutes.string(params, "sortRules"));
        if (askedJob != null) {
            jobs.add(0, askedJob);
        }
        JsonObject answer = new JsonObject();
        answer.add("jobTagList", tags);
        answer.add("nearByBussinessAreaPartJobVO", ShopRoutes.page(jobs, JobsListRoutes.intParam(params, "pageNum", 1), JobsListRoutes.intParam(params, "pageSize", 20)));
        return answer;
    }

    private static JsonObject brand(JsonObject params) {
        String id = JobsListRoutes.string(params, "id");
        JsonObject answer = new JsonObject();
        for (JsonElement element : COMPANY.getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            if (company.get("id").getAsString().equals(id)) {
                answer.add("famousName", company.get("name"));
                answer.add("imageUrl", company.get("bg"));
            }
        }
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement element : COMPANY.getAsJsonArray("partJobs")) {
            if (element.getAsJsonObject().get("companyId").getAsString().equals(id)) {
                jobs.add(element.getAsJsonObject());
            }
        }
        sort(jobs, JobsListRoutes.string(params, "sortRules"));
        answer.add("nearByBussinessAreaPartJobVO", ShopRoutes.page(jobs, JobsListRoutes.intParam(params, "pageNum", 1), JobsListRoutes.intParam(params, "pageSize", 20)));
        return answer;
    }

    /** 5: the higher salary first; 3: the newer (higher) job id first; else the seed order. */
    static void sort(List<JsonObject> jobs, String sortRules) {
        if ("5".equals(sortRules)) {
            jobs.sort(Comparator.comparingDouble((JsonObject job) -> Double.parseDouble(job.get("salary").getAsString().split("元")[0])).reversed());
        } else if ("3".equals(sortRules)) {
            jobs.sort(Comparator.comparingLong((JsonObject job) -> job.get("partJobId").getAsLong()).reversed());
        }
    }
}
