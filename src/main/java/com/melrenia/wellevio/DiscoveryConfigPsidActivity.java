/*
 * Lists the car series of one brand, grouped under headings, as the second step between the brand
 * list and DiscoveryConfigMidActivity. It receives "isCompare", "mid1", "pbid" and "title" from
 * the brand screen; isCompare picks the compare title bar with a cancel button that finishes the
 * activity, or the brand name as the title with a back button. A single GET keyed by pbid builds
 * dataList for SimpleListGroupAdapter. Tapping a series forwards the mode, mid1, the series id as
 * "psid" and its name as "title", and in compare mode this activity then finishes.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.adapter.SimpleListGroupAdapter;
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

public class DiscoveryConfigPsidActivity extends V40ObvaVo168Activity {

	private String mid1;
	private String pbid;
	/**
	 * Shown as the screen title only in normal mode; compare mode uses a fixed title instead.
	 */
	private String title;
	private boolean isCompare;
	private ProgressBar progressBar;
	private ListView list1;
	private List<SimpeGroupItem> dataList;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);

		// A missing "isCompare" extra reads as false, giving the normal browse mode.
		isCompare = getIntent().getExtras().getBoolean("isCompare");
		mid1 = getIntent().getExtras().getString("mid1");
		pbid = getIntent().getExtras().getString("pbid");
		title = getIntent().getExtras().getString("title");
		
		if (isCompare) {
			getWindow().setFeatureInt(
					Window.FEATURE_CUSTOM_TITLE,R.layout.title_compare);
			showTitle("选择对比车系");
			Button leftButton = (Button) findViewById(R.id.leftButton);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText("取消对比");
			leftButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}else {
			getWindow().setFeatureInt(
					Window.FEATURE_CUSTOM_TITLE,R.layout.title);
			showTitle(title);
			showBackButton();
		}
		
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		// For pbid "7" the query is "common&m=selectPseries&pbid=7"; a null pbid would be sent as
		// the text "null".
		HTTPUtils.get("common&m=selectPseries&pbid="+pbid, null, new AjaxCallBack<String>() {
		    @Override
		    public void onSuccess(String t) {
		    	progressBar.setVisibility(View.GONE);
		        try {
		        	JSONObject jsonData = new JSONObject(t);
		        	// Status 0 logs out, 1 shows the message in "c", and any other value is parsed
		        	// as data.
		        	if (jsonData.getInt("s")==0) {
		        		logout();
					}else if (jsonData.getInt("s")==1) {
						showDialog(jsonData.getString("c"));
					}else {

		        		JSONArray jsonList = jsonData.getJSONArray("l");
			        	
			        	dataList = new ArrayList<SimpeGroupItem>();
			        	
			        	for (int i = 0; i < jsonList.length(); i++) {
			        		JSONObject detailInfo = (JSONObject) jsonList.get(i);
			        		JSONArray detailInfoArr = detailInfo.getJSONArray("l");
							
			        		List<Map<String, String>> groupList = new  ArrayList<Map<String, String>>();
		    				for (int j = 0; j < detailInfoArr.length(); j++) {
		    					JSONObject detailInfo2 = (JSONObject) detailInfoArr.get(j);
		    					Map<String, String> map = new HashMap<String, String>();
		    					// The series name arrives as "t" but is stored under "name", which
		    					// is the key clickListItem reads for the next title.
		    					map.put("id", detailInfo2.getString("id"));
		    					map.put("name", detailInfo2.getString("t"));
		    					map.put("show", "1");
		    					groupList.add(map);
		    				}
		    				// Group headings also come from each group's "t" field.
		    				dataList.add(new SimpeGroupItem(detailInfo.getString("t"),groupList));
						}
			        	SimpleListGroupAdapter adapter = new SimpleListGroupAdapter(DiscoveryConfigPsidActivity.this,dataList);
			        	list1.setAdapter(adapter);
		        	}
				} catch (JSONException e) {
					// Any missing field discards the whole list, because the adapter is attached
					// only after every group parses.
					e.printStackTrace();
				}
		    }

		    @Override
		    public void onFailure(Throwable t, int errorNo, String strMsg) {
		    	  progressBar.setVisibility(View.GONE);
		    	  showToast("网络连接失败");
		    }
		});
    }
    
    @Override
	public void clickListItem(Map<String, String> tag) {
    	// tag is a row map built in onSuccess, so "id" and "name" are present; "id" is forwarded
    	// as "psid".
    	super.clickListItem(tag);
    	Intent intent = new Intent(this,DiscoveryConfigMidActivity.class);
		intent.putExtra("isCompare", isCompare);
		intent.putExtra("mid1", mid1);
		intent.putExtra("psid", tag.get("id"));
		intent.putExtra("title", tag.get("name"));
		startActivity(intent);
		// Finishing in compare mode keeps the picker screens off the back stack once a series is
		// chosen.
		if (isCompare) {
			finish();
		}
	}

}
