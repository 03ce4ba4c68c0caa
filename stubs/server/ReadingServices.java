// Stand-in for the app's own backend: reading - topic articles and comments, headlines and featured
// articles, videos, collecting (Index.Collect, any type), the user's messages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class ReadingServices {

    private static final int PAGE_SIZE = 10;

    static void register(Map<String, Service> services, Store store) {
        copy(store, "topic_articles", store.topicArticles);
        copy(store, "topic_comments", store.topicComments);
        copy(store, "videos", store.videos);
        copy(store, "messages", store.messages);
        services.put("Index.TopicArticle", f -> topicArticles(store, f));
        services.put("Index.ArticleDetail", f -> articleDetail(store, f));
        services.put("Index.ArticleComment", f -> comments(store, f));
        services.put("Index.CommentPublish", f -> comment(store, f));
        services.put("Index.ArticlePublish", f -> publish(store, f));
        services.put("Index.Article", f -> Service.ok("获取成功", page(where(store.seed.getAsJsonArray("articles"), "type", f.get("type")), f)));
        services.put("Article.Detail", f -> headline(store, f));
        services.put("Index.videos", f -> videos(store, f));
        services.put("Index.videosDetail", f -> video(store, f));
        services.put("Index.Collect", f -> collect(store, f));
        services.put("User.Message", f -> messages(store, f));
    }

    private static void copy(Store store, String key, List<JsonObject> to) {
        for (JsonElement e : store.seed.getAsJsonArray(key)) {
            to.add(e.getAsJsonObject().deepCopy());
        }
    }

    private static List<JsonObject> where(Iterable<JsonElement> items, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || value.isEmpty() || o.get(key).getAsString().equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    private static JsonArray page(List<JsonObject> items, Map<String, String> f) {
        int page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            out.add(items.get(i).deepCopy());
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> items, String id, String what) {
        for (JsonObject o : items) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        throw new Refusal(what + "不存在");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The logged-in user's uid, or "" when the form carries none. */
    private static String uidOrNone(Store store, Map<String, String> f) {
        return f.getOrDefault("uid", "").isEmpty() ? "" : store.user(f).get("uid").getAsString();
    }

    private static int collected(Store store, Map<String, String> f, int type, String id) {
        return store.collects.contains(uidOrNone(store, f) + "|" + type + "|" + id) ? 1 : 0;
    }

    /** The author's nickname and photo (the editors' for seed articles without an author). */
    private static void author(Store store, JsonObject from, JsonObject to) {
        JsonObject user = store.users.get(from.get("uid").getAsString());
        to.addProperty("nickname", user == null ? "好家教编辑部" : user.get("nickname").getAsString());
        to.addProperty("img", user == null ? "" : user.get("img").getAsString());
    }

    /** A topic's articles, newest first; type 1 rows show their first picture. */
    private static JsonObject topicArticles(Store store, Map<String, String> f) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : where(new ArrayList<JsonElement>(store.topicArticles), "tid", f.getOrDefault("id", "-"))) {
            JsonArray pictures = a.getAsJsonArray("picture");
            JsonObject row = new JsonObject();
            row.add("id", a.get("id"));
            row.addProperty("type", pictures.size() > 0 ? 1 : 2);
            row.add("topic_type", a.get("topic_type"));
            row.add("title", a.get("title"));
            row.addProperty("desc", a.get("desc").getAsString().replaceAll("<[^>]*>", ""));
            row.addProperty("picture", pictures.size() > 0 ? pictures.get(0).getAsString() : "");
            row.add("create_time", a.get("create_time"));
            row.addProperty("comment_count", String.valueOf(where(new ArrayList<JsonElement>(store.topicComments), "aid", a.get("id").getAsString()).size()));
            rows.add(0, row);
        }
        return Service.ok("获取成功", page(rows, f));
    }

    private static JsonObject articleDetail(Store store, Map<String, String> f) {
        JsonObject a = find(store.topicArticles, f.getOrDefault("id", ""), "文章");
        JsonObject info = new JsonObject();
        info.addProperty("collect", collected(store, f, 4, a.get("id").getAsString()));
        author(store, a, info);
        for (String key : new String[]{"create_time", "title", "desc", "picture"}) {
            info.add(key, a.get(key));
        }
        return Service.ok("获取成功", info);
    }

    /** An article's comments, newest first. */
    private static JsonObject comments(Store store, Map<String, String> f) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : where(new ArrayList<JsonElement>(store.topicComments), "aid", f.getOrDefault("id", "-"))) {
            JsonObject row = new JsonObject();
            author(store, c, row);
            row.add("comment_time", c.get("comment_time"));
            row.add("content", c.get("content"));
            rows.add(0, row);
        }
        return Service.ok("获取成功", page(rows, f));
    }

    private static JsonObject comment(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        find(store.topicArticles, f.getOrDefault("aid", ""), "文章");
        String content = f.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new Refusal("请输入评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("aid", f.get("aid"));
        c.add("uid", user.get("uid"));
        c.addProperty("content", content);
        c.addProperty("comment_time", now());
        store.topicComments.add(c);
        return Service.ok("评论成功", null);
    }

    /** A user's article under a topic; "picture" holds up to three base64 JPEGs joined by "_". */
    private static JsonObject publish(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        String title = f.getOrDefault("title", "").trim();
        String desc = f.getOrDefault("desc", "").trim();
        if (title.isEmpty() || desc.isEmpty()) {
            throw new Refusal("请输入标题和文章内容");
        }
        JsonArray pictures = new JsonArray();
        for (String data : f.getOrDefault("picture", "").split("_")) {
            if (!data.isEmpty() && pictures.size() < 3) {
                pictures.add(store.saveUpload(Base64.getMimeDecoder().decode(data.replace(' ', '+')), "jpg"));
            }
        }
        int id = 0;
        for (JsonObject a : store.topicArticles) {
            id = Math.max(id, a.get("id").getAsInt());
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(id + 1));
        a.addProperty("tid", f.getOrDefault("tid", ""));
        a.add("uid", user.get("uid"));
        a.addProperty("topic_type", 1);
        a.addProperty("title", title);
        a.addProperty("desc", desc);
        a.add("picture", pictures);
        a.addProperty("create_time", now());
        store.topicArticles.add(a);
        return Service.ok("发表成功", null);
    }

    private static JsonObject headline(Store store, Map<String, String> f) {
        List<JsonObject> all = where(store.seed.getAsJsonArray("articles"), "type", null);
        JsonObject info = find(all, f.getOrDefault("id", ""), "文章").deepCopy();
        info.addProperty("collect", collected(store, f, 3, info.get("id").getAsString()));
        return Service.ok("获取成功", info);
    }

    /** The videos (show_index=1: only those on the home page). */
    private static JsonObject videos(Store store, Map<String, String> f) {
        List<JsonObject> rows = "1".equals(f.get("show_index"))
                ? where(new ArrayList<JsonElement>(store.videos), "show_index", "1") : store.videos;
        return Service.ok("获取成功", page(rows, f));
    }

    /** A video with its catalogue; every look counts as a view. */
    private static JsonObject video(Store store, Map<String, String> f) {
        JsonObject v = find(store.videos, f.getOrDefault("id", ""), "视频");
        v.addProperty("count", v.get("count").getAsInt() + 1);
        JsonObject info = v.deepCopy();
        info.addProperty("collect", collected(store, f, 2, v.get("id").getAsString()));
        return Service.ok("获取成功", info);
    }

    /** Collects the item (type 1 course, 2 video, 3 article, 4 topic article); a second time un-collects. */
    private static JsonObject collect(Store store, Map<String, String> f) {
        String key = store.user(f).get("uid").getAsString() + "|" + f.getOrDefault("type", "") + "|" + f.getOrDefault("sid", "");
        if (store.collects.remove(key)) {
            throw new Refusal("取消收藏成功");
        }
        store.collects.add(key);
        return Service.ok("收藏成功", null);
    }

    /** The user's messages, newest first; reading them marks them read. */
    private static JsonObject messages(Store store, Map<String, String> f) {
        String uid = store.user(f).get("uid").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : where(new ArrayList<JsonElement>(store.messages), "uid", uid)) {
            m.addProperty("is_read", 1);
            rows.add(0, m);
        }
        return Service.ok("获取成功", page(rows, f));
    }
}
