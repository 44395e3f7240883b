/*
 * Lists region tabs by name and underlines one of them in blue. The selected index lives only in
 * mCurrentSelectPosition. setCurrentSelect updates it and rebinds every row, and convert compares
 * each row's layout position with it.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarModelBean;
import com.wellevio.mcgj.android.sdk.uikit.utils.McgjTabTextViewUtils;

import java.util.List;

public class CalcRegionAdapter extends AbstractQuickAdapter<CalcSelectCarModelBean.ModeListBean> {
    /**
     * Starts at 0, so the first tab is highlighted before any selection; an index outside the list
     * highlights none.
     */
    private int mCurrentSelectPosition = 0;

    public CalcRegionAdapter(int layoutResId, List<CalcSelectCarModelBean.ModeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalcSelectCarModelBean.ModeListBean item) {
        TextView textView = helper.getView(R.id.tv_quotation_car_model_region);
        textView.setText(item.getName());

        int position = helper.getLayoutPosition();
        if (mCurrentSelectPosition == position) {
            McgjTabTextViewUtils.setupTextViewBottomBlueLine(getContext(), textView);
        } else {
            // Other rows are reset to the plain underline, so a recycled view never keeps an old
            // highlight.
            McgjTabTextViewUtils.setupTextViewBottomNullLine(getContext(), textView);
        }
    }

    public void setCurrentSelect(int position) {
        this.mCurrentSelectPosition = position;
        notifyDataSetChanged();
    }
}
