/*
 * Lays out photos two per row, loading each path or URL in imgList with Picasso. It adds one
 * visible empty slot at index imgList.size(), except when 10 photos are present, and ends with a
 * footer row. Each slot's button is tagged with its index. A tap stores that index in the
 * activity's actionOrder and then calls selectWay. The constructor casts its context to that
 * activity.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.PublishCarPickPhotoActivity;
import com.melrenia.wellevio.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PublishCarPickPhotoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private PublishCarPickPhotoActivity exActivity;

    private ArrayList<String> imgList;
    private Picasso pi;

    public PublishCarPickPhotoAdapter(Context context, ArrayList<String> imgList) {
        mInflater = LayoutInflater.from(context);
        exActivity = (PublishCarPickPhotoActivity) context;

        this.imgList = imgList;
        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        // With 10 photos, 5 rows hold indices 0 to 9 and the footer makes 6, so no empty slot row
        // is added. The general formula would give 7.
        if (imgList.size() == 10) {
            return 6;
        } else {
            // The 2f makes the division fractional so ceil rounds up. For 3 photos, ceil(4 / 2) +
            // 1 = 3: two slot rows plus the footer. For 0 photos, ceil(0.5) + 1 = 2.
            return (int) Math.ceil((imgList.size() + 1) / 2f) + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override    //是否是可点击项
    public boolean isEnabled(int position) {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The last position is always the footer, whatever the photo count.
        if (position == getCount() - 1) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else {
            view = mInflater.inflate(R.layout.publish_car_pick_photo_items, null);

            RelativeLayout layout_1 = (RelativeLayout) view.findViewById(R.id.layout_1);
            RelativeLayout layout_2 = (RelativeLayout) view.findViewById(R.id.layout_2);

            ImageView image_1 = (ImageView) view.findViewById(R.id.image_1);
            ImageView image_2 = (ImageView) view.findViewById(R.id.image_2);
            Button button_1 = (Button) view.findViewById(R.id.button_1);
            Button button_2 = (Button) view.findViewById(R.id.button_2);

            // Row r covers slot indices 2r and 2r + 1; row 1 covers 2 and 3.
            int real_position1 = position * 2;
            int real_position2 = position * 2 + 1;

            if (real_position1 < imgList.size()) {
                layout_1.setVisibility(View.VISIBLE);
                pi.load(imgList.get(real_position1)).into(image_1);
            } else if (real_position1 == imgList.size()){
                layout_1.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the slot's space, so the left slot keeps its
                // place in the row.
                layout_1.setVisibility(View.INVISIBLE);
            }
            if (real_position2 < imgList.size()) {
                layout_2.setVisibility(View.VISIBLE);
                pi.load(imgList.get(real_position2)).into(image_2);
            } else if (real_position2 == imgList.size()){
                layout_2.setVisibility(View.VISIBLE);
            } else {
                layout_2.setVisibility(View.INVISIBLE);
            }

            // Indices are stored as strings and parsed back with Integer.valueOf in the listener.
            button_1.setTag("" + real_position1);
            button_2.setTag("" + real_position2);

            //设置监听
            button_1.setOnClickListener(new Type2OnClickListener());
            button_2.setOnClickListener(new Type2OnClickListener());
        }

        return view;
    }

    class Type2OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // actionOrder must be set before selectWay runs so the activity knows which slot was
            // tapped.
            exActivity.actionOrder = Integer.valueOf((String) v.getTag());
            exActivity.selectWay();
        }

    }

}
