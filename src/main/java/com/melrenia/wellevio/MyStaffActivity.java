/*
 * Lists the staff of user uid and reloads the list on every resume, including on return from
 * MyStaffAddActivity, which the right title button opens. initView requests userStaff for uid. The
 * first successful load creates dataList and the MyStaffAdapter; later loads clear and refill that
 * same list and notify the adapter. The init flag records which case applies and is cleared only
 * after a load completes.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.MyStaffAdapter;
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

public class MyStaffActivity extends V40ObvaVo168Activity{
	private boolean init = true;
	private List<Map<String, String>> dataList;
	private MyStaffAdapter adapter;
	private ListView list1;
	private ProgressBar progressBar;
	private String uid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		Intent intent = getIntent();
		// The caller must pass "uid"; it is the only input to the staff request.
		uid = intent.getExtras().getString("uid");
		
		showTitle("业务员");
		showBackButton();
		
		Button rightButton = (Button)findViewById(R.id.rightButton); 
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("添加");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyStaffActivity.this, MyStaffAddActivity.class);
				startActivity(intent);
			}
		}); 
		
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
			
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		// The progress bar is shown only here, for the first load; both callbacks hide it, and
		// later reloads from onResume run without it.
		progressBar.setVisibility(View.VISIBLE);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this single call covers the first load as
		// well as refreshes after staff are added.
		initView();
	}
	
	private void initView(){
		HTTPUtils.get("userStaff&uid="+uid, null, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				try {
					JSONObject jsonData = new JSONObject(t);
					// Response code "s": 0 leads to logout, 1 shows message "c" as a dialog, and
					// any other value carries the staff array "l".
					if(jsonData.getInt("s") == 0){
						logout();
					}else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}else{
						JSONArray jsonList= jsonData.getJSONArray("l");
						// Later loads reuse the list object handed to the adapter and call
						// notifyDataSetChanged instead of building a new adapter.
						if(init){
							dataList = new ArrayList<Map<String, String>>();
						}else{
							dataList.clear();
						}
						for(int i=0; i<jsonList.length();i++){
							// Each item needs uid, avatar, title and post. A missing key throws
							// JSONException, which abandons this load before the adapter is
							// created or notified and leaves init unchanged.
							JSONObject jsonObject = (JSONObject) jsonList.get(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("uid", jsonObject.getString("uid"));
							map.put("avatar", jsonObject.getString("avatar"));
							map.put("title", jsonObject.getString("title"));
							map.put("post", jsonObject.getString("post"));
							dataList.add(map);
						}
						if(init){
							adapter = new MyStaffAdapter(MyStaffActivity.this, dataList, true);
							list1.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
						// Cleared only after a complete load, so a failed or malformed first
						// response means the next resume still builds the adapter.
						init = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A network failure leaves the current list, adapter and init flag as they were.
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
		});
	}
}
