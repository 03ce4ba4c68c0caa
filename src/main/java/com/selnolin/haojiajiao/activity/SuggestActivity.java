/*
 * Posts the text of the suggestion box to User.Suggest, with the user's encoded uid and the
 * timestamp. It shows the reply text, and closes the screen only when the call succeeded.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

/**
 * Sends the user's suggestion to the server.
 */
public class SuggestActivity extends BaseActivity {
    private EditText et_Suggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_suggest);
        changeTitle("意见反馈");
        et_Suggest = (EditText) findViewById(R.id.et_suggest);
        findViewById(R.id.btn_suggest_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // EncryptUtil.time was stamped when a screen was created, so this timestamp dates from
        // screen creation, not from the tap.
        String timestamp = "" + EncryptUtil.time;
        EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
        String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

        // Clears whatever an earlier tap added, since the same request object is sent again.
        request.removeAll();
        request.add("service", "User.Suggest");
        request.add("uid", enUid);
        request.add("timestamp", timestamp);
        // The text is trimmed, and an empty box is still sent.
        request.add("content", et_Suggest.getText().toString().trim());
        CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener<EmptyDataM>(this, false, EmptyDataM.class) {
            @Override
            public void doWork(int what, Object data, boolean isSuccess) {
                // The result is shown as text on success and on failure alike.
                CommonUtil.showToast(SuggestActivity.this, (String) data);
                if (isSuccess) {
                    finish();
                }
            }
        }, true, true);
    }
}
