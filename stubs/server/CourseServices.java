// Stand-in for the app's own backend: a course's detail, favourites, booking (free slots, the
// first order with a teacher, the default address, the red packet of a paid order), and the
// teacher's switches and own courses.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class CourseServices {

    static void register(Map<String, Service> services, Store store) {
        services.put("User.TeacherPublishDetails", f -> Service.ok("获取成功", detail(store, f)));
        services.put("User.Collect", f -> Service.ok("获取成功", collected(store, f)));
        services.put("Order.CheckOrder", f -> checkOrder(store, f));
        services.put("System.getTimeByCourse", f -> Service.ok("获取成功", slots(store, f)));
        services.put("User.GetDefaultAddress", f -> defaultAddress(store, f));
        services.put("Order.CheckPacketStatus", f -> packet(store, f));
        services.put("User.SetFreeEdu", f -> setFreeEdu(store, f));
        services.put("User.DelTeacherPublish", f -> delete(store, f));
        services.put("User.TeacherDetails", f -> Service.ok("获取成功", detail(store, f)));
        services.put("User.PlaceOrder", f -> placePostOrder(store, f));
    }

    static JsonObject course(Store store, String id) {
        for (JsonObject c : store.courses) {
            if (HomeServices.str(c, "id").equals(id) && !c.has("deleted")) {
                return c;
            }
        }
        throw new Refusal("课程不存在");
    }

    /** The uid of the form's encrypted uid, "" when logged out. */
    private static String uidOrNone(Map<String, String> f) {
        String uid = f.getOrDefault("uid", "").isEmpty() ? null : Store.decrypted(f, "uid");
        return uid == null ? "" : uid;
    }

    private static JsonObject detail(Store store, Map<String, String> f) {
        JsonObject c = course(store, f.get("id"));
        JsonObject t = HomeServices.teacher(store, c);
        JsonObject d = HomeServices.row(store, c, null);
        d.add("price", c.get("price"));
        d.add("class_name", HomeServices.type(store, HomeServices.str(c, "typeid")));
        JsonArray subjects = new JsonArray();
        for (String s : HomeServices.str(c, "sid").split(",")) {
            subjects.add(HomeServices.type(store, s));
        }
        d.add("subject", subjects);
        d.add("is_free_edu", t.get("is_free_edu"));
        d.addProperty("collect", store.collects.contains(uidOrNone(f) + "|1|" + HomeServices.str(c, "id")) ? 1 : 0);
        boolean over = c.get("type").getAsInt() == 2 && (HomeServices.volume(store, c) >= c.get("num").getAsInt()
                || !HomeServices.str(c, "expiration").isEmpty() && HomeServices.str(c, "expiration").compareTo(HomeServices.day(0)) < 0);
        d.addProperty("status", over ? 1 : 0);
        d.addProperty("school", HomeServices.str(t, "school"));
        d.addProperty("intro", t.has("intro") ? HomeServices.str(t, "intro") : HomeServices.str(c, "intro"));
        d.add("certificate_img", t.has("certificate_img") ? t.get("certificate_img") : new JsonArray());
        return d;
    }

    /** The user's favourites of one tab: 1 courses, 2 videos, 3 articles (news, essays and topic articles). */
    private static JsonArray collected(Store store, Map<String, String> f) {
        String uid = store.user(f).get("uid").getAsString();
        String tab = f.getOrDefault("type", "1");
        JsonArray out = new JsonArray();
        for (String key : store.collects) {
            String[] k = key.split("\\|");
            if (!k[0].equals(uid) || !(k[1].equals(tab) || tab.equals("3") && k[1].equals("4"))) {
                continue;
            }
            JsonObject r;
            if (k[1].equals("1")) {
                JsonObject c = course(store, k[2]);
                r = HomeServices.row(store, c, null);
                r.add("is_free_edu", HomeServices.teacher(store, c).get("is_free_edu"));
            } else {
                JsonArray items = k[1].equals("3") ? store.seed.getAsJsonArray("articles")
                        : new com.google.gson.Gson().toJsonTree(k[1].equals("2") ? store.videos : store.topicArticles).getAsJsonArray();
                JsonArray found = HomeServices.filter(items, "id", k[2]);
                if (found.size() == 0) {
                    continue;
                }
                r = found.get(0).getAsJsonObject().deepCopy();
                r.addProperty("type", Integer.parseInt(k[1]));
                r.add("create_time", r.get("modified"));
            }
            out.add(r);
        }
        return out;
    }

    static boolean firstOrder(Store store, String uid, String tid) {
        for (JsonObject o : store.orders) {
            if (HomeServices.str(o, "uid").equals(uid) && HomeServices.str(o, "tid").equals(tid)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject checkOrder(Store store, Map<String, String> f) {
        if (!firstOrder(store, store.user(f).get("uid").getAsString(), f.getOrDefault("tid", ""))) {
            throw new Refusal("已在该老师处下过单");
        }
        return Service.ok("首次下单", null);
    }

    /** The slot ids that the teacher's open one-to-one orders hold on the date (lessons "date 09:00-10:00 ..."). */
    static Set<String> taken(Store store, String tid, String date) {
        Set<String> starts = new HashSet<>();
        for (JsonObject o : store.orders) {
            if (HomeServices.str(o, "tid").equals(tid) && o.get("type").getAsInt() == 1
                    && !HomeServices.str(o, "state").matches("closed|refunded")) {
                for (JsonElement lesson : o.getAsJsonArray("lessons")) {
                    String[] parts = lesson.getAsString().split(" ");
                    for (int i = 1; parts[0].equals(date) && i < parts.length; i++) {
                        starts.add(parts[i].split("-")[0]);
                    }
                }
            }
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement e : store.seed.getAsJsonArray("tutorial_time")) {
            if (starts.contains(HomeServices.str(e.getAsJsonObject(), "start_time"))) {
                ids.add(HomeServices.str(e.getAsJsonObject(), "id"));
            }
        }
        return ids;
    }

    /** A course's lesson slots on a date: status 0 where an order with the teacher holds it. */
    private static JsonArray slots(Store store, Map<String, String> f) {
        JsonObject c = course(store, f.get("courseid"));
        Set<String> taken = taken(store, HomeServices.str(c, "tid"), f.getOrDefault("date", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("tutorial_time")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("status", taken.contains(HomeServices.str(s, "id")) ? 0 : 1);
            out.add(s);
        }
        return out;
    }

    private static JsonObject defaultAddress(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        for (JsonObject a : store.addresses) {
            if (a.get("uid").equals(user.get("uid")) && a.get("is_default").getAsInt() == 1) {
                return Service.ok("获取成功", a);
            }
        }
        throw new Refusal("暂无默认地址");
    }

    /** The red packet a paid order lets the user share. */
    private static JsonObject packet(Store store, Map<String, String> f) {
        for (JsonObject o : store.orders) {
            if (HomeServices.str(o, "orderid").equals(f.get("orderid")) && !"unpaid".equals(HomeServices.str(o, "state"))) {
                JsonObject info = new JsonObject();
                info.addProperty("url", store.address + "/share/hongbao?orderid=" + f.get("orderid"));
                return Service.ok("获取成功", info);
            }
        }
        throw new Refusal("暂无红包");
    }

    private static JsonObject setFreeEdu(Store store, Map<String, String> f) {
        JsonObject user = store.user(f, "tid");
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
        if (!HomeServices.str(c, "tid").equals(user.get("uid").getAsString())) {
            throw new Refusal("只能删除自己发布的课程");
        }
        c.addProperty("deleted", true);
        return Service.ok("删除成功", null);
    }

    /** An order for a student's request (SubmitOrderActivity, which nothing starts): stored unpaid at the request's price. */
    private static JsonObject placePostOrder(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        JsonArray posts = HomeServices.filter(new com.google.gson.Gson().toJsonTree(store.posts).getAsJsonArray(), "id", f.get("f_id"));
        if (posts.size() == 0) {
            throw new Refusal("该信息不存在或已删除");
        }
        JsonObject post = posts.get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("orderid", "P" + System.currentTimeMillis() + store.orders.size());
        o.add("uid", user.get("uid"));
        o.addProperty("tid", f.getOrDefault("tid", ""));
        o.addProperty("courseid", "");
        o.addProperty("type", 1);
        o.addProperty("type_name", f.getOrDefault("class_name", ""));
        o.add("lessons", post.get("time"));
        o.add("address", post.get("address"));
        o.addProperty("total_price", post.get("price").getAsString());
        o.addProperty("state", "unpaid");
        o.addProperty("create_time", HomeServices.day(0));
        store.orders.add(o);
        JsonObject info = new JsonObject();
        info.add("orderid", o.get("orderid"));
        info.addProperty("total_price", post.get("price").getAsDouble());
        return Service.ok("下单成功", info);
    }
}
