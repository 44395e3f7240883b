/*
 * Shows recharge options and bank-transfer instructions as a fixed five-row list. onCreate sets up
 * the title bar, adds a right button that opens MyMoneyRechargeListActivity and hides the
 * ListView; initView then requests "my&m=myRecharge". On a success status the bank, alipay and
 * hotline strings of the "l" object are copied into the map field, and only after that is
 * MyMoneyRechargeAdapter attached. Because of this order, getView can read map without null
 * checks. Rows lead to MyMoneyRechargePriceActivity, to MyMoneyRechargeAddActivity, or to a phone
 * call to the hotline.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * The lint suppression covers the adapter's inflate calls that pass a null parent.
 */
@SuppressLint("InflateParams") public class MyMoneyRechargeActivity extends V40ObvaVo168Activity {
	/** 加载进度条 */
	private ProgressBar progressBar;
	/** ListView */
	private ListView list1;
	/** 数据结构 */
	private Map<String, String> map;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// No refresh listener is set on this list, so the data loads once each time the activity
		// is created.
		setContentView(R.layout.base_list);
		// 自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		///////////////////////////////////////////////////////////////////////////////
		// 自定义按钮事件
		///////////////////////////////////////////////////////////////////////////////
		// TITLE
		showTitle("充值");
		showBackButton();
		
		// 右按钮 【凭证记录】
	    Button rightButton = (Button) findViewById(R.id.rightButton);
	    // The title's right button is made visible here and labelled as the entry to the voucher
	    // records.
	    rightButton.setVisibility(View.VISIBLE);
	    rightButton.setText("凭证记录");
	    rightButton.setOnClickListener(new View.OnClickListener() {
            @Override  public void onClick(View v) {
            	///////////////////////////////////////////////////
        		// 进入新界面
        		Intent intent =new Intent(MyMoneyRechargeActivity.this, MyMoneyRechargeListActivity.class);
        		startActivity(intent);
        		///////////////////////////////////////////////////
            }
        });
		///////////////////////////////////////////////////////////////////////////////
		
		// 加载 progressBar
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		// 初始化 list
		list1 = (ListView) findViewById(R.id.list1);
		// The list stays hidden until one of the callbacks runs, so no rows appear while the
		// progress bar spins.
		list1.setDividerHeight(0);
		// 先隐藏
		list1.setVisibility(View.GONE);
        ///////////////////////////////////////////////////////////////////////////////
        // 读取数据
        ///////////////////////////////////////////////////////////////////////////////
        initView();
		///////////////////////////////////////////////////////////////////////////////
	}
	
	/** 初始化View */
	private void initView(){
		// Same request pattern as the other screens: null parameters, with the body handled in
		// onSuccess and the error in onFailure.
		HTTPUtils.get("my&m=myRecharge", null, new AjaxCallBack<String>() {
			@Override public void onSuccess(String t) {
				// 关闭加载动画
				progressBar.setVisibility(View.GONE);
				// ListView显示
				list1.setVisibility(View.VISIBLE);
				try {
					// 加载数据
					JSONObject jsonData = new JSONObject(t);
					// 错误信息处理
					if(jsonData.getInt("s") == 0){
						// Status 0 hands control to the inherited logout() and attaches no
						// adapter.
						logout();
					}else if(jsonData.getInt("s") == 1){
						// Status 1 shows the server text from field "c"; the list stays visible
						// but empty.
						showDialog(jsonData.getString("c"));
					}else{
						// Here "l" is a single object, not an array. Every key below is read with
						// getString, so one missing key throws, the adapter is never set and the
						// list stays empty.
						JSONObject infoJson = jsonData.getJSONObject("l");
						map = new HashMap<String, String>();
						map.put("bank_title1", infoJson.getString("bank_title1"));
						map.put("bank_title2", infoJson.getString("bank_title2"));
						map.put("bank_title3", infoJson.getString("bank_title3"));
						map.put("bank_title4", infoJson.getString("bank_title4"));
						map.put("bank_title5", infoJson.getString("bank_title5"));
						map.put("bank_title6", infoJson.getString("bank_title6"));
						map.put("bank_phone", infoJson.getString("bank_phone"));
						map.put("alipay_title1", infoJson.getString("alipay_title1"));
						map.put("alipay_title2", infoJson.getString("alipay_title2"));
						map.put("alipay_phone", infoJson.getString("alipay_phone"));
						map.put("hotline", infoJson.getString("hotline"));
						
						// Adapter
			        	MyMoneyRechargeAdapter adapter = new MyMoneyRechargeAdapter();
			        	// ListView 设置 mAdapter
			        	list1.setAdapter(adapter);
					}
				} catch (Exception e) {
	 				e.printStackTrace();
				}
			}
			// The list is made visible even on failure, but it has no adapter, so it shows no
			// rows.
			@Override public void onFailure(Throwable t, int errorNo, String strMsg) {
				// 关闭加载动画
				progressBar.setVisibility(View.GONE);
				// ListView显示
				list1.setVisibility(View.VISIBLE);
				// errorNo:错误码 strMsg:错误信息
				showToast("网络连接失败");
			}
		});
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// ListView
	// 适配器
	public class MyMoneyRechargeAdapter extends BaseAdapter {
		private LayoutInflater mInflater = LayoutInflater.from(MyMoneyRechargeActivity.this);
		/**
		 * The row count is fixed at 5 and does not depend on the response: row 0 payment buttons,
		 * 1 bank details, 2 hotline, 3 upload button, 4 footer.
		 */
		public int getCount() { return 5; }
		public Object getItem(int position) { return ""; }
		public long getItemId(int position) { return position; }
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each branch inflates a fresh row from its own layout, so the five rows all look
			// different.
			View view;
			if( position == 0){
				///////////////////////////////////////////////////////////////////////////////
				// 加载布局界面
				view = mInflater.inflate(R.layout.my_money_recharge_items_fangshi, null);
				///////////////////////////////////////////////////////////////////////////////
				// 【支付宝充值】按钮
				Button alipayButton = (Button) view.findViewById(R.id.alipayButton);
				alipayButton.setOnClickListener(new View.OnClickListener(){
					@Override public void onClick(View arg0) {
						///////////////////////////////////////////////////////////////////
						// 进入新界面
						Intent intent = new Intent(MyMoneyRechargeActivity.this, MyMoneyRechargePriceActivity.class);
						intent.putExtra("title", "支付宝充值");
						intent.putExtra("type", "alipay");
						// Opens the amount screen with title and type extras ("alipay" here), then
						// finishes, so going back from that screen skips this one.
						startActivity(intent);
						// 结束
						finish();
			        	///////////////////////////////////////////////////////////////////
					}
		        });
				// 【微信充值】按钮
				Button weixinButton = (Button) view.findViewById(R.id.weixinButton);
				weixinButton.setOnClickListener(new View.OnClickListener(){
					@Override public void onClick(View arg0) {
						///////////////////////////////////////////////////////////////////
						// 进入新界面
						Intent intent = new Intent(MyMoneyRechargeActivity.this, MyMoneyRechargePriceActivity.class);
						intent.putExtra("title", "微信充值");
						intent.putExtra("type", "weixin");
						// Same flow as the Alipay button but with type "weixin", so the amount
						// screen can tell the two channels apart.
						startActivity(intent);
						// 结束
						finish();
			        	///////////////////////////////////////////////////////////////////
					}
		        });
			}else if( position == 1){
				///////////////////////////////////////////////////////////////////////////////
				// 加载布局界面
				view = mInflater.inflate(R.layout.my_money_recharge_items_header, null);
				///////////////////////////////////////////////////////////////////////////////
				TextView bank_title1 = (TextView) view.findViewById(R.id.bank_title1);
				// These rows read map, which initView fills before the adapter exists.
				bank_title1.setText(map.get("bank_title1"));
				TextView bank_title2 = (TextView) view.findViewById(R.id.bank_title2);
				bank_title2.setText(map.get("bank_title2"));
				TextView bank_title3 = (TextView) view.findViewById(R.id.bank_title3);
				bank_title3.setText(map.get("bank_title3"));
				TextView bank2_title1 = (TextView) view.findViewById(R.id.bank2_title1);
				// bank_title4 to bank_title6 fill the second bank block's views bank2_title1 to
				// bank2_title3.
				bank2_title1.setText(map.get("bank_title4"));
				TextView bank2_title2 = (TextView) view.findViewById(R.id.bank2_title2);
				bank2_title2.setText(map.get("bank_title5"));
				TextView bank2_title3 = (TextView) view.findViewById(R.id.bank2_title3);
				bank2_title3.setText(map.get("bank_title6"));
				TextView bank_phone = (TextView) view.findViewById(R.id.bank_phone);
				bank_phone.setText(map.get("bank_phone"));
				///////////////////////////////////////////////////////////////////////////////
			}else if( position == 3){
				///////////////////////////////////////////////////////////////////////////////
				// 加载布局界面
				view = mInflater.inflate(R.layout.my_money_recharge_items_button, null);
				///////////////////////////////////////////////////////////////////////////////
				Button itemButton = (Button) view.findViewById(R.id.itemButton);
				itemButton.setText("汇款结束后,上传汇款凭证");
				itemButton.setOnClickListener(new View.OnClickListener(){
					@Override public void onClick(View arg0) {
						///////////////////////////////////////////////////
						// 进入新界面
		        		Intent intent =new Intent(MyMoneyRechargeActivity.this, MyMoneyRechargeAddActivity.class);
		        		// This screen is not finished here, so going back from the upload screen
		        		// returns to it.
		        		startActivity(intent);
		        		///////////////////////////////////////////////
					}
				});
			}else if( position == 4){
				///////////////////////////////////////////////////////////////////////////////
				// 加载布局界面
				view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
				///////////////////////////////////////////////////////////////////////////////
			}else{
				///////////////////////////////////////////////////////////////////////////////
				// 加载布局界面
				view = mInflater.inflate(R.layout.my_money_recharge_items_phone, null);
				///////////////////////////////////////////////////////////////////////////////
				TextView actionButton = (TextView) view.findViewById(R.id.actionButton);
				// Only position 2 reaches this else branch, because 0, 1, 3 and 4 each have their
				// own branch; it renders the hotline row.
				actionButton.setText("如有疑问请随时拨打客服电话");
				// 点击按钮
				final RelativeLayout layout_action = (RelativeLayout) view.findViewById(R.id.layout_action);
				layout_action.setOnClickListener(new View.OnClickListener() {
		    		///////////////////////////////////////////////////////////////////////////////
					// 事件
					@Override public void onClick(View view) {
						///////////////////////////////////////////////////////////////////////////////
						AlertDialog.Builder builder = new AlertDialog.Builder(MyMoneyRechargeActivity.this);
						builder.setTitle("拨打电话");
						builder.setMessage(map.get("hotline"));
						// The dialog is not cancelable, so it closes only through its two buttons.
						builder.setCancelable(false);
						builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int id) {
								// ACTION_CALL places the call directly to "tel:" plus the hotline
								// string, without opening the dialer; Android allows this only
								// with the CALL_PHONE permission.
								Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + map.get("hotline")));
								startActivity(intent);
							}
						});
						// Cancel does nothing beyond the dismissal the button press already
						// causes.
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
						///////////////////////////////////////////////////////////////////////////////
					}
				});
			}
			// Return view
			return view;
		} public boolean isEnabled(int position) { return false; }
	}
	///////////////////////////////////////////////////////////////////////////////
}
