/*
 * Binds popup menu entries to text rows and shows the entry's drawable resource to the left of the
 * title. A drawable value of zero or below clears all compound drawables, which also removes an
 * icon left on a recycled row.
 */
package com.melrenia.wellevio.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.XPopupMenuBean;

import java.util.List;

public class XPopupListBlackAdapter extends BaseQuickAdapter<XPopupMenuBean, BaseViewHolder> {

    public XPopupListBlackAdapter(List<XPopupMenuBean> data) {
        super(R.layout.xpopup_attch_black_item,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, XPopupMenuBean item) {
        helper.setText(R.id.id_name, item.getTitle());
        TextView textView = helper.getView(R.id.id_name);
        if (item.getDrawable() > 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
