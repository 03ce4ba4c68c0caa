// Stand-in for the app's own backend: the User.* services (register, log in, password, base info, suggestion).
package server;

import com.google.gson.JsonObject;

import java.util.Map;

final class UserServices {

    static void register(Map<String, Service> services, Store store) {
        services.put("User.Reg", f -> reg(store, f));
        services.put("User.Login", f -> login(store, f));
        services.put("User.ChangePwd", f -> changePwd(store, f));
        services.put("User.GetBaseUserInfo", f -> Service.ok("获取成功", baseInfo(store.user(f))));
        services.put("User.Suggest", f -> suggest(store, f));
    }

    /** Everything about the user but the password. */
    static JsonObject baseInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        return info;
    }

    private static JsonObject reg(Store store, Map<String, String> f) {
        String mobile = f.getOrDefault("mobile", "");
        String password = f.getOrDefault("password", "");
        if (mobile.isEmpty() || password.isEmpty()) {
            throw new Refusal("手机号和密码不能为空");
        }
        if (store.userByMobile(mobile) != null) {
            throw new Refusal("该手机号已注册");
        }
        store.checkCode(mobile, f);
        JsonObject user = store.seed.getAsJsonObject("new_user").deepCopy();
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", mobile);
        store.addUser(user);
        JsonObject info = new JsonObject();
        info.add("uid", user.get("uid"));
        return Service.ok("注册成功", info);
    }

    private static JsonObject login(Store store, Map<String, String> f) {
        JsonObject user = store.userByMobile(f.getOrDefault("mobile", ""));
        if (user == null) {
            throw new Refusal("该用户不存在");
        }
        if (!user.get("password").getAsString().equals(f.get("password"))) {
            throw new Refusal("密码错误");
        }
        return Service.ok("登录成功", baseInfo(user));
    }

    private static JsonObject changePwd(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        String newpwd = f.getOrDefault("newpwd", "");
        if (!user.get("password").getAsString().equals(f.get("oldpwd"))) {
            throw new Refusal("原密码错误");
        }
        if (newpwd.isEmpty()) {
            throw new Refusal("请输入新密码");
        }
        user.addProperty("password", newpwd);
        return Service.ok("修改成功", null);
    }

    private static JsonObject suggest(Store store, Map<String, String> f) {
        JsonObject user = store.user(f);
        String content = f.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new Refusal("请填写反馈内容");
        }
        JsonObject s = new JsonObject();
        s.add("uid", user.get("uid"));
        s.addProperty("content", content);
        s.addProperty("time", System.currentTimeMillis() / 1000);
        store.suggestions.add(s);
        return Service.ok("提交成功", null);
    }
}
