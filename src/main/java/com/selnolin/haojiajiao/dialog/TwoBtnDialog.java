/*
 * Builds a small confirmation box in code: a centred question above a row of two equal-width text
 * buttons. Each button has its own anonymous click handler that dismisses the dialog and then
 * calls one listener method. The listener is captured by those handlers, which is why the
 * parameter is final.
 */
package com.selnolin.haojiajiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.haojiajiao.R;

/**
 * Asks the user to confirm a deletion: "取消" calls onExit, "确定" calls onSure; both close the dialog.
 */
public class TwoBtnDialog extends Dialog {

    public interface onBtnClickListener {
        void onSure();

        void onExit();
    }

    public TwoBtnDialog(Context context, final onBtnClickListener listener) {
        super(context);
        // 16 dp in pixels, truncated, and reused as the box padding and the gap under the
        // question; at density 3.0 it is 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(context.getResources().getColor(R.color.main_white));
        TextView text = new TextView(context);
        text.setText("确定要删除吗？");
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 0, 0, pad);
        root.addView(text);
        // LinearLayout defaults to horizontal, so the two buttons sit side by side without an
        // explicit orientation.
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        // Width 0 with weight 1 for both buttons splits the row in half whatever the label lengths
        // are.
        buttons.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the listener cannot see the dialog still
                // open.
                dismiss();
                listener.onExit();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSure();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setContentView(root);
    }

    /**
     * Static helper; only the label, the centring, the theme text colour and the handler differ
     * from a plain TextView.
     */
    private static TextView button(Context context, String label, View.OnClickListener l) {
        TextView b = new TextView(context);
        b.setText(label);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(context.getResources().getColor(R.color.main_color));
        b.setOnClickListener(l);
        return b;
    }
}
