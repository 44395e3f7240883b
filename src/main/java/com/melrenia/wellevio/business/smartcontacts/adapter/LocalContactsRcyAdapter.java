/*
 * Binds a sectioned local-contacts list: title rows of type 1 show a LocalContactsListBean title,
 * and content rows of type 2 show a LocalContactsListItemBean with its name, userVip icons, a
 * phone or message line, an optional round avatar and a selection icon. The avatar ImageView's tag
 * records the last URL requested for it, so a recycled row skips reloading the same picture. Both
 * onBindViewHolder overrides hand straight to the superclass.
 */
package com.melrenia.wellevio.business.smartcontacts.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.LocalContactsListBean;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.List;

public class LocalContactsRcyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public LocalContactsRcyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemTypes();
    }

    /**
     * These type numbers must match what each entity's getItemType returns for the right layout to
     * be chosen.
     */
    protected void addItemTypes() {
        addItemType(1, R.layout.item_loacl_contacts_title);
        addItemType(2, R.layout.item_loacl_contacts_content);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {
        super.onBindViewHolder(holder, positions, payloads);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                if (item instanceof LocalContactsListBean)
                    helper.setText(R.id.tv_local_contacts_title,
                            ((LocalContactsListBean) item).getTitle());
                break;
            case 2:
                if (item instanceof LocalContactsListBean.LocalContactsListItemBean) {
                    LocalContactsListBean.LocalContactsListItemBean localContactsListItemBean =
                            (LocalContactsListBean.LocalContactsListItemBean) item;
                    // Each vip icon gets a true flag only for its own userVip code, so 11 flags
                    // img_icon_vip_levelc alone and any other code leaves all four false.
                    helper.setText(R.id.tv_member_username, localContactsListItemBean.getName())
                            .setGone(R.id.img_icon_vip_chexintong, localContactsListItemBean.getUserVip() == 22)//车信通
                            .setGone(R.id.img_icon_vip_levelab, localContactsListItemBean.getUserVip() == 8)//A/B类
                            .setGone(R.id.img_icon_vip_levelc, localContactsListItemBean.getUserVip() == 11)//C类
                            .setGone(R.id.img_icon_vip_normal, localContactsListItemBean.getUserVip() == 17);
                    // Type 0 entries show their phone in tv_name168 and never show an avatar;
                    // other types show msg instead.
                    if (localContactsListItemBean.getType() == 0) {
                        helper.setText(R.id.tv_name168, localContactsListItemBean.getPhone());
                    } else {
                        helper.setText(R.id.tv_name168, localContactsListItemBean.getMsg());
                    }
                    if (localContactsListItemBean.getType() == 0 || TextUtils.isEmpty(localContactsListItemBean.getAvatar())) {
                        helper.setGone(R.id.img_customer_user_img, false);
                    } else {
                        helper.setGone(R.id.img_customer_user_img, true);
                        ImageView imageView = helper.getView(R.id.img_customer_user_img);
                        // On first bind the tag is null and reads as "", which differs from the
                        // URL, so Picasso loads the image and the tag becomes the URL; binding the
                        // same URL into that view again then skips the request. Hiding the image
                        // in the other branch leaves the tag untouched.
                        String oldTag = imageView.getTag() == null ? "" : imageView.getTag().toString();
                        if (!TextUtils.equals(oldTag, localContactsListItemBean.getAvatar())) {
                            Picasso.with(mContext).load(localContactsListItemBean.getAvatar()).
                                    transform(new MyCircleTransform()).
                                    error(R.drawable.person_manager_icon).
                                    into(imageView);
                            imageView.setTag(localContactsListItemBean.getAvatar());
                        }
                    }
                    // An is_contacts of 1 or an is_mobile of 0 forces icon_cms_selected whatever
                    // isCheckSelected holds; otherwise isCheckSelected chooses between the batch
                    // icons, so is_contacts 0, is_mobile 1 and checked true gives
                    // icon_batch_selected.
                    helper.setImageResource(R.id.img_local_customer_selected,
                            localContactsListItemBean.getIs_contacts() == 1
                                    || localContactsListItemBean.getIs_mobile() == 0 ?
                                    R.drawable.icon_cms_selected :
                                    (localContactsListItemBean.isCheckSelected() ? R.drawable.icon_batch_selected : R.drawable.icon_batch_unselected)
                    );
                }

                break;
        }
    }
}
