/*
 * Lists discounted cars in pages fetched from the server, with pull-to-refresh, a footer that
 * loads more automatically or on tap, and a brand filter screen. loadData is the single entry
 * point: it sends one GET built from pbid, page and cheap, and its callback either rebuilds the
 * list when init is set or appends to it, then updates page, the footer and the saved cheap
 * marker. Refresh and a filter result reset page, init and isLoading before calling it, and
 * loadSeq makes responses from older requests be ignored. Tapping a row opens one of three detail
 * screens, chosen by the item's infotype.
 */
package com.melrenia.wellevio;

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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.CarCheapAdapter;
import com.melrenia.wellevio.application.Global;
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

public class CarCheapActivity extends V40ObvaVo168Activity {
	
	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	private List<Map<String, String>> dataList;private ProgressBar progressBar;
	private TextView loadTextView;
	private CarCheapAdapter adapter;
	private Button rightButton;
	
	/**
	 * Brand id sent with each request; it starts empty, and the all-brands row in
	 * CarCheapFilterActivity also returns it empty.
	 */
	private String pbid = "";
	
	/**
	 * Raw brand list text from the server's pbrand field, handed to the filter screen, which
	 * parses it as a JSON array.
	 */
	public String pbList;
	/**
	 * Sent as the page parameter; each successful list response overwrites it with the server's
	 * page field, and only a value above 1 keeps load-more enabled.
	 */
	private int page = 1;
	
	private String isMember;
	
	/**
	 * When true, the next successful list response starts a new dataList and rebuilds the adapter
	 * instead of appending.
	 */
	private boolean init = true;
    private View loadMoreView;
    /**
     * Set to true only when the last response reported a page above 1; it gates both the footer
     * click and the last-item listener.
     */
    private Boolean pageAble=false;
    /**
     * The footer click, last-item scroll and pull refresh all call loadData. Load-more calls made
     * while a request is in flight are dropped; a refresh or filter change supersedes it.
     */
    private Boolean isLoading=false;
    /**
     * Incremented for every request actually sent; each callback compares its captured number
     * against this field to discard superseded responses.
     */
    private int loadSeq = 0;
    private ProgressBar progressBar1;
    
    /**
     * The last cheap marker, restored from the SharedPreferences file "cheap" at start and sent
     * with every request.
     */
    private String cheap = "";
    private Global global;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The custom title must be requested before setContentView, and its layout set with
	    // setFeatureInt after it.
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.car_cheap);
	    
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
	    global = (Global) getApplicationContext();
	    
	    showTitle("特价专区");
	    showBackButton();
	    
	    rightButton = (Button) findViewById(R.id.rightButton);
	    rightButton.setText("筛选");
		// Request code 1 is the code onActivityResult matches to apply the chosen brand.
		rightButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent refreshServices = new Intent(CarCheapActivity.this, CarCheapFilterActivity.class);
	        	refreshServices.putExtra("pbid", pbid);
	        	refreshServices.putExtra("pbList", pbList);
	        	startActivityForResult(refreshServices, 1);
			}
			
		});
	    
	    progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
	    mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Clearing isLoading lets this refresh start even while a load-more is
						// pending; the older request's callback then fails the seq check.
						page = 1;
						init = true;
						isLoading = false;
						loadData();
						
					}
				});
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener(){
			public void onLastItemVisible(){
				// The last-item event fires while scrolling, so loading is skipped unless the
				// previous response enabled paging, and loadData's own guard drops repeats while a
				// request is in flight.
				if(pageAble){
					loadTextView.setText("加载中...");
					progressBar1.setVisibility(View.VISIBLE);
					loadData();
				}
			}
        });
		
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		// The footer is inflated once and reused; it is attached to the list only after the first
		// successful list response.
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load,null);
		loadTextView=(TextView) loadMoreView.findViewById(R.id.itemMsg);
		progressBar1=(ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				if(pageAble){
					loadTextView.setText("加载中...");
					progressBar1.setVisibility(View.VISIBLE);
					loadData();
				}
			}
        });
        
        // With the empty default, the very first request sends cheap with no value.
        SharedPreferences pre2=getSharedPreferences("cheap",MODE_PRIVATE); 
	    cheap=pre2.getString("cheap_last", "");
	    
        loadData();
	}
	
	
	private void loadData(){
		// Drops the call while another request is still pending.
		if(isLoading==false){
			isLoading=true;
			final int seq = ++loadSeq;
		
			// On a first run with no filter, the path is cheap&m=list&pbid=&page=1&cheap= .
			HTTPUtils.get("cheap&m=list&pbid="+pbid+"&page="+page+"&cheap="+cheap, null, new AjaxCallBack<String>() {
	    	    @Override
	    	    public void onSuccess(String t) {
	    	    	super.onSuccess(t);
	    	    	// A superseded response returns before touching isLoading, so it cannot clear
	    	    	// the flag that belongs to the newer request.
	    	    	if(seq!=loadSeq)return;
	    	    	isLoading=false;
	    	    	
	    			progressBar.setVisibility(View.GONE);
					list1.setVisibility(View.VISIBLE);
					mPullRefreshListView.onRefreshComplete();
	    	        try {
	    	        	JSONObject jsonData = new JSONObject(t);
	    	        	// Status s of 0 logs out, 1 shows message c in a dialog, and any other
	    	        	// value carries the list payload under l.
	    	        	if(jsonData.getInt("s")==0){
	    	        		logout();
	    	        	}else if(jsonData.getInt("s")==1){
	    	        		showDialog(jsonData.getString("c"));
	    	        	}else{
	    	        		JSONObject cheapList = jsonData.getJSONObject("l");
	    	        		
	    	        		isMember=cheapList.getString("isMember");
	    	        		
	    	        		// A filter value of 0 hides the filter button and 1 shows it; any
	    	        		// other value leaves the button as it was.
	    	        		if(cheapList.getInt("filter")==0){
	    	        			rightButton.setVisibility(View.GONE);
	    	        		}else if(cheapList.getInt("filter")==1){
	    	        			rightButton.setVisibility(View.VISIBLE);
	    	        		}
	    	        		
	    	        		pbList=cheapList.getString("pbrand");
			        		
							// Without init, items are appended to the list the adapter already
							// holds.
							if(init)dataList= new ArrayList<Map<String,String>>();
							
			        		
							JSONArray infoList = cheapList.getJSONArray("l");
							

				    		// An empty page adds nothing, but page and the footer are still
				    		// updated below.
				    		if (infoList.length() > 0) {
				    			for (int i = 0; i < infoList.length(); i++) {
				                    JSONObject infoDetail = (JSONObject)infoList.get(i);
				                    Map<String, String> map = new HashMap<String, String>();  
				                    map.put("id", infoDetail.getString("infoid"));
				                    map.put("title", infoDetail.getString("title"));
				                    map.put("cover", infoDetail.getString("cover"));
				                    map.put("infotype", infoDetail.getString("infotype"));
				                    dataList.add(map);
				                }
				    			
				    			
							} 
							
				    		if(init){
								init=false;
								// Removing the footer before adding it keeps exactly one footer
								// across refreshes; it is added before setAdapter, and passing
								// false makes it non-selectable, so it never reaches the item
								// click listener.
								list1.removeFooterView(loadMoreView);
								list1.addFooterView(loadMoreView, null, false);
								// The adapter wraps dataList itself, so later pages only need
								// notifyDataSetChanged after appending.
								adapter = new CarCheapAdapter(CarCheapActivity.this, dataList);
								list1.setAdapter(adapter);
								list1.setOnItemClickListener(new List1OnItemClickListener());
							}else{
								adapter.notifyDataSetChanged();
							}
							
							
							// For example, a server page of 3 keeps paging on and the next call
							// asks for page 3, while a page of 1 or 0 removes the footer and stops
							// paging.
							page = cheapList.getInt("page");
							if(page>1){
								loadTextView.setText("加载更多");
			               	 	progressBar1.setVisibility(View.GONE);
			               	 	pageAble=true;
							}else{
								list1.removeFooterView(loadMoreView);
								pageAble=false;
							}
							

		    	        	// A positive cheap_last replaces the cheap parameter, is saved for the
		    	        	// next launch, and triggers global.setRefreshCar(true); a value of 0
		    	        	// or less leaves all three untouched.
		    	        	int cheap_last=cheapList.getInt("cheap_last");
		    	        	if(cheap_last>0){
		    	        		cheap=cheap_last+"";
		    	        		SharedPreferences pre2=getSharedPreferences("cheap",MODE_PRIVATE);
		    	    			SharedPreferences.Editor editor = pre2.edit();
		    	    			editor.putString("cheap_last", cheapList.getString("cheap_last"));
		    	    			editor.commit();
		    	        		global.setRefreshCar(true);
		    	        	}
	    	        	}
	    	        } catch (JSONException e) {
	    	            // On malformed JSON the spinners are already hidden and isLoading is
	    	            // reset, so the list stays as it was and another load can start.
	    	            e.printStackTrace();
	    	        }
	    	        
	    	    }
	    	    
	    	    @Override
	    	    public void onFailure(Throwable t, int errorNo, String strMsg) {
	    	    	// A stale failure only runs the base handler and leaves the current request's
	    	    	// UI alone.
	    	    	if(seq!=loadSeq){
	    	    		super.onFailure(t, errorNo, strMsg);
	    	    		return;
	    	    	}
	    	    	isLoading=false;
	    	    	// Resets the footer to its idle label so the user can tap it to retry.
	    	    	loadTextView.setText("加载更多");
	    	    	progressBar1.setVisibility(View.GONE);
	    			progressBar.setVisibility(View.GONE);
					list1.setVisibility(View.VISIBLE);
					mPullRefreshListView.onRefreshComplete();
	       	        super.onFailure(t, errorNo, strMsg);
	    	    }
	    	});
		}
		
	    
        
	}
	
	
	 class List1OnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// The row's data map is read from the clicked view's tag, not from dataList by
			// position.
			Map<String, String> dataMap = (Map<String, String>)v.getTag();	
			
			// An infotype of 0 opens CarDetailActivity, 2 opens CarDetailDaiXiaoCheActivity, and
			// any other value opens CarDetailShopActivity; each receives carID and a reffer of 0.
			if(dataMap.get("infotype").equals("0")){//车
				Intent carDetail = new Intent(CarCheapActivity.this, CarDetailActivity.class);
				carDetail.putExtra("carID", dataMap.get("id"));
		        carDetail.putExtra("reffer", 0);
		        startActivity(carDetail);
			}else if(dataMap.get("infotype").equals("2")){//代销车
				Intent carDetail = new Intent(CarCheapActivity.this, CarDetailDaiXiaoCheActivity.class);
				carDetail.putExtra("carID", dataMap.get("id"));
		        carDetail.putExtra("reffer", 0);
		        startActivity(carDetail);
			}else{//到店车
				Intent carDetail = new Intent(CarCheapActivity.this, CarDetailShopActivity.class);
				carDetail.putExtra("carID", dataMap.get("id"));
		        carDetail.putExtra("reffer", 0);
		        startActivity(carDetail);
			}
			
		}

	}
	 
	 @Override  
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	        super.onActivityResult(requestCode, resultCode, data);
	              
	    	// Only a RESULT_OK from the filter screen is applied; leaving it with Back returns
	    	// RESULT_CANCELED, and nothing reloads.
	    	if (requestCode == 1) {//品牌
	            if (resultCode == RESULT_OK) {
	            	pbid = data.getExtras().getString("pbid");
	            	// Picking the all-brands row returns an empty pbid and the name 特价专区, which
	            	// restores the unfiltered list and the original title.
	            	showTitle(data.getExtras().getString("name"));
	            	page = 1;
	        		init = true;
	        		// isLoading is cleared so the filtered load isn't dropped behind a pending
	        		// one, whose later callback is discarded by the loadSeq check.
	        		isLoading = false;
	        		progressBar.setVisibility(View.VISIBLE);
	        		loadData();
	            }
	        }
	    }
	 
}
