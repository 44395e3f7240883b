/*
 * Binds one cost group of a quotation poster per list row. It sets the group title, then fills a
 * LinearLayout with one inflated line view per item in the group's cardList. Because rows are
 * recycled, the container is emptied first. It is hidden when the list is null or empty.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.quotationshare.R;
import com.wellevio.mcgj.android.sdk.quotationshare.bean.ShareCardBean;

import java.util.List;

/**
 * The cost groups of a detailed quotation poster: each group's title over its lines (name and
 * amount). A group without lines shows its title only.
 */
public class QuotationDataShareAdapter extends AbstractQuickAdapter<ShareCardBean.ListBean> {

    public QuotationDataShareAdapter(List<ShareCardBean.ListBean> data) {
        super(R.layout.quoteshare_item_data_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareCardBean.ListBean item) {
        helper.setText(R.id.tv_share_group_title, item.getTitle());
        LinearLayout lines = helper.getView(R.id.ll_share_group_lines);
        // Without this, a recycled row would keep the lines of the group it last showed and would
        // add the new ones after them.
        lines.removeAllViews();
        List<ShareCardBean.ListBean.CardListBean> cardList = item.getCardList();
        lines.setVisibility(cardList == null || cardList.isEmpty() ? View.GONE : View.VISIBLE);
        // An empty list falls through to a loop that adds nothing, but a null list has to stop
        // here.
        if (cardList == null) {
            return;
        }
        for (ShareCardBean.ListBean.CardListBean card : cardList) {
            // Inflating against the container without attaching lets the line take its layout
            // params from the LinearLayout before addView.
            View line = LayoutInflater.from(getContext()).inflate(R.layout.quoteshare_item_data_share_line, lines, false);
            ((TextView) line.findViewById(R.id.tv_share_line_name)).setText(card.getName());
            ((TextView) line.findViewById(R.id.tv_share_line_value)).setText(card.getValue());
            lines.addView(line);
        }
    }
}
