/*
 * Shows a user's detail page as a sectioned list fetched from the server, and lets some rows open
 * related screens or start a phone call. initView requests the profile for the uid from the
 * Intent, decrypts the payload and flattens its groups into row maps for UserDetailBaseAdapter.
 * The new rows, picture lists and item listener are installed only after parsing finishes.
 * Pull-to-refresh re-runs the same request, and each response rebuilds the whole list rather than
 * appending. Row clicks read the tag stored in each map to pick a target, and clickPic opens the
 * large pictures collected from shop rows.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.UserDetailBaseAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.untils.ase.BackAES;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailBaseActivity extends V40ObvaVo168Activity {

	private ListView list1;

	private ProgressBar progressBar;
	private PullToRefreshListView mPullRefreshListView;
	private String uid;
	/**
	 * Rows in display order, one map per row; replaced whole on each successful load and read by
	 * the item click listener.
	 */
	private List<Map<String, String>> dataList;

	/**
	 * Kept in a field so the dialog's call button can read the number after telDo has returned.
	 */
	private String tel_selected;
	/**
	 * Picture URLs from the "v" arrays of shop rows; this list is the one handed to the adapter.
	 */
	private ArrayList<String> picList;
	/**
	 * Picture URLs from the "v2" arrays of shop rows; these are what clickPic opens.
	 */
	private ArrayList<String> picList_b;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		// getExtras() must be non-null and carry "uid"; the profile request, the click report and
		// the staff screen are all keyed by it.
		uid = this.getIntent().getExtras().getString("uid");

		showTitle("");
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// 这里写下拉刷新的任务
						initView();
					}
				});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);

		initView();
	}

	private void initView() {

		HTTPUtils.get("user&m=userDetail&uid=" + uid, null, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// The spinner and refresh indicator are cleared before parsing, so they stop even
				// when the body turns out to be malformed.
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();

				try {
					JSONObject jsonData = new JSONObject(t);
					// Status "s" picks the branch: 0 logs out, 1 shows the message in "c", and any
					// other value carries the encrypted payload in "l".
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						// A null result from decryption is treated like status 0 and logs out.
						String l = BackAES.decrypt(jsonData.getString("l"),
								global.getSkey(), 0);
						if (l == null) {
							logout();
						} else {

							JSONObject userBaseObject = new JSONObject(l);
							showTitle(userBaseObject.getString("title"));

							// Built in locals and copied to the fields only at the end, so a JSON
							// error part-way through leaves the previous rows and pictures in
							// place.
							List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
							ArrayList<String> picList = new ArrayList<String>();
							ArrayList<String> picList_b = new ArrayList<String>();

							JSONArray userBaseInfoArr = userBaseObject
									.getJSONArray("l");
							
							for (int i = 0; i < userBaseInfoArr.length(); i++) {

								// Every group opens with a "sep" row. For example, groups of 2 and
								// 1 items give sep, item, item, sep, item, then the footer.
								Map<String, String> map = new HashMap<String, String>();
								map.put("tag", "sep");
								dataList.add(map);
								
								JSONArray userInfoList = userBaseInfoArr
										.getJSONObject(i).getJSONArray("l");

								for (int j = 0; j < userInfoList.length(); j++) {
									
									JSONObject userInfo = userInfoList
											.getJSONObject(j);

									String tag = userInfo.getString("t");

									map = new HashMap<String, String>();
									map.put("tag", userInfo.getString("t"));
									// The tag decides which fields the row needs; a missing field
									// throws JSONException and abandons the whole load.
									if (tag.equals("shop")) {
										JSONArray picArr = userInfo
												.getJSONArray("v");
										// Pictures from every shop row go into the same two lists,
										// so several shop rows append to one picture sequence.
										for (int k = 0; k < picArr.length(); k++) {
											picList.add(picArr.getString(k));
										}
										JSONArray picArray2 = userInfo
												.getJSONArray("v2");
										for (int k = 0; k < picArray2.length(); k++) {
											picList_b.add(picArray2.getString(k));
										}
										map.put("title", "实店认证");
									} else if (tag.equals("company")) {
										map.put("title", "公司全称");
										map.put("content",
												userInfo.getString("coname"));
										map.put("type",
												userInfo.getString("type"));
										map.put("type2",
												userInfo.getString("type2"));
										map.put("realshop",
												userInfo.getString("realshop"));
										map.put("license",
												userInfo.getString("license"));
									} else if (tag.equals("card")) {
										map.put("title", "身份认证");
										map.put("content", "身份已认证");
									} else if (tag.equals("card1")) {
										map.put("title", userInfo.getString("name"));
										map.put("content", userInfo.getString("v"));
									} else if (tag.equals("companyid")) {
										map.put("title", "所属公司");
										map.put("uid", userInfo.getString("uid"));
										// An empty uid keeps only title and uid, leaving type,
										// type2 and content unset for the adapter.
										if (!userInfo.getString("uid").equals("")) {
											map.put("type",
													userInfo.getString("type"));
											map.put("type2",
													userInfo.getString("type2"));
											map.put("content",
													userInfo.getString("name"));
										}
									} else if (userInfo.getString("t").equals(
											"buyer")) {
										map.put("title", "公司资料");
										map.put("content",
												userInfo.getString("coname"));
										map.put("license",
												userInfo.getString("license"));
									} else {
										map.put("title", userInfo.getString("name"));
										map.put("content", userInfo.getString("v"));
									}
									
									// Marks the last row of a group: for a group of 3, j=0 and j=1
									// get "0" and j=2 gets "1".
									if(j==userInfoList.length()-1){
										map.put("isBottom", "1");
									}else{
										map.put("isBottom", "0");
									}
									dataList.add(map);
								}
							}
							Map<String, String> map = new HashMap<String, String>();
							map.put("tag", "footer");
							map.put("show", "0");
							dataList.add(map);

							UserDetailBaseActivity.this.dataList = dataList;
							UserDetailBaseActivity.this.picList = picList;
							UserDetailBaseActivity.this.picList_b = picList_b;
							// The adapter receives the "v" pictures, while the "v2" list stays
							// here for clickPic.
							UserDetailBaseAdapter adapter = new UserDetailBaseAdapter(
									UserDetailBaseActivity.this, dataList,
									picList);
							list1.setAdapter(adapter);
							list1.setOnItemClickListener(new List1OnItemClickListener());

						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				showToast("网络连接失败");
			}
		});

	}

	public void clickPic(int order) {
		Intent i = new Intent(UserDetailBaseActivity.this, PhotoLargeActivity.class);
		// order is passed as the page to open first and indexes into picList_b.
		i.putExtra("picUrl", picList_b);
		i.putExtra("page", order);
		startActivity(i);
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// position runs one ahead of dataList, so position 1 reads entry 0.
			Map<String, String> map = dataList.get(position - 1);

			String tag = map.get("tag");

			// Only companyid, staff and tel rows respond; sep, footer and other rows do nothing.
			if (tag.equals("companyid")) {
				Intent i = new Intent(UserDetailBaseActivity.this,
						UserDetailActivity.class);
				// Opens the linked company using the uid stored on the row, not this screen's uid.
				i.putExtra("uid", map.get("uid"));
				startActivity(i);
			} else if (tag.equals("staff")) {
				Intent i = new Intent(UserDetailBaseActivity.this,
						UserDetailStaffActivity.class);
				i.putExtra("uid", uid);
				startActivity(i);
			} else if (tag.equals("tel")) {
				telDo(map.get("content"));
			}

		}
	}

	private void telDo(String phone) {

		// Reports the tap through a callback that overrides nothing, so the dialog opens without
		// waiting and the report's outcome is ignored.
		HTTPUtils.get("user&m=clickTel&type=4&targetid=" + uid, null,
				new AjaxCallBack<String>() {
				});

		tel_selected = phone;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("拨打电话");
		builder.setMessage(tel_selected);

		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);

		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + tel_selected));
				startActivity(intent);
			}
		});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

}
