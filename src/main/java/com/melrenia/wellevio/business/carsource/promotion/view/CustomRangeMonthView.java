/*
 * Month grid for a range-selecting calendar. It paints each selected day as a circle joined to its
 * selected neighbours by bands, and outlines days that carry a scheme. Days that
 * onCalendarIntercept rejects get a diagonal stroke. Sizes come from the cell width and height
 * that the base view has set when it calls onPreviewHook. The paint for each day number depends on
 * selection, scheme, today, current month, range and whether the day is enabled.
 */
package com.melrenia.wellevio.business.carsource.promotion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

public class CustomRangeMonthView extends RangeMonthView {
    /**
     * 标记的圆形背景半径
     */
    private int mRadius;

    private Paint mDisablePaint = new Paint();

    private int mH;

    @Override
    protected void onPreviewHook() {
        // Integer division runs first. A 100 by 120 cell gives 100/5 = 20, then 20*2 = 40 as the
        // radius.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 *2;
        // The stroke style draws scheme circles as outlines, not filled discs.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    public CustomRangeMonthView(Context context) {
        super(context);
        mDisablePaint.setColor(0xFF9F9F9F);
        mDisablePaint.setAntiAlias(true);
        mDisablePaint.setStrokeWidth(dipToPx(context, 1f));
        // The strike through disabled days is 1 dp wide and starts 18 dp in from the top-left and
        // bottom-right corners of the cell.
        mH = dipToPx(context, 18);
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // A middle day of a range is a full-width band. The last day is a left half band plus its
        // circle, the first day a right half band plus its circle, and a lone day only a circle.
        // Bands are one diameter tall so they meet the circle flush.
        if (isSelectedPre) {
            if (isSelectedNext) {
                canvas.drawRect(x, cy - mRadius, x + mItemWidth, cy + mRadius, mSelectedPaint);
            } else {
                canvas.drawRect(x, cy - mRadius, cx, cy + mRadius, mSelectedPaint);
                canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
            }
        } else {
            if (isSelectedNext) {
                canvas.drawRect(cx, cy - mRadius, x + mItemWidth, cy + mRadius, mSelectedPaint);
                canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
            } else {
                canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
            }
        }
        // The return value tells the base view whether to also run onDrawScheme for this day.
        // Returning false skips the scheme outline on selected days.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        // Days that are out of range or intercepted use the other-month paint, even inside the
        // current month, unless they are today or selected.
        boolean isEnable = !onCalendarIntercept(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

        if (onCalendarIntercept(calendar)) {
            // The diagonal runs from top-left to bottom-right, inset by mH at both ends.
            canvas.drawLine(x + mH, mH + y, x + mItemWidth - mH, y + mItemHeight - mH, mDisablePaint);
        }
    }

    private static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel. For example, 18 dp at density 2.75 gives 49.5 +
        // 0.5, which becomes 50.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
