/*
 * Shows a customer's details as two lists, a base list and an other list that the user can expand
 * and collapse. onCreateView looks up the views and wires the two toggle buttons, and setData then
 * builds one multi-type adapter per list from the bean. setData needs onCreateView to have run
 * first, since it writes into RecyclerView fields assigned there. Rows of the array type parse
 * their value as a JSON string list and show it through a nested adapter.
 */
package com.melrenia.wellevio.business.smartcontacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerInfoBean;
import com.melrenia.wellevio.common.ObvaVo168Fragment;

import java.util.List;

/***
 * 客户详情基础信息，展示基础信息和其他信息
 */
public class CustomerInfoBaseFragment extends ObvaVo168Fragment {
    private RecyclerView rcy_customer_base_data;
    private RecyclerView rcy_customer_other_data;

    private View ll_expand_look_more;
    private View ll_unexpand;
    private View fl_cms_other_title;

    public static CustomerInfoBaseFragment newInstance() {
        Bundle args = new Bundle();
        CustomerInfoBaseFragment fragment = new CustomerInfoBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds fresh adapters on each call, so calling it again replaces both lists rather than
     * appending.
     */
    public void setData(CustomerInfoBean customerInfoBean) {
        List<CustomerInfoBean.ListItemBean> baseData = customerInfoBean.getBaseData();
        List<CustomerInfoBean.ListItemBean> listItemBeanList = customerInfoBean.getOtherData();
        CustomerInfoAdapter customerInfoAdapter = new CustomerInfoAdapter(baseData);
        CustomerInfoAdapter customerOtherInfoAdapter = new CustomerInfoAdapter(listItemBeanList);
        rcy_customer_base_data.setAdapter(customerInfoAdapter);
        rcy_customer_other_data.setAdapter(customerOtherInfoAdapter);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_base_info, null);
        rcy_customer_base_data = root.findViewById(R.id.rcy_customer_base_data);
        rcy_customer_other_data = root.findViewById(R.id.rcy_customer_other_data);
        ll_expand_look_more = root.findViewById(R.id.ll_expand_look_more);
        ll_unexpand = root.findViewById(R.id.ll_unexpand);
        fl_cms_other_title = root.findViewById(R.id.fl_cms_other_title);
        // Expanding shows the other-data title, list and collapse button and hides the expand
        // button; the collapse handler below does the exact reverse, so after either click only
        // one of the two buttons is visible.
        ll_expand_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_cms_other_title.setVisibility(View.VISIBLE);
                rcy_customer_other_data.setVisibility(View.VISIBLE);
                ll_unexpand.setVisibility(View.VISIBLE);
                ll_expand_look_more.setVisibility(View.GONE);
            }
        });

        ll_unexpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_cms_other_title.setVisibility(View.GONE);
                rcy_customer_other_data.setVisibility(View.GONE);
                ll_unexpand.setVisibility(View.GONE);
                ll_expand_look_more.setVisibility(View.VISIBLE);
            }
        });
        return root;
    }

    /**
     * Chooses the row layout by item type: 1 is a title and value pair, 2 a titled list parsed
     * from the value, 3 a remark with title and content.
     */
    static class CustomerInfoAdapter extends BaseMultiItemQuickAdapter<CustomerInfoBean.ListItemBean, BaseViewHolder> {

        public CustomerInfoAdapter(List<CustomerInfoBean.ListItemBean> data) {
            super(data);
            addItemType(2, R.layout.item_cutomer_info_array_type);
            addItemType(1, R.layout.item_cutomer_info_nomal_string);
            addItemType(3, R.layout.item_cutomer_info_remark);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerInfoBean.ListItemBean item) {
            // Marks the holder non-recyclable, so a bound row, including its nested list adapter,
            // is not reused for another item.
            helper.setIsRecyclable(false);
            if (helper.getItemViewType() == 2) {
                helper.setText(R.id.tv_pblove_title, item.getTitle());
                // The value must be a JSON array of strings, e.g. ["a","b"] gives two rows in the
                // nested list; malformed JSON makes Gson throw here.
                List<String> list = new Gson().fromJson(item.getValue(), new TypeToken<List<String>>() {
                }.getType());
                RecyclerView reyPbLove = helper.getView(R.id.rcy_customer_pbs);
                reyPbLove.setAdapter(new CustomerPbsAdapter(list));
            } else if (helper.getItemViewType() == 1) {
                helper.setText(R.id.tv_item_cms_normal_left, item.getTitle());
                helper.setText(R.id.tv_item_cms_normal_right, item.getValue());
            } else if (helper.getItemViewType() == 3) {
                helper.setText(R.id.tv_cms_info_remark, item.getTitle());
                helper.setText(R.id.tv_cms_info_remark_content, item.getValue());
            }
        }
    }

    //偏爱筛选
    static class CustomerPbsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CustomerPbsAdapter(List<String> data) {
            super(R.layout.item_customer_info_pbloves, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each string from the parsed array becomes one row's label.
            helper.setText(R.id.tv_customer_pbname, item);
        }
    }

}
