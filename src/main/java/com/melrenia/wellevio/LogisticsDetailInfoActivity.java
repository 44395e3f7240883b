/*
 * Shows the tracking history of one logistics order as a pull-to-refresh list. onCreate reads the
 * order id from the Intent and calls initView once, and each pull gesture calls initView again.
 * initView fetches the history and replaces the list's adapter with freshly built rows. The
 * response's "s" field picks the outcome: 0 calls logout(), 1 shows the message in "c", and any
 * other value is read as data.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.LogisticsDetailInfoAdapter;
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

public class LogisticsDetailInfoActivity extends V40ObvaVo168Activity {
	private Intent intent;
	private ProgressBar progressBar;
	private PullToRefreshListView mPullRefreshListView;
    public String lid;
    private ListView list1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		intent = getIntent();
		// The caller receives RESULT_CANCELED, because this screen never sets RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		
		// The starting Intent must carry a "lid" extra, and initView appends it unchanged to the
		// request query.
		lid=intent.getExtras().getString("lid");
		
		showTitle("物流信息");
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull re-runs the same request, and onRefreshComplete in either
						// callback ends the pull indicator.
						initView();
					}
				});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		
		initView();
	}

	/**
	 * Builds rows in a fixed order: one title, one "sep_w" separator, one "info" row per history
	 * entry holding its title and date, then one footer. With an empty history the list holds only
	 * those three fixed rows.
	 */
	private void initView() {
		HTTPUtils.get("Logistics&m=getLogistics&lid="+lid, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// Both indicators are cleared before parsing, so a malformed response still stops
				// them and leaves the previous list on screen.
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						// The entries sit two levels deep, under "l" inside "l".
						JSONArray InfoArr = jsonData.getJSONObject("l").getJSONArray("l");
						List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
						
						Map<String, String> map1 = new HashMap<String, String>();
						map1.put("tag", "title");
						map1.put("content", "物流信息跟踪：");
						dataList.add(map1);
						
						Map<String, String> map6 = new HashMap<String, String>();
						map6.put("tag", "sep_w");
						dataList.add(map6);
						
						for(int i=0;i<InfoArr.length();i++){
							Map<String, String> map2 = new HashMap<String, String>();
							map2.put("tag", "info");
							map2.put("info", InfoArr.getJSONObject(i).getString("title"));
							map2.put("date", InfoArr.getJSONObject(i).getString("date"));
							dataList.add(map2);
						}
						
						Map<String, String> map3 = new HashMap<String, String>();
						map3.put("tag", "footer");
						dataList.add(map3);

						LogisticsDetailInfoAdapter adapter = new LogisticsDetailInfoAdapter(
								LogisticsDetailInfoActivity.this, dataList);
						list1.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				// On network failure the existing list is kept, and only a toast reports the
				// error.
				showToast("网络连接失败");
			}
		});
	}
}
