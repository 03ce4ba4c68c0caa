// Stand-in for the kankan wheel library: a vertical wheel showing 5 rows with the current item
// in the middle. Dragging turns it and it settles on the nearest item; tapping a row turns it
// to that row. Scroll listeners hear when a turn starts and when it settles.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final int mItemHeight;
    private final int mTouchSlop;
    private final List<OnWheelScrollListener> mListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> mAdapter;
    private int mCurrent;
    private float mOffset;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        mItemHeight = (int) (mTextPaint.getTextSize() * 2.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        mCurrent = 0;
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mListeners.add(listener);
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int rows = VISIBLE_ITEMS / 2 + 1;
        int shift = Math.round(mOffset / mItemHeight);
        for (int i = -rows - Math.abs(shift); i <= rows + Math.abs(shift); i++) {
            int index = mCurrent + i;
            if (index < 0 || index >= count()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            mTextPaint.setColor(Math.abs(y - centerY) < half ? Color.BLACK : Color.GRAY);
            canvas.drawText(mAdapter.getItemText(index).toString(), getWidth() / 2f, y + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    notifyStarted();
                }
                if (mDragging) {
                    // Dragging only moves the drawn offset, so mCurrent and getCurrentItem() keep
                    // the old item until release, whereas the kankan wheel moves its current item
                    // each time a row passes the centre during a drag.
                    mOffset += event.getY() - mLastY;
                    // Keep the first and last items from being dragged past the centre row.
                    mOffset = Math.max(mOffset, -(count() - 1 - mCurrent) * mItemHeight);
                    mOffset = Math.min(mOffset, mCurrent * mItemHeight);
                    invalidate();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging && event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    return true;
                }
                int target;
                // On release the wheel jumps straight to the nearest row, with no fling and no
                // animated settle, unlike the kankan wheel, which keeps turning after a fling
                // through its scroller.
                if (mDragging) {
                    target = mCurrent - Math.round(mOffset / mItemHeight);
                } else {
                    // A tap turns the wheel to the tapped row and reports a start and a finish to
                    // the scroll listeners, while the kankan wheel leaves its item unchanged and
                    // reports the tap to its clicking listeners instead.
                    notifyStarted();
                    target = mCurrent + Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                }
                mCurrent = Math.max(0, Math.min(count() - 1, target));
                mOffset = 0;
                mDragging = false;
                invalidate();
                for (OnWheelScrollListener listener : new ArrayList<>(mListeners)) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyStarted() {
        for (OnWheelScrollListener listener : new ArrayList<>(mListeners)) {
            listener.onScrollingStarted(this);
        }
    }
}
