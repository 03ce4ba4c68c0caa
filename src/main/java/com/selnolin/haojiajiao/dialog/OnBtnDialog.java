/*
 * Builds its layout in code: a vertical white column with the given image above a full-width text
 * button in the main color. The dialog cannot be cancelled by the back key or by outside taps, so
 * the button is the only way to close it.
 */
package com.selnolin.haojiajiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.haojiajiao.R;

/**
 * A picture (success notice) with one button; the button closes the dialog and calls onSure.
 */
public class OnBtnDialog extends Dialog {

    /**
     * Callback run after the button has dismissed the dialog.
     */
    public interface onBtnClickListener {
        void onSure();
    }

    public OnBtnDialog(Context context, final onBtnClickListener listener, int imageRes, String btnText) {
        super(context);
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.main_white));
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        root.addView(image);
        TextView button = new TextView(context);
        button.setText(btnText);
        button.setGravity(Gravity.CENTER);
        // 12dp converted to pixels: at density 2.0 the padding is 24 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(context.getResources().getColor(R.color.main_color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling onSure, so the listener runs with the dialog already
                // closed.
                dismiss();
                listener.onSure();
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
