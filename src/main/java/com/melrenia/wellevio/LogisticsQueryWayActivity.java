/*
 * Loads route and price rows for a car type between an origin and a destination and shows them in
 * a pull-to-refresh list. onCreate reads the query values from the launching intent, and initView
 * posts them to the server. Each response is flattened into one map per row, keyed by the row's
 * tag, and handed to LogisticsQueryWayAdapter. A row tagged tel also fills phone, which toTel
 * shows in a confirm dialog before placing the call.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.LogisticsQueryWayAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流查询
 */
@SuppressLint("InflateParams")
public class LogisticsQueryWayActivity extends V40ObvaVo168Activity {
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	public String cartype, cartypeName;
	private String origin, destination;
	private List<Map<String, String>> dataList;
	/**
	 * Holds the value of the last tel row in the latest response; it stays null until such a row
	 * arrives, and toTel reads it.
	 */
	private String phone;
	private String cid;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, and the custom title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		showTitle("路线选择");
		showBackButton();

		// All five extras come from the launching intent, and getExtras() returns null when none
		// were attached, so callers must supply them.
		cartype = getIntent().getExtras().getString("cartype");
		cartypeName = getIntent().getExtras().getString("cartypeName");

		origin = getIntent().getExtras().getString("start");
		destination = getIntent().getExtras().getString("end");
		cid = getIntent().getExtras().getString("cid");

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Reruns the query with the unchanged intent values, and the new result replaces
				// the list.
				initView();

			}
		});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		// First load; the progress bar made visible above stays up until the first response or
		// failure.
		initView();
	}

	private void initView() {
		AjaxParams params = new AjaxParams();
		params.put("carType", cartype);
		params.put("origin", origin);
		params.put("destination", destination);
		params.put("cid", cid);

		HTTPUtils.post("Logistics&m=queryPriceList", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				// 解析数据
				try {
					JSONObject jsonData = new JSONObject(response);
					// Status s decides the branch: 0 goes to the inherited logout, 1 shows the
					// server text in c, and any other value carries the rows under l.l.
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						JSONArray InfoArr = jsonData.getJSONObject("l").getJSONArray("l");
						// A fresh list is built for each response, so a refresh replaces rows
						// instead of appending them.
						dataList = new ArrayList<Map<String, String>>();
						Map<String, String> map = new HashMap<String, String>();
						for (int i = 0; i < InfoArr.length(); i++) {
							map = new HashMap<String, String>();
							String tag = InfoArr.getJSONObject(i).getString("t");
							map.put("tag", tag);
							// Title rows keep route ends and car data, company rows keep their
							// title, and order rows keep route, status and price. Every other tag
							// keeps its value under v, so {"t":"tel","value":"x"} becomes
							// {tag=tel, v=x}.
							if (tag.equals("title")) {
								map.put("start", InfoArr.getJSONObject(i).getString("start"));
								map.put("startTxt", InfoArr.getJSONObject(i).getString("startTxt"));
								map.put("end", InfoArr.getJSONObject(i).getString("end"));
								map.put("endTxt", InfoArr.getJSONObject(i).getString("endTxt"));
								map.put("carNum", InfoArr.getJSONObject(i).getString("carNum"));
								map.put("cartype", InfoArr.getJSONObject(i).getString("cartype"));

								dataList.add(map);
							} else {
								if (tag.equals("company")) {
									map.put("title", InfoArr.getJSONObject(i).getString("title"));
								} else if (tag.equals("order")) {
									map.put("origin", InfoArr.getJSONObject(i).getString("origin"));
									map.put("destination", InfoArr.getJSONObject(i).getString("destination"));
									map.put("status", InfoArr.getJSONObject(i).getString("status"));
									map.put("price", InfoArr.getJSONObject(i).getString("price"));
								} else {
									map.put("v", InfoArr.getJSONObject(i).getString("value"));
									// A later tel row overwrites an earlier one.
									if (tag.equals("tel"))
										phone = InfoArr.getJSONObject(i).getString("value");
								}
								dataList.add(map);
							}
						}

						LogisticsQueryWayAdapter adapter = new LogisticsQueryWayAdapter(LogisticsQueryWayActivity.this,
								dataList);
						list1.setAdapter(adapter);
					}
				} catch (Exception e) {
					// A parse error such as a missing key is only logged; the adapter is never
					// set, so the list keeps its previous rows.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable throwable, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				// Ends the refresh state on failure too, so the list doesn't stay in its pulling
				// state.
				mPullRefreshListView.onRefreshComplete();
				showToast("网络连接失败");
			}
		});
	}

	public void toTel() {
		// Reports the tap without handling the reply, and the dialog opens without waiting for it.
		HTTPUtils.get("user&m=clickTel&type=7&targetid=0&targetuid=0", null, new AjaxCallBack<String>() {

		});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("拨打电话");
		builder.setMessage(phone);
		builder.setCancelable(false);
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// ACTION_CALL dials at once without the dialer screen, which the platform allows
				// only with the CALL_PHONE permission.
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

}
