/*
 * Robolectric tests of the order screens for students and teachers, each run as a new student
 * whose orders are placed straight through the API with synchronous NoHttp POSTs. Orders on a
 * far-future or a past date for the paid course 601 or the free group course 602 land in different
 * state tabs, which the tests then read through the list screens. row() polls a RecyclerView,
 * laying it out very tall, until some row contains the wanted text, and find() searches a view
 * tree for that text. Payment goes through WXAPIFactory, whose lastReq the test inspects, and some
 * steps log in as the seeded teacher to see the same orders from the other side.
 */
package com.selnolin.haojiajiao;

import static com.selnolin.haojiajiao.TestApp.clickText;
import static com.selnolin.haojiajiao.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.selnolin.haojiajiao.activity.CancelOrderActivity;
import com.selnolin.haojiajiao.activity.CourseCommentsActivity;
import com.selnolin.haojiajiao.activity.MyClassScheduleActivity;
import com.selnolin.haojiajiao.activity.MyOrderActivity;
import com.selnolin.haojiajiao.activity.OrderDetailActivity;
import com.selnolin.haojiajiao.activity.PayOnlineActivity;
import com.selnolin.haojiajiao.activity.TeacherClassScheduleActivity;
import com.selnolin.haojiajiao.activity.TeacherOrderActivity;
import com.selnolin.haojiajiao.activity.WriteCommentsActivity;
import com.selnolin.haojiajiao.activity.YuYueTimeActivity;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * One date is far ahead and one is behind today, so an order's tab depends only on which of
     * the two it uses.
     */
    private static final String FUTURE = "2099-06-01";
    private static final String PAST = "2026-01-02";
    private String uid;
    private String mobile;

    /** A new student of one's own, logged in. */
    @Before
    public void setUp() throws Exception {
        TestApp.server();
        // Eight digits follow "137": the random part is at most 89999998, so the sum stays between
        // 10000000 and 99999998, and each run gets an eleven-digit number of its own.
        mobile = "137" + (10000000 + (int) (Math.random() * 89999999));
        uid = CourseTest.newUser(mobile);
    }

    /**
     * kv holds key, value pairs in turn; the call blocks until the answer arrives and returns its
     * "data" object.
     */
    private static JSONObject post(String... kv) throws Exception {
        Request<String> r = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
        for (int i = 0; i < kv.length; i += 2) {
            r.add(kv[i], kv[i + 1]);
        }
        return new JSONObject(NoHttp.startRequestSync(r).get()).getJSONObject("data");
    }

    /** Places an order on a seed course (601: 80/hour, 602: free group course) for the lesson slots on date. */
    private String order(String course, String date, String slots) throws Exception {
        // One date with one time entry whose s_id carries the slots, e.g. "2,3" for two hours; the
        // detail later shows slot 2 as 09:00-10:00 and slot 3 as 10:00-11:00.
        String time = "{\"data\":[{\"date\":\"" + date + "\",\"timeList\":[{\"s_id\":\"" + slots + "\"}]}]}";
        return post("service", "Order.PlaceOrder", "uid", uid, "courseid", course, "class_name", "初二数学",
                "method", "1", "number", "1", "schooltime", time, "address", "测试路1号")
                .getJSONObject("info").getString("orderid");
    }

    private static View find(View root, String text) {
        // Depth-first, parent before children: the first TextView whose text contains the given
        // text, not necessarily equals it, is returned.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Waits for the list row showing the text (null if the list settles without it). */
    private static View row(Activity a, int list, String text) {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        // At most 50 rounds: each one waits on an already-true condition, lays the list out 1080
        // by 20000 so all rows get views, scans them, then sleeps 40 ms; an absent row costs the
        // whole wait, which the assertNull checks accept.
        for (int i = 0; i < 50; i++) {
            waitFor(() -> true);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            for (int j = 0; j < rv.getChildCount(); j++) {
                if (find(rv.getChildAt(j), text) != null) {
                    return rv.getChildAt(j);
                }
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private static String toastAfterClick(View root, String text) {
        // The reset makes sure the toast read afterwards comes from this click and not an earlier
        // one.
        ShadowToast.reset();
        assertTrue(clickText(root, text));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Activity tab(Activity a, int tab) {
        a.findViewById(tab).performClick();
        // The activity is returned so a tab switch can be written inline, as in row(tab(a, ...),
        // ...).
        return a;
    }

    @Test
    public void myOrdersListByStateOpenDetailCancelUnpaidDeleteDone() throws Exception {
        // Four orders cover the four tabs: an unpaid paid one, a free future one in progress, a
        // free past one awaiting review, and a free past one reviewed here so it counts as done.
        String unpaid = order("601", FUTURE, "2,3");
        String going = order("602", FUTURE, "2");
        String toReview = order("602", PAST, "2");
        String done = order("602", PAST, "3");
        assertEquals("评价成功", post("service", "User.AddComment", "uid", uid, "orderid", done, "level", "5",
                "content", "好").getString("msg"));

        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View r = row(a, R.id.rv_myOrder, unpaid);
        assertNotNull(r);
        assertNotNull(find(r, "未支付"));
        assertNotNull(find(r, "总价 : ￥160.0"));  // 80.1 to pay (a first order: the first hour at 0.1) and 优惠 79.90
        // The in-progress order must not appear on the first tab; each tab click then shows only
        // its own state.
        assertNull(row(a, R.id.rv_myOrder, going));
        assertNotNull(row(tab(a, R.id.rb_myOrder_2), R.id.rv_myOrder, going));
        assertNotNull(row(tab(a, R.id.rb_myOrder_3), R.id.rv_myOrder, toReview));
        assertNull(row(a, R.id.rv_myOrder, done));
        View doneRow = row(tab(a, R.id.rb_myOrder_4), R.id.rv_myOrder, done);
        assertEquals("删除订单", ((TextView) find(doneRow, "删除订单")).getText().toString());

        // a row opens its detail with the lesson times
        tab(a, R.id.rb_myOrder_1);
        // The list is switched back to the first tab before the unpaid row is opened and later
        // cancelled.
        row(a, R.id.rv_myOrder, unpaid).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        assertNotNull(row(d, R.id.rv_orderDetail_time, FUTURE + " 09:00-10:00 10:00-11:00"));
        assertEquals("未支付", ((TextView) d.findViewById(R.id.tv_orderDetail_status)).getText().toString());
        assertEquals("￥160.0", ((TextView) d.findViewById(R.id.tv_orderDetail_zprice)).getText().toString());

        // The cancel is clicked on the row in the list, and the row disappears once the list
        // reloads.
        assertEquals("订单已取消", toastAfterClick(row(a, R.id.rv_myOrder, unpaid), "取消订单"));
        assertNull(row(a, R.id.rv_myOrder, unpaid));
        tab(a, R.id.rb_myOrder_4);
        assertEquals("删除成功", toastAfterClick(row(a, R.id.rv_myOrder, done), "删除订单"));
        assertNull(row(a, R.id.rv_myOrder, done));
    }

    @Test
    public void payingAnUnpaidOrderWithTheStandInLeavesItUnpaid() throws Exception {
        String id = order("601", FUTURE, "4");
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertTrue(clickText(row(a, R.id.rv_myOrder, id), "付款"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayOnlineActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("0.10", pay.getStringExtra("total_price"));  // a first order: its one hour at 0.1

        PayOnlineActivity p = Robolectric.buildActivity(PayOnlineActivity.class, pay).setup().get();
        assertNotNull(find(p.getWindow().getDecorView(), "￥0.10"));
        // Cleared so the wait below can only end on the request made by this click.
        WXAPIFactory.lastReq = null;
        p.findViewById(R.id.btn_payOnline_pay).performClick();
        waitFor(() -> WXAPIFactory.lastReq != null);
        assertEquals(id, Params.WXOrderNo);
        assertTrue(((PayReq) WXAPIFactory.lastReq).prepayId.startsWith("wx"));
        // The payment step starts the pay-entry activity; its intent is handed to handleIntent,
        // whose response must carry a non-zero error code.
        Intent answer = shadowOf(p).getNextStartedActivity();
        assertEquals("com.selnolin.haojiajiao.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        final int[] code = {0};
        WXAPIFactory.createWXAPI(p, null).handleIntent(answer, new IWXAPIEventHandler() {
            public void onReq(BaseReq req) {
            }

            public void onResp(BaseResp resp) {
                code[0] = resp.errCode;
            }
        });
        assertTrue(code[0] != 0);
        // A freshly built order list still shows the order, which stayed unpaid.
        assertNotNull(row(Robolectric.buildActivity(MyOrderActivity.class).setup().get(), R.id.rv_myOrder, id));
    }

    @Test
    public void cancelALessonOrderAndReviewAFinishedOne() throws Exception {
        // free orders need no payment, so they are in progress (or finished) at once
        String going = order("602", FUTURE, "6");
        String finished = order("602", PAST, "5");

        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        tab(a, R.id.rb_myOrder_2);
        assertTrue(clickText(row(a, R.id.rv_myOrder, going), "退订"));
        Intent cancel = shadowOf(a).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), cancel.getComponent().getClassName());
        CancelOrderActivity c = Robolectric.buildActivity(CancelOrderActivity.class, cancel).setup().get();
        // Confirming without a reason only shows a toast; a reason and a description then let the
        // cancellation go through and close the screen.
        assertEquals("请选择退订原因", toastAfterClick(c.getWindow().getDecorView(), "确认退订"));
        assertTrue(clickText(c.getWindow().getDecorView(), "时间冲突"));
        ((EditText) c.findViewById(R.id.et_cancelOrder_desc)).setText("改期");
        assertEquals("退订成功,款项将原路退回", toastAfterClick(c.getWindow().getDecorView(), "确认退订"));
        assertTrue(c.isFinishing());

        tab(a, R.id.rb_myOrder_3);
        assertTrue(clickText(row(a, R.id.rv_myOrder, finished), "评价"));
        Intent write = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteCommentsActivity.class.getName(), write.getComponent().getClassName());
        WriteCommentsActivity w = Robolectric.buildActivity(WriteCommentsActivity.class, write).setup().get();
        w.findViewById(R.id.iv_writeComments_star4).performClick();
        ((EditText) w.findViewById(R.id.et_writeComments_content)).setText("讲解清楚 " + mobile);
        assertEquals("评价成功", toastAfterClick(w.getWindow().getDecorView(), "提交评价"));
        // The reviewed order moves to the fourth tab, and the cancelled one is listed there as
        // well.
        assertNotNull(row(tab(a, R.id.rb_myOrder_4), R.id.rv_myOrder, finished));
        assertNotNull(row(a, R.id.rv_myOrder, going));

        // the review is among the course's comments and the teacher's reviews; the teacher sees the cancellation
        assertTrue(post("service", "User.CommentList", "courseid", "602").toString().contains("讲解清楚 " + mobile));
        AccountTest.login("13800000002", "123456");
        CourseCommentsActivity cc = Robolectric.buildActivity(CourseCommentsActivity.class).setup().get();
        assertNotNull(row(cc, R.id.rv_courseComments, "讲解清楚 " + mobile));
        TeacherOrderActivity t = Robolectric.buildActivity(TeacherOrderActivity.class).setup().get();
        // On the teacher's fourth tab the cancelled order shows the reason the student chose.
        View cancelled = row(tab(t, R.id.rb_teacherOrder_4), R.id.rv_teacherOrder, going);
        assertNotNull(find(cancelled, "退订原因 : 时间冲突"));
    }

    @Test
    public void aRefundedLessonFreesTheTeachersTimeForAnotherStudent() throws Exception {
        // Monday of next week: this week's Monday plus one week, so the date is always ahead.
        String monday = DateTime.now().withDayOfWeek(1).plusWeeks(1).toString("yyyy-MM-dd");
        String id = order("601", monday, "1");
        for (Object o : (java.util.List<?>) TestApp.store("orders")) {   // paid, as only a test may make it
            // The stored id is a JSON value whose toString keeps its quotes, hence the quoted
            // comparison; a matching order is marked paid so it can be refunded.
            if (TestApp.call(o, "get", "orderid").toString().equals("\"" + id + "\"")) {
                TestApp.call(o, "addProperty", "state", "paid");
            }
        }
        assertEquals("退订成功,款项将原路退回", post("service", "Order.UserRefund", "uid", uid, "orderid", id,
                "reason", "时间冲突").getString("msg"));

        // A second new student then books the teacher's freed slot.
        CourseTest.newUser();
        YuYueTimeActivity time = Robolectric.buildActivity(YuYueTimeActivity.class,
                CourseTest.intent(YuYueTimeActivity.class).putExtra("id", "601")).setup().get();
        RecyclerView slots = (RecyclerView) time.findViewById(R.id.rv_selectTime);
        waitFor(() -> slots.getAdapter() != null);   // today's slots first: answers are appended
        RecyclerView.Adapter<?> today = slots.getAdapter();
        ViewGroup week = (ViewGroup) time.findViewById(R.id.weekCalendar_selectTime);
        // Child 8 moves the calendar on, and child 1 then picks Monday, the refunded date.
        week.getChildAt(8).performClick();
        week.getChildAt(1).performClick();
        waitFor(() -> slots.getAdapter() != today);
        // The 08:00 slot is slot 1, the hour the first student had booked and returned.
        row(time, R.id.rv_selectTime, "08:00").performClick();
        assertEquals(monday + "  08:00 - 09:00   共1个小时",
                ((TextView) time.findViewById(R.id.tv_selectTime_result)).getText().toString());
    }

    @Test
    public void teacherSeesOrdersOpensADetailAndDeletesAFinishedOne() throws Exception {
        String going = order("602", FUTURE, "7");
        String finished = order("602", PAST, "7");
        AccountTest.login("13800000002", "123456");
        TeacherOrderActivity t = Robolectric.buildActivity(TeacherOrderActivity.class).setup().get();
        assertNotNull(row(t, R.id.rv_teacherOrder, going));
        assertNotNull(row(t, R.id.rv_teacherOrder, finished));
        // The past order is not on the second tab; on the third it shows the student's number.
        assertNull(row(tab(t, R.id.rb_teacherOrder_2), R.id.rv_teacherOrder, finished));
        View r = row(tab(t, R.id.rb_teacherOrder_3), R.id.rv_teacherOrder, finished);
        assertNotNull(find(r, mobile));

        r.performClick();
        Intent detail = shadowOf(t).getNextStartedActivity();
        // Opened from the teacher's list, the detail intent says where it came from, and the
        // detail shows the student's number.
        assertEquals("教师", detail.getStringExtra("comeFrom"));
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        waitFor(() -> "已完成".equals(((TextView) d.findViewById(R.id.tv_orderDetail_status)).getText().toString()));
        assertEquals(mobile, ((TextView) d.findViewById(R.id.tv_orderDetail_teacher)).getText().toString());

        // The delete is clicked on the row found earlier on the third tab.
        assertEquals("删除成功", toastAfterClick(r, "删除订单"));
        assertNull(row(t, R.id.rv_teacherOrder, finished));
    }

    @Test
    public void schedulesListTheDaysLessonsAndOfferToCall() throws Exception {
        // Slots 12 and 13 are 19:00-20:00 and 20:00-21:00 on this week's Monday; the 601 order is
        // unpaid and so must not be listed.
        DateTime monday = DateTime.now().withDayOfWeek(1);
        order("602", monday.toString("yyyy-MM-dd"), "12");
        order("601", monday.toString("yyyy-MM-dd"), "13");  // unpaid: not a lesson yet

        MyClassScheduleActivity m = Robolectric.buildActivity(MyClassScheduleActivity.class).setup().get();
        ((ViewGroup) m.findViewById(R.id.weekCalendar_my_Schedule)).getChildAt(1).performClick();
        View r = row(m, R.id.rv_myClassSchedule, "19:00-20:00");
        assertNotNull(find(r, "王老师"));
        assertNull(row(m, R.id.rv_myClassSchedule, "20:00-21:00"));
        r.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the teacher's number, and its call button starts a tel: intent for it.
        assertNotNull(find(dialog.getWindow().getDecorView(), "13800000002"));
        assertTrue(clickText(dialog.getWindow().getDecorView(), "呼叫"));
        assertEquals("tel:13800000002", shadowOf(m).getNextStartedActivity().getData().toString());

        AccountTest.login("13800000002", "123456");
        TeacherClassScheduleActivity t = Robolectric.buildActivity(TeacherClassScheduleActivity.class).setup().get();
        ((ViewGroup) t.findViewById(R.id.weekCalendar_teacher_Schedule)).getChildAt(1).performClick();
        // The teacher's Monday shows the student's number with the group-class mark, and calling
        // dials the student.
        View tr = row(t, R.id.rv_ClassSchedule, mobile);
        assertNotNull(find(tr, "(团课班)"));
        tr.performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫"));
        assertEquals("tel:" + mobile, shadowOf(t).getNextStartedActivity().getData().toString());
    }
}
