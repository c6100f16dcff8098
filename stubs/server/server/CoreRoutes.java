package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Predicate;

import okhttp3.HttpUrl;

/**
 * Core paths: the configuration center, the cities and provinces, and the photo upload.
 */
final class CoreRoutes {

    static void register(StubServer server) {
        // A configuration is one JSON text of string values, kept by data id and group in the
        // seed's "acm"; an unknown one is refused, as the backend does for a version it lacks.
        server.route("acm/getConfig", request -> {
            JsonObject acm = server.seed.getAsJsonObject("acm");
            JsonObject byGroup = acm == null ? null : acm.getAsJsonObject(request.param("dataId", ""));
            JsonObject config = byGroup == null ? null : byGroup.getAsJsonObject(request.param("group", ""));
            if (config == null) {
                throw new StubServer.Failure(4001, "配置不存在");
            }
            return config.toString();
        });
        server.route("misc/town/listTownOpened", request -> server.seed.getAsJsonArray("cities"));
        // The located city's name as the location service gives it (e.g. 杭州市): the seed's city
        // it starts with, or none.
        server.route("misc/town/findTown", request -> {
            String name = request.param("cityName", "");
            JsonArray found = cities(server, city -> name.startsWith(city.get("name").getAsString()));
            return found.size() == 0 ? null : found.get(0);
        });
        // The cities whose name holds the typed text, or whose spelling starts with it.
        server.route("misc/town/getTownByQuery", request -> {
            String query = request.param("query", "");
            return cities(server, city -> city.get("name").getAsString().contains(query)
                    || city.get("spellCode").getAsString().startsWith(query.toLowerCase()));
        });
        // The provinces of the seed's cities, and a province's cities as its towns; each under both
        // the id and the name fields that the pickers read.
        server.route("misc/province/listProvince", request -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement province : server.seed.getAsJsonArray("provinces")) {
                JsonObject listed = province.getAsJsonObject().deepCopy();
                listed.add("id", listed.get("provinceId"));
                provinces.add(listed);
            }
            return provinces;
        });
        server.route("misc/town/listTownByProvince", request -> {
            JsonArray towns = new JsonArray();
            for (JsonElement city : cities(server, city -> city.get("proviceId").getAsString().equals(request.param("provinceId", "")))) {
                JsonObject town = new JsonObject();
                town.add("id", city.getAsJsonObject().get("id"));
                town.add("townId", city.getAsJsonObject().get("id"));
                town.add("name", city.getAsJsonObject().get("name"));
                town.add("townName", city.getAsJsonObject().get("name"));
                town.add("provinceId", city.getAsJsonObject().get("proviceId"));
                town.add("opened", city.getAsJsonObject().get("opened"));
                towns.add(town);
            }
            return towns;
        });
        // A photo (the multipart field "image") is kept under a new id and served at its own path,
        // whose URL is the answer's imageMin and imageMax.
        server.route("uploadCenter/image/app", request -> {
            String[] image = image(request);
            if (image == null) {
                throw new StubServer.Failure(4001, "请选择图片");
            }
            int id;
            synchronized (server.store) {
                id = (Integer) server.store.getOrDefault("upload.images", 0) + 1;
                server.store.put("upload.images", id);
            }
            String name = image[0];
            String path = "uploadCenter/image/files/" + id + name.substring(Math.max(0, name.lastIndexOf('.')));
            byte[] bytes = image[1].getBytes(StandardCharsets.ISO_8859_1);
            String type = URLConnection.guessContentTypeFromName(name);
            server.route(path, get -> new StubServer.Raw(type == null ? "image/jpeg" : type, bytes));
            JsonObject photo = new JsonObject();
            photo.addProperty("userImageId", id);
            photo.addProperty("imageMin", server.baseUrl() + path);
            photo.addProperty("imageMax", server.baseUrl() + path);
            photo.addProperty("bigImage", server.baseUrl() + path);
            return photo;
        });
        registerWeb(server);
    }

    private static JsonArray cities(StubServer server, Predicate<JsonObject> filter) {
        JsonArray found = new JsonArray();
        for (JsonElement city : server.seed.getAsJsonArray("cities")) {
            if (filter.test(city.getAsJsonObject())) {
                found.add(city);
            }
        }
        return found;
    }

    /** The file name and the bytes (one char a byte) of the multipart field "image", or null. */
    private static String[] image(StubServer.Request request) {
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String body = new String(request.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(at + "boundary=".length()))) {
            int head = part.indexOf("\r\n\r\n");
            int file = part.indexOf("filename=\"");
            if (head > 0 && file > 0 && file < head && part.substring(0, head).contains("name=\"image\"")) {
                return new String[]{part.substring(file + 10, part.indexOf('"', file + 10)), part.substring(head + 4, part.length() - 2)};
            }
        }
        return null;
    }

    /**
     * Web pages, schools and downloads: pages and files are sent as they are; a page's floating
     * skip button, the school tags and the school search answer from seed-core-web.json.
     */
    private static void registerWeb(StubServer server) {
        JsonObject seed = StubServer.seed("seed-core-web.json");
        for (Map.Entry<String, JsonElement> page : seed.getAsJsonObject("pages").entrySet()) {
            byte[] html = page.getValue().getAsString().getBytes(StandardCharsets.UTF_8);
            server.route(page.getKey(), request -> new StubServer.Raw("text/html;charset=UTF-8", html));
        }
        for (Map.Entry<String, JsonElement> file : seed.getAsJsonObject("downloads").entrySet()) {
            byte[] bytes = file.getValue().getAsString().getBytes(StandardCharsets.UTF_8);
            server.route(file.getKey(), request -> new StubServer.Raw("application/vnd.android.package-archive", bytes));
        }
        // The button shows on a page listed in "webSkip" (by its path) and leads to that entry's page.
        server.route("qtbUserCenter/qtb/baseData/webview/showed", request -> {
            JsonObject answer = new JsonObject();
            String path = HttpUrl.get(request.param("url", "http://127.0.0.1/")).encodedPath().substring(1);
            JsonObject skip = seed.getAsJsonObject("webSkip").getAsJsonObject(path);
            answer.addProperty("showed", skip != null);
            if (skip != null) {
                answer.addProperty("backGroundUrl", server.baseUrl() + skip.get("image").getAsString());
                answer.addProperty("targetUrl", server.baseUrl() + skip.get("target").getAsString());
            }
            return answer;
        });
        // Each tag with its schools; the app lists the first tag's schools at once.
        server.route("accountCenter/schoolTag/byTown", request -> {
            JsonArray tags = new JsonArray();
            for (JsonElement tag : seed.getAsJsonArray("schoolTags")) {
                JsonObject withSchools = tag.getAsJsonObject().deepCopy();
                withSchools.add("schools", schools(seed, school -> school.get("schoolTagId").equals(tag.getAsJsonObject().get("schoolTagId"))));
                tags.add(withSchools);
            }
            return tags;
        });
        server.route("accountCenter/schoolTag/bySchoolTag", request -> schools(seed,
                school -> school.get("schoolTagId").getAsString().equals(request.param("schoolTagId"))));
        // Schools of the asked type whose name holds the typed text.
        server.route("accountCenter/school/find", request -> schools(seed,
                school -> school.get("name").getAsString().contains(request.param("schoolName", ""))
                        && school.get("schoolType").getAsString().equals(request.param("schoolType"))));
    }

    private static JsonArray schools(JsonObject seed, Predicate<JsonObject> filter) {
        JsonArray schools = new JsonArray();
        for (JsonElement school : seed.getAsJsonArray("schools")) {
            if (filter.test(school.getAsJsonObject())) {
                schools.add(school);
            }
        }
        return schools;
    }
}
