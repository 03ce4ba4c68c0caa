/*
 * Measures each group row, and each child row of the expanded groups, at the list's width. It then
 * sets the layout height to their sum plus one divider between each pair of rows.
 */
package com.selnolin.haojiajiao.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Sizes an ExpandableListView that sits inside a scrolling page to show all its rows at once.
 */
public class ExpandableListViewUtil {

    /** Sets the list's height to its groups plus the children of the expanded groups. */
    public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        // Before the first layout the width is 0, so rows are measured without a width limit
        // instead of at zero width.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        int rows = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            boolean expanded = listView.isGroupExpanded(g);
            height += measure(adapter.getGroupView(g, expanded, null, listView), width);
            rows++;
            if (expanded) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    // A null convertView asks the adapter for a fresh row to measure.
                    height += measure(adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, listView), width);
                    rows++;
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // E.g. two groups with the first expanded to three children give five rows and four
        // dividers. The layout params must already exist.
        params.height = height + listView.getDividerHeight() * Math.max(rows - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private static int measure(View row, int widthSpec) {
        row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return row.getMeasuredHeight();
    }
}
