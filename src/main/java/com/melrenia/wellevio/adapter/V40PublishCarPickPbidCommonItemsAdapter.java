/*
 * Shows each brand entry of the common-brand screen with an add or a remove button, chosen by the
 * entry's "status". The button carries the entry's "pbid" as its tag. On tap it passes that pbid
 * to addCommonPbid or delCommonPbid on the hosting V40PublishCarPickPbidCommonActivity. Rows also
 * show the brand name, an optional VIP badge and a different divider on the last row.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PublishCarPickPbidCommonActivity;

import java.util.List;
import java.util.Map;

public class V40PublishCarPickPbidCommonItemsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private V40PublishCarPickPbidCommonActivity exActivity;

    public V40PublishCarPickPbidCommonItemsAdapter(Context context, List<Map<String, String>> dataList) {
        super();
        this.mInflater = LayoutInflater.from(context);
        // The context is cast once here, so constructing this adapter with any other context
        // throws ClassCastException.
        this.exActivity = ((V40PublishCarPickPbidCommonActivity) context);
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The rows themselves never react to taps; only the button inside each row does.
     */
    public boolean isEnabled(int position) {
        return false;
    }

    public View getView(int position, View v, ViewGroup p) {

        View view = mInflater.inflate(R.layout.v40_publish_car_pick_pbid_common_items, null);

        Map<String, String> map = dataList.get(position);
        view.setTag(map);

        TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
        itemContent.setText(map.get("name"));

        TextView itemAdded = (TextView) view.findViewById(R.id.itemAdded);
        ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);

        Button itemButton = (Button) view.findViewById(R.id.itemButton);
        // The pbid is stored on the button, so the listener reads it from the tapped view instead
        // of capturing the map.
        itemButton.setTag(map.get("pbid"));
        // A status of "1" means the brand is already added: the row shows "已添加" and the delete
        // icon, and the button removes it. Any other status shows the add icon and adds the brand.
        // Every entry needs a "status" value.
        if (map.get("status").equals("1")) {
            itemAdded.setText("已添加");
            itemImage.setImageResource(R.drawable.icon_del);
            itemButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    exActivity.delCommonPbid((String) v.getTag());
                }
            });
        } else {
            itemAdded.setText("");
            itemImage.setImageResource(R.drawable.icon_add);
            itemButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    exActivity.addCommonPbid((String) v.getTag());
                }
            });
        }

        // The last row hides line1 and shows line2, so the final divider differs from those
        // between rows.
        if (position == dataList.size() - 1) {
            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);

            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        }
        ImageView iv_user_vip = (ImageView) view.findViewById(R.id.iv_user_vip);
        // The VIP badge is shown only when "vip" is non-empty.
        if (!TextUtils.isEmpty(map.get("vip"))) {
            iv_user_vip.setVisibility(View.VISIBLE);
        } else {
            iv_user_vip.setVisibility(View.GONE);
        }
        return view;
    }
}
