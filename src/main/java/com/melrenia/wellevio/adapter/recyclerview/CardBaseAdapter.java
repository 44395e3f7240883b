package com.melrenia.wellevio.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A BaseAdapter for a horizontal row of cards: each card takes CARD_WIDTH_RATIO of the list's
 * width, and the first and last cards are inset so that every card can be centred, the
 * neighbours showing at the sides (see utils.helper.CardScaleHelper).
 */
public class CardBaseAdapter<T> extends BaseAdapter<T> {

    static final float CARD_WIDTH_RATIO = 0.7f;

    public CardBaseAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewGroup parent = (ViewGroup) holder.itemView.getParent();
        int parentWidth = parent != null ? parent.getWidth() : 0;
        if (parentWidth == 0) {
            parentWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        }
        int cardWidth = (int) (parentWidth * CARD_WIDTH_RATIO);
        int edge = (parentWidth - cardWidth) / 2;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.width = cardWidth;
        lp.leftMargin = position == 0 ? edge : 0;
        lp.rightMargin = position == getItemCount() - 1 ? edge : 0;
        holder.itemView.setLayoutParams(lp);
    }
}
