/*
 * Runs the settings screen. On create it binds the views, reads the stored push flag, the cache
 * size and the installed version, then fetches two server responses one after another on a single
 * background thread and handles them on the UI thread. The first response fills the hotline, help
 * text, about text and chat numbers; the second fills the newest version and its download link.
 * Taps on the rows open other screens, toggle push, clear the cache, check for an update, show the
 * hotline or log out, and several of these read the fields that the responses fill.
 */
package com.selnolin.haojiajiao.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.HelpContactAboutM;
import com.selnolin.haojiajiao.model.UpdateApkM;
import com.selnolin.haojiajiao.nohttp.WaitDialog;
import com.selnolin.haojiajiao.share.Params;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Most rows reach the one-argument onClick, which switches on the view id; the chat row goes to
 * the no-argument onClick through the binder's listener instead.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    Button titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.ll_setting_1)
    LinearLayout llSetting1;
    @BindView(R.id.ll_setting_2)
    LinearLayout llSetting2;
    @BindView(R.id.ll_setting_3)
    LinearLayout llSetting3;
    @BindView(R.id.ll_setting_4)
    LinearLayout llSetting4;
    @BindView(R.id.ll_setting_5)
    LinearLayout llSetting5;
    @BindView(R.id.iv_setting_OnOff)
    ImageView ivSettingOnOff;
    @BindView(R.id.ll_setting_6)
    LinearLayout llSetting6;
    @BindView(R.id.ll_setting_7)
    LinearLayout llSetting7;
    @BindView(R.id.ll_setting_8)
    LinearLayout llSetting8;
    @BindView(R.id.btn_setting_quit)
    TextView btnSettingQuit;

    @BindView(R.id.tv_setting_cache)
    TextView tv_cache;
    @BindView(R.id.tv_setting_version)
    TextView tv_version;
    @BindView(R.id.ll_setting_tel)
    TextView tv_tel;
    @BindView(R.id.ll_setting_qq)
    LinearLayout llSettingQq;

    /**
     * Reused for every screen this activity starts; setClass changes only the target, and extras
     * put for an earlier start stay on the Intent.
     */
    private Intent intent = new Intent();
    /**
     * True while push is on: starts as the opposite of the stored "isTS" flag and flips on each
     * tap of the push toggle.
     */
    private boolean isTS;

    /**
     * Replaced by the Gson-parsed first response once that response passes the ret and code
     * checks; showDialog reads the hotline from it.
     */
    private HelpContactAboutM aboutM = new HelpContactAboutM();
    /**
     * Replaced by the parsed second response; showUpdateDialog reads the upgrade notes from it.
     */
    private UpdateApkM updateApkM = new UpdateApkM();
    private WaitDialog dialog;
    /**
     * One thread runs the two requests in submission order, so jsonList gets the message response
     * at index 0 and the version response at index 1, which getData(List) relies on.
     */
    private ExecutorService executor;
    /**
     * Installed version from CommonUtil.getVersion; the field below holds the server's newest
     * version and stays empty until the second response parses.
     */
    private String locVersion = "";
    private String version = "";
    private String hotline = "";
    private String apk_url = "";
    private String helpStr = "";
    private String aboutStr = "";
    /**
     * Holds at most two non-empty chat numbers, first then second; a tap's position in the service
     * sheet indexes into it.
     */
    private List<String> list_qq = new ArrayList<>();
    /**
     * Raw response bodies in request order; an empty string stands for a request that failed.
     */
    private List<String> jsonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_setting);
        // Binding must come before init, which sets listeners on the bound fields.
        ButterKnife.bind(this);
        // Created before getData, which submits its tasks to it.
        executor = Executors.newSingleThreadExecutor();
        changeTitle("设置");
        init();
        getData();
    }

    private void init() {
        // A stored true means push was stopped, so negating it gives "push on"; with nothing
        // stored yet, isTS starts true.
        isTS = !AppConfig.getInstance().getBoolean("isTS", false);
        locVersion = CommonUtil.getVersion(this);

        llSetting1.setOnClickListener(this);
        llSetting2.setOnClickListener(this);
        llSetting3.setOnClickListener(this);
        llSetting4.setOnClickListener(this);
        llSetting5.setOnClickListener(this);
        llSetting7.setOnClickListener(this);
        llSetting8.setOnClickListener(this);
        btnSettingQuit.setOnClickListener(this);
        ivSettingOnOff.setOnClickListener(this);

        if (isTS) {
            ivSettingOnOff.setImageResource(R.mipmap.teachers_on);
        } else {
            ivSettingOnOff.setImageResource(R.mipmap.teachers_off);
        }

        // The cache size and the version label share one try, so an exception from
        // getTotalCacheSize also leaves the version label unset.
        try {
            tv_cache.setText(CommonUtil.getTotalCacheSize(this));
            tv_version.setText("v "+locVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the wait dialog, which getData(List) dismisses once it handles the results. Clearing
     * jsonList and both submissions happen on the UI thread before either task runs.
     */
    private void getData() {
        dialog = new WaitDialog(this);
        dialog.show();
        jsonList.clear();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The same request object serves both tasks, so its parameters are cleared before
                // each use.
                request.removeAll();
                request.add("service", "System.GetAppMessage");
                jsonList.add(getJson(request));
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.removeAll();
                request.add("service", "System.VersionUpgrade");
                request.add("app_id", 1);
                request.add("version_code", locVersion);
                jsonList.add(getJson(request));

                // This task starts only after the first one finished on the single thread, so both
                // results are already in jsonList when the UI thread reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getData(jsonList);
                    }
                });
            }
        });
    }

    /**
     * Blocks the calling thread until the response arrives, so it runs only inside the executor
     * tasks. It returns the body on success, or "" on failure or exception, which getData(List)
     * reports as a timeout.
     */
    private String getJson(Request<String> mRequest) {
        Response<String> response;
        String json = "";
        try {
            response = NoHttp.startRequestSync(mRequest);
            if (response.isSucceed()) {
                json = response.get();
            } else CommonUtil.showToast(this, response.get());

            Log.i("jsonStr", json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * The index picks the model: 0 is the app message and 1 the version check. A result is skipped
     * unless "ret" reads as "200" and data.code as "1"; getString turns numbers into text, so
     * {"ret":200,"data":{"code":1}} passes. Gson then parses the same text and the typed checks
     * run again.
     */
    private void getData(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String result = list.get(i);

            try {
                if (TextUtils.isEmpty(result)) {
                    // An empty result means getJson got no body; this reports it and moves on to
                    // the next index.
                    CommonUtil.showToast(this, Params.TimeOut);
                    continue;
                }

                JSONObject obj = new JSONObject(result);
                if (!obj.getString("ret").equals("200")) {
                    continue;
                }

                if (!obj.getJSONObject("data").getString("code").equals("1")) {
                    continue;
                }

                if (i == 0) {
                    Gson gson = new Gson();
                    aboutM = gson.fromJson(result, HelpContactAboutM.class);
                    if (aboutM.getRet() == 200) {
                        if (aboutM.getData().getCode() == 1) {
                            hotline = aboutM.getData().getInfo().getHotline();
                            helpStr = aboutM.getData().getInfo().getHelp();
                            aboutStr = aboutM.getData().getInfo().getAboutus();
                            tv_tel.setText(hotline);
                            // Clearing first keeps a reload from duplicating numbers. Only
                            // non-empty numbers are added, so if the first is empty and the second
                            // is set, the second sits at position 0.
                            list_qq.clear();
                            String str_qq1 = aboutM.getData().getInfo().getQq1();
                            String str_qq2 = aboutM.getData().getInfo().getQq2();
                            if (!TextUtils.isEmpty(str_qq1)) {
                                list_qq.add(str_qq1);
                            }
                            if (!TextUtils.isEmpty(str_qq2)) {
                                list_qq.add(str_qq2);
                            }
                        } else CommonUtil.showToast(this, aboutM.getData().getMsg());
                    } else CommonUtil.showToast(this, aboutM.getMsg());
                }

                if (i == 1) {
                    Gson gson = new Gson();
                    updateApkM = gson.fromJson(result, UpdateApkM.class);
                    if (updateApkM.getRet() == 200) {
                        if (updateApkM.getData().getCode() == 1) {
                            version = updateApkM.getData().getInfo().getVersion_code();
                            apk_url = updateApkM.getData().getInfo().getApk_url();
                        } else CommonUtil.showToast(this, updateApkM.getData().getMsg());
                    } else CommonUtil.showToast(this, updateApkM.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            } finally {
                // The finally block also runs after continue and after the catch, so the dialog is
                // dismissed once the first result has been handled, and dismiss is called again
                // for each later one.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_1:
                intent.setClass(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting_2:
                // helpStr comes from the first response and is still empty if that response has
                // not loaded or failed.
                intent.setClass(this, WebActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("content", helpStr);
                startActivity(intent);
                break;
            case R.id.ll_setting_3:
                checkPermission();
                break;
            case R.id.ll_setting_4:
                intent.setClass(this, WebActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("content", aboutStr);
                startActivity(intent);
                break;
            case R.id.ll_setting_5:
                intent.setClass(this, SuggestActivity.class);
                startActivity(intent);
                break;
            // When the field is false, push is resumed and the alias set; otherwise push is
            // stopped. The stored flag is written false on resume and true on stop; init reads it
            // back negated.
            case R.id.iv_setting_OnOff:
                if (!isTS) {
                    isTS = true;
                    ivSettingOnOff.setImageResource(R.mipmap.teachers_on);
                    AppConfig.getInstance().putBoolean("isTS", false);
                    JPushInterface.resumePush(getApplicationContext());
                    //设置推送别名
                    JPushInterface.setAlias(getApplicationContext(), "app_" + AppConfig.getInstance().getString("uid", ""), new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            Log.i("info", responseCode + ":" + alias);
                        }
                    });
                } else {
                    isTS = false;
                    ivSettingOnOff.setImageResource(R.mipmap.teachers_off);
                    AppConfig.getInstance().putBoolean("isTS", true);
                    JPushInterface.stopPush(getApplicationContext());
                }
                break;
            case R.id.ll_setting_7:
                clearCache();
                break;
            case R.id.ll_setting_8:
                // Versions are compared part by part as numbers (CommonUtil.compareVersion): local
                // "1.2.3" against server "1.2.10" or "2.0" opens the update dialog. Nothing happens
                // while either version is empty, e.g. before the response arrives.
                if (!TextUtils.isEmpty(locVersion) && !TextUtils.isEmpty(version)) {
                    if (CommonUtil.compareVersion(locVersion, version) < 0) {
                        showUpdateDialog();
                    } else CommonUtil.showToast(this, "当前已经是最新版本");
                }
                break;
            case R.id.btn_setting_quit:
                showQuitDialog();
                break;
        }
    }

    /**
     * The first button only closes the dialog; the second logs out and opens the login screen.
     */
    private void showQuitDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .content("是否确定退出登录?")
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(getResources().getColor(R.color.main_white))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(getResources().getColor(R.color.main_white)
                        , getResources().getColor(R.color.main_white))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .showAnim(new BounceTopEnter())
                .dismissAnim(null)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // Login state and uid are cleared before LoginActivity starts. Push is resumed and
                // the alias emptied, so the device is no longer tied to this user's alias, and
                // finish takes the settings screen off the back stack.
                AppConfig.getInstance().putInt("login", 0);
                AppConfig.getInstance().putString("uid", "");
                //恢复推送
                JPushInterface.resumePush(getApplicationContext());
                //清空推送别名
                JPushInterface.setAlias(getApplicationContext(), "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {
                        Log.i("info", responseCode + ":" + alias);
                    }
                });
                intent.setClass(SettingActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * On Android 6.0 and up, CALL_PHONE must be granted at run time. If it is missing, it is
     * requested together with the two storage permissions, and the dialog then opens from
     * onRequestPermissionsResult. Below 6.0, or when it is already granted, the dialog opens at
     * once.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //校验是否已具有拨打电话权限
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Log.i("PERMISSION_DENIED", "请求权限");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, Params.CALL_REQUEST);
            } else {
                showDialog();
            }
        } else {
            showDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result, CALL_PHONE, decides; the storage results are not looked at.
            case Params.CALL_REQUEST:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    showDialog();
                } else {
                    // 没有获取到权限，做特殊处理
                    CommonUtil.showToast(this, "请求权限失败，请手动设置开启");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reached only after compareVersion found the server's version newer, so updateApkM already
     * holds the parsed second response. Confirming hands apk_url to ACTION_VIEW, which opens it in
     * whatever app handles the link.
     */
    private void showUpdateDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.title("版本升级")
                .titleTextColor(getResources().getColor(R.color.main_textColor))
                .titleTextSize(16f)
                .content(updateApkM.getData().getInfo().getUpgrade_point() + "\n新版本: " + version)
                .contentTextSize(14)
                .contentTextColor(getResources().getColor(R.color.main_textGray1))
                .btnText("取消", "确定")
                .btnNum(2)
                .btnTextColor(getResources().getColor(R.color.main_textColor)
                        , getResources().getColor(R.color.main_color))
                .btnTextSize(14, 14)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .cornerRadius(7)
                .show();
        dialog.setCancelable(true);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apk_url)));
                dialog.dismiss();
            }
        });
    }

    /**
     * A size of "0k" counts as empty, and nothing is cleared. Otherwise everything is
     * cleared and the label set to "0k" without reading the size again.
     */
    private void clearCache() {
        try {
            // The check compares against the exact text "0k" as getTotalCacheSize formats it; any
            // other text, such as "12.5K", leads to clearing.
            if (CommonUtil.getTotalCacheSize(this).equals("0k")) {
                tv_cache.setText("0k");
                CommonUtil.showToast(this, "当前缓存已经为空，无需清除");
            } else {
                CommonUtil.clearAllCache(this);
                tv_cache.setText("0k");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the hotline from aboutM as the dialog content. The call button opens the dialer with
     * "tel:" followed by hotline, so the number is filled in but the call is not placed.
     */
    private void showDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.title("联系我们")
                .titleTextColor(getResources().getColor(R.color.main_textColor))
                .titleTextSize(16f)
                .content(aboutM.getData().getInfo().getHotline())
                .contentTextSize(20)
                .style(NormalDialog.STYLE_TWO)
                .btnText("取消", "呼叫")
                .btnNum(2)
                .btnTextColor(getResources().getColor(R.color.main_textColor)
                        , getResources().getColor(R.color.main_textColor))
                .btnTextSize(16, 16)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .cornerRadius(7)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline)));
                dialog.dismiss();
            }
        });
    }

    /**
     * The sheet always lists two items, whatever the size of list_qq. If the list has one number
     * and the second item is tapped, get(1) throws, the empty catch leaves str_qqnum empty, and
     * the user sees the offline toast.
     */
    private void showServiceDialog() {
        final String[] stringItems = {"QQ客服1", "QQ客服2"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title("在线客服")
                .titleTextSize_SP(14.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = "";
                String str_qqnum = "";
                try {
                    str_qqnum = list_qq.get(position);
                } catch (Exception e) {

                }
                if (TextUtils.isEmpty(str_qqnum)) {
                    CommonUtil.showToast(SettingActivity.this, "该客服暂不在线，请选择其他方式！");
                    dialog.dismiss();
                } else {
                    try {
                        // The chat number goes in as the uin parameter. If no installed app
                        // handles this link scheme, startActivity throws, and the catch shows a
                        // toast instead.
                        url = "mqqwpa://im/chat?chat_type=wpa&uin=" + str_qqnum + "&version=1";
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        CommonUtil.showToast(SettingActivity.this, "QQ服务号获取失败");
                    }

                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Reached through the binder's debounced listener on the chat row; init sets no listener on
     * that row.
     */
    @OnClick(R.id.ll_setting_qq)
    public void onClick() {
        showServiceDialog();
    }
}
