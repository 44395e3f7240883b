/*
 * Lists the staff of the user given by the "uid" extra, with an "add" button in the title bar.
 * Data is loaded in onResume rather than onCreate, so the list reloads on first display and on
 * every return, including after the add screen. The first successful load creates dataList and the
 * adapter; later loads clear and refill the same list and notify the adapter, with init tracking
 * which case applies.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyBaseStaffAdapter;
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

public class MyBaseStaffActivity extends V40ObvaVo168Activity {
	private ProgressBar progressBar;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	/**
	 * Created once on the first successful load, then reused so later loads only need
	 * notifyDataSetChanged.
	 */
	private MyBaseStaffAdapter adapter;
	
	private String uid;
	
	/**
	 * True until a load with data succeeds; chooses between creating the list and adapter and
	 * reusing them.
	 */
	private boolean init = true;
	
	/**
	 * The same list object is passed to the adapter and refilled in place on later loads.
	 */
	private List<Map<String, String>> dataList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		// The caller must pass "uid" in the extras; it is appended as it is to the request path.
		uid = getIntent().getExtras().getString("uid");
		
		showTitle("业务员");
		showBackButton();
		
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("添加");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Coming back from the add screen runs onResume, which reloads the list.
				Intent intent = new Intent(MyBaseStaffActivity.this,MyBaseStaffAddActivity.class);
				startActivity(intent);
			}
		});
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
		    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
		    }
		});
		
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
	}
	
	//再次进入时，重新获取数据
	@Override
	protected void onResume() {
		super.onResume();
		
		initView();
	}
	
	private void initView(){
		// "s" 0 logs out, 1 shows the message in "c", any other value carries the staff array
		// under "l".
		HTTPUtils.get("user&m=userStaff&uid=" + uid, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				
				try {
					JSONObject jsonData = new JSONObject(t);
					if(jsonData.getInt("s") == 0){
						logout();
					}
					else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}
					else{
						JSONArray jsonList = jsonData.getJSONArray("l");
						
						// Later loads clear the list object the adapter was given rather than
						// making a new one, so notifyDataSetChanged applies to the refilled rows.
						if(init){
							dataList = new ArrayList<Map<String, String>>();
						}
						else{
							dataList.clear();
						}
						
						for (int i = 0; i < jsonList.length(); i++) {
							JSONObject staffInfo = (JSONObject) jsonList.get(i);
							
							Map<String, String> map = new HashMap<String, String>();
							map.put("uid", staffInfo.getString("uid"));
							map.put("avatar", staffInfo.getString("avatar"));
							map.put("title", staffInfo.getString("title"));
							map.put("post", staffInfo.getString("post"));
							dataList.add(map);
							
					    }
						
						if(init){
							adapter = new MyBaseStaffAdapter(MyBaseStaffActivity.this, dataList, true);
							list1.setAdapter(adapter);
						}
						else{
							adapter.notifyDataSetChanged();
						}
						
						// Set only after a data response is processed; logout, an error message or
						// a parse failure leaves init unchanged, so if no load has yet succeeded
						// the next success still builds a fresh list and adapter.
						init = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure the previous rows stay on screen and only the indicators are cleared.
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				showToast("网络连接失败");
			}
		});
	}
	
}
