/*
 * Two-step colour picker for a car listing: exterior first, then interior, returned as the color,
 * insideColor, zdycolor and zdyinsidecolor extras. On create it posts a request for the mid extra;
 * the response's "l" object holds "o", nested exterior options shown in list1, and "i", interior
 * options kept as raw JSON. Choosing a preset exterior colour, or confirming a custom one from
 * ColorCustomActivity (request 1), stores it and builds list2 from that JSON. Choosing an interior
 * colour, or confirming a custom one (request 2), finishes with RESULT_OK. Options whose "c" is
 * "1" open custom entry.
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
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40PublishCarPickColorActivity extends V40ObvaVo168Activity {

	private Intent intent;
	private ListView list1;
	private ListView list2;

	private TextView title1, title2;
	private RelativeLayout layout_1, layout_2;

	private String mid;

	/**
	 * Set by initList1's success callback and parsed by initList2, so list2 can only be filled
	 * after the first request succeeds.
	 */
	private String insideColorJson = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_common_filter_two);

		intent = getIntent();
		// Back before a final choice returns RESULT_CANCELED with the original intent.
		this.setResult(Activity.RESULT_CANCELED, intent);

		mid = intent.getExtras().getString("mid");

		showTitle("选择外观颜色");
		showBackButton();
		showLoadingDialog();

		title1 = (TextView) super.findViewById(R.id.title1);
		title2 = (TextView) super.findViewById(R.id.title2);
		title1.setText("外观颜色");
		title2.setText("内饰颜色");

		layout_1 = (RelativeLayout) super.findViewById(R.id.layout_1);
		layout_2 = (RelativeLayout) super.findViewById(R.id.layout_2);

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);

		list2 = (ListView) findViewById(R.id.list2);
		list2.setDividerHeight(0);

		initList1();
	}

	private V40CommonFilterOneAdapter adapter1;

	private void initList1() {
		Map<String, Object> urlMap = new HashMap<String, Object>();
		urlMap.put("c", "publish");
		urlMap.put("m", "pubColor");
		urlMap.put("type", "0");
		urlMap.put("mid", mid);

		NetWorkUtils.post("", urlMap, new MvcDefaultAnotherAjaxCallBackString(this) {

			@Override
			public void success(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONObject lObject = jsonObject.getJSONObject("l");

					JSONArray oArray = lObject.getJSONArray("o");
					insideColorJson = lObject.getString("i");

					List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
					// Flattens the nested groups in order, e.g. [[A,B],[C]] gives three rows A, B,
					// C.
					for (int i = 0; i < oArray.length(); i++) {
						JSONArray itemArray = oArray.getJSONArray(i);

						for (int j = 0; j < itemArray.length(); j++) {
							JSONObject itemObject = itemArray.getJSONObject(j);

							Map<String, String> map = new HashMap<String, String>();
							// "zdy" rows open custom entry when tapped.
							if ("1".equals(itemObject.optString("c"))) {
								map.put("tag", "zdy");
							} else {
								map.put("tag", "colorList");
							}
							map.put("c", itemObject.getString("c"));
							map.put("name", itemObject.getString("t"));
							map.put("isOn", "0");
							dataList.add(map);
						}
					}

					adapter1 = new V40CommonFilterOneAdapter(V40PublishCarPickColorActivity.this, dataList, color);
					list1.setAdapter(adapter1);
					list1.setOnItemClickListener(new List1OnItemClickListener());

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				hideLoadingDialog();
				layout_1.setVisibility(View.VISIBLE);
				title1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(Throwable arg0, int errorNo, String msg) {
				hideLoadingDialog();
				V40PublishCarPickColorActivity.this.showToast("网络连接失败");
			}
		});
	}

	private void initList2() {
		// Interior list is revealed only once an exterior colour has been settled.
		title2.setVisibility(View.VISIBLE);
		layout_2.setVisibility(View.VISIBLE);

		try {
			JSONArray oArray = new JSONArray(insideColorJson);
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < oArray.length(); i++) {
				JSONArray itemArray = oArray.getJSONArray(i);

				for (int j = 0; j < itemArray.length(); j++) {
					JSONObject itemObject = itemArray.getJSONObject(j);

					Map<String, String> map = new HashMap<String, String>();
					if ("1".equals(itemObject.optString("c"))) {
						map.put("tag", "zdy");
					} else {
						map.put("tag", "insideColorList");
					}
					map.put("c", itemObject.getString("c"));
					map.put("name", itemObject.getString("t"));
					map.put("isOn", "0");
					dataList.add(map);
				}
			}

			// A new adapter replaces the old one each time, so any earlier interior selection is
			// dropped.
			adapter2 = new V40CommonFilterOneAdapter(V40PublishCarPickColorActivity.this, dataList, "key");
			list2.setAdapter(adapter2);
			list2.setOnItemClickListener(new List2OnItemClickListener());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private V40CommonFilterOneAdapter adapter2;

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Map<String, String> map = (Map<String, String>) view.getTag();

			// Custom entry hides the interior list until the custom exterior colour is confirmed
			// in onActivityResult.
			if (map.get("c").equals("1")) {

				if (layout_2.getVisibility() == View.VISIBLE) {
					layout_2.setVisibility(View.GONE);
				}
				Intent intent = new Intent(V40PublishCarPickColorActivity.this, ColorCustomActivity.class);
				intent.putExtra("title", "外观颜色");
				intent.putExtra("hint", "请输入自定义外观颜色");
				intent.putExtra("count", 15);
				// Prefills the dialog with the previous colour only if that colour was itself
				// custom.
				if (zdycolor.equals("1")) {
					intent.putExtra("content", color);
				} else {
					intent.putExtra("content", "");
				}
				startActivityForResult(intent, 1);

                // Remembered so onActivityResult can highlight the custom row only after the user
                // confirms.
                SelectPositon = position;

			} else {
				// A preset exterior colour clears the custom flag.
				zdycolor = "0";
                color = map.get("name");

				adapter1.setSelectItem(position);
				adapter1.notifyDataSetInvalidated();

				initList2();
			}

		}
	}

    private int SelectPositon = 0;

	class List2OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Map<String, String> map = (Map<String, String>) view.getTag();

			// Custom interior entry returns through onActivityResult with request code 2, which
			// finishes this screen.
			if (map.get("c").equals("1")) {
				Intent intent = new Intent(V40PublishCarPickColorActivity.this, ColorCustomActivity.class);
				intent.putExtra("title", "内饰颜色");
				intent.putExtra("hint", "请输入自定义内饰颜色");
				intent.putExtra("count", 15);
				intent.putExtra("content", "");
				startActivityForResult(intent, 2);

			} else {

				// A preset interior choice finishes at once, marked with zdyinsidecolor "0".
				V40PublishCarPickColorActivity.this.intent.putExtra("color", color);
				V40PublishCarPickColorActivity.this.intent.putExtra("insideColor", map.get("name"));
				V40PublishCarPickColorActivity.this.intent.putExtra("zdycolor", zdycolor);
				V40PublishCarPickColorActivity.this.intent.putExtra("zdyinsidecolor", "0");
				setResult(Activity.RESULT_OK, V40PublishCarPickColorActivity.this.intent);
				finish();

			}

		}
	}

	private String color = "";
	private String insideColor = "";
	/**
	 * "1" when the exterior colour came from custom entry, "0" for a preset.
	 */
	private String zdycolor = "0";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled custom entry leaves the previous selection and lists unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				color = data.getExtras().getString("content");

				adapter1.setSelectItem(SelectPositon);
				adapter1.notifyDataSetInvalidated();

				// Custom flag is set only after a confirmed entry, so a cancel keeps the old flag.
				zdycolor = "1";

				initList2();
			} else if (requestCode == 2) {
				insideColor = data.getExtras().getString("content");

				V40PublishCarPickColorActivity.this.intent.putExtra("color", color);
				V40PublishCarPickColorActivity.this.intent.putExtra("insideColor", insideColor);
				V40PublishCarPickColorActivity.this.intent.putExtra("zdycolor", zdycolor);
				// The interior colour here is custom, so zdyinsidecolor is "1", while zdycolor
				// reflects how the exterior colour was chosen.
				V40PublishCarPickColorActivity.this.intent.putExtra("zdyinsidecolor", "1");
				setResult(Activity.RESULT_OK, V40PublishCarPickColorActivity.this.intent);
				finish();
			}
		}
	}

}
