/*
 * Lets the user pick a car brand from a letter-grouped list fetched from the server, then chains
 * into the series picker and passes its result back to the caller. The launching intent is kept in
 * a field and set as a cancelled result at once. onActivityResult later fills that same intent and
 * returns it with RESULT_OK. The network callback builds dataList, which both the adapter and the
 * side letter bar read. The slide bar is made visible only after that list exists.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

public class FindCarPublishPickPbidActivity extends V40ObvaVo168Activity {

	private List<SimpeGroupItem> dataList;
	private ListView list1;
	private ProgressBar progressBar;
	private Intent intent;
	private SlideBar mSlideBar;
	private TextView float_letter;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_with_index);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		intent = getIntent();
		// Registering RESULT_CANCELED up front means backing out at any point reports a cancel.
		// The same intent object is reused later for the success result.
		setResult(RESULT_CANCELED, intent);
		
		showTitle("选择品牌");
		showBackButton();
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        float_letter = (TextView) findViewById(R.id.float_letter);
        mSlideBar = (SlideBar) findViewById(R.id.slideBar);
        // While a letter is touched, the overlay shows it. On release the overlay is hidden after
        // a 100 ms delay. In both cases the list jumps to the first group whose title matches the
        // letter.
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
			
			@Override
			public void onTouchLetterChange(boolean isTouched, String s) {
				
				float_letter.setText(s);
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
				
				// This is a linear scan that stops at the first exact match between the letter and
				// a group title taken from the server's "t" field. For example, touching "B"
				// selects the index of the first group titled "B". If no title matches, the list
				// does not move.
				for (int i = 0; i < dataList.size(); i++) {
					SimpeGroupItem detailInfo =  dataList.get(i);
					
					if (s.equals(detailInfo.getTitle())) {
						list1.setSelection(i);
						break;
					}
				}
				
				
			}
		});
		
		// The response carries a status in "s". A value of 0 logs out and 1 shows the server
		// message in "c". Any other value means "l" holds groups, each with a title "t" and its
		// own "l" array of brands.
		HTTPUtils.get("common&m=selectPbrand", null, new AjaxCallBack<String>(){
        	
            @Override
            public void onSuccess(String t) {

                progressBar.setVisibility(View.GONE);
                try {
					JSONObject jsonData = new JSONObject(t);
                    if(jsonData.getInt("s") == 0){
                        logout();
                    }else if(jsonData.getInt("s") == 1){
                    	showDialog(jsonData.getString("c"));
                    }else{
                    	JSONArray jsonList = jsonData.getJSONArray("l");
                        dataList = new ArrayList<SimpeGroupItem>();
                        for(int i=0;i<jsonList.length();i++){
                        	JSONObject detailInfo = (JSONObject) jsonList.get(i);
                            JSONArray detailInfoArr = detailInfo.getJSONArray("l");
                            List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
                            for(int j=0;j<detailInfoArr.length();j++){
                            	JSONObject detailInfo2 = (JSONObject) detailInfoArr.get(j);
                            	Map<String, String> map = new HashMap<String, String>();
                                map.put("pbid", detailInfo2.getString("pbid"));
                                map.put("name", detailInfo2.getString("name"));
                                map.put("letter", detailInfo2.getString("letter"));
                                // Every brand row is tagged show="1" for the grouped index
                                // adapter.
                                map.put("show", "1");
                                groupList.add(map);
                            }
                            dataList.add(new SimpeGroupItem(detailInfo.getString("t"), groupList));
                        }
                        SimpleListGroupForIndexAdapter adapter = new SimpleListGroupForIndexAdapter(FindCarPublishPickPbidActivity.this, dataList);
            	        list1.setAdapter(adapter);
            	        
            	        mSlideBar.setVisibility(View.VISIBLE);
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
	 * Opens the series picker for the chosen row's pbid under request code 1, the code
	 * onActivityResult checks for.
	 */
	public void clickListItem(Map<String, String> tag){
		Intent intent = new Intent(FindCarPublishPickPbidActivity.this, FindCarPublishPickPsidActivity.class);
		intent.putExtra("pbid", tag.get("pbid"));
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful return from request 1 is forwarded. The six vehicle fields are copied
		// onto the original intent, and this screen finishes so the chain unwinds to the first
		// caller.
		if(resultCode == RESULT_OK && requestCode == 1){
			intent.putExtra("psid", data.getExtras().getString("psid"));
			intent.putExtra("mid", data.getExtras().getString("mid"));
			intent.putExtra("mname", data.getExtras().getString("mname"));
			intent.putExtra("mode", data.getExtras().getString("mode"));
			intent.putExtra("modename", data.getExtras().getString("modename"));
			intent.putExtra("price", data.getExtras().getString("price"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
