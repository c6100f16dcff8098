package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Message paths: the push notices and recommended messages, each paged by the id of the last
 * message the app holds (queryId), and reporting a chat. The messages come from seed-message.json;
 * each report is kept in the store ("message.complaints").
 */
final class MessageRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-message.json");

    static void register(StubServer server) {
        server.route("pushCenter/push/userApp/nextUserPage", request -> page(SEED.getAsJsonArray("notices"), request));
        server.route("pushCenter/push/userApp/recommended", request -> page(SEED.getAsJsonArray("recommended"), request));
        server.route("accountCenter/complaint/init/data", request -> {
            JsonObject list = new JsonObject();
            list.add("types", SEED.getAsJsonArray("complaintTypes"));
            return list;
        });
        server.route("accountCenter/complaint/user/add", request -> {
            String content = request.param("content", "");
            String account = request.param("huanxinAccount", "");
            if (content.isEmpty() || account.isEmpty()) {
                throw new StubServer.Failure(4001, "请选择举报原因");
            }
            JsonObject complaint = new JsonObject();
            complaint.addProperty("content", content);
            complaint.addProperty("huanxinAccount", account);
            complaints(server).add(complaint);
            return null;
        });
    }

    /** The messages after the one whose id is queryId (from the first when it is empty), pageSize at most. */
    private static JsonArray page(JsonArray messages, StubServer.Request request) {
        String queryId = request.param("queryId", "");
        int pageSize = request.intParam("pageSize", 10);
        int from = 0;
        for (int i = 0; i < messages.size() && !queryId.isEmpty(); i++) {
            if (queryId.equals(messages.get(i).getAsJsonObject().get("messageId").getAsString())) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < messages.size() && page.size() < pageSize; i++) {
            page.add(messages.get(i));
        }
        return page;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> complaints(StubServer server) {
        return (List<JsonObject>) server.store.computeIfAbsent("message.complaints", k -> new ArrayList<JsonObject>());
    }
}
