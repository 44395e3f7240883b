/*
 * Lets the user pick a vehicle type from a list loaded from the server, and returns the choice to
 * the calling activity as a result. initView fetches the types, turns each into a row map followed
 * by a separator map, and hands the list to LogisticsCartypeAdapter. Pulling to refresh repeats
 * the same request. The result is preset to RESULT_CANCELED, and only a tap on a real entry,
 * through List1OnItemClickListener, replaces it with RESULT_OK and the type's name and value.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class LogisticsCartypeActivity extends V40ObvaVo168Activity {
	private Intent intent;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	private ProgressBar progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout is set
		// just after.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		showTitle("车辆类型");
		showBackButton();
		
		intent = getIntent();
		// The result defaults to cancelled, so leaving with back returns RESULT_CANCELED with the
		// original intent.
		setResult(RESULT_CANCELED, intent);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// A pull re-runs initView. Both callbacks call onRefreshComplete so the refresh indicator
		// stops on success and on failure.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
			}
		});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		
		initView();
	}
	
	private void initView(){
		String url = "Logistics&m=getCarType";
		
		HTTPUtils.get(url, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// The spinner and refresh indicator are stopped before parsing, so they stop even
				// when the JSON below throws.
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				JSONObject jsonData = new JSONObject();
				try {
					jsonData = new JSONObject(t);
					// The status field "s" selects the branch: 0 calls logout(), 1 shows the "c"
					// message in a dialog, and any other value reads the list in "l". A missing or
					// non-numeric "s" throws, and the catch leaves the current list as it is.
					if(jsonData.getInt("s") == 0){
						logout();
					}else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}else{
						JSONArray carTypeArr = jsonData.getJSONArray("l");
						
						List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
						// Each type adds two rows, its data and then a separator. For example, 3
						// types give 6 rows, with separators at positions 1, 3 and 5.
						for(int i=0;i<carTypeArr.length();i++){
							Map<String, String> map=new HashMap<String,String>();
							// getString throws if any entry lacks name, value or description,
							// which aborts the whole build, so no new adapter is set.
							map.put("name", carTypeArr.getJSONObject(i).getString("name"));
							map.put("value", carTypeArr.getJSONObject(i).getString("value"));
							map.put("description", carTypeArr.getJSONObject(i).getString("description"));
							dataList.add(map);
							
							// Separator maps hold only "value" = "sep". The adapter and click
							// listener test for that marker.
							Map<String, String> map1 = new HashMap<String, String>();
							map1.put("value", "sep");
							dataList.add(map1);
						}
						
						// Each successful load installs a fresh adapter, replacing the one from
						// the previous refresh.
						LogisticsCartypeActivity.LogisticsCartypeAdapter adapter = new LogisticsCartypeActivity.LogisticsCartypeAdapter(dataList);
			            list1.setAdapter(adapter); 
			            list1.setOnItemClickListener(new List1OnItemClickListener());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				showToast("网络连接失败");
			}
		});
	}
	
	public class LogisticsCartypeAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<Map<String, String>> dataList;
		
    	public LogisticsCartypeAdapter(List<Map<String, String>> dataList) {
    		mInflater = LayoutInflater.from(LogisticsCartypeActivity.this);
    		this.dataList = dataList;
    	}

    	@Override
    	public int getCount() {  
    	    return dataList.size();
    	}
    	
    	@Override
    	public Object getItem(int position) {
    		return  dataList.get(position);
    	}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}
    	
    	@Override
        public boolean isEnabled(int position) { 
			// Separator rows are disabled so the list does not treat them as clickable. Any row
			// whose value is literally "sep" counts as a separator.
			if(dataList.get(position).get("value").equals("sep")){
				return false;
			}else{
	            return true; 
			}
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		View view;
    		// Separators get their own layout. Entry rows show the name and description fields,
    		// and every row is inflated new without reusing convertView.
    		if(dataList.get(position).get("value").equals("sep")){
    			view = mInflater.inflate(R.layout.car_items_sep, null);
    		}else{
        		view = mInflater.inflate(R.layout.logistics_cartype_items, null);
        		
        		TextView itemModelName = (TextView) view.findViewById(R.id.itemModelName);
        		itemModelName.setText(dataList.get(position).get("name"));
        		
        		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
        		itemContent.setText(dataList.get(position).get("description"));
    		}
    		// The row's map is stored as the view tag, and the click listener reads it back from
    		// the tapped view.
    		view.setTag(dataList.get(position));
    		return view;
    	}
	}
	
	class List1OnItemClickListener implements OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			Map<String, String> tagMap = (Map<String, String>)v.getTag();
			// Taps on separator rows are ignored.
			if (!tagMap.get("value").equals("sep")) {
				// The caller receives the display name as "cartype" and the server value as
				// "cartypeValue".
				intent.putExtra("cartype", tagMap.get("name"));
				intent.putExtra("cartypeValue", tagMap.get("value"));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
