/*
 * Lets the user publish a new car listing or edit an existing one. onCreate reads the "action"
 * extra, and onResume either loads the listing from the server (edit) or rebuilds the form from
 * the fields. typeAndStatusOk picks the row codes the form shows, from infoType and isConfigPrice,
 * and initTable turns each code into a row map for the ListView adapter. Tapping a row opens a
 * picker with startActivityForResult, onActivityResult stores the returned value in a field, and
 * the next onResume redraws the rows. The right button checks the fields in a fixed order and
 * posts them to the add or edit endpoint.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.PublishCarAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopAddActivity extends V40ObvaVo168Activity {
	private Button rightButton;
	private Intent intent;
	private ProgressBar progressBar;
	private ListView list1;
	private PublishCarAdapter adapter;
	private List<Map<String, String>> inputListItems;
	private String action;
	/**
	 * Guards the edit-mode load. It becomes false only after a successful load, so a failed or
	 * unfinished request is retried on the next onResume.
	 */
	private boolean init = true;
	/**
	 * When true, initTable makes a new row list and a new adapter instead of clearing and
	 * refreshing the current ones. It is set at start, by clearData and by a photo result, each of
	 * which replaces imgList.
	 */
	private boolean init2 = true;
	/**
	 * Row codes as strings, parsed back to ints in initTable; "0" marks a separator and may occur
	 * several times.
	 */
	private List<String> showList1 = new ArrayList<String>();
	/**
	 * Set only when action is not "add"; it is sent as infoId both when loading and when saving an
	 * edit.
	 */
	private String carID = "";
	/**
	 * -1 means no listing type has been chosen yet; validation and most row taps check for it.
	 */
	private int infoType = -1;
	/**
	 * Keys from the server's modeData. In edit mode they are the only types the type picker is
	 * given.
	 */
	private ArrayList<String> infoTypeList = new ArrayList<String>();
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		intent = this.getIntent();
		// Sets a cancelled result first, so leaving without saving reports RESULT_CANCELED; only a
		// successful save replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		// Needs extras that contain "action". Any value other than "add" takes the edit branch
		// here, but onResume loads data only when the value is exactly "edit".
		action = intent.getExtras().getString("action");
		if(action.equals("add")){
			showTitle("发布新车源");
		}else{
			showTitle("编辑车源");
			carID = intent.getExtras().getString("carID");
		}		
		showBackButton();
		rightButton = (Button)findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("完成");
		rightButton.setOnClickListener(new RightButtonOnClickListener());
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);		
	}
	protected void onResume() {
		super.onResume();	
		// Android calls onActivityResult before onResume. So when a picker returns, control
		// arrives here and the else branch rebuilds the rows with the value just stored. In edit
		// mode, init keeps a later resume from fetching again and overwriting those choices.
		if(init && action.equals("edit")){
			AjaxParams params = new AjaxParams();
			params.put("infoId", ""+carID);
			HTTPUtils.post("publish&m=shopEditInfo", params, new AjaxCallBack<String>(){
				@Override
				public void onSuccess(String t) {
					progressBar.setVisibility(View.GONE);
					try{
						JSONObject jsonData = new JSONObject(t);
						// The response follows the same pattern as the save call: s=0 calls
						// logout, s=1 shows the message in "c", and any other value carries the
						// data under "l".
						if(jsonData.getInt("s") == 0){
							logout();
						}else if(jsonData.getInt("s") == 1){							
							showDialog(jsonData.getString("c"));
						}else{
							JSONObject publishInfo = jsonData.getJSONObject("l");
							infoType = publishInfo.getInt("mode");
							// Makes a new list, so keys from an earlier load are not kept.
							infoTypeList = new ArrayList<String>();
							for(int i=0; i<publishInfo.getJSONArray("modeData").length(); i++){
								infoTypeList.add(publishInfo.getJSONArray("modeData").getJSONObject(i).getString("k"));
							}
							psid = publishInfo.getString("psid");
							// The server sends "0" for no model id; it is stored as empty, the
							// same as in a fresh form.
							mid = publishInfo.getString("mid").equals("0")?"":publishInfo.getString("mid");
							mname = publishInfo.getString("title");
							isConfigPrice = publishInfo.getString("isConfigPrice").equals("0")?false:true;
							priceType = publishInfo.getInt("price_type");
							// With a config price the stored price is config_price; otherwise it
							// is guideprice. The model row then shows it as content2 when it is
							// not "0".
							configPrice = isConfigPrice?publishInfo.getString("config_price"):publishInfo.getString("guideprice");
							priceInput = publishInfo.getString("price_input");
							color = publishInfo.getString("color");
							insideColor = publishInfo.getString("insidecolor");
							salesregion = publishInfo.getString("salesregion");
							vin = publishInfo.getString("vin");
							peizhi = publishInfo.getString("configure");
							arrivaltime = publishInfo.getString("arrivaltime");
							toshoptime = publishInfo.getString("toshoptime");
							formalities = publishInfo.getString("formalities");
							beizhu = publishInfo.getString("remark");
							// imgList holds the imageUrl entries and is given to the adapter.
							// imgList2 holds the matching "image" entries, which are what the save
							// request sends as img.
							imgList = new ArrayList<String>();
							imgList2 = new ArrayList<String>();
							for(int i=0; i<publishInfo.getJSONArray("imageUrl").length(); i++){
								imgList.add(publishInfo.getJSONArray("imageUrl").getString(i));
							}
							for(int i=0; i<publishInfo.getJSONArray("imageUrl").length(); i++){
								imgList2.add(publishInfo.getJSONArray("image").getString(i));
							}
							penny = publishInfo.getString("penny");
							city = publishInfo.getString("city");
							// Cleared before the table is built, so the loaded values become the
							// base that later picker results change.
							init = false;
							typeAndStatusOk();
							initTable();					
						}					
					}catch(JSONException e){
						e.printStackTrace();
						showToast("数据解析失败");
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					progressBar.setVisibility(View.GONE);
					showToast("网络连接失败");
				}			
			});	
		}else{
			typeAndStatusOk();
			initTable();
		}		
	}
	private String psid = "";
	private String mid = "";	
	private String mname = "";
	private Boolean isConfigPrice = false;
	private int priceType = 0;
	public String configPrice = "0";
	public String priceInput = "";	
	private String color = "";
	private String insideColor = "";
	private String salesregion = "";
	private String city = "";
	public String vin = "";
	private String peizhi = "";
	private String arrivaltime = "";
	private String toshoptime = "";
	private String formalities = "";
	public String beizhu = "";
	public String penny = "";
	private ArrayList<String> imgList = new ArrayList<String>();
	private ArrayList<String> imgList2 = new ArrayList<String>();
	/**
	 * A new price type makes the old entered price meaningless, so priceInput is reset before the
	 * rows are rebuilt with the new type.
	 */
	public void setPriceType(int type){
		priceType = type;
		priceInput = "";
		typeAndStatusOk();
		initTable();
	}
	
	// Builds the list of row codes shown for the current info type
	private void typeAndStatusOk(){
		// Example: infoType 3 with isConfigPrice false gives 0,1,2,4,13,5,0,6,8,16,0,11,12.
		// infoType 4 instead gives 0,1,2,4,13,5,0,17,7,8,10,0,11,12. Even types up to 12 get city
		// (17) and formalities (10). Types 5 to 13 that are odd get arrival time (9). Types 0 to 3
		// get sales region (6). Types 4 and up get vin (7), types 2 and up get configuration (8),
		// and only type 3 gets the shop arrival time (16).
		showList1 = new ArrayList<String>();
		showList1.add("0");
		showList1.add("1");
		showList1.add("2");
		if(isConfigPrice){
			showList1.add("3");
		}			
		showList1.add("4");
		showList1.add("13");
		showList1.add("5");
		if(infoType>=0){
			showList1.add("0");
		}
		if(infoType == 0 || infoType == 2 || infoType == 4 || infoType == 6 || infoType == 8 || infoType == 10 || infoType == 12){
			showList1.add("17");
		}
		if(infoType == 0 || infoType == 1 || infoType == 2 || infoType == 3){
			showList1.add("6");
		}		
		if(infoType >= 4){
			showList1.add("7");
		}
		if(infoType >= 2){
			showList1.add("8");
		}
		if(infoType == 0 || infoType == 2 || infoType == 4 || infoType == 6 || infoType == 8 || infoType == 10 || infoType == 12){
			showList1.add("10");
		}
		if(infoType == 5 || infoType == 7 || infoType == 9 || infoType == 11 || infoType == 13){
			showList1.add("9");
		}
		if(infoType == 3){
			showList1.add("16");
		}
		showList1.add("0");
		showList1.add("11");
		showList1.add("12");
	}
	
	/**
	 * Maps each row code to a row map. Its "id" is the key the item-click listener later reads
	 * back as the view tag, its "title" is the label, and its "content" is the current field
	 * value. Codes with no branch here add no row.
	 */
	private void initTable(){
		if(init2){
			inputListItems = new ArrayList<Map<String, String>>();
		}else{
			inputListItems.clear();
		}
		Map<String, String> map = new HashMap<String, String>();
		int row_mark = 0;
		for(int i=0; i<showList1.size(); i++){
			row_mark = Integer.parseInt(showList1.get(i));
			if(row_mark == 0){
				map = new HashMap<String, String>();
				map.put("id", "sep");
				inputListItems.add(map);
			}else if(row_mark == 1){
				map = new HashMap<String, String>();
				map.put("id", "typeAndStatus");
				map.put("title", "车源类型");
				map.put("content", Dictionary.mapInfoType(infoType));
				inputListItems.add(map);
			}else if(row_mark == 2){
				map = new HashMap<String, String>();
				map.put("id", "model");
				map.put("title", "对应车型");
				map.put("content", mname);
				// A second line with the model's reference price appears only when the price did
				// not come from a config price and is not "0".
				if(!configPrice.equals("0") && !isConfigPrice){
					map.put("content2", configPrice);
				}else{
					map.put("content2", "");
				}
				inputListItems.add(map);
			}else if(row_mark == 3){
				map = new HashMap<String, String>();
				map.put("id", "configPrice");
				map.put("title", "配置价");
				// "0" is the value for no config price, so it is shown as an empty cell.
				if(!configPrice.equals("0")){
					map.put("content", configPrice);
				}else{
					map.put("content", "");
				}
				inputListItems.add(map);
			}else if(row_mark == 4){
				map = new HashMap<String, String>();
				map.put("id", "priceInput");
				map.put("title", "报价");
				// Type "1" means there is no reference price at all, i.e. no config-price mode and
				// configPrice "0". Any other case is "2". The adapter receives this together with
				// priceType.
				if(!isConfigPrice && configPrice.equals("0")){
					map.put("type", "1");
				}else{
					map.put("type", "2");
				}			
				map.put("priceType", ""+priceType);
				map.put("content", priceInput);
				inputListItems.add(map);
			}else if(row_mark == 5){
				map = new HashMap<String, String>();
				map.put("id", "color");
				map.put("title", "颜色");
				// Shown as exterior/interior, for example "white/black". The row stays empty until
				// an exterior color is set.
				if(color.equals("")){
					map.put("content", "");
				}else{
					map.put("content", color+"/"+insideColor);
				}
				inputListItems.add(map);
			}else if(row_mark == 6){
				map = new HashMap<String, String>();
				map.put("id", "salesregion");
				map.put("title", "销售区域");
				map.put("content", salesregion);
				inputListItems.add(map);
			}else if(row_mark == 7){
				map = new HashMap<String, String>();
				map.put("id", "vin");
				map.put("title", "车架号");
				map.put("content", vin);
				inputListItems.add(map);
			}else if(row_mark == 8){
				map = new HashMap<String, String>();
				map.put("id", "peizhi");
				map.put("title", "配置");
				map.put("content", peizhi);
				inputListItems.add(map);
			}else if(row_mark == 9){
				map = new HashMap<String, String>();
				map.put("id", "arrivaltime");
				map.put("title", "到港时间");
				map.put("content", arrivaltime);
				inputListItems.add(map);
			}else if(row_mark == 10){
				map = new HashMap<String, String>();
				map.put("id", "formalities");
				map.put("title", "手续");
				map.put("content", formalities);
				inputListItems.add(map);
			}else if(row_mark == 11){
				map = new HashMap<String, String>();
				map.put("id", "photo");
				map.put("title", "图片");
				map.put("content", "");
				inputListItems.add(map);	    			
			}else if(row_mark == 12){
				map = new HashMap<String, String>();
				map.put("id", "beizhu");
				map.put("title", "备注内容");
				map.put("content", beizhu);
				inputListItems.add(map);
			}else if(row_mark == 13){
				map = new HashMap<String, String>();
				map.put("id", "penny");
				map.put("title", "定金金额");
				map.put("content", penny);
				inputListItems.add(map);
			}else if(row_mark == 16){
				map = new HashMap<String, String>();
				map.put("id", "toshoptime");
				map.put("title", "到店时间");
				map.put("content", toshoptime);
				inputListItems.add(map);
			}else if(row_mark == 17){
				map = new HashMap<String, String>();
				map.put("id", "city");
				map.put("title", "车源所在地");
				map.put("content", city);
				inputListItems.add(map);
			}
		}
		// Every build ends with a footer row after the coded rows.
		map = new HashMap<String, String>();
		map.put("id", "footer");
		inputListItems.add(map);
		// The first build, or one after init2 is set again, attaches a new adapter and click
		// listener. Other builds reuse the adapter with the list that was cleared and refilled.
		if(init2){
			adapter = new PublishCarAdapter(this, inputListItems, imgList);
			list1.setAdapter(adapter);
			list1.setOnItemClickListener(new ShopAddOnItemClickListener());
		}else{
			adapter.notifyDataSetChanged();
		}
		init2 = false;
	}
	
	/**
	 * With isMode true, the model and price fields are cleared as well; this is used when the
	 * listing type changes. With false they are kept, because a new model result overwrites them
	 * anyway. Both cases clear every detail field and the photos.
	 */
	private void clearData(Boolean isMode){
		if(isMode){
			isConfigPrice = false;
			priceType = 0;
			configPrice = "0";
			priceInput = "";
			psid = "";
			mid = "";
			mname = "";	
		}
		color = "";
		insideColor = "";
		salesregion = "";
		city = "";
		vin = "";
		peizhi = "";
		arrivaltime = "";
		toshoptime = "";
		formalities = "";
		beizhu = "";
		penny = "";
		
		imgList = new ArrayList<String>();
		imgList2 = new ArrayList<String>();
		// imgList now refers to a new object, so the next initTable builds a new adapter with it.
		init2 = true;
	}

	/**
	 * Request codes match the launches in ShopAddOnItemClickListener: 1 type, 2 model, 3 color, 4
	 * sales region, 5 configuration, 6 arrival time, 7 photos, 8 formalities, 9 price, 11 city, 12
	 * shop arrival time. Only RESULT_OK changes anything; the rows are redrawn in onResume, which
	 * runs next.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == 1){
				infoType = data.getExtras().getInt("content");
			}else if(requestCode == 2){
				psid = data.getExtras().getString("psid");
				mid = data.getExtras().getString("mid");
				mname = data.getExtras().getString("mname");
				isConfigPrice = data.getExtras().getBoolean("isConfigPrice");
				configPrice = data.getExtras().getString("configPrice");
				priceType = data.getExtras().getInt("priceType");
				// A new model brings its own config price and price type, so any earlier price
				// input is dropped.
				priceInput = "";				
			}else if(requestCode == 3){
				color = data.getExtras().getString("color");
				insideColor = data.getExtras().getString("insideColor");		
			}else if(requestCode == 4){
				salesregion = data.getExtras().getString("content");
			}else if(requestCode == 5){
				peizhi = data.getExtras().getString("content");
			}else if(requestCode == 6){
				arrivaltime = data.getExtras().getString("content");
			}else if(requestCode == 7){
				imgList = data.getExtras().getStringArrayList("imgList");
				imgList2 = data.getExtras().getStringArrayList("imgList2");			
				// The photo picker returns new list objects, so a new adapter is needed to show
				// them.
				init2 = true;
			}else if(requestCode == 8){
				formalities = data.getExtras().getString("content");
			}else if(requestCode == 9){
				priceInput = data.getExtras().getString("priceInput");
				priceType = data.getExtras().getInt("priceType");
			}else if(requestCode == 12){
				toshoptime = data.getExtras().getString("content");
			}else if(requestCode == 11){
				city = data.getExtras().getString("content");
			}
		}		
	}
	
	class RightButtonOnClickListener implements View.OnClickListener {
		/**
		 * Checks run in this order, and the first failure shows a dialog and stops: type, model,
		 * config price (config-price mode only), price, color, then deposit.
		 */
		public void onClick(View v) {
			if(infoType == -1){
				showDialog("请选择车源类型");
			}else if(mname.equals("")){
				showDialog("请选择车型");
			}else {
				if(isConfigPrice){
					// In config-price mode a price type other than 0 needs a config price.
					// Example: priceType 1 with configPrice "0" is rejected.
					if((priceType != 0) && (configPrice.equals("0") || configPrice.equals(""))){
						showDialog("请输入配置价或者直接输入价格");
						return;
					}
					if((isFloathString(configPrice) == -1) && !configPrice.equals("")){
						showDialog("请输入正确的配置价");
						return;
					}
					// An empty config price is allowed here. Because of the check above, any
					// non-empty value is a plain decimal by now, so Float.valueOf cannot fail.
					// "12000" is over 10000 and is rejected.
					if(!configPrice.equals("") && (Float.valueOf(configPrice) > 10000)){
						showDialog("输入配置价过高，请注意单位是万元");
						return;
					}
				}
				if(priceInput.equals("")){
					showDialog("请输入价格");
				}else if(isFloathString(priceInput) == -1){
					if(priceType == 1){
						showDialog("请输入正确的优惠点数");
					}else if(priceType == 2){
						showDialog("请输入正确的优惠钱数");
					}else if(priceType == 3){
						showDialog("请输入正确的加价钱数");
					}else{
						showDialog("请输入正确的价格");
					}
				}else if((configPrice.equals("0") || configPrice.equals("")) && (Float.valueOf(priceInput) > 10000)){
					showDialog("输入价格过高，请注意单位是万元");
				}else if(color.equals("") || insideColor.equals("")){
					showDialog("请选择颜色");
				}else if(penny.equals("") || penny.equals("0")){
					showDialog("请输入定金");
				}else{
					String url = "";
					showLoading("正在发布...");
					// Stays unclickable while the request runs, so a second tap cannot post twice.
					// Each error path turns it back on.
					rightButton.setClickable(false);
					AjaxParams params = new AjaxParams();
					params.put("mode", ""+infoType);
					params.put("psid", psid);
					params.put("mid", mid);
					params.put("title", mname);
					// Outside config-price mode the server always gets "0" as config_price, even
					// when configPrice holds a guide price.
					if(isConfigPrice){
						params.put("config_price", configPrice);
					}else{
						params.put("config_price", "0");
					}				
					params.put("price_type", ""+priceType);				
					params.put("price_input", priceInput);
					params.put("color", color);				
					params.put("insidecolor", insideColor);
					params.put("salesregion", salesregion);				
					params.put("configure", peizhi);				
					params.put("vin", vin);
					params.put("arrivaltime", arrivaltime);
					params.put("toshoptime", toshoptime);
					params.put("formalities", formalities);				
					params.put("remark", beizhu);
					params.put("penny", penny);
					params.put("logistics", "2");
					params.put("city", city);
					// The image list sent is imgList2, not the imgList used for display.
					params.put("img", JSONUtils.toJson(imgList2));
					// Picks the endpoint from the same action value used in onCreate; only the
					// edit request carries infoId.
					if(action.equals("add")){
						url = "publish&m=shopAdd";
					}else{
						url = "publish&m=shopEdit";
						params.put("infoId", carID);
					}
					HTTPUtils.post(url, params, new AjaxCallBack<String>(){
						@Override
						public void onSuccess(String t) {
							hideLoading();
							try{
								JSONObject jsonData = new JSONObject(t);
								// s=1 keeps the screen open with the button usable again. Any
								// other nonzero value counts as success and sets RESULT_OK before
								// the final toast.
								if(jsonData.getInt("s") == 0){
									logout();
								}else if(jsonData.getInt("s") == 1){							
									showDialog(jsonData.getString("c"));
									rightButton.setClickable(true);
								}else{
									if(action.equals("edit")){
										setResult(RESULT_OK, intent);  
										showToastFinish("编辑成功");
									}else{
										setResult(RESULT_OK, intent);  
										showToastFinish("发布成功");
									}
								}					
							}catch(JSONException e){
								e.printStackTrace();
								rightButton.setClickable(true);
								showToast("数据解析失败");
							}
						}
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							hideLoading();
							rightButton.setClickable(true);
							showToast("网络连接失败");
						}			
					});	
				}
			}
		}
	}
	class ShopAddOnItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// The tag is compared with the row ids set in initTable, so a new row id needs a
			// matching branch here.
			String tag = (String) v.getTag();
			if(tag.equals("typeAndStatus")){
				if(action.equals("add")){
					// This decides whether there is anything to lose. If every listed field is
					// still at its starting value the type picker opens at once; otherwise the
					// user must confirm a full clearData(true) first.
					if(mname.equals("") && (configPrice.endsWith("0")) && priceInput.equals("") && color.equals("") && insideColor.equals("") && vin.equals("") && salesregion.equals("") && peizhi.equals("") && arrivaltime.equals("") && formalities.equals("") && beizhu.equals("")){
						Intent intent = new Intent(ShopAddActivity.this, PublishCarPickInfoTypeActivity.class);
						startActivityForResult(intent, 1);
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(ShopAddActivity.this);  
				        builder.setTitle("提示");  
				        builder.setMessage("修改发布类型，将清空之前填写的内容。确定继续");  
				        builder.setCancelable(false);  
				        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				        	public void onClick(DialogInterface dialog, int id) {
								clearData(true);
								Intent intent = new Intent(ShopAddActivity.this, PublishCarPickInfoTypeActivity.class);
								startActivityForResult(intent, 1);
				        	}			    	   
				        });  
				        builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){  
				        	public void onClick(DialogInterface dialog, int which) {  
				        	}});  
				        AlertDialog alert = builder.create();
				        alert.show();				        
					}
				}else{
					// In edit mode only the server-supplied types are offered. An empty list means
					// the type cannot be changed.
					if(infoTypeList.size() > 0){
						Intent intent = new Intent(ShopAddActivity.this, PublishCarPickInfoType2Activity.class);
						intent.putStringArrayListExtra("infoTypeList", infoTypeList);	
						startActivityForResult(intent, 1);
					}else{
						showDialog("不能修改车源类型");
					}				
				}			
			}else if(tag.equals("model")){
				// The model is fixed in edit mode. In add mode a type must be chosen first, and a
				// filled form must be confirmed and cleared with clearData(false).
				if(action.equals("edit")){
					showDialog("编辑车源信息时不能修改车型");
				}else if(infoType == -1){
					showDialog("请先选择车源类型");
				}else if(configPrice.endsWith("0") && priceInput.equals("") && color.equals("") && insideColor.equals("") && vin.equals("") && salesregion.equals("") && peizhi.equals("") && arrivaltime.equals("") && formalities.equals("") && beizhu.equals("")){
					Intent intent = new Intent(ShopAddActivity.this, PublishCarPickPbidActivity.class);
					intent.putExtra("infoType", infoType);
					startActivityForResult(intent, 2);
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(ShopAddActivity.this);  
			        builder.setTitle("提示");  
			        builder.setMessage("修改车型信息，将清空之前填写的内容。确定继续");  
			        builder.setCancelable(false);  
			        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			        	public void onClick(DialogInterface dialog, int id) {
							clearData(false);
							Intent intent = new Intent(ShopAddActivity.this, PublishCarPickPbidActivity.class);
							intent.putExtra("infoType", infoType);
							startActivityForResult(intent, 2);
			        	}			    	   
			        });  
			        builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){  
			        	public void onClick(DialogInterface dialog, int which) {  
			        	}});  
			        AlertDialog alert = builder.create();
			        alert.show();			        
				}			
			}else if(tag.equals("color")){
				// Color, sales region, configuration, arrival time, photos, formalities, shop
				// arrival time and city all require a type and a model (psid). Each passes the
				// picker the ids or current value it works from.
				if(infoType == -1){
					showDialog("请先选择车源类型");
				}else if(psid.equals("")){
					showDialog("请先选择车型");
				}else{
					Intent intent = new Intent(ShopAddActivity.this, PublishCarPickColorActivity.class);
					intent.putExtra("mid", mid);
					startActivityForResult(intent, 3);
				}
			}else if(tag.equals("salesregion")){
				if(infoType == -1){
					showDialog("请先选择车源类型");
				}else if(psid.equals("")){
					showDialog("请先选择车型");
				}else{
					Intent intent = new Intent(ShopAddActivity.this, PublishCarPickSalesregionActivity.class);
					intent.putExtra("psid", psid);
					startActivityForResult(intent, 4);
				}
			}else if(tag.equals("peizhi")){
				if(infoType == -1){
					showDialog("请先选择车源类型");
				}else if(psid.equals("")){
					showDialog("请先选择车型");
				}else{
					Intent intent = new Intent(ShopAddActivity.this, PublishCarPickPeizhiActivity.class);
					intent.putExtra("infoType", infoType);
					intent.putExtra("psid", psid);
					intent.putExtra("mname", mname);
					intent.putExtra("peizhi", peizhi);
					startActivityForResult(intent, 5);
				}
			}else if(tag.equals("arrivaltime")){
				if(infoType == -1){
					showDialog("请先选择车源类型");
				}else if(psid.equals("")){
					showDialog("请先选择车型");
				}else{
					Intent intent = new Intent(ShopAddActivity.this, PublishCarPickArrivaltimeActivity.class);
					intent.putExtra("arrivaltime", arrivaltime);
					startActivityForResult(intent, 6);
				}
			}else if(tag.equals("photo")){
				if(infoType == -1){
					showDialog("请先选择车源类型");
				}else if(psid.equals("")){
					showDialog("请先选择车型");
				}else{
					Intent intent = new Intent(ShopAddActivity.this, PublishCarPickPhotoActivity.class);
					intent.putStringArrayListExtra("imgList", imgList);
					intent.putStringArrayListExtra("imgList2", imgList2);
					startActivityForResult(intent, 7);
				}
			}else if(tag.equals("formalities")){
				if(infoType == -1){
					showDialog("请先选择车源类型");
				}else if(psid.equals("")){
					showDialog("请先选择车型");
				}else{
					Intent intent = new Intent(ShopAddActivity.this, PublishCarPickFormalitiesActivity.class);
					intent.putExtra("mode", infoType);
					startActivityForResult(intent, 8);
				}
			}else if(tag.equals("priceInput")){
				// The price row has no prerequisites. The picker gets the reference price only
				// under the same condition the model row uses to show it.
				Intent intent = new Intent(ShopAddActivity.this, PublishCarPickPriceInputActivity.class);
				intent.putExtra("priceType", priceType);
				intent.putExtra("priceInput", priceInput);
				if(!configPrice.equals("0") && !isConfigPrice){
					intent.putExtra("configPrice", configPrice);
				}else{
					intent.putExtra("configPrice", "");
				}
				startActivityForResult(intent, 9);
			}else if(tag.equals("toshoptime")){
				if(infoType == -1){
					showDialog("请先选择车源类型");
				}else if(psid.equals("")){
					showDialog("请先选择车型");
				}else{
					Intent intent = new Intent(ShopAddActivity.this, PublishCarPickToshoptimeActivity.class);
					intent.putExtra("toshoptime", toshoptime);
					startActivityForResult(intent, 12);
				}
			}else if(tag.equals("city")){
				if(infoType == -1){
					showDialog("请先选择车源类型");
				}else if(psid.equals("")){
					showDialog("请先选择车型");
				}else{
					Intent intent = new Intent(ShopAddActivity.this, PublishCarPickCityActivity.class);
					intent.putExtra("city", city);
					startActivityForResult(intent, 11);
				}	
			}
		}
	}
	/**
	 * Returns 0 only when the string is non-empty and every character is an ASCII digit; otherwise
	 * it returns -1. So "" gives -1, "007" gives 0 and "-5" gives -1.
	 */
	private int isNumberString(String testString){
		String numAllString = "0123456789";
		if(testString.length() > 0){
			for(int i=0; i<testString.length(); i++){
				String charInString = testString.substring(i, i+1);
				if(numAllString.contains(charInString)){
					continue;
				}else{
					return -1;
				}
			}
			return 0;
		}else{
			return -1;
		}
	}
	
	/**
	 * Accepts digits, optionally split by exactly one dot with digits on both sides. "12.5" gives
	 * 0. "12." splits into one part because split drops the empty trailing part, so it gives -1.
	 * ".5" has an empty first part and gives -1, and "1.2.3" has three parts and gives -1.
	 */
	private int isFloathString(String testString){
		if(!testString.contains(".")){
			return isNumberString(testString);
		}
		String[] floatStringPartArray = testString.split("\\.");
		if(floatStringPartArray.length == 2){
			if(isNumberString(floatStringPartArray[0]) == 0 && isNumberString(floatStringPartArray[1]) == 0){
				return 0;
			}
		}
		return -1;
	}
}
