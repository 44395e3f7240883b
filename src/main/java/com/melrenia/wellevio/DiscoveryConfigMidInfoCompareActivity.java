/*
 * Shows a side-by-side configuration comparison of the two models whose ids arrive as the "mid1"
 * and "mid2" intent extras. onCreate installs the compare title bar, whose left button simply
 * finishes the activity, shows the progress bar and fires a single GET; the success callback hides
 * the progress bar, branches on the "s" status and turns the "l" array into SimpeGroupItem groups
 * for DiscoveryConfigMidInfoCompareAdapter. The first element of "l" is never shown as a group: it
 * only fills firstTitle, mname1 and mname2, which are assigned before the adapter is constructed.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.DiscoveryConfigMidInfoCompareAdapter;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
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

public class DiscoveryConfigMidInfoCompareActivity extends V40ObvaVo168Activity {

	/**
	 * Both ids are read once from the extras and concatenated unencoded into the request query.
	 */
	private String mid1;
	private String mid2;
	/**
	 * Public and set from element 0 of the response while parsing; they stay null until a
	 * successful response has been parsed.
	 */
	public String firstTitle;
	public String mname1;
	public String mname2;
	
	private ProgressBar progressBar;
	private ListView list1;
	private List<SimpeGroupItem> dataList;
	private DiscoveryConfigMidInfoCompareAdapter adapter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Must run before setContentView, because Android rejects window feature requests once
    	// content has been added.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_compare);
		
		mid1 = getIntent().getExtras().getString("mid1");   
		mid2 = getIntent().getExtras().getString("mid2");

		showTitle("车型对比");
		Button leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("取消对比");
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		// For mid1 "12" and mid2 "34" the query becomes
		// "common&m=modelConfigCompare&mid=12&mid2=34"; the first model goes in the "mid"
		// parameter.
		HTTPUtils.get("common&m=modelConfigCompare&mid="+mid1+"&mid2="+mid2, null, new AjaxCallBack<String>() {
		    @Override
		    public void onSuccess(String t) {
		    	progressBar.setVisibility(View.GONE);
		        try {
		        	JSONObject jsonData = new JSONObject(t);
		        	// Status 0 logs out, 1 shows the message in "c", and any other value is
		        	// treated as data; a missing "s" throws JSONException, so nothing is
		        	// displayed.
		        	if (jsonData.getInt("s")==0) {
		        		logout();
					}else if (jsonData.getInt("s")==1) {
						showDialog(jsonData.getString("c"));
					}else {

		        		JSONArray jsonList = jsonData.getJSONArray("l");
			        	
			        	dataList = new ArrayList<SimpeGroupItem>();
			        	
			        	for (int i = 0; i < jsonList.length(); i++) {
			        		JSONObject detailInfo = (JSONObject) jsonList.get(i);
			        		JSONArray detailInfoArr = detailInfo.getJSONArray("val");
							
			        		// For l = [{name:"Basic", val:[{val:"A", val2:"B"}]}, {name:"Engine",
			        		// val:[{name:"Power", val:"100", val2:"120"}]}], this sets firstTitle
			        		// "Basic", mname1 "A", mname2 "B" and adds one group "Engine" with one
			        		// row, so dataList holds one fewer entry than "l".
			        		if (i==0) {
			        			JSONObject detailInfo3 = (JSONObject) detailInfoArr.get(0);
			        			firstTitle = detailInfo.getString("name");
			        			mname1 = detailInfo3.getString("val");
			        			mname2 = detailInfo3.getString("val2");
			        		}else {
			        			List<Map<String, String>> groupList = new  ArrayList<Map<String, String>>();
			    				for (int j = 0; j < detailInfoArr.length(); j++) {
			    					JSONObject detailInfo2 = (JSONObject) detailInfoArr.get(j);
			    					// Each row keeps the attribute name plus one value per model
			    					// under "val" and "val2".
			    					Map<String, String> map = new HashMap<String, String>();
			    					map.put("name", detailInfo2.getString("name"));
			    					map.put("val", detailInfo2.getString("val"));
			    					map.put("val2", detailInfo2.getString("val2"));
			    					groupList.add(map);
			    				}
			    				dataList.add(new SimpeGroupItem(detailInfo.getString("name"),groupList));
			        		}
						}
			        	adapter = new DiscoveryConfigMidInfoCompareAdapter(DiscoveryConfigMidInfoCompareActivity.this,dataList);
			        	list1.setAdapter(adapter);
		        	}
				} catch (JSONException e) {
					// Any malformed field aborts the whole parse: no adapter is set, so the list
					// stays empty with the progress bar already hidden.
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
}
