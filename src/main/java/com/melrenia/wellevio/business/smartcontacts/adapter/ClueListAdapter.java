/*
 * Renders clue rows: convert maps each ClueListItemBean onto one item_clue_smart_contacts row,
 * toggles views by read state, company name, guest flag and userVip code, fills car details from
 * getCarInfo(), and loads a round avatar through Picasso. Clicks on the call icon, the copy button
 * and the add-not label are registered as child clicks for whoever listens on the adapter. The
 * unread state drives both the red dot and the card background, so the two change together.
 */
package com.melrenia.wellevio.business.smartcontacts.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ClueListBean;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClueListAdapter extends BaseQuickAdapter<ClueListBean.ClueListItemBean, BaseViewHolder> {
    private Map<String, BaseViewHolder> helperMap;

    public ClueListAdapter(List<ClueListBean.ClueListItemBean> data) {
        super(R.layout.item_clue_smart_contacts, data);
        helperMap = new HashMap<>();
    }

    /**
     * getCarInfo() and getIs_black() are dereferenced with no null check, so every item must carry
     * both; a null phone prints as "null" inside the phone label, because String.format renders a
     * null %s that way.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClueListBean.ClueListItemBean item) {
        // Paired views take opposite flags so they switch together: an empty coname gives
        // ll_member true and ll_person false, and a guest of "0" makes tv_clue_add_not visible
        // while tv_clue_added is hidden. Each of the four username views gets a true flag only for
        // its own userVip code, so 8 flags tv_member_username_ab alone, and any other code leaves
        // all four false; all four still receive the same name text. An is_read of 0 shows the red
        // dot and picks the f7faff background, any other value the white one.
        helper.setVisible(R.id.v_red_point, item.getIs_read() == 0)
                .setGone(R.id.ll_member, TextUtils.isEmpty(item.getConame()))
                .setGone(R.id.ll_person, !TextUtils.isEmpty(item.getConame()))
                .setVisible(R.id.tv_clue_add_not, TextUtils.equals("0", item.getGuest()))
                .setVisible(R.id.tv_clue_added, !TextUtils.equals("0", item.getGuest()))
                .setText(R.id.tv_preson_name, item.getName())
                .setGone(R.id.tv_member_username_chexintong, item.getUserVip() == 22)//车信通
                .setGone(R.id.tv_member_username_ab, item.getUserVip() == 8)//A/B类
                .setGone(R.id.tv_member_username_c, item.getUserVip() == 11)//C类
                .setGone(R.id.tv_member_username_normal, item.getUserVip() == 17)
                .setText(R.id.tv_member_username_chexintong, item.getName())
                .setText(R.id.tv_member_username_ab, item.getName())
                .setText(R.id.tv_member_username_c, item.getName())
                .setText(R.id.tv_member_username_normal, item.getName())
                .setText(R.id.tv_tel_num, String.format("联系电话：%s", item.getPhone()))
                .setText(R.id.tv_preson_coname, item.getConame())

                .setText(R.id.tv_model_name, item.getCarInfo().getTitle())
                .setGone(R.id.tv_model_name, !TextUtils.isEmpty(item.getCarInfo().getTitle()))
                .setGone(R.id.tv_model_price, !TextUtils.isEmpty(item.getCarInfo().getTitle()))
                .setGone(R.id.tv_model_gprice, !TextUtils.isEmpty(item.getCarInfo().getPrice1()))
                .setGone(R.id.tv_model_title2, !TextUtils.isEmpty(item.getCarInfo().getTitle2()))
                .setText(R.id.tv_model_price, item.getCarInfo().getPrice())
                .setText(R.id.tv_model_gprice, item.getCarInfo().getPrice1())
                .setText(R.id.tv_model_title2, item.getCarInfo().getTitle2())
                .setText(R.id.tv_clue_time, item.getPdate())
                .setText(R.id.tv_clue_source, item.getType_name())
                .setGone(R.id.tv_copy_clue, item.getIs_black().equals("1"))
                .setBackgroundRes(R.id.cl_clue_content, item.getIs_read() == 0 ? R.drawable.shape_rect_f7faff_rad8 : R.drawable.shape_rect_white_rad8)
                .addOnClickListener(R.id.img_tel_call, R.id.tv_copy_clue, R.id.tv_clue_add_not);
        // A failed avatar load falls back to person_manager_icon.
        ImageView img = helper.getView(R.id.img_avater);
        // An empty avatar loads as null, so Picasso cancels any earlier load and clears the image.
        Picasso.with(mContext).load(TextUtils.isEmpty(item.getAvatar()) ? null : item.getAvatar()).
                transform(new MyCircleTransform()).
                error(R.drawable.person_manager_icon).
                into(img);
    }

}
