package server;

import com.google.gson.JsonObject;

/**
 * Core paths: the configuration center and the cities.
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
    }
}
