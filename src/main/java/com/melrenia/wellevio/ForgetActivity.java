/*
 * Final step of password recovery. It takes the phone number and verification code from the
 * launching intent and shows the form through ForgetAdapter. forgetAction validates the two
 * new-password fields and posts everything to the server. pwd and pwd2 are public and start empty,
 * so other code must set them before forgetAction runs.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.ForgetAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends V40ObvaVo168Activity {
	public ListView list1;
	public String phone,verify;
	public String pwd="",pwd2="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		Intent intent = getIntent();
		Bundle bundledata = intent.getExtras();

		phone = bundledata.getString("phone");
		verify = bundledata.getString("verify");
		
		showTitle("找回密码");
		showBackButton();

		ForgetAdapter adapter = new ForgetAdapter(this);
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);
		list1.setAdapter(adapter);
		
	}
	
	/**
	 * The checks run in order and stop at the first failure: empty new password, empty repeat,
	 * fewer than 6 characters, then mismatch. For example, "12345" twice fails the length check,
	 * and "123456" against "123457" fails the mismatch check. Only pwd's length is checked,
	 * because the equality check already covers pwd2.
	 */
	public void forgetAction(){
		if(pwd.equals("")){
			showDialog("新密码不能为空");
			return;
		}
		
		if(pwd2.equals("")){
			showDialog("重复新密码不能为空");
			return;
		}
		
		if(pwd.length() < 6){
			showDialog("新密码至少6位");
			return;
		}
		
		if(!pwd.equals(pwd2)){
			showDialog("两次密码输入不同");
			return;
		}
		
		showLoading("正在找回...");
		AjaxParams params = new AjaxParams();
	    // The phone number is sent under the parameter name "name".
	    params.put("name", phone);
	    params.put("verify", verify);
	    params.put("pwd", pwd);
	    params.put("pwd2", pwd2);
		HTTPUtils.post("login&m=updatePwd", params, new AjaxCallBack<String>(){
		    @Override
		    public void onSuccess(String t) {
		        hideLoading();
		        try {
					JSONObject jsonData = new JSONObject(t);
		            // Only status 1 counts as failure here. Any other value, including 0, shows
		            // the success message and finishes the screen.
		            if(jsonData.getInt("s") == 1){
		                showDialog(jsonData.getString("c"));
		            }else{
		                showDialogFinish("新密码设置成功，请登录！");
		            }
				} catch (JSONException e) {
					e.printStackTrace();
					showDialog("找回失败，请重试");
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
