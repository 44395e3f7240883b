/*
 * Searches for users by a typed key and lists the matches, with each row opening that user's
 * detail screen. The keyboard Enter key and the search button run the same check against
 * lastSearchKey before initView posts the key to myStaffFind, so both triggers share one dedupe
 * state. initView replaces the list data and adapter on every successful reply. addStaff posts a
 * user id to myStaffAdd and, on success, reruns the current search through initView so the list
 * reflects the change.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.MyBaseStaffAddAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseStaffAddActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private List<Map<String, String>> dataList;
	private MyBaseStaffAddAdapter adapter;
	/**
	 * Holds the text of the latest accepted search; initView and addStaff both read it, so it must
	 * be set before either runs.
	 */
	private String key;
	/**
	 * Starts empty so the first non-blank key always passes the dedupe check.
	 */
	private String lastSearchKey="";
	
	@SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list_search);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		showTitle("添加业务员");
		showBackButton();
		
		this.list1=(ListView)findViewById(R.id.list1);
        this.list1.setDividerHeight(0);
        
        final EditText searchKeyEdit = (EditText)findViewById(R.id.searchKey);
        searchKeyEdit.setHint(R.string.search_hint2);
        searchKeyEdit.setOnKeyListener(new View.OnKeyListener() { 
        	@Override 
        	public boolean onKey(View v, int keyCode, KeyEvent event) { 
        		// Returning true consumes Enter so it does not also reach the EditText; every
        		// other key returns false and is handled normally.
        		if (keyCode == event.KEYCODE_ENTER) { 
        			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                    if(imm.isActive()){  
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0 );  
                    } 
                    
        			key = searchKeyEdit.getText().toString();
        			// Blank keys and keys equal to the last search are ignored, so repeating a
        			// search needs a different key first, unless the last one failed.
        			if (!lastSearchKey.equals(key) && !key.equals("")) {
						showLoading("正在搜索");
						initView();
						lastSearchKey = key;
					}
        			
        			return true; 
        		} else {
        			return false; 
        		}
        	}
        }); 
        
        final Button searchButton = (Button) findViewById(R.id.searchButton1);
        searchButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				// The keyboard is hidden using the EditText's window token because the click comes
				// from the button view.
				InputMethodManager imm = (InputMethodManager)searchKeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                if(imm.isActive()){  
                    imm.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(), 0 );  
                } 
				
				key = searchKeyEdit.getText().toString();
	            if (!lastSearchKey.equals(key) && !key.equals("")) {
					showLoading("正在搜索");
					initView();
					lastSearchKey = key;
				}
			}	
		});
    }
	
	public void initView() {
		AjaxParams params = new AjaxParams();
		params.put("key", key);
		
		HTTPUtils.post("my&m=myStaffFind", params, new AjaxCallBack<String>() {
	        @Override 	        
	        public void onSuccess(String result) {
	        	hideLoading();
	        	
	        	try {
	        		JSONObject jsonData = new JSONObject(result);
	        		
					// Server replies carry a status s: 0 calls logout, 1 shows the message in c,
					// and any other value means the list in l is usable.
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						JSONArray jsonList = jsonData.getJSONArray("l");
		        		// A new list and adapter are built for each reply, so results never mix
		        		// with an earlier search; a missing field in any entry throws
		        		// JSONException and leaves the previous list on screen.
		        		dataList = new ArrayList<Map<String, String>>();
		        		for (int i = 0; i < jsonList.length(); i++) {
		        			JSONObject detailInfo =(JSONObject)jsonList.get(i);
		        			Map<String, String> map = new HashMap<String, String>();
		        			map.put("uid",detailInfo.getString("uid"));
		        			map.put("avatar",detailInfo.getString("avatar"));
		        			map.put("title",detailInfo.getString("title"));
		        			map.put("name",detailInfo.getString("name"));
		        			map.put("isstaff",detailInfo.getString("isstaff"));
		        			
		        			dataList.add(map);
		        		}
		        		
		        		adapter = new MyBaseStaffAddAdapter(MyBaseStaffAddActivity.this, dataList);
		        		list1.setAdapter(adapter);
		        		// The click listener is reattached to each fresh adapter; position indexes
		        		// dataList directly because no header rows are added to this list.
		        		list1.setOnItemClickListener(new List1OnItemClickListener());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
	         
	        @Override 	
	        public void onFailure(Throwable t, int errorNo, String strMsg) {
	        	hideLoading();
	        	lastSearchKey = "";
	            showToast("网络连接失败");
	        }
	    });
    }
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(MyBaseStaffAddActivity.this, UserDetailActivity.class);
			intent.putExtra("uid", dataList.get(position).get("uid"));
			startActivity(intent);
		}
	}
	
	/**
	 * Sends the chosen uid to myStaffAdd; on a success status it calls initView, which searches
	 * again with the current key.
	 */
	public void addStaff(String uid) {
		showLoading("正在提交");
		
		AjaxParams params = new AjaxParams();
		params.put("uid", uid);
		
		HTTPUtils.post("my&m=myStaffAdd", params, new AjaxCallBack<String>() {
	        @Override 	        
	        public void onSuccess(String result) {
	        	hideLoading();
	        	
	        	try {
	        		JSONObject jsonData = new JSONObject(result);
	        		
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						initView();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
	         
	        @Override 	
	        public void onFailure(Throwable t, int errorNo, String strMsg) {
	        	hideLoading();
	            showToast("网络连接失败");
	        }
	    });
		// Runs right after the request is queued, before any reply, so the dedupe state stays tied
		// to the current key.
		lastSearchKey=key;
	}
}
