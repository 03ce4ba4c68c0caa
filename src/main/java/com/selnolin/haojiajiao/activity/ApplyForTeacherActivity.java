/*
 * Drives the form for applying to become a teacher. The user enters name, ID number, school, major
 * and school attribute, picks a gender, and attaches photos in four grids: ID card, student card,
 * diploma and honour certificates. Each grid's path list ends in the placeholder "-1" while more
 * photos may be added. Tapping the placeholder opens the image selector with the grid's request
 * code, and onActivityResult merges the picked paths back into the matching list. Submitting
 * validates the fields and requires three ID photos; a worker thread then Base64-encodes the
 * images and fills the shared request. It posts to handler, which sends the request on the main
 * thread and closes the page on success.
 */
package com.selnolin.haojiajiao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.dialog.OnBtnDialog;
import com.selnolin.haojiajiao.model.CollegesM;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.nohttp.WaitDialog;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.BitmapHelper;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.photoview.demo.ImagePagerActivity;

public class ApplyForTeacherActivity extends BaseActivity implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
    /**
     * One Intent is reused for every sample-image viewer launch. Each tap resets its target class
     * and overwrites the same three extras.
     */
    private Intent intent = new Intent();

    /**
     * Holds the ID photos as Base64 strings joined with "_". The worker thread in apply rebuilds
     * it on each submit.
     */
    private String idcard_img = "";

    @BindView(R.id.rb_gender_men)
    RadioButton rbGenderMen;
    @BindView(R.id.rb_gender_women)
    RadioButton rbGenderWomen;

    /**
     * Gender code sent as "sex": 1 for the men button, 2 for the women button, kept current by
     * onCheckedChanged.
     */
    private int sex = 1;
    /**
     * Both are filled on each submit. The stored uid is DES-encoded with a key derived from
     * timestamp, and the two are sent together.
     */
    private String timestamp = "";
    private String enUid = "";

    /**
     * Trimmed form values read on the UI thread in apply, then used by the worker thread when it
     * fills the request.
     */
    private String name = "";
    private String idcard = "";
    private String school = "";
    private String property = "";
    private String specialty = "";
    private String studentid_img = "";
    private String diploma_img = "";
    private String certificate_img = "";

    private EmptyDataM emptyDataM = new EmptyDataM();
    /**
     * Created anew on each apply. Each submit outcome dismisses it: validation failure, worker
     * exception and the network callbacks.
     */
    private WaitDialog waitDialog;

    @BindView(R.id.et_APT_name)
    EditText etAPTName;                 //姓名
    @BindView(R.id.et_APT_IDCard)
    EditText etAPTIDCard;               //身份证号
    @BindView(R.id.et_APT_school)
    EditText etAPTSchool;               //就读院校
    @BindView(R.id.tv_APT_Attributes)
    TextView tvAPTAttributes;           //学校属性
    @BindView(R.id.ll_APT_Attributes)
    LinearLayout llAPTAttributes;       //学校属性
    @BindView(R.id.et_APT_profession)
    EditText etAPTProfession;           //所学专业

    @BindView(R.id.lv_apply_IDadd)
    RecyclerView lv_idcard;             //身份证照片（需要用户手动上传）

    @BindView(R.id.lv_apply_addSCard)
    RecyclerView lv_SCard;              //学生证（需要用户手动上传）

    @BindView(R.id.lv_apply_addDiplomas)
    RecyclerView lv_Diplomas;           //毕业证（需要用户手动上传）

    @BindView(R.id.lv_apply_addHonor)
    RecyclerView lv_honorCard;          //荣誉证（需要用户手动上传）

    @BindView(R.id.iv_apply_IDcardDemo1)
    ImageView iv_IDcardDemo1;
    @BindView(R.id.iv_apply_IDcardDemo2)
    ImageView iv_IDcardDemo2;
    @BindView(R.id.iv_apply_IDcardDemo3)
    ImageView iv_IDcardDemo3;

    @BindView(R.id.iv_apply_ScardDemo1)
    ImageView iv_ScardDemo1;
    @BindView(R.id.iv_apply_ScardDemo2)
    ImageView iv_ScardDemo2;

    @BindView(R.id.iv_apply_DiplomasDemo1)
    ImageView iv_DiplomasDemo1;
    @BindView(R.id.iv_apply_DiplomasDemo2)
    ImageView iv_DiplomasDemo2;

    @BindView(R.id.iv_apply_honorDemo1)
    ImageView iv_HonorDemo1;
    @BindView(R.id.iv_apply_honorDemo2)
    ImageView iv_HonorDemo2;
    @BindView(R.id.iv_apply_honorDemo3)
    ImageView iv_HonorDemo3;

    @BindView(R.id.btn_apt_sure)
    TextView btnAptSure;                //提交


    /**
     * Drawable resource ids of the sample images handed to the viewer. The honour list repeats one
     * resource three times, so each of the three honour thumbnails opens the gallery at its own
     * index.
     */
    private ArrayList<Integer> demoIdcardPath = new ArrayList<>();
    private ArrayList<Integer> demoScardPath = new ArrayList<>();
    private ArrayList<Integer> demoDiplomaPath = new ArrayList<>();
    private ArrayList<Integer> demoHonorPath = new ArrayList<>();

    /**
     * Kept so onActivityResult can refresh each grid after its list changes.
     */
    private ApplyAdapter IDadapter;                     //身份证照片
    private ApplyAdapter MSadapter;                     //学生证
    private ApplyAdapter mDadapter;                     //毕业证
    private ApplyAdapter mHadapter;                     //荣誉证书

    /**
     * Each list holds picked file paths, followed by the placeholder "-1" while the grid is under
     * its cap. Every code path that adds "-1" appends it, so it is always the last entry, and the
     * encoding loops in apply rely on that.
     */
    private List<String> imagesPath = new ArrayList<>();        //身份证照片
    private List<String> msImagesPath = new ArrayList<>();      //学生证
    private List<String> mDImagesPath = new ArrayList<>();      //毕业证
    private List<String> mHImagesPath = new ArrayList<>();      //荣誉证书
    /**
     * Set once camera permission is granted, or directly below Android 6.0. Image tiles check it
     * before opening the selector.
     */
    private boolean isPermission = false;
    /**
     * School attribute options, fetched from the server the first time and reused on later taps.
     */
    private List<CollegesM.DataBean.InfoBean> collegesList = new ArrayList<>();
    private CollegesM collegesM = new CollegesM();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_apply_for_teacher);
        // Binding must follow setContentView, since ButterKnife looks the views up in the inflated
        // layout, and init uses the bound fields.
        ButterKnife.bind(this);

        changeTitle("申请成为教员");

        // When no permission dialog is needed, the flag is already set before the grids appear.
        // Otherwise onRequestPermissionsResult sets it later.
        checkPermission();
        init();
    }

    /**
     * Fills the sample lists and sets up each grid with three columns and a list holding only the
     * placeholder. Then registers the touch and check listeners. Each adapter's request code (1
     * ID, 2 student card, 3 diploma, 4 honour) is the code the selector returns to
     * onActivityResult.
     */
    private void init() {
        demoIdcardPath.add(R.mipmap.example_photo01);
        demoIdcardPath.add(R.mipmap.example_photo02);
        demoIdcardPath.add(R.mipmap.example_photo03);

        demoScardPath.add(R.mipmap.example_photo04);
        demoScardPath.add(R.mipmap.example_photo08);

        demoDiplomaPath.add(R.mipmap.example_photo05);
        demoDiplomaPath.add(R.mipmap.example_photo09);

        demoHonorPath.add(R.mipmap.example_photo06);
        demoHonorPath.add(R.mipmap.example_photo06);
        demoHonorPath.add(R.mipmap.example_photo06);

        lv_idcard.setLayoutManager(new GridLayoutManager(this, 3));
        lv_idcard.setItemAnimator(new DefaultItemAnimator());
        // Starting with only "-1" shows a single add tile in an empty grid.
        imagesPath.add("-1");
        IDadapter = new ApplyAdapter(this, R.layout.item_apply_img, imagesPath, 1);
        lv_idcard.setAdapter(IDadapter);

        lv_SCard.setLayoutManager(new GridLayoutManager(this, 3));
        lv_SCard.setItemAnimator(new DefaultItemAnimator());
        msImagesPath.add("-1");
        MSadapter = new ApplyAdapter(this, R.layout.item_apply_img, msImagesPath, 2);
        lv_SCard.setAdapter(MSadapter);

        lv_Diplomas.setLayoutManager(new GridLayoutManager(this, 3));
        lv_Diplomas.setItemAnimator(new DefaultItemAnimator());
        mDImagesPath.add("-1");
        mDadapter = new ApplyAdapter(this, R.layout.item_apply_img, mDImagesPath, 3);
        lv_Diplomas.setAdapter(mDadapter);

        lv_honorCard.setLayoutManager(new GridLayoutManager(this, 3));
        lv_honorCard.setItemAnimator(new DefaultItemAnimator());
        mHImagesPath.add("-1");
        mHadapter = new ApplyAdapter(this, R.layout.item_apply_img, mHImagesPath, 4);
        lv_honorCard.setAdapter(mHadapter);

        llAPTAttributes.setOnTouchListener(this);
        iv_IDcardDemo1.setOnTouchListener(this);
        iv_IDcardDemo2.setOnTouchListener(this);
        iv_IDcardDemo3.setOnTouchListener(this);
        iv_ScardDemo1.setOnTouchListener(this);
        iv_ScardDemo2.setOnTouchListener(this);
        iv_DiplomasDemo1.setOnTouchListener(this);
        iv_DiplomasDemo2.setOnTouchListener(this);
        iv_HonorDemo1.setOnTouchListener(this);
        iv_HonorDemo2.setOnTouchListener(this);
        iv_HonorDemo3.setOnTouchListener(this);
        btnAptSure.setOnTouchListener(this);

        rbGenderMen.setOnCheckedChangeListener(this);
        rbGenderWomen.setOnCheckedChangeListener(this);
        // Clicking the men button checks it, which runs onCheckedChanged, so a fresh form always
        // has a gender checked that matches sex.
        rbGenderMen.performClick();
    }

    /**
     * Handles taps for the attribute row, the sample images and the submit button in place of
     * click listeners. The background dims to alpha 150 on press and returns to 255 on release or
     * cancel; the action runs on ACTION_UP. Returning true consumes every event. Every registered
     * view needs a background, because getBackground is used without a null check.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.getBackground().setAlpha(150);
                break;
            case MotionEvent.ACTION_UP:
                view.getBackground().setAlpha(255);
                switch (view.getId()) {
                    //学校属性
                    case R.id.ll_APT_Attributes:
                        // The options are fetched only while none are cached. getColleges opens
                        // the picker itself once the data arrives.
                        if (collegesList.size() > 0) {
                            showPickDialog();
                        } else {
                            getColleges();
                        }
                        break;
                    //身份证示例图片
                    case R.id.iv_apply_IDcardDemo1:
                        // The viewer gets the whole sample list and starts at image_index, so the
                        // three ID thumbnails open the same gallery at 0, 1 and 2.
                        intent.setClass(this, ImagePagerActivity.class);
                        intent.putExtra("type_url", 1);
                        intent.putExtra("image_urls", demoIdcardPath);
                        intent.putExtra("image_index", 0);
                        startActivity(intent);
                        break;
                    case R.id.iv_apply_IDcardDemo2:
                        intent.setClass(this, ImagePagerActivity.class);
                        intent.putExtra("type_url", 1);
                        intent.putExtra("image_urls", demoIdcardPath);
                        intent.putExtra("image_index", 1);
                        startActivity(intent);
                        break;
                    case R.id.iv_apply_IDcardDemo3:
                        intent.setClass(this, ImagePagerActivity.class);
                        intent.putExtra("type_url", 1);
                        intent.putExtra("image_urls", demoIdcardPath);
                        intent.putExtra("image_index", 2);
                        startActivity(intent);
                        break;
                    //学生证示例图片
                    case R.id.iv_apply_ScardDemo1:
                        intent.setClass(this, ImagePagerActivity.class);
                        intent.putExtra("type_url", 1);
                        intent.putExtra("image_urls", demoScardPath);
                        intent.putExtra("image_index", 0);
                        startActivity(intent);
                        break;
                    case R.id.iv_apply_ScardDemo2:
                        intent.setClass(this, ImagePagerActivity.class);
                        intent.putExtra("type_url", 1);
                        intent.putExtra("image_urls", demoScardPath);
                        intent.putExtra("image_index", 1);
                        startActivity(intent);
                        break;
                    //毕业证示例图片
                    case R.id.iv_apply_DiplomasDemo1:
                        intent.setClass(this, ImagePagerActivity.class);
                        intent.putExtra("type_url", 1);
                        intent.putExtra("image_urls", demoDiplomaPath);
                        intent.putExtra("image_index", 0);
                        startActivity(intent);
                        break;
                    case R.id.iv_apply_DiplomasDemo2:
                        intent.setClass(this, ImagePagerActivity.class);
                        intent.putExtra("type_url", 1);
                        intent.putExtra("image_urls", demoDiplomaPath);
                        intent.putExtra("image_index", 1);
                        startActivity(intent);
                        break;
                    //荣誉证示例图片
                    case R.id.iv_apply_honorDemo1:
                        intent.putExtra("type_url", 1);
                        intent.setClass(this, ImagePagerActivity.class);
                        intent.putExtra("image_urls", demoHonorPath);
                        intent.putExtra("image_index", 0);
                        startActivity(intent);
                        break;
                    case R.id.iv_apply_honorDemo2:
                        intent.putExtra("type_url", 1);
                        intent.setClass(this, ImagePagerActivity.class);
                        intent.putExtra("image_urls", demoHonorPath);
                        intent.putExtra("image_index", 1);
                        startActivity(intent);
                        break;
                    case R.id.iv_apply_honorDemo3:
                        intent.putExtra("type_url", 1);
                        intent.setClass(this, ImagePagerActivity.class);
                        intent.putExtra("image_urls", demoHonorPath);
                        intent.putExtra("image_index", 2);
                        startActivity(intent);
                        break;
                    // Submission starts on release of the button; apply shows its own progress
                    // dialog.
                    case R.id.btn_apt_sure:
                        apply();
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                view.getBackground().setAlpha(255);
                break;
        }
        return true;
    }

    /**
     * Asks the System.GetPro service for school attribute options. On success it appends them to
     * collegesList and opens the picker; on an empty list or a failed call it shows a toast. It is
     * only reached while collegesList is empty, so addAll adds no duplicates.
     */
    private void getColleges() {
        // The request object is shared with apply, so earlier parameters are cleared before the
        // service is set.
        request.removeAll();
        request.add("service", "System.GetPro");
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, CollegesM.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                if (isSuccess) {
                    collegesM = (CollegesM) data;
                    collegesList.addAll(collegesM.getData().getInfo());
                    if (collegesList.size() > 0) {
                        showPickDialog();
                    } else {
                        CommonUtil.showToast(ApplyForTeacherActivity.this, "没有院校属性信息");
                    }
                } else {
                    CommonUtil.showToast(ApplyForTeacherActivity.this, "获取院校属性失败");
                }
            }
        }, true, false);
    }

    /**
     * Only the camera grant is checked, but the request asks for camera and both storage
     * permissions together. Below Android 6.0 the flag is set directly, since runtime requests do
     * not apply there.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //6.0才用动态权限
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Log.i("PERMISSION_DENIED", "请求权限");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        Params.CAMERA_REQUEST);
            } else {
                isPermission = true;
            }
        } else {
            isPermission = true;
        }
    }

    /**
     * Only the first result, the camera entry because camera is requested first, decides the flag.
     * A denial shows a toast, and the tiles stay blocked through handler message 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Params.CAMERA_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    CommonUtil.showToast(this, "请求权限失败，请手动设置开启");
                    isPermission = false;
                }
                break;
        }
    }

    /**
     * Request codes 1 to 4 are the adapters' codes passed to startSelect; a result other than
     * RESULT_OK changes nothing. For each grid the placeholder is removed, the picked paths
     * appended, and the placeholder restored while the list is under its cap. The cap is 3 for ID
     * and honour and 2 for student card and diploma. Example: ID list ["a","-1"] plus picked ["b"]
     * gives ["a","b"], which is below 3 and becomes ["a","b","-1"]. A third pick leaves three
     * paths and no add tile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<String> mIdSelectPath = data.getStringArrayListExtra("selected_result");
                    if (mIdSelectPath != null) {
                        if (imagesPath.contains("-1")) {
                            imagesPath.remove("-1");
                        }
                        imagesPath.addAll(mIdSelectPath);
                        // Once the ID list reaches three paths no add tile is restored, which is
                        // the state apply requires.
                        if (imagesPath.size() < 3) {
                            imagesPath.add("-1");
                        }
                        IDadapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    ArrayList<String> mSSelectPath = data.getStringArrayListExtra("selected_result");
                    if (mSSelectPath != null) {
                        if (msImagesPath.contains("-1")) {
                            msImagesPath.remove("-1");
                        }
                        msImagesPath.addAll(mSSelectPath);
                        if (msImagesPath.size() < 2) {
                            msImagesPath.add("-1");
                        }
                        MSadapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    ArrayList<String> mDSelectPath = data.getStringArrayListExtra("selected_result");
                    if (mDSelectPath != null) {
                        if (mDImagesPath.contains("-1")) {
                            mDImagesPath.remove("-1");
                        }
                        mDImagesPath.addAll(mDSelectPath);
                        // Diploma grid shares the student card's cap of two, e.g. ["d"] becomes
                        // ["d","-1"] and ["d","e"] stays as is.
                        if (mDImagesPath.size() < 2) {
                            mDImagesPath.add("-1");
                        }
                        mDadapter.notifyDataSetChanged();
                    }
                    break;
                case 4:
                    ArrayList<String> mHSelectPath = data.getStringArrayListExtra("selected_result");
                    if (mHSelectPath != null) {
                        if (mHImagesPath.contains("-1")) {
                            mHImagesPath.remove("-1");
                        }
                        mHImagesPath.addAll(mHSelectPath);
                        if (mHImagesPath.size() < 3) {
                            mHImagesPath.add("-1");
                        }
                        mHadapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the UI thread. It shows the wait dialog, reads the fields, then checks in order:
     * name present, name at most 10 characters, ID number present, ID number valid, school
     * present, major present, and three ID photos. The first failure dismisses the dialog and
     * shows a toast. The school attribute and the other three photo grids are optional. When all
     * checks pass, encoding and request building move to a worker thread.
     */
    private void apply() {
        try {
            waitDialog = new WaitDialog(this);
            waitDialog.show();

            name = etAPTName.getText().toString().trim();
            idcard = etAPTIDCard.getText().toString().trim();
            school = etAPTSchool.getText().toString().trim();
            property = tvAPTAttributes.getText().toString().trim();
            specialty = etAPTProfession.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                CommonUtil.showToast(this, "请输入姓名");
            } else if (name.length() > 10) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                CommonUtil.showToast(this, "姓名最多可输入10个字符");
            } else if (TextUtils.isEmpty(idcard)) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                CommonUtil.showToast(this, "请输入您的身份证号");
            } else {
                // Lowercased before validation, so the checked form of the number is also the one
                // sent.
                idcard = idcard.toLowerCase();

                if (!CommonUtil.IDCardValidate(idcard)) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    CommonUtil.showToast(this, "身份证号格式错误");
                } else if (TextUtils.isEmpty(school)) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    CommonUtil.showToast(this, "请输入您的就读院校");
                } else if (TextUtils.isEmpty(specialty)) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    CommonUtil.showToast(this, "请输入您所学专业");
                } else if (imagesPath.contains("-1")) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    CommonUtil.showToast(this, "请按示例上传3张您的身份证照片");
                } else {
                    // Image decoding and Base64 encoding run off the UI thread. The filled request
                    // is handed to handler, so the network call starts from the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // start from empty strings so a repeated submit doesn't append old images
                                idcard_img = "";
                                studentid_img = "";
                                diploma_img = "";
                                certificate_img = "";
                                String path = null;
                                if (!imagesPath.contains("-1")) {
                                    // Each image is loaded through BitmapHelper.getImage, encoded
                                    // to Base64 and joined with "_", so three photos give "A_B_C".
                                    for (int i = 0; i < imagesPath.size(); i++) {
                                        if (i == 0) {
                                            path = BitmapHelper.bitmap2Base64(BitmapHelper.getImage(imagesPath.get(i), 100));
                                            idcard_img += path;
                                        } else {
                                            path = BitmapHelper.bitmap2Base64(BitmapHelper.getImage(imagesPath.get(i), 100));
                                            idcard_img += "_" + path;
                                        }
                                    }
                                }
                                path = "";
                                // length leaves out the trailing placeholder, e.g. ["s","-1"]
                                // encodes only "s". A grid holding just "-1" gives length 0 and
                                // leaves studentid_img empty.
                                if (msImagesPath.size() > 0) {
                                    int length = msImagesPath.size();
                                    if (msImagesPath.contains("-1")) {
                                        length = length - 1;
                                    }
                                    if (length > 0) {
                                        for (int i = 0; i < length; i++) {
                                            if (i == 0) {
                                                path = BitmapHelper.bitmap2Base64(BitmapHelper.getImage(msImagesPath.get(i), 100));
                                                studentid_img += path;
                                            } else {
                                                path = BitmapHelper.bitmap2Base64(BitmapHelper.getImage(msImagesPath.get(i), 100));
                                                studentid_img += "_" + path;
                                            }
                                        }
                                    }
                                }

                                path = "";
                                if (mDImagesPath.size() > 0) {
                                    int length = mDImagesPath.size();
                                    if (mDImagesPath.contains("-1")) {
                                        length = length - 1;
                                    }
                                    if (length > 0) {
                                        for (int i = 0; i < length; i++) {
                                            if (i == 0) {
                                                path = BitmapHelper.bitmap2Base64(BitmapHelper.getImage(mDImagesPath.get(i), 100));
                                                diploma_img += path;
                                            } else {
                                                path = BitmapHelper.bitmap2Base64(BitmapHelper.getImage(mDImagesPath.get(i), 100));
                                                diploma_img += "_" + path;
                                            }
                                        }
                                    }
                                }

                                path = "";
                                if (mHImagesPath.size() > 0) {
                                    int length = mHImagesPath.size();
                                    if (mHImagesPath.contains("-1")) {
                                        length = length - 1;
                                    }
                                    if (length > 0) {
                                        for (int i = 0; i < length; i++) {
                                            if (i == 0) {
                                                path = BitmapHelper.bitmap2Base64(BitmapHelper.getImage(mHImagesPath.get(i), 100));
                                                certificate_img += path;
                                            } else {
                                                path = BitmapHelper.bitmap2Base64(BitmapHelper.getImage(mHImagesPath.get(i), 100));
                                                certificate_img += "_" + path;
                                            }
                                        }
                                    }
                                }

                                // The IV stored in EncryptUtil.DESIV and the key passed to
                                // DESUtil.encode both come from this timestamp string, which is
                                // also sent as a field.
                                timestamp = EncryptUtil.time + "";
                                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

                                // Drops parameters left from an earlier request on the shared
                                // object, such as the System.GetPro service entry.
                                request.removeAll();
                                request.add("service", "User.ApplyTeacher");
                                request.add("uid", enUid);
                                request.add("timestamp", timestamp);
                                request.add("name", name);
                                request.add("sex", sex);
                                request.add("idcard", idcard);
                                request.add("school", school);
                                request.add("property", property);
                                request.add("specialty", specialty);
                                request.add("idcard_img", idcard_img);
                                request.add("studentid_img", studentid_img);
                                request.add("diploma_img", diploma_img);
                                request.add("certificate_img", certificate_img);

                                // Message 2 makes handler send the filled request from the main
                                // thread.
                                handler.sendEmptyMessage(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Dismissal goes through runOnUiThread because this code runs on
                                // the worker thread and dialogs are UI objects.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        waitDialog.dismiss();
                                    }
                                });
                            }
                        }
                    }.start();
                }
            }
        } catch (Exception e) {
            // Covers exceptions thrown before the worker starts, such as while reading the fields.
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * Shown after a successful application. Confirming it sets result code 1 for the caller and
     * closes the page.
     */
    private void showPicDialog() {
        new OnBtnDialog(this, new OnBtnDialog.onBtnClickListener() {
            @Override
            public void onSure() {
                setResult(1);
                finish();
            }
        }, R.mipmap.become_pop_01, "我知道了").show();
    }

    /**
     * Built with the no-argument constructor during activity construction on the main thread, so
     * it runs on the main looper. Message 1 shows a toast asking for camera permission. Message 2
     * sends the application request that apply's worker filled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CommonUtil.showToast(ApplyForTeacherActivity.this, "请设置拍照权限");
                    break;
                case 2:
                    CallServer.getRequestInstance().add(ApplyForTeacherActivity.this, 1, request, new CustomHttpListener(ApplyForTeacherActivity.this, true, EmptyDataM.class) {
                        @Override
                        public void doWork(int what, Object data, boolean isSuccess) {
                            // Several callbacks below may dismiss the dialog; the isShowing checks
                            // make a repeated dismiss do nothing.
                            if (waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }
                            if (isSuccess) {
                                emptyDataM = (EmptyDataM) data;
                                showPicDialog();
                            } else {
                                // The cast expects the failure payload in data to be a String
                                // message.
                                CommonUtil.showToast(ApplyForTeacherActivity.this, (String) data);
                            }
                        }

                        @Override
                        public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                            super.onFailed(what, url, tag, e, responseCode, networkMillis);
                            if (waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFinally(JSONObject obj) {
                            super.onFinally(obj);
                            if (waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }
                        }
                    }, true, false);
                    break;
            }
        }
    };

    /**
     * Lists each option's pro_name in collegesList order, with the first option preselected. The
     * picked text goes into tvAPTAttributes, from which apply reads property.
     */
    private void showPickDialog() {
        ArrayList<String> str_college = new ArrayList<>();
        for (CollegesM.DataBean.InfoBean info : collegesList) {
            str_college.add(info.getPro_name());
        }

        OptionPicker picker = new OptionPicker(this, str_college.toArray(new String[str_college.size()]));
        picker.setTopBackgroundColor(getResources().getColor(R.color.main_white));
        picker.setTopLineVisible(false);
        picker.setCancelTextColor(getResources().getColor(R.color.main_textGray2));
        picker.setSubmitTextColor(getResources().getColor(R.color.main_orange));
        picker.setTextColor(getResources().getColor(R.color.main_textColor), getResources().getColor(R.color.main_textGray2));
        picker.setLineColor(getResources().getColor(R.color.main_line));
        picker.setLineVisible(true);
        picker.setSelectedIndex(0);
        picker.setTextSize(16);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                tvAPTAttributes.setText(option);
            }
        });
        picker.show();
    }

    /**
     * Only the button that became checked updates sex; the call for the button being unchecked is
     * ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.rb_gender_men:
                    sex = 1;
                    break;
                case R.id.rb_gender_women:
                    sex = 2;
                    break;
            }
        }
    }

    /**
     * Renders one grid's path list. "-1" draws the add tile with its delete icon hidden; any other
     * entry loads the file with Glide and shows the delete icon.
     */
    private class ApplyAdapter extends CommonAdapter<String> {
        private int requestCode;
        /**
         * Kept for the Activity cast when starting the selector.
         */
        private Context context;

        public ApplyAdapter(Context context, int layoutId, List<String> datas, int requestCode) {
            super(context, layoutId, datas);
            this.requestCode = requestCode;
            this.context = context;
        }

        @Override
        public void convert(final ViewHolder holder, final String info) {
            ImageView iv_img = holder.getView(R.id.iv_item_apply_img);
            ImageView iv_del = holder.getView(R.id.iv_item_apply_img_del);

            if (TextUtils.equals("-1", info)) {
                iv_del.setVisibility(View.INVISIBLE);
                iv_img.setImageResource(R.mipmap.data_add_photo);
            } else {
                iv_del.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(info).into(iv_img);
            }

            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // remove drops the first entry equal to info. The placeholder is then re-added
                    // at the end only if the list was full, so it stays last: ["a","b","c"] minus
                    // "b" gives ["a","c","-1"].
                    mDatas.remove(info);
                    if (!mDatas.contains("-1")) {
                        mDatas.add("-1");
                    }

                    notifyDataSetChanged();
                }
            });

            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tiles open the selector only with permission; otherwise handler message 1
                    // shows a toast.
                    if (isPermission) {
                        if (TextUtils.equals("-1", info)) {
                            ImageSelector imageSelector = ImageSelector.getInstance();
                            imageSelector.setSelectModel(1);
                            imageSelector.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            imageSelector.setShowCamera(true);
                            // ID, student card and diploma allow one image per pick. Honour allows
                            // 3 minus the placeholder's position, which equals the count already
                            // chosen: one chosen puts the add tile at position 1, allowing up to 2
                            // more.
                            if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
                                imageSelector.setMaxCount(1);
                            }
                            if (requestCode == 4) {
                                imageSelector.setMaxCount(3 - holder.getLayoutPosition());
                            }

                            imageSelector.setGridColumns(3);
                            // The picked paths come back to the activity's onActivityResult under
                            // this adapter's request code.
                            imageSelector.startSelect((Activity) context, requestCode);
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }
}
