/*
 * A single-choice picker in which the launching intent's "key" selects which server option list to
 * load and "title" labels the screen. The response is flattened into row maps with separator and
 * footer rows and shown in the list, and a tapped row's tag is returned through toNext. Tag "1"
 * instead opens CustomActivity for free text, which comes back through onActivityResult. The
 * result carries the choice as "content" and echoes the key as "type", so the result names the
 * list it came from.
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

public class PennyFindCarPublishPickCommonActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private ProgressBar progressBar;
	private Intent intent;
	/**
	 * Holds the list key from the intent. It is used in the query, as CustomActivity's title and
	 * as the returned "type".
	 */
	private String key = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.base_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = this.getIntent();
		
		// Extras are read without a check, so callers have to pass "key" and "title".
		key = intent.getExtras().getString("key");
		
		// Setting a cancelled result first means leaving without a pick reports RESULT_CANCELED.
		setResult(RESULT_CANCELED, intent);
		
		showTitle(intent.getExtras().getString("title"));
		showBackButton();
		
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		// The key is appended directly to the query string to choose the server's option list.
		HTTPUtils.get("publish&m=pubBuyPennyDetail&key=" + key, null, new AjaxCallBack<String>() 
		{
			public void onSuccess(String t) 
			{
				progressBar.setVisibility(View.GONE);
				try 
				{
					JSONObject jsonData = new JSONObject(t);
					// Status 0 calls logout(), status 1 shows the message held in "c", and any
					// other status carries the rows in "l".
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
						JSONArray rows = jsonData.getJSONArray("l");
						List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();
						
						for (int i = 0; i < rows.length(); i++) 
						{
							JSONArray row = rows.getJSONArray(i);
							for (int j = 0; j < row.length(); j++) 
							{
								JSONObject item = row.getJSONObject(j);
								// A c of "2" gets a trailing "sep" row, and a c of "1" gets a
								// leading one. For example, "2", "x", "1" become 2, sep, x, sep,
								// 1.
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
						
						// A footer row is appended after the items, even if "l" is empty.
						Map<String,String> map = new HashMap<String,String>();
				        map.put("c", "footer");
				        dataList.add(map);
						
						SimpleListWithCustom2Adapter adapter = new SimpleListWithCustom2Adapter(PennyFindCarPublishPickCommonActivity.this,dataList);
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
	 * Dispatches on the clicked row view's string tag, not on its position.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String tag = (String) view.getTag();

			if (tag.equals("1")) // 其它
			{
				Intent intent = new Intent(PennyFindCarPublishPickCommonActivity.this, CustomActivity.class);
				// CustomActivity receives the raw key string as its title.
				intent.putExtra("title", key); 
				intent.putExtra("hint", "");
				intent.putExtra("count", 15);
				PennyFindCarPublishPickCommonActivity.this.startActivityForResult(intent, 1);
			} else {
				toNext(tag);
			}
		}
	}

	/**
	 * Tag "2" is returned as empty content, and every result also echoes the key as "type".
	 */
	private void toNext(String content) {
		
		if(content.equals("2")) {
			content ="";
		}
		
		intent.putExtra("content", content);
		intent.putExtra("type", key);
		
		setResult(RESULT_OK, intent);
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request code 1 reaches toNext.
		if (resultCode == RESULT_OK) {

			if (requestCode == 1) {
				String content = data.getExtras().getString("content");

				toNext(content);
			} 
		}
	}
}
