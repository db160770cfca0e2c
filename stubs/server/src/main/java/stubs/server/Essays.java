/*
 * Stand-in for the app's own web server: a book's details, an essay's details, and the essay
 * corrections a user holds ("essayDetails" in seed-essay.json): the list of them, handing in the
 * answer pictures, and the teacher's correction and feedback. A correction moves through the
 * states 1 (to hand in), 2 (handed in; the correction can be seen) and 3 (the teacher's feedback
 * can be seen).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Essays {

    static void register(StubServer server) throws java.io.IOException {
        server.seed("seed-essay.json");
        Essays essays = new Essays(server);
        server.route("/webapp/front/couinfoBook", essays::book);
        server.route("/webapp/essay/details", essays::essay);
        server.route("/webapp/uc/essay", essays::mine);
        server.route("/webapp/uc/essay/submit", essays::submit);
        server.route("/webapp/uc/essay/back", essays::back);
    }

    private final StubServer server;
    private final JsonObject data;

    private Essays(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    /**
     * What a paid essay order gives its user: a correction to hand in (state 1), once per essay.
     * Answers its detailsId.
     */
    public static int grant(StubServer server, int userId, int essayId) {
        JsonArray details = server.data.getAsJsonArray("essayDetails");
        int last = 0;
        for (JsonObject d : Catalog.objects(details)) {
            if (Catalog.intOf(d, "detailsUser") == userId && Catalog.intOf(d, "essayId") == essayId) {
                return Catalog.intOf(d, "detailsId");
            }
            last = Math.max(last, Catalog.intOf(d, "detailsId"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("detailsId", last + 1);
        d.addProperty("essayId", essayId);
        d.addProperty("detailsUser", userId);
        d.addProperty("detailsState", 1);
        d.addProperty("endTime", "");
        details.add(d);
        return last + 1;
    }

    /** What a paid book order gives its user: the book counts as bought (isok). */
    public static void grantBook(StubServer server, int userId, int courseId) {
        JsonObject owner = new JsonObject();
        owner.addProperty("userId", userId);
        owner.addProperty("courseId", courseId);
        server.data.getAsJsonArray("bookOwners").add(owner);
    }

    /** A book with isok when the user (userId, 0 none) has bought it. */
    private JsonObject book(StubServer.Request request) {
        int courseId = request.intParam("courseId", 0);
        int userId = request.intParam("userId", 0);
        JsonObject book = Catalog.find(data.getAsJsonArray("books"), "courseId", courseId);
        if (book == null) {
            return StubServer.fail("图书不存在");
        }
        boolean owned = false;
        for (JsonObject owner : Catalog.objects(data.getAsJsonArray("bookOwners"))) {
            owned |= userId != 0 && Catalog.intOf(owner, "userId") == userId && Catalog.intOf(owner, "courseId") == courseId;
        }
        JsonObject entity = new JsonObject();
        entity.add("course", book.deepCopy());
        entity.addProperty("isok", owned);
        return StubServer.ok(entity);
    }

    private JsonObject essay(StubServer.Request request) {
        JsonObject essay = Catalog.find(data.getAsJsonArray("essays"), "essayId", request.intParam("essayId", 0));
        if (essay == null) {
            return StubServer.fail("申论不存在");
        }
        JsonObject entity = new JsonObject();
        entity.add("essay", essay.deepCopy());
        return StubServer.ok(entity);
    }

    /** The user's corrections in the order they were got, each with its essay; state 0 is any state. */
    private JsonObject mine(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        int state = request.intParam("state", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : Catalog.objects(data.getAsJsonArray("essayDetails"))) {
            if (userId != 0 && Catalog.intOf(d, "detailsUser") == userId
                    && (state == 0 || Catalog.intOf(d, "detailsState") == state)) {
                JsonObject row = Catalog.find(data.getAsJsonArray("essays"), "essayId", Catalog.intOf(d, "essayId")).deepCopy();
                row.remove("context");
                for (String name : new String[]{"detailsId", "detailsUser", "detailsState", "endTime"}) {
                    row.add(name, d.get(name));
                }
                found.add(row);
            }
        }
        found.sort(Comparator.comparingInt(row -> Catalog.intOf(row, "detailsId")));
        return StubServer.ok(Catalog.page(found, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "essayList", new JsonObject()));
    }

    /** The user's own correction of that detailsId, or null. */
    private JsonObject details(StubServer.Request request) {
        JsonObject d = Catalog.find(data.getAsJsonArray("essayDetails"), "detailsId", request.intParam("detailsId", 0));
        int userId = request.intParam("detailsUser", 0);
        return d != null && userId != 0 && Catalog.intOf(d, "detailsUser") == userId ? d : null;
    }

    /** Hands in the answer pictures (every file of the request) and a note: state 1 to 2. */
    private JsonObject submit(StubServer.Request request) {
        JsonObject d = details(request);
        if (d == null) {
            return StubServer.fail("没有这次批改");
        }
        if (Catalog.intOf(d, "detailsState") != 1) {
            return StubServer.fail("已经提交过了");
        }
        if (request.files.isEmpty()) {
            return StubServer.fail("请上传答题图片");
        }
        JsonArray pictures = new JsonArray();
        for (StubServer.Upload upload : request.files.values()) {
            pictures.add(server.store(upload));
        }
        d.add("pictures", pictures);
        d.addProperty("description", request.param("description", ""));
        d.addProperty("detailsState", 2);
        return StubServer.ok(new JsonObject());
    }

    /**
     * type "picture": the teacher's marked pictures and note, or, until the teacher has marked
     * them, the pictures handed in and the note sent with them; type "feedback": the teacher's
     * feedback, once given.
     */
    private JsonObject back(StubServer.Request request) {
        JsonObject d = details(request);
        if (d == null || Catalog.intOf(d, "detailsState") < 2) {
            return StubServer.fail("还没有提交");
        }
        JsonObject shown = d;
        if ("feedback".equals(request.param("type"))) {
            if (!d.has("feedback")) {
                return StubServer.fail("还没有反馈");
            }
            shown = d.getAsJsonObject("feedback");
        } else if (d.has("correction")) {
            shown = d.getAsJsonObject("correction");
        }
        JsonArray imgList = new JsonArray();
        for (JsonElement picture : shown.getAsJsonArray("pictures")) {
            JsonObject img = new JsonObject();
            img.add("value", picture);
            imgList.add(img);
        }
        JsonObject entity = new JsonObject();
        entity.add("imgList", imgList);
        entity.addProperty("description", Catalog.textOf(shown, "description"));
        return StubServer.ok(entity);
    }
}
