/*
 * Lists news items below a fixed header row, so row 0 is the header and row n shows dataList entry
 * n-1. Each item row shows the date and title, plus a cover picture that Picasso loads into a new
 * ImageView sized from the screen width.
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
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class UserDetailNewsAdapter extends BaseAdapter {
	private List<Map<String, String>> dataList;
	private LayoutInflater mInflater;
	private Context context;
	private Picasso pi;

	
	public UserDetailNewsAdapter(Context context,List<Map<String, String>> dataList){
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
		this.pi = Picasso.with(context);
	}	
	
	@Override
	public int getCount() {
		// The extra row is the header at position 0.
		return 1+dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// The header has no data map, so it returns null, and other positions shift back by one.
		return position == 0 ? null : dataList.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position){
		// Only the header is disabled; every news row can be tapped.
		boolean ret = true;
		if(position == 0){
			ret = false;
		}
		return ret;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		if(position==0){
			view = mInflater.inflate(R.layout.user_detail_news_items_header,null);
		}else{
		
			view = mInflater.inflate(R.layout.user_detail_news_items,null);
			Map<String, String> itemInfo = dataList.get(position-1);
			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemPdate.setText(itemInfo.get("pdate"));
			itemTitle.setText(itemInfo.get("title"));

			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// Subtracts a 60dp margin from the screen width, then sets the height to keep a
			// 280:160 ratio. With integer division, a width_need of 900 gives a height_need of
			// 900*160/280 = 514.
			int width_need = width - ViewUtils.dip2px(context, 60.0F);
			int height_need = width_need * 160 /280;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width_need,height_need);
			
			RelativeLayout layout_cover = (RelativeLayout) view.findViewById(R.id.layout_cover);
			// Because the row view is freshly inflated each time, one new cover ImageView is added
			// to an empty layout_cover.
			ImageView coverImage = new ImageView(context);
			pi.load(itemInfo.get("cover")).into(coverImage);
			layout_cover.addView(coverImage, params);
		
		}
		
		
		return view;
	}
}
