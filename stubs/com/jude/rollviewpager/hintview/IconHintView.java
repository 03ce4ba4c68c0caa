// Stand-in for the RollViewPager library: a row of page dots, the current page drawn with the
// focus icon (focusWidth x height) and the others with the normal icon (height x height).
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconHintView extends LinearLayout {
    private final int mFocusResId;
    private final int mNormalResId;
    private final int mFocusWidth;
    private final int mHeight;
    private int mCurrent;

    public IconHintView(Context context, int focusResId, int normalResId, int focusWidth, int height) {
        super(context);
        mFocusResId = focusResId;
        mNormalResId = normalResId;
        mFocusWidth = focusWidth;
        mHeight = height;
        setOrientation(HORIZONTAL);
    }

    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(dot);
        }
        setCurrent(mCurrent < count ? mCurrent : 0);
    }

    public void setCurrent(int current) {
        mCurrent = current;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView dot = (ImageView) getChildAt(i);
            boolean focus = i == current;
            LayoutParams lp = new LayoutParams(focus ? mFocusWidth : mHeight, mHeight);
            lp.leftMargin = mHeight / 4;
            lp.rightMargin = mHeight / 4;
            dot.setLayoutParams(lp);
            dot.setImageResource(focus ? mFocusResId : mNormalResId);
        }
    }
}
