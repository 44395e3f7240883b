/*
 * Lists the groups the model picker stored in global and returns the tapped one. Each stored map's
 * "k" and "v" become the row's "mode" and "name". A tap returns them as "mode" and "modename" with
 * RESULT_OK.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V40FindCarPublishPickMidCustomSelectModeActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private Intent intent;
	private List<Map<String, String>> modeArr;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list);
        modeArr = global.getAddFindModeArr();
        intent = getIntent();
        // Leaving without a choice returns RESULT_CANCELED with mode set to "", which the caller
        // ignores because it checks for RESULT_OK.
        intent.putExtra("mode", "");
        setResult(RESULT_CANCELED, intent);
        showTitle("选择进口类型");
        showBackButton();
        list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
		// Rows keep the order of the stored list, one per group.
		for (int i = 0; i < modeArr.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mode", modeArr.get(i).get("k"));
			map.put("name", modeArr.get(i).get("v"));
			map.put("show", "0");
			dataList.add(map);
		}
		V40SimpleListAdapter adapter = new V40SimpleListAdapter(this, dataList);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			intent.putExtra("mode", tagMap.get("mode"));
			intent.putExtra("modename", tagMap.get("name"));
			setResult(RESULT_OK, intent);
			finish();
		}	
	}
}
