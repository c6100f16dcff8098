package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs paths of the complaint forms, the experience pages, the work diaries and the company pages.
 * A complaint comes as a multipart form (its photos under "complaintPhotos", its text fields after);
 * each one is kept in the store ("jobs.complaints", newest last) and answered with its number and
 * the prompt the form shows.
 */
final class JobsOtherRoutes {

    static void register(StubServer server) {
        // Complaining about a job: the extra-charge form asks for its start first, then every form
        // sends the complaint to the same path.
        server.route("misc/partJobComplaint/initNew", request -> null);
        server.route("misc/partJobComplaint/add", request -> {
            Map<String, String> fields = multipart(request);
            if (fields.getOrDefault("complaint", "").isEmpty() || fields.getOrDefault("type", "").isEmpty()) {
                throw new StubServer.Failure(4001, "请填写投诉理由");
            }
            List<Map<String, String>> complaints = complaints(server);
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

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> complaints(StubServer server) {
        return (List<Map<String, String>>) server.store.computeIfAbsent("jobs.complaints", key -> new ArrayList<Map<String, String>>());
    }
}
