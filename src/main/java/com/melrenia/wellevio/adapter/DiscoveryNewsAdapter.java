/*
 * Shows a news list from string maps in which each row's layout is picked by its "rec" value. A
 * "rec" of "1" builds a recommended row whose full-width cover image is added in code. Its height
 * is scaled from the display width. Other rows show title, date and a thumbnail. Picasso loads
 * every cover from the "cover" value. Each row is enabled and carries its map as a tag so a click
 * handler can read the item back.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams" })
public class DiscoveryNewsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;
	private Context context;
	// One Picasso instance is obtained in the constructor and shared by every row.
	private Picasso pi;

	public DiscoveryNewsAdapter(Context context,
			List<Map<String, String>> listData) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
		pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Map<String, String> itemInfo = listData.get(position);

		View view;

		// Every map must hold a non-null "rec", or equals throws here. Any value other than "1"
		// gives the plain layout.
		if (itemInfo.get("rec").equals("1")) {
			view = mInflater.inflate(R.layout.discovery_news_items_rec, null);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));
			// Recommended item: full-width cover image, aspect 200:114
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// The height keeps a 200:114 ratio with integer division: a 1080-pixel width gives
			// 1080 * 114 / 200 = 615.
			int width = wm.getDefaultDisplay().getWidth();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, width * 114 / 200);
			RelativeLayout myListItemLayout = (RelativeLayout) view
					.findViewById(R.id.myListItem);

			// A new ImageView is made and added to the freshly inflated row each time, and FIT_XY
			// stretches the image to fill the computed box.
			ImageView adImage = new ImageView(context);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			pi.load(itemInfo.get("cover")).into(adImage);
			myListItemLayout.addView(adImage, params);
		} else {
			view = mInflater.inflate(R.layout.discovery_news_items, null);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));
			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			itemPdate.setText(itemInfo.get("adate"));
			ImageView itemCover = (ImageView) view
					.findViewById(R.id.itemCover);
			pi.load(itemInfo.get("cover")).into(itemCover);
		}

		// The whole map rides on the view so a click handler can read "title", "cover" and the
		// rest from it.
		view.setTag(itemInfo);

		return view;

	}
}
