/*
 * Fetches the car models for one series and info type from the server, lists them, and returns the
 * picked model with its price settings to the caller. onCreate reads psid and infoType, shows the
 * progress bar and issues the pubModel request. The callback turns the nested l arrays into row
 * maps for PublishCarPickMidAdapter and records isConfigPrice, which both result paths later read.
 * A click returns the row's mid, name and price, or for the custom row opens CustomActivity, whose
 * typed name comes back through onActivityResult and is returned with mid 0.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.PublishCarPickMidAdapter;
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

public class PublishCarPickMidActivity extends V40ObvaVo168Activity {
	private ProgressBar progressBar;

	private ListView list1;

	private Intent intent;

	private String psid;

	private int infoType;
	
	/**
	 * Set from the response before any row exists to click; stays false if the request fails or
	 * the response carries an error status.
	 */
	private Boolean isConfigPrice = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		// No canceled result is preset here, so backing out leaves the platform's default
		// RESULT_CANCELED with no data.
		intent = getIntent();

		psid = intent.getExtras().getString("psid");
		infoType = intent.getExtras().getInt("infoType");

		showTitle("选择车型");
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		list1 = (ListView) this.findViewById(R.id.list1);
		list1.setDividerHeight(0);

		HTTPUtils.get("publish&m=pubModel&psid=" + psid + "&mode=" + infoType,
				null, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						progressBar.setVisibility(View.GONE);

						try {
							JSONObject jsonData = new JSONObject(t);
							// Status s decides the branch: 0 logs out, 1 shows the message in c,
							// and any other value is treated as data.
							if (jsonData.getInt("s") == 0) { // 未登录
								logout();
							} else if (jsonData.getInt("s") == 1) { // 错误
								showDialog(jsonData.getString("c"));
							} else {
								JSONObject listData = jsonData.getJSONObject("l");
								isConfigPrice = listData.getString("isConfigPrice").equals("1") ? true : false;
								JSONArray infoListArr = listData.getJSONArray("l");
								List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

								for (int j = 0; j < infoListArr.length(); j++) {
									JSONArray infoList = (JSONArray) infoListArr
											.get(j);

									for (int k = 0; k < infoList.length(); k++) {
										JSONObject detailInfo = infoList
												.getJSONObject(k);
										// A c of 1 marks the custom-model entry: it is preceded by
										// a sep row and given the id custom, which the click
										// listener checks; other entries keep their mid as id and
										// also carry price.
										if (detailInfo.getString("c").equals(
												"1")) {
											Map<String, String> map = new HashMap<String, String>();
											map.put("id", "sep");
											dataList.add(map);

											Map<String, String> map2 = new HashMap<String, String>();
											map2.put("id", "custom");
											map2.put("name",
													detailInfo.getString("name"));
											dataList.add(map2);
										} else {
											Map<String, String> map = new HashMap<String, String>();
											map.put("id",
													detailInfo.getString("mid"));
											map.put("name",
													detailInfo
															.getString("name"));
											map.put("price",
													detailInfo
															.getString("price"));
											dataList.add(map);
										}
									}
								}

								// A footer row closes the list.
								Map<String, String> mapFooter = new HashMap<String, String>();
								mapFooter.put("id", "footer");
								dataList.add(mapFooter);

								PublishCarPickMidAdapter activeAdapter = new PublishCarPickMidAdapter(
										PublishCarPickMidActivity.this, dataList);
								list1.setAdapter(activeAdapter);

								list1.setOnItemClickListener(new List1OnItemClickListener());
							}
						} catch (JSONException e) {
							// On a parse failure the progress bar is already hidden and the list
							// stays empty.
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

	class List1OnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			@SuppressWarnings("unchecked")
			Map<String,String> tagMap = (Map<String,String> )v.getTag();

			if(tagMap.get("id").equals("custom")){
				Intent intent = new Intent(PublishCarPickMidActivity.this,CustomActivity.class);
				intent.putExtra("title", "车型名称");
				intent.putExtra("hint", "请输入自定义车型名称");
				intent.putExtra("count", 15);
				startActivityForResult(intent, 1);
			}
			else{
				PublishCarPickMidActivity.this.intent.putExtra("psid", psid);
				PublishCarPickMidActivity.this.intent.putExtra("mid", tagMap.get("id"));
				PublishCarPickMidActivity.this.intent.putExtra("mname", tagMap.get("name"));
				PublishCarPickMidActivity.this.intent.putExtra("isConfigPrice", isConfigPrice);
				// When the series uses configured prices, the row's price is ignored and 0 is
				// sent. For example, isConfigPrice false with price 12.5 gives configPrice 12.5
				// and priceType 1, while price 0 gives configPrice 0 and priceType 0.
				if(isConfigPrice){
					PublishCarPickMidActivity.this.intent.putExtra("configPrice", "0");
				}
				else{
					PublishCarPickMidActivity.this.intent.putExtra("configPrice", tagMap.get("price"));					
				}

				// priceType is 1 when prices are configured or the model has a price string other
				// than 0, else 0.
				if(isConfigPrice || !tagMap.get("price").equals("0")){
					PublishCarPickMidActivity.this.intent.putExtra("priceType", 1);
				}
				else{
					PublishCarPickMidActivity.this.intent.putExtra("priceType", 0);
				}

				PublishCarPickMidActivity.this.setResult(RESULT_OK, PublishCarPickMidActivity.this.intent);
				PublishCarPickMidActivity.this.finish();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			intent.putExtra("psid", psid);
			// A typed model has no server id, so mid is 0 and configPrice is 0; priceType then
			// follows isConfigPrice alone.
			intent.putExtra("mid", "0");
			intent.putExtra("mname", data.getExtras().getString("content"));
			intent.putExtra("isConfigPrice", isConfigPrice);
			intent.putExtra("configPrice", "0");
			if(isConfigPrice){
				intent.putExtra("priceType", 1);
			}
			else{
				intent.putExtra("priceType", 0);
			}

			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
