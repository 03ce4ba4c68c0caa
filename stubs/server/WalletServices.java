// Stand-in for the app's own backend: wallet and withdrawals, payout accounts, addresses, areas, red packets.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class WalletServices {

    private static final int PAGE = 10;

    static void register(Map<String, Service> services, Store store) {
        JsonObject seed = store.seed.getAsJsonObject("wallet");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            store.addUser(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("records")) {
            store.tixian.add(e.getAsJsonObject().deepCopy());
        }
        services.put("User.UserWallet", f -> wallet(store.user(f, "uid")));
        services.put("User.TeacherWallet", f -> wallet(store.user(f, "tid")));
        services.put("User.TiXianRecord", f -> records(store, store.user(f, "uid"), f));
        services.put("User.TeacherTiXianRecord", f -> records(store, store.user(f, "tid"), f));
        services.put("User.TiXian", f -> tiXian(store, store.user(f, "uid"), f));
        services.put("User.TeacherTiXian", f -> tiXian(store, store.user(f, "tid"), f));
        services.put("System.MoneyRequire", f -> Service.ok("获取成功", seed.get("money_require")));
        services.put("User.AccountManage", f -> account(store.user(f), f));
        services.put("User.AddressList", f -> Service.ok("获取成功", addresses(store, store.user(f))));
        services.put("User.InsertAddress", f -> saveAddress(store, store.user(f), f, null));
        services.put("User.EditAddress", f -> saveAddress(store, store.user(f), f, address(store, store.user(f), f)));
        services.put("User.SetDefaultAddress", f -> setDefault(store, store.user(f), address(store, store.user(f), f)));
        services.put("User.DelAddress", f -> {
            store.addresses.remove(address(store, store.user(f), f));
            return Service.ok("删除成功", null);
        });
        services.put("Classify.AreaList", f -> areas(store.seed, f));
        services.put("User.MyCoupon", f -> coupons(seed, store.user(f), f));
    }

    private static double valid(JsonObject user) {
        return user.has("valid_money") ? user.get("valid_money").getAsDouble() : user.get("wallet").getAsDouble();
    }

    private static JsonObject wallet(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("total_money", user.get("wallet").getAsString());
        info.addProperty("valid_money", String.format("%.2f", valid(user)));
        return Service.ok("获取成功", info);
    }

    /** The user's withdrawals, newest first, PAGE a page. */
    private static JsonObject records(Store store, JsonObject user, Map<String, String> f) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : store.tixian) {
            if (r.get("uid").equals(user.get("uid"))) {
                mine.add(0, r);
            }
        }
        int from = (Integer.parseInt(f.getOrDefault("page", "1")) - 1) * PAGE;
        return Service.ok("获取成功", mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE, mine.size())));
    }

    private static JsonObject tiXian(Store store, JsonObject user, Map<String, String> f) {
        store.checkCode(user.get("mobile").getAsString(), f);
        double amount;
        try {
            amount = Double.parseDouble(f.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            throw new Refusal("请输入提现金额");
        }
        JsonObject rule = store.seed.getAsJsonObject("wallet").getAsJsonObject("money_require");
        String away = f.getOrDefault("away", "");
        String account = "1".equals(away) ? "payali_account" : "2".equals(away) ? "weixin_account" : null;
        if (account == null || user.get(account).getAsString().isEmpty()) {
            throw new Refusal("请先绑定提现账号");
        }
        if (amount > valid(user)) {
            throw new Refusal("提现金额超过了您的可提现余额");
        }
        if (amount < rule.get("min_money").getAsDouble() || amount > rule.get("max_money").getAsDouble()) {
            throw new Refusal("提现金额不在允许的额度内");
        }
        double week = amount;
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        for (JsonObject r : store.tixian) {
            if (r.get("uid").equals(user.get("uid"))
                    && LocalDate.parse(r.get("create_time").getAsString().substring(0, 10)).with(DayOfWeek.MONDAY).equals(monday)) {
                week += r.get("price").getAsDouble();
            }
        }
        if (week > rule.get("week_max_money").getAsDouble()) {
            throw new Refusal("提现金额超过了本周的最高额度");
        }
        user.addProperty("valid_money", String.format("%.2f", valid(user) - amount));
        user.addProperty("wallet", String.format("%.2f", user.get("wallet").getAsDouble() - amount));
        JsonObject r = new JsonObject();
        r.add("uid", user.get("uid"));
        r.addProperty("name", "1".equals(away) ? "提现到支付宝" : "提现到微信");
        r.addProperty("price", String.format("%.2f", amount));
        r.addProperty("status", 1);
        r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        store.tixian.add(r);
        return Service.ok("提现申请已提交", null);
    }

    /** type 1 binds the account, type 2 unbinds; account_type 1 支付宝, 2 微信. */
    private static JsonObject account(JsonObject user, Map<String, String> f) {
        String field = "1".equals(f.get("account_type")) ? "payali_account"
                : "2".equals(f.get("account_type")) ? "weixin_account" : null;
        String account = f.getOrDefault("account", "").trim();
        if (field == null) {
            throw new Refusal("账号类型错误");
        }
        if ("2".equals(f.get("type"))) {
            user.addProperty(field, "");
            return Service.ok("解绑成功", null);
        }
        if (account.isEmpty()) {
            throw new Refusal("请输入账号");
        }
        user.addProperty(field, account);
        return Service.ok("绑定成功", null);
    }

    private static List<JsonObject> addresses(Store store, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : store.addresses) {
            if (a.get("uid").equals(user.get("uid"))) {
                mine.add(a);
            }
        }
        return mine;
    }

    private static JsonObject address(Store store, JsonObject user, Map<String, String> f) {
        for (JsonObject a : addresses(store, user)) {
            if (a.get("id").getAsString().equals(f.get("aid"))) {
                return a;
            }
        }
        throw new Refusal("地址不存在");
    }

    /** Inserts (a == null) or edits an address; the area name is the district with its city and province. */
    private static JsonObject saveAddress(Store store, JsonObject user, Map<String, String> f, JsonObject a) {
        String name = "";
        String id = f.getOrDefault("areaid", "");
        for (JsonObject area = area(store, id); area != null; area = area(store, area.get("pid").getAsString())) {
            name = area.get("name").getAsString() + name;
        }
        String detail = f.getOrDefault("xq_address", "").trim();
        if (name.isEmpty() || detail.isEmpty()) {
            throw new Refusal(name.isEmpty() ? "请选择区域" : "请填写详细地址");
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", String.valueOf(++store.addressIds));
            a.add("uid", user.get("uid"));
            a.addProperty("is_default", addresses(store, user).isEmpty() ? 1 : 0);
            store.addresses.add(a);
        }
        a.addProperty("areaid", id);
        a.addProperty("areaname", name);
        a.addProperty("xq_address", detail);
        return Service.ok("保存成功", null);
    }

    private static JsonObject area(Store store, String id) {
        for (JsonElement e : store.seed.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject setDefault(Store store, JsonObject user, JsonObject chosen) {
        for (JsonObject a : addresses(store, user)) {
            a.addProperty("is_default", a == chosen ? 1 : 0);
        }
        return Service.ok("设置成功", null);
    }

    /** level_type 1: the provinces; 2 and 3: the children of "id". Answered in data.data. */
    private static JsonObject areas(JsonObject seed, Map<String, String> f) {
        String pid = "1".equals(f.get("level_type")) ? "0" : f.getOrDefault("id", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("pid").getAsString().equals(pid)) {
                list.add(e);
            }
        }
        if (list.size() == 0) {
            throw new Refusal("暂无数据");
        }
        JsonObject data = Service.ok("获取成功", null);
        data.add("data", list);
        return data;
    }

    /** status 0: unused unexpired ones (with "money", those whose minimum it reaches); 1: used or expired ones. */
    private static JsonObject coupons(JsonObject seed, JsonObject user, Map<String, String> f) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean expired = "1".equals(f.get("status"));
        String money = f.get("money");
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("uid").equals(user.get("uid"))
                    || (c.get("expire_time").getAsString().compareTo(today) < 0 || c.has("used")) != expired) {
                continue;
            }
            if (money != null && c.get("min_price").getAsDouble() > Double.parseDouble(money)) {
                continue;
            }
            list.add(c);
        }
        return Service.ok("获取成功", list);
    }
}
