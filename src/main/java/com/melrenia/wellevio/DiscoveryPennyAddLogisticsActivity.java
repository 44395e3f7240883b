/*
 * Lets the user pick one of two fixed delivery methods and hands the choice back to the caller.
 * The launch intent is reused as the result intent. It starts as RESULT_CANCELED and becomes
 * RESULT_OK, carrying a "logistics" extra of "1" or "2", when a row is tapped.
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

public class DiscoveryPennyAddLogisticsActivity extends V40ObvaVo168Activity {

	private ListView list1;
	private Intent intent;

	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		intent = this.getIntent();
		setResult(RESULT_CANCELED, intent);

		showTitle("交车方式");
		showBackButton();

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("id", "1");
		map1.put("name", "卖家发车");
		map1.put("show", "0");
		dataList.add(map1);

		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("id", "2");
		map2.put("name", "买家提车");
		map2.put("show", "0");
		dataList.add(map2);

		// The adapter is given this same list, so a click position indexes dataList directly.
		V40SimpleListAdapter adapter = new V40SimpleListAdapter(this, dataList);
		list1.setAdapter(adapter);

		list1.setOnItemClickListener(new MyOrderInfoRejectSellReasonOnItemClickListener());
	}

	class MyOrderInfoRejectSellReasonOnItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position,
				long id) {
			// Writes the tapped row's id into the launch intent, returns it as OK and closes the
			// screen.
			intent.putExtra("logistics", dataList.get(position).get("id"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
