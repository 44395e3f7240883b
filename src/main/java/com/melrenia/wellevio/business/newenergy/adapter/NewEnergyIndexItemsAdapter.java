/*
 * Feeds a list view from a list of PsInfo records. Each row shows the record's name and, when it
 * has one, its count followed by 条. Each row also carries the record itself as its tag, so code
 * holding the row can read the record back with getTag. The row count and item lookups read the
 * list passed to the constructor directly; the adapter keeps that reference and does not copy it.
 */
package com.melrenia.wellevio.business.newenergy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.newenergy.bean.PsBean;

import java.util.List;

public class NewEnergyIndexItemsAdapter extends BaseAdapter {
    private List<PsBean.PsBeanInner.PsInfo> dataList;
    private LayoutInflater mInflater;
    private Picasso pi;


    public NewEnergyIndexItemsAdapter(Context context,
                                      List<PsBean.PsBeanInner.PsInfo> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the slot, not the record, if the list
        // changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PsBean.PsBeanInner.PsInfo info = dataList.get(position);

        // A new row is inflated on every call and convertView is not reused, so each row's views
        // start from the layout's defaults.
        View view = mInflater.inflate(R.layout.v40_car_index2_items, null);
        TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
        itemContent.setText(info.getName());
        TextView itemContent1 = (TextView) view.findViewById(R.id.itemContent1);
        // A null or empty count leaves the second text as the layout set it; a count of "5" shows
        // as 5条.
        if (!TextUtils.isEmpty(info.getCount())){
            itemContent1.setText(info.getCount()+"条");
        }
        ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
        nextStep.setVisibility(View.VISIBLE);
        // Only the final row, for example position 9 of 10, hides line1 and shows line2; other
        // rows keep the layout's visibility for both.
        if(position == dataList.size()-1){//最后一个去掉分割线
            TextView line1 = (TextView)view.findViewById(R.id.line1);
            TextView line2 = (TextView)view.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);


        }
        // Tagging the row with its record lets getTag return the PsInfo without indexing the list
        // again.
        view.setTag(info);

        return view;
    }
}
