/*
 * Builds and submits a form that publishes a deposit-backed car-buying request, shown as a list of
 * rows. typeAndStatusOk() writes an ordered list of row codes into showList1, and initTable()
 * turns each code into a row map for the adapter, so the two always run in that order. Tapping a
 * row opens a picker with a request code; onActivityResult stores the returned value in a field
 * and rebuilds the rows. topay() validates the fields and posts them; on success the pay screen is
 * opened, and its OK result closes this screen with the new buyId.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.PennyFindCarPublishAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in string fields that start empty; clear() resets most of them when a new
 * model is picked, and every picker result rebuilds the list from these fields.
 */
public class PennyFindCarPublishActivity extends V40ObvaVo168Activity {

	private ListView list1;
	private ProgressBar progressBar;
	private PennyFindCarPublishAdapter adapter;
	private Intent intent;
	
	/**
	 * These model fields come only from the model picker (request code 1); an empty mid means no
	 * model is chosen, which blocks the color, area and price rows and blocks topay().
	 */
	public String psid="";
	public String mid="";
	public String mname="";
	public String price="";//参考指导价
	public String modename="";
	public String mode="";
	public String color="";
	public String insideColor="";
	public String area="";
	/**
	 * Sent as a string in price_type, handed to the price screen and read back from it with
	 * request code 4; clear() resets it to 0.
	 */
	private int priceType=0;
	/**
	 * Starts as "0", which row 4 treats the same as "" (no reference price); a model pick replaces
	 * it with the model's price extra.
	 */
	public String configPrice="0";
	public String priceInput="";
	public String productionDate="";
	public String emissions="";
	public String tichePlace="";
	public String ticheDistance="";
	public String ticheAgree="";
	public String ticheDate="";
	public String client="";
	public String invoice="";
	public String certificate="";
	public String shopvotes="";
	public String carStatus="";
	public String formalities="";
	public String invoiceKind="";
	public String invoiceSum="";
	public String configure="";
	public String others="";
	/**
	 * Filled only from the fee response in getFee(), and shown in row 18 with a currency suffix
	 * appended.
	 */
	public String dongjiejin="";
	/**
	 * Read from shared preferences in onCreate(); topay() refuses to publish unless it equals "1".
	 */
	public String agree="";
	
	/**
	 * Stays true until showMore() runs; nothing in this class sets it back, so once expanded the
	 * full form remains even after a new model is picked.
	 */
	private boolean init=true;
	/**
	 * True only until the first initTable() call, which creates the adapter and then clears this
	 * flag.
	 */
	private boolean init2=true;
	/**
	 * The adapter receives this list once; later rebuilds clear and refill the same list so that
	 * notifyDataSetChanged() shows the new rows.
	 */
	private List<Map<String, String>> dataList;
	/**
	 * Ordered row codes as strings; "0" marks a separator and the other numbers select a row type
	 * in initTable().
	 */
	private List<String> showList1=new ArrayList<String>();
	
	/**
	 * Set by the car status picker; when true, row 20 is left out and formalities is emptied.
	 */
	private boolean isQiHuo=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.penny_findcar_publish);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);

		intent = this.getIntent();
		// Cancel is set up front, so leaving by back reports a cancel; only the request code 8
		// branch replaces it with RESULT_OK and a buyId.
		this.setResult(RESULT_CANCELED, intent);
		showTitle("订金寻车");
		showBackButton();
		
		Button rightButton=(Button)findViewById(R.id.rightButton);
        rightButton.setVisibility(Button.VISIBLE);
        rightButton.setText("说明");
        rightButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PennyFindCarPublishActivity.this,PennyFindCarAlertActivity.class);		
			    PennyFindCarPublishActivity.this.startActivity(intent);
			}
        });
        //agree
        SharedPreferences is=getSharedPreferences("pennyfindcar_agree", MODE_PRIVATE);
		// Assigned only here, so a change to the stored flag while this screen is open is not seen
		// until the activity is created again.
		agree=is.getString("agree", "");
		
		list1=(ListView)findViewById(R.id.list1);
        list1.setDividerHeight(0);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
		
		// Builds the initial short form: with init true and modename empty, the codes are
		// 0,1,2,3,4,25,26.
		typeAndStatusOk();
        initTable();
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure with a dialog: agreement, then
	 * mid, then both colors, then area. For example, with agree "1", a model and color set but
	 * insideColor "", the color dialog appears and nothing is posted.
	 */
	public void topay(){
		if(!agree.equals("1")){			
			showDialog("请同意订金寻车协议");
		}else{
			if(mid.equals("")){
				showDialog("请选择求购车型");
			}else if(color.equals("")||insideColor.equals("")){
				showDialog("请选择外观/内饰");
			}else if(area.equals("")){
				showDialog("请选择上牌地区");
			}else{
				showLoading("正在发布...");
				AjaxParams params = new AjaxParams();
				params.put("psid", psid);
				params.put("mid", mid);
				params.put("title", mname);//这里添加的是mname
				params.put("mode", mode);//车款
				params.put("color", color);//外观颜色
				params.put("insidecolor", insideColor);//内饰颜色
				// The no-limit region choice is sent as an empty area value instead of its label.
				params.put("area", area.equals("不限区域") ? "" : area);//上牌地区
				
				//config_price 终端指导价格
				//price_input 用户输入的期望一口价
				//price_type  期望一口价类别
				
				params.put("config_price", configPrice);
				params.put("price_input", priceInput);
				params.put("price_type", priceType+"");
				params.put("tichePlace", tichePlace);//提车地点
				params.put("ticheDistance", ticheDistance);//可接受路程
				params.put("ticheAgree", ticheAgree);//是否接受远距离物流
				params.put("ticheDate", ticheDate);//提车时间
				
				params.put("productionDate", productionDate);//生产日期
				params.put("emissions", emissions);//排放标准
				params.put("client", client);//客户情况
				params.put("invoice", invoice);//发票要求
				params.put("certificate", certificate);//合格证要求
				params.put("shopvotes", shopvotes);//店车店票要求
				params.put("carStatus", carStatus);//车辆状态
				params.put("formalities", formalities);//手续要求
				params.put("invoiceKind", invoiceKind);//票种
				params.put("invoiceSum", invoiceSum);//开票金额
				
				
				params.put("configure", configure);//配置要求
				params.put("others", others);//其他要求
				
				// Response field s decides the outcome: 0 logs out, 1 shows message c, and any
				// other value is success and must carry buyId.
				HTTPUtils.post("buy&m=pubBuyPennyAdd", params, new AjaxCallBack<String>() {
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
								// Sets two flags on the inherited global object before opening the
								// pay screen, whose result returns under request code 8.
								PennyFindCarPublishActivity.this.global.setRefreshFindCar(true);
								PennyFindCarPublishActivity.this.global.setFindCarAd(true);
								
								showToast("发布成功");
								Intent intent = new Intent(PennyFindCarPublishActivity.this,PennyFindCarPayActivity.class);
						        Bundle extras = new Bundle();
						        extras.putString("buyId", jsonData.getString("buyId"));
						        intent.putExtras(extras);						
								startActivityForResult(intent, 8);
							}
						} catch (JSONException e) {
							// A malformed response is only printed; loading is already hidden, so
							// the form stays as it was and can be sent again.
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						hideLoading();
						showToast("网络连接失败");
					}
				});
			}
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			if(requestCode==1){
				psid=data.getExtras().getString("psid");//求购返回psid
				mid=data.getExtras().getString("mid");
				mname=data.getExtras().getString("mname");
				price=data.getExtras().getString("price");
				mode=data.getExtras().getString("mode");
				modename=data.getExtras().getString("modename");
				
				// configPrice takes the same price extra as price, which turns row 4 into type "2"
				// when that value is neither "" nor "0".
				configPrice=data.getExtras().getString("price");
				
				//清空颜色
				color="";
				insideColor="";
				
				// The bar stays visible until getFee() answers, and the rows are rebuilt only from
				// its success path, so after a model pick the list updates when the fee arrives.
				progressBar.setVisibility(View.VISIBLE);
				//先清空所有值
				clear();
				
				//获取金额
				getFee();
			}else if(requestCode==2){//选择颜色后
				color=data.getExtras().getString("color");
				insideColor=data.getExtras().getString("insideColor");
				
				typeAndStatusOk();
		        initTable();
			}else if(requestCode==3){//选择区域
				area=data.getExtras().getString("area");
				
				typeAndStatusOk();
		        initTable();
			}else if(requestCode==4){//期望一口价
				priceInput=data.getExtras().getString("priceInput");
				priceType=data.getExtras().getInt("priceType");
				
				typeAndStatusOk();
		        initTable();
			}else if(requestCode==5){
				// The type extra echoes the row tag sent as key; only the tags listed here are
				// stored, and any other type changes no field but the rows are still rebuilt.
				if(data.getExtras().getString("type").equals("productionDate")){
					productionDate=data.getExtras().getString("content");
				}else if(data.getExtras().getString("type").equals("emissions")){
					emissions=data.getExtras().getString("content");
				}else if(data.getExtras().getString("type").equals("ticheDistance")){
					ticheDistance=data.getExtras().getString("content");
				}else if(data.getExtras().getString("type").equals("ticheDate")){
					ticheDate=data.getExtras().getString("content");
				}else if(data.getExtras().getString("type").equals("invoice")){
					invoice=data.getExtras().getString("content");
				}else if(data.getExtras().getString("type").equals("certificate")){
					certificate=data.getExtras().getString("content");
				}else if(data.getExtras().getString("type").equals("shopvotes")){
					shopvotes=data.getExtras().getString("content");
				}else if(data.getExtras().getString("type").equals("formalities")){
					formalities=data.getExtras().getString("content");
				}else if(data.getExtras().getString("type").equals("invoiceKind")){
					invoiceKind=data.getExtras().getString("content");
				}else if(data.getExtras().getString("type").equals("invoiceSum")){
					invoiceSum=data.getExtras().getString("content");
				}
				
				typeAndStatusOk();
		        initTable();
			}else if(requestCode==7){
				carStatus=data.getExtras().getString("content");
				isQiHuo=data.getExtras().getBoolean("isQiHuo");
				
				if(isQiHuo){
					// Emptied because row 20 is hidden in this state, so a value chosen earlier
					// would otherwise still be sent by topay().
					formalities="";
				}
				
				typeAndStatusOk();
		        initTable();
			}else if(requestCode==8){
				// Passes the pay screen's buyId up to the caller and closes this screen, matching
				// the cancel result set in onCreate().
				Intent intent1 = new Intent();
				intent1.putExtra("buyId", data.getExtras().getString("buyId"));
				setResult(RESULT_OK, intent1);
				finish();
			}
		}else if(resultCode==RESULT_CANCELED){
			if(requestCode==6){
				if(data.getExtras().getString("cityid").equals("")){
				}else{
					// tichePlace backs both row 7 and row 10, so one pick fills whichever of the
					// two rows is shown.
					tichePlace=data.getExtras().getString("cityName2");
		        	
					typeAndStatusOk();
			        initTable();
				}
			}
		}
	}
	
	/**
	 * Redraws the current rows without rebuilding them; adapter is null until the first
	 * initTable() call.
	 */
	public void up(){
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Asks the server for the deposit of the chosen model using psid, mid and mode, with the same
	 * s codes as topay(); success stores fee in dongjiejin and rebuilds the rows.
	 */
	private void getFee(){
		AjaxParams params = new AjaxParams();
		params.put("psid", psid);
		params.put("mid", mid);
		params.put("mode", mode);
		
		HTTPUtils.post("publish&m=pubBuyPennyFee", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				
				try {
					JSONObject jsonData=new JSONObject(t);
					if(jsonData.getInt("s")==0){
						logout();
					}else if(jsonData.getInt("s")==1){
						showDialog(jsonData.getString("c"));
					}else{
						dongjiejin=jsonData.getString("fee");
						
						typeAndStatusOk();
				        initTable();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
		});
	}
	
	/**
	 * Switches to the full form; reached from the "add" row, which is only shown while init is
	 * true and modename is set.
	 */
	public void showMore(){
		init=false;
		
		typeAndStatusOk();
        initTable();
	}
	
	/**
	 * Codes 0 to 4 always lead and 25, 26 always end. Collapsed with a model chosen, the list is
	 * 0,1,2,3,4,0,24,0,18,25,26, so 11 codes plus the footer give 12 rows. Expanded, the section
	 * depends on modename: the first named value gets place, distance and logistics rows, the
	 * second gets the final place and configure rows, and any other value gets status, invoice
	 * kind and sum rows.
	 */
	private void typeAndStatusOk(){
		showList1=new ArrayList<String>();
		showList1.add("0");
		
		showList1.add("1");
		showList1.add("2");
		showList1.add("3");
		showList1.add("4");
		
		if(!init){
			showList1.add("0");
			showList1.add("23");
			
			if(modename.equals("国产")){
				showList1.add("7");//提车地点
				showList1.add("8");//可接受路程
				showList1.add("9");//远距离物流是否可以接受
				showList1.add("0");
				showList1.add("5");//生产日期
				showList1.add("6");//环保排放
				showList1.add("11");//提车时间
				showList1.add("12");//客户信息
				showList1.add("13");//发票
				showList1.add("14");//合格证
				showList1.add("15");//店车店票
			}else if(modename.equals("中规")){
				showList1.add("10");//最终交车地点
				showList1.add("0");
				showList1.add("5");//生产日期
				showList1.add("6");//环保排放
				showList1.add("11");//提车时间
				showList1.add("12");//客户信息
				showList1.add("13");//发票
				showList1.add("14");//合格证				
				showList1.add("15");//店车店票
				showList1.add("16");//配置要求
			}else{
				showList1.add("10");//最终交车地点
				showList1.add("0");
				showList1.add("6");//环保排放
				showList1.add("19");//车辆状态
				if(!isQiHuo){
					// Row 20 is shown only when isQiHuo is false, which matches formalities being
					// emptied when the status picker sets it to true.
					showList1.add("20");
				}
				showList1.add("21");//票种
				showList1.add("22");//开票金额
				showList1.add("16");//配置要求
			}
			
			showList1.add("0");
			showList1.add("17");//其它要求
			showList1.add("0");
			showList1.add("18");//需冻结订金
		}else if(!modename.equals("") && init){
			// The collapsed form with a model chosen shows the expand row 24 and the deposit row
			// 18, and nothing from the optional sections.
			showList1.add("0");
			showList1.add("24");
			showList1.add("0");
			showList1.add("18");//冻结金额
		}
		
		showList1.add("25");//协议
		showList1.add("26");
	}

	@SuppressWarnings("unchecked")
	private void initTable(){
		// The first call makes a new list and adapter; later calls reuse both so the ListView
		// keeps the same adapter instance.
		if(init2){
			dataList=new ArrayList<Map<String, String>>();
		}else{
			dataList.clear();
		}
		
		Map<String, String> map=new HashMap<String, String>();
		for(int i=0;i<showList1.size();i++){
			int row_mark=Integer.parseInt(showList1.get(i));
			if(row_mark==0){
				map=new HashMap<String, String>();
				map.put("tag", "sep");
				dataList.add(map);
			}else if(row_mark==1){
				map=new HashMap<String, String>(); 
				map.put("tag", "mname");
				map.put("title", "求购车型");
				map.put("content", mname);
				map.put("price", price);
				map.put("mode", mode);
				dataList.add(map);
			}else if(row_mark==2){
				map=new HashMap<String, String>(); 
				map.put("tag", "color");
				map.put("title", "外观内饰");
				
				if(color.equals("")){
					map.put("content", "");
				}else{
					map.put("content", color+"/"+insideColor);
				}
				
				dataList.add(map);
			}else if(row_mark==3){
				map=new HashMap<String, String>(); 
				map.put("tag", "area");
				map.put("title", "上牌地区");
				map.put("content", area);
				dataList.add(map);
			}else if(row_mark==4){
				// For the two named modename values, the row type depends on whether a reference
				// price exists; every other value always gets type "1" and no priceType.
				if(modename.equals("国产") || modename.equals("中规")){
					map=new HashMap<String, String>(); 
					map.put("tag", "priceInput");
					map.put("title", "期望价格");
					
					// For example, configPrice "0" gives type "1", while a model price such as
					// "150000" gives type "2".
					if(configPrice.equals("") || configPrice.equals("0")){
						map.put("type", "1");//没有参考价格，只能输入期望一口价
					}else{
						map.put("type", "2");//车型一口价、全款比例或全款定金
					}
					
					map.put("priceType", priceType+"");
					
					map.put("content", priceInput);
					dataList.add(map);
				}else{//别的不管
					map=new HashMap<String, String>(); 
					map.put("tag", "priceInput");
					map.put("title", "期望价格");
					map.put("type", "1");//没有参考价格，只能输入期望一口价
					map.put("content", priceInput);
					dataList.add(map);
				}
			}else if(row_mark==5){
				map=new HashMap<String, String>();
				map.put("tag", "productionDate");
				map.put("title", "生产日期");
				map.put("content", productionDate);
				dataList.add(map);
			}else if(row_mark==6){
				map=new HashMap<String, String>();
				map.put("tag", "emissions");
				map.put("title", "环保排放");
				map.put("content", emissions);
				dataList.add(map);
			}else if(row_mark==7){
				map=new HashMap<String, String>();
				map.put("tag", "tichePlace");
				map.put("title", "提车地点");
				map.put("content", tichePlace);
				dataList.add(map);
			}else if(row_mark==8){
				map=new HashMap<String, String>();
				map.put("tag", "ticheDistance");
				map.put("title", "接受自提距离");
				map.put("content", ticheDistance);
				dataList.add(map);
			}else if(row_mark==9){
				map=new HashMap<String, String>();
				map.put("tag", "ticheAgree");
				map.put("title", "是否接受远距离物流提车");
				map.put("content", ticheAgree);
				dataList.add(map);
			}else if(row_mark==10){
				map=new HashMap<String, String>();
				map.put("tag", "zuizhongdidian");
				map.put("title", "最终交车地点");
				// Uses the same tichePlace value as row 7 under a different tag; both tags open
				// the same place picker.
				map.put("content", tichePlace);
				dataList.add(map);
			}else if(row_mark==11){
				map=new HashMap<String, String>();
				map.put("tag", "ticheDate");
				map.put("title", "提车时间");
				map.put("content", ticheDate);
				dataList.add(map);
			}else if(row_mark==12){
				map=new HashMap<String, String>();
				map.put("tag", "client");
				map.put("title", "客户信息");
				map.put("content", client);
				dataList.add(map);
			}else if(row_mark==13){
				map=new HashMap<String, String>();
				map.put("tag", "invoice");
				map.put("title", "发票要求");
				map.put("content", invoice);
				dataList.add(map);
			}else if(row_mark==14){
				map=new HashMap<String, String>();
				map.put("tag", "certificate");
				map.put("title", "合格证要求");
				map.put("content", certificate);
				dataList.add(map);
			}else if(row_mark==15){
				map=new HashMap<String, String>();
				map.put("tag", "shopvotes");
				map.put("title", "店车店票要求");
				map.put("content", shopvotes);
				dataList.add(map);
			}else if(row_mark==16){
				map=new HashMap<String, String>();
				map.put("tag", "configure");
				map.put("title", "配置要求");
				map.put("content", configure);
				dataList.add(map);
			}else if(row_mark==17){
				map=new HashMap<String, String>();
				map.put("tag", "others");
				map.put("title", "其他要求");
				map.put("content", others);
				dataList.add(map);
			}else if(row_mark==18){
				map=new HashMap<String, String>();
				map.put("tag", "dongjiejin");
				map.put("title", "需冻结订金");
				// Before the fee arrives dongjiejin is "", so the row shows only the unit.
				map.put("content", dongjiejin+"元");
				dataList.add(map);
			}else if(row_mark==19){
				map=new HashMap<String, String>();
				map.put("tag", "carStatus");
				map.put("title", "车辆状态");
				map.put("content", carStatus);
				dataList.add(map);
			}else if(row_mark==20){
				map=new HashMap<String, String>();
				map.put("tag", "formalities");
				map.put("content", formalities);
				map.put("title", "手续要求");
				dataList.add(map);
			}else if(row_mark==21){
				map=new HashMap<String, String>();
				map.put("tag", "invoiceKind");
				map.put("title", "票种");
				map.put("content", invoiceKind);
				dataList.add(map);
			}else if(row_mark==22){
				map=new HashMap<String, String>();
				map.put("tag", "invoiceSum");
				map.put("title", "开票金额");
				map.put("content", invoiceSum);
				dataList.add(map);
			}else if(row_mark==23){
				map=new HashMap<String, String>();
				map.put("tag", "moretitle");
				map.put("content", "完善更多信息(选填):");
				dataList.add(map);
			}else if(row_mark==24){
				map=new HashMap<String, String>();
				map.put("tag", "add");
				dataList.add(map);
			}else if(row_mark==25){
				map=new HashMap<String, String>();
				map.put("tag", "agree");
				dataList.add(map);
			}else if(row_mark==26){
				map=new HashMap<String, String>();
				map.put("tag", "button");
				dataList.add(map);
			}
		}
		map=new HashMap<String, String>();
		map.put("tag", "footer");
		dataList.add(map);
		
		if(init2){
			adapter=new PennyFindCarPublishAdapter(this,dataList);
	        list1.setAdapter(adapter);
	        list1.setOnItemClickListener(new List1OnItemClickListener());
		}else{
			adapter.notifyDataSetChanged();
		}
        
        init2=false;
	}
	
	/**
	 * Expects each row view's tag to be that row's map and routes taps by its tag value to a
	 * picker with a fixed request code.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			Map<String, String> tagMap=(Map<String, String>)v.getTag();
			String tag=tagMap.get("tag");
			if(tag.equals("mname")){
				Intent intent = new Intent(PennyFindCarPublishActivity.this,FindCarPublishPickPbidActivity.class);		
				startActivityForResult(intent, 1);
			}else if(tag.equals("color")){
				// Color, area and price rows all require a chosen model first and show the same
				// dialog otherwise.
				if(mid.equals("")){
					showDialog("请先选择求购车型");
				}else{
					Intent intent = new Intent(PennyFindCarPublishActivity.this,FindCarPublishPickColorActivity.class);
			        intent.putExtra("mid", mid);
			        intent.putExtra("type", "1");					
					startActivityForResult(intent, 2);
				}
			}else if(tag.equals("area")){
				if(mid.equals("")){
					showDialog("请先选择求购车型");
				}else{
					Intent intent = new Intent(PennyFindCarPublishActivity.this,PennyFindCarPublishPickAreaActivity.class);
					startActivityForResult(intent, 3);
				}
			}else if(tag.equals("priceInput")){
				if(mid.equals("")){
					showDialog("请先选择求购车型");
				}else{
					Intent intent = new Intent(PennyFindCarPublishActivity.this,CarPickPriceInputActivity.class);
					intent.putExtra("priceType", priceType);
					intent.putExtra("priceInput", priceInput);
					//如果有参考价格，页面把参考价格传过去
					intent.putExtra("configPrice", configPrice);
					startActivityForResult(intent, 4);
				}
			}else if(tag.equals("tichePlace")||tag.equals("zuizhongdidian")){
				// Its result comes back under request code 6 and is handled in the RESULT_CANCELED
				// branch.
				Intent intent = new Intent(PennyFindCarPublishActivity.this,RegisterPersonProvinceActivity.class);
		        startActivityForResult(intent, 6);
			}else if(tag.equals("add")){//显示更多
				// Expands the form in place without opening another screen.
				showMore();
			}else if(tag.equals("carStatus")){
				Intent intent = new Intent(PennyFindCarPublishActivity.this,PennyFindCarPublishPickCarStatusActivity.class);
				intent.putExtra("key", tag);
				intent.putExtra("title", tagMap.get("title"));				
				startActivityForResult(intent, 7);
			}else{
				Intent intent = new Intent(PennyFindCarPublishActivity.this,PennyFindCarPublishPickCommonActivity.class);
				intent.putExtra("key", tag);
				intent.putExtra("title", tagMap.get("title"));				
				startActivityForResult(intent, 5);
			}
		}
    }
	
	/**
	 * Leaves psid, mid, mname, price, mode, modename, configPrice, agree and init untouched, so
	 * the chosen model and expanded state survive.
	 */
	private void clear(){
		color="";
		insideColor="";
		area="";
		priceType=0;
		priceInput="";
		productionDate="";
		emissions="";
		tichePlace="";
		ticheDistance="";
		ticheAgree="";
		ticheDate="";
		client="";
		invoice="";
		certificate="";
		shopvotes="";
		carStatus="";
		formalities="";
		invoiceKind="";
		invoiceSum="";
		configure="";
		others="";
		dongjiejin="";
		isQiHuo=false;
	}
	
	/**
	 * Opens the service agreement page in the in-app web screen, passing its title and address as
	 * extras.
	 */
	public void toWeb(){
        Intent intent=new Intent(PennyFindCarPublishActivity.this,GuiZeWebActivity.class);
		intent.putExtra("title","168服务协议");
		intent.putExtra("url","http://www.carmarket.example/m/v30html/user_agreement.html");			
		startActivity(intent);
	}

	/**
	 * Shows a confirmation dialog that cannot be dismissed by tapping outside; the call starts
	 * only from the positive button and uses the CALL action, which needs the CALL_PHONE
	 * permission.
	 */
	public void tel(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("拨打电话");
		builder.setMessage("4000-123-456");
		builder.setCancelable(false);
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) { 
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000-123-456"));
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
}
