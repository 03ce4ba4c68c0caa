package com.selnolin.haojiajiao;

import static com.selnolin.haojiajiao.TestApp.call;
import static com.selnolin.haojiajiao.TestApp.clickText;
import static com.selnolin.haojiajiao.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.haojiajiao.activity.SettingActivity;
import com.selnolin.haojiajiao.activity.SuggestActivity;
import com.selnolin.haojiajiao.activity.WebActivity;
import com.selnolin.haojiajiao.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * setup() takes the activity through its lifecycle up to visible. The hotline row is filled
     * only once the server answers on another thread, so waiting for non-empty text means the
     * screen's data has loaded before any click.
     */
    private static SettingActivity openSettings() {
        TestApp.server();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> !((TextView) a.findViewById(R.id.ll_setting_tel)).getText().toString().isEmpty());
        return a;
    }

    @Test
    public void helpAboutAndHotline() {
        SettingActivity a = openSettings();
        a.findViewById(R.id.ll_setting_2).performClick();
        // getNextStartedActivity takes intents off a queue, so each call returns the next one; the
        // help row and the about row both open WebActivity and differ only in the content extra.
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("content").contains("使用帮助"));
        a.findViewById(R.id.ll_setting_4).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("content").contains("关于我们"));

        // The permission is granted before the click; the test then expects a dialog whose 呼叫
        // button produces an ACTION_DIAL intent for the hotline.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.ll_setting_3).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() {
        SettingActivity a = openSettings();
        // Reset first, so the assertion reads the toast from this click and not one left by an
        // earlier test.
        ShadowToast.reset();
        a.findViewById(R.id.ll_setting_8).performClick();
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());

        // The finally block restores 1.0.0; raising version_code to 1.0.1 is what makes the check
        // offer an update.
        Object version = call(TestApp.store("seed"), "getAsJsonObject", "version");
        call(version, "addProperty", "version_code", "1.0.1");
        try {
            // A new screen is opened after the seed change, and the latest dialog is noted before
            // the click so the assertion can tell a newly shown dialog from an older one.
            SettingActivity b = openSettings();
            Dialog before = ShadowDialog.getLatestDialog();
            b.findViewById(R.id.ll_setting_8).performClick();
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update != before && update.isShowing());
            assertTrue(clickText(update.getWindow().getDecorView(), "版本升级"));

            call(version, "addProperty", "version_code", "2.0");   // a newer version with fewer parts
            SettingActivity c = openSettings();
            Dialog shown = ShadowDialog.getLatestDialog();
            c.findViewById(R.id.ll_setting_8).performClick();
            // The first parts decide, 2 against 1, so the shorter string still counts as newer and
            // a fresh dialog must show.
            assertTrue(ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            call(version, "addProperty", "version_code", "1.0.0");
        }
    }

    @Test
    public void clearCacheAndPushSwitch() throws Exception {
        SettingActivity a = openSettings();
        // Writes 10240 zero bytes into the cache directory so the clear has a file to delete;
        // afterwards the size label reads 0k.
        File cached = new File(a.getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[10240]);
        }
        a.findViewById(R.id.ll_setting_7).performClick();
        assertFalse(cached.exists());
        assertEquals("0k", ((TextView) a.findViewById(R.id.tv_setting_cache)).getText().toString());
        ShadowToast.reset();
        // A second clear finds nothing left and only toasts that the cache is already empty.
        a.findViewById(R.id.ll_setting_7).performClick();
        assertEquals("当前缓存已经为空，无需清除", ShadowToast.getTextOfLatestToast());

        // The first tap after opening switches push: off when it was on, on when it was off.
        ImageView onOff = (ImageView) a.findViewById(R.id.iv_setting_OnOff);
        onOff.performClick();
        // isTS read as true goes together with the off icon, and the default of false means a
        // missing key would fail the check.
        assertTrue(AppConfig.getInstance().getBoolean("isTS", false));
        assertEquals(R.mipmap.teachers_off, shadowOf(onOff.getDrawable()).getCreatedFromResId());
        // A freshly opened screen shows the same off icon, so the state is read back from
        // AppConfig rather than held by one activity.
        ImageView reopened = (ImageView) openSettings().findViewById(R.id.iv_setting_OnOff);
        assertEquals(R.mipmap.teachers_off, shadowOf(reopened.getDrawable()).getCreatedFromResId());
        reopened.performClick();
        // The default of true here means the check passes only if false was actually stored.
        assertFalse(AppConfig.getInstance().getBoolean("isTS", true));
        assertEquals(R.mipmap.teachers_on, shadowOf(reopened.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void suggestionIsSentToTheServer() {
        TestApp.server();
        AccountTest.login("13800000001", "123456");
        SettingActivity a = openSettings();
        a.findViewById(R.id.ll_setting_5).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SuggestActivity.class.getName(), next.getComponent().getClassName());

        // Built from the started intent so the feedback screen gets whatever extras the settings
        // row put on it.
        SuggestActivity s = Robolectric.buildActivity(SuggestActivity.class, next).setup().get();
        ShadowToast.reset();
        s.findViewById(R.id.btn_suggest_submit).performClick();
        // An empty submit is refused on the screen with a toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.et_suggest)).setText("希望增加更多科目");
        s.findViewById(R.id.btn_suggest_submit).performClick();
        // The screen finishes once its submission has gone through, so waiting for isFinishing
        // orders the store read after the request.
        waitFor(s::isFinishing);
        // The server appends each suggestion, so the last element is the one just sent.
        List<?> stored = (List<?>) TestApp.store("suggestions");
        assertTrue(stored.get(stored.size() - 1).toString().contains("希望增加更多科目"));
    }
}
