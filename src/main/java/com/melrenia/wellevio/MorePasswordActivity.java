/*
 * Lets the user change their password. On submit the listener reads the old password and the new
 * one twice, hides the soft keyboard, and validates locally. If the checks pass, it posts all
 * three values to the server. Success shows a toast and logs the user out, so they must sign in
 * again with the new password.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MorePasswordActivity extends V40ObvaVo168Activity {
	/**
	 * Reassigned on every submit; it only serves to hide the keyboard.
	 */
	private InputMethodManager imm;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.more_password);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		this.showTitle("修改密码");
		this.showBackButton();

		Button btn = (Button) this.findViewById(R.id.submitButton);
		btn.setText("确认修改");
		
		btn.setOnClickListener(new submitButtonOnClickListener());
	}
	
	class submitButtonOnClickListener implements View.OnClickListener{
		public void onClick(View v) {

			// Fields are looked up on each click rather than cached, and all values are trimmed,
			// so leading or trailing spaces never reach the server.
			EditText oldPwdEditText = (EditText) findViewById(R.id.oldPwd);
			String oldPwd = oldPwdEditText.getText().toString().trim();
			
			EditText newPwdEditText = (EditText) findViewById(R.id.newPwd);
			String newPwd = newPwdEditText.getText().toString().trim();
			
			EditText newPwd2EditText = (EditText) findViewById(R.id.newPwd2);
			String newPwd2 = newPwd2EditText.getText().toString().trim();
			
			// The keyboard is hidden for all three fields before validation, so it also closes
			// when a validation dialog follows.
			imm = (InputMethodManager) oldPwdEditText.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘

			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						oldPwdEditText.getApplicationWindowToken(), 0);
			}
			imm = (InputMethodManager) newPwdEditText.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘

			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						newPwdEditText.getApplicationWindowToken(), 0);
			}
			imm = (InputMethodManager) newPwd2EditText.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘

			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						newPwd2EditText.getApplicationWindowToken(), 0);
			}
			
			// Checks run in order and stop at the first failure: empty old, empty new, empty
			// repeat, new too short, repeat too short, mismatch. For example, "abc" and "abc" stop
			// at the length rule before the equality check.
			if(oldPwd.equals("")){
				MorePasswordActivity.this.showDialog("请输入旧密码");
			}else if(newPwd.equals("")){
				MorePasswordActivity.this.showDialog("请输入新密码");
			}else if(newPwd2.equals("")){
				MorePasswordActivity.this.showDialog("请输入重复新密码");
			}else if(newPwd.length() < 6){
				MorePasswordActivity.this.showDialog("新密码至少6位");
			}else if(newPwd2.length() < 6){
				MorePasswordActivity.this.showDialog("新密码至少6位");
			}else if(!newPwd.equals(newPwd2)){
				MorePasswordActivity.this.showDialog("两次新密码不同");
			}else{
				// Focus is cleared only once validation has passed, just before the request is
				// sent.
				oldPwdEditText.clearFocus();
				newPwdEditText.clearFocus();
				newPwd2EditText.clearFocus();
				
    			showLoading("正在提交...");
    			
    			AjaxParams params = new AjaxParams();
    			params.put("oldPwd", oldPwd);    			
    			params.put("newPwd", newPwd);
    			// Both new copies are sent even though they were already checked to be equal.
    			params.put("newPwd2", newPwd2);
    			
        		HTTPUtils.post("user&m=passwdEdit", params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
           			 	MorePasswordActivity.this.hideLoading();
            			try {
            			    JSONObject jsonData = new JSONObject(t);
            				
            				// "s" 0 logs out, 1 shows the server text in "c", and any other value
            				// counts as success.
            				if(jsonData.getInt("s") == 0){
            					MorePasswordActivity.this.logout();
            				}else if(jsonData.getInt("s") == 1){
            					MorePasswordActivity.this.showDialog(jsonData.getString("c"));
            				}else{
               					MorePasswordActivity.this.showToast("密码修改成功，请用新密码重新登录！");
               					// The logout right after the success toast ends the session under
               					// the old password.
               					MorePasswordActivity.this.logout();
            				}
    					} catch (JSONException e) {
    						e.printStackTrace();
    						// Unlike the network failure toast, a malformed response is reported
    						// in a dialog.
    						MorePasswordActivity.this.showDialog("服务器返回数据异常，请稍后重试");
    					}
                    }
            
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
            			MorePasswordActivity.this.hideLoading();
            			MorePasswordActivity.this.showToast("网络连接失败");
                    }
               });
            }
		}		
	}
}
