// Stand-in for the qqtheme picker library: a bottom dialog with Cancel / OK on top and a
// scrolling list of options below; tapping an option selects it, OK reports the selected one.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }

    private final Activity mActivity;
    private final String[] mOptions;
    private int mTopBackgroundColor = Color.WHITE;
    private boolean mTopLineVisible = true;
    private int mCancelTextColor = Color.BLACK;
    private int mSubmitTextColor = Color.BLACK;
    private int mSelectedTextColor = Color.BLACK;
    private int mNormalTextColor = Color.GRAY;
    private int mLineColor = Color.LTGRAY;
    private boolean mLineVisible = true;
    private int mSelectedIndex;
    private int mTextSize = 16;
    private OnOptionPickListener mListener;
    private TextView[] mItems;

    public OptionPicker(Activity activity, String[] options) {
        mActivity = activity;
        mOptions = options;
    }

    public void setTopBackgroundColor(int color) {
        mTopBackgroundColor = color;
    }

    public void setTopLineVisible(boolean visible) {
        mTopLineVisible = visible;
    }

    public void setCancelTextColor(int color) {
        mCancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        mSubmitTextColor = color;
    }

    public void setTextColor(int selectedColor, int normalColor) {
        mSelectedTextColor = selectedColor;
        mNormalTextColor = normalColor;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void setLineVisible(boolean visible) {
        mLineVisible = visible;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public void setTextSize(int sp) {
        mTextSize = sp;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(mActivity);
        top.setBackgroundColor(mTopBackgroundColor);
        TextView cancel = button("取消", mCancelTextColor);
        TextView submit = button("确定", mSubmitTextColor);
        top.addView(cancel);
        top.addView(new View(mActivity), new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submit);
        root.addView(top);
        if (mTopLineVisible) {
            root.addView(line());
        }

        // The options are a plain tappable list in a fixed 220dp scroll view, unlike the qqtheme
        // picker, which shows them on a wheel that is scrolled to choose.
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        mItems = new TextView[mOptions.length];
        for (int i = 0; i < mOptions.length; i++) {
            final int index = i;
            TextView item = new TextView(mActivity);
            item.setText(mOptions[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            item.setPadding(0, dp(10), 0, dp(10));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            mItems[i] = item;
            if (i > 0 && mLineVisible) {
                list.addView(line());
            }
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(mActivity);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));
        select(mSelectedIndex);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null && mSelectedIndex >= 0 && mSelectedIndex < mOptions.length) {
                    mListener.onOptionPicked(mOptions[mSelectedIndex]);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void select(int index) {
        mSelectedIndex = index;
        for (int i = 0; i < mItems.length; i++) {
            mItems[i].setTextColor(i == index ? mSelectedTextColor : mNormalTextColor);
        }
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(mActivity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        return button;
    }

    private View line() {
        View line = new View(mActivity);
        line.setBackgroundColor(mLineColor);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private int dp(int value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
