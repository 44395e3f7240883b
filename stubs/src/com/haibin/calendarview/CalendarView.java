// Stand-in for CalendarView (com.haibin.calendarview, not served by Maven Central). A week-day
// header over a ViewPager of month grids, limited to the range given by setRange, with range
// selection: the first tap picks the start, a later day the end (an earlier day restarts).
// Days outside the range or blocked by the intercept listener cannot be picked. The month grid
// is a RangeMonthView; a layout can name a subclass (with a (Context) constructor) in a
// "month_view" attribute, in the app's namespace or with no namespace.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Range selection here has no limit on its length and never calls onSelectOutOfRange, unlike the
 * library, where setSelectRange sets the shortest and longest allowed range and a pick outside
 * those limits is reported through onSelectOutOfRange.
 */
public class CalendarView extends LinearLayout {

    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnCalendarInterceptListener {
        /** True blocks the day: it cannot be selected. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        /** A day outside the selectable date range was tapped. */
        void onCalendarSelectOutOfRange(Calendar calendar);

        /** The picked range would be shorter or longer than allowed. */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        /** isEnd false: calendar is the new start; true: calendar ends the range. */
        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private Class<? extends RangeMonthView> monthViewClass = RangeMonthView.class;
    private final int rowHeight;
    private final ViewPager pager;
    private final MonthAdapter adapter = new MonthAdapter();

    private Calendar minRange = Calendar.of(2000, 1, 1);
    private Calendar maxRange = Calendar.of(2099, 12, 31);
    private Calendar selectStart;
    private Calendar selectEnd;

    private OnCalendarInterceptListener interceptListener;
    private OnCalendarRangeSelectListener rangeSelectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = (int) (50 * density);
        readMonthViewClass(context, attrs);

        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setOrientation(HORIZONTAL);
        for (String name : WEEK_DAYS) {
            TextView day = new TextView(context);
            day.setText(name);
            day.setGravity(Gravity.CENTER);
            day.setTextSize(13);
            day.setTextColor(0xFF999999);
            weekBar.addView(day, new LayoutParams(0, (int) (36 * density), 1f));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (monthChangeListener != null) {
                    int[] ym = monthAt(position);
                    monthChangeListener.onMonthChange(ym[0], ym[1]);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * 6));
        scrollToCurrent();
    }

    private void readMonthViewClass(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        String name = attrs.getAttributeValue(APP_NAMESPACE, "month_view");
        if (name == null) {
            name = attrs.getAttributeValue(null, "month_view");
        }
        if (name == null || name.isEmpty()) {
            return;
        }
        try {
            monthViewClass = Class.forName(name, true, context.getClassLoader()).asSubclass(RangeMonthView.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new IllegalArgumentException("month_view must name a RangeMonthView subclass: " + name, e);
        }
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        refresh();
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Limits the months shown and the days that can be picked (months are 1-12). */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minRange = Calendar.of(minYear, minYearMonth, minYearDay);
        maxRange = Calendar.of(maxYear, maxYearMonth, maxYearDay);
        adapter.notifyDataSetChanged();
        scrollToCurrent();
    }

    public Calendar getMinRangeCalendar() {
        return Calendar.of(minRange.getYear(), minRange.getMonth(), minRange.getDay());
    }

    public Calendar getMaxRangeCalendar() {
        return Calendar.of(maxRange.getYear(), maxRange.getMonth(), maxRange.getDay());
    }

    /** Year of today. */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    /** Month (1-12) of today. */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /** Shows the month of today (or the nearest month of the range). */
    public void scrollToCurrent() {
        int index = indexOf(getCurYear(), getCurMonth());
        pager.setCurrentItem(Math.max(0, Math.min(index, adapter.getCount() - 1)), false);
    }

    /** The start of the selection, or null. */
    public Calendar getSelectedCalendar() {
        return selectStart;
    }

    /** Every day from the start to the end of a finished selection; empty while no end is picked. */
    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> days = new ArrayList<>();
        if (selectStart == null || selectEnd == null) {
            return days;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selectStart.getYear(), selectStart.getMonth() - 1, selectStart.getDay());
        while (true) {
            Calendar day = Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            if (day.compareTo(selectEnd) > 0) {
                break;
            }
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Makes calendar the start of a new selection without an end. */
    public void setSelectStartCalendar(Calendar calendar) {
        selectStart = calendar == null ? null : Calendar.of(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        selectEnd = null;
        refresh();
    }

    public void clearSelectRange() {
        selectStart = null;
        selectEnd = null;
        refresh();
    }

    int getRowHeight() {
        return rowHeight;
    }

    boolean isInRange(Calendar calendar) {
        return calendar.compareTo(minRange) >= 0 && calendar.compareTo(maxRange) <= 0;
    }

    boolean isIntercepted(Calendar calendar) {
        return interceptListener != null && interceptListener.onCalendarIntercept(calendar);
    }

    boolean isSelected(Calendar calendar) {
        if (selectStart == null) {
            return false;
        }
        if (selectEnd == null) {
            return calendar.equals(selectStart);
        }
        return calendar.compareTo(selectStart) >= 0 && calendar.compareTo(selectEnd) <= 0;
    }

    void onDayClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarSelectOutOfRange(calendar);
            }
            return;
        }
        if (isIntercepted(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        boolean isEnd = selectStart != null && selectEnd == null && calendar.compareTo(selectStart) > 0;
        if (isEnd) {
            selectEnd = calendar;
        } else {
            selectStart = calendar;
            selectEnd = null;
        }
        refresh();
        if (rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(calendar, isEnd);
        }
    }

    private void refresh() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    private int indexOf(int year, int month) {
        return (year - minRange.getYear()) * 12 + (month - minRange.getMonth());
    }

    private int[] monthAt(int position) {
        int months = minRange.getYear() * 12 + (minRange.getMonth() - 1) + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    private RangeMonthView newMonthView() {
        try {
            return monthViewClass.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create month view " + monthViewClass.getName(), e);
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(0, indexOf(maxRange.getYear(), maxRange.getMonth()) + 1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RangeMonthView view = newMonthView();
            int[] ym = monthAt(position);
            view.setup(CalendarView.this, ym[0], ym[1]);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
