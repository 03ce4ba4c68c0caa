// Stand-in for the WeekCalendar library: the date listener the app implements.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {

    /** type 1: the user tapped this date; type 0: the strip moved to the week starting on it. */
    void onDateClick(DateTime dateTime, int type);
}
