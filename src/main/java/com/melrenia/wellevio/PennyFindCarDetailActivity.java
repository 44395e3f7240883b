/*
 * Loads one server record by the id passed in the launching intent and turns its nested JSON
 * groups into a flat list of tagged string maps for PennyFindCarDetailAdapter. The same response
 * picks which of three button bars to show and fills the phone, price and order fields that the
 * button actions read later. initView is the single loader: it runs at startup, on
 * pull-to-refresh, and again after a cancel, a price change or a returned payment. Those actions
 * also set RESULT_OK so the calling screen can tell that something changed.
 */
package com.melrenia.wellevio;

import android.app.Activity;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.PennyFindCarDetailAdapter;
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

public class PennyFindCarDetailActivity extends V40ObvaVo168Activity {
	/**
	 * Sent as buyId with every request and forwarded to child screens; initView sends no request
	 * while it is the empty string.
	 */
	private String penny_findcar_id;
	
	private Intent intent;
	
	/**
	 * Replaced by the response's "processtype" value on each successful load.
	 */
	private String processtype="1000";
	
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	
	private ProgressBar progressBar;
	
	/**
	 * Alternative button bars, one visible at a time: footer "0" shows layout_action3, "1" shows
	 * layout_action2, and any other value shows layout_action.
	 */
	private LinearLayout layout_action,layout_action2,layout_action3;
	
	/**
	 * Rows given to the adapter; each map's "tag" entry selects the row kind, and the list is
	 * replaced rather than appended on every load.
	 */
	private List<Map<String,String>> dataList=new ArrayList<Map<String,String>>();
	/**
	 * telList and tel_arr share indexes, so position k in the chooser dialog maps back to
	 * telList.get(k).
	 */
	private List<Map<String,String>> telList;
	private String[] tel_arr;
	private PennyFindCarDetailAdapter adapter;
	
	/**
	 * Filled on each load, passed to the price input screen, and config_price is echoed unchanged
	 * in the price edit request.
	 */
	private String config_price="";
	private String price_input="";
	private int price_type;
	
	/**
	 * Number shown and dialled by toKeFu; it stays empty until a load succeeds.
	 */
	private String phone="";
	
	private String tel_selected;
	
	/**
	 * Order id from the last "price_order" row seen during a load; toOrder opens it.
	 */
	private String oid="";
	
	/**
	 * Set to true before tel_arr is built, so each chooser label is the bare phone number rather
	 * than "name  phone".
	 */
	public boolean isPerson;
	
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.penny_findcar_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent=getIntent();
		// Reports cancel by default if the user leaves without acting; a successful cancel, price
		// edit or payment replaces this with RESULT_OK.
		this.setResult(Activity.RESULT_CANCELED, intent);
		
		penny_findcar_id=intent.getExtras().getString("penny_findcar_id");
		
		showTitle("寻车详情");
		
		showBackButton();
		Button rightButton=(Button)this.findViewById(R.id.rightButton);
		
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("说明");
		rightButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PennyFindCarDetailActivity.this,PennyFindCarAlertActivity.class);
				startActivity(intent);
			}
		});
		
		// Each bar has its own copy of the buttons, which is why the qx, kf and tj buttons below
		// are wired twice with the same handlers.
		layout_action=(LinearLayout)this.findViewById(R.id.layout_action);
		layout_action2=(LinearLayout)this.findViewById(R.id.layout_action2);
		layout_action3=(LinearLayout)this.findViewById(R.id.layout_action3);
			
		Button qxButton = (Button) this.findViewById(R.id.qxButton);
		qxButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toCancel();
			}
		});
		Button kfButton = (Button) this.findViewById(R.id.kfButton);
		kfButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toKeFu();
			}
		});
		Button tjButton = (Button) this.findViewById(R.id.tjButton);
		tjButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toTiaoZheng();
			}
		});
		Button payButton = (Button) this.findViewById(R.id.payButton);
		payButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toPay();
			}
		});
		
		Button qxButton2 = (Button) this.findViewById(R.id.qxButton2);
		qxButton2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toCancel();
			}
		});
		Button kfButton2 = (Button) this.findViewById(R.id.kfButton2);
		kfButton2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toKeFu();
			}
		});
		Button tjButton2 = (Button) this.findViewById(R.id.tjButton2);
		tjButton2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toTiaoZheng();
			}
		});
		
		Button kfButton3 = (Button) this.findViewById(R.id.kfButton3);
		kfButton3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				toKeFu();
			}
		});
		
		// Stays visible until the first response arrives; both request callbacks hide it.
		progressBar=(ProgressBar)this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		// Pulling the list reruns the full load; both callbacks call onRefreshComplete so the
		// refresh indicator stops even when the request fails.
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>(){
			@Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initView();
            }
        });
		list1 = mPullRefreshListView.getRefreshableView();
		
		list1.setDividerHeight(0);
		
		initView();
	}
	
	/**
	 * Response protocol shared by all requests in this class: "s" 0 logs the user out, 1 shows
	 * message "c" in a dialog, and any other value means object "l" carries the data.
	 */
	private void initView(){
		if(!penny_findcar_id.equals("")){
			HTTPUtils.get("buy&m=myBuyPennyInfo&buyId="+penny_findcar_id, null, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete(); 
					try {
						JSONObject jsonData=new JSONObject(t);
						if(jsonData.getInt("s")==0){
							logout();
						}else if(jsonData.getInt("s")==1){
							showDialog(jsonData.getString("c"));
						}else{
							// Each getJSONObject("l") call reads the same payload object; a
							// missing key throws JSONException and abandons the rest of the load.
							phone=jsonData.getJSONObject("l").getString("phone");
							config_price=jsonData.getJSONObject("l").getString("config_price");
							price_type=jsonData.getJSONObject("l").getInt("price_type");
							price_input=jsonData.getJSONObject("l").getString("price_input");
							
							JSONArray buyArr=jsonData.getJSONObject("l").getJSONArray("l");
							
							processtype=jsonData.getJSONObject("l").getString("processtype");
							String footer=jsonData.getJSONObject("l").getString("footer");
							
							JSONArray telArr=jsonData.getJSONObject("l").getJSONArray("tel");
								
							isPerson=true;
							telList = new ArrayList<Map<String,String>>();
							tel_arr = new String[telArr.length()];
							// Example: tel [{"name":"A","phone":"123"},{"name":"B","phone":"456"}]
							// gives telList with two maps and tel_arr ["123","456"].
							for(int k=0;k<telArr.length();k++){
								Map<String, String> map_tel = new HashMap<String, String>();
								map_tel.put("name", telArr.getJSONObject(k).getString("name"));
								map_tel.put("phone", telArr.getJSONObject(k).getString("phone"));
								
								telList.add(map_tel);
								
								if(isPerson){
									tel_arr[k]=telList.get(k).get("phone");
								}else{
									tel_arr[k]=telList.get(k).get("name")+"  "+telList.get(k).get("phone");
								}
							}
							
							dataList=new ArrayList<Map<String,String>>();
							
							// Groups are separated by a "sep" row placed before every group except
							// the first. Example: groups of 2 and 1 items produce item, item, sep,
							// item, and the footer row is appended later.
							for(int i=0;i<buyArr.length();i++){
								if(i>0){
									Map<String, String> map = new HashMap<String, String>();
									map.put("tag","sep");
									dataList.add(map);
								}
														
								// Each tag copies a different set of JSON keys into the row map.
								// Any tag not listed below falls through to the final branch,
								// which reads "name" and "v".
								for(int j=0;j<buyArr.getJSONObject(i).getJSONArray("l").length();j++){
									JSONObject buyInfo=buyArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
									String tag=buyInfo.getString("t");
									
									Map<String, String> map = new HashMap<String, String>();
									map.put("tag",tag);
									
									if(tag.equals("model")){
										map.put("content",buyInfo.getString("title"));
										map.put("pdate",buyInfo.getString("pdate"));
										map.put("processtype",buyInfo.getString("processtype"));
										map.put("city",buyInfo.getString("city"));
										map.put("penny",buyInfo.getString("penny"));
									}else if(tag.equals("model2")){	
										map.put("content",buyInfo.getString("title"));
										map.put("guideprice",buyInfo.getString("guideprice"));
									}else if(tag.equals("status")){	
										map.put("content",buyInfo.getString("v"));
									}else if(tag.equals("price")){
										map.put("content",buyInfo.getString("v"));
									}else if(tag.equals("price_want")){
										map.put("title",buyInfo.getString("title"));
										map.put("content",buyInfo.getString("price1"));
										map.put("content2",buyInfo.getString("price2"));
									}else if(tag.equals("price_shuoming")){
										map.put("content",buyInfo.getString("v"));
									}else if(tag.equals("price_order")){
										// If several groups contain a price_order row, the last
										// one read is the one kept in oid.
										map.put("oid",buyInfo.getString("oid"));
										oid=buyInfo.getString("oid");
									}else if(tag.equals("price_fail")){
										map.put("title",buyInfo.getString("title"));
										map.put("title2",buyInfo.getString("title2"));
									}else if(tag.equals("price_user")){
										map.put("title",buyInfo.getString("name"));
										map.put("content",buyInfo.getString("v"));
									}else if(tag.equals("price_price")){
										map.put("name",buyInfo.getString("name"));
										map.put("v1",buyInfo.getString("v1"));
										map.put("v2",buyInfo.getString("v2"));
									}else if(tag.equals("price_city")){
										map.put("title",buyInfo.getString("name"));
										map.put("content",buyInfo.getString("v"));
									}else if(tag.equals("price_close")){
										map.put("title",buyInfo.getString("name"));
										map.put("content",buyInfo.getString("v"));
									}else if(tag.equals("price_close_title")){
										map.put("content",buyInfo.getString("v"));
									}else{
										map.put("title",buyInfo.getString("name"));
										map.put("content",buyInfo.getString("v"));
									}
									dataList.add(map);
								}
							}
							
							// Hiding all three bars first ensures that a refresh with a different
							// footer value never leaves two bars visible.
							layout_action3.setVisibility(View.GONE);
							layout_action2.setVisibility(View.GONE);
							layout_action.setVisibility(View.GONE);
							if(footer.equals("0")){
								layout_action3.setVisibility(View.VISIBLE);
							}else if(footer.equals("1")){
								layout_action2.setVisibility(View.VISIBLE);
							}else{
								layout_action.setVisibility(View.VISIBLE);
							}
							
							// A trailing "footer" row always ends the list, even when buyArr is
							// empty.
							Map<String, String> map = new HashMap<String, String>();
							map.put("tag","footer");
							dataList.add(map);

							// A new adapter is built on every load, and the click listener is
							// attached again with it.
							adapter=new PennyFindCarDetailAdapter(PennyFindCarDetailActivity.this,dataList);
							
							list1.setAdapter(adapter);
							list1.setOnItemClickListener(new List1OnItemClickListener());
						}		
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo,String strMsg) {
					progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete(); 
					showToast("网络连接失败");
				}
			});
		}
	}
	
	/**
	 * Reads the row kind from the clicked view's tag, which it expects to be that row's data map.
	 * Only "price" rows react, opening the detail list for this record.
	 */
	class List1OnItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			String tag=((Map<String,String>)v.getTag()).get("tag");
			if(tag.equals("price")){
				Intent intent=new Intent(PennyFindCarDetailActivity.this,PennyFindCarDetailListActivity.class);
				intent.putExtra("buyId", penny_findcar_id);
				startActivity(intent);
			}
		}	
	}
	
	/**
	 * Request code 2; onActivityResult reloads this screen when the payment screen returns
	 * RESULT_OK.
	 */
	public void toPay(){
		Intent intent=new Intent(this,PennyFindCarPayActivity.class);
		intent.putExtra("buyId", penny_findcar_id);
		this.startActivityForResult(intent,2);	
		overridePendingTransition(R.anim.activity_downtotop, R.anim.activity_fixati);
	}
	
	/**
	 * Asks for confirmation first; only the positive button sends the cancel request, and the
	 * negative button just closes the dialog.
	 */
	public void toCancel(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定取消这条订金寻车信息？");
        
	    builder.setCancelable(false);
	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	showLoading("正在提交取消申请...");
            	
            	AjaxParams params = new AjaxParams();
            	params.put("buyId",penny_findcar_id);
            	HTTPUtils.post("buy&m=myBuyPennyInfoCancel",params,new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						hideLoading();
						try {
							JSONObject jsonData=new JSONObject(t);
							if(jsonData.getInt("s")==0){
								logout();
							}else if(jsonData.getInt("s")==1){
								showDialog(jsonData.getString("c"));
							}else{
								// Raises the shared refresh flag, reports RESULT_OK to the caller,
								// and reloads the record so the bars and rows match the new state.
								global.setRefreshFindCar(true);
								setResult(Activity.RESULT_OK);
								
								showToast("取消成功");
								initView();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						hideLoading();
						showToast("网络连接失败");
					}
				});
            	
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Request code 4; the price input screen receives the current price settings and returns the
	 * edited ones through onActivityResult.
	 */
	public void toTiaoZheng(){
		Intent intent=new Intent(this,JingJiaPickPriceInputActivity.class);
		intent.putExtra("priceType", price_type);
		intent.putExtra("priceInput", price_input);
		intent.putExtra("configPrice", config_price);
		this.startActivityForResult(intent,4);
	}
	
	/**
	 * Acts only on RESULT_OK. Code 2 marks a change and reloads, code 3 opens the order detail for
	 * the "oid" extra returned in data, and code 4 posts the edited price.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode==2){
				setResult(Activity.RESULT_OK);
				
				initView();
			}else if(requestCode==3){
				Intent intent=new Intent(this,MyOrderInfoBuyActivity.class);
				intent.putExtra("oid",data.getExtras().getString("oid"));
				startActivity(intent);
			}else if(requestCode==4){
				showLoading("正在提交...");
				
				AjaxParams params = new AjaxParams();
				params.put("buyId",penny_findcar_id);
				// The edited type and input come from the returned intent, but config_price is the
				// value from the last load.
				params.put("config_price",config_price);
				// The int extra is sent as text, so priceType 2 becomes "2".
				params.put("price_type",""+data.getExtras().getInt("priceType"));
				params.put("price_input",data.getExtras().getString("priceInput"));
				HTTPUtils.post("buy&m=myBuyPennyInfoEditPrice",params,new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						hideLoading();
						try {
							JSONObject jsonData=new JSONObject(t);
							if(jsonData.getInt("s")==0){
								logout();
							}else if(jsonData.getInt("s")==1){
								showDialog(jsonData.getString("c"));
							}else{
								// Success follows the same steps as a cancel: set the refresh
								// flag, report RESULT_OK, then reload.
								global.setRefreshFindCar(true);
								setResult(Activity.RESULT_OK);
								
								showToast("调整价格成功");
								initView();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						hideLoading();
						showToast("网络连接失败");
					}
				});
			}
		}
	}
	
	/**
	 * Shows the phone from the last load and, on confirm, dials it directly with ACTION_CALL
	 * instead of opening the dialer.
	 */
	private void toKeFu(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(phone);
        
	    builder.setCancelable(false);
	    builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	Intent intent=new Intent("android.intent.action.CALL",Uri.parse("tel:"+phone));
    			startActivity(intent);
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * With exactly one number it goes straight to the call confirmation. Otherwise it lists
	 * tel_arr, and the chosen index picks the matching telList entry; with zero numbers the
	 * chooser opens with no entries.
	 */
	public void telSelect(){
		if(telList.size()==1){
			tel_selected = telList.get(0).get("phone");
			telDo();
		}else{
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("选择号码");
    		builder.setItems(tel_arr, new DialogInterface.OnClickListener() {
    			@Override
                public void onClick(DialogInterface dialog, int which) {
    				tel_selected=telList.get(which).get("phone");
    				telDo();
                }
            });
    		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
    		AlertDialog alert = builder.create();
    		alert.show();
        }
	}
	
	/**
	 * Last confirmation step before calling tel_selected, which telSelect sets before calling this
	 * method.
	 */
	private void telDo(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage(tel_selected);
	    builder.setCancelable(false);
	    builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	Intent intent=new Intent("android.intent.action.CALL",Uri.parse("tel:"+tel_selected));
    			startActivity(intent);
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Uses oid from the last load, so the order screen gets an empty string if no "price_order"
	 * row has been seen yet.
	 */
	public void toOrder(){
		Intent intent = new Intent(this, MyOrderInfoBuyActivity.class);
		intent.putExtra("oid",oid);
		startActivity(intent);
	}
}
