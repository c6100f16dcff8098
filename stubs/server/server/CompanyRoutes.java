package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Company paths: the star company list with its banner, a company's page with its part-time jobs
 * and internships, and the "more" lists of all star companies' jobs and internships with their
 * filters, paged. Companies, jobs, internships and filters come from seed-company.json; a job or
 * internship belongs to the company named by its "companyId", a job lies in the area of its "areaId"
 * and in the business district of its "districtId". Business districts list their jobs, in the
 * order asked, and the other districts nearby; resource lists come by resource type.
 */
final class CompanyRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-company.json");

    static void register(StubServer server) {
        server.route("companyCenter/companyStar/getList", request -> {
            JsonObject answer = new JsonObject();
            JsonArray stars = new JsonArray();
            for (JsonElement company : SEED.getAsJsonArray("companies")) {
                JsonObject star = new JsonObject();
                star.add("id", company.getAsJsonObject().get("id"));
                star.add("name", company.getAsJsonObject().get("name"));
                star.add("logo", company.getAsJsonObject().get("logo"));
                stars.add(star);
            }
            answer.add("companyStarList", stars);
            answer.add("pagePartJobs", page(SEED.getAsJsonArray("partJobs"), 1, Integer.MAX_VALUE));
            answer.add("pagePractices", page(SEED.getAsJsonArray("practices"), 1, Integer.MAX_VALUE));
            return answer;
        });
        server.route("resourceCenter/userApp/resource/business/companyStar/resource", request -> SEED.getAsJsonObject("starBanner"));
        server.route("companyCenter/companyStar/getInfo", request -> {
            String id = request.param("id", "");
            JsonObject company = null;
            for (JsonElement each : SEED.getAsJsonArray("companies")) {
                if (each.getAsJsonObject().get("id").getAsString().equals(id)) {
                    company = each.getAsJsonObject().deepCopy();
                }
            }
            if (company == null) {
                throw new StubServer.Failure(4001, "企业不存在");
            }
            int pageNum = request.intParam("pageNum", 1);
            int pageSize = request.intParam("pageSize", 20);
            company.add("pagePartJobs", page(ofCompany(SEED.getAsJsonArray("partJobs"), id), pageNum, pageSize));
            company.add("pagePractices", page(ofCompany(SEED.getAsJsonArray("practices"), id), pageNum, pageSize));
            return company;
        });
        server.route("practiceCenter/user/practice/getBaseInfo", request -> SEED.getAsJsonObject("practiceFilter"));
        server.route("companyCenter/companyStar/searchPartJob", request -> page(inAreas(SEED.getAsJsonArray("partJobs"),
                request.param("areaIds", "")), request.intParam("pageNum", 1), request.intParam("pageSize", 20)));
        server.route("companyCenter/companyStar/searchPractice", request -> page(SEED.getAsJsonArray("practices"),
                request.intParam("pageNum", 1), request.intParam("pageSize", 20)));
        server.route("companyCenter/CompanyBussinessArea/nearByJobs/bussinessArea", request -> district(request.param("id", ""), request));
        server.route("companyCenter/CompanyBussinessArea/nearByJobs/noBussinessArea", request -> district("", request));
        server.route("companyCenter/CompanyBussinessArea/nearByJobs/recommend", request -> {
            JsonArray others = new JsonArray();
            for (JsonElement each : SEED.getAsJsonArray("districts")) {
                if (!each.getAsJsonObject().get("id").getAsString().equals(request.param("bussinessAreaId", ""))) {
                    JsonObject other = district(each.getAsJsonObject().get("id").getAsString(), request);
                    other.remove("nearByBussinessAreaPartJobVO");
                    others.add(other);
                }
            }
            return others;
        });
        // The list is shared with other parts by resource type: types not kept here go to the route before.
        StubServer.Route before = server.routeOf("resourceCenter/userApp/resource/business/general/resource/list");
        server.route("resourceCenter/userApp/resource/business/general/resource/list", request -> {
            JsonArray resources = SEED.getAsJsonObject("resources").getAsJsonArray(request.param("resourceType", ""));
            return resources != null ? resources : before != null ? before.handle(request) : new JsonArray();
        });
    }

    /**
     * A district with its jobs and the number of its companies; the jobs nearby and their number
     * when there is no such district. The jobs come in the order of sortRules: 2 the nearest to the
     * user's place (lat, lon) first, each with its distance; else as JobsFamousRoutes sorts them.
     */
    private static JsonObject district(String id, StubServer.Request request) {
        JsonObject district = new JsonObject();
        JsonArray jobs = SEED.getAsJsonArray("partJobs");
        for (JsonElement each : SEED.getAsJsonArray("districts")) {
            if (each.getAsJsonObject().get("id").getAsString().equals(id)) {
                district = each.getAsJsonObject().deepCopy();
                jobs = new JsonArray();
                for (JsonElement job : SEED.getAsJsonArray("partJobs")) {
                    if (job.getAsJsonObject().get("districtId").getAsString().equals(id)) {
                        jobs.add(job);
                    }
                }
            }
        }
        boolean located = !request.param("lat", "").isEmpty() && !request.param("lon", "").isEmpty();
        Set<String> companies = new HashSet<>();
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement each : jobs) {
            JsonObject job = each.getAsJsonObject().deepCopy();
            companies.add(job.get("companyId").getAsString());
            if (located) {
                job.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", km(job, request)));
            }
            sorted.add(job);
        }
        if ("2".equals(request.param("sortRules", "")) && located) {
            sorted.sort(Comparator.comparingDouble(job -> km(job, request)));
        } else {
            JobsFamousRoutes.sort(sorted, request.param("sortRules", ""));
        }
        JsonArray ordered = new JsonArray();
        sorted.forEach(ordered::add);
        district.addProperty("total", district.has("id") ? companies.size() : jobs.size());
        district.add("nearByBussinessAreaPartJobVO", page(ordered, request.intParam("pageNum", 1), request.intParam("pageSize", 20)));
        return district;
    }

    /** The distance in km from the user's place (lat, lon) to the job's, on the earth's surface. */
    private static double km(JsonObject job, StubServer.Request request) {
        double lat = Math.toRadians(Double.parseDouble(request.param("lat")));
        double jobLat = Math.toRadians(job.get("latitude").getAsDouble());
        double lon = Math.toRadians(job.get("longitude").getAsDouble() - Double.parseDouble(request.param("lon")));
        double a = Math.pow(Math.sin((jobLat - lat) / 2), 2) + Math.cos(lat) * Math.cos(jobLat) * Math.pow(Math.sin(lon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static JsonArray inAreas(JsonArray items, String areaIds) {
        if (areaIds.isEmpty()) {
            return items;
        }
        List<String> wanted = Arrays.asList(areaIds.split(","));
        if (wanted.contains("0")) {
            // 全城 (the header's area 0) is the whole city.
            return items;
        }
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (wanted.contains(item.getAsJsonObject().get("areaId").getAsString())) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonArray ofCompany(JsonArray items, String companyId) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("companyId").getAsString().equals(companyId)) {
                found.add(item);
            }
        }
        return found;
    }

    /** One page of a list, as the backend pages it: pageNum from 1. */
    private static JsonObject page(JsonArray items, int pageNum, int pageSize) {
        JsonArray results = new JsonArray();
        long from = (long) (pageNum - 1) * pageSize;
        for (int i = 0; i < items.size(); i++) {
            if (i >= from && i < from + pageSize) {
                results.add(items.get(i));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", items.size());
        page.addProperty("totalPageNum", (int) ((items.size() + (long) pageSize - 1) / pageSize));
        page.add("results", results);
        return page;
    }
}
