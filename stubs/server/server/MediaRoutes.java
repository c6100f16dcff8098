/*
 * Registers stub routes on the server: the three share routes append the given id to a list kept
 * in server.store under their own key and return null, while the idiom routes build {status, msg,
 * ...} JSON wrapped as UTF-8 bytes. The idiom state lives in that same store as integers read
 * through intOf, which gives 0 for a missing key: the puzzle index (taken modulo the puzzle
 * count), hits used today, right answers and the last log id. A right submission advances the
 * puzzle and stores a gold entry for its log id, which reward_double removes so it succeeds once.
 * get_reward marks a level as taken, so each level pays only once.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Media paths: the share counts, and the idiom game's own backend (under index.php/), which
 * answers {status, msg, ...} as it is, status 1 for success. The game keeps the puzzle reached,
 * the answers given today, the correct count and the rewards taken in the store.
 */
final class MediaRoutes {

    static void register(StubServer server) {
        JsonObject seed = StubServer.seed("seed-media.json");
        // Share counts: each kept by job id, so a test sees what the app reported.
        server.route("activityCenter/mjb/job/share", request -> count(server, "share.job", request.param("partJobId", "")));
        server.route("integralCenter/program/finish/partJob", request -> count(server, "share.finish", request.param("partJobId", "")));
        server.route("userApp/partJob/share/operation/add", request -> count(server, "share.operation", request.param("sharePlatform", "")));
        registerIdiom(server, seed.getAsJsonObject("idiom"));
    }

    @SuppressWarnings("unchecked")
    private static Object count(StubServer server, String key, String id) {
        synchronized (server.store) {
            List<String> ids = (List<String>) server.store.computeIfAbsent(key, k -> new ArrayList<String>());
            ids.add(id);
        }
        return null;
    }

    private static void registerIdiom(StubServer server, JsonObject idiom) {
        JsonArray puzzles = idiom.getAsJsonArray("puzzles");
        server.route("index.php/login/synclogin", request -> {
            JsonObject answer = ok();
            JsonObject member = new JsonObject();
            member.addProperty("uid", 1001);
            answer.add("member", member);
            return raw(answer);
        });
        server.route("index.php/bu/idiom", request -> {
            JsonObject answer = puzzle(server, idiom, puzzles);
            answer.addProperty("active_rule", idiom.get("rule").getAsString());
            return raw(answer);
        });
        // The answer is checked against the puzzle the game is on; a right one moves to the next.
        server.route("index.php/bu/submit_idiom", request -> {
            synchronized (server.store) {
                int left = idiom.get("dailyHits").getAsInt() - intOf(server, "idiom.hits");
                JsonObject current = puzzles.get(intOf(server, "idiom.current") % puzzles.size()).getAsJsonObject();
                if (left <= 0) {
                    return raw(fail("今日次数已用完"));
                }
                if (request.intParam("idiom_id", 0) != current.get("idiom_id").getAsInt()) {
                    return raw(fail("题目已更新，请重新作答"));
                }
                boolean correct = current.get("answer").getAsString().equals(request.param("answer", ""));
                server.store.put("idiom.hits", intOf(server, "idiom.hits") + 1);
                int logid = intOf(server, "idiom.logid") + 1;
                server.store.put("idiom.logid", logid);
                if (correct) {
                    server.store.put("idiom.correct", intOf(server, "idiom.correct") + 1);
                    server.store.put("idiom.current", intOf(server, "idiom.current") + 1);
                    server.store.put("idiom.gold." + logid, idiom.get("gold").getAsInt());
                }
                JsonObject answer = puzzle(server, idiom, puzzles);
                for (String key : new String[]{"cy1", "explain1", "chu1", "cy2", "explain2", "chu2"}) {
                    answer.add(key, current.get(key));
                }
                answer.addProperty("is_correct", correct ? 1 : 0);
                answer.addProperty("gold", correct ? idiom.get("gold").getAsInt() : 0);
                answer.addProperty("bei", idiom.get("bei").getAsInt());
                answer.addProperty("logid", logid);
                return raw(answer);
            }
        });
        // A reward can be taken once its count of right answers is reached.
        server.route("index.php/bu/reward_list", request -> {
            int correct = intOf(server, "idiom.correct");
            JsonObject answer = ok();
            answer.addProperty("correct_sum", correct);
            JsonArray list = new JsonArray();
            for (JsonElement element : idiom.getAsJsonArray("rewards")) {
                JsonObject reward = element.getAsJsonObject();
                int need = reward.get("need").getAsInt();
                JsonObject item = new JsonObject();
                item.add("level", reward.get("level"));
                item.add("task_id", reward.get("task_id"));
                item.add("reward_gold", reward.get("reward_gold"));
                item.addProperty("max_limit", need);
                item.addProperty("limit", Math.max(0, need - correct));
                boolean taken = server.store.containsKey("idiom.reward." + reward.get("level").getAsInt());
                item.addProperty("status", taken ? 2 : correct >= need ? 1 : 0);
                list.add(item);
            }
            answer.add("list", list);
            return raw(answer);
        });
        server.route("index.php/bu/get_reward", request -> {
            synchronized (server.store) {
                int level = request.intParam("level", 0);
                for (JsonElement element : idiom.getAsJsonArray("rewards")) {
                    JsonObject reward = element.getAsJsonObject();
                    if (reward.get("level").getAsInt() != level) {
                        continue;
                    }
                    if (intOf(server, "idiom.correct") < reward.get("need").getAsInt() || server.store.containsKey("idiom.reward." + level)) {
                        return raw(fail("暂不可领取"));
                    }
                    server.store.put("idiom.reward." + level, true);
                    JsonObject answer = ok();
                    answer.add("gold", reward.get("reward_gold"));
                    return raw(answer);
                }
                return raw(fail("奖励不存在"));
            }
        });
        // Doubling is for a right answer's log, once.
        server.route("index.php/bu/reward_double", request -> {
            Object gold = server.store.remove("idiom.gold." + request.param("logid", ""));
            return raw(gold == null ? fail("奖励已领取") : ok());
        });
    }

    /** The puzzle the game is on, with the day's count left and the right answers so far. */
    private static JsonObject puzzle(StubServer server, JsonObject idiom, JsonArray puzzles) {
        JsonObject current = puzzles.get(intOf(server, "idiom.current") % puzzles.size()).getAsJsonObject();
        JsonObject answer = ok();
        answer.add("idiom_id", current.get("idiom_id"));
        answer.add("words", current.get("words"));
        answer.add("answer_list", current.get("answer_list"));
        answer.addProperty("correct_sum", intOf(server, "idiom.correct"));
        answer.addProperty("today_hits", idiom.get("dailyHits").getAsInt() - intOf(server, "idiom.hits"));
        answer.add("unit", idiom.get("unit"));
        return answer;
    }

    private static int intOf(StubServer server, String key) {
        Object value = server.store.get(key);
        return value == null ? 0 : (Integer) value;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "成功");
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static StubServer.Raw raw(JsonObject answer) {
        return new StubServer.Raw("application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
