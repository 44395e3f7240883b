/*
 * Loads and shows a pull-to-refresh list of detail rows for one purchase, whose id comes from the
 * launching intent's "buyId" extra. onCreate sets up the custom title, the spinner and the list,
 * and wires pull-to-refresh to initView. onResume also calls initView, so data reloads on every
 * return to the screen as well as on each pull. initView fetches the details, flattens the nested
 * JSON groups into string maps keyed by "tag", and installs a new adapter over them.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.PennyFindCarDetailListAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class PennyFindCarDetailListActivity extends V40ObvaVo168Activity {
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	private ListView list1;

	private String buyID;
	private ProgressBar progressBar;
	private PennyFindCarDetailListAdapter adapter;
	private PullToRefreshListView mPullRefreshListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or Android throws; setFeatureInt
		// afterwards installs the title layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.base_list_refresh);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		this.showTitle("查看竞价");
		this.showBackButton();

		// The activity must be started with a "buyId" extra, since getExtras returns null when the
		// intent carries no extras.
		Bundle bundle = getIntent().getExtras();
		buyID = bundle.getString("buyId");

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The spinner stays visible until the first response, success or failure, hides it.
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						initView();
					}
				});

		list1 = mPullRefreshListView.getRefreshableView();
		// Rows get no built-in dividers; separation comes from "sep1" and "sep" rows in the data
		// instead.
		list1.setDividerHeight(0);
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.initView();
	}

	private void initView() {
		String params = "buy&m=buyDetailPrice&buyId=" + buyID;
		HTTPUtils.get(params, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				// Called on every response, even when the load came from onResume rather than a
				// pull.
				mPullRefreshListView.onRefreshComplete();

				try {
					JSONObject jsonData = new JSONObject(t);
					// "s": 0 = session expired, 1 = error message in "c", otherwise data
					if (jsonData.getInt("s") == 0) {
						logout();
					}
					else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					}
					else {
						// Expected shape: object "l" holds array "l" of groups, each with its own
						// "l" array of rows typed by "t".
						JSONArray jsonArr = jsonData.getJSONObject("l").getJSONArray("l");
						// A fresh list replaces the old one, so a refresh never appends
						// duplicates; for groups of 2 and 3 rows the list holds 2 + 1 sep1 + 3 = 6
						// maps.
						dataList = new ArrayList<Map<String, String>>();
						for (int i = 0; i < jsonArr.length(); i++) {
							// A "sep1" row is inserted before every group from the second on; the
							// i != length test is always true inside the loop.
							if (i > 0 && i != jsonArr.length()) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("tag", "sep1");
								dataList.add(map);
							}

							for (int j=0; j<jsonArr.getJSONObject(i).getJSONArray("l").length(); j++) {
								JSONObject jsonInfo = jsonArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
								String tag = jsonInfo.getString("t");

								Map<String, String> map = new HashMap<String, String>();
								map.put("tag", tag);
								// Only the fields of known tags are copied; any other tag yields a
								// map holding just "tag".
								if (tag.equals("status")) {
									map.put("title1", jsonInfo.getString("title1"));
									map.put("title2", jsonInfo.getString("title2"));
								} else if (tag.equals("sep_match")) {
									map.put("title", jsonInfo.getString("title"));
								} else if (tag.equals("price")) {
									map.put("title", jsonInfo.getString("title"));
									map.put("color", jsonInfo.getString("color"));
									map.put("content", jsonInfo.getString("content"));
									map.put("content2", jsonInfo.getString("content2"));
									map.put("pdate", jsonInfo.getString("pdate"));
								} else if (tag.equals("sep")) {
									map.put("title", jsonInfo.getString("title"));
								}
								dataList.add(map);
							}
						}
						adapter = new PennyFindCarDetailListAdapter(
								PennyFindCarDetailListActivity.this, dataList);
						list1.setAdapter(adapter);
					}
				} catch (Exception e) {
					// Any parse error, such as a missing field, skips setAdapter, so the rows
					// shown before stay on screen.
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
}
