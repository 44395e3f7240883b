/*
 * Renders contact rows for item_added_contacts: convert copies a ContactsListBean item's name,
 * company, brand preference, category and activity text into the row, toggles the username views
 * by userVip code and marks unread rows by checkRead. Only the call icon is registered as a child
 * click. The avatar is loaded round through Picasso with person_manager_icon as the error image.
 */
package com.melrenia.wellevio.business.smartcontacts.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ContactsListBean;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.List;

public class ContactsFor168ListAdapter extends BaseQuickAdapter<ContactsListBean.ContactsListItemBean, BaseViewHolder> {
    public ContactsFor168ListAdapter(List<ContactsListBean.ContactsListItemBean> data) {
        super(R.layout.item_added_contacts, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsListBean.ContactsListItemBean item) {
        // tv_preson_name gets a true flag only when userVip is 0, while codes 22, 8, 11 and 17
        // each flag their own username view, so for example 0 flags the plain name and 22 flags
        // tv_member_username_chexintong. The company line is flagged only when coname is
        // non-empty, and the activity line is visible unless activity is "0". A checkRead of 0
        // shows the red dot and picks the f7faff background; any other value picks the white one.
        helper.setText(R.id.tv_preson_name, item.getName())
                .setGone(R.id.tv_preson_name, item.getUserVip() == 0)
                .setText(R.id.tv_preson_coname, item.getConame())
                .setGone(R.id.tv_preson_coname, !TextUtils.isEmpty(item.getConame()))
                .setText(R.id.tv_pb_loves, String.format("品牌偏好：%s", item.getPbnames()))
                .setText(R.id.tv_user_category, String.format("客户分类：%s", item.getCategory()))
                .setText(R.id.tv_contacts_activity, item.getActivityMsg())
                .setGone(R.id.tv_member_username_chexintong, item.getUserVip() == 22)//车信通
                .setGone(R.id.tv_member_username_ab, item.getUserVip() == 8)//A/B类
                .setGone(R.id.tv_member_username_c, item.getUserVip() == 11)//C类
                .setGone(R.id.tv_member_username_normal, item.getUserVip() == 17)
                .setText(R.id.tv_member_username_chexintong, item.getName())
                .setText(R.id.tv_member_username_ab, item.getName())
                .setText(R.id.tv_member_username_c, item.getName())
                .setText(R.id.tv_member_username_normal, item.getName())

                .setVisible(R.id.v_red_point, item.getCheckRead() == 0)
                .setBackgroundRes(R.id.cl_clue_content, item.getCheckRead() == 0 ? R.drawable.shape_rect_f7faff_rad8 : R.drawable.shape_rect_white_rad8)
                .addOnClickListener(R.id.img_tel_call)
                .setVisible(R.id.tv_contacts_activity, !TextUtils.equals("0", item.getActivity()));
        ImageView img = helper.getView(R.id.img_avater);
        // An empty avatar loads as null, so Picasso cancels any earlier load and clears the image.
        Picasso.with(mContext).load(TextUtils.isEmpty(item.getAvatar()) ? null : item.getAvatar()).
                transform(new MyCircleTransform()).
                error(R.drawable.person_manager_icon).
                into(img);
    }
}
