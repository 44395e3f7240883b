/*
 * Shows payment instructions for an order. initView fetches myRecharge by GET, copies eleven
 * strings from the reply's l object into map, and only then attaches a four-row adapter that reads
 * from that map. Row 0 shows two bank blocks and the alipay_* fields, row 1 offers a call to the
 * hotline, row 2 opens MyMoneyRechargeAddActivity to upload a transfer receipt, and row 3 is a
 * footer. The progress bar stays visible until the request ends, whatever the outcome.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class MyOrderInfoBuyPayBankActivity extends V40ObvaVo168Activity {

	private ProgressBar progressBar;
	private ListView list1;
	/**
	 * Filled only on a successful reply; the adapter is created after the map is filled, so
	 * getView never reads it while it is null.
	 */
	private Map<String, String> map;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		showTitle("付款");
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		initView();
	}

	private void initView() {
		HTTPUtils.get("my&m=myRecharge", null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// The progress bar is hidden and the list shown on both success and failure, so
				// the spinner never stays after a reply.
				progressBar.setVisibility(View.GONE);
				list1.setVisibility(View.VISIBLE);
				try {
					JSONObject jsonData = new JSONObject(t);
					// Same s protocol as the other screens: 0 calls logout(), 1 shows message c,
					// and any other value carries the data in l.
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						JSONObject infoJson = jsonData.getJSONObject("l");
						map = new HashMap<String, String>();
						// If any key is missing from l, getString throws, the catch below swallows
						// the error and no adapter is set, so the list stays empty with no
						// message.
						map.put("bank_title1", infoJson.getString("bank_title1"));
						map.put("bank_title2", infoJson.getString("bank_title2"));
						map.put("bank_title3", infoJson.getString("bank_title3"));
						map.put("bank_title4", infoJson.getString("bank_title4"));
						map.put("bank_title5", infoJson.getString("bank_title5"));
						map.put("bank_title6", infoJson.getString("bank_title6"));
						map.put("bank_phone", infoJson.getString("bank_phone"));
						map.put("alipay_title1", infoJson.getString("alipay_title1"));
						map.put("alipay_title2", infoJson.getString("alipay_title2"));
						map.put("alipay_phone", infoJson.getString("alipay_phone"));
						map.put("hotline", infoJson.getString("hotline"));

						// A new adapter is made for each reply; it holds no data of its own and
						// reads map every time getView runs.
						MyOrderInfoBuyPayBankAdapter adapter = new MyOrderInfoBuyPayBankAdapter();
						list1.setAdapter(adapter);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				list1.setVisibility(View.VISIBLE);
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * A fixed set of four rows, each with its own layout, all taking their text from the outer
	 * map.
	 */
	public class MyOrderInfoBuyPayBankAdapter extends BaseAdapter {

		private LayoutInflater mInflater = LayoutInflater.from(MyOrderInfoBuyPayBankActivity.this);

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int position) {
			// Items carry no data; getView chooses what to build by position alone.
			return "";
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// No row can be selected as a list item; taps reach only layout_action in row 1 and
			// itemButton in row 2.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is always replaced by a fresh inflation for its position, because each
			// position uses a different layout.
			if (position == 0) {
				convertView = mInflater.inflate(
						R.layout.my_order_info_buy_pay_bank, null);

				TextView bank_title1 = (TextView) convertView
						.findViewById(R.id.bank_title1);
				bank_title1.setText(map.get("bank_title1"));
				TextView bank_title2 = (TextView) convertView
						.findViewById(R.id.bank_title2);
				bank_title2.setText(map.get("bank_title2"));
				TextView bank_title3 = (TextView) convertView
						.findViewById(R.id.bank_title3);
				bank_title3.setText(map.get("bank_title3"));
				// bank_title4 to bank_title6 fill the second bank block's views, bank2_title1 to
				// bank2_title3.
				TextView bank2_title1 = (TextView) convertView
						.findViewById(R.id.bank2_title1);
				bank2_title1.setText(map.get("bank_title4"));
				TextView bank2_title2 = (TextView) convertView
						.findViewById(R.id.bank2_title2);
				bank2_title2.setText(map.get("bank_title5"));
				TextView bank2_title3 = (TextView) convertView
						.findViewById(R.id.bank2_title3);
				bank2_title3.setText(map.get("bank_title6"));
				TextView bank_phone = (TextView) convertView
						.findViewById(R.id.bank_phone);
				bank_phone.setText(map.get("bank_phone"));

				TextView alipay_title1 = (TextView) convertView
						.findViewById(R.id.alipay_title1);
				alipay_title1.setText(map.get("alipay_title1"));
				TextView alipay_title2 = (TextView) convertView
						.findViewById(R.id.alipay_title2);
				alipay_title2.setText(map.get("alipay_title2"));
				TextView alipay_phone = (TextView) convertView
						.findViewById(R.id.alipay_phone);
				alipay_phone.setText(map.get("alipay_phone"));
			} else if (position == 1) {
				convertView = mInflater.inflate(
						R.layout.my_money_recharge_items_phone, null);

				TextView actionTextView = (TextView) convertView
						.findViewById(R.id.actionButton);
				actionTextView.setText("如有疑问请随时拨打客服电话");

				RelativeLayout layout_action = (RelativeLayout) convertView
						.findViewById(R.id.layout_action);
				layout_action.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MyOrderInfoBuyPayBankActivity.this);
						builder.setTitle("拨打电话");
						// The dialog text and the tel: URI both use the same hotline string from
						// the reply, so the number shown is the number called.
						builder.setMessage(map.get("hotline"));
						builder.setCancelable(false);
						builder.setPositiveButton("呼叫",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:" + map.get("hotline")));
										startActivity(intent);
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
			} else if (position == 2) {
				convertView = mInflater.inflate(
						R.layout.my_money_recharge_items_button, null);

				Button itemButton = (Button) convertView
						.findViewById(R.id.itemButton);
				itemButton.setText("汇款结束后,上传汇款凭证");
				itemButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Starts the receipt upload screen with no extras and no result request;
						// this screen stays below it.
						Intent intent = new Intent(
								MyOrderInfoBuyPayBankActivity.this,
								MyMoneyRechargeAddActivity.class);
						startActivity(intent);
					}
				});
			} else if (position == 3) {
				// Position 3 only inflates the footer layout and binds no data.
				convertView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
			}

			return convertView;
		}
	}

}
