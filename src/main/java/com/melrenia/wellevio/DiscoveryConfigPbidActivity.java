/*
 * Lists car brands in lettered groups with a touchable letter index, as the first of the brand,
 * series and model screens. The boolean "isCompare" extra selects either the compare title bar,
 * whose cancel button finishes the activity, or the normal title with a back button; "mid1" is not
 * used here and is only passed along. A single GET fills dataList, after which the slide bar is
 * shown and can jump to a group by its title. Tapping a brand opens DiscoveryConfigPsidActivity
 * with the same mode, mid1, the brand's pbid and name; in compare mode this screen finishes itself
 * so it is not left behind the next one.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.adapter.SimpleListGroupForIndexAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.view.SlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryConfigPbidActivity extends V40ObvaVo168Activity {

	private String mid1;
	/**
	 * Bundle.getBoolean returns false when the extra is absent, so the normal browse mode is the
	 * default.
	 */
	private boolean isCompare;
	private ProgressBar progressBar;
	private ListView list1;
	private List<SimpeGroupItem> dataList;
	private TextView float_letter;
	private SlideBar mSlideBar;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_with_index);

		isCompare = getIntent().getExtras().getBoolean("isCompare");
		mid1 = getIntent().getExtras().getString("mid1");
		
		if (isCompare) {
			getWindow().setFeatureInt(
					Window.FEATURE_CUSTOM_TITLE,R.layout.title_compare);
			showTitle("选择对比品牌");
			Button leftButton = (Button) findViewById(R.id.leftButton);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText("取消对比");
			leftButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}else {
			getWindow().setFeatureInt(
					Window.FEATURE_CUSTOM_TITLE,R.layout.title);
			showTitle("参数配置大全");
			showBackButton();
		}
		
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		float_letter = (TextView)findViewById(R.id.float_letter);
		mSlideBar = (SlideBar) findViewById(R.id.slideBar);
		// Shows the touched letter in float_letter while touching and hides it 100 ms after
		// release, then scans the groups in order and calls setSelection with the index of the
		// first group whose title equals the letter; a letter with no matching group leaves the
		// list where it is.
		mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
			@Override
			public void onTouchLetterChange(boolean isTouched, String letter) {
				float_letter.setText(letter);
				if (isTouched) {
					float_letter.setVisibility(View.VISIBLE);
		        }else {
		        	float_letter.postDelayed(new Runnable() {
						@Override
						public void run() {
							float_letter.setVisibility(View.GONE);
						}
					},100);
		        }
				
				// dataList is only assigned in the success callback, and the slide bar is made
				// visible only after that assignment.
				for (int i = 0; i < dataList.size(); i++) {
					SimpeGroupItem detailInfo = dataList.get(i);
					if (letter.equals(detailInfo.getTitle())) {
						list1.setSelection(i);
						break;
					}
				}
			}
		});
		
		
		// Expects "l" as groups like {t:"B", l:[{pbid:"5", name:"...", letter:"B"}]}; each group's
		// "t" becomes the heading that the slide bar letters are compared against.
		HTTPUtils.get("common&m=selectPbrand", null, new AjaxCallBack<String>() {
		    @Override
		    public void onSuccess(String t) {
		    	progressBar.setVisibility(View.GONE);
		        try {
		        	JSONObject jsonData = new JSONObject(t);
		        	if (jsonData.getInt("s")==0) {
		        		logout();
					}else if (jsonData.getInt("s")==1) {
						showDialog(jsonData.getString("c"));
					}else {

		        		JSONArray jsonList = jsonData.getJSONArray("l");
			        	
			        	dataList = new ArrayList<SimpeGroupItem>();
			        	
			        	for (int i = 0; i < jsonList.length(); i++) {
			        		JSONObject detailInfo = (JSONObject) jsonList.get(i);
			        		JSONArray detailInfoArr = detailInfo.getJSONArray("l");
							
			        		List<Map<String, String>> groupList = new  ArrayList<Map<String, String>>();
		    				for (int j = 0; j < detailInfoArr.length(); j++) {
		    					JSONObject detailInfo2 = (JSONObject) detailInfoArr.get(j);
		    					Map<String, String> map = new HashMap<String, String>();
		    					map.put("pbid", detailInfo2.getString("pbid"));
		    					map.put("name", detailInfo2.getString("name"));
		    					map.put("letter", detailInfo2.getString("letter"));
		    					// Every brand row is given "show" = "1".
		    					map.put("show", "1");
		    					groupList.add(map);
		    				}
		    				dataList.add(new SimpeGroupItem(detailInfo.getString("t"),groupList));
						}
			        	SimpleListGroupForIndexAdapter adapter = new SimpleListGroupForIndexAdapter(DiscoveryConfigPbidActivity.this,dataList);
			        	list1.setAdapter(adapter);
			        	// Only a fully parsed response makes the index usable; a status 0 or 1
			        	// response, or a JSONException, leaves it as the layout defines it.
			        	mSlideBar.setVisibility(View.VISIBLE);
		        	}
				} catch (JSONException e) {
					// A malformed field drops the whole list, since the adapter is set only after
					// the loop completes.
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
    
    @Override
	public void clickListItem(Map<String, String> tag) {
    	super.clickListItem(tag);
    	Intent intent = new Intent(this,DiscoveryConfigPsidActivity.class);
		intent.putExtra("isCompare", isCompare);
		intent.putExtra("mid1", mid1);
		intent.putExtra("pbid", tag.get("pbid"));
		intent.putExtra("title", tag.get("name"));
		startActivity(intent);
		// In compare mode the picker screens finish as they advance, so cancelling or backing out
		// later does not return to this brand list.
		if (isCompare) {
			finish();
		}
	}
}
