/*
 * Shows one published car's details to its owner, keyed by the "carID" extra, and offers edit,
 * share, delete and a recommend toggle. onCreate wires the buttons and the pull-to-refresh list.
 * initView fetches the detail on every onResume and on each pull, then flattens the grouped JSON
 * into row maps for CarDetailAdapter. The same fetch fills the picture lists read by the row click
 * handler and sets the tuijian flag that picks the path taken by tuijian(). Every server reply is
 * branched on its "s" code: 0 calls logout(), 1 shows the "c" text, and any other value counts as
 * success.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.CarDetailAdapter;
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

public class PublishCarDetailShopActivity extends V40ObvaVo168Activity {
	private Intent intent;
	private String carID;
	private ListView list1;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Filled from the "v" array of an img item and handed to the adapter when the list is built.
	 */
	private ArrayList<String> picList = new ArrayList<String>();
	/**
	 * Filled from the parallel "v2" array of the same img item; this is the list passed on when a
	 * picture row is tapped.
	 */
	private ArrayList<String> picList_b = new ArrayList<String>();
	private ProgressBar progressBar;
	/**
	 * 1 when the last successful load reported recommend == 1, otherwise 0. It starts at 0, so
	 * tuijian() takes the no-confirm path until a load has finished.
	 */
	private int tuijian;
	private Button tjButton;
	private ImageView tjImage;
	/**
	 * Set visible only after a successful load.
	 */
	private LinearLayout layout_action;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.publish_batch_alert_item1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.publish_items_open);

		intent = this.getIntent();
		// The result is set to OK up front with the incoming intent, so however this screen
		// closes, the caller receives RESULT_OK.
		setResult(RESULT_OK, intent);

		// carID feeds every request and the edit and share intents; initView sends no request when
		// it is empty.
		carID = intent.getExtras().getString("carID");

		showTitle("车源详情");
		showBackButton();

		layout_action = (LinearLayout) findViewById(R.id.itemTitle3);

		Button editButton = (Button) findViewById(R.id.shareButton4);
		editButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PublishCarDetailShopActivity.this, PublishCarActivity.class);
				intent.putExtra("action", "edit");
				intent.putExtra("carID", carID);
				startActivity(intent);
			}
		});

		tjImage = (ImageView) findViewById(R.id.shareButton5);
		tjButton = (Button) findViewById(R.id.mypriceButton);
		tjButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tuijian();
			}
		});

		Button shareButton = (Button) findViewById(R.id.Button2);
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PublishCarDetailShopActivity.this, ShareActivity.class);
				intent.putExtra("from", ShareActivity.FX_FROM_MY_INFO);
				intent.putExtra("id", carID);
				startActivity(intent);
			}
		});

		Button delButton = (Button) findViewById(R.id.layout_image2);
		delButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(PublishCarDetailShopActivity.this);
				builder.setTitle("删除");
				builder.setMessage("确定删除这条车源信息？");
				// Not cancelable, so the dialog closes only through its two buttons; the negative
				// button does nothing beyond dismissing it.
				builder.setCancelable(false);
				builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						showLoading("正在删除...");

						AjaxParams params = new AjaxParams();
						params.put("infoId", carID);
						HTTPUtils.post("publish&m=pubInfoDel", params, new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								hideLoading();

								try {
									JSONObject jsonData = new JSONObject(t);

									if (jsonData.getInt("s") == 0) {
										logout();
									} else if (jsonData.getInt("s") == 1) {
										showDialog(jsonData.getString("c"));
									} else {
										showToastFinish("删除车源成功");
									}

								} catch (JSONException e) {
									// A malformed reply is only printed: the loading indicator is
									// already hidden and the screen stays as it was.
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								hideLoading();
								showToast("网络连接失败");
							}
						});
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh reruns the same fetch; both callbacks call onRefreshComplete to
				// end the pull.
				initView();
			}

		});

		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loading here rather than in onCreate repeats the fetch each time the screen returns to
		// the front, for example after the edit screen closes.
		initView();
	}

	private void initView() {
		// With an empty carID no request is made, so the spinner and any pull in progress are left
		// as they are.
		if (!carID.equals("")) {
			HTTPUtils.get("publish&m=pubInfoShop&infoId=" + carID, null, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					// Both outcomes hide the initial spinner and end any pull in progress before
					// the reply is parsed.
					progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete();

					try {
						JSONObject jsonData = new JSONObject(t);
						if (jsonData.getInt("s") == 0) {
							logout();
						} else if (jsonData.getInt("s") == 1) {
							showDialog(jsonData.getString("c"));
						} else {
							// Expected shape: l.l is an array of groups, each with a title and its
							// own l array of items tagged by t.
							JSONArray carArr = jsonData.getJSONObject("l").getJSONArray("l");

							List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

							// Each group yields one sep row carrying its title, then one row per
							// item. With groups of 3 and 1 items, plus the footer added after the
							// loop, the list gets 2 + 4 + 1 = 7 rows.
							for (int i = 0; i < carArr.length(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("tag", "sep");
								map.put("content", carArr.getJSONObject(i).getString("title"));
								dataList.add(map);

								for (int j = 0; j < carArr.getJSONObject(i).getJSONArray("l").length(); j++) {
									JSONObject carInfo = carArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
									String tag = carInfo.getString("t");

									map = new HashMap<String, String>();
									map.put("tag", tag);

									// model items are relabelled model_shop2 and carry the price
									// and date fields, with shop fixed at "0" for the adapter.
									if (tag.equals("model")) {
										map.put("tag", "model_shop2");
										map.put("content", carInfo.getString("title"));
										map.put("price", carInfo.getString("price"));
										map.put("price2", carInfo.getString("price2"));
										map.put("penny", carInfo.getString("penny"));
										map.put("compensate", carInfo.getString("compensate"));
										map.put("pdate", carInfo.getString("pdate"));
										map.put("shop", "0");
									} else if (tag.equals("img")) {
										map.put("title", "图片");
										map.put("content", "");

										// The lists are replaced rather than appended for each img
										// item, so if several img items arrive only the last one's
										// pictures remain. With no img item, the lists from the
										// previous load stay in place.
										picList = new ArrayList<String>();
										picList_b = new ArrayList<String>();

										JSONArray picArray = carInfo.getJSONArray("v");

										for (int k = 0; k < picArray.length(); k++) {
											picList.add(picArray.getString(k));
										}

										picArray = carInfo.getJSONArray("v2");

										for (int k = 0; k < picArray.length(); k++) {
											picList_b.add(picArray.getString(k));
										}
									} else {
										// Any other tag becomes a plain title/value row built from
										// name and v.
										map.put("title", carInfo.getString("name"));
										map.put("content", carInfo.getString("v"));
									}

									dataList.add(map);
								}
							}

							Map<String, String> map = new HashMap<String, String>();
							map.put("tag", "footer");
							dataList.add(map);

							// A new adapter and click listener are installed on every load,
							// replacing the previous ones. The adapter gets picList as it stands
							// at this point.
							CarDetailAdapter adapter = new CarDetailAdapter(PublishCarDetailShopActivity.this, dataList, picList);

							list1.setAdapter(adapter);
							list1.setOnItemClickListener(new List1OnItemClickListener());

							layout_action.setVisibility(View.VISIBLE);
							
							// recommend drives the icon, the button text and the tuijian flag
							// together, so the button always matches the path tuijian() will take.
							if (jsonData.getJSONObject("l").getInt("recommend") == 1) {
								tjImage.setBackgroundResource(R.drawable.car_checked_icon);
								tjButton.setText(R.string.sub_tab_top2);
								tuijian = 1;
							} else {
								tjImage.setBackgroundResource(R.drawable.buyindex_penny);
								tjButton.setText(R.string.sub_tab_top);
								tuijian = 0;
							}
						}
					} catch (JSONException e) {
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
	}

	class List1OnItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Relies on the clicked row's view tag being a map holding a "tag" key. Only img rows
			// open the viewer, and only when v2 supplied at least one URL. The viewer gets the
			// whole picList_b list, starting at page 0.
			if (((String)((Map<String, Object>) v.getTag()).get("tag")).equals("img") && picList_b.size() > 0){
				Intent intent = new Intent(PublishCarDetailShopActivity.this, PhotoLargeActivity.class);
				intent.putExtra("picUrl", picList_b);
				intent.putExtra("page", 0);
				startActivity(intent);
			}
		}
	}

	/**
	 * When tuijian is 1 the user must confirm first; otherwise the request is posted at once. Both
	 * paths post the same endpoint with only infoId, so the request itself carries no on/off
	 * value; only the success toast text differs.
	 */
	private void tuijian() {
		//取消推荐
		if (tuijian == 1) {

			AlertDialog.Builder builder = new AlertDialog.Builder(PublishCarDetailShopActivity.this);
			builder.setTitle("提示");
			builder.setMessage("是否要取消推荐？");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					showLoading("正在提交...");

					AjaxParams params = new AjaxParams();
					params.put("infoId", carID);

					HTTPUtils.post("publish&m=pubRecommend", params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();

							try {
								JSONObject jsonData = new JSONObject(t);

								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {
									showToastFinish("取消置顶成功");
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							hideLoading();
							showToast("网络连接失败");
						}
					});
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		//开始推荐
		else {
			// No confirmation on this path; the reply is handled the same way as on the cancel
			// path.
			showLoading("正在提交...");

			AjaxParams params = new AjaxParams();
			params.put("infoId", carID);

			HTTPUtils.post("publish&m=pubRecommend", params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(t);

						if (jsonData.getInt("s") == 0) {
							logout();
						} else if (jsonData.getInt("s") == 1) {
							showDialog(jsonData.getString("c"));
						} else {
							showToastFinish("置顶成功");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					showToast("网络连接失败");
				};
			});
		}
	}


}
