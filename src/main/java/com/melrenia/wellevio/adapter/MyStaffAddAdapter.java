/*
 * Lists candidate users for adding as staff and marks each one as addable or already added by its
 * "isstaff" value. The constructor casts the context to MyStaffAddActivity, so only that activity
 * can build the adapter. Tapping an add button hands the row's uid to that activity's addStaff.
 * Every getView call inflates a new row.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.MyStaffAddActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class MyStaffAddAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Picasso pi;

    /**
     * Kept as the concrete activity type so the add button can call addStaff directly; any other
     * context fails the cast in the constructor.
     */
    private MyStaffAddActivity exActivity;
    private List<Map<String, String>> dataList;

    public MyStaffAddAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);

        this.exActivity = (MyStaffAddActivity) context;
        this.dataList = dataList;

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
        Map<String, String> jsonData = dataList.get(position);

        view = mInflater.inflate(R.layout.my_staff_add_items, null);

        ImageView avatarImage = (ImageView) view.findViewById(R.id.itemAvatar);
        // An empty avatar string skips loading and leaves the layout's default image.
        if (!"".equals(jsonData.get("avatar"))) {
            pi.load(jsonData.get("avatar")).into(avatarImage);
        }

        TextView nameText = (TextView) view.findViewById(R.id.itemName);
        nameText.setText(jsonData.get("title"));

        TextView phoneTextView = (TextView) view.findViewById(R.id.itemTel);
        // The itemTel view shows the map's "name" value.
        phoneTextView.setText(jsonData.get("name"));

        // Only "0" shows the add button, and any other value shows the added label instead. A
        // missing "isstaff" throws at equals.
        if (jsonData.get("isstaff").equals("0")) {
            Button addButton = (Button) view.findViewById(R.id.itemEdit);
            addButton.setVisibility(View.VISIBLE);
            addButton.setText("添加");

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The uid is read from dataList by position at tap time, not from the jsonData
                    // captured at bind time.
                    exActivity.addStaff(dataList.get(position).get("uid"));
                }
            });
        } else {
            TextView editedText = (TextView) view.findViewById(R.id.itemEdited);
            editedText.setVisibility(View.VISIBLE);
            editedText.setText("已添加");
        }

        return view;
    }
}
