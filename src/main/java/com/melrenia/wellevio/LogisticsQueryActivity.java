/*
 * Shows a pull-to-refresh list of freight price quotes for the car type and route passed in by the
 * launching intent. initView posts the filters and turns each row of the reply into a map for
 * LogisticsQueryAdapter, adding a separator after the header and remembering the number from any
 * "tel" row. toTel reports the tap, then confirms and dials that number. toSumbit forwards the
 * same filters to LogisticsPublishActivity and closes this screen.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.LogisticsQueryAdapter;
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

@SuppressLint("InflateParams")
public class LogisticsQueryActivity extends V40ObvaVo168Activity {
	/**
	 * Filters from the launching intent; they are posted on every load and passed on again by
	 * toSumbit.
	 */
	public String cartype;
	public String origin;
	public String destination;
	public String cartypeName;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	private List<Map<String, String>> dataList;
	/**
	 * Number dialed by toTel, taken from the latest row tagged "tel"; it stays null until such a
	 * row is parsed.
	 */
	private String phone;
	private ProgressBar progressBar;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		showTitle("运价查询");
		showBackButton();
		Bundle bundle = getIntent().getExtras();
		cartype = bundle.getString("cartype");
		cartypeName = bundle.getString("cartypeName");
		origin = bundle.getString("start");
		destination = bundle.getString("end");
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						initView();
					}
				});

		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);// 去掉列表分隔线
		initView();
	}

	/**
	 * Runs once from onCreate and again on every pull. Each successful reply rebuilds dataList and
	 * installs a new adapter in place of the old one.
	 */
	private void initView() {
		AjaxParams params = new AjaxParams();
		params.put("carType", cartype);
		params.put("origin", origin);
		params.put("destination", destination);

		HTTPUtils.post("Logistics&m=queryPrice", params,
				new AjaxCallBack<String>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(String t) {
						// Hiding the spinner and ending the pull animation before parsing
						// guarantees both stop whatever the reply contains.
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						try {
							JSONObject jsonData = new JSONObject(t);
							// Status "s": 0 logs the user out, 1 shows the server message from
							// "c", and any other value carries the rows under l.l.
							if (jsonData.getInt("s") == 0) {
								logout();
								return;
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
								return;
							} else {
								JSONArray InfoArr = jsonData.getJSONObject("l")
										.getJSONArray("l");
								dataList = new ArrayList<Map<String, String>>();
								Map<String, String> map = new HashMap<String, String>();
								for (int i = 0; i < InfoArr.length(); i++) {
									map = new HashMap<String, String>();
									String tag = InfoArr.getJSONObject(i)
											.getString("t");
									map.put("tag", tag);
									// A title row keeps only the route and car count fields.
									if (tag.equals("title")) {
										map.put("start",
												InfoArr.getJSONObject(i)
														.getString("start"));
										map.put("startTxt",
												InfoArr.getJSONObject(i)
														.getString("startTxt"));
										map.put("end", InfoArr.getJSONObject(i)
												.getString("end"));
										map.put("endTxt", InfoArr
												.getJSONObject(i).getString(
														"endTxt"));
										map.put("carNum", InfoArr
												.getJSONObject(i).getString(
														"carNum"));
										dataList.add(map);
										// A synthetic row tagged "sep" follows every title row, so
										// one title entry from the server becomes two list rows.
										map = new HashMap<String, String>();
										map.put("tag", "sep");
										dataList.add(map);
									} else {
										// Order rows copy seven fields, including company_id, into
										// the map.
										if (tag.equals("order")) {// 订单信息
											map.put("content", InfoArr
													.getJSONObject(i).getString(
															"content"));
											map.put("price", InfoArr
													.getJSONObject(i).getString(
															"price"));
											map.put("status", InfoArr
													.getJSONObject(i).getString(
															"status"));
											map.put("num", InfoArr
													.getJSONObject(i).getString(
															"num"));
											map.put("company_id", InfoArr
													.getJSONObject(i).getString(
															"company_id"));
											map.put("company", InfoArr
													.getJSONObject(i).getString(
															"company"));
											map.put("remark", InfoArr
													.getJSONObject(i).getString(
															"remark"));
										} else {// 普通数据
											map.put("v", InfoArr
													.getJSONObject(i).getString(
															"value"));
											// When several "tel" rows arrive, the last one parsed
											// sets phone.
											if (tag.equals("tel")) {
												phone = InfoArr
														.getJSONObject(i)
														.getString("value");
											}
										}
										dataList.add(map);
									}

								}
								LogisticsQueryAdapter adapter = new LogisticsQueryAdapter(
										LogisticsQueryActivity.this, dataList);
								list1.setAdapter(adapter);
							}
						} catch (Exception e) {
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

	/**
	 * First reports the tap to the server with a GET whose callback ignores the reply, so the
	 * report is sent even if the user then cancels. It then shows a confirmation that only its
	 * buttons can close, and confirming dials phone directly with ACTION_CALL.
	 */
	public void toTel() {
		HTTPUtils.get("user&m=clickTel&type=7&targetid=0&targetuid=0", null,
				new AjaxCallBack<String>() {

				});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("拨打电话");
		builder.setMessage(phone);
		builder.setCancelable(false);
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + phone));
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

	// 提交
	public void toSumbit() {
		Intent intent = new Intent(this, LogisticsPublishActivity.class);
		intent.putExtra("cartype", cartype);
		intent.putExtra("cartypeName", cartypeName);
		intent.putExtra("origin", origin);
		intent.putExtra("destination", destination);
		startActivity(intent);
		finish();
	}

}
