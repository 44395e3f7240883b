// Stand-in for CalendarView (com.haibin.calendarview, not served by Maven Central): draws one
// month of a CalendarView as a 7-column grid (Sunday first) and turns taps into range
// selection. Subclasses change the look through the hooks onPreviewHook, onDrawSelected,
// onDrawScheme and onDrawText and the protected paints and sizes; this class draws a plain
// default look.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RangeMonthView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CalendarView calendarView;
    private int year;
    private int month;
    private float downX;
    private float downY;

    public RangeMonthView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        setupText(mCurMonthTextPaint, 0xFF333333, textSize);
        setupText(mOtherMonthTextPaint, 0xFFCCCCCC, textSize);
        setupText(mSchemeTextPaint, 0xFF333333, textSize);
        setupText(mSelectTextPaint, Color.WHITE, textSize);
        setupText(mCurDayTextPaint, 0xFF0055FF, textSize);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF0055FF);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFE6EEFF);
    }

    private static void setupText(Paint paint, int color, float size) {
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void setup(CalendarView calendarView, int year, int month) {
        this.calendarView = calendarView;
        this.year = year;
        this.month = month;
        requestLayout();
        invalidate();
    }

    int rowCount() {
        return (firstWeekday() + daysInMonth() + 6) / 7;
    }

    private int firstWeekday() {
        return Calendar.of(year, month, 1).getWeek();
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = calendarView == null ? 0 : calendarView.getRowHeight();
        setMeasuredDimension(width, rowHeight * (calendarView == null ? 0 : rowCount()));
    }

    /** Called before each drawing pass, once mItemWidth and mItemHeight are known. */
    protected void onPreviewHook() {
    }

    /**
     * Draws the background of a selected day; isSelectedPre/isSelectedNext tell whether the days
     * before and after it are selected too. Returns true to have onDrawScheme draw over it as well.
     */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                     boolean isSelectedPre, boolean isSelectedNext) {
        int inset = Math.min(mItemWidth, mItemHeight) / 10;
        canvas.drawRect(isSelectedPre ? x : x + inset, y + inset,
                isSelectedNext ? x + mItemWidth : x + mItemWidth - inset, y + mItemHeight - inset, mSelectedPaint);
        return false;
    }

    /** Draws the background of a day that has scheme marks. */
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSchemePaint);
    }

    /** Draws the day number. */
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint;
        if (isSelected) {
            paint = mSelectTextPaint;
        } else if (calendar.isCurrentDay()) {
            paint = mCurDayTextPaint;
        } else if (!isInRange(calendar) || onCalendarIntercept(calendar)) {
            paint = mOtherMonthTextPaint;
        } else {
            paint = hasScheme ? mSchemeTextPaint : mCurMonthTextPaint;
        }
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine + y, paint);
    }

    /** True when the day lies inside the CalendarView's selectable range. */
    protected boolean isInRange(Calendar calendar) {
        return calendarView != null && calendarView.isInRange(calendar);
    }

    /** True when the CalendarView's intercept listener blocks this day. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return calendarView != null && calendarView.isIntercepted(calendar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        mItemWidth = getWidth() / 7;
        mItemHeight = calendarView.getRowHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
        int offset = firstWeekday();
        int days = daysInMonth();
        // Only the days of this month are drawn and can be tapped, so each Calendar handed to the
        // hooks reports isCurrentMonth true; by default the library also fills the leading and
        // trailing cells with days of the neighbouring months.
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            int x = (cell % 7) * mItemWidth;
            int y = (cell / 7) * mItemHeight;
            Calendar calendar = dayOf(d);
            boolean hasScheme = calendar.hasScheme();
            boolean selected = calendarView.isSelected(calendar);
            if (selected) {
                boolean pre = d > 1 && calendarView.isSelected(dayOf(d - 1));
                boolean next = d < days && calendarView.isSelected(dayOf(d + 1));
                if (onDrawSelected(canvas, calendar, x, y, hasScheme, pre, next) && hasScheme) {
                    onDrawScheme(canvas, calendar, x, y, true);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y, true);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, selected);
        }
    }

    private Calendar dayOf(int day) {
        Calendar calendar = Calendar.of(year, month, day);
        calendar.setCurrentMonth(true);
        return calendar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (calendarView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = 10 * getResources().getDisplayMetrics().density;
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    Calendar calendar = dayAt(event.getX(), event.getY());
                    if (calendar != null) {
                        calendarView.onDayClick(calendar);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private Calendar dayAt(float x, float y) {
        int width = getWidth() / 7;
        int height = calendarView.getRowHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int cell = ((int) y / height) * 7 + Math.min(6, (int) x / width);
        int day = cell - firstWeekday() + 1;
        return day >= 1 && day <= daysInMonth() ? dayOf(day) : null;
    }
}
