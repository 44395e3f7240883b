/*
 * Shows a two-pane filter screen for a car listing and returns the chosen filters to the caller.
 * The caller passes a JSON menu of category arrays plus the current filter keys and display names.
 * list1 picks a category index into selected, and resetData turns that category's JSON into the
 * groups shown by list2. Each option pick arrives through clickListItem, which stores the key and
 * name for the active category, rebuilds the lists and asks the server for a new match count.
 * Confirm sends every field back with RESULT_OK only after some change; otherwise the result stays
 * cancelled.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.CarListFilterAdapter1;
import com.melrenia.wellevio.adapter.CarListFilterAdapter2;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class CarListFilterActivity extends V40ObvaVo168Activity {

	Intent mIntent;
	private String menuJson = "";
	/**
	 * Index into menuJson of the category whose options list2 shows; 0 is the grouped category,
	 * and 1 to 4 map to color, mode, area and type.
	 */
	public int selected = 0;
	private String psid;
	public String mid, mname, price_name, color, color_name, mode, mode_name, area, area_name, type, type_name;
	/**
	 * The same list instance is handed to every CarListFilterAdapter2, so resetData clears and
	 * refills it in place instead of replacing it.
	 */
	private List<SimpeGroupItem> dataList = new ArrayList<>();
	private CarListFilterAdapter2 adapter2;
	private TextView numText;
	/**
	 * Match count shown in numText; it comes from the extras (0 if absent) and is later updated by
	 * loadNum.
	 */
	private int num;
	/**
	 * Set by any option pick or by clearing; confirm only returns the filter values when this is
	 * true.
	 */
	private boolean isChange = false;
	private ListView list1, list2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_list_filter);

		mIntent = this.getIntent();
		// This default covers the back key and closeButton; only the two RESULT_OK paths below
		// replace it.
		this.setResult(Activity.RESULT_CANCELED);// 设置返回数据

		menuJson = mIntent.getExtras().getString("menuJson");
		psid = mIntent.getExtras().getString("psid");
		mid = mIntent.getExtras().getString("mid");
		mname = mIntent.getExtras().getString("mname");
		price_name = mIntent.getExtras().getString("price_name");
		color = mIntent.getExtras().getString("color");
		color_name = mIntent.getExtras().getString("color_name");
		mode = mIntent.getExtras().getString("mode");
		mode_name = mIntent.getExtras().getString("mode_name");
		area = mIntent.getExtras().getString("area");
		area_name = mIntent.getExtras().getString("area_name");
		type = mIntent.getExtras().getString("type");
		type_name = mIntent.getExtras().getString("type_name");

		num = mIntent.getExtras().getInt("num");
		numText = (TextView) findViewById(R.id.numText);
		numText.setText("（" + num + "条车源）");

		Button superCloseButton = (Button) findViewById(R.id.superCloseButton);
		// 每个按钮只能绑定一个监听器
		superCloseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// isFinish true asks the caller to close as well; no filter values are attached on
				// this path.
				mIntent.putExtra("isFinish", true);
				CarListFilterActivity.this.setResult(RESULT_OK, mIntent);
				finish();
			}
		});
		Button closeButton = (Button) findViewById(R.id.closeButton);
		// 每个按钮只能绑定一个监听器
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		TextView confirmText = (TextView) findViewById(R.id.confirmText);
		confirmText.setText("确定");
		Button confirmButton = (Button) findViewById(R.id.confirmButton);
		// 每个按钮只能绑定一个监听器
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a change the result stays RESULT_CANCELED, so the caller keeps its
				// current filters.
				if (isChange) {
					mIntent.putExtra("isFinish", false);
					mIntent.putExtra("mid", mid);
					mIntent.putExtra("mname", mname);
					mIntent.putExtra("price_name", price_name);
					mIntent.putExtra("color", color);
					mIntent.putExtra("color_name", color_name);
					mIntent.putExtra("mode", mode);
					mIntent.putExtra("mode_name", mode_name);
					mIntent.putExtra("area", area);
					mIntent.putExtra("area_name", area_name);
					mIntent.putExtra("type", type);
					mIntent.putExtra("type_name", type_name);
					mIntent.putExtra("num", num);
					CarListFilterActivity.this.setResult(RESULT_OK, mIntent);
				}

				finish();
			}
		});

		Button clearButton = (Button) findViewById(R.id.clearButton);
		clearButton.setText("清空筛选条件");
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Keys become empty strings and names go back to the default label, so an option
				// is only marked selected afterwards if its own k is empty.
				isChange = true;
				selected = 0;

				mid = "";
				mname = "全部";
				price_name = "";
				color = "";
				color_name = "全部";
				mode = "";
				mode_name = "全部";
				area = "";
				area_name = "全部";
				type = "";
				type_name = "全部";

				resetData();

				// selected is back to 0, so fresh adapters show the first category again before a
				// new count is fetched.
				CarListFilterAdapter1 adapter1 = new CarListFilterAdapter1(CarListFilterActivity.this);
				list1.setAdapter(adapter1);
				adapter2 = new CarListFilterAdapter2(CarListFilterActivity.this, dataList);
				list2.setAdapter(adapter2);
				loadNum();
			}
		});

		list1 = (ListView) findViewById(R.id.list1);
		list2 = (ListView) findViewById(R.id.list2);
		list1.setDividerHeight(0);
		list2.setDividerHeight(0);

		// Fills dataList for category 0 from the incoming selection before the adapters are
		// attached.
		resetData();

		CarListFilterAdapter1 adapter1 = new CarListFilterAdapter1(this);
		list1.setAdapter(adapter1);

		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				// Switching category only changes what list2 shows; the filter values and the
				// count stay as they are.
				selected = position;
				resetData();

				CarListFilterAdapter1 adapter1 = new CarListFilterAdapter1(CarListFilterActivity.this);
				list1.setAdapter(adapter1);
				adapter2 = new CarListFilterAdapter2(CarListFilterActivity.this, dataList);
				list2.setAdapter(adapter2);
			}
		});

		adapter2 = new CarListFilterAdapter2(this, dataList);
		list2.setAdapter(adapter2);
	}

	/**
	 * Rebuilds dataList from menuJson for the category at index selected only. Category 0 holds
	 * objects with a title t and an option list l, and each becomes its own group. Other
	 * categories are flat option lists gathered into one untitled group. Each option map carries
	 * k, v, v2 and a selected flag of 1 when k equals the stored key. Example: selected 2 with
	 * mode "3" marks the option whose k is "3" and leaves the rest at 0.
	 */
	private void resetData() {
		try {
			// Cleared first, so a parse failure leaves list2 empty rather than showing the
			// previous category.
			dataList.clear();
			JSONArray jsonList = new JSONArray(menuJson);
			for (int i = 0; i < jsonList.length(); i++) {
				if (selected == i) {
					JSONArray detailList = (JSONArray) jsonList.get(i);
					if (i == 0) {
						for (int j = 0; j < detailList.length(); j++) {
							JSONObject detailInfo = (JSONObject) detailList.get(j);

							List<Map<String, String>> circleList = new ArrayList<>();
							for (int k = 0; k < detailInfo.getJSONArray("l").length(); k++) {
								JSONObject detailInfo2 = (JSONObject) detailInfo.getJSONArray("l").get(k);

								Map<String, String> map = new HashMap<>();
								map.put("k", detailInfo2.getString("k"));
								map.put("v", detailInfo2.getString("v"));
								map.put("v2", detailInfo2.getString("v2"));
								if (detailInfo2.getString("k").equals(mid)) {
									map.put("selected", "1");
								} else {
									map.put("selected", "0");
								}
								circleList.add(map);
							}

							if (selected == 0) {
								dataList.add(new SimpeGroupItem(detailInfo.getString("t"), circleList));
							}
						}
					} else {
						List<Map<String, String>> circleList = new ArrayList<>();
						for (int j = 0; j < detailList.length(); j++) {
							JSONObject detailInfo = (JSONObject) detailList.get(j);

							Map<String, String> map = new HashMap<>();
							map.put("k", detailInfo.getString("k"));
							map.put("v", detailInfo.getString("v"));
							// Flat categories have no second value, so v2 is set to an empty
							// string.
							map.put("v2", "");
							if (i == 1) {
								if (detailInfo.getString("k").equals(color)) {
									map.put("selected", "1");
								} else {
									map.put("selected", "0");
								}
							} else if (i == 2) {
								if (detailInfo.getString("k").equals(mode)) {
									map.put("selected", "1");
								} else {
									map.put("selected", "0");
								}
							} else if (i == 3) {
								if (detailInfo.getString("k").equals(area)) {
									map.put("selected", "1");
								} else {
									map.put("selected", "0");
								}
							} else if (i == 4) {
								if (detailInfo.getString("k").equals(type)) {
									map.put("selected", "1");
								} else {
									map.put("selected", "0");
								}
							}
							// A category index above 4 gets no selected key at all.
							circleList.add(map);
						}

						if (selected == i) {
							dataList.add(new SimpeGroupItem("", circleList));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clickListItem(Map<String, String> tag) {
		super.clickListItem(tag);
		isChange = true;
		if (selected == 0) {
			mid = tag.get("k");
			mname = tag.get("v");
			price_name = tag.get("v2");
		} else if (selected == 1) {
			color = tag.get("k");
			color_name = tag.get("v");
		} else if (selected == 2) {
			mode = tag.get("k");
			mode_name = tag.get("v");
		} else if (selected == 3) {
			area = tag.get("k");
			area_name = tag.get("v");
		} else if (selected == 4) {
			type = tag.get("k");
			type_name = tag.get("v");
		}

		resetData();

		CarListFilterAdapter1 adapter1 = new CarListFilterAdapter1(CarListFilterActivity.this);
		list1.setAdapter(adapter1);

		adapter2.notifyDataSetChanged();

		loadNum();
	}

	/**
	 * Asks the server for the number of listings that match all five current keys. The label shows
	 * a loading text until a response arrives.
	 */
	private void loadNum() {
		numText.setText("加载中");
		String color_url = "";
		try {
			// Only color is URL-encoded here. The other keys are appended to the query as they
			// are.
			color_url = URLEncoder.encode(color, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}

		HTTPUtils.get("common&m=infoListNum&psid=" + psid + "&mid=" + mid + "&color=" + color_url + "&mode=" + mode + "&area=" + area + "&type=" + type, null, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// Restores the old count first, so the label stays valid when s is 0 or 1 or when
				// parsing fails.
				numText.setText("（" + num + "条车源）");
				try {
					JSONObject jsonData = new JSONObject(t);
					// In the status s, 0 logs the user out and 1 shows the message in c. Any other
					// value carries the new count in l.
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						CarListFilterActivity.this.num = jsonData.getInt("l");
						numText.setText("（" + num + "条车源）");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On a network failure the previous count is shown again, and a toast reports the
				// error.
				numText.setText("（" + num + "条车源）");
				showToast("网络连接失败");
			}
		});
	}
}
