/*
 * Fetches the validity periods offered for a purchase posting as a flat list. When the user picks
 * one, its value and label go back to the caller. The launching intent is stored and pre-set as a
 * cancelled result, and the item click listener fills it with RESULT_OK. The click listener
 * indexes dataList, which exists only after a successful load.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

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

public class FindCarPublishPickTimelimitActivity extends V40ObvaVo168Activity {

	private List<Map<String, String>> dataList;
	private ListView list1;
	private ProgressBar progressBar;
	private Intent intent;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = getIntent();
		setResult(RESULT_CANCELED, intent);
		
		showTitle("选择有效期");
		showBackButton();
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        HTTPUtils.get("publish&m=pubBuyTimelimit", null, new AjaxCallBack<String>(){
        	
            @Override
            public void onSuccess(String t) {

                progressBar.setVisibility(View.GONE);
                try {
					JSONObject jsonData = new JSONObject(t);
                    if(jsonData.getInt("s") == 0){
                        logout();
                    }else if(jsonData.getInt("s") == 1){
                    	showDialog(jsonData.getString("c"));
                    }else{
                    	JSONArray infoArr = jsonData.getJSONArray("l");
                        dataList = new ArrayList<Map<String, String>>();
                        for(int i=0;i<infoArr.length();i++){
                            Map<String, String> map = new HashMap<String, String>();
                            JSONObject infoDetail = (JSONObject) infoArr.get(i);
                            // The server's "v" becomes the value returned to the caller, and "t"
                            // is the text shown. Rows get show="0", unlike the grouped pickers.
                            map.put("id", infoDetail.getString("v"));
                            map.put("name", infoDetail.getString("t"));
                            map.put("show", "0");
                            dataList.add(map);
                        }
                        V40SimpleListAdapter adapter = new V40SimpleListAdapter(FindCarPublishPickTimelimitActivity.this, dataList);
            	        // Click handling is attached only on a successful load, so after an error
            	        // or logout response the list has no click handler.
            	        list1.setOnItemClickListener(new List1OnItemClickListener());
            	        list1.setAdapter(adapter);
                    }
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("数据加载失败");
				}
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            	progressBar.setVisibility(View.GONE);
            	showToast("网络连接失败");
            }
        });
	}
	 
	/**
	 * position indexes dataList directly because the adapter was built from that same list, and no
	 * header rows are added to the list view here.
	 */
	class List1OnItemClickListener implements ListView.OnItemClickListener{
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        	// Two extras are returned: timelimit carries the server value and timelimitShow
        	// carries the label for display.
        	intent.putExtra("timelimit", dataList.get(position).get("id"));
        	intent.putExtra("timelimitShow", dataList.get(position).get("name"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
