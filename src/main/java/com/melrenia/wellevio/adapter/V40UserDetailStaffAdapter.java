/*
 * Lists staff members from string maps, showing an avatar, a name and a two-colour "职位" line, and
 * gives each row a button that opens the user detail screen. The isEdit flag, fixed at
 * construction, decides whether a row shows an edit button opening the staff edit screen or only a
 * next-step arrow. Both click handlers look the entry up again by the captured position and pass
 * its "uid" as an intent extra. A new row layout is inflated on every call.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MyBaseStaffEditActivity;
import com.melrenia.wellevio.V40UserDetailActivity;

import java.util.List;
import java.util.Map;

public class V40UserDetailStaffAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private Context context;
    private boolean isEdit;
    private Picasso pi;

    public V40UserDetailStaffAdapter(Context context, List<Map<String, String>> dataList, boolean isEdit) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        this.isEdit = isEdit;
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
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Map<String, String> bean = dataList.get(position);

        View v = mInflater.inflate(R.layout.v40_user_detail_staff_items, null);
        // The tag is only the uid string, not the whole map as in the filter list.
        v.setTag(bean.get("uid"));

        ImageView itemAvatar = (ImageView) v.findViewById(R.id.itemAvatar);
        // An empty avatar string skips loading, so the avatar view keeps whatever the layout gives
        // it.
        if (!"".equals(bean.get("avatar"))) {
            pi.load(bean.get("avatar")).into(itemAvatar);
        }

        TextView itemName = (TextView) v.findViewById(R.id.itemName);
        itemName.setText(bean.get("title"));

        TextView itemPosition = (TextView) v.findViewById(R.id.itemPosition);
        String post;
        // A map without a "post" key throws a NullPointerException here. An empty post is shown as
        // "无".
        if (bean.get("post").equals("")) {
            post = "职位  " + "无";
        } else {
            post = "职位  " + bean.get("post");
        }
        SpannableString spannableString = new SpannableString(post);
        // The prefix "职位  " is two characters plus two spaces, so indices 0 to 3 are grey and the
        // rest is blue. For example, post "经理" gives "职位  经理", with characters 4 and 5 in blue.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_gray)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both branches append at least one character after the prefix, so this blue span is never
        // empty.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_blue_nav)), 4, post.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        itemPosition.setText(spannableString);

        Button itemUser = (Button) v.findViewById(R.id.itemUser);
        itemUser.setVisibility(View.VISIBLE);
        itemUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, V40UserDetailActivity.class);
                // The map is read from dataList when the button is clicked, so the extra comes
                // from whatever entry sits at that position at that time.
                intent.putExtra("uid", dataList.get(position).get("uid"));
                context.startActivity(intent);

            }
        });

        if (isEdit) {
            Button itemEdit = (Button) v.findViewById(R.id.itemEdit);
            itemEdit.setText("编辑");
            itemEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, V40MyBaseStaffEditActivity.class);
                    // The edit screen receives the uid, the displayed name (the "title" value) and
                    // the raw post. An empty post is passed as it is, not as "无".
                    intent.putExtra("uid", dataList.get(position).get("uid"));
                    intent.putExtra("name", dataList.get(position).get("title"));
                    intent.putExtra("post", dataList.get(position).get("post"));
                    context.startActivity(intent);

                }
            });
            itemEdit.setVisibility(View.VISIBLE);
        } else {
            // In view-only mode the edit button keeps its layout state and only the arrow is made
            // visible.
            ImageView nextStep = (ImageView) v.findViewById(R.id.nextStep);
            nextStep.setVisibility(View.VISIBLE);
        }


        return v;
    }

}
