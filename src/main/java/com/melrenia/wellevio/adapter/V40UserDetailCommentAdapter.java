/*
 * Shows a list of review records with an empty separator row before each one, so the adapter
 * reports twice as many rows as records. Each record row shows the reviewer, date, item and
 * status, a rating icon with its label, and an optional reply block. No row is tappable.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40UserDetailCommentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Context context;

	public V40UserDetailCommentAdapter(Context context,List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
	    // Even positions are separators and odd positions are records, so three records give six
	    // rows.
	    return dataList.size()*2;
	}

	@Override
	public Object getItem(int position) {
	    // Integer division maps both the separator at 2k and the record at 2k+1 to record k. For
	    // example, positions 4 and 5 both return dataList.get(2).
	    return dataList.get(position / 2);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}
    
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(position%2 == 0){
			view =  mInflater.inflate(R.layout.v40_base_list_items_sep_20, null);
		}else{
			// An odd position p maps to record (p-1)/2, so position 5 shows record 2.
			Map<String, String> itemmap = dataList.get((position - 1)/2);

			view =  mInflater.inflate(R.layout.v40_comment_items, null);
			// The row carries its source map as a tag, so other code can get the record back from
			// the view.
			view.setTag(itemmap);
			ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			TextView itemCar = (TextView) view.findViewById(R.id.itemCar);
			TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);

			RelativeLayout layout_replay = (RelativeLayout) view.findViewById(R.id.layout_replay);
			TextView itemReply = (TextView) view.findViewById(R.id.itemReply);

			itemTitle.setText(itemmap.get("user"));
			itemPdate.setText(itemmap.get("pdate"));
			itemCar.setText(itemmap.get("car"));
			itemStatus.setText(itemmap.get("processtype"));

			// "comment_type" picks the reply prefix: "0" and "1" add different labels and "2"
			// shows the reply text alone. Any other value leaves itemReply unset.
			if(itemmap.get("comment_type").equals("0")){
				itemReply.setText("对方回复："+itemmap.get("reply"));
			}else if(itemmap.get("comment_type").equals("1")){
				itemReply.setText("我的回复："+itemmap.get("reply"));
			}else if(itemmap.get("comment_type").equals("2")){
				itemReply.setText(itemmap.get("reply"));
			}

			// "type" 0 and 1 pick their own icon and label, and any other value falls through to
			// the third icon. The leading spaces in the text are kept as they are.
			if(itemmap.get("type").equals("0")){//0好评1中评2差评
				itemImage.setImageResource(R.drawable.hp_s_icon);
				itemContent.setText("       【好评】"+itemmap.get("content"));
			}else if(itemmap.get("type").equals("1")){
				itemImage.setImageResource(R.drawable.mp_s_icon);
				itemContent.setText("       【中评】"+itemmap.get("content"));
			}else{
				itemImage.setImageResource(R.drawable.cp_s_icon);
				itemContent.setText("       【差评】"+itemmap.get("content"));
			}
			// The reply block is shown only when "reply" is non-empty. The key must be present, or
			// equals throws.
			if(!itemmap.get("reply").equals("")){
				layout_replay.setVisibility(View.VISIBLE);
			}else{
				layout_replay.setVisibility(View.GONE);
			}
			// Any status other than that exact literal is drawn in font_red_penny. Because each
			// view is new, matching rows keep the layout's default colour.
			if(!itemmap.get("processtype").equals("交易成功")){
				itemStatus.setTextColor(context.getResources().getColorStateList(R.color.font_red_penny));
			}
		}
		return view;
	}
}
