/*
 * Shows each map's "img" URL as one image row: Picasso loads it into a freshly inflated layout,
 * and the map is attached as the view's tag. The constructor casts the context to
 * LogisticsDetailImglistActivity, so any other context throws a ClassCastException.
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
import com.melrenia.wellevio.LogisticsDetailImglistActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class LogisticsDetailImglistAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Context context;
	private LogisticsDetailImglistActivity eActivity;
	private TextView copyTextView;
	private Picasso pi;
	
	public LogisticsDetailImglistAdapter(Context context, List<Map<String, String>> dataList){
		this.context 	= context;
		this.mInflater	= LayoutInflater.from(context);
		this.dataList 	= dataList;
		this.eActivity  = (LogisticsDetailImglistActivity)context;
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
	public boolean isEnabled(int position){
		// Every row is clickable, whatever its content.
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo = dataList.get(position);
		// Views are never recycled; every call inflates a new row, and the null parent drops the
		// XML root's layout parameters.
		View view = mInflater.inflate(R.layout.logistics_detail_imglist_items,null);
		ImageView itemImg	= (ImageView) view.findViewById(R.id.itemImg);
		pi.load(itemInfo.get("img")).into(itemImg);
		view.setTag(itemInfo);
		return view;
	}
	
}
