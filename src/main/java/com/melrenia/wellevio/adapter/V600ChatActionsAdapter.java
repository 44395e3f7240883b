/*
 * Binds chat action entries to items showing a Glide-loaded icon, the action name, and a tag image
 * that is visible only for the action whose code is "yuyindianhua". Visibility is set in both
 * branches, so a recycled holder never keeps a tag from the item it showed before.
 */
package com.melrenia.wellevio.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.MessageListBean;

public class V600ChatActionsAdapter extends BaseQuickAdapter<MessageListBean.LBeanX.ChatActionsBean, BaseViewHolder> {

    public V600ChatActionsAdapter() {
        super(R.layout.v600_item_chat_actions);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.LBeanX.ChatActionsBean item) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        ImageView ivTag = helper.getView(R.id.ivTag);
        Glide.with(getContext()).load(item.getIcon()).into(ivImage);
        helper.setText(R.id.tvTitle, item.getName());
        // TextUtils.equals treats a null code as not matching, so the tag is hidden.
        if (TextUtils.equals(item.getCode(), "yuyindianhua")) {
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }
    }
}
