/*
 * Shows two tabs of deposit car-search data, the user's own requests and the user's quotes, in a
 * pull-to-refresh list. The type field picks the tab; each tab button stores its choice in
 * preferences, restyles the tabs through initTitle and reloads through initTable, which fetches
 * the list for the current type and rebuilds the row maps handed to PennyFindCarAdapter. Row
 * clicks are routed by each row's "tag" value, and child screens started for a result trigger
 * another initTable when they return RESULT_OK. On create, an explanation screen is shown on first
 * launch and the last chosen tab is restored by simulating its click.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.PennyFindCarAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class PennyFindCarActivity  extends V40ObvaVo168Activity {

	private Button myfindcarButton;
	private Button mypriceButton;

	private List<Map<String, String>> dataList;
	
	private String type = "0"; // 0 是我的寻车，1 是我的报价
	
	private ProgressBar progressBar;
	private ListView list1;
	private PullToRefreshListView mPullRefreshListView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.penny_findcar);
		
        showTitle("订金寻车");
        showBackButton();
        
		myfindcarButton = (Button) findViewById(R.id.myfindcarButton);
		
		myfindcarButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				// The stored "num" remembers the last tab for the next launch: "1" for this tab,
				// "2" for the quotes tab.
				SharedPreferences pre3 = getSharedPreferences("penny_findcar_btn", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pre3.edit();
				editor.putString("num", "1");
				editor.commit();
				
				type = "0";
				
				initTitle();

				// The spinner shows and the list hides until the request started in initTable
				// ends, on success or failure.
				progressBar.setVisibility(View.VISIBLE);
				list1.setVisibility(View.GONE);
				
				initTable();
			}
		});
		
		mypriceButton = (Button) findViewById(R.id.mypriceButton);
		
		mypriceButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				SharedPreferences pre3 = getSharedPreferences("penny_findcar_btn",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pre3.edit();
				editor.putString("num", "2");
				editor.commit();
				
				type = "1";
				
				initTitle();

				progressBar.setVisibility(View.VISIBLE);
				list1.setVisibility(View.GONE);
				
				initTable();
			}
		});

		// 右侧说明按钮
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("说明");

		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PennyFindCarActivity.this, PennyFindCarAlertActivity.class);
				startActivity(intent);
			}
		});
		
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initTable();
			}
		});

		// list1 and progressBar must be assigned before the performClick calls below, because both
		// tab click handlers use them.
		list1 = mPullRefreshListView.getRefreshableView();
		
		list1.setDividerHeight(0);
		
		SharedPreferences pre1 = getSharedPreferences("alert_penny_find", Context.MODE_PRIVATE);
		String isFirst = pre1.getString("num", "");

		// The flag is empty only until it is first written, so the explanation screen opens once
		// and then the flag is set to keep it from opening again.
		if (isFirst.equals("")) {
			Intent intent = new Intent(PennyFindCarActivity.this, PennyFindCarAlertActivity.class);
			startActivity(intent);

			SharedPreferences.Editor editor = pre1.edit();
			editor.putString("num", "1");
			editor.commit();
		}
		
		SharedPreferences pre = getSharedPreferences("penny_findcar_btn", Context.MODE_PRIVATE);
		String isBT = pre.getString("num", "");
		
		// Empty means no tab was chosen yet, so the own-requests tab opens and its click stores
		// "1"; any stored value other than "1" opens the quotes tab.
		if(isBT.equals("")){
			
			//这个没有数据，就第一打开进来的
			SharedPreferences.Editor editor = pre1.edit();
			editor.putString("num", "1");
			editor.commit();
			
			myfindcarButton.performClick();
			
		} else {
			
			if(isBT.equals("1")){
				myfindcarButton.performClick();
				
			} else {
				mypriceButton.performClick();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Rebuilds the row list and adapter from a GET of "buy&m=" plus the tab's endpoint. While
	 * loading, the tab not shown is made unclickable and becomes clickable again when the request
	 * returns; status 0 logs out and 1 shows the server message.
	 */
	public void initTable() {

		dataList = new ArrayList<Map<String, String>>();

		Map<String, String> map = new HashMap<String, String>();

		String url = "";
		
		// The own-requests tab always starts with a "wenan" row, which opens the rules page when
		// clicked, and a "button" row before the fetched data.
		if (type.equals("0")) {
			map = new HashMap<String, String>();
			map.put("tag", "wenan");
			dataList.add(map);
			
			map = new HashMap<String, String>();
			map.put("tag", "button");
			dataList.add(map);
			
			mypriceButton.setClickable(false);
			
			url = "myBuyPenny";
			
		} else if (type.equals("1")) {
			
			myfindcarButton.setClickable(false);
			url = "myBuyPennyPrice";
		}

		// The callback branches on type as it is when the reply arrives and adds rows to the
		// dataList field created above.
		HTTPUtils.get("buy&m=" + url, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				list1.setVisibility(View.VISIBLE);

				mPullRefreshListView.onRefreshComplete();

				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						JSONArray jsonList = jsonData.getJSONArray("l");
						
						//求车和报价的时候，不同的内容
						if(type.equals("0")){
							
							// Example: two requests give wenan, button, mypennyfindcar, car, car,
							// phone, six rows; zero requests give wenan, button, a "none" row with
							// type "1", and phone.
							if(jsonList.length() > 0){
								Map<String, String> map1 = new HashMap<String, String>();
								map1.put("tag", "mypennyfindcar");
								dataList.add(map1);
							} else {
								Map<String, String> map1 = new HashMap<String, String>();
								map1.put("tag", "none");
								map1.put("type", "1");
								dataList.add(map1);
							}
							
							

							for (int i = 0; i < jsonList.length(); i++) {
								JSONObject jsonInfo = (JSONObject) jsonList.get(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", jsonInfo.getString("id"));
								map.put("tag", "car");
								map.put("processtype", jsonInfo.getString("processtype"));
								map.put("processcontent", jsonInfo.getString("processcontent"));
								map.put("processcolor", jsonInfo.getString("processcolor"));
								map.put("title", jsonInfo.getString("title"));
								map.put("title2", jsonInfo.getString("title2"));
								map.put("adate", jsonInfo.getString("adate"));
								dataList.add(map);
							}
							
						} else {
							
							// Quotes get no header row; an empty reply gives just a "none" row
							// with type "2" and the trailing phone row, and quote rows carry no
							// title2.
							if(jsonList.length() == 0){
								Map<String, String> map1 = new HashMap<String, String>();
								map1.put("tag", "none");
								map1.put("type", "2");
								dataList.add(map1);
							}
							
							

							for (int i = 0; i < jsonList.length(); i++) {
								JSONObject jsonInfo = (JSONObject) jsonList.get(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", jsonInfo.getString("id"));
								map.put("tag", "jingjia");
								map.put("processtype", jsonInfo.getString("processtype"));
								map.put("processcontent", jsonInfo.getString("processcontent"));
								map.put("processcolor", jsonInfo.getString("processcolor"));
								map.put("title", jsonInfo.getString("title"));
								map.put("adate", jsonInfo.getString("adate"));
								dataList.add(map);
							}
						}
						
						// 底部提示信息
						Map<String, String> map = new HashMap<String, String>();
						// A "phone" row always ends the list, whatever the tab or item count.
						map.put("tag", "phone");
						dataList.add(map);

						PennyFindCarAdapter adapter = new PennyFindCarAdapter(PennyFindCarActivity.this, dataList);
						
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new List1OnItemClickListener());
						
						if(type.equals("0")){
							mypriceButton.setClickable(true);
						}else if(type.equals("1")){
							myfindcarButton.setClickable(true);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				
				// On failure the previous adapter stays in place; only the disabled tab is
				// re-enabled and the loading state cleared.
				if(type.equals("0")){
					mypriceButton.setClickable(true);
				}else if(type.equals("1")){
					myfindcarButton.setClickable(true);
				}
				
				progressBar.setVisibility(View.GONE);
				list1.setVisibility(View.VISIBLE);
				mPullRefreshListView.onRefreshComplete();

				showToast("网络连接失败");
			}
		});
	}
	
	
	/**
	 * Request code 2 tells onActivityResult to open the newly published entry.
	 */
	public void toPublish() {
		Intent intent = new Intent(PennyFindCarActivity.this, PennyFindCarPublishActivity.class);
		startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK, such as a back press, leave the list as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) { // 从详情返回
				initTable();
				
			} else if (requestCode == 2) { // 从发布信息返回
				
				// The returned "buyId" opens its detail page with request code 1, so returning OK
				// from there reloads again; the list also reloads right away.
				Intent intent = new Intent(PennyFindCarActivity.this, PennyFindCarDetailActivity.class);
				intent.putExtra("penny_findcar_id", data.getExtras().getString("buyId"));
				startActivityForResult(intent, 1);

				initTable();

			}
		}
	}
	

	/**
	 * Resets both tabs to the blue, clickable state, then styles the current type's tab white with
	 * blue text and makes the other tab unclickable; initTable re-enables that tab once its
	 * request ends.
	 */
	private void initTitle() {
		myfindcarButton.setBackgroundResource(R.color.nav_blue);
		myfindcarButton.setClickable(true);
		
		mypriceButton.setBackgroundResource(R.color.nav_blue);
		mypriceButton.setClickable(true);

		if (type.equals("0")) {
			myfindcarButton.setBackgroundResource(R.color.white);
			myfindcarButton.setTextColor(getResources().getColorStateList(R.color.nav_blue));
			mypriceButton.setTextColor(getResources().getColorStateList(R.color.white));
			mypriceButton.setClickable(false);
			
		} else if (type.equals("1")) {
			mypriceButton.setBackgroundResource(R.color.white);
			mypriceButton.setTextColor(getResources().getColorStateList(R.color.nav_blue));
			myfindcarButton.setTextColor(getResources().getColorStateList(R.color.white));
			myfindcarButton.setClickable(false);
		}
	}

	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {

			// Expects each clicked row view to carry its row map as its tag, with a "tag" key; a
			// view without one would throw here.
			Map<String, String> tagMap = (Map<String, String>) v.getTag();

			if (tagMap.get("tag").equals("car")) {
				
				Intent intent = new Intent(PennyFindCarActivity.this, PennyFindCarDetailActivity.class);
				intent.putExtra("penny_findcar_id", tagMap.get("id"));
				startActivityForResult(intent, 1);
				
			} else if (tagMap.get("tag").equals("jingjia")) {
				
				// A quote whose processtype is "6" gets a dialog saying the buyer cancelled the
				// search instead of the detail page.
				if(tagMap.get("processtype").equals("6")){
					showDialog("买家已取消寻车，无法查看");
				} else {
					Intent intent = new Intent(PennyFindCarActivity.this, FindCarDetailActivity.class);
					intent.putExtra("buyID", tagMap.get("id"));
					startActivity(intent);
				}
			
			} else if (tagMap.get("tag").equals("wenan")) {
				Intent intent1 = new Intent(PennyFindCarActivity.this, WebActivity.class);
				intent1.putExtra("title", "订金寻车规则");
				intent1.putExtra("url", "http://www.carmarket.example/m/v30html/deposit_findcar_rule.html");
				startActivity(intent1);
			}
		}
	}
}
