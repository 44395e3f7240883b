/*
 * Fetches the model list for the psid extra, shows it in groups, and opens either a detail screen
 * or a comparison for the tapped row. The isCompare extra picks the title bar. In compare mode the
 * bar gets a cancel button that only finishes; otherwise it shows the normal back button and the
 * given title. onSuccess turns the two-level JSON into SimpeGroupItem groups for
 * DiscoveryConfigMidAdapter, and clickListItem reads the id and name keys that those row maps
 * carry.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.DiscoveryConfigMidAdapter;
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

public class DiscoveryConfigMidActivity extends V40ObvaVo168Activity {
	private ProgressBar progressBar;
	private ListView list1;
	private List<SimpeGroupItem> dataList;
	private String psid, title, mid1;
	/**
	 * True when the screen is opened to choose a second model to compare against mid1;
	 * DiscoveryConfigMidInfoActivity sends the same isCompare and mid1 keys when it starts
	 * DiscoveryConfigPbidActivity.
	 */
	private boolean isCompare;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		
		this.isCompare = getIntent().getExtras().getBoolean("isCompare");
		this.mid1 = getIntent().getExtras().getString("mid1");
		this.psid = getIntent().getExtras().getString("psid");
		this.title = getIntent().getExtras().getString("title");
		if(this.isCompare){
			// The compare layout provides the leftButton that is looked up just below; the other
			// branch uses the plain title layout with a back button.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_compare);
			showTitle("选择对比车型");
			
			Button leftButton = (Button)findViewById(R.id.leftButton);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText("取消对比");
			leftButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}else{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
			showTitle(this.title);
			showBackButton();
		}
		
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Stays visible until either callback hides it.
		progressBar.setVisibility(View.VISIBLE);
		
		HTTPUtils.get("common&m=selectModel&psid="+psid, null, new AjaxCallBack<String>() {
        	@Override
        	public void onSuccess(String t){
        		progressBar.setVisibility(View.GONE);
        		try {
        			JSONObject jsonData = new JSONObject(t);
        			// s of 0 calls logout, s of 1 shows the message in c, and any other value is
        			// treated as data to display.
        			if(jsonData.getInt("s") == 0){
        				logout();
        			}else if(jsonData.getInt("s") == 1){
        				showDialog(jsonData.getString("c"));
        			}else{
        				// Expected shape: l is an array of groups, each with a title t and its own
        				// l array of models carrying mid, sname and price, which become row maps
        				// keyed id, name and price.
        				JSONArray jsonList = jsonData.getJSONArray("l");
        				dataList = new ArrayList<SimpeGroupItem>();
        				for(int i = 0; i < jsonList.length(); i++){
        					JSONObject detailInfo = (JSONObject)jsonList.get(i);
        					JSONArray detailInfoArr = detailInfo.getJSONArray("l");
        					List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
        					for(int j = 0; j < detailInfoArr.length(); j++){
        						JSONObject detailInfo2 = (JSONObject)detailInfoArr.get(j);
        						Map<String, String> map = new HashMap<String, String>();
        						map.put("id", detailInfo2.getString("mid"));
        						map.put("name", detailInfo2.getString("sname"));
        						map.put("price", detailInfo2.getString("price"));
        						groupList.add(map);
        					}
        					// For example, two groups holding 3 models and 1 model give two
        					// SimpeGroupItem entries with 3 maps and 1 map.
        					dataList.add(new SimpeGroupItem(detailInfo.getString("t"), groupList));
        				}
        				DiscoveryConfigMidAdapter adapter = new DiscoveryConfigMidAdapter(DiscoveryConfigMidActivity.this, dataList);
        				list1.setAdapter(adapter);
        			}
        		} catch (JSONException e) {
    				e.printStackTrace();
    				showToast("数据解析失败");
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
        // The base handling runs first, then navigation depends on the mode.
        super.clickListItem(tag);
        
        //车型选中
        if(this.isCompare){
        	Intent intent = new Intent(this, DiscoveryConfigMidInfoCompareActivity.class);
        	intent.putExtra("mid1", mid1);
        	intent.putExtra("mid2", tag.get("id"));
    		startActivity(intent);
    		finish();
        }else{
        	// Otherwise the detail screen gets the model id and name, and this list stays on the
        	// back stack.
        	Intent intent = new Intent(this, DiscoveryConfigMidInfoActivity.class);
        	intent.putExtra("mid", tag.get("id"));
        	intent.putExtra("mname", tag.get("name"));
    		startActivity(intent);
        }
    }
}
