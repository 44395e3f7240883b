/*
 * Lists the employees currently shown as salespeople and lets the user open the picker to change
 * that set. initView posts the same MyEmployeeShow request as the picker. It keeps only rows whose
 * show flag is "1" and wraps them in one titled group for the list adapter. When none match, a
 * placeholder group tagged no is inserted first. Pull-to-refresh and a RESULT_OK return from the
 * picker both rerun initView, which builds a fresh dataList2 and adapter each time.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40MyBaseStaffAdapter2;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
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

/**
 * 销售展示列表
 */
public class V40MyBaseStaffActivity extends V40ObvaVo168Activity {
	private BaseRefreshLayout swipeLayout;
	private ListView list1;
	private Boolean isHaveStaff = true;
	private List<V40SimpeGroupItemHaveTitle> dataList2;
	private String uid;
	private TextView rightText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_my_staff);
		// Extras must be present; the uid is read once at creation.
		uid = getIntent().getExtras().getString("uid");
		showBackButton();
		showTitle("销售展示");
		initViews();
		initView();
	}

	private void initViews() {
		Button addStaffButton = (Button) findViewById(R.id.itemButton);
		addStaffButton.setText("添加展示销售");
		addStaffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toAddSale();
			}
		});
		// Shown once here; hitLoading and onFailure hide it and also stop the refresh spinner, for
		// both the first load and later refreshes.
		showLoadingDialog();
		swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				initView();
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
					JSONArray array = jsonObject.getJSONObject("l").getJSONArray("l");
					if (array.length() > 0) {
						isHaveStaff = true;
					} else {
						isHaveStaff = false;
					}
					dataList2 = new ArrayList();
					List<Map<String, String>> dataList3 = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = (JSONObject) array.get(i);
						Map<String, String> map = new HashMap();
						// The tag marks a real salesperson row, as opposed to the "no" placeholder
						// added below.
						map.put("tag", "sale");
						map.put("uid", object.getString("uid"));
						map.put("avatar", object.getString("avatar"));
						map.put("title", object.getString("title"));
						map.put("post", object.getString("post"));
						map.put("name", object.getString("name"));
						map.put("title2", object.getString("title2"));
						map.put("show", object.getString("show"));
						map.put("type", "1");
						map.put("storer", object.optString("storer"));
						// user_role must be a JSON array here, or getJSONArray throws and the
						// whole list fails to load. Only its first entry supplies role_id and
						// role_name, and an empty array leaves both as empty strings.
						if (object.getJSONArray("user_role").length() > 0) {
							JSONObject userRole = object.getJSONArray("user_role").getJSONObject(0);
							map.put("role_id", userRole.optString("role_id"));
							map.put("role_name", userRole.optString("role_name"));
						} else {
							map.put("role_id", "");
							map.put("role_name", "");
						}
						// Example: three rows flagged 1, 0, 1 give a group of two. The hidden row
						// is still parsed but then dropped.
						if (object.getString("show").equals("1")) {
							dataList3.add(map);
						}
					}
					// The titled group is added even when it is empty.
					dataList2.add(new V40SimpeGroupItemHaveTitle("正在前台展示的销售", dataList3));
					if (dataList3.size() <= 0) {
						Map<String, String> item1 = new HashMap();
						item1.put("tag", "no");
						List<Map<String, String>> ds = new ArrayList();
						ds.add(item1);
						// At index 0 the placeholder comes before the empty titled group, so
						// dataList2 then holds two groups.
						dataList2.add(0, new V40SimpeGroupItemHaveTitle("no", ds));
					}
					V40MyBaseStaffAdapter2 adapter = new V40MyBaseStaffAdapter2(V40MyBaseStaffActivity.this, dataList2);
					list1.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				hideLoadingDialog();
				swipeLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(Throwable error, int statusCode, String responseString) {
				super.onFailure(error, statusCode, responseString);
				hideLoadingDialog();
				swipeLayout.setRefreshing(false);
				showToast("网络连接失败");
			}
		});
	}

	public void toAddSale() {
		Intent intent = new Intent(this, V40MyBaseSaleShowActivity.class);
		// Request code 2 is the one onActivityResult checks to reload.
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, for example left with back, triggers no reload.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				initView();
			}
		}
	}
}
