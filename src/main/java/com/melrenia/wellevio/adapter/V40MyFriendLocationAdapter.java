/*
 * Builds rows for a list that mixes three kinds of entry, chosen by each map's "type": "1" rows
 * show a followable user with avatar, name and a colored title line, "sep" rows are plain
 * separators, and every other row shows a name with an invite button. The context must be a
 * V40MyFriendLocationActivity, because follow and invite taps are passed straight to its follow
 * and toYaoqing methods. Dividers are hidden on the final row and on any row just before a
 * separator, so each group ends without a trailing line.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MyFriendLocationActivity;

import java.util.List;
import java.util.Map;

public class V40MyFriendLocationAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private V40MyFriendLocationActivity exActivity;
    private List<Map<String, String>> dataList;

    private Picasso pi;

    public V40MyFriendLocationAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        // Throws a ClassCastException at construction if the context is any other type.
        this.exActivity = (V40MyFriendLocationActivity) context;
        this.dataList = dataList;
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
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only "type" "1" rows are clickable, while separator and invite rows are disabled; every
        // map must contain "type" or this throws.
        if (dataList.get(position).get("type").equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Map<String, String> map = dataList.get(position);

        View itemView = null;

        if (map.get("type").equals("1")) {
            itemView = mInflater.inflate(R.layout.v40_my_friend_location_items_1, null);

            ImageView itemAvatar = (ImageView) itemView.findViewById(R.id.itemAvatar);
            if (!"".equals(map.get("avatar"))) {
                pi.load(map.get("avatar"))
                        .into(itemAvatar);
            }

            TextView itemNameTitle = (TextView) itemView.findViewById(R.id.itemName);
            itemNameTitle.setText(map.get("name"));

            TextView itemNameContent1 = (TextView) itemView.findViewById(R.id.itemName2);
            String str = "车行168: " + map.get("title");
            SpannableString spannableString = new SpannableString(str);
            // The prefix before the title is seven characters long, so the span from index 7 to
            // the end colors just the title; e.g. title "Ann" gives a ten-character string and
            // colors characters 7 to 10.
            spannableString.setSpan(new ForegroundColorSpan(exActivity.getResources().getColor(R.color.base_font_blue)), 7, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色
            itemNameContent1.setText(spannableString);

            //line1
            TextView line1 = (TextView) itemView.findViewById(R.id.line1);
            // The divider is hidden on the last row and on any row directly followed by a "sep"
            // row; the size check guards the lookahead at position + 1.
            if (position == (dataList.size() - 1) || (position < dataList.size() - 1 && "sep".equals(dataList.get(position + 1).get("type")))) {
                line1.setVisibility(View.GONE);
            } else {
                line1.setVisibility(View.VISIBLE);
            }


            TextView followBtn = (TextView) itemView.findViewById(R.id.followBtn);

            // "isFirend" "0" means not yet followed, so the button offers "Follow" with blue
            // styling; any other value shows "Followed" with gray styling.
            if (map.get("isFirend").equals("0")) {
                followBtn.setText("关注");
                followBtn.setTextColor(itemView.getResources().getColorStateList(R.color.color_264aff));
                followBtn.setBackgroundResource(R.drawable.shape_btn_blue_frame_gradient_1px);
            } else {
                followBtn.setText("已关注");
                followBtn.setTextColor(itemView.getResources().getColorStateList(R.color.color_131212));
                followBtn.setBackgroundResource(R.drawable.shape_btn_gray_gradient2_pay_bag);
            }
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up by position when the tap happens, not taken from the
                    // map captured at build time, so the activity gets whatever entry sits at that
                    // position then.
                    exActivity.follow(dataList.get(position));
                }
            });
        } else if (map.get("type").equals("sep")) {
            itemView = mInflater.inflate(R.layout.v40_common_list_items_sep, null);

        } else {
            itemView = mInflater.inflate(R.layout.v40_my_friend_location_items_2, null);
            TextView itemNameContent = (TextView) itemView.findViewById(R.id.itemName);
            itemNameContent.setText(map.get("name"));

            Button yaoqing = (Button) itemView.findViewById(R.id.yaoqing);
            yaoqing.setText("邀请");
            yaoqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the row's "phone" value is handed to the activity's invite handler.
                    exActivity.toYaoqing(dataList.get(position).get("phone"));
                }
            });

            //line1
            TextView line1 = (TextView) itemView.findViewById(R.id.line1);
            if (position == (dataList.size() - 1) || (position < dataList.size() - 1 && "sep".equals(dataList.get(position + 1).get("type")))) {
                line1.setVisibility(View.GONE);
            } else {
                line1.setVisibility(View.VISIBLE);
            }

        }

        return itemView;
    }

}
