/*
 * Robolectric tests that walk the app's reading screens against the test server started before
 * each test: topic lists and article details with pictures and comments, publishing, headlines and
 * featured essays, videos and messages. Each test opens screens with open, reads RecyclerView rows
 * through row, catches the next started screen's Intent with next and replays it into the
 * following screen, so one screen's click feeds the next screen's input. Toast texts are read
 * through toastAfter. AccountTest.login and AppConfig set login state first where a screen depends
 * on it.
 */
package com.selnolin.haojiajiao;

import static com.selnolin.haojiajiao.TestApp.clickText;
import static com.selnolin.haojiajiao.TestApp.tap;
import static com.selnolin.haojiajiao.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnolin.haojiajiao.activity.FaBuFaXianActivity;
import com.selnolin.haojiajiao.activity.FaXianDetailActivity;
import com.selnolin.haojiajiao.activity.FaXianListActivity;
import com.selnolin.haojiajiao.activity.JingXuanMeiWenActivity;
import com.selnolin.haojiajiao.activity.LoginActivity;
import com.selnolin.haojiajiao.activity.MyMessageActivity;
import com.selnolin.haojiajiao.activity.TouTiaoDetailActivity;
import com.selnolin.haojiajiao.activity.VideoDetailActivity;
import com.selnolin.haojiajiao.activity.VideoListActivity;
import com.selnolin.haojiajiao.activity.VideoPlayActivity;
import com.selnolin.haojiajiao.activity.XueXiTouTiaoActivity;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.share.Params;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import uk.co.senab.photoview.demo.ImagePagerActivity;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first load has been started when this returns.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list's row view once it holds at least count rows. */
    private static View row(Activity a, int listId, int count, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        // Blocks until the adapter exists and holds at least count items, so a position below
        // count can be bound.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        // RecyclerView only creates view holders during layout, so without this measure and layout
        // findViewHolderForAdapterPosition returns null and itemView throws. The width is fixed at
        // 1080 and the height may grow to 4000, which leaves room for the first few rows; for
        // example row(a, id, 2, 1) waits for two items and returns the second row's view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Robolectric removes the Intent from the started-activity queue, so each call returns a
        // newer start or null when nothing more was started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String toastAfter(Runnable action) {
        // Clearing the latest toast first stops a toast from an earlier step from satisfying the
        // wait below.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void topicListOpensAnArticleWithPicturesAndComments() {
        FaXianListActivity list = open(FaXianListActivity.class,
                new Intent().putExtra("id", "1").putExtra("title", "学习交流"));
        // Position 1 is the second row, so the wait asks for at least two items.
        View first = row(list, R.id.recyclerView, 2, 1);
        assertEquals("高效记单词的三个方法", text(first, R.id.tv_item_faxian_name));
        first.performClick();
        Intent detail = next(list);
        assertEquals(FaXianDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Back from publishing the list reloads; a row still shown opens nothing meanwhile.
        tap(list.findViewById(R.id.tv_title_shaixuan));
        // next(list) here is the screen started by the tap above; returning RESULT_OK to it starts
        // the reload.
        shadowOf(list).receiveResult(next(list), Activity.RESULT_OK, null);
        first.performClick();
        // null proves the click during the reload started no screen; the row call after it waits
        // until rows are back.
        assertEquals(null, next(list));
        row(list, R.id.recyclerView, 2, 1);

        // The detail opens with the Intent captured from the list click, so it gets the extras the
        // list put there.
        FaXianDetailActivity a = open(FaXianDetailActivity.class, detail);
        View comment = row(a, R.id.rv_faXianaDetail, 1, 0);
        assertEquals("很实用，已经开始用卡片了", text(comment, R.id.tv_faxian_comment_content));
        assertEquals("李同学", text(comment, R.id.tv_faxian_comment_name));
        assertEquals("高效记单词的三个方法", ((TextView) a.findViewById(R.id.tv_faXianaDetail_title)).getText().toString());
        row(a, R.id.rv_faXianaDetail_pic, 2, 1).performClick();
        Intent pager = next(a);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The tapped picture was position 1, so the pager must start at index 1 and the URL array
        // must hold the second picture there.
        assertEquals(1, pager.getIntExtra("image_index", -1));
        assertTrue(pager.getStringArrayExtra("image_urls")[1].endsWith("/img/article2.png"));
    }

    @Test
    public void twoReloadsOfAnArticleInFlightKeepTheirAnswersApart() throws Exception {
        FaXianDetailActivity a = open(FaXianDetailActivity.class, new Intent().putExtra("id", "1").putExtra("topic_type", 1));
        row(a, R.id.rv_faXianaDetail, 1, 0);
        // The screen's loads go to an executor that the test steps through, so that two pulls overlap.
        PausedExecutorService tasks = new PausedExecutorService();
        // The private field must be named executor and be assignable from PausedExecutorService,
        // or this throws before the pulls run.
        Field executor = FaXianDetailActivity.class.getDeclaredField("executor");
        executor.setAccessible(true);
        executor.set(a, tasks);
        SwipeRefreshLayout srl = (SwipeRefreshLayout) a.findViewById(R.id.srl_faXianaDetail_refresh);
        HomeTest.pull(srl);
        // runNext runs only the first queued task, so the second pull starts while the first
        // reload's later work is still waiting; runAll then drains both, and the list must show
        // the one expected comment.
        tasks.runNext();
        HomeTest.pull(srl);
        tasks.runAll();
        assertEquals("很实用，已经开始用卡片了", text(row(a, R.id.rv_faXianaDetail, 1, 0), R.id.tv_faxian_comment_content));
    }

    @Test
    public void commentNeedsLoginAndTextThenShowsInTheList() {
        // A login value of 0 makes the screen logged out, so tapping publish must start
        // LoginActivity instead of sending.
        AppConfig.getInstance().putInt("login", 0);
        Intent intent = new Intent().putExtra("id", "3").putExtra("topic_type", 2);
        FaXianDetailActivity out = open(FaXianDetailActivity.class, intent);
        tap(out.findViewById(R.id.tv_faXianaDetail_fabu));
        assertEquals(LoginActivity.class.getName(), next(out).getComponent().getClassName());

        AccountTest.login("13800000001", "123456");
        FaXianDetailActivity a = open(FaXianDetailActivity.class, intent);
        // Comment once the page shows.
        waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.srl_faXianaDetail_refresh)).isRefreshing());
        assertEquals("如何陪孩子写作业", ((TextView) a.findViewById(R.id.tv_faXianaDetail_title)).getText().toString());
        // Both checks hit the same button: empty text gives one toast, and after text is entered
        // it posts and the new comment becomes row 0.
        assertEquals("请输入评论内容", toastAfter(() -> tap(a.findViewById(R.id.tv_faXianaDetail_fabu))));
        ((EditText) a.findViewById(R.id.et_faXianaDetail)).setText("谢谢分享");
        assertEquals("评论成功", toastAfter(() -> tap(a.findViewById(R.id.tv_faXianaDetail_fabu))));
        View comment = row(a, R.id.rv_faXianaDetail, 1, 0);
        assertEquals("谢谢分享", text(comment, R.id.tv_faxian_comment_content));
        assertEquals("小明", text(comment, R.id.tv_faxian_comment_name));
    }

    @Test
    public void publishedArticleWithPicturesShowsInItsTopic() throws Exception {
        AccountTest.login("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted before the screen opens so the picture picker can start
        // from the image cell.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FaBuFaXianActivity a = open(FaBuFaXianActivity.class, new Intent().putExtra("id", "77"));
        View send = a.findViewById(R.id.btn_fabuFX_sure);
        assertEquals("请输入标题", toastAfter(send::performClick));
        ((EditText) a.findViewById(R.id.et_fabuFX_title)).setText("我的错题本");
        assertEquals("请输入文章内容", toastAfter(send::performClick));
        ((EditText) a.findViewById(R.id.et_fabuFX_content)).setText("每道错题写下原因。");

        File pic = File.createTempFile("pic", ".png");
        // The stub server image is copied to a temp file so the chosen path points at a real file.
        Files.copy(new File("stubs/server/img/article1.png").toPath(), pic.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        row(a, R.id.lv_fabuFX, 1, 0).findViewById(R.id.iv_item_apply_img).performClick();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(pic.getPath());
        // The same path is added twice, giving two pictures; the detail opened at the end checks
        // for two picture rows.
        chosen.add(pic.getPath());
        // The picker result goes back to the request that the image cell tap started.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", chosen));
        assertEquals("发表成功", toastAfter(send::performClick));
        assertTrue(a.isFinishing());
        // After publishing finishes the screen, each dialog it showed must have been closed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }

        FaXianListActivity list = open(FaXianListActivity.class, new Intent().putExtra("id", "77").putExtra("title", "新话题"));
        View mine = row(list, R.id.recyclerView, 1, 0);
        assertEquals("我的错题本", text(mine, R.id.tv_item_faxian_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_item_faxian_photo).getVisibility());
        mine.performClick();
        FaXianDetailActivity detail = open(FaXianDetailActivity.class, next(list));
        row(detail, R.id.rv_faXianaDetail_pic, 2, 1);
    }

    @Test
    public void headlinesAndFeaturedArticlesOpenTheirDetailToCollectAndShare() {
        XueXiTouTiaoActivity news = open(XueXiTouTiaoActivity.class, new Intent());
        View headline = row(news, R.id.rv_reading_list, 2, 0);
        assertEquals("本市中小学寒假时间公布", text(headline, R.id.tv_oneText_time));
        headline.performClick();
        // The headline row passes its id "1" in the Intent's id extra.
        assertEquals("1", next(news).getStringExtra("id"));

        JingXuanMeiWenActivity essays = open(JingXuanMeiWenActivity.class, new Intent());
        View essay = row(essays, R.id.rv_reading_list, 2, 0);
        assertEquals("读书的意义", text(essay, R.id.tv_jxmw_name));
        essay.performClick();
        Intent detail = next(essays);
        assertEquals("美文", detail.getStringExtra("comeFrom"));

        AccountTest.login("13800000001", "123456");
        TouTiaoDetailActivity a = open(TouTiaoDetailActivity.class, detail);
        WebView page = (WebView) a.findViewById(R.id.wv_xxttDetail_content);
        // The article body reaches the WebView through loadDataWithBaseURL, so the test waits for
        // that call's data.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("看见更大的世界"));
        View collect = a.findViewById(R.id.ll_title_search);
        // The same button toggles: the first click collects, the second cancels.
        assertEquals("收藏成功", toastAfter(collect::performClick));
        assertEquals("取消收藏成功", toastAfter(collect::performClick));

        a.findViewById(R.id.iv_title_share).performClick();
        // The share button shows a dialog; the latest dialog's WeChat entry is clicked and its
        // toast checked.
        assertEquals("WEIXIN 分享成功啦", toastAfter(
                ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_weixin)::performClick));
    }

    @Test
    public void videosOpenTheirDetailCatalogueAndPlayer() {
        VideoListActivity list = open(VideoListActivity.class, new Intent());
        row(list, R.id.rv_reading_list, 2, 0).performClick();
        Intent detail = next(list);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());

        AccountTest.login("13800000001", "123456");
        VideoDetailActivity a = open(VideoDetailActivity.class, detail);
        waitFor(() -> "初中数学：一元二次方程".equals(((TextView) a.findViewById(R.id.tv_video_detail_title)).getText().toString()));
        ExpandableListView catalogue = (ExpandableListView) a.findViewById(R.id.el_vedio_detail_mulu);
        // Two catalogue groups are expected after the title load above.
        assertEquals(2, catalogue.getExpandableListAdapter().getGroupCount());
        // Selecting the course details tab shows the web view and hides the catalogue.
        assertTrue(clickText(a.findViewById(R.id.tl_vedio_detail), "课程详情"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.wv_video_detail).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_vedio_detail_mulu).getVisibility());
        assertEquals("收藏成功", toastAfter(a.findViewById(R.id.ll_title_search)::performClick));

        catalogue.expandGroup(1);
        // If only group 1 is expanded, flat positions run group 0, group 1, its first child and
        // its second child, so 3 picks the second child of group 1; the passed View is only a
        // placeholder.
        catalogue.performItemClick(new View(a), 3, 0);
        Intent chapter = next(a);
        assertEquals("2.2 公式法", chapter.getStringExtra("title"));
        // The play button's Intent is replayed into VideoPlayActivity, whose VideoView must point
        // at the stub video.
        a.findViewById(R.id.it_video_detail).performClick();
        VideoPlayActivity play = open(VideoPlayActivity.class, next(a));
        VideoView video = (VideoView) play.findViewById(R.id.vv_video_play);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/img/video1.mp4"));

        VideoDetailActivity none = open(VideoDetailActivity.class, new Intent().putExtra("id", "2"));
        // A non-empty title means this video's detail has loaded before the play button is
        // pressed.
        waitFor(() -> ((TextView) none.findViewById(R.id.tv_video_detail_title)).length() > 0);
        // Video 2 loads a detail, but pressing play gives the not-found toast.
        assertEquals("抱歉,沒有找到该视频", toastAfter(none.findViewById(R.id.it_video_detail)::performClick));
    }

    @Test
    public void messagesListTheUsersMessagesAndClearTheDot() {
        AccountTest.login("13800000001", "123456");
        // The static flag is reset first, so the assertion below proves that opening the messages
        // screen set it.
        Params.isRead = false;
        MyMessageActivity a = open(MyMessageActivity.class, new Intent());
        View newest = row(a, R.id.rv_reading_list, 2, 0);
        assertEquals("寒假课程上线", text(newest, R.id.tv_message_title));
        assertEquals("欢迎加入好家教", text(row(a, R.id.rv_reading_list, 2, 1), R.id.tv_message_title));
        assertTrue(Params.isRead);
        // The list holds no more than the two messages checked above.
        assertFalse(((RecyclerView) a.findViewById(R.id.rv_reading_list)).getAdapter().getItemCount() > 2);
    }
}
