/*
 * Lets the user choose a brand filter from a server list grouped into sections. onCreate fetches
 * the groups and builds one SimpeGroupItem per group for PublishFilterAdapter. The clickListItem
 * override then writes the chosen brand id and label into the caller's intent and finishes with
 * RESULT_OK. Both the network callback and the click handler work on the intent field captured in
 * onCreate.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.PublishFilterAdapter;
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

/**
 * 筛选品牌
 * 
 */
public class PublishFilterActivity extends V40ObvaVo168Activity {

	private ListView list1;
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
		setResult(RESULT_CANCELED, intent);

		showTitle("筛选品牌");
		showBackButton();

		list1 = (ListView) this.findViewById(R.id.list1);
		list1.setDividerHeight(0);

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		// 获取数据
		HTTPUtils.get("publish&m=pubFilterPbrand", null,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String data) {
						progressBar.setVisibility(View.GONE);

						JSONObject jsonData;
						try {
							jsonData = new JSONObject(data);
							// The status field "s" is read twice. 0 triggers logout(), 1 shows the
							// message in "c", and anything else is parsed as data from "l".
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								JSONArray infoList = jsonData
										.getJSONArray("l");
								List<SimpeGroupItem> listData = new ArrayList<SimpeGroupItem>();
								// Each inner array of "l" becomes one section with a single space
								// as its header. An empty inner array still yields an empty
								// section.
								for (int i = 0; i < infoList.length(); i++) {
									JSONArray infoList2 = infoList
											.getJSONArray(i);
									List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
									for (int j = 0; j < infoList2.length(); j++) {
										JSONObject contactGroup = (JSONObject) infoList2
												.get(j);

										Map<String, String> map = new HashMap<String, String>();
										map.put("c", contactGroup.getString("c"));
										map.put("id",
												contactGroup.getString("pbid"));
										map.put("name_1",
												contactGroup.getString("name"));
										// The shown label prefixes the index letter, so letter "A"
										// and name "Abc" display as "A Abc". The plain name is
										// kept in "name_1" for returning to the caller.
										map.put("name",
												contactGroup
														.getString("letter")
														+ " "
														+ contactGroup
																.getString("name"));
										groupList.add(map);
									}
									listData.add(new SimpeGroupItem(" ",
											groupList));
								}
								PublishFilterAdapter adapter = new PublishFilterAdapter(
										PublishFilterActivity.this, listData);
								list1.setAdapter(adapter);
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

	@Override
	public void clickListItem(Map<String, String> data) {
		super.clickListItem(data);

		// c "1" marks the reset row, which clears the filter with an empty pbid and the
		// placeholder label. c "0" returns the brand's id and plain name. Any other c value still
		// finishes with RESULT_OK but adds no pbid or pbname extras.
		if (data.get("c").equals("1")) {
			intent.putExtra("pbid", "");
			intent.putExtra("pbname", "选择品牌");
		} else if (data.get("c").equals("0")) {
			intent.putExtra("pbid", data.get("id"));
			intent.putExtra("pbname", data.get("name_1"));
		}
		setResult(RESULT_OK, intent);
		finish();
	}

}
