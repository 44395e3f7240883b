/*
 * Shows a bottom dialog with two side-by-side options, whose title, labels and preview images
 * depend on a type code from "1" to "4". The positon field holds the choice (-1 for none, 0 for
 * left, 1 for right), and changeChooseImage redraws both sides from it. Tapping a side selects it,
 * and tapping the selected side again clears the choice. Confirm passes the current positon to the
 * listener and then always dismisses.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;

public class ChooseImageBottomDialog extends BottomPopupView {
    private String type = "0";//1.推广位置 2.推广形式 3.报价展现形式 4.推广链接页面
    private int positon = -1;//-1.未选择 0.左侧 1.右侧

    private ImageView mIvChooseLeft;
    private ImageView mIvChooseRight;
    private OnChooseResultListener mListener;
    private SuperTextView mSureBtn;
    public ChooseImageBottomDialog(Context context) {
        super(context);
    }

    /**
     * selectedNum becomes the initial choice and is drawn when the dialog is created. A value
     * other than 0 or 1 draws both sides unselected, but it is still passed on unchanged at
     * confirm.
     */
    public ChooseImageBottomDialog(Context context,String type,int selectedNum,OnChooseResultListener mListener) {
        super(context);
        this.type = type;
        this.positon = selectedNum;
        this.mListener = mListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_choose_image_bottom_layout;
    }

    private ImageView mIvLeftTop;
    private ImageView mIvRightTop;
    /**
     * All views are looked up here, so changeChooseImage can only run after this point, since it
     * uses the image fields.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.dialog_car_source_ticket_cancel_iv).setOnClickListener(v -> {
            dismiss();
        });
        TextView titleView = findViewById(R.id.tv_title);
        mIvLeftTop = findViewById(R.id.iv_left_top);
        mIvRightTop = findViewById(R.id.iv_right_top);
        LinearLayout leftLayout = findViewById(R.id.ll_choose_left);
        LinearLayout rightLayout = findViewById(R.id.ll_choose_right);
        mIvChooseLeft = findViewById(R.id.iv_left);
        mIvChooseRight = findViewById(R.id.iv_right);
        TextView leftTv = findViewById(R.id.tv_left);
        TextView rightTv = findViewById(R.id.tv_right);
        if("1".equals(type)) {
            titleView.setText("推广位置");
            leftTv.setText("第一位");
            rightTv.setText("第四位");
            mIvLeftTop.setImageResource(R.drawable.icon_car_position_left);
            mIvRightTop.setImageResource(R.drawable.icon_car_position_right);
        }else if("2".equals(type)) {
            titleView.setText("推广形式");
            leftTv.setText("四图");
            rightTv.setText("无图");
            mIvLeftTop.setImageResource(R.drawable.icon_publish_xs_left);
            mIvRightTop.setImageResource(R.drawable.icon_publish_xs_right);
        }else if("3".equals(type)) {
            titleView.setText("报价展现形式");
            leftTv.setText("显示报价");
            rightTv.setText("模糊报价");
            mIvLeftTop.setImageResource(R.drawable.icon_price_xs_left);
            mIvRightTop.setImageResource(R.drawable.icon_price_xs_right);
        }else if("4".equals(type)) {
            titleView.setText("推广链接页面");
            leftTv.setText("个人主页");
            rightTv.setText("车源详情");
            mIvLeftTop.setImageResource(R.drawable.icon_link_page_right);
            mIvRightTop.setImageResource(R.drawable.icon_link_page_left);
        }else {
            titleView.setText("");
        }
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: from 0 it goes to -1 (cleared); from -1 or 1 it goes to 0.
                positon = positon == 0?  -1 : 0;
                changeChooseImage();
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positon = positon == 1?  -1 : 1;
                changeChooseImage();
            }
        });
        mSureBtn = findViewById(R.id.dialog_car_source_ticket_sure_btn);
        // The listener may receive -1 when nothing is chosen. The dialog dismisses even without a
        // listener.
        mSureBtn.setOnClickListener(v -> {
            if (mListener!=null) {
                mListener.onResultClick(positon);
            }
            dismiss();
        });
        // Draws the initial choice passed to the constructor.
        changeChooseImage();
    }

    /**
     * The chosen side gets the choose icon and bg_blue_line, while the other side gets the
     * unchoose icon and bg_blue_line2. With no choice, both sides use the unselected look.
     */
    private void changeChooseImage() {
        if(positon == 0){
            mIvChooseLeft.setImageResource(R.drawable.icon_white_choose);
            mIvChooseRight.setImageResource(R.drawable.icon_white_unchoose);
            mIvLeftTop.setBackgroundResource(R.drawable.bg_blue_line);
            mIvRightTop.setBackgroundResource(R.drawable.bg_blue_line2);
        }else if(positon == 1){
            mIvChooseLeft.setImageResource(R.drawable.icon_white_unchoose);
            mIvChooseRight.setImageResource(R.drawable.icon_white_choose);
            mIvLeftTop.setBackgroundResource(R.drawable.bg_blue_line2);
            mIvRightTop.setBackgroundResource(R.drawable.bg_blue_line);
        }else {
            mIvChooseLeft.setImageResource(R.drawable.icon_white_unchoose);
            mIvChooseRight.setImageResource(R.drawable.icon_white_unchoose);
            mIvLeftTop.setBackgroundResource(R.drawable.bg_blue_line2);
            mIvRightTop.setBackgroundResource(R.drawable.bg_blue_line2);
        }
    }

    /**
     * Receives the value positon holds when confirm is pressed.
     */
    public interface OnChooseResultListener{
        void  onResultClick(int positon);
    }
}
