/*
 * Lets the user pick two photos, following two sample images, and submit them to the server as an
 * application. A three-column grid shows the chosen paths plus a "-1" placeholder cell that opens
 * an image picker. Picker results arrive in onActivityResult, which puts the placeholder back
 * while fewer than two entries exist. Touching the submit button runs apply: it refuses while the
 * placeholder remains, Base64-encodes both photos, encrypts the uid with a timestamp-derived key
 * and posts the request. On success it records a pending-review status in AppConfig and returns
 * result code 1. Camera access is checked at start and gates the picker through isPermission.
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

import uk.co.senab.photoview.demo.ImagePagerActivity;

public class ApplyActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.lv_apply_add)
    RecyclerView lv_idcard;
    @BindView(R.id.iv_apply_demo1)
    ImageView iv_demo1;
    @BindView(R.id.iv_apply_demo2)
    ImageView iv_demo2;
    @BindView(R.id.btn_apply_sure)
    TextView btn_apply_sure;

    /**
     * Drawable resource ids of the two sample photos; indexes 0 and 1 match the two sample views
     * that open the preview.
     */
    private ArrayList<Integer> demoImgPath = new ArrayList<Integer>();

    private WaitDialog waitDialog;

    private String picture = "";
    private String timestamp = "";
    private String enUid = "";
    /**
     * Base64 text of the first and second selected photo, filled in apply and joined with "_" for
     * the request.
     */
    private String picture1 = "";
    private String picture2 = "";

    private ArrayList<ImageView> IVList = new ArrayList<ImageView>();

    private EmptyDataM emptyDataM = new EmptyDataM();

    /**
     * One Intent is reused both to open the preview and as the result data on success, so extras
     * put by toBigImage are still on it when setResult runs.
     */
    private Intent intent = new Intent();

    private ApplyAdapter IDadapter;

    /**
     * Becomes true only once camera access is known to be granted; the grid's item click reads it
     * to choose between opening the picker and showing a toast.
     */
    private boolean isPermission = false;

    /**
     * Paths of chosen photos in pick order, with the string "-1" marking the add-photo cell; apply
     * reads entries 0 and 1 as the two photos.
     */
    private List<String> imagesPath = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_apply);
        ButterKnife.bind(this);
        changeTitle("申请获得志愿服务");
        // Permission is checked before init, so isPermission is already set when the grid first
        // appears; a pending request updates it later in onRequestPermissionsResult.
        checkPermission();
        init();
    }

    private void init() {
        demoImgPath.add(R.mipmap.example_photo01);
        demoImgPath.add(R.mipmap.example_photo07);

        lv_idcard.setLayoutManager(new GridLayoutManager(this, 3));
        lv_idcard.setItemAnimator(new DefaultItemAnimator());

        // Starts with only the placeholder, so the grid shows a single add cell; the 1 passed to
        // the adapter is the request code onActivityResult checks for.
        imagesPath.add("-1");
        IDadapter = new ApplyAdapter(ApplyActivity.this, R.layout.item_apply_img, imagesPath, 1);
        lv_idcard.setAdapter(IDadapter);

        // Touch listeners stand in for click listeners here, because onTouch both gives press
        // feedback and performs the action.
        btn_apply_sure.setOnTouchListener(this);

        iv_demo1.setOnTouchListener(this);
        iv_demo2.setOnTouchListener(this);
    }

    /**
     * Dims the pressed view's background to alpha 150 on down and restores 255 on up or cancel.
     * Only on up does it act by view id: it opens the preview at sample index 0 or 1, or submits.
     * Returning true consumes every event for these views.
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
                    case R.id.iv_apply_demo1:
                        toBigImage(0);
                        break;

                    case R.id.iv_apply_demo2:
                        toBigImage(1);
                        break;

                    case R.id.btn_apply_sure:
                        apply();
                        break;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                view.getBackground().setAlpha(255);
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 打开预览大图
     *
     * @param index 需显示的索引
     */
    private void toBigImage(int index) {
        // The preview receives the full list of sample ids plus a starting index, rather than a
        // single image.
        intent.setClass(ApplyActivity.this, ImagePagerActivity.class);
        intent.putExtra("type_url", 1);  //1表示显示的本地图片
        intent.putExtra("image_urls", demoImgPath);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    /**
     * Grid adapter over the photo paths. requestCode is the code the picker result comes back
     * with, and context must be an Activity because startSelect casts it.
     */
    private class ApplyAdapter extends CommonAdapter<String> {
        private int requestCode;
        private Context context;

        public ApplyAdapter(Context context, int layoutId, List<String> datas, int requestCode) {
            super(context, layoutId, datas);
            this.requestCode = requestCode;
            this.context = context;
        }

        /**
         * A "-1" entry is drawn as the add-photo cell with its delete mark hidden; any other entry
         * is loaded from its path with Glide and shows the delete mark.
         */
        @Override
        public void convert(ViewHolder holder, final String info) {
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
                    // remove(Object) drops only the first equal entry. The placeholder is then
                    // restored if it was gone, so deleting "a" from ["a","b"] gives ["b","-1"].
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
                    // Without permission, any cell tap only posts message 1 to the handler for a
                    // toast. With permission, only the placeholder opens the picker, and photo
                    // cells do nothing.
                    if (isPermission) {
                        if (TextUtils.equals("-1", info)) {
                            // The picker allows at most one image per pick, offers a camera entry
                            // and shows three columns; its result returns to onActivityResult
                            // under requestCode.
                            ImageSelector imageSelector = ImageSelector.getInstance();
                            imageSelector.setSelectModel(1);
                            imageSelector.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                            imageSelector.setShowCamera(true);
                            imageSelector.setMaxCount(1);
                            imageSelector.setGridColumns(3);
                            imageSelector.startSelect((Activity) context, requestCode);
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }

    /**
     * Shows a wait dialog, then validates, builds and posts the application. The dialog is
     * dismissed by the placeholder check, in the response callback, or in the catch block.
     */
    private void apply() {
        try {
            waitDialog = new WaitDialog(this);
            waitDialog.show();

            // The placeholder stays until two photos exist, so its absence means entries 0 and 1
            // below are both paths. Example: two single picks take the list from ["-1"] to
            // ["a","-1"] to ["a","b"].
            if (imagesPath.contains("-1")) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                CommonUtil.showToast(ApplyActivity.this, "请按示例上传2张照片");
                return;
            }

            picture1 = BitmapHelper.bitmapToBase64(imagesPath.get(0));
            picture2 = BitmapHelper.bitmapToBase64(imagesPath.get(1));

            // Timestamp, IV and key all derive from one EncryptUtil.time value. The IV is stored
            // in the static EncryptUtil.DESIV before DESUtil.encode is called, and the same
            // timestamp string goes into the request.
            timestamp = "" + EncryptUtil.time;
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // Clears parameters left on the reusable request from any earlier call.
            request.removeAll();
            request.add("service", "User.ApplyQualification");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            // Both photos travel in one parameter as the first Base64 text, "_", then the second.
            request.add("picture", picture1 + "_" + picture2);


            CallServer.getRequestInstance().add(ApplyActivity.this, 1, request,
                    new CustomHttpListener<EmptyDataM>(ApplyActivity.this, true, EmptyDataM.class) {
                        @Override
                        public void doWork(int what, Object data, boolean isSuccess) {
                            if (waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }

                            // On success, AppConfig records pk_status 1, is_poor 1 and a
                            // pending-review reason, and the caller receives result code 1 with
                            // that text under pkStatus.
                            if (isSuccess){
                                emptyDataM = (EmptyDataM) data;
                                CommonUtil.showToast(ApplyActivity.this,emptyDataM.getData().getMsg());

                                AppConfig.getInstance().putInt("pk_status",1);
                                AppConfig.getInstance().putInt("is_poor",1);
                                AppConfig.getInstance().putString("reason","正在审核中");

                                intent.putExtra("pkStatus", "正在审核中");
                                setResult(1,intent);
                                finish();
                            }else {
                                // On failure, data carries the error message as a String rather
                                // than a model.
                                CommonUtil.showToast(ApplyActivity.this, (String) data);
                            }
                        }
                    },true,false);

        } catch (Exception e) {
            // An exception here, for example while encoding a photo or the uid before the add
            // call, closes the dialog without sending a request and without showing the user a
            // message.
            e.printStackTrace();
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results for request code 1 count; a cancel or any other code leaves the list
        // unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("selected_result");

            if (mSelectPath != null) {
                // The placeholder is taken out first so new paths land before it, then put back
                // while fewer than two entries exist. Example: ["-1"] plus ["a"] gives ["a"], size
                // 1, so it becomes ["a","-1"].
                if (imagesPath.contains("-1")) {
                    imagesPath.remove("-1");
                }
                imagesPath.addAll(mSelectPath);
                if (imagesPath.size() < 2) {
                    imagesPath.add("-1");
                }
                IDadapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Handles messages on the thread that creates the activity; message 1 is the
     * missing-permission toast sent from the grid.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    CommonUtil.showToast(ApplyActivity.this, "请设置拍照权限");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Below Android 6.0, permission is taken as granted. From 6.0 on, only CAMERA is checked, but
     * when it is missing, camera and both storage permissions are requested together, and
     * isPermission waits for onRequestPermissionsResult.
     */
    private void checkPermission() {
        //Android6.0需要动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCamera =
                    ContextCompat.checkSelfPermission(ApplyActivity.this, Manifest.permission.CAMERA);

            if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                Log.i("PERMISSION_DENIED", "请求权限");
                ActivityCompat.requestPermissions(ApplyActivity.this, new String[]{
                                Manifest.permission.CAMERA,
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Params.CAMERA_REQUEST:
                // Only grantResults[0] is read, which is CAMERA as the first permission requested;
                // the storage entries do not affect isPermission. An empty array counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    CommonUtil.showToast(ApplyActivity.this, "请求权限失败，请手动设置开启");
                    isPermission = false;
                }
                break;
        }
    }
}
