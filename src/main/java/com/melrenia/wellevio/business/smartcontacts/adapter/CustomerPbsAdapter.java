/*
 * Shows a customer's chosen brands alongside an add entry: each CarBranchBean's item type picks
 * between the brand chip layout (TYPE_PB) and the add layout (TYPE_ADD) registered in the
 * constructor.
 */
package com.melrenia.wellevio.business.smartcontacts.adapter;

import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.InitAddContactsBean;

import java.util.List;

public class CustomerPbsAdapter extends BaseMultiItemQuickAdapter<InitAddContactsBean.CarBranchBean, BaseViewHolder> {
    public static final int TYPE_PB = 1; //品牌偏好
    public static final int TYPE_ADD = 0;

    public CustomerPbsAdapter(List<InitAddContactsBean.CarBranchBean> data) {
        super(data);
        addItemType(TYPE_PB, R.layout.item_selelcted_pinpai_clue);
        addItemType(TYPE_ADD, R.layout.item_customer_add_pbs);
    }

    @Override
    protected void convert(BaseViewHolder helper, InitAddContactsBean.CarBranchBean item) {
        // Only TYPE_PB rows are bound, with the brand name and a child click on the delete icon;
        // TYPE_ADD rows show their layout as inflated.
        switch (helper.getItemViewType()) {
            case CustomerPbsAdapter.TYPE_PB:
                helper.setText(R.id.tv_customer_pbname, item.getPbname());
                helper.addOnClickListener(R.id.img_del_pblove);
                break;

        }

    }
}
