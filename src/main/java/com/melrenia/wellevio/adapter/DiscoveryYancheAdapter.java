/*
 * Shows a list of inspection orders with a separator row before each entry, or one placeholder row
 * when the list is empty. getCount, isEnabled and getView share the same position layout: even
 * positions are separators and odd positions map to data entries. Only the odd positions are
 * enabled. Each order row stores its map as the view tag, since getItem returns only an empty
 * string.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.WebActivity;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class DiscoveryYancheAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;
	private ColorStateList font_gray;

	public DiscoveryYancheAdapter(Context context, List<Map<String, String>> listData) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.listData = listData;

		font_gray = context.getResources().getColorStateList(R.color.font_gray);
	}

	@Override
	public int getCount() {
		// n entries give 2n rows, each entry preceded by a separator. For example, 3 entries give
		// 6 rows, and an empty list gives the single placeholder row.
		return (listData.size() > 0) ? (listData.size() * 2) : 1;
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// A separator is at every even position, so only odd positions are enabled, and only when
		// there is data.
		return (listData.size() > 0 && position % 2 != 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (listData.size() > 0) {
			if (position % 2 == 0) {
				view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
			} else {
				// Odd position p maps to entry (p - 1) / 2. For example, position 5 gives index 2,
				// the third entry.
				Map<String, String> itemInfo = listData.get((position - 1) / 2);

				view = mInflater.inflate(R.layout.discovery_yanche_items, null);
				view.setTag(itemInfo);

				TextView itemTitle1 = (TextView) view.findViewById(R.id.itemTitle1);
				TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
				TextView itemTitle3 = (TextView) view.findViewById(R.id.itemTitle3);
				TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
				TextView itemCode = (TextView) view.findViewById(R.id.itemCode);
				TextView itemDot = (TextView) view.findViewById(R.id.itemDot);

				itemTitle1.setText(itemInfo.get("title1"));
				itemTitle2.setText(itemInfo.get("title2"));
				itemTitle3.setText(itemInfo.get("title3"));
				itemStatus.setText(itemInfo.get("status"));
				// A status matching this fixed text swaps in the alternate status icon.
				if (itemInfo.get("status").equals("已验车")) {
					ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
					itemImg.setImageResource(R.drawable.penny_status_icon_black);
					itemStatus.setTextColor(context.getResources().getColor(R.color.font_black));
				}
				itemCode.setText("订单号：" + itemInfo.get("code"));
				// Only an unread value of "1" shows the dot. Otherwise the dot keeps the layout's
				// own visibility.
				if (itemInfo.get("unread").equals("1")) {
					itemDot.setVisibility(View.VISIBLE);
				}

				if (itemInfo.get("status").equals("已验车")) {
					itemStatus.setTextColor(font_gray);
				}
			}
		} else {
			// The empty-list placeholder has a button that opens WebActivity, passing the page
			// title and address as the "title" and "url" extras.
			view = mInflater.inflate(R.layout.discovery_yanche_items_none, null);
			Button itemButton = (Button) view.findViewById(R.id.itemButton);

			itemButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, WebActivity.class);
					intent.putExtra("title", "验车服务说明");
					intent.putExtra("url", "http://www.carmarket.example/m/v30html/check_info.html");
					context.startActivity(intent);
				}
			});
		}

		return view;
	}

}
