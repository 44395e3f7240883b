/*
 * Lists user comments, inserting a spacer row before each comment so the list has twice as many
 * rows as comments. Odd positions show a comment from its map: user, date, car, status, content,
 * reply, and an icon chosen by "type". The reply block appears only when "reply" is non-empty. The
 * status turns red unless it is "交易成功". Each comment row also has a button that is hidden, but
 * still tagged with the map and wired to V40CommentActivity.toReplay.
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

public class V40UserCommentAdapter extends BaseAdapter {

    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;
    private Context context;

    public V40UserCommentAdapter(Context context, List<Map<String, String>> dataList) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);
        this.context = context;

        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Each comment takes two rows, e.g. 3 comments give 6 rows: 0, 2 and 4 are spacers and 1,
        // 3 and 5 are comments.
        return 2 * dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Integer division maps a spacer and the comment after it to the same map, e.g. positions
        // 4 and 5 both return index 2.
        return dataList.get(position / 2);
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is clickable; the only interaction is the per-row button.
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;

        // Even positions are the 10dp spacer rows and carry no tag.
        if (position % 2 == 0) {
            v = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
        } else {
            // For odd positions, (position - 1) / 2 gives the comment index, e.g. position 5 gives
            // index 2.
            Map<String, String> lt = dataList.get((position - 1) / 2);
            v = mInflater.inflate(R.layout.v40_comment_items, null);
            v.setTag(lt);
            ImageView itemImage = (ImageView) v.findViewById(R.id.itemImage);
            TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
            TextView itemPdate = (TextView) v.findViewById(R.id.itemPdate);
            TextView itemContent = (TextView) v.findViewById(R.id.itemContent);
            TextView itemCar = (TextView) v.findViewById(R.id.itemCar);
            TextView itemStatus = (TextView) v.findViewById(R.id.itemStatus);
            RelativeLayout layoutReplay = (RelativeLayout) v.findViewById(R.id.layout_replay);
            TextView itemReply = (TextView) v.findViewById(R.id.itemReply);
            itemTitle.setText(lt.get("user"));
            itemPdate.setText(lt.get("pdate"));
            itemCar.setText(lt.get("car"));
            itemStatus.setText(lt.get("processtype"));
            itemReply.setText(lt.get("reply"));
            // "type" "0" and "1" pick two icons; any other value gets the third icon. The content
            // text is set the same way in every branch, and a missing type throws here.
            if (lt.get("type").equals("0")) {
                itemImage.setImageResource(R.drawable.v40_hp_s_icon);
                itemContent.setText(lt.get("content"));
            } else if (lt.get("type").equals("1")) {
                itemImage.setImageResource(R.drawable.v40_zp_s_icon);
                itemContent.setText(lt.get("content"));
            } else {
                itemImage.setImageResource(R.drawable.v40_cp_s_icon);
                itemContent.setText(lt.get("content"));
            }
            // A missing "reply" throws here; an empty reply hides the whole reply block.
            if (lt.get("reply").equals("")) {
                layoutReplay.setVisibility(View.GONE);
            } else {
                layoutReplay.setVisibility(View.VISIBLE);
            }

            //状态不是交易成功时文字标红
            if (!lt.get("processtype").equals("交易成功")) {
                itemStatus.setTextColor(context.getResources().getColorStateList(R.color.font_red_penny));
            }
            Button itemButton = (Button) v.findViewById(R.id.itemButton);
            // The button stays hidden, but it is still tagged with the map so that toReplay
            // receives a button view whose tag is the comment.
            itemButton.setVisibility(View.GONE);
            itemButton.setTag(lt);
            itemButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    ((V40CommentActivity)context).toReplay(v);
                }
            });
        }
        return v;
    }
}
