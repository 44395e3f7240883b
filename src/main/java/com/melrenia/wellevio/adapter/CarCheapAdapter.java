/*
 * Shows each map in the list as a row with a cover image and a title. The constructor works out
 * one shared image size from the screen width, and getView uses it for every row. getView inflates
 * a new row on each call, adds an ImageView sized by those shared params into the row's image
 * container, and has Picasso load the map's "cover" URL into it.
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
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class CarCheapAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<Map<String, String>> dataList;

	private Context context;

	private RelativeLayout.LayoutParams params;

	private Picasso pi;

	public CarCheapAdapter(Context context, List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
		
		// The screen width in pixels sets every row's image height. It is read once here, so a
		// later change in width is not picked up by this adapter.
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int deviceWidth = wm.getDefaultDisplay().getWidth();
		// Image height keeps a 320:180 ratio to the width, which is the screen width less 20dp.
		// For example, if dip2px gives 60 on a 1080-pixel screen, the width is 1020 and the height
		// is 1020*180/320 = 573 after integer division.
		int width_need = deviceWidth - ViewUtils.dip2px(context, 20);
		int height_need = width_need*180/320;
		// One params object is shared by every row's ImageView.
		this.params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height_need);
		
		this.pi = Picasso.with(context);
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.car_cheap_items, null);
		
		Map<String, String> itemInfo = dataList.get(position);
		// The row's map is stored as the view's tag, so code holding the row view can get its data
		// back.
		view.setTag(itemInfo);

		RelativeLayout layout_image = (RelativeLayout)view.findViewById(R.id.layout_image);
		
		//itemImage
		ImageView itemImage = new ImageView(context);
		// The loading drawable is set as the background and shows until Picasso draws the loaded
		// cover over it.
		itemImage.setBackgroundResource(R.drawable.loading);
		itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		layout_image.addView(itemImage, params);
		pi.load(itemInfo.get("cover")).into(itemImage);

		TextView itemTitle2 = (TextView)view.findViewById(R.id.itemTitle2);
		itemTitle2.setText(itemInfo.get("title"));

		return view;
	}
}
