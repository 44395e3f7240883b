/*
 * Shows one published car's details fetched from the server and lets its owner edit, share, delete
 * or toggle its recommended state. onCreate reads the car id from the launching intent and wires
 * the buttons and the list. onResume and the pull-to-refresh gesture both call initView, which
 * fetches the record, flattens its sections into row maps for CarDetailAdapter and sets the toggle
 * button from the server flag. Delete and the toggle post the id and read the same reply shape as
 * the fetch: s of 0 calls logout, 1 shows message c, and any other value is treated as success.
 * initView fills picList, picList_b and tuijian, which the adapter, the image click handler and
 * tuijian() read later.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.CarDetailAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishCarDetailActivity extends V40ObvaVo168Activity {
	private PullToRefreshListView mPullRefreshListView;
	private ProgressBar progressBar;
	/**
	 * Thumbnail URLs from the img item's v array, handed to the adapter; replaced with a new list
	 * whenever a load meets an img item.
	 */
	private ArrayList<String> picList = new ArrayList<String>();
	/**
	 * URLs from the img item's v2 array, sent to PhotoLargeActivity when the image row is tapped;
	 * empty until a load meets an img item.
	 */
	private ArrayList<String> picList_b = new ArrayList<String>();
	private Intent intent;
	/**
	 * Taken from the intent's carID extra; an empty string makes initView skip the fetch.
	 */
	private String carID;
	private ListView list1;
	/**
	 * Holds 1 when the last load reported recommend==1, otherwise 0, and starts at 0 before any
	 * load; tuijian() reads it to choose between a confirm dialog and a direct post.
	 */
	private int tuijian;
	private Button tjButton;
	private ImageView tjImage;
	private LinearLayout layout_action;
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);setContentView(R.layout.publish_batch);getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.publish_items_open);
        
		intent = this.getIntent();
        // RESULT_OK is set up front so the caller gets OK however this screen
        // closes.
        setResult(RESULT_OK, intent);
        // The launching intent must carry extras, because the getExtras() result is dereferenced
        // with no check.
        carID = intent.getExtras().getString("carID");
		
		showTitle("车源详情");
		showBackButton();  
		layout_action =  (LinearLayout)findViewById(R.id.itemTitle3);
		Button item_btn_action = (Button)this.findViewById(R.id.shareButton4);
		item_btn_action.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Opens the editor with action edit and the same id; when the user comes back,
				// onResume reloads, so the edits appear without a manual refresh.
				Intent intent = new Intent(PublishCarDetailActivity.this,PublishCarActivity.class);
				intent.putExtra("action", "edit");
				intent.putExtra("carID", carID);
				startActivity(intent);
			}
		});
		
	 	tjImage = (ImageView)this.findViewById(R.id.shareButton5);
		tjButton = (Button)this.findViewById(R.id.mypriceButton);
		tjButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				tuijian();
			}
		});
		Button shareButton = (Button)this.findViewById(R.id.Button2);
		shareButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(PublishCarDetailActivity.this,ShareActivity.class);
				intent.putExtra("from", ShareActivity.FX_FROM_MY_INFO);
				intent.putExtra("id",carID);
				startActivity(intent);
			}
		});
		Button delButton = (Button)this.findViewById(R.id.layout_image2);
		delButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(PublishCarDetailActivity.this);
        		builder.setTitle("删除");
        		builder.setMessage("确定删除这条车源信息？");
        		builder.setCancelable(false);
        		// Only the positive button sends pubInfoDel; the negative handler is empty, and
        		// setCancelable(false) keeps back presses and outside taps from dismissing the
        		// dialog.
        		builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
        		    public void onClick(DialogInterface dialog, int id) {
        		    	showLoading("正在删除...");
        		    	AjaxParams params = new AjaxParams();
        		        params.put("infoId", carID);
        		    	HTTPUtils.post("publish&m=pubInfoDel",params,new AjaxCallBack<String>(){
        	        		    @Override
        	        		    public void onSuccess(String t){
        	        		    	// hideLoading runs before parsing, so the loading state ends
        	        		    	// even when the reply is not valid JSON and the catch block
        	        		    	// only prints the trace.
        	        		    	hideLoading();
        	        	    		try {
        	        						JSONObject jsonData = new JSONObject(t);
        	        						// Reply codes, for example {"s":1,"c":"..."} shows c
        	        						// in a dialog, {"s":0} logs out, and {"s":2} reaches
        	        						// showToastFinish.
        	        						if(jsonData.getInt("s")==0) {
        	        							logout();
        	        						} else if(jsonData.getInt("s")==1){
        	        							showDialog(jsonData.getString("c"));
        	        						} else {
        	        		        			showToastFinish("删除车源成功");
        	        		        		}
        	        	    		} catch (JSONException e) {
        	        	    			e.printStackTrace();
        	        	    		}
        	        		    }
        	        		        @Override
        	        		    public void onFailure(Throwable t, int errorNo,
        	        		            String strMsg) {
        	        		    	hideLoading();
        	        		    	showToast("网络连接失败");
        	        		    }
        	        		});
        		    }
        		});
        		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
        		    public void onClick(DialogInterface dialog, int which) {
        		    }
        		});
        		AlertDialog alert = builder.create();
        		alert.show();
			}
		});
		// The bar stays visible until the first fetch answers; both callbacks in initView hide it.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull runs the same fetch again; onRefreshComplete in either callback ends the
                // gesture's spinner.
                initView();
            }
        });
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
	}
	
    /**
     * Runs after onCreate and again each time the screen returns to the front, so every visit
     * reloads the record.
     */
    protected void onResume() {
    	super.onResume();
		initView();
	}
    
    
	private void initView(){
		// With an empty id no request is sent, so nothing hides the progress bar or completes a
		// pull.
		if(!carID.equals("")) {
			// The id goes into the query string, so no params object is passed.
			HTTPUtils.get("publish&m=pubInfo&infoId="+carID, null,new AjaxCallBack<String>(){
    		    @Override
    		    public void onSuccess(String t){
    		    	// The spinner and the refresh end before parsing, so a malformed reply cannot
    		    	// leave them running.
    		    	progressBar.setVisibility(View.GONE);
    		    	mPullRefreshListView.onRefreshComplete();
    		    	
    	    		try {
    					JSONObject jsonData = new JSONObject(t);						
    					if(jsonData.getInt("s")==0) {
    						logout();
    					} else if(jsonData.getInt("s")==1){
    						showDialog(jsonData.getString("c"));
						} else {
    		    			// The record sits under l, and its own l array holds sections; each
    		    			// section has a title and an l array of items tagged by t.
    		    			JSONObject datas = jsonData.getJSONObject("l");
        		    		JSONArray carArr = datas.getJSONArray("l");
        		    		
        					List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();						
        					// Builds one flat row list: for each section a sep row, then one row
        					// per item. For example, two sections with 3 and 2 items give 2 + 5
        					// rows, plus the footer, for 8 in total.
        					for(int sec=0;sec<carArr.length();sec++) {
        						Map<String,String> map = new HashMap<String,String>();							
        						map.put("tag", "sep");
        						map.put("content", carArr.getJSONObject(sec).getString("title"));
        						dataList.add(map);
        								
        						for(int j=0;j<carArr.getJSONObject(sec).getJSONArray("l").length();j++) {
        							JSONObject carInfo = carArr.getJSONObject(sec).getJSONArray("l").getJSONObject(j);
        							String tag = carInfo.getString("t");
        							
	        						Map<String,String> map1 = new HashMap<String,String>();		
	        						map1.put("tag", tag);
	        						// model rows keep title, price and pdate; every key must be
	        						// present, or getString throws and the whole load is dropped.
	        						if(tag.equals("model")){
	        							map1.put("content", carInfo.getString("title"));
	        							map1.put("price", carInfo.getString("price"));
	        							map1.put("pdate", carInfo.getString("pdate"));
	        						} else if(tag.equals("img")) {
	        							 // img rows carry a fixed title and empty content; their
	        							 // pictures go into fresh lists, so if several img items
	        							 // arrive, the last one's URLs are kept.
	        							 map1.put("title", "图片");
	        							 map1.put("content", "");
	        							 picList = new ArrayList<String>();
	        							 picList_b = new ArrayList<String>();
	        							 JSONArray picArray = carInfo.getJSONArray("v");
	        							 for(int k=0;k<picArray.length();k++) {
	         		    					picList.add(picArray.getString(k));
	         		    				}
	        							 JSONArray picArray2 = carInfo.getJSONArray("v2");
	        							 for(int k=0;k<picArray2.length();k++) {
	         		    					picList_b.add(picArray2.getString(k));
	         		    				}
	        						} else {
	        							// Every other tag becomes a plain name and value pair.
	        							map1.put("title", carInfo.getString("name"));
	        							map1.put("content", carInfo.getString("v"));
	        						}
	        						dataList.add(map1);
        						}								
        					}
        					// The footer row carries only its tag.
        					Map<String,String> map = new HashMap<String,String>();		
    						map.put("tag", "footer");
    						dataList.add(map);
    						
    						// A new adapter is built on each load, so earlier rows are replaced
    						// rather than merged.
    						CarDetailAdapter adapter = new CarDetailAdapter(PublishCarDetailActivity.this,dataList,picList);			
    						list1.setAdapter(adapter);
    						list1.setOnItemClickListener(new List1OnItemClickListener());
    		    			
    						layout_action.setVisibility(View.VISIBLE);
    						// recommend is read from the same l object; the icon, the button label
    						// and tuijian are set together so the next tap matches what the screen
    						// shows.
    						if(jsonData.getJSONObject("l").getInt("recommend")==1) {
    		        			tjImage.setBackgroundResource(R.drawable.car_checked_icon);
    		        			tjButton.setText(R.string.sub_tab_top2);
    		        			tuijian = 1;
    		        		} else {
    		        			tjImage.setBackgroundResource(R.drawable.buyindex_penny);
    		        			tjButton.setText(R.string.sub_tab_top);
    		        			tuijian = 0;
    		        		}
						}
    	    		} catch (JSONException e) {
    	    			e.printStackTrace();
    	    		}
    		    }
    		        @Override
    		    public void onFailure(Throwable t, int errorNo,
    		            String strMsg) {
    		    	// On failure the spinner and the refresh end, and the current rows and buttons
    		    	// stay as they were.
    		    	progressBar.setVisibility(View.GONE);
    		    	mPullRefreshListView.onRefreshComplete();
    		    	showToast("网络连接失败");
    		    }
    		});
		}
	}
	
	// Toggles the recommended state; removing it asks for confirmation first
	private void tuijian() {
		// With tuijian at 1 the post waits for confirmation; with 0 it is sent at once. Both
		// branches send the same pubRecommend request with only infoId, so the request carries no
		// target state and only the success message differs.
		if(tuijian==1){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("提示");
    		builder.setMessage("是否要取消推荐？");
    		builder.setCancelable(false);
    		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    		    public void onClick(DialogInterface dialog, int id) {
    		    	showLoading("正在提交...");
    		    	AjaxParams params = new AjaxParams();
    		        params.put("infoId", carID);
    		    	HTTPUtils.post("publish&m=pubRecommend",params,new AjaxCallBack<String>(){
    	        		    @Override
    	        		    public void onSuccess(String t){
    	        		    	hideLoading();
    	        	    		try {
    	        						JSONObject jsonData = new JSONObject(t);
    	        						if(jsonData.getInt("s")==0) {
    	        							logout();
    	        						} else if(jsonData.getInt("s")==1){
    	        							showDialog(jsonData.getString("c"));
    	        						} else {
    	        		        			showToastFinish("取消置顶成功");
    	        		        		}
    	        	    		} catch (JSONException e) {
    	        	    			e.printStackTrace();
    	        	    		}
    	        		    }
    	        		        @Override
    	        		    public void onFailure(Throwable t, int errorNo,
    	        		            String strMsg) {
    	        		    	hideLoading();
    	        		    	showToast("网络连接失败");
    	        		    }
    	        		});
    		    }
    		});
    		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
    		    public void onClick(DialogInterface dialog, int which) {
    		    }
    		});
    		AlertDialog alert = builder.create();
    		alert.show();
		} else {
			// Same reply handling as the confirmed branch.
			showLoading("正在提交...");
	    	AjaxParams params = new AjaxParams();
	        params.put("infoId", carID);
	    	HTTPUtils.post("publish&m=pubRecommend",params,new AjaxCallBack<String>(){
	    		    @Override
	    		    public void onSuccess(String t){
	    		    	hideLoading();
	    	    		try {
	    						JSONObject jsonData = new JSONObject(t);
	    						if(jsonData.getInt("s")==0) {
	    							logout();
	    						} else if(jsonData.getInt("s")==1){
	    							showDialog(jsonData.getString("c"));
	    						} else {
	    		        			showToastFinish("置顶成功");
	    		        		}
	    	    		} catch (JSONException e) {
	    	    			e.printStackTrace();
	    	    		}
	    		    }
	    		        @Override
	    		    public void onFailure(Throwable t, int errorNo,
	    		            String strMsg) {
	    		    	hideLoading();
	    		    	showToast("网络连接失败");
	    		    }
	    		});
		}
	}
	
	/**
	 * An inner class, so it reads the activity's picList_b as it stands at tap time.
	 */
	class List1OnItemClickListener implements OnItemClickListener {  
		  
        @Override  
        public void onItemClick(AdapterView<?> parent, final View view,  
                int position, long id) {  
        	@SuppressWarnings("unchecked")
			Map<String,String> map = (Map<String,String>)view.getTag();
        	String tag=map.get("tag");
        	// Only img rows respond, and only when picList_b has URLs; the viewer opens at page 0.
        	if(tag.equals("img")&&picList_b.size()>0){
        		Intent intent = new Intent(PublishCarDetailActivity.this,PhotoLargeActivity.class);
    			intent.putExtra("picUrl",picList_b);
    			intent.putExtra("page",0);
    			startActivity(intent);
    		}
       }  
    }
}
