/*
 * Shows a logistics screen with two tabs that share one list: a freight-rate page built from the
 * server's index response, and a paged list of the user's orders. initView picks the request from
 * type, turns the JSON into row maps keyed by "tag", and hands them to LogisticsAdapter. The
 * isLoading flag lets only one request run at a time, and init decides whether a response rebuilds
 * the list or appends to it. Origin and destination cities are kept in the "logistics_city"
 * preferences and updated from the picker screens through onActivityResult. toQuery and toTel read
 * those cities, the car type and the phone number gathered from the rate response.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.LogisticsAdapter;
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

@SuppressLint("InflateParams")
public class LogisticsActivity extends V40ObvaVo168Activity {
	/**
	 * progressBar covers the whole list while a tab loads; progressBar2 sits inside the load-more
	 * footer.
	 */
	private ProgressBar progressBar, progressBar2;
	private ListView list1;
	/**
	 * 0 selects the rate tab and 1 the orders tab; initView and both callbacks read it to choose
	 * or check the request.
	 */
	private int type=0;
	/**
	 * Page number sent with the next order request; each order response replaces it with the
	 * server's "page" value.
	 */
	private int page=1;
	/**
	 * True when the next order response must start a fresh list and adapter instead of appending
	 * rows.
	 */
	private Boolean init=true;
	/**
	 * Enables load-more on scroll; set only from the server page value in the order response.
	 */
	private Boolean pageAble=false;
	/**
	 * Set before each request and cleared on every success or failure path, so a second initView
	 * call in the meantime does nothing.
	 */
	private Boolean isLoading=false;
	/**
	 * Car type label and value, filled from the server's "cartype" row or from the car type
	 * picker, and passed to the query screen.
	 */
	public String cartypeContent = "";	
	private String cartypeValue="";
	/**
	 * City names restored from preferences in onCreate; toEnd and toQuery refuse to continue while
	 * they are empty.
	 */
	public String start="";
	public String end="";
	private RelativeLayout layout_titleText,layout_mode;
	private TextView titleView;
	private Button topButton1, topButton2;
	private TextView topText1, topText2;
	private TextView loadTextView;
	private LogisticsAdapter adapter;
	/**
	 * dataList holds the rate tab rows and dataList2 the order rows; each map's "tag" names the
	 * kind of row.
	 */
	private List<Map<String, String>> dataList,dataList2;
	private PullToRefreshListView mPullRefreshListView;  
	/**
	 * Footer reused across order pages; it is removed before being added so it never appears
	 * twice.
	 */
	private View loadMoreView;
	/**
	 * phone comes from the "tel" row and backs the call dialog; ltip_id is the id of the last tip
	 * banner received.
	 */
	private String phone="", ltip_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom title feature to be requested before setContentView and set
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//设置有标题栏 
		setContentView(R.layout.logistics);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("物流服务");
		showBackButton();
		
		Intent intent = this.getIntent();
		// The starting intent must carry extras, or getExtras() returns null here; type picks the
		// first tab at the end of onCreate.
		type = intent.getExtras().getInt("type");
		
		SharedPreferences pre1=getSharedPreferences("logistics_city",MODE_PRIVATE);
		start=pre1.getString("start", "");
		end=pre1.getString("end", "");
		
		Button rightButton = (Button) this.findViewById(R.id.rightButton);
		rightButton.setText("说明");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent(LogisticsActivity.this, WebActivity.class);
            	intent.putExtra("title", "物流服务说明");
            	intent.putExtra("url", "http://www.carmarket.example/m/v30html/logistics_info.html");
            	startActivity(intent);
			}
		});
		
		progressBar=(ProgressBar)this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE); 
		layout_titleText=(RelativeLayout)this.findViewById(R.id.layout_titleText);
		titleView=(TextView)this.findViewById(R.id.titleView);
		Button closeButton=(Button)this.findViewById(R.id.closeButton);
		// Closing the banner stores its id, so the check in the rate response keeps the same tip
		// hidden later.
		closeButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	writeTip();
            	layout_titleText.setVisibility(View.GONE);
            }
    	});
		
		layout_mode=(RelativeLayout)this.findViewById(R.id.layout_mode);
		layout_mode.setVisibility(View.VISIBLE);
		
		topButton1=(Button)this.findViewById(R.id.topButton1);
		topButton2=(Button)this.findViewById(R.id.topButton2);
		topText1=(TextView)this.findViewById(R.id.topText1);
		topText2=(TextView)this.findViewById(R.id.topText2);
		topButton1.setText("查运价");
		topButton2.setText("我的运单");
		
		// Resets the rate tab to a clean state and hides the list behind the spinner until
		// initView's response arrives.
		topButton1.setOnClickListener(new Button.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			topButton1.setTextColor(getResources().getColorStateList(R.color.nav_blue));
    			topButton2.setTextColor(getResources().getColorStateList(R.color.find_tab_gray));
    			topButton1.setClickable(false);/*运价*/
    			topButton2.setClickable(true);
    			topText1.setVisibility(View.VISIBLE);
    			topText2.setVisibility(View.GONE);
    			type=0;
    			init=true;
    			page=1;
    			progressBar.setVisibility(View.VISIBLE);
    			list1.setVisibility(View.GONE);
    			list1.removeFooterView(loadMoreView);
    			dataList2=new ArrayList<Map<String,String>>();
    			initView();
    		}
    	});
		
		// Unlike the rate tab, page is not reset here; init=true makes the next order response
		// build a new list and adapter.
		topButton2.setOnClickListener(new Button.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			topButton1.setTextColor(getResources().getColorStateList(R.color.find_tab_gray));
    			topButton2.setTextColor(getResources().getColorStateList(R.color.nav_blue));
    			topButton1.setClickable(true);
    			topButton2.setClickable(false);
    			topText1.setVisibility(View.GONE);
    			topText2.setVisibility(View.VISIBLE);
    			type=1;
    			init=true;
    			progressBar.setVisibility(View.VISIBLE);
    			list1.setVisibility(View.GONE);
    			dataList=new ArrayList<Map<String,String>>();
    			initView();
    		}
    	});
		
		mPullRefreshListView=(PullToRefreshListView)this.findViewById(R.id.list1);
		// On the rate tab a pull always reloads; on the orders tab it restarts from page 1 only
		// when no request is running.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	if(type==0)
            	{
            		initView();
            	}
            	else if(!isLoading)
            	{
            		page=1;
        			init=true;
    				initView();
            	}
            }
        });
		// Loading more applies only to the orders tab, and only after a response reported further
		// pages.
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            	if(pageAble && type!=0){
                	loadTextView.setText("加载中...");
                	progressBar2.setVisibility(View.VISIBLE);
                	initView();
                }
            }
        });
		// list1 is set only here, and the tab click handlers use it, so the performClick below
		// must stay after this line.
		list1=mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		
		//弹出框
		SharedPreferences pre=getSharedPreferences("alert",MODE_PRIVATE);
		// The intro screen opens once: after it is shown, "logistics" is stored as "1" and the
		// check fails on later launches.
		if (pre.getString("logistics","").equals(""))
		{
			Intent intent2 = new Intent(LogisticsActivity.this, LogisticsAlertActivity.class);
			startActivity(intent2);
			// 将数据保存到 shared_pre
			SharedPreferences.Editor editor= pre.edit();
			editor.putString("logistics", "1");
			editor.commit();
		}
		
		// Inflated without a parent because it is attached later as a list footer.
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
		loadTextView=(TextView)loadMoreView.findViewById(R.id.itemMsg);
        progressBar2=(ProgressBar)loadMoreView.findViewById(R.id.progressBar2);
		// performClick runs the chosen tab's handler as if tapped, which needs list1 and
		// loadMoreView already set.
		if(type==0)
		{
			topButton1.performClick();
		}
		else
		{
			topButton2.performClick();
		}
	}
	
	
	protected void onResume() {
		super.onResume();

		// When the shared order flag is set, it is cleared first so the orders tab reloads only
		// once per flag.
		if(global.isLogisticsOrder()){
			global.setLogisticsOrder(false);
			topButton2.performClick();
		}
	}
	
	/**
	 * Sends one request for the current tab unless one is already running, and disables the other
	 * tab's button until the response or failure arrives.
	 */
	private void initView() {
		if(!isLoading)
		{
			isLoading=true;
			if (type == 0) {
				// The other tab stays disabled until this request ends; if type changes anyway, the
				// response is skipped and the orders load starts. It is re-enabled even after a JSON error.
				topButton2.setClickable(false);
				HTTPUtils.get("Logistics&m=index",null,new AjaxCallBack<String>() {
									@Override
									public void onSuccess(String t) {
										if (type != 0) { isLoading = false; initView(); return; }
										progressBar.setVisibility(View.GONE);
										mPullRefreshListView.onRefreshComplete();
										list1.setVisibility(View.VISIBLE);
										isLoading = false;
										try {
											JSONObject jsonData = new JSONObject(t);
											// Status "s": 0 logs the user out, 1 shows the server
											// message "c", and any other value carries data under
											// "l".
											if (jsonData.getInt("s") == 0) {
												logout();
											} else if (jsonData.getInt("s") == 1) {
												showDialog(jsonData.getString("c"));
											} else {
												JSONArray InfoArr = jsonData.getJSONObject("l").getJSONArray("l");
												JSONArray questionArr = jsonData.getJSONObject("l").getJSONArray("question");
												dataList = new ArrayList<Map<String, String>>();
												// Every rate list opens with a "sep" row.
												Map<String, String> map = new HashMap<String, String>();
												map.put("tag", "sep");
												dataList.add(map);
												for (int i = 0; i < InfoArr.length(); i++) {
													Map<String, String> map1 = new HashMap<String, String>();
													// "search" rows receive the stored cities, "cartype"
													// rows also set the default car type, and other
													// unknown tags keep their "value" as "v". "tip"
													// fills the banner, "msg" is dropped, and "tel" only
													// saves the phone; none of these three adds a row.
													String tag = InfoArr.getJSONObject(i).getString("t");
													map1.put("tag", tag);
													if (tag.equals("search")) {
														map1.put("start", start);
														map1.put("startTxt",InfoArr.getJSONObject(i).getString("startTxt"));
														map1.put("end", end);
														map1.put("endTxt",InfoArr.getJSONObject(i).getString("endTxt"));
													} else
														if (tag.equals("cartype")) {
															map1.put("msg",InfoArr.getJSONObject(i).getString("msg"));
															map1.put("content",InfoArr.getJSONObject(i).getString("content"));
															map1.put("v",InfoArr.getJSONObject(i).getString("value"));
															cartypeValue=InfoArr.getJSONObject(i).getString("value");
															cartypeContent=InfoArr.getJSONObject(i).getString("content");
														} else
															if (tag.equals("tip")) {
																titleView.setText(InfoArr.getJSONObject(i).getString("content"));
																ltip_id=InfoArr.getJSONObject(i).getString("id");
																// The banner shows only when its id differs from the
																// one saved by writeTip and its content is not
																// empty; with "5" saved and "5" received it stays
																// hidden.
																if (getSharedPreferences("ltip",MODE_PRIVATE).getString("ltip_id","").equals(InfoArr.getJSONObject(i).getString("id"))==false && InfoArr.getJSONObject(i).getString("content").equals("")==false)
																	layout_titleText.setVisibility(View.VISIBLE);
																else
																	layout_titleText.setVisibility(View.GONE);
																continue;
															} else {
																if (tag.equals("msg")) {
																	continue;
																} else
																	if (tag.equals("tel")) {
																		phone=InfoArr.getJSONObject(i).getString("value");
																		continue;
																} else {
																	map1.put("v",InfoArr.getJSONObject(i).getString("value"));
																}
																
															}
													dataList.add(map1);
												}
												// The "常见问题" header row is added just before the
												// first question, so an empty question list adds no
												// header.
												for (int j = 0; j < questionArr.length(); j++) {
													if (j == 0) {
														Map<String, String> map1 = new HashMap<String, String>();
														map1.put("tag","question_title");
														map1.put("content","常见问题");
														dataList.add(map1);
													}
													Map<String, String> map1 = new HashMap<String, String>();
													map1.put("tag", "question");
													map1.put("content",questionArr.getJSONObject(j).getString("t"));
													map1.put("url",questionArr.getJSONObject(j).getString("url"));
													dataList.add(map1);
												}
												// phone is a field not cleared between loads; the
												// hint and tel rows are appended whenever it holds a
												// number.
												if(phone.equals("")==false)
												{
													Map<String, String> map1 = new HashMap<String, String>();
													map1.put("tag", "msg");map1.put("v","任何疑问随时拨打客服电话");
													dataList.add(map1);
													Map<String, String> map2 = new HashMap<String, String>();
													map2.put("tag", "tel");map2.put("v",phone);
													dataList.add(map2);
												}
												// A "footer" row always closes the rate list.
												Map<String, String> map1 = new HashMap<String, String>();
												map1.put("tag", "footer");
												dataList.add(map1);
												adapter = new LogisticsAdapter(LogisticsActivity.this, dataList);
												list1.setAdapter(adapter);
												list1.setOnItemClickListener(new List1OnItemClickListener());
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
										topButton2.setClickable(true);
									}
									@Override
									public void onFailure(Throwable t,int errorNo, String strMsg) {
										if (type != 0) { isLoading = false; initView(); return; }
										list1.setVisibility(View.VISIBLE);
										progressBar.setVisibility(View.GONE);
										topButton2.setClickable(true);
										isLoading=false;
										mPullRefreshListView.onRefreshComplete();
										showToast("网络连接失败");
									}
								});
			} else
				if (type == 1) {
					topButton1.setClickable(false);
					// Requests the page held in page; the response decides whether more pages
					// follow.
					HTTPUtils.get("Logistics&m=getUserOrderList&page="+page,null,new AjaxCallBack<String>() {
										@Override
										public void onSuccess(String t) {
											super.onSuccess(t);
											isLoading=false;
											progressBar.setVisibility(View.GONE);
											list1.setVisibility(View.VISIBLE);
											mPullRefreshListView.onRefreshComplete();
											try {
												JSONObject jsonData = new JSONObject(t);
												if(jsonData.getInt("s")==0)
												{
													logout();
												}
												else if(jsonData.getInt("s")==1)
												{
													showDialog(jsonData.getString("c"));
												}
												else
												{
													JSONObject orderList=jsonData.getJSONObject("l");
													// On a fresh load the list starts empty; on later
													// pages the new rows are appended to the same list.
													if(init)
													{
														dataList2=new ArrayList<Map<String, String>>();
													}
													JSONArray infoList = orderList.getJSONArray("l");
													// The leading "sep" row goes only on the first page,
													// and only if it has orders.
													if(init && infoList.length()>0)
													{
														Map<String, String> map = new HashMap<String, String>();
														map.put("tag", "sep");
														dataList2.add(map);
													}
													if(infoList.length()>0)
													{
														for (int i = 0; i < infoList.length(); i++) {
															// Each order becomes a data row followed by a
															// "sep_1" spacer; its "lid" later opens the detail
															// screen.
															JSONObject v = (JSONObject) infoList.get(i);
															Map<String, String> map = new HashMap<String, String>();
															map.put("tag",v.getString("t"));
															map.put("lid",v.getString("lid"));
															map.put("start",v.getString("start"));
															map.put("end",v.getString("end"));
															map.put("date",v.getString("date"));
															map.put("carnum",v.getString("carnum"));
															map.put("price",v.getString("price"));
															map.put("status",v.getString("status"));
															map.put("color",v.getString("color"));
															dataList2.add(map);
															Map<String, String> map1 = new HashMap<String, String>();
															map1.put("tag",v.getString("t"));
															map1.put("tag","sep_1");
															dataList2.add(map1);
														}
													}
													else
													{
														// A page with no orders replaces the rows with a
														// single "none" row.
														dataList2=new ArrayList<Map<String, String>>();
														Map<String, String> map = new HashMap<String, String>();
														map.put("tag", "none");
														dataList2.add(map);
													}
													// Only the first response creates the adapter and
													// adds the footer as non-selectable; later pages
													// just refresh the existing adapter.
													if(init)
													{
														init=false;
														list1.removeFooterView(loadMoreView);
														list1.addFooterView(loadMoreView, null, false);
														adapter = new LogisticsAdapter(LogisticsActivity.this,dataList2);
														list1.setAdapter(adapter);
														list1.setOnItemClickListener(new List1OnItemClickListener());
													} else {
														adapter.notifyDataSetChanged();
													}
													// The server's page value becomes the next request's
													// page: if it returns 2, a later scroll asks for
													// page=2, while 1 or less removes the footer and
													// stops loading more.
													page=orderList.getInt("page");
													if(page>1)
													{
														loadTextView.setText("加载更多");
														progressBar2.setVisibility(View.GONE);
														pageAble=true;
													}
													else
													{
														list1.removeFooterView(loadMoreView);
														pageAble=false;
													}
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
											topButton1.setClickable(true);
										}
										@Override
										public void onFailure(Throwable t,int strMsg, String msg) {
											isLoading=false;
											loadTextView.setText("加载更多");
											progressBar2.setVisibility(View.GONE);
											progressBar.setVisibility(View.GONE);
											list1.setVisibility(View.VISIBLE);
											mPullRefreshListView.onRefreshComplete();
											topButton1.setClickable(true);
											super.onFailure(t, strMsg, msg);
										}
									});
				}
		}
	}
	
	public void toStart()
	{
		 // Request code 2; onActivityResult stores the chosen origin and clears the destination.
		 Intent intent = new Intent(this, LogisticsCityActivity.class);
		 intent.putExtra("type", "start");
         startActivityForResult(intent,2);
	}
	
	public void toEnd()
	{
		// The destination picker needs an origin, which it receives as "origin"; its result comes
		// back with request code 3.
		if(start.equals(""))
		{
			showDialog("请先选择始发地");
		}
		else
		{
			Intent intent = new Intent(this, LogisticsCityActivity.class);
			intent.putExtra("type", "end");
			intent.putExtra("origin", start);
			startActivityForResult(intent,3);
		}
	}
	
	public void toQuery()
	{
		// Both cities must be set; the car type sent is the server default unless the picker
		// changed it.
		if(start.equals(""))
		{
			showDialog("请选择始发地");
		}
		else
		if(end.equals(""))
		{
			showDialog("请选择目的地");
		}
		else
		{
			Intent intent = new Intent(this, LogisticsQueryActivity.class);
			intent.putExtra("cartype", cartypeValue);
			intent.putExtra("cartypeName", cartypeContent);
			intent.putExtra("start", start);
			intent.putExtra("end",end);
			startActivity(intent);
		}
	}
	
	public void toTel()
	{
		// Reports the tap with a request whose callback does nothing, then asks for confirmation
		// before dialing.
		HTTPUtils.get("user&m=clickTel&type=7&targetid=0&targetuid=0",null,new AjaxCallBack<String>() {});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("拨打电话");
    	builder.setMessage(phone);
    	builder.setCancelable(false);
    	builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	// ACTION_CALL dials at once, which Android allows only when the app holds the
            	// CALL_PHONE permission.
            	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));  
                startActivity(intent);  
            }
    	});
    	builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
    	}); 
    	AlertDialog alert = builder.create();
    	alert.show();
	}
	
	//record the tips
	public void writeTip()
	{
		// Saves the current tip id, which the rate response compares against to decide whether the
		// banner shows.
		SharedPreferences pre=this.getSharedPreferences("ltip",MODE_PRIVATE);
		SharedPreferences.Editor editor= pre.edit();
		editor.putString("ltip_id",ltip_id);
		editor.commit();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. Code 1 is the car type picker, 2 the origin, 3 the
		// destination, and 4 the order detail screen, which triggers a reload.
		if(resultCode==Activity.RESULT_OK){
			if (requestCode == 1) {
				cartypeContent = data.getExtras().getString("cartype");
				cartypeValue = data.getExtras().getString("cartypeValue");
				// Refreshing redraws the rows from the updated fields; this assumes an adapter was
				// already created by a response.
				adapter.notifyDataSetChanged();
			}
			else
				if (requestCode == 2) {
					start = data.getExtras().getString("name");
					// A new origin clears the destination in memory, since destinations were
					// offered for the old origin; both are written to storage here.
					end = "";
					adapter.notifyDataSetChanged();
					SharedPreferences pre= getSharedPreferences("logistics_city",MODE_PRIVATE);
					// 将数据保存到 shared_pre
					Editor editor= pre.edit();
					editor.putString("start", start);
					editor.putString("end", end);
					editor.commit();
				} else
					if (requestCode == 3) {
						// Only the destination is saved; the stored origin stays as it was.
						end = data.getExtras().getString("name");
						adapter.notifyDataSetChanged();
						adapter.notifyDataSetChanged();
						SharedPreferences pre= getSharedPreferences("logistics_city",MODE_PRIVATE);
						// 将数据保存到 shared_pre
						Editor editor= pre.edit();
						editor.putString("end", end);
						editor.commit();
				} else
					if (requestCode == 4) {
						// Restarts the current tab's list from page 1 with a fresh adapter.
						page = 1;
						init = true;
						initView();
				}
		}
	}
	
	/**
	 * Reads the row's map from the clicked view's tag. A "cartype" row opens the picker (code 1),
	 * a "line" row opens the detail screen with its lid (code 4), a "question" row opens its url,
	 * and other tags do nothing.
	 */
	class List1OnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			if (tagMap.get("tag").equals("cartype")){
				Intent intent = new Intent(LogisticsActivity.this,LogisticsCartypeActivity.class);
				startActivityForResult(intent, 1);
			}
			else
				if (tagMap.get("tag").equals("line"))
				{
					Intent intent = new Intent(LogisticsActivity.this,LogisticsDetailActivity.class);
					intent.putExtra("lid", tagMap.get("lid"));
					startActivityForResult(intent, 4);
				} else 
					if(tagMap.get("tag").equals("question"))
					{
						Intent intent = new Intent(LogisticsActivity.this, WebActivity.class);
		            	intent.putExtra("title", tagMap.get("content"));
		            	intent.putExtra("url", tagMap.get("url"));
		            	startActivity(intent);
				}
		}
	}
	
}
