// Stand-in for the app's own backend: tutoring posts (a student's request for a teacher, a teacher's
// course), grades and subjects, lesson time slots, applying to a request.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Registers handlers for tutoring posts kept in Store: student requests go to store.posts and
 * teacher courses to store.courses, each added at the front so lists run newest first. addPost
 * checks the poster, resolves grade and subject ids against the seeded types, and turns each
 * "tutorial" entry into a readable time string by sorting its slot ids by start time and joining
 * the first slot's start with the last slot's end, then copies the user's chosen address. slots
 * marks seeded time slots free or taken for a user and date by gathering the slot ids of that
 * user's posts on the date and by comparing each slot's start with the current time. list filters
 * a post list by owner and keyword, adds a flat approximation of the distance in metres from
 * "lat,lng" (empty when that cannot be parsed), and cuts pages of ten. details, delete and apply
 * look posts up by id in store.posts only, and apply copies tid into uid and records each
 * teacher's uid once per post.
 */
final class PublishServices {

    private static final int PAGE = 10;

    static void register(Map<String, Service> services, Store store) {
        services.put("System.Activity", f -> Service.ok("获取成功", store.seed.get("activity")));
        services.put("System.getTutorialTime", f -> Service.ok("获取成功", slots(store, null, null)));
        services.put("User.GetTimeByUserId", f -> Service.ok("获取成功",
                slots(store, store.user(f), f.getOrDefault("date", ""))));
        services.put("User.AddUserPublish", f -> addPost(store, f, false));
        services.put("User.AddTeacherPublish", f -> addPost(store, f, true));
        services.put("User.UserPublishList", f -> list(store, store.posts, f, "uid"));
        services.put("User.UserPublishDetails", f -> details(store, f));
        services.put("User.delUserPublish", f -> delete(store, f));
        services.put("Course.Apply", f -> apply(store, f));
    }

    private static String typeName(Store store, String id) {
        for (JsonElement e : store.seed.getAsJsonArray("types")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new Refusal("请选择辅导年级和科目");
    }

    private static JsonObject slot(Store store, String id) {
        for (JsonElement e : store.seed.getAsJsonArray("tutorial_time")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("上课时间有误");
    }

    /** The day's slots; with a user and a date, slots already past or taken by the user's posts have status 0. */
    private static JsonArray slots(Store store, JsonObject user, String date) {
        List<String> taken = new ArrayList<>();
        if (user != null) {
            for (JsonObject p : store.posts) {
                if (p.get("uid").equals(user.get("uid"))) {
                    for (JsonElement d : p.getAsJsonArray("dates")) {
                        if (d.getAsJsonObject().get("date").getAsString().equals(date)) {
                            taken.addAll(ids(d.getAsJsonObject()));
                        }
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("tutorial_time")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            boolean free = !taken.contains(s.get("id").getAsString());
            if (user != null && free) {
                free = LocalDateTime.parse(date + "T" + s.get("start_time").getAsString()).isAfter(LocalDateTime.now());
            }
            s.addProperty("status", free ? 1 : 0);
            out.add(s);
        }
        return out;
    }

    /** The slot ids of one entry of the app's "tutorial" JSON ({..., timeList: [{s_id: "1,2"}]}). */
    private static List<String> ids(JsonObject entry) {
        List<String> ids = new ArrayList<>();
        for (JsonElement t : entry.getAsJsonArray("timeList")) {
            for (String id : t.getAsJsonObject().get("s_id").getAsString().split(",")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static JsonObject address(Store store, JsonObject user, String aid) {
        for (JsonObject a : store.addresses) {
            if (a.get("id").getAsString().equals(aid) && a.get("uid").equals(user.get("uid"))) {
                return a;
            }
        }
        throw new Refusal("请选择上课地址");
    }

    /** A student's request (dated lessons) or, for a teacher, a course (weekly times). */
    private static JsonObject addPost(Store store, Map<String, String> f, boolean course) {
        JsonObject user = store.user(f);
        if (course && user.get("is_teacher").getAsInt() != 2) {
            throw new Refusal("请先申请成为教员,再发布课程");
        }
        String price = f.getOrDefault("price", "");
        if (price.isEmpty() || f.getOrDefault("intro", "").isEmpty()) {
            throw new Refusal("请填写课程单价和简介");
        }
        String grade = typeName(store, f.getOrDefault("typeid", ""));
        // a course holds the subjects alone (its detail puts the grade in front), a request the grade too
        StringBuilder typeName = new StringBuilder(course ? "" : grade);
        for (String sid : f.getOrDefault("sid", "").split(",")) {
            typeName.append(' ').append(typeName(store, sid));
        }
        JsonArray entries = JsonParser.parseString(f.getOrDefault("tutorial", "{\"data\":[]}"))
                .getAsJsonObject().getAsJsonArray("data");
        JsonArray time = new JsonArray();
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            List<String> ids = ids(entry);
            // the ids come in tap order: the lesson runs from the earliest slot's start to the latest one's end
            ids.sort(Comparator.comparing(id -> slot(store, id).get("start_time").getAsString()));
            String day = course ? week[entry.get("week").getAsInt()] : entry.get("date").getAsString();
            time.add(day + " " + slot(store, ids.get(0)).get("start_time").getAsString() + "-"
                    + slot(store, ids.get(ids.size() - 1)).get("end_time").getAsString());
        }
        if (time.size() == 0) {
            throw new Refusal("请选择上课时间");
        }
        JsonObject a = address(store, user, f.getOrDefault("aid", ""));
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(store.nextPostId++));
        p.add("uid", user.get("uid"));
        p.add("nickname", user.get("nickname"));
        p.add("img", user.get("img"));
        p.addProperty("title", f.getOrDefault("title", ""));
        p.addProperty("requirements", f.getOrDefault("requirements", ""));
        p.addProperty("intro", f.get("intro"));
        p.addProperty("price", price);
        p.addProperty("typeid", f.get("typeid"));
        p.addProperty("sid", f.get("sid"));
        p.addProperty("type_name", typeName.toString().trim());
        p.addProperty("times", course ? time.size() : Integer.parseInt(f.getOrDefault("times", "1")));
        p.add("dates", entries);
        p.add("time", time);
        p.add("area", a.get("areaname"));
        p.addProperty("address", a.get("areaname").getAsString() + a.get("xq_address").getAsString());
        p.add("lat", a.get("lat"));
        p.add("lng", a.get("lng"));
        p.addProperty("publish_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        p.add("applies", new JsonArray());
        if (course) {
            p.addProperty("type", 1);
            p.add("tid", user.get("uid"));
            p.add("sex", user.get("sex"));
            p.add("label", user.get("label"));
            p.add("level", user.get("level"));
            p.addProperty("begin_time", LocalDate.now().toString());
            p.addProperty("volume", "0");
            p.addProperty("num", "1");
            store.courses.add(0, p);
        } else {
            store.posts.add(0, p);
        }
        return Service.ok("发布成功", null);
    }

    /** Newest first: the user's own (uid/tid given) or all, matching the keyword, with the distance from "lat,lng". */
    private static JsonObject list(Store store, List<JsonObject> all, Map<String, String> f, String owner) {
        String uid = f.getOrDefault(owner, "").isEmpty() ? null : store.user(f, owner).get("uid").getAsString();
        String keyword = f.getOrDefault("keyword", "");
        String[] here = f.getOrDefault("location", "").split(",");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : all) {
            if ((uid == null || p.get("uid").getAsString().equals(uid))
                    && (p.get("title").getAsString() + p.get("type_name").getAsString() + p.get("requirements")
                    .getAsString() + p.get("intro").getAsString()).contains(keyword)) {
                JsonObject row = p.deepCopy();
                row.addProperty("distance", distance(here, p));
                found.add(row);
            }
        }
        int page = Integer.parseInt(f.getOrDefault("page", "1"));
        int from = Math.min(found.size(), (page - 1) * PAGE);
        return Service.ok("获取成功", found.subList(from, Math.min(found.size(), from + PAGE)));
    }

    /** Metres between the caller and the post's address; "" when the caller's location is unknown. */
    private static String distance(String[] here, JsonObject p) {
        try {
            double lat = Double.parseDouble(here[0]), lng = Double.parseDouble(here[1]);
            double dy = (p.get("lat").getAsDouble() - lat) * 111320;
            double dx = (p.get("lng").getAsDouble() - lng) * 111320 * Math.cos(Math.toRadians(lat));
            return String.valueOf((int) Math.sqrt(dx * dx + dy * dy));
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static JsonObject post(Store store, String id) {
        for (JsonObject p : store.posts) {
            if (p.get("id").getAsString().equals(id)) {
                return p;
            }
        }
        throw new Refusal("该信息不存在或已删除");
    }

    /** The request; course is 1 when the viewer (plain uid in tid) is a teacher who may apply. */
    private static JsonObject details(Store store, Map<String, String> f) {
        JsonObject info = post(store, f.getOrDefault("id", "")).deepCopy();
        JsonObject viewer = store.users.get(f.getOrDefault("tid", ""));
        info.addProperty("course", viewer != null && viewer.get("is_teacher").getAsInt() == 2 ? 1 : 0);
        return Service.ok("获取成功", info);
    }

    private static JsonObject delete(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        JsonObject p = post(store, f.getOrDefault("id", ""));
        if (!p.get("uid").equals(user.get("uid"))) {
            throw new Refusal("只能删除自己的发布");
        }
        store.posts.remove(p);
        return Service.ok("删除成功", null);
    }

    private static JsonObject apply(Store store, Map<String, String> f) {
        f.put("uid", f.getOrDefault("tid", ""));
        JsonObject teacher = store.user(f);
        if (teacher.get("is_teacher").getAsInt() != 2) {
            throw new Refusal("请先申请成为教员");
        }
        JsonObject p = post(store, f.getOrDefault("f_id", ""));
        if (p.getAsJsonArray("applies").contains(teacher.get("uid"))) {
            throw new Refusal("您已申请过该需求");
        }
        p.getAsJsonArray("applies").add(teacher.get("uid"));
        return Service.ok("申请成功", null);
    }
}
