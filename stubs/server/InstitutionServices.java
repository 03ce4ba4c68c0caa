// Stand-in for the app's own backend: the education.* services (institutions, their courses and
// comments, buying a course, booking a trial lesson, my institution courses).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class InstitutionServices {

    static void register(Map<String, Service> services, Store store) {
        for (JsonElement e : store.seed.getAsJsonArray("institution_comments")) {
            store.institutionComments.add(e.getAsJsonObject().deepCopy());
        }
        services.put("education.companyList", f -> list(store, f));
        services.put("education.company", f -> Service.ok("获取成功", company(store, f.get("orgId"))));
        services.put("education.course", f -> Service.ok("获取成功", course(store, f.get("courseId"))));
        services.put("education.submitComment", f -> comment(store, f, "orgId"));
        services.put("education.submitCourseComment", f -> comment(store, f, "courseId"));
        services.put("education.commentList", f -> Service.ok("获取成功", listOf(comments(store,
                f.containsKey("courseId") ? "courseId" : "orgId", f.getOrDefault("courseId", f.get("orgId"))))));
        services.put("education.addBuyCourse", f -> buy(store, f));
        services.put("education.addTrialOrder", f -> trial(store, f));
        services.put("education.myCourse", f -> Service.ok("获取成功", listOf(myCourses(store, f))));
    }

    private static JsonObject listOf(JsonArray rows) {
        JsonObject info = new JsonObject();
        info.add("list", rows);
        return info;
    }

    /** Institutions matching the query, nearest first (sort=distance) or largest deposit first (sort=deposit). */
    private static JsonObject list(Store store, Map<String, String> f) {
        String query = f.getOrDefault("query", "").trim();
        String location = f.get("coordinate");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("institutions")) {
            JsonObject o = e.getAsJsonObject();
            if (query.isEmpty() || (o.get("name").getAsString() + o.get("profile").getAsString()).contains(query)) {
                found.add(o);
            }
        }
        found.sort("deposit".equals(f.get("sort")) ? Comparator.comparingInt((JsonObject o) -> -o.get("deposit").getAsInt())
                : Comparator.comparingInt((JsonObject o) -> HomeServices.distance(location, o)));
        int start = HomeServices.parseInt(f.get("start"), 0);
        int length = HomeServices.parseInt(f.get("length"), 10);
        JsonArray rows = new JsonArray();
        for (JsonObject o : found.subList(Math.min(start, found.size()), Math.min(start + length, found.size()))) {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"orgId", "name", "profile", "area", "headPhoto", "deposit"}) {
                r.add(k, o.get(k));
            }
            r.addProperty("distance", Math.max(0, HomeServices.distance(location, o)));
            rows.add(r);
        }
        return Service.ok("获取成功", listOf(rows));
    }

    private static JsonObject seedCourse(Store store, String courseId) {
        JsonArray found = HomeServices.filter(store.seed.getAsJsonArray("institution_courses"), "courseId", courseId);
        if (found.size() == 0) {
            throw new Refusal("课程不存在");
        }
        return found.get(0).getAsJsonObject();
    }

    private static JsonArray comments(Store store, String key, String id) {
        JsonArray out = new JsonArray();
        for (int i = store.institutionComments.size() - 1; i >= 0; i--) {
            JsonObject c = store.institutionComments.get(i);
            if (id != null && c.has(key) && c.get(key).getAsString().equals(id)) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject company(Store store, String orgId) {
        JsonObject o = HomeServices.institution(store, orgId);
        JsonObject info = new JsonObject();
        info.add("phone", o.get("phone"));
        info.add("address", o.get("area"));
        info.add("images", o.get("images"));
        info.add("description", o.get("description"));
        JsonArray courses = new JsonArray();
        for (JsonElement e : HomeServices.filter(store.seed.getAsJsonArray("institution_courses"), "orgId", orgId)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            for (String k : new String[]{"courseId", "name", "profile", "headPhoto", "currentPrice", "originalPrice"}) {
                r.add(k, c.get(k));
            }
            courses.add(r);
        }
        info.add("sourses", courses);
        info.add("comments", comments(store, "orgId", orgId));
        return info;
    }

    /** A course's detail: the institution's contact and pictures, the course as a fixed (paid) course and its trial lesson. */
    private static JsonObject course(Store store, String courseId) {
        JsonObject c = seedCourse(store, courseId);
        JsonObject o = HomeServices.institution(store, c.get("orgId").getAsString());
        JsonObject info = new JsonObject();
        info.add("phone", o.get("phone"));
        info.add("address", o.get("area"));
        info.add("images", o.get("images"));
        info.add("description", o.get("description"));
        info.add("ensures", c.get("ensures"));
        JsonObject fixed = new JsonObject();
        for (String k : new String[]{"name", "hours", "currentPrice", "originalPrice", "courseTime"}) {
            fixed.add(k, c.get(k));
        }
        info.add(c.get("currentPrice").getAsInt() > 0 ? "fixedCourse" : "freeCourse", fixed);
        JsonObject trial = new JsonObject();
        trial.addProperty("name", c.get("name").getAsString() + "试听");
        trial.addProperty("hours", 1);
        trial.add("courseTime", c.get("trialTimes"));
        info.add("trialCourse", trial);
        info.add("comments", comments(store, "courseId", courseId));
        return info;
    }

    private static JsonObject comment(Store store, Map<String, String> f, String key) {
        JsonObject user = store.user(f);
        String text = f.getOrDefault("comment", "").trim();
        if (text.isEmpty()) {
            throw new Refusal("请输入内容");
        }
        JsonObject c = new JsonObject();
        if (key.equals("courseId")) {
            c.add("orgId", seedCourse(store, f.get("courseId")).get("orgId"));
        } else {
            HomeServices.institution(store, f.get("orgId"));
        }
        c.addProperty(key, f.get(key));
        c.add("nickName", user.get("nickname"));
        c.add("headPhoto", user.get("img"));
        c.addProperty("comment", text);
        c.addProperty("time", HomeServices.day(0));
        c.addProperty("replyUser", "");
        c.addProperty("replyContent", "");
        store.institutionComments.add(c);
        return Service.ok("发表成功", null);
    }

    /** Buys a course at its price (fen); a free course is paid at once, a paid one waits for payment. */
    private static JsonObject buy(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        JsonObject c = seedCourse(store, f.get("courseId"));
        JsonObject o = new JsonObject();
        o.addProperty("orderid", String.format("JG%08d", store.institutionOrders.size() + 1));
        o.add("uid", user.get("uid"));
        o.add("courseId", c.get("courseId"));
        o.addProperty("kind", "buy");
        o.add("payPrice", c.get("currentPrice"));
        o.addProperty("phone", f.getOrDefault("phone", ""));
        o.addProperty("name", f.getOrDefault("name", ""));
        o.addProperty("payTime", HomeServices.day(0));
        o.addProperty("state", c.get("currentPrice").getAsInt() > 0 ? "待支付" : "已购买");
        store.institutionOrders.add(o);
        JsonObject info = new JsonObject();
        info.add("orderid", o.get("orderid"));
        info.add("total_price", c.get("currentPrice"));
        return Service.ok("下单成功", info);
    }

    private static JsonObject trial(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        JsonObject c = seedCourse(store, f.get("courseId"));
        if (f.getOrDefault("name", "").isEmpty() || f.getOrDefault("phone", "").isEmpty()
                || f.getOrDefault("trial_time", "").isEmpty()) {
            throw new Refusal("请填写完整的预约信息");
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderid", String.format("JG%08d", store.institutionOrders.size() + 1));
        o.add("uid", user.get("uid"));
        o.add("courseId", c.get("courseId"));
        o.addProperty("kind", "trial");
        o.addProperty("payPrice", 0);
        o.addProperty("phone", f.get("phone"));
        o.addProperty("name", f.get("name"));
        o.addProperty("trial_time", f.get("trial_time"));
        o.addProperty("payTime", HomeServices.day(0));
        o.addProperty("state", "试听预约");
        store.institutionOrders.add(o);
        return Service.ok("预约成功", null);
    }

    private static JsonArray myCourses(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        JsonArray out = new JsonArray();
        for (int i = store.institutionOrders.size() - 1; i >= 0; i--) {
            JsonObject o = store.institutionOrders.get(i);
            if (o.get("uid").equals(user.get("uid")) && o.get("kind").getAsString().equals("buy")) {
                JsonObject c = seedCourse(store, o.get("courseId").getAsString());
                JsonObject r = new JsonObject();
                for (String k : new String[]{"courseId", "name", "profile", "headPhoto"}) {
                    r.add(k, c.get(k));
                }
                for (String k : new String[]{"payTime", "state", "payPrice"}) {
                    r.add(k, o.get(k));
                }
                out.add(r);
            }
        }
        return out;
    }
}
