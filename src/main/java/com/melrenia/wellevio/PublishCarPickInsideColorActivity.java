/*
 * Lets the user pick an interior colour from a list supplied by the caller, or type one, and
 * returns it together with the exterior colour it was given. onCreate parses the insideColorJson
 * extra, an array of rows of objects with c and t, into flat row maps for
 * SimpleListWithCustom2Adapter. A click either opens CustomActivity for free text or returns the
 * row's tag directly; both routes end in toNext, which fills the result intent and closes the
 * screen.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.SimpleListWithCustom2Adapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishCarPickInsideColorActivity extends V40ObvaVo168Activity {

	private ListView list1;

	private Intent intent;

	/**
	 * Exterior colour from the caller, passed back unchanged in the result.
	 */
	private String color;

	private String insideColorJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		intent = getIntent();
		// Preset canceled so backing out reports no choice.
		setResult(RESULT_CANCELED, intent);
		color = intent.getExtras().getString("color");
		insideColorJson = intent.getExtras().getString("insideColorJson");

		showTitle("选择内饰颜色");
		showBackButton();

		list1 = (ListView) this.findViewById(R.id.list1);
		list1.setDividerHeight(0);

		JSONArray insideColorList = null;
		try {
			insideColorList = new JSONArray(insideColorJson);

			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < insideColorList.length(); i++) {
				JSONArray row = insideColorList.getJSONArray(i);
				for (int j = 0; j < row.length(); j++) {
					JSONObject item = row.getJSONObject(j);
					// An entry with c equal to 1 is the custom-entry row; a map with c set to sep
					// is inserted ahead of it, so a separator row precedes it.
					if (item.getString("c").equals("1")) {
						Map<String, String> map1 = new HashMap<String, String>();
						map1.put("c", "sep");
						dataList.add(map1);

						Map<String, String> map2 = new HashMap<String, String>();
						map2.put("c", item.getString("c"));
						map2.put("t", item.getString("t"));
						dataList.add(map2);
					} else {
						Map<String, String> map = new HashMap<String, String>();
						map.put("c", item.getString("c"));
						map.put("t", item.getString("t"));
						dataList.add(map);
					}
				}
			}

			// A closing row with c set to footer ends the list after all entries.
			Map<String, String> map_footer = new HashMap<String, String>();
			map_footer.put("c", "footer");
			dataList.add(map_footer);

			SimpleListWithCustom2Adapter simpleListWithCustom2Adapter = new SimpleListWithCustom2Adapter(
					this, dataList);

			list1.setAdapter(simpleListWithCustom2Adapter);

			list1.setOnItemClickListener(new List1OnItemClickListener());

		} catch (JSONException e) {
			// On malformed JSON the list stays empty with no click listener, so the user can only
			// go back with the canceled result.
			e.printStackTrace();
		}

	}

	class List1OnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// The tag the adapter set on the clicked row view; tag 1 marks the custom row, and any
			// other tag is taken as the chosen colour.
			String tag = (String) v.getTag();

			if (tag.equals("1")) {
				Intent intent = new Intent(PublishCarPickInsideColorActivity.this,
						CustomActivity.class);
				intent.putExtra("title", "内饰颜色");
				intent.putExtra("hint", "请输入自定义内饰颜色");
				intent.putExtra("count", 15);
				// Request code 1 is matched in onActivityResult, which reads the typed text from
				// the content extra.
				startActivityForResult(intent, 1);
			} else {
				toNext(tag);
			}

		}

	}

	private void toNext(String insideColor) {
		intent.putExtra("color", color);
		intent.putExtra("insideColor", insideColor);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == 1) {
			toNext(data.getExtras().getString("content"));
		}

	}

}
