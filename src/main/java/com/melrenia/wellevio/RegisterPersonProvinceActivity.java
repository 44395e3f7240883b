/*
 * Lets the user pick a location in two levels from a grouped server list: the first group lists
 * cities that can be chosen directly, and the other groups list provinces. Picking a city ends the
 * screen with its ids and names in the launching intent. Picking a province opens
 * RegisterPersonCityActivity for that province and waits for its result. onActivityResult forwards
 * a non-empty city choice as this screen's own result and closes, so one tap in the city list
 * unwinds both screens. The result code is RESULT_CANCELED in every case, and a choice is marked
 * only by a non-empty cityid.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.adapter.SimpleListGroupAdapter;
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

public class RegisterPersonProvinceActivity extends V40ObvaVo168Activity {
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	private ProgressBar progressBar;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list_refresh);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        showTitle("选择省份");
        showBackButton();
        Intent intent = getIntent();
        // Empty result in case the user leaves without choosing
        intent.putExtra("provinceid","");
        intent.putExtra("cityid","");
        intent.putExtra("cityName","");
        intent.putExtra("cityName2","");
        setResult(RESULT_CANCELED, intent);
        this.progressBar=(ProgressBar)this.findViewById(R.id.progressBar); 
		// The spinner stays up until the first request succeeds or fails; both callbacks hide it.
		this.progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
		    @Override
		    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		      // A pull re-fetches the full grouped list and rebuilds it.
		      initView();
		    }
		});
		list1=mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		this.initView();
	}
	
	private void initView(){
		// No parameters are sent, and the reply covers every group at once.
		HTTPUtils.get("common&m=province", null, new AjaxCallBack<String>() {
 			@Override 
 			public void onSuccess(String jsonData) {  
 				progressBar.setVisibility(View.GONE);
 				mPullRefreshListView.onRefreshComplete();
                try {
                	JSONArray infoArr;
 					// Two-level JSON: the outer "l" array holds groups, each with a "title" and an
 					// inner "l" array of entries. With two groups, index 0 yields rows of type "2"
 					// that carry cityid and cityName, and index 1 yields rows of type "1" that
 					// carry only name and provinceid.
 					infoArr = (new JSONObject(jsonData)).getJSONArray("l");
                	List<SimpeGroupItem> listData=new ArrayList<SimpeGroupItem>();
                	for(int i=0;i<infoArr.length();i++){
                		JSONObject infoDetail=(JSONObject)infoArr.get(i);
                		JSONArray infoDetailArr=infoDetail.getJSONArray("l");
                		List<Map<String, String>> circleList=new ArrayList<Map<String, String>>();
                		for(int j=0;j<infoDetailArr.length();j++){
                    		Map<String, String> map = new HashMap<String, String>();
                    		JSONObject detailInfo=(JSONObject)infoDetailArr.get(j);
                    		// The first group holds cities that can be picked directly
                    		if(i==0){
                    			map.put("name", detailInfo.getString("city"));
                    			map.put("show", "0");
        	                	// Type "2" makes clickListItem return this city directly, using
        	                	// the same keys the city screen returns.
        	                	map.put("type", "2");
        	                	map.put("provinceid", detailInfo.getString("provinceid"));
        						map.put("cityid",detailInfo.getString("cityid"));
                        		map.put("cityName",detailInfo.getString("city2"));
                    		}else{
                    			map.put("name",detailInfo.getString("province"));
                    			// Province rows carry no cityid, so they can only lead on to the
                    			// city screen.
                    			map.put("show","1");
                    			map.put("type","1");
                    			map.put("provinceid",detailInfo.getString("provinceid"));
                    		}
                    		circleList.add(map);
                    	}
                		// Each group keeps its title and its rows in server order.
                		listData.add(new SimpeGroupItem(infoDetail.getString("title"),circleList));
                	}
                	// Row taps reach clickListItem, which overrides the ObvaVo168Activity method.
                	// No item listener is set here.
                	SimpleListGroupAdapter adapter = new SimpleListGroupAdapter(RegisterPersonProvinceActivity.this, listData);
 					// A refresh swaps in a new adapter, so the grouping is rebuilt each time.
 					list1.setAdapter(adapter);
 				} catch (JSONException e) {
 					// A malformed reply is only logged, and the previous list stays on screen.
 					e.printStackTrace();
 				}
 			}
 			
 			@Override 
 			public void onFailure(Throwable t, int errorNo, String strMsg) { 
 				progressBar.setVisibility(View.GONE);
 				mPullRefreshListView.onRefreshComplete();
 				showToast("网络连接失败");
 			} 
 			
 		});
	}
	
	@Override
	public void clickListItem(Map<String, String> tag){
		// Only type "1" opens the city screen; any other type, here the "2" rows of the first
		// group, finishes with the row's own values.
		if(tag.get("type").equals("1")){
			Intent intent = new Intent(RegisterPersonProvinceActivity.this,RegisterPersonCityActivity.class);
			intent.putExtra("provinceid", tag.get("provinceid"));
			// Request code 0 is the one onActivityResult matches.
			startActivityForResult(intent, 0);
		}else{
			Intent intent = getIntent();
			intent.putExtra("provinceid",tag.get("provinceid"));
			intent.putExtra("cityid",tag.get("cityid"));
			intent.putExtra("cityName",tag.get("cityName"));
			// cityName2 gets the displayed "name" and cityName gets the stored "city2" value, the
			// same mapping the city screen uses.
			intent.putExtra("cityName2",tag.get("name"));
			setResult(RESULT_CANCELED, intent);
			this.finish();
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
        super.onActivityResult(requestCode, resultCode,intent);
        // A null intent is ignored, and this screen stays open.
        if (intent != null) {
        	switch(requestCode) {
        	case 0:
        		if(resultCode==RESULT_CANCELED){
            		Bundle data=intent.getExtras();
            		// An empty cityid is the city screen's preset result for backing out, so this
            		// screen stays open for another choice.
            		if(!data.getString("cityid").equals("")){
            			// The values go into this screen's own launching intent, so the original
            			// caller receives the city chosen one level down.
            			Intent intent0 = getIntent();
            			intent0.putExtra("provinceid",data.getString("provinceid"));
            			intent0.putExtra("cityid",data.getString("cityid"));
            			intent0.putExtra("cityName",data.getString("cityName"));
            			intent0.putExtra("cityName2",data.getString("cityName2"));
            			setResult(RESULT_CANCELED,intent0);
            			this.finish();
            		}
            	}	
        		break;
        	}
        }
	}
	
}
