/*
 * Shows a sharing dialog as wide as the display and anchored to the top-left of the window, with
 * two buttons. It reports which button was pressed through its own OnClickListener as share type 1
 * or 2.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.melrenia.wellevio.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private OnClickListener listener;



    public interface OnClickListener {
        void onClick(Dialog dialog, int shareType);
    }


    public ShareDialog(Context context) {
        super(context, R.style.mainDialogTheme);
        this.mContext = context;
    }

    /**
     * Only this constructor sets a listener; with the other one, button 1 just dismisses and
     * button 2 does nothing.
     */
    public ShareDialog(Context context, OnClickListener listener) {
        super(context, R.style.mainDialogTheme);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {

        Button shareButton1 = findViewById(R.id.shareButton1);
        Button shareButton2 = findViewById(R.id.shareButton2);


        shareButton1.setOnClickListener(this);
        shareButton2.setOnClickListener(this);


        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
        // Top-left gravity together with a width equal to the display width makes the window span
        // the screen along its top edge.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        params.width = metric.widthPixels;
        window.setAttributes(params);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Share type 1 dismisses after notifying the listener; share type 2 notifies it and
            // leaves the dialog open.
            case R.id.shareButton1:
                if (listener != null) {
                    listener.onClick(this, 1);
                }
                dismiss();
                break;
            case R.id.shareButton2:
                if (listener != null) {
                    listener.onClick(this, 2);
                }
                break;

        }
    }
}
