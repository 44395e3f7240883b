/*
 * Shows a paged list of comments in two tabs, with pull-to-refresh, a load-more footer and dialogs
 * to edit a comment or add or edit a reply. Every load goes through initView, which requests the
 * current type and page, then either rebuilds the list when init is set or appends to dataList.
 * Refresh and tab switch reset page to 1, set init, bump requestSeq and clear isLoading. As a
 * result, an older in-flight reply is ignored and the new request is not dropped. The page value
 * the server returns becomes the next page requested and decides whether the footer stays.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.CommentAdapter;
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
public class CommentActivity extends V40ObvaVo168Activity {

	private ListView list1;
	private CommentAdapter adapter;
	private LinearLayout layout_menu_c;
	private ColorStateList font_black;
	private ProgressBar progressBar;
	private LinearLayout.LayoutParams params;
	private RelativeLayout.LayoutParams paramsFull;
	private RelativeLayout.LayoutParams paramsBottom;
	private ProgressBar progressBar2;
	private View loadMoreView;
	private TextView loadTextView;
	/**
	 * When true, the next successful reply replaces dataList and the adapter. It is set for the
	 * first load, refresh, tab switch and after an edit result.
	 */
	private Boolean init;
	/**
	 * Page number sent in the next request; after each successful reply it takes the server's
	 * l.page value.
	 */
	private int page;
	/**
	 * True while the server reports more pages; gates both the footer click and the last-item
	 * trigger.
	 */
	private Boolean pageAble;
	/**
	 * Set while a request is in flight. Cleared by that request's own reply, or directly by
	 * refresh and tab switch.
	 */
	private Boolean isLoading;
	/**
	 * Incremented to invalidate in-flight requests; each callback compares it with the value
	 * captured when its request was sent.
	 */
	private int requestSeq = 0;
	/**
	 * Selected tab, 0 or 1. Sent as the request's type and stored on each row as comment_type.
	 */
	private int type = 0;
	private List<Map<String, String>> dataList;
	private PullToRefreshListView mPullRefreshListView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int comment;
		type = 0;
		page = 1;
		init = true;
		pageAble = false;
		isLoading = false;
		dataList = new ArrayList<Map<String, String>>();

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list_menu);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		Bundle extras = getIntent().getExtras();
		// The extras are read without a null check, so the starting Intent must carry them. A
		// comment value above 0 sets RESULT_OK up front, so the caller sees OK even if the user
		// only goes back.
		comment = extras.getInt("comment");

		if (comment > 0) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}

		showTitle("评价");
		showBackButton();

		params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

		paramsFull = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		// Indicator bar for the selected tab, 40 by 2 dp, pinned to the bottom center of its tab
		// cell.
		paramsBottom = new RelativeLayout.LayoutParams(
				ViewUtils.dip2px(CommentActivity.this, 40),
				ViewUtils.dip2px(CommentActivity.this, 2));
		paramsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);

		font_black = getResources().getColorStateList(R.color.font_black);

		layout_menu_c = (LinearLayout) this.findViewById(R.id.layout_menu_c);
		createModeSelect();

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clearing isLoading lets the refresh start even while another load is
						// pending; the incremented requestSeq makes that earlier reply return
						// early.
						requestSeq++;
						isLoading = false;
						page = 1;
						init = true;
						initView();
					}
				});

		mPullRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Fires whenever the last row becomes visible but loads only while more
						// pages exist; a repeat trigger during a load is dropped by isLoading.
						if (pageAble) {
							loadTextView.setText("加载中...");
							progressBar2.setVisibility(View.VISIBLE);
							initView();
						}
					}
				});

		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);

		// Footer row for loading the next page; initView attaches or detaches it depending on each
		// reply.
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load,
				null);
		loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
		progressBar2 = (ProgressBar) loadMoreView
				.findViewById(R.id.progressBar2);
		loadMoreView.setOnClickListener(new OnClickListener() {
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

	/**
	 * Rebuilds both tab cells from scratch so the indicator follows type. Each button's tag holds
	 * its index as a string, which the click handler parses back.
	 */
	private void createModeSelect() {
		layout_menu_c.removeAllViews();

		for (int i = 0; i < 2; i++) {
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
			detailButton.setTag(i + "");
			if (i == 0) {
				detailButton.setText("我的评价");
			} else {
				detailButton.setText("评价我的");
			}
			detailButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: tapping the second tab parses tag "1", redraws the tabs with the
					// bar under it and restarts loading from page 1.
					type = Integer.valueOf((String) v.getTag());
					createModeSelect();
					requestSeq++;
					isLoading = false;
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
		// Only one request is applied at a time; a call made while one is in flight is dropped,
		// not queued, unless a tab switch or refresh has superseded it.
		if (!isLoading) {
			isLoading = true;
			// Captured sequence number. Callbacks return without touching any state once
			// requestSeq has moved on, so the superseding request keeps ownership of isLoading.
			final int seq = requestSeq;
			String url = "message&m=commentList&type=" + type + "&page=" + page;

			HTTPUtils.get(url, null, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String strResult) {
					if (seq != requestSeq) {
						return;
					}
					isLoading = false;

					progressBar.setVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete();

					try {
						final JSONObject jsonData = new JSONObject(strResult);
						if (jsonData.getInt("s") == 0) {
							logout();
						} else if (jsonData.getInt("s") == 1) {
							showDialog(jsonData.getString("c"));
						} else {
							// A first page replaces the list; later pages append to the same
							// dataList the adapter already holds.
							if (init) {
								dataList = new ArrayList<Map<String, String>>();
							}

							// Rows sit in l.l. A missing field throws, and the catch below
							// abandons the rest of the reply, so page and the footer are not
							// updated.
							final JSONArray jsonList = jsonData.getJSONObject(
									"l").getJSONArray("l");

							for (int i = 0; i < jsonList.length(); i++) {
								final JSONObject jsonInfo = (JSONObject) jsonList
										.get(i);
								final Map<String, String> map = new HashMap<String, String>();
								map.put("id", jsonInfo.getString("id"));
								// Records which tab produced the row.
								map.put("comment_type", type + "");
								map.put("user", jsonInfo.getString("user"));
								map.put("pdate", jsonInfo.getString("pdate"));
								map.put("type", jsonInfo.getString("type"));
								map.put("content",
										jsonInfo.getString("content"));
								map.put("reply", jsonInfo.getString("reply"));
								map.put("car", jsonInfo.getString("car"));
								map.put("processtype",
										jsonInfo.getString("processtype"));
								map.put("click", jsonInfo.getString("click"));

								dataList.add(map);
							}

							if (init) {
								init = false;

								// Removing first keeps the footer from being added twice when the
								// list is rebuilt. Passing false for isSelectable keeps it out of
								// item clicks, and adding it before setAdapter suits older Android
								// versions.
								list1.removeFooterView(loadMoreView);
								list1.addFooterView(loadMoreView, null, false);

								adapter = new CommentAdapter(CommentActivity.this, dataList);
								list1.setAdapter(adapter);
								list1.setOnItemClickListener(new CommentOnItemClickListener());
							} else {
								adapter.notifyDataSetChanged();
							}

							// Example: a reply with l.page 3 keeps the footer and makes the next
							// load request page 3; a value of 0 or 1 removes the footer and stops
							// paging.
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
					// Stale failures are ignored like stale successes. A current failure restores
					// the footer label so the user can tap to retry with page unchanged.
					if (seq != requestSeq) {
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

	class CommentOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			@SuppressWarnings("unchecked")
			final Map<String, String> itemInfo = (Map<String, String>) v.getTag();
			// In the first tab only rows whose type is not "0" offer editing; tapping a type "0"
			// row does nothing.
			if (type == 0) {
				if (!itemInfo.get("type").equals("0")) {
					// Splitting a label that has no comma yields a single-item array for the
					// dialog list.
					final String[] ways = "编辑评价".split(",");
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							CommentActivity.this);
					builder.setItems(ways, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							final Intent intent = new Intent(
									CommentActivity.this,
									CommentAddActivity.class);
							intent.putExtra("oid", itemInfo.get("id"));
							intent.putExtra("action", "edit");
							intent.putExtra("type",
									Integer.valueOf(itemInfo.get("type")));
							intent.putExtra("comment", itemInfo.get("content"));
							// Request code 1 marks an edit of the user's own comment; a successful
							// result reloads the list.
							startActivityForResult(intent, 1);
						}
					});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialoginterface, int i) {
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}

			} else {
				// An empty reply offers adding one, otherwise editing it; the action extra below
				// follows the same test.
				final String s = itemInfo.get("reply").equals("") ? "回复评价"
						: "编辑回复";
				final String[] ss = s.split(",");
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						CommentActivity.this);
				builder.setItems(ss, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						final Intent intent = new Intent(CommentActivity.this,
								CommentReplyActivity.class);
						intent.putExtra("id", itemInfo.get("id"));
						intent.putExtra("action",
								itemInfo.get("reply").equals("") ? "add"
										: "edit");
						intent.putExtra("reply", itemInfo.get("reply"));
						// Request code 2 marks a reply added or edited.
						startActivityForResult(intent, 2);
					}
				});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes reload from page 1 after RESULT_OK. Unlike refresh, requestSeq and
		// isLoading are left as they are, so if a load is still in flight this reload call is
		// dropped.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				page = 1;
				init = true;
				initView();
			} else if (requestCode == 2) {
				page = 1;
				init = true;
				initView();
			}
		}
	}
}
