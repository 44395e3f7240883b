/*
 * Lets the user pick three filters from a JSON menu passed in by the caller, shows the matching
 * count, and returns the picks as the activity result. The menuJson extra is an array whose entry
 * at index selected fills list2: entry 0 sets pbid, entry 1 sets mode and entry 2 sets area.
 * resetData rebuilds the shared dataList from that entry, clickListItem stores a tapped option and
 * refreshes, and loadNum fetches a new count for the current three values. Only the confirm button
 * and superCloseButton set RESULT_OK; every other exit keeps the RESULT_CANCELED set in onCreate.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.FindCarListFilterAdapter1;
import com.melrenia.wellevio.adapter.FindCarListFilterAdapter2;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class FindCarListFilterActivity extends V40ObvaVo168Activity{
    
	Intent intent;
	private String menuJson = "";
	
	/**
	 * Index of the menuJson entry shown in list2, taken from the tapped list1 row position; only
	 * 0, 1 and 2 map to a filter value.
	 */
	public int selected = 0;
	
	public String pbid;
	public String pbname;
	public String mode;
	public String mode_name;
	public String area;
	public String area_name;
	private int num;
	private TextView numText;
	
	private ListView list1;
	private ListView list2;
	/**
	 * Owned here and handed to each FindCarListFilterAdapter2; resetData clears and refills this
	 * same list, so notifyDataSetChanged can show the new rows.
	 */
	private List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();
	private FindCarListFilterAdapter2 adapter2;
	
	/**
	 * Set by any pick or by clearing; confirm returns the filter values only when this is true.
	 */
	private boolean isChange = false;
	/**
	 * Incremented by each loadNum call so that only the newest count reply updates the screen.
	 */
	private int numRequest = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题   
        setContentView(R.layout.find_list_filter);
        intent = getIntent();
        
        // Default result, so leaving through closeButton or the back key returns a cancel to the
        // caller.
        setResult(RESULT_CANCELED);
        
        menuJson = intent.getExtras().getString("menuJson");
        pbid = intent.getExtras().getString("pbid");
        pbname = intent.getExtras().getString("pbname");
        mode = intent.getExtras().getString("mode");
        mode_name = intent.getExtras().getString("mode_name");
        area = intent.getExtras().getString("area");
        area_name = intent.getExtras().getString("area_name");
        // Count shown until the first loadNum reply arrives; getInt yields 0 if the caller left it
        // out.
        num = intent.getExtras().getInt("num");
        
        numText = (TextView)findViewById(R.id.numText);
        numText.setText("（" + num + "条寻车）");
        
        
        Button superCloseButton = (Button)findViewById(R.id.superCloseButton);
        superCloseButton.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				// Returns isFinish true with RESULT_OK but adds no filter values.
				intent.putExtra("isFinish", true);
				
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
        
        Button closeButton = (Button)findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        TextView confirmText = (TextView)findViewById(R.id.confirmText);
        confirmText.setText("确定");
        Button confirmButton = (Button)findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// With no change the result stays RESULT_CANCELED; the launch intent itself is the
				// result, so its original extras go back too.
				if(isChange){
					intent.putExtra("isFinish", false);
					intent.putExtra("pbid", pbid);
					intent.putExtra("pbname", pbname);
					intent.putExtra("mode", mode);
					intent.putExtra("mode_name", mode_name);
					intent.putExtra("area", area);
					intent.putExtra("area_name", area_name);
					intent.putExtra("num", num);
					
					setResult(Activity.RESULT_OK, intent);
				}
				
				finish();
			}
		});
        
        Button clearButton = (Button)findViewById(R.id.clearButton);
        clearButton.setText("清空筛选条件");
        clearButton.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// Clearing counts as a change, so confirm returns the empty ids and the 全部 labels.
				isChange = true;
				selected = 0;
				pbid = "";
				pbname = "全部";
		    	mode = "";
		    	mode_name = "全部";
		    	area="";
		    	area_name = "全部";
		    	
		    	resetData();
				
				FindCarListFilterAdapter1 adapter1 = new FindCarListFilterAdapter1(FindCarListFilterActivity.this);
				list1.setAdapter(adapter1);
				
				adapter2 = new FindCarListFilterAdapter2(FindCarListFilterActivity.this, dataList);
				list2.setAdapter(adapter2);
				
				loadNum();
			}
		});
        
        list1 = (ListView)findViewById(R.id.list1);
        list2 = (ListView)findViewById(R.id.list2);
        
        list1.setDividerHeight(0);
        list2.setDividerHeight(0);
        
    	resetData();

        FindCarListFilterAdapter1 adapter1 = new FindCarListFilterAdapter1(this);
        list1.setAdapter(adapter1);
        
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Switching category only redraws the lists; pbid, mode and area keep their values
				// and no count is fetched.
				selected = position;
				
		    	resetData();
				
				FindCarListFilterAdapter1 adapter1 = new FindCarListFilterAdapter1(FindCarListFilterActivity.this);
				list1.setAdapter(adapter1);
				
				adapter2 = new FindCarListFilterAdapter2(FindCarListFilterActivity.this, dataList);
				list2.setAdapter(adapter2);
			}
        	
        });
        
        adapter2 = new FindCarListFilterAdapter2(this, dataList);
        list2.setAdapter(adapter2);
        
    }
    
    private void resetData(){
    	try {
    		dataList.clear();
			// Reparsed on every call; a missing key or a wrong type stops the loop with only a
			// stack trace, leaving dataList with whatever was already added.
			JSONArray jsonList = new JSONArray(menuJson);
			for (int i = 0; i < jsonList.length(); i++) {
				// Only the entry at selected is read; all other indexes are skipped.
				if (selected == i) {
					JSONArray detailList = (JSONArray) jsonList.get(i);
					// Entries 0 and 2 are lists of groups, each with a title t and its options in
					// l; each group becomes one SimpeGroupItem.
					if (i == 0 || i == 2) {
						for (int j = 0; j < detailList.length(); j++) {
							JSONObject detailInfo = (JSONObject) detailList.get(j);
							List<Map<String, String>> circleList = new ArrayList<>();
							for (int k = 0; k < detailInfo.getJSONArray("l").length(); k++) {
								JSONObject detailInfo2 = (JSONObject) detailInfo.getJSONArray("l").get(k);
								Map<String, String> map = new HashMap<>();
								map.put("k", detailInfo2.getString("k"));
								map.put("v", detailInfo2.getString("v"));
								map.put("v2", "");
								if (i == 0) {
									// Marks the option that matches the current pbid: with pbid
									// "3", only the option whose k is "3" gets selected "1".
									if (detailInfo2.getString("k").equals(pbid)) {
										map.put("selected", "1");
									}else {
										map.put("selected", "0");
									}
								}else if (i == 2) {
									if (detailInfo2.getString("k").equals(area)) {
										map.put("selected", "1");
									}else {
										map.put("selected", "0");
									}
								}
								circleList.add(map);
							}
							if (selected == i) {
								dataList.add(new SimpeGroupItem(detailInfo.getString("t"), circleList));
							}
						}
					}else {
						// Any other entry is a flat option list placed in a single untitled group;
						// only entry 1 gets selected marks, compared against mode.
						List<Map<String, String>> circleList = new ArrayList<>();
						for (int j = 0; j < detailList.length(); j++) {
							JSONObject detailInfo = (JSONObject) detailList.get(j);
							Map<String, String> map = new HashMap<>();
							map.put("k", detailInfo.getString("k"));
							map.put("v", detailInfo.getString("v"));
							map.put("v2", "");
							if (i == 1) {
								if (detailInfo.getString("k").equals(mode)) {
									map.put("selected", "1");
								}else {
									map.put("selected", "0");
								}
							}
							circleList.add(map);
						}
						if (selected == i) {
							dataList.add(new SimpeGroupItem("", circleList));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public void clickListItem(Map<String,String> tag) {
    	super.clickListItem(tag);
		
    	isChange = true;
    	
    	// The tapped option's k becomes the id for the current category and its v the label; a
    	// selected value outside 0 to 2 changes no value but still marks a change and reloads the
    	// count.
    	if(selected == 0){
    		pbid = tag.get("k");
    		pbname = tag.get("v");
    	}
    	else if(selected == 1){
    		mode = tag.get("k");
    		mode_name = tag.get("v");
    	}
    	else if(selected == 2){
    		area = tag.get("k");
    		area_name = tag.get("v");
    	}
    	
    	
    	resetData();
    	
		FindCarListFilterAdapter1 adapter1 = new FindCarListFilterAdapter1(this);
        list1.setAdapter(adapter1);
        
        // adapter2 is not rebuilt, because resetData refilled the list it already holds.
        adapter2.notifyDataSetChanged();
        
        loadNum();
    }
    
    private void loadNum(){
    	numText.setText("加载中");
    	// For example, two quick picks raise numRequest to 2; the reply for request 1 then fails
    	// the check below and is dropped.
    	final int request = ++numRequest;
    	HTTPUtils.get("common&m=buyIndexNum&pbid=" + pbid + "&mode=" + mode + "&area=" + area, null, new AjaxCallBack<String>() { 
			@Override
	        public void onSuccess(String t) {
				if(request != numRequest){
					return;
				}
				// Restores the last known count before parsing, so an error code or a parse
				// failure still leaves a number in place of the loading text.
				numText.setText("（" + num + "条寻车）");
		        try {
					JSONObject jsonData = new JSONObject(t);
					if(jsonData.getInt("s") == 0){
						logout();
					}
					else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}
					else{
						// Any s other than 0 or 1 means success, with the new count in l.
						num = jsonData.getInt("l");
						numText.setText("（" + num + "条寻车）");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	        @Override
	        public void onFailure(Throwable t, int errorNo, String strMsg) {
	        	// A failure from an older request is ignored so that it cannot overwrite the text
	        	// of a newer one.
	        	if(request != numRequest){
	        		return;
	        	}
	        	numText.setText("（" + num + "条寻车）");
	        	showToast("网络连接失败");
	        }
	    });
    }
}
