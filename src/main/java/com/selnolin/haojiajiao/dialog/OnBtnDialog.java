package com.selnolin.haojiajiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice: a picture and one button; the button closes it and calls onSure.
 */
public class OnBtnDialog extends Dialog {

    public interface onBtnClickListener {
        void onSure();
    }

    public OnBtnDialog(Context context, final onBtnClickListener listener, int imageRes, String btnText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        root.addView(image);
        TextView button = new TextView(context);
        button.setText(btnText);
        button.setTextSize(16);
        button.setTextColor(0xFFFF8A00);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSure();
            }
        });
        root.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);
    }
}
