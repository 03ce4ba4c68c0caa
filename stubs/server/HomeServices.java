// Stand-in for the app's own backend: the home and browsing services (banners, types, the course
// lists and their filters, today's deals, topics, institutions near by, geocoding an area).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeServices {

    static final int PAGE = 10;

    static void register(Map<String, Service> services, Store store) {
        for (JsonElement e : store.seed.getAsJsonArray("more_users")) {
            store.addUser(e.getAsJsonObject().deepCopy());
        }
        for (JsonObject c : store.courses) {
            if (c.has("days")) {
                course(c);
            }
        }
        services.put("Index.Carousel", f -> Service.ok("获取成功", filter(store.seed.getAsJsonArray("banners"), "site", f.get("site"))));
        services.put("Index.Type", f -> types(store, f));
        services.put("Index.TopicType", f -> Service.ok("获取成功", store.seed.get("topics")));
        services.put("User.TeacherPublishList", f -> publishList(store, f));
        services.put("Course.privilege", f -> privilege(store, f));
        services.put("education.index", f -> Service.ok("获取成功", institutionsNear(store, f)));
    }

    /** A seed course with its lesson days (offsets from today) turned into dates and times. */
    private static JsonObject course(JsonObject c) {
        List<String> dates = new ArrayList<>();
        for (JsonElement d : c.getAsJsonArray("days")) {
            dates.add(day(d.getAsInt()));
        }
        if (c.get("type").getAsInt() == 2) {
            JsonArray time = new JsonArray();
            for (String d : dates) {
                time.add(d + " " + c.get("hours").getAsString());
            }
            c.add("time", time);
            c.addProperty("expiration", day(7));
        }
        c.add("lesson_dates", new Gson().toJsonTree(dates));
        c.addProperty("begin_time", dates.isEmpty() ? "" : dates.get(0) + " " + c.get("hours").getAsString());
        c.addProperty("publish_time", day(c.get("publish_days").getAsInt()));
        return c;
    }

    /** Today plus the days, as yyyy-MM-dd. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (value == null || e.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The rows of the form's page (pages of 10, counted from 1). */
    static JsonArray page(JsonArray list, Map<String, String> f) {
        int page = Math.max(1, parseInt(f.get("page"), 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Metres between the form's "lat,lng" and the row's lat/lng; -1 without a location. */
    static int distance(String location, JsonObject row) {
        String[] p = location == null ? new String[0] : location.split(",");
        try {
            double lat1 = Math.toRadians(Double.parseDouble(p[0]));
            double lng1 = Math.toRadians(Double.parseDouble(p[1]));
            double lat2 = Math.toRadians(row.get("lat").getAsDouble());
            double lng2 = Math.toRadians(row.get("lng").getAsDouble());
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return (int) (6371000 * 2 * Math.asin(Math.sqrt(a)));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Grades (parentid "" or "0") or a grade's subjects; the home icons (site 0) end with "更多". */
    private static JsonObject types(Store store, Map<String, String> f) {
        String parent = f.getOrDefault("parentid", "");
        JsonArray out = filter(store.seed.getAsJsonArray("types"), "parentid", parent.equals("0") ? "" : parent);
        if ("0".equals(f.get("site")) && (parent.isEmpty() || parent.equals("0"))) {
            out.add(store.seed.get("more_type"));
        }
        return Service.ok("获取成功", out);
    }

    static JsonObject teacher(Store store, JsonObject course) {
        JsonObject t = store.users.get(str(course, "tid"));
        JsonObject profile = store.seed.getAsJsonObject("teacher_profiles").getAsJsonObject(t.get("uid").getAsString());
        return profile == null ? t : merged(t, profile);
    }

    private static JsonObject merged(JsonObject a, JsonObject b) {
        JsonObject out = a.deepCopy();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject type(Store store, String id) {
        for (JsonElement e : store.seed.getAsJsonArray("types")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("id", "");
        none.addProperty("name", "");
        return none;
    }

    /** Places taken in a course: one per order placed for it that is not closed. */
    static int volume(Store store, JsonObject course) {
        int n = 0;
        for (JsonObject o : store.orders) {
            n += str(o, "courseid").equals(str(course, "id")) && !"closed".equals(str(o, "state")) ? 1 : 0;
        }
        return n;
    }

    static boolean onOffer(JsonObject c) {
        return c.has("is_youhui") && c.get("is_youhui").getAsInt() == 1;
    }

    /** A course row as the lists show it (the course with its teacher's current name, picture and stars). */
    static JsonObject row(Store store, JsonObject c, String location) {
        JsonObject t = teacher(store, c);
        JsonObject r = c.deepCopy();
        r.add("nickname", t.get("nickname"));
        r.add("img", t.get("img"));
        r.addProperty("sex", t.has("sex") ? t.get("sex").getAsInt() : 1);
        r.add("level", t.get("level"));
        r.addProperty("price", str(c, onOffer(c) ? "privilege_price" : "price"));
        int d = distance(location, c);
        r.addProperty("distance", d < 0 ? "" : String.valueOf(d));
        r.addProperty("volume", String.valueOf(volume(store, c)));
        return r;
    }

    private static boolean has(String list, String id) {
        return ("," + list + ",").contains("," + id + ",");
    }

    /**
     * The courses matching the form's filters: a teacher's own (tid), type (1 one-to-one, 2 group;
     * 3 answers the institution courses), grade (typeid), subject (sid), volunteer teachers (free=1),
     * keyword, a lesson date; nearest first, best rated first with rate=1.
     */
    private static JsonObject publishList(Store store, Map<String, String> f) {
        int type = parseInt(f.get("type"), 0);
        if (type == 3) {
            return Service.ok("获取成功", page(institutionCourses(store, f.getOrDefault("typeid", "")), f));
        }
        String tid = f.getOrDefault("tid", "").isEmpty() ? "" : Store.decrypted(f, "tid");
        String typeid = f.getOrDefault("typeid", "");
        String sid = f.getOrDefault("sid", "");
        String keyword = f.getOrDefault("keyword", "").trim();
        String date = f.getOrDefault("date", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.courses) {
            JsonObject t = teacher(store, c);
            String text = str(t, "nickname") + str(c, "title") + str(c, "type_name") + str(c, "requirements")
                    + str(c, "intro") + type(store, str(c, "typeid")).get("name").getAsString() + str(c, "area") + str(c, "address");
            if (c.has("deleted")
                    || (!tid.isEmpty() && !tid.equals(str(c, "tid")))
                    || (type != 0 && type != c.get("type").getAsInt())
                    || (!typeid.isEmpty() && !typeid.equals("0") && !typeid.equals(str(c, "typeid")))
                    || (!sid.isEmpty() && !sid.equals("0") && !has(str(c, "sid"), sid))
                    || ("1".equals(f.get("free")) && t.get("is_free_edu").getAsInt() != 2)
                    || !text.contains(keyword)
                    || (!date.isEmpty() && !(c.has("lesson_dates") && c.getAsJsonArray("lesson_dates").toString().contains("\"" + date + "\"")))) {
                continue;
            }
            found.add(c);
        }
        return Service.ok("获取成功", page(sorted(store, found, f), f));
    }

    private static JsonArray sorted(Store store, List<JsonObject> courses, Map<String, String> f) {
        final String location = f.get("location");
        Comparator<JsonObject> order = Comparator.comparingInt(c -> distance(location, c));
        if ("1".equals(f.get("rate"))) {
            order = Comparator.comparingInt((JsonObject c) -> -teacher(store, c).get("level").getAsInt()).thenComparing(order);
        }
        courses.sort(order);
        JsonArray out = new JsonArray();
        for (JsonObject c : courses) {
            out.add(row(store, c, location));
        }
        return out;
    }

    /** Today's deals: the courses on offer. */
    private static JsonObject privilege(Store store, Map<String, String> f) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.courses) {
            if (!c.has("deleted") && onOffer(c)) {
                found.add(c);
            }
        }
        return Service.ok("获取成功", page(sorted(store, found, f), f));
    }

    static JsonObject institution(Store store, String orgId) {
        for (JsonElement e : store.seed.getAsJsonArray("institutions")) {
            if (e.getAsJsonObject().get("orgId").getAsString().equals(orgId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("机构不存在");
    }

    /** Institution courses (of a type, or all) as KeChengListActivity's institution tab reads them. */
    private static JsonArray institutionCourses(Store store, String typeid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("institution_courses")) {
            JsonObject c = e.getAsJsonObject();
            if (typeid.isEmpty() || typeid.equals(c.get("typeid").getAsString())) {
                JsonObject r = new JsonObject();
                r.add("courseId", c.get("courseId"));
                r.add("name", c.get("name"));
                r.add("address", institution(store, c.get("orgId").getAsString()).get("area"));
                r.add("headPhoto", c.get("headPhoto"));
                r.add("currentPrice", c.get("currentPrice"));
                out.add(r);
            }
        }
        return out;
    }

    /** The institutions nearest the coordinate, each with its first course. */
    private static JsonArray institutionsNear(Store store, Map<String, String> f) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("institutions")) {
            list.add(e.getAsJsonObject());
        }
        String location = f.get("coordinate");
        list.sort(Comparator.comparingInt(o -> distance(location, o)));
        JsonArray out = new JsonArray();
        for (JsonObject o : list.subList(0, Math.min(list.size(), parseInt(f.get("length"), 4)))) {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"orgId", "name", "profile", "headPhoto", "deposit"}) {
                r.add(k, o.get(k));
            }
            r.addProperty("distance", Math.max(0, distance(location, o)));
            for (JsonElement e : store.seed.getAsJsonArray("institution_courses")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("orgId").equals(o.get("orgId")) && !r.has("courseName")) {
                    r.add("courseName", c.get("name"));
                    r.add("currentPrice", c.get("currentPrice"));
                    r.add("originalPrice", c.get("originalPrice"));
                }
            }
            out.add(r);
        }
        return out;
    }

    /** The geocoder: an address made of province, city and district names, answered with the district's coordinates. */
    static JsonObject geocode(Store store, String address) {
        JsonObject answer = new JsonObject();
        for (JsonElement e : store.seed.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("lat") && address != null && address.endsWith(a.get("name").getAsString())) {
                JsonObject location = new JsonObject();
                location.add("lat", a.get("lat"));
                location.add("lng", a.get("lng"));
                JsonObject result = new JsonObject();
                result.add("location", location);
                answer.addProperty("status", 0);
                answer.add("result", result);
                return answer;
            }
        }
        answer.addProperty("status", 1);
        answer.addProperty("msg", "地址无法解析");
        return answer;
    }
}
