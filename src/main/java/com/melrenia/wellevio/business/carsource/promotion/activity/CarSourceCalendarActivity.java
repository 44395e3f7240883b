/*
 * Lets the user pick a promotion date range between the start and end days of the bean passed to
 * launch, and returns it to the caller as a day count plus start and end timestamps. onCreate
 * parses the bean's dates to bound the CalendarView and registers this activity as its range,
 * month and intercept listener. Days in the bean's disabled list are blocked by
 * onCalendarIntercept. onCalendarRangeSelect records the first tap in startCalender, computes
 * rangeDay on the second tap, and rejects ranges that cross a disabled day. The commit click reads
 * that shared state, which the reset button voids by deselecting the submit view.
 */
package com.melrenia.wellevio.business.carsource.promotion.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.CollectionUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.DateUtil;
import com.coorchice.library.SuperTextView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForCalendarBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;

public class CarSourceCalendarActivity extends V40ObvaVo168Activity
        implements CalendarView.OnCalendarInterceptListener,
        CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener,
        View.OnClickListener {

    /**
     * 选中日期
     */
    TextView mCurrentDataTv;
    /**
     * 总时间
     */
    TextView mTotalDayTv;
    /**
     * 开始日期
     */
    TextView mTextLeftDate;
    TextView mTextLeftWeek;
    /**
     * 结束日期
     */
    TextView mTextRightDate;
    TextView mTextRightWeek;
    /**
     * 日历控件
     */
    CalendarView mCalendarView;
    /**
     * 月份指引
     */
    SeekBar mSeekBar;
    /**
     * 年份指引
     */
    TextView mShowMoreTipTv;
    /**
     * 保存按钮
     */
    SuperTextView mSubmitTv;
    /**
     * 推广开启时间数据
     **/
    private CarSourceApplyForCalendarBean mData;

    /**
     * First tapped day of the current range. It is null until the first tap, and commit refuses
     * while it is null.
     */
    private Calendar startCalender;

    /**
     * Whole days between range end and range start, 0 for a single day. The commit result adds 1
     * to get the inclusive count.
     */
    private double rangeDay;

    /**
     * Indexed directly by Calendar.getWeek(), so entries follow that method's order starting at
     * index 0.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * 日历显示的高度
     */
    private int mCalendarHeight;


    /**
     * The bean must be Serializable, since onCreate reads it back with getSerializableExtra. The
     * context is cast to AppCompatActivity and must be one.
     */
    public static void launch(Context context, CarSourceApplyForCalendarBean data, int requestCode) {
        Intent intent = new Intent(context, CarSourceCalendarActivity.class);
        intent.putExtra("data", data);
        ((AppCompatActivity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mData = (CarSourceApplyForCalendarBean) getIntent().getSerializableExtra("data");

        showTitle("选择推广时间");
        findViewById(R.id.rightText).setVisibility(View.VISIBLE);
        showBackButton();
        // Reset clears the view's selection and labels and turns the submit view pale and
        // unselected. startCalender keeps its value, but the unselected submit view alone stops
        // commit.
        showRightButton("重置", view -> {
            mCalendarView.clearSelectRange();
            mTextLeftWeek.setText("");
            mTextRightWeek.setText("");
            mTextLeftDate.setText("");
            mTextRightDate.setText("");
            mTotalDayTv.setText("");
            mSubmitTv.setSolid(Color.parseColor("#b2ccff"));
            mSubmitTv.setSelected(false);
        });
        mCurrentDataTv = (TextView) findViewById(R.id.tv_title);
        mTotalDayTv = (TextView) findViewById(R.id.tv_total_day);
        mTextLeftDate = (TextView) findViewById(R.id.tv_left_date);
        mTextLeftWeek = (TextView) findViewById(R.id.tv_left_week);
        mTextRightDate = (TextView) findViewById(R.id.tv_right_date);
        mTextRightWeek = (TextView) findViewById(R.id.tv_right_week);
        mSeekBar = (SeekBar) findViewById(R.id.calendarView_seek);
        mShowMoreTipTv = (TextView) findViewById(R.id.calendarView_more_tip_tv);

        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarRangeSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mSubmitTv = (SuperTextView) findViewById(R.id.tv_commit);
        mSubmitTv.setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        mCalendarHeight = dipToPx(this, 46);

        // Both bounds are parsed as yyyy-MM-dd. java.util.Calendar months are 0-based, so 1 is
        // added to match the CalendarView's 1-based months; for example, January's 0 becomes 1.
        String startDay = mData.getStartDay();
        String endDay = mData.getEndDay();

        java.util.Calendar mStartDay = java.util.Calendar.getInstance();
        mStartDay.setTimeInMillis(DateUtil.getDateByFormat(startDay, "yyyy-MM-dd").getTime());
        java.util.Calendar mEndDay = java.util.Calendar.getInstance();
        mEndDay.setTimeInMillis(DateUtil.getDateByFormat(endDay, "yyyy-MM-dd").getTime());

        mCalendarView.setRange(mStartDay.get(java.util.Calendar.YEAR),
                mStartDay.get(java.util.Calendar.MONTH) + 1, mStartDay.get(java.util.Calendar.DAY_OF_MONTH),
                mEndDay.get(java.util.Calendar.YEAR), mEndDay.get(java.util.Calendar.MONTH) + 1,
                mEndDay.get(java.util.Calendar.DAY_OF_MONTH));
        mCurrentDataTv.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        // Posted so that scrolling to today happens after the view has been laid out.
        mCalendarView.post(() -> mCalendarView.scrollToCurrent());
        // The month guide is shown whenever the range spans more than one calendar month. A later
        // end year alone is enough; within one year the end month must be later. A range inside
        // one month hides both views.
        boolean moreThan = mCalendarView.getMaxRangeCalendar().getYear() > mCalendarView.getMinRangeCalendar().getYear();
        boolean moreThanMonth = mCalendarView.getMaxRangeCalendar().getMonth() > mCalendarView.getMinRangeCalendar().getMonth();
        boolean visibility = moreThan || moreThanMonth;
        mSeekBar.setVisibility(visibility? View.VISIBLE:View.GONE);
        mShowMoreTipTv.setVisibility(visibility? View.VISIBLE:View.GONE);

        initData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_car_source_calendar;
    }

    protected void initData() {
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
    }

    /**
     * Builds a marked day whose main scheme uses the given color and text, then adds an empty
     * scheme and two more with a fixed color.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            List<Calendar> calendarList = mCalendarView.getSelectCalendarRange();

            // The submit view becomes selected only after a first tap in onCalendarRangeSelect and
            // is deselected by reset, so commit needs at least one chosen day.
            if (!mSubmitTv.isSelected() || startCalender == null) {
                Toast.makeText(this, "最少选择一天", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            // Both branches give rangeDay plus one. For example, a start on the 10th and an end on
            // the 13th gives rangeDay 3 and 4 days.
            intent.putExtra("days", (int) rangeDay == 0 ? 1 : (int) rangeDay + 1);
            // With only a start tapped, the selected range list is empty, so startCalender
            // supplies both the start and end timestamps.
            intent.putExtra("startDate", (CollectionUtils.isEmpty(calendarList) ? startCalender : calendarList.get(0)).getTimeInMillis());
            intent.putExtra("endDate", ((CollectionUtils.isEmpty(calendarList) ? startCalender : calendarList.get(calendarList.size() - 1)).getTimeInMillis()));

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 46dp at density
     * 2.75 is 126.5, and adding 0.5 gives 127.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // A null disabled list blocks nothing. Otherwise a day is blocked when its yyyy-MM-dd
        // string is in the list.
        if (mData.getDisableDays() == null) {
            return false;
        }
        return mData.getDisableDays().contains(DateUtil.getStringByFormat(calendar.getTimeInMillis(), "yyyy-MM-dd"));
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
    }


    @Override
    public void onMonthChange(int year, int month) {
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
        mCurrentDataTv.setText(year + "年" + month + "月");
        // Progress is 0 while the shown month is at or before the current month and 100 after it.
        // Months are compared as year*12+month, so December of one year (year*12+12) sorts before
        // January of the next (year*12+13). The two-argument overload, which animates the change,
        // exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSeekBar.setProgress(year * 12 + month <= mCalendarView.getCurYear() * 12 + mCalendarView.getCurMonth() ? 0 : 100, true);
        } else {
            mSeekBar.setProgress(year * 12 + month <= mCalendarView.getCurYear() * 12 + mCalendarView.getCurMonth() ? 0 : 100);
        }
    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {
        // Shows the rejected day with a note on which bound it broke.
        Toast.makeText(
                this,
                calendar.toString() + (isOutOfMinRange ? "小于最小选择范围" : "超过最大选择范围"),
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        // First tap: the day becomes both ends of a one-day selection, and the submit view turns
        // blue and selected.
        if (!isEnd) {
            rangeDay = 0;
            startCalender = calendar;
            mTextLeftDate.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
            mTextLeftWeek.setText("(" + WEEK[calendar.getWeek()] + ")");
            mTextRightDate.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
            mTextRightWeek.setText("(" + WEEK[calendar.getWeek()] + ")");
            mTotalDayTv.setText("已选：共1天");
            mSubmitTv.setSolid(Color.parseColor("#0055FF"));
            mSubmitTv.setSelected(true);
        } else {
            // The millisecond difference is divided as a long, so partial days are dropped before
            // the result is stored in the double.
            rangeDay = (calendar.getTimeInMillis() - startCalender.getTimeInMillis()) / (24 * 60 * 60 * 1000);
            // Reject the range if any day inside it is already taken
            for (int i = 0; i < rangeDay; i++) {
                // Days are checked counting back from the end day, with i running from 0 up to
                // rangeDay minus 1. So a start on the 10th and an end on the 13th checks the 13th,
                // 12th and 11th; the start day itself is not rechecked here.
                String dateTime = DateUtil.getStringByFormat(calendar.getTimeInMillis() - i * 1000L * 60 * 60 * 24, "yyyy-MM-dd");
                if (mData.getDisableDays() != null && mData.getDisableDays().contains(dateTime)) {
                    // On a clash, the selection falls back to the start day alone and rangeDay
                    // resets to 0. The return then skips updating the labels and title.
                    mCalendarView.setSelectStartCalendar(startCalender);
                    rangeDay = 0;
                    Toast.makeText(this, "您选择的推广时间内已被他人占用", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            mTextRightDate.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
            mTextRightWeek.setText("(" + WEEK[calendar.getWeek()] + ")");
            mTotalDayTv.setText("已选：共" + ((int) rangeDay + 1) + "天");
        }
        // The title follows the month of the last tapped day.
        mCurrentDataTv.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
    }


}
