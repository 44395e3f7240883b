/*
 * Lets the user pick a car model for the "psid" extra and returns it to the caller. onCreate posts
 * a request built from psid, then parses the reply: each entry of the top-level "l" array becomes
 * a group, and its nested "l" array holds arrays of model objects, of which only those with "c"
 * equal to "0" are kept. If there is more than one group, createModeSelect builds a row of tabs,
 * and tapping a tab rebuilds both the tabs and the list adapter for the new modeSelectPosition.
 * Tapping a model returns its fields with RESULT_OK. Tapping the adapter's last row stores the
 * group list in global and opens the custom-model screen with request code 1, whose result is
 * forwarded on.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40FindCarPublishPickMidAdapter;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitleAndId;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40FindCarPublishPickMidActivity extends V40ObvaVo168Activity {
	private String psid;
	private Intent intent;
	private ListView list1;
	private V40FindCarPublishPickMidAdapter adapter;
	private List<V40SimpeGroupItemHaveTitleAndId> dataList;
	private RelativeLayout layout_mode;
	private LinearLayout layout_mode_c;
	/**
	 * Index into dataList of the group whose tab is highlighted and whose models the adapter
	 * shows; starts at the first group.
	 */
	private int modeSelectPosition = 0;
	
	/**
	 * Shared layout params for the tabs: equal-width cells, full-size buttons, and a 40dp by 2dp
	 * underline centred at the bottom of the cell.
	 */
	LinearLayout.LayoutParams params;
	RelativeLayout.LayoutParams paramsFull;
	RelativeLayout.LayoutParams paramsBottom;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findcar_publish_pick_mid);
        intent = getIntent();
        setResult(RESULT_CANCELED, intent);
        psid = intent.getExtras().getString("psid");
        showTitle("选择车型");
        showBackButton();
        Intent intent = getIntent();
        psid = intent.getExtras().getString("psid");
        
        // Width 0 with weight 1.0 splits the tab row evenly, so three groups each get a third of
        // it.
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		paramsFull = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		paramsBottom = new RelativeLayout.LayoutParams(ViewUtils.dip2px(this, 40.0f), ViewUtils.dip2px(this, 2.0f));
		paramsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        
        list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		// Dismissed by hitLoading on a reply or by onFailure on a network error.
		showLoadingDialog();
		layout_mode = (RelativeLayout) findViewById(R.id.layout_mode);
		layout_mode_c = (LinearLayout) findViewById(R.id.layout_mode_c);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("c", "publish");
		map.put("m", "pubBuyModel");	
		map.put("psid", psid);	
		NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
			@Override
			public void success(String str) {
				try {
					JSONObject object = new JSONObject(str);
					// getJSONArray throws if "l" is missing, and the catch at the end of the
					// handler then leaves the list without an adapter.
					JSONArray array = object.getJSONArray("l");
					dataList = new ArrayList<V40SimpeGroupItemHaveTitleAndId>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject mode = (JSONObject)array.get(i);
						// This local list1 shadows the ListView field only inside the loop; the
						// setAdapter call after the loop uses the field.
						JSONArray list1 = mode.getJSONArray("l");
						List<Map<String, String>> dataList1 = new ArrayList<Map<String,String>>();
						for (int j = 0; j < list1.length(); j++) {
							JSONArray list2 = (JSONArray)list1.get(j);
							for (int j1 = 0; j1 < list2.length(); j1++) {
								JSONObject list3 = list2.getJSONObject(j1);
								// Example: a group whose nested arrays hold three models with "c"
								// values "0", "1" and "0" yields two rows.
								if(list3.getString("c").equals("0")){
									Map<String, String> dataMap = new HashMap<String, String>();
									dataMap.put("mid", list3.getString("mid"));
									dataMap.put("sname", list3.getString("name"));
									dataMap.put("price", list3.getString("price"));
									dataMap.put("mode", list3.getString("mode"));
									
									// Each model carries its group's "t2" value, so the chosen
									// row's result includes it as modename.
									dataMap.put("modename", mode.getString("t2"));
									// optString gives "" when the key is absent, while each
									// getString above throws and aborts the whole parse.
									dataMap.put("changeGuidePriceDesc", list3.optString("changeGuidePriceDesc"));
									
									dataList1.add(dataMap);
								}
							}
						}
						dataList.add(new V40SimpeGroupItemHaveTitleAndId(mode.getString("t"), mode.getString("t2"), dataList1));
					}
					// Runs even when no groups were parsed, which hides the tab strip.
					createModeSelect();
					// With zero groups no adapter or click listener is attached, so the list stays
					// empty.
					if(dataList.size()>0){
						adapter = new V40FindCarPublishPickMidAdapter(V40FindCarPublishPickMidActivity.this, dataList, modeSelectPosition);
				        list1.setAdapter(adapter);
				        list1.setOnItemClickListener(new List1OnItemClickListener());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void hitLoading() {
				hideLoadingDialog();
			}

			@Override
			public void onFailure(Throwable arg0, int arg1, String arg2) {
				hideLoadingDialog();
				showToast("网络连接失败");
			}
		});
    }
	private void createModeSelect() {
		// The strip is rebuilt from scratch on each call, so only the current modeSelectPosition
		// gets the underline.
		layout_mode_c.removeAllViews();
		if(dataList.size() > 1){
			for (int i = 0; i < dataList.size(); i++) {
				RelativeLayout r = new RelativeLayout(this);
				r.setLayoutParams(params);
				if(modeSelectPosition == i){
					TextView t = new TextView(this);
					t.setLayoutParams(paramsBottom);
					t.setBackgroundResource(R.color.nav_blue);
					r.addView(t);
				}
				Button b = new Button(this);
				b.setLayoutParams(paramsFull);
				b.setBackgroundDrawable(null);
				// The index is stored as a String tag and parsed back with Integer.valueOf in the
				// click handler.
				b.setTag(i+"");
				b.setText(dataList.get(i).getTitle());
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						modeSelectPosition = Integer.valueOf((String)v.getTag());
						createModeSelect();
						// A new adapter is created for the new position rather than updating the
						// existing one.
						adapter = new V40FindCarPublishPickMidAdapter(V40FindCarPublishPickMidActivity.this, dataList, modeSelectPosition);
				        list1.setAdapter(adapter);
					}
				});
				r.addView(b);
				layout_mode_c.addView(r);
			}
			layout_mode.setVisibility(RelativeLayout.VISIBLE);
		}else{
			layout_mode.setVisibility(RelativeLayout.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the custom-model launch in the item click handler.
		if(resultCode==RESULT_OK&&requestCode==1){
			intent.putExtra("psid", psid);
			// A custom entry is returned with mid "0" and an empty price, alongside the name and
			// mode chosen on that screen.
			intent.putExtra("mid", "0");
			intent.putExtra("mname", data.getExtras().getString("mname"));
			intent.putExtra("mode", data.getExtras().getString("mode"));
			intent.putExtra("modename", data.getExtras().getString("modename"));
			intent.putExtra("price", "");
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			// The adapter's last row opens the custom-model screen instead of returning a model;
			// every other row is read from its tag map.
			if(position == adapter.getCount()-1){
				List<Map<String, String>> alist = new ArrayList<Map<String, String>>();
				for (int i = 0; i < dataList.size(); i++) {
					Map<String, String> amap = new HashMap<String, String>();
					amap.put("k", dataList.get(i).getId());
					amap.put("v", dataList.get(i).getTitle());
					alist.add(amap);
				}
				// The custom screen and its mode chooser both read this list from global, so it
				// must be set before startActivityForResult.
				global.setAddFindModeArr(alist);
				Intent addintent = new Intent(V40FindCarPublishPickMidActivity.this,V40FindCarPublishPickMidCustomActivity.class);
				addintent.putExtra("psid", psid);
				startActivityForResult(addintent, 1);
			}else{
				// The launching intent is reused as the result, carrying psid back with the chosen
				// model's fields.
				intent.putExtra("psid", psid);
				intent.putExtra("mid", tagMap.get("mid"));
				intent.putExtra("mname", tagMap.get("sname"));
				intent.putExtra("mode", tagMap.get("mode"));
				intent.putExtra("modename", tagMap.get("modename"));
				intent.putExtra("price", tagMap.get("price"));
				setResult(RESULT_OK, intent);
				finish();
			}
		}	
	}
	
}
