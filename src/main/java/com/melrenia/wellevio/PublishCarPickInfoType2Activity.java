/*
 * Shows the vehicle-source info types passed in the "infoTypeList" extra as one unnamed group and
 * returns the picked type id. Each id string is parsed as an integer for Dictionary.mapInfoType to
 * get its label, and it is parsed again on click before being returned as an int in "content". A
 * non-numeric id throws NumberFormatException while the list is built.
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

public class PublishCarPickInfoType2Activity extends V40ObvaVo168Activity {

	private ListView list1;

	private ArrayList<String> infoTypeList;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		intent = getIntent();
		// Backing out reports RESULT_CANCELED; only clickListItem sets RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		infoTypeList = intent.getExtras().getStringArrayList("infoTypeList");
		showTitle("选择车源类型");
		showBackButton();

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();
		List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();

		for (int i = 0; i < infoTypeList.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", infoTypeList.get(i));
			map.put("name", Dictionary.mapInfoType(Integer.valueOf(infoTypeList.get(i))));
			// Every row is given "show" set to "0" before the maps go to SimpleListGroupAdapter.
			map.put("show", "0");
			groupList.add(map);
		}
		// All types sit under a single group whose title is one space.
		dataList.add(new SimpeGroupItem(" ", groupList));
		SimpleListGroupAdapter adapter = new SimpleListGroupAdapter(this, dataList);
		list1.setAdapter(adapter);
	}

	@Override
	public void clickListItem(Map<String, String> tag) {
		super.clickListItem(tag);
		// The "id" string put into each row map is parsed here, so the caller receives an int
		// rather than a String.
		int selectId = Integer.parseInt(tag.get("id"));
		intent.putExtra("content", selectId);
		setResult(RESULT_OK, intent);
		finish();
	}
}
