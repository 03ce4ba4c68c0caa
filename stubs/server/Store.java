// Stand-in for the app's own backend: the in-memory state, seeded from seed.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Store {

    public final JsonObject seed;
    /** Folder of seed.json; seed images lie in its img/ folder. */
    public final File seedDir;
    /** Uploaded files, served under /upload/. */
    public final File uploads;
    /** The server's own address, http://127.0.0.1:port, that absolute links start with. */
    public String address;
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Last verification code sent to each mobile. */
    public final Map<String, String> codes = new HashMap<>();
    public final List<JsonObject> suggestions = new ArrayList<>();
    /** Volunteer-service qualification and teacher applications waiting for review. */
    public final List<JsonObject> qualifications = new ArrayList<>();
    public final List<JsonObject> teacherApplications = new ArrayList<>();
    public final Random random = new Random();
    /** Courses that orders are placed on, orders, course reviews (newest first), WeChat prepay ids. */
    public final List<JsonObject> courses = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> comments = new ArrayList<>();
    public final Map<String, String> prepays = new HashMap<>();
    /** Reading (ReadingServices): topic articles, their comments, videos, messages; "uid|type|sid" collected. */
    public final List<JsonObject> topicArticles = new ArrayList<>();
    public final List<JsonObject> topicComments = new ArrayList<>();
    public final List<JsonObject> videos = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final Set<String> collects = new HashSet<>();
    private int nextId = 1;
    /** Students' requests for a teacher (User.AddUserPublish); teachers' courses (User.AddTeacherPublish) go to courses. */
    public final List<JsonObject> posts = new ArrayList<>();
    public int nextPostId = 1;
    /** Withdrawal records {uid, name, price, status, create_time}, oldest first. */
    public final List<JsonObject> tixian = new ArrayList<>();
    /** Addresses {id, uid, areaid, areaname, xq_address, is_default}; addressIds counts the ids given. */
    public final List<JsonObject> addresses = new ArrayList<>();
    public int addressIds;
    /** Institution comments and institution orders (bought courses and trial lessons). */
    public final List<JsonObject> institutionComments = new ArrayList<>();
    public final List<JsonObject> institutionOrders = new ArrayList<>();

    public Store() {
        File file = new File(System.getProperty("hjj.seed", "stubs/server/seed.json")).getAbsoluteFile();
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), "UTF-8")) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
            uploads = Files.createTempDirectory("hjj-upload").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        seedDir = file.getParentFile();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            addUser(e.getAsJsonObject().deepCopy());
        }
        seedList("courses", courses);
        seedList("orders", orders);
        seedList("comments", comments);
        seedList("posts", posts);
        // published posts and courses are numbered past the seed ids
        nextPostId = 1000;
        seedList("addresses", addresses);
        addressIds = addresses.size();
    }

    private void seedList(String key, List<JsonObject> list) {
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject().deepCopy());
            }
        }
    }

    /** Stores the user under its "uid", giving it a new one when it has none. */
    public JsonObject addUser(JsonObject user) {
        if (!user.has("uid")) {
            user.addProperty("uid", String.valueOf(nextId));
        }
        String uid = user.get("uid").getAsString();
        nextId = Math.max(nextId, Integer.parseInt(uid) + 1);
        users.put(uid, user);
        return user;
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (u.get("mobile").getAsString().equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The user named by the form's encrypted uid; refuses with "请先登录" otherwise. */
    /** Refuses unless the form's code is the last one sent to the mobile. */
    public void checkCode(String mobile, Map<String, String> form) {
        if (!form.getOrDefault("code", "").equals(codes.get(mobile))) {
            throw new Refusal("验证码错误");
        }
    }

    public JsonObject user(Map<String, String> form) {
        return user(form, "uid");
    }

    /** The user named by the form's encrypted field (uid, or tid for a teacher); refuses with "请先登录" otherwise. */
    public JsonObject user(Map<String, String> form, String field) {
        String uid = decrypted(form, field);
        JsonObject user = uid == null ? null : users.get(uid);
        if (user == null) {
            throw new Refusal("请先登录");
        }
        return user;
    }

    /**
     * The form field (uid, tid) DES-decrypted with the key and IV the app derives from "timestamp";
     * plain when there is no timestamp, null when it does not decrypt.
     */
    public static String decrypted(Map<String, String> form, String field) {
        String text = form.getOrDefault(field, "");
        String time = form.getOrDefault("timestamp", "");
        if (time.isEmpty() || text.isEmpty()) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(EncryptUtil.getkey(time).getBytes("UTF-8"), "DES"),
                    new IvParameterSpec(EncryptUtil.getiv(time).getBytes("UTF-8")));
            // A '+' that reached us unencoded arrives as a space.
            byte[] bytes = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
            return new String(cipher.doFinal(bytes), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves an uploaded file and returns the path it is served under ("/upload/N.ext"). */
    public String saveUpload(byte[] bytes, String ext) {
        String name = (uploads.list().length + 1) + "." + ext;
        try {
            Files.write(new File(uploads, name).toPath(), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "/upload/" + name;
    }
}
