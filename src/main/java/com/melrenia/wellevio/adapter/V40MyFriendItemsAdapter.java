/*
 * Builds the rows of a friend list from a list of string maps, one map per row. getView picks one
 * of two layouts by the row's "uid": "0" gives a plain text row, and any other value gives a
 * profile row with a circular avatar, a title, badge icons driven by flag fields, and a follow
 * button. Each call inflates a fresh view and never reuses convertView, so every property set here
 * starts from the layout defaults. Follow taps go to a listener the owner registers through
 * setFollowClickListenner; until one is set, taps do nothing.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.TabAuthcationPopUtlis;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.List;
import java.util.Map;

/**
 * Keeps the list passed to the constructor by reference; the adapter never copies or edits it.
 */
public class V40MyFriendItemsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private Context mContext;
    /**
     * One Picasso instance is taken from the context once and reused for every avatar load.
     */
    private Picasso pi;
    /**
     * Optional follow callback; it stays null until setFollowClickListenner is called and is
     * checked for null on each tap.
     */
    private V40MyFriendAdapter.ItemFollowClickListenner itemFollowClickListenner;

    public V40MyFriendItemsAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.mContext = context;
        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        // The row count is the list size, so dataList must not be null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // BaseAdapter reports every row as enabled, and that includes the "uid" "0" text row.
        return super.isEnabled(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;

        // Every row map must carry "uid", because the equals call below runs on its value and a
        // missing key throws a NullPointerException.
        final Map<String, String> itemInfo = dataList.get(position);

        if (itemInfo.get("uid").equals("0")) {
            // Inflated with a null parent, so layout_ attributes on the XML root are not applied.
            itemView = mInflater.inflate(R.layout.v40_my_friend_items_add, null);
            // The row map is stored as the view tag so a list-level click handler can recover the
            // row data from the view.
            itemView.setTag(itemInfo);
            TextView itemContent = (TextView) itemView.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("title"));

        } else {

            itemView = mInflater.inflate(R.layout.v40_my_friend_items, null);
            itemView.setTag(itemInfo);

            ImageView itemAvatar = (ImageView) itemView.findViewById(R.id.itemAvatar);

            // Only an exactly empty "avatar" skips the load and keeps the layout's default image;
            // a missing key is null, which differs from "", so it is passed to Picasso as is.
            if (!"".equals(itemInfo.get("avatar"))) {
                pi.load(itemInfo.get("avatar"))
                        .transform(new MyCircleTransform())
                        .into(itemAvatar);
            }
            TextView itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);

            itemTitle.setText(itemInfo.get("title"));

            TextView line = (TextView) itemView.findViewById(R.id.line);
            // Rows are never recycled, so the divider only needs hiding on the last row; every
            // other row keeps the layout default.
            if (position == (dataList.size() - 1)) {
                line.setVisibility(View.GONE);
            }

            ImageView itemIconT = (ImageView) itemView.findViewById(R.id.itemIconT);
            ImageView itemIcon0 = (ImageView) itemView.findViewById(R.id.itemIcon0);
            ImageView itemIconVip = (ImageView) itemView.findViewById(R.id.itemIconVip);
            ImageView itemIcon1 = (ImageView) itemView.findViewById(R.id.itemIcon1);
            final ImageView itemIcon5 = (ImageView) itemView.findViewById(R.id.itemIcon5);
            ImageView itemIcon6 = (ImageView) itemView.findViewById(R.id.icon_user_bj_vip);
            ImageView icon_realvip = (ImageView) itemView.findViewById(R.id.icon_realvip);

            ImageView iconButton2 = (ImageView) itemView.findViewById(R.id.itemIcon2);
            ImageView iconButton3 = (ImageView) itemView.findViewById(R.id.itemIcon3);
            ImageView iconButton4 = (ImageView) itemView.findViewById(R.id.itemIcon4);
            LinearLayout layout2 = (LinearLayout) itemView.findViewById(R.id.layout2);

            // These flags are compared with TextUtils.equals, which accepts null, so a missing key
            // hides the matching badge instead of throwing.
            String showT = itemInfo.get("showT");
            String show4s = itemInfo.get("show4s");
            String showP = itemInfo.get("showP");
            String userVip = itemInfo.get("userVip");
            String isBail = itemInfo.get("isBail");
            String license = itemInfo.get("license");
            String realshop = itemInfo.get("realshop");
            String could_use = itemInfo.get("isBrandVip");
            String vip_long = itemInfo.get("isYlPlus");

            if (TextUtils.equals(showT, "1")) {
                itemIconT.setVisibility(View.VISIBLE);
            } else {
                itemIconT.setVisibility(View.GONE);
            }

            if (TextUtils.equals(show4s, "1")) {
                itemIcon0.setVisibility(View.VISIBLE);
            } else {
                itemIcon0.setVisibility(View.GONE);
            }

            // The VIP badge's params are changed in place and applied after the branch so each
            // level's size takes effect; the cast requires the badge's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemIconVip.getLayoutParams();

            // Each recognised "userVip" value picks its own drawable and a dp size converted to
            // pixels, e.g. "17" gives a 56×14 dp badge and "27" a 52×12 dp one; any other value,
            // including null, hides the badge.
            if (TextUtils.equals(userVip, "8")) {
                itemIconVip.setImageResource(R.drawable.icon_huiyuan_4s);
                params.width = ScreenUtils.dp2px(this.mContext, 18);
                params.height = ScreenUtils.dp2px(this.mContext, 14);
                itemIconVip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(userVip, "11")) {
                itemIconVip.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
                params.width = ScreenUtils.dp2px(this.mContext, 18);
                params.height = ScreenUtils.dp2px(this.mContext, 14);
                itemIconVip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(userVip, "17")) {
                itemIconVip.setImageResource(R.drawable.base_user_icon_vip_zh);
                params.width = ScreenUtils.dp2px(this.mContext, 56);
                params.height = ScreenUtils.dp2px(this.mContext, 14);
                itemIconVip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(userVip, "18")) {
                itemIconVip.setImageResource(R.drawable.base_user_icon_vip_bz);
                params.width = ScreenUtils.dp2px(this.mContext, 56);
                params.height = ScreenUtils.dp2px(this.mContext, 14);
                itemIconVip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(userVip, "22")) {
                itemIconVip.setImageResource(R.drawable.base_user_icon_vip_cxt);
                params.width = ScreenUtils.dp2px(this.mContext, 47);
                params.height = ScreenUtils.dp2px(this.mContext, 14);
                itemIconVip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(userVip, "27")) {
                itemIconVip.setImageResource(R.drawable.icon_ckhy);
                params.width = ScreenUtils.dp2px(this.mContext, 52);
                params.height = ScreenUtils.dp2px(this.mContext, 12);
                itemIconVip.setVisibility(View.VISIBLE);
            } else {
                itemIconVip.setVisibility(View.GONE);
            }

            // setLayoutParams requests a relayout with the new size; in the hidden case the params
            // are left unchanged.
            itemIconVip.setLayoutParams(params);

            if (TextUtils.equals(could_use, "1")) {
                itemIcon6.setVisibility(View.VISIBLE);
            } else {
                itemIcon6.setVisibility(View.GONE);
            }

            if (TextUtils.equals(showP, "1")) {
                itemIcon1.setVisibility(View.VISIBLE);
            } else {
                itemIcon1.setVisibility(View.GONE);
            }

            // "isYlPlus" values "2" to "5" each pick a different long badge image; any other value
            // hides the badge.
            if (TextUtils.equals(vip_long, "2")) {
                icon_realvip.setImageResource(R.drawable.base_user_icon_vip_yl_jc_long);
                icon_realvip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(vip_long, "3")) {
                icon_realvip.setImageResource(R.drawable.base_user_icon_vip_yl_hj_long);
                icon_realvip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(vip_long, "4")) {
                icon_realvip.setImageResource(R.drawable.base_user_icon_vip_yl_zs_long);
                icon_realvip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(vip_long, "5")) {
                icon_realvip.setImageResource(R.drawable.base_user_icon_vip_yl_gr_long);
                icon_realvip.setVisibility(View.VISIBLE);
            }else{
                icon_realvip.setVisibility(View.GONE);
            }
            // 是否审核认证
            final String isVisitCheck = itemInfo.get("isVisitCheck");
            // A "0" in "isVisitCheck" shows a badge fixed at 38×14 dp, and tapping it opens a
            // popup built from these two tip strings.
            String isVisitCheckTipButton = itemInfo.get("isVisitCheckTipButton");
            String isVisitCheckTip = itemInfo.get("isVisitCheckTip");
            if ("0".equals(isVisitCheck)) {
                itemIcon5.setVisibility(View.VISIBLE);
                itemIcon5.getLayoutParams().width = ScreenUtils.dp2px(mContext, 38);
                itemIcon5.getLayoutParams().height = ScreenUtils.dp2px(mContext, 14);
                itemIcon5.setImageResource(R.drawable.un_verify_icon);
                itemIcon5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two tip strings are read when the row is built, so the popup shows
                        // those values even if the map changes later; the badge view itself is
                        // also passed to the popup helper.
                        TabAuthcationPopUtlis.getInstance().showDialog(mContext, isVisitCheckTipButton, isVisitCheckTip, itemIcon5, 1);
                    }
                });
            } else {
                itemIcon5.setVisibility(View.GONE);
            }


            if (TextUtils.equals(isBail, "1")) {
                iconButton2.setVisibility(View.VISIBLE);
            } else {
                iconButton2.setVisibility(View.GONE);
            }

            if (TextUtils.equals(license, "1")) {
                iconButton3.setVisibility(View.VISIBLE);
            } else {
                iconButton3.setVisibility(View.GONE);
            }

            if (TextUtils.equals(realshop, "1")) {
                iconButton4.setVisibility(View.VISIBLE);
            } else {
                iconButton4.setVisibility(View.GONE);
            }

            // The second badge strip is shown whenever at least one of its four badges is visible,
            // so an empty strip never takes up space.
            if (TextUtils.equals(isBail, "1") || TextUtils.equals(license, "1") ||
                    TextUtils.equals(realshop, "1") || TextUtils.equals(isVisitCheck, "0")) {
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout2.setVisibility(View.GONE);
            }

            TextView followBtn = (TextView) itemView.findViewById(R.id.followBtn);
            // "isFirend" "0" shows "Followed", "1" shows "Mutual follow", and any other value
            // shows "Follow"; the key must be present or this line throws.
            if (itemInfo.get("isFirend").equals("0")) {
                followBtn.setText("已关注");
            } else if (itemInfo.get("isFirend").equals("1")) {
                followBtn.setText("互相关注");
            } else {
                followBtn.setText("关注");
            }
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemFollowClickListenner != null) {
                        // The listener receives the whole row map, not the position.
                        itemFollowClickListenner.Click(itemInfo);
                    }
                }
            });
        }
        return itemView;
    }

    /**
     * Can be called after rows are on screen, because each tap reads the field at that moment, so
     * rows already shown pick up the new listener without being rebuilt.
     */
    public void setFollowClickListenner(V40MyFriendAdapter.ItemFollowClickListenner followClickListenner) {
        this.itemFollowClickListenner = followClickListenner;
    }
}
