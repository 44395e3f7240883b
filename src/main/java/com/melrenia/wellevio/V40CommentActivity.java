/*
 * Shows a paged list of comments with two tabs: the user's own comments (type 0) and comments
 * about the user (type 1). Three filter buttons set comment_type to "0", "1" or "2" and show
 * per-category counts from the server. Each tab or filter change, pull-to-refresh, or OK result
 * from an edit or reply screen resets page to 1, sets init, and calls initView. initView posts
 * commentList, and its callbacks either replace or extend dataList, depending on init. Further
 * pages are loaded by scrolling to the footer or tapping it while pageAble is true. requestSeq
 * makes sure only the most recent request's callbacks touch the UI.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40CommentAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class V40CommentActivity extends V40ObvaVo168Activity{
	private V40CommentAdapter adapter;
	private ListView list1;
	private RadioGroup typeRadioGroup,main_radio;
	private RadioButton radio_button0,radio_button1;
	private RadioButton itemButton1,itemButton2,itemButton3;
	private BaseRefreshLayout swipeLayout;
	private TextView loadTextView;
	private ProgressBar progressBar2;

	private View loadMoreView;
	/**
	 * Selected tab: 0 or 1, sent as the "type" parameter.
	 */
	private int type=0;
	/**
	 * Filter value; empty until a filter button is chosen, and it is left out of the request while
	 * empty.
	 */
	private String comment_type="";
	/**
	 * Page number for the next request; after each success it is replaced by the "page" value from
	 * the response.
	 */
	private int page=1;
	private Boolean init=true,pageAble=false,isLoading=false;
	private int requestSeq=0;
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	/**
	 * Last visible position plus one, updated on every scroll and compared with the row count when
	 * scrolling stops.
	 */
	private int lastItem = 0;
	
	@Override
	public  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v40_comment);

		// Requires extras carrying an int "comment". The activity result is preset to RESULT_OK
		// only when that count is positive.
		int myallcount = getIntent().getExtras().getInt("comment");
		if(myallcount > 0){
			setResult(RESULT_OK);
		}else{
			setResult(RESULT_CANCELED);
		}

		showBackButton();

		main_radio=(RadioGroup)findViewById(R.id.main_radio);
		radio_button0=(RadioButton)findViewById(R.id.radio_button0);
		radio_button0.setText("我的评价");
		radio_button1=(RadioButton)findViewById(R.id.radio_button1);
		radio_button1.setText("评价我的");
		itemButton1 = (RadioButton)findViewById(R.id.itemButton1);
		itemButton2 = (RadioButton)findViewById(R.id.itemButton2);
		itemButton3 = (RadioButton)findViewById(R.id.itemButton3);

		typeRadioGroup = (RadioGroup) findViewById(R.id.typeRadioGroup);
		
		createModeSelect();

		showLoadingDialog();

		swipeLayout = (BaseRefreshLayout)findViewById(R.id.swipeLayout);
		list1 = (ListView)findViewById(R.id.list1);

		swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				init = true;
				swipeLayout.setRefreshing(true);
				initView();
			}
		});
		
		
		list1.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The footer is one extra row beyond the adapter's items. With 20 comments,
				// scrolling to the footer makes lastItem 21 = 20 + 1, and an idle stop there loads
				// the next page while pageAble is true.
				if ((lastItem == adapter.getCount()+1) 
						&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && pageAble ) {  
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
					initView();
				} 
	
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});
		list1.setDividerHeight(0);
		
		//“加载更多” 对应布局.

	    loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);  
	    
	    loadTextView = (TextView)loadMoreView.findViewById(R.id.itemMsg);
		progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
	    
	    // 给footerview添加事件.
	    loadMoreView.setOnClickListener(new View.OnClickListener() {

		      @Override
		      public void onClick(View v) {
		    	  
					if(pageAble){
						loadTextView.setText("加载中...");
						progressBar2.setVisibility(View.VISIBLE);
						initView();
					}

		      }
		  });
	    
	}

	private void createModeSelect() {
		main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio_button0) {
					showLoadingDialog();
					type = 0;
					page = 1;
					init = true;
					initView();
				} else if (checkedId == R.id.radio_button1) {
					showLoadingDialog();
					type = 1;
					page = 1;
					init = true;
					initView();
				}
			}
		});
		
		typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.itemButton1) {
					showLoadingDialog();
					comment_type = "0";
					page = 1;
					init = true;
					initView();
				} else if (checkedId == R.id.itemButton2) {
					showLoadingDialog();
					comment_type = "1";
					page = 1;
					init = true;
					initView();
				} else if (checkedId == R.id.itemButton3) {
					showLoadingDialog();
					comment_type = "2";
					page = 1;
					init = true;
					initView();
				}
			}
		});

		// The programmatic click fires the tab listener, which performs the first load. "2" opens
		// the second tab, and any other value, including none, opens the first.
		String selectTab = getIntent().getStringExtra("selectTab");
		if(!TextUtils.isEmpty(selectTab) && "1".equals(selectTab)){
			radio_button0.performClick();
		}else if(!TextUtils.isEmpty(selectTab) && "2".equals(selectTab)){
			radio_button1.performClick();
		}else{
			radio_button0.performClick();
		}
	}
	
	
	private void initView(){
		// A load-more call made while a request is in flight is ignored; a call with init set
		// replaces it. isLoading is cleared only in hitLoading or onFailure of the latest request.
		if(!isLoading || init){
    		isLoading = true;
    		// Each request captures its own number. If a refresh (seq 4) starts while seq 3 is
    		// pending, callbacks for seq 3 return at their first check and cannot clear isLoading
    		// or change the list.
    		final int seq = ++requestSeq;
    		Map<String, Object> params = new HashMap<String, Object>();
    		params.put("c", "message");
    		params.put("m", "commentList");
    		params.put("type", type);
    		params.put("page", page);
    		if(comment_type.length()>0){
    			params.put("comment_type", comment_type);
    		}
    		
    		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
				@Override
				public void success(String t) {
					if(seq != requestSeq) return;
					try {
						
						JSONObject localJsonObject = new JSONObject(t);
						// A reset load starts a new list, and a load-more appends to the one the
						// adapter already shows.
						if(init){
							dataList = new ArrayList<Map<String, String>>();
						}

						JSONArray jsonArray = localJsonObject.getJSONObject("l").getJSONArray("l");

						JSONObject detailJsonObject = localJsonObject.getJSONObject("l");

						// Missing counts read as 0, and those labels show no number.
						int hao = detailJsonObject.optInt("hao");
						if(hao>0){
							itemButton1.setText("好评 ("+hao+")");
						}else{
							itemButton1.setText("好评");
						}
						
						int zhong = detailJsonObject.optInt("zhong");
						if(zhong>0){
							itemButton2.setText("中评 ("+zhong+")");
						}else{
							itemButton2.setText("中评");
						}
						
						int cha = detailJsonObject.optInt("cha");
						if(cha>0){
							itemButton3.setText("差评 ("+cha+")");
						}else{
							itemButton3.setText("差评");
						}

			    		for(int i=0;i<jsonArray.length();i++){								    			
			    			 JSONObject eJson = (JSONObject)jsonArray.get(i);		
			    			 Map<String, String> map = new HashMap<String, String>();
			    			
							map.put("id", eJson.getString("id"));
							// Records the tab the row came from, not the filter, so the adapter
							// and toReplay can tell the two lists apart.
							map.put("comment_type", ""+type);
							
			    			 map.put("user", eJson.getString("user"));
							map.put("pdate", eJson.getString("pdate"));
			    			 map.put("type", eJson.getString("type"));
			    			 map.put("content", eJson.getString("content"));
			    			 map.put("reply", eJson.getString("reply"));
			    			 map.put("car", eJson.getString("car"));
			    			 map.put("processtype", eJson.getString("processtype"));
			    			 
			    			 map.put("click", eJson.getString("click"));
	
			    			 dataList.add(map);
	
			    		}
			    		
				    	if(init){
				    		init = false;
				    		
				    		//只有第一次，才加入到foot（“加载更多” 一次就行了  ）
				    		list1.removeFooterView(loadMoreView);
				    		list1.addFooterView(loadMoreView, null, false);  
				    		
				    		adapter=new V40CommentAdapter(V40CommentActivity.this,dataList);
							list1.setAdapter(adapter);
				    	}else{
				    		adapter.notifyDataSetChanged();
				    	}

						// The response is parsed a second time for this value. A page above 1
						// keeps the footer for loading more; otherwise the footer is removed and
						// paging is turned off.
						page = (new JSONObject(t)).getJSONObject("l").getInt("page");
						if(page>1){
							loadTextView.setText("加载更多");
							progressBar2.setVisibility(View.GONE);
							
							pageAble=true;
						}else{
							list1.removeFooterView(loadMoreView);
							pageAble=false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void hitLoading() {
					if(seq != requestSeq) return;
					isLoading = false;
					hideLoadingDialog();
					swipeLayout.setRefreshing(false);
				}
				
				@Override
				public void onFailure(Throwable error, int statusCode, String s) {
					if(seq != requestSeq) return;
					isLoading = false;
					loadTextView.setText("加载更多");
					progressBar2.setVisibility(View.GONE);
					hideLoadingDialog();
					swipeLayout.setRefreshing(false);
					showToast("网络连接失败");
				}
			});
    	}
		

    }


	/**
	 * Takes the comment map from the clicked view's tag. On tab 0 it opens the edit screen
	 * (request 1), but only for rows whose "type" is not "0", and that "type" must parse as an
	 * integer. On tab 1 it opens the reply screen (request 2), in "add" mode when there is no
	 * reply yet and "edit" mode otherwise.
	 */
	public void toReplay(View target){
		Map<String, String> map = (Map)target.getTag();
		if(type==0){
			String orderType="-1";

			if(!map.get("type").equals("0")){
				Intent intent=new Intent(this, CommentAddActivity.class);
				intent.putExtra("oid", map.get("id"));
				intent.putExtra("action", "edit");
				intent.putExtra("type", Integer.valueOf(map.get("type")));
				intent.putExtra("comment", map.get("content"));
				intent.putExtra("orderType", String.valueOf(orderType));
				
				startActivityForResult(intent, 1);
			}

		}else{
			
			Intent intent=new Intent(this, CommentReplyActivity.class);
			intent.putExtra("id", map.get("id"));
			intent.putExtra("action", (map.get("reply").equals("")?"add":"edit"));
			intent.putExtra("reply", map.get("reply"));
	
			startActivityForResult(intent,2);
		}
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		 super.onActivityResult(requestCode, resultCode, intent);
		 // An OK result from either child screen reloads the current tab and filter from page 1,
		 // so edits and replies appear in the list.
		 if(resultCode==RESULT_OK){
			 if(requestCode==1){
				 page = 1;
				 init = true;
				 initView();
			 }else if(requestCode==2){
				 page = 1;
				 init = true;
				 initView();
			 }
		 }
	}
}
