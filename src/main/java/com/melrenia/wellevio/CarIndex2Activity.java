/*
 * Shows the car series for one brand id taken from the launching Intent, grouped into titled
 * sections, and can also record that id in a short most-recent-first list in SharedPreferences.
 * onCreate sets up the pull-to-refresh list and calls initList, which is also the refresh handler.
 * initList fetches JSON through HTTPUtils and builds a new adapter on each successful reply. Each
 * row carries a map whose "c" key tells clickListItem whether to open an ad or the car list for
 * that series.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.CarIndex2Adapter;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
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

public class CarIndex2Activity extends V40ObvaVo168Activity {
	private PullToRefreshListView mPullRefreshListView;
	private ProgressBar progressBar;
	private String pbid;
	private String pbname;
	private ListView list1;
	/**
	 * True when the launching Intent asks for this brand id to be added to the recent list;
	 * getBoolean yields false when the extra is absent.
	 */
	private boolean isCache;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		pbid = this.getIntent().getExtras().getString("pbid");
		pbname = this.getIntent().getExtras().getString("pbname");
		isCache = (Boolean) this.getIntent().getExtras()
				.getBoolean("isCache");
		showTitle(pbname);
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Each pull re-runs the same request, and the adapter is replaced rather
						// than appended to.
						initList();
					}
				});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);

		initList();

		// The recent list is one comma-joined string under "common_pbid" in the "common"
		// preferences.
		if (isCache == true) {
			SharedPreferences pre = getSharedPreferences("common",
					Context.MODE_PRIVATE);
			String common_pbid = pre.getString("common_pbid", "");
			if (!common_pbid.equals("")) {
				// Putting pbid first and then dropping its later copies moves the current id to
				// the front with no duplicates. For example, pbid "7" and stored "3,7,5" give
				// "7,3,7,5", then the list 7,3,5, which is saved as "7,3,5".
				String[] common_pbid_arr = (pbid + "," + common_pbid).split(",");
				List<String> tmpList = new ArrayList();
				for (int i = 0; i < common_pbid_arr.length; i++) {
					if (i != 0) {
						if (!common_pbid_arr[i].equals(pbid)) {
							tmpList.add(common_pbid_arr[i]);
						}
					} else {
						tmpList.add(common_pbid_arr[i]);
					}
				}
				// Only one entry is removed. Each visit adds at most one new id, so a stored list
				// of five or fewer stays at five or fewer.
				if (tmpList.size() > 5) {
					tmpList.remove(tmpList.size() - 1);
				}
				common_pbid = "";
				for (int i = 0; i < tmpList.size(); i++) {
					if (i == 0) {
						common_pbid += tmpList.get(i);
					} else {
						common_pbid += "," + tmpList.get(i);
					}
				}
			} else {
				// With nothing stored yet, the list starts as this id alone.
				common_pbid = pbid;
			}

			// 存入SharedPreferences
			Editor editor = pre.edit();
			editor.putString("common_pbid", common_pbid);
			editor.commit();

		}

	}

	
	
	private void initList() {
		// In the reply, field "s" equal to 0 sends the user to logout, 1 shows the message in "c",
		// and any other value carries the groups in "l".
		HTTPUtils.get("info&m=infoPseries&pbid=" + pbid, null,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						// The spinner and the pull indicator are both cleared before parsing, so a
						// malformed reply still ends the loading state.
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();

						try {
							JSONObject jsonData = new JSONObject(t);

							// 是否退出
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
								return;
							} else {
								// Each group has a title "t" and its own "l" array of entries, and
								// becomes one SimpeGroupItem.
								JSONArray jsonList = jsonData.getJSONArray("l");

								List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();
								for (int i = 0; i < jsonList.length(); i++) {
									JSONObject detailInfo = (JSONObject) jsonList
											.get(i);

									List<Map<String, String>> circleList = new ArrayList<Map<String, String>>();
									for (int j = 0; j < detailInfo
											.getJSONArray("l").length(); j++) {
										JSONObject detailInfo2 = (JSONObject) detailInfo
												.getJSONArray("l").get(j);
										Map<String, String> map = new HashMap<String, String>();
										// Ad entries and series entries keep different keys.
										// clickListItem checks "c" and then reads either the ad
										// keys or "id" and "t".
										if(detailInfo2.getString("c").equals("ad")){
											map.put("c", detailInfo2.getString("c"));
											map.put("aid", detailInfo2.getString("aid"));
											map.put("imgsrc", detailInfo2.getString("imgsrc"));
											map.put("title", detailInfo2.getString("title"));
											map.put("src", detailInfo2.getString("src"));
											map.put("type", detailInfo2.getString("type"));
											map.put("recommend", detailInfo2.getString("recommend"));
											map.put("targetid", detailInfo2.getString("targetid"));
										}else{
											map.put("c", detailInfo2.getString("c"));
											map.put("id", detailInfo2.getString("id"));
											map.put("t", detailInfo2.getString("t"));
										}
									
										
										circleList.add(map);
									}

									dataList.add(new SimpeGroupItem(detailInfo
											.getString("t"), circleList));
								}

								CarIndex2Adapter adapter = new CarIndex2Adapter(
										CarIndex2Activity.this, dataList);
								list1.setAdapter(adapter);

							}

						} catch (JSONException e) {
							// A parse error is only logged, and the list keeps whatever adapter it
							// had before.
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

	public void clickListItem(Map<String, String> tag) {
		super.clickListItem(tag);
		
		// The "c" value decides the target: ads go to openAD together with the brand id, and every
		// other entry opens CarListActivity for its series id and name.
		if(tag.get("c").equals("ad")){
			openAD(tag, pbid);
		}else{
			Intent intent = new Intent(this, CarListActivity.class);
			intent.putExtra("psid", tag.get("id"));
			intent.putExtra("psname", tag.get("t"));
		
			startActivity(intent);
		}
		
	}
}
