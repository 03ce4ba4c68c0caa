/*
 * Shows a full-width panel at the bottom of the screen with three stacked text rows, built in code
 * rather than from a layout file. The constructor creates the rows through item, which makes the
 * dialog itself the click handler of every row. onClick closes the dialog, then tells the listener
 * which row was tapped by comparing the clicked view with the two stored rows.
 */
package com.selnolin.haojiajiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet for a new picture: 拍照 (onSure), 从相册选择 (onExit), 取消.
 */
public class SelectPhotoDialog extends Dialog implements View.OnClickListener {

    /**
     * Callback supplied by the caller; onClick picks which method runs by view identity.
     */
    public interface onBtnClickListener {
        void onSure();

        void onExit();
    }

    private final onBtnClickListener listener;
    /**
     * Kept so onClick can compare by reference; the third row is never stored, so a tap on it
     * matches neither branch.
     */
    private final TextView camera;
    private final TextView album;

    public SelectPhotoDialog(Context context, onBtnClickListener listener) {
        super(context);
        this.listener = listener;
        // Must run before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        camera = item(root, "拍照");
        album = item(root, "从相册选择");
        item(root, "取消");
        setContentView(root);
        Window window = getWindow();
        // Sets the dialog's own window; MATCH_PARENT width stretches the panel from edge to edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView item(LinearLayout root, String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels and truncates, so density 2.0 gives 28 px and density 1.5 gives
        // 21 px.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(0, pad, 0, pad);
        item.setOnClickListener(this);
        root.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return item;
    }

    @Override
    public void onClick(View v) {
        // Every row, including cancel, closes the dialog first; listener must be non-null when the
        // camera or album row is tapped.
        dismiss();
        if (v == camera) {
            listener.onSure();
        } else if (v == album) {
            listener.onExit();
        }
    }
}
