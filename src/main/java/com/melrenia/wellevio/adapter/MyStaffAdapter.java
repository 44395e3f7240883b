/*
 * Builds staff rows, each showing an avatar, a name, a two-colored position line and a button that
 * opens the user's detail screen. When the adapter is constructed with isEdit true, each row also
 * gets an edit button that opens the edit screen with the row's uid, name and post. Rows are
 * inflated anew on each call and tagged with their uid. Click handlers look up dataList by
 * position when tapped, so they see the list as it is at that moment.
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
import com.melrenia.wellevio.MyStaffEditActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.UserDetailActivity;

import java.util.List;
import java.util.Map;

public class MyStaffAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Picasso pi;

    private Context context;
    private List<Map<String, String>> dataList;

    /**
     * Set once at construction, and it decides for every row whether the edit button is wired and
     * made visible.
     */
    private boolean isEdit;

    public MyStaffAdapter(Context context, List<Map<String, String>> dataList, boolean isEdit) {
        this.mInflater = LayoutInflater.from(context);

        this.context = context;
        this.dataList = dataList;

        this.isEdit = isEdit;

        this.pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Map<String, String> jsonData = dataList.get(position);

        view = mInflater.inflate(R.layout.my_staff_items, null);
        // The row's tag holds its uid, so code given only the row view can tell which staff member
        // it shows.
        view.setTag(jsonData.get("uid"));

        ImageView avatarImage = (ImageView) view.findViewById(R.id.itemAvatar);
        // An empty avatar string skips loading and leaves whatever image the layout defines.
        if (!"".equals(jsonData.get("avatar"))) {
            pi.load(jsonData.get("avatar")).into(avatarImage);
        }

        TextView nameText = (TextView) view.findViewById(R.id.itemName);
        nameText.setText(jsonData.get("title"));

        TextView postText = (TextView) view.findViewById(R.id.itemPosition);

        // The prefix is two characters plus two spaces, four in all, which is why the gray span
        // below ends at index 4. An empty post appends the placeholder "无", and a null post fails
        // at equals. For post "经理" the text has six characters: gray covers 0–4 and blue covers
        // 4–6.
        String post = "职位  ";
        if (jsonData.get("post").equals(""))
            post += "无";
        else
            post += jsonData.get("post");

        SpannableString ss = new SpannableString(post);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_gray)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_blue_nav)), 4, post.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        postText.setText(ss);

        Button userButton = (Button) view.findViewById(R.id.itemUser);
        userButton.setVisibility(View.VISIBLE);
        userButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                // The uid is read from dataList at tap time rather than from the jsonData captured
                // when the row was bound.
                intent.putExtra("uid", dataList.get(position).get("uid"));
                context.startActivity(intent);
            }
        });

        // When isEdit is false, the edit button is left as the layout declares it, with no
        // listener attached.
        if (isEdit) {
            Button editButton = (Button) view.findViewById(R.id.itemEdit);
            editButton.setText("编辑");

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MyStaffEditActivity.class);

                    intent.putExtra("uid", dataList.get(position).get("uid"));
                    intent.putExtra("name", dataList.get(position).get("title"));
                    intent.putExtra("post", dataList.get(position).get("post"));

                    context.startActivity(intent);
                }
            });

            editButton.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
