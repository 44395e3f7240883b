/*
 * Collects the fields of a vehicle-inspection request and submits them to the server. onCreate
 * fetches the city list and fees from "yanche&m=addInfo", then initView builds the whole ListView
 * from the public form fields. A tapped row's view tag picks a picker activity, started with
 * request code 1 to 5. onActivityResult copies the returned extras into the fields and calls
 * initView again. toSubmit checks the required fields in a fixed order and posts everything to
 * "yanche&m=add"; on success the server's code and pay status go back to the caller in the
 * launching intent with RESULT_OK.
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

import com.melrenia.wellevio.adapter.DiscoveryYancheAddAdapter;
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

public class DiscoveryYancheAddActivity extends V40ObvaVo168Activity {

	private ListView list1;
	private ProgressBar progressBar;
	
	/**
	 * One map per city with keys "id" and "t", filled once from the addInfo response and handed to
	 * the adapter on every rebuild.
	 */
	private List<Map<String, String>> cityList = new ArrayList<Map<String, String>>(); 
	/**
	 * Raw JSON text of the city array, kept unparsed so the city picker can parse the same list
	 * itself.
	 */
	private String cityJson = "";
	private String fee_normal = "";
	private String fee = "";
	
	/**
	 * Form state, all starting empty; an empty string means "not chosen yet", which the row click
	 * handler and toSubmit test with equals("").
	 */
	public String cityid = "";
	public String city = "";
	public String psid = "";
	public String mid = "";
	public String mname = "";
	public String mode = "";
	public String modename = "";
	public String price = "";
	public String color = "";
	public String insideColor = "";
	public String configure = "";
	public String vin = "";
	public String address = "";
	public String contacts = "";
	public String phone = "";
	public String remark = "";
	
	/**
	 * The launching intent; toSubmit writes the result extras into it so setResult returns them to
	 * the caller.
	 */
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_button);
		
		intent = getIntent();
		// Default result, so leaving before a successful submit reports RESULT_CANCELED.
		setResult(RESULT_CANCELED, intent);
		
		showTitle("发起验车");
		showBackButton();  
		
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setBackgroundResource(R.drawable.selector_tips);
		rightButton.setVisibility(View.VISIBLE); 
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DiscoveryYancheAddActivity.this, WebActivity.class);
				intent.putExtra("title", "验车服务说明");
				intent.putExtra("url",  "http://www.carmarket.example/m/v30html/check_info.html");
				startActivity(intent);
			}  
		});	
		
    	progressBar = (ProgressBar) findViewById(R.id.progressBar);
    	progressBar.setVisibility(View.VISIBLE); 
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		// The response field "s" selects the outcome: 0 logs out, 1 shows the server message "c",
		// and any other value carries the data in "l".
		HTTPUtils.get("yanche&m=addInfo", null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE); 
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						logout();
					}else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					}else {
						// The city array is stored as text before it is parsed below, so the
						// picker receives exactly the list the server sent.
						cityJson = jsonData.getJSONObject("l").getString("city");
						
						JSONArray jsonList = jsonData.getJSONObject("l").getJSONArray("city");
						for (int i = 0; i < jsonList.length(); i++) {
							JSONObject jsonInfo = jsonList.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", jsonInfo.getString("id"));
							map.put("t", jsonInfo.getString("t"));

							cityList.add(map);
						}
						// With a single city it is preselected; for example [{"id":"3","t":"天津"}]
						// sets cityid "3", so toSubmit's area check passes without opening the
						// picker. With two or more cities cityid stays empty.
						if (cityList.size() == 1) {
							cityid = cityList.get(0).get("id");
							city = cityList.get(0).get("t");
						}
						
						fee_normal = jsonData.getJSONObject("l").getString("fee_normal");
						fee = jsonData.getJSONObject("l").getString("fee");
						
						// The list is built only here, so when s is 0 or 1 or the parse fails, the
						// screen stays empty apart from the hidden progress bar.
						initView();
					}
				}
				catch (Exception e) {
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
	 * Rebuilds every row from the current field values and installs a new adapter, so each picker
	 * result becomes visible by redrawing the whole form. Each map's "tag" names the row; the
	 * click handler compares the clicked view's tag with these strings. "sep" rows, the fee row,
	 * the button and the footer get no handling in the click handler.
	 */
	private void initView(){
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		/********** 分割线 **********/
		Map<String, String> map = new HashMap<String, String>();
		map.put("tag", "sep");
		dataList.add(map);	
		/********** 服务地区 **********/
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("tag", "city");
		map1.put("title", "服务地区");
		map1.put("content", city);
		dataList.add(map1);
		/********** 分割线 **********/
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("tag", "sep");
		dataList.add(map2);	
		/********** 待验车型 **********/
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("tag", "model");
		map3.put("title", "待验车型");
		map3.put("content", mname);
		map3.put("mode", modename);
		map3.put("price", price);
		dataList.add(map3);	
		/********** 颜色 **********/
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("tag", "color");
		map4.put("title", "颜色");
		// The color row shows "outer/inner", for example "白/黑"; it stays blank while no outer
		// color is chosen.
		if (color.equals("")){
			map4.put("content", "");
		}else{
			map4.put("content", color + "/" + insideColor);
		}
		dataList.add(map4);
		/********** 车架号 **********/
		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("tag", "vin");
		map5.put("title", "车架号");
		map5.put("content", vin);
		map5.put("hint", "请输入车架号");
		dataList.add(map5);	
		/********** 配置 **********/
		Map<String, String> map6 = new HashMap<String, String>();
		map6.put("tag", "configure");
		map6.put("title", "配置");
		map6.put("content", configure);
		dataList.add(map6);
		/********** 分割线 **********/
		Map<String, String> map7 = new HashMap<String, String>();
		map7.put("tag", "sep");
		dataList.add(map7);
		/********** 验车地址 **********/
		Map<String, String> map8 = new HashMap<String, String>();
		map8.put("tag", "address");
		map8.put("title", "验车地址");
		map8.put("content", address);
		map8.put("hint", "如天津保税区皓月库");
		dataList.add(map8);
		/********** 对方联系人 **********/
		Map<String, String> map9 = new HashMap<String, String>();
		map9.put("tag", "contacts");
		map9.put("title", "对方联系人");
		map9.put("content", contacts);
		map9.put("hint", "请输入对方联系人姓名");
		dataList.add(map9);
		/********** 对方电话 **********/
		Map<String, String> map10 = new HashMap<String, String>();
		map10.put("tag", "phone");
		map10.put("title", "对方电话");
		map10.put("content", phone);
		map10.put("hint", "请输入对方联系人电话");
		dataList.add(map10);
		/********** 分割线 **********/
		Map<String, String> map11 = new HashMap<String, String>();
		map11.put("tag", "sep");
		dataList.add(map11);
		/********** 补充说明 **********/
		Map<String, String> map12 = new HashMap<String, String>();
		map12.put("tag", "remark");
		map12.put("title", "补充说明");
		map12.put("content", remark);
		dataList.add(map12);
		/********** 分割线 **********/
		Map<String, String> map13 = new HashMap<String, String>();
		map13.put("tag", "sep");
		dataList.add(map13);
		/********** 服务费 **********/
		Map<String, String> map14 = new HashMap<String, String>();
		map14.put("tag", "fee");
		map14.put("title", "服务费");
		map14.put("fee_normal", fee_normal + "");
		map14.put("fee", fee + "");
		dataList.add(map14);
		/********** 按钮 **********/
		Map<String, String> map15 = new HashMap<String, String>();
		map15.put("tag", "button");
		dataList.add(map15);	
		/********** 底部 **********/
		map4 = new HashMap<String, String>();
		map4.put("tag", "footer");
		dataList.add(map4);
		
		DiscoveryYancheAddAdapter adapter =  new DiscoveryYancheAddAdapter(this, dataList, cityList);
    	list1.setAdapter(adapter); 
    	// The listener is set again on every rebuild, replacing the previous one.
    	list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {	
				String tag = (String)v.getTag();
				
				if (tag.equals("model")) {
					// With no model yet the picker opens at once. Otherwise the user confirms
					// first, because a new model result (request 1) clears both colors.
					if (mid.equals("")){
						Intent intent = new Intent(DiscoveryYancheAddActivity.this, FindCarPublishPickPbidActivity.class);
						startActivityForResult(intent, 1);
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(DiscoveryYancheAddActivity.this);
						builder.setTitle("提示");
						builder.setMessage("修改车型信息，将清空之前填写的颜色信息。确定继续？");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								 new DialogInterface.OnClickListener() {
									 public void onClick(DialogInterface dialog, int id) {
										Intent intent = new Intent(DiscoveryYancheAddActivity.this, FindCarPublishPickPbidActivity.class);
										startActivityForResult(intent, 1);
									 }
								 });
						builder.setNegativeButton("取消",
								 new DialogInterface.OnClickListener() {
									 public void onClick(DialogInterface dialog, int which) {
										 
									 }
								 });
						AlertDialog alert = builder.create();
						alert.show();
					}
				}else if (tag.equals("color")){
					// The color picker is given mid, so a model must be chosen before any color.
					if (mid.equals("")){
						showDialog("请先选择车型");
					}else{
						Intent intent = new Intent(DiscoveryYancheAddActivity.this, FindCarPublishPickColorActivity.class);
						intent.putExtra("mid", mid);
						intent.putExtra("type", "0");
						startActivityForResult(intent, 2);	
					}
				}else if (tag.equals("configure")){
					Intent intent = new Intent(DiscoveryYancheAddActivity.this, DiscoveryYancheAddConfigureActivity.class);
					intent.putExtra("configure", configure);
					startActivityForResult(intent, 3);
				}else if (tag.equals("remark")){
					Intent intent = new Intent(DiscoveryYancheAddActivity.this, DiscoveryYancheAddRemarkActivity.class);
					intent.putExtra("remark", remark);
					startActivityForResult(intent, 4);
				}else if (tag.equals("city")){
					Intent intent = new Intent(DiscoveryYancheAddActivity.this, DiscoveryYancheAddCityActivity.class);
					intent.putExtra("cityJson", cityJson);
					startActivityForResult(intent, 5);
				}
				
			}
		});     
    
	}
	
   	/**
   	 * Only RESULT_OK is handled, so a cancelled picker leaves the fields as they were. Request
   	 * codes: 1 model, 2 color, 3 configuration, 4 remark, 5 city.
   	 */
   	@Override
   	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   		super.onActivityResult(requestCode, resultCode, data);
   		if (resultCode == RESULT_OK){
   			if (requestCode == 1){
   				psid = data.getExtras().getString("psid");
   				mid = data.getExtras().getString("mid");
   				mname = data.getExtras().getString("mname");
   				price = data.getExtras().getString("price");
   				mode = data.getExtras().getString("mode");
   				modename = data.getExtras().getString("modename");

   				// The colors were picked for the previous model's mid, so they are cleared and
   				// must be chosen again.
   				color = "";
   				insideColor = "";
   				
   				initView();
   			}else if (requestCode == 2){
   				color = data.getExtras().getString("color");
   				insideColor = data.getExtras().getString("insideColor");
 
   				initView();
   			}else if (requestCode == 3){
   				configure = data.getExtras().getString("configure");
   				
   				initView();
   			}else if (requestCode == 4){
   				remark = data.getExtras().getString("remark");
   				
   				initView();
   			}else if (requestCode == 5){
   				cityid = data.getExtras().getString("cityid");
   				city = data.getExtras().getString("city");
   				
   				initView();
   			}
   		}		
    }	
   	
    /**
     * Checks in order: area, model, both colors, contact name, phone. The first gap shows its
     * message and nothing is sent. vin, address, configure and remark are optional and may be
     * posted empty.
     */
    public void toSubmit(){
    	if (cityid.equals("")){
    		showDialog("请选择服务地区");
    	}else if (mname.equals("")){
    		showDialog("请选择车型");
    	}else if (color.equals("") || insideColor.equals("")){
    		showDialog("请选择颜色");
    	}else if (contacts.equals("")){
    		showDialog("请填写对方联系人姓名");
    	}else if (phone.equals("")){
    		showDialog("请填写对方联系人电话");
    	}else{
			showLoading("正在提交...");
    		AjaxParams params = new AjaxParams();
    		params.put("cityid", cityid);
    		params.put("psid", psid);
    		params.put("mid", mid);
    		// The model name is sent under the key "title".
    		params.put("title", mname);
    		params.put("mode", mode);
    		params.put("color", color);
    		params.put("insidecolor", insideColor);
    		params.put("configure", configure);
    		params.put("vin", vin);
    		params.put("address", address);
    		params.put("contacts", contacts);
    		params.put("phone", phone);
    		params.put("remark", remark);
    		
    		HTTPUtils.post("yanche&m=add", params, new AjaxCallBack<String>() {
    			@Override
    			public void onSuccess(String t) {
    				hideLoading();
    				try {
    					JSONObject jsonData = new JSONObject(t);
    					if (jsonData.getInt("s") == 0) {
    						logout();
    					}else if (jsonData.getInt("s") == 1){
    						showDialog(jsonData.getString("c"));
    					}else{
    						// The result travels in the launching intent saved in onCreate, so the
    						// extras reach whoever started this screen.
    						intent.putExtra("code", jsonData.getString("code"));    
    						intent.putExtra("status_pay", jsonData.getInt("status_pay"));   
    						setResult(RESULT_OK, intent); 
    						
    						showToastFinish("提交成功");
    					}
    				} catch (JSONException e) {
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
