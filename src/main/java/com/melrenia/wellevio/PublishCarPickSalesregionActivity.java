/*
 * Shows a list of sales regions for the item identified by the "psid" extra and returns the user's
 * pick to the caller. onCreate requests the list from the server, and its success callback turns
 * the nested JSON into flat row maps for SimpleListWithCustom3Adapter, adding separator and footer
 * rows. A row tap either returns a value at once or opens CustomActivity so the user can type a
 * region. onActivityResult relays that typed text back through the same intent. The intent
 * received at launch is kept in a field and reused as the result for every outcome.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.SimpleListWithCustom3Adapter;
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

public class PublishCarPickSalesregionActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private String psid;
	private ProgressBar progressBar;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		intent = this.getIntent();
		// Setting RESULT_CANCELED on the caller's intent first means leaving with the back button
		// reports a cancel. Only a row pick or a typed custom region replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		// The launching intent must carry extras. psid is appended to the query so the server
		// returns regions for that item.
		psid = intent.getExtras().getString("psid");

		showTitle("选择销售区域");
		showBackButton();

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		list1 = (ListView) this.findViewById(R.id.list1);
		list1.setDividerHeight(0);

		// 获取数据
		HTTPUtils.get("publish&m=pubSalesregion&psid=" + psid, null,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String data) {

						progressBar.setVisibility(View.GONE);

						JSONObject jsonData;
						try {
							jsonData = new JSONObject(data);
							// Status "s" 0 calls logout() and 1 shows the server message in "c".
							// Any other value is treated as success and must carry the "l" array,
							// or the JSONException is only printed and the list stays empty.
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								JSONArray jsonDataArr = jsonData
										.getJSONArray("l");
								List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
								// "l" is an array of groups, and each group is flattened into rows
								// in order. A row with c "2" gets a separator after it and c "1"
								// gets one before it. For example, a group [c "1", c "0", c "2"]
								// becomes sep, row1, row0, row2, sep.
								for (int i = 0; i < jsonDataArr.length(); i++) {
									JSONArray jsonDataArr2 = jsonDataArr
											.getJSONArray(i);
									for (int j = 0; j < jsonDataArr2.length(); j++) {
										JSONObject listdata = jsonDataArr2
												.getJSONObject(j);
										if (listdata.getString("c").equals("2")) {
											Map<String, String> map = new HashMap<String, String>();
											map.put("c", listdata.getString("c"));
											map.put("t", listdata.getString("t"));
											dataList.add(map);
											Map<String, String> map1 = new HashMap<String, String>();
											map1.put("c", "sep");
											dataList.add(map1);
										} else if (listdata.getString("c")
												.equals("1")) {
											Map<String, String> map = new HashMap<String, String>();
											map.put("c", "sep");
											dataList.add(map);
											Map<String, String> map1 = new HashMap<String, String>();
											map1.put("c", listdata.getString("c"));
											map1.put("t", listdata.getString("t"));
											dataList.add(map1);
										} else {
											Map<String, String> map = new HashMap<String, String>();
											map.put("c", listdata.getString("c"));
											map.put("t", listdata.getString("t"));
											dataList.add(map);
										}
									}
								}

								// One footer row always closes the list, even when "l" is empty.
								Map<String, String> footermap = new HashMap<String, String>();
								footermap.put("c", "footer");
								dataList.add(footermap);

								SimpleListWithCustom3Adapter adapter = new SimpleListWithCustom3Adapter(
										PublishCarPickSalesregionActivity.this,
										dataList);
								list1.setAdapter(adapter);
								list1.setOnItemClickListener(new List1OnItemClickListener());
							}

						} catch (JSONException e) {
							e.printStackTrace();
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

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The outcome depends on the tag string on the tapped row view. Tag "1" opens a
			// free-text editor with request code 1, tag "2" returns an empty content string, and
			// any other tag is returned as the content itself.
			String tag = (String) view.getTag();
			if (tag.equals("1")) {
				Intent customActivity_intent = new Intent(
						PublishCarPickSalesregionActivity.this,
						CustomActivity.class);
				customActivity_intent.putExtra("title", "销售区域");
				customActivity_intent.putExtra("hint", "请输入销售地区");
				customActivity_intent.putExtra("count", 0);
				startActivityForResult(customActivity_intent, 1);
			} else {
				if (tag.equals("2")) {

					intent.putExtra("content", "");

				} else {
					intent.putExtra("content", tag);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result for request code 1 is forwarded. The typed text becomes
		// "content" and this screen closes; a cancelled editor leaves the user on this list.
		if (resultCode == RESULT_OK && requestCode == 1) {
			intent.putExtra("content", data.getExtras().getString("content"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
