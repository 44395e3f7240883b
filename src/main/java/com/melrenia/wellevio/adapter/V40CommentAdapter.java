/*
 * Lays out review records as alternating rows, with each record preceded by a separator row, so
 * the list has twice as many rows as records. Record rows show the user, date, car, status, rating
 * icon and text, any reply, and an action button. The button's label depends on who the review
 * belongs to and whether it already has a reply. The button carries the record map as its tag and
 * passes itself to V40CommentActivity.toReplay, so the context must be that activity.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CommentActivity;

import java.util.List;
import java.util.Map;

public class V40CommentAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater mInflater;

    private List<Map<String,String>> dataList;

    public V40CommentAdapter(Context context,List<Map<String,String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Two rows per record: 3 records give positions 0 to 5, with separators at 0, 2 and 4.
        return dataList.size() * 2;
    }

    @Override
    public Object getItem(int position) {
        // Integer division maps a separator and the record row after it to the same record:
        // positions 4 and 5 both give index 2.
        return dataList.get(position / 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View convertView1 = null;
        // Even positions are separators and use no data.
        if(position % 2 == 0) {
            convertView1 = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
        }else {
            // Turns an odd position back into a record index: position 5 gives (5 - 1) / 2 = 2.
            int index = (position - 1) / 2;
            Map<String,String> map = dataList.get(index);

            convertView1 = mInflater.inflate(R.layout.v40_comment_items, null);
            // Every key read with equals below (comment_type, type, reply, processtype, click)
            // must be present in the map, or the call throws.
            convertView1.setTag(map);

            ImageView itemImage = (ImageView) convertView1.findViewById(R.id.itemImage);
            TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
            TextView itemPdate = (TextView) convertView1.findViewById(R.id.itemPdate);
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            TextView itemCar = (TextView) convertView1.findViewById(R.id.itemCar);
            TextView itemStatus = (TextView) convertView1.findViewById(R.id.itemStatus);
            RelativeLayout layout_reply = (RelativeLayout) convertView1.findViewById(R.id.layout_replay);
            TextView itemReply = (TextView) convertView1.findViewById(R.id.itemReply);


            itemTitle.setText(map.get("user"));
            itemPdate.setText(map.get("pdate"));
            itemCar.setText(map.get("car"));
            itemStatus.setText(map.get("processtype"));

            // comment_type picks the reply prefix: "0" marks it as the other party's reply, "1" as
            // the user's own, and "2" shows it bare. Any other value leaves the reply text as
            // inflated.
            if (map.get("comment_type").equals("0")) {
                itemReply.setText("对方回复："+map.get("reply"));
            } else if (map.get("comment_type").equals("1")) {
                itemReply.setText("我的回复："+map.get("reply"));
            } else if (map.get("comment_type").equals("2")) {
                itemReply.setText(map.get("reply"));
            }

            // type "0" and "1" each get their own icon and rating label; every other value falls
            // through to the third rating.
            if (map.get("type").equals("0")) {
                itemImage.setImageResource(R.drawable.v40_hp_s_icon);
                itemContent.setText("       【好评】" + map.get("content"));
            } else if (map.get("type").equals("1")) {
                itemImage.setImageResource(R.drawable.v40_zp_s_icon);
                itemContent.setText("       【中评】" + map.get("content"));
            } else {
                itemImage.setImageResource(R.drawable.v40_cp_s_icon);
                itemContent.setText("       【差评】" + map.get("content"));
            }

            // The reply box appears only when reply is non-empty, so the prefixed text set above
            // is hidden when there is nothing to show.
            if (!map.get("reply").equals("")) {
                layout_reply.setVisibility(View.VISIBLE);
            } else {
                layout_reply.setVisibility(View.GONE);
            }

            // Any status other than the completed-trade text turns red; the completed text keeps
            // the layout's default colour.
            if (!map.get("processtype").equals("交易成功")) {
                itemStatus.setTextColor(context.getResources().getColorStateList(R.color.font_red_penny));
            }

            Button itemButton = (Button) convertView1.findViewById(R.id.itemButton);
            itemButton.setTag(map);
            // A click value of "1" hides the button outright. Otherwise, for comment_type "0" the
            // button offers editing the review, except when type is "0", where it is hidden. For
            // other types it offers a reply when reply is empty and editing the reply when it is
            // not.
            if (!dataList.get(index).get("click").equals("1")) {
                itemButton.setVisibility(View.VISIBLE);
                if (map.get("comment_type").equals("0")) {
                    if(!map.get("type").equals("0")){
                        itemButton.setText("编辑评价");
                    }else{
                        itemButton.setVisibility(View.GONE);
                    }
                } else {
                    if (map.get("reply").equals("")) {
                        itemButton.setText("回复评价");
                    } else {
                        itemButton.setText("编辑回复");
                    }
                }
            } else {
                itemButton.setVisibility(View.GONE);
            }


            // The listener is set even when the button is hidden; toReplay receives the button and
            // can read the record from its tag.
            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((V40CommentActivity)context).toReplay(v);
                }
            });

        }

        return convertView1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Whole rows are not selectable; only the button inside reacts.
        return false;
    }


}
