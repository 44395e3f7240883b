/*
 * Loads the configuration parameters of one model, given by the mid extra, and lists them in named
 * groups. The response is flattened into SimpeGroupItem groups of name/val maps for
 * DiscoveryConfigMidInfoAdapter. An extra first group carries the model name from the mname extra.
 * The add-compare button passes mid on as mid1 with isCompare set, which starts picking a second
 * model for comparison.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.DiscoveryConfigMidInfoAdapter;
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

public class DiscoveryConfigMidInfoActivity extends V40ObvaVo168Activity {
	private String mid, mname;
	private ProgressBar progressBar;
	private ListView list1;
	private List<SimpeGroupItem> dataList;
	private DiscoveryConfigMidInfoAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		this.mid = getIntent().getExtras().getString("mid");
		this.mname = getIntent().getExtras().getString("mname");
		
		showTitle("参数配置详情");
		showBackButton();
		
		Button rightButton = (Button)findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("添加对比");
		rightButton.setOnClickListener(new View.OnClickListener() {            
            public void onClick(View v) {
            	// DiscoveryConfigPbidActivity is started without finishing, so this screen stays
            	// beneath the comparison flow.
            	Intent intent = new Intent(DiscoveryConfigMidInfoActivity.this, DiscoveryConfigPbidActivity.class);
            	intent.putExtra("isCompare", true);
            	intent.putExtra("mid1", mid);
        		startActivity(intent);
            }
        });
		
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		// mid is appended to the query string as it was received.
		HTTPUtils.get("common&m=modelConfig&mid="+mid, null, new AjaxCallBack<String>() {
        	@Override
        	public void onSuccess(String t){
        		progressBar.setVisibility(View.GONE);
        		try {
        			JSONObject jsonData = new JSONObject(t);
        			if(jsonData.getInt("s") == 0){
        				logout();
        			}else if(jsonData.getInt("s") == 1){
        				showDialog(jsonData.getString("c"));
        			}else{
        				JSONArray jsonList = jsonData.getJSONArray("l");
        				dataList = new ArrayList<SimpeGroupItem>();
        				
        				// A group with an empty title and a single row, whose name is the literal
        				// mname and whose val is the model name, goes ahead of every server group
        				// so the list opens with the model.
        				List<Map<String, String>> mnameList = new ArrayList<Map<String, String>>();
						Map<String, String> map0 = new HashMap<String, String>();
						map0.put("name", "mname");
						map0.put("val", mname);
						mnameList.add(map0);
						dataList.add(new SimpeGroupItem("", mnameList));
        				
        				// Each entry of l holds a group name and a val array of name/val pairs;
        				// for example, an entry with three pairs becomes one group of three maps.
        				for(int i = 0; i < jsonList.length(); i++){
        					JSONObject detailInfo = (JSONObject)jsonList.get(i);
        					JSONArray detailInfoArr = detailInfo.getJSONArray("val");
        					List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
        					for(int j = 0; j < detailInfoArr.length(); j++){
        						JSONObject detailInfo2 = (JSONObject)detailInfoArr.get(j);
        						Map<String, String> map = new HashMap<String, String>();
        						map.put("name", detailInfo2.getString("name"));
        						map.put("val", detailInfo2.getString("val"));
        						groupList.add(map);
        					}
        					dataList.add(new SimpeGroupItem(detailInfo.getString("name"), groupList));
        				}
        				adapter = new DiscoveryConfigMidInfoAdapter(DiscoveryConfigMidInfoActivity.this, dataList);
        				list1.setAdapter(adapter);
        			}
        		} catch (JSONException e) {
    				// On a parse failure the progress bar is already hidden and no adapter is set,
    				// so the list stays empty and no message is shown.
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
