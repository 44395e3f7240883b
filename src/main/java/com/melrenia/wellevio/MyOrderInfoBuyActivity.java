/*
 * Shows the buyer's view of one order, identified by the "oid" extra, by fetching it from the
 * server and flattening it into a list of row maps for MyOrderInfoAdapter. initView does the fetch
 * and rebuild. It runs on create, on pull-to-refresh, on each "order message" broadcast received
 * while the screen is resumed, and after any sub-screen returns RESULT_OK. The response's "footer"
 * code decides which action buttons show and which listener each gets. Each listener opens a
 * sub-screen for result under its own request code (1–7); message and money rows use code 0.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MyOrderInfoAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderInfoBuyActivity extends V40ObvaVo168Activity {
	private LinearLayout layout_action;
	private Button actionButton1;
	private Button actionButton2;
	private Button actionButton3;
	/**
	 * Order id, read once in onCreate; it keys every request and is passed to every sub-screen.
	 */
	private String oid;
	private PullToRefreshListView mPullRefreshListView;
	private ProgressBar progressBar;
	private ListView list1;
	/**
	 * Overwritten by each "user" row as rows are parsed, so after a load it holds the uid of the
	 * last user row.
	 */
	private String uid;
	/**
	 * The launching intent, kept so each setResult call hands the same intent back to the caller.
	 */
	private Intent intent;
	/**
	 * Set from the response's top-level "l" object on each successful load and forwarded by the
	 * get-car listeners. Their buttons only appear after a load, so these are set by then.
	 */
	private String price;
	private String price2;
	
	
	/**
	 * Created once in onResume and reused on later resumes, so the same instance is registered and
	 * unregistered.
	 */
	private MessageOrderInfoBuyReceiver receiverOrderInfoBuy;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // A window feature must be requested before setContentView, and setFeatureInt can only be
	    // called after it; Android rejects a feature request made after content is added.
	    this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    
	    this.setContentView(R.layout.my_order_info);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_button);
	    
	    intent = getIntent();
	    
	    // The result stays RESULT_CANCELED unless a sub-screen reports success, so the caller
	    // learns of a change only when one happened.
	    setResult(RESULT_CANCELED, intent);
        Bundle bundle = intent.getExtras();
        // Callers must start this screen with an "oid" string extra; it is the only input to every
        // request and sub-screen.
        oid = bundle.getString("oid");
		
        showTitle("交易详情");
        showBackButton();

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setBackgroundResource(R.drawable.selector_tips);
        rightButton.setVisibility(View.VISIBLE);
        // Opens WebActivity with a fixed title and URL for an explanatory page; it does not depend
        // on the order.
        rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(MyOrderInfoBuyActivity.this, WebActivity.class);
		        intent.putExtra("title", "定金担保交易说明");
		        intent.putExtra("url", "http://www.carmarket.example/m/v30html/assure_info.html");
		        startActivity(intent);
				
			}
		});
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Shown only for the first load; both callbacks hide it, and later refreshes rely on the
        // pull-to-refresh indicator instead.
        progressBar.setVisibility(View.VISIBLE);
        
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        // A pull reloads the whole order; both initView callbacks call onRefreshComplete to end
        // the indicator.
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					initView();
				}
		});
        
        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);

        layout_action = (LinearLayout) findViewById(R.id.layout_action);
        actionButton1 = (Button) findViewById(R.id.actionButton1);
        actionButton2 = (Button) findViewById(R.id.actionButton2);
        actionButton3 = (Button) findViewById(R.id.actionButton3);
        
        // First load; until it succeeds the list is empty and the action bar keeps its layout
        // default.
        initView();
	    
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		// Registration here pairs with unregistration in onPause, so broadcasts only reload the
		// screen while it is visible. The pairing matters because unregisterReceiver throws for a
		// receiver that is not registered.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("order message");
		
		if (receiverOrderInfoBuy == null) {
			receiverOrderInfoBuy = new MessageOrderInfoBuyReceiver();
        }
		registerReceiver(receiverOrderInfoBuy, mFilter);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(receiverOrderInfoBuy);
	}
	
	/**
	 * Any broadcast with action "order message" triggers a full reload; the broadcast's extras are
	 * ignored.
	 */
	class MessageOrderInfoBuyReceiver extends BroadcastReceiver {
		@Override  
        public void onReceive(Context context, Intent intent) {
			
			initView();
			
		}
	}
	
	/**
	 * Requests the order by oid and, on success, rebuilds the whole list and action bar from the
	 * response. Each call installs a new adapter and new button listeners, so if calls overlap,
	 * the one that completes last decides what is shown.
	 */
	private void initView() {

		String url = "discovery&m=pennyInfoBuy&oid=" + oid;
        HTTPUtils.get(url, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String response) {

				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				
				try {
					
					JSONObject jsonData = new JSONObject(response);
					
					
					// "s" is a status code: 0 logs the user out, 1 shows the server message in
					// "c", and any other value carries the order in "l".
					if(jsonData.getInt("s") == 0) {
						
						logout();
						
					} else if(jsonData.getInt("s") == 1) {
						
						showDialog(jsonData.getString("c"));
						
					} else {
					
						Map<String, String> map;
						// Rows form one flat list: a header, then for each group a "sep" row
						// followed by its items, then a footer. For example, groups [{t:"A",
						// l:[x,y]}, {t:"B", l:[z]}] yield header, sep A, x, y, sep B, z, footer:
						// seven rows.
						List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
						
						// getString and getInt throw JSONException when a key is missing. The
						// catch below then abandons the load, leaving the previous list on screen.
						String status = jsonData.getJSONObject("l").getString("t");
						int header = jsonData.getJSONObject("l").getInt("header");
						int color = jsonData.getJSONObject("l").getInt("color");
						price = jsonData.getJSONObject("l").getString("price");
						price2 = jsonData.getJSONObject("l").getString("price2");
						
						map = new HashMap<String, String>();
						map.put("tag", "header");
						map.put("t", status);
						map.put("header", header + "");
						map.put("color", color + "");
						// Only header type 2 carries "t2" and only type 3 carries "time". Other
						// types get "" and "0", so the adapter always finds both keys.
						if(header == 2)
							map.put("t2", jsonData.getJSONObject("l").getString("t2"));
						else
							map.put("t2", "");
						
						if(header == 3)
							map.put("time", jsonData.getJSONObject("l").getString("time"));
						else
							map.put("time", "0");
		                dataList.add(map);
		                
		                
		                JSONArray jsonList = jsonData.getJSONObject("l").getJSONArray("l");
		                for(int i = 0; i < jsonList.length(); i++) {
		                	
		                	JSONObject jsonInfo = (JSONObject) jsonList.get(i);
		                	
		                	map = new HashMap<String, String>();
		                	map.put("tag", "sep");
		                	map.put("t", jsonInfo.getString("t"));
		                	dataList.add(map);
		                
			                for(int j = 0; j < jsonInfo.getJSONArray("l").length(); j++) {
			                	
			                	JSONObject jsonInfo2 = (JSONObject) jsonInfo.getJSONArray("l").get(j);
			                	// "type" picks which fields are copied into the row. Any missing
			                	// field for that type throws and aborts the whole load, not just
			                	// this row.
			                	String tag = jsonInfo2.getString("type");
			                	
			                	map = new HashMap<String, String>();
				                map.put("tag", tag);
				                if(tag.equals("user")) {
				                	
				    				// Row click handling reads this uid; a value of "0" leaves the
				    				// row inert.
				    				uid = jsonInfo2.getString("uid");
				                	map.put("uid", jsonInfo2.getString("uid"));
				                	map.put("title", jsonInfo2.getString("title"));
				                	map.put("name", jsonInfo2.getString("name"));
				                	
				                } else if(tag.equals("car")) {
				                	
				                	map.put("title", jsonInfo2.getString("title"));
			                    	map.put("mname", jsonInfo2.getString("mname"));
			                    	map.put("price", jsonInfo2.getString("price"));
			                    	map.put("penny", jsonInfo2.getString("penny"));
			                    	map.put("mode", jsonInfo2.getString("mode"));
			                    	map.put("fromtype", jsonInfo2.getString("fromtype"));
			                    	map.put("fromid", jsonInfo2.getString("fromid"));
				                	
				                } else if(tag.equals("mode")) {
				                	
									map.put("title", jsonInfo2.getString("title"));
									map.put("name", jsonInfo2.getString("name"));
				                	
				                } else if(tag.equals("logistics")) {
				                	
									map.put("title", jsonInfo2.getString("title"));
									map.put("name", jsonInfo2.getString("name"));
				                	
				                } else if(tag.equals("servicefee")) {
				                	
									map.put("name", jsonInfo2.getString("name"));
				                	
				                } else if(tag.equals("paytype")) {
				                	
									map.put("title", jsonInfo2.getString("title"));
									map.put("name", jsonInfo2.getString("name"));
				                	
				                } else if(tag.equals("sumprice")) {
				                	
									map.put("title", jsonInfo2.getString("title"));
									map.put("price", jsonInfo2.getString("price"));
									map.put("price2", jsonInfo2.getString("price2"));
				                	
				                } else if(tag.equals("sumprice2")) {
				                	
									map.put("title", jsonInfo2.getString("title"));
									map.put("price", jsonInfo2.getString("price"));
									// Blank "price2" gives this row the same keys as "sumprice",
									// so the adapter can read both the same way.
									map.put("price2", "");
				                	
				                } else if(tag.equals("message")) {

									map.put("content", jsonInfo2.getString("content"));
									map.put("isread", jsonInfo2.getString("isread"));
				                	
				                } else if(tag.equals("money")) {

									map.put("reason", jsonInfo2.getString("reason"));
									map.put("refund", jsonInfo2.getString("refund"));
									map.put("content", jsonInfo2.getString("content"));
									map.put("isread", jsonInfo2.getString("isread"));
				                	
				                } else if(tag.equals("comment")) {
	
									map.put("status", jsonInfo2.getString("status"));
									map.put("content", jsonInfo2.getString("content"));
				                	
				                } else if(tag.equals("comment2")) {
	
									map.put("status", jsonInfo2.getString("status"));
									map.put("content", jsonInfo2.getString("content"));
									map.put("reply", jsonInfo2.getString("reply"));
				                	
				                } else if(tag.equals("common")) {
				                	
									map.put("title", jsonInfo2.getString("title"));
									map.put("name", jsonInfo2.getString("name"));
				                	
				                } else if(tag.equals("remark")) {
				                	
				                	// Fixed label; the server sends only the remark text, under
				                	// "remark".
				                	map.put("title", "备注:");
				                	map.put("content", jsonInfo2.getString("remark"));
				                	
				                } else {
				                	
				                	// Any unrecognised type is treated as a dated entry with
				                	// "content" and "pdate". It still needs both keys, or the load
				                	// aborts.
				                	map.put("content", jsonInfo2.getString("content"));
				                	map.put("pdate", jsonInfo2.getString("pdate"));
				                	
				                }

								// Marks the last item in its group. For a group of three items,
								// j=0 and j=1 get "0" and j=2 gets "1".
								if(j == (jsonInfo.getJSONArray("l").length() - 1))
									map.put("bottom", "1");
								else
									map.put("bottom", "0");
				                dataList.add(map);
				                
				            }
		                	
		                }
		                
		                // The footer row is always appended, even when there are no groups.
		                map = new HashMap<String, String>();
		                map.put("tag", "footer");
		                dataList.add(map);
		                
		                
		                MyOrderInfoAdapter adapter = new MyOrderInfoAdapter(MyOrderInfoBuyActivity.this, dataList);
		        		list1.setAdapter(adapter);
		        		
		        		// The click listener reads each row's view tag rather than the position,
		        		// so it depends on the adapter tagging views with these maps.
		        		list1.setOnItemClickListener(new MyOrderInfoSellOnItemClickListener());
		                
		                
		                // Read after the adapter is set. If "footer" is missing, the new list
		                // shows but the buttons keep their previous state. Codes: 1 cancel; 2
		                // cancel and pay; 3 refund; 4 refund and confirm pickup; 5 refund and
		                // confirm receipt; 7 edit refund; 8 comment. Any other value hides the
		                // bar.
		                int footer = jsonData.getJSONObject("l").getInt("footer");
		        		if(footer == 1) {
		        		
		        			layout_action.setVisibility(View.VISIBLE);
		        			// INVISIBLE still takes layout space while GONE does not, so
		        			// single-button footers keep actionButton1's slot and drop
		        			// actionButton2's.
		        			actionButton1.setVisibility(View.INVISIBLE);
		        			actionButton2.setVisibility(View.GONE);
		        			actionButton3.setVisibility(View.VISIBLE);
	        		        actionButton3.setText("取消交易");
		        			// setOnClickListener replaces the previous listener, so reloads rebind
		        			// buttons without stacking handlers.
		        			actionButton3.setOnClickListener(new CancelBuyOnClickListener());
		        			
		        		} else if(footer == 2) {

		        			layout_action.setVisibility(View.VISIBLE);
		        			actionButton1.setVisibility(View.VISIBLE);
		        			actionButton1.setText("取消交易");
		        			actionButton1.setOnClickListener(new CancelBuyOnClickListener());
		        			actionButton2.setVisibility(View.VISIBLE);
		        			actionButton2.setText("    付款    ");
		        			actionButton2.setOnClickListener(new PayBuyOnClickListener());
		        			actionButton3.setVisibility(View.GONE);
		        			
		        		} else if(footer == 3) {

		        			layout_action.setVisibility(View.VISIBLE);
		        			actionButton1.setVisibility(View.INVISIBLE);
		        			actionButton2.setVisibility(View.GONE);
		        			actionButton3.setVisibility(View.VISIBLE);
	        		        actionButton3.setText("取消交易，退款");
		        			actionButton3.setOnClickListener(new RefundOnClickListener());
		        			
		        		} else if(footer == 4) {

		        			layout_action.setVisibility(View.VISIBLE);
		        			actionButton1.setVisibility(View.VISIBLE);
		        			actionButton1.setText("取消交易，退款");
		        			actionButton1.setOnClickListener(new RefundOnClickListener());
		        			actionButton2.setVisibility(View.VISIBLE);
		        			actionButton2.setText("    确认提车    ");
		        			actionButton2.setOnClickListener(new GetCarSelfOnClickListener());
		        			actionButton3.setVisibility(View.GONE);
		        			
		        		} else if(footer == 5) {

		        			layout_action.setVisibility(View.VISIBLE);
		        			actionButton1.setVisibility(View.VISIBLE);
		        			actionButton1.setText("取消交易，退款");
		        			actionButton1.setOnClickListener(new RefundOnClickListener());
		        			actionButton2.setVisibility(View.VISIBLE);
		        			actionButton2.setText("    确认收车    ");
		        			actionButton2.setOnClickListener(new GetCarOnClickListener());
		        			actionButton3.setVisibility(View.GONE);
		        			
		        		} else if(footer == 7) {

		        			layout_action.setVisibility(View.VISIBLE);
		        			actionButton1.setVisibility(View.INVISIBLE);
		        			actionButton2.setVisibility(View.GONE);
		        			actionButton3.setVisibility(View.VISIBLE);
	        		        actionButton3.setText("修改退款申请");
		        			actionButton3.setOnClickListener(new RefundEditOnClickListener());
		        			
		        		} else if(footer == 8) {

		        			layout_action.setVisibility(View.VISIBLE);
		        			actionButton1.setVisibility(View.INVISIBLE);
		        			actionButton2.setVisibility(View.VISIBLE);
		        			actionButton2.setText("    评价    ");
		        			actionButton2.setOnClickListener(new CommentOnClickListener());
		        			actionButton3.setVisibility(View.GONE);
		        			
		        		} else {
		        			// Hiding the whole bar also covers codes that showed buttons on an
		        			// earlier load.
		        			layout_action.setVisibility(View.GONE);
		        		}

					}
					
				} catch (Exception e) {
					// A parse failure is only logged. The spinner and refresh indicator were
					// already stopped above.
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
	
	
	/**
	 * Routes taps by the row's "tag" value; tags other than user, message, money and car do
	 * nothing.
	 */
	class MyOrderInfoSellOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long l) {
			
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			
			// The tag map comes from the row view's tag, so the adapter must set each row's tag to
			// its data map. A user row opens the uid stored in its own map. A uid of "0" makes
			// the row inert.
			if(tagMap.get("tag").equals("user") && !tagMap.get("uid").equals("0")) {
				
				Intent intent = new Intent(MyOrderInfoBuyActivity.this, UserDetailActivity.class);
				intent.putExtra("uid", tagMap.get("uid"));
				startActivity(intent);
			
			} else if(tagMap.get("tag").equals("message")) {
				
				// Message and money rows open the same message screen under request code 0, so a
				// successful return there reloads this order.
				Intent intent = new Intent(MyOrderInfoBuyActivity.this, MyOrderInfoMessageActivity.class);
				
				intent.putExtra("oid", oid);
				startActivityForResult(intent, 0);
	    		
            } else if(tagMap.get("tag").equals("money")) {
				
            	Intent intent = new Intent(MyOrderInfoBuyActivity.this, MyOrderInfoMessageActivity.class);
				
				intent.putExtra("oid", oid);
				startActivityForResult(intent, 0);
	    		
            } else if(tagMap.get("tag").equals("car")) {
			
				// "fromtype" picks the detail screen: "2" and "6" have their own activities, and
				// every other value opens the shop detail. All three pass "fromid" as carID with
				// reffer "0".
				if(tagMap.get("fromtype").equals("2")) {
					
					Intent intent3 = new Intent(MyOrderInfoBuyActivity.this, CarDetailActivity.class);
					intent3.putExtra("carID", tagMap.get("fromid"));
					intent3.putExtra("reffer", "0");
		    		startActivity(intent3);
		    		
				} else if(tagMap.get("fromtype").equals("6")) {
					
					Intent intent3 = new Intent(MyOrderInfoBuyActivity.this, CarDetailDaiXiaoCheActivity.class);
					intent3.putExtra("carID", tagMap.get("fromid"));
					intent3.putExtra("reffer", "0");
		    		startActivity(intent3);
		    		
				} else {
					
					Intent intent3 = new Intent(MyOrderInfoBuyActivity.this, CarDetailShopActivity.class);
					intent3.putExtra("carID", tagMap.get("fromid"));
					intent3.putExtra("reffer", "0");
		    		startActivity(intent3);
				}
				
			}
        
	    }
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == Activity.RESULT_OK){

			if(requestCode == 0){
				
				setResult(Activity.RESULT_OK, intent);
				initView();
				
			// 取消交易返回
			} else if (requestCode == 1){
				
				setResult(Activity.RESULT_OK, intent);
				initView();
				
			} else if (requestCode == 2){
				
				setResult(Activity.RESULT_OK, intent);
				initView();
				
			} else if (requestCode == 3){
				
				setResult(Activity.RESULT_OK, intent);
				initView();
				
			} else if (requestCode == 4){
				
				setResult(Activity.RESULT_OK, intent);
				initView();
				
			} else if (requestCode == 5){
				
				setResult(Activity.RESULT_OK, intent);
				initView();
				
			} else if (requestCode == 6){
				
				setResult(Activity.RESULT_OK, intent);
				initView();
				
			} else if (requestCode == 7){
				
				setResult(Activity.RESULT_OK, intent);
				initView();
				
			}
			
		}
			
	}
	/**
	 * Used for footers 1 and 2; request code 1.
	 */
	class CancelBuyOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

            Intent intent = new Intent(MyOrderInfoBuyActivity.this, MyOrderInfoBuyCancelBuyActivity.class);
			intent.putExtra("oid", oid);
			startActivityForResult(intent, 1);
			
		}
	}
	
	/**
	 * Used for footer 2; request code 2.
	 */
	class PayBuyOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

            Intent intent = new Intent(MyOrderInfoBuyActivity.this, MyOrderInfoBuyPayActivity.class);
			intent.putExtra("oid", oid);
			startActivityForResult(intent, 2);
			
		}
	}
	
	/**
	 * Used for footers 3, 4 and 5; request code 3.
	 */
	class RefundOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

            Intent intent = new Intent(MyOrderInfoBuyActivity.this, MyOrderInfoBuyRefundActivity.class);
			intent.putExtra("oid", oid);
			startActivityForResult(intent, 3);
			
		}
	}
	
	/**
	 * Used for footer 5; request code 4. It forwards the prices from the last successful load, so
	 * a stale load means stale prices.
	 */
	class GetCarOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

            Intent intent = new Intent(MyOrderInfoBuyActivity.this, MyOrderInfoBuyGetCarActivity.class);
			intent.putExtra("oid", oid);
			intent.putExtra("price", price);
			intent.putExtra("price2", price2);
			
			startActivityForResult(intent, 4);
			
		}
	}
	
	/**
	 * Used for footer 4; request code 5, with the same price forwarding as GetCarOnClickListener.
	 */
	class GetCarSelfOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

            Intent intent = new Intent(MyOrderInfoBuyActivity.this, MyOrderInfoBuyGetCarSelfActivity.class);
			intent.putExtra("oid", oid);
			intent.putExtra("price", price);
			intent.putExtra("price2", price2);
			
			startActivityForResult(intent, 5);
			
		}
	}
	
	/**
	 * Used for footer 7; request code 6.
	 */
	class RefundEditOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

            Intent intent = new Intent(MyOrderInfoBuyActivity.this, MyOrderInfoBuyRefundEditActivity.class);
			intent.putExtra("oid", oid);
			startActivityForResult(intent, 6);
			
		}
	}
	
	/**
	 * Used for footer 8; request code 7. It opens the comment screen in "add" mode with type 0 and
	 * an empty starting comment.
	 */
	class CommentOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

            Intent intent = new Intent(MyOrderInfoBuyActivity.this, CommentAddActivity.class);
			intent.putExtra("oid", oid);
			intent.putExtra("action", "add");
			intent.putExtra("type", 0);
			intent.putExtra("comment", "");
			startActivityForResult(intent, 7);
			
		}
	}

	
}
