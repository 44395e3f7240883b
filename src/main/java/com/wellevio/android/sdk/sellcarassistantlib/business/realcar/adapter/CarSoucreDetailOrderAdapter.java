/*
 * Fills a ListView-style list of a car's orders, one row each showing the city, creation time,
 * deal price and status name. Every getView call builds a new row from the layout rather than
 * reusing convertView. The deal price is drawn with an orange span over the number part. A tap on
 * a row's detail button reports that row's position to an optional callback, which then looks up
 * the order itself.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;

import java.util.List;

public class CarSoucreDetailOrderAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CarSourceDetailBean.OrderBean> mData;

    /**
     * May return null, since the list is stored exactly as passed in.
     */
    public List<CarSourceDetailBean.OrderBean> getData() {
        return mData;
    }

    public CarSoucreDetailOrderAdapter setData(List<CarSourceDetailBean.OrderBean> data) {
        this.mData = data;
        return this;
    }

    public CarSoucreDetailOrderAdapter(Context context, List<CarSourceDetailBean.OrderBean> mData) {
        this.mContext = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for rows in that case.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CarSourceDetailBean.OrderBean info = mData.get(position);

        // convertView is ignored and a new row is inflated with no parent, so every call builds
        // its own view and no old view state carries over.
        convertView = mInflater.inflate(R.layout.sellcar_car_source_detail_order_item, null);
        TextView idCityTv = convertView.findViewById(R.id.id_city_tv);
        TextView idDateTv = convertView.findViewById(R.id.id_date_tv);
        TextView idPriceTv = convertView.findViewById(R.id.id_price_tv);
        TextView idStatusTv = convertView.findViewById(R.id.id_status_tv);
        TextView idShowDetailTv = convertView.findViewById(R.id.id_show_detail_tv);

        idCityTv.setText("卖" + info.getCity());

        idDateTv.setText(info.getCreateTime());

        // Three spaces separate the label from the price. For example, a price of 12.5 gives "成交价
        // 12.5万".
        String successPrice = "成交价" + "   " + info.getPrice() + "万";
        SpannableString successPriceSSB = new SpannableString(successPrice);
        // The span starts at index 3, right after the three-character label, and runs to the end.
        // In the 12.5 example the spaces, the number and the unit are orange while the label keeps
        // the default colour.
        successPriceSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.sellcar_color_common_orange_ff571a)), 3, successPriceSSB.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        idPriceTv.setText(successPriceSSB);

        idStatusTv.setText(info.getStatus_name());

        info.getOrderNum();
        idShowDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickCallBack != null) {
                    // Only the position is passed on, so the callback must look the order up in
                    // getData.
                    mOnItemClickCallBack.toSellerOrderDetail(position);
                }
            }
        });

        return convertView;
    }

    public interface OnItemClickCallBack {
        void toSellerOrderDetail(int position);
    }

    public OnItemClickCallBack getmOnItemClickCallBack() {
        return mOnItemClickCallBack;
    }

    public CarSoucreDetailOrderAdapter setmOnItemClickCallBack(OnItemClickCallBack mOnItemClickCallBack) {
        this.mOnItemClickCallBack = mOnItemClickCallBack;
        return this;
    }

    /**
     * Null until set, in which case taps on the detail button do nothing.
     */
    private OnItemClickCallBack mOnItemClickCallBack;



}
