/*
 * Shows the user's followed car listings in a paged list, with a two-level filter whose entries
 * come from the server. onCreateView builds the views and then calls loadData, which posts the
 * current filter and page and turns each returned row into a string map for V40MyFavoritesAdapter.
 * initData restarts from the first page and is triggered by pull-to-refresh and by picking a
 * filter, while the load-more footer and scrolling to the end call loadData directly. The filter
 * fields, the page counter and the init, pageAble, isLoading and loadSeq flags are shared by all
 * these paths and by the request callbacks.
 */
package com.melrenia.wellevio.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.htmlcontainer.view.LBQCommonDialog;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.adapter.V40CommonFilterListAdapter;
import com.melrenia.wellevio.adapter.V40MyFavoritesAdapter;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.XpopupUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.V40DropdownButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuanZhuCarFragment extends ObvaVo168Fragment {

	private V40DropdownButton chooseButton1;//选择车型过滤按钮
    private ListView list1,dropdownList1,dropdownList2;
	private RelativeLayout layout_filter1, layout_filter2,layout_pb_filter;
	private View loadMoreView;
	private BaseRefreshLayout mBaseRefreshLayout;/*列表刷新控件*/
	private TextView loadTextView;
	private ProgressBar progressBar2;
	/**
	 * Applied filter: pbid is set from the first dropdown level and psid from the second, and both
	 * are always sent, empty strings meaning no filter; pbname and psname only feed the button
	 * text.
	 */
	private String pbid = "", psid = "", pbname = "", psname = "";/*筛选辅助值*/
	/**
	 * Page to request next; loadData never increments it, each successful response overwrites it
	 * with the server's "page" value.
	 */
	private int page = 1;
	/**
	 * init is true until the first page of a load has been bound and makes success rebuild the
	 * list and adapter; pageAble allows the footer and scrolling to fetch more; isLoading drops
	 * overlapping loadData calls.
	 */
	private Boolean init = true, pageAble = false, isLoading = false;/*1页面判断辅助值*/
	/**
	 * Position just past the last visible list row, kept current by onScroll and read when
	 * scrolling stops.
	 */
	private int lastItem = 0;/*2页面判断辅助值*/
	/**
	 * Incremented by every loadData call; callbacks compare it with their captured copy so only
	 * the newest request's results and state changes apply.
	 */
	private int loadSeq = 0;/*最新请求序号*/
	private V40MyFavoritesAdapter adapter;
	/**
	 * Holds listing rows and separator entries; the adapter built on the first page keeps this
	 * same list, so later pages append to it.
	 */
	private List<Map<String, String>> dataList = new ArrayList<>();/*数据list初始化*/
	private List<Map<String, String>> dataList1;
	
	private Handler mHandler = new Handler();
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {

		}
	};
	private ObjectAnimator moveOut;

	public static GuanZhuCarFragment newInstance() {
		Bundle args = new Bundle();
		GuanZhuCarFragment fragment = new GuanZhuCarFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.guanzhu_car, container, false);

		// initView must run before loadData because the request callbacks use list1, the footer
		// and the refresh layout it looks up.
		initView(rootView);

		CheEventTracker.onEvent("CH168_WDDGZ_GZDCY_P");

		loadData();
		return rootView;
	}
	/**
	 * Requests the page held in "page". The isLoading flag drops calls made while a request is
	 * open, and hitLoading, onFailure and initData clear it again. Callbacks of a request that
	 * is no longer the latest are ignored.
	 */
	private void loadData() {
		if (!isLoading) {
			isLoading = true;
			// Captured per request; a later loadData or initData raises loadSeq so this request's
			// callbacks return early.
			final int seq = ++loadSeq;
			Map<String, Object> postMap = new HashMap<>();
			postMap.put("c", "my");
			postMap.put("m", "getMyFirendCar");
			postMap.put("pbid", pbid);
			postMap.put("psid", psid);
			postMap.put("page", page);
			NetWorkUtils.post("", postMap, new MvcDefaultAnotherAjaxCallBackString(activity) {
				@Override
				public void success(String content) {// 获取数据成功后
					// A superseded response is dropped so it cannot append rows to a list rebuilt
					// by a newer request.
					if (seq != loadSeq) return;
					try {
						JSONObject json = new JSONObject(content);
						JSONArray rows = json.getJSONObject("l").getJSONArray("l");
						/*第一次获取数据时生成筛选按钮*/
						if (init) {
							// Replaced again here, so rows left from an earlier load never mix
							// into the new first page.
							dataList = new ArrayList<Map<String, String>>();
							JSONArray pbidArray = json.getJSONObject("l").getJSONArray("pbid");
							// The first-level list is built only on a first page fetched with no
							// filter, so once a filter is active the dropdown keeps the full entry
							// list from the unfiltered load.
							if (TextUtils.isEmpty(pbid) && TextUtils.isEmpty(psid)) {
								Map<String, String> m;
								dataList1 = new ArrayList<Map<String, String>>();
								for (int i = 0; i < pbidArray.length(); i++) {
									JSONObject oj = pbidArray.getJSONObject(i);
									m = new HashMap<String, String>();
									m.put("tag", "list");
									m.put("id", oj.getString("k"));
									m.put("name", oj.getString("v"));
									m.put("num", oj.getString("count"));
									dataList1.add(m);
								}
								V40CommonFilterListAdapter dropdownListAdapter = new V40CommonFilterListAdapter(activity, dataList1, pbid);
								dropdownList1.setAdapter(dropdownListAdapter);
							}
						}
						Map<String, String> map;
						for (int i = 0; i < rows.length(); i++) {
							JSONObject row = (JSONObject) rows.get(i);
							map = new HashMap<String, String>();
							map.put("ad", "0");
							map.put("infotype", row.getString("infotype"));
							map.put("id", row.getString("id"));
							map.put("title", row.getString("title"));
							map.put("title2", row.getString("title2"));
							map.put("name", row.getString("name"));
							map.put("uid", row.getString("uid"));
							map.put("type", row.getString("type"));
							map.put("type2", row.getString("type2"));
							map.put("configure", row.getString("configure"));
							map.put("price", row.getString("price"));
							// price_show is optional; without it both price fields are stored as
							// empty strings so the map always has the keys.
							if(row.optJSONObject("price_show") != null){
								map.put("price1", row.optJSONObject("price_show").optString("price1"));
								map.put("price2", row.optJSONObject("price_show").optString("price2"));
							}else{
								map.put("price1", "");
								map.put("price2", "");
							}
							map.put("pdate", row.getString("pdate"));
							map.put("attachment", row.getString("attachment"));
							map.put("mode", row.getString("mode"));
							map.put("isBail", row.getString("isBail"));
							map.put("isCod", row.getString("isCod"));
							map.put("label", row.optString("label"));
							map.put("n7d", row.optString("n7d"));
							map.put("userVip", row.optString("userVip"));
							map.put("trade", row.optString("trade"));
							map.put("lowPriceIconMsg", row.optString("lowPriceIconMsg"));
							map.put("recommend", row.optString("recommend"));
							map.put("isVisitCheck", row.optString("isVisitCheck"));
							map.put("isVisitCheckTip", row.optString("isVisitCheckTip"));
							map.put("isVisitCheckTipButton", row.optString("isVisitCheckTipButton"));
							// Only rows with infotype 1 get a compensate key; for other rows it is
							// absent from the map.
							if (row.getInt("infotype") == 1) {
								map.put("compensate", row.getString("compensate"));
							}
							map.put("changeGuidePrice", row.optString("changeGuidePrice"));

							map.put("showT", row.optString("showT"));
							map.put("show4s", row.optString("show4s"));
							map.put("showP", row.optString("showP"));

							map.put("showP", row.optString("showP"));

							// Always stored empty for this list.
							map.put("isFirend", "");
							map.put("is_black", row.optString("is_black"));
							map.put("verify_status", row.optString("verify_status"));
							map.put("ckIcon", row.optString("ckIcon"));
							map.put("guideprice", row.optString("guideprice"));
							dataList.add(map);
							// A separator entry goes after each row except the last of this
							// response; three rows give row, sep, row, sep, row, five entries.
							if (i != rows.length() - 1) {
								map = new HashMap<String, String>();
								map.put("ad", "sep");
								dataList.add(map);
							}
						}
						// First page: the footer is removed before being added so it appears once,
						// and is added as not selectable so the item click listener never gets it;
						// a new adapter is bound to the new dataList. Later pages only notify.
						if (init) {
							init = false;
							list1.removeFooterView(loadMoreView);
							list1.addFooterView(loadMoreView, null, false);
							adapter = new V40MyFavoritesAdapter(activity, dataList);
							list1.setAdapter(adapter);

							list1.setOnItemClickListener(new MyFavoritesOnItemClickListener());

						} else {
							adapter.notifyDataSetChanged();
						}
						// A returned page above 1 keeps paging enabled and is the page the next
						// loadData asks for; 1 or less removes the footer and stops paging.
						page = json.getJSONObject("l").getInt("page");
						if (page > 1) {
							loadTextView.setText("加载更多");
							progressBar2.setVisibility(View.GONE);
							pageAble = true;
						} else {
							list1.removeFooterView(loadMoreView);
							pageAble = false;
						}
						init = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void hitLoading() {
					if (seq != loadSeq) return;
					hideLoadingDialog();
					mBaseRefreshLayout.setRefreshing(false);
					isLoading = false;
					disProgressLoading();
				}

				@Override
				public void onFailure(Throwable error, int statusCode, String s) {
					if (seq != loadSeq) return;
					hideLoadingDialog();
					isLoading = false;
					mBaseRefreshLayout.setRefreshing(false);
					loadTextView.setText("加载更多");
					progressBar2.setVisibility(View.GONE);
					showToast("网络连接失败");
				}
			});
		}
	}

	private void initView(View rootView) {
		// Hidden again by hitLoading or onFailure of the first request.
		showLoadingDialog("");
		// 选择车型事件
		chooseButton1 = rootView.findViewById(R.id.chooseButton1);
		chooseButton1.setText("选择车型");/*默认显示文字*/
		// Opening shows only the first level; the second level appears after an entry with a
		// non-empty id is chosen. layout_pb_filter is looked up just below, which works because
		// clicks come only after initView returns.
		chooseButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (layout_pb_filter.getVisibility() == View.VISIBLE) {
					chooseButton1.setChecked(false);
					layout_pb_filter.setVisibility(View.INVISIBLE);
					layout_filter1.setVisibility(View.INVISIBLE);
					layout_filter2.setVisibility(View.INVISIBLE);
				} else {
					chooseButton1.setChecked(true);
					layout_pb_filter.setVisibility(View.VISIBLE);
					layout_filter1.setVisibility(View.VISIBLE);
				}
			}
		});
		// 选择车型过滤总体布局
		layout_pb_filter = rootView.findViewById(R.id.layout_pb_filter);
		layout_filter1 = rootView.findViewById(R.id.layout_filter1);
		layout_filter2 = rootView.findViewById(R.id.layout_filter2);
		// 选择车型过滤第一排列表事件
		dropdownList1 = (ListView) rootView.findViewById(R.id.dropdownList1);
		dropdownList1.setDividerHeight(0);
		dropdownList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each dropdown row carries its entry map as the view tag.
				Map<String, String> objMap = (Map<String, String>) view.getTag();
				String id0 = objMap.get("id");
				// The entry with an empty id clears both filter levels and reloads from the first
				// page.
				if (id0.equals("")) {// 全部
					pbid = "";
					psid = "";
					pbname = "";
					psname = "";
					layout_pb_filter.setVisibility(View.GONE);
					layout_filter1.setVisibility(View.GONE);
					layout_filter2.setVisibility(View.GONE);
					chooseButton1.setChecked(false);
					chooseButton1.setText("选择车型");
					GuanZhuCarFragment.this.initData();
				} else {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					// The filter is not applied yet; it changes only when a second-level entry is
					// picked.
					layout_filter2.setVisibility(View.VISIBLE);
					initDropdownList2(id0, objMap.get("name"));
				}
			}
		});
		// 选择车型过滤第二排列表事件
		dropdownList2 = (ListView) rootView.findViewById(R.id.dropdownList2);
		dropdownList2.setDividerHeight(0);
		dropdownList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, String> objMap = (Map<String, String>) view.getTag();
				layout_pb_filter.setVisibility(View.GONE);
				layout_filter1.setVisibility(View.GONE);
				layout_filter2.setVisibility(View.GONE);
				// The map carries the pbid and pbname copied into it by initDropdownList2, so both
				// levels are applied together here.
				pbname = objMap.get("pbname");
				pbid = objMap.get("pbid");
				psid = objMap.get("id");
				psname = objMap.get("name");
				chooseButton1.setChecked(false);
				// An entry with an empty series id applies only the first level, so the button
				// shows the first-level name.
				if (psid.equals("")) {
					chooseButton1.setText(pbname);
				} else {
					chooseButton1.setText(psname);
				}
				GuanZhuCarFragment.this.initData();
			}
		});
		// 完成按钮事件
		TextView text = (TextView) rootView.findViewById(R.id.finishText);
		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the panels without changing the filter or reloading.
				layout_pb_filter.setVisibility(View.GONE);
				layout_filter1.setVisibility(View.GONE);
				layout_filter2.setVisibility(View.GONE);
			}
		});
		mBaseRefreshLayout = (BaseRefreshLayout) rootView.findViewById(R.id.swipeLayout);/*刷新列表*/
		mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
		list1 = (ListView) rootView.findViewById(R.id.list1);
		list1.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount() + 1 counts the footer added to list1: with 19 adapter entries, first
				// visible 12 and 8 visible give lastItem 20, so an idle scroll there loads the
				// next page.
				if ((adapter != null) && (lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && pageAble) {
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
					loadData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});
		list1.setDividerHeight(0);
		// Inflated once and reused; loadData adds or removes it from list1 as paging allows.
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
		loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
		progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored once the server reported no further pages.
				if (pageAble) {
					loadTextView.setText("加载中...");
					progressBar2.setVisibility(View.VISIBLE);
					loadData();
				}
			}
		});
	}

	// 完成筛选初始化list操作
	private void initData() {
		page = 1;
		init = true;
		// Cleared so the new request starts even while an older one is open; loadSeq then makes
		// the older one's callbacks return early.
		isLoading = false;
		// With init set, the first response builds a new adapter on a fresh list; until then the
		// old adapter keeps showing its list.
		dataList = new ArrayList<Map<String, String>>();
		mBaseRefreshLayout.setRefreshing(true);
		loadData();
	}

	// 初始化dropdown第二行数据
	private void initDropdownList2(final String pbid, final String pbname) {

		// Hidden until the request completes, when hitLoading shows it again.
		dropdownList2.setVisibility(View.GONE);
		Map<String, Object> postMap = new HashMap<>();
		postMap.put("c", "my");
		postMap.put("m", "getMyFirendCarPseries");
		postMap.put("pbid", pbid);

		NetWorkUtils.post("", postMap, new MvcDefaultAnotherAjaxCallBackString(activity) {
			@Override
			public void success(String content) {// 获取数据成功后
				try {
					JSONObject json = new JSONObject(content);
					// The response is a list of groups, each with a title t and its entries under
					// l.
					JSONArray rows0 = json.getJSONArray("l");
					JSONObject row0;
					JSONArray rows1;
					JSONObject row1;
					Map<String, String> map;
					List<Map<String, String>> list = new ArrayList<Map<String, String>>();

					for (int i = 0; i < rows0.length(); i++) {
						row0 = (JSONObject) rows0.get(i);
						rows1 = row0.getJSONArray("l");
						map = new HashMap<String, String>();
						// A title row is added only for groups with a non-empty title.
						if (!row0.getString("t").equals("")) {
							map.put("tag", "title");
							map.put("name", row0.optString("t"));
							list.add(map);
						}
						for (int j = 0; j < rows1.length(); j++) {
							row1 = (JSONObject) rows1.get(j);
							map = new HashMap<String, String>();
							map.put("tag", "list");
							map.put("c", row1.optString("c"));
							map.put("id", row1.optString("id"));
							map.put("name", row1.optString("t"));
							// The c value is stored under both c and num.
							map.put("num", row1.optString("c"));
							map.put("pbid", pbid);
							map.put("pbname", pbname);
							map.put("show", "1");
							list.add(map);
						}
					}

					// Receives the currently applied series id, just as the first level receives
					// pbid.
					V40CommonFilterListAdapter dropdownListAdapter2 = new V40CommonFilterListAdapter(activity, list, psid);
					dropdownList2.setAdapter(dropdownListAdapter2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				// Only here is dropdownList2 made visible again after being hidden above.
				dropdownList2.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(Throwable error, int statusCode, String s) {
				showToast("网络连接失败");
			}
		});

	}

	class MyFavoritesOnItemClickListener implements AdapterView.OnItemClickListener {

		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
			Map<String, String> obj = (Map<String, String>) view.getTag();
			// Listings flagged is_black "1" show a notice and do not open the detail screen.
			if ("1".equals(obj.get("is_black"))) {
				XpopupUtils.showCommentDialog(activity, "提示", "由于对方设置，无法查看此车源", "我知道了", "", new LBQCommonDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {

					}
				});
				return;
			}
			Intent intent = new Intent(activity, V40CarDetailActivity.class);
			intent.putExtra("carID", obj.get("id"));
			// carID comes from the row's id; reffer is always 0 from this list.
			intent.putExtra("reffer", 0);
			startActivity(intent);

		}
	}

}
