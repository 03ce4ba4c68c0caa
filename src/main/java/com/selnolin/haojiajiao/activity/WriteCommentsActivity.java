/*
 * Lets the user pick one to five stars by tapping and write a text, then posts both with the order
 * and course ids from the intent and the encrypted uid. Tapping star n fills stars 1 to n and
 * stores n in level, which starts at 5 and is the value submit sends. An empty text stops
 * submission with a toast. On success the screen closes with RESULT_OK; on a server failure it
 * shows the message and stays open.
 */
package com.selnolin.haojiajiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.config.AppConfig;
import com.selnolin.haojiajiao.model.EmptyDataM;
import com.selnolin.haojiajiao.nohttp.CallServer;
import com.selnolin.haojiajiao.nohttp.CustomHttpListener;
import com.selnolin.haojiajiao.utils.CommonUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.DESUtil;
import com.selnolin.haojiajiao.utils.EncryptUtils.EncryptUtil;

/**
 * 评价: a star level and a text for a finished lesson order.
 */
public class WriteCommentsActivity extends BaseActivity {

    /**
     * Star views in display order; index i is star i + 1.
     */
    private static final int[] STARS = {R.id.iv_writeComments_star1, R.id.iv_writeComments_star2,
            R.id.iv_writeComments_star3, R.id.iv_writeComments_star4, R.id.iv_writeComments_star5};

    private int level = 5;
    private EditText et_Content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comments);
        changeTitle("评价");

        et_Content = (EditText) findViewById(R.id.et_writeComments_content);
        for (int i = 0; i < STARS.length; i++) {
            // A fresh final is made on each loop pass, so each listener keeps its own star number.
            final int star = i + 1;
            findViewById(STARS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStars(star);
                }
            });
        }
        // Draws the default five filled stars before any tap.
        showStars(level);
        findViewById(R.id.btn_writeComments_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Fills the images whose index is below level: for level 3, stars 1 to 3 use star_01 and stars
     * 4 and 5 use xx_02.
     */
    private void showStars(int level) {
        this.level = level;
        for (int i = 0; i < STARS.length; i++) {
            ((ImageView) findViewById(STARS[i])).setImageResource(i < level ? R.mipmap.star_01 : R.mipmap.xx_02);
        }
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty.
        String content = et_Content.getText().toString().trim();
        if (content.isEmpty()) {
            CommonUtil.showToast(this, "请输入评价内容");
            return;
        }
        try {
            String timestamp = EncryptUtil.time + "";
            // The IV is derived from the timestamp before the uid is encoded, and the same
            // timestamp is sent with the request.
            EncryptUtil.DESIV = EncryptUtil.getiv(timestamp);
            String enUid = DESUtil.encode(EncryptUtil.getkey(timestamp), AppConfig.getInstance().getString("uid", ""));

            request.removeAll();
            request.add("service", "User.AddComment");
            request.add("uid", enUid);
            request.add("timestamp", timestamp);
            request.add("orderid", getIntent().getStringExtra("orderid"));
            request.add("courseid", getIntent().getStringExtra("courseid"));
            request.add("level", level);
            request.add("content", content);
            CallServer.getRequestInstance().add(this, 1, request, new CustomHttpListener(this, true, EmptyDataM.class) {
                @Override
                public void doWork(int what, Object result, boolean isSuccess) {
                    if (isSuccess) {
                        CommonUtil.showToast(WriteCommentsActivity.this, ((EmptyDataM) result).getData().getMsg());
                        // RESULT_OK tells the caller that a comment was posted.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        CommonUtil.showToast(WriteCommentsActivity.this, (String) result);
                    }
                }
            }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
