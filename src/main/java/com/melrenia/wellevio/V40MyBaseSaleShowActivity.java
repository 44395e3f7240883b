/*
 * Lets the user pick which employees appear as shown salespeople and submit that choice. On
 * creation the activity posts a MyEmployeeShow request, and its success handler fills dataList
 * with one string map per employee. It then binds that list to the grid and attaches the toggle
 * listener. Tapping a cell flips that row's show flag in place, and the adapter redraws from the
 * same maps. The right-hand title button posts the uids whose flag is "1" and, on success, returns
 * RESULT_OK so the caller can reload.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrenia.wellevio.adapter.V40MyBaseSaleShowAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBaseSaleShowActivity extends V40ObvaVo168Activity {
	private BaseRefreshLayout swipeLayout;
	private V40MyBaseSaleShowAdapter adapter;
	private List<Map<String, String>> dataList;
	private TextView rightButton;
	private GridView itemGrid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_mendian_my_base_sale_show);
		showTitle("销售展示");
		showBackButton();
		initViews();
		// The loading dialog stays up until the request below ends; hitLoading or onFailure hides
		// it.
		showLoadingDialog();
		rightButton = (TextView) findViewById(R.id.rightText);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("完成");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSubmit();
			}
		});
		itemGrid = (GridView) findViewById(R.id.itemGrid);
		// Must run after itemGrid is found, because the success callback sets the grid's adapter
		// and click listener.
		initView();
	}

	private void initViews() {
		swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
		// Pull-to-refresh is turned off, so the list is loaded only once per visit.
		swipeLayout.setEnabled(false);
	}

	/**
	 * 上传编辑销售展示
	 */
	private void toSubmit() {
		// dataList stays null until the first load succeeds, so tapping the button earlier does
		// nothing.
		if (dataList == null) {
			return;
		}
		showProgressLoading("正在提交...");
		Map<String, Object> params = new HashMap<>();
		params.put("c", "my");
		params.put("m", "myEmployeeShowEdit");
		List<String> uids = new ArrayList();
		for (int i = 0; i < dataList.size(); i++) {
			// Example: rows a, b, c with show flags 1, 0, 1 give uids [a, c]. The server gets the
			// full selected set, not just the changes.
			if (dataList.get(i).get("show").equals("1")) {
				uids.add(dataList.get(i).get("uid"));
			}
		}
		// Gson turns the list into a JSON array string such as ["a","c"].
		params.put("uids", new Gson().toJson(uids));
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

			public void success(String responseString) {
				// The caller reloads its shown list when this result comes back as RESULT_OK.
				setResult(RESULT_OK);
				showToast("编辑成功");
				finish();
			}

			public void hitLoading() {
				disProgressLoading();
			}

			public void onFailure(Throwable error, int statusCode, String responseString) {
				disProgressLoading();
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * 初始化
	 */
	private void initView() {
		Map<String, Object> params = new HashMap<>();
		params.put("c", "my");
		params.put("m", "MyEmployeeShow");
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
			@Override
			public void success(final String responseString) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// The employee rows sit in an array "l" inside an object also keyed "l".
					JSONArray array = jsonObject.getJSONObject("l").getJSONArray("l");
					dataList = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = (JSONObject) array.get(i);
						Map<String, String> map = new HashMap();
						// getString throws JSONException on a missing key, which aborts the whole
						// parse and leaves the grid without an adapter. user_role and storer use
						// optString and fall back to "".
						map.put("uid", object.getString("uid"));
						map.put("avatar", object.getString("avatar"));
						map.put("title", object.getString("title"));
						map.put("post", object.getString("post"));
						map.put("name", object.getString("name"));
						map.put("title2", object.getString("title2"));
						map.put("show", object.getString("show"));
						// The type is fixed to "2" for every row here, while the staff list sets
						// "1".
						map.put("type", "2");
						map.put("user_role", object.optString("user_role"));
						map.put("storer", object.optString("storer"));
						dataList.add(map);
					}
					adapter = new V40MyBaseSaleShowAdapter(V40MyBaseSaleShowActivity.this, dataList);
					itemGrid.setAdapter(adapter);
					itemGrid.setOnItemClickListener(new ItemClickListener());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				hideLoadingDialog();
			}

			@Override
			public void onFailure(Throwable error, int statusCode, String responseString) {
				super.onFailure(error, statusCode, responseString);
				hideLoadingDialog();
				showToast("网络连接失败");
			}
		});
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Map<String, String> tagMap = (Map<String, String>) view.getTag();
			// The toggle works on the shared map, so toSubmit later sees the change. Any value
			// other than "0" becomes "0".
			if (dataList.get(position).get("show").equals("0")) {
				dataList.get(position).put("show", "1");
			} else {
				dataList.get(position).put("show", "0");
			}
			adapter.notifyDataSetChanged();
		}
	}
}
