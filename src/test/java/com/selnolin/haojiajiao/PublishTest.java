/*
 * Robolectric tests for publishing: a student's tutoring request, a teacher's weekly course,
 * deleting a post, and a teacher finding a request and applying to it. Tests drive the publish
 * forms in their validation order and pick grade and subjects in pop-ups. They pick times in the
 * time-selection activities, whose rows run one hour each from 08:00. Addresses are answered as
 * MyAddressActivity would answer them. Server state is set up or checked through post, which
 * encrypts the user id with a timestamp key. Because the time screens keep their choice in the
 * static Params lists, those lists are cleared before each test.
 */
package com.selnolin.haojiajiao;

import static com.selnolin.haojiajiao.TestApp.clickText;
import static com.selnolin.haojiajiao.TestApp.tap;
import static com.selnolin.haojiajiao.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnolin.haojiajiao.activity.FaBuFindStudentActivity;
import com.selnolin.haojiajiao.activity.FaBuFindTeacherActivity;
import com.selnolin.haojiajiao.activity.FindStudentActivity;
import com.selnolin.haojiajiao.activity.FindStudentDetailActivity;
import com.selnolin.haojiajiao.activity.MyAddressActivity;
import com.selnolin.haojiajiao.activity.MyReleaseActivity;
import com.selnolin.haojiajiao.activity.SelectTime2Activity;
import com.selnolin.haojiajiao.activity.SelectTimeActivity;
import com.selnolin.haojiajiao.activity.TimeList2Activity;
import com.selnolin.haojiajiao.activity.TimeListActivity;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() {
        TestApp.server();
        // screens left open by an earlier test never ran onDestroy, which empties these
        Params.yuYueTimeList.clear();
        Params.dateResultList.clear();
    }

    private static String toastAfterTap(Activity a, int id) {
        // Clears earlier toasts so the value returned belongs to this tap; it is null if none was
        // shown.
        ShadowToast.reset();
        tap(a.findViewById(id));
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static RecyclerView list(View root, int id) {
        // A RecyclerView only creates its row views in a layout pass, so every call measures and
        // lays it out at 1080x1920. Child counts therefore count the rows that fit on that screen,
        // built from the current adapter.
        RecyclerView rv = (RecyclerView) root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static void clickRow(View root, int id, int position) {
        // The position is a child index in the laid-out list, which matches the adapter position
        // while the list is scrolled to the top.
        list(root, id).getChildAt(position).performClick();
        // Idling the main looper runs whatever the click posted before the caller checks the
        // result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static android.widget.PopupWindow popup() {
        // The latest pop-up the application showed; each new pop-up replaces the one returned
        // here.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a grade and subjects in the app's pop-ups (Index.Type). */
    private static void pickGradeAndSubjects(Activity a, int gradeRow, int subjectRow, int grade, int... subjects) {
        tap(a.findViewById(gradeRow));
        // The grade pop-up opens asynchronously.
        waitFor(() -> popup() != null
                && popup().isShowing());
        View pop = popup().getContentView();
        clickRow(pop, R.id.rv_pop_grade, grade);
        pop.findViewById(R.id.btn_pop_grade_sure).performClick();
        tap(a.findViewById(subjectRow));
        // The subject pop-up is detected by its content view differing from the grade pop-up,
        // which would otherwise still be the latest. For example, grade 1 with subjects 0 and 1
        // yields "数学 物理".
        waitFor(() -> popup().getContentView() != pop);
        View pop2 = popup().getContentView();
        for (int s : subjects) {
            clickRow(pop2, R.id.rv_pop_kemu, s);
        }
        pop2.findViewById(R.id.btn_pop_kemu_sure).performClick();
    }

    /** The address row opens My addresses in pick mode; its answer is given back as MyAddressActivity gives it. */
    private static void pickAddress(Activity a, int row, String aid) {
        tap(a.findViewById(row));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MyAddressActivity.class.getName(), started.getComponent().getClassName());
        // "订单" as comeFrom puts the address list in pick mode.
        assertEquals("订单", started.getStringExtra("comeFrom"));
        // Result code 1 with addressId and address extras is the answer the forms read; the
        // address text is only a label built from the id.
        shadowOf(a).receiveResult(started, 1, new Intent().putExtra("addressId", aid).putExtra("address", "地址" + aid));
    }

    private static Dialog waitForDialogWith(String text) {
        // Waits until the latest dialog is showing and holds the given text, since success dialogs
        // appear after the server answers.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    private static boolean clickable(View v, String text) {
        // Searches depth-first for a TextView whose text matches exactly; whether the view is
        // clickable is not checked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickable(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Posts a service call as the logged-in app would (uid encrypted with the timestamp's key). */
    static String post(String field, String uid, String... fields) throws Exception {
        // The timestamp is in seconds; the key and the IV are both derived from it, so the server
        // can decrypt with the timestamp it receives.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The IV is a shared static set before encoding; DESUtil.encode must run after this line
        // to use the IV that matches this timestamp.
        EncryptUtil.DESIV = EncryptUtil.getiv(time);
        StringBuilder body = new StringBuilder("timestamp=" + time + "&" + field + "="
                + URLEncoder.encode(DESUtil.encode(EncryptUtil.getkey(time), uid), "UTF-8"));
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(IP.API_IP).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The raw answer text is returned so callers can search it and print it in a failed
        // assertion.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void studentPost(String uid, String aid, String title, int lessons) throws Exception {
        StringBuilder dates = new StringBuilder();
        for (int i = 0; i < lessons; i++) {
            // One date entry per lesson, with slots "2,3" each. The day is appended after a fixed
            // "0", so lessons above 9 would produce a three-digit day.
            dates.append(i == 0 ? "" : ",").append("{\"date\":\"2030-01-0").append(i + 1).append("\",\"timeList\":[{\"s_id\":\"2,3\"}]}");
        }
        String answer = post("uid", uid, "service", "User.AddUserPublish", "typeid", "1", "sid", "12", "aid", aid,
                "tutorial", "{\"data\":[" + dates + "]}", "price", "80", "intro", "三年级", "title", title,
                "requirements", "耐心", "times", String.valueOf(lessons));
        // The answer is the assertion message, so a failed publish shows what the server said.
        assertTrue(answer, answer.contains("发布成功"));
    }

    @Test
    public void studentPublishesARequestThatShowsInMyPostsAndFindStudents() throws Exception {
        AccountTest.login("13800000003", "123456");
        // Monday of the current week moved one week ahead, so the slot lies in the future and can
        // be shown as taken.
        String monday = DateTime.now().withDayOfWeek(1).plusWeeks(1).toString("yyyy-MM-dd");
        // A request of user 3's own takes slot s_id 3, the 10:00 row, on that Monday, so the
        // picker below must treat it as unavailable.
        post("uid", "3", "service", "User.AddUserPublish", "typeid", "1", "sid", "12", "aid", "3", "tutorial",
                "{\"data\":[{\"date\":\"" + monday + "\",\"timeList\":[{\"s_id\":\"3\"}]}]}", "price", "80",
                "intro", "三年级", "title", "周一十点的需求", "requirements", "耐心", "times", "1");
        FaBuFindTeacherActivity a = Robolectric.buildActivity(FaBuFindTeacherActivity.class).setup().get();
        // The time is the first field checked.
        assertEquals("请选择上课时间", toastAfterTap(a, R.id.btn_fabu_sure));

        // lesson times: TimeList2Activity -> SelectTime2Activity, a Monday of next week, two slots
        tap(a.findViewById(R.id.ll_fabu_time));
        Intent toTimes = shadowOf(a).getNextStartedActivity();
        TimeList2Activity times = open(TimeList2Activity.class, toTimes);
        TextView notice = (TextView) times.findViewById(R.id.tv_timeList2_gonggao);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        // The notice shows only once the promotion text has loaded.
        assertEquals("好家教推出优惠活动,单次购买满200.0元减20.0元", notice.getText().toString());
        clickRow(times.getWindow().getDecorView(), R.id.rv_timeList2, 0);
        Intent toSelect = shadowOf(times).getNextStartedActivity();
        SelectTime2Activity select = open(SelectTime2Activity.class, toSelect);
        ViewGroup week = (ViewGroup) select.findViewById(R.id.weekCalendar_selectTime3);
        // today's slots load on open and answers are appended: let that load land before the date tap
        RecyclerView slots = list(select.getWindow().getDecorView(), R.id.rv_selectTime3);
        waitFor(() -> slots.getAdapter() != null);
        RecyclerView.Adapter<?> today = slots.getAdapter();
        week.getChildAt(8).performClick();
        week.getChildAt(1).performClick();
        // A new adapter object marks a finished load for the tapped day; waiting for it keeps a
        // late answer for today from being appended to that day's rows.
        waitFor(() -> slots.getAdapter() != today && list(select.getWindow().getDecorView(), R.id.rv_selectTime3).getChildCount() > 1);
        // a range over the slot taken by the earlier request (10:00) is refused and not kept half chosen
        clickRow(select.getWindow().getDecorView(), R.id.rv_selectTime3, 0);
        ShadowToast.reset();
        // Row 0 (08:00) then row 4 (12:00) would span the taken 10:00 row, so the range is refused
        // and not kept.
        clickRow(select.getWindow().getDecorView(), R.id.rv_selectTime3, 4);
        assertEquals("请选择连续时间段", ShadowToast.getTextOfLatestToast());
        // After the refusal, nothing counts as chosen.
        assertEquals("请选择上课时间", toastAfterTap(select, R.id.btn_selectTime3_sure));
        // a slot tapped on Monday is not kept once Tuesday is shown
        clickRow(select.getWindow().getDecorView(), R.id.rv_selectTime3, 5);
        RecyclerView.Adapter<?> mondaySlots = slots.getAdapter();
        week.getChildAt(2).performClick();
        waitFor(() -> slots.getAdapter() != mondaySlots && list(select.getWindow().getDecorView(), R.id.rv_selectTime3).getChildCount() > 1);
        assertEquals("请选择上课时间", toastAfterTap(select, R.id.btn_selectTime3_sure));
        RecyclerView.Adapter<?> tuesdaySlots = slots.getAdapter();
        week.getChildAt(1).performClick();
        waitFor(() -> slots.getAdapter() != tuesdaySlots && list(select.getWindow().getDecorView(), R.id.rv_selectTime3).getChildCount() > 1);
        // a tap on the taken slot is no first tap
        ShadowToast.reset();
        clickRow(select.getWindow().getDecorView(), R.id.rv_selectTime3, 2);
        // Row 2 is the taken 10:00 slot; tapping it starts no selection.
        assertEquals("此时间段不可选", ShadowToast.getTextOfLatestToast());
        clickRow(select.getWindow().getDecorView(), R.id.rv_selectTime3, 0);
        // Rows 0 and 1 give the range 08:00 to 10:00.
        clickRow(select.getWindow().getDecorView(), R.id.rv_selectTime3, 1);
        select.findViewById(R.id.btn_selectTime3_sure).performClick();
        assertEquals(1, shadowOf(select).getResultCode());
        // The selection screen's result code 1 is forwarded; the list screen then answers
        // RESULT_OK to the form.
        shadowOf(times).receiveResult(toSelect, 1, shadowOf(select).getResultIntent());
        times.findViewById(R.id.tv_title_shaixuan).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(times).getResultCode());
        shadowOf(a).receiveResult(toTimes, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        String time = ((TextView) a.findViewById(R.id.tv_fabu_time)).getText().toString();
        assertTrue(time, time.endsWith("08:00 - 10:00"));

        assertEquals("请填写标题", toastAfterTap(a, R.id.btn_fabu_sure));
        type(a, R.id.et_fabu_title, "初二物理求老师");
        // After the time, the form checks the title, grade, address, price and teacher
        // requirements in turn.
        assertEquals("请选择辅导年级", toastAfterTap(a, R.id.btn_fabu_sure));
        pickGradeAndSubjects(a, R.id.ll_fabu_grade, R.id.ll_fabu_kemu, 1, 0, 1);
        assertEquals("数学 物理", ((TextView) a.findViewById(R.id.tv_fabu_kemu)).getText().toString());
        assertEquals("请选择上课地址", toastAfterTap(a, R.id.btn_fabu_sure));
        pickAddress(a, R.id.ll_fabu_address, "3");
        assertEquals("请填写课程单价", toastAfterTap(a, R.id.btn_fabu_sure));
        type(a, R.id.et_fabu_price, "120");
        type(a, R.id.et_fabu_student, "初二学生");
        assertEquals("请填写教员要求", toastAfterTap(a, R.id.btn_fabu_sure));
        type(a, R.id.et_fabu_teacher, "有经验");
        tap(a.findViewById(R.id.btn_fabu_sure));
        clickText(waitForDialogWith("我知道了").getWindow().getDecorView(), "我知道了");
        assertTrue(a.isFinishing());

        MyReleaseActivity mine = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        waitFor(() -> list(mine.getWindow().getDecorView(), R.id.rv_myRelease).getChildCount() > 0);
        View row = list(mine.getWindow().getDecorView(), R.id.rv_myRelease).getChildAt(0);
        assertEquals("初二物理求老师", ((TextView) row.findViewById(R.id.tv_myrelease_name)).getText().toString());
        // The post shows the full street address of address id 3 from the server, not the label
        // given to the form.
        assertEquals("上课地址 : 北京市西城区金融大街5号", ((TextView) row.findViewById(R.id.tv_myrelease_addr)).getText().toString());

        FindStudentActivity find = Robolectric.buildActivity(FindStudentActivity.class).setup().get();
        // the first page loads before the search, so the two answers don't mix
        waitFor(() -> list(find.getWindow().getDecorView(), R.id.rv_findStudent).getChildCount() > 0);
        ((EditText) find.findViewById(R.id.et_findStudent_search)).setText("初二物理");
        find.findViewById(R.id.btn_findStudent_search).performClick();
        // The search must narrow the list to exactly one row.
        waitFor(() -> list(find.getWindow().getDecorView(), R.id.rv_findStudent).getChildCount() == 1);
        View found = list(find.getWindow().getDecorView(), R.id.rv_findStudent).getChildAt(0);
        // Search results show the address only down to the district.
        assertEquals("地址 : 北京市西城区", ((TextView) found.findViewById(R.id.tv_tjxy_addr)).getText().toString());
    }

    @Test
    public void deletingAPostRemovesItFromMyPostsAndTheServer() throws Exception {
        // The post is created as user 1 before logging in, so the list below starts with at least
        // one row.
        studentPost("1", "1", "删除用的需求", 1);
        AccountTest.login("13800000001", "123456");
        MyReleaseActivity mine = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        waitFor(() -> list(mine.getWindow().getDecorView(), R.id.rv_myRelease).getChildCount() > 0);
        // The row count before deleting; the check below expects exactly one row fewer.
        int before = list(mine.getWindow().getDecorView(), R.id.rv_myRelease).getChildCount();
        list(mine.getWindow().getDecorView(), R.id.rv_myRelease).getChildAt(0)
                .findViewById(R.id.tv_item_myrelease_delete).performClick();
        ShadowToast.reset();
        clickText(waitForDialogWith("确定").getWindow().getDecorView(), "确定");
        // The toast and the shrunken list are awaited together, because the list refreshes after
        // the server answers.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
                && list(mine.getWindow().getDecorView(), R.id.rv_myRelease).getChildCount() == before - 1);
        // The server search for the title must find no post left.
        String left = post("uid", "1", "service", "User.UserPublishList", "keyword", "删除用的需求", "location", ",", "page", "1");
        assertTrue(left, left.contains("\"info\":[]"));
    }

    @Test
    public void teacherPublishesACourseWithWeeklyTimes() throws Exception {
        AccountTest.login("13800000002", "123456");
        FaBuFindStudentActivity a = Robolectric.buildActivity(FaBuFindStudentActivity.class).setup().get();
        // On this form, the grade is checked first.
        assertEquals("请选择辅导年级", toastAfterTap(a, R.id.btn_fabuFS_sure));
        // Grade row 2 with subject row 1, which the server lists as 化学.
        pickGradeAndSubjects(a, R.id.ll_fabuFS_grade, R.id.ll_fabuFS_kemu, 2, 1);
        assertEquals("请选择辅导时间", toastAfterTap(a, R.id.btn_fabuFS_sure));

        tap(a.findViewById(R.id.ll_fabuFS_time));
        Intent toSelect = shadowOf(a).getNextStartedActivity();
        // select-all on a day whose slots could not load does not crash
        String api = IP.API_IP;
        IP.API_IP = "http://127.0.0.1:1/";
        ShadowToast.reset();
        SelectTimeActivity offline = open(SelectTimeActivity.class, toSelect);
        IP.API_IP = api;
        // Waits for the load-failure toast before tapping select-all on a day that has no slots.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        offline.findViewById(R.id.title_transp_right).performClick();
        SelectTimeActivity select = open(SelectTimeActivity.class, toSelect);
        waitFor(() -> list(select.getWindow().getDecorView(), R.id.rv_selectTime2).getChildCount() > 2);
        TextView all = (TextView) select.findViewById(R.id.title_transp_right);
        // Select-all on Monday chooses rows 08:00 to 21:00 and changes the button to cancel.
        all.performClick();
        assertEquals("取消全选", all.getText().toString());
        select.findViewById(R.id.tv_selectTime2_week3).performClick();
        // Switching to Wednesday resets the button to day select-all and loads that day's rows.
        waitFor(() -> "当天全选".equals(all.getText().toString())
                && list(select.getWindow().getDecorView(), R.id.rv_selectTime2).getChildCount() > 2);
        clickRow(select.getWindow().getDecorView(), R.id.rv_selectTime2, 0);
        // Tapping rows 0 and 2 selects 08:00 to 11:00, including the row between.
        clickRow(select.getWindow().getDecorView(), R.id.rv_selectTime2, 2);
        select.findViewById(R.id.btn_selectTime2_sure).performClick();
        // The result carries no data, so the time text is built from what the selection screen
        // left in the shared Params lists.
        shadowOf(a).receiveResult(toSelect, Activity.RESULT_OK, null);
        assertEquals("周一 08:00 - 21:00 周三 08:00 - 11:00",
                ((TextView) a.findViewById(R.id.tv_fabuFS_time)).getText().toString());

        assertEquals("请选择上课地址", toastAfterTap(a, R.id.btn_fabuFS_sure));
        pickAddress(a, R.id.ll_fabuFS_address, "2");
        type(a, R.id.et_fabuFS_price, "150");
        assertEquals("请填写讲师简介", toastAfterTap(a, R.id.btn_fabuFS_sure));
        type(a, R.id.et_fabuFS_student, "十年高中化学教学");
        tap(a.findViewById(R.id.btn_fabuFS_sure));
        clickText(waitForDialogWith("我知道了").getWindow().getDecorView(), "我知道了");
        assertTrue(a.isFinishing());

        // The teacher's own list is fetched by tid; the server writes times without spaces around
        // the dash.
        String mine = post("tid", "2", "service", "User.TeacherPublishList", "page", "1");
        // An empty uid searches all teachers' courses by keyword.
        String answer = post("uid", "", "service", "User.TeacherPublishList", "page", "1", "keyword", "十年高中化学");
        assertTrue(answer, answer.contains("\"type_name\":\"化学\"") && answer.contains("\"price\":\"150\""));
        assertTrue(mine, mine.contains("周一 08:00-21:00") && mine.contains("周三 08:00-11:00"));
    }

    @Test
    public void aCourseTimeTappedLatestFirstRunsFromTheEarliestSlot() throws Exception {
        AccountTest.login("13800000002", "123456");
        FaBuFindStudentActivity a = Robolectric.buildActivity(FaBuFindStudentActivity.class).setup().get();
        pickGradeAndSubjects(a, R.id.ll_fabuFS_grade, R.id.ll_fabuFS_kemu, 2, 0);
        tap(a.findViewById(R.id.ll_fabuFS_time));
        Intent toSelect = shadowOf(a).getNextStartedActivity();
        SelectTimeActivity select = open(SelectTimeActivity.class, toSelect);
        waitFor(() -> list(select.getWindow().getDecorView(), R.id.rv_selectTime2).getChildCount() > 7);
        clickRow(select.getWindow().getDecorView(), R.id.rv_selectTime2, 7);
        // Row 7 (15:00) is tapped before row 5 (13:00); the range still runs from 13:00 to 16:00.
        clickRow(select.getWindow().getDecorView(), R.id.rv_selectTime2, 5);
        select.findViewById(R.id.btn_selectTime2_sure).performClick();
        shadowOf(a).receiveResult(toSelect, Activity.RESULT_OK, null);
        assertEquals("周一 13:00 - 16:00", ((TextView) a.findViewById(R.id.tv_fabuFS_time)).getText().toString());
        pickAddress(a, R.id.ll_fabuFS_address, "2");
        type(a, R.id.et_fabuFS_price, "150");
        type(a, R.id.et_fabuFS_student, "倒着选的上课时间");
        tap(a.findViewById(R.id.btn_fabuFS_sure));
        clickText(waitForDialogWith("我知道了").getWindow().getDecorView(), "我知道了");

        String answer = post("uid", "", "service", "User.TeacherPublishList", "page", "1", "keyword", "倒着选的上课时间");
        // The server stores that single range in the same earliest-first order.
        assertTrue(answer, answer.contains("\"time\":[\"周一 13:00-16:00\"]"));
    }

    @Test
    public void teacherFindsAStudentRequestSeesItsTimesSharesAndApplies() throws Exception {
        // Six lessons, each with slots "2,3", shown as 09:00-11:00.
        studentPost("1", "1", "六次课的需求", 6);

        AccountTest.login("13800000003", "123456");
        AppConfig.getInstance().putInt("is_teacher", 1);
        FindStudentActivity find = Robolectric.buildActivity(FindStudentActivity.class).setup().get();
        // With is_teacher 1, the publish button only shows the apply-first toast.
        assertEquals("请先申请成为教员,再发布课程", toastAfterTap(find, R.id.tv_title_shaixuan));

        AccountTest.login("13800000002", "123456");
        // is_teacher 2 lets the same button open the course form.
        AppConfig.getInstance().putInt("is_teacher", 2);
        find.findViewById(R.id.tv_title_shaixuan).performClick();
        assertEquals(FaBuFindStudentActivity.class.getName(),
                shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        ((EditText) find.findViewById(R.id.et_findStudent_search)).setText("六次课的需求");
        find.findViewById(R.id.btn_findStudent_search).performClick();
        waitFor(() -> list(find.getWindow().getDecorView(), R.id.rv_findStudent).getChildCount() == 1);
        clickRow(find.getWindow().getDecorView(), R.id.rv_findStudent, 0);
        Intent toDetail = shadowOf(find).getNextStartedActivity();
        FindStudentDetailActivity detail = open(FindStudentDetailActivity.class, toDetail);
        TextView title = (TextView) detail.findViewById(R.id.tv_fsd_title);
        waitFor(() -> "六次课的需求".equals(title.getText().toString()));
        assertEquals("辅导次数 : 6次", ((TextView) detail.findViewById(R.id.tv_fsd_num)).getText().toString());
        // Six lessons exist; the detail shows five time rows.
        assertEquals(5, list(detail.getWindow().getDecorView(), R.id.rv_fsd_time).getChildCount());

        detail.findViewById(R.id.ll_fsd_more).performClick();
        TimeListActivity all = open(TimeListActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView rows = list(all.getWindow().getDecorView(), R.id.rv_timeList);
        // The full list shows all six lessons; the last one is on day 6.
        assertEquals(6, rows.getChildCount());
        assertEquals("2030-01-06 09:00-11:00",
                ((TextView) rows.getChildAt(5).findViewById(R.id.tv_item_time_time)).getText().toString());

        detail.findViewById(R.id.iv_title_share).performClick();
        ShadowToast.reset();
        // Tapping one share target must end with its success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_qq).performClick();
        waitFor(() -> "QQ 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.btn_fsd_apply).performClick();
        clickText(waitForDialogWith("我知道了").getWindow().getDecorView(), "我知道了");
        // Applying ends with a dialog; acknowledging it closes the detail.
        assertTrue(detail.isFinishing());
        // Applying again to the same request id is refused by the server.
        String again = post("tid", "2", "service", "Course.Apply", "f_id", toDetail.getStringExtra("id"));
        assertTrue(again, again.contains("您已申请过该需求"));
    }
}
