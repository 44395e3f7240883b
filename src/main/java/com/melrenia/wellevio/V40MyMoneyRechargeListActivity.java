/*
 * Shows the user's remittance-proof records fetched from the server, with pull-to-refresh
 * re-running the same request. initView posts the "myRechargeList" call and parses each entry of
 * the "l" array into a string map. It replaces dataList and sets a fresh adapter and click
 * listener. Rows whose "img" is non-empty are clickable and open a large-photo screen with the
 * "img2" URL. Each row's status colour is picked from "statuscolor".
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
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

public class V40MyMoneyRechargeListActivity extends V40ObvaVo168Activity {

	private ListView list1 ;
	private BaseRefreshLayout mBaseRefreshLayout;
	private ColorStateList font_black ;
	private ColorStateList font_green_money ;
	private ColorStateList font_red_price ;

	/**
	 * Null until the first successful load; the adapter is only created after it is assigned, so
	 * getCount never sees null.
	 */
	private List<Map<String, String>> dataList = null;
	private AppBarLayout mAppBarLayout;
	private CollapsingToolbarLayout mCollapsingToolbarLayout;
	private Toolbar mToolbar;
	private TextView mTitleTv;
	private String mToolbarTitleText;
	private TextView mCtitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_common_list_andtitle);
		mToolbarTitleText = "凭证记录";
		initHeader();

		// Loaded once here and reused for every row's status text.
		font_black = this.getResources().getColorStateList(R.color.base_font_black);
		font_green_money = this.getResources().getColorStateList(R.color.base_font_green);
		font_red_price = this.getResources().getColorStateList(R.color.base_font_red);

		// Hidden again in hitLoading or onFailure of the first request.
		showLoadingDialog();

		mBaseRefreshLayout = findViewById(R.id.swipeLayout);
		list1 = findViewById(R.id.list1);
		list1.setDividerHeight(0);
		mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is stopped in hitLoading or onFailure once the reload finishes.
				mBaseRefreshLayout.setRefreshing(true);
				initView();
			}
		});
		initView();
	}

	private void initHeader(){
		mTitleTv = findViewById(R.id.title);
		mTitleTv.setText("");
		showBackButton();
		mCollapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
		mToolbar = findViewById(R.id.toolbar);
		mAppBarLayout = findViewById(R.id.appBarLayout);
		setSupportActionBar(mToolbar);
		mCtitle = findViewById(R.id.ctitle);
		mCtitle.setText(mToolbarTitleText);
		mTitleTv.setText(mToolbarTitleText);

		TextView rightText = findViewById(R.id.rightText);
		rightText.setVisibility(View.GONE);
		ImageView tvRight = findViewById(R.id.rightImg);
		tvRight.setVisibility(View.GONE);
	}

	/**
	 * Shared by the first load and every pull-to-refresh, so both replace the whole list rather
	 * than appending to it.
	 */
	private void initView() {

		Map<String, Object> params=new HashMap<String, Object>();
		params.put("c", "my");
		params.put("m", "myRechargeList");

		NetWorkUtils.post("",params,new MvcDefaultAnotherAjaxCallBackString(V40MyMoneyRechargeListActivity.this) {

			@Override
			public void success(String result) {
				try {
					JSONObject jsonObjectResult = new JSONObject(result);
					List<Map<String, String>> newList=new ArrayList<Map<String,String>>();
					Map<String, String> dataMap;
					JSONArray items=jsonObjectResult.getJSONArray("l");
					for (int j = 0; j < items.length(); j++) {
						// A non-object entry throws here; the catch below reports it and leaves
						// the screen as it was.
						JSONObject item=(JSONObject) items.get(j);
						dataMap = new HashMap<String, String>();
						// Every key is required. A missing key throws JSONException, which is
						// caught below and reported, and the list on screen is then left unchanged.
						dataMap.put("money", item.getString("money"));
						dataMap.put("pdate", item.getString("pdate"));
						dataMap.put("name", item.getString("name"));
						dataMap.put("statuscolor", item.getString("statuscolor"));
						dataMap.put("status", item.getString("status"));
						dataMap.put("img", item.getString("img"));
						dataMap.put("img2", item.getString("img2"));
						newList.add(dataMap);
					}

					// Assigned only after every entry parsed, so a bad entry never leaves a
					// half-filled list on screen.
					dataList = newList;
					MyMoneyRechargeListAdapter adapter = new MyMoneyRechargeListAdapter();
					list1.setAdapter(adapter);
					AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
							// Same rule as isEnabled. The thumbnail comes from "img", but the
							// large view is opened with "img2".
							if(!dataList.get(position).get("img").equals("")) {

								Intent intent = new Intent(
										V40MyMoneyRechargeListActivity.this,
										V40PhotoLargeSingeActivity.class);
								intent.putExtra("picUrl", dataList.get(position).get("img2"));

								startActivity(intent);
							}
						}
					};
					list1.setOnItemClickListener(itemClickListener);


				} catch (Exception e) {
					e.printStackTrace();
					showToast("数据解析失败");
				}
			}

			@Override
			public void hitLoading() {
				// Clears both the first-load dialog and the refresh spinner, whichever one is
				// showing.
				hideLoadingDialog();
				mBaseRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(final Throwable t, final int errorNo, final String strMsg) {
				hideLoadingDialog();
				mBaseRefreshLayout.setRefreshing(false);
				showToast("网络连接失败");
			}

		});
	}


	public class MyMoneyRechargeListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
		private Picasso pi;

		public MyMoneyRechargeListAdapter() {
			mInflater =LayoutInflater.from(V40MyMoneyRechargeListActivity.this);
			pi=Picasso.with(V40MyMoneyRechargeListActivity.this);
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

		/**
		 * Records without an image are not clickable, so the click listener never opens an empty
		 * photo.
		 */
		public boolean isEnabled(int position) {
			if(!dataList.get(position).get("img").equals("")) {
				return true;
			}
			return false;
		}

		/**
		 * convertView is ignored and a new row is inflated for each position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			Map<String, String> data = dataList.get(position);

			View view = mInflater.inflate(R.layout.v40_my_money_recharge_list_items, null);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			TextView itemMoney = (TextView) view.findViewById(R.id.itemMoney);
			TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);

			itemTitle.setText(data.get("name"));
			itemPdate.setText(data.get("pdate"));
			itemMoney.setText("汇款金额：" + data.get("money"));
			itemStatus.setText(data.get("status"));
			// Only "black" and "green" are recognised; any other value, including an unknown one,
			// shows red.
			if (data.get("statuscolor").equals("black")) {
				itemStatus.setTextColor(font_black);
			} else if (data.get("statuscolor").equals("green")) {
				itemStatus.setTextColor(font_green_money);
			} else {
				itemStatus.setTextColor(font_red_price);
			}

			ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
			// Null or empty "img" shows the default icon directly. Otherwise the same icon covers
			// loading and load failure.
			if (TextUtils.isEmpty(data.get("img"))) {
				itemImage.setImageResource(R.drawable.app_recharge_list_default_icon);
			} else {
				pi.load(data.get("img"))
						.placeholder(R.drawable.app_recharge_list_default_icon)
						.error(R.drawable.app_recharge_list_default_icon)
						.into(itemImage);
			}

			// The last row hides its bottom divider line.
			if (position == (getCount() - 1)) {
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				line1.setVisibility(View.GONE);
			}

			return view;
		}

	}


}
