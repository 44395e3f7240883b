/*
 * Starts adding an employee by phone number. The number is checked locally, looked up with a
 * myEmployeeFind request, and the result decides the next screen. A match whose isstaff flag is
 * "0" opens V40MyBaseStaffAddOnHaveActivity with that user's details. A match already flagged as
 * staff only shows a dialog. No match opens V40MyBaseStaffAddUnHaveActivity with the phone and the
 * isRore value. Both follow-up screens use request code 1, and a RESULT_OK from either is passed
 * on to this activity's caller before it closes.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrenia.wellevio.common.AppBarStateChangeListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加员工
 */
public class V40MyBaseStaffAddActivity extends V40ObvaVo168Activity {
	private CollapsingToolbarLayout collapsingToolbarLayout;
	private Toolbar toolbar;
	private AppBarLayout appBarLayout;
	private TextView ctitle, title;
	private EditText edit;
	/**
	 * Holds the last trimmed entry; the success callback reads it when building the next intent.
	 */
	private String phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_mendian_yuangongguanli_add);
		showTitle("添加员工");
		showBackButton();
		edit = (EditText) findViewById(R.id.edit);
		Button button = (Button) findViewById(R.id.submitButton);
		button.setText("下一步");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isAdd();
			}
		});
	}

	/**
	 * Binds the collapsing app bar and sets the small title by scroll state. The title text
	 * appears only when fully collapsed and is blank when expanded or mid-scroll.
	 */
	private void initViews() {
		collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
		this.setSupportActionBar(toolbar);
		ctitle = (TextView) findViewById(R.id.ctitle);
		title = (TextView) findViewById(R.id.title);
		ctitle.setText("添加员工");
		appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				int scrollRange = appBarLayout.getTotalScrollRange();
				if (state == State.EXPANDED) {
					title.setText("");
				} else if (state == State.COLLAPSED) {
					title.setText("添加员工");
				} else {
					title.setText("");
				}
			}
		});
	}

	public void isAdd() {
		phone = edit.getText().toString().trim();
		// Only emptiness and length are checked. A 10-character entry is rejected, while an
		// 11-character one passes even if it holds non-digits.
		if (phone.length() <= 0) {
			showDialog("请输入员工手机号");
			return;
		} else if (phone.length() != 11) {
			showDialog("请输入正确手机号");
			return;
		}
		// hitLoading is the only hook overridden here, and it closes this progress dialog.
		showProgressLoading("正在发布...");
		Map<String, Object> params = new HashMap<>();
		params.put("c", "my");
		params.put("m", "myEmployeeFind");
		params.put("key", phone);
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
			@Override
			public void success(final String responseString) {
				try {
					JSONObject object = new JSONObject(responseString);
					// Unlike the show list, "l" is a top-level array, and isRore sits beside it,
					// defaulting to "".
					JSONArray array = object.getJSONArray("l");
					String isRore = object.optString("isRore");
					List<Map<String, String>> list1 = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = (JSONObject) array.get(i);
						Map<String, String> map = new HashMap();
						map.put("uid", item.getString("uid"));
						map.put("avatar", item.getString("avatar"));
						map.put("title", item.getString("title"));
						map.put("name", item.getString("name"));
						map.put("isstaff", item.getString("isstaff"));
						map.put("post", item.getString("post"));
						// optJSONArray makes user_role optional here; a missing or empty array
						// gives empty role fields.
						JSONArray userRoles = item.optJSONArray("user_role");
						if (userRoles != null && userRoles.length() > 0) {
							JSONObject userRole = userRoles.getJSONObject(0);
							map.put("role_id", userRole.optString("role_id"));
							map.put("role_name", userRole.optString("role_name"));
						} else {
							map.put("role_id", "");
							map.put("role_name", "");
						}
						list1.add(map);
					}
					if (list1.size() > 0) {
						// Only the first match decides the outcome; any further matches are
						// ignored.
						if (list1.get(0).get("isstaff").equals("0")) {
							Intent intent = new Intent(V40MyBaseStaffAddActivity.this, V40MyBaseStaffAddOnHaveActivity.class);
							intent.putExtra("name", list1.get(0).get("name"));
							intent.putExtra("title", list1.get(0).get("title"));
							intent.putExtra("avatar", list1.get(0).get("avatar"));
							intent.putExtra("uid", list1.get(0).get("uid"));
							intent.putExtra("isstaff", list1.get(0).get("isstaff"));
							intent.putExtra("post", list1.get(0).get("post"));
							intent.putExtra("phone", phone);
							intent.putExtra("role_name", list1.get(0).get("role_name"));
							intent.putExtra("role_id", list1.get(0).get("role_id"));
							// Request code 1 is what onActivityResult checks before closing this
							// screen.
							startActivityForResult(intent, 1);
						} else {
							showDialog("该用户已经是您的员工了");
						}
					} else {
						// No user has this number, so the next screen receives only the phone and
						// isRore.
						Intent intent = new Intent(V40MyBaseStaffAddActivity.this, V40MyBaseStaffAddUnHaveActivity.class);
						intent.putExtra("phone", phone);
						intent.putExtra("isRore", isRore);
						startActivityForResult(intent, 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Passes success up to this screen's caller. A cancelled follow-up leaves this
				// screen open so another number can be tried.
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}
}
