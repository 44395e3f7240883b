/*
 * Shows the user's withdrawal history as a pull-to-refresh list. onCreate sets up the custom title
 * bar, the progress bar and the refresh listener, then calls initView, which requests
 * "my&m=myMoneyOutList" through HTTPUtils. The success callback checks the status field "s". For
 * any value other than 0 or 1 it copies each entry of the "l" array into a map in dataList and
 * then attaches a new MyMoneyOutListAdapter. The adapter reads the dataList field directly, so
 * every load rebuilds dataList and sets a new adapter together.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "ViewHolder", "InflateParams" }) public class MyMoneyOutListActivity extends V40ObvaVo168Activity {
	/** 加载进度条 */
	private ProgressBar progressBar;
	/** 下拉刷新 */
	private PullToRefreshListView mPullRefreshListView;
	/** ListView */
	private ListView list1;
	/** 数据结构 */
	private List<Map<String, String>> dataList;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Window.FEATURE_CUSTOM_TITLE must be requested before setContentView, and setFeatureInt
		// installs the title layout only after the content is set, so these three calls must keep
		// this order.
		setContentView(R.layout.base_list_refresh);
		// 自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		///////////////////////////////////////////////////////////////////////////////
		// 自定义按钮事件
		///////////////////////////////////////////////////////////////////////////////
		// TITLE
		showTitle("提现记录");
		showBackButton();
		///////////////////////////////////////////////////////////////////////////////
		// 加载 progressBar
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The bar stays visible until initView's success or failure callback hides it; a later
		// pull refresh never shows it again.
		progressBar.setVisibility(View.VISIBLE);
		// 初始化 mPullRefreshListView
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        // Each pull reruns initView, which replaces dataList and the adapter; both callbacks call
        // onRefreshComplete, so the pull header stops on success and on failure alike.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	initView();
            }
        });
        // 初始化 list
        list1 = mPullRefreshListView.getRefreshableView();
        // No divider is drawn, so separation between rows comes only from the item layout's own
        // line1/line2 views.
        list1.setDividerHeight(0);
        ///////////////////////////////////////////////////////////////////////////////
        // 读取数据
        ///////////////////////////////////////////////////////////////////////////////
        initView();
		///////////////////////////////////////////////////////////////////////////////
	}
	
	/** 初始化View */
	private void initView(){
		// The request is sent with null parameters; the response body arrives as a String in
		// onSuccess, or the error arrives in onFailure.
		HTTPUtils.get("my&m=myMoneyOutList", null, new AjaxCallBack<String>() {
			@Override public void onSuccess(String t) {
				// 关闭加载动画
				progressBar.setVisibility(View.GONE);
				// 结束the pull down refresh
				mPullRefreshListView.onRefreshComplete();
				// The spinner and refresh state are cleared before parsing, so a malformed body
				// still leaves the screen out of its loading state.
				try {
					// 加载数据
					JSONObject jsonData = new JSONObject(t);
					// 错误信息处理
					if(jsonData.getInt("s") == 0){
						// Status 0 hands control to the inherited logout() and builds no list.
						logout();
					}else if(jsonData.getInt("s") == 1){
						// Status 1 shows the server text from field "c" and leaves the current
						// list as it is.
						showDialog(jsonData.getString("c"));
					}else{
						// 生成新数据结构
						dataList = new ArrayList<Map<String, String>>();
						// 循环判断添加
						JSONArray jsonList = jsonData.getJSONArray("l");
						// Any other status counts as success; an empty "l" array yields an adapter
						// with zero rows.
						for (int i = 0; i < jsonList.length(); i++) {
							// JSONObject
							JSONObject jsonInfo = (JSONObject) jsonList.get(i);
							// 设置存放
							Map<String, String> map = new HashMap<String, String>();
							// getString throws JSONException if any of these six keys is missing,
							// which jumps to the catch below before a new adapter is set.
							map.put("money", jsonInfo.getString("money"));
							map.put("pdate", jsonInfo.getString("pdate"));
							map.put("bankUser", jsonInfo.getString("bankUser"));
							map.put("bankCard", jsonInfo.getString("bankCard"));
							map.put("statuscolor", jsonInfo.getString("statuscolor"));
							map.put("status", jsonInfo.getString("status"));
							//数据结构
							dataList.add(map);
						}
						// Adapter
			        	MyMoneyOutListAdapter adapter = new MyMoneyOutListAdapter();
			        	// ListView 设置 mAdapter
			        	list1.setAdapter(adapter);
					}
				} catch (Exception e) {
	 				// Parse errors are only logged; the user sees no message.
	 				e.printStackTrace();
				}
			}
			// On failure only the toast is added; dataList and any adapter already set are kept.
			@Override public void onFailure(Throwable t, int errorNo, String strMsg) {
				// 关闭加载动画
				progressBar.setVisibility(View.GONE);
				// 结束the pull down refresh
				mPullRefreshListView.onRefreshComplete();
				// errorNo:错误码 strMsg:错误信息
				showToast("网络连接失败");
			}
		});
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// ListView
	// 适配器
	public class MyMoneyOutListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = LayoutInflater.from(MyMoneyOutListActivity.this);
		/**
		 * The green colour is resolved once per adapter instead of once per row.
		 */
		private ColorStateList font_green_money = getResources().getColorStateList(R.color.font_green_money);
		public int getCount() { return dataList.size(); }
		public Object getItem(int position) { return dataList.get(position); }
		public long getItemId(int position) { return position; }
		/**
		 * Each row is built from the dataList map at the same position, showing the raw strings
		 * stored by initView.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// 初始化数据结构
			Map<String, String> itemInfo = dataList.get(position);
			// 加载布局界面
			View view = mInflater.inflate(R.layout.my_money_out_list_items, null);
			///////////////////////////////////////////////////////////////////
			// ITEM 1
			// 金额 标题
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText("提现金额：");
			// 金额 
			TextView itemMoney = (TextView) view.findViewById(R.id.itemMoney);
			itemMoney.setText(itemInfo.get("money"));
			// 时间
			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			itemPdate.setText(itemInfo.get("pdate"));
			// 提现账号 标题
			TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
			itemTitle2.setText("提现账号：");
			// 姓名
			TextView itemBankUser = (TextView) view.findViewById(R.id.itemBankUser);
			itemBankUser.setText(itemInfo.get("bankUser"));
			// 账户
			TextView itemBankCard = (TextView) view.findViewById(R.id.itemBankCard);
			itemBankCard.setText(itemInfo.get("bankCard"));
			// 状态
			TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
			itemStatus.setText(itemInfo.get("status"));
			if(itemInfo.get("statuscolor").equals("green")){
				// Only the exact value "green" recolours the status; any other value keeps the
				// layout's default colour.
				itemStatus.setTextColor(font_green_money);
			}
			// 业务逻辑
			///////////////////////////////////////////////////////////////////
			if( position == getCount() - 1){
				// line
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				// On the last row line1 is hidden and line2 shown. For example, with 3 records
				// getCount() is 3, so only position 2 swaps them.
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
			///////////////////////////////////////////////////////////////////
			// Return view
			return view;
		} public boolean isEnabled(int position) { return false; }
	}
	///////////////////////////////////////////////////////////////////////////////
}
