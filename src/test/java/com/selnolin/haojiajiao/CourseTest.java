/*
 * Exercises the course, booking, payment, favourites, teacher-centre and institution screens end
 * to end against the API at IP.API_IP. Test data is set up in two ways: post() and newUser() call
 * the API directly, while activities built by Robolectric are clicked and checked through their
 * lists, toasts and started intents. Login state lives in AppConfig, so the order of logins inside
 * a test decides which user each screen acts for; tests set it first with newUser(),
 * AccountTest.login() or putInt("login", 0). The static helpers are shared with AccountTest, and
 * the list helpers come from HomeTest.
 */
package com.selnolin.haojiajiao;

import static com.selnolin.haojiajiao.HomeTest.list;
import static com.selnolin.haojiajiao.HomeTest.next;
import static com.selnolin.haojiajiao.HomeTest.row;
import static com.selnolin.haojiajiao.HomeTest.rowText;
import static com.selnolin.haojiajiao.HomeTest.rows;
import static com.selnolin.haojiajiao.HomeTest.text;
import static com.selnolin.haojiajiao.TestApp.clickText;
import static com.selnolin.haojiajiao.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.selnolin.haojiajiao.activity.BaseActivity;
import com.selnolin.haojiajiao.activity.ConfirmOrderActivity;
import com.selnolin.haojiajiao.activity.KeChengDetailActivity;
import com.selnolin.haojiajiao.activity.KeChengYuYueActivity;
import com.selnolin.haojiajiao.activity.LoginActivity;
import com.selnolin.haojiajiao.activity.MyFocusActivity;
import com.selnolin.haojiajiao.activity.PayOnlineActivity;
import com.selnolin.haojiajiao.activity.PaySuccessActivity;
import com.selnolin.haojiajiao.activity.TeacherActivity;
import com.selnolin.haojiajiao.activity.TeacherReleaseActivity;
import com.selnolin.haojiajiao.activity.YuYueTimeActivity;
import com.selnolin.haojiajiao.activity.institution.CourseSubscribeActivity;
import com.selnolin.haojiajiao.activity.institution.InstitutionCommentActivity;
import com.selnolin.haojiajiao.activity.institution.InstitutionCourseDetailActivity;
import com.selnolin.haojiajiao.activity.institution.InstitutionDetailActivity;
import com.selnolin.haojiajiao.activity.institution.InstitutionListActivity;
import com.selnolin.haojiajiao.activity.institution.MyCourseActivity;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.TimeHelper;
import com.selnolin.haojiajiao.wxapi.WXPayEntryActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    /**
     * Sends the varargs as key, value pairs, so kv[0] is the first key and kv[1] its value; with
     * an odd count the last key's value is read past the end and throws. Returns the "data" object
     * of the JSON reply. For example, post("service", "User.Reg", ...) sends service=User.Reg.
     */
    static JSONObject post(String... kv) throws Exception {
        Request<String> r = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
        for (int i = 0; i < kv.length; i += 2) {
            r.add(kv[i], kv[i + 1]);
        }
        // startRequestSync blocks the calling thread until the reply arrives, so the data is ready
        // when post returns.
        return new JSONObject(NoHttp.startRequestSync(r).get()).getJSONObject("data");
    }

    /** A new user, logged in; returns its uid. */
    static String newUser() throws Exception {
        // Builds an 11-digit number: the cast gives 0 to 89999998, and adding 10000000 yields 8
        // digits from 10000000 to 99999998 after the "136" prefix.
        return newUser("136" + (10000000 + (int) (Math.random() * 89999999)));
    }

    /** Registers the mobile with the code the server sent to it and logs in; returns the uid. */
    static String newUser(String mobile) throws Exception {
        // The code must be requested before User.Reg so that smsCode(mobile) has a code to return;
        // the UI login afterwards makes AppConfig hold the new user for the screens.
        post("service", "System.GetVerifyCode", "type", "1", "mobile", mobile);
        String uid = post("service", "User.Reg", "mobile", mobile, "password", "123456", "code", TestApp.smsCode(mobile))
                .getJSONObject("info").getString("uid");
        AccountTest.login(mobile, "123456");
        return uid;
    }

    /**
     * An explicit intent for the given activity class, built on the application context.
     */
    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Unlike AccountTest's toastAfterTap, this waits for a toast, so it also catches messages
     * shown only after a server reply.
     */
    static String toast(View v) {
        ShadowToast.reset();
        v.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens course detail as if reached from the course list; it waits until the booking button is
     * enabled and the comment list can be counted, so callers may read the page at once.
     */
    static KeChengDetailActivity detail(String id) {
        KeChengDetailActivity d = Robolectric.buildActivity(KeChengDetailActivity.class,
                intent(KeChengDetailActivity.class).putExtra("id", id).putExtra("comeFrom", "课程")).setup().get();
        waitFor(() -> d.findViewById(R.id.btn_keChengDetail_yuyue).isEnabled() && rows(d, R.id.rv_keChengDetail_comment) >= 0);
        return d;
    }

    /** Lets the requests in flight answer (no screen change tells when). */
    static void settle() {
        // A fixed 600 ms wall-clock wait, run through waitFor like every other wait in these
        // tests.
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The phone icon asks for the call permission first and places the call once it is granted. */
    static void callsOnceAllowed(Activity a, int phoneIcon) {
        // Denying first forces the click to request the permission instead of calling straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(phoneIcon).performClick();
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Answers with the recorded request code, so the activity's own callback runs and places
        // the call.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadowOf(a).getNextStartedActivity().getAction());
        settle();
    }

    static View popup() {
        // The content of the most recently shown PopupWindow, such as the message box on the
        // institution page.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    @Test
    public void courseDetailShowsTheTeacherCollectsSharesAndGuardsBooking() throws Exception {
        // Sets login to 0 so the page is seen logged out.
        AppConfig.getInstance().putInt("login", 0);
        KeChengDetailActivity d = detail("1");
        assertEquals("王老师", text(d, R.id.tv_kechengDetail_name));
        assertEquals("￥80", text(d, R.id.tv_kechengDetail_price));
        assertEquals(2, rows(d, R.id.rv_kechengDetail_time));
        waitFor(() -> rows(d, R.id.rv_keChengDetail_comment) == 2);
        assertEquals(2, rows(d, R.id.rv_kechengDetail_honor));
        // Tapping the second honour image opens the image pager at index 1.
        row(list(d, R.id.rv_kechengDetail_honor), 1).performClick();
        Intent pager = shadowOf(d).getNextStartedActivity();
        assertEquals("uk.co.senab.photoview.demo.ImagePagerActivity", pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("image_index", -1));
        // Booking while logged out leads to LoginActivity.
        d.findViewById(R.id.btn_keChengDetail_yuyue).performClick();
        assertEquals(LoginActivity.class.getName(), next(d));

        newUser();
        KeChengDetailActivity in = detail("1");
        // The same icon toggles collecting, so a second tap undoes the first.
        assertEquals("收藏成功", toast(in.findViewById(R.id.iv_title_search)));
        assertEquals("取消收藏成功", toast(in.findViewById(R.id.iv_title_search)));
        in.findViewById(R.id.iv_title_share).performClick();
        ShadowToast.reset();
        // The share icon opens a dialog; tapping its WeChat entry should report success in a
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_weixin).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        // Course 1 belongs to this account, so booking it is refused.
        AccountTest.login("13800000002", "123456");
        KeChengDetailActivity own = detail("1");
        assertEquals("教师不可预约本人的课程", toast(own.findViewById(R.id.btn_keChengDetail_yuyue)));
    }

    @Test
    public void bookALessonPicksFreeContinuousTimesAndPlacesTheOrder() throws Exception {
        // Another user first orders slot s_id 3 today on course 1, so that slot shows as taken on
        // the picker below.
        String other = newUser();
        String today = TimeHelper.getInstance().getStringDateShort();
        post("service", "Order.PlaceOrder", "uid", other, "courseid", "1", "class_name", "小学数学", "method", "2",
                "number", "1", "schooltime", "{\"data\":[{\"date\":\"" + today + "\",\"timeList\":[{\"s_id\":\"3\"}]}]}",
                "address", "东城区东四十条12号");

        AccountTest.login("13800000001", "123456");
        KeChengDetailActivity d = detail("1");
        d.findViewById(R.id.btn_keChengDetail_yuyue).performClick();
        Intent toBook = shadowOf(d).getNextStartedActivity();
        assertEquals(KeChengYuYueActivity.class.getName(), toBook.getComponent().getClassName());
        KeChengYuYueActivity book = Robolectric.buildActivity(KeChengYuYueActivity.class, toBook).setup().get();
        // The booking screen loads its lessons with no visible change to wait for.
        settle();
        book.findViewById(R.id.ll_keChengYuYue_teacher).performClick();
        row(list(book, R.id.rv_keChengYuYue), 0).performClick();
        Intent toTime = shadowOf(book).getNextStartedActivity();
        YuYueTimeActivity time = Robolectric.buildActivity(YuYueTimeActivity.class, toTime).setup().get();
        // Each day lists 13 time slots.
        waitFor(() -> rows(time, R.id.rv_selectTime) == 13);
        row(list(time, R.id.rv_selectTime), 0).performClick();
        // Rows 0 and 4 are not adjacent, so the range is refused.
        assertEquals("请选择连续时间段", toast(row(list(time, R.id.rv_selectTime), 4)));
        // the refused range is not kept half chosen
        assertEquals("请选择上课时间", toast(time.findViewById(R.id.btn_selectTime_sure)));
        // Row 2 is the slot the other user ordered above.
        assertEquals("此时间段不可选", toast(row(list(time, R.id.rv_selectTime), 2)));
        // Rows 5 and 6 are adjacent and free, which the result line shows as two hours, 13:00 to
        // 15:00.
        row(list(time, R.id.rv_selectTime), 5).performClick();
        row(list(time, R.id.rv_selectTime), 6).performClick();
        assertEquals(today + "  13:00 - 15:00   共2个小时", text(time, R.id.tv_selectTime_result));
        time.findViewById(R.id.btn_selectTime_sure).performClick();
        // Hands the picker's result back to the booking screen under request code 1, as the screen
        // would receive it.
        shadowOf(book).receiveResult(toTime, 1, shadowOf(time).getResultIntent());
        // a volume key keeps the chosen times
        book.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // A second lesson with +; a tap on a taken slot does not count as the first tap.
        assertEquals("购买课次不能少于1", toast(book.findViewById(R.id.iv_keChengYuYue_jian)));
        // Plus raises the lesson count from 1 to 2, adding a second lesson row to fill.
        book.findViewById(R.id.iv_keChengYuYue_jia).performClick();
        assertEquals("2", text(book, R.id.tv_keChengYuYue_num));
        row(list(book, R.id.rv_keChengYuYue), 1).performClick();
        Intent toTime2 = shadowOf(book).getNextStartedActivity();
        YuYueTimeActivity time2 = Robolectric.buildActivity(YuYueTimeActivity.class, toTime2).setup().get();
        waitFor(() -> rows(time2, R.id.rv_selectTime) == 13);
        // a slot tapped on another day (next Monday) is dropped when the day changes
        ViewGroup week = (ViewGroup) time2.findViewById(R.id.weekCalendar_selectTime);
        // The week calendar's children are the day cells tapped by index.
        week.getChildAt(8).performClick();
        week.getChildAt(1).performClick();
        waitFor(() -> rows(time2, R.id.rv_selectTime) == 13);
        row(list(time2, R.id.rv_selectTime), 10).performClick();
        week.getChildAt(0).performClick();
        // getDayOfWeek returns 1 for Monday through 7 for Sunday, used directly as the child index
        // to come back to today.
        week.getChildAt(new DateTime().getDayOfWeek()).performClick();
        waitFor(() -> rows(time2, R.id.rv_selectTime) == 13);
        assertEquals("此时间段不可选", toast(row(list(time2, R.id.rv_selectTime), 2)));
        // Row 8 on its own gives one hour, 16:00 to 17:00.
        row(list(time2, R.id.rv_selectTime), 8).performClick();
        assertEquals(today + "  16:00 - 17:00   共1个小时", text(time2, R.id.tv_selectTime_result));
        time2.findViewById(R.id.btn_selectTime_sure).performClick();
        shadowOf(book).receiveResult(toTime2, 1, shadowOf(time2).getResultIntent());
        book.findViewById(R.id.btn_keChengYuYue_sure).performClick();
        Intent toConfirm = shadowOf(book).getNextStartedActivity();
        // The booking screen passes the total as a double extra, compared within 0.001.
        assertEquals(220.0, toConfirm.getDoubleExtra("totalMoney", 0), 0.001);

        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, toConfirm).setup().get();
        // The confirm page fills the user's address from a request, so the test waits for it
        // before reading it.
        waitFor(() -> !text(confirm, R.id.tv_confirmOrder_address).isEmpty());
        String address = text(confirm, R.id.tv_confirmOrder_address);
        confirm.findViewById(R.id.ll_confirmOrder_favorable).performClick();
        Intent toCoupon = shadowOf(confirm).getNextStartedActivity();
        // Request code 2 brings back a coupon worth "10", so 220.0 - 10 = 210.0 is due.
        shadowOf(confirm).receiveResult(toCoupon, 2, new Intent().putExtra("couponPrice", "10").putExtra("couponId", "1"));
        assertEquals("实付金额 : 210.0元", text(confirm, R.id.tv_confirmOrder_totalMoney));
        confirm.findViewById(R.id.btn_confirmOrder_toPay).performClick();
        waitFor(confirm::isFinishing);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayOnlineActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("210.0", pay.getStringExtra("total_price"));
        // Reads the placed order back through the API to check that both lessons' slots and the
        // chosen address were sent.
        String order = post("service", "Order.UserOrderInfo", "orderid", pay.getStringExtra("orderid")).getJSONObject("info").toString();
        assertTrue(order, order.contains(today + " 13:00-14:00 14:00-15:00") && order.contains(address));
        assertTrue(order, order.contains(today + " 16:00-17:00"));

        // A group course goes straight to the order; a free one is paid at once.
        KeChengDetailActivity group = detail("602");
        group.findViewById(R.id.btn_keChengDetail_yuyue).performClick();
        Intent toGroup = shadowOf(group).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), toGroup.getComponent().getClassName());
        ConfirmOrderActivity free = Robolectric.buildActivity(ConfirmOrderActivity.class, toGroup).setup().get();
        free.findViewById(R.id.btn_confirmOrder_toPay).performClick();
        waitFor(free::isFinishing);
        Intent done = shadowOf(free).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("成功", done.getStringExtra("title"));

        newUser();
        // Reuses the earlier confirm intent for a brand-new user, who has no address on record, so
        // paying is refused.
        ConfirmOrderActivity none = Robolectric.buildActivity(ConfirmOrderActivity.class, toConfirm).setup().get();
        settle();
        assertEquals("请选择上课地址!", toast(none.findViewById(R.id.btn_confirmOrder_toPay)));
    }

    @Test
    public void payingWithTheStandInShowsTheFailureAndTheOrderStaysUnpaid() throws Exception {
        newUser();
        String uid = AppConfig.getInstance().getString("uid", "");
        // Places an order directly on course 4 with a far-future date and keeps its orderid for
        // the payment screen.
        String orderid = post("service", "Order.PlaceOrder", "uid", uid, "courseid", "4", "class_name", "小学英语",
                "method", "2", "number", "1", "schooltime", "{\"data\":[{\"date\":\"2099-05-01\",\"timeList\":[{\"s_id\":\"1\"}]}]}",
                "address", "朝阳区望京西路8号").getJSONObject("info").getString("orderid");
        Intent toPay = intent(PayOnlineActivity.class).putExtra("orderid", orderid).putExtra("total_price", "60.0")
                .putExtra("className", "小学英语").putExtra("hours", 1);
        PayOnlineActivity pay = Robolectric.buildActivity(PayOnlineActivity.class, toPay).setup().get();
        pay.findViewById(R.id.btn_payOnline_pay).performClick();
        // Payment starts an activity once it has its answer; that intent is handed to
        // WXPayEntryActivity as the payment result.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent answer = shadowOf(pay).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        Intent result = shadowOf(entry).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        PaySuccessActivity failed = Robolectric.buildActivity(PaySuccessActivity.class, result).setup().get();
        assertEquals("支付失败,请到我的订单继续支付", text(failed, R.id.tv_paySuccess_payWay1));
        failed.findViewById(R.id.btn_paySuccess_toOrder).performClick();
        assertEquals("com.selnolin.haojiajiao.activity.MyOrderActivity", next(failed));
        // After the failed payment the order's status must still be 0.
        assertEquals(0, post("service", "Order.UserOrderInfo", "orderid", orderid).getJSONObject("info").getInt("status"));
    }

    @Test
    public void favouritesListTheCollectedItemsAndUncollectingRemovesOne() throws Exception {
        String uid = newUser();
        // Collects course 4 through the UI and one item of types 2 and 3 through the API, so each
        // tab shows exactly one row.
        assertEquals("收藏成功", toast(detail("4").findViewById(R.id.iv_title_search)));
        post("service", "Index.Collect", "uid", uid, "sid", "1", "type", "2");
        post("service", "Index.Collect", "uid", uid, "sid", "3", "type", "3");

        MyFocusActivity focus = Robolectric.buildActivity(MyFocusActivity.class).setup().get();
        waitFor(() -> rows(focus, R.id.rv_myFocus) == 1);
        assertEquals("赵老师", rowText(focus, R.id.rv_myFocus, 0, R.id.tv_tjls_name));
        focus.findViewById(R.id.rb_myFocus_2).performClick();
        waitFor(() -> rows(focus, R.id.rv_myFocus) == 1 && rowText(focus, R.id.rv_myFocus, 0, R.id.tv_jcsp_title).startsWith("初中数学"));
        focus.findViewById(R.id.rb_myFocus_3).performClick();
        waitFor(() -> rows(focus, R.id.rv_myFocus) == 1 && rowText(focus, R.id.rv_myFocus, 0, R.id.tv_jxmw_name).equals("读书的意义"));

        focus.findViewById(R.id.rb_myFocus_1).performClick();
        waitFor(() -> rows(focus, R.id.rv_myFocus) == 1);
        row(list(focus, R.id.rv_myFocus), 0).performClick();
        Intent open = shadowOf(focus).getNextStartedActivity();
        assertEquals("课程", open.getStringExtra("comeFrom"));
        KeChengDetailActivity d = Robolectric.buildActivity(KeChengDetailActivity.class, open).setup().get();
        waitFor(() -> d.findViewById(R.id.btn_keChengDetail_yuyue).isEnabled());
        assertEquals("赵老师", text(d, R.id.tv_kechengDetail_name));
        // Uncollecting in the detail page and returning RESULT_OK to the list makes it reload and
        // show no rows.
        assertEquals("取消收藏成功", toast(d.findViewById(R.id.iv_title_search)));
        d.finish();
        shadowOf(focus).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> rows(focus, R.id.rv_myFocus) == 0);
    }

    @Test
    public void teacherCentreSwitchesFreeTutoringAndManagesItsCourses() throws Exception {
        // Publishes an extra course for uid 2 so the teacher list below has one it can delete.
        post("service", "User.AddTeacherPublish", "uid", "2", "typeid", "3", "sid", "31", "price", "120", "intro", "待删除的高中数学课",
                "aid", "2", "tutorial", "{\"data\":[{\"week\":6,\"timeList\":[{\"s_id\":\"2\"}]}]}");
        AccountTest.login("13800000002", "123456");
        TeacherActivity t = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        // Each tap flips is_free_edu: 2 after switching on, 1 after switching off; the second tap
        // is made on a freshly built screen.
        assertEquals("已开启义务家教", toast(t.findViewById(R.id.iv_teacher_OnOff)));
        assertEquals(2, AppConfig.getInstance().getInt("is_free_edu", 0));
        TeacherActivity again = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        assertEquals("已关闭义务家教", toast(again.findViewById(R.id.iv_teacher_OnOff)));
        assertEquals(1, AppConfig.getInstance().getInt("is_free_edu", 0));
        int[] tiles = {R.id.ll_teacher_1, R.id.ll_teacher_2, R.id.ll_teacher_3, R.id.ll_teacher_4, R.id.ll_teacher_5};
        String[] screens = {"TeacherOrderActivity", "TeacherClassScheduleActivity", "TeacherReleaseActivity",
                "WalletActivity", "CourseCommentsActivity"};
        // tiles[i] must open screens[i]; both arrays are kept in the same order.
        for (int i = 0; i < tiles.length; i++) {
            again.findViewById(tiles[i]).performClick();
            assertEquals("com.selnolin.haojiajiao.activity." + screens[i], next(again));
        }

        TeacherReleaseActivity mine = Robolectric.buildActivity(TeacherReleaseActivity.class).setup().get();
        // Waits for at least five courses, then deletes the first through its confirm dialog and
        // expects one row fewer.
        waitFor(() -> rows(mine, R.id.rv_myRelease) >= 5);
        int count = rows(mine, R.id.rv_myRelease);
        assertEquals("科目年级 : 数学", rowText(mine, R.id.rv_myRelease, 0, R.id.tv_item_teacherrelease_grade));
        row(list(mine, R.id.rv_myRelease), 0).performClick();
        assertEquals(KeChengDetailActivity.class.getName(), next(mine));
        row(list(mine, R.id.rv_myRelease), 0).findViewById(R.id.tv_item_teacherrelease_delete).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> rows(mine, R.id.rv_myRelease) == count - 1);
    }

    @Test
    public void institutionsSortSearchShowAndTakeComments() throws Exception {
        AppConfig.getInstance().putInt("login", 0);
        InstitutionListActivity a = Robolectric.buildActivity(InstitutionListActivity.class).setup().get();
        // The seed holds 3 institutions; the second sort tab puts another one first.
        waitFor(() -> rows(a, R.id.recyclerView) == 3);
        assertEquals("启明教育", rowText(a, R.id.recyclerView, 0, R.id.tv_institute_name));
        a.findViewById(R.id.rb_institution_2).performClick();
        waitFor(() -> "朝阳英语屋".equals(rowText(a, R.id.recyclerView, 0, R.id.tv_institute_name)));
        ((EditText) a.findViewById(R.id.et_institutionlist_search)).setText("艺术");
        // Searching for the keyword leaves one institution, whose row opens the detail page.
        a.findViewById(R.id.btn_institutionlist_search).performClick();
        waitFor(() -> rows(a, R.id.recyclerView) == 1);
        row(list(a, R.id.recyclerView), 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(InstitutionDetailActivity.class.getName(), open.getComponent().getClassName());

        InstitutionDetailActivity d = Robolectric.buildActivity(InstitutionDetailActivity.class,
                intent(InstitutionDetailActivity.class).putExtra("id", "1").putExtra("name", "启明教育")).setup().get();
        waitFor(() -> rows(d, R.id.rv_insdetail_jgkc) == 2);
        assertEquals("东城区东四北大街100号", text(d, R.id.tv_insdetail_address));
        callsOnceAllowed(d, R.id.iv_insdetail_tel);
        // The indicator has one child per banner page, two here.
        assertEquals(2, ((android.view.ViewGroup) d.findViewById(R.id.indicator_insdetail)).getChildCount());
        // Still logged out, so leaving a message leads to LoginActivity.
        d.findViewById(R.id.ll_insdetail_leaving_message).performClick();
        assertEquals(LoginActivity.class.getName(), next(d));

        newUser();
        d.findViewById(R.id.ll_insdetail_leaving_message).performClick();
        View box = popup();
        // An empty message is refused before anything is sent.
        assertEquals("请输入内容", toast(box.findViewById(R.id.tv_ensure_msg_dailog)));
        ((EditText) box.findViewById(R.id.et_msg_dailog)).setText("环境很好，老师认真");
        assertEquals("发表成功", toast(box.findViewById(R.id.tv_ensure_msg_dailog)));
        d.findViewById(R.id.ll_insdetail_student_comment).performClick();
        InstitutionCommentActivity all = Robolectric.buildActivity(InstitutionCommentActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        waitFor(() -> rows(all, R.id.rv_institution_comment) == 2);
        // The new comment comes first of the two.
        assertEquals("环境很好，老师认真", rowText(all, R.id.rv_institution_comment, 0, R.id.tv_item_insdetail_des));
    }

    @Test
    public void anInstitutionPageThatFailedToLoadComesWithTheNextScroll() throws Exception {
        // Appends eight copies of the first seeded institution, 3 + 8 = 11 in all, so the list
        // needs a second page after its first 10 rows.
        Object all = TestApp.call(TestApp.store("seed"), "getAsJsonArray", "institutions");
        for (int i = 0; i < 8; i++) {
            TestApp.call(all, "add", TestApp.call(TestApp.call(all, "get", 0), "deepCopy"));
        }
        try {
            InstitutionListActivity a = Robolectric.buildActivity(InstitutionListActivity.class).setup().get();
            waitFor(() -> rows(a, R.id.recyclerView) == 10);
            RecyclerView rv = list(a, R.id.recyclerView);
            // Lays the list out at 480 by 800 pixels and scrolls up, then far down, so it reaches
            // its end and asks for the next page.
            Runnable toTheEnd = () -> {
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 480, 800);
                rv.scrollBy(0, -100);
                rv.scrollBy(0, 5000);
            };
            // Page 2 meets a network error (nothing listens on port 1), then the user scrolls to the end again.
            Field request = BaseActivity.class.getDeclaredField("request");
            request.setAccessible(true);
            Object server = request.get(a);
            request.set(a, NoHttp.createStringRequest("http://127.0.0.1:1/", RequestMethod.POST));
            ShadowToast.reset();
            toTheEnd.run();
            // The failed load shows a toast before the request is restored.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            request.set(a, server);
            toTheEnd.run();
            // The 11th row arrives only if the page that failed is asked for again on the next
            // scroll.
            waitFor(() -> rows(a, R.id.recyclerView) == 11);
        } finally {
            // The copies sit at indexes 3 to 10, and each removal at 3 shifts the rest down, so
            // eight removals delete exactly them.
            for (int i = 0; i < 8; i++) {
                TestApp.call(all, "remove", 3);
            }
        }
    }

    @Test
    public void institutionCourseBooksATrialAndIsBought() throws Exception {
        newUser();
        // Sends the price in hundredths: 120000 is shown as ¥1200.00.
        Intent open = intent(InstitutionCourseDetailActivity.class).putExtra("id", "1").putExtra("name", "初中数学提高班")
                .putExtra("price", 120000).putExtra("institutionName", "启明教育");
        InstitutionCourseDetailActivity c = Robolectric.buildActivity(InstitutionCourseDetailActivity.class, open).setup().get();
        waitFor(() -> rows(c, R.id.rv_course_msg) == 2);
        assertEquals("¥1200.00", text(c, R.id.tv_course_price));
        assertEquals("试听课程", rowText(c, R.id.rv_course_msg, 1, R.id.tv_item_kcxx_type));
        callsOnceAllowed(c, R.id.iv_course_tel);

        c.findViewById(R.id.btn_yyst).performClick();
        CourseSubscribeActivity trial = Robolectric.buildActivity(CourseSubscribeActivity.class,
                shadowOf(c).getNextStartedActivity()).setup().get();
        ((EditText) trial.findViewById(R.id.et_course_name)).setText("");
        // The submit in the title bar checks name, then phone, then time, each left empty in turn.
        assertEquals("请输入姓名", toast(trial.findViewById(R.id.tv_title_shaixuan)));
        ((EditText) trial.findViewById(R.id.et_course_name)).setText("张三");
        ((EditText) trial.findViewById(R.id.et_course_tel)).setText("");
        assertEquals("请输入手机号", toast(trial.findViewById(R.id.tv_title_shaixuan)));
        ((EditText) trial.findViewById(R.id.et_course_tel)).setText("13912345678");
        assertEquals("请选择预约时间", toast(trial.findViewById(R.id.tv_title_shaixuan)));
        row(list(trial, R.id.rv_course_sub_time), 1).performClick();
        assertEquals("预约成功", toast(trial.findViewById(R.id.tv_title_shaixuan)));
        assertTrue(trial.isFinishing());

        // Buying the paid course finishes this page and passes "1200.00" to payment, marked as an
        // institution order.
        c.findViewById(R.id.btn_buy).performClick();
        waitFor(c::isFinishing);
        Intent pay = shadowOf(c).getNextStartedActivity();
        assertEquals(PayOnlineActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("institute", pay.getStringExtra("inputType"));
        assertEquals("1200.00", pay.getStringExtra("total_price"));

        // Course 2 costs nothing, so buying it goes straight to the success page.
        InstitutionCourseDetailActivity free = Robolectric.buildActivity(InstitutionCourseDetailActivity.class,
                intent(InstitutionCourseDetailActivity.class).putExtra("id", "2").putExtra("name", "小学语文公益课")).setup().get();
        waitFor(() -> free.findViewById(R.id.btn_buy).isEnabled());
        free.findViewById(R.id.btn_buy).performClick();
        waitFor(free::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), next(free));

        MyCourseActivity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        waitFor(() -> rows(mine, R.id.rv_my_course) == 2);
        // My courses lists the latest purchase first.
        assertEquals("小学语文公益课", rowText(mine, R.id.rv_my_course, 0, R.id.tv_mycourse_name));
        assertEquals("初中数学提高班", rowText(mine, R.id.rv_my_course, 1, R.id.tv_mycourse_name));
    }
}
