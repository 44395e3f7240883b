/*
 * Feeds a ListView with comment entries held as string maps, putting a separator row before each
 * comment so the row count is twice the data size. Odd positions map back to data index (position
 * - 1) / 2, and isEnabled and getView both use that mapping. Each comment row carries its map as a
 * tag. The row shows a rating icon and label chosen by "type", a reply block that appears only
 * when "reply" is non-empty, and a status text that turns red unless it equals the success label.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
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

@SuppressLint({ "InflateParams", "ViewHolder" })
public class CommentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	// One map per comment. The row code calls equals on the values of "click", "type",
	// "comment_type", "reply" and "processtype", so each map must hold all of these keys with
	// non-null values or the row throws.
	private List<Map<String, String>> dataList;
	private Context context;

	public CommentAdapter(Context context,
			List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
	}

	// Even rows are separators, odd rows hold the comments.
	@Override
	public int getCount() {
		return dataList.size() * 2;
	}

	@Override
	public Object getItem(int position) {
		// Integer division sends a separator and the comment after it to the same map: positions 4
		// and 5 both return dataList.get(2).
		return dataList.get(position / 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position % 2 != 0) {
			// Maps an odd row back to its comment, e.g. position 5 gives index 2. A "click" value
			// of "1" disables that comment, and separator rows are always disabled.
			Map<String, String> itemValue = dataList.get((position - 1) / 2);
			if (itemValue.get("click").equals("1")) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;

		if (position % 2 == 0) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else {

			Map<String, String> itemInfo = dataList.get((position - 1) / 2);

			view = mInflater.inflate(R.layout.comment_items, null);
			// The tag lets a click handler recover the comment map from the clicked view.
			view.setTag(itemInfo);

			ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			TextView itemContent = (TextView) view
					.findViewById(R.id.itemContent);
			TextView itemCar = (TextView) view.findViewById(R.id.itemCar);
			TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
			RelativeLayout layout_replay = (RelativeLayout) view.findViewById(R.id.layout_replay);
			TextView itemReply = (TextView) view.findViewById(R.id.itemReply);

			itemTitle.setText(itemInfo.get("user"));
			itemPdate.setText(itemInfo.get("pdate"));
			itemCar.setText(itemInfo.get("car"));
			itemStatus.setText(itemInfo.get("processtype"));
			
			// A "comment_type" of "0" prefixes the reply with the other party's label, "1"
			// prefixes it with the user's own label and "2" shows it bare. Any other value leaves
			// the reply text as inflated.
			if(itemInfo.get("comment_type").equals("0")){
				itemReply.setText("对方回复："+itemInfo.get("reply"));
			}else if(itemInfo.get("comment_type").equals("1")){
				itemReply.setText("我的回复："+itemInfo.get("reply"));
			}else if(itemInfo.get("comment_type").equals("2")){
				itemReply.setText(itemInfo.get("reply"));
			}
			

			// A "type" of "0" gets the positive icon and label, and "1" gets the neutral ones.
			// Every other value falls to the negative icon and label. The leading spaces indent
			// the content text.
			if (itemInfo.get("type").equals("0")) {
				itemImage.setImageResource(R.drawable.hp_s_icon);
				itemContent.setText("       【好评】" + itemInfo.get("content"));
			} else if (itemInfo.get("type").equals("1")) {
				itemImage.setImageResource(R.drawable.mp_s_icon);
				itemContent.setText("       【中评】" + itemInfo.get("content"));
			} else {
				itemImage.setImageResource(R.drawable.cp_s_icon);
				itemContent.setText("       【差评】" + itemInfo.get("content"));
			}
			
			// The reply block is hidden when "reply" is empty, even though a prefix may already
			// have been set above.
			if(!itemInfo.get("reply").equals("")){
				layout_replay.setVisibility(View.VISIBLE);
			}else{
				layout_replay.setVisibility(View.GONE);
			}
			

			// Only a status other than the success label is recoloured; otherwise the layout's
			// default colour stays.
			if (!itemInfo.get("processtype").equals("交易成功")) {
				itemStatus.setTextColor(context.getResources().getColorStateList(R.color.font_red_penny));
			}
		}

		return view;

	}
}
