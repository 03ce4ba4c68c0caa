// Stand-in for the app's own backend: orders (place, list, detail, cancel, refund, delete), reviews, class
// schedules, and WeChat Pay's unified order (the billing stand-in's server side, which never confirms a payment).
package server;

import static server.HomeServices.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnolin.haojiajiao.utils.EncryptUtils.MD5Util;
import com.selnolin.haojiajiao.wxpay.Constants;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

final class OrderServices {

    private static final int PAGE = 10;

    static void register(Map<String, Service> services, Store store) {
        services.put("Order.PlaceOrder", f -> place(store, f));
        services.put("Order.UserOrderList", f -> list(store, f, "uid", false));
        services.put("Order.TeacherOrderList", f -> list(store, f, "tid", true));
        services.put("Order.UserOrderInfo", f -> Service.ok("获取成功", row(store, order(store, f, null, null), false)));
        services.put("Order.TeacherOrderInfo", f -> Service.ok("获取成功", row(store, order(store, f, null, null), true)));
        services.put("Order.UserCancelOrder", f -> change(store, f, "uid", "unpaid", "closed", "订单已取消"));
        services.put("Order.UserRefund", f -> refund(store, f));
        services.put("Order.UserDelOrder", f -> delete(store, f, "uid", false));
        services.put("Order.TeacherDelOrder", f -> delete(store, f, "tid", true));
        services.put("User.AddComment", f -> comment(store, f));
        services.put("User.CommentList", f -> comments(store, f));
        services.put("Course.GetUserCourseList", f -> schedule(store, f, "uid", false));
        services.put("Course.GetTeacherCourseList", f -> schedule(store, f, "tid", true));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    /** The order named by the form's orderid; with a side given it must be the user's (uid) or teacher's (tid). */
    private static JsonObject order(Store store, Map<String, String> f, String field, JsonObject user) {
        for (JsonObject o : store.orders) {
            if (str(o, "orderid").equals(f.get("orderid"))
                    && (field == null || str(o, field).equals(str(user, "uid")))) {
                return o;
            }
        }
        throw new Refusal("订单不存在");
    }

    /** Paid with lessons, the last of them ended (or reviewed). */
    private static boolean over(JsonObject o) {
        return "reviewed".equals(str(o, "state")) || "paid".equals(str(o, "state"))
                && !str(o, "end").isEmpty() && str(o, "end").compareTo(now("yyyy-MM-dd HH:mm")) < 0;
    }

    /** 用户: 0 未支付 1 进行中 2 待评价 3 已完成 (a refund counts as done); 教师: 1 进行中 2 已完成 3 退订; -1 not shown. */
    static int status(JsonObject o, boolean teacher) {
        String state = str(o, "state");
        if ("closed".equals(state) || teacher && "unpaid".equals(state)) {
            return -1;
        }
        if ("unpaid".equals(state)) {
            return 0;
        }
        if ("refunded".equals(state)) {
            return 3;
        }
        if (!over(o)) {
            return 1;
        }
        return !teacher && "reviewed".equals(state) ? 3 : 2;
    }

    /** The order as a screen reads it: status for the side, the other side's name and picture. */
    private static JsonObject row(Store store, JsonObject o, boolean teacher) {
        JsonObject r = o.deepCopy();
        JsonObject other = store.users.get(str(o, teacher ? "uid" : "tid"));
        r.addProperty("status", status(o, teacher));
        r.addProperty("nickname", other == null ? "" : str(other, "nickname"));
        r.addProperty("img", other == null ? "" : str(other, "img"));
        r.add("time", o.get("lessons"));
        return r;
    }

    private static JsonObject place(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        JsonObject course = null;
        for (JsonObject c : store.courses) {
            if (str(c, "id").equals(f.get("courseid"))) {
                course = c;
            }
        }
        if (course == null) {
            throw new Refusal("课程不存在");
        }
        if (str(course, "tid").equals(str(user, "uid"))) {
            throw new Refusal("教师不可预约本人的课程");
        }
        String address = f.getOrDefault("address", "");
        if (address.isEmpty()) {
            throw new Refusal("请选择上课地址!");
        }
        Map<String, String[]> slots = new TreeMap<>();
        for (JsonElement e : store.seed.getAsJsonArray("tutorial_time")) {
            JsonObject t = e.getAsJsonObject();
            slots.put(str(t, "id"), new String[]{str(t, "start_time"), str(t, "end_time")});
        }
        JsonArray lessons = new JsonArray();
        String end = "";
        int hours = 0;
        String schooltime = f.getOrDefault("schooltime", "");
        int type = course.get("type").getAsInt();
        for (JsonElement e : JsonParser.parseString(schooltime.isEmpty() ? "{\"data\":[]}" : schooltime)
                .getAsJsonObject().getAsJsonArray("data")) {
            JsonObject day = e.getAsJsonObject();
            Set<String> taken = type == 1 ? CourseServices.taken(store, str(course, "tid"), str(day, "date")) : new HashSet<>();
            StringBuilder sb = new StringBuilder(str(day, "date"));
            for (JsonElement t : day.getAsJsonArray("timeList")) {
                for (String id : str(t.getAsJsonObject(), "s_id").split(",")) {
                    String[] slot = slots.get(id.trim());
                    if (taken.contains(id.trim())) {
                        throw new Refusal("所选时间已被预约，请重新选择");
                    }
                    if (slot != null) {
                        sb.append(' ').append(slot[0]).append('-').append(slot[1]);
                        end = end.compareTo(str(day, "date") + " " + slot[1]) > 0 ? end : str(day, "date") + " " + slot[1];
                        hours++;
                    }
                }
            }
            lessons.add(sb.toString());
        }
        if (hours == 0 && type == 2 && course.has("time")) {
            // a group course booked from its detail: its own lesson times
            for (JsonElement t : course.getAsJsonArray("time")) {
                lessons.add(t.getAsString());
                end = t.getAsString().replaceFirst(" .*-", " ");  // "date 14:00-16:00" ends at "date 16:00"
            }
            hours = course.get("times").getAsInt();
        }
        if (hours == 0) {
            throw new Refusal("请选择上课时间");
        }
        // as the booking screens compute it: the offer price, free for a poor student with a volunteer
        // teacher, the first hour at 0.1 on a first order with the teacher, the activity's discount from
        // its minimum, then the red packet
        double price = Double.parseDouble(str(course, HomeServices.onOffer(course) ? "privilege_price" : "price"));
        double total = type == 1 ? hours * price : price;
        double full = total;
        JsonObject teacher = store.users.get(str(course, "tid"));
        JsonObject activity = store.seed.getAsJsonObject("activity");
        if (type == 1 && teacher != null && teacher.get("is_free_edu").getAsInt() == 2 && user.get("is_poor").getAsInt() == 2) {
            total = 0;
        } else {
            if (type == 1 && CourseServices.firstOrder(store, str(user, "uid"), str(course, "tid"))) {
                total = total - price + 0.1;
            }
            if (total >= activity.get("price").getAsDouble()) {
                total -= activity.get("privilege_price").getAsDouble();
            }
        }
        double privilege = 0;
        for (JsonElement e : store.seed.getAsJsonObject("wallet").getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(f.get("coupon")) && str(c, "uid").equals(str(user, "uid"))
                    && total >= Double.parseDouble(str(c, "min_price"))) {
                if (c.has("used")) {
                    throw new Refusal("该红包已使用");
                }
                privilege = Math.min(total, Double.parseDouble(str(c, "price")));
                c.addProperty("used", 1);  // placing the order uses the red packet
            }
        }
        total = Math.round((total - privilege) * 100) / 100.0;
        // every discount: the first order, the activity and the red packet
        privilege = Math.round((full - total) * 100) / 100.0;
        JsonObject o = new JsonObject();
        o.addProperty("orderid", now("yyyyMMddHHmmss") + (store.orders.size() + 1));
        o.addProperty("courseid", str(course, "id"));
        o.add("uid", user.get("uid"));
        o.add("tid", course.get("tid"));
        o.addProperty("type", type);
        o.addProperty("type_name", f.getOrDefault("class_name", str(course, "type_name")));
        o.addProperty("method", f.getOrDefault("method", ""));
        o.addProperty("number", lessons.size());
        o.addProperty("count", hours);
        o.addProperty("unit_price", money(price));
        o.addProperty("privilege_price", money(privilege));
        o.addProperty("total_price", money(total));
        o.addProperty("coupon", f.getOrDefault("coupon", ""));
        o.addProperty("address", address);
        o.add("lessons", lessons);
        o.addProperty("end", end);
        o.addProperty("create_time", now("yyyy-MM-dd HH:mm:ss"));
        // a free order needs no payment
        o.addProperty("state", total > 0 ? "unpaid" : "paid");
        o.addProperty("paytime", total > 0 ? "" : now("yyyy-MM-dd HH:mm:ss"));
        store.orders.add(o);
        JsonObject info = new JsonObject();
        info.add("orderid", o.get("orderid"));
        info.addProperty("total_price", total);
        info.addProperty("privilege_price", privilege);
        return Service.ok("下单成功", info);
    }

    private static JsonObject list(Store store, Map<String, String> f, String field, boolean teacher) {
        JsonObject user = store.user(f, field);
        int status = Integer.parseInt(f.getOrDefault("status", "0"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            JsonObject o = store.orders.get(i);
            int s = status(o, teacher);
            if (str(o, field).equals(str(user, "uid")) && !o.has(teacher ? "teacher_del" : "user_del")
                    && s >= 0 && (s == status || teacher && status == 0)) {
                rows.add(row(store, o, teacher));
            }
        }
        return Service.ok("获取成功", page(rows, f));
    }

    private static <T> List<T> page(List<T> rows, Map<String, String> f) {
        int from = (Integer.parseInt(f.getOrDefault("page", "1")) - 1) * PAGE;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())));
    }

    private static JsonObject change(Store store, Map<String, String> f, String field, String from, String to, String msg) {
        JsonObject o = order(store, f, field, store.user(f, field));
        if (!from.equals(str(o, "state"))) {
            throw new Refusal("订单状态已改变");
        }
        o.addProperty("state", to);
        return Service.ok(msg, null);
    }

    private static JsonObject refund(Store store, Map<String, String> f) {
        JsonObject o = order(store, f, "uid", store.user(f));
        if (status(o, false) != 1) {
            throw new Refusal("该订单不可退订");
        }
        if (f.getOrDefault("reason", "").isEmpty()) {
            throw new Refusal("请选择退订原因");
        }
        o.addProperty("state", "refunded");
        o.addProperty("reason", f.get("reason"));
        o.addProperty("desc", f.getOrDefault("desc", ""));
        return Service.ok("退订成功,款项将原路退回", null);
    }

    private static JsonObject delete(Store store, Map<String, String> f, String field, boolean teacher) {
        JsonObject o = order(store, f, field, store.user(f, field));
        if (status(o, teacher) < 2) {
            throw new Refusal("该订单不可删除");
        }
        o.addProperty(teacher ? "teacher_del" : "user_del", 1);
        return Service.ok("删除成功", null);
    }

    private static JsonObject comment(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        JsonObject o = order(store, f, "uid", user);
        if (status(o, false) != 2) {
            throw new Refusal("该订单不可评价");
        }
        String content = f.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new Refusal("请输入评价内容");
        }
        JsonObject c = new JsonObject();
        c.add("courseid", o.get("courseid"));
        c.add("tid", o.get("tid"));
        c.add("orderid", o.get("orderid"));
        c.add("nickname", user.get("nickname"));
        c.add("img", user.get("img"));
        c.add("type_name", o.get("type_name"));
        c.addProperty("content", content);
        c.addProperty("level", Math.max(1, Math.min(5, Integer.parseInt(f.getOrDefault("level", "5")))));
        c.addProperty("create_time", now("yyyy-MM-dd HH:mm"));
        store.comments.add(0, c);
        o.addProperty("state", "reviewed");
        return Service.ok("评价成功", null);
    }

    /** A course's reviews (courseid), or all reviews of a teacher's courses (tid), newest first. */
    private static JsonObject comments(Store store, Map<String, String> f) {
        String courseid = f.getOrDefault("courseid", "");
        String tid = courseid.isEmpty() ? str(store.user(f, "tid"), "uid") : "";
        Predicate<JsonObject> match = courseid.isEmpty()
                ? c -> str(c, "tid").equals(tid)
                : c -> str(c, "courseid").equals(courseid);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.comments) {
            if (match.test(c)) {
                rows.add(c);
            }
        }
        return Service.ok("获取成功", page(rows, f));
    }

    /** The lessons of my paid orders on the form's date, one row per order. */
    private static JsonObject schedule(Store store, Map<String, String> f, String field, boolean teacher) {
        JsonObject user = store.user(f, field);
        String date = f.getOrDefault("date", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.orders) {
            String state = str(o, "state");
            if (!str(o, field).equals(str(user, "uid")) || !"paid".equals(state) && !"reviewed".equals(state)) {
                continue;
            }
            for (JsonElement lesson : o.getAsJsonArray("lessons")) {
                if (lesson.getAsString().startsWith(date + " ")) {
                    JsonObject other = store.users.get(str(o, teacher ? "uid" : "tid"));
                    JsonObject r = new JsonObject();
                    r.add("type", o.get("type"));
                    r.add("type_name", o.get("type_name"));
                    r.add("address", o.get("address"));
                    r.addProperty("begin_time", lesson.getAsString());
                    r.addProperty("nickname", str(other, "nickname"));
                    r.addProperty("img", str(other, "img"));
                    r.addProperty("tel", str(other, "mobile"));
                    r.addProperty("sex", other.has("sex") ? other.get("sex").getAsInt() : 1);
                    r.add("level", other.get("level"));
                    r.addProperty("label", other.has("label") ? other.get("label").getAsInt() : 0);
                    rows.add(r);
                }
            }
        }
        return Service.ok("获取成功", page(rows, f));
    }

    /** WeChat Pay's unified order (form in, XML out): checks the merchant's signature and hands out a prepay_id. */
    static void unifiedOrder(HttpExchange ex, Store store) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        Map<String, String> f = new TreeMap<>();
        // The parameters are read as URL-encoded form pairs here, while WeChat Pay's unified order
        // takes them as an XML document in the request body. Only the answer is XML in both.
        for (String pair : body.toString("UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            f.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        // A successful answer here carries only the return and result codes, trade_type and
        // prepay_id. WeChat Pay's answer also includes appid, mch_id, nonce_str and its own sign,
        // so a client that checks the response signature finds nothing to check.
        StringBuilder xml = new StringBuilder("<xml><return_code>SUCCESS</return_code>");
        String fee = f.getOrDefault("total_fee", "");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!e.getValue().isEmpty() && !"sign".equals(e.getKey())) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        signed.append("key=").append(Constants.PARTNER_KEY);
        if (!MD5Util.md5Password(signed.toString(), 1).toUpperCase().equals(f.get("sign"))) {
            xml = new StringBuilder("<xml><return_code>FAIL</return_code><return_msg>签名错误</return_msg>");
        } else if (f.getOrDefault("out_trade_no", "").isEmpty() || !fee.matches("[1-9]\\d*")) {
            xml.append("<result_code>FAIL</result_code><err_code_des>订单号或金额无效</err_code_des>");
        } else {
            String prepay;
            synchronized (store) {
                // The prepay_id is kept in the store with no time limit. WeChat Pay's prepay_id
                // lapses after two hours.
                prepay = "wx" + now("yyyyMMddHHmmss") + store.prepays.size();
                store.prepays.put(prepay, f.get("out_trade_no") + " " + fee);
            }
            xml.append("<result_code>SUCCESS</result_code><trade_type>APP</trade_type><prepay_id>")
                    .append(prepay).append("</prepay_id>");
        }
        byte[] out = xml.append("</xml>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }
}
