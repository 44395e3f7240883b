/*
 * Shows a brand picker built from a JSON array passed in by the caller and returns the chosen
 * brand's pbid and name. onCreate reads the current pbid, which is handed to the adapter, and the
 * pbList string, presets a canceled result, and calls initView to build the rows. Pull-to-refresh
 * rebuilds the same rows from the same string, with no new data fetched.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.V40CarCheapFilterAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌筛选列表，选中后将pbid和name返回给调用方
 */
public class V40CarCheapFilterActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private BaseRefreshLayout swipeLayout;
	private ProgressBar progressBar;
	
	private V40CarCheapFilterAdapter adapter;
	private Intent intent;
	private String pbList;
	private String pbid;
	private List<Map<String, String>> dataList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_base_list_refresh);
		intent = getIntent();
		// The result is set to canceled on the same intent first, so leaving without a choice
		// reports cancel; a later tap adds extras to this intent and overrides the result.
		setResult(RESULT_CANCELED, intent);
		// A missing or empty extra becomes "".
		pbid = (intent.getExtras().getString("pbid") != null && !TextUtils.isEmpty(intent.getExtras().getString("pbid"))) ? intent.getExtras().getString("pbid") : "";
		pbList = (intent.getExtras().getString("pbList") != null && !TextUtils.isEmpty(intent.getExtras().getString("pbList"))) ? intent.getExtras().getString("pbList") : "";
		
		
		showTitle("筛选品牌");
		showBackButton();
		
		swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
		list1 = (ListView) findViewById(R.id.list1);
		
		swipeLayout
				.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// initView sets refreshing back to false straight away, since the rebuild
						// is synchronous.
						swipeLayout.setRefreshing(true);
						initView();
					}
				});
		
        list1.setDividerHeight(0);
        
        initView();
	}

	private void initView(){
		swipeLayout.setRefreshing(false);
		try {
			JSONArray jsonArray = new JSONArray(pbList);  
			dataList = new ArrayList<Map<String, String>>();
			Map<String, String> sepMap = null;
			Map<String, String> map = null;
			JSONObject jsonObjectP = null;
			
			// Row order is: separator, "不限品牌" with an empty pbid, separator, one row per brand,
			// then a footer. With two brands that makes six rows, and brand i sits at position i +
			// 3.
			sepMap = new HashMap<String, String>();
			sepMap.put("tag", "sep");
			dataList.add(sepMap);
			
			map = new HashMap<String, String>();

			map.put("tag", "pbid");
			map.put("pbid", "");
			map.put("name", "不限品牌");
			map.put("show_name", "全部品牌");
			map.put("letter", "");
			dataList.add(map);
			
			sepMap = new HashMap<String, String>();
			sepMap.put("tag", "sep");
			dataList.add(sepMap);
			
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObjectP = jsonArray.getJSONObject(i);
				map = new HashMap<String, String>();
				map.put("tag", "pbid");
				map.put("pbid", jsonObjectP.getString("pbid"));
				map.put("name", jsonObjectP.getString("name"));
				// The shown name puts the letter before the name, for example letter "B" and name
				// N give "B N"; every brand object needs pbid, name and letter, or getString
				// throws.
				map.put("show_name", jsonObjectP.getString("letter") + " " + jsonObjectP.getString("name"));
				dataList.add(map);
			}
			
			map = new HashMap<String, String>();
			map.put("tag", "footer");
			dataList.add(map);
			
			adapter = new V40CarCheapFilterAdapter(V40CarCheapFilterActivity.this,dataList,pbid);
			list1.setAdapter(adapter);
	//		设置列表监听
			list1.setOnItemClickListener(new List1OnItemClickListener());
			
		} catch (JSONException e) {
			e.printStackTrace();
			// 品牌数据无法解析时，仍显示"不限品牌"选项
			pbList = "[]";
			// After a parse failure pbList is reset to "[]", which always parses, so this retry
			// happens at most once and leaves only the fixed rows.
			initView();
		}
	}
	
	
	/**
	 * 列表项的监听器
	 *
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The event is logged before the result is returned.
			CheEventTracker.onEvent("CH168_APP_YXCY_SX_PP");
			// position indexes dataList directly, so the adapter's rows must keep dataList's
			// order; choosing "不限品牌" returns an empty pbid.
			intent.putExtra("pbid", dataList.get(position).get("pbid"));
			intent.putExtra("name", dataList.get(position).get("name"));
			setResult(RESULT_OK, intent);
			finish();
		}
		
	}
	
}
