/*
 * Shows province entries as single text cells in a RecyclerView, using the same pattern as the
 * city list with a separate row layout. Each cell's selected state mirrors the province bean's
 * isSelected flag, so the owner changes selection by editing the beans and then notifying the
 * adapter. Taps go to an optional listener with the row's position at tap time. setData swaps only
 * the list reference, and a null list gives zero rows.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSaleAreaBean;

import java.util.ArrayList;
import java.util.List;

public class CarSaleAreaProvinceAdapter extends RecyclerView.Adapter<CarSaleAreaProvinceAdapter.ViewHolder> {


    private Context context;
    private LayoutInflater mInflater;
    private List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> mData;

    /**
     * A null list comes back as a new empty list that the adapter does not store, so callers can
     * iterate without a null check.
     */
    public List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> getData() {
        return mData == null ? new ArrayList<>() : mData;
    }

    /**
     * Replacing the list does not redraw anything; the owner must notify the adapter afterwards.
     */
    public CarSaleAreaProvinceAdapter setData(List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> data) {
        this.mData = data;
        return this;
    }

    public CarSaleAreaProvinceAdapter(Context context, List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> mData) {
        this.context = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = mInflater.inflate(R.layout.sellcar_car_sale_select_province_item, parent, false);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Bind only runs for positions below getItemCount, which is 0 when the list is null.
        final CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean modellist = mData.get(position);
        holder.content.setText(modellist.getName());
        // Setting the flag on every bind clears any highlight left over from the view's previous
        // province.
        holder.content.setSelected(modellist.isSelected());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position comes from getAdapterPosition when the tap happens, not the
                    // bind-time position, so it stays right after list changes but may be
                    // RecyclerView.NO_POSITION (-1) during a removal.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        TextView content;

        public ViewHolder(View itemView) {

            super(itemView);

            content = (TextView) itemView.findViewById(R.id.content);
        }


    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until set, in which case taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
