/*
 * Bottom popup that lists vouchers from the given bean and reports a choice through a listener
 * when the confirm button is pressed. The constructor marks the voucher whose id matches the
 * passed id and clears the flag on the rest. Taps on rows then toggle the choice, clearing all
 * other rows first. On confirm the listener gets the chosen voucher, or a new empty voucher if no
 * choice was ever made. A null or empty list shows a no-data layout in place of the list.
 */
package com.melrenia.wellevio.business.carsource.promotion.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForTicketBean;

/**
 * <pre>
 * DESC     ：代金券弹窗
 * </pre>
 */

public class CarSourceTicketDialog extends BottomPopupView {


    /***数据*/
    private CarSourceApplyForTicketBean mData;


    /***回调*/
    private OnCarSourceTicketListener mListener;

    /***状态*/
    private boolean mIsSelected;


    /***选中数据*/
    private DealSdkTicketBean.LBean mSelectedTicketBean;


    private LinearLayout llNoData;
    public CarSourceTicketDialog(Context context) {
        super(context);
    }

    public CarSourceTicketDialog(Context context,CarSourceApplyForTicketBean data, String id,OnCarSourceTicketListener listener) {
        super(context);
        mData = data;
        mListener = listener;
        // Returning here skips the matching loop, so mIsSelected stays false and confirm reports
        // an empty voucher.
        if(null == data.getL() || data.getL().size() <= 0){
            return;
        }
        for(int i= 0;i<data.getL().size();i++){
            // An empty id matches nothing, so every item is cleared. Flags are written on every
            // item so that only the passed id decides what starts checked.
            if(TextUtils.isEmpty(id) || !id.equals(data.getL().get(i).getId())){
                data.getL().get(i).setSelected(false);
            }else{
                data.getL().get(i).setSelected(true);
                mIsSelected = true;
                // If several items share the id, each is flagged, and the last one becomes the
                // reported choice.
                mSelectedTicketBean = data.getL().get(i);
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.dialog_car_source_ticket_cancel_iv).setOnClickListener(view -> dismiss());
        findViewById(R.id.dialog_car_source_ticket_sure_btn).setOnClickListener(view -> {
            if(null != mListener){
                // mIsSelected is false only when the constructor matched nothing and no row has
                // been tapped since.
                if(mIsSelected){
                    mListener.onSureClick(mSelectedTicketBean);
                }else {
                    mListener.onSureClick(new DealSdkTicketBean.LBean());
                }
            }
            dismiss();
        });
        llNoData = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(R.id.dialog_car_source_ticket_recycler);
        recyclerView.setAdapter(new BaseQuickAdapter<DealSdkTicketBean.LBean, BaseViewHolder>(R.layout.item_dialog_car_source_ticket, mData.getL()) {
            @Override
            protected void convert(BaseViewHolder helper, DealSdkTicketBean.LBean item) {
                // Rows are not recycled, so each holder keeps its own click listener and its own
                // item.
                helper.setIsRecyclable(false);
                helper.itemView.setOnClickListener(view -> {
                    // This is set even when a tap unchecks a row. In that case the reported choice
                    // becomes the empty bean below, not null.
                    mIsSelected = true;
                    if(item.isSelected()){
                        item.setSelected(false);
                        mSelectedTicketBean = new DealSdkTicketBean.LBean();
                    }else {
                        // Every other row is unchecked first, so only the tapped voucher stays
                        // flagged. notifyDataSetChanged then redraws all check icons.
                        for(int i= 0;i<getData().size();i++){
                            getData().get(i).setSelected(false);
                        }
                        item.setSelected(true);
                        mSelectedTicketBean = item;
                    }
                    notifyDataSetChanged();
                });
                helper.setText(R.id.item_dialog_car_source_ticket_money_tv,String.valueOf(item.getSurplus()));
                helper.setText(R.id.item_dialog_car_source_ticket_name_tv,item.getName());
                helper.setText(R.id.item_dialog_car_source_ticket_face_tv,item.getFaceText());
                helper.setText(R.id.item_dialog_car_source_ticket_date_tv,item.getValidText());
                helper.setText(R.id.item_dialog_car_source_ticket_instruction_tv,item.getInstruction());
                helper.setImageResource(R.id.item_dialog_car_source_ticket_check_iv,item.isSelected() ? R.drawable.icon_car_source_ticket_check : R.drawable.icon_car_source_ticket_uncheck);
            }
        });

        // This uses the same null-or-empty test as the constructor, so the no-data layout appears
        // exactly when no voucher could be preselected.
        if (null != mData.getL() && mData.getL().size() > 0){
            recyclerView.setVisibility(VISIBLE);
            llNoData.setVisibility(GONE);
        }else {
            recyclerView.setVisibility(GONE);
            llNoData.setVisibility(VISIBLE);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_car_source_ticket;
    }



    public interface OnCarSourceTicketListener{
        void onSureClick(DealSdkTicketBean.LBean promotionBean);
    }

}
