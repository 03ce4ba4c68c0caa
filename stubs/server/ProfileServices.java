// Stand-in for the app's own backend: the profile services (nickname, avatar, volunteer-service
// qualification, school properties, applying to become a teacher).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

/**
 * Registers five handlers that read and change user JSON in the shared Store from form fields,
 * answering through Service.ok or by throwing Refusal. Name and avatar changes apply at once,
 * while both applications queue a record in Store and set the user's review flag to 1, which
 * refuses a second application. Pictures arrive in base64, joined by underscores for applications,
 * with spaces turned back into plus signs, and are saved as PNG when the bytes start with 0x89
 * 'P', otherwise as JPG.
 */
final class ProfileServices {

    static void register(Map<String, Service> services, Store store) {
        services.put("User.ChangeName", f -> changeName(store, f));
        services.put("User.ChangeLogo", f -> changeLogo(store, f));
        services.put("User.ApplyQualification", f -> applyQualification(store, f));
        services.put("System.GetPro", f -> Service.ok("获取成功", store.seed.get("colleges")));
        services.put("User.ApplyTeacher", f -> applyTeacher(store, f));
    }

    private static JsonObject changeName(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        String nickname = f.getOrDefault("nickname", "").trim();
        if (nickname.isEmpty()) {
            throw new Refusal("请填写昵称");
        }
        user.addProperty("nickname", nickname);
        JsonObject info = new JsonObject();
        info.addProperty("nickname", nickname);
        return Service.ok("修改成功", info);
    }

    private static JsonObject changeLogo(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        String img = save(store, f.getOrDefault("logo", ""));
        if (img.isEmpty()) {
            throw new Refusal("请选择头像");
        }
        user.addProperty("img", img);
        JsonObject info = new JsonObject();
        info.addProperty("img", img);
        return Service.ok("修改成功", info);
    }

    /** is_poor 1 + pk_status 1: waiting for review; is_poor 2: granted. */
    private static JsonObject applyQualification(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        if (user.get("is_poor").getAsInt() == 2) {
            throw new Refusal("您已获得志愿服务");
        }
        if (user.get("pk_status").getAsInt() == 1) {
            throw new Refusal("正在审核中");
        }
        String[] pictures = f.getOrDefault("picture", "").split("_");
        if (pictures.length < 2) {
            throw new Refusal("请按示例上传2张照片");
        }
        JsonObject application = new JsonObject();
        application.add("uid", user.get("uid"));
        application.add("picture", saveAll(store, pictures));
        store.qualifications.add(application);
        user.addProperty("is_poor", 1);
        user.addProperty("pk_status", 1);
        user.addProperty("reason", "");
        return Service.ok("提交成功，请等待审核", null);
    }

    /** is_teacher 1 + jy_status 1: waiting for review; is_teacher 2: a teacher already. */
    private static JsonObject applyTeacher(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        if (user.get("is_teacher").getAsInt() == 2) {
            throw new Refusal("您已是教员");
        }
        if (user.get("jy_status").getAsInt() == 1) {
            throw new Refusal("正在审核中");
        }
        for (String key : new String[]{"name", "idcard", "school", "specialty", "idcard_img"}) {
            if (f.getOrDefault(key, "").trim().isEmpty()) {
                throw new Refusal("请填写完整的申请信息");
            }
        }
        JsonObject application = new JsonObject();
        application.add("uid", user.get("uid"));
        for (String key : new String[]{"name", "sex", "idcard", "school", "property", "specialty"}) {
            application.addProperty(key, f.getOrDefault(key, ""));
        }
        for (String key : new String[]{"idcard_img", "studentid_img", "diploma_img", "certificate_img"}) {
            String value = f.getOrDefault(key, "");
            application.add(key, saveAll(store, value.isEmpty() ? new String[0] : value.split("_")));
        }
        store.teacherApplications.add(application);
        user.addProperty("jy_status", 1);
        user.addProperty("failreason", "");
        return Service.ok("提交成功，请等待审核", null);
    }

    private static JsonArray saveAll(Store store, String[] pictures) {
        JsonArray paths = new JsonArray();
        for (String picture : pictures) {
            paths.add(save(store, picture));
        }
        return paths;
    }

    /** Saves a base64 JPEG or PNG picture, returns its path ("" for none). */
    private static String save(Store store, String base64) {
        if (base64.isEmpty()) {
            return "";
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new Refusal("图片格式错误");
        }
        return store.saveUpload(bytes, bytes.length > 1 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' ? "png" : "jpg");
    }
}
