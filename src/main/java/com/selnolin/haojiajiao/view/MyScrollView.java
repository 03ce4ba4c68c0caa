package com.selnolin.haojiajiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling page of the detail screens (its lists are MyRecyclerViews, as tall as their rows):
 * the screens watch its scroll position to load more at the bottom and scroll it back to the top.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
