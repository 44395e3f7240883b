/*
 * Shows the user's frozen amounts as a read-only list. onCreate sets up the custom title, the
 * spinner and a pull-to-refresh list, then calls initView, which is also the refresh handler.
 * initView fetches "my&m=myFreeze" through HTTPUtils. On a data response it rebuilds dataList and
 * binds a new MyMoneyFreezeAdapter, which reads that shared list to draw each row.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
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

@SuppressLint({"ViewHolder", "InflateParams"})
public class MyMoneyFreezeActivity extends V40ObvaVo168Activity {

	// Holds one map per entry, with keys title, money, pdate and pdate2. It stays null until the
	// first data response, and the adapter is only created after the list has been assigned.
	private List<Map<String, String>> dataList;

	private ListView list1;

	private ProgressBar progressBar;

	private PullToRefreshListView mPullRefreshListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView and setFeatureInt after it, or the
		// custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.base_list_refresh);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		showTitle("冻结金额");

		showBackButton();

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A pull reruns the whole fetch, and the response replaces the list rather than
				// appending to it.
				initView();
			}
		});

		list1 = mPullRefreshListView.getRefreshableView();

		list1.setDividerHeight(0);

		initView();
	}

	private void initView() {

		HTTPUtils.get("my&m=myFreeze", null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// Both callbacks hide the spinner and end the pull animation first, so these stop
				// even when the body cannot be parsed or s is 0 or 1.
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();

				try {

					JSONObject jsonData = new JSONObject(t);
					
					// Field s picks the branch: 0 calls logout(), 1 shows the message in c, and
					// any other value means l holds the rows.
					if (jsonData.getInt("s") == 0) {

						logout();

					} else if (jsonData.getInt("s") == 1) {

						showDialog(jsonData.getString("c"));

					} else {
						
						// Each data response gets a new list and a new adapter, so a refresh never
						// duplicates entries.
						dataList = new ArrayList<Map<String, String>>();

						JSONArray jsonList = jsonData.getJSONArray("l");

						for (int i = 0; i < jsonList.length(); i++) {

							JSONObject jsonInfo = (JSONObject) jsonList.get(i);

							Map<String, String> map = new HashMap<String, String>();

							map.put("title", jsonInfo.getString("title"));
							map.put("money", jsonInfo.getString("money"));
							map.put("pdate", jsonInfo.getString("pdate"));
							map.put("pdate2", jsonInfo.getString("pdate2"));

							dataList.add(map);

						}
						
						MyMoneyFreezeAdapter adapter = new MyMoneyFreezeAdapter();
						list1.setAdapter(adapter);
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				showToast("网络连接失败");
			}
		});

	}

	public class MyMoneyFreezeAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyMoneyFreezeAdapter() {
			mInflater = LayoutInflater.from(MyMoneyFreezeActivity.this);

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

			// Every row is disabled, so no row reacts to taps.
			return false;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			Map<String, String> itemInfo = dataList.get(position);

			// Each call inflates a fresh row instead of reusing convertView, so the line toggling
			// below never carries over from another row.
			convertView = mInflater.inflate(R.layout.my_money_freeze_items, null);

			TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));

			TextView itemMoney = (TextView) convertView.findViewById(R.id.itemMoney);
			// Money must be integer text. 0 or above is green with a plus sign, so "150" shows
			// ￥+150元, while "-30" keeps the default colour and shows ￥-30元.
			if (Integer.valueOf(itemInfo.get("money")) >= 0) {
				itemMoney.setTextColor(getResources().getColorStateList(R.color.font_green_money));
				itemMoney.setText("￥+" + itemInfo.get("money") + "元");
			} else {
				itemMoney.setText("￥" + itemInfo.get("money") + "元");
			}

			TextView itemStatus = (TextView) convertView.findViewById(R.id.itemStatus);
			// Every row shows the same fixed status text.
			itemStatus.setText("进行中");

			TextView itemPdate = (TextView) convertView.findViewById(R.id.itemPdate);
			itemPdate.setText(itemInfo.get("pdate"));

			TextView itemDaoZhangTime = (TextView) convertView.findViewById(R.id.itemDaoZhangTime);
			itemDaoZhangTime.setText(itemInfo.get("pdate2"));

			// Only the last row swaps line1 for line2; with 3 rows, that is position 2.
			if (position == getCount() - 1) {
				TextView line1 = (TextView) convertView.findViewById(R.id.line1);
				TextView line2 = (TextView) convertView.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

	}

}
