// Stand-in for the app's own backend: a course's detail, reviews and favourites, booking (free
// slots, first order, placing the order with its total), and the teacher's own courses.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class CourseServices {

    static void register(Map<String, Service> services, Store store) {
        for (JsonElement e : store.seed.getAsJsonArray("course_comments")) {
            store.courseComments.add(e.getAsJsonObject().deepCopy());
        }
        services.put("User.TeacherPublishDetails", f -> Service.ok("获取成功", detail(store, f)));
        services.put("System.Activity", f -> Service.ok("获取成功", store.seed.get("activity")));
        services.put("User.CommentList", f -> Service.ok("获取成功", HomeServices.page(comments(store, f), f)));
        services.put("Index.Collect", f -> collect(store, f));
        services.put("User.Collect", f -> Service.ok("获取成功", collected(store, f)));
        services.put("Order.CheckOrder", f -> checkOrder(store, f));
        services.put("System.getTimeByCourse", f -> Service.ok("获取成功", slots(store, f)));
        services.put("User.GetDefaultAddress", f -> defaultAddress(store, f));
        services.put("Order.PlaceOrder", f -> placeOrder(store, f));
        services.put("Order.CheckPacketStatus", f -> packet(store, f));
        services.put("User.SetFreeEdu", f -> setFreeEdu(store, f));
        services.put("User.DelTeacherPublish", f -> delete(store, f));
        services.put("User.TeacherDetails", f -> Service.ok("获取成功", teacherDetails(store, f)));
        services.put("User.PlaceOrder", f -> placePostOrder(store, f));
    }

    static JsonObject course(Store store, String id) {
        for (JsonObject c : store.courses) {
            if (c.get("id").getAsString().equals(id) && !c.get("deleted").getAsBoolean()) {
                return c;
            }
        }
        throw new Refusal("课程不存在");
    }

    /** The user of the form's encrypted uid, or null when logged out. */
    private static JsonObject userOrNull(Store store, Map<String, String> f) {
        String uid = f.getOrDefault("uid", "").isEmpty() ? null : Store.decrypted(f, "uid");
        return uid == null ? null : store.users.get(uid);
    }

    private static JsonObject detail(Store store, Map<String, String> f) {
        JsonObject c = course(store, f.get("id"));
        JsonObject t = HomeServices.teacher(store, c);
        JsonObject user = userOrNull(store, f);
        JsonObject d = HomeServices.row(store, c, null);
        d.add("tid", c.get("tid"));
        JsonObject grade = HomeServices.type(store, c.get("typeid").getAsString());
        d.add("class_name", grade);
        JsonArray subjects = new JsonArray();
        for (JsonElement s : c.getAsJsonArray("sids")) {
            subjects.add(HomeServices.type(store, s.getAsString()));
        }
        d.add("subject", subjects);
        d.add("price", c.get("price"));
        d.add("privilege_price", c.get("privilege_price"));
        d.add("is_youhui", c.get("is_youhui"));
        d.add("is_free_edu", t.get("is_free_edu"));
        d.add("times", c.get("times"));
        d.add("time", c.get("time"));
        d.add("address", c.get("address"));
        d.addProperty("collect", user != null && collectIndex(store, user, "1", c.get("id").getAsString()) >= 0 ? 1 : 0);
        boolean over = c.get("type").getAsInt() == 2 && (HomeServices.volume(store, c) >= c.get("num").getAsInt()
                || c.get("expiration").getAsString().compareTo(HomeServices.day(0)) < 0);
        d.addProperty("status", over ? 1 : 0);
        d.add("expiration", c.get("expiration"));
        d.add("school", t.get("school"));
        d.add("intro", t.get("intro"));
        d.add("certificate_img", t.has("certificate_img") ? t.get("certificate_img") : new JsonArray());
        return d;
    }

    private static JsonArray comments(Store store, Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (int i = store.courseComments.size() - 1; i >= 0; i--) {
            JsonObject m = store.courseComments.get(i);
            JsonObject c = course(store, m.get("courseid").getAsString());
            if (m.get("courseid").getAsString().equals(f.get("courseid"))) {
                JsonObject u = store.users.get(m.get("uid").getAsString());
                JsonObject r = new JsonObject();
                r.add("img", u.get("img"));
                r.add("nickname", u.get("nickname"));
                r.addProperty("type_name", HomeServices.type(store, c.get("typeid").getAsString()).get("name").getAsString()
                        + HomeServices.typeName(store, c));
                r.add("content", m.get("content"));
                r.add("create_time", m.get("create_time"));
                r.add("level", m.get("level"));
                out.add(r);
            }
        }
        return out;
    }

    private static int collectIndex(Store store, JsonObject user, String type, String sid) {
        for (int i = 0; i < store.collects.size(); i++) {
            JsonObject c = store.collects.get(i);
            if (c.get("uid").equals(user.get("uid")) && c.get("type").getAsString().equals(type)
                    && c.get("sid").getAsString().equals(sid)) {
                return i;
            }
        }
        return -1;
    }

    /** Collects (type 1 course, 2 video, 3 article); collecting again un-collects, answered as a refusal the app reads. */
    private static JsonObject collect(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        String type = f.getOrDefault("type", "1");
        String sid = f.getOrDefault("sid", "");
        int i = collectIndex(store, user, type, sid);
        if (i >= 0) {
            store.collects.remove(i);
            throw new Refusal("取消收藏成功");
        }
        if (type.equals("1")) {
            course(store, sid);
        }
        JsonObject c = new JsonObject();
        c.add("uid", user.get("uid"));
        c.addProperty("type", type);
        c.addProperty("sid", sid);
        c.addProperty("create_time", HomeServices.day(0));
        store.collects.add(c);
        return Service.ok("收藏成功", null);
    }

    private static JsonArray collected(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        String type = f.getOrDefault("type", "1");
        JsonArray out = new JsonArray();
        for (JsonObject c : store.collects) {
            if (!c.get("uid").equals(user.get("uid")) || !c.get("type").getAsString().equals(type)) {
                continue;
            }
            String sid = c.get("sid").getAsString();
            JsonObject r;
            if (type.equals("1")) {
                JsonObject course = course(store, sid);
                r = HomeServices.row(store, course, null);
                r.add("is_free_edu", HomeServices.teacher(store, course).get("is_free_edu"));
                r.add("address", course.get("area"));
            } else {
                r = HomeServices.filter(store.seed.getAsJsonArray(type.equals("2") ? "home_videos" : "home_articles"), "id", sid)
                        .get(0).getAsJsonObject().deepCopy();
                r.addProperty("type", Integer.parseInt(type));
            }
            r.add("create_time", c.get("create_time"));
            out.add(r);
        }
        return out;
    }

    private static boolean firstOrder(Store store, JsonObject user, String tid) {
        for (JsonObject o : store.orders) {
            if (o.get("uid").equals(user.get("uid")) && o.get("tid").getAsString().equals(tid)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject checkOrder(Store store, Map<String, String> f) {
        if (!firstOrder(store, store.user(f), f.getOrDefault("tid", ""))) {
            throw new Refusal("已在该老师处下过单");
        }
        return Service.ok("首次下单", null);
    }

    /** The slot ids (1..14 = 08:00..22:00) that orders with the teacher hold on the date. */
    private static Set<String> taken(Store store, String tid, String date) {
        Set<String> taken = new HashSet<>();
        for (JsonObject o : store.orders) {
            if (!o.get("tid").getAsString().equals(tid) || o.get("type").getAsInt() != 1) {
                continue;
            }
            for (JsonElement d : o.getAsJsonArray("schooltime")) {
                if (d.getAsJsonObject().get("date").getAsString().equals(date)) {
                    for (JsonElement t : d.getAsJsonObject().getAsJsonArray("timeList")) {
                        for (String id : t.getAsJsonObject().get("s_id").getAsString().split(",")) {
                            taken.add(id);
                        }
                    }
                }
            }
        }
        return taken;
    }

    private static JsonArray slots(Store store, Map<String, String> f) {
        JsonObject c = course(store, f.get("courseid"));
        Set<String> taken = taken(store, c.get("tid").getAsString(), f.getOrDefault("date", ""));
        JsonArray out = new JsonArray();
        for (int i = 1; i <= 14; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("id", String.valueOf(i));
            s.addProperty("start_time", String.format("%02d:00", i + 7));
            s.addProperty("end_time", String.format("%02d:00", i + 8));
            s.addProperty("status", taken.contains(String.valueOf(i)) ? 0 : 1);
            out.add(s);
        }
        return out;
    }

    private static JsonObject defaultAddress(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        for (JsonElement e : store.seed.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("uid").equals(user.get("uid")) && a.get("is_default").getAsInt() == 1) {
                return Service.ok("获取成功", a);
            }
        }
        throw new Refusal("暂无默认地址");
    }

    private static double money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Stores an order for a course with its lesson times, address and red packet. The total is what
     * the booking screens compute: hours x price (a group course: its price); free for a poor
     * student with a volunteer teacher; the first order with a teacher pays 0.1 for its first
     * hour; the activity's discount from its minimum; then the red packet.
     */
    private static JsonObject placeOrder(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        JsonObject c = course(store, f.get("courseid"));
        JsonObject t = HomeServices.teacher(store, c);
        if (c.get("tid").equals(user.get("uid"))) {
            throw new Refusal("教师不可预约本人的课程");
        }
        if (f.getOrDefault("address", "").trim().isEmpty()) {
            throw new Refusal("请选择上课地址!");
        }
        JsonArray schooltime = f.getOrDefault("schooltime", "").isEmpty() ? new JsonArray()
                : JsonParser.parseString(f.get("schooltime")).getAsJsonObject().getAsJsonArray("data");
        double price = c.get(c.get("is_youhui").getAsInt() == 1 ? "privilege_price" : "price").getAsDouble();
        JsonObject activity = store.seed.getAsJsonObject("activity");
        double total;
        int hours = 0;
        if (c.get("type").getAsInt() == 1) {
            for (JsonElement d : schooltime) {
                String date = d.getAsJsonObject().get("date").getAsString();
                Set<String> taken = taken(store, c.get("tid").getAsString(), date);
                for (JsonElement s : d.getAsJsonObject().getAsJsonArray("timeList")) {
                    for (String id : s.getAsJsonObject().get("s_id").getAsString().split(",")) {
                        if (taken.contains(id)) {
                            throw new Refusal("所选时间已被预约，请重新选择");
                        }
                        hours++;
                    }
                }
            }
            if (hours == 0) {
                throw new Refusal("请选择上课时间");
            }
            total = hours * price;
            if (t.get("is_free_edu").getAsInt() == 2 && user.get("is_poor").getAsInt() == 2) {
                total = 0;
            } else {
                if (firstOrder(store, user, c.get("tid").getAsString())) {
                    total = total - price + 0.1;
                }
                if (total >= activity.get("price").getAsDouble()) {
                    total -= activity.get("privilege_price").getAsDouble();
                }
            }
        } else {
            if (HomeServices.volume(store, c) >= c.get("num").getAsInt()) {
                throw new Refusal("报名人数已满");
            }
            hours = c.get("times").getAsInt();
            total = price >= activity.get("price").getAsDouble() ? price - activity.get("privilege_price").getAsDouble() : price;
        }
        String coupon = f.getOrDefault("coupon", "");
        if (!coupon.isEmpty()) {
            JsonObject packet = null;
            for (JsonElement e : store.seed.getAsJsonArray("coupons")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("id").getAsString().equals(coupon) && p.get("uid").equals(user.get("uid"))
                        && !p.has("used") && total >= p.get("min_price").getAsDouble()) {
                    packet = p;
                }
            }
            if (packet == null) {
                throw new Refusal("红包不可用");
            }
            packet.addProperty("used", true);
            total -= packet.get("price").getAsDouble();
        }
        total = Math.max(0, money(total));
        JsonObject o = new JsonObject();
        o.addProperty("orderid", String.format("HJJ%08d", store.orders.size() + 1));
        o.add("uid", user.get("uid"));
        o.add("tid", c.get("tid"));
        o.add("courseid", c.get("id"));
        o.add("type", c.get("type"));
        o.addProperty("class_name", f.getOrDefault("class_name", ""));
        o.addProperty("method", HomeServices.parseInt(f.get("method"), 2));
        o.addProperty("number", HomeServices.parseInt(f.get("number"), 1));
        o.addProperty("hours", hours);
        o.add("schooltime", schooltime);
        o.addProperty("address", f.get("address"));
        o.addProperty("coupon", coupon);
        o.addProperty("price", price);
        o.addProperty("total_price", total);
        o.addProperty("status", total > 0 ? 1 : 2);
        o.addProperty("create_time", HomeServices.day(0));
        store.orders.add(o);
        JsonObject info = new JsonObject();
        info.add("orderid", o.get("orderid"));
        info.add("total_price", o.get("total_price"));
        return Service.ok("下单成功", info);
    }

    /** The red packet a paid order lets the user share. */
    private static JsonObject packet(Store store, Map<String, String> f) {
        for (JsonObject o : store.orders) {
            if (o.get("orderid").getAsString().equals(f.get("orderid")) && o.get("status").getAsInt() != 1) {
                JsonObject info = new JsonObject();
                info.addProperty("url", "/share/hongbao?orderid=" + f.get("orderid"));
                return Service.ok("获取成功", info);
            }
        }
        throw new Refusal("暂无红包");
    }

    private static JsonObject setFreeEdu(Store store, Map<String, String> f) {
        String uid = Store.decrypted(f, "tid");
        JsonObject user = uid == null ? null : store.users.get(uid);
        if (user == null) {
            throw new Refusal("请先登录");
        }
        if (user.get("is_teacher").getAsInt() != 2) {
            throw new Refusal("您还不是教员");
        }
        boolean on = user.get("is_free_edu").getAsInt() != 2;
        user.addProperty("is_free_edu", on ? 2 : 1);
        return Service.ok(on ? "已开启义务家教" : "已关闭义务家教", null);
    }

    private static JsonObject delete(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        JsonObject c = course(store, f.get("courseid"));
        if (!c.get("tid").equals(user.get("uid"))) {
            throw new Refusal("只能删除自己发布的课程");
        }
        c.addProperty("deleted", true);
        return Service.ok("删除成功", null);
    }

    /** A teacher's profile (for the request-based booking screens nothing starts). */
    private static JsonObject teacherDetails(Store store, Map<String, String> f) {
        JsonObject c = course(store, f.get("id"));
        JsonObject d = detail(store, f);
        d.addProperty("price", c.get("price").getAsDouble());
        d.addProperty("is_signing", 1);
        return d;
    }

    /** An order for a student's request (SubmitOrderActivity, which nothing starts): stored unpaid at the request's price. */
    private static JsonObject placePostOrder(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        JsonObject post = HomeServices.filter(store.seed.getAsJsonArray("student_posts"), "id", f.get("f_id")).get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("orderid", String.format("HJJ%08d", store.orders.size() + 1));
        o.add("uid", user.get("uid"));
        o.addProperty("tid", f.getOrDefault("tid", ""));
        o.addProperty("courseid", "");
        o.addProperty("type", 1);
        o.addProperty("class_name", f.getOrDefault("class_name", ""));
        o.add("schooltime", new JsonArray());
        o.add("address", post.get("address"));
        o.addProperty("total_price", post.get("price").getAsDouble());
        o.addProperty("status", 1);
        o.addProperty("create_time", HomeServices.day(0));
        store.orders.add(o);
        JsonObject info = new JsonObject();
        info.add("orderid", o.get("orderid"));
        info.add("total_price", o.get("total_price"));
        return Service.ok("下单成功", info);
    }
}
