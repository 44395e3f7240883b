/*
 * Turns the brand list passed in as JSON text into a selectable list and returns the chosen brand
 * to the caller. The rows are a separator, an all-brands entry, another separator, one entry per
 * brand, and a footer marker. A row click puts that row's pbid and name into the launching intent
 * and finishes with RESULT_OK.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.CarCheapFilterAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCheapFilterActivity extends V40ObvaVo168Activity {
	
	private ListView list1;
	private List<Map<String, String>> dataList;
	
	private Intent intent;
	private CarCheapFilterAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.base_list);
	    
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
	    
	    intent = getIntent();  
	    // The result is preset so that leaving with Back reports RESULT_CANCELED and the caller
	    // keeps its current brand.
	    setResult(RESULT_CANCELED,intent);
	    // The caller's current pbid is handed to the adapter together with the rows.
	    String pbid = intent.getExtras().getString("pbid");
	    String pbList = intent.getExtras().getString("pbList");
	    
	    showTitle("筛选品牌");
	    showBackButton();
	    
	    
	    list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
        try{
        	// If pbList isn't a valid JSON array, the JSONException is caught and no adapter is
        	// set, leaving the list empty.
        	JSONArray infoList = new JSONArray(pbList);
            
			dataList = new ArrayList<Map<String,String>>();
			
			
			Map<String, String> map1 = new HashMap<String, String>();  
			map1.put("tag", "sep");
			dataList.add(map1);
      		Map<String, String> map2 = new HashMap<String, String>();  
      		map2.put("tag", "pbid");
      		// An empty pbid with the name 特价专区 is the all-brands choice; that name becomes the
      		// caller's title.
      		map2.put("pbid", "");
      		map2.put("name", "特价专区");
      		map2.put("show_name", "全部品牌");
      		map2.put("letter","");
      		dataList.add(map2);
      		
      		Map<String, String> map3 = new HashMap<String, String>();  
			map3.put("tag", "sep");
			dataList.add(map3);
      		
      		
      		for (int i = 0; i < infoList.length(); i++) {
              JSONObject infoDetail = infoList.getJSONObject(i);
              Map<String, String> map = new HashMap<String, String>();  
              map.put("tag", "pbid");
              map.put("pbid", infoDetail.getString("pbid"));
              map.put("name", infoDetail.getString("name"));
              // The display label is the letter, a space, then the name, so a letter B and a name
              // Foo give "B Foo".
              map.put("show_name", infoDetail.getString("letter")+" "+infoDetail.getString("name"));
              dataList.add(map);
          }
              
			map3 = new HashMap<String, String>();  
			// The sep and footer rows hold only a tag, with no pbid or name.
			map3.put("tag", "footer");
			dataList.add(map3);
			
			adapter = new CarCheapFilterAdapter(CarCheapFilterActivity.this, dataList,pbid);
      		list1.setAdapter(adapter);
			
			list1.setOnItemClickListener(new List1OnItemClickListener());
			
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
	
	 class List1OnItemClickListener implements OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				// position indexes dataList directly, which assumes the ListView has no header
				// rows ahead of these entries.
				intent.putExtra("pbid",dataList.get(position).get("pbid"));
				intent.putExtra("name",dataList.get(position).get("name"));
		        setResult(RESULT_OK,intent);
				finish();				
			}

	}
	 
	 
}
