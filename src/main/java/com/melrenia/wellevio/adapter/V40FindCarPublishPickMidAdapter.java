/*
 * Shows the entries of one group picked at construction, framed by fixed rows. Position 0 is a
 * separator, positions 1 to n show the group's maps, position n+1 is another separator, and the
 * last position is a fixed custom-entry text row. For example, with 4 maps getCount is 7: 0 is a
 * separator, 1 to 4 are data, 5 is a separator and 6 is the custom row. getItem returns an empty
 * string, so data rows expose their map only through the view tag.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40FindCarPublishPickMidAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private V40SimpeGroupItemHaveTitleAndId groupInfo;

	public V40FindCarPublishPickMidAdapter(Context context,
			List<V40SimpeGroupItemHaveTitleAndId> list, int group) {
		super();

		mInflater = LayoutInflater.from(context);
		// The group index must be valid for the list. The group's data is read through getListData
		// on each call, not copied here.
		groupInfo = list.get(group);
	}

	@Override
	public int getCount() {
		// The three extra slots are the top separator, the bottom separator and the custom row.
		return groupInfo.getListData().size() + 3;
	}

	@Override
	public Object getItem(int position) {
		// Every position returns an empty string; callers read a data row's map from its view tag
		// instead.
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only the two separators are disabled. Data rows and the custom row are clickable.
		if (position == 0 || position == getCount() - 2) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public View getView(int position, View mContentView, ViewGroup parent) {
		View rowView = null;
		// Both separators use the same sep_20 layout and carry no tag.
		if (position == 0 || position == getCount() - 2) {
			rowView = mInflater.inflate(R.layout.v40_base_list_items_sep_20,
					null);
		} else if (position == getCount() - 1) {
			// The custom row has fixed text, hides both divider lines and gets no tag, so a tag of
			// null identifies it.
			rowView = mInflater.inflate(R.layout.base_list_items_simple, null);
			TextView t1 = (TextView) rowView.findViewById(R.id.itemContent);
			t1.setText("自定义求购车型");
			TextView line1 = (TextView) rowView.findViewById(R.id.line1);
			TextView line2 = (TextView) rowView.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		} else {
			// Data rows are shifted by one for the top separator, so position 1 reads map 0.
			Map<String, String> map = groupInfo.getListData().get(position - 1);
			rowView = mInflater.inflate(R.layout.publish_car_pick_mid_items,
					null);
			rowView.setTag(map);
			((TextView) rowView.findViewById(R.id.itemContent)).setText(map
					.get("sname"));

			TextView itemPrice2 = (TextView) rowView.findViewById(R.id.tv_money2);
			// The change description is shown only when it is non-empty; otherwise its view is
			// hidden.
			if (!TextUtils.isEmpty(map.get("changeGuidePriceDesc"))) {
				itemPrice2.setText(map.get("changeGuidePriceDesc"));
				itemPrice2.setVisibility(View.VISIBLE);
			} else {
				itemPrice2.setVisibility(View.GONE);
			}
			TextView t4 = (TextView) rowView.findViewById(R.id.itemPrice);
			// The "price" value must be non-null for the equals call. An empty price leaves
			// itemPrice with the layout's default text.
			if (!map.get("price").equals("")) {
				t4.setText(map.get("price"));
			}

			// getCount() - 3 is the last data row (position 4 when there are 4 maps), and only
			// that row hides line1 and shows line2.
			if (position == (getCount() - 3)) {
				TextView line1 = (TextView) rowView.findViewById(R.id.line1);
				TextView line2 = (TextView) rowView.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}

		}
		return rowView;
	}

}
