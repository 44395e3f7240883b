/*
 * Shows a one- or two-button message dialog in which button 2 stays disabled during a five-second
 * countdown. The StyleType given to the constructor picks the layout and which buttons get click
 * handlers. The title and button texts come from chained setters that initView reads during
 * onCreate, so they must be set before the first show. Clicks report button 1 or 2 to
 * OnCloseListener, and a click never dismisses the dialog by itself.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrenia.wellevio.R;

public class TimeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private OnCloseListener listener;

    private String content;

    private TextView contentTxt;

    private TextView btn1;

    private TextView btn2;

    private String title;
    private String btn1Name;

    public TimeDialog setButton2Text(String btn2Name) {
        this.btn2Name = btn2Name;
        return this;
    }

    /**
     * Used both as button 2's label and as the prefix of its countdown text.
     */
    private String btn2Name;

    private TextView titleTxt;

    /**
     * Fixed in the constructor; only DIALOG_TYPE_ONEBUTTON and DIALOG_TYPE_TWOBUTTON set a content
     * view, and any other value leaves the dialog with no content and no click handlers.
     */
    private int StyleType;
    public static int DIALOG_TYPE_ONEBUTTON = 1; //一个按钮
    public static int DIALOG_TYPE_TWOBUTTON = 2; //两个按钮
    public TimeDialog setButton1Text(String btn1Name) {
        this.btn1Name = btn1Name;
        return this;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments, storing the text for the title
     * view; a non-String CharSequence still goes to the platform method.
     */
    public TimeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TimeDialog(Context context, int theme, String content, OnCloseListener listener,int StyleType) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.StyleType = StyleType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Outside taps never close either variant.
       if(StyleType==DIALOG_TYPE_ONEBUTTON){
           setContentView(R.layout.v40_common_dialog_onebtn);
           setCanceledOnTouchOutside(false);

           initView();
       }else if(StyleType==DIALOG_TYPE_TWOBUTTON){
           setContentView(R.layout.v40_common_dialog_twobtn);
           setCanceledOnTouchOutside(false);

           initView();
       }


    }

    private void initView() {
    if(StyleType==DIALOG_TYPE_ONEBUTTON){
        contentTxt = (TextView) this.findViewById(R.id.content);
        titleTxt = (TextView) this.findViewById(R.id.title);
        // The one-button layout gets a handler only on btn2, so listener index 1 never occurs in
        // this variant.
        btn2 = (TextView) this.findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        btn2.setBackgroundResource(R.drawable.common_detail_footer_blue_btn_bg);
        contentTxt.setGravity(Gravity.LEFT);
        contentTxt.setText(this.content);
        if (!TextUtils.isEmpty(btn2Name)) {
            btn2.setText(btn2Name);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        // Counts down 5000 ms in 1000 ms ticks, keeping btn2 disabled and gray with the whole
        // seconds left in its label; 3400 ms left shows the name followed by (3). onFinish
        // re-enables it with the blue background and the plain label.
        CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                btn2.setEnabled(false);
                btn2.setBackgroundResource(R.drawable.v40_common_shape_dialog_btn_gray);
                btn2.setTextColor(mContext.getResources()
                        .getColorStateList(R.color.base_list_item_white));
                btn2.setText(btn2Name + "(" + millisUntilFinished / 1000 + ")");

            }

            public void onFinish() {
                btn2.setEnabled(true);
                btn2.setBackgroundResource(R.drawable.common_detail_footer_blue_btn_bg);
                btn2.setTextColor(mContext.getResources()
                        .getColorStateList(R.color.base_list_item_white));
                btn2.setText(btn2Name);


            }
        }.start();
    }else  if(StyleType==DIALOG_TYPE_TWOBUTTON){
        // Two-button variant: both buttons get handlers, the content keeps the layout's own
        // gravity, and only btn2 is held back by the countdown.
        contentTxt = (TextView) this.findViewById(R.id.content);
        titleTxt = (TextView) this.findViewById(R.id.title);
        btn1 = (TextView) this.findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        btn2 = (TextView) this.findViewById(R.id.btn2);
        btn2.setOnClickListener(this);

        contentTxt.setText(this.content);

        // Empty labels or title leave the layout's default text in place.
        if (!TextUtils.isEmpty(btn1Name)) {
            btn1.setText(btn1Name);
        }
        if (!TextUtils.isEmpty(btn2Name)) {
            btn2.setText(btn2Name);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                btn2.setEnabled(false);
                btn2.setBackgroundResource(R.drawable.v40_common_shape_dialog_btn_gray);
                btn2.setTextColor(mContext.getResources()
                        .getColorStateList(R.color.base_list_item_white));
                btn2.setText(btn2Name + "(" + millisUntilFinished / 1000 + ")");

            }

            public void onFinish() {
                btn2.setEnabled(true);
                btn2.setBackgroundResource(R.drawable.common_detail_footer_blue_btn_bg);
                btn2.setTextColor(mContext.getResources()
                        .getColorStateList(R.color.base_list_item_white));
                btn2.setText(btn2Name);


            }
        }.start();
    }


    }

    @Override
    public void onClick(View v) {
        // Reports 1 for btn1 and 2 for btn2 without dismissing, so closing is left to the
        // listener.
        switch (v.getId()){
            case R.id.btn1:
                if (listener != null) {
                    listener.onClick(this, 1);
                }
                break;
            case R.id.btn2:
                if (listener != null) {
                    listener.onClick(this, 2);
                }
                break;
        }

    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, int i);
    }
}
