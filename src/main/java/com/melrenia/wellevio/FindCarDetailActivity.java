/*
 * Shows the detail page of one car-finding request, identified by the "buyID" intent extra.
 * onCreate wires the buttons and pull-to-refresh, then initView fetches the detail, decrypts its
 * payload with BackAES and the global session key, and builds a flat list of row maps for
 * FindCarDetailAdapter. The same load fills the shared fields (priceId, config_price, price_type,
 * price_input, phone, uid, telList, tel_arr, oid) that the button handlers read later, so those
 * handlers depend on a completed load. Cancelling a bid, editing the price and returning from the
 * bid screen each end by calling initView again; the last two set isBottom so the reloaded list
 * scrolls down.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.FindCarDetailAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.untils.ase.BackAES;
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

public class FindCarDetailActivity extends V40ObvaVo168Activity {
	/**
	 * Read once from the "buyID" extra and appended as-is to request query strings; an empty value
	 * makes initView skip loading entirely.
	 */
	private String buyID;
	private PullToRefreshListView mPullRefreshListView;
	private FindCarDetailAdapter adapter;
	/**
	 * Taken from the detail response and sent as "priceId" to both the cancel-bid and edit-price
	 * endpoints.
	 */
	private String priceId;
	private String config_price = "";
	private int price_type;
	private ProgressBar progressBar;
	/**
	 * One map per entry of the response's "tel" array, holding "name" and "phone". Kept
	 * index-aligned with tel_arr, so a chooser position maps straight back to a phone number.
	 */
	private List<Map<String, String>> telList;
	/**
	 * Holds the oid of the last "price2_order" row seen, or stays "" if there was none; toOrder
	 * passes it on.
	 */
	private String oid = "";
	private Button rightButton;
	/**
	 * Set first from the top-level "uid" of the response, then overwritten by the "uid" of any
	 * "user" row, so the user row wins when both are present.
	 */
	private String uid;
	/**
	 * Labels for the number chooser, built in the same loop as telList.
	 */
	private String[] tel_arr;
	private String tel_selected;
	private String phone;
	/**
	 * Set just before a reload that should end scrolled down, and cleared once that reload has
	 * applied it, so a later pull-to-refresh does not scroll.
	 */
	private Boolean isBottom = false;
	private ListView list1;
	
	/**
	 * True when the response "type" is 0 or 1; in that case the number labels show only the phone,
	 * not the name.
	 */
	public boolean isPerson;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom-title feature to be requested before setContentView and the
		// title layout to be set after it, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.findcar_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		
		Bundle extras = getIntent().getExtras();
		buyID = extras.getString("buyID");
		
		showTitle("寻车详情");
		showBackButton();
		
		Button telButton = (Button) findViewById(R.id.telButton);
		telButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				telSelect();
			}
		});
		Button mesButton = (Button) findViewById(R.id.mesButton);
		mesButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toMes();
			}
		});
		// 取消竞价
		Button canCelButton = (Button) findViewById(R.id.canCelButton);
		canCelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toCel();
			}
		});
		// 客服电话
		Button cellButton = (Button) findViewById(R.id.cellButton);
		cellButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toCell();
			}
		});
		// 修改价格
		Button xiuGaiButton = (Button) findViewById(R.id.xiuGaiButton);
		xiuGaiButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toxiuGai();
			}
		});
		// 举报
		Button jbButton = (Button) findViewById(R.id.jbButton);
		jbButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toJubao();
			}
		});
		//客服电话
		Button KeFuButton = (Button) findViewById(R.id.KeFuButton);
		KeFuButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toCell();
			}
		});
		// 右上角按钮
		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText("举报");
		rightButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FindCarDetailActivity.this, FindCarDetailJubaoActivity.class);
				intent.putExtra("buyId", buyID);
				startActivity(intent);
			}
		});
		
		Button baoJiaButton = (Button) findViewById(R.id.baoJiaButton);
		baoJiaButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toJingJia();
			}
		});
		
		// The bar stays visible until the first response or failure, because both callbacks of
		// initView hide it.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// A pull runs the full load again, which replaces the adapter and all shared fields.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
			}
		});
		
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		
		initView();
	}
	
	private void initView() {
		if (!buyID.equals("")) {
			// The response field "s" decides the outcome: 0 logs the user out, 1 shows the server
			// message in "c", and any other value carries the encrypted payload in "l".
			HTTPUtils.get("buy&m=buyDetail&buyId=" + buyID, null,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						try {
							JSONObject jsonData = new JSONObject(t);
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								
								// A null result from decryption is handled like an expired session
								// and leads to logout.
								String l = BackAES.decrypt(jsonData.getString("l"), global.getSkey(), 0);
								
								if(l==null){
									logout();
								}else{
									
									// The decrypted JSON has "l" (groups of rows), "tel" (contact
									// numbers), price settings, a "footer" code choosing the
									// action bar, and "success", which is copied into the model
									// row.
									JSONObject detailObject = new JSONObject(l);
									
									JSONArray buyArr = detailObject.getJSONArray("l");
									JSONArray telArr = detailObject.getJSONArray("tel");
									priceId = detailObject.getString("priceId");
									config_price = detailObject.getString("config_price");
									price_type = detailObject.getInt("price_type");
									price_input = detailObject.getString("price_input");
									String footer = detailObject.getString("footer");
									String success = detailObject.getString("success");
									
									phone = detailObject.getString("phone");
									
									int type = detailObject.getInt("type");
									isPerson = (type == 0 || type == 1) ? true : false;
									
									uid = detailObject.getString("uid");
									
									// Fresh collections on each load, so numbers from an earlier
									// load never remain.
									telList = new ArrayList<Map<String, String>>();
									tel_arr = new String[telArr.length()];
									for (int k = 0; k < telArr.length(); k++) {
										Map<String, String> map_tel = new HashMap<String, String>();
										map_tel.put("name", telArr.getJSONObject(k).getString("name"));
										map_tel.put("phone", telArr.getJSONObject(k).getString("phone"));
										telList.add(map_tel);
										// For example, name "A" and phone "123" give the label
										// "123" when isPerson is true and "A  123" otherwise.
										if (isPerson) {
											tel_arr[k] = telList.get(k).get("phone");
										} else {
											tel_arr[k] = telList.get(k).get("name") + "  " + telList.get(k).get("phone");
										}
									}
									// Flattens the groups: each group adds a "sep" row followed by
									// its own rows, and one "footer" row closes the list. Two
									// groups of 3 and 2 rows give 1+3+1+2+1 = 8 rows.
									List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
									for (int i = 0; i < buyArr.length(); i++) {
										Map<String, String> map = new HashMap<String, String>();
										map.put("tag", "sep");
										dataList.add(map);
										for (int j = 0; j < buyArr.getJSONObject(i).getJSONArray("l").length(); j++) {
											JSONObject buyInfo = buyArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
											// The row type "t" selects which JSON keys are copied
											// into the map; any unlisted type falls to the last
											// branch and maps "name" to "title" and "v" to
											// "content".
											String tag = buyInfo.getString("t");
											Map<String, String> map1 = new HashMap<String, String>();
											map1.put("tag", tag);
											if (tag.equals("model")) {
												map1.put("content", buyInfo.getString("title"));
												map1.put("pdate", buyInfo.getString("pdate"));
												map1.put("expired", buyInfo.getString("expired"));
												map1.put("city", buyInfo.getString("city"));
												map1.put("penny", buyInfo.getString("penny"));
												map1.put("success", success);
											} else if (tag.equals("model2")) {
												map1.put("content", buyInfo.getString("title"));
												map1.put("guideprice", buyInfo.getString("guideprice"));
											} else if (tag.equals("user")) {
												uid = buyInfo.getString("uid");
												map1.put("title", "发布者");
												map1.put("content", buyInfo.getString("name"));
												map1.put("avatar", buyInfo.getString("avatar"));
												map1.put("type", buyInfo.getString("type"));
												map1.put("type2", buyInfo.getString("type2"));
												map1.put("shop", buyInfo.getString("realshop"));
												map1.put("license", buyInfo.getString("license"));
											} else if (tag.equals("price2")) {
												map1.put("content", buyInfo.getString("v"));
												map1.put("isMy", buyInfo.getString("isMy"));
											} else if (tag.equals("price2_title")) {
												map1.put("success", buyInfo.getString("success"));
												map1.put("content", buyInfo.getString("v"));
											} else if (tag.equals("price2_shuoming")) {
												map1.put("content", buyInfo.getString("v"));
											} else if (tag.equals("price2_price")) {
												map1.put("name", buyInfo.getString("name"));
												map1.put("v1", buyInfo.getString("v1"));
												map1.put("v2", buyInfo.getString("v2"));
											} else if (tag.equals("price2_city")) {
												map1.put("name", buyInfo.getString("name"));
												map1.put("content", buyInfo.getString("v"));
											} else if (tag.equals("price2_fee")) {
												map1.put("name", buyInfo.getString("name"));
												map1.put("content", buyInfo.getString("v"));
											} else if (tag.equals("price2_order")) {
												map1.put("oid", buyInfo.getString("oid"));
												oid = buyInfo.getString("oid");
											} else if (tag.equals("price2_fail")) {
												map1.put("title", buyInfo.getString("title"));
												map1.put("title2", buyInfo.getString("title2"));
											}else if (tag.equals("price2_close_title")) {
												map1.put("content", buyInfo.getString("v"));
											}else if (tag.equals("price2_close")) {
												map1.put("name", buyInfo.getString("name"));
												map1.put("content", buyInfo.getString("v"));
											} else {
												map1.put("title", buyInfo.getString("name"));
												map1.put("content", buyInfo.getString("v"));
											}
											dataList.add(map1);
										}
									}
									Map<String, String> map = new HashMap<String, String>();
									map.put("tag", "footer");
									dataList.add(map);
									
									// A new adapter is created on every load rather than the old
									// one being updated.
									adapter = new FindCarDetailAdapter(FindCarDetailActivity.this, dataList);
									list1.setAdapter(adapter);
									list1.setOnItemClickListener(new List1OnItemClickListener());
									
									if (isBottom) {
										list1.setSelection(list1.getBottom());
										isBottom = false;
									}
									
									// 根据 footer 显示对应的底部操作栏
									LinearLayout actionLayout = (LinearLayout) findViewById(R.id.layout_action);
									// All four bars are hidden first so a reload leaves at most
									// one visible; a footer value other than "1" to "4" leaves
									// them all hidden.
									actionLayout.setVisibility(View.GONE);
									RelativeLayout actionLayout2 = (RelativeLayout) findViewById(R.id.layout_action2);
									actionLayout2.setVisibility(View.GONE);
									LinearLayout actionLayout3 = (LinearLayout) findViewById(R.id.layout_action3);
									actionLayout3.setVisibility(View.GONE);
									RelativeLayout actionLayout4 = (RelativeLayout) findViewById(R.id.layout_action4);
									actionLayout4.setVisibility(View.GONE);
									if (footer.equals("1")) {
										actionLayout.setVisibility(View.VISIBLE);
									} else if (footer.equals("2")) {
										actionLayout2.setVisibility(View.VISIBLE);
									} else if (footer.equals("3")) {
										actionLayout3.setVisibility(View.VISIBLE);
									} else if (footer.equals("4")) {
										actionLayout4.setVisibility(View.VISIBLE);
									}
								}
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}catch(Exception e){
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						showToast("网络连接失败");
					}
				});
		}
	}
	
	/**
	 * With exactly one number the chooser is skipped. Otherwise a dialog lists tel_arr, and the
	 * tapped position indexes telList for the raw phone. An empty telList also goes to the
	 * chooser, which then has no items.
	 */
	public void telSelect() {
		if (telList.size() == 1) {
			tel_selected = telList.get(0).get("phone");
			telDo();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(FindCarDetailActivity.this);
			builder.setTitle("选择号码");
			builder.setItems(tel_arr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tel_selected = telList.get(which).get("phone");
					telDo();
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
	}
	
	/**
	 * First reports the tap to the server (type=3, this request and its publisher uid) with a
	 * callback that ignores the reply, then asks for confirmation. The CALL action dials without a
	 * further prompt, and Android allows it only if the app holds the CALL_PHONE permission.
	 */
	private void telDo() {
		// 电话
		HTTPUtils.get("user&m=clickTel&type=3&targetid=" + buyID + "&targetuid=" + uid,null,
			new AjaxCallBack<String>() {
			});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(FindCarDetailActivity.this);
		builder.setTitle("拨打电话");
		builder.setMessage(tel_selected);
		builder.setCancelable(false);
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + tel_selected));
				startActivity(intent);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Reads the row map from the tapped view's tag. A "user" row opens that user's profile. A
	 * "price2" row opens the bid list unless its content is "0" or empty.
	 */
	class List1OnItemClickListener implements OnItemClickListener {
		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			Map<String, String> tagMap = (Map<String, String>)v.getTag();
			if (tagMap.get("tag").equals("user") && uid!=null) {
				Intent intent = new Intent(FindCarDetailActivity.this, UserDetailActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			} else if (tagMap.get("tag").equals("price2")) {
				if (tagMap.get("content").equals("0") || tagMap.get("content").equals("")) {
					
				} else {
					Intent intent = new Intent(FindCarDetailActivity.this, PennyFindCarDetailListActivity.class);
					intent.putExtra("buyId", buyID);
					startActivity(intent);
				}
			} else if (tagMap.get("tag").equals("price2")) {
				if (tagMap.get("content").equals("0") || tagMap.get("content").equals("")) {
					
				} else {
					Intent intent = new Intent(FindCarDetailActivity.this, PennyFindCarDetailListActivity.class);
					intent.putExtra("buyId", buyID);
					startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Opens a chat with uid, the request publisher as set by the last load.
	 */
	public void toMes() {
		Intent intent = new Intent(FindCarDetailActivity.this, MessageChattingActivity.class);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}
	
	public void toJubao() {
		Intent intent = new Intent(FindCarDetailActivity.this, FindCarDetailJubaoActivity.class);
		intent.putExtra("buyId", buyID);
		startActivity(intent);
	}
	
	/**
	 * Request code 1 makes onActivityResult reload and scroll down once the bid screen returns
	 * RESULT_OK.
	 */
	public void toJingJia() {
		Intent intent = new Intent(FindCarDetailActivity.this, JingJiaPublishActivity.class);
		intent.putExtra("buyID", buyID);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Asks for confirmation, then posts priceId to the cancel endpoint. On success it sets the
	 * global find-car refresh flag and RESULT_OK so that earlier screens can update, then reloads
	 * this page.
	 */
	private void toCel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(FindCarDetailActivity.this);
		builder.setTitle("提示");
		builder.setMessage("确定取消竞价，诚意金将退回至您的钱包里，确定取消竞价吗？");
		builder.setCancelable(false);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						showLoading("正在取消...");
						AjaxParams params = new AjaxParams();
						params.put("priceId", priceId);
						HTTPUtils.post("buy&m=buyDetailPriceCancel", params, new AjaxCallBack<String>() {
							public void onSuccess(String t) {
								hideLoading();
								try {
									JSONObject jsonData = new JSONObject(t);
									if (jsonData.getInt("s") == 0) {
										logout();
									} else if (jsonData.getInt("s") == 1) {
										showDialog(jsonData.getString("c"));
									} else {
										showToast("取消竞价成功");
										global.setRefreshFindCar(true);
										setResult(RESULT_OK);
										
										initView();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								hideLoading();
								showToast("网络连接失败");
							}
						});
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Shows the service number from the last load and dials it with the CALL action when
	 * confirmed.
	 */
	private void toCell() {
		AlertDialog.Builder builder = new AlertDialog.Builder(FindCarDetailActivity.this);
		builder.setTitle("拨打客服电话");
		builder.setMessage(phone);
		builder.setCancelable(false);
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + phone));
				startActivity(intent);
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Passes the current price settings to the input screen. Request code 4 sends the edited
	 * values to the server in onActivityResult.
	 */
	private void toxiuGai() {
		Intent intent = new Intent(FindCarDetailActivity.this,JingJiaPickPriceInputActivity.class);
		intent.putExtra("priceType", price_type);
		intent.putExtra("priceInput", price_input);
		intent.putExtra("configPrice", config_price);
		startActivityForResult(intent, 4);
	}
	public String configPrice = "0";
	/**
	 * Filled by initView from "price_input" and handed to the price input screen as its starting
	 * value.
	 */
	private String price_input = "";
	
	@SuppressWarnings("static-access")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				isBottom = true;
				initView();
			
			} else if (requestCode == 4) {
				showLoading("正在提交...");
				AjaxParams params = new AjaxParams();
				params.put("priceId",priceId);
				params.put("config_price", config_price);
				params.put("price_type", data.getExtras().getInt("priceType")+ "");
				params.put("price_input", data.getExtras().getString("priceInput"));
				HTTPUtils.post("buy&m=buyDetailPriceEditPrice", params, new AjaxCallBack<String>() {
					public void onSuccess(String t) {
						hideLoading();
						try {
							JSONObject jsonData = new JSONObject(t);
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
								
							} else {
								global.setRefreshFindCar(true);
								setResult(RESULT_OK);
								showToast("调整价格成功");
								isBottom=true;
								initView();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						hideLoading();
						showToast("网络连接失败");
					}
				});
			}
		}
	}
	
	/**
	 * Opens the order screen for oid, which stays "" when the last load had no "price2_order" row.
	 */
	public void toOrder() {
		Intent intent = new Intent(FindCarDetailActivity.this, MyOrderInfoSellActivity.class);
		intent.putExtra("oid", oid);
		startActivity(intent);
	}
}
