/*
 * Lists the car series of one brand, given by the pbid extra, in server-defined groups and opens
 * the model picker for the chosen series. It uses the same pattern as the brand picker. The
 * launching intent is pre-set as a cancelled result, and when the model picker returns RESULT_OK
 * the six vehicle fields are copied onto it and the screen finishes.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

public class FindCarPublishPickPsidActivity extends V40ObvaVo168Activity {

	private List<SimpeGroupItem> dataList;
	private ListView list1;
	private String pbid;
	private ProgressBar progressBar;
	private Intent intent;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		// The field holds the launching intent used for the result. The local variable below reads
		// the same activity intent only to get pbid.
		this.intent = getIntent();
		setResult(RESULT_CANCELED, this.intent);
		
		Intent intent = getIntent();
		pbid = intent.getExtras().getString("pbid");
		
		showTitle("选择车系");
		showBackButton();
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        
        // pbid is appended straight into the query string. The status handling matches the brand
        // picker: 0 logs out, 1 shows "c", and anything else supplies groups in "l".
        HTTPUtils.get("common&m=selectPseries&pbid="+pbid, null, new AjaxCallBack<String>(){
        	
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
                    	JSONArray jsonList = jsonData.getJSONArray("l");
                        dataList = new ArrayList<SimpeGroupItem>();
                        for(int i=0;i<jsonList.length();i++){
                        	JSONObject detailInfo = (JSONObject) jsonList.get(i);
                            JSONArray detailInfoArr = detailInfo.getJSONArray("l");
                            List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
                            for(int j=0;j<detailInfoArr.length();j++){
                            	JSONObject detailInfo2 = (JSONObject) detailInfoArr.get(j);
                            	Map<String, String> map = new HashMap<String, String>();
                                // Series entries use "id" and "t" on the server side; these are
                                // stored as "id" and "name" for the adapter.
                                map.put("id", detailInfo2.getString("id"));
                                map.put("name", detailInfo2.getString("t"));
                                map.put("show", "1");
                                groupList.add(map);
                            }
                            dataList.add(new SimpeGroupItem(detailInfo.getString("t"), groupList));
                        }
                        SimpleListGroupAdapter adapter = new SimpleListGroupAdapter(FindCarPublishPickPsidActivity.this, dataList);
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
	
	public void clickListItem(Map<String, String> tag){
		Intent intent = new Intent(FindCarPublishPickPsidActivity.this, FindCarPublishPickMidActivity.class);
		// The row's "id" is sent on as the psid extra, which the model picker receives.
		intent.putExtra("psid", tag.get("id"));
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every field is read from the child's result, including psid, so the value returned
		// upward is whatever the model picker sent back.
		if(requestCode == 1 && resultCode == RESULT_OK){
			intent.putExtra("psid", data.getExtras().getString("psid"));
			intent.putExtra("mid", data.getExtras().getString("mid"));
			intent.putExtra("mname", data.getExtras().getString("mname"));
			intent.putExtra("mode", data.getExtras().getString("mode"));
			intent.putExtra("modename", data.getExtras().getString("modename"));
			intent.putExtra("price", data.getExtras().getString("price"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
