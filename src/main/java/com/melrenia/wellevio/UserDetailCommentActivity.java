/*
 * Lists the comments on a user's deals page by page, with good, neutral and bad review counts
 * shown above the list. initView is the only loader. Pull-to-refresh sets page 1 and init, which
 * rebuilds the list and adapter, while the footer row or reaching the last item appends the next
 * page to the same list. page holds the next page to request, init marks a fresh load, pageAble
 * enables load-more, and isLoading blocks overlapping requests.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.UserDetailCommentAdapter;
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
public class UserDetailCommentActivity extends V40ObvaVo168Activity {

	private ListView list1;
	private View loadMoreView;
	private TextView loadTextView;

	private UserDetailCommentAdapter adapter;
	private ProgressBar progressBar;
	private ProgressBar progressBar2;
	private PullToRefreshListView mPullRefreshListView;
	private String uid;
	/**
	 * Shared with the adapter: later pages append to this same instance, and replacing it needs a
	 * new adapter.
	 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

	/**
	 * Reset to 1 by refresh; otherwise taken from the last response.
	 */
	private int page = 1;
	/**
	 * Cleared only by a successful fresh load; decides whether a response replaces the list or
	 * appends to it.
	 */
	private Boolean init = true;
	/**
	 * Set only when the last response reported a page above 1; it gates both load-more triggers.
	 */
	private Boolean pageAble = false;
	private Boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_detail_comment);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		uid = this.getIntent().getExtras().getString("uid");

		showTitle("成交量");
		showBackButton();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// 这里写下拉刷新的任务
						page = 1;
						init = true;
						initView();
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// 这里写上拉加载更多的任务
						if (pageAble) {
							// The footer shows a loading state now, and the response later
							// restores or removes it.
							loadTextView.setText("加载中...");
							progressBar2.setVisibility(View.VISIBLE);
							initView();
						}
					}
				});
		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);

		// Inflated once and reused; it stays attached only while more pages exist.
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load,
				null);
		loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
		progressBar2 = (ProgressBar) loadMoreView
				.findViewById(R.id.progressBar2);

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

		initView();
	}

	private void initView() {

		// A request made while another is running is dropped, not queued. A refresh asked for
		// meanwhile is sent once the running request ends.
		if (isLoading) {
			return;
		} else {
			isLoading = true;
		}
		// Captured when the request is sent; if init is true in the callback but was false here, a
		// refresh was asked for while this request ran.
		final boolean requestInit = init;

		HTTPUtils.get("user&m=userCommentList&uid=" + uid + "&page=" + page,
				null, new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {

						isLoading = false;
						// A load-more response that ends after a refresh was requested is
						// discarded, and the refresh goes out at once. For example, page 3 is
						// loading, the user pulls down, the page 3 result is dropped and page 1 is
						// requested.
						if (init && !requestInit) {
							initView();
							return;
						}
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();

						try {
							JSONObject jsonData = new JSONObject(t);
							if (jsonData.getInt("s") == 0) {
								logout();
							} else if (jsonData.getInt("s") == 1) {
								showDialog(jsonData.getString("c"));
							} else {
								JSONArray commentArr = jsonData.getJSONObject(
										"l").getJSONArray("l");

								// A fresh load starts a new list and fills the three counts from
								// "hao", "zhong" and "cha"; any one missing throws and abandons
								// the load.
								if (init) {
									dataList = new ArrayList<Map<String, String>>();

									// 好 中 差

									TextView hpTitle = (TextView) findViewById(R.id.hpTitle);
									hpTitle.setText("好评（"
											+ jsonData.getJSONObject("l")
													.getString("hao") + "）");
									TextView mpTitle = (TextView) findViewById(R.id.mpTitle);
									mpTitle.setText("中评（"
											+ jsonData.getJSONObject("l")
													.getString("zhong") + "）");
									TextView cpTitle = (TextView) findViewById(R.id.cpTitle);
									cpTitle.setText("差评（"
											+ jsonData.getJSONObject("l")
													.getString("cha") + "）");

									RelativeLayout tempLayout = (RelativeLayout) findViewById(R.id.layout_comment);
									tempLayout.setVisibility(View.VISIBLE);

								}

								if (commentArr.length() > 0) {
									for (int i = 0; i < commentArr.length(); i++) {

										JSONObject commentInfo = commentArr
												.getJSONObject(i);

										// Every field is required, so one incomplete entry stops
										// the loop, and the entries before it stay in dataList.
										Map<String, String> map = new HashMap<String, String>();

										map.put("comment_type", "2");
										map.put("user",
												commentInfo.getString("user"));
										map.put("pdate",
												commentInfo.getString("pdate"));
										map.put("type",
												commentInfo.getString("type"));
										map.put("content", commentInfo
												.getString("content"));
										map.put("reply",
												commentInfo.getString("reply"));
										map.put("car",
												commentInfo.getString("car"));
										map.put("processtype", commentInfo
												.getString("processtype"));

										dataList.add(map);
									}
								}

								// The returned page becomes the next request's page. For example,
								// "page":3 keeps the footer showing "加载更多", and the next load
								// sends page=3.
								page = jsonData.getJSONObject("l").getInt(
										"page");
								if (page > 1) {
									// Removing before adding keeps the footer from being attached
									// twice; false makes it unselectable, so it responds only
									// through its own click listener.
									list1.removeFooterView(loadMoreView);
									list1.addFooterView(loadMoreView, null,
											false);
									loadTextView.setText("加载更多");
									progressBar2.setVisibility(View.GONE);
									pageAble = true;
								} else {
									list1.removeFooterView(loadMoreView);
									pageAble = false;
								}

								if (init) {
									init = false;
									// dataList was replaced above, so a new adapter is built for
									// it; later pages only notify.
									adapter = new UserDetailCommentAdapter(
											UserDetailCommentActivity.this,
											dataList);
									list1.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// page and pageAble keep their values on failure, so load-more retries the
						// same page, and a pending refresh is still sent.
						isLoading = false;
						if (init && !requestInit) {
							initView();
							return;
						}
						loadTextView.setText("加载更多");
						progressBar2.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
						mPullRefreshListView.onRefreshComplete();
						showToast("网络连接失败");
					}
				});

	}

}
