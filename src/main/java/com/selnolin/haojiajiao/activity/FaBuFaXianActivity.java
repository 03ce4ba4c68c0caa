/*
 * Lets a logged-in user publish an article with a title, body text and up to three pictures to the
 * topic whose id arrived in the launching intent. A three-column grid lists the chosen image paths
 * plus a trailing "-1" entry that renders as the add tile. Tapping that tile opens ImageSelector,
 * whose result comes back through onActivityResult and is merged into the same imagesPath list.
 * The publish button checks login, then faBu validates the fields, Base64-encodes the pictures,
 * encrypts the uid and posts Index.ArticlePublish, finishing with RESULT_OK on success. Image
 * picking is allowed only after checkPermission or onRequestPermissionsResult sets isPermission.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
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

/**
 * 发布发现
 */
public class FaBuFaXianActivity extends BaseActivity {
    @BindView(R.id.lv_fabuFX)
    RecyclerView lv_fabuFX;
    @BindView(R.id.et_fabuFX_title)
    EditText etFabuFXTitle;
    @BindView(R.id.et_fabuFX_content)
    EditText etFabuFXContent;
    @BindView(R.id.btn_fabuFX_sure)
    TextView btnFabuFXSure;

    /**
     * timestamp, enUid and picture are rebuilt on every faBu call; picture holds the Base64 images
     * joined by underscores.
     */
    private String timestamp = "", enUid = "", picture = "";

    private WaitDialog waitDialog;
    private String title = "", desc = "";
    private Intent intent = new Intent();
    private EmptyDataM emptyDataM = new EmptyDataM();
    /**
     * Set by the permission methods below; while false, tapping a grid tile only posts a message
     * to handler instead of opening the selector.
     */
    private boolean isPermission = false;

    /**
     * Paths of chosen images in order, plus at most one "-1" marker; the shown code only ever adds
     * the marker at the end, which faBu relies on when it skips the last entry.
     */
    private List<String> imagesPath = new ArrayList<>();
    private ApplyAdapter IDadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_fa_bu_fa_xian);
        // Views must be bound before init, which configures the grid and the button through these
        // fields.
        ButterKnife.bind(this);

        changeTitle("发表");
        checkPermission();
        init();
    }

    private void init() {
        lv_fabuFX.setLayoutManager(new GridLayoutManager(this, 3));
        lv_fabuFX.setItemAnimator(new DefaultItemAnimator());
        // The list starts with only the "-1" marker, so the grid first shows a single add tile.
        imagesPath.add("-1");
        // Request code 1 is what the adapter passes to ImageSelector and what onActivityResult
        // checks for.
        IDadapter = new ApplyAdapter(this, R.layout.item_apply_img, imagesPath, 1);
        lv_fabuFX.setAdapter(IDadapter);

        btnFabuFXSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored login value other than 1, including the -1 default when none is stored,
                // sends the user to LoginActivity instead of publishing.
                if (AppConfig.getInstance().getInt("login", -1) != 1) {
                    intent.setClass(FaBuFaXianActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    faBu();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the marker before addAll keeps it at the end. Example: [a, "-1"] with two new
        // picks b, c becomes [a, b, c], size 3, so no add tile returns; picking only b gives [a,
        // b, "-1"].
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("selected_result");
            if (mSelectPath != null) {
                if (imagesPath.contains("-1")) {
                    imagesPath.remove("-1");
                }

                imagesPath.addAll(mSelectPath);
                if (imagesPath.size() < 3) {
                    imagesPath.add("-1");
                }
                IDadapter.notifyDataSetChanged();
            }
        }
    }


    private void faBu() {
        try {
            // The wait dialog is shown before validation, so each early return below dismisses it
            // first.
            waitDialog = new WaitDialog(FaBuFaXianActivity.this);
            waitDialog.show();

            title = etFabuFXTitle.getText().toString().trim();
            desc = etFabuFXContent.getText().toString().trim();

            if (TextUtils.isEmpty(title)) {
                if (waitDialog.isShowing())
                    waitDialog.dismiss();

                CommonUtil.showToast(FaBuFaXianActivity.this, "请输入标题");
                return;
            }

            if (TextUtils.isEmpty(desc)) {
                if (waitDialog.isShowing())
                    waitDialog.dismiss();

                CommonUtil.showToast(FaBuFaXianActivity.this, "请输入文章内容");
                return;
            }

            picture = "";
            // length counts the real images by dropping the trailing marker. Example: [a, b, "-1"]
            // gives length 2 and picture "A_B", where A and B are the Base64 forms of a and b;
            // with only ["-1"] length is 0 and picture stays empty.
            if (imagesPath.size() > 0) {
                int length = imagesPath.size();
                if (imagesPath.contains("-1")) length--;

                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        if (i == 0)
                            picture += BitmapHelper.bitmapToBase64(imagesPath.get(i));
                        else
                            picture += "_" + BitmapHelper.bitmapToBase64(imagesPath.get(i));
                    }
                }
            }

            // The IV and the key used to encrypt the stored uid both come from the same timestamp,
            // and that timestamp is sent alongside the encrypted uid.
            timestamp = EncryptUtil.time + "";
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // request is inherited shared state, so parameters from any earlier call are cleared
            // before this call's fields are added.
            request.removeAll();
            request.add("service", "Index.ArticlePublish");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            // tid is the topic id put in the intent by the caller, such as FaXianListActivity when
            // its publish button is released.
            request.add("tid", getIntent().getStringExtra("id"));
            request.add("title", title);
            request.add("picture", picture);
            request.add("desc", desc);
            CallServer.getRequestInstance().add(FaBuFaXianActivity.this, 1, request, new CustomHttpListener(FaBuFaXianActivity.this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object data, boolean isSuccess) {
                    // The dialog is dismissed for both outcomes; on failure data is treated as the
                    // message text to show.
                    if (waitDialog.isShowing())
                        waitDialog.dismiss();

                    if (isSuccess) {
                        emptyDataM = (EmptyDataM) data;
                        CommonUtil.showToast(FaBuFaXianActivity.this, emptyDataM.getData().getMsg());

                        // RESULT_OK tells the launching screen to reload; FaXianListActivity
                        // starts again from page 1 when it receives it.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        CommonUtil.showToast(FaBuFaXianActivity.this, (String) data);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the image grid from the path list. The "-1" entry draws the add icon with its delete
     * button hidden, and any other entry loads the path with Glide and shows a delete button.
     */
    @SuppressWarnings({"ResourceAsColor", "deprecation"})
    private class ApplyAdapter extends CommonAdapter<String> {
        private int requestCode;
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
                iv_img.setImageResource(R.mipmap.found_add_01);
            } else {
                iv_del.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(info).into(iv_img);
            }

            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(Object) drops the first entry equal to this path, then the marker is
                    // appended if missing, so deleting from a full grid of three brings the add
                    // tile back at the end.
                    mDatas.remove(info);
                    if (!mDatas.contains("-1"))
                        mDatas.add("-1");

                    notifyDataSetChanged();
                }
            });

            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPermission) {
                        if (TextUtils.equals("-1", info)) {
                            ImageSelector imageSelector = ImageSelector.getInstance();
                            imageSelector.setSelectModel(1); // 指定现实 单选/多选
                            imageSelector.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorAccent)); // 指定顶部栏颜色
                            imageSelector.setShowCamera(true); // 指定显示 拍照
                            // The add tile sits after the chosen images, so its position equals
                            // how many are already picked; with two images chosen it is at
                            // position 2, so at most 3 - 2 = 1 more can be picked.
                            imageSelector.setMaxCount(3 - holder.getLayoutPosition()); // 指定多选 最大张数
                            imageSelector.setGridColumns(3); // 指定GridView 显示列数
                            // The result returns to onActivityResult under this adapter's
                            // requestCode.
                            imageSelector.startSelect((Activity) context, requestCode); // 启动
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }

    /**
     * Only message 1 is handled; it is sent from the grid tile listener when permission has not
     * been granted.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CommonUtil.showToast(FaBuFaXianActivity.this, "请设置拍照权限");
                    break;
            }
        }
    };

    //***************************************************以下是关于权限的代码************************************************************

    //判断权限集合

    private void checkPermission() {
        // 判断当前Android版本，不低于23（Android6.0）才从运行时获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Manifest.permission.****为该应用在AndroidManifest.xml中配置的权限
            // PackageManager.PERMISSION_GRANTED为判断是否已经获取权限的一个属性值

            int permissionCamera = ContextCompat.checkSelfPermission(FaBuFaXianActivity.this, Manifest.permission.CAMERA);
            //判断是否已有该权限
            if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                Log.i("PERMISSION_DENIED", "请求权限");
                // Only the camera permission is checked here, while the request also asks for
                // storage access; the answer arrives in onRequestPermissionsResult under
                // Params.CAMERA_REQUEST.
                ActivityCompat.requestPermissions(FaBuFaXianActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Params.CAMERA_REQUEST);
            } else {
                isPermission = true;
            }
        } else {
            // Below Android 6.0 permissions are granted at install time, so picking is enabled at
            // once.
            isPermission = true;
        }
    }

    /**
     * 回调函数，返回授予的权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Params.CAMERA_REQUEST:
                // grantResults follows the order of the requested array, so index 0 is the camera
                // result and alone decides isPermission; the storage results are not read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    CommonUtil.showToast(FaBuFaXianActivity.this, "请求权限失败，请手动设置开启");
                    isPermission = false;
                }
                break;
        }
    }
}
