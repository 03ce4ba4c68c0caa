/*
 * Robolectric tests for the profile screens: changing the nickname and the avatar, the camera
 * permission path, and the volunteer and teacher applications. Each test registers a fresh user
 * through newUser and writes solid-colour PNGs where the image picker and the gallery look. It
 * drives the activities, and feeds each started activity's result back by hand with receiveResult.
 * It then checks both the screen and the server, either through the form POST helper or through
 * TestApp's store lists. Uploaded pictures are checked by fetching them back and comparing their
 * centre colour within a tolerance.
 */
package com.selnolin.haojiajiao;

import static com.selnolin.haojiajiao.TestApp.clickText;
import static com.selnolin.haojiajiao.TestApp.tap;
import static com.selnolin.haojiajiao.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.selnolin.haojiajiao.activity.ApplyActivity;
import com.selnolin.haojiajiao.activity.ApplyForTeacherActivity;
import com.selnolin.haojiajiao.activity.CropperActivity;
import com.selnolin.haojiajiao.activity.PersonalInfoActivity;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.dialog.OnBtnDialog;
import com.selnolin.haojiajiao.dialog.SelectPhotoDialog;
import com.selnolin.haojiajiao.share.IP;

import io.github.lijunguan.imgselector.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import uk.co.senab.photoview.demo.ImagePagerActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * Counts users made in this JVM so each newUser call gets a different mobile suffix: 1001 for
     * the first, 1002 for the second.
     */
    private static int users;
    /**
     * Counts pictures written so far; each one gets a modification time one second later than the
     * one before.
     */
    private static int pictures;

    /**
     * Runs before every test. The camera and storage permissions are granted here so the photo
     * flows open without a permission prompt; the denial test revokes them itself.
     */
    @Before
    public void setUp() {
        TestApp.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A form POST to the server as the app sends it (uid in plain when there is no timestamp). */
    private static JSONObject post(String... fields) throws Exception {
        // Fields come in name/value pairs, and only values are URL-encoded; for example
        // ("service","X","uid","5") gives "service=X&uid=5". An odd count fails on fields[i + 1].
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(IP.API_IP).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Only the "data" object of the JSON answer is returned, so callers index from there.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private static JSONObject baseInfo(String uid) throws Exception {
        // Reads data.info of User.GetBaseUserInfo, the server's own record of the user.
        return post("service", "User.GetBaseUserInfo", "uid", uid).getJSONObject("info");
    }

    /** A new user, logged in, with the states the 我的 tab stores from User.GetBaseUserInfo. */
    private static String newUser() throws Exception {
        // The prefix plus 1000 + counter gives a unique eleven-digit mobile per call within a run.
        String mobile = "1370000" + (1000 + ++users);
        CourseTest.newUser(mobile);
        // Relies on CourseTest.newUser having stored the uid in AppConfig; an empty string here
        // would query no user.
        String uid = AppConfig.getInstance().getString("uid", "");
        // is_poor and pk_status are copied into AppConfig from two separate server reads, as the
        // profile tab would store them, so screens that read these flags start from the server
        // state.
        AppConfig.getInstance().putInt("is_poor", baseInfo(uid).getInt("is_poor"));
        AppConfig.getInstance().putInt("pk_status", baseInfo(uid).getInt("pk_status"));
        return uid;
    }

    /** A picture file where the picker and the gallery look; the picker lists the newest first. */
    private static File picture(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored, since the folder may already exist from an earlier
        // picture.
        dir.mkdirs();
        File file = new File(dir, name);
        // A 200x120 bitmap filled with one colour, so any pixel, once decoded back, identifies the
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A fixed base plus one second per picture makes modification times strictly increasing.
        // Because the picker lists newest first, index 0 is the last picture written.
        file.setLastModified(1600000000000L + ++pictures * 1000L);
        return file;
    }

    /** Taps the add tile of the list and picks the picture at index in the picker. */
    private static void pick(Activity host, int listId, int index) {
        RecyclerView list = host.findViewById(listId);
        // The add tile is the list's last child, so tiles already picked never get the tap.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_item_apply_img).performClick();
        Intent select = shadowOf(host).getNextStartedActivity();
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, select).setup().get();
        // The picker's content root holds its grid as the second child; index 1 is where that
        // layout puts the GridView.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, index, index);
        // The confirm button reads "完成(1/1)" only once one picture out of a limit of one is
        // selected, so this also checks the tap selected it.
        assertTrue(clickText(root, "完成(1/1)"));
        // The picker's own result intent is passed back to the host, just as the system would
        // deliver it.
        shadowOf(host).receiveResult(select, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> true);
    }

    private static String toastAfterTap(Activity a, int id) {
        // Clears earlier toasts so the value returned comes from this tap alone; it is null if the
        // tap shows none.
        ShadowToast.reset();
        tap(a.findViewById(id));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The color of an uploaded picture, fetched from the server like the app's images. */
    private static int servedColor(String path) throws Exception {
        // The stored path is relative and is resolved against HJJ_IP, as the app does for its
        // images.
        try (InputStream in = new URL(IP.HJJ_IP + path).openStream()) {
            Bitmap b = BitmapFactory.decodeStream(in);
            // Samples the centre pixel, away from any edge that scaling or cropping could blend.
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        }
    }

    /** The picture Glide put into the view (cross-faded in over the placeholder, maybe in a wrapper). */
    private static Bitmap shownBitmap(ImageView view) {
        Drawable d = view.getDrawable();
        // Glide's cross-fade puts the placeholder in layer 0 and the loaded image in layer 1;
        // getCurrent unwraps a state wrapper around it.
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1).getCurrent();
        }
        // Null until Glide has delivered a bitmap, which lets callers poll on it.
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    private static JSONObject lastOf(String storeList) throws Exception {
        // The store entry is re-parsed from its toString, so the last element must print as a JSON
        // object.
        List<?> list = (List<?>) TestApp.store(storeList);
        return new JSONObject(list.get(list.size() - 1).toString());
    }

    private static boolean near(int expected, int actual) {
        // Each RGB channel may differ by less than 20, and alpha is ignored, so compression and
        // scaling don't fail the check. For example, blue (0,0,255) matches (5,3,240), since the
        // channel gaps are 5, 3 and 15.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 20 && Math.abs(Color.green(expected) - Color.green(actual)) < 20
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 20;
    }

    @Test
    public void changeNickname() throws Exception {
        String uid = newUser();
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        a.findViewById(R.id.iv_psInfo_name).performClick();
        // Saving before typing anything must be refused with the fill-in-nickname toast.
        assertEquals("请填写昵称", toastAfterTap(a, R.id.tv_title_shaixuan));

        ((EditText) a.findViewById(R.id.et_psInfo_name)).setText(" 小红 ");
        a.findViewById(R.id.tv_title_shaixuan).performClick();
        // The screen finishes only after the server answers, so the toast and the stored values
        // are checked after that.
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小红", AppConfig.getInstance().getString("nickname", ""));
        assertEquals("小红", baseInfo(uid).getString("nickname"));
    }

    @Test
    public void changeAvatar() throws Exception {
        String uid = newUser();
        File photo = picture("avatar.png", Color.BLUE);
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        a.findViewById(R.id.ll_psInfo_photo).performClick();
        // The camera branch is tried first; its output Uri must use the app's FileProvider
        // authority.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        Intent camera = shadowOf(a).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.selnolin.haojiajiao.fileprovider", output.getAuthority());
        shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A cancelled camera result starts nothing further, so no cropper is opened for an empty
        // photo.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.ll_psInfo_photo).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery answer carries the picture as a file Uri in its data.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadowOf(a).getNextStartedActivity();
        // The cropper receives the picked file's path in the "path" extra.
        assertEquals(photo.getPath(), crop.getStringExtra("path"));
        CropperActivity c = Robolectric.buildActivity(CropperActivity.class, crop).setup().get();
        ImageView cropImage = (ImageView) c.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        // The crop image loads asynchronously; confirming before it is drawn would crop nothing.
        waitFor(() -> cropImage.getDrawable() != null);
        c.findViewById(R.id.tv_cropper_sure).performClick();
        waitFor(c::isFinishing);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(c).getResultIntent().getStringExtra("path"));
        // The cropped output file is square, whatever the 200x120 source was.
        assertEquals(cropped.getHeight(), cropped.getWidth());

        // The upload runs in the background; the local "img" value is set only once it succeeds.
        waitFor(() -> !AppConfig.getInstance().getString("img", "").isEmpty());
        String img = AppConfig.getInstance().getString("img", "");
        assertEquals(img, baseInfo(uid).getString("img"));
        assertTrue(near(Color.BLUE, servedColor(img)));
        ImageView avatar = (ImageView) a.findViewById(R.id.iv_psInfo_photo);
        waitFor(() -> shownBitmap(avatar) != null);
        Bitmap shown = shownBitmap(avatar);
        // The corner pixel is fully transparent while the centre is blue, so the avatar is drawn
        // masked at its corners rather than as the full square.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertTrue(near(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    @Test
    public void cameraPermissionGrantedShowsThePhotoChoiceDeniedATip() throws Exception {
        newUser();
        // Short names for the per-permission answers handed to onRequestPermissionsResult.
        int no = PackageManager.PERMISSION_DENIED, yes = PackageManager.PERMISSION_GRANTED;
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        a.findViewById(R.id.ll_psInfo_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        ShadowToast.reset();
        // All three permissions are answered as denied, which must produce the tip to enable them
        // by hand.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{no, no, no});
        assertEquals("请求权限失败，请手动设置开启", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.ll_psInfo_photo).performClick();
        asked = shadowOf(a).getLastRequestedPermission();
        // The shadow is granted first so the activity's own permission check agrees with the
        // granted answer below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{yes, yes, yes});
        // After a grant, the photo-choice dialog opens without a second tap.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectPhotoDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applyForVolunteerService() throws Exception {
        String uid = newUser();
        picture("card1.png", Color.RED);
        picture("card2.png", Color.GREEN);
        PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        p.findViewById(R.id.ll_psInfo_apply).performClick();
        Intent open = shadowOf(p).getNextStartedActivity();
        ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class, open).setup().get();

        // The second demo opens the pager on both sample images, with page 1 current.
        tap(a.findViewById(R.id.iv_apply_demo2));
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), big.getComponent().getClassName());
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, big).setup().get();
        ViewPager shown = (ViewPager) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals(1, shown.getCurrentItem());

        // Index 0 is card2 (green), the newest picture; index 1, picked next, is card1 (red).
        pick(a, R.id.lv_apply_add, 0);
        // With one of the two required photos, submitting is refused.
        assertEquals("请按示例上传2张照片", toastAfterTap(a, R.id.btn_apply_sure));
        pick(a, R.id.lv_apply_add, 1);
        ShadowToast.reset();
        tap(a.findViewById(R.id.btn_apply_sure));
        waitFor(a::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The application's result is forwarded to the profile screen, which then relabels the
        // status as under review.
        shadowOf(p).receiveResult(open, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("正在审核中", ((TextView) p.findViewById(R.id.tv_psInfo_pkStatus)).getText().toString());
        assertEquals(1, baseInfo(uid).getInt("pk_status"));

        JSONObject application = lastOf("qualifications");
        assertEquals(uid, application.getString("uid"));
        // The server keeps pictures in pick order: green first, then red.
        assertTrue(near(Color.GREEN, servedColor(application.getJSONArray("picture").getString(0))));
        assertTrue(near(Color.RED, servedColor(application.getJSONArray("picture").getString(1))));
        ShadowToast.reset();
        // Once a review is pending, the apply row shows a toast instead of opening the form again.
        p.findViewById(R.id.ll_psInfo_apply).performClick();
        assertEquals("正在审核中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyToBecomeATeacher() throws Exception {
        String uid = newUser();
        for (int i = 0; i < 4; i++) {
            // Four pictures, red channel 0, 60, 120 and 180. Written in order, they make doc3
            // index 0 in the picker and doc0 index 3.
            picture("doc" + i + ".png", Color.rgb(60 * i, 100, 200));
        }
        ApplyForTeacherActivity a = Robolectric.buildActivity(ApplyForTeacherActivity.class).setup().get();
        // Validation runs field by field: the name first, then the ID number format, then the ID
        // photos.
        assertEquals("请输入姓名", toastAfterTap(a, R.id.btn_apt_sure));
        ((EditText) a.findViewById(R.id.et_APT_name)).setText("赵老师");
        ((EditText) a.findViewById(R.id.et_APT_IDCard)).setText("110105194912310021");
        // This ID number is rejected as malformed; the variant ending in X below passes.
        assertEquals("身份证号格式错误", toastAfterTap(a, R.id.btn_apt_sure));
        ((EditText) a.findViewById(R.id.et_APT_IDCard)).setText("11010519491231002X");
        ((EditText) a.findViewById(R.id.et_APT_school)).setText("北京大学");
        ((EditText) a.findViewById(R.id.et_APT_profession)).setText("数学");
        assertEquals("请按示例上传3张您的身份证照片", toastAfterTap(a, R.id.btn_apt_sure));

        tap(a.findViewById(R.id.ll_APT_Attributes));
        // The school-type picker is a dialog that may appear after the tap returns, so the test
        // waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(clickText(picker, "211院校"));
        assertTrue(clickText(picker, "确定"));
        assertEquals("211院校", ((TextView) a.findViewById(R.id.tv_APT_Attributes)).getText().toString());
        // Choosing women is sent to the server as sex "2".
        a.findViewById(R.id.rb_gender_women).performClick();
        for (int i = 0; i < 3; i++) {
            // Picker indexes 0 to 2 fill the three ID photo slots.
            pick(a, R.id.lv_apply_IDadd, i);
        }
        // Index 3, the oldest picture, goes to the student card list. The diploma list stays
        // empty, which the server accepts as zero images.
        pick(a, R.id.lv_apply_addSCard, 3);

        tap(a.findViewById(R.id.btn_apt_sure));
        // Success is shown in a one-button dialog; the screen finishes only when it is
        // acknowledged.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OnBtnDialog);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了"));
        assertTrue(a.isFinishing());
        // The form reports result code 1 to its caller.
        assertEquals(1, shadowOf(a).getResultCode());

        JSONObject application = lastOf("teacherApplications");
        assertEquals(uid, application.getString("uid"));
        assertEquals("赵老师", application.getString("name"));
        assertEquals("2", application.getString("sex"));
        // The trailing X of the ID number is stored in lower case.
        assertEquals("11010519491231002x", application.getString("idcard"));
        assertEquals("211院校", application.getString("property"));
        assertEquals(3, application.getJSONArray("idcard_img").length());
        assertEquals(1, application.getJSONArray("studentid_img").length());
        assertEquals(0, application.getJSONArray("diploma_img").length());
        // The server marks the teacher application as pending with jy_status 1.
        assertEquals(1, baseInfo(uid).getInt("jy_status"));
    }
}
