/*
 * Lets the user pick a refund reason and add a note, then posts Order.UserRefund for the order id
 * passed in the intent. The uid is DES-encoded with a key and IV derived from EncryptUtil.time,
 * and that same timestamp is sent with it. On success it shows the server's message, returns
 * RESULT_OK to the caller and closes. On failure it shows the server's text, if there is any.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

/**
 * 退订: a lesson order in progress is cancelled with a reason; the payment goes back.
 */
public class CancelOrderActivity extends BaseActivity {

    private RadioGroup rg_Reason;
    private EditText et_Desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        changeTitle("退订");

        rg_Reason = (RadioGroup) findViewById(R.id.rg_cancelOrder_reason);
        et_Desc = (EditText) findViewById(R.id.et_cancelOrder_desc);
        ((TextView) findViewById(R.id.tv_cancelOrder_price)).setText("课程单价 : ￥" + getIntent().getStringExtra("price"));
        findViewById(R.id.btn_cancelOrder_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById(-1) gives
        // null, so the null test stops the submit here.
        RadioButton checked = (RadioButton) findViewById(rg_Reason.getCheckedRadioButtonId());
        if (checked == null) {
            CommonUtil.showToast(this, "请选择退订原因");
            return;
        }
        try {
            String timestamp = EncryptUtil.time + "";
            // The IV goes into the static field before encode runs, so getiv and getkey must both
            // use the same timestamp that is sent below.
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            // The inherited request may still hold another call's fields; clearing it first leaves
            // only this call's parameters.
            request.removeAll();
            request.add("service", "Order.UserRefund");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("orderid", getIntent().getStringExtra("orderid"));
            // The reason sent is the checked button's label text, not its id.
            request.add("reason", checked.getText().toString());
            request.add("desc", et_Desc.getText().toString().trim());
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    if (isSuccess) {
                        CommonUtil.showToast(CancelOrderActivity.this, ((EmptyDataM) result).getData().getMsg());
                        // RESULT_OK tells the screen that started this one that the order changed.
                        setResult(RESULT_OK);
                        finish();
                    } else if (!TextUtils.isEmpty((String) result)) {
                        CommonUtil.showToast(CancelOrderActivity.this, (String) result);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
