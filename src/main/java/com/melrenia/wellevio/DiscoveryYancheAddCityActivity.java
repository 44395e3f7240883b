/*
 * Lists the cities passed in as "cityJson" and returns the one the user taps. Each array element's
 * "id" and "t" become a row map with keys "id" and "name", plus "show" set to "0". A tap puts
 * "cityid" and "city" into the launching intent, sets RESULT_OK and finishes. Pressing back leaves
 * the preset RESULT_CANCELED, so the caller keeps its current city.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryYancheAddCityActivity extends V40ObvaVo168Activity {

	private ListView list1;
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>(); 
	
	private Intent intent;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
        intent = getIntent();
        setResult(RESULT_CANCELED, intent);
        // Relies on the caller always putting "cityJson" in the extras.
        String cityJson = intent.getExtras().getString("cityJson");
        
        showTitle("服务地区");
    	showBackButton();

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		try {
			JSONArray jsonList = new JSONArray(cityJson);
			for (int i = 0; i < jsonList.length(); i++) {
				JSONObject jsonInfo = jsonList.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", jsonInfo.getString("id"));
				map.put("name", jsonInfo.getString("t"));
				map.put("show", "0");
				dataList.add(map);
				
			}
			V40SimpleListAdapter adapter =  new V40SimpleListAdapter(this, dataList);
	    	list1.setAdapter(adapter); 
	    	list1.setOnItemClickListener(new List1OnItemClickListener());    
	    	
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// The position indexes dataList directly, which matches the adapter's row order
			// because the adapter was built from this same list.
			intent.putExtra("cityid", dataList.get(position).get("id"));    
			intent.putExtra("city", dataList.get(position).get("name"));    
			setResult(RESULT_OK, intent); 
			finish(); 
		} 
    }
}
