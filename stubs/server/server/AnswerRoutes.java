package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shop quiz paths: the topics by type and page, a topic, the answer, the unlock of more chances,
 * and what the success page asks for (recommended jobs, the promotion, the double reward), from
 * seed-answer.json. Each user (the me part's account of the token) has a quiz in the store
 * ("answer.MOBILE"): the chances left, the topics answered; a right answer pays the topic's beans
 * into the account's balance. A logged-out reader sees the topics as a new user would; answering needs
 * a login. A topic's 参与 count is the topic's: the seed's and every user who answered it here.
 */
final class AnswerRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-answer.json");

    static void register(StubServer server) {
        server.route("activityCenter/answer/article/init", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("remainCount", read(server, request).chances);
            return config;
        });
        // ipType 0 lists every topic, newest first; 1 to 4 one kind of topic.
        server.route("activityCenter/answer/article/list", request -> {
            Quiz quiz = read(server, request);
            int ipType = request.intParam("ipType", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement element : SEED.getAsJsonArray("topics")) {
                JsonObject topic = element.getAsJsonObject();
                if (ipType == 0 || topic.get("ipType").getAsInt() == ipType) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"id", "title", "ipName", "ipIcon", "showOption", "optionList", "headImgs", "score"}) {
                        item.add(field, topic.get(field));
                    }
                    item.addProperty("voterTurnout", topic.get("voterTurnout").getAsInt() + turnout(server, topic.get("id").getAsString()));
                    item.addProperty("participate", quiz.answered.contains(topic.get("id").getAsString()));
                    items.add(item);
                }
            }
            return ShopRoutes.page(items, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        });
        server.route("activityCenter/answer/article/detail", request -> {
            JsonObject topic = topic(request.param("id", ""));
            JsonObject detail = new JsonObject();
            for (String field : new String[]{"id", "title", "content", "question", "optionList", "score"}) {
                detail.add(field, topic.get(field));
            }
            return detail;
        });
        // A right answer takes a chance and pays the beans; the last chance offers the next unlock.
        server.route("activityCenter/answer/article/submit", request -> {
            Quiz quiz = quiz(server, request);
            JsonObject topic = topic(request.param("id", ""));
            String id = topic.get("id").getAsString();
            String answer = request.param("answer", "");
            if (quiz.answered.contains(id)) {
                throw new StubServer.Failure(4001, "这道题已经答过了");
            }
            if (answer.isEmpty()) {
                throw new StubServer.Failure(4001, "请选择答案");
            }
            if (quiz.chances <= 0) {
                throw new StubServer.Failure(4001, "今日答题机会已用完");
            }
            if (!answer.equals(topic.get("answer").getAsString())) {
                throw new StubServer.Failure(4001, "回答错误，再想想");
            }
            quiz.chances--;
            quiz.answered.add(id);
            int score = topic.get("score").getAsInt();
            quiz.earned += score;
            ShopRoutes.state(server, StubServer.seed("seed-shop.json"), request).spend(-score, "答题奖励：" + topic.get("title").getAsString());
            JsonObject result = new JsonObject();
            result.addProperty("answerIndex", quiz.answered.size());
            result.addProperty("totalScore", quiz.earned);
            JsonArray unlocks = SEED.getAsJsonArray("unlocks");
            if (quiz.chances == 0 && quiz.unlocked < unlocks.size()) {
                JsonObject task = unlocks.get(quiz.unlocked).getAsJsonObject();
                for (String field : new String[]{"taskType", "specialJump", "taskName", "nextCount", "jumpKey", "param"}) {
                    result.add(field, task.get(field));
                }
                result.addProperty("nextScore", nextScore(quiz));
                quiz.offered = true;
            }
            return result;
        });
        server.route("activityCenter/answer/article/unlock", request -> {
            Quiz quiz = quiz(server, request);
            if (!quiz.offered) {
                throw new StubServer.Failure(4001, "暂无可解锁的题目");
            }
            JsonObject task = SEED.getAsJsonArray("unlocks").get(quiz.unlocked).getAsJsonObject();
            if (!task.get("taskType").getAsString().equals(request.param("taskType"))) {
                throw new StubServer.Failure(4001, "任务未完成");
            }
            quiz.offered = false;
            quiz.unlocked++;
            quiz.chances += task.get("nextCount").getAsInt();
            return "解锁成功";
        });

        // The success page: jobs of the answered topic's kind (0 suits every kind), the promotion.
        server.route("resourceCenter/userApp/resource/business/answer/resource/recommend", request -> {
            int ipType = topic(request.param("applyId", "")).get("ipType").getAsInt();
            JsonArray jobs = new JsonArray();
            for (JsonElement job : SEED.getAsJsonArray("recommend")) {
                int kind = job.getAsJsonObject().get("ipType").getAsInt();
                if (kind == 0 || kind == ipType) {
                    jobs.add(job);
                }
            }
            return jobs;
        });
        server.route("resourceCenter/userApp/resource/business/answer/resource/promotion", request -> SEED.get("promotion"));

        // The double reward of an answered topic (the business id), once; a video pays it.
        server.route("taskThird/incentive/get/chance", request -> {
            Quiz quiz = quizOf(server, request.param("token", ""));
            String id = request.param("businessId", "");
            JsonObject chance = new JsonObject();
            chance.addProperty("type", 2);
            chance.addProperty("incentive", quiz != null && quiz.answered.contains(id) && !quiz.doubled.contains(id));
            if (chance.get("incentive").getAsBoolean()) {
                JsonObject video = new JsonObject();
                video.addProperty("uid", 0);
                video.addProperty("sign", "sign-" + id);
                video.addProperty("transId", "trans-" + id);
                video.addProperty("mediaExtra", id);
                chance.add("video", video);
                chance.addProperty("rewardType", 1);
                chance.add("bean", topic(id).get("score"));
            }
            return chance;
        });
        server.route("taskThird/incentive/award", request -> {
            Quiz quiz = quizOf(server, request.param("token", ""));
            String id = request.param("extra", "");
            JsonObject reward = new JsonObject();
            reward.addProperty("type", 1);
            reward.addProperty("popup", quiz != null && quiz.answered.contains(id) && quiz.doubled.add(id));
            if (reward.get("popup").getAsBoolean()) {
                int score = topic(id).get("score").getAsInt();
                ShopRoutes.state(server, StubServer.seed("seed-shop.json"), request).spend(-score, "答题翻倍奖励");
                reward.addProperty("score", score);
            }
            return reward;
        });
    }

    /** What a user did in the quiz: chances left, unlocks used, topics answered and doubled. */
    static final class Quiz {
        int chances = SEED.get("chances").getAsInt();
        int earned;
        int unlocked;
        boolean offered;
        final Set<String> answered = new HashSet<>();
        final Set<String> doubled = new HashSet<>();
    }

    /** The quiz of the logged-in user; none is the backend's "log in again". */
    static Quiz quiz(StubServer server, StubServer.Request request) {
        String mobile = MeRoutes.mobile(server, request);
        return (Quiz) server.store.computeIfAbsent("answer." + mobile, key -> new Quiz());
    }

    /** The quiz a page reads: the user's, or for a logged-out reader a new one, kept nowhere. */
    static Quiz read(StubServer server, StubServer.Request request) {
        try {
            return quiz(server, request);
        } catch (StubServer.Failure loggedOut) {
            return new Quiz();
        }
    }

    /** How many users answered the topic here. */
    static int turnout(StubServer server, String id) {
        synchronized (server.store) {
            return (int) server.store.values().stream().filter(quiz -> quiz instanceof Quiz && ((Quiz) quiz).answered.contains(id)).count();
        }
    }

    /** The quiz of a token's user, if it has one. */
    static Quiz quizOf(StubServer server, String token) {
        return (Quiz) server.store.get("answer." + token.substring(Math.min(token.length(), "token-".length())));
    }

    static JsonObject topic(String id) {
        for (JsonElement element : SEED.getAsJsonArray("topics")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(4001, "题目不存在");
    }

    /** The beans of the first topic not yet answered: what the next chance can earn. */
    static int nextScore(Quiz quiz) {
        for (JsonElement element : SEED.getAsJsonArray("topics")) {
            if (!quiz.answered.contains(element.getAsJsonObject().get("id").getAsString())) {
                return element.getAsJsonObject().get("score").getAsInt();
            }
        }
        return 0;
    }
}
