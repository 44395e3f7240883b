/*
 * Collects the remaining sign-up details after the phone is verified and posts them, together with
 * the phone and SMS code, to login&m=register. The list is filled by a RegisterPersonAdapter
 * rebuilt on every onResume; tapping any row opens a province picker whose returned province and
 * city are stored here. registerAction validates the public fields in a fixed order before
 * submitting them.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.RegisterPersonAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPersonActivity extends V40ObvaVo168Activity {

	/**
	 * Public, so code outside this class can read it; changeAgree flips it and rebuilds the list.
	 */
	public boolean agree = true;
	private ListView list1;

	/**
	 * Taken from the launching Intent's extras and sent unchanged with the registration request.
	 */
	public String phone;
	public String verify;

	/**
	 * Start empty and are checked by registerAction; this class itself assigns only provinceid,
	 * cityid and cityName, in onActivityResult.
	 */
	public String pwd = "";
	public String title = "";
	public String provinceid = "";
	public String cityid = "";
	public String cityName = "";
	public String coname = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		phone = getIntent().getExtras().getString("phone");
		verify = getIntent().getExtras().getString("verify");

		showTitle("注册");
		showBackButton();

		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter is built on each resume, so returning from the picker shows the current
		// field values.
		RegisterPersonAdapter adapter = new RegisterPersonAdapter(this);
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				Intent intent = new Intent(RegisterPersonActivity.this,
						RegisterPersonProvinceActivity.class);
				startActivityForResult(intent, 0);
			}
		});
	}

	/**
	 * Calls onResume directly to rebuild the adapter with the new agree value.
	 */
	public void changeAgree() {
		agree = !agree;
		onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The picker result is read only for request 0 with RESULT_CANCELED and non-null data; an
		// empty cityid keeps the earlier choice rather than clearing it.
		if (intent != null && requestCode == 0) {
			if (resultCode == RESULT_CANCELED) {
				Bundle data = intent.getExtras();
				if(!data.getString("cityid").equals("")){
					provinceid = data.getString("provinceid");
					cityid = data.getString("cityid");
					cityName = data.getString("cityName");
				}
			} 
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public void registerAction() {
		// Checks stop at the first failure: pwd "12345" has length 5 and gets the 6-character
		// message before the name is checked. pwd is not trimmed, but title, cityid and coname
		// are.
		if (pwd.equals("")) {
			showDialog("登录密码不能为空");
		} else if (pwd.length() < 6) {
			showDialog("登录密码至少6位");
		} else if (title.trim().equals("")) {
			showDialog("真实姓名不能为空");
		} else if(cityid.trim().equals("")) {
			showDialog("工作地区不能为空");
		} else if(coname.trim().equals("")) {
			showDialog("所属公司不能为空");
		} else {
			showLoading("正在注册...");
	
			AjaxParams params = new AjaxParams();
			params.put("name", phone);
			params.put("verify", verify);
			params.put("pwd", pwd);
			params.put("title", title);
			params.put("provinceid", provinceid);
			params.put("cityid", cityid);
			params.put("coname", coname);
			
			HTTPUtils.post("login&m=register", params,new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					hideLoading();
					try {
						JSONObject jsonData = new JSONObject(t);
						// Only s 1 counts as an error. Any other value marks registration
						// finished. A JSON parse error hides loading and shows a network error toast.
						if (jsonData.getInt("s") == 1) {
							// 错误
							showDialog(jsonData.getString("c"));
						} else {
							global.setIsFinishRegister(true);
							showDialogFinish("注册成功，请登录！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("网络连接失败");
					}
				}
	
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					showToast("网络连接失败");
				}
			});
		}
	}
}
