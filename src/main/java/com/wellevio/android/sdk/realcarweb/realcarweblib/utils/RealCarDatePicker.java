package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog for picking one day, opened on the given day (today when none). The left button cancels
 * (onLeftPicked); the right one reports the day as the midnight timestamp and as text in the
 * format given by withType (default yyyy-MM-dd). A format that cannot be used gives
 * onDatePickFailed.
 */
public class RealCarDatePicker extends Dialog {

    private String type = "yyyy-MM-dd";
    private String leftText = "取消";
    private String rightText = "确定";
    private String titleText = "";
    private long pickedDate;
    private OnDatePickedListener listener;
    private DatePicker datePicker;

    public RealCarDatePicker(Context context) {
        super(context);
    }

    public RealCarDatePicker withType(String type) {
        this.type = type;
        return this;
    }

    public RealCarDatePicker withLeftText(String text) {
        this.leftText = text;
        return this;
    }

    public RealCarDatePicker withRightText(String text) {
        this.rightText = text;
        return this;
    }

    /** Text shown between the two buttons. */
    public RealCarDatePicker setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    public RealCarDatePicker withPickedDate(long milliseconds) {
        this.pickedDate = milliseconds;
        return this;
    }

    public RealCarDatePicker withDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView left = barText(context, leftText, "#666666");
        TextView right = barText(context, rightText, "#366EFF");
        bar.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(barText(context, titleText, "#333333"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        datePicker = new DatePicker(context);
        Calendar initial = Calendar.getInstance();
        if (pickedDate > 0) {
            initial.setTimeInMillis(pickedDate);
        }
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftPicked();
                }
                dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                String text;
                try {
                    text = new SimpleDateFormat(type, Locale.CHINA).format(day.getTime());
                } catch (IllegalArgumentException e) {
                    if (listener != null) {
                        listener.onDatePickFailed();
                    }
                    dismiss();
                    return;
                }
                if (listener != null) {
                    listener.onDatePicked(day.getTimeInMillis(), text);
                }
                dismiss();
            }
        });
    }

    private static TextView barText(Context context, String text, String color) {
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
        void onDatePicked(long milliseconds, String showedText);

        void onDatePickFailed();

        void onLeftPicked();
    }
}
