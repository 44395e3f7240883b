/*
 * Lets the user choose the region for a find-car post. It downloads a grouped region list,
 * flattens it into rows for the list adapter, and returns the chosen region to the launching
 * screen in the area extra. A preset row returns its tag directly, while the row tagged "1" opens
 * a free-text screen whose content result is returned the same way. The launching intent is reused
 * as the result intent.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.SimpleListWithCustom2Adapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCarPublishPickAreaActivity extends V40ObvaVo168Activity {

	private Intent intent;
	private ListView list1;
	private ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = getIntent();
		// A cancelled result is set up front so that leaving with the back button reports
		// RESULT_CANCELED; toNext replaces it with RESULT_OK.
		setResult(Activity.RESULT_CANCELED, intent);
		
		showTitle("卖到哪里");
		showBackButton();
		
		list1 = (ListView)findViewById(R.id.list1);
		
		list1.setDividerHeight(0);
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		HTTPUtils.get("publish&m=pubBuyArea", null, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				
				try {
					JSONObject jsonData = new JSONObject(t);
					// s 0 logs out, s 1 shows the server message from c, and any other value means
					// l holds the region groups.
					final int s = jsonData.getInt("s");
					if(s == 0) logout();
					else if(s == 1) showDialog(jsonData.getString("c"));
					else 
					{
						JSONArray areaList = jsonData.getJSONArray("l");
						
						List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
						Map<String, String> map1;
						
						// l is an array of groups, each an array of {c, t} objects, and the groups
						// are flattened in order into one row list.
						for (int i = 0;i < areaList.length();i++) {

							JSONArray areaList2 = areaList.getJSONArray(i);
							
							for (int j = 0;j < areaList2.length();j++) {
								
								JSONObject areaList3 = areaList2.getJSONObject(j);
								
								// A row with c "2" is followed by a separator and a row with c "1"
								// is preceded by one. For a group with c values [2, x, y, 1] the
								// rows are 2, sep, x, y, sep, 1.
								if (areaList3.getString("c").equals("2"))
								{
									map1 = new HashMap<String, String>();
									map1.put("c", areaList3.getString("c"));
									map1.put("t", areaList3.getString("t"));
									dataList.add(map1);
									
									map1 = new HashMap<String, String>();
									map1.put("c", "sep");
									dataList.add(map1);
								}
								else if (areaList3.getString("c").equals("1"))
								{
									map1 = new HashMap<String, String>();
									map1.put("c", "sep");
									dataList.add(map1);
									
									map1 = new HashMap<String, String>();
									map1.put("c", areaList3.getString("c"));
									map1.put("t", areaList3.getString("t"));
									dataList.add(map1);
								}
								else
								{
									map1 = new HashMap<String, String>();
									map1.put("c", areaList3.getString("c"));
									map1.put("t", areaList3.getString("t"));
									dataList.add(map1);
								}
							}
						}
						
						// The footer is appended once after all groups, so even an empty l yields
						// a list holding only the footer.
						map1 = new HashMap<String, String>();
						map1.put("c", "footer");
						dataList.add(map1);
						
						SimpleListWithCustom2Adapter adapter = new SimpleListWithCustom2Adapter(FindCarPublishPickAreaActivity.this, dataList);
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new List1OnItemClickListener());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
		});
	}
	
	/**
	 * Tag "2" is mapped to an empty area before returning, so on the posting screen that choice
	 * reads the same as an unset area.
	 */
	private void toNext(String area)
	{
		if(area.equals("2"))
			area = "";
		intent.putExtra("area", area);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			// Request 1 is the free-text screen, and its content result goes through toNext like a
			// tapped row.
			if (requestCode == 1) 
			{
				toNext(data.getExtras().getString("content"));
			}
		}
	}
	
	class List1OnItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {

			String tag = (String) v.getTag();
			
			if (tag.equals("1"))
			{
				Intent intent = new Intent(FindCarPublishPickAreaActivity.this, CustomActivity.class);
				intent.putExtra("title", "区域");
				intent.putExtra("hint", "请直接输入区域名称，如“北京”");
				intent.putExtra("count", 15);
				startActivityForResult(intent, 1);
			}
			else
			{
				toNext(tag);
			}
		}
	}

}
