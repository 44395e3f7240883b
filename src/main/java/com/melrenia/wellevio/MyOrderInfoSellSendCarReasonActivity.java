/*
 * Lets the user pick one of two fixed delivery-method labels and returns it as the "reason" extra
 * with RESULT_OK. onCreate presets RESULT_CANCELED, so backing out leaves the caller's earlier
 * choice untouched, because the caller only reads the extra on RESULT_OK.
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

public class MyOrderInfoSellSendCarReasonActivity extends V40ObvaVo168Activity{
	private Intent intent;
	private ListView list1;
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = getIntent();
		// The incoming intent doubles as the result intent, so the "reason" extra is added to
		// whatever the caller sent.
		setResult(RESULT_CANCELED, intent);
		showTitle("交车方式");
		showBackButton();
		
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		// Labels are stored under "name"; the caller shows the picked one in its selector row and
		// submits it verbatim as reason.
		Map<String, String> map1= new HashMap<String, String>();
		map1.put("name", "已发车");
		map1.put("show", "0");
		dataList.add(map1);
		Map<String, String> map2= new HashMap<String, String>();
		map2.put("name", "买家已提车");
		map2.put("show", "0");
		dataList.add(map2);
				
		V40SimpleListAdapter adapter = new V40SimpleListAdapter(this, dataList);
		list1.setAdapter(adapter);
		
		list1.setOnItemClickListener(new MyOrderInfoRejectSellReasonOnItemClickListener());
    }
	
	class MyOrderInfoRejectSellReasonOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes dataList in insertion order, so row 0 returns the first label and
			// row 1 the second.
			intent.putExtra("reason", dataList.get(position).get("name"));
			setResult(RESULT_OK, intent);
			finish();
		}
		
	}
}
