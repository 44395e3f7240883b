/*
 * Shows the images for the vehicle given by the "lid" extra as a thumbnail grid, and opens the
 * tapped image in PhotoLargeActivity. initView fetches the list once, fills the grid adapter with
 * thumbnail maps, and collects the matching full-size URLs in picList_b. Each map's "num" is its
 * index, so a tapped cell maps straight to its full-size URL when the list is handed over with
 * that index as the start page.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.LogisticsDetailImglistAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsDetailImglistActivity extends V40ObvaVo168Activity {
	private Intent intent;
	private String lid;
	private MyGridView Grid1;
	private ProgressBar progressBar;
	private LogisticsDetailImglistAdapter adapter;
	private ArrayList<String> picList = new ArrayList<String>();
	/**
	 * Holds full-size image URLs in server order. Index i matches the thumbnail whose "num" is i.
	 */
	private ArrayList<String> picList_b = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.logistics_detail_imglist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = getIntent();
		setResult(RESULT_CANCELED, intent);
		
		// The caller must pass a "lid" extra. It is appended to the URL without encoding.
		lid = intent.getExtras().getString("lid");
		
		showTitle("车辆图片");
		showBackButton();

		Grid1 = (MyGridView) findViewById(R.id.itemGrid);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		initView();
	}
	
	private void initView(){
		String url = "Logistics&m=getCarImages&lid=" + lid;
		
		HTTPUtils.get(url, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				progressBar.setVisibility(View.GONE);
				JSONObject jsonData = new JSONObject();
				try {
					jsonData = new JSONObject(t);
					if(jsonData.getInt("s") == 0){
						logout();
					}else if(jsonData.getInt("s") == 1){
						showDialog(jsonData.getString("c"));
					}else{
						// The image array sits one level down, at "l" inside the object "l".
						JSONArray InfoArr = jsonData.getJSONObject("l").getJSONArray("l");
						
						List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
						for(int i=0;i<InfoArr.length();i++){
							JSONObject jsonInfo = InfoArr.getJSONObject(i);
							
							Map<String, String> map=new HashMap<String,String>();
							// With 3 images the maps get num "0", "1" and "2", and picList_b holds
							// their 3 URLs in the same order.
							map.put("img", jsonInfo.getString("thumbnail"));
							map.put("num", i + "");
							dataList.add(map);
							picList_b.add(jsonInfo.getString("url"));
						}
						adapter = new LogisticsDetailImglistAdapter(LogisticsDetailImglistActivity.this, dataList);
						Grid1.setAdapter(adapter);
						Grid1.setOnItemClickListener(new List1OnItemClickListener());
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
	
	class List1OnItemClickListener implements OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			// The cell's tag must be a row map carrying "num".
			Map<String, String> tagMap = (Map<String, String>)v.getTag();
			
			// This local intent hides the activity's intent field. It only starts the viewer and
			// does not touch this activity's result.
			Intent intent = new Intent(LogisticsDetailImglistActivity.this, PhotoLargeActivity.class);
			// ArrayList is Serializable, so this overload sends the whole URL list as a
			// Serializable extra, and "page" is the tapped index within it.
			intent.putExtra("picUrl", picList_b);
			intent.putExtra("page", Integer.valueOf(tagMap.get("num")));
			startActivity(intent);
		}
	}
}
