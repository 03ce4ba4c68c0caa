/*
 * Share screen holding phone, yzm and password inputs and a share button; onCreate registers it
 * with AppManager, sets the layout, then binds the annotated fields.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.haojiajiao.R;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.et_share_phone)
    EditText etSharePhone;
    @BindView(R.id.et_share_yzm)
    EditText etShareYzm;
    @BindView(R.id.tv_share_yzm)
    TextView tvShareYzm;
    @BindView(R.id.et_share_password)
    EditText etSharePassword;
    @BindView(R.id.btn_share)
    TextView btnShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_share);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }
}
