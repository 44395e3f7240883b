/*
 * Lets the user pick one brand from a pull-to-refresh list built for the account in the "uid"
 * extra, and hands the pick back to the launching activity. onCreate sets up the title and list
 * and calls initView. initView requests "user&m=userFilterPbrand" and, on success, flattens the
 * server's array of groups into one list of row maps wrapped in a single SimpeGroupItem for
 * UserDetailFilterAdapter. Each pull repeats the same request and installs a fresh adapter.
 * clickListItem returns the picked row's "id" and "name_1" as "pbid" and "pbname" with RESULT_OK.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.adapter.UserDetailFilterAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDetailFilterActivity extends V40ObvaVo168Activity{
	private ListView list1;
	private PullToRefreshListView mPullRefreshListView;
	private Intent intent;
	private String uid = "";
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		intent = getIntent();
        // A cancel result is set first so that leaving with the back button reports
        // RESULT_CANCELED; clickListItem later overwrites it on the same launch intent.
        setResult(RESULT_CANCELED, intent);
        uid = intent.getExtras().getString("uid");
        showTitle("车源筛选");
    	showBackButton();
    	mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// There is no paging here: a pull simply reloads everything and replaces the
				// adapter.
				initView();
			}
		});
		//加载等待
		progressBar = (ProgressBar)findViewById(R.id.progressBar);  
		progressBar.setVisibility(View.VISIBLE);
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
        initView();
	}
	private void initView(){
        HTTPUtils.get("user&m=userFilterPbrand&uid="+uid, null,new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String strResult) {
            	// Both indicators are cleared before parsing, so they stop even when the body is
            	// not valid JSON.
            	progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
            	JSONObject jsonData;
                try {
                	jsonData = new JSONObject(strResult);
                    // Status "s" selects the outcome: 0 logs out, 1 shows the server message in
                    // "c", and any other value carries the groups in "l".
                    if(jsonData.getInt("s")==0){
                    	logout();
                    }else if(jsonData.getInt("s")==1){//错误提示
                    	showDialog(jsonData.getString("c"));
                	}else{//正确执行
                		JSONArray brandinfoList = jsonData.getJSONArray("l");
                		List<SimpeGroupItem> listData = new ArrayList<SimpeGroupItem>();
                		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
                		Map<String,String> map = new HashMap<String,String>();
                		for (int i = 0; i < brandinfoList.length(); i++) {
                			JSONArray brandinfo=brandinfoList.getJSONArray(i);
            				for (int j = 0; j < brandinfo.length(); j++) {
            					JSONObject data=(JSONObject) brandinfo.get(j);
            					map = new HashMap<String,String>();
            					// A heading entry, whose "c" equals the string "2", becomes three
            					// rows: a separator, a title row with id "0" and the text of "t",
            					// and another separator. For a group [heading "A", brand 12
            					// "Audi"] the rows are sep, A, sep, then "A Audi" with id "12".
            					if(data.get("c").equals("2")){
            						map = new HashMap<String,String>();
            						map.put("id", "sep");
            						map.put("show", "1");
            						list.add(map);
            						
        							map = new HashMap<String,String>();
        							map.put("id", "0");
        							map.put("name_1", "");
        							map.put("name", data.getString("t"));
            						map.put("show", "0");
            						list.add(map);
            						if(brandinfo.length()>0){
            							map = new HashMap<String,String>();
	                					map.put("id", "sep");
	                					map.put("show", "1");
	                					list.add(map);
            						}
            					}else{
	    							// Brand rows keep the bare name in "name_1", which is what
	    							// clickListItem returns, while "name" prefixes the letter for
	    							// display.
	    							map.put("id", data.getString("pbid"));
	    							map.put("name_1", data.getString("name"));
	    							map.put("name", data.getString("letter")+" "+data.getString("name"));
	        						map.put("show", "0");
	    							list.add(map);
            					}
            				}
            			}
                		// All rows share one untitled group, so the adapter sees a single flat
                		// section.
                		listData.add(new SimpeGroupItem("",list));
            			UserDetailFilterAdapter adapter = new UserDetailFilterAdapter(UserDetailFilterActivity.this, listData);
            			list1.setAdapter(adapter);
                	}
				} catch (Exception e) {
					// A parse error is only logged; the previously set adapter, if any, stays in
					// place.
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
    @Override
	public void clickListItem(Map<String,String> map) {
		super.clickListItem(map);
        // getIntent returns the launch intent, so the extras added here travel back to the caller
        // with the result.
        Intent intent = getIntent();
        intent.putExtra("pbid", map.get("id"));
        intent.putExtra("pbname", map.get("name_1"));
        // 设置返回数据
        setResult(Activity.RESULT_OK, intent);
        // 关闭Activity
        finish();
	}
}
