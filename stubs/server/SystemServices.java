// Stand-in for the app's own backend: the System.* services (verification code, app message, version).
package server;

import com.google.gson.JsonObject;

import java.util.Map;

final class SystemServices {

    static void register(Map<String, Service> services, Store store) {
        services.put("System.GetVerifyCode", f -> verifyCode(store, f));
        services.put("System.GetAppMessage", f -> Service.ok("获取成功", store.seed.get("app_message")));
        services.put("System.VersionUpgrade", f -> Service.ok("获取成功", store.seed.get("version")));
    }

    /** type 1 (register) wants a new mobile, other types (3 = withdrawal, ...) a registered one. */
    private static JsonObject verifyCode(Store store, Map<String, String> f) {
        String mobile = f.getOrDefault("mobile", "");
        boolean known = store.userByMobile(mobile) != null;
        if (mobile.isEmpty()) {
            throw new Refusal("请填写手机号码");
        }
        if ("1".equals(f.get("type")) && known) {
            throw new Refusal("该手机号已注册");
        }
        if (!"1".equals(f.get("type")) && !known) {
            throw new Refusal("该用户不存在");
        }
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.codes.put(mobile, code);
        JsonObject info = new JsonObject();
        info.addProperty("mobile", mobile);
        info.addProperty("code", code);
        return Service.ok("验证码已发送", info);
    }
}
