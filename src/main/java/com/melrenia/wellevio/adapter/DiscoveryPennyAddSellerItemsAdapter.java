/*
 * Renders one group's sellers as rows with avatar, title, phone and up to three badge icons. Each
 * row's view tag is its entry map, which the enclosing seller list reads back when a row is
 * tapped. Badge codes are collected into a list from numeric fields of the entry in a fixed order,
 * then turned into drawable ids through Dictionary.mapAuthRes.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class DiscoveryPennyAddSellerItemsAdapter extends BaseAdapter {

	private List<Map<String, String>> dataList;
	private LayoutInflater mInflater;
	private Picasso pi;

	public DiscoveryPennyAddSellerItemsAdapter(Context context,
			List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		pi = Picasso.with(context);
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

	public boolean isEnabled(int position) {
		// BaseAdapter's default keeps every row enabled, so the nested list can report item
		// clicks.
		return super.isEnabled(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Map<String, String> itemInfo = dataList.get(position);
		view = mInflater.inflate(R.layout.discovery_penny_add_seller_items,
				null);
		// The tag must stay the map itself, because the outer adapter's click listener casts it
		// back to Map<String, String>.
		view.setTag(itemInfo);

		ImageView avatarView = (ImageView) view.findViewById(R.id.itemAvatar);
		// An empty avatar string skips loading and leaves the layout's default image.
		if (!"".equals(itemInfo.get("avatar"))) {
			pi.load(itemInfo.get("avatar")).into(avatarView);
		}
		TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
		titleText.setText(itemInfo.get("title"));
		TextView phoneText = (TextView) view.findViewById(R.id.itemPhone);
		phoneText.setText(itemInfo.get("phone"));

		ImageView itemIcon1 = (ImageView) view.findViewById(R.id.itemIcon1);
		ImageView itemIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);
		ImageView itemIcon3 = (ImageView) view.findViewById(R.id.itemIcon3);
		// All five fields must be present and numeric; a missing or non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		int type = Integer.valueOf(itemInfo.get("type"));
		int type2 = Integer.valueOf(itemInfo.get("type2"));
		int realshop = Integer.valueOf(itemInfo.get("realshop"));
		int license = Integer.valueOf(itemInfo.get("license"));

		int level = Integer.valueOf(itemInfo.get("level"));
		// Only type 5 reveals itemV; otherwise it keeps the visibility the layout defines.
		if (type == 5) {
			ImageView itemV = (ImageView) view.findViewById(R.id.itemV);
			itemV.setVisibility(View.VISIBLE);
		}

		List<String> iconList = new ArrayList<String>();
		// Level 3 gives code "8", plus "7" when license is 1, and skips the type2, type and
		// realshop checks. Other levels collect "2", "3" or "4" from type2, then "5", "6" and "7"
		// in that order.
		if (level == 3) {
			iconList.add("8");
			if (license == 1) {
				iconList.add("7");
			}

		} else {

			if (type2 == 2 || type2 == 5) {
				iconList.add("2");
			}
			if (type2 == 3) {
				iconList.add("3");
			}
			if (type2 == 4) {
				iconList.add("4");
			}

			if (type == 1) {
				iconList.add("5");
			}
			if (realshop == 1) {
				iconList.add("6");
			}
			if (license == 1) {
				iconList.add("7");
			}

		}

		// at most three auth icons are shown
		for (int i = 0; i < iconList.size(); i++) {
			// Codes fill the slots in list order. For example, type2 2, type 1, realshop 1 and
			// license 1 give ["2","5","6","7"], so "7" gets no slot. Slots without a code keep the
			// layout's visibility.
			if (i == 0) {
				// mapAuthRes must return a map whose "path" is an Integer drawable id, or the cast
				// fails.
				itemIcon1.setImageResource((Integer) Dictionary.mapAuthRes(iconList
						.get(i)).get("path"));
				itemIcon1.setVisibility(View.VISIBLE);
			} else if (i == 1) {
				itemIcon2.setImageResource((Integer) Dictionary.mapAuthRes(iconList
						.get(i)).get("path"));
				itemIcon2.setVisibility(View.VISIBLE);
			} else if (i == 2) {
				itemIcon3.setImageResource((Integer) Dictionary.mapAuthRes(iconList
						.get(i)).get("path"));
				itemIcon3.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

}
