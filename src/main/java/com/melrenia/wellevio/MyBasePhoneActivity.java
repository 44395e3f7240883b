/*
 * Checks the user's current login password before a change of the registered phone number.
 * onCreate reads the "phone" extra, fills the labels, and wires the button. On a press the button
 * hides the keyboard, posts the password, and on acceptance opens Register1Activity with the
 * password and type 4, then closes this screen.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBasePhoneActivity extends V40ObvaVo168Activity {
	private String phone;
	private String pwd;
	private EditText pwdContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_base_phone);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		showTitle("修改注册手机号");
		showBackButton();
		
		// The caller must start this screen with extras containing "phone"; getExtras() returns
		// null when none were given, which would throw here.
		phone = getIntent().getExtras().getString("phone");
		
		((TextView) findViewById(R.id.warnningText)).setText("修改注册手机号需要验证您的当前身份！");
		
		((TextView) findViewById(R.id.phoneTitle)).setText("注册手机号");
		final TextView phoneText = (TextView) findViewById(R.id.phoneText);
		phoneText.setText(phone);
		
		((TextView) findViewById(R.id.pwdTitle)).setText("登录密码");
		pwdContent = (EditText) findViewById(R.id.pwdContent);
		pwdContent.setHint("请输入您当前的登录密码");
		
		Button pwdButton = (Button) findViewById(R.id.pwdButton);
		pwdButton.setText("下一步");
		pwdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden first so it does not cover the loading indicator or a
				// dialog.
				InputMethodManager imm = (InputMethodManager) pwdContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				 if(imm.isActive()){
				     imm.hideSoftInputFromWindow(pwdContent.getApplicationWindowToken() , 0);
				 }
				
				// An empty field is never sent; a dialog asks for the password instead. Text of
				// spaces only counts as non-empty.
				if(pwdContent.getText().toString().length() > 0){
					showLoading("正在提交...");
					
					// Kept in a field so the success callback can forward it to the next screen.
					pwd = pwdContent.getText().toString();
					
					AjaxParams params = new AjaxParams();
			        params.put("pwd", pwd);
			        
					HTTPUtils.post("user&m=checkPwd",params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();
							
							try {
								JSONObject jsonData = new JSONObject(t);
								// "s" 0 logs out, 1 shows the server message in "c", any other
								// value means the password was accepted.
								if(jsonData.getInt("s") == 0){
									logout();
								}
								else if(jsonData.getInt("s") == 1){
									showDialog(jsonData.getString("c"));
								}
								else{
									Intent intent = new Intent(MyBasePhoneActivity.this,Register1Activity.class);
									intent.putExtra("pwd",pwd);
						            intent.putExtra("type",4);
						            startActivity(intent);
						            // Finishing removes this screen, so going back from
						            // Register1Activity does not return here.
						            finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
					 	}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							hideLoading();
							showToast("网络连接失败");
						}
					});
				}
				else{
					showDialog("请输入您的登录密码");
				}
			}
		});
	}
}
