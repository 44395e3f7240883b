/*
 * Shows the staff members of the account given by the "uid" extra and opens a staff member's own
 * detail screen on tap. initView requests "user&m=userStaff", maps each entry to a row and
 * installs a new MyBaseStaffAdapter. A pull simply repeats the request, so the list is rebuilt
 * whole each time. Failures stop the spinners and show a network-error toast.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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

public class UserDetailStaffActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private String uid;
	private PullToRefreshListView mPullRefreshListView;
	private ProgressBar progressBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		Intent intent = getIntent();
		Bundle dataBundle = intent.getExtras();
		uid = dataBundle.getString("uid");
		showTitle("业务员");
    	showBackButton();
    	//加载等待
  		progressBar = (ProgressBar)findViewById(R.id.progressBar);  
  		progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Reloads everything; there is no paging or incremental update.
				initView();
			}
		});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
        initView();
	}

	private void initView(){
        HTTPUtils.get("user&m=userStaff&uid="+uid, null,new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String strResult) {
            	// Indicators are cleared before parsing so they stop even if the response is
            	// malformed.
            	progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
            	JSONObject jsonData;
                try {
                	jsonData = new JSONObject(strResult);
                    // Status 0 logs out, 1 shows the server message in "c", and anything else
                    // carries the staff array in "l".
                    if(jsonData.getInt("s")==0){
                    	logout();
                    }else if(jsonData.getInt("s")==1){//错误提示
                    	showDialog(jsonData.getString("c"));
                	}else{//正确执行
                		JSONArray staffList = jsonData.getJSONArray("l");
                		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
            			// Each entry must have uid, avatar, title and post; a missing key throws
            			// JSONException, which aborts the whole list and leaves the previous
            			// adapter showing.
            			for (int i = 0; i < staffList.length(); i++) {
            				JSONObject staffInfo=(JSONObject) staffList.get(i);
        					Map<String, String> map = new HashMap<String, String>();
        					map.put("uid", staffInfo.getString("uid"));
        					map.put("avatar", staffInfo.getString("avatar"));
        					map.put("title", staffInfo.getString("title"));
        					map.put("post", staffInfo.getString("post"));
        					dataList.add(map);
            			}
            			MyBaseStaffAdapter adapter = new MyBaseStaffAdapter(UserDetailStaffActivity.this, dataList,false);
            			list1.setAdapter(adapter);
            			// The listener is set again on every load; it reads the row's tag rather
            			// than a data list.
            			list1.setOnItemClickListener(new List1OnItemClickListener());
                	}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
            @Override
        	public void onFailure(Throwable t, int errorNo, String strMsg) {
        		progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
        		showToast("网络连接失败");
        	}
        });
	}

	// 条目的tag保存业务员uid
	class List1OnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The cast requires the adapter to have stored a String in each row view's tag.
			String uid = (String) v.getTag();
			Intent intent = new Intent(UserDetailStaffActivity.this, UserDetailActivity.class);
			// The same "uid" extra key is this screen's own input, so UserDetailActivity receives
			// the staff member's uid the same way.
			intent.putExtra("uid", uid);
			UserDetailStaffActivity.this.startActivity(intent);
		}
	}
}
