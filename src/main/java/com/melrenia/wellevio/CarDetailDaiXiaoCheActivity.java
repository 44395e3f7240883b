/*
 * Shows the details of a consigned car. On creation and on each pull-to-refresh it requests the
 * listing by carID and reffer, decrypts the reply with the session key, and flattens the nested
 * groups into tag-keyed string maps that CarDetailAdapter renders as rows. That parse also fills
 * the fields that later actions read: phone labels for the call button, the penny flag for
 * ordering, the seller uid and the large picture URLs. Ordering comes back through request code 2.
 * Request code 1 carries favourite, share and report choices. Row taps dispatch on each row's tag
 * map.
 */
package com.melrenia.wellevio;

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

public class CarDetailDaiXiaoCheActivity extends V40ObvaVo168Activity {

	private CarDetailAdapter adapter;
	/**
	 * Thumbnail URLs go to the adapter, and the matching large URLs in picList_b go to
	 * PhotoLargeActivity. Both lists are replaced, not appended to, whenever an img row is parsed.
	 */
	private ArrayList<String> picList = new ArrayList<String> ();
	private ArrayList<String> picList_b = new ArrayList<String> ();
	private String carID;
	/**
	 * Holds one name/phone map per contact, in the same order as tel_arr, so a dialog position
	 * maps straight back to its phone number.
	 */
	private List<Map<String, String>> telList;
	private ProgressBar progressBar;
	/**
	 * Set true when the user type is 0 or 1. In that case the chooser shows bare numbers instead
	 * of "name  phone" labels.
	 */
	public boolean isPerson;
	private String uid;
	private String tel_selected;
	/**
	 * Labels shown in the number chooser. It stays null until the first successful load, which is
	 * what telSelect checks.
	 */
	private String[] tel_arr;
	/**
	 * Read from the user object on each load. toShop lets ordering proceed only for "0" or "2".
	 */
	private String penny;
	/**
	 * Taken from the model row, so if a reply has several model rows the last one wins. "1"
	 * triggers the one-time cash-on-delivery notice.
	 */
	private String isCod = "";
	/**
	 * Becomes "1" once any img row is parsed and is handed to the notice screen. A reload without
	 * pictures does not set it back to "0".
	 */
	private String isHavePic = "0";
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	/**
	 * Comes from the launching intent and is echoed in the detail request. Related listings opened
	 * from this screen always pass 1.
	 */
	private int reffer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView and filled in after it,
		// because Android rejects feature requests once content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.car_detail_daixiaoche);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		// An empty carID makes initView send nothing, so the progress bar would then stay visible.
		this.carID = this.getIntent().getExtras().getString("carID");
		reffer = this.getIntent().getExtras().getInt("reffer");
		this.showTitle("车源详情");
		this.showBackButton();
		
		Button telButton = (Button) this.findViewById(R.id.telButton);
		telButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CarDetailDaiXiaoCheActivity.this.telSelect();
			}
		});
		
		Button shopButton = (Button) this.findViewById(R.id.shopButton);
		shopButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CarDetailDaiXiaoCheActivity.this.toShop();
			}
		});
		
		this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		// The bar stays up until the first request's success or failure callback hides it.
		this.progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.list1);
		// A pull reruns the full request, which builds a new adapter rather than adding rows.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				CarDetailDaiXiaoCheActivity.this.initView();
			}
		});
		list1 = mPullRefreshListView.getRefreshableView();
		// Dividers are turned off because spacing comes from the "sep" and "sep_1" rows the parse
		// inserts.
		list1.setDividerHeight(0);
		
		this.initView();
	}
	
	private void initView() {
		if(!this.carID.equals("")) {
			// The query string is built by concatenating carID and reffer directly into it.
			HTTPUtils.get("info&m=infoDetailConsign&infoId="+this.carID+"&reffer=" + this.reffer, null, new AjaxCallBack<String>() {
			    @Override
			    public void onSuccess(String response) {
			    	// Both callbacks stop the spinner and end the refresh first, so the indicator
			    	// clears even if parsing later throws.
			    	CarDetailDaiXiaoCheActivity.this.progressBar.setVisibility(View.GONE);
			    	mPullRefreshListView.onRefreshComplete();
			        try {
			        	JSONObject jsonData = new JSONObject(response);
			        	// Status "s": 0 logs out, 1 shows the server message in "c", and any other
			        	// value means "l" carries the encrypted payload.
			        	if(jsonData.getInt("s") == 0) {
			        		CarDetailDaiXiaoCheActivity.this.logout();
			        	} else if(jsonData.getInt("s") == 1) {
			        		CarDetailDaiXiaoCheActivity.this.showDialog(jsonData.getString("c"));
			        	} else {
			        		String decrypted = BackAES.decrypt(jsonData.getString("l"), CarDetailDaiXiaoCheActivity.this.global.getSkey(), 0); 
			        		// A failed decryption returns null here and is handled like an invalid
			        		// session, by logging out.
			        		if(decrypted == null) {
			        			CarDetailDaiXiaoCheActivity.this.logout();
			        		} else {
			        			// The decrypted object holds "l" as the array of row groups, "tel"
			        			// as the contacts and "user" as the account info.
			        			JSONObject detailObject = new JSONObject(decrypted);
								JSONArray carArr = detailObject.getJSONArray("l");
								JSONArray telArr = detailObject.getJSONArray("tel");
								JSONObject userObject = detailObject.getJSONObject("user");
								
								CarDetailDaiXiaoCheActivity.this.penny = userObject.getString("penny");
								int type = userObject.getInt("type");
			        			uid = userObject.getString("uid");
			        			isPerson = type == 0 || type == 1 ? true : false;
			        			telList = new ArrayList<Map<String, String>>();
			        			tel_arr = new String[telArr.length()];
			        			// Example: a contact {name:"A", phone:"123"} with isPerson false
			        			// gives the label "A  123", while the number later dialled is
			        			// still just "123" from telList.
			        			for(int k = 0; k < telArr.length(); k++) {
			        				Map<String, String> map_tel = new HashMap<String, String>();
			        				map_tel.put("name", telArr.getJSONObject(k).getString("name"));
			        				map_tel.put("phone", telArr.getJSONObject(k).getString("phone"));
			        				telList.add(map_tel);
			        				
			        				if(isPerson) {
			        					tel_arr[k] = telList.get(k).get("phone");
			        				} else {
			        					tel_arr[k] = telList.get(k).get("name") + "  " + telList.get(k).get("phone");
			        				}
			        			}
			        			
			        			// Each map's "tag" picks the kind of row the adapter draws, and
			        			// the other keys are that row's fields.
			        			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			        			for(int i = 0; i < carArr.length(); i++) {
				        			// Groups are divided by "sep" rows. With three groups, two
				        			// separators go in, one before group 1 and one before group 2.
				        			if(i > 0) {
				        				Map<String, String> map = new HashMap<String, String>();
				    					map.put("tag", "sep");
				    					map.put("content", "");
				    					data.add(map);
				        			}
				        			// Each entry of a group's inner "l" array becomes one row, and
				        			// its "t" value decides which fields are copied.
				        			for(int j = 0; j < carArr.getJSONObject(i).getJSONArray("l").length(); j++) {
				    					JSONObject carInfo = carArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
					    					
				    					String tag = carInfo.getString("t");
					    				Map<String, String> map = new HashMap<String, String>();
				    					map.put("tag", tag);
				    					if(tag.equals("model")) {
				    						// The tag is overwritten with "model_shop3", so that
				    						// is the kind the adapter receives for this row.
				    						map.put("tag", "model_shop3");
				    						map.put("content", carInfo.getString("title"));
				    						map.put("price", carInfo.getString("price"));
				    						map.put("price2", carInfo.getString("price2"));
				    						map.put("compensate", carInfo.getString("compensate"));
				    						map.put("pdate", carInfo.getString("pdate"));
				    						map.put("img", carInfo.getString("img"));
				    						map.put("num", carInfo.getString("img_num"));
				    						map.put("isBail", carInfo.getString("isBail"));
				    						map.put("isCod", carInfo.getString("isCod"));
				    						
				    						isCod = carInfo.getString("isCod");
				    					} else if(tag.equals("img")) {
				    						map.put("title", "图片");
				    						map.put("content", "");
				    						// Fresh lists mean a later img row, or a refresh,
				    						// discards earlier URLs instead of mixing them with
				    						// the new ones.
				    						picList = new ArrayList<String> ();
				    						picList_b = new ArrayList<String> ();
				    						JSONArray picArray = carInfo.getJSONArray("v");
				    						for(int k = 0; k < picArray.length(); k++) {
				    							picList.add(picArray.getString(k));
				    						}
				    						JSONArray picArray2 = carInfo.getJSONArray("v2");
				    						for(int k = 0; k < picArray2.length(); k++) {
				    							picList_b.add(picArray2.getString(k));
				    						}
				    						isHavePic = "1";
					    				} else if(tag.equals("user")) {
				    						map.put("title", "发布者");
				    						map.put("content", carInfo.getString("name"));
				    						map.put("avatar", carInfo.getString("avatar"));
				    						map.put("type", carInfo.getString("type"));
				    						map.put("type2", carInfo.getString("type2"));
				    						map.put("shop", carInfo.getString("realshop"));
				    						map.put("license", carInfo.getString("license"));
				    						map.put("saleInfo", carInfo.getString("saleInfo"));
				    					} else if(tag.equals("aboutPerson") || tag.equals("aboutCompany")) {
				    						map.put("id", carInfo.getString("id"));
				    						map.put("content", carInfo.getString("title"));
				    						map.put("title2", carInfo.getString("title2"));
				    						map.put("price", carInfo.getString("price"));
				    						map.put("price1", carInfo.getJSONObject("price_show").getString("price1"));
				    						map.put("price2", carInfo.getJSONObject("price_show").getString("price2"));
				    						map.put("configure", carInfo.getString("configure"));
				    						map.put("isCod", carInfo.getString("isCod"));
				    						map.put("isBail", carInfo.getString("isBail"));
				    						map.put("infotype", carInfo.getString("infotype"));
				    						map.put("attachment", carInfo.getString("attachment"));
				    						map.put("mode", carInfo.getString("mode"));
										    if(carInfo.getInt("infotype") == 1 || carInfo.getInt("infotype") == 2) {
										    	map.put("compensate", carInfo.getString("compensate"));
										    }
										    if(tag.equals("aboutPerson")) {
										    	map.put("type", carInfo.getString("type"));
										    	map.put("type2", carInfo.getString("type2"));
										    	map.put("name", carInfo.getString("name"));
										    	map.put("pdate", carInfo.getString("pdate"));
										    }
										    // The listing row is added here. The variable is then
										    // pointed at a new "sep_1" map, which the shared add
										    // below appends, so each related entry produces two
										    // rows.
										    data.add(map);
										    
										    // related entries are followed by a thin separator
										    map = new HashMap<String, String>();
										    map.put("tag", "sep_1");
					    				} else if(tag.equals("ad")) {
					    					// These fields are what openAD receives when the row
					    					// is tapped.
					    					map.put("aid", carInfo.getString("aid"));
					    					map.put("imgsrc", carInfo.getString("imgsrc"));
					    					map.put("src", carInfo.getString("src"));
					    					map.put("type", carInfo.getString("type"));
					    					map.put("targetid", carInfo.getString("targetid"));
					    				} else {
						    				// Any other tag becomes a generic title/value row. A
						    				// yanche row also keeps a url, which a tap opens in
						    				// WebActivity.
						    				map.put("title", carInfo.getString("name"));
						    				map.put("content", carInfo.getString("v"));
						    				if(tag.equals("yanche")) {
					    						map.put("url", carInfo.getString("url"));
					    					}
						    				
					    				}
					    				data.add(map);
				    				}
			        			}
			        			// A footer row always ends the list, even when the reply has no
			        			// groups.
			        			Map<String, String> map = new HashMap<String, String>();
		    					map.put("tag", "footer");
		    					data.add(map);
			        			
			        			// A new adapter is built on every load, so a refresh replaces the
			        			// whole list.
			        			adapter = new CarDetailAdapter(CarDetailDaiXiaoCheActivity.this, data, picList);
								list1.setAdapter(adapter);
								list1.setOnItemClickListener(new CarDetailShopOnItemClickListener());
								
								// show the cash-on-delivery notice only the first time
								if(isCod.equals("1")) {
									// The "num" key in the "daofu" preferences stays empty until
									// the notice has been launched once. It is then set to "1", so
									// later cash-on-delivery listings skip the notice.
									SharedPreferences pre = getSharedPreferences("daofu",MODE_PRIVATE);
									String defauleUid = pre.getString("num", "");
									if(defauleUid.equals("")) {
										Intent intent = new Intent(CarDetailDaiXiaoCheActivity.this,CarDetailShopAlertActivity.class);
										intent.putExtra("isHavePic", isHavePic);
										startActivity(intent);
										Editor editor = pre.edit();
										editor.putString("num", "1");
										editor.commit();
									}									
								}
								
								// The action bar is revealed only after a successful parse, so its
								// buttons cannot act on data that was never loaded.
								LinearLayout actionLayout = (LinearLayout) CarDetailDaiXiaoCheActivity.this.findViewById(R.id.layout_action);
								actionLayout.setVisibility(View.VISIBLE);
			        		}
			        	}
						
					} catch (JSONException e) {
						// JSON errors show a toast. Any other exception is only logged, which
						// leaves the list as it was.
						e.printStackTrace();
						showToast("数据解析失败");
					} catch(Exception e) {
						e.printStackTrace();
			        }
			    }

			    @Override
			    public void onFailure(Throwable t, int errorNo, String strMsg) {
			    	CarDetailDaiXiaoCheActivity.this.progressBar.setVisibility(View.GONE);
			    	mPullRefreshListView.onRefreshComplete();
			    	showToast("网络连接失败");
			    }
			});
		}
	}
	
	/**
	 * Does nothing before data has loaded. A single number skips the chooser. Otherwise the tapped
	 * position indexes telList, whose order matches tel_arr.
	 */
	public void telSelect() {
		if(tel_arr != null) {
			if(tel_arr.length == 1) {
				tel_selected = telList.get(0).get("phone");
				telDo();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择号码");
				builder.setItems(tel_arr, new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   tel_selected = telList.get(which).get("phone");
					   telDo();
				   }
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
				   }
				});
				 AlertDialog alert = builder.create();
				 alert.show();
			}
		}
	}
	
	private void telDo() {
		// Reports the call click to the server and ignores the outcome both ways. The confirmation
		// dialog opens at once, whatever the server replies.
		HTTPUtils.get("user&m=clickTel&type=1&targetid="+this.carID+"&targetuid="+uid, null, new AjaxCallBack<String>() {
		    @Override
		    public void onSuccess(String response) {
				
		    }

		    @Override
		    public void onFailure(Throwable t, int errorNo, String strMsg) {
		    	
		    }
		});
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setTitle("拨打电话");
	        builder.setMessage(tel_selected);
	        // The dialog cannot be dismissed by back or an outside touch, so the user must choose
	        // call or cancel.
	        builder.setCancelable(false);
	        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	// ACTION_CALL dials without a further confirmation screen and needs the
		        	// CALL_PHONE permission.
		        	Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel_selected));
		        	CarDetailDaiXiaoCheActivity.this.startActivity(intent);
		        }
	        });
	        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which) {
		    		
		    	}
	        });
	        
	        AlertDialog alert = builder.create();
	        alert.show();
	}
	
	public void toShop() {
		// Order placement is allowed only for penny "0" or "2". Request code 2 brings the
		// resulting order id back to onActivityResult.
		if(penny.equals("0") || penny.equals("2")) {
			Intent intent = new Intent(CarDetailDaiXiaoCheActivity.this, CarPennyAddActivity.class);
			intent.putExtra("action", "shop");
			intent.putExtra("infoId", carID);
			this.startActivityForResult(intent, 2);
		} else {
			this.showDialog("当前账号不能下单，请联系客服");
		}
	}
	
	public void toPhoto() {
		Intent intent = new Intent(this, PhotoLargeActivity.class);
		// Opens the large pictures starting at the first one, the same as tapping the img row.
		intent.putExtra("picUrl", picList_b);
		intent.putExtra("page", 0);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Code 1 reads an "action" extra: 0 closes the screen, 1
		// adds a favourite, 2 shares, and 3 opens the report screen under code 1 again, so its
		// result also comes back here.
		if(resultCode == RESULT_OK){
        	if(requestCode == 1) {
        		int action = data.getExtras().getInt("action");
        		if(action == 0) {
        			this.finish();
        		} else if(action == 1) {
        			CarDetailDaiXiaoCheActivity.this.showLoading("正在收藏...");
        			AjaxParams params = new AjaxParams();
					params.put("infoId", carID);
					HTTPUtils.post("info&m=infoFavorites", params, new AjaxCallBack<String>() {
						    @Override
						    public void onSuccess(String response) {
						    	CarDetailDaiXiaoCheActivity.this.hideLoading();
						        try {
						        	JSONObject jsonData = new JSONObject(response);
						        	// The favourite reply uses the same status codes as the detail
						        	// request, but on success there is no encrypted payload to
						        	// read.
						        	if(jsonData.getInt("s") == 0) {
						        		CarDetailDaiXiaoCheActivity.this.logout();
						        	} else if(jsonData.getInt("s") == 1){
						        		CarDetailDaiXiaoCheActivity.this.showDialog(jsonData.getString("c"));
						        	} else {
					        			CarDetailDaiXiaoCheActivity.this.showToast("收藏成功");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
						    }

						    @Override
						    public void onFailure(Throwable t, int errorNo, String strMsg) {
						    	CarDetailDaiXiaoCheActivity.this.hideLoading();
						    	showToast("网络连接失败");
						    }
					});
        		} else if(action == 2) {
        			Intent intent = new Intent(this, ShareActivity.class);
        			intent.putExtra("from", ShareActivity.FX_FROM_OTHER_INFO);
	        		intent.putExtra("id", carID);
	        		this.startActivity(intent);
        		} else if(action == 3) {
        			Intent intent = new Intent(CarDetailDaiXiaoCheActivity.this, CarDetailReportActivity.class);
					intent.putExtra("infoId", carID);
					this.startActivityForResult(intent, 1);
        		}
        	} else if(requestCode == 2){
        		// Code 2 comes from CarPennyAddActivity, and the returned "oid" opens that order's
        		// details.
        		Intent intent = new Intent(CarDetailDaiXiaoCheActivity.this, MyOrderInfoBuyActivity.class);
        		intent.putExtra("oid", data.getExtras().getString("oid"));
    			this.startActivity(intent);
        	}
		}
	}
	
	/**
	 * Dispatches taps on the row map that the adapter stores as each row view's tag. Tags not
	 * handled here, such as model_shop3, sep or footer, do nothing.
	 */
	class CarDetailShopOnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) view.getTag();
			if(tagMap.get("tag").equals("yanche")) {
				Intent intent = new Intent(CarDetailDaiXiaoCheActivity.this, WebActivity.class);
				intent.putExtra("title", "");
				intent.putExtra("url", tagMap.get("url"));
				startActivity(intent);
			} else if(tagMap.get("tag").equals("user") && uid != null) {
				Intent intent = new Intent(CarDetailDaiXiaoCheActivity.this, UserDetailActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			} else if(tagMap.get("tag").equals("img") && picList_b.size() > 0) {
				Intent intent = new Intent(CarDetailDaiXiaoCheActivity.this, PhotoLargeActivity.class);
				intent.putExtra("picUrl", picList_b);
				intent.putExtra("page", 0);
	    		startActivity(intent);
			} else if(tagMap.get("tag").equals("ad")) {
				CarDetailDaiXiaoCheActivity.this.openAD(tagMap, "0");				
			} else if(tagMap.get("tag").equals("aboutPerson") || tagMap.get("tag").equals("aboutCompany")) {
				// The constant goes first so a missing infotype falls through to the else branch
				// instead of throwing. Infotype 1 opens CarDetailShopActivity, 2 reopens this
				// screen for the related id, and anything else opens CarDetailActivity.
				if("1".equals(tagMap.get("infotype"))) {    			
					Intent intent = new Intent(CarDetailDaiXiaoCheActivity.this, CarDetailShopActivity.class);
					intent.putExtra("carID", tagMap.get("id"));
					intent.putExtra("reffer", 1);
					CarDetailDaiXiaoCheActivity.this.startActivity(intent);
				} else if("2".equals(tagMap.get("infotype"))) {
					Intent intent = new Intent(CarDetailDaiXiaoCheActivity.this, CarDetailDaiXiaoCheActivity.class);
					intent.putExtra("carID", tagMap.get("id"));
					intent.putExtra("reffer", 1);
					CarDetailDaiXiaoCheActivity.this.startActivity(intent);
				} else {
					Intent intent = new Intent(CarDetailDaiXiaoCheActivity.this, CarDetailActivity.class);
					intent.putExtra("carID", tagMap.get("id"));
					intent.putExtra("reffer", 1);
					CarDetailDaiXiaoCheActivity.this.startActivity(intent);
				}
			}
		}
		
	}
	
	/**
	 * This method and the two after it each open a fixed help page in WebActivity with its own
	 * title: consignment service, cash on delivery, and deposit.
	 */
	public void toDaiXiaoChe() {
		Intent intent = new Intent(this,WebActivity.class);
		intent.putExtra("title", "代销车服务说明");
		intent.putExtra("url", "http://www.autotrade.example/m/v30html/sub_sell_info.html");
		startActivity(intent);
	}
	
	public void toDaoFu() {
		Intent intent = new Intent(this,WebActivity.class);
		intent.putExtra("title", "货到付款说明");
		intent.putExtra("url", "http://www.autotrade.example/m/v30html/cod_info.html");
		startActivity(intent);
	}
	
	public void toBaoZhengJin() {
		Intent intent = new Intent(this,WebActivity.class);
		intent.putExtra("title", "保证金说明");
		intent.putExtra("url", "http://www.autotrade.example/m/v30html/ensure_info.html");
		startActivity(intent);
	}

}
