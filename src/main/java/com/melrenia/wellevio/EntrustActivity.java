/*
 * Shows a pull-to-refresh list of the user's entrust requests and opens their detail, publish and
 * help screens. Each call to initTable rebuilds dataList from fixed rows plus the server's
 * "buy&m=myEntrust" response and installs a fresh EntrustAdapter. Every row is a string map whose
 * "tag" key marks its kind, and the click listener reads that map back from the row view's tag.
 * Results from the detail screen (request 1) and the publish screen (request 2) trigger a reload.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.EntrustAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntrustActivity extends V40ObvaVo168Activity {
	private List<Map<String, String>> dataList;
	private ListView list1;
	private ProgressBar progressBar;
	public String entrustId = "";
	private PullToRefreshListView mPullRefreshListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		// The launching intent must carry extras with a "type" string. When it is "findcar", the
		// detail screen opens straight away under request code 1, so returning from it with
		// RESULT_OK reloads this list.
		if (this.getIntent().getExtras().getString("type").equals("findcar")) {
			Intent intent = new Intent(EntrustActivity.this,
					EntrustDetailActivity.class);
			intent.putExtra("entrustId", this.getIntent().getExtras()
					.getString("entrustId"));
			startActivityForResult(intent, 1);
		}
		showTitle("委托找车");

		showBackButton();

		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText("说明");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(EntrustActivity.this,
						WebActivity.class);
				intent.putExtra("title", "委托找车说明");
				intent.putExtra("url",
						"http://www.carapp.example/m/v30html/entrust_findcar.html");
				startActivity(intent);
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// Pulling the list reruns initTable, which replaces the whole data set rather than
		// appending to it.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						initTable();
					}
				});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		initTable();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initTable() {
		// Each load gets a new list, and rows keeps this call's instance. If a second load starts
		// before the first response arrives, the first callback sees rows != dataList and drops
		// its result.
		dataList = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> rows = dataList;
		Map<String, String> map = new HashMap<String, String>();

		// These two fixed rows always come first, ahead of any server data.
		map.put("tag", "wenan");
		dataList.add(map);
		map = new HashMap<String, String>();
		map.put("tag", "button");
		dataList.add(map);

		HTTPUtils.get("buy&m=myEntrust", null,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						if (rows != dataList) {
							return;
						}
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						try {
							JSONObject jsonData = new JSONObject(t);
							// Status "s" picks the branch: 0 logs out, 1 shows the message in "c",
							// and any other value is read as a list in "l".
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								Map<String, String> map;

								JSONArray jsonList = jsonData
										.getJSONArray("l");
								// A header row tagged "myentrust" goes in when there are entries,
								// otherwise a single "none" row does.
								if (jsonList.length() > 0) {
									map = new HashMap<String, String>();
									map.put("tag", "myentrust");
									dataList.add(map);
								} else {
									map = new HashMap<String, String>();
									map.put("tag", "none");
									dataList.add(map);
								}

								// Each entry becomes a "car" row holding its id and display
								// fields. getString throws on a missing field, so one bad entry
								// skips the adapter update below and the old adapter stays.
								for (int i = 0; i < jsonList.length(); i++) {
									JSONObject jsonInfo = (JSONObject) jsonList
											.get(i);

									map = new HashMap<String, String>();
									map.put("id", jsonInfo.getString("id"));
									map.put("tag", "car");
									map.put("infotype",
											jsonInfo.getString("infotype"));
									map.put("processtype",
											jsonInfo.getString("processtype"));
									map.put("processcontent",
											jsonInfo.getString("processcontent"));
									map.put("processcolor",
											jsonInfo.getString("processcolor"));
									map.put("title",
											jsonInfo.getString("title"));
									map.put("title2",
											jsonInfo.getString("title2"));
									map.put("adate",
											jsonInfo.getString("adate"));
									dataList.add(map);
								}
								
								// A "phone" row is always appended last. A response with two
								// entries therefore gives six rows: wenan, button, myentrust, car,
								// car, phone.
								map = new HashMap<String, String>();
								map.put("tag", "phone");
								dataList.add(map);

								EntrustAdapter adapter = new EntrustAdapter(
										EntrustActivity.this, dataList);
								list1.setAdapter(adapter);
								list1.setOnItemClickListener(new List1OnItemClickListener());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// A failed request still clears the spinner and ends the pull gesture, so
						// the list can be pulled again.
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						showToast("网络连接失败");
					}
				});
	}

	/**
	 * Expects each row view's tag to be its data map. Only rows tagged "car" react, opening their
	 * detail under request code 1.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			if (tagMap.get("tag").equals("car")) {
				String entrustId = tagMap.get("id");

				Intent intent = new Intent(EntrustActivity.this,
						EntrustDetailActivity.class);
				intent.putExtra("entrustId", entrustId);
				startActivityForResult(intent, 1);
			}
		}
	}

	/**
	 * Request code 2 makes onActivityResult open the newly published entry's detail.
	 */
	public void toPublish() {
		Intent intent = new Intent(this, EntrustPublishActivity.class);
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. After a publish, the new entry's id arrives in the result
		// extras and its detail opens under code 1, so coming back from it reloads once more.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				initTable();
			} else if (requestCode == 2) {
				Intent intent = new Intent(EntrustActivity.this,
						EntrustDetailActivity.class);
				intent.putExtra("entrustId", data.getExtras()
						.getString("entrustId"));
				startActivityForResult(intent, 1);
				initTable();
			}
		}
	}
}
