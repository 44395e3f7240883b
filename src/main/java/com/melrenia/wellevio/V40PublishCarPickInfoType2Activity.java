/*
 * Lists the car source types passed in the infoTypeList extra and returns the tapped one. Each
 * entry is kept as the row id and turned into a display name by Dictionary.mapInfoType, so it must
 * be a decimal integer string or Integer.valueOf throws. A tap parses the id back to an int and
 * returns it with RESULT_OK as the content extra on the launching intent. Either close control
 * leaves the cancelled result set in onCreate.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40CommonFilterOneAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick a car source type from the passed list and returns its id.
 */
public class V40PublishCarPickInfoType2Activity extends V40ObvaVo168Activity {
	private ListView list1;
	private ArrayList<String> infoTypeList;
	private Intent intent;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_common_filter_one);
        intent =  getIntent();
        // Closing without a tap returns RESULT_CANCELED along with the caller's own extras.
        setResult(Activity.RESULT_CANCELED, intent);
        
        infoTypeList = intent.getExtras().getStringArrayList("infoTypeList");
        showTitle("选择车源类型");
		((TextView)findViewById(R.id.layout_title_finish)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
			
		((RelativeLayout)findViewById(R.id.layout_finish)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
			
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		for(int i = 0; i < infoTypeList.size(); i++){
			map = new HashMap<String, String>();
			map.put("id", infoTypeList.get(i));
			map.put("tag", "infoTypeList");
			map.put("name", Dictionary.mapInfoType(Integer.valueOf(infoTypeList.get(i))));
			map.put("show", "0");
			list.add(map);
		}
		
		V40CommonFilterOneAdapter adapter = new V40CommonFilterOneAdapter(this, list, "");
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String,String> cityData = (Map<String, String>) view.getTag();

				int infoType = Integer.parseInt(cityData.get("id"));

				// content is put as an int, not a string, so "3" comes back as 3 and is read with
				// getIntExtra.
				intent.putExtra("content", infoType);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
    }
}
