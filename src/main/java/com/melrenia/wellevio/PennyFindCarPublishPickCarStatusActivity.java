/*
 * A picker driven by the "key" and "title" extras. It loads the option list for that key from the
 * server and returns the choice in the "content" extra, together with an "isQiHuo" flag. Parsing
 * follows the same path as the area picker: nested rows are flattened into row maps with separator
 * and footer rows. Tapping tag "1" opens CustomActivity for free text (request 1), and tapping the
 * 期货 row opens PennyFindCarPublishPickCarStatusQiHuoActivity (request 2). Other tags return
 * directly, and onActivityResult sends both kinds of sub-result back to the caller.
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

public class PennyFindCarPublishPickCarStatusActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private ProgressBar progressBar;
	private Intent intent;
	/**
	 * The server list key comes from the launching intent. It is also passed to CustomActivity as
	 * that screen's title.
	 */
	private String key = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.base_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = this.getIntent();
		
		// getExtras() is read without a check, so callers have to supply the "key" and "title"
		// extras.
		key = intent.getExtras().getString("key");
		
		// A cancelled result is set up front, so leaving without a choice reports RESULT_CANCELED.
		setResult(RESULT_CANCELED, intent);
		
		showTitle(intent.getExtras().getString("title"));
		showBackButton();
		
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		// The key is appended directly to the query string and selects which option list the
		// server sends.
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
								// A c of "2" adds a "sep" row after the item, and a c of "1" adds
								// one before it. For example, c values "2", "x", "1" become 2,
								// sep, x, sep, 1.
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
						
						// A footer row is appended after all items, even when there are none.
						Map<String,String> map = new HashMap<String,String>();
				        map.put("c", "footer");
				        dataList.add(map);
						
						SimpleListWithCustom2Adapter adapter = new SimpleListWithCustom2Adapter(PennyFindCarPublishPickCarStatusActivity.this,dataList);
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
	 * Dispatches on the string tag of the clicked row view.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String tag = (String) view.getTag();

			if (tag.equals("1")) // 其它
			{
				Intent intent = new Intent(PennyFindCarPublishPickCarStatusActivity.this, CustomActivity.class);
				intent.putExtra("title", key); 
				intent.putExtra("hint", "");
				intent.putExtra("count", 15);
				PennyFindCarPublishPickCarStatusActivity.this.startActivityForResult(intent, 1);
			} else if (tag.equals("期货")) {
				Intent intent = new Intent(PennyFindCarPublishPickCarStatusActivity.this, PennyFindCarPublishPickCarStatusQiHuoActivity.class);
				PennyFindCarPublishPickCarStatusActivity.this.startActivityForResult(intent, 2);
			} else {
				toNext(tag);
			}
		}
	}

	/**
	 * Tag "2" becomes empty content, and a direct pick always reports isQiHuo as false.
	 */
	private void toNext(String content) {
		
		if(content.equals("2")) {
			content ="";
		}
		
		intent.putExtra("content", content);
		intent.putExtra("isQiHuo", false);
		
		setResult(RESULT_OK, intent);
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			// Free text from CustomActivity takes the same path as a tapped row.
			if (requestCode == 1) {
				String content = data.getExtras().getString("content");

				toNext(content);
			} else if (requestCode == 2) {
				// This is the result from the second-level list. The content is prefixed, so a
				// returned "X" is sent back as 期货，X, and a "2" or empty answer as the prefix
				// alone. isQiHuo set to true marks this kind of result.
				String content = data.getExtras().getString("content");

				if(content.equals("2")) {
					content="";
				}
				intent.putExtra("content", "期货，" + content);
				intent.putExtra("isQiHuo", true);
				
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
