/*
 * Searches users by keyword and lists the matches; tapping a row opens UserDetailActivity for its
 * uid. The Enter key and the search button apply the same check: a non-empty key that differs from
 * lastSearchKey starts initView. initView posts the key to myStaffFind and replaces dataList, the
 * adapter and the click listener with the results. lastSearchKey suppresses repeat searches. A
 * failed search resets it, and addStaff posts a uid to myStaffAdd and reruns the current search on
 * success.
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

import com.melrenia.wellevio.adapter.MyStaffAddAdapter;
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

public class MyStaffAddActivity extends V40ObvaVo168Activity{
	private List<Map<String, String>> dataList;
	private MyStaffAddAdapter adapter;
	private ListView list1;
	private String key;
	private String lastSearchKey = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_search);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("添加业务员");
		showBackButton();
		
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		final EditText searchKeyEdit= (EditText)findViewById(R.id.searchKey);
		searchKeyEdit.setHint(R.string.search_hint2);
		searchKeyEdit.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Every Enter event is consumed so the field takes no newline; other keys return
				// false and reach the EditText.
				boolean flag=false;
				// The key action is not checked, so Enter arrives as a down and an up event; the
				// first passes the check and sets lastSearchKey, so the second sends nothing.
				if(keyCode==KeyEvent.KEYCODE_ENTER){
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.isActive()){
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					
					key = searchKeyEdit.getText().toString();
					// For example, searching "abc" twice in a row sends one request, and an empty
					// field never sends one.
					if(!lastSearchKey.equals(key) && !key.equals("")){
						showLoading("正在搜索");
						initView();
						// Recorded when the request is sent rather than on success. A failed
						// request clears it, so the same key can be searched again.
						lastSearchKey = key;
					}
					flag = true;
				}
				return flag;
			}
		});
		
		Button searchButton = (Button)findViewById(R.id.searchButton1);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) searchKeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if(imm.isActive()){
					imm.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(), 0);
				}
				
				key = searchKeyEdit.getText().toString();
				// Same rule as the Enter path; setting lastSearchKey as soon as the request starts
				// makes repeat taps with the same key do nothing while it runs.
				if(!lastSearchKey.equals(key) && !key.equals("")){
					showLoading("正在搜索");
					initView();
					lastSearchKey = key;
				}
			}
		});
	}
	
	/**
	 * Reads the field key rather than a parameter, so key must be set first; addStaff relies on it
	 * still holding the last searched key.
	 */
	public void initView(){
		AjaxParams params = new AjaxParams();
		params.put("key", key);
		HTTPUtils.post("myStaffFind", params, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				hideLoading();
				try {
					JSONObject jsonData = new JSONObject(t);
					// Response code "s": 0 leads to logout, 1 shows message "c" as a dialog, and
					// any other value carries the result array "l".
					if(jsonData.getInt("s") == 0){
						logout();
					}else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}else{
						JSONArray jsonList= jsonData.getJSONArray("l");
						// Each success builds a new list and adapter, and the click listener reads
						// the dataList field, so taps always index the list the current adapter
						// was built from.
						dataList = new ArrayList<Map<String, String>>();
						for(int i=0; i<jsonList.length();i++){
							// Each item needs uid, avatar, title, name and isstaff; a missing key
							// throws and leaves the previous results on screen.
							JSONObject jsonObject = (JSONObject) jsonList.get(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("uid", jsonObject.getString("uid"));
							map.put("avatar", jsonObject.getString("avatar"));
							map.put("title", jsonObject.getString("title"));
							map.put("name", jsonObject.getString("name"));
							map.put("isstaff", jsonObject.getString("isstaff"));
							dataList.add(map);
						}
						adapter = new MyStaffAddAdapter(MyStaffAddActivity.this, dataList);
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new List1OnItemClickListener());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				hideLoading();
				// Clearing lastSearchKey lets the same key be searched again after a network
				// failure.
				lastSearchKey = "";
				showToast("网络连接失败");
			}
		});
	}
	
	/**
	 * Shows loading until the add request answers; on success it calls initView with the current
	 * key, so the result list is fetched again after the change.
	 */
	public void addStaff(String uid){
		showLoading("正在提交");
		AjaxParams params = new AjaxParams();
		params.put("uid", uid);
		HTTPUtils.post("myStaffAdd", params, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				hideLoading();
				try {
					JSONObject jsonData = new JSONObject(t);
					if(jsonData.getInt("s") == 0){
						logout();
					}else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}else{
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
		// Runs as soon as the request is queued, not when it finishes; pressing search again with
		// the same key stays a no-op unless a later search fails.
		lastSearchKey = key;
	}
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			Intent intent = new Intent(MyStaffAddActivity.this, UserDetailActivity.class);
			// position indexes the dataList field, which is replaced together with the adapter on
			// each search, so row and entry stay aligned.
			intent.putExtra("uid", dataList.get(position).get("uid"));
			startActivity(intent);
		}
	}
}
