package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Me paths: logging in (password, SMS code), passwords, the phone, the mine page, the resume,
 * identity authentication, credit, settings, log off and feedback. The accounts start from
 * seed-me.json and are kept in the store by mobile ("me.accounts"); a login hands out the token
 * "token-MOBILE", which the app then sends with each request, until a log out or log off puts it
 * among "me.loggedOut"; an SMS code that a path "sent" is kept under "me.sms.PURPOSE.MOBILE" until
 * it is used.
 */
final class MeRoutes {

    private static final JsonObject SEED = StubServer.seed("seed-me.json");
    private static final JsonArray SCHOOLS = StubServer.seed("seed-core-web.json").getAsJsonArray("schools");
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        // Logging in
        server.route("accountCenter/account/login", request -> {
            JsonObject account = accounts(server).get(request.param("mobile", ""));
            if (account == null || !request.param("password", "").equals(string(account, "password"))) {
                throw new StubServer.Failure(4001, "手机号或密码错误");
            }
            return login(server, account);
        });
        // Whether an image code must come first (5010): never here, so the SMS goes at once (4000).
        server.route("accountCenter/account/V2/judge/code", request -> null);
        server.route("accountCenter/account/V2/fast/login/verifyCode", request -> sendCode(server, "login", request));
        server.route("accountCenter/account/fast/login", request -> {
            String mobile = request.param("mobile", "");
            // The code comes in the password field; an unknown mobile gets a new account.
            useCode(server, "login", mobile, request.param("password", ""));
            server.store.put("me.sms.set." + mobile, request.param("password", ""));
            return login(server, accountOf(server, mobile));
        });
        // After a WeChat or QQ login (mid) with no phone yet: the code goes to the phone, which
        // then carries the mid, a new account if the phone had none.
        server.route("accountCenter/account/V2/login/mid/verifyCode", request -> sendCode(server, "mid", request));
        server.route("accountCenter/account/mid/bind/account", request -> {
            String mobile = request.param("mobile", "");
            useCode(server, "mid", mobile, request.param("verifyCode", ""));
            server.store.put("me.sms.set." + mobile, request.param("verifyCode", ""));
            JsonObject account = accountOf(server, mobile);
            account.addProperty("mid", request.param("mid", ""));
            account.addProperty("midSource", request.param("midSource", ""));
            if (string(account, "headImg").isEmpty()) {
                account.addProperty("headImg", request.param("headImg", ""));
            }
            return login(server, account);
        });
        // The account's WeChat or QQ binding (the source it was bound with) is dropped.
        server.route("accountCenter/account/unbindMidAndMobile", request -> {
            JsonObject account = current(server, request);
            String source = request.param("source", "");
            if (source.isEmpty() || !source.equals(string(account, "midSource"))) {
                throw new StubServer.Failure(4001, "未绑定该账号");
            }
            account.remove("mid");
            account.addProperty("midSource", "");
            return null;
        });
        server.route("accountCenter/account/logout", request -> {
            current(server, request);
            loggedOut(server).add(request.param("token"));
            return null;
        });

        // Passwords
        server.route("accountCenter/account/V2/forgetPassword/verifyCode", request -> sendCode(server, "password", request));
        server.route("accountCenter/account/forgetPassword/verifyCode", request -> sendCode(server, "password", request));
        // A voice call reads out the code, kept as the SMS one is.
        server.route("accountCenter/account/forgetPassword/verifyCode/voice", request -> sendCode(server, "password", request));
        server.route("accountCenter/account/V2/forgetPassword/verifyCode/verify", request -> {
            checkCode(server, "password", request.param("mobile", ""), request.param("verifyCode", ""));
            return null;
        });
        server.route("accountCenter/account/forgetPassword", request -> {
            String mobile = request.param("mobile", "");
            JsonObject account = accounts(server).get(mobile);
            if (account == null) {
                throw new StubServer.Failure(4001, "该手机号未注册");
            }
            useCode(server, "password", mobile, request.param("verifyCode", ""));
            account.addProperty("password", newPassword(request));
            return login(server, account);
        });
        // Right after an SMS or mid login, before the app keeps the token: the account is the one
        // the login's code went to. Kept as the MD5 the other password paths send: this one alone
        // gets the password plain.
        server.route("accountCenter/account/setPasswordByMid", request -> {
            String mobile = request.param("mobile", "");
            useCode(server, "set", mobile, request.param("verifyCode", ""));
            accounts(server).get(mobile).addProperty("password", md5(newPassword(request)));
            return null;
        });
        server.route("accountCenter/account/updatePassword", request -> {
            JsonObject account = current(server, request);
            if (!request.param("oldPassword", "").equals(string(account, "password"))) {
                throw new StubServer.Failure(4001, "原密码错误");
            }
            account.addProperty("password", newPassword(request));
            return userMode(account);
        });

        // The phone
        server.route("accountCenter/account/change/verifyCode/send", request -> {
            if (accounts(server).containsKey(request.param("mobile", ""))) {
                throw new StubServer.Failure(4001, "该手机号已注册");
            }
            return sendCode(server, "change", request);
        });
        server.route("accountCenter/account/change/482", request -> {
            String mobile = request.param("mobile", "");
            useCode(server, "change", mobile, request.param("verifyCode", ""));
            JsonObject account = current(server, request);
            accounts(server).remove(string(account, "mobile"));
            account.addProperty("mobile", mobile);
            accounts(server).put(mobile, account);
            return login(server, account);
        });

        // Log off: the account goes once the code sent to its phone comes back.
        server.route("accountCenter/logout/check/account", request -> {
            JsonObject check = new JsonObject();
            check.addProperty("mobile", string(current(server, request), "mobile"));
            return check;
        });
        server.route("accountCenter/logout/send/verifyCode", request -> sendCode(server, "logoff", request));
        server.route("accountCenter/logout/app/logout", request -> {
            String mobile = request.param("mobile", "");
            useCode(server, "logoff", mobile, request.param("verifyCode", ""));
            accounts(server).remove(mobile);
            loggedOut(server).add("token-" + mobile);
            return null;
        });

        // The mine page
        server.route("accountCenter/user/information", request -> userEntity(server, current(server, request)));
        server.route("accountCenter/user/information/refresh", request -> userEntity(server, current(server, request)));
        server.route("accountCenter/userResume/simpleInfo", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("resumePerfection", String.valueOf(percent(current(server, request))));
            return info;
        });
        // The list is shared with other parts by resource type: the me page's banners are type 67.
        server.route("resourceCenter/userApp/resource/business/general/resource/list",
                request -> "67".equals(request.param("resourceType", "")) ? SEED.getAsJsonArray("banners") : new JsonArray());
        server.route("drinkCenter/primary/user/coinState", request -> SEED.getAsJsonArray("coinStates"));
        server.route("resourceCenter/applet/user/attendance/signed", request -> server.store.containsKey("home.signed." + HomeRoutes.phone(request)));
        server.route("plate/general/module/list", request -> {
            // One module per group the page asks for ("param" lists them); 1119 is the account's
            // amounts, the others have no data here.
            JsonObject account = current(server, request);
            JsonArray modules = new JsonArray();
            JsonObject amounts = new JsonObject();
            amounts.addProperty("money", Double.parseDouble(string(account, "money").isEmpty() ? "0" : string(account, "money")));
            amounts.addProperty("coinAmount", 0);
            amounts.addProperty("isNewcomer", false);
            amounts.addProperty("sign", true);
            JsonObject data = new JsonObject();
            data.addProperty("code", StubServer.OK);
            data.addProperty("success", true);
            data.add("data", amounts);
            JsonObject module = new JsonObject();
            module.addProperty("groupId", 1119);
            module.addProperty("dataJson", data.toString());
            if (request.param("param", "").contains("1119")) {
                modules.add(module);
            }
            return modules;
        });

        // The wage wallet: shown when the account has wages.
        server.route("qtbUserCenter/qtb/userpay/obtain/money", request -> {
            JsonObject account = current(server, request);
            JsonObject limit = new JsonObject();
            limit.addProperty("existsSalary", !string(account, "salary").isEmpty());
            if (!string(account, "salary").isEmpty()) {
                JsonObject wallet = new JsonObject();
                wallet.addProperty("money", string(account, "salary"));
                limit.add("salaryWalletVO", wallet);
            }
            return limit;
        });
        // The A/B groups of the page layouts (layout id, group ids), the same for every user here.
        server.route("plate/user/moduleLayout/userModuleLayout", request -> SEED.getAsJsonArray("abGroups"));

        // The resume and the profile
        // Which steps of the resume the account has done; a new account (no name, nor the sex the
        // guide's first step sends, yet) is led to the first one.
        server.route("accountCenter/userInfo/step", request -> {
            JsonObject account = current(server, request);
            boolean base = !string(account, "name").isEmpty() || !string(account, "sex").isEmpty();
            JsonObject step = new JsonObject();
            step.addProperty("newed", base ? 0 : 1);
            step.addProperty("firShow", !base);
            // The interests step, while the account has chosen none.
            step.addProperty("secShow", string(account, "classIds").isEmpty());
            step.addProperty("baseInfo", base ? 1 : 0);
            step.addProperty("educationInfo", account.has("education") ? 1 : 0);
            step.addProperty("finishDesc", string(account, "introduction").isEmpty() ? 0 : 1);
            // A practice of the resume or the work experience the guide's step 5 saved.
            step.addProperty("finishExperience", list(account, "practices").size() > 0 || account.has("workType") ? 1 : 0);
            step.addProperty("finishTag", string(account, "tags").isEmpty() ? 0 : 1);
            return step;
        });
        server.route("accountCenter/userResume/detail", request -> userBean(current(server, request)));
        server.route("accountCenter/userResume/update/user/resume/base/data", request -> {
            JsonObject account = current(server, request);
            for (String field : new String[]{"headImg", "name", "mobile", "email", "introduction", "birthday", "wechatContact", "qqContact", "sex"}) {
                if (request.param(field) != null) {
                    account.addProperty(field, request.param(field));
                }
            }
            for (String field : new String[]{"profession", "openResume", "hasAnchorExperience"}) {
                if (request.param(field) != null) {
                    account.addProperty(field, request.intParam(field, 0));
                }
            }
            return userBean(account);
        });
        server.route("accountCenter/userEducation/get/educationInfo", request -> current(server, request).get("education"));
        server.route("accountCenter/userEducation/add/educationInfo", request -> {
            JsonObject education = education(server, request);
            education.addProperty("userEducationId", String.valueOf(500 + RANDOM.nextInt(400)));
            current(server, request).add("education", education);
            // The user's school (the Me tab's header) is the saved education's.
            current(server, request).addProperty("schoolName", string(education, "schoolName"));
            return education;
        });
        server.route("accountCenter/userEducation/update/educationInfo", request -> {
            JsonObject education = education(server, request);
            current(server, request).add("education", education);
            current(server, request).addProperty("schoolName", string(education, "schoolName"));
            return null;
        });
        // The full-time classes, each with its second-level ones under "children", as the resume's
        // full-time job type picker lists them (the app asks with no parameters).
        server.route("fullJob/fulljob/listQtsCategory", request -> SEED.getAsJsonArray("fullTimeClasses").deepCopy());
        server.route("accountCenter/userInfo/add/experience", request -> {
            JsonObject account = current(server, request);
            account.addProperty("workType", request.intParam("type", 0));
            account.addProperty("workJobType", request.intParam("jobType", 0));
            account.addProperty("workJobDesc", request.param("jobDesc", ""));
            return null;
        });
        // The work-description templates that 参考示例 offers (each a "desc"), all at once: the app
        // asks with no parameters and 换一下 steps through the list it got.
        server.route("accountCenter/userInfo/template", request -> SEED.getAsJsonArray("workDescTemplates").deepCopy());
        server.route("accountCenter/userCertificate/add", request -> {
            JsonObject certificate = new JsonObject();
            certificate.addProperty("userCertificateId", 700 + RANDOM.nextInt(200));
            certificate.addProperty("name", request.param("name", ""));
            list(current(server, request), "certificates").add(certificate);
            return certificate;
        });
        server.route("accountCenter/userCertificate/delete", request -> {
            remove(list(current(server, request), "certificates"), "userCertificateId", request.param("userCertificateId", ""));
            return null;
        });
        server.route("accountCenter/userSchoolPractice/add", request -> {
            JsonObject practice = practice(request);
            long id = 800 + RANDOM.nextInt(200);
            practice.addProperty("userSchoolPracticeId", id);
            list(current(server, request), "practices").add(practice);
            return id;
        });
        server.route("accountCenter/userSchoolPractice/update", request -> {
            JsonArray practices = list(current(server, request), "practices");
            JsonObject old = remove(practices, "userSchoolPracticeId", request.param("userSchoolPracticeId", ""));
            JsonObject practice = practice(request);
            practice.addProperty("userSchoolPracticeId", request.intParam("userSchoolPracticeId", 0));
            practice.addProperty("practiceType", old == null ? "" : string(old, "practiceType"));
            practices.add(practice);
            return null;
        });
        server.route("accountCenter/userSchoolPractice/delete", request -> {
            remove(list(current(server, request), "practices"), "userSchoolPracticeId", request.param("userSchoolPracticeId", ""));
            return null;
        });
        server.route("accountCenter/userTag/list/tag", request -> {
            // The user's tags come back selected.
            JsonObject account = current(server, request);
            JsonObject tags = SEED.getAsJsonObject("tags").deepCopy();
            for (Map.Entry<String, JsonElement> group : tags.entrySet()) {
                for (JsonElement tag : group.getValue().getAsJsonArray()) {
                    tag.getAsJsonObject().addProperty("select", ("," + string(account, "tags") + ",").contains("," + tag.getAsJsonObject().get("userTagId").getAsString() + ","));
                }
            }
            return tags;
        });
        server.route("accountCenter/userTag/update/user/tag", request -> {
            current(server, request).addProperty("tags", request.param("tags", ""));
            return null;
        });
        server.route("accountCenter/userInfo/query/classIds", request -> SEED.getAsJsonArray("interestCards"));
        server.route("accountCenter/userInfo/add/tagclassId", request -> {
            current(server, request).addProperty("classIds", request.param("tagIds", ""));
            return null;
        });

        // Identity authentication and credit
        server.route("accountCenter/user/oauth/info", request -> {
            JsonObject account = current(server, request);
            JsonObject auth = new JsonObject();
            auth.addProperty("status", string(account, "authStatus").isEmpty() ? "NONE" : string(account, "authStatus"));
            auth.addProperty("name", string(account, "authName"));
            auth.addProperty("identityCardNO", string(account, "identityCardNO"));
            return auth;
        });
        server.route("accountCenter/user/oauth/addNew", request -> {
            String card = request.param("identityCardNO", request.param("idCard", ""));
            if (card.length() != 18) {
                throw new StubServer.Failure(4001, "身份证号有误");
            }
            JsonObject account = current(server, request);
            account.addProperty("authName", request.param("name", ""));
            account.addProperty("identityCardNO", card);
            account.addProperty("authStatus", "SUCCESS");
            // The verification's success is its own code, 4056, with success true.
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 4056);
            answer.addProperty("success", true);
            answer.addProperty("msg", "认证成功");
            return new StubServer.Raw("application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.route("accountCenter/zmxy/auth/url/new", request -> {
            // The credit bureau's page can't be had: the answer carries no page and says "not yet".
            JsonObject zhiMa = new JsonObject();
            zhiMa.addProperty("status", 0);
            zhiMa.addProperty("zmxyAuthUrl", "");
            return zhiMa;
        });
        // The ZhiMa level the account's credit bureau record holds; none when it has no record.
        server.route("accountCenter/zmxy/auth/query", request -> {
            JsonObject account = current(server, request);
            if (string(account, "zmCreditLevel").isEmpty()) {
                return null;
            }
            JsonObject zhiMa = new JsonObject();
            zhiMa.addProperty("status", 1);
            zhiMa.addProperty("creditLevel", string(account, "zmCreditLevel"));
            return zhiMa;
        });
        server.route("accountCenter/creditScore/info", request -> {
            JsonObject account = current(server, request);
            JsonObject info = new JsonObject();
            info.addProperty("black", false);
            info.addProperty("creditScore", account.has("creditScore") ? account.get("creditScore").getAsInt() : 80);
            info.addProperty("creditLevel", 1);
            info.addProperty("levelDesc", "信用良好");
            info.addProperty("userName", string(account, "name"));
            // The ZhiMa task is done once the account has a credit bureau record.
            JsonArray tasks = SEED.getAsJsonArray("creditTasks").deepCopy();
            for (JsonElement task : tasks) {
                if ("USER_ZMXY_AUTH_PAGE".equals(string(task.getAsJsonObject(), "jumpKey"))) {
                    task.getAsJsonObject().addProperty("status", string(account, "zmCreditLevel").isEmpty() ? 0 : 1);
                }
            }
            info.add("tasks", tasks);
            return info;
        });
        server.route("accountCenter/creditScore/record/list", request -> list(current(server, request), "creditRecords"));

        // Settings and feedback
        server.route("misc/ng/version/upgrade", request -> null);
        server.route("misc/user/feedback/add", request -> {
            current(server, request);
            server.store.put("me.feedback", request.body);
            return null;
        });
    }

    /** The accounts by mobile, first copied from the seed. */
    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> accounts(StubServer server) {
        return (Map<String, JsonObject>) server.store.computeIfAbsent("me.accounts", key -> {
            Map<String, JsonObject> accounts = new LinkedHashMap<>();
            for (JsonElement account : SEED.getAsJsonArray("accounts")) {
                accounts.put(account.getAsJsonObject().get("mobile").getAsString(), account.getAsJsonObject().deepCopy());
            }
            return accounts;
        });
    }

    /**
     * The account of the token the app sends; none, or a token logged out since, is the backend's
     * "log in again". A call the app makes while it saves a login, before it holds the token, names
     * the user by the JWT the login handed out (the Authorization header). A phone first signed up
     * by a job's quick sign-up (JobsSignRoutes) has its account from there.
     */
    @SuppressWarnings("unchecked")
    static JsonObject current(StubServer server, StubServer.Request request) {
        String token = request.param("token", request.headers.getOrDefault("authorization", "").replace("Bearer ", ""));
        String mobile = token.substring(Math.min(token.length(), "token-".length()));
        Map<String, JsonObject> applicants = (Map<String, JsonObject>) server.store.get("jobs.sign.applicants");
        if (!accounts(server).containsKey(mobile) && applicants != null && applicants.containsKey(mobile)) {
            JsonObject account = accountOf(server, mobile);
            account.add("userId", applicants.get(mobile).get("userId"));
            account.add("name", applicants.get(mobile).get("name"));
        }
        JsonObject account = accounts(server).get(mobile);
        if (account == null || !token.startsWith("token-") || loggedOut(server).contains(token)) {
            throw new StubServer.Failure(4004, "请重新登录");
        }
        return account;
    }

    /** The mobile of the token's user; none without a login (4004). */
    static String mobile(StubServer server, StubServer.Request request) {
        return current(server, request).get("mobile").getAsString();
    }

    /** A store key of the token's user: the key with their mobile. */
    static String own(StubServer server, StubServer.Request request, String key) {
        return key + "." + mobile(server, request);
    }

    /** The account of a mobile; an unknown mobile gets a new one. */
    private static JsonObject accountOf(StubServer server, String mobile) {
        JsonObject account = accounts(server).get(mobile);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("userId", 2000 + accounts(server).size());
            account.addProperty("mobile", mobile);
            accounts(server).put(mobile, account);
        }
        return account;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> loggedOut(StubServer server) {
        return (Set<String>) server.store.computeIfAbsent("me.loggedOut", key -> new HashSet<String>());
    }

    private static JsonObject login(StubServer server, JsonObject account) {
        loggedOut(server).remove("token-" + string(account, "mobile"));
        return userMode(account);
    }

    private static Object sendCode(StubServer server, String purpose, StubServer.Request request) {
        String mobile = request.param("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.Failure(4001, "手机号格式不正确");
        }
        server.store.put("me.sms." + purpose + "." + mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return null;
    }

    private static void checkCode(StubServer server, String purpose, String mobile, String code) {
        if (code.isEmpty() || !code.equals(server.store.get("me.sms." + purpose + "." + mobile))) {
            throw new StubServer.Failure(4001, "验证码错误");
        }
    }

    private static void useCode(StubServer server, String purpose, String mobile, String code) {
        checkCode(server, purpose, mobile, code);
        server.store.remove("me.sms." + purpose + "." + mobile);
    }

    private static String newPassword(StubServer.Request request) {
        String password = request.param("password", "");
        if (password.isEmpty() || !password.equals(request.param("confirmPassword", password))) {
            throw new StubServer.Failure(4001, "两次密码不一致");
        }
        return password;
    }

    private static JsonObject userMode(JsonObject account) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", account.get("userId").getAsInt());
        user.addProperty("mobile", string(account, "mobile"));
        user.addProperty("name", string(account, "name"));
        user.addProperty("headImg", string(account, "headImg"));
        user.addProperty("sex", string(account, "sex"));
        user.addProperty("token", "token-" + string(account, "mobile"));
        user.addProperty("jwtToken", "token-" + string(account, "mobile"));
        user.addProperty("needSetPassword", string(account, "password").isEmpty());
        user.addProperty("hasBasicInfo", !string(account, "name").isEmpty());
        return user;
    }

    private static JsonObject userEntity(StubServer server, JsonObject account) {
        JsonObject user = userBean(account);
        user.addProperty("midSource", string(account, "midSource"));
        // The counts are the lengths of the lists the page opens: sign-ups by tab, tasks by state.
        String signs = "jobApplyCenter/applyUserApp/userApplyList";
        JsonObject applies = new JsonObject();
        applies.addProperty("toAcceptCount", count(server, account, signs, "1"));
        applies.addProperty("alreadyAcceptCount", count(server, account, signs, "2"));
        applies.addProperty("finishCount", count(server, account, signs, "3"));
        user.add("userApplyStatistics", applies);
        JsonObject tasks = new JsonObject();
        tasks.addProperty("runningCount", count(server, account, "taskCenter/taskApplyUserApp/listOngoing", ""));
        tasks.addProperty("auditCount", count(server, account, "taskCenter/taskApplyUserApp/listAudit", ""));
        tasks.addProperty("doneCount", count(server, account, "taskCenter/taskApplyUserApp/listFinish", ""));
        user.add("userTaskApplyStatistics", tasks);
        user.addProperty("money", string(account, "money"));
        user.addProperty("score", string(account, "score"));
        user.addProperty("resumePercent", percent(account));
        user.addProperty("status", !string(account, "password").isEmpty());
        return user;
    }

    private static JsonObject userBean(JsonObject account) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", account.get("userId").getAsInt());
        for (String field : new String[]{"mobile", "name", "headImg", "email", "introduction", "birthday", "schoolName", "wechatContact", "qqContact"}) {
            user.addProperty(field, string(account, field));
        }
        for (String field : new String[]{"profession", "openResume", "hasAnchorExperience"}) {
            user.addProperty(field, account.has(field) ? account.get(field).getAsInt() : 0);
        }
        if (!string(account, "sex").isEmpty()) {
            JsonObject sex = new JsonObject();
            sex.addProperty("key", string(account, "sex"));
            sex.addProperty("value", "MALE".equals(string(account, "sex")) ? "男" : "女");
            user.add("sex", sex);
        }
        if (account.has("education")) {
            user.add("userEducation", account.get("education"));
        }
        user.add("userCertificates", list(account, "certificates"));
        // The tags the account chose (ids, as the tag page sent them), with their names.
        JsonArray tags = new JsonArray();
        for (Map.Entry<String, JsonElement> group : SEED.getAsJsonObject("tags").entrySet()) {
            for (JsonElement tag : group.getValue().getAsJsonArray()) {
                if (("," + string(account, "tags") + ",").contains("," + tag.getAsJsonObject().get("userTagId").getAsString() + ",")) {
                    tags.add(tag);
                }
            }
        }
        user.add("userTags", tags);
        JsonArray campus = new JsonArray();
        JsonArray social = new JsonArray();
        for (JsonElement practice : list(account, "practices")) {
            ("SOCIAL".equals(string(practice.getAsJsonObject(), "practiceType")) ? social : campus).add(practice);
        }
        user.add("userSchoolPractices", campus);
        user.add("socialPractices", social);
        // The work experience of the guide's step 5 (type 1 part-time, 2 full-time), as add/experience kept it.
        if (account.has("workType")) {
            JsonObject experience = new JsonObject();
            experience.addProperty("type", account.get("workType").getAsInt());
            experience.addProperty("jobDesc", string(account, "workJobDesc"));
            user.add("jobExperience", experience);
        }
        return user;
    }

    /** How many results a list path of another part holds for the account, asked as the app asks. */
    private static int count(StubServer server, JsonObject account, String path, String queryType) {
        Map<String, String> params = new HashMap<>();
        params.put("token", "token-" + string(account, "mobile"));
        params.put("queryType", queryType);
        params.put("pageSize", String.valueOf(Integer.MAX_VALUE / 2));
        JsonObject list = (JsonObject) server.routeOf(path).handle(new StubServer.Request("POST", path, params, new byte[0], new HashMap<>()));
        return list.getAsJsonArray("results").size();
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fifth of the resume for each of name, sex, birthday, introduction and education. */
    private static int percent(JsonObject account) {
        int filled = 0;
        for (String field : new String[]{"name", "sex", "birthday", "introduction"}) {
            filled += string(account, field).isEmpty() ? 0 : 1;
        }
        return (filled + (account.has("education") ? 1 : 0)) * 20;
    }

    /**
     * The education sent: a school chosen from the list comes by its id alone and is named from the
     * seeded schools, or else by the name sent, or else by the name saved with the same id and type;
     * the town comes by its id and is named from the seed's cities.
     */
    private static JsonObject education(StubServer server, StubServer.Request request) {
        JsonObject education = new JsonObject();
        for (String field : new String[]{"schoolId", "schoolName", "major", "startYear", "userEducationId"}) {
            education.addProperty(field, request.param(field, ""));
        }
        JsonElement saved = current(server, request).get("education");
        if (string(education, "schoolName").isEmpty() && saved != null
                && string(saved.getAsJsonObject(), "schoolId").equals(request.param("schoolId", ""))
                && string(saved.getAsJsonObject().getAsJsonObject("schoolType"), "key").equals(request.param("schoolType", ""))) {
            education.addProperty("schoolName", string(saved.getAsJsonObject(), "schoolName"));
        }
        for (JsonElement school : SCHOOLS) {
            if (string(school.getAsJsonObject(), "schoolId").equals(request.param("schoolId", ""))) {
                education.addProperty("schoolName", string(school.getAsJsonObject(), "name"));
            }
        }
        education.addProperty("townId", request.param("schoolTownId", ""));
        for (JsonElement city : server.seed.getAsJsonArray("cities")) {
            if (string(city.getAsJsonObject(), "id").equals(request.param("schoolTownId", ""))) {
                education.addProperty("townName", string(city.getAsJsonObject(), "name"));
            }
        }
        // The degree with its name, which the pages read: the saved one's for the same key, else
        // the seed's.
        JsonObject type = new JsonObject();
        String degree = request.param("educationType", "");
        type.addProperty("key", degree);
        JsonObject savedType = saved == null ? null : saved.getAsJsonObject().getAsJsonObject("educationType");
        type.addProperty("value", savedType != null && string(savedType, "key").equals(degree) ? string(savedType, "value")
                : SEED.getAsJsonObject("degrees").has(degree) ? SEED.getAsJsonObject("degrees").get(degree).getAsString() : "");
        education.add("educationType", type);
        JsonObject schoolType = new JsonObject();
        schoolType.addProperty("key", request.param("schoolType", ""));
        education.add("schoolType", schoolType);
        return education;
    }

    private static JsonObject practice(StubServer.Request request) {
        JsonObject practice = new JsonObject();
        for (String field : new String[]{"practiceType", "enterpriseName", "positionName", "startTime", "endTime", "practiceDesc"}) {
            practice.addProperty(field, request.param(field, ""));
        }
        return practice;
    }

    private static JsonArray list(JsonObject account, String name) {
        if (!account.has(name)) {
            account.add(name, new JsonArray());
        }
        return account.getAsJsonArray(name);
    }

    private static JsonObject remove(JsonArray items, String idField, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get(idField).getAsString().equals(id)) {
                return items.remove(i).getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
