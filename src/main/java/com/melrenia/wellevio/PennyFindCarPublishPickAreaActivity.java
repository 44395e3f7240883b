/*
 * Lets the user pick an area from a server-supplied list and hands the choice back to the caller
 * as the "area" extra. onCreate first marks the result as cancelled, then fetches the list,
 * flattens the nested rows into the adapter's row maps and installs the click listener. A tap
 * either returns the row's tag through toNext or, for tag "1", opens CustomActivity for free text,
 * whose reply reaches toNext through onActivityResult. The launching intent is reused as the
 * result intent, so its original extras travel back with the new one.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

public class PennyFindCarPublishPickAreaActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private ProgressBar progressBar;
	/**
	 * This is the launching intent, kept so that toNext can add the chosen area to it and return
	 * it as the result.
	 */
	private Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.base_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = this.getIntent();
		
		// A cancelled result is set up front, so backing out before choosing reports
		// RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED, intent);
		
		showTitle("上牌地区");
		showBackButton();
		
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		// The request is asynchronous, and both callbacks hide the spinner before handling the
		// outcome.
		HTTPUtils.get("publish&m=pubBuyArea", null, new AjaxCallBack<String>() 
		{
			public void onSuccess(String t) 
			{
				progressBar.setVisibility(View.GONE);
				try 
				{
					JSONObject jsonData = new JSONObject(t);
					// The status field decides the branch: 0 calls logout(), 1 shows the server
					// message held in "c", and any other value carries the option list in "l".
					int s = jsonData.getInt("s");
					if(s == 0)
					{
						logout();
					}
					else if(s == 1)
					{
						showDialog(jsonData.getString("c"));
					}
					else
					{
						// "l" is an array of arrays. The "c" and "t" of each inner object become
						// one row map, and all groups are flattened into a single list.
						JSONArray rows = jsonData.getJSONArray("l");
						List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();
						
						for (int i = 0; i < rows.length(); i++) 
						{
							JSONArray row = rows.getJSONArray(i);
							for (int j = 0; j < row.length(); j++) 
							{
								JSONObject item = row.getJSONObject(j);
								// A row whose c is "2" gets a "sep" row after it, and a row whose
								// c is "1" gets one before it. For example, items with c "2", "x",
								// "1" yield the rows 2, sep, x, sep, 1.
								if(item.getString("c").equals("2"))
								{
									Map<String,String> map = new HashMap<String,String>();
							        map.put("c", item.getString("c"));
							        map.put("t", item.getString("t"));
							        dataList.add(map);
							        
							        map = new HashMap<String,String>();
							        map.put("c", "sep");
							        dataList.add(map);
								}
								else if(item.getString("c").equals("1"))
								{
									Map<String,String> map = new HashMap<String,String>();
							        map.put("c", "sep");
							        dataList.add(map);
							        
									map = new HashMap<String,String>();
							        map.put("c", item.getString("c"));
							        map.put("t", item.getString("t"));
							        dataList.add(map);
								}
								else
								{
									Map<String,String> map = new HashMap<String,String>();
							        map.put("c", item.getString("c"));
							        map.put("t", item.getString("t"));
							        dataList.add(map);
								}
							}
						}
						
						// A "footer" row is added last whenever this branch runs, even if "l" is
						// empty.
						Map<String,String> map = new HashMap<String,String>();
				        map.put("c", "footer");
				        dataList.add(map);
						
						SimpleListWithCustom2Adapter adapter = new SimpleListWithCustom2Adapter(PennyFindCarPublishPickAreaActivity.this,dataList);
						list1.setAdapter(adapter);
						list1.setOnItemClickListener(new List1OnItemClickListener());
					}
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
					showToast("数据加载失败");
				}
			}
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
		});
		
	}
	
	/**
	 * Dispatches on the string tag stored on the clicked row view, not on its position.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String tag = (String) view.getTag();

			if (tag.equals("1")) // 其它
			{
				Intent intent = new Intent(PennyFindCarPublishPickAreaActivity.this, CustomActivity.class);
				intent.putExtra("title", "区域"); 
				intent.putExtra("hint", "请直接输入区域名称，如“北京”");
				intent.putExtra("count", 15);
				// onActivityResult matches request code 1 to send the typed text into toNext.
				PennyFindCarPublishPickAreaActivity.this.startActivityForResult(intent, 1);
			} 
			else 
			{
				toNext(tag);
			}
		}
	}

	/**
	 * Tag "2" is returned as an empty string, so choosing that row reports an empty area. Every
	 * other value passes through unchanged.
	 */
	private void toNext(String area) {
		
		if(area.equals("2")) {
			area ="";
		}
		
		intent.putExtra("area", area);
		
		setResult(RESULT_OK, intent);
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled, so a cancelled CustomActivity leaves this screen open with
		// its cancelled result still set.
		if (resultCode == RESULT_OK) {
			
			if (requestCode == 1) {
				String content = data.getExtras().getString("content");
				
				toNext(content);
			}
		}
	}
}
