/*
 * Lets the signed-in user change their nickname and avatar and see or start an application whose
 * state lives in the stored is_poor, pk_status and reason values. On start, every shown value is
 * read from AppConfig. An avatar change runs through checkPermission, showPicDialog, the camera or
 * gallery, startPhotoZoom, the crop screen and setPicToView before upLoadPhoto sends it, with
 * onActivityResult dispatching each step by request code. Saving the nickname and uploading the
 * avatar build the same kind of POST, with the uid DES-encoded under a key and IV derived from one
 * timestamp, and write the server's reply back into AppConfig.
 */
package com.selnolin.haojiajiao.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.dialog.SelectPhotoDialog;
import com.selnolin.haojiajiao.model.CommDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.BitmapHelper;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;
import com.selnolin.haojiajiao.utils.FileUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The title bar's extra text view is reused here as the Save button.
     */
    @BindView(R.id.tv_title_shaixuan)
    TextView tv_save;
    @BindView(R.id.iv_psInfo_photo)
    ImageView ivPsInfoPhoto;
    @BindView(R.id.ll_psInfo_photo)
    LinearLayout llPsInfoPhoto;
    @BindView(R.id.et_psInfo_name)
    EditText etPsInfoName;
    @BindView(R.id.iv_psInfo_name)
    ImageView ivPsInfoName;
    @BindView(R.id.iv_psInfo_phone)
    TextView tvPsInfoPhone;
    @BindView(R.id.tv_psInfo_pkStatus)
    TextView tv_pkStatus;
    @BindView(R.id.ll_psInfo_apply)
    LinearLayout llPsInfoApply;

    /**
     * One Intent is reused for every ApplyActivity launch; setClass just retargets it.
     */
    private Intent intent = new Intent();
    /**
     * Set when a camera shot is started and read again when the camera returns, so it must outlive
     * the round trip.
     */
    private File file;
    /**
     * Only filled on API 24 and above, where the camera gets a content URI instead of a file URI.
     */
    private Uri imageUri;
    private String uid = "";
    /**
     * Base64 text of the cropped avatar, produced in setPicToView and sent by upLoadPhoto.
     */
    private String logo = "";
    private String nickname = "";
    /**
     * Both status codes default to -1 when nothing is stored, which matches none of the cases
     * handled below.
     */
    private int is_poor;
    private int pk_status;
    private String reason = "";
    private CommDataM commDataM = new CommDataM();

    private Bitmap photo;
    private Request<String> request;

    /**
     * Both are overwritten before every request, and the timestamp is also sent so it matches the
     * key used for the uid.
     */
    private String enUid = "";
    private String timestamp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        changeTitle("个人资料");
        // An empty uid is kept as is and still encoded and sent on save or upload.
        uid = AppConfig.getInstance().getString("uid", "");
        init();
    }

    private void init() {
        tv_save.setText("保存");
        tv_save.setVisibility(View.VISIBLE);
        is_poor = AppConfig.getInstance().getInt("is_poor", -1);
        pk_status = AppConfig.getInstance().getInt("pk_status", -1);
        reason = AppConfig.getInstance().getString("reason", "");

        // The avatar URL is the server base joined with the stored relative path; while it loads,
        // or if it fails, the placeholder shows, cropped to a circle.
        Glide.with(this)
                .load(IP.HJJ_IP + AppConfig.getInstance().getString("img", ""))
                .bitmapTransform(new CropCircleTransformation(this))
                .placeholder(R.mipmap.data_head_01)
                .into(ivPsInfoPhoto);
        etPsInfoName.setText(AppConfig.getInstance().getString("nickname", ""));
        tvPsInfoPhone.setText(AppConfig.getInstance().getString("tel", ""));
        // Label mapping: is_poor 1 with pk_status 1 reads as under review and with 3 as failed;
        // is_poor 2 reads as successful. Any other pair keeps the layout's default text.
        if (is_poor == 1) {
            if (pk_status == 1) {
                tv_pkStatus.setText("正在审核");
            }
            if (pk_status == 3) {
                tv_pkStatus.setText("审核失败");
            }
        }
        if (is_poor == 2) {
            tv_pkStatus.setText("申请成功");

        }
        // The phone row and the name field get no listener; only these four views reach onClick.
        tv_save.setOnClickListener(this);
        llPsInfoPhoto.setOnClickListener(this);
        ivPsInfoName.setOnClickListener(this);
        llPsInfoApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_psInfo_photo:
                checkPermission();
                break;
            case R.id.iv_psInfo_name:
                // The icon next to the name only empties the field; nothing is saved until Save is
                // pressed.
                etPsInfoName.setText("");
                break;
            case R.id.ll_psInfo_apply:
                // The flags are read again on every click rather than reused from init, so the
                // decision follows whatever is stored at that moment.
                is_poor = AppConfig.getInstance().getInt("is_poor", -1);
                pk_status = AppConfig.getInstance().getInt("pk_status", -1);
                reason = AppConfig.getInstance().getString("reason", "");
                // With is_poor 1, pk_status 1 only shows a toast, 3 shows the stored reason and
                // reopens the form, and any other value, -1 included, opens the form directly.
                // Request code 1 is matched in onActivityResult.
                if (is_poor == 1) {
                    if (pk_status == 1) {
                        CommonUtil.showToast(PersonalInfoActivity.this, "正在审核中");
                    } else if (pk_status == 3) {
                        CommonUtil.showToast(PersonalInfoActivity.this, reason);
                        intent.setClass(PersonalInfoActivity.this, ApplyActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        intent.setClass(PersonalInfoActivity.this, ApplyActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                if (is_poor == 2) {
                    CommonUtil.showToast(PersonalInfoActivity.this, "您已获得志愿服务!");
                }
                break;
            case R.id.tv_title_shaixuan:
                saveNickname();
                break;
        }
    }

    private void checkPermission() {

        // Below Android 6.0 permissions are granted at install time, so the dialog opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.CAMERA);
            // Only the camera grant is checked, but all three permissions are asked for together;
            // the storage ones back the file written to external storage.
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {   //没有权限
                // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                ActivityCompat.requestPermissions(PersonalInfoActivity.this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        Params.CAMERA_REQUEST);
            } else {
                //有权限，进行具体事件的逻辑

                showPicDialog();

            }

        } else {
            showPicDialog();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Params.CAMERA_REQUEST: {
                // 如果请求被取消，那么结果数组将是空的。
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showPicDialog();
                } else {
                    // 权限被拒绝
                    CommonUtil.showToast(this, "请求权限失败，请手动设置开启");
                }
                break;

            }

            default:
                break;
        }

    }

    private void showPicDialog() {
        new SelectPhotoDialog(PersonalInfoActivity.this, new SelectPhotoDialog.onBtnClickListener() {
            @Override
            public void onSure() {

                // Photos go to a HaoJiaJiao folder at the root of external storage, created on
                // first use.
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "HaoJiaJiao");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A millisecond timestamp in the name, as in image_<millis>.jpg, gives each
                // capture its own file.
                file = new File(dir, "/image_" + System.currentTimeMillis() + ".jpg");

                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                // 判断版本是否在7.0以上
                if (Build.VERSION.SDK_INT < 24) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT
                            , Uri.fromFile(file));
                    startActivityForResult(intent, 102);
                } else {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageUri = FileProvider.getUriForFile(PersonalInfoActivity.this, "com.selnolin.haojiajiao.fileprovider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 102);
                }

            }

            @Override
            public void onExit() {
                // The gallery path yields a content URI in the result, which startPhotoZoom turns
                // into a file path.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , "image/*");
                startActivityForResult(intent, 101);


            }
        }).show();


    }

    public void startPhotoZoom(Uri uri) {
        // A null URI stops here with an unchecked exception that no caller catches.
        if (uri == null) {
            throw new RuntimeException("The uri is not exist.");
        }
        Intent intent = new Intent(this, CropperActivity.class);
        // The cropper gets a filesystem path, not the URI, and a 1:1 aspect ratio for a square
        // avatar.
        intent.putExtra("path", FileUtil.getRealFilePath(this, uri));
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, 103);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 101 gallery, 102 camera, 103 crop, and 1 for the application form below.
        switch (requestCode) {
            case 101:
                // the picker returns no data when cancelled
                if (resultCode == RESULT_OK && data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 102:
                // the camera leaves no file when cancelled
                if (resultCode == RESULT_OK) {
                    // The camera result carries no data, so the file chosen in onSure is cropped;
                    // both API branches wrote to that same file.
                    startPhotoZoom(Uri.fromFile(file));
                }
                break;
            case 103:
                // The crop result is accepted whenever data is present, without checking
                // resultCode.
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }

        // Result code 1 is a value set by the form, not RESULT_OK, and carries the new label text
        // in the pkStatus extra.
        if (requestCode == 1 && resultCode ==1) {
            tv_pkStatus.setText(data.getStringExtra("pkStatus"));
        }
    }

    private void setPicToView(Intent picdata) {
        if (null != picdata) {
            // Only the 'path' extra from the cropper is used; the shrunk bitmap becomes Base64 and
            // is uploaded at once.
            Bitmap photo = BitmapHelper.getImage(picdata.getStringExtra("path"), 200);
            logo = CommonUtil.bitmapToBase64(photo);
            upLoadPhoto();
        }
    }

    private void saveNickname() {
        try {
            // Trimming means a name of only spaces counts as empty and sends nothing.
            nickname = etPsInfoName.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                Toast(this, "请填写昵称");
                return;
            } else {
                // One timestamp string feeds the IV, the key and the timestamp parameter; the
                // static IV is set before DESUtil.encode runs.
                timestamp = EncryptUtil.time + "";
                EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
                enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), uid);
                request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
                request.add("service", "User.ChangeName");
                request.add("uid", enUid);
                request.add("nickname", nickname);
                request.add("timestamp", timestamp);
                // On success the stored nickname becomes the server's value, not the typed one,
                // and the screen closes; on failure the result is a message string shown as a
                // toast.
                CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, CommDataM.class) {
                    @Override
                    public void doWork(int what, Object result, boolean isSuccess) {
                        if (isSuccess) {
                            commDataM = (CommDataM) result;
                            AppConfig.getInstance().putString("nickname", commDataM.getData().getInfo().getNickname());
                            CommonUtil.showToast(PersonalInfoActivity.this, commDataM.getData().getMsg());
                            PersonalInfoActivity.this.finish();
                        } else {
                            CommonUtil.showToast(PersonalInfoActivity.this, (String) result);
                        }
                    }
                }, true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upLoadPhoto() {
        try {
            // Same encoding steps as saveNickname, with the timestamp also printed to standard
            // output.
            timestamp = EncryptUtil.time + "";
            System.out.println("好家教=时间戳====" + EncryptUtil.time);
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), uid);
            request = NoHttp.createStringRequest(IP.API_IP, RequestMethod.POST);
            request.add("service","User.ChangeLogo");
            request.add("uid", enUid);
            request.add("logo", logo);
            request.add("timestamp", timestamp);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, CommDataM.class) {
                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    if (isSuccess) {
                        commDataM = (CommDataM) result;
                        // The server returns the new relative image path, which is stored and
                        // loaded the same way init loads the avatar.
                        AppConfig.getInstance().putString("img", commDataM.getData().getInfo().getImg());
                        Glide.with(PersonalInfoActivity.this)
                                .load(IP.HJJ_IP + commDataM.getData().getInfo().getImg())
                                .bitmapTransform(new CropCircleTransformation(PersonalInfoActivity.this))
                                .placeholder(R.mipmap.data_head_01)
                                .into(ivPsInfoPhoto);
                    } else {
                        CommonUtil.showToast(PersonalInfoActivity.this, (String) result);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
