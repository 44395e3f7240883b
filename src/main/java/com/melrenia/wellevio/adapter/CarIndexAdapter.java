/*
 * Builds the main car index list from two sources. Positions below adList.size() come from adList
 * maps, and the rest come from dataList groups, offset by that size. An ad map whose "c" is
 * "pAndeAndl" becomes a service row with three shortcut areas and a tip bar the user can dismiss;
 * other ad maps become image rows with a red dot. Each group row embeds a nested ListView driven
 * by CarIndexItemsAdapter, and its item clicks open CarIndex2Activity.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.CarIndex2Activity;
import com.melrenia.wellevio.DiscoveryPennyActivity;
import com.melrenia.wellevio.LogisticsActivity;
import com.melrenia.wellevio.MainActivity;
import com.melrenia.wellevio.PennyFindCarActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.db.ReadedAD;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

@SuppressLint({"HandlerLeak", "InflateParams"})
public class CarIndexAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;

	private List<Map<String, String>> adList;// 广告
	private List<SimpeGroupItem> dataList;
	private MainActivity eActivity;
	private Picasso pi;
	private FinalDb db;

	// The context must be a MainActivity, because the cast below throws a ClassCastException
	// otherwise. It also opens the FinalDb database "wellevio_12", which the ReadedAD lookups in
	// getView query.
	public CarIndexAdapter(Context context, List<Map<String, String>> adList, List<SimpeGroupItem> dataList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.adList = adList;
		this.dataList = dataList;

		eActivity = (MainActivity) context;
		this.pi = Picasso.with(context);
		db = FinalDb.create(context, "wellevio_12");
	}

	public int getCount() {
		// For example, 2 ads and 3 groups give 5 rows: positions 0–1 are ads and 2–4 are groups.
		return adList.size() + dataList.size();
	}

	public Object getItem(int position) {
		// No row object is returned; the rows carry their data through view tags and the listeners
		// bound in getView.
		return "";
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only image ad rows can be clicked in the outer list. The service row and the group rows
		// are disabled, and group rows take clicks through their nested list instead.
		if (position < adList.size()) {
			Map<String, String> itemMap = adList.get(position);
			return (!itemMap.get("c").equals("pAndeAndl"));
		} else {
			return false;
		}
	}

	@SuppressWarnings("static-access")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (position < adList.size()) {
			final Map<String, String> tagMap = adList.get(position);
			
			if (tagMap.get("c").equals("pAndeAndl")) {
				view = mInflater.inflate(R.layout.car_index_items_service, null);

				/* 定金+物流 */
				final RelativeLayout layout_titleText = (RelativeLayout) view.findViewById(R.id.layout_titleText);
				// An "isShow" value of "1" hides the tip bar; any other value shows it.
				if(tagMap.get("isShow").equals("1")){
					layout_titleText.setVisibility(View.GONE);
				}else{
					layout_titleText.setVisibility(View.VISIBLE);
				}
				
				TextView titleTextView = (TextView) view.findViewById(R.id.titleView);
				titleTextView.setText(tagMap.get("content"));
				
				Button closeButton = (Button) view.findViewById(R.id.closeButton);
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Writes the dismissed tip's "tip_id" into the private "tip" preferences;
						// commit() writes synchronously before the bar is hidden.
						SharedPreferences pre = eActivity.getSharedPreferences("tip", eActivity.MODE_PRIVATE);
						SharedPreferences.Editor editor=pre.edit();
						editor.putString("tip_id", tagMap.get("tip_id"));
						editor.commit();
						layout_titleText.setVisibility(View.GONE);
					}
				});
				
				RelativeLayout layout_penny = (RelativeLayout) view.findViewById(R.id.layout_penny);
				layout_penny.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each shortcut area starts its own activity from the MainActivity that
						// owns the list.
						Intent intent = new Intent(CarIndexAdapter.this.eActivity, DiscoveryPennyActivity.class);
						eActivity.startActivity(intent);
					}
				});
				TextView pennyText = (TextView) view.findViewById(R.id.pennyText);
				pennyText.setText("定金担保");

				RelativeLayout layout_pennyfindcar = (RelativeLayout) view.findViewById(R.id.layout_pennyfindcar);
				layout_pennyfindcar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CarIndexAdapter.this.eActivity, PennyFindCarActivity.class);
						intent.putExtra("type", "carIndex");
						eActivity.startActivity(intent);
					}
				});
				TextView pennyfindcarText = (TextView) view.findViewById(R.id.pennyfindcarText);
				pennyfindcarText.setText("订金寻车");

				RelativeLayout layout_logistics = (RelativeLayout) view.findViewById(R.id.layout_logistics);
				layout_logistics.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CarIndexAdapter.this.eActivity, LogisticsActivity.class);
						intent.putExtra("type", 0);
						eActivity.startActivity(intent);
					}
				});
				TextView logisticsText = (TextView) view.findViewById(R.id.logisticsText);
				logisticsText.setText("物流服务");
				
			} else {
				view = mInflater.inflate(R.layout.car_index_items_ad, null);
				ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
				pi.load(tagMap.get("imgsrc")).into(itemImage);

				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText(tagMap.get("title"));
				// Only "ad" maps get the recommend badge and the read check. "cheap" maps get a
				// dot from their unread count, and other kinds get neither.
				if (tagMap.get("c").equals("ad")) {
					ImageView itemRecommend = (ImageView) view.findViewById(R.id.itemRecommend);
					if(tagMap.get("recommend").equals("1")){
						itemRecommend.setVisibility(View.VISIBLE);
					}else{
						itemRecommend.setVisibility(View.GONE);
					}
					TextView itemdot = (TextView) view.findViewById(R.id.itemdot);
					// quotes in the id are doubled so the value stays inside the SQL literal
					List<ReadedAD> aList = db.findAllByWhere(ReadedAD.class, " adid='" + String.valueOf(tagMap.get("aid")).replace("'", "''") + "'");
					// The dot appears only when no ReadedAD record matches "aid" and "reddot" is
					// "1". The code never sets it to GONE, so the layout default applies
					// otherwise.
					if (aList.size() == 0 && tagMap.get("reddot").equals("1")) {
						itemdot.setVisibility(View.VISIBLE);
					}
				} else if (tagMap.get("c").equals("cheap")) {
					TextView itemdot = (TextView) view.findViewById(R.id.itemdot);
					// "unread" must parse as an integer. For example, "3" shows the dot, while "0"
					// leaves the layout default.
					if (Integer.valueOf(tagMap.get("unread"))>0) {
						itemdot.setVisibility(View.VISIBLE);
					}
				}

				// The last ad row swaps its dividers; with 2 ads, that is position 1.
				if (position == adList.size() - 1) {
					TextView line1 = (TextView) view.findViewById(R.id.line1);
					TextView line2 = (TextView) view.findViewById(R.id.line2);
					line1.setVisibility(View.GONE);
					line2.setVisibility(View.VISIBLE);
				}
			}
		} else {
			view = mInflater.inflate(R.layout.base_list_items_list_tag, null);
			// The ad rows come first, so the group index is offset: position 5 with 2 ads reads
			// dataList index 3.
			final SimpeGroupItem groupItem = dataList.get(position - adList.size());
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(groupItem.getTitle());

			// A new nested adapter and click listener are built on every call, because the row is
			// inflated fresh each time.
			CarIndexItemsAdapter adapter = new CarIndexItemsAdapter(context, groupItem.getListData());
			ListView list1 = (ListView) view.findViewById(R.id.itemList);
			list1.setAdapter(adapter);
			list1.setOnItemClickListener(new List1OnItemClickListener());
		}
		return view;
	}

	/** 列表分类点击 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// The nested item views must be tagged with maps holding "pbid" and "name", which are
			// forwarded together with isCache = true.
			Map<String, String> tag = (Map<String, String>) v.getTag();

			Intent intent = new Intent(context, CarIndex2Activity.class);
			intent.putExtra("pbid", tag.get("pbid"));
			intent.putExtra("pbname", tag.get("name"));
			intent.putExtra("isCache", true);
			context.startActivity(intent);

		}

	}
}
