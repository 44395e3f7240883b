/*
 * Lists comments about the user given by the uid extra, split into two tabs (uid_type 1 and 2) and
 * optionally filtered by comment_type 0, 1 or 2. Every tab switch, filter change, pull to refresh
 * or OK result resets page to 1, sets init and calls initView, which posts the request. Its
 * callback refreshes the count labels on the filter buttons, then either replaces the list and
 * adapter or appends rows, and stores the next page. Load-more starts from the footer view, by tap
 * or by scrolling onto it, and a sequence number lets only the latest request's callbacks touch
 * this state.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40UserCommentAdapter;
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

public class V40UserCommentActivity extends V40ObvaVo168Activity {
	private String	uid;
	private String	uid_type;
	private V40UserCommentAdapter adapter;
	private ListView		list1;
	private View			loadMoreView;
	private TextView		loadTextView;
	private RadioGroup		main_radio;
	private RadioGroup     typeRadioGroup;
	private RadioButton itemButton1;
	private RadioButton itemButton2;
	private RadioButton itemButton3;
	private BaseRefreshLayout swipeLayout;

	/**
	 * page is the page sent with the next request. init means the next response replaces the list
	 * and adapter instead of appending. isLoading blocks overlapping page loads (a reload from
	 * page 1 supersedes the one in flight), and pageAble says another page can be loaded.
	 */
	private int					page		= 1;
	private Boolean				isLoading	= false;
	/**
	 * Incremented for each request sent. Callbacks compare the value they captured with it and
	 * ignore themselves once a newer request has started.
	 */
	private int requestSeq = 0;
	private Boolean init = true;
	private Boolean				pageAble	= false;
	/**
	 * Rows as string maps keyed by the item fields read in success; replaced on init responses and
	 * appended to otherwise.
	 */
	private List<Map<String, String>> dataList	= new ArrayList<Map<String, String>>();
	/**
	 * Index just past the last visible row, updated in onScroll.
	 */
	private int					lastItem	= 0;
	/**
	 * Empty until a filter button is checked; while empty, no comment_type parameter is sent.
	 */
	private String comment_type = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_comment);

		// uid stays null when the activity is opened without extras.
		if(getIntent() != null &&getIntent().getExtras() != null){
			uid = getIntent().getExtras().getString("uid");
		}
		showBackButton();

		main_radio = (RadioGroup) findViewById(R.id.main_radio);
        RadioButton radio_button0 = (RadioButton) findViewById(R.id.radio_button0);
		radio_button0.setText("买家评价");
        RadioButton radio_button1 = (RadioButton) findViewById(R.id.radio_button1);
		radio_button1.setText("卖家评价");
		typeRadioGroup = (RadioGroup) findViewById(R.id.typeRadioGroup);
		createModeSelect();

		itemButton1 = (RadioButton) findViewById(R.id.itemButton1);
		itemButton2 = (RadioButton) findViewById(R.id.itemButton2);
		itemButton3 = (RadioButton) findViewById(R.id.itemButton3);
		// This dialog is hidden by hitLoading or onFailure of the first request.
		showLoadingDialog();
		swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
		list1 = (ListView) findViewById(R.id.list1);
		swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
					// Reloads from page 1; setting init lets initView start even while a load is
					// running.
					page = 1;
					init = true;
					swipeLayout.setRefreshing(true);
					initView();
				}
		});
		list1.setOnScrollListener(new AbsListView.OnScrollListener() {

			@SuppressWarnings("deprecation")
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The footer counts as a row, so lastItem equals the adapter count plus one only
				// when the footer is visible: with 20 rows, first visible 15 and 6 visible give
				// 21. Paging then starts only once scrolling stops and pageAble is set.
				if (lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (pageAble == true)
					{
						loadTextView.setText("加载中...");
						initView();
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});

		list1.setDividerHeight(0);
		// The footer is inflated once and reused. success adds it on init responses and removes it
		// when no more pages remain.
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
		loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (pageAble == true)
				{
					loadTextView.setText("加载中...");
					initView();
				}
			}
		});
	    // Runs last so that the listeners, list and footer used by the load callbacks already
	    // exist. Checking the first tab fires the main_radio listener, which sets uid_type 1 and
	    // starts the first load.
	    radio_button0.performClick();
	}

	private void createModeSelect()
	{
		main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Switching tabs keeps comment_type, so the current filter carries over to the
				// other side.
				if (checkId==R.id.radio_button0){
                    uid_type = "1";
                    page = 1;
                    init = true;
                    initView();
                }else if (checkId==R.id.radio_button1){
                    uid_type = "2";
                    page = 1;
                    init = true;
                    initView();
                }  
			}
		});

		typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
			    if (checkId==R.id.itemButton1){
                    comment_type = "0";
					page = 1;
					init = true;
                    initView();
                }else if (checkId==R.id.itemButton2){
                    comment_type = "1";
					page = 1;
					init = true;
                    initView();
                }else if (checkId==R.id.itemButton3){
                    comment_type = "2";
					page = 1;
					init = true;
                    initView();
                }
			}
		});
	}

	private void initView()
	{
		// Load-more calls made while a request is in flight are dropped; a call with init set
		// replaces it. The flag is cleared in hitLoading and onFailure of the latest request.
		if (isLoading == false || init)
		{
			isLoading = true;
			// The captured seq ties this request's callbacks to it. Any later call, for example a
			// tab switch while page 2 loads, raises requestSeq, so the older response is dropped
			// instead of being appended to the new list.
			final int seq = ++requestSeq;
			Map<String, Object> mapParm = new HashMap<String, Object>();
			mapParm.put("c", "user");
			mapParm.put("m", "userCommentList");

			mapParm.put("uid_type", uid_type);
			mapParm.put("uid", uid);
			mapParm.put("page", page);
			// The filter is sent only after one has been chosen.
			if (comment_type.length() > 0){
				mapParm.put("comment_type", comment_type);
			}

			NetWorkUtils.post("", mapParm, new MvcDefaultAnotherAjaxCallBackString(this) {
				@SuppressWarnings("unchecked")
				@Override
				public void success(String tempResultData)
				{
					if (seq != requestSeq) return;
					try
					{
						JSONObject body = new JSONObject(tempResultData);

						// Response shape: object l holds the hao, zhong and cha counts, an array
						// also named l of comment rows, and the page to request next.
						JSONObject jo = body.getJSONObject("l");
						// optInt yields 0 for a missing count, which shows the bare label without
						// a number.
						int hao =jo.optInt("hao");
						if (hao > 0){
							itemButton1.setText("好评 ("+hao+")");
						}else {
							itemButton1.setText("好评");
						}
						int zhong =jo.optInt("zhong");
                        if (zhong > 0){
                            itemButton2.setText("中评 ("+zhong+")");
                        }else {
                            itemButton2.setText("中评");
                        }
                        int cha =jo.optInt("cha");
                        if (cha > 0){
                            itemButton3.setText("差评 ("+cha+")");
                        }else {
                            itemButton3.setText("差评");
                        }
						JSONArray jsonArray = jo.getJSONArray("l");
						List<Map<String, String>> items = new ArrayList<Map<String, String>>();
						// Rows are built into a separate list first, so a row missing any field
						// throws into the catch below before dataList is changed.
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject joItem = (JSONObject) jsonArray.get(i);

							Map<String, String> map = new HashMap<String, String>();
							map.put("id", joItem.getString("id"));
							map.put("pdate", joItem.getString("pdate"));
							map.put("user", joItem.getString("user"));
							map.put("reply", joItem.getString("reply"));
							map.put("type", joItem.getString("type"));
							map.put("content", joItem.getString("content"));
							map.put("processtype", joItem.getString("processtype"));
							map.put("car", joItem.getString("car"));
							items.add(map);
						}
						// An init response starts a new list, dropping the rows of the previous
						// tab, filter or refresh.
						if (init)
						{
							dataList = new ArrayList<Map<String, String>>();
						}
						dataList.addAll(items);

						if (init == true)
						{
							init = false;
							// Removing before adding keeps a single footer across reloads, added
							// as not selectable. A new adapter is bound to the new list, while
							// later pages only notify the existing one.
							list1.removeFooterView(loadMoreView);
							list1.addFooterView(loadMoreView, null, false);
							adapter = new V40UserCommentAdapter(V40UserCommentActivity.this, dataList);
							list1.setAdapter(adapter);
						}
						else
						{
							adapter.notifyDataSetChanged();
						}

						// The returned page becomes the page sent by the next load-more; for
						// example, 3 makes the next request ask for page 3. A value above 1 keeps
						// the footer and enables paging; otherwise the footer is removed and
						// paging stops.
						page = body.getJSONObject("l").getInt("page");
						if (page > 1)
						{
							loadTextView.setText("加载更多");
							pageAble = true;
						}
						else
						{
							list1.removeFooterView(loadMoreView);
							pageAble = false;
						}
					}
					catch (Exception e)
					{
						// A parse error leaves page unchanged, and leaves init set if it fails
						// before the list is rebuilt; the count labels set above may already show
						// new values.
						e.printStackTrace();
						showToast("数据加载失败");
					}

				}
				@Override
				public void hitLoading()
				{
					// isLoading is cleared here and in onFailure rather than in success, which
					// unblocks load-more once the latest request ends.
					if (seq != requestSeq) return;
					isLoading = false;
					hideLoadingDialog();
					swipeLayout.setRefreshing(false);
				}

				public void onFailure(Throwable error, int errorNo, String strMsg)
				{
					// Restores the footer text so the user can tap to retry; page and init keep
					// their values, so a retry repeats the same request.
					if (seq != requestSeq) return;
					isLoading = false;
					loadTextView.setText("加载更多");
					hideLoadingDialog();
					swipeLayout.setRefreshing(false);
					showToast("网络连接失败");
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for either request code reloads the current tab and filter from page 1.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == 1) {
				page = 1;
				init = true;
				initView();
			}else if (requestCode==2){
				page = 1;
				init = true;
				initView();
			}
		}
	}
}
