/*
 * Drives the account screens under Robolectric: registration, login, logout from settings and
 * password change. Each test builds an activity, types into EditTexts by id, taps a button and
 * checks the toast or the next started activity recorded by ShadowToast and shadowOf. The screens
 * check their fields in a fixed order, so the tests fill one more field per step and expect the
 * next message. The outcome of a login is read back from AppConfig keys such as login, uid and
 * tel, and CourseTest reuses login() to sign in the users it creates.
 */
package com.selnolin.haojiajiao;

import static com.selnolin.haojiajiao.TestApp.clickText;
import static com.selnolin.haojiajiao.TestApp.smsCode;
import static com.selnolin.haojiajiao.TestApp.tap;
import static com.selnolin.haojiajiao.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selnolin.haojiajiao.activity.ChangePasswordActivity;
import com.selnolin.haojiajiao.activity.LoginActivity;
import com.selnolin.haojiajiao.activity.RegisterActivity;
import com.selnolin.haojiajiao.activity.SettingActivity;
import com.selnolin.haojiajiao.activity.WebActivity;
import com.selnolin.haojiajiao.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Calls TestApp.server() before every test, the same call AppLauncher makes before it launches
     * the app.
     */
    @Before
    public void setUp() {
        TestApp.server();
    }

    /**
     * Casts the found view to EditText, so the id must name an EditText or the cast throws
     * ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the toast as soon as tap returns, with no waitFor, so it only suits messages the click
     * handler shows at once, such as field checks; resetting first keeps a toast from an earlier
     * step from being returned.
     */
    private static String toastAfterTap(Activity a, int id) {
        ShadowToast.reset();
        tap(a.findViewById(id));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Builds a fresh LoginActivity on every call and returns once any toast shows, whether the
     * login worked or not; callers then check the toast text or AppConfig.
     */
    static void login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, mobile);
        type(login, R.id.et_login_password, password);
        // Needed because the wait below only checks for a non-null toast, so a leftover toast
        // would end it at once.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void registerChecksItsFieldsThenStoresTheUser() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With the phone field still empty, the code link refuses before any request is made.
        assertEquals("请填写正确的手机号码!", toastAfterTap(a, R.id.tv_register_yzm));
        type(a, R.id.et_register_phone, "1234");
        // "1234" is not empty, so it gets past the first check and fails the format check on the
        // register button instead.
        assertEquals("手机号码格式错误!", toastAfterTap(a, R.id.btn_register));

        String mobile = "13911112222";
        type(a, R.id.et_register_phone, mobile);
        tap(a.findViewById(R.id.tv_register_yzm));
        // The code request shows a dialog; once it is dismissed the request has been answered, so
        // smsCode(mobile) can report the code sent.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Picks a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(a, R.id.et_register_yzm, "000000".equals(smsCode(mobile)) ? "111111" : "000000");
        assertEquals("验证码错误!", toastAfterTap(a, R.id.btn_register));
        type(a, R.id.et_register_yzm, smsCode(mobile));
        assertEquals("密码不能为空!", toastAfterTap(a, R.id.btn_register));
        type(a, R.id.et_register_password, "123");
        // "123" has 3 characters, below the 6 to 12 range in the message.
        assertEquals("密码长度6~12", toastAfterTap(a, R.id.btn_register));
        type(a, R.id.et_register_password, "secret1");
        type(a, R.id.et_register_password2, "secret2");
        assertEquals("密码不一致!", toastAfterTap(a, R.id.btn_register));
        type(a, R.id.et_register_password2, "secret1");
        ((CheckBox) a.findViewById(R.id.cb_register)).setChecked(false);
        assertEquals("请先同意用户协议!", toastAfterTap(a, R.id.btn_register));
        ((CheckBox) a.findViewById(R.id.cb_register)).setChecked(true);

        // Opening the agreement consumes that started intent, so the later register tap is not
        // confused with it.
        tap(a.findViewById(R.id.tv_register_xieyi));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户注册协议", web.getStringExtra("title"));

        ShadowToast.reset();
        tap(a.findViewById(R.id.btn_register));
        // Registration answers asynchronously, so the test waits until the activity finishes
        // before it reads the success toast.
        waitFor(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        login(mobile, "secret1");
        assertEquals(1, AppConfig.getInstance().getInt("login", 0));
        assertEquals(mobile, AppConfig.getInstance().getString("tel", ""));

        // The server registers a phone only with the code it sent to it.
        String other = "13911113333";
        // Asks for a type 1 code for a second number, so that number has a code on record that the
        // wrong one can fail against.
        CourseTest.post("service", "System.GetVerifyCode", "type", "1", "mobile", other);
        String wrong = "000000".equals(smsCode(other)) ? "111111" : "000000";
        assertEquals("验证码错误", CourseTest.post("service", "User.Reg", "mobile", other, "password", "secret1",
                "code", wrong).getString("msg"));
    }

    @Test
    public void loginStoresTheUserAndLogoutClearsIt() {
        login("13800000001", "wrong1");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login must leave login at 0.
        assertEquals(0, AppConfig.getInstance().getInt("login", 0));

        // 13800000001 with 123456 is a seeded account that maps to uid 1.
        login("13800000001", "123456");
        AppConfig config = AppConfig.getInstance();
        assertEquals(1, config.getInt("login", 0));
        assertEquals("1", config.getString("uid", ""));
        assertEquals("13800000001", config.getString("tel", ""));
        assertEquals("小明", config.getString("nickname", ""));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_setting_quit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // clickText searches the dialog's view tree for the button labelled with that text and
        // reports whether it found one.
        assertTrue(clickText(dialog.getWindow().getDecorView(), "确定"));
        // The defaults -1 and "x" differ from the expected values, so these checks pass only if
        // logout wrote 0 and "" rather than leaving the keys out.
        assertEquals(0, config.getInt("login", -1));
        assertEquals("", config.getString("uid", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void changePasswordChecksThenReplacesThePassword() {
        login("13800000003", "123456");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertEquals("请输入原密码!", toastAfterTap(a, R.id.btn_changePwd_sure));
        type(a, R.id.tv_changePwd_old, "123456");
        assertEquals("请输入新密码!", toastAfterTap(a, R.id.btn_changePwd_sure));
        type(a, R.id.tv_changePwd_new, "abc");
        assertEquals("密码长度6~12", toastAfterTap(a, R.id.btn_changePwd_sure));
        type(a, R.id.tv_changePwd_new, "newpass1");
        type(a, R.id.tv_changePwd_again, "newpass2");
        assertEquals("密码不一致!", toastAfterTap(a, R.id.btn_changePwd_sure));
        type(a, R.id.tv_changePwd_again, "newpass1");
        tap(a.findViewById(R.id.btn_changePwd_sure));
        waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The old password must now fail, and only the new one must work.
        login("13800000003", "123456");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        login("13800000003", "newpass1");
        assertEquals(1, AppConfig.getInstance().getInt("login", 0));
    }
}
