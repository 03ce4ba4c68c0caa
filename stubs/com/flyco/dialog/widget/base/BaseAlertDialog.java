// Stand-in for the Flyco dialog library: the alert dialog shared by NormalDialog and MaterialDialog
// (a title, a content text and one to three buttons, built in code).
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    // Button slots in the callers' order: 0 left, 1 right, 2 middle.
    private static final int[] SHOWN_ORDER = {0, 2, 1};

    protected String mTitle = "";
    protected int mTitleTextColor = 0xFF333333;
    protected float mTitleTextSize = 17f;
    protected int mTitleGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    protected boolean mTitleShow = true;
    protected String mContent = "";
    protected int mContentTextColor = 0xFF666666;
    protected float mContentTextSize = 15f;
    protected int mContentGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    protected int mBtnNum = 2;
    protected String[] mBtnTexts = {"取消", "确定", "继续"};
    protected int[] mBtnTextColors = {0xFF333333, 0xFF333333, 0xFF333333};
    protected float[] mBtnTextSizes = {15f, 15f, 15f};
    protected int mBtnPressColor = 0xFFE3E3E3;
    protected int mBgColor = Color.WHITE;
    protected float mCornerRadius = 3f;
    protected int mDividerColor = 0xFFDCDCDC;
    /** true: buttons share the width with dividers between them; false: they sit at the right end. */
    protected boolean mButtonsFillWidth;

    private final OnBtnClickL[] mListeners = new OnBtnClickL[3];
    private LinearLayout mRoot;
    private TextView mTitleView;
    private TextView mContentView;
    private View mTopDivider;
    private final TextView[] mBtns = new TextView[3];
    private final View[] mBtnDividers = new View[2];

    public BaseAlertDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    @Override
    public View onCreateView() {
        mRoot = new LinearLayout(mContext);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(mContext);
        mTitleView.setPadding(dp(20), dp(15), dp(20), dp(5));
        mRoot.addView(mTitleView);
        mContentView = new TextView(mContext);
        mContentView.setPadding(dp(20), dp(10), dp(20), dp(15));
        mRoot.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mTopDivider = new View(mContext);
        mRoot.addView(mTopDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.RIGHT);
        for (int i = 0; i < SHOWN_ORDER.length; i++) {
            final int slot = SHOWN_ORDER[i];
            if (i > 0 && mButtonsFillWidth) {
                mBtnDividers[i - 1] = new View(mContext);
                row.addView(mBtnDividers[i - 1], new LinearLayout.LayoutParams(1,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(dp(15), 0, dp(15), 0);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListeners[slot] != null) {
                        mListeners[slot].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams lp = mButtonsFillWidth
                    ? new LinearLayout.LayoutParams(0, dp(45), 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(45));
            row.addView(btn, lp);
            mBtns[slot] = btn;
        }
        mRoot.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return mRoot;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mBgColor);
        bg.setCornerRadius(dp(mCornerRadius));
        mRoot.setBackground(bg);

        mTitleView.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        mTitleView.setText(mTitle);
        mTitleView.setTextColor(mTitleTextColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTitleView.setGravity(mTitleGravity);
        mContentView.setText(mContent);
        mContentView.setTextColor(mContentTextColor);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        mContentView.setGravity(mContentGravity);

        mTopDivider.setVisibility(mButtonsFillWidth ? View.VISIBLE : View.GONE);
        mTopDivider.setBackgroundColor(mDividerColor);
        for (int slot = 0; slot < 3; slot++) {
            TextView btn = mBtns[slot];
            // With mBtnNum 1 this stub shows slot 0, the left button, and a single btnText or
            // setOnBtnClickL argument goes to that slot; the Flyco alert dialogs instead show only
            // the middle button and give a single text or listener to it.
            btn.setVisibility(slot < mBtnNum ? View.VISIBLE : View.GONE);
            btn.setText(mBtnTexts[slot]);
            btn.setTextColor(mBtnTextColors[slot]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnTextSizes[slot]);
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mBtnPressColor));
            press.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            btn.setBackground(press);
        }
        if (mButtonsFillWidth) {
            // Shown order is left, middle, right: the first divider needs the middle button.
            mBtnDividers[0].setVisibility(mBtnNum == 3 ? View.VISIBLE : View.GONE);
            mBtnDividers[1].setVisibility(mBtnNum >= 2 ? View.VISIBLE : View.GONE);
            mBtnDividers[0].setBackgroundColor(mDividerColor);
            mBtnDividers[1].setBackgroundColor(mDividerColor);
        }
    }

    public T title(String title) {
        mTitle = title;
        return self();
    }

    public T titleTextColor(int color) {
        mTitleTextColor = color;
        return self();
    }

    public T titleTextSize(float sizeSp) {
        mTitleTextSize = sizeSp;
        return self();
    }

    public T content(String content) {
        mContent = content;
        return self();
    }

    public T contentTextColor(int color) {
        mContentTextColor = color;
        return self();
    }

    public T contentTextSize(float sizeSp) {
        mContentTextSize = sizeSp;
        return self();
    }

    public T btnNum(int num) {
        mBtnNum = num;
        return self();
    }

    /** Texts in the order left, right, middle. */
    public T btnText(String... texts) {
        System.arraycopy(texts, 0, mBtnTexts, 0, texts.length);
        return self();
    }

    public T btnTextColor(int... colors) {
        System.arraycopy(colors, 0, mBtnTextColors, 0, colors.length);
        return self();
    }

    public T btnTextSize(float... sizesSp) {
        System.arraycopy(sizesSp, 0, mBtnTextSizes, 0, sizesSp.length);
        return self();
    }

    public T cornerRadius(float radiusDp) {
        mCornerRadius = radiusDp;
        return self();
    }

    /** Listeners in the order left, right, middle; a button without one closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        System.arraycopy(listeners, 0, mListeners, 0, listeners.length);
    }

    protected int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
