/*
 * Stand-in for the app's own web server: the lists of the main tabs (the home page's subject
 * groups and banners, courses, books, live classes, essays), filtered, sorted and paged from the
 * seed data.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class Catalog {

    static void register(StubServer server) {
        Catalog catalog = new Catalog(server.data);
        server.route("/webapp/communitylist", request -> catalog.community());
        server.route("/webapp/cou/list", catalog::courses);
        server.route("/webapp/front/showcoulistBook", catalog::books);
        server.route("/webapp/front/showLivelist", catalog::lives);
        server.route("/webapp/essay/list", catalog::essays);
    }

    private final JsonObject data;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Catalog(JsonObject data) {
        this.data = data;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The item of the list whose id field holds that id, or null. */
    static JsonObject find(JsonArray list, String idName, int id) {
        for (JsonObject item : objects(list)) {
            if (intOf(item, idName) == id) {
                return item;
            }
        }
        return null;
    }

    /** The time now, as the server writes it into what it keeps. */
    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static int intOf(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsInt() : 0;
    }

    static double numberOf(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsDouble() : 0;
    }

    static String textOf(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    /** One page of a list, and the page object the app reads (totalPageSize above all). */
    static JsonObject page(List<JsonObject> all, int currentPage, int pageSize, String listName, JsonObject into) {
        pageSize = Math.max(1, pageSize);
        int totalPages = (all.size() + pageSize - 1) / pageSize;
        currentPage = Math.max(1, currentPage);
        JsonArray items = new JsonArray();
        for (int i = (currentPage - 1) * pageSize; i < Math.min(all.size(), currentPage * pageSize); i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", currentPage);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalPageSize", totalPages);
        page.addProperty("totalResultSize", all.size());
        page.addProperty("first", currentPage == 1);
        page.addProperty("last", currentPage >= totalPages);
        into.add("page", page);
        into.add(listName, items);
        return into;
    }

    /** The subject tree: each top subject with its children. */
    private JsonArray subjectTree() {
        JsonArray tree = new JsonArray();
        List<JsonObject> subjects = objects(data.getAsJsonArray("subjects"));
        subjects.sort(Comparator.comparingInt((JsonObject s) -> intOf(s, "sort")).reversed());
        for (JsonObject parent : subjects) {
            if (intOf(parent, "parentId") != 0) {
                continue;
            }
            JsonObject node = parent.deepCopy();
            JsonArray children = new JsonArray();
            for (JsonObject child : subjects) {
                if (intOf(child, "parentId") == intOf(parent, "subjectId")) {
                    JsonObject copy = child.deepCopy();
                    copy.addProperty("zongTie", articleCount(intOf(child, "subjectId")));
                    children.add(copy);
                }
            }
            node.add("subjectList", children);
            tree.add(node);
        }
        return tree;
    }

    private int articleCount(int subjectId) {
        int count = 0;
        for (JsonObject article : objects(data.getAsJsonArray("articles"))) {
            if (intOf(article, "subjectId") == subjectId) {
                count++;
            }
        }
        return count;
    }

    /** True when the item's subject is subjectId or one of its children; 0 means any. */
    private boolean inSubject(JsonObject item, int subjectId) {
        if (subjectId == 0) {
            return true;
        }
        int own = intOf(item, "subjectId");
        if (own == subjectId) {
            return true;
        }
        for (JsonObject subject : objects(data.getAsJsonArray("subjects"))) {
            if (intOf(subject, "subjectId") == own) {
                return intOf(subject, "parentId") == subjectId;
            }
        }
        return false;
    }

    /** The app's sort codes; anything else keeps the site's own order. */
    static Comparator<JsonObject> order(String code) {
        switch (code) {
            case "NEW":
                return Comparator.comparing((JsonObject c) -> textOf(c, "addTime")).reversed();
            case "FOLLOW":
                return Comparator.comparingInt((JsonObject c) -> intOf(c, "pageBuycount")).reversed();
            case "ASCENDING":
                return Comparator.comparingDouble(c -> numberOf(c, "currentPrice"));
            case "DESCENDING":
                return Comparator.comparingDouble((JsonObject c) -> numberOf(c, "currentPrice")).reversed();
            default:
                return Comparator.comparingInt(c -> intOf(c, "sort"));
        }
    }

    private List<JsonObject> select(String listName, Predicate<JsonObject> filter, String orderCode) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : objects(data.getAsJsonArray(listName))) {
            if (filter.test(item)) {
                found.add(item);
            }
        }
        found.sort(order(orderCode));
        return found;
    }

    private boolean hasMemberType(JsonObject course, int memberTypeId) {
        if (memberTypeId == 0) {
            return true;
        }
        for (JsonElement id : course.getAsJsonArray("memberTypeIds")) {
            if (id.getAsInt() == memberTypeId) {
                return true;
            }
        }
        return false;
    }

    private JsonObject community() {
        JsonObject entity = new JsonObject();
        entity.add("guangGao", data.getAsJsonArray("ads").deepCopy());
        JsonArray banners = new JsonArray();
        List<JsonObject> sorted = objects(data.getAsJsonArray("banners"));
        sorted.sort(Comparator.comparingInt(b -> intOf(b, "sort")));
        sorted.forEach(banners::add);
        entity.add("lunBoList", banners);
        entity.add("subjectList", subjectTree());
        return StubServer.ok(entity);
    }

    /** Courses and packages: sellType ("" for both) and memberTypeId, then as listed() takes. */
    private JsonObject courses(StubServer.Request request) {
        String sellType = request.param("sellType", "");
        int memberTypeId = request.intParam("memberTypeId", 0);
        JsonObject entity = listed(request, "courses", c -> {
            String type = textOf(c, "sellType");
            return (sellType.isEmpty() ? !type.equals("LIVE") : type.equals(sellType)) && hasMemberType(c, memberTypeId);
        });
        entity.add("memberTypeList", data.getAsJsonArray("memberTypes").deepCopy());
        return StubServer.ok(entity);
    }

    /** Live classes: isLiveing "true" keeps those on air now, then as listed() takes. */
    private JsonObject lives(StubServer.Request request) {
        boolean onAir = "true".equals(request.param("isLiveing"));
        JsonObject entity = listed(request, "courses", c -> textOf(c, "sellType").equals("LIVE")
                && (!onAir || c.get("liveing").getAsBoolean()));
        entity.add("memberTypeList", data.getAsJsonArray("memberTypes").deepCopy());
        return StubServer.ok(entity);
    }

    /** Books, as listed() takes. */
    private JsonObject books(StubServer.Request request) {
        return StubServer.ok(listed(request, "books", b -> true));
    }

    /**
     * The items of a list of the kind given, in subjectId (0 any) and free only when isFree is
     * "true", sorted by order and paged by currentPage and pageSize, with the subject tree.
     */
    private JsonObject listed(StubServer.Request request, String listName, Predicate<JsonObject> kind) {
        int subjectId = request.intParam("subjectId", 0);
        boolean freeOnly = "true".equals(request.param("isFree"));
        List<JsonObject> found = select(listName, item -> kind.test(item) && inSubject(item, subjectId)
                && (!freeOnly || numberOf(item, "currentPrice") == 0)
                && Courses.named(item, "courseName", request.param("courseName", "")), request.param("order", ""));
        JsonObject entity = page(found, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "courseList", new JsonObject());
        entity.add("parentSubjectList", subjectTree());
        return entity;
    }

    /** Essays for correction, newest first, paged. */
    private JsonObject essays(StubServer.Request request) {
        List<JsonObject> found = select("essays", e -> Courses.named(e, "title", request.param("courseName", "")), "NEW");
        JsonObject entity = page(found, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "essayList", new JsonObject());
        return StubServer.ok(entity);
    }
}
