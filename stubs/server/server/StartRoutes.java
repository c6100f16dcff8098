package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Start paths: the splash ad (module group 1062 of the shared module list), the main page's
 * activity popup (group 1089), the update check and the reward a copied password brings (the
 * seed's "rewards", by password).
 */
final class StartRoutes {

    static void register(StubServer server) {
        JsonObject seed = StubServer.seed("seed-start.json");
        // The module list is shared: the groups other parts answer come first, then the splash ad,
        // shown from an hour ago for the seed's hours.
        StubServer.Route before = server.routeOf("plate/general/module/list");
        server.route("plate/general/module/list", request -> {
            // Each group is answered on its own: one another part refuses (e.g. without a login)
            // leaves the splash ad in.
            JsonArray modules = new JsonArray();
            try {
                if (before != null) {
                    modules = (JsonArray) before.handle(request);
                }
            } catch (StubServer.Failure failure) {
                modules = new JsonArray();
            }
            if (request.param("param", "").contains("1062")) {
                JsonObject splash = seed.getAsJsonObject("splash");
                long now = System.currentTimeMillis();
                JsonObject today = new JsonObject();
                today.addProperty("title", splash.get("title").getAsString());
                today.addProperty("image", server.baseUrl() + splash.get("image").getAsString());
                today.addProperty("jumpKey", splash.get("jumpKey").getAsString());
                today.addProperty("beginTime", String.valueOf(now - 3600000L));
                today.addProperty("endTime", now + splash.get("hours").getAsLong() * 3600000L);
                JsonObject ad = new JsonObject();
                ad.add("today", today);
                modules.add(HomeRoutes.module(1062, ad));
            }
            // The main page's activity popup (group 1089), which the page shows once a day.
            if (request.param("param", "").contains("1089")) {
                JsonObject popup = seed.getAsJsonObject("popup").deepCopy();
                popup.addProperty("image", server.baseUrl() + popup.get("image").getAsString());
                JsonArray popups = new JsonArray();
                popups.add(popup);
                modules.add(HomeRoutes.module(1089, popups));
            }
            return modules;
        });
        byte[] image = bytes("/start-splash.png");
        server.route(splash(seed), request -> new StubServer.Raw("image/png", image));
        // A newer version than the app's own (it sends versionCode) comes with its package.
        server.route("misc/ng/version/upgrade", request -> {
            JsonObject version = seed.getAsJsonObject("version").deepCopy();
            if (version.get("versionCode").getAsInt() <= request.intParam("versionCode", 0)) {
                return null;
            }
            version.addProperty("packageUrl", server.baseUrl() + version.get("packageUrl").getAsString());
            return version;
        });
        // A reward password the user copied elsewhere (the main page sends it from the clipboard):
        // the seed's reward for it; an unknown one is refused with 9999, whose words the page shows.
        server.route("taskThird/user/app/drainage/undertake", request -> {
            JsonObject reward = seed.getAsJsonObject("rewards").getAsJsonObject(request.param("password", ""));
            if (reward == null) {
                throw new StubServer.Failure(9999, "口令无效或已过期");
            }
            return reward;
        });
        server.route("download/app-1.2.0.apk", request -> new StubServer.Raw("application/vnd.android.package-archive", new byte[]{'P', 'K'}));
    }

    private static String splash(JsonObject seed) {
        return seed.getAsJsonObject("splash").get("image").getAsString();
    }

    private static byte[] bytes(String resource) {
        try (InputStream in = StartRoutes.class.getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
