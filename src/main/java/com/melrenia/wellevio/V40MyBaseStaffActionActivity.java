/*
 * Shows a menu of three actions for one staff member and reports the chosen one back to the caller
 * through the result intent. onCreate copies the member's details from the launching intent's
 * extras and presets a cancelled result. Each option writes a type of user, edit or del, plus the
 * extras that action needs, onto that same intent and finishes with RESULT_OK.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class V40MyBaseStaffActionActivity extends V40ObvaVo168Activity {
	private Intent intent;
	private String uid, post, name, avatar = "", phone = "", storer = "", role_id = "", role_name = "", isTradeMem = "";
	private RelativeLayout finishLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_base_staff_action);
		intent = getIntent();
		// The result is set to cancelled first, so closing through finishLayout or back returns no
		// action. The launching intent itself is reused as the result.
		setResult(Activity.RESULT_CANCELED, intent);
		// getExtras must be non-null here, and any missing key reads as an empty string.
		uid = getIntent().getExtras().getString("uid", "");
		post = getIntent().getExtras().getString("post", "");
		name = getIntent().getExtras().getString("name", "");
		avatar = getIntent().getExtras().getString("avatar", "");
		phone = getIntent().getExtras().getString("phone", "");//手机号
		storer = getIntent().getExtras().getString("storer", "");
		role_id = getIntent().getExtras().getString("role_id", "");//权限组
		role_name = getIntent().getExtras().getString("role_name", "");//权限组名字
		isTradeMem = getIntent().getExtras().getString("isTradeMem", "");
		finishLayout = (RelativeLayout) findViewById(R.id.finishLayout);
		finishLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		finishLayout.setVisibility(View.VISIBLE);
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.onClick_Layout_1);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.onClick_Layout_2);
		LinearLayout layout3 = (LinearLayout) findViewById(R.id.onClick_Layout_3);
		layout1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The user and del actions return only the uid, while edit returns the full set of
				// details.
				intent.putExtra("type", "user");
				intent.putExtra("uid", uid);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		layout2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intent.putExtra("type", "edit");
				intent.putExtra("uid", uid);
				// The display name travels under the key "title", not "name".
				intent.putExtra("title", name);
				intent.putExtra("post", post);
				intent.putExtra("avatar", avatar);
				intent.putExtra("phone", phone);
				intent.putExtra("storer", storer);
				intent.putExtra("role_id", role_id);
				intent.putExtra("role_name", role_name);
				intent.putExtra("isTradeMem", isTradeMem);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		layout3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intent.putExtra("type", "del");
				intent.putExtra("uid", uid);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
}
