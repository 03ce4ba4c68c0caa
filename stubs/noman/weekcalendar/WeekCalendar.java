// Stand-in for the WeekCalendar library: a strip of the 7 days of one week (Monday first) with
// arrows to the previous and next week. Tapping a day selects it and reports it (type 1);
// moving to another week reports that week's Monday (type 0).
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import noman.weekcalendar.listener.OnDateClickListener;

import org.joda.time.DateTime;

public class WeekCalendar extends LinearLayout {
    private static final String[] NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    private static final int SELECTED = Color.parseColor("#FF8A00");

    private final TextView[] mCells = new TextView[7];
    private DateTime mWeekStart;
    private DateTime mSelected;
    private OnDateClickListener mListener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(arrow("‹", -1));
        for (int i = 0; i < 7; i++) {
            final int index = i;
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = dp(6);
            cell.setPadding(0, pad, 0, pad);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelected = mWeekStart.plusDays(index);
                    refresh();
                    if (mListener != null) {
                        mListener.onDateClick(mSelected, 1);
                    }
                }
            });
            mCells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(arrow("›", 1));
        reset();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mListener = listener;
    }

    /** Shows the current week with today selected. */
    public void reset() {
        mSelected = DateTime.now().withTimeAtStartOfDay();
        mWeekStart = mSelected.withDayOfWeek(1);
        refresh();
    }

    private TextView arrow(String text, final int weeks) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        arrow.setPadding(dp(8), 0, dp(8), 0);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeekStart = mWeekStart.plusWeeks(weeks);
                refresh();
                if (mListener != null) {
                    mListener.onDateClick(mWeekStart, 0);
                }
            }
        });
        return arrow;
    }

    private void refresh() {
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        for (int i = 0; i < 7; i++) {
            DateTime day = mWeekStart.plusDays(i);
            TextView cell = mCells[i];
            cell.setText(NAMES[i] + "\n" + day.getDayOfMonth());
            boolean selected = day.equals(mSelected);
            cell.setBackgroundColor(selected ? SELECTED : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            cell.setTypeface(null, day.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
