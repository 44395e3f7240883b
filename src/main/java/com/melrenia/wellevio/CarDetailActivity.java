/*
 * Shows one vehicle listing as a pull-to-refresh list. initView fetches the detail by carID and
 * reffer, decrypts the payload and flattens its groups into row maps for CarDetailAdapter. The
 * same pass fills the shared fields uid, picList_b, isPerson, telList, tel_arr, isCod and isBail.
 * The row click handler, the call, message and purchase buttons and the one-time notice screens
 * all read those fields, so they only work fully after a load has succeeded. The top-right button
 * opens an action menu whose result returns through onActivityResult with request code 1, and the
 * purchase screen returns with code 2.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.melrenia.wellevio.adapter.CarDetailAdapter;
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

public class CarDetailActivity extends V40ObvaVo168Activity {
	private PullToRefreshListView mPullRefreshListView;
	private CarDetailAdapter adapter;
	private String carID;
	/**
	 * Sent unchanged in the detail request and defaults to 0 when the extra is absent. Related
	 * listings opened from this screen pass 1 or 0, depending on their infotype.
	 */
	private int reffer;
	private Button rightButton;
	private ProgressBar progressBar;
	private ListView list1;
	private String uid;
	/**
	 * True when the publisher's type is 0 or 1. It decides whether the call picker shows only
	 * numbers or a name plus a number.
	 */
	public boolean isPerson;
	/**
	 * Dialog labels, index-aligned with telList so that a chosen position maps back to its phone.
	 * They stay null until a "user" entry has been parsed, and until then telSelect does nothing.
	 */
	private String[] tel_arr;
	private String tel_selected;
	private List<Map<String, String>> telList;

	/**
	 * Built from the image entry's "v" array and handed to the adapter. picList_b comes from "v2"
	 * and is what the photo viewer opens.
	 */
	private ArrayList<String> picList=new ArrayList<String>();
	private ArrayList<String> picList_b=new ArrayList<String>();
	/**
	 * Set from the "model" entry and read after loading to decide which one-time notice to show.
	 * Both stay empty until a load succeeds.
	 */
	private String isBail="";
	private String isCod="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout is applied
		// afterwards through setFeatureInt.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.car_detail);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_button);
		carID = this.getIntent().getExtras().getString("carID");
		reffer = this.getIntent().getExtras().getInt("reffer");

		this.showTitle("车源详情");
		this.showBackButton();
		rightButton = (Button) this.findViewById(R.id.rightButton);
		rightButton.setBackgroundResource(R.drawable.selector_more);
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarDetailActivity.this,
						CarDetailActionActivity.class);
				startActivityForResult(intent,1);
			}
		});

		Button telButton = (Button) this.findViewById(R.id.telButton);
		telButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				telSelect();
			}
			
		});
		Button mesButton = (Button) this.findViewById(R.id.mesButton);
		mesButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				toUser();
			}
			
		});
		Button pennyButton = (Button) this.findViewById(R.id.pennyButton);
		pennyButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				toPenny();
			}
			
		});
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		// Stays visible until the first response or failure. If carID is empty no request is made
		// and it stays up.
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// A pull repeats the full load and builds a new adapter from scratch.
						initView();
					}
				});

		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		

		initView();

	}

	private void initView() {
		if (!carID.equals("")) {
			HTTPUtils.get("info&m=infoDetail&infoId="+carID+"&reffer="+reffer,null,new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						try {
							JSONObject jsonData = new JSONObject(t);
							// Status "s": 0 logs out, 1 shows the message in "c" as a dialog, and
							// any other value means success with the encrypted payload in "l".
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								rightButton.setVisibility(View.VISIBLE);
								// A null decryption result is treated like status 0 and logs out.
								String l=BackAES.decrypt(jsonData.getString("l"), global.getSkey(), 0);
								if(l==null){
									logout();
								}else{
									JSONObject detailObject=new JSONObject(l);
									// Decrypted layout: "l" is an array of groups, each with a
									// "title" and its own "l" array of entries tagged by "t".
									// "tel" lists the contact numbers that the user entry turns
									// into the call picker.
									JSONArray carArr = detailObject.getJSONArray("l");
									JSONArray telArr = detailObject.getJSONArray("tel");
		
									List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
									for (int i = 0; i < carArr.length(); i++) {
										// Every group after the first is preceded by a "sep" row
										// holding its title, so three groups give two separator
										// rows.
										if(i>0){
											Map<String, String> map = new HashMap<String, String>();
											map.put("tag", "sep");
											map.put("content", carArr.getJSONObject(i).getString("title"));
											dataList.add(map);
										}
										for (int j = 0; j < carArr.getJSONObject(i).getJSONArray("l").length(); j++) {
											JSONObject carInfo = carArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
											String tag = carInfo.getString("t");
											Map<String, String> map = new HashMap<String, String>();
											map.put("tag", tag);
											if (tag.equals("model")) {
												map.put("content",carInfo.getString("title"));
												map.put("price", carInfo.getString("price"));
												map.put("price2",carInfo.getString("price2"));
												map.put("pdate",carInfo.getString("pdate"));
												map.put("isBail", carInfo.getString("isBail"));
												map.put("isCod", carInfo.getString("isCod"));
												// When several model entries appear, the last one's
												// flags win.
												isCod=carInfo.getString("isCod");
												isBail=carInfo.getString("isBail");
											}else if (tag.equals("img")) {
												map.put("title", "图片");
												map.put("content","");
												// Fresh lists for each image entry, so a refresh or
												// a second image entry replaces earlier URLs instead
												// of adding to them.
												picList=new ArrayList<String>();
												picList_b=new ArrayList<String>();
												JSONArray picArray=carInfo.getJSONArray("v");
						    					for(int k=0;k<picArray.length();k++){
						    						picList.add(picArray.getString(k));
						    					}
						    					JSONArray picArray2=carInfo.getJSONArray("v2");
						    					for(int k=0;k<picArray2.length();k++){
						    						picList_b.add(picArray2.getString(k));
						    					}
											}else if (tag.equals("user")) {
												int type = carInfo.getInt("type");
												uid=carInfo.getString("uid");
												if (type == 0 || type == 1) {
													isPerson = true;
												} else {
													isPerson = false;
												}
												
												// The phone lists are rebuilt from the top-level
												// "tel" array only when a user entry is met. Without
												// one, tel_arr stays null and the call button is
												// inert.
												telList = new ArrayList<Map<String, String>>();
												tel_arr = new String[telArr.length()];
												for (int k = 0; k < telArr.length(); k++) {
													Map<String, String> map_tel = new HashMap<String, String>();
													map_tel.put("name",telArr.getJSONObject(k).getString("name"));
													map_tel.put("phone",telArr.getJSONObject(k).getString("phone"));
													telList.add(map_tel);
													if (isPerson) {
														tel_arr[k] = telList.get(k).get("phone");
													} else {
														tel_arr[k] = telList.get(k).get("name")+ "  "+ telList.get(k).get("phone");
													}
												}
												
												map.put("title", "发布者");
												map.put("content",carInfo.getString("name"));
												map.put("avatar",carInfo.getString("avatar"));
												map.put("type",carInfo.getString("type"));
												map.put("type2",carInfo.getString("type2"));
												map.put("shop",carInfo.getString("realshop"));
												map.put("license",carInfo.getString("license"));
												map.put("saleInfo",carInfo.getString("saleInfo"));
											}else if (tag.equals("aboutPerson") || tag.equals("aboutCompany")) {
												map.put("id",carInfo.getString("id"));
												map.put("content",carInfo.getString("title"));
												map.put("title2",carInfo.getString("title2"));
												map.put("price", carInfo.getString("price"));
												map.put("price1",carInfo.getJSONObject("price_show").getString("price1"));
												map.put("price2",carInfo.getJSONObject("price_show").getString("price2"));
												map.put("configure",carInfo.getString("configure"));
												map.put("infotype",carInfo.getString("infotype"));
												map.put("attachment",carInfo.getString("attachment"));
												map.put("mode",carInfo.getString("mode"));
												map.put("isCod", carInfo.getString("isCod"));
												map.put("isBail", carInfo.getString("isBail"));
												if (carInfo.getInt("infotype") == 1) {
													map.put("compensate",carInfo.getString("compensate"));
												}
												if (tag.equals("aboutPerson")) {
													map.put("type",carInfo.getString("type"));
													map.put("type2",carInfo.getString("type2"));
													map.put("name",carInfo.getString("name"));
													map.put("pdate",carInfo.getString("pdate"));
												}
												// Related listings are added right away and map is
												// swapped for a "sep_1" row, so the shared add below
												// puts a separator after every related listing.
												dataList.add(map);
												map = new HashMap<String, String>();
												map.put("tag", "sep_1");
											}else if (tag.equals("ad")) {
												map.put("aid",carInfo.getString("aid"));
												map.put("imgsrc",carInfo.getString("imgsrc"));
												map.put("src",carInfo.getString("src"));
												map.put("type",carInfo.getString("type"));
												map.put("targetid",carInfo.getString("targetid"));
											} else {
												map.put("title",carInfo.getString("name"));
												map.put("content",carInfo.getString("v"));
											}
											dataList.add(map);
										}
									}

									// A trailing "footer" row ends the list, even when no groups
									// were returned.
									Map<String, String> map = new HashMap<String, String>();
									map.put("tag", "footer");
									dataList.add(map);
									
									// Only picList goes to the adapter, while picList_b is kept
									// for the click handler.
									adapter = new CarDetailAdapter(CarDetailActivity.this,dataList,picList);
									list1.setAdapter(adapter);
									list1.setOnItemClickListener(new List1OnItemClickListener());
									
									// Each notice is shown at most once because "num" is set to
									// "1" after the first display. Cash on delivery takes
									// priority, and the bail notice is chained from the delivery
									// notice when both flags are "1" (see toDaoFuAlert).
									if(isCod.equals("1")){
										 SharedPreferences pre=getSharedPreferences("daofu", MODE_PRIVATE); 
										 String defauleUid=pre.getString("num", "");
										 if(defauleUid.equals("")){
											 toDaoFuAlert();
											 SharedPreferences.Editor editor=pre.edit();
											 editor.putString("num", "1").commit();
										 }
									}else if(isBail.equals("1")){
										 SharedPreferences pre=getSharedPreferences("baozhengjin", MODE_PRIVATE); 
										 String defauleUid=pre.getString("num", "");
										 if(defauleUid.equals("")){
											 toBaoZhengJinAlert();
											 SharedPreferences.Editor editor=pre.edit();
											 editor.putString("num", "1").commit();
										 }
									}
									
									// The action bar is made visible only after a full successful
									// parse.
									LinearLayout actionLayout = (LinearLayout) findViewById(R.id.layout_action);
									actionLayout.setVisibility(View.VISIBLE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}catch (Exception e) {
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

	class List1OnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// Expects each row view's tag to be that row's data map. The user and image branches
			// also need a prior successful load to have set uid and picList_b.
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			if (tagMap.get("tag").equals("user") && uid!=null) {
				Intent intent = new Intent(CarDetailActivity.this,UserDetailActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			}else if (tagMap.get("tag").equals("img") && picList_b.size()>0) {
				Intent intent = new Intent(CarDetailActivity.this,PhotoLargeActivity.class);
				intent.putExtra("picUrl", picList_b);
				intent.putExtra("page", 0);
				startActivity(intent);
			}else if (tagMap.get("tag").equals("ad")) {
				openAD(tagMap, "0");
			}else if (tagMap.get("tag").equals("aboutPerson") || tagMap.get("tag").equals("aboutCompany")) {
				
				// infotype picks the detail screen. "1" opens the shop view with reffer 1, "2"
				// opens the other view with reffer 0, and any other value opens another instance
				// of this activity with reffer 1.
				if(tagMap.get("infotype").equals("1")){
					Intent intent = new Intent(CarDetailActivity.this,CarDetailShopActivity.class);
					intent.putExtra("carID", tagMap.get("id"));
					intent.putExtra("reffer", 1);
					startActivity(intent);
				}else if(tagMap.get("infotype").equals("2")){
					Intent intent = new Intent(CarDetailActivity.this,CarDetailDaiXiaoCheActivity.class);
					intent.putExtra("carID", tagMap.get("id"));
					intent.putExtra("reffer", 0);
					startActivity(intent);
				}else{
					Intent intent = new Intent(CarDetailActivity.this,CarDetailActivity.class);
					intent.putExtra("carID", tagMap.get("id"));
					intent.putExtra("reffer", 1);
					startActivity(intent);
				}
			}
		}

	}
	
	public void telSelect(){
		if(tel_arr!=null){
			// A single number skips the picker. Otherwise the dialog lists the tel_arr labels, and
			// the chosen index reads the raw phone from telList, so labels that include a name are
			// never what gets dialled.
			if (tel_arr.length == 1) {
				tel_selected=telList.get(0).get("phone");
				telDo();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择号码");
				builder.setItems(tel_arr,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								tel_selected=telList.get(which).get("phone");
								telDo();
							}
						});
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	private void telDo(){
		
		// Records the click with an empty callback, so its result and any failure are ignored and
		// the dialog opens without waiting.
		HTTPUtils.get("user&m=clickTel&type=1&targetid="+carID+"&targetuid="+uid, null, new AjaxCallBack<String>(){
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("拨打电话");
		builder.setMessage(tel_selected);
		builder.setCancelable(false);
		builder.setPositiveButton("呼叫",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// ACTION_CALL places the call directly rather than opening the dialer, and
						// it needs the CALL_PHONE permission.
						Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tel_selected));  
						startActivity(intent);
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void toUser(){
		Intent intent=new Intent(this,MessageChattingActivity.class);
		// uid is null until a user entry has loaded, and then the chat screen gets no id.
		intent.putExtra("uid", uid);
		startActivity(intent);
	}
	
	public void toPenny(){
		Intent intent=new Intent(this,CarPennyAddActivity.class);
		intent.putExtra("action", "car");
		intent.putExtra("infoId", carID);
		// With request code 2, a successful purchase returns an "oid" that onActivityResult opens
		// as an order.
		startActivityForResult(intent,2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode==1){
				// Menu actions: 0 closes the screen, 1 adds the listing to favourites, 2 opens
				// sharing and 3 opens the report screen.
				int action=data.getExtras().getInt("action");
				if(action==0){
					finish();
				}else if(action==1){
					showLoading("正在收藏...");
					AjaxParams params = new AjaxParams();
					params.put("infoId", carID);
					HTTPUtils.post("info&m=infoFavorites",params, new AjaxCallBack<String>() {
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
											showToast("收藏成功");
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
				}else if (action == 2) {
					Intent intent = new Intent(CarDetailActivity.this,ShareActivity.class);
					intent.putExtra("from", ShareActivity.FX_FROM_OTHER_INFO);
					intent.putExtra("id", carID);
					startActivity(intent);
				} else if (action == 3) {
					Intent intent = new Intent(CarDetailActivity.this,CarDetailReportActivity.class);
					intent.putExtra("infoId", carID);
					// The report screen reuses request code 1, so its OK result is also read for
					// an "action" extra and dispatched through this same branch.
					startActivityForResult(intent, 1);
				}
			}else if(requestCode==2){
				Intent intent=new Intent(this,MyOrderInfoBuyActivity.class);
				intent.putExtra("oid", data.getExtras().getString("oid"));
				startActivity(intent);
			}
		}
	}
	/**
	 * Passes isBail on only while the bail notice has not been shown, and otherwise passes "0" so
	 * that the notice is not chained again. For example, with isCod and isBail both "1" on the
	 * first view, the delivery notice is followed by the bail notice, and later views show
	 * neither.
	 */
	private void toDaoFuAlert(){
		Intent intent=new Intent(this,CarDetailAlertActivity.class);
		SharedPreferences pre=getSharedPreferences("baozhengjin", MODE_PRIVATE); 
		String defauleUid=pre.getString("num", "");
		if(defauleUid.equals("")){
			intent.putExtra("isBail", isBail);
		}else{
			intent.putExtra("isBail", "0");
		}
		startActivity(intent);
	}
	private void toBaoZhengJinAlert(){
		Intent intent=new Intent(this,CarDetailAlert2Activity.class);
		startActivity(intent);
	}
	public void toDaoFu(){
		// Loads the cash-on-delivery explanation page in WebActivity under a fixed title.
		// toBaoZhengJin below does the same for the bail page.
		Intent intent_detail=new Intent(this,WebActivity.class);
		intent_detail.putExtra("title", "货到付款说明");
		intent_detail.putExtra("url", "http://www.carsite.example/m/v30html/cod_info.html");
		startActivity(intent_detail);
	}
	public void toBaoZhengJin(){
		Intent intent_detail=new Intent(this,WebActivity.class);
		intent_detail.putExtra("title", "保证金说明");
		intent_detail.putExtra("url", "http://www.carsite.example/m/v30html/ensure_info.html");
		startActivity(intent_detail);
	}
}
