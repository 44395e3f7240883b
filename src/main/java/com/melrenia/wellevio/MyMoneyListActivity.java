/*
 * Shows the user's bill records as a paged, pull-to-refresh list whose rows can open an order.
 * initView fetches one page of "my&m=myMoneyList". The flags init, page, pageAble and isLoading,
 * together with requestSeq, decide whether a response replaces or extends dataList and whether the
 * load-more footer stays. Pull to refresh, the footer click, reaching the last row and a result
 * from an opened order all call initView after setting those flags. MyMoneyListAdapter draws
 * dataList, and MyMoneyListOnItemClickListener opens the sell or buy order screen by row type.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class MyMoneyListActivity extends V40ObvaVo168Activity {

	// Page sent with the next request. It is reset to 1 for a reload and otherwise taken from
	// l.page in each data response.
	private int page = 1;

	// While true, the next data response starts a new dataList and binds a new adapter. It is
	// cleared after that bind, so later pages append.
	private Boolean init = true;

	// True when the last response reported a page above 1. It gates both the footer click and the
	// last-item listener.
	private Boolean pageAble = false;

	// Drops new requests while one is in flight, except a pull to refresh. Both callbacks clear it.
	private Boolean isLoading = false;

	// Incremented per request so that responses of superseded requests are ignored.
	private int requestSeq = 0;

	private List<Map<String, String>> dataList;

	private MyMoneyListAdapter adapter;

	private ListView list1;

	// Colour for non-negative amounts, looked up once here rather than for every row.
	private ColorStateList font_green_money;

	private ProgressBar progressBar;

	private ProgressBar progressBar2;

	private TextView loadTextView;

	private View loadMoreView;

	private PullToRefreshListView mPullRefreshListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.base_list_refresh);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		showTitle("账单记录");

		showBackButton();

		font_green_money = getResources().getColorStateList(
				R.color.font_green_money);

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {

						// Clearing isLoading lets a refresh start even while a page is loading;
						// requestSeq then makes the older response be ignored.
						page = 1;
						init = true;
						isLoading = false;
						initView();
					}
				});

		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {

						if (pageAble) {
							loadTextView.setText("加载中...");
							progressBar2.setVisibility(View.VISIBLE);
							initView();
						}
					}
				});

		list1 = mPullRefreshListView.getRefreshableView();

		list1.setDividerHeight(0);

		// Footer with its own text and spinner, shared by the footer click and the last-item
		// listener. It is attached and removed as paging changes.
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

		if (!isLoading) {

			isLoading = true;

			// Example: a page request takes seq 3, and a refresh during it takes seq 4. When
			// response 3 arrives it returns early, and isLoading stays true until response 4
			// clears it.
			final int seq = ++requestSeq;

			HTTPUtils.get("my&m=myMoneyList&page=" + page, null, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {

					if (seq != requestSeq) {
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

							if (init) {
								dataList = new ArrayList<Map<String, String>>();
							}

							// Rows sit under l.l, and l.page gives the page to request next.
							JSONArray jsonList = jsonData.getJSONObject("l").getJSONArray("l");

							for (int i = 0; i < jsonList.length(); i++) {

								JSONObject jsonInfo = (JSONObject) jsonList.get(i);

								Map<String, String> map = new HashMap<String, String>();

								map.put("t", jsonInfo.getString("t"));
								map.put("id", jsonInfo.getString("id"));
								map.put("oid", jsonInfo.getString("oid"));
								// Only type 5 entries carry a code field.
								if (jsonInfo.getString("t").equals("5")) {
									map.put("code", jsonInfo.getString("code"));
								}
								map.put("title", jsonInfo.getString("title"));
								map.put("money", jsonInfo.getString("money"));
								map.put("pdate", jsonInfo.getString("pdate"));
								map.put("remark", jsonInfo.getString("remark"));

								dataList.add(map);

							}

							if (init) {

								init = false;

								// Removing first keeps a reload from adding the footer twice.
								// Adding it before setAdapter meets older ListView versions that
								// require footers to be added first. The false argument makes the
								// footer unselectable.
								list1.removeFooterView(loadMoreView);
								list1.addFooterView(loadMoreView, null, false);

								adapter = new MyMoneyListAdapter();
								list1.setAdapter(adapter);

								list1.setOnItemClickListener(new MyMoneyListOnItemClickListener());

							} else {
								adapter.notifyDataSetChanged();
							}

							// Example: a response with page 3 keeps paging on and makes the next
							// request ask for page=3. A page of 1 or less removes the footer and
							// stops paging.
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
						// isLoading was already cleared before parsing, so another load can start.
						// Rows appended before the error are shown, and the footer returns to its
						// idle text.
						e.printStackTrace();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						loadTextView.setText("加载更多");
						progressBar2.setVisibility(View.GONE);
						showToast("数据加载失败");
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Stale failures are dropped like stale successes, so they cannot clear
					// isLoading while the newer request is still running.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the one the item listener uses, and an OK result reloads from page 1.
		// isLoading is left as it is, so if a load is already running this call does nothing.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			page = 1;
			init = true;
			initView();
		}
	}

	public class MyMoneyListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyMoneyListAdapter() {
			mInflater = LayoutInflater.from(MyMoneyListActivity.this);
		}

		public int getCount() {
			return dataList.size();
		}

		public Object getItem(int position) {
			return dataList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {

			// Type "0" rows are disabled, so they never reach the click listener, and getView
			// hides their arrow to match.
			if (dataList.get(position).get("t").equals("0")) {
				return false;
			} else {
				return true;
			}

		}

		public View getView(int position, View convertView, ViewGroup parent) {

			Map<String, String> itemInfo = dataList.get(position);

			// Each call inflates a fresh row instead of reusing convertView, so the last-row line
			// swap never leaks into other rows.
			convertView = mInflater.inflate(R.layout.my_money_list_items, null);

			TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));

			TextView itemMoney = (TextView) convertView.findViewById(R.id.itemMoney);
			TextView itemStatus = (TextView) convertView.findViewById(R.id.itemStatus);
			// Money must be integer text. "200" shows green ￥+200元 as 收入, while "-45" shows ￥-45元
			// as 支出 in the default colour.
			if (Integer.valueOf(itemInfo.get("money")) >= 0) {
				itemMoney.setTextColor(font_green_money);
				itemMoney.setText("￥+" + itemInfo.get("money") + "元");
				itemStatus.setText("收入");
			} else {
				itemMoney.setText("￥" + itemInfo.get("money") + "元");
				itemStatus.setText("支出");
			}

			TextView itemState = (TextView) convertView.findViewById(R.id.itemState);
			itemState.setText(itemInfo.get("remark"));

			TextView itemPdate = (TextView) convertView.findViewById(R.id.itemPdate);
			itemPdate.setText(itemInfo.get("pdate"));

			ImageView nextStep = (ImageView) convertView.findViewById(R.id.nextStep);
			if (itemInfo.get("t").equals("0")) {
				nextStep.setVisibility(View.GONE);
			} else {
				nextStep.setVisibility(View.VISIBLE);
			}

			// Only the final row of the list swaps line1 for line2; for 10 rows, that is position
			// 9.
			if (position == getCount() - 1) {
				TextView line1 = (TextView) convertView.findViewById(R.id.line1);
				TextView line2 = (TextView) convertView.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

	}

	class MyMoneyListOnItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> l, View v, int position, long id) {

			// the pull-to-refresh header occupies position 0
			Map<String, String> itemInfo = dataList.get(position - 1);
			// Types 1 and 3 open the sell screen, and 2 and 4 open the buy screen, each with the
			// row's oid and request code 1. Type 5 and any other type do nothing.
			if (itemInfo.get("t").equals("1")) {
				Intent intent = new Intent(MyMoneyListActivity.this, MyOrderInfoSellActivity.class);
				intent.putExtra("oid", itemInfo.get("oid"));
				startActivityForResult(intent, 1);
			} else if (itemInfo.get("t").equals("2")) {
				Intent intent = new Intent(MyMoneyListActivity.this, MyOrderInfoBuyActivity.class);
				intent.putExtra("oid", itemInfo.get("oid"));
				startActivityForResult(intent, 1);
			} else if (itemInfo.get("t").equals("3")) {
				Intent intent = new Intent(MyMoneyListActivity.this, MyOrderInfoSellActivity.class);
				intent.putExtra("oid", itemInfo.get("oid"));
				startActivityForResult(intent, 1);
			} else if (itemInfo.get("t").equals("4")) {
				Intent intent = new Intent(MyMoneyListActivity.this, MyOrderInfoBuyActivity.class);
				intent.putExtra("oid", itemInfo.get("oid"));
				startActivityForResult(intent, 1);
			} else if (itemInfo.get("t").equals("5")) {
			}

		}

	}

}
