/*
 * Fetches a grouped list of possible counterparties from the server and returns the one the user
 * taps. The role passed in picks which list is requested. The JSON reply becomes SimpeGroupItem
 * groups of string maps for DiscoveryPennyAddSellerAdapter. The choice goes back on the launch
 * intent as RESULT_OK; otherwise the result stays RESULT_CANCELED.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.DiscoveryPennyAddSellerAdapter;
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

public class DiscoveryPennyAddSellerActivity extends V40ObvaVo168Activity {

	private Intent intent;
	private ProgressBar progressBar;
	private ListView list1;

	/**
	 * Role read from the caller's "targetype" extra; onCreate dereferences getExtras(), so the
	 * caller must supply extras.
	 */
	private String targetype = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		intent = this.getIntent();
		targetype = intent.getExtras().getString("targetype");
		// The default result is cancel, so backing out leaves the caller's counterparty unchanged.
		setResult(RESULT_CANCELED, intent);

		showTitle("选择交易对象");
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		initView();
	}

	private void initView() {
		String m = "";
		// Role "0" requests pennyAddSell, and any other value requests pennyAddBuy.
		if (targetype.equals("0")) {
			m = "pennyAddSell";
		} else {
			m = "pennyAddBuy";
		}

		HTTPUtils.get("discovery&m=" + m, null, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						// The progress bar is hidden before parsing, so it also disappears when
						// parsing fails.
						progressBar.setVisibility(View.GONE);

						try {
							JSONObject jsonData = new JSONObject(t);

							// Status s: 0 forces logout, 1 shows the server message c, and any
							// other value means success.
							if (jsonData.getInt("s") == 0) {
								// 需要在其他地方登录
								logout();
							} else if (jsonData.getInt("s") == 1) {
								// 自定义错误
								showDialog(jsonData.getString("c"));
							} else {
								// 成功
								JSONArray jsonList = jsonData
										.getJSONArray("l");

								// The reply's l is a list of groups, each with a heading t and its
								// own l array of users; each user becomes a string map and each
								// group a SimpeGroupItem.
								List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();

								for (int i = 0; i < jsonList.length(); i++) {
									JSONObject detailInfo = (JSONObject) jsonList
											.get(i);

									JSONArray detailInfoArr = detailInfo
											.getJSONArray("l");
									List<Map<String, String>> circleList = new ArrayList<Map<String, String>>();
									for (int j = 0; j < detailInfoArr.length(); j++) {
										JSONObject detailInfo2 = (JSONObject) detailInfoArr
												.get(j);

										Map<String, String> map = new HashMap<String, String>();
										map.put("uid", detailInfo2.getString("uid"));
										map.put("avatar", detailInfo2.getString("avatar"));
										map.put("title", detailInfo2.getString("title"));
										map.put("type", detailInfo2.getString("type"));
										map.put("type2",detailInfo2.getString("type2"));
										map.put("realshop", detailInfo2.getString("realshop"));
										map.put("license", detailInfo2.getString("license"));
										// The phone key is filled from the JSON name field, and
										// this is the phone value that clickListItem returns.
										map.put("phone", detailInfo2.getString("name"));
										map.put("title2", detailInfo2.getString("title2"));
										//级别
										map.put("level", "0");

										circleList.add(map);
									}
									dataList.add(new SimpeGroupItem(detailInfo.getString("t"), circleList));
								}
								DiscoveryPennyAddSellerAdapter adapter = new DiscoveryPennyAddSellerAdapter(
										DiscoveryPennyAddSellerActivity.this,
										dataList);
								list1.setAdapter(adapter);
							}
						} catch (JSONException e) {
							// Any missing field aborts the whole parse: the stack trace is printed
							// and no adapter is set, so the list stays empty.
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

	// 点击
	@Override
	public void clickListItem(final Map<String, String> tag) {
		// Returns the tapped user under the keys DiscoveryPennyAddActivity reads: uid, name taken
		// from title2, imageUrl from avatar, and phone.
		super.clickListItem(tag);

		intent.putExtra("uid", tag.get("uid"));
		intent.putExtra("name", tag.get("title2"));
		intent.putExtra("imageUrl", tag.get("avatar"));
		intent.putExtra("phone", tag.get("phone"));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// An OK result for request 1 is passed on to the caller, mapping title to name and avatar
		// to imageUrl, and this screen closes.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				intent.putExtra("uid", data.getExtras().getString("uid"));
				intent.putExtra("name", data.getExtras().getString("title"));
				intent.putExtra("imageUrl", data.getExtras()
						.getString("avatar"));
				intent.putExtra("phone", data.getExtras().getString("phone"));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
