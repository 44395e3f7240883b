/*
 * Shows city entries as single text cells in a RecyclerView, each cell's selected state taken from
 * the bean's isSelected flag. The list reference is kept as given, so edits to it or a list passed
 * to setData only show once the owner calls a notify method. A tap on a cell is passed to the
 * optional click listener with the row's current position, and the owner decides what to change.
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

public class CarSaleAreaCityAdapter extends RecyclerView.Adapter<CarSaleAreaCityAdapter.ViewHolder> {


    private Context context;
    private LayoutInflater mInflater;
    private List<CarSaleAreaBean.CityBean> mData;

    /**
     * Returns a new empty list when no data is held, so items added to that result are not kept by
     * the adapter.
     */
    public List<CarSaleAreaBean.CityBean> getData() {
        return mData == null ? new ArrayList<>() : mData;
    }

    /**
     * Only replaces the reference and does not refresh the view; returns this so calls can be
     * chained.
     */
    public CarSaleAreaCityAdapter setData(List<CarSaleAreaBean.CityBean> data) {
        this.mData = data;
        return this;
    }

    public CarSaleAreaCityAdapter(Context context, List<CarSaleAreaBean.CityBean> mData) {
        this.context = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = mInflater.inflate(R.layout.sellcar_car_sale_select_city_item, parent, false);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so binding only runs once mData is non-null.
        final CarSaleAreaBean.CityBean modellist = mData.get(position);
        holder.content.setText(modellist.getName());
        // Selection is read from the bean on every bind, so a recycled cell never keeps the
        // previous city's highlight.
        holder.content.setSelected(modellist.isSelected());
        // The listener is attached again on every bind. It reads getAdapterPosition at tap time
        // rather than the bound position, so it reports the current index after inserts or
        // removals; that can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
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
     * Stays null until setOnItemClickListener is called; taps before then do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
