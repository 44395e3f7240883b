/*
 * Renders the members of one friend group from maps keyed by "uid", "title", "avatar" and several
 * numeric fields. An entry whose "uid" is "0" gets a simple add-style row showing only its title.
 * Every other entry gets an avatar, a name and up to three certification icons. The icons are
 * chosen by collecting code strings into iconList and resolving each through
 * Dictionary.mapAuthRes, whose "path" value is used as a drawable id. Every row carries its map as
 * tag, which MyFriendAdapter's click listener reads.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyFriendItemsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private Picasso pi;

    //构造函数
    public MyFriendItemsAdapter(Context c, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(c);
        this.dataList = dataList;
        // One Picasso instance serves all avatar loads of this adapter.
        this.pi = Picasso.with(c);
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
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Keeps the BaseAdapter default, under which every row is enabled.
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Map<String, String> itemInfo = dataList.get(position);
        if (itemInfo.get("uid").equals("0")) {
            view = mInflater.inflate(R.layout.my_friend_items_add, null);
            view.setTag(itemInfo);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("title"));
        } else {
            view = mInflater.inflate(R.layout.my_friend_items, null);
            view.setTag(itemInfo);

            //图片
            ImageView avatarView = (ImageView) view.findViewById(R.id.itemAvatar);
            // An empty avatar skips the load and leaves the layout's default image.
            if (!"".equals(itemInfo.get("avatar"))) {
                pi.load(itemInfo.get("avatar")).into(avatarView);
            }

            //名字
            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(itemInfo.get("title"));

            //认证图标
            ImageView itemIcon1 = (ImageView) view.findViewById(R.id.itemIcon1);
            ImageView itemIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);
            ImageView itemIcon3 = (ImageView) view.findViewById(R.id.itemIcon3);

            //分配图标条件
            int type = Integer.valueOf(itemInfo.get("type"));
            int type2 = Integer.valueOf(itemInfo.get("type2"));
            int realshop = Integer.valueOf(itemInfo.get("realshop"));
            int license = Integer.valueOf(itemInfo.get("license"));
            int level = Integer.valueOf(itemInfo.get("level"));

            // A type of 5 also reveals the itemV badge, independently of the icon list.
            if (type == 5) {
                ImageView itemV = (ImageView) view.findViewById(R.id.itemV);
                itemV.setVisibility(View.VISIBLE);
            }

            //根据认证信息添加图标
            List<String> iconList = new ArrayList<String>();
            // A type of 2 yields only code "8" and skips the type2, type and realshop checks;
            // license is still checked below.
            if (type == 2) {
                iconList.add("8");
            } else {
                if (type2 == 2 || type2 == 5) {
                    iconList.add("2");
                }
                if (type2 == 3) {
                    iconList.add("3");
                }
                if (type2 == 4) {
                    iconList.add("4");
                }

                if (type == 1) {
                    iconList.add("5");
                }

                if (realshop == 1) {
                    iconList.add("6");
                }
            }

            // The license check applies in both branches, so when "7" is added it is always the
            // last code.
            if (license == 1) {
                iconList.add("7");
            }

            // Codes fill itemIcon1 to itemIcon3 in list order, and anything after the third is not
            // shown. For example, type 1, type2 3, realshop 1 and license 1 give
            // ["3","5","6","7"], so "7" is dropped.
            for (int i = 0; i < iconList.size(); i++) {
                if (i == 0) {
                    itemIcon1.setImageResource((Integer) Dictionary.mapAuthRes(iconList.get(i)).get("path"));
                    itemIcon1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    itemIcon2.setImageResource((Integer) Dictionary.mapAuthRes(iconList.get(i)).get("path"));
                    itemIcon2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    itemIcon3.setImageResource((Integer) Dictionary.mapAuthRes(iconList.get(i)).get("path"));
                    itemIcon3.setVisibility(View.VISIBLE);
                }
            }

        }

        return view;
    }

}
