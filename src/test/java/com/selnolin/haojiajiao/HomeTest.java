/*
 * Robolectric tests that drive the splash, the home tabs and the browse screens (category lists,
 * filters, more-courses, search, teacher finder, deals, group classes) against the seeded local
 * server reached through TestApp. The static helpers do the layout a device would do: they idle
 * the main looper and measure RecyclerViews at fixed sizes so row views exist to read and click,
 * and they pop started intents. Every MainActivity built through main() is kept in MAINS and
 * destroyed in tearDown, while setUp resets login and location before each test. Tests change the
 * seed store through the reflective call() and put it back in finally blocks so later tests see
 * the original data.
 */
package com.selnolin.haojiajiao;

import static com.selnolin.haojiajiao.TestApp.call;
import static com.selnolin.haojiajiao.TestApp.clickText;
import static com.selnolin.haojiajiao.TestApp.tap;
import static com.selnolin.haojiajiao.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selnolin.haojiajiao.activity.FindTeacherActivity;
import com.selnolin.haojiajiao.activity.KeChengDetailActivity;
import com.selnolin.haojiajiao.activity.KeChengListActivity;
import com.selnolin.haojiajiao.activity.LoginActivity;
import com.selnolin.haojiajiao.activity.MainActivity;
import com.selnolin.haojiajiao.activity.MoreCourseActivity;
import com.selnolin.haojiajiao.activity.SearchActivity;
import com.selnolin.haojiajiao.activity.SelectCityActivity;
import com.selnolin.haojiajiao.activity.StartActivity;
import com.selnolin.haojiajiao.activity.TodayDealsActivity;
import com.selnolin.haojiajiao.activity.TuanKeListActivity;
import com.selnolin.haojiajiao.adapter.LunBoAdapter;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.fragment.Fragment1;
import com.selnolin.haojiajiao.share.Params;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Controllers of every MainActivity made by main() in the running test; tearDown empties it,
     * so it never carries activities from one test into the next.
     */
    private static final List<ActivityController<MainActivity>> MAINS = new ArrayList<>();

    /** A MainActivity that is destroyed after the test (its headline timer and banners stop). */
    static MainActivity main(Intent intent) {
        // Tests pass null here to build a MainActivity without extras, and the splash's intent to
        // open it as the splash started it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent);
        MAINS.add(c);
        // setup() takes the activity through create, start and resume before it is returned, so
        // the first load has already been started.
        return c.setup().get();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : MAINS) {
            // Each controller goes through pause, stop and destroy in that order, the same order a
            // real activity leaves.
            c.pause().stop().destroy();
        }
        MAINS.clear();
    }

    @Before
    public void setUp() {
        TestApp.server();
        // Each test starts logged out, which findATeacher relies on when the filter button must
        // open LoginActivity.
        AppConfig.getInstance().putInt("login", 0);
        // Reset before every test because choosingADistrict leaves the district's coordinates in
        // the shared static Params.
        Params.lat = "39.915";
        Params.lng = "116.404";
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static int rows(Activity a, int id) {
        RecyclerView rv = list(a, id);
        // Gives 0 while the screen has set no adapter yet, so waitFor conditions can poll before
        // the first answer arrives instead of throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row's view at the adapter position (the list is laid out first). */
    static View row(RecyclerView rv, int position) {
        // Pending posts such as adapter updates run first; then the list is measured 480 wide and
        // at most 4000 tall and laid out, because only laid-out rows have view holders; a position
        // outside that height, or past the end, gives null.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text in the row ("" while the list has no such row). */
    static String rowText(Activity a, int listId, int position, int textId) {
        View row = row(list(a, listId), position);
        // A missing row gives "" so that equality checks inside waitFor simply fail and keep
        // polling.
        return row == null ? "" : ((TextView) row.findViewById(textId)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String next(Activity a) {
        // Taking the next started intent removes it from the queue, so successive calls see
        // successive starts and a click that starts nothing gives null.
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The popup's content view (the filters' grade and subject grid). */
    static View popup() {
        // Callers first wait for a popup to exist, as the filter steps do, since this reads the
        // latest one directly.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    /** Starts the pull-to-refresh's reload. */
    static void pull(SwipeRefreshLayout srl) {
        try {
            // The listener is private to SwipeRefreshLayout; calling its onRefresh runs the
            // screen's reload without simulating a drag gesture; reflection failures surface as
            // IllegalStateException.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the steps with the stand-in server gone, then starts a new one (seeded afresh) on its port. */
    static <T> T offline(Supplier<T> steps) {
        // The running server's port is read before it is stopped so the new one listens where the
        // app already sends its requests.
        Object server = TestApp.server();
        int port = (int) call(server, "port");
        call(server, "stop");
        try {
            return steps.get();
        } finally {
            try {
                Class<?> c = ClassLoader.getSystemClassLoader().loadClass("server.StandInServer");
                // The server class is loaded through the system class loader and its static
                // start(port) result is stored as the system property hjj.server.instance.
                System.getProperties().put("hjj.server.instance", c.getMethod("start", int.class).invoke(null, port));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lays the list out half as tall as its rows and scrolls to its end (the lists load their next page). */
    static void scrollToEnd(RecyclerView rv) {
        // The first call lays the list out at its natural height (capped at 4000); halving it, for
        // example 1000 px of rows into a 500 px list, leaves content below the fold so the large
        // scrollBy has room to reach the end.
        row(rv, 0);
        int half = rv.getMeasuredHeight() / 2;
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(half, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, half);
        rv.scrollBy(0, 100000);
    }

    /** The first row shown once the list is laid out again at the same height. */
    static int firstShown(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        // The list is measured at its current height rather than its natural one so the scroll
        // position survives; a result above 0 shows the appended page did not reset the list to
        // its top.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, rv.getHeight());
        return ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void startShowsTheHomeFeedTheDiscoverAndTheMeTab() {
        Params.isFirst = true;
        // The splash is built with no intent, as the app launcher would start it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Two seconds of clock let the splash's delayed start of MainActivity run; the intent it
        // started is then handed to main().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        MainActivity main = main(next);
        waitFor(() -> rows(main, R.id.rv_fragment1_jingcaishipin) > 0);
        // The district follows from the coordinates set in setUp.
        assertEquals("东城区", text(main, R.id.maintitle_tv_city));
        // Two indicator children, one per banner picture in the seed.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.indicator_shouye)).getChildCount());
        assertEquals(5, rows(main, R.id.rv_fragment1_icon));
        // Position 4 is the fifth icon, the one browseACategory taps to open MoreCourseActivity.
        assertEquals("更多", rowText(main, R.id.rv_fragment1_icon, 4, R.id.tv_icon_title));
        assertEquals("王老师", rowText(main, R.id.rv_fragment1_tuijianlaoshi, 0, R.id.tv_tjls_name));
        assertEquals(3, rows(main, R.id.rv_fragment1_tuanke));
        assertEquals("启明教育", rowText(main, R.id.rv_fragment1_tuanke, 0, R.id.tv_institute_name));
        assertTrue(rows(main, R.id.rv_fragment1_tuijianxueyuan) > 0);
        assertTrue(rows(main, R.id.rv_fragment1_jingxuanmeiwen) > 0);
        ViewSwitcher headlines = (ViewSwitcher) main.findViewById(R.id.switcher_fragment1);
        // The headline switcher changes on a timer, so the test polls until the current view shows
        // the expected headline rather than reading it once.
        waitFor(() -> "本市中小学寒假时间公布".equals(((TextView) headlines.getCurrentView().findViewById(R.id.tv_autoscroll_one)).getText().toString()));
        // The server's version is the app's own (1.0.0): no update is offered.
        assertNull(ShadowDialog.getLatestDialog());

        // clickText is asserted true, so a missing tab label fails here instead of later on an
        // empty list.
        assertTrue(clickText(main.findViewById(R.id.tab_main), "发现"));
        waitFor(() -> rows(main, R.id.rv_fragment3) == 3);
        assertEquals("学习交流", rowText(main, R.id.rv_fragment3, 1, R.id.tv_item_faxian_name));

        AccountTest.login("13800000002", "123456");
        assertTrue(clickText(main.findViewById(R.id.tab_main), "我的"));
        // After logging in, the third fragment's onStart is run by hand, and the test then waits
        // for the teacher's title to appear.
        main.getSupportFragmentManager().getFragments().get(2).onStart();
        waitFor(() -> text(main, R.id.tv_fragment4_jyStatusTitle).equals("我是教员"));
        assertEquals("王老师", text(main, R.id.tv_fragment4_name));
        assertEquals("13800000002", text(main, R.id.tv_fragment4_phone));
        // tiles and screens are parallel arrays of ten: the i-th tile must open the activity named
        // at i; because next() pops each intent, every check sees only its own click.
        int[] tiles = {R.id.ll_fragment4_order, R.id.ll_fragment4_wallet, R.id.ll_fragment4_coupon, R.id.ll_fragment4_1,
                R.id.ll_fragment4_2, R.id.ll_fragment4_3, R.id.ll_fragment4_4, R.id.ll_fragment4_5, R.id.ll_fragment4_6,
                R.id.ll_fragment4_8};
        String[] screens = {"MyOrderActivity", "WalletActivity", "CouponListActivity", "TeacherActivity",
                "MyClassScheduleActivity", "MyReleaseActivity", "MyFocusActivity", "MyAddressActivity",
                "BindAccountActivity", "SettingActivity"};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals("com.selnolin.haojiajiao.activity." + screens[i], next(main));
        }

        // A newer version on the server is offered once, also one with fewer digits (1.1 after 1.0.0).
        Object version = call(TestApp.store("seed"), "getAsJsonObject", "version");
        call(version, "addProperty", "version_code", "1.2.0");
        try {
            MainActivity again = main(null);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The upgrade dialog must carry the upgrade button text for the click to succeed.
            assertTrue(clickText(dialog.getWindow().getDecorView(), "版本升级"));
            Params.isFirst = true;
            // 1.1 has fewer parts than 1.0.0 yet must still count as newer, so a second dialog,
            // distinct from the first, is awaited.
            call(version, "addProperty", "version_code", "1.1");
            main(null);
            waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        } finally {
            call(version, "addProperty", "version_code", "1.0.0");
        }
    }

    @Test
    public void leavingTheSplashOpensTheHomeScreenOnlyOnReturn() {
        // The splash is paused and stopped before its delay runs out: three seconds then start
        // nothing, and only after restart and resume do two more seconds start MainActivity.
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        c.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondHomeLoadWhileTheFirstRunsKeepsEachSectionInPlace() {
        MainActivity main = main(null);
        // A second location fix starts a second load while the first one runs.
        ((Fragment1) main.getSupportFragmentManager().getFragments().get(0)).startLocation();
        CourseTest.settle();
        CourseTest.settle();
        // Counts and first rows are unchanged, so the second load neither doubled nor reordered
        // the sections: five icons, not ten.
        assertEquals(5, rows(main, R.id.rv_fragment1_icon));
        assertEquals("更多", rowText(main, R.id.rv_fragment1_icon, 4, R.id.tv_icon_title));
        assertEquals("王老师", rowText(main, R.id.rv_fragment1_tuijianlaoshi, 0, R.id.tv_tjls_name));
        assertEquals("启明教育", rowText(main, R.id.rv_fragment1_tuanke, 0, R.id.tv_institute_name));
    }

    @Test
    public void leavingTheHomeWhileItLoadsAndTappingAnEmptyBannerCrashNothing() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception is collected instead of ending the run; the previous handler
        // comes back in finally, and comparing against "[]" prints any crash in the failure
        // message.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The home is destroyed right after setup while its requests are still out; the
            // settle() calls let their answers arrive after the destroy.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            CourseTest.settle();
            CourseTest.settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("[]", crashes.toString());

        // The looping banner before it has pictures: a tap opens nothing.
        Application app = RuntimeEnvironment.getApplication();
        // Position 3 of an empty, looping adapter is a position past any picture, which must still
        // give a view whose click starts nothing.
        new LunBoAdapter(app, new ArrayList<>()).setInfiniteLoop(true).getView(3, null, new FrameLayout(app)).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void choosingADistrictGeocodesItAndReloadsTheHomeFeed() {
        MainActivity main = main(null);
        waitFor(() -> rows(main, R.id.rv_fragment1_tuijianlaoshi) > 0);
        assertEquals("王老师", rowText(main, R.id.rv_fragment1_tuijianlaoshi, 0, R.id.tv_tjls_name));
        tap(main.findViewById(R.id.maintitle_tv_city));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());

        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        // Three provinces at the top level; clicking the first gives its one city, back returns to
        // three, and clicking down twice reaches the four districts.
        waitFor(() -> rows(city, R.id.lv_selCity) == 3);
        assertEquals("北京市", rowText(city, R.id.lv_selCity, 0, R.id.tv_oneText));
        row(list(city, R.id.lv_selCity), 0).performClick();
        waitFor(() -> rows(city, R.id.lv_selCity) == 1);
        city.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> rows(city, R.id.lv_selCity) == 3);
        row(list(city, R.id.lv_selCity), 0).performClick();
        waitFor(() -> rows(city, R.id.lv_selCity) == 1);
        row(list(city, R.id.lv_selCity), 0).performClick();
        waitFor(() -> rows(city, R.id.lv_selCity) == 4);
        assertEquals("海淀区", rowText(city, R.id.lv_selCity, 1, R.id.tv_oneText));
        // Back from the districts lists the province's cities; a back whose fetch fails keeps the districts' level.
        city.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> rows(city, R.id.lv_selCity) == 1);
        row(list(city, R.id.lv_selCity), 0).performClick();
        waitFor(() -> rows(city, R.id.lv_selCity) == 4);
        // The second area's pid is replaced so the fetch for its level finds nothing; the finally
        // restores "1" for later tests.
        Object beijing = call(call(TestApp.store("seed"), "getAsJsonArray", "areas"), "get", 1);
        call(beijing, "addProperty", "pid", "none");
        try {
            // Toasts are reset so the waited-for text can only come from this back press.
            ShadowToast.reset();
            city.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            call(beijing, "addProperty", "pid", "1");
        }
        // Position 1 is the district checked above; picking it ends the screen with result code 1
        // and puts its coordinates into Params.
        row(list(city, R.id.lv_selCity), 1).performClick();
        waitFor(city::isFinishing);
        assertEquals(1, shadowOf(city).getResultCode());
        assertEquals("39.96", Params.lat);
        assertEquals("116.3", Params.lng);

        // The result is delivered to the home by hand because the two activities were built
        // separately, which makes the home show the district and reload with the new location.
        shadowOf(main).receiveResult(pick, 1, shadowOf(city).getResultIntent());
        assertEquals("海淀区", text(main, R.id.maintitle_tv_city));
        waitFor(() -> rows(main, R.id.rv_fragment1_tuijianlaoshi) > 0
                && "李老师".equals(rowText(main, R.id.rv_fragment1_tuijianlaoshi, 0, R.id.tv_tjls_name)));
    }

    @Test
    public void browseACategoryItsFiltersMoreAndSearch() {
        // The same intent, category 1, is reused below for the offline screen and the paging
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeChengListActivity.class)
                .putExtra("typeId", "1").putExtra("typeName", "小学");
        KeChengListActivity a = Robolectric.buildActivity(KeChengListActivity.class, intent).setup().get();
        waitFor(() -> rows(a, R.id.recyclerView) == 2);
        // The right-hand bottom option reorders the two rows so that 赵老师 comes first.
        a.findViewById(R.id.rb_keChengList_bottom_right).performClick();
        waitFor(() -> "赵老师".equals(rowText(a, R.id.recyclerView, 0, R.id.tv_tjls_name)));
        a.findViewById(R.id.rb_keChengList_bottom_center).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // the picker dismissed without a choice leaves the list as it was
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(2, rows(a, R.id.recyclerView));
        assertEquals("赵老师", rowText(a, R.id.recyclerView, 0, R.id.tv_tjls_name));
        a.findViewById(R.id.rb_keChengList_bottom_center).performClick();
        RecyclerView subjects = popup().findViewById(R.id.rv_pop_grade);
        // Three subjects in the grid; picking position 1 narrows the list from two rows to one.
        assertEquals(3, subjects.getAdapter().getItemCount());
        row(subjects, 1).performClick();
        waitFor(() -> rows(a, R.id.recyclerView) == 1);
        assertEquals("王老师", rowText(a, R.id.recyclerView, 0, R.id.tv_tjls_name));
        // This option empties the list; settle() lets its request finish before the count is
        // polled.
        a.findViewById(R.id.rb_keChengList_right).performClick();
        CourseTest.settle();
        waitFor(() -> rows(a, R.id.recyclerView) == 0);
        a.findViewById(R.id.rb_jgkc).performClick();
        waitFor(() -> rows(a, R.id.recyclerView) == 1);
        assertEquals("小学语文公益课", rowText(a, R.id.recyclerView, 0, R.id.tv_institute_name));

        // the first list fails (the server gone); the institution tab then shows its courses
        KeChengListActivity offline = offline(() -> {
            ShadowToast.reset();
            KeChengListActivity f = Robolectric.buildActivity(KeChengListActivity.class, intent).setup().get();
            waitFor(() -> Params.TimeOut.equals(ShadowToast.getTextOfLatestToast()));
            return f;
        });
        offline.findViewById(R.id.rb_jgkc).performClick();
        waitFor(() -> rows(offline, R.id.recyclerView) == 1);

        MainActivity main = main(null);
        waitFor(() -> rows(main, R.id.rv_fragment1_icon) == 5);
        row(list(main, R.id.rv_fragment1_icon), 4).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreCourseActivity.class.getName(), more.getComponent().getClassName());
        MoreCourseActivity m = Robolectric.buildActivity(MoreCourseActivity.class, more).setup().get();
        // Three subjects for the first of four categories; position 1 is 数学.
        waitFor(() -> rows(m, R.id.rv_moreCourse_right) == 3);
        assertEquals(4, rows(m, R.id.rv_moreCourse_left));
        assertEquals("数学", rowText(m, R.id.rv_moreCourse_right, 1, R.id.tv_item_more_right_name));
        row(list(m, R.id.rv_moreCourse_right), 1).performClick();
        Intent subject = shadowOf(m).getNextStartedActivity();
        // The intent carries the first category's name because that category is selected when the
        // screen opens.
        assertEquals("小学", subject.getStringExtra("typeName"));   // the first category, shown selected
        KeChengListActivity s = Robolectric.buildActivity(KeChengListActivity.class, subject).setup().get();
        waitFor(() -> rows(s, R.id.recyclerView) == 1);
        assertEquals("上课地址 : 东城区", rowText(s, R.id.recyclerView, 0, R.id.tv_tjls_addr));

        // a server with no categories yet: both panes stay empty
        Object types = call(TestApp.store("seed"), "getAsJsonArray", "types");
        Object saved = call(types, "deepCopy");
        while ((int) call(types, "size") > 0) {
            call(types, "remove", 0);
        }
        try {
            MoreCourseActivity none = Robolectric.buildActivity(MoreCourseActivity.class, more).setup().get();
            CourseTest.settle();
            assertEquals(0, rows(none, R.id.rv_moreCourse_left));
        } finally {
            call(types, "addAll", saved);
        }

        // twelve courses and eleven institution courses of the grade: page 2 adds to page 1 and the
        // list stays where it was scrolled to
        @SuppressWarnings("unchecked")
        List<Object> courses = (List<Object>) TestApp.store("courses");
        Object orgCourses = call(TestApp.store("seed"), "getAsJsonArray", "institution_courses");
        int before = courses.size();
        // Course "1" is the template; each copy gets an id from "900" to "909", and a copy of
        // institution course 1 points at it, taking the grade's two courses to twelve and its one
        // institution course to eleven.
        Object one = courses.stream().filter(c -> "1".equals(call(call(c, "get", "id"), "getAsString"))).findFirst().get();
        for (int i = 0; i < 10; i++) {
            Object c = call(one, "deepCopy");
            call(c, "addProperty", "id", "90" + i);
            courses.add(c);
            Object o = call(call(orgCourses, "get", 1), "deepCopy");
            call(o, "addProperty", "courseId", "90" + i);
            call(orgCourses, "add", o);
        }
        try {
            KeChengListActivity p = Robolectric.buildActivity(KeChengListActivity.class, intent).setup().get();
            // A first page shows ten rows; scrolling to the end loads the rest, so twelve courses
            // become ten then twelve, and on the institution tab eleven become ten then eleven.
            waitFor(() -> rows(p, R.id.recyclerView) == 10);
            scrollToEnd(list(p, R.id.recyclerView));
            waitFor(() -> rows(p, R.id.recyclerView) == 12);
            assertTrue(firstShown(list(p, R.id.recyclerView)) > 0);
            p.findViewById(R.id.rb_jgkc).performClick();
            waitFor(() -> rows(p, R.id.recyclerView) == 10);
            scrollToEnd(list(p, R.id.recyclerView));
            waitFor(() -> rows(p, R.id.recyclerView) == 11);
            assertTrue(firstShown(list(p, R.id.recyclerView)) > 0);
        } finally {
            // Clearing the subList from the old size drops exactly the added courses, and the loop
            // removes the ten institution copies from the end.
            courses.subList(before, courses.size()).clear();
            for (int i = 0; i < 10; i++) {
                call(orgCourses, "remove", (int) call(orgCourses, "size") - 1);
            }
        }

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> rows(search, R.id.rv_search) > 1);
        // The row view is captured before the search so it can be clicked while the new results
        // are still loading.
        View shown = row(list(search, R.id.rv_search), 0);
        ((EditText) search.findViewById(R.id.maintitle_et_search)).setText("钢琴团课");
        search.findViewById(R.id.tv_search).performClick();
        // A row still shown while the search loads opens nothing.
        shown.performClick();
        // That stale click must start nothing; only after the single result arrives does a row
        // open the course detail.
        assertNull(next(search));
        waitFor(() -> rows(search, R.id.rv_search) == 1);
        assertEquals("赵老师", rowText(search, R.id.rv_search, 0, R.id.tv_tjls_name));
        row(list(search, R.id.rv_search), 0).performClick();
        assertEquals(KeChengDetailActivity.class.getName(), next(search));
    }

    @Test
    public void findATeacherWithFiltersAndTheVolunteerService() {
        FindTeacherActivity a = Robolectric.buildActivity(FindTeacherActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.recyclerView) >= 5);
        ShadowToast.reset();
        // The third filter needs a grade first and only shows a toast, so no popup is expected
        // yet.
        a.findViewById(R.id.rb_findTeacher_3).performClick();
        assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.rb_findTeacher_2).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Grade position 1 narrows the list to two teachers.
        row(popup().findViewById(R.id.rv_pop_grade), 1).performClick();
        waitFor(() -> rows(a, R.id.recyclerView) == 2);
        assertEquals("李老师", rowText(a, R.id.recyclerView, 0, R.id.tv_tjls_name));
        a.findViewById(R.id.tv_title_shaixuan).performClick();
        // The filter button opens the login screen because setUp left the user logged out.
        assertEquals(LoginActivity.class.getName(), next(a));

        // With free=1 and type=1 the same screen lists the volunteer teachers under its own title.
        Intent free = new Intent(RuntimeEnvironment.getApplication(), FindTeacherActivity.class).putExtra("free", 1).putExtra("type", 1);
        FindTeacherActivity v = Robolectric.buildActivity(FindTeacherActivity.class, free).setup().get();
        waitFor(() -> rows(v, R.id.recyclerView) == 2);
        assertEquals("志愿者服务", text(v, R.id.title_name));
        assertEquals("李老师", rowText(v, R.id.recyclerView, 1, R.id.tv_tjls_name));
    }

    @Test
    public void todaysDealsAndGroupClassesByDate() {
        TodayDealsActivity deals = Robolectric.buildActivity(TodayDealsActivity.class).setup().get();
        waitFor(() -> rows(deals, R.id.rv_todayDeals) == 3);
        row(list(deals, R.id.rv_todayDeals), 0).performClick();
        Intent detail = shadowOf(deals).getNextStartedActivity();
        assertEquals(KeChengDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first deal opens the course detail with the seed course id "6".
        assertEquals("6", detail.getStringExtra("id"));

        // a refresh that fails (the server gone) leaves no row of the old list to tap
        offline(() -> {
            // The row is taken while the old list is shown; after the refresh fails it is clicked,
            // and the hint must then be visible.
            View stale = row(list(deals, R.id.rv_todayDeals), 0);
            ShadowToast.reset();
            pull((SwipeRefreshLayout) deals.findViewById(R.id.srl_todayDeals_refresh));
            waitFor(() -> Params.TimeOut.equals(ShadowToast.getTextOfLatestToast()));
            stale.performClick();
            assertEquals(View.VISIBLE, deals.findViewById(R.id.ll_todayDeals_hint).getVisibility());
            return null;
        });

        TuanKeListActivity group = Robolectric.buildActivity(TuanKeListActivity.class).setup().get();
        waitFor(() -> rows(group, R.id.rv_tuanke) == 1);
        assertEquals("科目年级 : 物理", rowText(group, R.id.rv_tuanke, 0, R.id.tv_tjls_kecheng));
        // Two days on: the piano class.
        ViewGroup week = (ViewGroup) group.findViewById(R.id.weekCalendar_tuanke);
        // Two days after today as a cell from 1 (Monday) to 7; when that passes Sunday the child
        // at 8 is clicked first and the cell wraps: Saturday gives 6 + 2 = 8, so child 8, then
        // child 1.
        int cell = LocalDate.now().getDayOfWeek().getValue() + 2;
        if (cell > 7) {
            week.getChildAt(8).performClick();
            cell -= 7;
        }
        week.getChildAt(cell).performClick();
        waitFor(() -> rows(group, R.id.rv_tuanke) == 1 && "赵老师".equals(rowText(group, R.id.rv_tuanke, 0, R.id.tv_tjls_name)));
        row(list(group, R.id.rv_tuanke), 0).performClick();
        // The piano class's row opens the course with id "5".
        assertEquals("5", shadowOf(group).getNextStartedActivity().getStringExtra("id"));
    }
}
