/*
 * Binds a list of InitAddContactsBean.CommonSelectBean entries into item_add_customer_drawer rows,
 * and convert writes only each entry's name into the row's single text view.
 */
package com.melrenia.wellevio.business.smartcontacts.adapter;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.InitAddContactsBean;

import java.util.List;

public class AddCustomerDrawerAdapter extends BaseQuickAdapter<InitAddContactsBean.CommonSelectBean, BaseViewHolder> {

	public AddCustomerDrawerAdapter(List<InitAddContactsBean.CommonSelectBean> data) {
		// Every row uses this one layout, so there is no view-type switching and the list given
		// here is the adapter's whole data.
		super(R.layout.item_add_customer_drawer, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, InitAddContactsBean.CommonSelectBean item) {
		helper.setText(R.id.tv_add_customer_span_smart, item.getName());
	}
}
