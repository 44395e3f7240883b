/*
 * Shows one sell-side order's details: it fetches the order by the "oid" extra, turns the JSON
 * reply into a flat list of row maps for MyOrderInfoAdapter, and sets up a bottom action bar from
 * the reply's "footer" code. Each action either posts directly or opens another screen for a
 * result. Any successful action, a pull-to-refresh or an "order message" broadcast calls initView
 * again, which reloads the whole page. After any successful action the screen's result is switched
 * from RESULT_CANCELED to RESULT_OK, so the caller can tell that the order changed.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyOrderInfoAdapter;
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

public class MyOrderInfoSellActivity extends V40ObvaVo168Activity {

	/**
	 * Shown while the first load runs; both HTTP callbacks hide it, and nothing in this file shows
	 * it again.
	 */
	private ProgressBar progressBar;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * The inner ListView of the pull-to-refresh widget. The adapter and item click listener are
	 * set on it, not on the wrapper.
	 */
	private ListView list1;
	private LinearLayout layout_action;
	/**
	 * These three buttons are reused for every footer state, so each state must set every button's
	 * visibility, text and listener again.
	 */
	private Button actionButton1, actionButton2, actionButton3;
	
	/**
	 * Created once and then reused. It is registered in onResume and unregistered in onPause, so
	 * broadcasts only reload the page while the screen is in the foreground.
	 */
	private MessageOrderInfoSellReceiver receiverOrderInfoSell;
	
	/**
	 * The order id from the launching intent. Every request and every child screen in this file
	 * uses it.
	 */
	private String oid;
	private String uid;
	
	/**
	 * The launching intent, kept so that later setResult calls send back the same Intent object
	 * with a new result code.
	 */
	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title feature must be requested before setContentView, and the title layout can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_order_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_button);

		intent = getIntent();
		// The default result is RESULT_CANCELED. It only becomes RESULT_OK after an action
		// succeeds, so leaving without acting reports no change.
		setResult(RESULT_CANCELED, intent);
		// The launching intent must carry extras with "oid". If it has no extras, getExtras()
		// returns null and this line throws.
		oid = intent.getExtras().getString("oid");

		showTitle("交易详情");
		showBackButton();
		
		Button rightButton = (Button)findViewById(R.id.rightButton);
		rightButton.setBackgroundResource(R.drawable.selector_tips);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Intent intent = new Intent(MyOrderInfoSellActivity.this, WebActivity.class);
		    	intent.putExtra("title", "定金担保交易说明");
		    	intent.putExtra("url", "http://www.carmarket.example/m/v30html/assure_info.html");
		    	startActivity(intent);
		    }
		});
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		// A pull-to-refresh runs the same full reload as the first load. onRefreshComplete in both
		// callbacks ends the pull animation.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
			}
		});
		list1 = mPullRefreshListView.getRefreshableView();
		// A divider height of zero leaves the spacing between rows to the row layouts built by the
		// adapter.
		list1.setDividerHeight(0);
		
		layout_action = (LinearLayout)findViewById(R.id.layout_action);
		actionButton1 = (Button)findViewById(R.id.actionButton1);
		actionButton2 = (Button)findViewById(R.id.actionButton2);
		actionButton3 = (Button)findViewById(R.id.actionButton3);
		
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("order message");
		// The receiver is created only once, so each resume registers the same instance that the
		// matching onPause unregisters.
		if (receiverOrderInfoSell == null) {
			receiverOrderInfoSell = new MessageOrderInfoSellReceiver();
		}
		registerReceiver(receiverOrderInfoSell, intentFilter);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Each onPause must follow a registration in onResume. Unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		unregisterReceiver(receiverOrderInfoSell);
	}
	
	/**
	 * Sends a GET for the order and rebuilds the whole list and action bar from the reply. Status
	 * "s" 0 logs out and 1 shows the message in "c". Any other value builds one header row, then a
	 * "sep" row and its item rows for each group in l.l, then one footer row.
	 */
	private void initView() {
		
		String url = "discovery&m=pennyInfoSell&oid=" + oid;
		
		HTTPUtils.get(url, null, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				
				try {
					JSONObject jsonData = new JSONObject(t);
					
					// Every parse error, such as a missing key, lands in the catch below. The old
					// adapter then stays on screen, and only the progress bar and refresh state
					// have been updated.
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();
						
						String status = jsonData.getJSONObject("l").getString("t");
						int header = jsonData.getJSONObject("l").getInt("header");
						int color = jsonData.getJSONObject("l").getInt("color");
						
						Map<String,String> map = new HashMap<String,String>();
						map.put("tag", "header");
						map.put("t", status);
						// Numbers are stored as strings because every row is a Map<String,String>,
						// so the adapter has to parse them back.
						map.put("header", header + "");
						map.put("color", color + "");
						
						// Only header type 2 carries "t2" and only type 3 carries "time". Other
						// types get "" and "0", so the adapter can read both keys in every case.
						if (header == 2) {
							map.put("t2", jsonData.getJSONObject("l").getString("t2"));
						} else {
							map.put("t2", "");
						}
						
						if (header == 3) {
							map.put("time", jsonData.getJSONObject("l").getString("time"));
						} else {
							map.put("time", "0");
						}
						
						dataList.add(map);
						
						JSONArray jsonList = jsonData.getJSONObject("l").getJSONArray("l");
						
						for (int i = 0; i < jsonList.length(); i++) {
							JSONObject jsonInfo = (JSONObject) jsonList.get(i);
							
							/*------sep------*/
							map = new HashMap<String,String>();
							// Each group opens with a "sep" row that holds only the group title
							// "t".
							map.put("tag", "sep");
							map.put("t", jsonInfo.getString("t"));
							dataList.add(map);
							
							for (int j = 0; j < jsonInfo.getJSONArray("l").length(); j++) {
								JSONObject jsonInfo2 = (JSONObject) jsonInfo.getJSONArray("l").get(j);
								
								String tag = jsonInfo2.getString("type");
								// Each row gets only the keys its type needs, so the adapter must
								// read keys by the row's "tag".
								map = new HashMap<String,String>();
								map.put("tag", tag);
								
								if (tag.equals("user")) {
									// The field holds the uid of the last "user" row parsed. Each
									// user row's click opens the uid in its own map entry.
									uid = jsonInfo2.getString("uid");
									map.put("uid", jsonInfo2.getString("uid"));
									map.put("title", jsonInfo2.getString("title"));
									map.put("name", jsonInfo2.getString("name"));
								} else if (tag.equals("car")) {
									map.put("title", jsonInfo2.getString("title"));
									map.put("mname", jsonInfo2.getString("mname"));
									map.put("price", jsonInfo2.getString("price"));
									map.put("penny", jsonInfo2.getString("penny"));
									map.put("mode", jsonInfo2.getString("mode"));
									
									map.put("fromtype", jsonInfo2.getString("fromtype"));
									map.put("fromid", jsonInfo2.getString("fromid"));
								} else if (tag.equals("mode")) {
									map.put("title", jsonInfo2.getString("title"));
									map.put("name", jsonInfo2.getString("name"));
								} else if (tag.equals("logistics")) {
									map.put("title", jsonInfo2.getString("title"));
									map.put("name", jsonInfo2.getString("name"));
								} else if (tag.equals("paytype")) {
									map.put("title", jsonInfo2.getString("title"));
									map.put("name", jsonInfo2.getString("name"));
								} else if (tag.equals("servicefee")) {
									map.put("name", jsonInfo2.getString("name"));
								} else if (tag.equals("sumprice")) {
									map.put("title", jsonInfo2.getString("title"));
									map.put("price", jsonInfo2.getString("price"));
									// A plain "sumprice" row gets an empty "price2", so the
									// adapter can treat it like "sumprice2" without a missing key.
									map.put("price2", "");
								} else if (tag.equals("sumprice2")) {
									map.put("title", jsonInfo2.getString("title"));
									map.put("price", jsonInfo2.getString("price"));
									map.put("price2", jsonInfo2.getString("price2"));
								} else if (tag.equals("message")) {
									map.put("content", jsonInfo2.getString("content"));
									map.put("isread", jsonInfo2.getString("isread"));
								} else if (tag.equals("money")) {
									map.put("reason", jsonInfo2.getString("reason"));
									map.put("refund", jsonInfo2.getString("refund"));
									map.put("content", jsonInfo2.getString("content"));
									map.put("isread", jsonInfo2.getString("isread"));
								} else if (tag.equals("comment")) {
									map.put("status", jsonInfo2.getString("status"));
									map.put("content", jsonInfo2.getString("content"));
								} else if (tag.equals("comment2")) {
									map.put("status", jsonInfo2.getString("status"));
									map.put("content", jsonInfo2.getString("content"));
									map.put("reply", jsonInfo2.getString("reply"));
								} else if (tag.equals("common")) {
									map.put("title", jsonInfo2.getString("title"));
									map.put("name", jsonInfo2.getString("name"));
								} else if (tag.equals("remark")) {
									// The title is fixed in the app and the server's "remark"
									// value goes into "content".
									map.put("title", "备注:");
									map.put("content", jsonInfo2.getString("remark"));
								} else {
									// Any type not listed above is read as "content" plus "pdate".
									// A new type without those keys makes getString throw, and the
									// reload stops.
									map.put("content", jsonInfo2.getString("content"));
									map.put("pdate", jsonInfo2.getString("pdate"));
								}
								
								// Marks the last item of each group. For a group of three items,
								// "bottom" is 0, 0, 1. The adapter receives this flag with each
								// row.
								if (j == jsonInfo.getJSONArray("l").length() - 1) {
									map.put("bottom", "1");
								} else {
									map.put("bottom", "0");
								}
								
								dataList.add(map);
							}
						}
						
						/*------footer------*/
						map = new HashMap<String,String>();
						map.put("tag", "footer");
						dataList.add(map);
						
						MyOrderInfoAdapter adapter = new MyOrderInfoAdapter(MyOrderInfoSellActivity.this, dataList);
						list1.setAdapter(adapter);
						// A new listener is set on each reload. It reads the row map from the
						// clicked view, not from dataList.
						list1.setOnItemClickListener(new MyOrderInfoSellOnItemClickListener());
						
						
						// Read after the adapter is set, so a reply without "footer" still shows
						// the new list but leaves the action bar as it was.
						int footer = jsonData.getJSONObject("l").getInt("footer");
						
						// Footer 1 pairs the reject-sell screen with the agree-sell dialog. Footer
						// 2 opens the send-car screen, 3 pairs the refund reject and agree
						// screens, 4 opens the comment screen, and 5 shows only the refund-agree
						// screen. Any other value hides the bar.
						if (footer == 1) {
							layout_action.setVisibility(View.VISIBLE);
							actionButton1.setVisibility(View.VISIBLE);
							actionButton1.setText("拒绝交易");
							actionButton1.setOnClickListener(new RejectSellOnClickListener());
							actionButton2.setVisibility(View.VISIBLE);
							actionButton2.setText("同意交易");
							actionButton2.setOnClickListener(new AgreeSellOnClickListener());
							actionButton3.setVisibility(View.GONE);
						} else if (footer == 2) {
							layout_action.setVisibility(View.VISIBLE);
							// INVISIBLE keeps the button's space in the layout, while GONE removes
							// it, so the mix decides where the visible button sits.
							actionButton1.setVisibility(View.INVISIBLE);
							actionButton2.setVisibility(View.VISIBLE);
							actionButton2.setText("    发车    ");
							actionButton2.setOnClickListener(new SendCarOnClickListener());
							actionButton3.setVisibility(View.GONE);
						} else if (footer == 3) {
							layout_action.setVisibility(View.VISIBLE);
							actionButton1.setVisibility(View.VISIBLE);
							actionButton1.setText("拒绝退款");
							actionButton1.setOnClickListener(new RejectRefundOnClickListener());
							actionButton2.setVisibility(View.GONE);
							actionButton3.setVisibility(View.VISIBLE);
							actionButton3.setText("同意退款");
							actionButton3.setOnClickListener(new AgreeRefundOnClickListener());
						} else if (footer == 4) {
							layout_action.setVisibility(View.VISIBLE);
							actionButton1.setVisibility(View.INVISIBLE);
							actionButton2.setVisibility(View.VISIBLE);
							actionButton2.setText("    评价    ");
							actionButton2.setOnClickListener(new CommentOnClickListener());
							actionButton3.setVisibility(View.GONE);
						} else if (footer == 5) {
							layout_action.setVisibility(View.VISIBLE);
							actionButton1.setVisibility(View.INVISIBLE);
							actionButton2.setVisibility(View.GONE);
							actionButton3.setVisibility(View.VISIBLE);
							actionButton3.setText("同意退款");
							actionButton3.setOnClickListener(new AgreeRefundOnClickListener());
						} else {
							layout_action.setVisibility(View.GONE);
						}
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
	
	class MyOrderInfoSellOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
			@SuppressWarnings("unchecked")
			Map<String,String> tagMap = (Map<String,String>)v.getTag();
			
			// A "user" row whose uid is "0" opens nothing.
			if (tagMap.get("tag").equals("user") && !tagMap.get("uid").equals("0")) {
				Intent intent = new Intent(MyOrderInfoSellActivity.this, UserDetailActivity.class);
				intent.putExtra("uid", tagMap.get("uid"));
				startActivity(intent);
			} else if (tagMap.get("tag").equals("message")) {
				Intent intent = new Intent(MyOrderInfoSellActivity.this, MyOrderInfoMessageActivity.class);
				intent.putExtra("oid", oid);
				startActivityForResult(intent, 0);
			} else if (tagMap.get("tag").equals("money")) {
				Intent intent = new Intent(MyOrderInfoSellActivity.this, MyOrderInfoMessageActivity.class);
				intent.putExtra("oid", oid);
				startActivityForResult(intent, 0);
			} else if (tagMap.get("tag").equals("car")) {
				// "fromtype" picks the detail screen: "2" opens CarDetailActivity, "6" opens
				// CarDetailDaiXiaoCheActivity, and any other value opens CarDetailShopActivity.
				// Each gets "fromid" as "carID".
				if (tagMap.get("fromtype").equals("2")) {
					Intent intent = new Intent(MyOrderInfoSellActivity.this, CarDetailActivity.class);
					intent.putExtra("carID", tagMap.get("fromid"));
		        	intent.putExtra("reffer", "0");
					startActivity(intent);
				} else if (tagMap.get("fromtype").equals("6")) {
					Intent intent = new Intent(MyOrderInfoSellActivity.this, CarDetailDaiXiaoCheActivity.class);
					intent.putExtra("carID", tagMap.get("fromid"));
		        	intent.putExtra("reffer", "0");
					startActivity(intent);
				} else {
					Intent intent = new Intent(MyOrderInfoSellActivity.this, CarDetailShopActivity.class);
					intent.putExtra("carID", tagMap.get("fromid"));
		        	intent.putExtra("reffer", "0");
					startActivity(intent);
				}
			}
		}
		
	}
	
	class RejectSellOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyOrderInfoSellActivity.this, MyOrderInfoSellRejectSellActivity.class);
			intent.putExtra("oid", oid);
			// Request code 1. onActivityResult reloads on RESULT_OK.
			startActivityForResult(intent, 1);
		}
		
	}
	
	class AgreeSellOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderInfoSellActivity.this);
			builder.setTitle("提示");
			builder.setMessage("是否确认同意交易?");
			// Not cancelable, so the dialog only closes through one of its two buttons.
			builder.setCancelable(false);
			builder.setPositiveButton("同意交易", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// showLoading is paired with hideLoading in both callbacks of the post below.
					showLoading("正在提交...");
					
					AjaxParams params = new AjaxParams();
					params.put("oid", oid);
					
					HTTPUtils.post("discovery&m=pennyAgreeSell", params, new AjaxCallBack<String>() {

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
									// The accept happens here, not in a child screen, so the
									// result is set to OK directly before reloading.
									setResult(RESULT_OK, intent);
									showToast(jsonData.getString("c"));
									initView();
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
			// The empty handler only closes the dialog and sends nothing.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
				
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
		
	}

	class SendCarOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyOrderInfoSellActivity.this, MyOrderInfoSellSendCarActivity.class);
			intent.putExtra("oid", oid);
			// Request code 2. Each child screen has its own code, but onActivityResult treats them
			// all the same way.
			startActivityForResult(intent, 2);
		}
		
	}
	
	class AgreeRefundOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyOrderInfoSellActivity.this, MyOrderInfoSellRefundAgreeActivity.class);
			intent.putExtra("oid", oid);
			// Request code 3, from the refund-agree button used in footer states 3 and 5.
			startActivityForResult(intent, 3);
		}
		
	}
	
	class RejectRefundOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyOrderInfoSellActivity.this, MyOrderInfoSellRefundRejectActivity.class);
			intent.putExtra("oid", oid);
			// Request code 4, from the refund-reject button in footer state 3.
			startActivityForResult(intent, 4);
		}
		
	}
	
	class CommentOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyOrderInfoSellActivity.this, CommentAddActivity.class);
			intent.putExtra("oid", oid);
			intent.putExtra("action", "add");
			// The comment screen gets "add" with type 0 and an empty comment. Request code 5.
			intent.putExtra("type", 0);
			intent.putExtra("comment", "");
			startActivityForResult(intent, 5);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results other than RESULT_OK are ignored, so a child screen that is backed out of
		// changes nothing.
		if (resultCode == RESULT_OK) {
			
			// Codes 0 to 6 all do the same thing: mark this screen's result as OK and reload. Any
			// other code is ignored.
			if (requestCode == 0) {
				setResult(RESULT_OK, intent);
				initView();
			} else if (requestCode == 1) {
				setResult(RESULT_OK, intent);
				initView();
			} else if (requestCode == 2) {
				setResult(RESULT_OK, intent);
				initView();
			} else if (requestCode == 3) {
				setResult(RESULT_OK, intent);
				initView();
			} else if (requestCode == 4) {
				setResult(RESULT_OK, intent);
				initView();
			} else if (requestCode == 5) {
				setResult(RESULT_OK, intent);
				initView();
			} else if (requestCode == 6) {
				setResult(RESULT_OK, intent);
				initView();
			}
			
		}
	}
	
	/**
	 * Reloads the page on every matching broadcast and ignores the broadcast's extras, so it does
	 * not check which order the message is for.
	 */
	class MessageOrderInfoSellReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			initView();
		}
		
	}
	
}
