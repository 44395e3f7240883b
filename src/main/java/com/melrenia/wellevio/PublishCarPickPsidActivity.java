/*
 * Picks a car series and relays the final selection back to the caller. It requests grouped series
 * data for pbid and infoType, and builds one SimpeGroupItem per group from the item maps. A click
 * on an item with a positive id opens PublishCarPickMidActivity. That screen's result is copied
 * onto this activity's own intent and returned, so the choice travels back up two levels.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.adapter.SimpleListGroupAdapter;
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

public class PublishCarPickPsidActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private Intent intent;
	private String pbid;
	private int infoType;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.base_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		intent = getIntent();
		// Cancelled is the default, so backing out reports no selection.
		this.setResult(Activity.RESULT_CANCELED, intent);

		pbid = intent.getExtras().getString("pbid");
		infoType = intent.getExtras().getInt("infoType");

		showTitle("选择车系");
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		// The progress bar is hidden in both callbacks, whatever the outcome.
		HTTPUtils.get("publish&m=pubPseries&pbid=" + pbid + "&mode=" + infoType, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);

				try {
					JSONObject jsonData = new JSONObject(t);
					// Status "s": 0 logs out, 1 shows message "c", and any other value carries the
					// list.
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {

						JSONObject detailInfo;
						JSONArray jsonList;
						JSONArray detailInfoArr;
						// Expected shape: "l" is an array of groups, each with a title "t" and its
						// own "l" array of items with "id" and "t".
						jsonList = jsonData.getJSONArray("l");
						List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();

						for (int i = 0; i < jsonList.length(); i++) {
							detailInfo = (JSONObject) jsonList.get(i);
							detailInfoArr = detailInfo.getJSONArray("l");
							List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
							for (int j = 0; j < detailInfoArr.length(); j++) {
								JSONObject detailInfo2 = (JSONObject) detailInfoArr.get(j);

								Map<String, String> map = new HashMap<String, String>();
								map.put("id", detailInfo2.getString("id"));
								map.put("name", detailInfo2.getString("t"));
								// Every item gets "show" set to "1".
								map.put("show", "1");

								groupList.add(map);
							}
							dataList.add(new SimpeGroupItem(detailInfo.getString("t"), groupList));
						}

						SimpleListGroupAdapter adapter = new SimpleListGroupAdapter(PublishCarPickPsidActivity.this, dataList);
						list1.setAdapter(adapter);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse error the list adapter is never set, so the list stays empty.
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

	@Override
	public void clickListItem(final Map<String, String> tag) {
		super.clickListItem(tag);
		// The id must be numeric, or parseInt throws; for example, "0" or "-1" does not navigate.
		int psid = Integer.parseInt(tag.get("id"));

		if (psid > 0) {
			Intent intent = new Intent(this, PublishCarPickMidActivity.class);
			intent.putExtra("psid", tag.get("id"));
			intent.putExtra("infoType", infoType);
			// Request code 1 matches the check in onActivityResult.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// The six values are added to the original intent, so the caller receives them
				// together with its own pbid and infoType extras.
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
}
