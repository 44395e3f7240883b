/*
 * Shows the trade-reminder messages as a paged list fetched from the server and reloads it from
 * page 1 on create, on resume, on pull-to-refresh and when a "jiaoyi message" broadcast arrives.
 * Every load goes through initView, which allows one request at a time through isLoading and
 * shares page, init and pageAble with the listeners and the receiver. Each server item becomes two
 * rows: a separator holding its pdate, then an info row. Tapping a row opens a sell or buy order
 * detail screen chosen by the row's "t" value.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.MessageJiaoyiAdapter;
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

@SuppressLint({ "InflateParams" })
public class MessageJiaoyiActivity extends V40ObvaVo168Activity {
	
	private MessageJiaoyiReceiver receiverJiaoyi;
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	private ListView list1;
	private ProgressBar progressBar;
	private View loadMoreView;
	private TextView loadTextView;
	private ProgressBar progressBar2;
	// Page number sent with the next request; after each successful load it is replaced by the
	// value the server returns.
	private int page = 1;
	// True while the next successful response should replace the whole list instead of appending
	// to it.
	private Boolean init = true;
	// True only while the server's last returned page is above 1; it gates both the footer click
	// and the last-item listener.
	private Boolean pageAble = false;
	private Boolean isLoading = false; // 加载中标识，避免重复加载
	private MessageJiaoyiAdapter adapter;
	private PullToRefreshListView mPullRefreshListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("交易提醒");
		showBackButton();

		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE); //进度条
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	// A pull during a running load is ignored here; the running load's callback still
            	// calls onRefreshComplete, which ends the pull animation.
            	if (isLoading) {
            		return;
            	}
            	page = 1;
            	init = true;
            	initView();				
			}
        });
        
        // Scrolling to the end loads the next page exactly like clicking the footer.
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (pageAble) { // 还有下一页时才加载
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
					initView();
				}
			}        	
        });
		
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);//设置分割线高度为0

		// 点击后加载更多
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null); // 加载更多布局
		loadTextView = (TextView)loadMoreView.findViewById(R.id.itemMsg);
		progressBar2 = (ProgressBar)loadMoreView.findViewById(R.id.progressBar2);
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pageAble) { // 还有下一页时才加载
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
					initView();
				}
			}
		});

		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The receiver is registered here and unregistered in onPause, so broadcasts only trigger
		// reloads while the screen is in the foreground.
		IntentFilter filter = new IntentFilter();
		filter.addAction("jiaoyi message");

		if (receiverJiaoyi == null) {
			receiverJiaoyi = new MessageJiaoyiReceiver();
		}
		registerReceiver(receiverJiaoyi, filter);
		
		//重新获取
		page = 1;
		init = true;
		initView();
	};

	@Override
	public void onPause() {
		super.onPause();
		
		unregisterReceiver(receiverJiaoyi);
	};

	private void initView() {
		if (!isLoading) {
			isLoading = true;
		} else {
			return;
		}
		// Records whether this request was started as a reload, so the callback can tell that init
		// was set to true by onResume or the receiver while the request was in flight.
		final boolean fresh = init;
		
	    HTTPUtils.get("message&m=sysMes&page="+page, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				isLoading = false;
				progressBar.setVisibility(View.GONE); // 进度条
				mPullRefreshListView.onRefreshComplete();
				if (init && !fresh) { // a refresh came during this page load: drop the page, load page 1
					initView();
					return;
				}
				try {
					JSONObject jsonData = new JSONObject(t);
					// Status 1 carries a message in "c" to show; any other status other than 0 is
					// treated as a data response.
					if (jsonData.getInt("s") == 0) { // 重新登录
						logout();
					} else if (jsonData.getInt("s") == 1) {
					    showDialog(jsonData.getString("c"));
					} else {
						JSONObject jsonList = jsonData.getJSONObject("l");
						JSONArray jsonArr = jsonList.getJSONArray("l");
						if (init) {
							// A reload builds a new list object, which is why a new adapter is
							// created below instead of notifying the old one.
							dataList = new ArrayList<Map<String, String>>();
						}
						if (jsonArr.length() > 0) {
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject jsonInfo = jsonArr.getJSONObject(i);
								
								Map<String, String> map1 = new HashMap<String, String>();
								map1.put("tag", "sep");
								map1.put("content", jsonInfo.getString("pdate"));
								dataList.add(map1);
								
								Map<String, String> map = new HashMap<String, String>();
								map.put("tag", "info");
								map.put("t", jsonInfo.getString("t"));
								map.put("oid", jsonInfo.getString("oid"));
								map.put("title", jsonInfo.getString("title"));
								map.put("content", jsonInfo.getString("content"));
								map.put("isread", jsonInfo.getString("isread"));
								dataList.add(map);
							}
						}
						// The server's page value becomes the next request's page; for example, a
						// response with page 3 keeps the footer, enables paging and makes the next
						// load ask for page=3, while 1 or less removes the footer.
						page = jsonList.getInt("page");
						if (page > 1) {
							// Removing before adding keeps the footer from being attached twice
							// when several pages load in a row; false makes it unselectable as a
							// list item.
							list1.removeFooterView(loadMoreView);
							list1.addFooterView(loadMoreView, null, false);
							loadTextView.setText("加载更多");
							progressBar2.setVisibility(View.GONE);
							pageAble = true;
						} else {
							list1.removeFooterView(loadMoreView);
							pageAble = false;
						}
						if (init) {
							init = false;
							adapter = new MessageJiaoyiAdapter(MessageJiaoyiActivity.this, dataList);	
							list1.setAdapter(adapter);
							list1.setOnItemClickListener(new List1OnItemClickListener());
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Rows appended before the parse error stay in dataList, so the list is
					// redrawn with them.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					loadTextView.setText("加载更多");
					progressBar2.setVisibility(View.GONE);
					showToast("数据解析失败");
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				isLoading = false;
				loadTextView.setText("加载更多");
				progressBar2.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE); // 进度条
				mPullRefreshListView.onRefreshComplete();
				showToast("网络连接失败");
				// A reload requested during the failed request is still carried out.
				if (init && !fresh) {
					initView();
				}
			}	
		});
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> l, View v, int position, long id){
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			
			// Types 1 and 3 open the sell-side order screen, 2 and 4 the buy-side one, all with
			// the order id; any other value does nothing.
			if (tagMap.get("t").equals("1")) {
				Intent intent = new Intent(MessageJiaoyiActivity.this, MyOrderInfoSellActivity.class);
				intent.putExtra("oid", tagMap.get("oid"));
				startActivityForResult(intent, 1);			
			} else if (tagMap.get("t").equals("2")) {
				Intent intent = new Intent(MessageJiaoyiActivity.this, MyOrderInfoBuyActivity.class);
				intent.putExtra("oid", tagMap.get("oid"));
				startActivityForResult(intent, 1);
			} else if (tagMap.get("t").equals("3")) {
				Intent intent = new Intent(MessageJiaoyiActivity.this, MyOrderInfoSellActivity.class);
				intent.putExtra("oid", tagMap.get("oid"));
				startActivityForResult(intent, 1);				
			} else if (tagMap.get("t").equals("4")) {
				Intent intent = new Intent(MessageJiaoyiActivity.this, MyOrderInfoBuyActivity.class);
				intent.putExtra("oid", tagMap.get("oid"));
				startActivityForResult(intent, 1);				
			}
		}
	}
	
	 // 广播接收器
	class MessageJiaoyiReceiver extends BroadcastReceiver {
        /**
         * If a load is running, initView returns early and that load's callback restarts from page
         * 1 because init is now true.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        	page = 1;
    		init = true;
    		initView();           
        }
    }
}
