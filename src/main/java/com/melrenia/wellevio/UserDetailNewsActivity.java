/*
 * Lists a company's news for the "uid" extra page by page, with pull-to-refresh to restart and a
 * footer row to load more. initView sends the current page. A success either replaces dataList and
 * builds a new adapter (when init is set) or appends to dataList and notifies the existing
 * adapter. Pulling resets page and init, while reaching the last item or tapping the footer loads
 * the next page only when pageAble is set. isLoading keeps one request in flight, and requestSeq
 * discards callbacks from requests a refresh has superseded.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.UserDetailNewsAdapter;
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

@SuppressLint("InflateParams")
public class UserDetailNewsActivity extends V40ObvaVo168Activity {
	private ListView list1;
	private View loadMoreView;
	private PullToRefreshListView mPullRefreshListView;
	private UserDetailNewsAdapter adapter;
	private ProgressBar progressBar,progressBar2;
	private TextView loadTextView;
	private String uid;
	/**
	 * Backs both the adapter and the item click handler; it is replaced with a new list on each
	 * first-page load.
	 */
	private List<Map<String,String>> dataList=new ArrayList<Map<String,String>>();
	/**
	 * Sent with each request and then overwritten by the "page" the server returns, which becomes
	 * the next request's page.
	 */
	private int page=1;
	/**
	 * init marks that the next success starts a fresh list; pageAble says whether a further page
	 * exists; isLoading blocks overlapping requests.
	 */
	private Boolean init=true,pageAble=false,isLoading=false;
	/** Number of the latest request; responses from older requests are ignored. */
	private int requestSeq=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_refresh);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		Intent intent = getIntent();
		Bundle dataBundle = intent.getExtras();
		uid = dataBundle.getString("uid");
		showTitle("公司动态");
    	showBackButton();
		//加载等待
		progressBar = (ProgressBar)findViewById(R.id.progressBar);  
		progressBar.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				page=1;
				init=true;
				// A refresh starts even while a page load is in flight; that load's response is
				// then ignored.
				isLoading=false;
				initView();
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if(pageAble){//可以读下一页
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
					initView();
				}
			}
		});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);
		// Inflated once and reused; each response removes it and adds it back only when more pages
		// exist.
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
		loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
		progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
		loadMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pageAble){//可以读下一页
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
					initView();
				}
			}
		});
        initView();
	}

	private void initView(){
		// Extra triggers while a request is pending are dropped, except a refresh, which clears
		// the flag first.
		if(isLoading==false){
			isLoading=true;
			// A refresh raises requestSeq, so a callback holding an older number returns early.
			// For example, a page load numbered 3 that is still pending when refresh sends 4 is
			// ignored when it arrives.
			final int seq=++requestSeq;
	        HTTPUtils.get("news&m=company&uid="+uid+"&page="+page, null,new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String strResult) {
					if(seq!=requestSeq){
						// Returning before isLoading is cleared keeps the newer request's guard
						// intact.
						return;
					}
					isLoading=false;
					progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete();
					JSONObject jsonData;
					JSONObject data;
		            try {
		            	jsonData = new JSONObject(strResult);
		                if(jsonData.getInt("s")==0){
		                	logout();
		                }else if(jsonData.getInt("s")==1){//错误提示
		                	showDialog(jsonData.getString("c"));
		            	}else{//正确执行
		            		// The payload nests both the items and the page number inside object
		            		// "l".
		            		JSONArray newsArr = jsonData.getJSONObject("l").getJSONArray("l");
		            		if(init){
		            			dataList=new ArrayList<Map<String,String>>();
		            		}
		            		if(newsArr.length()>0){
		            			for (int i = 0; i < newsArr.length(); i++) {
		            				data = newsArr.getJSONObject(i);
		            				Map<String, String> map = new HashMap<String, String>();
			    					map.put("id", data.getString("id"));
			    					map.put("pdate", data.getString("pdate"));
			    					map.put("title", data.getString("title"));
			    					map.put("cover", data.getString("cover"));
			    					map.put("url", data.getString("url"));
			    					dataList.add(map);
			        			}
		            		}
		            		// A returned page above 1 shows the footer and enables paging, with
		            		// that number as the next request's page; 1 or less removes the footer
		            		// and stops paging.
		            		page=jsonData.getJSONObject("l").getInt("page");
		            		if(page>1){//显示加载更多
		            			// Removing first keeps the footer from being added twice; the
		            			// false argument adds it as a non-selectable list item.
		            			list1.removeFooterView(loadMoreView);//先移除
		            			list1.addFooterView(loadMoreView, null, false);
		    					loadTextView.setText("加载更多");
		    					progressBar2.setVisibility(View.GONE);
			            		pageAble=true;
		            		}else{//没有其他数据
		            			list1.removeFooterView(loadMoreView);
			            		pageAble=false;
		            		}
		            		if(init){
		            			init=false;
		            			// A new adapter is built only at the start of a list; later pages
		            			// reuse it and just notify, since they append to the same
		            			// dataList.
		            			adapter = new UserDetailNewsAdapter(UserDetailNewsActivity.this, dataList);
				    			list1.setAdapter(adapter);
				    			list1.setOnItemClickListener(new List1OnItemClickListener());
		            		}else{
	            				adapter.notifyDataSetChanged();
		            		}
		            	}
					} catch (JSONException e) {
						// Malformed JSON is only logged; isLoading was already cleared above.
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					if(seq!=requestSeq){
						return;
					}
					isLoading=false;
					// The footer and both spinners are reset and page is left unchanged, so the
					// user can try the same page again.
					loadTextView.setText("加载更多");
					progressBar2.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete();
					showToast("网络连接失败");
				}
			});
		}
	}

	class List1OnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Intent intent = new Intent(UserDetailNewsActivity.this, V40UserDetailNewsDetailActivity.class);
			// The code treats the first two list positions as rows before the data, so position 2
			// maps to dataList index 0.
			intent.putExtra("id", dataList.get(position-2).get("id"));
			intent.putExtra("title", "动态详情");
			intent.putExtra("url", dataList.get(position-2).get("url"));
			UserDetailNewsActivity.this.startActivity(intent);
		}
	}
}
