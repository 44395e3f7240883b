/*
 * Presents a fixed list of four reason labels and hands the tapped one back to the calling
 * activity as the "reason" extra. onCreate presets a canceled result, so leaving with the back
 * button reports RESULT_CANCELED. The click listener replaces that preset with RESULT_OK and
 * closes the screen.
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

public class MyOrderInfoSellRejectSellReasonActivity extends V40ObvaVo168Activity{
	private Intent intent;
	private ListView list1;
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView, and the custom title layout can
		// only be applied with setFeatureInt after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = getIntent();
		// The incoming intent is reused as the result, so any extras the caller sent come back
		// with it; the canceled preset covers every exit except a row tap.
		setResult(RESULT_CANCELED, intent);
		showTitle("拒绝交易的理由");
		showBackButton();
		
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		// Each entry keeps its label under "name", which is the value the click handler returns,
		// plus "show" set to "0".
		Map<String, String> map1= new HashMap<String, String>();
		map1.put("name", "非真实买家");
		map1.put("show", "0");
		dataList.add(map1);
		Map<String, String> map2= new HashMap<String, String>();
		map2.put("name", "与买家协商不一致");
		map2.put("show", "0");
		dataList.add(map2);
		Map<String, String> map3= new HashMap<String, String>();
		map3.put("name", "车源已不在");
		map3.put("show", "0");
		dataList.add(map3);
		Map<String, String> map4= new HashMap<String, String>();
		map4.put("name", "其他理由");
		map4.put("show", "0");
		dataList.add(map4);
				
		V40SimpleListAdapter adapter = new V40SimpleListAdapter(this, dataList);
		list1.setAdapter(adapter);
		
		list1.setOnItemClickListener(new MyOrderInfoRejectSellReasonOnItemClickListener());
    }
	
	class MyOrderInfoRejectSellReasonOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position is used directly as an index into dataList, so rows must stay in insertion
			// order; for example, tapping the third row returns the third label added.
			intent.putExtra("reason", dataList.get(position).get("name"));
			setResult(RESULT_OK, intent);
			finish();
		}
		
	}
}
