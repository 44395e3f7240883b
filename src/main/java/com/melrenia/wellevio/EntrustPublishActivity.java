/*
 * Collects the fields of a car-finding entrust through a chain of picker screens, shows them with
 * a fee in a list, and posts them to the server. Each row tag maps to a picker started with its
 * own request code, and onActivityResult copies the picked extras into the form fields. Because
 * onResume refetches the fee and rebuilds the table, each return from a picker redraws the rows
 * with the new values. Submitting checks the fields, posts them, and on success opens the payment
 * screen with request code 6. Only an OK result from that screen sends entrustId back to the
 * caller and finishes this form.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.EntrustPublishAdapter;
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

public class EntrustPublishActivity extends V40ObvaVo168Activity {
	/**
	 * These fields hold the form state shared by initTable, onActivityResult and the submit
	 * listener; each starts as an empty string, which the submit check treats as not yet chosen.
	 */
	public String psid = "";
	public String mid = "";
	public String mname = "";
	public String price = "";
	public String mode = "";
	public String color = "";
	public String insideColor = "";
	public String area = "";
	public String pickuptime = "";
	private String formalities = "";
	public String content = "";
	public String entrustId = "";
	
	private Intent intent;
	private Button rightButton;
	private ListView list1;
	private ProgressBar progressBar;
	/**
	 * Fee text from the server; set only in getFee and shown in the last row.
	 */
	private String feePrice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		intent = getIntent();
		// Preset so that leaving by back, or without a paid entrust, reports RESULT_CANCELED to
		// the caller with the launching intent as data.
		setResult(Activity.RESULT_CANCELED, intent);

		showTitle("发布委托");
		showBackButton();

		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("提交");
		rightButton.setOnClickListener(new RightButtonOnClickListener());

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The spinner stays until the first fee request answers; getFee hides it on both success
		// and failure.
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When a picker returns, onActivityResult runs before onResume, so this refetch rebuilds
		// the table after the new values are stored.
		getFee();
	}

	/**
	 * Reads status s: 0 calls logout, 1 shows the server message c, and any other value reads the
	 * fee from object l and builds the table. Any exception is only printed, leaving the list as
	 * it was.
	 */
	private void getFee() {
		HTTPUtils.get("publish&m=pubBuyEntrustFee", null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);

				try {
					JSONObject jsonData = new JSONObject(t);

					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						JSONObject jsonList = jsonData.getJSONObject("l");

						feePrice = jsonList.getString("fee");

						initTable();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);

				showToast("网络连接失败");
			}
		});
	}

	/**
	 * Builds nine rows in a fixed order: separator, model, color, area, pickup time, formalities,
	 * detail text, another separator and fee. A new adapter gets the whole list each time, so a
	 * rebuild replaces every row.
	 */
	public void initTable() {
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> tmp;

		tmp = new HashMap<String, String>();
		tmp.put("tag", "sep");
		dataList.add(tmp);

		tmp = new HashMap<String, String>();
		tmp.put("tag", "mname");
		tmp.put("title", "求购车型");
		tmp.put("content", mname);
		// price and mode ride along on the model row for the adapter to use.
		tmp.put("price", price);
		tmp.put("mode", mode);
		dataList.add(tmp);

		tmp = new HashMap<String, String>();
		tmp.put("tag", "color");
		tmp.put("title", "颜色");
		// With no color picked the row stays blank. Otherwise it shows outer and inner color, so A
		// and B give A/B.
		if (color.equals("")) {
			tmp.put("content", "");
		} else {
			tmp.put("content", color + "/" + insideColor);
		}
		dataList.add(tmp);

		tmp = new HashMap<String, String>();
		tmp.put("tag", "area");
		tmp.put("title", "卖到哪里");
		tmp.put("content", area);
		dataList.add(tmp);

		tmp = new HashMap<String, String>();
		tmp.put("tag", "pickuptime");
		tmp.put("title", "提车时间");
		tmp.put("content", pickuptime);
		dataList.add(tmp);
		
		tmp = new HashMap<String, String>();
		tmp.put("tag", "formalities");
		tmp.put("title", "手续要求");
		tmp.put("content", formalities);
		dataList.add(tmp);

		tmp = new HashMap<String, String>();
		tmp.put("tag", "content");
		tmp.put("title", "详细需求如配置、是否分期、是否可以随时提车等");
		tmp.put("content", content);
		dataList.add(tmp);

		tmp = new HashMap<String, String>();
		tmp.put("tag", "sep");
		dataList.add(tmp);
		
		tmp = new HashMap<String, String>();
		tmp.put("tag", "fee");
		tmp.put("title", "意向金");
		tmp.put("content", feePrice);
		dataList.add(tmp);

		EntrustPublishAdapter adapter = new EntrustPublishAdapter(this, dataList);
		list1.setAdapter(adapter);

		list1.setOnItemClickListener(new List1OnItemClickListener());
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The branch is chosen by the clicked view's tag, so this relies on the adapter
			// tagging each row view with its row tag. The sep, content and fee rows match no
			// branch and do nothing.
			String tag = (String) v.getTag();

			if (tag.equals("mname")) {
				Intent intent = new Intent(EntrustPublishActivity.this, FindCarPublishPickPbidActivity.class);
				startActivityForResult(intent, 1);
			} else if (tag.equals("color")) {
				// The color picker is given the chosen model id, so it stays blocked until a model
				// has been picked.
				if (mid.equals("")) {
					showDialog("请先选择求购车型");
				} else {
					Intent intent = new Intent(EntrustPublishActivity.this, FindCarPublishPickColorActivity.class);
					intent.putExtra("mid", mid);
					intent.putExtra("type", "1");
					startActivityForResult(intent, 2);
				}
			} else if (tag.equals("area")) {
				Intent intent = new Intent(EntrustPublishActivity.this, FindCarPublishPickAreaActivity.class);
				startActivityForResult(intent, 3);
			} else if (tag.equals("pickuptime")) {
				Intent intent = new Intent(EntrustPublishActivity.this, EntrustPublishPickUptimeActivity.class);
				startActivityForResult(intent, 4);
			} else if (tag.equals("formalities")) {
				Intent intent = new Intent(EntrustPublishActivity.this, EntrustPublishPickFormalitiesActivity.class);
				startActivityForResult(intent, 5);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code, such as a cancelled picker, leaves every field unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				psid = data.getExtras().getString("psid");
				mid = data.getExtras().getString("mid");
				mname = data.getExtras().getString("mname");
				price = data.getExtras().getString("price");
				mode = data.getExtras().getString("mode");

				// A new model clears both colors, so a color picked for the old model cannot pass
				// the submit check.
				color = "";
				insideColor = "";
			} else if (requestCode == 2) {
				color = data.getExtras().getString("color");
				insideColor = data.getExtras().getString("insideColor");
			} else if (requestCode == 3) {
				area = data.getExtras().getString("area");
			} else if (requestCode == 4){
				pickuptime = data.getExtras().getString("pickuptime");
			} else if (requestCode == 5) {
				formalities = data.getExtras().getString("formalities");
			} else if (requestCode == 6) {
				// Request code 6 is the payment screen; only its OK result hands entrustId to the
				// caller and closes this form.
				Intent intent = new Intent();
				intent.putExtra("entrustId", data.getExtras().getString("entrustId"));
				setResult(Activity.RESULT_OK, intent);

				finish();
			}
		}
	}

	class RightButtonOnClickListener implements View.OnClickListener {

		/**
		 * Checks model, both colors, pickup time, detail text and area in that order, and stops at
		 * the first empty one with a dialog. Formalities is not checked.
		 */
		@Override
		public void onClick(View v) {
			// 验证数据
			if (mid.equals("")) {
				showDialog("请选择对应车型");
			} else if (color.equals("") || insideColor.equals("")) {
				showDialog("请选择颜色");
			} else if (pickuptime.equals("")) {
				showDialog("请选择提车时间");
			} else if (content.equals("")) {
				showDialog("请填写详细说明");
			} else if (area.equals("")) {
				showDialog("请填写卖到哪里");
			} else {
				showLoading("正在发布...");

				// Disabled so that no second post starts while this one is in flight. It is
				// enabled again on status 1 or a network failure, but stays off after success
				// while the payment screen is open.
				rightButton.setClickable(false);

				AjaxParams params = new AjaxParams();
				params.put("psid", psid);
				params.put("mid", mid);
				params.put("title", mname);
				params.put("mode", mode);
				params.put("color", color);
				params.put("insidecolor", insideColor);
				// The no-limit choices for area and formalities are posted as empty strings; for
				// example, an area of 不限区域 posts area as "".
				params.put("area", area.equals("不限区域") ? "" : area);
				params.put("pickuptime", pickuptime);
				params.put("formalities", formalities.equals("不限") ? "" : formalities);
				params.put("remark", content);
				
				HTTPUtils.post("buy&m=pubEntrustAdd", params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						hideLoading();

						try {
							JSONObject jsonData = new JSONObject(t);

							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
								
								rightButton.setClickable(true);
							} else {
								global.setRefreshFindCar(true);
								global.setFindCarAd(true);

								showToast("发布成功");

								entrustId = jsonData.getString("entrustId");
								
								// The new entrust id goes to the payment screen, whose result
								// comes back in onActivityResult under request code 6.
								Intent intent = new Intent(EntrustPublishActivity.this, EntrustPayActivity.class);
								intent.putExtra("entrustId", entrustId);
								EntrustPublishActivity.this.startActivityForResult(intent, 6);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						hideLoading();
						
						rightButton.setClickable(true);
						
						showToast("网络连接失败");
					}
				});
			}
		}

	}
	
}
