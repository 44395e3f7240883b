/*
 * Searches users by a typed key: Enter in the field or the search button hides the keyboard and
 * calls initView, which posts the key and replaces the result list with the reply. lastSearchKey
 * suppresses repeated requests for the same key.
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

import com.melrenia.wellevio.adapter.MyFriendItemsAdapter;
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

public class MyFriendSearchActivity extends V40ObvaVo168Activity {

	private List<Map<String, String>> dataList;
	private ListView list1;
	/**
	 * Starting empty never blocks a search, because empty keys are rejected anyway.
	 */
	private String lastSearchKey = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_search);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		showTitle("找人/车商");
		showBackButton();

		list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
		
		final EditText searchKeyEdit = (EditText) findViewById(R.id.searchKey);
		searchKeyEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean done = false;
				// Enter reaches this listener on key down and again on key up; the second call
				// finds the key unchanged in lastSearchKey and sends nothing. Returning true keeps
				// the field from handling Enter itself.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					//隐藏小键盘                        
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {                            
						imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0 );
					}
					
					String key = searchKeyEdit.getText().toString();
					initView(key);
					
					done = true;
				}
				
				return done;
			}
		});
		
		Button searchButton = (Button) findViewById(R.id.searchButton1);
		searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	    		//隐藏小键盘                        
				InputMethodManager imm = (InputMethodManager) searchKeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {                            
					imm.hideSoftInputFromWindow( searchKeyEdit.getApplicationWindowToken(), 0 );
				}
				
				String key = searchKeyEdit.getText().toString();
				initView(key);
			}
		});
	}

	private void initView(String key){
		// Sends only for a non-empty key that differs from the last one. Example: "li" sends, a
		// second "li" sends nothing, and "lin" sends again.
		if(!lastSearchKey.equals(key)&&!key.equals("")){
			showLoading("正在搜索");
			
			//参数
	        AjaxParams params = new AjaxParams(); //请求参数
	        params.put("key", key);
	        
	        HTTPUtils.post("user&m=userFindUser", params, new AjaxCallBack<String>() {
	        	//成功后调用
	            @Override
	            public void onSuccess(String t) {
	    			// Dismisses the indicator from showLoading on every successful response,
	    			// before parsing.
	    			hideLoading();

	            	try {
	            		JSONObject jsonData = new JSONObject(t);
	            		
	            		if(jsonData.getInt("s")==0){
	            			//没有登录过期，去登陆
	            			logout();
	            		}else if(jsonData.getInt("s")==1){
	            			//消息框
	                		showDialog(jsonData.getString("c"));
	                		lastSearchKey = "";
	            		}else{
	            			JSONArray jsonList = jsonData.getJSONArray("l");

	            			// Each reply with a list builds a new list, adapter and listener, so
	            			// results replace the earlier ones; an empty l gives an empty list.
	            			dataList = new ArrayList<Map<String, String>>();
	            			
	    					for(int i=0;i<jsonList.length();i++){
	    						JSONObject detailInfo = (JSONObject)jsonList.get(i);

		    					Map<String, String> map = new HashMap<String, String>();
		    					map.put("uid", detailInfo.getString("uid"));
		    					map.put("avatar", detailInfo.getString("avatar"));
		    					map.put("title", detailInfo.getString("title"));
		    					map.put("type", detailInfo.getString("type"));
		    					map.put("type2", detailInfo.getString("type2"));
		    					map.put("realshop", detailInfo.getString("realshop"));
		    					map.put("license", detailInfo.getString("license"));
		    					map.put("level", detailInfo.getString("level"));
		    					dataList.add(map);
	    					}
	    					
	    					MyFriendItemsAdapter adapter = new MyFriendItemsAdapter(MyFriendSearchActivity.this, dataList);
	        				list1.setAdapter(adapter);
	        				list1.setOnItemClickListener(new List1OnItemClickListener());            				
	            		}
					} catch (JSONException e) {
						e.printStackTrace();
						// A reply that cannot be parsed also clears the key and reports it with a
						// toast.
						lastSearchKey = "";
						showToast("数据解析失败");
					}
	            }       
	            
	        	//失败调用
	            @Override
	            public void onFailure(Throwable t, int errorNo, String strMsg) {
	    			hideLoading();
	    			showToast("网络连接失败");
	    			lastSearchKey = "";
	            }
	        });
		}
		// Updated even when no request was sent, so repeating the same key sends nothing until the
		// key changes; a failed or rejected search clears it so the same key can be sent again.
		lastSearchKey = key;
	}
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			Intent intent = new Intent(MyFriendSearchActivity.this, UserDetailActivity.class);
			// The position indexes the current dataList, which is replaced together with the
			// adapter on each successful search.
			intent.putExtra("uid", dataList.get(position).get("uid"));
			startActivity(intent); 			
		}

	}
}
