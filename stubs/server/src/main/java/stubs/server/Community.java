/*
 * Stand-in for the app's own web server, community part: the articles of a subject, one article
 * with its comments and their replies, new comments (text, picture, voice, video), the uploads
 * they carry (the site's own upload paths and the qiniu form upload the video goes through),
 * article favourites per user, and the share settings. All changes stay in memory for the run.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

class Community {

    /** The qiniu upload host path the app's qiniu client is pointed at (see CommunityDetailsActivity). */
    static final String QINIU = "/qiniu";
    private static final String ACCESS_KEY = "pridera";

    static void register(StubServer server) throws java.io.IOException {
        server.seed("seed-community.json");
        Community community = new Community(server);
        server.route("/webapp/articleCardlist", community::articles);
        server.route("/webapp/articleCardInfo", community::article);
        server.route("/webapp/comment/query", community::comments);
        server.route("/webapp/ajax/addArticleComment", community::addComment);
        server.route("/image/appupload", request -> community.upload(request, true));
        server.route("/image/appuploadMp3", request -> community.upload(request, false));
        server.route("/webapp/api/uptoken", request -> community.upToken());
        server.route(QINIU, community::qiniuUpload);
        server.route("/webapp/user/createArticlefavorites", community::addFavorite);
        server.route("/webapp/user/deleteArticleFaveorite", community::removeFavorite);
        server.route("/webapp/user/myArticleFavorites", community::favorites);
    }

    private final StubServer server;
    private final JsonObject data;

    private Community(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    private JsonObject findArticle(int articleId) {
        return Catalog.find(data.getAsJsonArray("articles"), "articleId", articleId);
    }

    private List<JsonObject> commentsOf(int articleId, int parentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : Catalog.objects(data.getAsJsonArray("articleComments"))) {
            if (Catalog.intOf(comment, "otherId") == articleId && Catalog.intOf(comment, "pCommentId") == parentId) {
                found.add(comment);
            }
        }
        return found;
    }

    private int commentCount(int articleId) {
        int count = 0;
        for (JsonObject comment : Catalog.objects(data.getAsJsonArray("articleComments"))) {
            if (Catalog.intOf(comment, "otherId") == articleId) {
                count++;
            }
        }
        return count;
    }

    /** The article as the lists and the details read it. */
    private JsonObject articleBean(JsonObject article) {
        int articleId = Catalog.intOf(article, "articleId");
        JsonObject bean = new JsonObject();
        bean.addProperty("articleId", articleId);
        bean.addProperty("subjectId", Catalog.intOf(article, "subjectId"));
        bean.addProperty("title", Catalog.textOf(article, "title"));
        bean.addProperty("summary", Catalog.textOf(article, "content"));
        bean.addProperty("imageUrl", "/images/article/" + articleId + ".png");
        bean.addProperty("publishTime", Catalog.textOf(article, "addTime"));
        bean.addProperty("createTime", Catalog.textOf(article, "addTime"));
        bean.addProperty("clickNum", Catalog.intOf(article, "clickNum"));
        bean.addProperty("commentNum", commentCount(articleId));
        bean.addProperty("praiseCount", Catalog.intOf(article, "praiseCount"));
        bean.addProperty("hideShow", article.has("hideContent") ? 1 : 0);
        return bean;
    }

    /** A subject's articles (subjectId 0: all), newest first, paged. */
    private JsonObject articles(StubServer.Request request) {
        int subjectId = request.intParam("subjectId", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : Catalog.objects(data.getAsJsonArray("articles"))) {
            if (subjectId == 0 || Catalog.intOf(article, "subjectId") == subjectId) {
                found.add(articleBean(article));
            }
        }
        found.sort(Comparator.comparing((JsonObject a) -> Catalog.textOf(a, "publishTime")).reversed());
        return StubServer.ok(Catalog.page(found, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "articleList", new JsonObject()));
    }

    /**
     * One article (id) read by userId: it counts the read, tells whether the user keeps it as a
     * favourite, and hides its hidden part until the user has commented on it.
     */
    private JsonObject article(StubServer.Request request) {
        JsonObject article = findArticle(request.intParam("id", 0));
        if (article == null) {
            return StubServer.fail("帖子不存在");
        }
        article.addProperty("clickNum", Catalog.intOf(article, "clickNum") + 1);
        int articleId = Catalog.intOf(article, "articleId");
        int userId = request.intParam("userId", 0);
        boolean commented = false;
        for (JsonObject comment : Catalog.objects(data.getAsJsonArray("articleComments"))) {
            if (Catalog.intOf(comment, "otherId") == articleId && Catalog.intOf(comment, "userId") == userId) {
                commented = true;
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("article", articleBean(article));
        entity.addProperty("content", Catalog.textOf(article, "content"));
        entity.addProperty("hideContent", Catalog.textOf(article, "hideContent"));
        entity.addProperty("isHide", article.has("hideContent") && !commented);
        entity.addProperty("isFavorites", favorite(userId, articleId) != null);
        return StubServer.ok(entity);
    }

    /** A comment or reply with its writer's name and picture. */
    private JsonObject commentBean(JsonObject comment) {
        JsonObject bean = comment.deepCopy();
        JsonObject user = server.user(Catalog.intOf(comment, "userId"));
        bean.addProperty("displayName", user == null ? "" : Catalog.textOf(user, "displayName"));
        bean.addProperty("userName", user == null ? "" : Catalog.textOf(user, "userName"));
        bean.addProperty("picImg", user == null ? "" : Catalog.textOf(user, "picImg"));
        return bean;
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject c) -> Catalog.textOf(c, "addTime"))
                .thenComparingInt(c -> Catalog.intOf(c, "commentId")).reversed();
    }

    /** The top-level comments of an article (otherId), newest first and paged, each with its replies in order. */
    private JsonObject comments(StubServer.Request request) {
        int articleId = request.intParam("otherId", 0);
        if (findArticle(articleId) == null) {
            return StubServer.fail("帖子不存在");
        }
        List<JsonObject> top = commentsOf(articleId, 0);
        top.sort(newestFirst());
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject comment : top) {
            JsonObject bean = commentBean(comment);
            List<JsonObject> replies = commentsOf(articleId, Catalog.intOf(comment, "commentId"));
            replies.sort(newestFirst().reversed());
            JsonArray twoComment = new JsonArray();
            for (JsonObject reply : replies) {
                twoComment.add(commentBean(reply));
            }
            bean.add("twoComment", twoComment);
            bean.addProperty("replyCount", replies.size());
            beans.add(bean);
        }
        JsonObject entity = Catalog.page(beans, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "commentList", new JsonObject());
        // Videos are played from "http://" + domainUrl + "/" + key, where the qiniu upload keeps them.
        entity.addProperty("domainUrl", server.getUrl().substring("http://".length()) + QINIU);
        return StubServer.ok(entity);
    }

    /** A comment (pCommentId 0) or a reply to one of the article's comments, by a known user, with something in it. */
    private JsonObject addComment(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        if (server.user(userId) == null) {
            return StubServer.fail("请先登录");
        }
        int articleId = request.intParam("otherId", 0);
        if (findArticle(articleId) == null) {
            return StubServer.fail("帖子不存在");
        }
        String content = request.param("content", "");
        String mp3Url = request.param("mp3Url", "");
        String videoUrl = request.param("videoUrl", "");
        if (content.trim().isEmpty() && mp3Url.isEmpty() && videoUrl.isEmpty()) {
            return StubServer.fail("请输入内容");
        }
        int parentId = request.intParam("pCommentId", 0);
        JsonArray all = data.getAsJsonArray("articleComments");
        int lastId = 0;
        boolean parentFound = parentId == 0;
        for (JsonObject comment : Catalog.objects(all)) {
            lastId = Math.max(lastId, Catalog.intOf(comment, "commentId"));
            parentFound |= Catalog.intOf(comment, "commentId") == parentId && Catalog.intOf(comment, "otherId") == articleId
                    && Catalog.intOf(comment, "pCommentId") == 0;
        }
        if (!parentFound) {
            return StubServer.fail("评论不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", lastId + 1);
        comment.addProperty("otherId", articleId);
        comment.addProperty("pCommentId", parentId);
        comment.addProperty("userId", userId);
        comment.addProperty("content", content);
        comment.addProperty("addTime", Catalog.now());
        comment.addProperty("mp3Url", mp3Url);
        comment.addProperty("videoUrl", videoUrl);
        all.add(comment);
        return StubServer.ok(commentBean(comment));
    }

    /** The site's own uploads (imgFile): a picture answers error "0", a voice clip message "上传成功"; both the url. */
    private JsonObject upload(StubServer.Request request, boolean picture) {
        StubServer.Upload file = request.files.get("imgFile");
        JsonObject answer = new JsonObject();
        if (file == null || file.bytes.length == 0) {
            answer.addProperty("error", "1");
            answer.addProperty("message", "请选择文件");
            return answer;
        }
        if (picture) {
            answer.addProperty("error", "0");
        }
        answer.addProperty("message", "上传成功");
        answer.addProperty("url", server.store(file));
        return answer;
    }

    /** A qiniu upload token: access key, signature and the url-safe Base64 of the put policy. */
    private JsonObject upToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "community");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        // The signature here is an MD5 of the access key joined to the encoded put policy, unlike
        // qiniu, which signs the encoded policy with HMAC-SHA1 under the secret key and puts the
        // url-safe Base64 of that digest in the middle part; qiniuUpload checks tokens against
        // this MD5 form.
        answer.addProperty("uptoken", ACCESS_KEY + ":" + StubServer.md5(ACCESS_KEY + encoded) + ":" + encoded);
        return answer;
    }

    /** The qiniu form upload (token, key, file): keeps the file under QINIU/key and answers key and hash. */
    private JsonObject qiniuUpload(StubServer.Request request) {
        String[] token = request.param("token", "").split(":");
        if (token.length != 3 || !token[1].equals(StubServer.md5(token[0] + token[2]))) {
            throw new IllegalArgumentException("bad token");
        }
        JsonObject policy = com.google.gson.JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new IllegalArgumentException("expired token");
        }
        StubServer.Upload file = request.files.get("file");
        if (file == null) {
            throw new IllegalArgumentException("no file");
        }
        String key = request.param("key", file.filename);
        server.files.put(QINIU + "/" + key, file.bytes);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        // The hash answered is an MD5 of the file's bytes, each byte read as one ISO-8859-1
        // character, unlike qiniu, whose upload answer carries its own SHA-1 based etag of the
        // content.
        answer.addProperty("hash", StubServer.md5(new String(file.bytes, StandardCharsets.ISO_8859_1)));
        return answer;
    }

    private JsonObject favorite(int userId, int articleId) {
        for (JsonObject favorite : Catalog.objects(data.getAsJsonArray("articleFavorites"))) {
            if (Catalog.intOf(favorite, "userId") == userId && Catalog.intOf(favorite, "articleId") == articleId) {
                return favorite;
            }
        }
        return null;
    }

    private JsonObject addFavorite(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        int articleId = request.intParam("articleId", 0);
        if (server.user(userId) == null) {
            return StubServer.fail("请先登录");
        }
        if (findArticle(articleId) == null) {
            return StubServer.fail("帖子不存在");
        }
        if (favorite(userId, articleId) != null) {
            return StubServer.fail("已经收藏过了");
        }
        JsonArray all = data.getAsJsonArray("articleFavorites");
        int lastId = 0;
        for (JsonObject favorite : Catalog.objects(all)) {
            lastId = Math.max(lastId, Catalog.intOf(favorite, "id"));
        }
        JsonObject favorite = new JsonObject();
        favorite.addProperty("id", lastId + 1);
        favorite.addProperty("userId", userId);
        favorite.addProperty("articleId", articleId);
        favorite.addProperty("addTime", Catalog.now());
        all.add(favorite);
        JsonObject answer = StubServer.ok(favorite.deepCopy());
        answer.addProperty("message", "收藏成功");
        return answer;
    }

    private JsonObject removeFavorite(StubServer.Request request) {
        JsonObject favorite = favorite(request.intParam("userId", 0), request.intParam("articleId", 0));
        if (favorite == null) {
            return StubServer.fail("没有收藏该帖子");
        }
        data.getAsJsonArray("articleFavorites").remove(favorite);
        JsonObject answer = StubServer.ok(new JsonObject());
        answer.addProperty("message", "取消收藏成功");
        return answer;
    }

    /** The user's favourite articles, newest first, paged. */
    private JsonObject favorites(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject favorite : Catalog.objects(data.getAsJsonArray("articleFavorites"))) {
            JsonObject article = findArticle(Catalog.intOf(favorite, "articleId"));
            if (Catalog.intOf(favorite, "userId") == userId && article != null) {
                JsonObject bean = favorite.deepCopy();
                bean.addProperty("title", Catalog.textOf(article, "title"));
                bean.addProperty("logo", "/images/article/" + Catalog.intOf(article, "articleId") + ".png");
                mine.add(bean);
            }
        }
        mine.sort(Comparator.comparing((JsonObject f) -> Catalog.textOf(f, "addTime"))
                .thenComparingInt(f -> Catalog.intOf(f, "id")).reversed());
        return StubServer.ok(Catalog.page(mine, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "favoriteList", new JsonObject()));
    }
}
