/*
 * Gathers the terms of a deposit-guarantee order for one listing, named by the "infoId" extra, and
 * submits it. loadData posts the id, stores the seller, model, image, price and deposit from the
 * reply in public fields, and calls initView. initView turns those fields into a fixed sequence of
 * tagged row maps for CarPennyAddAdapter. Because initView always rebuilds from the fields, both
 * RF and a RESULT_OK in onActivityResult redraw the form with the current values. toSubmit checks
 * the agreement flag, price and deposit in order, posts them, and on success returns the order id
 * to the caller and opens the payment screen.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.CarPennyAddAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CarPennyAddActivity extends V40ObvaVo168Activity {

	/**
	 * Form values are held as strings. initView displays them, and toSubmit validates price and
	 * penny and sends them with remark.
	 */
	public String targename = "";
	public String imageUrl = "";
	public String mname = "";
	public String modename = "";
	public String price = "";
	public String penny = "";
	public String remark = "";

	/**
	 * Listing id from the launching Intent; it is sent with both the load and the submit request.
	 */
	public String infoId = "";

	/**
	 * The launching Intent is kept so toSubmit can put the new order id into it as this screen's
	 * result.
	 */
	private Intent intent;
	private ListView list1;
	private ProgressBar progressBar;
	public CarPennyAddAdapter adapter;
	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	private String type = "";

	/**
	 * "1" means the agreement has been accepted, and toSubmit refuses to send otherwise. It is
	 * read once from the "penny_agree" preferences in onCreate.
	 */
	public String agree = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);

		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_button);
		intent = getIntent();
		type = intent.getExtras().getString("action");
		infoId = intent.getExtras().getString("infoId");

		showTitle("发起担保交易");
		showBackButton();

		// The explanation screen opens only while "num" in "alert_penny" is empty. Writing "1"
		// straight after limits it to the first visit.
		SharedPreferences pre1 = getSharedPreferences("alert_penny",
				Context.MODE_PRIVATE);
		String num = pre1.getString("num", "");
		if (num.equals("")) {
			Intent intent = new Intent(this, DiscoveryPennyAddAlertActivity.class);
			startActivity(intent);
			// 存入SharedPreferences
			Editor editor = pre1.edit();
			editor.putString("num", "1");
			editor.commit();
		}

		Button rightButton = (Button) this.findViewById(R.id.rightButton);
		rightButton.setBackgroundResource(R.drawable.selector_tips);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarPennyAddActivity.this,
						WebActivity.class);
				intent.putExtra("title", "定金担保交易说明");
				intent.putExtra("url",
						"http://www.cartrade.example/m/v30html/assure_info.html");
				startActivity(intent);
			}
		});

		SharedPreferences pre2 = getSharedPreferences("penny_agree",
				Context.MODE_PRIVATE);
		agree = pre2.getString("agree", "");

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		// 获取信息
		loadData();

	}

	public void loadData() {
		AjaxParams params = new AjaxParams();
		String url = "info&m=infoDetailOrder";
		params.put("infoId", infoId);

		HTTPUtils.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);

				try {
					JSONObject jsonData = new JSONObject(t);

					// An "s" of 0 logs out, 1 shows the message in "c", and any other value is a
					// normal reply.
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
						return;
					} else {
						// When "t" is "1", the message in "c" goes to showDialogFinish instead of
						// the form being built.
						if (jsonData.getString("t").equals("1")) {
							showDialogFinish(jsonData.getString("c"));
							return;
						} else {
							JSONObject sellInfo = jsonData.getJSONObject("l");
							targename = sellInfo.getString("user");
							mname = sellInfo.getString("title");
							modename = sellInfo.getString("title2");
							imageUrl = sellInfo.getString("image");
							price = sellInfo.getString("price");
							penny = sellInfo.getString("penny");

							// The fields must be filled before this call, because initView builds
							// every row from them.
							initView();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("数据解析失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
		});
	}

	public void initView() {
		progressBar.setVisibility(View.GONE);

		// Clearing first stops repeated calls from adding a second copy of the rows.
		dataList.clear();

		Map<String, String> map = new HashMap<String, String>();
		// "tag" names the kind of row. Rows tagged "sep", "agree", "button" and "footer" carry no
		// other data.
		map.put("tag", "sep");
		dataList.add(map);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("tag", "targeer");
		map1.put("title", targename);
		dataList.add(map1);

		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("tag", "model");
		map2.put("url", imageUrl);
		map2.put("title", mname);
		map2.put("title2", modename);
		dataList.add(map2);

		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("tag", "sep");
		dataList.add(map3);

		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("tag", "price");
		map4.put("title", "成交价格");
		map4.put("content", (price.equals("") ? "" : price));
		dataList.add(map4);

		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("tag", "penny");
		map5.put("title", "担保定金");
		// A deposit of "0" is shown blank, the same as an empty one, so the field reads as not yet
		// filled. For example, penny "0" gives content "".
		map5.put("content", (penny.equals("") ? "" : (penny.equals("0") ? ""
				: penny)));
		dataList.add(map5);

		Map<String, String> map6 = new HashMap<String, String>();
		map6.put("tag", "remark");
		map6.put("title", "备注内容");
		map6.put("content", remark);
		dataList.add(map6);

		Map<String, String> map7 = new HashMap<String, String>();
		map7.put("tag", "agree");
		dataList.add(map7);

		Map<String, String> map8 = new HashMap<String, String>();
		map8.put("tag", "button");
		dataList.add(map8);

		Map<String, String> map9 = new HashMap<String, String>();
		map9.put("tag", "footer");
		dataList.add(map9);

		adapter = new CarPennyAddAdapter(this, dataList);
		list1.setAdapter(adapter);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK redraws the rows; a cancelled child screen leaves the form as it is.
		if (resultCode == RESULT_OK) {
			initView();
		}
	}

	public void toSubmit() {
		// Checks run in this order and stop at the first failure. An empty price and a price of
		// "0" get different messages, while an empty deposit and a deposit of "0" share one.
		if (!agree.equals("1")) {
			showDialog("请先同意并勾选定金担保交易协议");
		} else if (price.equals("")) {
			showDialog("请填写成交价格");
		} else if (price.equals("0")) {
			showDialog("请填写正确的成交价格");
		} else if (penny.equals("") || penny.equals("0")) {
			showDialog("请填写担保定金");
		} else {

			showLoading("正在提交...");
			AjaxParams params = new AjaxParams();
			String url = "pennyAddCar";
			params.put("infoId", infoId);
			params.put("price", price);
			params.put("penny", penny);
			params.put("remark", remark);

			HTTPUtils.post("discovery&m=" + url, params,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();

							try {
								JSONObject jsonData = new JSONObject(t);

								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
									return;
								} else {
									// Here "intent" is still the launching-Intent field, because
									// the local variable of the same name declared below only
									// hides it from its declaration on. Setting the result before
									// finish lets the caller receive the order id.
									intent.putExtra("oid",
											jsonData.getJSONObject("l")
													.getString("oid"));
									setResult(RESULT_OK, intent);

									Intent intent = new Intent(
											CarPennyAddActivity.this,
											MyOrderInfoBuyPayActivity.class);
									intent.putExtra("oid",
											jsonData.getJSONObject("l")
													.getString("oid"));
									startActivity(intent);
									finish();
								}

							} catch (JSONException e) {
								// The order may already exist even when the reply can't be parsed,
								// so the message sends the user to the order list to check.
								e.printStackTrace();
								showToast("提交结果未知，请到订单中查看");
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							hideLoading();
							showToast("网络连接失败");
						}
					});
		}
	}

	/**
	 * Redraws the rows from the current field values without reloading from the server.
	 */
	public void RF() {
		initView();
	}

	public void toWeb() {
		Intent intent = new Intent(this, PennyWebActivity.class);
		intent.putExtra("title", "定金担保协议");
		intent.putExtra("url",
				"http://www.cartrade.example/m/v30html/user_agreement.html");
		startActivity(intent);

	}

}
