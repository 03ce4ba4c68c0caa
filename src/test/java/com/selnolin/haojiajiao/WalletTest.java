package com.selnolin.haojiajiao;

import static com.selnolin.haojiajiao.TestApp.call;
import static com.selnolin.haojiajiao.TestApp.smsCode;
import static com.selnolin.haojiajiao.TestApp.tap;
import static com.selnolin.haojiajiao.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.haojiajiao.activity.BindAccount2Activity;
import com.selnolin.haojiajiao.activity.BindAccountActivity;
import com.selnolin.haojiajiao.activity.ConfirmOrderActivity;
import com.selnolin.haojiajiao.activity.CouponListActivity;
import com.selnolin.haojiajiao.activity.EditAddressActivity;
import com.selnolin.haojiajiao.activity.KeChengDetail2Activity;
import com.selnolin.haojiajiao.activity.KeChengDetailActivity;
import com.selnolin.haojiajiao.activity.MyAddressActivity;
import com.selnolin.haojiajiao.activity.SubmitOrderActivity;
import com.selnolin.haojiajiao.activity.TiXianActivity;
import com.selnolin.haojiajiao.activity.UnbindAccountActivity;
import com.selnolin.haojiajiao.activity.WalletActivity;
import com.selnolin.haojiajiao.config.AppConfig;

import java.lang.reflect.Field;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    /**
     * setClass overwrites the component, so both an intent taken from getNextStartedActivity and a
     * bare new Intent open class c; settle then waits for the wait dialog of the screen's first
     * request.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        settle();
        return a;
    }

    /** Waits until the wait dialog of the last request has gone. */
    private static void settle() {
        // A null latest dialog, when none has ever been shown, counts as settled; only the latest
        // dialog is checked, so an older one still showing is not seen.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Resetting first makes a null latest toast mean that none has appeared yet; if the action
     * never shows one, waitFor throws after its ten seconds.
     */
    private static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Screens that act on touch events get tap's down and up events; toastAfterClick uses
     * performClick for the others.
     */
    private static String toastAfterTap(Activity a, int id) {
        return toastAfter(() -> tap(a.findViewById(id)));
    }

    private static String toastAfterClick(View v) {
        return toastAfter(v::performClick);
    }

    /**
     * Idling the looper lets the list lay out; findViewHolderForAdapterPosition returns null for a
     * row not laid out, so a row off screen must be scrolled to first.
     */
    private static View row(Activity a, int listId, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts 0 while no adapter is set, so a wait for a count also covers the time before the
     * first load.
     */
    private static int rows(Activity a, int listId) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void walletShowsBalanceAndRecordsForStudentAndTeacher() throws Exception {
        List<Object> records = (List<Object>) TestApp.store("tixian");
        Object rejected = call(records.get(1), "deepCopy");     // an older one of 401's, with a status other than 1 or 2
        call(rejected, "addProperty", "status", 3);
        // The copy goes to the front of the store's list, so user 401's wallet now lists three
        // records.
        records.add(0, rejected);
        AccountTest.login("13800000401", "123456");
        WalletActivity w = open(WalletActivity.class, new Intent().putExtra("isTeacher", false));
        waitFor(() -> rows(w, R.id.rv_wallet) == 3);
        assertEquals("500.00", text(w, R.id.tv_wallet_money));
        assertEquals("可提现金额 : 300.00元", text(w, R.id.btn_wallet_money1));
        View newest = row(w, R.id.rv_wallet, 0);
        assertEquals("提现到微信", text(newest, R.id.tv_item_tixianrecord_content));
        assertEquals("审核中", text(newest, R.id.tv_item_tixianrecord_status));
        ((RecyclerView) w.findViewById(R.id.rv_wallet)).scrollToPosition(2);
        // The scrollToPosition call just above makes position 2 get a view holder; without it row
        // would fail on a null holder.
        assertEquals("提现到支付宝", text(row(w, R.id.rv_wallet, 2), R.id.tv_item_tixianrecord_content));

        // A pull to refresh and a return from a withdrawal at once: the list is loaded once, not mixed.
        tap(w.findViewById(R.id.btn_wallet_submit));
        Intent toTiXian = shadowOf(w).getNextStartedActivity();
        HomeTest.pull((SwipeRefreshLayout) w.findViewById(R.id.srl_wallet_refresh));
        // The intent is captured before the pull, and the result code 1 that a finished withdrawal
        // returns is then delivered while the pull's load is under way.
        shadowOf(w).receiveResult(toTiXian, 1, null);
        // A condition that is only the clock makes waitFor idle the looper for 1.5 s so both loads
        // finish; 3 rows and not 6 shows the records were not added twice.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(3, rows(w, R.id.rv_wallet));
        assertEquals("500.00", text(w, R.id.tv_wallet_money));

        AccountTest.login("13800000402", "123456");
        // The isTeacher extra switches the same screen to user 402's teacher wallet.
        WalletActivity t = open(WalletActivity.class, new Intent().putExtra("isTeacher", true));
        waitFor(() -> rows(t, R.id.rv_wallet) == 1);
        assertEquals("800.00", text(t, R.id.tv_wallet_money));
        assertEquals("200.00", text(row(t, R.id.rv_wallet, 0), R.id.tv_item_tixianrecord_money));
        tap(t.findViewById(R.id.btn_wallet_submit));
        Intent next = shadowOf(t).getNextStartedActivity();
        assertEquals(TiXianActivity.class.getName(), next.getComponent().getClassName());
        // The withdrawal screen receives the shown balance as the money extra, together with the
        // isTeacher flag.
        assertEquals("800.00", next.getStringExtra("money"));
        assertTrue(next.getBooleanExtra("isTeacher", false));
    }

    @Test
    public void withdrawChecksItsFieldsThenLowersTheBalance() throws Exception {
        AccountTest.login("13800000404", "123456");
        TiXianActivity a = open(TiXianActivity.class, new Intent().putExtra("money", "2000.00"));
        // The rules line is filled from the server, and the submit checks below only run after it
        // has arrived.
        waitFor(() -> text(a, R.id.btn_tixian_guize).contains("10.0元"));
        // Each check is reached only once the earlier ones pass: a method, then an amount,
        // balance, maximum, minimum and finally the code.
        assertEquals("请选择提现方式!", toastAfterTap(a, R.id.btn_tixian_submit));
        a.findViewById(R.id.rb_tixian_zhifubao).performClick();   // no Alipay account bound
        assertEquals(BindAccountActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rb_tixian_weixin).performClick();      // WeChat account bound in the seed
        assertEquals("请输入提现金额", toastAfterTap(a, R.id.btn_tixian_submit));
        type(a, R.id.et_tixian_money, "3000");
        // With money 2000.00, 3000 is over the balance; the next amount, 1500, stays within the
        // balance but is refused as over the maximum.
        assertEquals("提现金额超过了您的可提现余额", toastAfterTap(a, R.id.btn_tixian_submit));
        type(a, R.id.et_tixian_money, "1500");
        assertEquals("提现金额超过了最高额度", toastAfterTap(a, R.id.btn_tixian_submit));
        type(a, R.id.et_tixian_money, "5");
        assertEquals("提现金额少于最低额度", toastAfterTap(a, R.id.btn_tixian_submit));
        type(a, R.id.et_tixian_money, "100");
        assertEquals("请输入验证码!", toastAfterTap(a, R.id.btn_tixian_submit));
        // A tap on the code link asks the server for a code; after settle, smsCode reads the one
        // it stored for this number.
        tap(a.findViewById(R.id.tv_tixian_yzm));
        settle();
        String code = smsCode("13800000404");
        // Picks a six-digit value that can never equal the sent code.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(a, R.id.et_tixian_yzm, wrong);
        assertEquals("验证码错误!", toastAfterTap(a, R.id.btn_tixian_submit));
        assertEquals("验证码错误", CourseTest.post("service", "User.TiXian", "uid", "404", "amount", "100", "away", "2",
                "code", wrong).getString("msg"));   // the server takes only the code it sent
        type(a, R.id.et_tixian_yzm, code);
        assertEquals("提现申请已提交", toastAfterTap(a, R.id.btn_tixian_submit));
        // Result code 1 is the one the wallet test feeds back to WalletActivity through
        // receiveResult.
        assertEquals(1, shadowOf(a).getResultCode());

        WalletActivity w = open(WalletActivity.class, new Intent());
        waitFor(() -> rows(w, R.id.rv_wallet) == 1);
        // The withdrawable amount was 2000.00 and is now 2000 − 100 = 1900.00, and the new record
        // shows the same 100.00.
        assertEquals("可提现金额 : 1900.00元", text(w, R.id.btn_wallet_money1));
        View record = row(w, R.id.rv_wallet, 0);
        assertEquals("提现到微信", text(record, R.id.tv_item_tixianrecord_content));
        assertEquals("100.00", text(record, R.id.tv_item_tixianrecord_money));
    }

    @Test
    public void withdrawalsStopAtTheWeeklyMaximum() throws Exception {
        // Requests a code for user 405 straight from the server; the three posts below reuse it.
        CourseTest.post("service", "System.GetVerifyCode", "type", "3", "mobile", "13800000405");
        // Three withdrawals of 1000 make 3000 taken this week before the screen opens.
        for (int i = 0; i < 3; i++) {
            CourseTest.post("service", "User.TiXian", "uid", "405", "amount", "1000", "away", "2", "code", smsCode("13800000405"));
        }
        AccountTest.login("13800000405", "123456");
        TiXianActivity a = open(TiXianActivity.class, new Intent().putExtra("money", "2000.00"));
        waitFor(() -> text(a, R.id.btn_tixian_guize).contains("3000"));
        a.findViewById(R.id.rb_tixian_weixin).performClick();
        // 1000 is within the balance of 2000.00, so only the weekly total can refuse this request.
        type(a, R.id.et_tixian_money, "1000");
        tap(a.findViewById(R.id.tv_tixian_yzm));
        settle();
        type(a, R.id.et_tixian_yzm, smsCode("13800000405"));
        assertEquals("提现金额超过了本周的最高额度", toastAfterTap(a, R.id.btn_tixian_submit));
    }

    @Test
    public void bindsAndUnbindsPayoutAccounts() {
        AccountTest.login("13800000403", "123456");
        BindAccountActivity b = open(BindAccountActivity.class, new Intent());
        // User 403 starts with no account of this type bound.
        assertEquals("", text(b, R.id.tv_bindAccount_zhifubao));

        b.findViewById(R.id.ll_bindAccount_zhifubao).performClick();
        BindAccount2Activity ali = open(BindAccount2Activity.class, shadowOf(b).getNextStartedActivity());
        type(ali, R.id.et_bindAccount2_zhifubao, "zhao@example.com");
        type(ali, R.id.tv_bindAccount2_again, "zhao@example.cn");
        assertEquals("两次账号不一致!", toastAfterClick(ali.findViewById(R.id.btn_bindAccount2_sure)));
        type(ali, R.id.tv_bindAccount2_again, "zhao@example.com");
        assertEquals("绑定成功", toastAfterClick(ali.findViewById(R.id.btn_bindAccount2_sure)));
        // The bind screen's result code is handed to the account screen by hand, which then shows
        // the new account.
        shadowOf(b).receiveResult(new Intent(b, BindAccount2Activity.class), shadowOf(ali).getResultCode(), null);
        assertEquals("zhao@example.com", text(b, R.id.tv_bindAccount_zhifubao));

        b.findViewById(R.id.ll_bindAccount_weixin).performClick();
        BindAccount2Activity wx = open(BindAccount2Activity.class, shadowOf(b).getNextStartedActivity());
        // The second field is still empty here, yet the format message comes first, so the format
        // is checked before the two fields are compared.
        type(wx, R.id.et_bindAccount2_zhifubao, "1zhao");
        assertEquals("微信账号格式错误!", toastAfterClick(wx.findViewById(R.id.btn_bindAccount2_sure)));
        type(wx, R.id.et_bindAccount2_zhifubao, "zhao_wx403");
        type(wx, R.id.tv_bindAccount2_again, "zhao_wx403");
        assertEquals("绑定成功", toastAfterClick(wx.findViewById(R.id.btn_bindAccount2_sure)));
        shadowOf(b).receiveResult(new Intent(b, BindAccount2Activity.class), shadowOf(wx).getResultCode(), null);
        assertEquals("zhao_wx403", text(b, R.id.tv_bindAccount_weixin));

        // Once an account is bound, its row opens UnbindAccountActivity instead of the bind
        // screen.
        b.findViewById(R.id.ll_bindAccount_zhifubao).performClick();
        Intent unbindIntent = shadowOf(b).getNextStartedActivity();
        assertEquals(UnbindAccountActivity.class.getName(), unbindIntent.getComponent().getClassName());
        UnbindAccountActivity u = open(UnbindAccountActivity.class, unbindIntent);
        assertTrue(text(u, R.id.tv_unbindAccount_account).contains("zhao@example.com"));
        assertEquals("解绑成功", toastAfterClick(u.findViewById(R.id.btn_unbindAccount_sure)));
        assertEquals(1, shadowOf(u).getResultCode());
        // The default of x makes this check pass only if an empty value was really stored.
        assertEquals("", AppConfig.getInstance().getString("payli_account", "x"));
        shadowOf(b).receiveResult(unbindIntent, 1, null);
        assertEquals("", text(b, R.id.tv_bindAccount_zhifubao));

        BindAccountActivity again = open(BindAccountActivity.class, new Intent());   // as the server keeps them
        assertEquals("", text(again, R.id.tv_bindAccount_zhifubao));
        assertEquals("zhao_wx403", text(again, R.id.tv_bindAccount_weixin));
    }

    /** Taps a wheel of the area pop-up `turn` rows below its middle row (0: the middle row itself). */
    private static void turn(View pop, int wheelId, int turn) {
        // Measuring with UNSPECIFIED gives the measured height used below to size one row.
        WheelView wheel = (WheelView) pop.findViewById(wheelId);
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The measured height is taken as five rows, so each unit of turn moves one row down from
        // the middle; with both heights 500, a turn of 1 gives y = 250 + 100 = 350.
        float y = wheel.getHeight() / 2f + turn * wheel.getMeasuredHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, y, 0));
    }

    /**
     * Reads one of the screen's private String fields, such as quID or shi, by reflection.
     */
    private static String field(EditAddressActivity e, String name) {
        try {
            Field f = EditAddressActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(e);
        } catch (ReflectiveOperationException x) {
            throw new IllegalStateException(x);
        }
    }

    /** Opens the area wheels and returns their pop-up. */
    private static View openAreas(EditAddressActivity e) {
        // Remembering the latest pop-up before the click lets the wait tell when a new one has
        // opened.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        e.findViewById(R.id.ll_editAddr_addr).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the area wheels, turns the province wheel by `turn` rows and confirms. */
    private static void pickArea(EditAddressActivity e, int turn) {
        // A turn of 0 confirms the rows already in the middle without touching any wheel.
        View pop = openAreas(e);
        // After a turn, confirming waits until quID is three characters long and no longer starts
        // with 1, so the city and district wheels have followed the new province.
        if (turn > 0) {
            turn(pop, R.id.wv_popCity_sheng, turn);
            // the city and district wheels follow once the server answers
            waitFor(() -> field(e, "quID").length() == 3 && !field(e, "quID").startsWith("1"));
        }
        pop.findViewById(R.id.tv_popCity_sure).performClick();
    }

    /**
     * A turn of −1 leaves the area as it is, for edits; RESULT_OK with the same intent makes the
     * list reload, and settle waits for that reload.
     */
    private static void saveAddress(MyAddressActivity list, Intent intent, int turn, String detail) {
        EditAddressActivity e = open(EditAddressActivity.class, intent);
        if (turn >= 0) {
            pickArea(e, turn);
        }
        type(e, R.id.et_editAddr_addrDetail, detail);
        assertEquals("保存成功", toastAfterClick(e.findViewById(R.id.btn_editAddr_sure)));
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
    }

    @Test
    public void addressesAddEditDefaultDeleteAndPick() {
        AccountTest.login("13800000401", "123456");
        // The comeFrom value 中心 opens the list for managing; 订单, used further down, opens it for
        // picking.
        MyAddressActivity m = open(MyAddressActivity.class, new Intent().putExtra("comeFrom", "中心"));
        m.findViewById(R.id.btn_myAddr_new).performClick();
        Intent newIntent = shadowOf(m).getNextStartedActivity();
        EditAddressActivity e = open(EditAddressActivity.class, newIntent);
        // Saving with no area picked is refused first.
        assertEquals("请选择区域", toastAfterClick(e.findViewById(R.id.btn_editAddr_sure)));
        openAreas(e);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();   // the back key or a touch outside
        pickArea(e, 0);     // the region row opens the wheels again
        // The middle row of each of the three wheels, joined: province, city and district.
        assertEquals("北京市北京市东城区", text(e, R.id.tv_editAddr_addr));

        // 广东省 has no cities for a while: its blank city and district wheels are turned, then confirmed.
        Object areas = call(TestApp.store("seed"), "getAsJsonArray", "areas");
        // Entries 7 and 10 are moved away from pid 2 so the province has no cities; the finally
        // block sets their pid back to 2.
        Object guangzhou = call(areas, "get", 7), shenzhen = call(areas, "get", 10);
        call(guangzhou, "addProperty", "pid", "none");
        call(shenzhen, "addProperty", "pid", "none");
        try {
            View pop = openAreas(e);
            turn(pop, R.id.wv_popCity_sheng, 1);
            // An empty shi shows the city wheel has been cleared for the new province.
            waitFor(() -> field(e, "shi").isEmpty());
            turn(pop, R.id.wv_popCity_shi, 0);
            turn(pop, R.id.wv_popCity_qu, 0);
            pop.findViewById(R.id.tv_popCity_sure).performClick();
            // With no city or district, the label holds the province alone.
            assertEquals("广东省", text(e, R.id.tv_editAddr_addr));
        } finally {
            call(guangzhou, "addProperty", "pid", "2");
            call(shenzhen, "addProperty", "pid", "2");
        }
        // An area alone is not enough; the detail field must be filled too.
        assertEquals("请填写详细地址", toastAfterClick(e.findViewById(R.id.btn_editAddr_sure)));

        saveAddress(m, newIntent, 0, "长安街1号");
        saveAddress(m, newIntent, 1, "天河路1号");   // 广东省 on the province wheel
        waitFor(() -> rows(m, R.id.rv_myAddr) == 2);
        // The first address saved became the default.
        assertEquals("北京市北京市东城区长安街1号", text(row(m, R.id.rv_myAddr, 0), R.id.tv_item_myAddr_address));
        assertEquals("默认地址", text(row(m, R.id.rv_myAddr, 0), R.id.tv_item_myAddr_default));
        assertEquals("广东省广州市天河区天河路1号", text(row(m, R.id.rv_myAddr, 1), R.id.tv_item_myAddr_address));

        row(m, R.id.rv_myAddr, 1).findViewById(R.id.tv_item_myAddr_write).performClick();
        // The edit link opens the edit screen for row 1; a turn of −1 keeps its area and only the
        // detail changes.
        saveAddress(m, shadowOf(m).getNextStartedActivity(), -1, "天河路100号");
        waitFor(() -> rows(m, R.id.rv_myAddr) == 2);
        assertEquals("广东省广州市天河区天河路100号", text(row(m, R.id.rv_myAddr, 1), R.id.tv_item_myAddr_address));

        // Making row 1 the default moves the label away from row 0.
        assertEquals("设置成功", toastAfterClick(row(m, R.id.rv_myAddr, 1).findViewById(R.id.cb_item_myAddr_default)));
        assertEquals("默认地址", text(row(m, R.id.rv_myAddr, 1), R.id.tv_item_myAddr_default));
        assertEquals("设为默认地址", text(row(m, R.id.rv_myAddr, 0), R.id.tv_item_myAddr_default));

        assertEquals("删除成功", toastAfterClick(row(m, R.id.rv_myAddr, 0).findViewById(R.id.tv_item_myAddr_delete)));
        settle();
        waitFor(() -> rows(m, R.id.rv_myAddr) == 1);

        // The default address, last in the list, is deleted; then another one is made the default.
        m.findViewById(R.id.btn_myAddr_new).performClick();
        // Two rows again: row 1, the new one, is made the default and deleted; the one left then
        // takes the default.
        saveAddress(m, shadowOf(m).getNextStartedActivity(), 0, "长安街2号");
        waitFor(() -> rows(m, R.id.rv_myAddr) == 2);
        assertEquals("设置成功", toastAfterClick(row(m, R.id.rv_myAddr, 1).findViewById(R.id.cb_item_myAddr_default)));
        assertEquals("删除成功", toastAfterClick(row(m, R.id.rv_myAddr, 1).findViewById(R.id.tv_item_myAddr_delete)));
        settle();
        waitFor(() -> rows(m, R.id.rv_myAddr) == 1);
        assertEquals("设置成功", toastAfterClick(row(m, R.id.rv_myAddr, 0).findViewById(R.id.cb_item_myAddr_default)));
        assertEquals("默认地址", text(row(m, R.id.rv_myAddr, 0), R.id.tv_item_myAddr_default));

        // In pick mode a tap on a row returns result code 1 with the address and finishes the
        // screen.
        MyAddressActivity pick = open(MyAddressActivity.class, new Intent().putExtra("comeFrom", "订单"));
        waitFor(() -> rows(pick, R.id.rv_myAddr) == 1);
        row(pick, R.id.rv_myAddr, 0).performClick();
        assertEquals(1, shadowOf(pick).getResultCode());
        assertEquals("广东省广州市天河区天河路100号", shadowOf(pick).getResultIntent().getStringExtra("address"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void redPacketsListAndPick() {
        AccountTest.login("13800000401", "123456");
        CouponListActivity c = open(CouponListActivity.class, new Intent().putExtra("comeFrom", "中心"));
        waitFor(() -> rows(c, R.id.rv_couponList) == 2);
        assertEquals("单次购买满200元使用", text(row(c, R.id.rv_couponList, 1), R.id.tv_item_coupon_beizhu));
        // The second tab shows this user's other red packet, the one with a validity date.
        c.findViewById(R.id.rb_couponList_2).performClick();
        settle();
        waitFor(() -> rows(c, R.id.rv_couponList) == 1);
        assertEquals("有效期 : 2020-01-01", text(row(c, R.id.rv_couponList, 0), R.id.tv_item_coupon_time));

        // Picking for an order of 100.0 leaves out red packets whose minimum it does not reach.
        Intent order = new Intent().putExtra("comeFrom", "订单").putExtra("totalPrice", 100.0).putExtra("type", 1);
        CouponListActivity pick = open(CouponListActivity.class, order);
        waitFor(() -> rows(pick, R.id.rv_couponList) == 1);   // the 200 one does not apply to 100
        pick.findViewById(R.id.rb_couponList_2).performClick();
        settle();
        // Both tabs hold one row, so the wait also checks the price to know the list has switched.
        waitFor(() -> rows(pick, R.id.rv_couponList) == 1 && text(row(pick, R.id.rv_couponList, 0),
                R.id.tv_item_coupon_price).equals("20"));
        assertEquals("此优惠券已过期", toastAfterClick(row(pick, R.id.rv_couponList, 0)));
        pick.findViewById(R.id.rb_couponList_1).performClick();
        settle();
        waitFor(() -> rows(pick, R.id.rv_couponList) == 1 && text(row(pick, R.id.rv_couponList, 0),
                R.id.tv_item_coupon_price).equals("10"));
        row(pick, R.id.rv_couponList, 0).performClick();
        // Result code 2 carries the picked red packet's id and price back to the order screen.
        assertEquals(2, shadowOf(pick).getResultCode());
        assertEquals("3", shadowOf(pick).getResultIntent().getStringExtra("couponId"));
        assertEquals("10", shadowOf(pick).getResultIntent().getStringExtra("couponPrice"));

        // a submitted order: a red packet picked again comes off the amount before red packets once
        KeChengDetail2Activity d = open(KeChengDetail2Activity.class, new Intent().putExtra("tid", "2").putExtra("id", "2"));
        d.findViewById(R.id.btn_keChengDetail2_yuyue).performClick();
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, shadowOf(d).getNextStartedActivity());
        // The detail screen's order starts at 1180.0.
        assertEquals("实付金额 : 1180.0元", text(submit, R.id.tv_submitOrder_totalMoney));   // 4 x 300 less 20
        for (int turn = 0; turn < 2; turn++) {
            submit.findViewById(R.id.ll_submitOrder_favorable).performClick();
            Intent toCoupon = shadowOf(submit).getNextStartedActivity();
            // Each time the order screen passes 1180.0, the amount before any red packet, and not
            // 1170.0 after the first pick.
            assertEquals(1180.0, toCoupon.getDoubleExtra("totalPrice", 0), 0.001);
            shadowOf(submit).receiveResult(toCoupon, 2, shadowOf(pick).getResultIntent());
        }
        // Picking the same red packet of 10 twice gives 1180 − 10 = 1170, not 1160: the discount
        // is applied once.
        assertEquals("实付金额 : 1170.0元", text(submit, R.id.tv_submitOrder_totalMoney));
    }

    @Test
    public void aRedPacketIsUsedUpByTheOrderItDiscounts() {
        AccountTest.login("13800000003", "123456");
        KeChengDetailActivity d = CourseTest.detail("2");   // a group course at 300
        d.findViewById(R.id.btn_keChengDetail_yuyue).performClick();
        Intent toConfirm = shadowOf(d).getNextStartedActivity();
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, toConfirm);
        confirm.findViewById(R.id.ll_confirmOrder_favorable).performClick();
        Intent toCoupon = shadowOf(confirm).getNextStartedActivity();
        CouponListActivity pick = open(CouponListActivity.class, toCoupon);
        waitFor(() -> rows(pick, R.id.rv_couponList) == 1);
        row(pick, R.id.rv_couponList, 0).performClick();
        // The picked red packet's result intent is fed back to the confirm screen with result code
        // 2.
        shadowOf(confirm).receiveResult(toCoupon, 2, shadowOf(pick).getResultIntent());
        confirm.findViewById(R.id.btn_confirmOrder_toPay).performClick();
        waitFor(confirm::isFinishing);
        // 270.0 is the 300 course less the picked red packet's 30.
        assertEquals("270.0", shadowOf(confirm).getNextStartedActivity().getStringExtra("total_price"));

        CouponListActivity mine = open(CouponListActivity.class, new Intent().putExtra("comeFrom", "中心"));
        // rows also returns 0 before the first load, so waiting for the adapter makes the 0 below
        // mean that no unused red packet is left.
        waitFor(() -> ((RecyclerView) mine.findViewById(R.id.rv_couponList)).getAdapter() != null);
        assertEquals(0, rows(mine, R.id.rv_couponList));
        // The second tab lists the red packet just used.
        mine.findViewById(R.id.rb_couponList_2).performClick();
        settle();
        waitFor(() -> rows(mine, R.id.rv_couponList) == 1);

        ConfirmOrderActivity again = open(ConfirmOrderActivity.class, toConfirm);
        again.findViewById(R.id.ll_confirmOrder_favorable).performClick();
        // The earlier pick result is offered again to a new confirm screen opened with the same
        // intent, and paying is refused with a toast.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), 2, shadowOf(pick).getResultIntent());
        settle();
        assertEquals("该红包已使用", toastAfterClick(again.findViewById(R.id.btn_confirmOrder_toPay)));
    }
}
