/*
 * Adapts a list of string maps into rows for a car list, where each map's "ad" value chooses one
 * of three row kinds: a filter-summary row, a full-width advertisement image, or a car listing.
 * Car listings branch again on "infotype" into a plain layout or a detailed layout with a count, a
 * marker label and a success icon, and then both fill the colour and date fields the same way.
 * Every row gets its source map as its view tag. The list passed to the constructor is the
 * adapter's only data; the adapter reads it and never changes it.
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

@SuppressLint("InflateParams")
public class FindCarAdapter extends BaseAdapter {
	private LayoutInflater mInflater; 
	/**
	 * Each map must hold the keys its row kind reads ("ad" always, plus "infotype", "title",
	 * "color", "pdate" and others for listings); a missing key yields null and the equals calls
	 * below throw NullPointerException.
	 */
	private List<Map<String,String>> listData;
	private Context context;
	/**
	 * Created once from the context and reused for every advertisement image this adapter loads.
	 */
	private Picasso pi;
	
	public FindCarAdapter(Context context,List<Map<String,String>> listData){
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.listData = listData;
		this.pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return this.listData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so no visibility or text set for
		// one position can carry over into another.
		Map<String,String> itemInfo = this.listData.get(position);
		View view;
		// "2" gives the filter-summary row with fixed title and clear texts, "1" gives the
		// advertisement row, and any other value falls through to a car listing.
		if(itemInfo.get("ad").equals("2")){
			view = mInflater.inflate(R.layout.find_list_items_filter,null);
			view.setTag(itemInfo);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			itemTitle.setText("筛选条件：");
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
			TextView itemTag = (TextView)view.findViewById(R.id.itemTag);
			itemTag.setText("清空条件");
		}else if(itemInfo.get("ad").equals("1")){
			view = mInflater.inflate(R.layout.car_items_ad,null);
			view.setTag(itemInfo);
			
			//获取显示器对象
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			
			//获取屏幕宽度
			int width = wm.getDefaultDisplay().getWidth();
			
			//按照图片比例调整图片高
			RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(width, width * 263 / 1080);
			
			// The image is sized to the full screen width and a height scaled from it by integer
			// division, e.g. a width of 1080 gives 1080 * 263 / 1080 = 263 px, and 720 gives
			// 189360 / 1080 = 175 px.
			RelativeLayout myListItemLayout = (RelativeLayout)view.findViewById(R.id.myListItem);
			ImageView adImage = new ImageView(context);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			// Picasso loads the URL asynchronously into a new ImageView; FIT_XY stretches the
			// picture to the computed box.
			pi.load(itemInfo.get("imgsrc")).into(adImage);
			myListItemLayout.addView(adImage,params);
		}else{
			// Only "0" selects the plain layout; every other value, including an empty string,
			// selects the detailed layout.
			if( itemInfo.get("infotype").equals("0") ){
				view = mInflater.inflate(R.layout.findcar_items,null);
				TextView modelNameTextView = (TextView) view.findViewById(R.id.itemModelName);
				modelNameTextView.setText( this.listData.get(position).get("title") );
				TextView dealerNameTextView = (TextView) view.findViewById(R.id.itemDealerName);
				dealerNameTextView.setText( this.listData.get(position).get("name") );
			}else{
				view = mInflater.inflate(R.layout.findcar_items_pennyfindcar,null);
				
				//penny标志
				TextView imgPennyFindCarIcon = (TextView) view.findViewById(R.id.imgPennyFindCarIcon);
				// An empty marker leaves the icon with whatever visibility the layout declares;
				// only a non-empty value is written and forced visible.
				if(!this.listData.get(position).get("penny").equals("")){
					imgPennyFindCarIcon.setText( this.listData.get(position).get("penny") );
					imgPennyFindCarIcon.setVisibility(View.VISIBLE);
				}
				//数量
				TextView itemNum = (TextView)view.findViewById(R.id.itemNum);
				itemNum.setText(this.listData.get(position).get("priceNum"));
				//车型
				TextView modelNameTextView = (TextView) view.findViewById(R.id.itemModelName);
				modelNameTextView.setText( this.listData.get(position).get("title") );
				//成交图标
				ImageView itemImgSuccess = (ImageView)view.findViewById(R.id.itemImgSuccess);
				// The empty check comes first because Integer.valueOf("") throws
				// NumberFormatException; "4" shows the success icon, "3" does not.
				if(!this.listData.get(position).get("processtype").equals("") && Integer.valueOf(this.listData.get(position).get("processtype")) > 3){
					itemImgSuccess.setVisibility(View.VISIBLE);
				}
			}
			// Both listing layouts share the colour and date views, so these are filled once after
			// the branch.
			view.setTag(itemInfo);
			TextView colorTextView = (TextView) view.findViewById(R.id.itemColor);
			colorTextView.setText( this.listData.get(position).get("color") );
			TextView dateTextView = (TextView) view.findViewById(R.id.itemDate);
			dateTextView.setText( this.listData.get(position).get("pdate") );
			
		}
		
		return view;
	}
	
}
