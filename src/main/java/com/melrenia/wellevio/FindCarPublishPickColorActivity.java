/*
 * Runs the first of two steps in picking colors for a find-car post. It loads the exterior colors
 * for the model in mid, lets the user tap one or type a custom one, and then opens the
 * inside-color screen. The server reply carries both the exterior list and a raw inside-color
 * string, which is kept in insideColorJson and handed on unparsed. When the inside-color screen
 * returns OK, its color and insideColor are copied onto the launching intent and this screen
 * finishes, so the caller gets both values in one result.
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

public class FindCarPublishPickColorActivity extends V40ObvaVo168Activity {

	private Intent intent;
	private ListView list1;
	private ProgressBar progressBar;
	
	private String type;
	private String mid;
	
	/**
	 * Stays empty until the color list loads; only the success branch of the reply fills it.
	 */
	private String insideColorJson = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = getIntent();
		// The result is cancelled by default, so backing out of either step leaves the caller's
		// colors unchanged.
		setResult(Activity.RESULT_CANCELED, intent);
		
		mid = intent.getExtras().getString("mid");
		type = intent.getExtras().getString("type");
		
		showTitle("选择外观颜色");
		showBackButton();
		
		list1 = (ListView)findViewById(R.id.list1);
		
		list1.setDividerHeight(0);
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		// type and mid go straight into the query string. Both are read from the launching
		// intent's extras with no check, so the caller has to supply them.
		HTTPUtils.get("publish&m=pubColor" + "&type=" + type + "&mid=" + mid, null, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				
				try {
					JSONObject jsonData = new JSONObject(t);
					final int s = jsonData.getInt("s");
					if(s == 0) logout();
					else if(s == 1) {
						showDialog(jsonData.getString("c"));
					}
					else
					{
						JSONObject jsonData2 = jsonData.getJSONObject("l");
						
						// o has the same shape as the region list, an array of groups of {c, t}
						// objects. It is flattened the same way, with a separator after each c "2"
						// row and before each c "1" row.
						JSONArray colorList = jsonData2.getJSONArray("o");
						
						insideColorJson = jsonData2.getString("i");
						
						List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
						Map<String, String> map1;
						
						for (int i = 0;i < colorList.length();i++) {

							JSONArray colorList2 = colorList.getJSONArray(i);
							
							for (int j = 0;j < colorList2.length();j++) {
								
								JSONObject colorList3 = colorList2.getJSONObject(j);
								
								if (colorList3.getString("c").equals("2"))
								{
									map1 = new HashMap<String, String>();
									map1.put("c", colorList3.getString("c"));
									map1.put("t", colorList3.getString("t"));
									dataList.add(map1);
									
									map1 = new HashMap<String, String>();
									map1.put("c", "sep");
									dataList.add(map1);
								}
								else if (colorList3.getString("c").equals("1"))
								{
									map1 = new HashMap<String, String>();
									map1.put("c", "sep");
									dataList.add(map1);
									
									map1 = new HashMap<String, String>();
									map1.put("c", colorList3.getString("c"));
									map1.put("t", colorList3.getString("t"));
									dataList.add(map1);
								}
								else
								{
									map1 = new HashMap<String, String>();
									map1.put("c", colorList3.getString("c"));
									map1.put("t", colorList3.getString("t"));
									dataList.add(map1);
								}
							}
						}
						
						map1 = new HashMap<String, String>();
						map1.put("c", "footer");
						dataList.add(map1);
						
						SimpleListWithCustom2Adapter adapter = new SimpleListWithCustom2Adapter(FindCarPublishPickColorActivity.this, dataList);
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
	 * Uses a new local Intent, so the field intent, which is the one returned to the caller, is
	 * not touched here.
	 */
	private void toNext(String color)
	{
		Intent intent = new Intent(FindCarPublishPickColorActivity.this, FindCarPublishPickInsideColorActivity.class);
		intent.putExtra("color", color);
		intent.putExtra("insideColorJson", insideColorJson);
		startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			// Request 1 is the custom exterior color text, which then goes on to the inside-color
			// step like a tapped color.
			if (requestCode == 1) 
			{
				toNext(data.getExtras().getString("content"));
			}
			else if(requestCode == 2)
			{
				// Both values are taken from the inside-color screen's result, not from the
				// exterior pick made on this screen.
				intent.putExtra("color", data.getExtras().getString("color"));
				intent.putExtra("insideColor", data.getExtras().getString("insideColor"));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}
	
	class List1OnItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {

			String tag = (String) v.getTag();
			
			if (tag.equals("1"))
			{
				Intent intent = new Intent(FindCarPublishPickColorActivity.this, CustomActivity.class);
				intent.putExtra("title", "外观颜色");
				intent.putExtra("hint", "请输入自定义外观颜色");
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
