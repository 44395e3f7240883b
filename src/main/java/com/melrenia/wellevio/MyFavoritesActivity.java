/*
 * Shows the user's favorited listings in a pull-to-refresh list and lets a long press remove one.
 * initView fetches myFavorites and is called from onResume, from a pull gesture and after a
 * removal succeeds, so the list reloads whenever the screen comes back into view. The init flag
 * separates the first successful load, which builds the adapter and attaches both listeners, from
 * later loads, which refill the shared dataList and notify the adapter. A tap opens one of three
 * detail screens chosen by the row's infotype, and a long press offers a single action that posts
 * the id to myFavoritesDel.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.CarListAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavoritesActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private CarListAdapter adapter;
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Stays true until a reply is parsed without error, so after a failed or rejected first
	 * request the next load still builds the adapter.
	 */
	private boolean init = true;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		showTitle("我的收藏");
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The spinner is shown only for the first load; both callbacks hide it, and later reloads
		// never show it again.
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						initView();
					}
				});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);

	}
	
	/**
	 * Runs after onCreate on first start as well, so this is also the initial load; returning from
	 * a detail screen reloads the favorites.
	 */
	protected void onResume() {
		super.onResume();
		initView();
	}

	private void initView() {
		HTTPUtils.get("my&m=myFavorites", null,
				new AjaxCallBack<String>() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(String result) {
						// The spinner and pull-refresh state are cleared before parsing, so they
						// end even when the status is 0 or 1 or parsing throws.
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						try {
							JSONObject jsonData = new JSONObject(result);
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								JSONArray carList = jsonData.getJSONArray("l");
								// Rows are parsed into a separate list first. Later loads then
								// clear in place so dataList stays the same list handed to the
								// adapter, and notifyDataSetChanged sees the new rows.
								List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
								for (int i = 0; i < carList.length(); i++) {
									JSONObject carInfo = (JSONObject) carList
											.get(i);
									Map<String, String> map = new HashMap<String, String>();
									// The ad value "0" marks a listing row; every listing is
									// followed by a separator map with ad "sep_1", so 3 favorites
									// give 6 rows at positions 0 to 5.
									map.put("ad", "0");
									map.put("infotype", carInfo.getString("infotype"));
									map.put("id", carInfo.getString("id"));
									map.put("title", carInfo.getString("title"));
									map.put("title2", carInfo.getString("title2"));
									map.put("name", carInfo.getString("name"));
									map.put("uid", carInfo.getString("uid"));
									map.put("type", carInfo.getString("type"));
									map.put("type2", carInfo.getString("type2"));
									map.put("configure", carInfo.getString("configure"));
									map.put("price", carInfo.getString("price"));
									// price_show must be an object holding price1 and price2; a
									// listing without it throws, the catch below drops the whole
									// reply, and the previous rows stay.
									map.put("price1", carInfo.getJSONObject("price_show").getString("price1"));
									map.put("price2", carInfo.getJSONObject("price_show").getString("price2"));
									map.put("pdate", carInfo.getString("pdate"));
									map.put("attachment", carInfo.getString("attachment"));
									map.put("mode", carInfo.getString("mode"));
									map.put("isBail", carInfo.getString("isBail"));
									map.put("isCod", carInfo.getString("isCod"));
									// Only infotype 1 listings carry compensate, so other rows
									// have no such key.
									if (carInfo.getInt("infotype")==1) {
										map.put("compensate", carInfo.getString("compensate"));
									}
									rows.add(map);
									map = new HashMap<String, String>();
									map.put("ad", "sep_1");
									rows.add(map);
								}
								if (init) {
									dataList = rows;
								} else {
									dataList.clear();
									dataList.addAll(rows);
								}
								if (init) {
									adapter = new CarListAdapter(
											MyFavoritesActivity.this, dataList);
									list1.setAdapter(adapter);

									list1.setOnItemClickListener(new MyFavoritesOnItemClickListener());
									list1.setOnItemLongClickListener(new MyFavoritesOnItemLongClickListener());
								} else {
									adapter.notifyDataSetChanged();
								}
								init = false;
							}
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

	class MyFavoritesOnItemClickListener implements
			AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row's map is read from the view's tag rather than from dataList by position;
			// infotype 1 and 2 open dedicated screens, and any other value falls through to
			// CarDetailActivity, all with reffer 0.
			final Map<String, String> tagMap=(Map<String, String>)view.getTag();
			if(tagMap.get("infotype").equals("1")){
				Intent intent = new Intent(MyFavoritesActivity.this,
						CarDetailShopActivity.class);
				intent.putExtra("carID", tagMap.get("id"));
				intent.putExtra("reffer", 0);
				startActivity(intent);
			}else if(tagMap.get("infotype").equals("2")){
				Intent intent = new Intent(MyFavoritesActivity.this,
						CarDetailDaiXiaoCheActivity.class);
				intent.putExtra("carID", tagMap.get("id"));
				intent.putExtra("reffer", 0);
				startActivity(intent);
			}else{
				Intent intent = new Intent(MyFavoritesActivity.this,
						CarDetailActivity.class);
				intent.putExtra("carID", tagMap.get("id"));
				intent.putExtra("reffer", 0);
				startActivity(intent);
			}
			
		}
	}

	class MyFavoritesOnItemLongClickListener implements
			AdapterView.OnItemLongClickListener {
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The id is read at press time and captured, so the dialog's callback still has it
			// after the list reloads.
			final String deleteID = ((Map<String, String>) view.getTag())
					.get("id");

			AlertDialog.Builder builder = new AlertDialog.Builder(
					MyFavoritesActivity.this);
			// Splitting a string with no comma yields a one-element array, so which is 0 for the
			// only item.
			final String[] items = "取消收藏".split(",");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						showLoading("正在取消收藏...");

						AjaxParams params = new AjaxParams();
						params.put("infoId", deleteID);

						HTTPUtils.post("my&m=myFavoritesDel", params,
								new AjaxCallBack<String>() {
									@Override
									public void onSuccess(String result) {
										hideLoading();
										try {
											JSONObject jsonData = new JSONObject(
													result);
											if (jsonData.getInt("s") == 0) {
												logout();
											} else if (jsonData.getInt("s") == 1) {
												showDialog(jsonData
														.getString("c"));
											} else {
												// Reloading after a successful removal drops the
												// row; a long press needs the adapter, which exists
												// only once init is false, so this refills dataList
												// and notifies the adapter.
												initView();
												showToast("取消收藏成功");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(Throwable t,
											int errorNo, String strMsg) {
										hideLoading();
										showToast("网络连接失败");
									}
								});
					}
				}
			});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			// 返回true,长按后不再触发OnItemClick
			return true;
		}
	}
}
