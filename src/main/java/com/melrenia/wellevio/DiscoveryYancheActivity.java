/*
 * Shows a paged list of inspection requests filtered by one of four status tabs, with
 * pull-to-refresh and a load-more footer. Tabs, refresh, returning screens and the footer all lead
 * to initView, which fetches page page of tab type. init decides whether a reply replaces the list
 * and adapter or is appended to them. isLoading and loadSeq together let a new-list request
 * override one in flight and discard replies that arrive for older requests. Results from the add,
 * detail and payment screens restart the list at page 1.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.DiscoveryYancheAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class DiscoveryYancheActivity extends V40ObvaVo168Activity {
	
	/**
	 * Selected status tab, 0 to 3, sent as the type query value and used to place the underline.
	 */
	private int type = 0;
	/**
	 * Page sent with the next request; set to 1 for a new list and otherwise taken from each
	 * reply.
	 */
	private int page = 1;
	
	// 布局参数
	private LinearLayout.LayoutParams params;
	private RelativeLayout.LayoutParams paramsFull;
	/**
	 * Underline bar 40dp wide and 2dp high, pinned to the bottom centre of the selected tab.
	 */
	private RelativeLayout.LayoutParams paramsBottom;
	private ColorStateList font_black;
	
	// 导航定义
	private LinearLayout layout_menu_c;
	
	// 自定义变量
	private Boolean init = true;
	private Boolean pageAble = false;
	/**
	 * Load-more requests made while one is running are dropped; a request that starts a new
	 * list replaces the running one. Both callbacks of the latest request clear the flag.
	 */
	private Boolean isLoading = false;
	/**
	 * Incremented for every request sent; a callback whose captured number differs from it belongs
	 * to a superseded request and returns at once.
	 */
	private int loadSeq = 0;
	
	/**
	 * Replaced with a new list when init is set, and a new adapter is built for it rather than the
	 * old one being notified.
	 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	private DiscoveryYancheAdapter adapter;	

	private PullToRefreshListView mPullRefreshListView;
	private ListView list1;
	private View loadMoreView;
	private TextView loadTextView;
	private ProgressBar progressBar;
	private ProgressBar progressBar2;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list_menu);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
        // 标题
        this.showTitle("验车服务");
        this.showBackButton();
        
		// 右上导航
        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("+ 发起验车");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscoveryYancheActivity.this, DiscoveryYancheAddActivity.class);
                // Request code 1 marks the add screen in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        
        // 布局参数
        params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f
        );
        
        paramsFull = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        
        paramsBottom = new RelativeLayout.LayoutParams(
                ViewUtils.dip2px(this, 40),
                ViewUtils.dip2px(this, 2)
        );
        paramsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        font_black = getResources().getColorStateList(R.color.font_black);
        
		// 分类导航
        layout_menu_c = (LinearLayout) findViewById(R.id.layout_menu_c);
        createModeSelect();
        
        // 信息加载
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        
		// 信息列表
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh starts again at page 1 and replaces the list. It replaces any load
                // already running.
                page = 1;
                init = true;
                initView();
            }
        });
        mPullRefreshListView.setOnLastItemVisibleListener(
                new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // Paging is enabled only after a reply reports a page above 1; init stays
                        // false here, so the reply is appended.
                        if (pageAble) {
                            loadTextView.setText("加载中...");
                            progressBar2.setVisibility(View.VISIBLE);
                            initView();
                        }
                    }
                }
        );

        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);
        // Inflated once and kept, so it can be removed and re-added as the footer as paging turns
        // on and off.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar)loadMoreView.findViewById(R.id.progressBar2);

        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });

		// 信息初始化
        initView();
	}
    
    private void createModeSelect() {
    	// Rebuilt from scratch on each tab change so the underline moves to the new type; the tab
    	// at index type alone gets the bar.
    	layout_menu_c.removeAllViews();
    	for (int i = 0; i < 4; i++) {
    		RelativeLayout detailLayout = new RelativeLayout(this);
    		detailLayout.setLayoutParams(params);
    		
    		if (type == i) {
    			TextView selectedText = new TextView(this);
    			selectedText.setLayoutParams(paramsBottom);
    			selectedText.setBackgroundResource(R.color.nav_blue);
    			detailLayout.addView(selectedText);
    		}
    		
    		Button detailButton = new Button(this);
    		detailButton.setLayoutParams(paramsFull);
    		detailButton.setBackgroundDrawable(null);
    		detailButton.setTextColor(font_black);
    		detailButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    		// The index is stored as text and parsed back on click to become type.
    		detailButton.setTag("" + i);
    		if (i == 0) {
    			detailButton.setText("全部");
    		} else if (i == 1) {
    			detailButton.setText("待确认");
    		} else if (i == 2) {
    			detailButton.setText("验车中");
    		} else {
    			detailButton.setText("已验车");
    		}
    		detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching tabs starts a new list for that status at page 1.
                    type = Integer.valueOf((String) v.getTag());
                    createModeSelect();
                    page = 1;
                    init = true;
                    initView();
                }
            });
    		detailLayout.addView(detailButton);
    		
    		layout_menu_c.addView(detailLayout);
    	}
    }
    
    private void initView() {
    	// For example, a load-more request numbered 3 is still running when a tab is tapped: init
    	// is true, so request 4 is sent, and the later reply to 3 fails the number check below and
    	// changes nothing.
    	if (!isLoading || init) {
    		isLoading = true;
    		final int seq = ++loadSeq;
    		HTTPUtils.get("yanche&m=list&type=" + type + "&page=" + page, null, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					// Stale replies return before touching isLoading, so the flag stays set for
					// the request still running.
					if (seq != loadSeq) {
						return;
					}
					isLoading = false;
					progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete();
					
					try {
			        	JSONObject jsonData = new JSONObject(t);
			        	if (jsonData.getInt("s") == 0) {
	    					logout();
	    				} else if (jsonData.getInt("s") == 1) {
			        		showDialog(jsonData.getString("c"));
			        	} else {
			        		// init is still true here for a new-list request, so the rows below go
			        		// into a fresh list.
			        		if (init) {
			        			dataList = new ArrayList<Map<String, String>>();
			        		}
			        		JSONArray jsonList = jsonData.getJSONObject("l").getJSONArray("l");
			        		for (int i = 0; i < jsonList.length(); i++) {
			        			JSONObject jsonInfo = (JSONObject)jsonList.get(i);
			        			
			        			Map<String, String> map = new HashMap<String, String>();
			        			map.put("code", jsonInfo.getString("code"));
			        			map.put("title1", jsonInfo.getString("title1"));  
			        			map.put("title2", jsonInfo.getString("title2"));
			        			map.put("title3", jsonInfo.getString("title3"));
			        			map.put("status", jsonInfo.getString("status"));
			        			map.put("unread", jsonInfo.getString("unread"));
			                    dataList.add(map);
			        		}
			        		if (init) {
			        			init = false;
			        			// Removing first keeps a single footer when a list is rebuilt; it
			        			// is added before setAdapter and cannot be selected.
			        			list1.removeFooterView(loadMoreView);
			        			list1.addFooterView(loadMoreView, null, false);
			        	        adapter = new DiscoveryYancheAdapter(DiscoveryYancheActivity.this, dataList);
			        			list1.setAdapter(adapter);
			        			list1.setOnItemClickListener(new DiscoveryYancheOnItemClickListener());
			        		} else {
			        			adapter.notifyDataSetChanged();
			        		}
			        		// The reply's own page number drives paging: above 1 the footer offers
			        		// more, otherwise it is removed and paging stops.
			        		page = jsonData.getJSONObject("l").getInt("page");
    		        		if (page > 1) {
    		        			loadTextView.setText("加载更多");
    		        			progressBar2.setVisibility(View.GONE);
    		        			pageAble = true;
    		        		} else {
    		        			list1.removeFooterView(loadMoreView);
    		        			pageAble = false;
    		        		}
			        	}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	            @Override
	        	public void onFailure(Throwable t, int errorNo, String strMsg) {
	            	// On failure init is left as it was, so a retried new-list request still
	            	// replaces the list.
	            	if (seq != loadSeq) {
	            		return;
	            	}
	            	isLoading = false;
	            	loadTextView.setText("加载更多");
	            	progressBar2.setVisibility(View.GONE);
            		progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete();
	        		showToast("网络连接失败");
	            }
			});
    	}
    }
    
    /**
     * Opens the detail screen for a tapped row with request code 2, relying on each row view's tag
     * being that row's data map holding code and unread.
     */
    class DiscoveryYancheOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        	@SuppressWarnings("unchecked")
			Map<String, String> itemInfo = (Map<String, String>)v.getTag();
        	Intent intent = new Intent(DiscoveryYancheActivity.this, DiscoveryYancheInfoActivity.class);
        	intent.putExtra("code", itemInfo.get("code"));
        	intent.putExtra("unread", itemInfo.get("unread"));
        	startActivityForResult(intent, 2);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only RESULT_OK reloads; request code 1 is the add screen, 2 the detail screen and 3 the
    	// payment screen.
    	if (resultCode == RESULT_OK) {
	    	if (requestCode == 1) {
	    		type = 0;
	    		createModeSelect();
	    		page = 1;
	    		init = true;
	    		initView();
	    		
	    		// After adding, a status_pay of 0 sends the user straight to payment for the new
	    		// code; the list reload above is started first.
	    		String code = data.getExtras().getString("code");
	    		int status_pay = data.getExtras().getInt("status_pay");
	    		if (status_pay == 0) {
	    			Intent intent = new Intent(this, DiscoveryYancheInfoPayActivity.class);
	            	intent.putExtra("code", code);
	    			startActivityForResult(intent, 3);
	    		}
	    		
	        } else if (requestCode == 2) {
	        	// Returning from detail reloads from page 1 but keeps the current tab.
	        	page = 1;
	    		init = true;
	    		initView();
	        } else if (requestCode == 3) {
	        	type = 0;
	    		createModeSelect();
	        	page = 1;
	    		init = true;
	    		initView();
	        }
    	}
    }
}
