/*
 * Stand-in for the app's own web server: the course jobs. A course's details and lesson tree,
 * what a lesson plays (built from the lesson's own entry in seed.json, behind the login and
 * purchase checks), favourites, free enrolment, comments, handouts and the share keys; and the
 * play-info answer of the video service the player asks with the token handed out here.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Catalog.find;
import static stubs.server.Catalog.intOf;
import static stubs.server.Catalog.now;
import static stubs.server.Catalog.objects;
import static stubs.server.Catalog.textOf;

class Courses {

    static void register(StubServer server) throws java.io.IOException {
        server.seed("seed-course.json");
        Courses courses = new Courses(server);
        server.route("/webapp/front/couinfo", courses::info);
        server.route("/webapp/front/kpoint", courses::kpoints);
        server.route("/webapp/video/url", courses::videoUrl);
        server.route("/vod/video/getPlayUrl", courses::playUrl);
        server.route("/webapp/user/createfavorites", request -> courses.favourite(request, true));
        server.route("/webapp/user/deleteFaveorite", request -> courses.favourite(request, false));
        server.route("/webapp/front/mianFeifreeCourse", courses::enrolFree);
        server.route("/webapp/ajax/queryCommon", courses::comments);
        server.route("/webapp/ajax/addcomment", courses::addComment);
    }

    /** True when the item's field holds every word typed (an empty search holds all). */
    static boolean named(JsonObject item, String field, String words) {
        for (String word : words.trim().split("\\s+")) {
            if (!textOf(item, field).contains(word)) {
                return false;
            }
        }
        return true;
    }

    private final StubServer server;
    private final JsonObject data;
    /** Video tokens handed out by video/url: token to vid. */
    private final Map<String, String> videoTokens = new LinkedHashMap<>();

    Courses(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    private JsonObject course(int courseId) {
        return find(data.getAsJsonArray("courses"), "courseId", courseId);
    }

    /** A copy of the lesson of that id that also names its course (courseId), or null. */
    private JsonObject lesson(int kpointId) {
        for (JsonObject course : objects(data.getAsJsonArray("courses"))) {
            for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
                if (intOf(lesson, "kpointId") == kpointId) {
                    JsonObject found = lesson.deepCopy();
                    found.addProperty("courseId", intOf(course, "courseId"));
                    return found;
                }
            }
        }
        return null;
    }

    private boolean listed(String list, int userId, int courseId) {
        for (JsonObject row : objects(data.getAsJsonArray(list))) {
            if (intOf(row, "userId") == userId && intOf(row, "courseId") == courseId) {
                return true;
            }
        }
        return false;
    }

    /** The user has the course: enrolled in it, or in a package that holds it. */
    boolean owns(int userId, int courseId) {
        if (listed("enrolments", userId, courseId)) {
            return true;
        }
        for (JsonObject course : objects(data.getAsJsonArray("courses"))) {
            if (course.has("packageCourseIds") && listed("enrolments", userId, intOf(course, "courseId"))) {
                for (JsonElement id : course.getAsJsonArray("packageCourseIds")) {
                    if (id.getAsInt() == courseId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
        }
        return to;
    }

    /** The lesson the header plays: the live one on air for a live course, else the first trial. */
    private static int freeVideoId(JsonObject course) {
        List<JsonObject> lessons = objects(course.getAsJsonArray("lessons"));
        if (lessons.isEmpty() || (course.has("liveing") && !course.get("liveing").getAsBoolean())) {
            return 0;
        }
        for (JsonObject lesson : lessons) {
            if (intOf(lesson, "free") == 1) {
                return intOf(lesson, "kpointId");
            }
        }
        return intOf(lessons.get(0), "kpointId");
    }

    private JsonObject info(StubServer.Request request) {
        JsonObject course = course(request.intParam("courseId", 0));
        if (course == null) {
            return StubServer.fail("课程不存在");
        }
        int courseId = intOf(course, "courseId");
        int userId = request.intParam("userId", 0);
        JsonObject entity = new JsonObject();
        entity.add("course", copy(course, "courseId", "courseName", "title", "context", "logo", "currentPrice", "sellType"));
        entity.addProperty("isok", owns(userId, courseId));
        entity.addProperty("isFavorites", listed("favourites", userId, courseId));
        entity.addProperty("freeVideoId", freeVideoId(course));
        JsonArray teachers = new JsonArray();
        JsonObject teacher = new JsonObject();
        teacher.addProperty("id", courseId);
        teacher.addProperty("name", textOf(course, "teacher"));
        teachers.add(teacher);
        entity.add("teacherList", teachers);
        JsonArray inPackage = new JsonArray();
        if (course.has("packageCourseIds")) {
            for (JsonElement id : course.getAsJsonArray("packageCourseIds")) {
                inPackage.add(copy(course(id.getAsInt()), "courseId", "courseName", "logo", "currentPrice", "pageViewcount"));
            }
        }
        entity.add("courseListOfPackge", inPackage);
        JsonArray materials = new JsonArray();
        for (JsonObject material : objects(data.getAsJsonArray("materials"))) {
            if (intOf(material, "courseId") == courseId) {
                materials.add(material);
            }
        }
        entity.add("materialsList", materials);
        return StubServer.ok(entity);
    }

    /** The lesson tree: one group per chapter (the course's name when a lesson has none). */
    private JsonObject kpoints(StubServer.Request request) {
        JsonObject course = course(request.intParam("courseId", 0));
        if (course == null) {
            return StubServer.fail("课程不存在");
        }
        Map<String, JsonArray> chapters = new LinkedHashMap<>();
        List<JsonObject> lessons = objects(course.getAsJsonArray("lessons"));
        lessons.sort(Comparator.comparingInt(l -> intOf(l, "sort")));
        for (JsonObject lesson : lessons) {
            JsonObject row = copy(lesson, "kpointId", "name", "free", "fileType", "playTime");
            row.addProperty("supplier", textOf(lesson, "videoType"));
            String chapter = lesson.has("chapter") ? textOf(lesson, "chapter") : textOf(course, "courseName");
            chapters.computeIfAbsent(chapter, c -> new JsonArray()).add(row);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> chapter : chapters.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("kpointId", 0);
            group.addProperty("name", chapter.getKey());
            group.addProperty("kpointType", 0);
            group.add("kpointList", chapter.getValue());
            groups.add(group);
        }
        JsonObject entity = new JsonObject();
        entity.add("parentKpointList", groups);
        return StubServer.ok(entity);
    }

    /**
     * What a lesson plays: the lesson's own fields, with type, videotype and url taken from its
     * fileType, videoType and videoUrl, and a video token for a lesson with a vid. A trial lesson
     * (free 1) plays for anyone; any other needs a logged-in user who has the course.
     */
    private JsonObject videoUrl(StubServer.Request request) {
        JsonObject lesson = lesson(request.intParam("kpointId", 0));
        if (lesson == null) {
            return StubServer.fail("没有找到该课时");
        }
        JsonObject user = server.user(request.intParam("userId", 0));
        if (intOf(lesson, "free") != 1) {
            if (user == null) {
                return StubServer.fail("请登录后观看");
            }
            if (!owns(intOf(user, "userId"), intOf(lesson, "courseId"))) {
                return StubServer.fail("请购买后观看");
            }
        }
        JsonObject entity = lesson;
        putIfAbsent(entity, "type", textOf(lesson, "fileType"));
        putIfAbsent(entity, "videotype", textOf(lesson, "videoType"));
        putIfAbsent(entity, "url", address(textOf(lesson, "videoUrl")));
        if (user != null) {
            putIfAbsent(entity, "userName", textOf(user, "displayName"));
        }
        if (lesson.has("vid")) {
            String token = StubServer.md5("vid" + textOf(lesson, "vid") + ":" + videoTokens.size() + ":" + System.nanoTime());
            videoTokens.put(token, textOf(lesson, "vid"));
            entity.addProperty("token", token);
        }
        return StubServer.ok(entity);
    }

    /** A video's address: a path ("/video/...") is one on this server. */
    private String address(String url) {
        return url.startsWith("/") ? server.getUrl() + url : url;
    }

    private static void putIfAbsent(JsonObject object, String field, String value) {
        if (!object.has(field)) {
            object.addProperty(field, value);
        }
    }

    /** The video service's play info for a vid, given a token video/url handed out for it. */
    private JsonObject playUrl(StubServer.Request request) {
        String vid = request.param("vid", "");
        JsonObject answer = new JsonObject();
        if (!vid.equals(videoTokens.get(request.param("token", "")))) {
            answer.addProperty("code", 5101);
            answer.addProperty("msg", "token无效");
            return answer;
        }
        JsonObject lesson = null;
        for (JsonObject course : objects(data.getAsJsonArray("courses"))) {
            for (JsonObject l : objects(course.getAsJsonArray("lessons"))) {
                if (vid.equals(textOf(l, "vid"))) {
                    lesson = l;
                }
            }
        }
        JsonObject cdn = new JsonObject();
        cdn.addProperty("url", address(textOf(lesson, "videoUrl")));
        cdn.addProperty("cdn", "main");
        JsonArray cdns = new JsonArray();
        cdns.add(cdn);
        JsonObject low = new JsonObject();
        low.addProperty("definition", "low");
        low.add("cdn_list", cdns);
        JsonObject playInfo = new JsonObject();
        playInfo.add("low", low);
        JsonObject info = new JsonObject();
        info.addProperty("video_id", Long.parseLong(vid));
        info.addProperty("title", textOf(lesson, "name"));
        info.addProperty("partner_id", Long.parseLong(textOf(lesson, "PartnerId")));
        JsonObject definition = new JsonObject();
        definition.addProperty("name", "标清");
        definition.addProperty("type", "low");
        JsonArray definitions = new JsonArray();
        definitions.add(definition);
        JsonObject item = new JsonObject();
        item.addProperty("video_id", Long.parseLong(vid));
        item.add("play_info", playInfo);
        item.add("video_info", info);
        item.add("definition", definitions);
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.add("data", item);
        return answer;
    }

    private JsonObject userCourse(JsonObject row, int userId, int courseId) {
        row.addProperty("userId", userId);
        row.addProperty("courseId", courseId);
        return row;
    }

    private JsonObject favourite(StubServer.Request request, boolean add) {
        JsonObject user = server.user(request.intParam("userId", 0));
        JsonObject course = course(request.intParam("courseId", 0));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        if (course == null) {
            return StubServer.fail("课程不存在");
        }
        int userId = intOf(user, "userId");
        int courseId = intOf(course, "courseId");
        JsonArray favourites = data.getAsJsonArray("favourites");
        boolean had = listed("favourites", userId, courseId);
        if (add) {
            if (had) {
                return StubServer.fail("已经收藏过了");
            }
            favourites.add(userCourse(new JsonObject(), userId, courseId));
            return message(StubServer.ok(null), "收藏成功");
        }
        if (!had) {
            return StubServer.fail("没有收藏该课程");
        }
        for (int i = favourites.size() - 1; i >= 0; i--) {
            JsonObject row = favourites.get(i).getAsJsonObject();
            if (intOf(row, "userId") == userId && intOf(row, "courseId") == courseId) {
                favourites.remove(i);
            }
        }
        return message(StubServer.ok(null), "取消收藏成功");
    }

    private static JsonObject message(JsonObject answer, String message) {
        answer.addProperty("message", message);
        return answer;
    }

    /** Enrols a logged-in user in a free course (price 0); priced ones go through payment. */
    private JsonObject enrolFree(StubServer.Request request) {
        JsonObject user = server.user(request.intParam("userId", 0));
        JsonObject course = course(request.intParam("courseId", 0));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        if (course == null) {
            return StubServer.fail("课程不存在");
        }
        if (Catalog.numberOf(course, "currentPrice") > 0) {
            return StubServer.fail("该课程需要购买");
        }
        int userId = intOf(user, "userId");
        int courseId = intOf(course, "courseId");
        if (!listed("enrolments", userId, courseId)) {
            data.getAsJsonArray("enrolments").add(userCourse(new JsonObject(), userId, courseId));
        }
        return message(StubServer.ok(null), "购买成功");
    }

    /** The comments on one course or live class (otherId), newest first, paged. */
    private JsonObject comments(StubServer.Request request) {
        int otherId = request.intParam("otherId", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : objects(data.getAsJsonArray("comments"))) {
            if (intOf(comment, "otherId") == otherId) {
                JsonObject user = server.user(intOf(comment, "userId"));
                JsonObject row = copy(comment, "commentId", "content", "addTime");
                row.addProperty("userName", user == null ? "" : textOf(user, "displayName"));
                row.addProperty("picImg", user == null ? "" : textOf(user, "picImg"));
                found.add(row);
            }
        }
        found.sort(Comparator.comparing((JsonObject c) -> textOf(c, "addTime"))
                .thenComparingInt(c -> intOf(c, "commentId")).reversed());
        return StubServer.ok(Catalog.page(found, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "commentList", new JsonObject()));
    }

    private JsonObject addComment(StubServer.Request request) {
        JsonObject user = server.user(request.intParam("userId", 0));
        String content = request.param("content", "").trim();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        if (content.isEmpty()) {
            return StubServer.fail("评论内容不能为空");
        }
        JsonArray comments = data.getAsJsonArray("comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", comments.size() + 1);
        comment.addProperty("otherId", request.intParam("otherId", 0));
        comment.addProperty("type", request.intParam("type", 2));
        comment.addProperty("userId", intOf(user, "userId"));
        comment.addProperty("content", content);
        comment.addProperty("addTime", now());
        comments.add(comment);
        return message(StubServer.ok(null), "评论成功");
    }
}
