/*
 * Shows the cities of one province, fetched from the server, in a pull-to-refresh list, and
 * returns the tapped city to the calling screen. onCreate reads the province id from the launching
 * intent, presets an empty result, wires the pull gesture to initView and calls initView once.
 * initView requests the city list and, on success, turns each JSON entry into a row map and
 * installs a fresh adapter and click listener. The listener copies the chosen row's ids and names
 * into the launching intent as the result and closes the screen.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPersonCityActivity extends V40ObvaVo168Activity {
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	private ProgressBar progressBar;
	/**
	 * Province id from the launching intent's "provinceid" extra, sent as a query parameter on
	 * every load, refreshes included.
	 */
	private String provinceid;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list_refresh);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        Intent intent = getIntent();
        provinceid=intent.getExtras().getString("provinceid");
        // Empty result in case the user leaves without choosing a city
        intent.putExtra("provinceid","");
        intent.putExtra("cityid","");
        intent.putExtra("cityName","");
        intent.putExtra("cityName2","");
        // RegisterPersonProvinceActivity reads an empty cityid as no choice, so backing out
        // returns these blank extras and leaves that screen open.
        setResult(RESULT_CANCELED, intent);
        showTitle("选择城市");
        showBackButton();
        this.progressBar=(ProgressBar)this.findViewById(R.id.progressBar); 
		// The spinner stays visible until the first request ends, since both callbacks hide it.
		this.progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
		    @Override
		    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		      // A pull repeats the whole request, and the list is rebuilt from scratch rather than
		      // merged.
		      initView();
		    }
		});
		list1=mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		this.initView();
	}
	
	private void initView(){
		HTTPUtils.get("common&m=city&provinceid="+provinceid, null, new AjaxCallBack<String>() {
 			@Override 
 			public void onSuccess(String jsonData) {  
 				// Both callbacks end the refresh animation and hide the spinner before anything
 				// else, so even a reply that fails to parse stops the loading state.
 				progressBar.setVisibility(View.GONE);
 				mPullRefreshListView.onRefreshComplete();
                try {
                	JSONArray infoArr;
 					// Expects a top-level object whose "l" array holds one object per city; a
 					// missing key or a non-object element throws JSONException, which is only
 					// logged, leaving any earlier list on screen.
 					infoArr = (new JSONObject(jsonData)).getJSONArray("l");
 					List<Map<String, String>> listData=new ArrayList<Map<String, String>>();
                	for(int i=0;i<infoArr.length();i++){
                		Map<String, String> map = new HashMap<String, String>();
                		JSONObject infoDetail=(JSONObject)infoArr.get(i);
                		// "name" holds the "city" field and "cityName" holds "city2"; the click
                		// listener later returns them as cityName2 and cityName respectively.
                		map.put("name", infoDetail.getString("city"));
                		map.put("show", "0");
                		map.put("provinceid", infoDetail.getString("provinceid"));
        				map.put("cityid",infoDetail.getString("cityid"));
                		map.put("cityName",infoDetail.getString("city2"));
                		listData.add(map);
                	}
                	V40SimpleListAdapter adapter = new V40SimpleListAdapter(RegisterPersonCityActivity.this, listData);
                    // Each successful load replaces both the listener and the adapter.
                    list1.setOnItemClickListener(new List1OnItemClickListener());
 					list1.setAdapter(adapter);
 				} catch (JSONException e) {
 					e.printStackTrace();
 				}
 			}
 			
 			@Override 
 			public void onFailure(Throwable t, int errorNo, String strMsg) { 
 				progressBar.setVisibility(View.GONE);
 				mPullRefreshListView.onRefreshComplete();
 				// On failure the previous rows stay in place and only a toast is shown.
 				showToast("网络连接失败");
 			} 
 			
 		});
	}
	
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Reads the same keys initView stored in each row map, so the row view's tag is
			// expected to be that map.
			Map<String, String> tag = (Map<String, String>) view.getTag();
			Intent intent = getIntent();
			intent.putExtra("provinceid",tag.get("provinceid"));
	        intent.putExtra("cityid",tag.get("cityid"));
	        intent.putExtra("cityName",tag.get("cityName"));
	        intent.putExtra("cityName2",tag.get("name"));
			// The result code is RESULT_CANCELED even for a real choice; the caller tells a choice
			// apart by a non-empty cityid.
			setResult(RESULT_CANCELED, intent);
		    finish();
		}
	}
	
	
}
