/*
 * Builds the form for starting a guaranteed-deposit car deal and posts it to the server. Form
 * state lives in the public fields. initView turns those fields into a list of tag-keyed row maps
 * for DiscoveryPennyAddAdapter. Tapping the counterparty or model row opens a picker, and its
 * result fills the fields before initView redraws the rows. toSubmit validates the fields and
 * posts them. On success a buyer goes on to a payment screen (request 3), whose OK result closes
 * this form and opens the order detail. A seller goes straight to the sell-side order detail.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.DiscoveryPennyAddAdapter;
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

public class DiscoveryPennyAddActivity extends V40ObvaVo168Activity {

	public DiscoveryPennyAddAdapter adapter;
	private ListView list1;
	private ProgressBar progressBar;

	/**
	 * Counterparty chosen through request 1 and shown in the counterparty row; toSubmit refuses to
	 * post while targetuid is empty.
	 */
	public String targetuid = "";
	public String targename = "";
	public String targephone = "";
	public String imageUrl = "";

	/**
	 * Car model chosen through request 2; mname must be non-empty to submit, and psid, mid and
	 * mode are sent with it.
	 */
	public String mid = "";
	public String mname = "";
	public String mode = "";
	public String modename = "";
	public String mprice = "";
	public String title2 = "";
	/**
	 * Price, deposit and remark are only read in this class: initView echoes them into their rows
	 * and toSubmit validates and sends them.
	 */
	public String price = "";
	public String penny = "";
	public String remark = "";
	/**
	 * Role in the deal: "0" posts to pennyAdd and continues to payment, "1" posts to pennyAdd2 and
	 * opens the seller order view.
	 */
	public String targetype = "0";
	/**
	 * Row models for the adapter; each map's "tag" names the row kind, and initView clears and
	 * refills the list on every rebuild.
	 */
	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	public String psid = "";
	/**
	 * Launch intent, reused as the result intent so the caller sees RESULT_CANCELED unless a
	 * submission succeeds.
	 */
	private Intent intent;
	/**
	 * Agreement flag, read once from preferences in onCreate; toSubmit refuses to post unless it
	 * equals "1".
	 */
	public String agree = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_button);

		intent = this.getIntent();
		// The default result is cancel, so leaving with back reports that nothing was created.
		this.setResult(RESULT_CANCELED, intent);

		showTitle("发起担保交易");
		showBackButton();

		// An empty "num" means the intro screen has never been shown, so it is started and "num"
		// is set to "1" so later visits skip it; commit writes synchronously.
		SharedPreferences pre1 = this.getSharedPreferences("alert_penny",
				Context.MODE_PRIVATE);
		String num = pre1.getString("num", "");
		if (num.equals("")) {
			Intent intent = new Intent(this,
					DiscoveryPennyAddAlertActivity.class);
			startActivity(intent);

			SharedPreferences.Editor editor = pre1.edit();
			editor.putString("num", "1");
			editor.commit();
		}

		// The title's right button opens the help page for this kind of deal.
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setBackgroundResource(R.drawable.selector_tips);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DiscoveryPennyAddActivity.this,
						WebActivity.class);
				intent.putExtra("title", "定金担保交易说明");
				intent.putExtra("url",
						"http://www.dealer-app.example/m/v30html/assure_info.html");
				DiscoveryPennyAddActivity.this.startActivity(intent);
			}
		});

		SharedPreferences pre = this.getSharedPreferences("penny_agree",
				Context.MODE_PRIVATE);
		agree = pre.getString("agree", "");

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		// initView hides the progress bar at once, because building the form needs no network
		// data.
		initView();
	}

	public void initView() {
		progressBar.setVisibility(View.GONE);

		dataList.clear();

		Map<String, String> map0 = new HashMap<String, String>();
		map0.put("tag", "sep");
		dataList.add(map0);

		// Only non-buyers get the role selector row and its separator, so row positions differ by
		// account; this is why clicks are routed by tag and not by position.
		if (!global.isBuyer()) {
			Map<String, String> map01 = new HashMap<String, String>();
			map01.put("tag", "targetype");
			map01.put("type", targetype);
			dataList.add(map01);

			Map<String, String> map00 = new HashMap<String, String>();
			map00.put("tag", "sep");
			dataList.add(map00);
		}

		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("tag", "targeer");
		map1.put("title", "交易对象");
		map1.put("content", targename);
		map1.put("phone", targephone);
		map1.put("url", imageUrl);
		dataList.add(map1);

		Map<String, String> map01 = new HashMap<String, String>();
		map01.put("tag", "sep");
		dataList.add(map01);

		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("tag", "model");
		map4.put("title", "交易车型");
		map4.put("content", mname);
		map4.put("mode", modename);
		map4.put("price", mprice);
		dataList.add(map4);

		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("tag", "price");
		map5.put("title", "成交价格");
		map5.put("content", price.equals("") ? "" : price);
		dataList.add(map5);

		Map<String, String> map6 = new HashMap<String, String>();
		map6.put("tag", "penny");
		map6.put("title", "担保定金");
		map6.put("content", penny.equals("") ? "" : penny);
		dataList.add(map6);

		Map<String, String> map7 = new HashMap<String, String>();
		map7.put("tag", "remark");
		map7.put("title", "备注内容");
		map7.put("content", remark);
		dataList.add(map7);

		Map<String, String> map8 = new HashMap<String, String>();
		map8.put("tag", "agree");
		dataList.add(map8);

		Map<String, String> map9 = new HashMap<String, String>();
		map9.put("tag", "button");
		dataList.add(map9);

		Map<String, String> map10 = new HashMap<String, String>();
		map10.put("tag", "footer");
		dataList.add(map10);

		// A new adapter is built on every rebuild so the rows show the current field values.
		adapter = new DiscoveryPennyAddAdapter(this, dataList);
		list1.setAdapter(adapter);

		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position,
									long id) {
				// Each row view carries its kind as a tag string. The counterparty row opens the
				// picker with request 1 and passes the role, and the model row opens the car
				// picker with request 2; other rows do nothing here.
				String vtag = (String) v.getTag();
				Intent intent;
				if (vtag.equals("targeer")) {
					intent = new Intent(DiscoveryPennyAddActivity.this,
							DiscoveryPennyAddSellerActivity.class);
					intent.putExtra("targetype", targetype);
					startActivityForResult(intent, 1);
				} else if (vtag.equals("model")) {
					intent = new Intent(DiscoveryPennyAddActivity.this,
							FindCarPublishPickPbidActivity.class);
					startActivityForResult(intent, 2);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results apply only on RESULT_OK; a cancelled picker leaves the form unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// These keys match what the counterparty picker returns; initView then redraws the
				// counterparty row.
				targetuid = data.getExtras().getString("uid");
				targename = data.getExtras().getString("name");
				targephone = data.getExtras().getString("phone");
				imageUrl = data.getExtras().getString("imageUrl");

				initView();
			} else if (requestCode == 2) {
				// The car picker's "price" goes into mprice, so it never overwrites the deal price
				// the user enters.
				psid = data.getExtras().getString("psid");
				mid = data.getExtras().getString("mid");
				mname = data.getExtras().getString("mname");
				mprice = data.getExtras().getString("price");
				mode = data.getExtras().getString("mode");
				modename = data.getExtras().getString("modename");

				initView();
			} else if (requestCode == 3) {
				// Request 3 is the payment screen opened after a buyer's successful submission.
				// When it returns OK, this form closes and the buyer's order detail opens with the
				// oid that screen returned.
				if (targetype.equals("0")) {
					finish();
					Intent intent = new Intent(this,
							MyOrderInfoBuyActivity.class);
					intent.putExtra("oid", data.getExtras().getString("oid"));
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a dialog. For example, with agree
	 * "1", a counterparty and a model chosen, a price of "0" still stops here with the
	 * correct-price message.
	 */
	public void toSubmit() {
		if (!agree.equals("1")) {
			showDialog("请先同意并勾选定金担保交易协议");
			return;
		}

		if (targetype.equals("")) {
			showDialog("请选择是买家还是卖家");
			return;
		}

		if (targetuid.equals("")) {
			showDialog("请选择交易对象");
			return;
		}

		if (mname.equals("")) {
			showDialog("请选择交易车型");
			return;
		}

		if (price.equals("")) {
			showDialog("请填写成交价格");
			return;
		}
		if (price.equals("0")) {
			showDialog("请填写正确的成交价格");
			return;
		}

		if (penny.equals("")) {
			showDialog("请填写担保定金");
			return;
		}

		showLoading("正在提交...");

		AjaxParams params = new AjaxParams();
		params.put("targetuid", targetuid);
		params.put("mode", mode);
		params.put("psid", psid);
		params.put("mid", mid);
		params.put("mname", mname);
		params.put("price", price);
		params.put("penny", penny);
		// Logistics and pay type are fixed at "2" and "1" here, not taken from the form.
		params.put("logistics", "2");
		params.put("paytype", "1");
		params.put("remark", remark);

		// The endpoint method follows the role: "0" gives discovery&m=pennyAdd, "1" gives
		// discovery&m=pennyAdd2.
		String m = "";
		if (targetype.equals("0")) {
			m = "pennyAdd";
		} else if (targetype.equals("1")) {
			m = "pennyAdd2";
		}

		HTTPUtils.post("discovery&m=" + m, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				hideLoading();

				try {
					JSONObject jsonData = new JSONObject(t);

					// Status s: 0 forces logout, 1 shows the server message c, and any other value
					// is success with the new order id at l.oid.
					if (jsonData.getInt("s") == 0) {
						// 需要在其他地方登录
						logout();
					} else if (jsonData.getInt("s") == 1) {
						// 自定义错误
						showDialog(jsonData.getString("c"));
					} else {
						// 成功

						setResult(RESULT_OK, intent);

						// The result is already OK on the field intent. Buyers ("0") go to payment
						// with request 3 while this form stays open. Sellers open the sell-side
						// order detail and this form closes.
						if (targetype.equals("0")) {
							Intent intent = new Intent(
									DiscoveryPennyAddActivity.this,
									MyOrderInfoBuyPayActivity.class);

							String oid = jsonData.getJSONObject("l")
									.getString("oid");
							intent.putExtra("oid", oid);

							startActivityForResult(intent, 3);
						} else {
							Intent intent = new Intent(
									DiscoveryPennyAddActivity.this,
									MyOrderInfoSellActivity.class);

							String oid = jsonData.getJSONObject("l")
									.getString("oid");
							intent.putExtra("oid", oid);

							startActivity(intent);

							finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that parses but lacks l.oid throws after setResult(RESULT_OK), so
					// the result is put back to cancel here.
					setResult(RESULT_CANCELED, intent);
					showDialog("提交失败，请稍后重试");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Network failure only hides the loader and shows a toast; the form keeps its
				// values for a retry.
				hideLoading();

				showToast("网络连接失败");
			}
		});
	}

	/**
	 * Redraws the rows from the current field values; all the work is done by initView.
	 */
	public void RF() {
		initView();
	}

	/**
	 * Opens the deposit-agreement page, which the user reads before agree can become "1".
	 */
	public void toWeb() {
		Intent intent = new Intent(this, PennyWebActivity.class);
		intent.putExtra("title", "定金担保协议");
		intent.putExtra("url",
				"http://www.dealer-app.example/m/v30html/user_agreement.html");
		this.startActivity(intent);
	}

}
