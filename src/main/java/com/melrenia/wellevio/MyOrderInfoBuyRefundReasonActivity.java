/*
 * Shows a fixed list of refund reasons and hands the one the user taps back to the activity that
 * started this screen. onCreate builds dataList with six reason entries and binds it through
 * V40SimpleListAdapter. The click listener reads the tapped entry's "name", stores it in the
 * launching intent under "reason", sets RESULT_OK and finishes. Leaving without a tap keeps the
 * RESULT_CANCELED set at startup.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderInfoBuyRefundReasonActivity extends V40ObvaVo168Activity {

	/**
	 * The launching intent, reused as the result intent so the caller gets back its own extras
	 * plus "reason".
	 */
	private Intent intent;

	private ListView list1;
	/**
	 * One map per row holding the label under "name" and a "show" flag; list order is the row
	 * order, which onItemClick relies on.
	 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must run before setContentView, since Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		intent = getIntent();

        // Default result, so backing out reports a cancel and carries no "reason".
        setResult(RESULT_CANCELED, intent);

		showTitle("退款理由");
		showBackButton();

		list1 = (ListView) findViewById(R.id.list1);

        list1.setDividerHeight(0);

        Map<String, String> data1 = new HashMap<String, String>();
        data1.put("name","不想买了");
        // Every entry starts with "show" at "0".
        data1.put("show","0");
        dataList.add(data1);

        Map<String, String> data2 = new HashMap<String, String>();
        data2.put("name","无法及时到店提车");
        data2.put("show","0");
        dataList.add(data2);

        Map<String, String> data8 = new HashMap<String, String>();
        data8.put("name","卖家车源已不在");
        data8.put("show","0");
        dataList.add(data8);

        Map<String, String> data4 = new HashMap<String, String>();
        data4.put("name","车源颜色、配置、随车工具与合同不符");
        data4.put("show","0");
        dataList.add(data4);

        Map<String, String> data5 = new HashMap<String, String>();
        data5.put("name","卖家未按合同规定日期发货");
        data5.put("show","0");
        dataList.add(data5);

        Map<String, String> data6 = new HashMap<String, String>();
        data6.put("name","其他理由");
        data6.put("show","0");
        dataList.add(data6);

        V40SimpleListAdapter adapter = new V40SimpleListAdapter(MyOrderInfoBuyRefundReasonActivity.this, dataList);
        list1.setAdapter(adapter);

        list1.setOnItemClickListener(new MyOrderInfoRejectSellReasonOnItemClickListener());

	}

	class MyOrderInfoRejectSellReasonOnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

            // The click position indexes dataList directly, because the adapter was built on this
            // same list; tapping the third row (position 2) returns the third label.
            intent.putExtra("reason", dataList.get(position).get("name"));
            setResult(RESULT_OK, intent);
			finish();

		}
	}
}
