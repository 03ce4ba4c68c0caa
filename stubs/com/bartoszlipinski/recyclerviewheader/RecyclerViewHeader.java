// Stand-in for the RecyclerViewHeader library: a layout placed over the top of a RecyclerView
// that scrolls away with the list. The list's first item is pushed down by the header's height
// and the header stays on top of that gap. Put both in one FrameLayout (list first) so
// the parent clips the header as it scrolls off.
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RecyclerViewHeader extends LinearLayout {

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    /** Always stacks its children vertically. */
    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * headerAlreadyAligned: the layout already puts the header over the list's top edge (the
     * only way the app uses it); otherwise the header is moved there when the list is laid out.
     */
    public void attachTo(final RecyclerView recyclerView, final boolean headerAlreadyAligned) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                follow(rv, headerAlreadyAligned);
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (b - t != ob - ot) {
                    recyclerView.invalidateItemDecorations();
                }
            }
        });
        recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                follow(recyclerView, headerAlreadyAligned);
            }
        });
    }

    private void follow(RecyclerView rv, boolean aligned) {
        int base = aligned ? 0 : rv.getTop() - getTop();
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        View first = lm == null ? null : lm.findViewByPosition(0);
        int top = 0;
        if (first != null) {
            top = lm.getDecoratedTop(first);
        } else if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
            top = -getHeight();
        }
        setTranslationY(base + top);
    }
}
