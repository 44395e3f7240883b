/*
 * Shows the brands the server offers for an info type and routes the user through further pickers,
 * then returns the chosen model to the caller. initView requests pubPbrand and flattens the nested
 * l arrays into one group for PublishCarPickPbidAdapter, and clickListItem dispatches on the row
 * id. Returning from the common-brands screen reloads the list. A result from the all-brands or
 * series screen is copied onto this screen's own result, which then closes.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.PublishCarPickPbidAdapter;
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

public class PublishCarPickPbidActivity extends V40ObvaVo168Activity {
	private ProgressBar progressBar;

	private ListView list1;

	private Intent intent;

	private int infoType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		intent = getIntent();
		// Preset canceled so backing out reports no choice.
		setResult(RESULT_CANCELED, intent);

		infoType = intent.getExtras().getInt("infoType");

		showTitle("选择品牌");
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		list1 = (ListView) this.findViewById(R.id.list1);
		list1.setDividerHeight(0);

		initView();

	}

	@Override
	public void clickListItem(Map<String, String> tag) {
		super.clickListItem(tag);

		String id = tag.get("id");
		// add and all are marker ids set in initView; any other id is a brand's pbid.
		if (id.equals("add")) { // 常用品牌
			Intent intent = new Intent(PublishCarPickPbidActivity.this,
					PublishCarPickPbidCommonActivity.class);

			intent.putExtra("infoType", infoType);

			// Request code 1 is answered by reloading the brand list in onActivityResult.
			startActivityForResult(intent, 1);
		} else if (id.equals("all")) { // 全部品牌
			Intent intent = new Intent(PublishCarPickPbidActivity.this,
					PublishCarPickPbidAllActivity.class);

			intent.putExtra("infoType", infoType);

			// The all-brands and series screens share request code 2 because both hand back the
			// same model extras.
			startActivityForResult(intent, 2);
		} else {
			Intent intent = new Intent(PublishCarPickPbidActivity.this,
					PublishCarPickPsidActivity.class);
			intent.putExtra("pbid", tag.get("id"));
			intent.putExtra("infoType", infoType);

			startActivityForResult(intent, 2);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				initView();
			} else if (requestCode == 2) {
				// These six extras match those PublishCarPickMidActivity puts on its result and
				// must be read with the same types: strings, a boolean and an int.
				intent.putExtra("psid", data.getExtras().getString("psid"));
				intent.putExtra("mid", data.getExtras().getString("mid"));
				intent.putExtra("mname", data.getExtras().getString("mname"));
				intent.putExtra("isConfigPrice", data.getExtras().getBoolean("isConfigPrice"));
				intent.putExtra("configPrice", data.getExtras().getString("configPrice"));
				intent.putExtra("priceType", data.getExtras().getInt("priceType"));

				setResult(RESULT_OK, intent);
				finish();
			}
		}

	}

	private void initView() {
		HTTPUtils.get("publish&m=pubPbrand&mode=" + infoType, null,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						progressBar.setVisibility(View.GONE);

						try {
							JSONObject jsonData = new JSONObject(t);
							if (jsonData.getInt("s") == 0) { // 未登录
								logout();
							} else if (jsonData.getInt("s") == 1) { // 错误
								showDialog(jsonData.getString("c"));
							} else {
								JSONArray infoList = jsonData.getJSONArray("l");
								List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();
								List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
								for (int i = 0; i < infoList.length(); i++) {
									JSONArray row = infoList.getJSONArray(i);
									for (int j = 0; j < row.length(); j++) {
										JSONObject item = row.getJSONObject(j);
										Map<String, String> map = new HashMap<String, String>();
										// get returns the raw value, so c must arrive as a JSON
										// string to match. A c of 0 is a brand row shown as
										// letter, space, name; 2 adds a sep row and then the
										// all-brands row; 1 is the common-brands row.
										if (item.get("c").equals("0")) {
											map.put("id", item.getString("pbid"));
											map.put("name", item.getString("letter")
													+ " " + item.getString("name"));
											map.put("show", "1");
										} else if (item.get("c").equals("2")) {
											map.put("id", "sep");
											map.put("show", "0");
											groupList.add(map);
											map = new HashMap<String, String>();

											map.put("id", "all");
											map.put("name", item.getString("name"));
											map.put("show", "1");
										} else if (item.get("c").equals("1")) {
											map.put("id", "add");
											map.put("name", item.getString("name"));
											map.put("show", "1");
										}

										// The map is added whatever c held, so an entry with any
										// other c value becomes an empty row.
										groupList.add(map);
									}
								}
								// Every row goes into a single group with an empty caption.
								dataList.add(new SimpeGroupItem("", groupList));
								PublishCarPickPbidAdapter adapter = new PublishCarPickPbidAdapter(
										PublishCarPickPbidActivity.this, dataList);
								list1.setAdapter(adapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse failure is reported by toast and leaves the previous
							// adapter, if any, in place.
							showToast("数据解析失败");
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						progressBar.setVisibility(View.GONE);
						showToast("网络连接失败");
					}
				});
	}

}
