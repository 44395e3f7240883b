/*
 * Builds its whole view in onCreate, so the with-setters and the protected texts and pickedDate
 * must be set before the dialog is first shown. A bar of cancel, title and confirm, weighted 1, 2
 * and 1, sits above a platform DatePicker. The two buttons route to onLeftPicked and pick. Parsing
 * the range and formatting the result both use the type field, so the range strings must follow
 * the pattern given to withType.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dialog for picking one day, opened on the picked date (today when none). The left button
 * cancels; the right one reports the day as the midnight timestamp and as text in the format given
 * by withType (default yyyy-MM-dd). With a picked range set (two dates in that format), a day
 * outside it is refused through onDatePickFailed and the dialog stays open. RealCarDatePicker is
 * this dialog with its own texts.
 */
public class SCDatePicker extends Dialog {

    /**
     * A single pattern serves parsing and formatting, both with Locale.CHINA.
     */
    private String type = "yyyy-MM-dd";
    private String rightTextColor = "#366EFF";
    private String rangeStart;
    private String rangeEnd;
    protected String leftText = "取消";
    protected String rightText = "确定";
    protected String titleText = "";
    /**
     * Epoch milliseconds of the day to open on. Zero or less means today.
     */
    protected long pickedDate;
    private OnDatePickedListener listener;
    private DatePicker datePicker;

    public SCDatePicker(Context context) {
        super(context);
    }

    public SCDatePicker withType(String type) {
        this.type = type;
        return this;
    }

    public SCDatePicker withRightTextColor(String color) {
        this.rightTextColor = color;
        return this;
    }

    /**
     * Either bound may be null or empty, which leaves that side open.
     */
    public SCDatePicker withPickedRange(String start, String end) {
        this.rangeStart = start;
        this.rangeEnd = end;
        return this;
    }

    public SCDatePicker withDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but before setContentView, as window features must
        // precede content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, leftText, "#666666");
        TextView confirm = barText(context, rightText, rightTextColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(barText(context, titleText, "#333333"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        datePicker = new DatePicker(context);
        Calendar initial = Calendar.getInstance();
        if (pickedDate > 0) {
            initial.setTimeInMillis(pickedDate);
        }
        Date end = parse(rangeEnd);
        // Only the end bound moves the opening day. A pickedDate after rangeEnd opens on rangeEnd,
        // while one before rangeStart stays as it is.
        if (end != null && initial.getTime().after(end)) {
            initial.setTime(end);
        }
        // Calendar.MONTH is zero-based, which matches what DatePicker.updateDate expects.
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Protected hook, so a subclass can change what the left button does.
                onLeftPicked();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
    }

    /** The left button: the dialog closes. */
    protected void onLeftPicked() {
        dismiss();
    }

    private void pick() {
        Calendar day = Calendar.getInstance();
        // clear() drops the time of day, so picked is local midnight of the chosen day. Range
        // dates parsed with the default pattern are also midnight, which makes the comparisons
        // below day against day.
        day.clear();
        day.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        Date picked = day.getTime();
        Date start = parse(rangeStart);
        Date end = parse(rangeEnd);
        // before and after are strict, so picking exactly the start or end day passes and the
        // bounds are inclusive.
        if ((start != null && picked.before(start)) || (end != null && picked.after(end))) {
            if (listener != null) {
                listener.onDatePickFailed();
            }
            // Returning before dismiss keeps the dialog open, so the user can pick another day.
            return;
        }
        if (listener != null) {
            listener.onDatePicked(picked.getTime(), new SimpleDateFormat(type, Locale.CHINA).format(picked));
        }
        dismiss();
    }

    /**
     * A date in the withType format, or null when absent or not of that form.
     */
    private Date parse(String text) {
        // A missing bound parses to null, which onCreate and pick read as no limit on that side.
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so a field out of range rolls over instead
            // of failing. Text that does not match the pattern ends in the catch.
            return new SimpleDateFormat(type, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Shared label maker for the bar: 15sp centered text with 12dp padding. color must be a string
     * Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    public static TextView barText(Context context, String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    public interface OnDatePickedListener {
        /** The picked day lies outside the picked range. */
        void onDatePickFailed();

        /**
         * milliseconds is the picked day at local midnight, and date is that day written in the
         * withType pattern.
         */
        void onDatePicked(long milliseconds, String date);
    }
}
