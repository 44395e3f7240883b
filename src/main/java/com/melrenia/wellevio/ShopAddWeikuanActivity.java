/*
 * Lets the user pick one of two fixed parties who receive the remaining payment, returning the
 * chosen id to the caller as an activity result. The result starts as cancelled and becomes
 * RESULT_OK with the id once a row is tapped, after which the screen closes.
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

public class ShopAddWeikuanActivity extends V40ObvaVo168Activity {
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
        // Presetting a cancelled result means Back returns RESULT_CANCELED carrying the unchanged
        // intent and no "weikuan" extra.
        setResult(RESULT_CANCELED, intent);
	    
	    showTitle("尾款对象");
	    showBackButton();
	    
	    list1 = (ListView) findViewById(R.id.list1);
	    list1.setDividerHeight(0);
	    
	    // The "id" is what the caller receives, "name" is the row label, and "show" is passed
	    // through to V40SimpleListAdapter.
	    Map<String, String> map = new HashMap<String, String>();
	    map.put("id", "1");
	    map.put("name", "4S店");
	    map.put("show", "0");
	    dataList.add(map);
	    
	    Map<String, String> map1 = new HashMap<String, String>();
	    map1.put("id", "2");
	    map1.put("name", "卖家（自己）");
	    map1.put("show", "0");
	    dataList.add(map1);
	    
	    V40SimpleListAdapter simpleListAdapter = new V40SimpleListAdapter(ShopAddWeikuanActivity.this, dataList);
	    list1.setAdapter(simpleListAdapter);
	    list1.setOnItemClickListener(new ShopAddWeikuanOnItemClickListener());
    }
	
	class ShopAddWeikuanOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    	@Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    		// position indexes dataList in insertion order, so the first row returns "1" and the
    		// second "2", both as Strings under "weikuan".
    		intent.putExtra("weikuan", dataList.get(position).get("id"));
			setResult(RESULT_OK, intent);
			finish();
        }
    	
    }
}
