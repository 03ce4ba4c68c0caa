/*
 * Inflates pop_edit_msg into a full-width white popup whose input is capped by a LengthFilter.
 * Callers read the text through getEtInput and tell the two buttons apart in their shared
 * listener.
 */
package com.selnolin.haojiajiao.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.selnolin.haojiajiao.R;

/**
 * A pop-up box for writing a message: an input of at most maxLength characters and two buttons
 * (tv_cancle_msg_dailog, tv_ensure_msg_dailog) that call the listener.
 */
public class EditMsgpop extends PopupWindow {
    private EditText etInput;

    public EditMsgpop(Activity activity, View.OnClickListener listener, int maxLength) {
        super(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.pop_edit_msg, null);
        etInput = (EditText) view.findViewById(R.id.et_msg_dailog);
        // Typed or pasted text past maxLength characters is cut off by the filter.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Both buttons share one listener, so the listener must check the clicked view's id.
        view.findViewById(R.id.tv_cancle_msg_dailog).setOnClickListener(listener);
        view.findViewById(R.id.tv_ensure_msg_dailog).setOnClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable so the EditText can take keyboard input; with the background set, a touch
        // outside closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public EditText getEtInput() {
        return etInput;
    }
}
