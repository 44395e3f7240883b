/*
 * Lists friend-location results, where each map's "type" selects the row. A "1" is a registered
 * user with avatar and a two-color title line, "sep" is a separator, and any other value is an
 * invite row with a button. The constructor requires a MyFriendLocationActivity as context. It
 * supplies the color resources and the invite callback toYaoqing, which receives the entry's
 * "phone".
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.MyFriendLocationActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class MyFriendLocationAdapter extends BaseAdapter {
    private MyFriendLocationActivity exActivity;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private Picasso pi;

    //构造函数
    public MyFriendLocationAdapter(Context c, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(c);
        this.exActivity = (MyFriendLocationActivity) c;
        this.dataList = dataList;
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
        // Only type "1" rows are clickable; separators and invite rows are disabled and rely on
        // their button instead.
        return dataList.get(position).get("type").equals("1");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        Map<String, String> itemInfo = dataList.get(position);
        if (itemInfo.get("type").equals("1")) {
            view = mInflater.inflate(R.layout.my_friend_location_items_1, null);

            ImageView avatarImage = (ImageView) view.findViewById(R.id.itemAvatar);
            if (!"".equals(itemInfo.get("avatar"))) {
                pi.load(itemInfo.get("avatar")).into(avatarImage);
            }

            TextView nameText = (TextView) view.findViewById(R.id.itemName);
            nameText.setText(itemInfo.get("name"));

            TextView name2Text = (TextView) view.findViewById(R.id.itemName2);
            // The prefix "车行168: " is seven characters, so the spans below color indices 0 to 7
            // gray and 7 to the end blue. With title "ABC" the string is 10 long and "ABC"
            // occupies 7 to 10. Changing the prefix means changing both 7s.
            String name2 = "车行168: " + itemInfo.get("title");
            SpannableString ss = new SpannableString(name2);
            ss.setSpan(new ForegroundColorSpan(exActivity.getResources().getColor(R.color.font_gray)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(exActivity.getResources().getColor(R.color.font_blue_nav)), 7, name2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name2Text.setText(ss);

        } else if (itemInfo.get("type").equals("sep")) {
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        } else {
            view = mInflater.inflate(R.layout.my_friend_location_items_2, null);

            TextView nameTextView = (TextView) view.findViewById(R.id.itemName);
            nameTextView.setText(itemInfo.get("name"));

            Button yaoqing = (Button) view.findViewById(R.id.yaoqing);
            yaoqing.setText("邀请");
            yaoqing.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The phone is read from dataList through the final position when the button
                    // is pressed, so it reflects the list contents at click time.
                    exActivity.toYaoqing(dataList.get(position).get("phone"));
                }
            });
        }
        return view;
    }

}
