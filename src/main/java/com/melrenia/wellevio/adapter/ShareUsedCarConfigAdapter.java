/*
 * Binds each UserCarShareBean.InfoBean to an item_share_usedcar row through the recycler
 * BaseAdapter. The value from getK() goes into R.id.lib, and the value from getV() goes into
 * R.id.title.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.UserCarShareBean;

import java.util.List;

public class ShareUsedCarConfigAdapter extends BaseAdapter<UserCarShareBean.InfoBean> {

    public ShareUsedCarConfigAdapter(Context context, List<UserCarShareBean.InfoBean> data) {
        super(context, R.layout.item_share_usedcar, data);
    }

    @Override
    protected void convert(ViewHolder holder, UserCarShareBean.InfoBean item) {
        holder.setText(R.id.lib,item.getK());
        holder.setText(R.id.title,item.getV());
    }
}
