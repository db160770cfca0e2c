/*
 * Stand-in for the app's own web server: the account paths (login, registration with the codes
 * it sends, passwords, third-party profiles and their binding, the user's record and avatar),
 * the user's letters, courses and favourites, and the opinions sent. Its own seed is seed-account.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Accounts {

    /** How long a sent code stays good, in ms. */
    static final long CODE_LIFE = 5 * 60 * 1000;

    static void register(StubServer server) throws java.io.IOException {
        server.seed("seed-account.json");
        Accounts accounts = new Accounts(server);
        server.route("/webapp/websiteProfile/info", accounts::profile);
        server.route("/webapp/login", accounts::login);
        server.route("/webapp/user/info", accounts::info);
        server.route("/webapp/sendPhoneRegister", accounts::sendPhoneCode);
        server.route("/webapp/user/sendEmailCode", accounts::sendEmailCode);
        server.route("/webapp/createuser", r -> accounts.create(r, null));
        server.route("/webapp/user/findPassCheck", accounts::findPassCheck);
        server.route("/webapp/user/changePwd", accounts::resetPassword);
        server.route("/webapp/updatePwd", accounts::changePassword);
        server.route("/webapp/updateUser", accounts::updateUser);
        server.route("/webapp/user/updateImg", accounts::updateImage);
        server.route("/webapp/thirdLogin/return", accounts::thirdLogin);
        server.route("/webapp/user/bundingOld", accounts::bindOld);
        server.route("/webapp/user/bundingNew", accounts::bindNew);
        server.route("/webapp/letter", accounts::letters);
        server.route("/webapp/delLetterInbox", accounts::deleteLetter);
        server.route("/webapp/myCourse", accounts::myCourses);
        server.route("/webapp/user/myFavorites", accounts::favorites);
        server.route("/webapp/feedback", accounts::feedback);
    }

    private final StubServer server;
    private final Random random = new Random();

    private Accounts(StubServer server) {
        this.server = server;
    }

    /**
     * The server's list of that name, made empty when the data has none: "users", "sentCodes"
     * (codes sent by phone or e-mail), "resetTokens", "profiles" (third-party), "letters",
     * "enrolments" and "favourites" ({userId, courseId}), "opinions" ({userId, content, contact}).
     */
    public static JsonArray list(StubServer server, String name) {
        if (!server.data.has(name) || !server.data.get(name).isJsonArray()) {
            server.data.add(name, new JsonArray());
        }
        return server.data.getAsJsonArray(name);
    }

    private JsonArray list(String name) {
        return list(server, name);
    }

    /** The site's settings of a type (registerController, AndroidShareSDK). */
    private JsonObject profile(StubServer.Request request) {
        JsonObject profiles = server.data.getAsJsonObject("websiteProfile");
        String type = request.param("type", "");
        if (profiles == null || !profiles.has(type)) {
            return StubServer.fail("没有该配置");
        }
        return StubServer.ok(profiles.get(type).deepCopy());
    }

    private boolean switchOn(String name) {
        JsonObject register = server.data.getAsJsonObject("websiteProfile").getAsJsonObject("registerController");
        return !"OFF".equals(Catalog.textOf(register, name));
    }

    /** The user whose user name, e-mail or mobile is the account, or null. */
    private JsonObject byAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (JsonObject user : Catalog.objects(list("users"))) {
            if (account.equals(Catalog.textOf(user, "userName")) || account.equalsIgnoreCase(Catalog.textOf(user, "email"))
                    || account.equals(Catalog.textOf(user, "mobile"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userOf(StubServer.Request request) {
        return server.user(request.intParam("userId", 0));
    }

    /** What the app keeps of a login: id, name, avatar. */
    private static JsonObject brief(JsonObject user) {
        JsonObject brief = new JsonObject();
        brief.addProperty("userId", Catalog.intOf(user, "userId"));
        brief.addProperty("displayName", Catalog.textOf(user, "displayName"));
        brief.addProperty("picImg", Catalog.textOf(user, "picImg"));
        return brief;
    }

    private JsonObject login(StubServer.Request request) {
        JsonObject user = byAccount(request.param("account"));
        if (user == null || !Catalog.textOf(user, "password").equals(request.param("password"))) {
            return StubServer.fail("用户名或密码错误");
        }
        return StubServer.ok(brief(user));
    }

    private JsonObject info(StubServer.Request request) {
        JsonObject user = userOf(request);
        if (user == null) {
            return StubServer.fail("用户不存在");
        }
        JsonObject record = brief(user);
        for (String field : new String[]{"userName", "email", "mobile"}) {
            record.addProperty(field, Catalog.textOf(user, field));
        }
        JsonObject entity = new JsonObject();
        entity.add("user", record);
        return StubServer.ok(entity);
    }

    /** Sends a new code to the mobile or e-mail: the code stands in the "sentCodes" list. */
    private JsonObject send(String to) {
        JsonObject sent = new JsonObject();
        sent.addProperty("to", to);
        sent.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        sent.addProperty("sentAt", System.currentTimeMillis());
        list("sentCodes").add(sent);
        return StubServer.ok(new com.google.gson.JsonPrimitive("验证码已发送"));
    }

    /** For registration the mobile must be free; with sendType "findpass" it must be a user's. */
    private JsonObject sendPhoneCode(StubServer.Request request) {
        String mobile = request.param("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return StubServer.fail("请输入正确的手机号");
        }
        boolean taken = byAccount(mobile) != null;
        if ("findpass".equals(request.param("sendType"))) {
            if (!taken) {
                return StubServer.fail("该手机号未注册");
            }
        } else if (taken) {
            return StubServer.fail("该手机号已被注册");
        }
        return send(mobile);
    }

    private JsonObject sendEmailCode(StubServer.Request request) {
        String email = request.param("email", "");
        if (byAccount(email) == null || !email.contains("@")) {
            return StubServer.fail("该邮箱未注册");
        }
        return send(email);
    }

    /** Null when the code is the last one sent to that address and still good, else the fault. */
    private String checkCode(String to, String code) {
        JsonObject last = null;
        for (JsonObject sent : Catalog.objects(list("sentCodes"))) {
            if (Catalog.textOf(sent, "to").equalsIgnoreCase(to)) {
                last = sent;
            }
        }
        if (last == null || code == null || !code.equals(Catalog.textOf(last, "code"))) {
            return "验证码错误";
        }
        if (System.currentTimeMillis() - last.get("sentAt").getAsLong() > CODE_LIFE) {
            return "验证码已过期";
        }
        list("sentCodes").remove(last);
        return null;
    }

    /** A new user from the registration form; a third-party profile, when given, is bound to it. */
    private JsonObject create(StubServer.Request request, JsonObject profile) {
        String userName = request.param("userName", "");
        String email = request.param("email", "");
        String mobile = request.param("mobile", "");
        String password = request.param("password", "");
        if (userName.isEmpty() && email.isEmpty() && mobile.isEmpty()) {
            return StubServer.fail("请填写用户名、手机号或邮箱");
        }
        if (!userName.isEmpty() && byAccount(userName) != null) {
            return StubServer.fail("该用户名已被注册");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StubServer.fail("邮箱格式不正确");
        }
        if (!email.isEmpty() && byAccount(email) != null) {
            return StubServer.fail("该邮箱已被注册");
        }
        if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            return StubServer.fail("请输入正确的手机号");
        }
        if (!mobile.isEmpty() && byAccount(mobile) != null) {
            return StubServer.fail("该手机号已被注册");
        }
        if (password.length() < 6) {
            return StubServer.fail("密码不能少于6位");
        }
        if (!mobile.isEmpty() && switchOn("phoneProving")) {
            String fault = checkCode(mobile, request.param("mobileCode"));
            if (fault != null) {
                return StubServer.fail(fault);
            }
        }
        int userId = 0;
        for (JsonObject user : Catalog.objects(list("users"))) {
            userId = Math.max(userId, Catalog.intOf(user, "userId"));
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId + 1);
        user.addProperty("userName", userName);
        user.addProperty("email", email);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("displayName", !userName.isEmpty() ? userName : !mobile.isEmpty() ? mobile : email);
        user.addProperty("picImg", profile == null ? "" : Catalog.textOf(profile, "avatar"));
        user.addProperty("balance", 0.0);
        list("users").add(user);
        if (profile != null) {
            profile.addProperty("userId", userId + 1);
        }
        JsonObject entity = new JsonObject();
        entity.add("user", brief(user));
        return StubServer.ok(entity);
    }

    /** A right code for the user's mobile or e-mail gives a token that resets the password once. */
    private JsonObject findPassCheck(StubServer.Request request) {
        String to = request.param("emailOrMobile", "");
        JsonObject user = byAccount(to);
        if (user == null || Catalog.textOf(user, "userName").equals(to)) {
            return StubServer.fail("该账号不存在");
        }
        String fault = checkCode(to, request.param("randomCode"));
        if (fault != null) {
            return StubServer.fail(fault);
        }
        JsonObject reset = new JsonObject();
        reset.addProperty("token", StubServer.md5(to + System.nanoTime() + random.nextLong()));
        reset.addProperty("userId", Catalog.intOf(user, "userId"));
        list("resetTokens").add(reset);
        JsonObject entity = new JsonObject();
        entity.addProperty("token", reset.get("token").getAsString());
        return StubServer.ok(entity);
    }

    private JsonObject resetPassword(StubServer.Request request) {
        String token = request.param("forgetToken", "");
        for (JsonObject reset : Catalog.objects(list("resetTokens"))) {
            if (Catalog.textOf(reset, "token").equals(token)) {
                String password = request.param("password", "");
                if (password.length() < 6) {
                    return StubServer.fail("密码不能少于6位");
                }
                server.user(Catalog.intOf(reset, "userId")).addProperty("password", password);
                list("resetTokens").remove(reset);
                return StubServer.ok(new JsonObject());
            }
        }
        return StubServer.fail("验证已失效，请重新找回密码");
    }

    private JsonObject changePassword(StubServer.Request request) {
        JsonObject user = userOf(request);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String password = request.param("newPassword", "");
        if (!Catalog.textOf(user, "password").equals(request.param("nowPassword"))) {
            return StubServer.fail("原密码不正确");
        }
        if (!password.equals(request.param("confirmPwd"))) {
            return StubServer.fail("两次密码输入不一致");
        }
        if (password.length() < 6) {
            return StubServer.fail("密码不能少于6位");
        }
        user.addProperty("password", password);
        return StubServer.ok(new JsonObject());
    }

    /** The name, and the user name, e-mail and mobile the user has not got yet. */
    private JsonObject updateUser(StubServer.Request request) {
        JsonObject user = userOf(request);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String showName = request.param("showName", "").trim();
        if (showName.isEmpty()) {
            return StubServer.fail("昵称不能为空");
        }
        for (String field : new String[]{"userName", "email", "mobile"}) {
            String value = request.param(field, "");
            if (!value.isEmpty() && Catalog.textOf(user, field).isEmpty()) {
                JsonObject owner = byAccount(value);
                if (owner != null && owner != user) {
                    return StubServer.fail(value + " 已被使用");
                }
                user.addProperty(field, value);
            }
        }
        user.addProperty("displayName", showName);
        return StubServer.ok(new JsonObject());
    }

    private JsonObject updateImage(StubServer.Request request) {
        JsonObject user = userOf(request);
        String picImg = request.param("picImg", "");
        if (user == null || server.file(picImg) == null) {
            return StubServer.fail("修改头像失败");
        }
        user.addProperty("picImg", picImg);
        JsonObject entity = new JsonObject();
        entity.addProperty("picImg", picImg);
        return StubServer.ok(entity);
    }

    /** Keeps the uploaded image ("imgFile") and answers where it is served: {error, message, url}. */
    private JsonObject profileById(StubServer.Request request) {
        for (JsonObject profile : Catalog.objects(list("profiles"))) {
            if (String.valueOf(Catalog.intOf(profile, "userProfileId")).equals(request.param("userProfileId"))) {
                return profile;
            }
        }
        return null;
    }

    /** A platform's user: logs in its bound user, or hands out its profile for binding. */
    private JsonObject thirdLogin(StubServer.Request request) {
        String type = request.param("profileType", "");
        String value = request.param("loginValue", "");
        if (type.isEmpty() || value.isEmpty()) {
            return StubServer.fail("登录失败");
        }
        JsonObject found = null;
        for (JsonObject profile : Catalog.objects(list("profiles"))) {
            if (Catalog.textOf(profile, "profileType").equals(type) && Catalog.textOf(profile, "loginValue").equals(value)) {
                found = profile;
            }
        }
        if (found == null) {
            found = new JsonObject();
            found.addProperty("userProfileId", list("profiles").size() + 1);
            found.addProperty("profileType", type);
            found.addProperty("loginValue", value);
            found.addProperty("userId", 0);
            list("profiles").add(found);
        }
        found.addProperty("name", request.param("name", ""));
        found.addProperty("avatar", request.param("avator", ""));
        JsonObject entity = new JsonObject();
        JsonObject user = server.user(Catalog.intOf(found, "userId"));
        if (user != null) {
            entity.addProperty("isBinding", "true");
            entity.add("user", brief(user));
        } else {
            entity.addProperty("isBinding", "false");
            entity.addProperty("userProfileId", Catalog.intOf(found, "userProfileId"));
            entity.addProperty("userProfileAvatar", Catalog.textOf(found, "avatar"));
        }
        return StubServer.ok(entity);
    }

    private JsonObject bindOld(StubServer.Request request) {
        JsonObject profile = profileById(request);
        if (profile == null || Catalog.intOf(profile, "userId") != 0) {
            return StubServer.fail("第三方账号已失效，请重新登录");
        }
        JsonObject user = byAccount(request.param("account"));
        if (user == null || !Catalog.textOf(user, "password").equals(request.param("password"))) {
            return StubServer.fail("用户名或密码错误");
        }
        for (JsonObject other : Catalog.objects(list("profiles"))) {
            if (Catalog.intOf(other, "userId") == Catalog.intOf(user, "userId")
                    && Catalog.textOf(other, "profileType").equals(Catalog.textOf(profile, "profileType"))) {
                return StubServer.fail("该账号已绑定其他" + Catalog.textOf(profile, "profileType") + "账号");
            }
        }
        profile.addProperty("userId", Catalog.intOf(user, "userId"));
        return StubServer.ok(brief(user));
    }

    private JsonObject bindNew(StubServer.Request request) {
        JsonObject profile = profileById(request);
        if (profile == null || Catalog.intOf(profile, "userId") != 0) {
            return StubServer.fail("第三方账号已失效，请重新登录");
        }
        return create(request, profile);
    }

    private List<JsonObject> mine(String listName, int userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : Catalog.objects(list(listName))) {
            if (Catalog.intOf(item, "userId") == userId) {
                found.add(0, item);
            }
        }
        return found;
    }

    /** The user's letters, newest first. */
    private JsonObject letters(StubServer.Request request) {
        if (userOf(request) == null) {
            return StubServer.fail("请先登录");
        }
        List<JsonObject> found = mine("letters", request.intParam("userId", 0));
        found.sort((a, b) -> Catalog.textOf(b, "addTime").compareTo(Catalog.textOf(a, "addTime")));
        return StubServer.ok(Catalog.page(found, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "queryLetterList", new JsonObject()));
    }

    private JsonObject deleteLetter(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        for (JsonObject letter : Catalog.objects(list("letters"))) {
            if (Catalog.intOf(letter, "id") == request.intParam("id", -1) && Catalog.intOf(letter, "userId") == userId) {
                list("letters").remove(letter);
                return StubServer.ok(new JsonObject());
            }
        }
        return StubServer.fail("消息不存在");
    }

    private JsonObject course(int courseId) {
        return Catalog.find(server.data.getAsJsonArray("courses"), "courseId", courseId);
    }

    /** A course as the user's lists show it, with its teachers and, for a package, its courses. */
    private JsonObject row(JsonObject course) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"courseId", "sellType", "courseName", "title", "logo", "currentPrice", "pageViewcount"}) {
            if (course.has(field)) {
                row.add(field, course.get(field));
            }
        }
        row.addProperty("lessionNum", course.has("lessons") ? course.getAsJsonArray("lessons").size() : 0);
        JsonArray teachers = new JsonArray();
        for (String name : Catalog.textOf(course, "teacher").split(",")) {
            if (!name.trim().isEmpty()) {
                JsonObject teacher = new JsonObject();
                teacher.addProperty("name", name.trim());
                teachers.add(teacher);
            }
        }
        row.add("teacherList", teachers);
        if (course.has("packageCourseIds")) {
            JsonArray inside = new JsonArray();
            for (JsonElement id : course.getAsJsonArray("packageCourseIds")) {
                JsonObject part = course(id.getAsInt());
                if (part != null) {
                    inside.add(row(part));
                }
            }
            row.add("courseList", inside);
        }
        return row;
    }

    /** The courses the user owns ("enrolments"): sellType LIVE, or COURSE for courses and packages. */
    private JsonObject myCourses(StubServer.Request request) {
        boolean live = "LIVE".equals(request.param("sellType"));
        List<JsonObject> found = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject owned : mine("enrolments", request.intParam("userId", 0))) {
            JsonObject course = course(Catalog.intOf(owned, "courseId"));
            if (course != null && !seen.contains(Catalog.intOf(course, "courseId"))
                    && "LIVE".equals(Catalog.textOf(course, "sellType")) == live) {
                seen.add(Catalog.intOf(course, "courseId"));
                found.add(row(course));
            }
        }
        return StubServer.ok(Catalog.page(found, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "courseList", new JsonObject()));
    }

    /** The courses the user favourited ("favourites"), the latest first. */
    private JsonObject favorites(StubServer.Request request) {
        List<JsonObject> found = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject favorite : mine("favourites", request.intParam("userId", 0))) {
            JsonObject course = course(Catalog.intOf(favorite, "courseId"));
            if (course != null && !seen.contains(Catalog.intOf(course, "courseId"))) {
                seen.add(Catalog.intOf(course, "courseId"));
                found.add(row(course));
            }
        }
        return StubServer.ok(Catalog.page(found, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "favoriteList", new JsonObject()));
    }

    /** Keeps an opinion, from a user or from nobody logged in (userId 0), in "opinions". */
    private JsonObject feedback(StubServer.Request request) {
        JsonObject opinion = new JsonObject();
        opinion.addProperty("userId", request.intParam("userId", 0));
        opinion.addProperty("content", request.param("content", ""));
        opinion.addProperty("contact", request.param("contact", ""));
        list("opinions").add(opinion);
        return StubServer.ok(new JsonObject());
    }
}
