/*
 * Builds the services screen list, where each entry's "tag" selects the row. The rows are "sep"
 * and "sep_1" separators, a "head" header with back button and full-width banner, and service rows
 * with icon, title and an optional status mark. Header and separators are disabled, while service
 * rows are enabled and carry their entry map as view tag. The context must be a
 * DiscoveryServicesActivity, which the header's back button finishes.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.DiscoveryServicesActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class DiscoveryServicesAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private DiscoveryServicesActivity exActivity;
	private Picasso pi;

	public DiscoveryServicesAdapter(Context context,
			List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		exActivity = (DiscoveryServicesActivity) context;
		pi = Picasso.with(context);
	}

	@Override
	public int getCount() {

		return dataList.size();
	}

	@Override
	public Object getItem(int position) {

		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every entry needs a non-null "tag"; any value besides these three counts as a clickable
		// service row.
		if (dataList.get(position).get("tag").equals("sep")
				|| dataList.get(position).get("tag").equals("sep_1")
				|| dataList.get(position).get("tag").equals("head")) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call inflates a fresh row.
		View view;
		Map<String, String> itemMap = dataList.get(position);
		String tag = itemMap.get("tag");

		if (tag.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (tag.equals("sep_1")) {
			view = mInflater.inflate(R.layout.discovery_services_item_sep, null);
			TextView itemContent = (TextView) view
					.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("content"));
		} else if (tag.equals("head")) {
			view = mInflater.inflate(R.layout.discovery_services_items_title,
					null);
			RelativeLayout layout_title = (RelativeLayout) view
					.findViewById(R.id.layout_title);
			Button leftButton = (Button) view.findViewById(R.id.leftButton);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exActivity.finish();
				}
			});

			// header image scaled to screen width at a 640x362 ratio
			WindowManager wm = (WindowManager) exActivity
					.getSystemService(Context.WINDOW_SERVICE);
			// For example, a width of 1080 gives a banner height of 1080*362/640 = 610 after
			// integer division.
			int width = wm.getDefaultDisplay().getWidth();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, width * 362 / 640);
			RelativeLayout myListItemLayout = (RelativeLayout) view
					.findViewById(R.id.myListItem);
			// The banner is created in code and stretched with FIT_XY to the computed size,
			// whatever the drawable's own proportions.
			ImageView adImage = new ImageView(exActivity);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			adImage.setImageResource(R.drawable.services_headimg);
			myListItemLayout.addView(adImage, params);
			
			// The banner was added after the title bar, so it would draw on top of it. Bringing
			// layout_title to the front keeps the back button visible and tappable.
			layout_title.bringToFront();

		} else {
			view = mInflater.inflate(R.layout.discovery_services_items, null);
			// The whole entry map is stored as the tag, so it can be read back from the row view.
			view.setTag(itemMap);
			ImageView itemIcon = (ImageView) view.findViewById(R.id.itemIcon);
			pi.load(itemMap.get("pic")).into(itemIcon);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemMap.get("title"));
			ImageView itemStatus = (ImageView) view
					.findViewById(R.id.itemStatus);
			// Only status "1" shows the mark and other values leave the layout's default; a null
			// status throws NullPointerException.
			if (itemMap.get("status").equals("1")) {
				itemStatus.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

}
