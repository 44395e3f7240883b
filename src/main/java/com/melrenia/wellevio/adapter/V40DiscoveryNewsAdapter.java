/*
 * Renders news maps as list rows in two shapes chosen by "rec". Maps with "rec" equal to "1" show
 * a title and a cover ImageView that is created in code, spans the full display width, and is
 * sized 114:200 in height. Other maps show a title, the "adate" text and a cover in the layout's
 * itemCover view. Both row shapes load "cover" through the one Picasso instance obtained in the
 * constructor. Each row carries its map as a view tag.
 */
package com.melrenia.wellevio.adapter;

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

public class V40DiscoveryNewsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;
	private Picasso pi;
	private Context context;

	public V40DiscoveryNewsAdapter(Context context,
			List<Map<String, String>> data) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		listData = data;
		// The Picasso instance is fetched once here and reused for every row's image load.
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
		// Every row is clickable, whichever shape it has.
		return true;
	}

	@Override
	public View getView(int position, View mContentView, ViewGroup parent) {
		View rowView = null;

		Map<String, String> map = listData.get(position);
		// Every map must contain "rec", since equals is called on it. Any value other than "1"
		// gives the plain row.
		if (map.get("rec").equals("1")) {
			rowView = mInflater.inflate(R.layout.v40_discovery_news_items_rec,
					null);

			((TextView) rowView.findViewById(R.id.itemTitle)).setText(map
					.get("title"));

			// The width is the default display's width in pixels, not the parent list's width.
			int w = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getWidth();

			// The height is integer arithmetic on the width. For w = 1080, 1080 * 114 = 123120,
			// and 123120 / 200 = 615 pixels.
			RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(w, w * 114 / 200);
			RelativeLayout root = (RelativeLayout) rowView
					.findViewById(R.id.myListItem);
			// A fresh ImageView is built on each call and added to the newly inflated root, so
			// rows never share a cover view.
			ImageView cover = new ImageView(context);
			// FIT_XY stretches the image to fill the box exactly, without keeping the image's own
			// aspect ratio.
			cover.setScaleType(ImageView.ScaleType.FIT_XY);
			// Picasso loads asynchronously, so the cover appears after the row is returned.
			pi.load(map.get("cover")).into(cover);
			root.addView(cover, pa);

		} else {
			rowView = mInflater.inflate(R.layout.v40_discovery_news_items, null);
			((TextView) rowView.findViewById(R.id.itemTitle)).setText(map
					.get("title"));

			((TextView) rowView.findViewById(R.id.itemPdate)).setText(map
					.get("adate"));
			ImageView i1 = (ImageView) rowView.findViewById(R.id.itemCover);

			// The plain row reuses the layout's fixed itemCover view instead of adding one in
			// code.
			pi.load(map.get("cover")).into(i1);
		}

		// The map is stored on the row so a click handler can read the news item with getTag.
		rowView.setTag(map);
		return rowView;
	}

}
