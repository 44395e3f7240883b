/*
 * Builds rows for a suggested-people list from string maps, one per row. A "uid" of "0" yields a
 * text-only row, and any other uid yields a profile row with a circular avatar, a title,
 * flag-driven badges and a two-state follow button. Every call inflates a new view instead of
 * reusing convertView, so visibility set here starts from the layout defaults. Follow taps go to
 * the listener registered with setFollowClickListenner, which takes the same listener type as
 * V40MyFriendItemsAdapter; with none set, taps are ignored.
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
 * Keeps the caller's list by reference; the adapter never copies or edits it.
 */
public class V40MyFriendMayKnowItemsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private Context mContext;
    /**
     * One Picasso instance created in the constructor serves every avatar load.
     */
    private Picasso pi;
    /**
     * Null until setFollowClickListenner runs; each tap checks it before calling.
     */
    private V40MyFriendAdapter.ItemFollowClickListenner itemFollowClickListenner;

    public V40MyFriendMayKnowItemsAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.mContext = context;

        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable if the list is reordered.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // BaseAdapter reports every row as enabled, the text-only row included.
        return super.isEnabled(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;

        final Map<String, String> itemInfo = dataList.get(position);

        // "uid" is required in every map, because equals is called on its value and a missing key
        // throws.
        if (itemInfo.get("uid").equals("0")) {
            itemView = mInflater.inflate(R.layout.v40_my_friend_items_add, null);
            // Tagging the view with its map lets list-level click handlers recover the row data.
            itemView.setTag(itemInfo);
            TextView itemContent = (TextView) itemView.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("title"));

        } else {

            itemView = mInflater.inflate(R.layout.v40_my_friend_items, null);
            itemView.setTag(itemInfo);

            ImageView itemAvatar = (ImageView) itemView.findViewById(R.id.itemAvatar);

            // Only an exactly empty "avatar" skips loading, and the layout's default image then
            // stays in place.
            if (!"".equals(itemInfo.get("avatar"))) {
                pi.load(itemInfo.get("avatar"))
                        .transform(new MyCircleTransform())
                        .into(itemAvatar);
            }
            TextView itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);

            itemTitle.setText(itemInfo.get("title"));

            TextView line = (TextView) itemView.findViewById(R.id.line);
            // Each row is freshly inflated, so only the last row needs its divider hidden.
            if (position == (dataList.size() - 1)) {
                line.setVisibility(View.GONE);
            }

            ImageView itemIconT = (ImageView) itemView.findViewById(R.id.itemIconT);
            ImageView itemIcon0 = (ImageView) itemView.findViewById(R.id.itemIcon0);
            ImageView itemIconVip = (ImageView) itemView.findViewById(R.id.itemIconVip);
            ImageView itemIcon1 = (ImageView) itemView.findViewById(R.id.itemIcon1);
            final ImageView itemIcon5 = (ImageView) itemView.findViewById(R.id.itemIcon5);
            ImageView itemIcon6 = (ImageView) itemView.findViewById(R.id.icon_user_bj_vip);
            ImageView iconButton2 = (ImageView) itemView.findViewById(R.id.itemIcon2);
            ImageView iconButton3 = (ImageView) itemView.findViewById(R.id.itemIcon3);
            ImageView iconButton4 = (ImageView) itemView.findViewById(R.id.itemIcon4);
            LinearLayout layout2 = (LinearLayout) itemView.findViewById(R.id.layout2);

            // These flags go through TextUtils.equals, which accepts null, so absent keys hide
            // their badges instead of throwing.
            String showT = itemInfo.get("showT");
            String show4s = itemInfo.get("show4s");
            String showP = itemInfo.get("showP");
            String userVip = itemInfo.get("userVip");
            String isBail = itemInfo.get("isBail");
            String license = itemInfo.get("license");
            String realshop = itemInfo.get("realshop");
            String could_use = itemInfo.get("isBrandVip");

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

            // Width and height are changed on the existing params and applied after the branch;
            // the cast requires a LinearLayout parent.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemIconVip.getLayoutParams();

            // Recognised "userVip" values pick a drawable and a dp size: "8" and "11" give 18×14
            // dp, "17" and "18" give 56×14 dp, "22" gives 47×14 dp and "27" gives 52×12 dp;
            // anything else hides the badge.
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

            // 是否审核认证
            final String isVisitCheck = itemInfo.get("isVisitCheck");
            // With "isVisitCheck" "0", the unverified badge is sized to 38×14 dp, and a tap passes
            // these two tip strings and the badge view to the popup helper.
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

            // The strip holding the second badge set stays visible only while at least one of its
            // four badges is, so an empty strip takes no space.
            if (TextUtils.equals(isBail, "1") || TextUtils.equals(license, "1") ||
                    TextUtils.equals(realshop, "1") || TextUtils.equals(isVisitCheck, "0")) {
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout2.setVisibility(View.GONE);
            }

            TextView followBtn = (TextView) itemView.findViewById(R.id.followBtn);
            // There are only two states: "0" shows "Follow" and any other value shows "Followed";
            // the key must exist or this line throws.
            if (itemInfo.get("isFirend").equals("0")) {
                followBtn.setText("关注");
            } else {
                followBtn.setText("已关注");
            }
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemFollowClickListenner != null) {
                        // The listener receives the full row map rather than the position.
                        itemFollowClickListenner.Click(itemInfo);
                    }
                }
            });
        }
        return itemView;
    }

    /**
     * The field is read on each tap, so a listener set later also applies to rows already shown.
     */
    public void setFollowClickListenner(V40MyFriendAdapter.ItemFollowClickListenner followClickListenner) {
        this.itemFollowClickListenner = followClickListenner;
    }
}
