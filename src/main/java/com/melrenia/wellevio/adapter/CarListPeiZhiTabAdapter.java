/*
 * Renders the configuration tab strip for V40CarListActivity and keeps the current choice in that
 * activity's peiZhiSelectTab string rather than in the adapter. Each bound row compares its bean
 * title with that string to pick the highlighted or plain style. A tap writes the row's title
 * back, redraws every row and then asks the activity to load the chosen tab.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarListActivity;
import com.melrenia.wellevio.bean.CarListPeiZhiBean;

import java.util.List;

public class CarListPeiZhiTabAdapter extends BaseQuickAdapter<CarListPeiZhiBean, BaseViewHolder> {

    private Context context;
    private List<CarListPeiZhiBean> listData;

    public CarListPeiZhiTabAdapter(List<CarListPeiZhiBean> listData) {
        super(R.layout.car_list_item_peizhi_tab_item, listData);
        this.listData = listData;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListPeiZhiBean item) {
        LinearLayout ll = helper.getView(R.id.ll);
        final TextView itemContent = helper.getView(R.id.itemContent);
        final String title = item.getTitle();
        itemContent.setText(title);

        // Styling only happens under V40CarListActivity; in any other host the row keeps whatever
        // colours its layout or a recycled view already has, and taps do nothing.
        if(getContext() instanceof V40CarListActivity){
            if(( (V40CarListActivity) getContext()).peiZhiSelectTab.equals(title)){
                ll.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                itemContent.setTextColor(getContext().getResources().getColor(R.color.color_131212));
                itemContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else{
                ll.setBackgroundColor(getContext().getResources().getColor(R.color.base_bg));
                itemContent.setTextColor(getContext().getResources().getColor(R.color.color_5e5e66));
                itemContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() instanceof V40CarListActivity) {
                    ((V40CarListActivity) getContext()).peiZhiSelectTab = title;
                    // Redrawing all rows is what clears the old highlight, since only the row
                    // whose title now matches peiZhiSelectTab gets the bold white style;
                    // selectPeiZhiTab runs after the new value is stored.
                    notifyDataSetChanged();
                    ((V40CarListActivity) getContext()).selectPeiZhiTab();
                }
            }
        });
    }
}
