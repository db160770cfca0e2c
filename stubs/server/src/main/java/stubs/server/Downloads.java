/*
 * Stand-in server, downloads and updates: the lessons of a course that may be downloaded
 * (webapp/course/kpointDown), the play info the video downloader asks the video cloud for
 * (vod/video/getPlayUrl) and the app version on offer (webapp/appVersion). The videos and the
 * installer are small files of seed-download.json, handed out by GET under their paths.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

final class Downloads {
    /** The host the video addresses name; the app's setting points it at this server. */
    private static final String VIDEO_HOST = "https://video.course-site.example";

    private final StubServer server;

    private Downloads(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) throws IOException {
        server.seed("seed-download.json");
        Downloads downloads = new Downloads(server);
        server.route("/webapp/course/kpointDown", downloads::kpointDown);
        StubServer.Route lessonVideo = server.routes.get("/vod/video/getPlayUrl");
        server.route("/vod/video/getPlayUrl", request -> downloads.playUrl(request, lessonVideo));
        server.route("/webapp/appVersion", request -> StubServer.ok(server.data.get("appVersion")));
    }

    /**
     * The course's lessons as one chapter of children. A lesson may be downloaded when it has a
     * video to download and the course is free or the user's, or the lesson is an audition (free 1).
     */
    private JsonObject kpointDown(StubServer.Request request) {
        JsonObject course = null;
        for (JsonObject c : Catalog.objects(server.data.getAsJsonArray("courses"))) {
            if (String.valueOf(Catalog.intOf(c, "courseId")).equals(request.param("courseId"))) {
                course = c;
            }
        }
        if (course == null) {
            return StubServer.fail("课程不存在");
        }
        boolean freeCourse = Catalog.numberOf(course, "currentPrice") == 0
                || new Courses(server).owns(request.intParam("userId", 0), Catalog.intOf(course, "courseId"));
        JsonObject videos = server.data.getAsJsonObject("lessonDownloads");
        JsonArray children = new JsonArray();
        for (JsonObject lesson : Catalog.objects(course.getAsJsonArray("lessons"))) {
            String kpointId = String.valueOf(Catalog.intOf(lesson, "kpointId"));
            JsonObject video = videos.has(kpointId) ? videos.getAsJsonObject(kpointId) : null;
            JsonObject child = new JsonObject();
            child.addProperty("kpointId", Catalog.intOf(lesson, "kpointId"));
            child.addProperty("name", Catalog.textOf(lesson, "name"));
            child.addProperty("fileType", Catalog.textOf(lesson, "fileType"));
            child.addProperty("videoType", Catalog.textOf(lesson, "videoType"));
            boolean canDown = video != null && (freeCourse || Catalog.intOf(lesson, "free") == 1);
            child.addProperty("canDown", String.valueOf(canDown));
            if (canDown) {
                for (String key : new String[]{"partnerId", "vid", "token", "length", "definition"}) {
                    child.addProperty(key, Catalog.textOf(video, key));
                }
            }
            children.add(child);
        }
        JsonObject chapter = new JsonObject();
        chapter.addProperty("kpointId", Catalog.intOf(course, "courseId"));
        chapter.addProperty("name", Catalog.textOf(course, "courseName"));
        chapter.addProperty("kpointType", 0);
        chapter.addProperty("fileType", "VIDEO");
        chapter.addProperty("canDown", "true");
        chapter.add("kpointList", children);
        JsonArray chapters = new JsonArray();
        chapters.add(chapter);
        JsonObject entity = new JsonObject();
        entity.add("parentKpointDownList", chapters);
        return StubServer.ok(entity);
    }

    /**
     * The video cloud's answer for one video and its access token: for each definition it has,
     * the address of its file (code 0); a video of a lesson being played is answered by the
     * course route (lessonVideo), which also answers a wrong token.
     */
    private JsonObject playUrl(StubServer.Request request, StubServer.Route lessonVideo) throws Exception {
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : server.data.getAsJsonObject("lessonDownloads").entrySet()) {
            JsonObject video = entry.getValue().getAsJsonObject();
            if (!Catalog.textOf(video, "vid").equals(request.param("vid"))
                    || !Catalog.textOf(video, "token").equals(request.param("token"))) {
                continue;
            }
            JsonObject playInfo = new JsonObject();
            for (Map.Entry<String, JsonElement> file : video.getAsJsonObject("files").entrySet()) {
                JsonObject cdn = new JsonObject();
                cdn.addProperty("cdn", "stand-in");
                cdn.addProperty("enc_url", VIDEO_HOST + file.getValue().getAsString());
                JsonArray cdnList = new JsonArray();
                cdnList.add(cdn);
                JsonObject item = new JsonObject();
                item.addProperty("definition", file.getKey());
                item.add("cdn_list", cdnList);
                item.addProperty("size", server.file(file.getValue().getAsString()).length);
                playInfo.add(file.getKey(), item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("video_id", Long.parseLong(Catalog.textOf(video, "vid")));
            data.add("play_info", playInfo);
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            answer.add("data", data);
            return answer;
        }
        return lessonVideo.handle(request);
    }
}
