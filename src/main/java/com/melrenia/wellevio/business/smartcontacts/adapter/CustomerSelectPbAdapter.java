/*
 * Lists brands for selection as a sectioned list: title rows of type 1 show a
 * CarBranchCustomerBean heading, and content rows of type 2 show a
 * CarBranchCustomerBean.CarBranchBean with its check icon, name, divider and logo. Each entity's
 * item type chooses the layout, and convert casts an item only after an instanceof check.
 */
package com.melrenia.wellevio.business.smartcontacts.adapter;

import android.widget.ImageView;

import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CarBranchCustomerBean;

import java.util.List;

public class CustomerSelectPbAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CustomerSelectPbAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemTypes();
    }

    /**
     * Runs from the constructor, so an override runs before any subclass field initialisers have
     * been applied.
     */
    protected void addItemTypes() {
        addItemType(1, R.layout.item_customer_selectpb_title);
        addItemType(2, R.layout.item_customer_selectpb_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // If a row's entity is not the class its type expects, convert writes nothing and the
        // recycled views keep whatever they last showed.
        switch (helper.getItemViewType()) {
            case 1:
                if (item instanceof CarBranchCustomerBean)
                    helper.setText(R.id.tv_customer_pbname_title,
                            ((CarBranchCustomerBean) item).getT());
                break;
            case 2:
                if (item instanceof CarBranchCustomerBean.CarBranchBean) {
                    CarBranchCustomerBean.CarBranchBean carBranchBean = (CarBranchCustomerBean.CarBranchBean) item;
                    // isCheckSelect picks the selected or unselected icon, and the divider gets
                    // the negated isCheckShowLine flag; the logo loads with no placeholder or
                    // error image.
                    helper.setImageResource(R.id.img_customer_selected,
                            carBranchBean.isCheckSelect() ?
                                    R.drawable.icon_batch_selected : R.drawable.icon_batch_unselected)
                            .setText(R.id.tv_customer_pbname, carBranchBean.getName())
                            .setGone(R.id.v_line, !carBranchBean.isCheckShowLine());
                    ImageView img = helper.getView(R.id.img_customer_pb_img);
                    Picasso.with(mContext).load(carBranchBean.getPic()).into(img);
                }

                break;
        }
    }
}
