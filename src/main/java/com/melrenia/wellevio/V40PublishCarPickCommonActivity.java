/*
 * Shows a single-choice list for one field of a car listing and hands the choice back to the
 * caller through the launching intent. onCreate reads the type extra and picks one of five
 * loaders. Three of them post a request and build rows from the response's "l" array, one builds a
 * fixed count list, and one parses a JSON list passed in the extras. Each loader installs its own
 * click listener, which writes extras onto the shared intent field, sets RESULT_OK and finishes.
 * Rows whose "c" marks a custom entry open a text-entry screen instead, and onActivityResult
 * copies the typed content back under the same result extras.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40CommonFilterOneAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick one option for a car listing field and returns it as the result.
 */
public class V40PublishCarPickCommonActivity extends V40ObvaVo168Activity {
	private ListView list1;
	/**
	 * The launching intent, reused as the result intent, so every extra the caller passed comes
	 * back alongside the ones added here.
	 */
	private Intent intent;
	private String mCurrentItem;
	private String pID;
	/**
	 * Stays empty unless the caller passes carID; it is sent as infoId in the time limit request.
	 */
	private String carID = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_common_filter_one);
        intent =  getIntent();
        // A cancelled result is set up front, so leaving by either close control or by back
        // returns RESULT_CANCELED until a row is chosen.
        setResult(Activity.RESULT_CANCELED, intent);
        
        // pID becomes the request parameter of the chosen loader: mode for time limits and
        // formalities, psid for sales regions.
        pID = intent.getExtras().getString("pID");
        String  type = intent.getExtras().getString("type");
        String  title = intent.getExtras().getString("title");
        if(intent.hasExtra("carID")){
            carID = intent.getStringExtra("carID");
        }

        showTitle(title);
		((TextView)findViewById(R.id.layout_title_finish)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        mCurrentItem = intent.getStringExtra("currentItem");

        // The dialog is shown before any loader runs; the network loaders hide it from their
        // callbacks, and the two local loaders hide it at once.
        showLoadingDialog();
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
			
		((RelativeLayout)findViewById(R.id.layout_finish)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Any type other than the four checked here falls through to the JSON list supplied by the
		// caller.
		if(type.equals("formalities")) {
			initFormalities();
		}else if(type.equals("salesregion")){
			initSalesregion();
		}else if(type.equals("timelimit")){
			initTimelimit();
		}else if(type.equals("addcarsmum")){
			initAddCarsMum();
		}else{
			initDefaultList();
		}
    }

	/**
	 * Builds rows from the list extra, a JSON array of objects with value, name and money that
	 * become id, name and commonNum; for [{"value":"3","name":"A","money":"0"}] one row gets id 3.
	 * An empty or absent extra leaves the list without an adapter, and a parse error keeps only
	 * the rows built before it.
	 */
	private void initDefaultList(){
        hideLoadingDialog();
        String list1 = getIntent().getStringExtra("list");
        if (TextUtils.isEmpty(list1)) {
            return;
        }
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONArray jsonArray = new JSONArray(list1);

            for (int i = 0; i < jsonArray.length(); i++) {
                map = new HashMap<String, String>();
                JSONObject dataObject = (JSONObject) jsonArray.get(i);
                map.put("tag", "timelimit");
                map.put("id", dataObject.getString("value"));
                map.put("name", dataObject.getString("name"));
                map.put("commonNum", dataObject.getString("money"));
                list.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        V40CommonFilterOneAdapter adapter = new V40CommonFilterOneAdapter(
                this, list, "key");
        // this.list1 is the ListView field, because the local list1 above holds the raw JSON
        // string.
        this.list1.setAdapter(adapter);
        this.list1.setOnItemClickListener(new ListDefaultOnItemClickListener());
    }

    /**
     * Returns the tapped row's id, name and commonNum, reading the row map from the clicked view's
     * tag.
     */
    class ListDefaultOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String,String> map1 = (Map<String, String>) view.getTag();
            intent.putExtra("id", map1.get("id"));
            intent.putExtra("name", map1.get("name"));
            intent.putExtra("commonNum", map1.get("commonNum"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

	/**
	 * Builds ten fixed rows with c from 1 to 10, so i = 2 gives c "3". A final row with c "-1"
	 * follows, which List4OnItemClickListener treats as custom entry. No request is made, so the
	 * dialog is hidden first.
	 */
	private void initAddCarsMum(){
		hideLoadingDialog();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		for(int i = 0; i < 10; i++){
			map = new HashMap<String, String>();
			map.put("tag", "addcarsmum");
			map.put("c", String.valueOf(i + 1));
			map.put("name", (i + 1) + "辆");
			map.put("isOn", "0");
			list.add(map);
		}
		map = new HashMap<String, String>();
		map.put("tag", "addcarsmum");
		map.put("c", "-1");
		map.put("name", "自定义数量");
		map.put("isOn", "0");
		list.add(map);

		V40CommonFilterOneAdapter adapter = new V40CommonFilterOneAdapter(this, list, "key");
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new List4OnItemClickListener());
	}
	
	/**
	 * Posts pubTimelimit with the mode and the car id and turns each object in the response's l
	 * array into a row, with v becoming id and t the name.
	 */
	private void initTimelimit(){
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("c", "publish");
		map1.put("m", "pubTimelimit");
		map1.put("mode", pID);
        map1.put("infoId", carID);
        NetWorkUtils.post("", map1, new MvcDefaultAnotherAjaxCallBackString(V40PublishCarPickCommonActivity.this) {
            @Override
            public void success(String jsonStr) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // getJSONArray throws when l is absent; the catch below only prints the error
                    // and the list gets no adapter.
                    JSONArray jsonArray = json.getJSONArray("l");
					List<Map<String, String>> list = new ArrayList<Map<String, String>>();
					Map<String, String> map;
					for(int i = 0; i < jsonArray.length(); i++){
						map = new HashMap<String, String>();
						JSONObject dataObject = (JSONObject)jsonArray.get(i);
						map.put("tag", "timelimit");
						map.put("id", dataObject.getString("v"));
						map.put("name", dataObject.getString("t"));
                        map.put("isOn", "0");
						list.add(map);
					}
					
					V40CommonFilterOneAdapter adapter = new V40CommonFilterOneAdapter(V40PublishCarPickCommonActivity.this, list, "key");
					list1.setAdapter(adapter);
					list1.setOnItemClickListener(new List3OnItemClickListener());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // hitLoading is the callback's hook for dismissing the dialog; a failure hides it too
            // and shows a toast.
            @Override
            public void hitLoading() {
                V40PublishCarPickCommonActivity.this.hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                V40PublishCarPickCommonActivity.this.hideLoadingDialog();
                V40PublishCarPickCommonActivity.this.showToast("网络连接失败");
            }
        });
	}
	
	/**
	 * Posts pubSalesregion and expects l to be an array of groups, each an array of objects with
	 * c, t, tt and v.
	 */
	private void initSalesregion(){
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("c", "publish");
		map1.put("m", "pubSalesregion");
		map1.put("psid",  pID);
        
        NetWorkUtils.post("", map1, new MvcDefaultAnotherAjaxCallBackString(V40PublishCarPickCommonActivity.this) {
            @Override
            public void success(String jsonStr) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    JSONArray jsonArray = json.getJSONArray("l");
                    
                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                    Map<String, String> map = null;
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONArray dataArray = jsonArray.getJSONArray(i);
                        
                        // A sep1 row precedes each group, so two groups of three items yield eight
                        // rows once the trailing info row is added.
                        map = new HashMap<String, String>();
                        map.put("tag", "sep1");
                        list.add(map);
                        
                        for(int j = 0; j < dataArray.length(); j++){
                            JSONObject dataObject = dataArray.getJSONObject(j);
                            // A c of 1 marks the custom-entry row, tagged zdy; other rows are
                            // tagged salesregionList. Both kinds keep c, tt and v for the click
                            // listener.
                            if(dataObject.optString("c").equals("1")){
                                map = new HashMap<String, String>();
                                map.put("c", dataObject.getString("c"));
                                map.put("tag", "zdy");
                                map.put("name", dataObject.getString("t"));
                                map.put("tt", dataObject.getString("tt"));
                                map.put("v", dataObject.getString("v"));
                                map.put("isOn", "0");
                                list.add(map);
                            }else{
                                map = new HashMap<String, String>();
                                map.put("c", dataObject.getString("c"));
                                map.put("tag", "salesregionList");
                                map.put("name", dataObject.getString("t"));
                                map.put("tt", dataObject.getString("tt"));
                                map.put("v", dataObject.getString("v"));
                                map.put("isOn", "0");
                                list.add(map);
                            }
                        }

                    }
                    
                    // The info row is appended after all groups, even when l is empty, and opens
                    // an explanation page when tapped.
                    map = new HashMap<String, String>();
                    map.put("tag", "info");
                    list.add(map);
                    
                    V40CommonFilterOneAdapter adapter = new V40CommonFilterOneAdapter(V40PublishCarPickCommonActivity.this, list, "key");
                    list1.setAdapter(adapter);
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                V40PublishCarPickCommonActivity.this.hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                V40PublishCarPickCommonActivity.this.hideLoadingDialog();
                V40PublishCarPickCommonActivity.this.showToast("网络连接失败");
            }
        });
	}
	
	/**
	 * Posts pubFormalities and flattens the groups in l into one list with no separators, keeping
	 * c and t for each item.
	 */
	private void initFormalities(){
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("c", "publish");
		map1.put("m", "pubFormalities");
		map1.put("mode", pID);
        
        NetWorkUtils.post("", map1, new MvcDefaultAnotherAjaxCallBackString(V40PublishCarPickCommonActivity.this) {
            @Override
            public void success(String jsonStr) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
					JSONArray jsonArray = json.getJSONArray("l");
                    
                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                    Map<String, String> map;
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONArray dataArray = jsonArray.getJSONArray(i);

                        for(int j = 0; j < dataArray.length(); j++){
                            JSONObject dataObject = dataArray.getJSONObject(j);
                            
                            map = new HashMap<String, String>();
                            map.put("c", dataObject.getString("c"));
                            map.put("tag", "formalitiesList");
                            map.put("name", dataObject.getString("t"));
                            map.put("isOn", "0");
                            list.add(map);
                        }
                    }
                    
                    V40CommonFilterOneAdapter adapter = new V40CommonFilterOneAdapter(V40PublishCarPickCommonActivity.this, list, "key");
                    list1.setAdapter(adapter);
                    list1.setOnItemClickListener(new List2OnItemClickListener());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                V40PublishCarPickCommonActivity.this.hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                V40PublishCarPickCommonActivity.this.hideLoadingDialog();
                V40PublishCarPickCommonActivity.this.showToast("网络连接失败");
            }
        });
	}

    /**
     * Handles sales-region taps. The info row opens a web page, c 1 opens free-text entry under
     * request code 2, and any other row returns content, proviceid, cityid and isShowSaleregion at
     * once.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String,String> map1 = (Map<String, String>) view.getTag();
            if(map1.get("tag").equals("info")){
				// This local intent shadows the result field, so opening the page leaves the
				// pending result untouched and the picker stays open.
				Intent intent = new Intent(V40PublishCarPickCommonActivity.this, V40WebActivity.class);
				intent.putExtra("title", "区域说明");
				intent.putExtra("url", "https://api.dealer-portal.example/vstatic/html/area_info.html");
				startActivity(intent);
			}else{
                if(map1.get("c").equals("1")){
                    Intent intent = new Intent(V40PublishCarPickCommonActivity.this, V40CustomActivity.class);
                    intent.putExtra("title", "销售区域");
					intent.putExtra("hint", "请输入自定义销售区域");
                    intent.putExtra("count", 0);
                    startActivityForResult(intent, 2);
                }else{
                    // A c of 2 returns an empty selection with both ids blank and isShowSaleregion
                    // false.
                    if(map1.get("c").equals("2")){
                        intent.putExtra("content", "");
                        intent.putExtra("proviceid", "");
                        intent.putExtra("cityid", "");
                        intent.putExtra("isShowSaleregion", false);
                    }else{
						intent.putExtra("content", map1.get("name"));

                        // tt decides which id slot receives v: a province row with v 12 gives
                        // proviceid 12 and an empty cityid. isShowSaleregion is false when the
                        // name equals the fixed literal checked here or when tt is neither
                        // province nor city.
                        if(map1.get("tt").equals("province")){
                            intent.putExtra("proviceid", map1.get("v"));
                            intent.putExtra("cityid", "");
                            if(map1.get("name").equals("全国")){
                                intent.putExtra("isShowSaleregion", false);
                            }else{
                                intent.putExtra("isShowSaleregion", true);
                            }
                        }else if(map1.get("tt").equals("city")){
                            intent.putExtra("proviceid", "");
                            intent.putExtra("cityid", map1.get("v"));
                            if(map1.get("name").equals("全国")){
                                intent.putExtra("isShowSaleregion", false);
                            }else{
                                intent.putExtra("isShowSaleregion", true);
                            }
                        }else{
                            intent.putExtra("proviceid", "");
                            intent.putExtra("cityid", "");
                            intent.putExtra("isShowSaleregion", false);
                        }
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
			}
        }
    }

	/**
	 * Handles formalities taps. c 1 opens free-text entry under request code 1, c 2 returns empty
	 * content, and other rows return their name as content.
	 */
	class List2OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Map<String,String> map1 = (Map<String, String>) view.getTag();
			if(map1.get("c").equals("1")){
				Intent intent = new Intent(V40PublishCarPickCommonActivity.this, V40CustomActivity.class);
				intent.putExtra("title", "手续");
                intent.putExtra("hint", "请输入手续内容");
				intent.putExtra("count", 0);
				startActivityForResult(intent, 1);
			}else{
				if(map1.get("c").equals("2")){
					intent.putExtra("content", "");
				}else{
					intent.putExtra("content", map1.get("name"));
				}
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * Returns the chosen time limit's id as timelimit and its label as timelimitShow.
	 */
	class List3OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Map<String,String> map1 = (Map<String, String>) view.getTag();
			intent.putExtra("timelimit", map1.get("id"));
			intent.putExtra("timelimitShow", map1.get("name"));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Returns the count string as content, such as "4" for the fourth row. The c -1 row opens
	 * numeric entry under request code 1, which is the same code the formalities entry uses.
	 */
	class List4OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Map<String,String> map1 = (Map<String, String>) view.getTag();
			if(map1.get("c").equals("-1")){
				Intent intent = new Intent(V40PublishCarPickCommonActivity.this, V40CustomActivity.class);
				intent.putExtra("title", "数量");
				intent.putExtra("hint", "请输入");
				intent.putExtra("count", 0);
				intent.putExtra("typedvalue", "number");
				startActivityForResult(intent, 1);
			}else{
				intent.putExtra("content", map1.get("c"));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * Only a RESULT_OK reply finishes the picker, and a cancelled entry screen leaves the list
	 * open for another choice. Request 1 copies the typed content straight through. Request 2 also
	 * clears both ids and sets isShowSaleregion true.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
           if(requestCode == 1){
               intent.putExtra("content", data.getExtras().getString("content"));
               setResult(Activity.RESULT_OK, intent);
               finish();
           }else if(requestCode == 2){
               intent.putExtra("content", data.getExtras().getString("content"));
               intent.putExtra("proviceid", "");
               intent.putExtra("cityid", "");
               intent.putExtra("isShowSaleregion", true);
               setResult(Activity.RESULT_OK, intent);
               finish();
           }
        }
	}
}
