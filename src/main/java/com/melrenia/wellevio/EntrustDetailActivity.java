/*
 * Loads one entrust record, named by the "entrustId" intent extra, from the server and turns the
 * JSON reply into a flat list of tagged string maps that EntrustDetailAdapter renders. initView
 * does the load and runs on create, on pull-to-refresh, after a cancel and after a payment result.
 * Each load replaces dataList, and the public position-based methods read rows from it by index.
 * Row taps go through each view's tag map instead. Request codes 1 to 3 route the results of
 * started activities back into onActivityResult, which either places a call, reloads or opens an
 * order.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.EntrustDetailAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntrustDetailActivity extends V40ObvaVo168Activity {
	private Intent intent;
	public boolean isPerson;
	private EntrustDetailAdapter adapter;
	private String entrustId;
	private ProgressBar progressBar;
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	/**
	 * Server value that decides which footer rows are appended; initView assigns it before reading
	 * it, so the default never reaches the footer choice.
	 */
	private String processtype = "1000";
	/**
	 * Phone of the "service" row, kept for telDoCustomer; it stays empty until a load contains
	 * such a row.
	 */
	private String sysPhone = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.entrust_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		intent = getIntent();
		// The result defaults to RESULT_CANCELED, so the caller sees a cancel unless a cancel,
		// delete or payment later sets RESULT_OK.
		this.setResult(RESULT_CANCELED, intent);

		// initView sends no request while this is empty, so in that case the progress bar stays
		// visible.
		entrustId = intent.getExtras().getString("entrustId");

		showTitle("委托找车详情");
		showBackButton();

		Button delButton = (Button) this.findViewById(R.id.delButton);
		delButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toDel();
			}
		});

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		// Stays visible until the first response; both callbacks hide it.
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.list1);
		// Pulling reruns the full load, which rebuilds dataList and sets a new adapter.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {	
				initView();
			}	
		});
		
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		
		initView();
	}

	private void initView() {
		if(!entrustId.equals("")) {
			HTTPUtils.get("buy&m=myEntrustInfo&entrustId=" + entrustId, null,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							// Spinner and refresh state are cleared before parsing so they reset
							// even when parsing throws.
							progressBar.setVisibility(View.GONE);
							mPullRefreshListView.onRefreshComplete();
							
							try {
								JSONObject jsonData = new JSONObject(t);
								// Status "s": 0 logs out, 1 shows the server message "c", and any
								// other value means the payload is under "l".
								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {
									// The "l" object carries the "entrust" text, a nested "l"
									// array of groups each holding its own "l" rows, and
									// "processtype".
									String entrust = jsonData.getJSONObject("l").getString("entrust");
									JSONArray buyArr = jsonData.getJSONObject("l").getJSONArray("l");
									processtype = jsonData.getJSONObject("l").getString("processtype");
									
									// Each load starts a new list, so a refresh does not append to
									// the rows shown before.
									dataList = new ArrayList<Map<String, String>>();
									for(int i = 0; i < buyArr.length(); i ++) {
										// With more than one group, the entrust row goes just
										// before the last group and a "sep" row goes before each
										// non-empty middle group. For three groups the order is
										// group 0, sep if group 1 is non-empty, group 1, entrust,
										// group 2. The first group never gets a separator.
										if(buyArr.length() > 1) {
											if(i == buyArr.length() - 1) {
												Map<String, String> map = new HashMap<String, String>();
												map.put("tag", "entrust");
												map.put("content", entrust);
												dataList.add(map);
											}
											else if(i != 0 && buyArr.getJSONObject(i).getJSONArray("l").length() > 0) {
												Map<String, String> map = new HashMap<String, String>();
												map.put("tag", "sep");
												dataList.add(map);
											}
										}
										
										for(int j = 0; j < buyArr.getJSONObject(i).getJSONArray("l").length(); j ++) {
											JSONObject buyInfo = buyArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
											
											// The row tag "t" picks which fields are copied; a
											// missing field makes getString throw, which aborts
											// the whole load with the parse-failure toast.
											String tag = buyInfo.getString("t");
											
											Map<String, String> map = new HashMap<String, String>();
											map.put("tag", tag);
											if(tag.equals("model")) {
												map.put("content", buyInfo.getString("title"));
												map.put("pdate", buyInfo.getString("pdate"));
												map.put("processtype", buyInfo.getString("processtype"));
												map.put("city", buyInfo.getString("city"));
											}
											else if(tag.equals("model2")) {
												map.put("content", buyInfo.getString("title"));
												map.put("guideprice", buyInfo.getString("guideprice"));
											}
											else if(tag.equals("status")) {
												map.put("content", buyInfo.getString("v"));
											}
											else if(tag.equals("price")) {
												// Price rows carry every field the click listener
												// and the telSelect, toPenny and pennySelect methods
												// later read.
												map.put("title", "发布者");
												map.put("id", buyInfo.getString("id"));
												map.put("name", buyInfo.getString("name"));
												map.put("uid", buyInfo.getString("uid"));
												map.put("price", buyInfo.getString("price"));
												map.put("price_info", buyInfo.getString("price_info"));
												map.put("city", buyInfo.getString("city"));
												map.put("hotline", buyInfo.getString("hotline"));
												map.put("success", buyInfo.getString("success"));
												map.put("configure", buyInfo.getString("configure"));
												map.put("isphone", buyInfo.getString("isphone"));
												map.put("is168", buyInfo.getString("is168"));
												map.put("oid", buyInfo.getString("oid"));
												map.put("type", buyInfo.getString("type"));
												map.put("type2", buyInfo.getString("type2"));
											}
											else if(tag.equals("price_header")) {
												map.put("num", buyInfo.getString("num"));
											}
											else if(tag.equals("service")) {
												map.put("title", "负责客服");
												map.put("sysName", buyInfo.getString("name"));
												map.put("sysPhone", buyInfo.getString("phone"));
												// If several service rows arrive, the last one's
												// phone is the one kept.
												sysPhone = buyInfo.getString("phone");
											}
											else {
												// Any other tag is treated as a plain name/value
												// row.
												map.put("title", buyInfo.getString("name"));
												map.put("content", buyInfo.getString("v"));
											}
											
											dataList.add(map);
										}
									}
									
									// A single group gets its entrust row after its rows; with
									// zero groups no entrust row is added, only footers.
									if(buyArr.length() == 1) {
										Map<String, String> map = new HashMap<String, String>();
										map.put("tag", "entrust");
										map.put("content", entrust);
										dataList.add(map);
									}
									
									Map<String, String> map = new HashMap<String, String>();
									// processtype "0" adds footer_1 and phone rows, "3" adds
									// neither, and any other value adds footer_2. The closing
									// "footer" row is added in every case.
									if(processtype.equals("0")) {
										map = new HashMap<String, String>();
										map.put("tag", "footer_1");
										dataList.add(map);
										
										map = new HashMap<String, String>();
										map.put("tag", "phone");
										dataList.add(map);
									}
									else if(processtype.equals("3")) {
										//不显示
									}
									else {
										map = new HashMap<String, String>();
										map.put("tag", "footer_2");
										dataList.add(map);
									}
									
									map = new HashMap<String, String>();
									map.put("tag", "footer");
									dataList.add(map);
									
									adapter = new EntrustDetailAdapter(EntrustDetailActivity.this, dataList);
									list1.setAdapter(adapter);
									// The listener reads row data from each clicked view's tag,
									// not from dataList by position.
									list1.setOnItemClickListener(new List1OnItemClickListener());
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showToast("数据解析失败");
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, 
								String strMsg) {
							progressBar.setVisibility(View.GONE);
							mPullRefreshListView.onRefreshComplete();
							// On failure the previously shown list and adapter are left unchanged.
							showToast("网络连接失败");
						}
					});
		}
	}
	
	/**
	 * Shows the stored service phone in a non-cancelable dialog. ACTION_CALL dials directly rather
	 * than opening the dialer, which on Android requires the CALL_PHONE permission.
	 */
	public void telDoCustomer() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(sysPhone);
		builder.setCancelable(false);
		builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sysPhone));
				startActivity(intent);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Same call flow as telDoCustomer, but with a fixed prompt and the phone passed in, used for
	 * price rows whose isphone is not "1".
	 */
	public void telDo2(final String phone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("想了解当前商家报价，请拨打客服电话帮您确认");
		builder.setCancelable(false);
		builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				startActivity(intent);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Relies on the adapter having set each row view's tag to that row's map. Price rows with
	 * is168 "0" either open EntrustDetailActionActivity, whose OK result comes back as request
	 * code 1 and leads to telDo, or go to telDo2 with the hotline. Service rows open the
	 * customer-service call; all other rows do nothing.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			
			// The tag check comes first, so "is168" and "isphone" are only read on price rows,
			// which are the rows that store them.
			if(tagMap.get("tag").equals("price") && tagMap.get("is168").equals("0")) {
				if(tagMap.get("isphone").equals("1")) {
					Intent intent = new Intent(EntrustDetailActivity.this, EntrustDetailActionActivity.class);
					intent.putExtra("id", tagMap.get("id"));
					intent.putExtra("phone", tagMap.get("hotline"));
					intent.putExtra("uid", tagMap.get("uid"));
					intent.putExtra("oid", tagMap.get("oid"));
					startActivityForResult(intent, 1);
				}
				else {
					telDo2(tagMap.get("hotline"));
				}
			}
			if(tagMap.get("tag").equals("service")) {
				telDoCustomer();
			}
		}
	}
	
	/**
	 * Request code 3; on OK, onActivityResult opens the order named by the returned "oid".
	 */
	public void toPenny(int position) {
		Intent intent = new Intent(EntrustDetailActivity.this, CarPennyAddActivity.class);
		intent.putExtra("action", "entrust");
		intent.putExtra("infoId", dataList.get(position).get("id"));
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Opens the order already stored on the row, without a round trip through another screen.
	 */
	public void pennySelect(int position) {
		Intent temp = new Intent(EntrustDetailActivity.this, MyOrderInfoBuyActivity.class);
		temp.putExtra("oid", dataList.get(position).get("oid"));
		startActivity(temp);
	}

	/**
	 * position must index the current dataList, and that row must be a price row for hotline, uid
	 * and id to be present.
	 */
	public void telSelect(int position) {
		telDo(dataList.get(position).get("hotline"), dataList.get(position).get("uid"), dataList.get(position).get("id"));
	}

	/**
	 * Starts empty and is replaced on each successful load, so positions are only meaningful
	 * against the latest list.
	 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

	public void telDo(final String phone, final String uid, final String id) {
		// Logs the call click with type 6 for the target row and user; the anonymous callback
		// overrides nothing, so the reply has no effect on the dialog shown next.
		HTTPUtils.get("user&m=clickTel&type=6&targetid=" + id + "&targetuid="
				+ uid, null, new AjaxCallBack<String>() {
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(phone);
		builder.setCancelable(false);
		builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phone));
				startActivity(intent);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Request code 2; an OK result sets this screen's result and reloads. The transition override
	 * follows startActivityForResult so it applies to this launch.
	 */
	public void toPay() {
		Intent intent = new Intent(EntrustDetailActivity.this,
				EntrustPayActivity.class);
		intent.putExtra("entrustId", entrustId);
		startActivityForResult(intent, 2);
		overridePendingTransition(R.anim.activity_downtotop,
				R.anim.activity_fixati);
	}

	/**
	 * Confirms, then posts the cancel. On success it flags a refresh in the global state, sets
	 * RESULT_OK and reloads to show the new state. A reply that cannot be parsed is handled the
	 * same way after a toast.
	 */
	public void toCancel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定取消这条委托找车信息？");
		builder.setCancelable(false);
		builder.setPositiveButton("确定取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						showLoading("正在提交取消申请...");

						AjaxParams params = new AjaxParams();
						params.put("entrustId", entrustId);

						HTTPUtils.post("buy&m=myEntrustInfoCancel", params,
								new AjaxCallBack<String>() {

									@Override
									public void onSuccess(String t) {
										hideLoading();
										try {
											JSONObject jsonData = new JSONObject(
													t);
											if (jsonData.getInt("s") == 0) {
												logout();
											} else if (jsonData.getInt("s") == 1) {
												showDialog(jsonData
														.getString("c"));
											} else {
												// The flag is set before the reload so the screen
												// that started this one can notice the change when
												// it resumes.
												global.setRefreshFindCar(true);
												setResult(RESULT_OK);
												showToast("取消成功");
												initView();
											}
										} catch (JSONException e) {
											e.printStackTrace();
											showToast("数据解析失败");
											global.setRefreshFindCar(true);
											setResult(RESULT_OK);
											initView();
										}
									}

									@Override
									public void onFailure(Throwable t,
											int errorNo, String strMsg) {
										hideLoading();
										showToast("网络连接失败");
									}
								});
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Confirms, then posts the delete. Success flags a refresh, sets RESULT_OK and calls the
	 * inherited showToastFinish; an unparsable reply is only logged, and the dialog is gone while
	 * the screen stays as it was.
	 */
	public void toDel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定删除这条委托找车信息？");
		builder.setCancelable(false);
		builder.setPositiveButton("确定删除",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						showLoading("正在删除...");

						AjaxParams params = new AjaxParams();
						params.put("entrustId", entrustId);

						HTTPUtils.post("buy&m=myEntrustInfoDel", params,
								new AjaxCallBack<String>() {

									@Override
									public void onSuccess(String t) {
										hideLoading();
										try {
											JSONObject jsonData = new JSONObject(
													t);
											if (jsonData.getInt("s") == 0) {
												logout();
											} else if (jsonData.getInt("s") == 1) {
												showDialog(jsonData
														.getString("c"));
											} else {
												global.setRefreshFindCar(true);
												setResult(RESULT_OK);
												showToastFinish("删除信息成功");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(Throwable t,
											int errorNo, String strMsg) {
										hideLoading();
										showToast("网络连接失败");
									}
								});
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and request codes 1 and 3 expect data with extras
		// holding the listed keys.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Request code 1 returns the phone, uid and id chosen in
				// EntrustDetailActionActivity, and telDo logs the click and offers the call.
				telDo(data.getExtras().getString("phone"),
						data.getExtras().getString("uid"), data.getExtras()
								.getString("id"));
			} else if (requestCode == 2) {
				setResult(RESULT_OK);
				initView();
			}
			else if (requestCode == 3) {
				Intent temp = new Intent(EntrustDetailActivity.this, MyOrderInfoBuyActivity.class);
				temp.putExtra("oid", data.getExtras().getString("oid"));
				startActivity(temp);
			}
		}
	}
}
