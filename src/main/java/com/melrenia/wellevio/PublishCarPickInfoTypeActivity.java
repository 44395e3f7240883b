/*
 * Shows a fixed, grouped list of info types and hands the chosen one back to the caller. onCreate
 * builds seven groups of row maps and gives them to SimpleListGroupAdapter: first a single entry
 * with id 0, then the pairs 2–3, 4–5 and so on up to 12–13, each labelled by
 * Dictionary.mapInfoType for its id. A click reaches clickListItem with that row's map, whose id
 * is parsed and returned as the int extra content on the intent that started this screen, and then
 * the screen closes.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.adapter.SimpleListGroupAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishCarPickInfoTypeActivity extends V40ObvaVo168Activity {

	private ListView list1;
	
	/**
	 * The launching intent, reused as the result intent so the caller receives its own extras back
	 * along with the selection.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		intent = getIntent();
		// Preset a canceled result so leaving with back reports no choice; clickListItem replaces
		// it with RESULT_OK.
		setResult(RESULT_CANCELED, intent);

		showTitle("选择车源类型");
		showBackButton();

		list1 = (ListView) this.findViewById(R.id.list1);
		list1.setDividerHeight(0);

		// Each SimpeGroupItem pairs a caption, a single space here, with its rows; every row map
		// carries id as a numeric string, name for display and show set to 0.
		List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();
		
		List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
		Map<String, String> item = new HashMap<String, String>();
		item.put("id", "0");
		item.put("name", Dictionary.mapInfoType(0));
		item.put("show", "0");
		groupList.add(item);
		dataList.add(new SimpeGroupItem(" ", groupList));
		
		groupList = new ArrayList<Map<String, String>>();
		item = new HashMap<String, String>();
		item.put("id", "2");
		item.put("name", Dictionary.mapInfoType(2));
		item.put("show", "0");
		groupList.add(item);
		item = new HashMap<String, String>();
		item.put("id", "3");
		item.put("name", Dictionary.mapInfoType(3));
		item.put("show", "0");
		groupList.add(item);
		dataList.add(new SimpeGroupItem(" ", groupList));
		
		groupList = new ArrayList<Map<String, String>>();
		item = new HashMap<String, String>();
		item.put("id", "4");
		item.put("name", Dictionary.mapInfoType(4));
		item.put("show", "0");
		groupList.add(item);
		item = new HashMap<String, String>();
		item.put("id", "5");
		item.put("name", Dictionary.mapInfoType(5));
		item.put("show", "0");
		groupList.add(item);
		dataList.add(new SimpeGroupItem(" ", groupList));
		
		groupList = new ArrayList<Map<String, String>>();
		item = new HashMap<String, String>();
		item.put("id", "6");
		item.put("name", Dictionary.mapInfoType(6));
		item.put("show", "0");
		groupList.add(item);
		item = new HashMap<String, String>();
		item.put("id", "7");
		item.put("name", Dictionary.mapInfoType(7));
		item.put("show", "0");
		groupList.add(item);
		dataList.add(new SimpeGroupItem(" ", groupList));
		
		groupList = new ArrayList<Map<String, String>>();
		item = new HashMap<String, String>();
		item.put("id", "8");
		item.put("name", Dictionary.mapInfoType(8));
		item.put("show", "0");
		groupList.add(item);
		item = new HashMap<String, String>();
		item.put("id", "9");
		item.put("name", Dictionary.mapInfoType(9));
		item.put("show", "0");
		groupList.add(item);
		dataList.add(new SimpeGroupItem(" ", groupList));
		
		groupList = new ArrayList<Map<String, String>>();
		item = new HashMap<String, String>();
		item.put("id", "10");
		item.put("name", Dictionary.mapInfoType(10));
		item.put("show", "0");
		groupList.add(item);
		item = new HashMap<String, String>();
		item.put("id", "11");
		item.put("name", Dictionary.mapInfoType(11));
		item.put("show", "0");
		groupList.add(item);
		dataList.add(new SimpeGroupItem(" ", groupList));
		
		groupList = new ArrayList<Map<String, String>>();
		item = new HashMap<String, String>();
		item.put("id", "12");
		item.put("name", Dictionary.mapInfoType(12));
		item.put("show", "0");
		groupList.add(item);
		item = new HashMap<String, String>();
		item.put("id", "13");
		item.put("name", Dictionary.mapInfoType(13));
		item.put("show", "0");
		groupList.add(item);
		dataList.add(new SimpeGroupItem(" ", groupList));

		SimpleListGroupAdapter adapter = new SimpleListGroupAdapter(this,
				dataList);
		list1.setAdapter(adapter);

	}

	@Override
	public void clickListItem(Map<String, String> tag) {
		super.clickListItem(tag);

		// Every id in the lists built in onCreate is a numeric string, so the parse succeeds; for
		// example, the second entry of the fourth group yields 7.
		int selectId = Integer.parseInt(tag.get("id"));

		// Sent as an int, so the caller must read content as an int extra rather than as a string.
		intent.putExtra("content", selectId);

		setResult(RESULT_OK, intent);

		// setResult runs before finish so the caller's onActivityResult receives RESULT_OK with
		// this extra.
		finish();
	}

}
