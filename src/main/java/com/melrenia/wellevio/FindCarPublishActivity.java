/*
 * Builds the find-car posting form as a list of rows, where tapping a row launches a picker
 * activity with its own request code and the picked values are kept in the public string fields.
 * onActivityResult stores each returned value and rebuilds the whole list through initTable, so
 * the rows always show the current fields. The submit button checks the required fields in a fixed
 * order and posts them. The reply's s code then decides between logging out, showing a server
 * message, or closing the screen.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.FindCarPublishAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FindCarPublishActivity extends V40ObvaVo168Activity {

	private ListView list1;
	private ProgressBar progressBar;
	private Button rightButton;
	
	/**
	 * Form state shared by the picker results, initTable and the submit handler; all start empty,
	 * and empty means not chosen yet. The fields are public, so code outside this class can also
	 * write them.
	 */
	public String psid = "";
	public String mid = "";
	public String mname = "";
	public String price = "";
	public String mode = "";
	public String color = "";
	public String insideColor = "";
	public String area = "";
	public String timelimit = "";
	public String timelimitShow = "";
	public String content = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("发布寻车");
		showBackButton();
		
		rightButton = (Button)findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("提交");
		rightButton.setOnClickListener(new RightButtonOnClickListener());
		
		list1 = (ListView)findViewById(R.id.list1);
		
		list1.setDividerHeight(0);
		
		// The warning appears only while the flag is unset, and the flag is written right after
		// the dialog is shown rather than when it is dismissed, so later launches skip it even if
		// this one is closed first.
		SharedPreferences pre = getSharedPreferences("alert", MODE_PRIVATE);

		if(pre.getString("findcar_publish", "").equals(""))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle("警示");
		    builder.setMessage("禁止发布虚假寻车信息，一经发现，直接禁号！");
		    builder.setCancelable(false);
		    builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {

		           }
		    });
		    AlertDialog alert = builder.create();
		    alert.show();
		    
		    SharedPreferences.Editor editor = pre.edit();
		    editor.putString("findcar_publish", "1");
		    editor.commit();
		}
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		// initTable hides the progress bar itself, since the list is built locally with no network
		// call.
		initTable();
	}
	
	public void clearData()
	{
		psid = "";
		mid = "";
		mname = "";
		price = "";
		mode = "";
		color = "";
		insideColor = "";
		area = "";
		timelimit = "";
		timelimitShow = "";
		content = "";
	}
	
	/**
	 * Rebuilds all six rows from scratch on each call, in the order separator, model, color, area,
	 * validity, description. The click listener dispatches on view tags that use the same strings
	 * as the tag entries here.
	 */
	public void initTable() {
		
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> map1;
		Map<String, String> map2;
		
		//1
		map1 = new HashMap<String, String>();
		map1.put("tag", "sep");
		dataList.add(map1);
		
		//2
		map1 = new HashMap<String, String>();
		map1.put("tag", "mname");
		map1.put("title", "求购车型");
		map1.put("content", mname);
		map1.put("price", price);
		map1.put("mode", mode);
		dataList.add(map1);
		
		//3
		map1 = new HashMap<String, String>();
		map1.put("tag", "color");
		map1.put("title", "颜色");
		// Color is shown as exterior/interior, so color "red" and insideColor "black" give
		// "red/black"; with no color chosen the cell stays empty.
		if(color.equals(""))
			map1.put("content", "");
		else
			map1.put("content", color + "/" + insideColor);
		dataList.add(map1);
		//4
		map1 = new HashMap<String, String>();
		map1.put("tag", "area");
		map1.put("title", "卖到哪里");
		map1.put("content", area);
		dataList.add(map1);
		//5
		map1 = new HashMap<String, String>();
		map1.put("tag", "timelimit");
		map1.put("title", "有效期");
		map1.put("content", timelimitShow);
		dataList.add(map1);
		//6
		map2 = new HashMap<String, String>();
		map2.put("tag", "content");
		map2.put("title", "请输入详细寻车需求，包括配置、价格需求、提车时间、现车期货...");
		map2.put("content", content);
		dataList.add(map2);
		
		progressBar.setVisibility(View.GONE);
		
		FindCarPublishAdapter adapter = new FindCarPublishAdapter(this, dataList);
		list1.setAdapter(adapter);
		
		list1.setOnItemClickListener(new List1OnItemClickListener());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker changes no field and does not rebuild the list.
		if(resultCode == Activity.RESULT_OK){
			if (requestCode == 1) 
			{
				psid = data.getExtras().getString("psid");
				mid = data.getExtras().getString("mid");
				mname = data.getExtras().getString("mname");
				price = data.getExtras().getString("price");
				mode = data.getExtras().getString("mode");
				// Colors are fetched per model, since mid is sent to the color picker, so picking
				// a new model clears the old colors and forces them to be chosen again before
				// submitting.
				color = "";
				insideColor = "";
			}
			else if (requestCode == 2) 
			{
				color = data.getExtras().getString("color");
				insideColor = data.getExtras().getString("insideColor");
			} 
			else if (requestCode == 3)
			{
				area = data.getExtras().getString("area");
			} 
			else if (requestCode == 4)
			{
				timelimit = data.getExtras().getString("timelimit");
				timelimitShow = data.getExtras().getString("timelimitShow");
			}
			
			initTable();
		}
	}
	
	class List1OnItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {

			String tag = (String) v.getTag();
			
			if (tag.equals("mname")) 
			{
				Intent intent = new Intent(FindCarPublishActivity.this, FindCarPublishPickPbidActivity.class);
				startActivityForResult(intent, 1);
			} 
			else if (tag.equals("color")) 
			{
				// The color picker needs a model id, so this row is blocked until request 1 has
				// returned one.
				if(mid.equals(""))
				{
					showDialog("请先选择求购车型");
				}
				else
				{
					Intent intent = new Intent(FindCarPublishActivity.this, FindCarPublishPickColorActivity.class);
					intent.putExtra("mid", mid);
					// The color picker puts type into its query string when it loads the color
					// list.
					intent.putExtra("type", "1");
					startActivityForResult(intent, 2);
				}
			}
			else if(tag.equals("area"))
			{
				Intent intent = new Intent(FindCarPublishActivity.this, FindCarPublishPickAreaActivity.class);
				startActivityForResult(intent, 3);
			}
			else if(tag.equals("timelimit"))
			{
				Intent intent = new Intent(FindCarPublishActivity.this, FindCarPublishPickTimelimitActivity.class);
				startActivityForResult(intent, 4);
			}
		}
	}

	class RightButtonOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			
			// The checks run in this order and only the first failure is shown. Area is not
			// required, and an empty area is posted as an empty string.
			if(mid.equals(""))
			{
				showDialog("请选择对应车型");
			}
			else if(color.equals("") || insideColor.equals(""))
			{
				showDialog("请选择颜色");
			}
			else if(content.equals(""))
			{
				showDialog("请填写详细说明");
			}
			else if(timelimit.equals(""))
			{
				showDialog("请选择有效期");
			}
			else
			{
				showLoading("正在发布...");
				// Blocks duplicate posts while the request is pending. It is re-enabled on an s ==
				// 1 reply, an unreadable reply and on network failure. On success the screen closes.
				rightButton.setClickable(false);
				
				AjaxParams params = new AjaxParams();
				params.put("psid", psid);
				params.put("mid", mid);
				params.put("title", mname);
				params.put("mode", mode);
				params.put("color", color);
				params.put("insidecolor", insideColor);
				// The no-region-limit label is sent as an empty area, the same as when no area was
				// chosen.
				params.put("area", area.equals("不限区域") ? "" : area);
				params.put("timelimit", timelimit);
				params.put("remark", content);
				HTTPUtils.post("buy&m=pubBuyAdd", params, new AjaxCallBack<String>(){
					@Override
					public void onSuccess(String t) {
						hideLoading();
						
						try {
							JSONObject jsonData = new JSONObject(t);
							// s is the reply status: 0 logs out, 1 means c holds a message to
							// show, and any other value counts as success.
							final int s = jsonData.getInt("s");
							if(s == 0) logout();
							else if(s == 1) { 
								showDialog(jsonData.getString("c"));
								rightButton.setClickable(true);
							}
							else 
							{
								// Both flags are set before showToastFinish, so they are already
								// in place when this screen closes.
								global.setRefreshFindCar(true);
								global.setFindCarAd(true);
								showToastFinish("发布成功");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							rightButton.setClickable(true);
							showToast("发布失败");
						}
					}
					
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						hideLoading();
						rightButton.setClickable(true);
						showToast("网络连接失败");
					}
				});
			}
		}
	}
	
}
