/*
 * Shows a bottom sheet with four buttons and a close area; each button reports its number, 1 to 4,
 * to the listener together with the dialog itself. Buttons 1 and 3 then dismiss, while 2 and 4
 * leave the sheet open so the listener can decide, for example by calling dismiss on the passed
 * dialog. Tapping the close area dismisses without notifying.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;

public class CarDetailMoreDialog extends BottomPopupView implements View.OnClickListener {
    private CarDetailMoreDialog.OnClickListener listener;

    public CarDetailMoreDialog(Context context, CarDetailMoreDialog.OnClickListener listener) {
        super(context);
        this.listener = listener;

    }



    @Override
    protected void initPopupContent() {
        // Views are looked up only after the parent has set up the popup content.
        super.initPopupContent();
        initView();
    }

    private void initView(){
        Button btn1 = findViewById(R.id.btn1);
        Button btn2 = findViewById(R.id.btn2);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        Button btn3 = findViewById(R.id.btn3);
        Button btn4 = findViewById(R.id.btn4);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        // Closing here bypasses the listener entirely.
        findViewById(R.id.closed_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                if (listener != null) {
                    listener.onClick(this,1);
                }
                dismiss();

                break;
            case R.id.btn2:
                if (listener != null) {
                    // No dismiss here, so the sheet stays open after the callback.
                    listener.onClick(this,2);
                }
                break;
            case R.id.btn3:
                if (listener != null) {
                    listener.onClick(this,3);
                }
                dismiss();

                break;
            case R.id.btn4:
                if (listener != null) {
                    listener.onClick(this,4);
                }
                break;
            // Other ids do nothing; only the four buttons are wired to this listener.
            default:
        }
    }




    @Override
    protected int getImplLayoutId() {
        return R.layout.car_detail_more_pop;
    }

    public interface OnClickListener{
        /**
         * selectType is 1, 2, 3 or 4 for btn1 to btn4.
         */
        void onClick(CarDetailMoreDialog dialog,int selectType);
    }
}
