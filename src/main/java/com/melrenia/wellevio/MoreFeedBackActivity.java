/*
 * Lets the user type feedback and submit it as a text message to the server. A "submit" button in
 * the custom title bar trims the input and rejects it when empty. Otherwise it posts the text with
 * a feedback prefix. It then reacts to the response's "s" code: 0 logs out, 1 shows the server
 * message in "c", and any other value shows a thank-you dialog.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreFeedBackActivity extends V40ObvaVo168Activity {
	/**
	 * Holds the trimmed text from the latest tap of submit.
	 */
	private String feedback;
	
	private EditText feedBackEdit;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.more_feedback);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		this.showTitle("意见反馈");
		this.showBackButton();

		feedBackEdit = (EditText) findViewById(R.id.feedback);
		feedBackEdit.setHint("留下您宝贵的建议，帮助我们不断的改善车友通，为您提供更好的服务");
		
		Button rightButton = (Button) this.findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("提交");
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimming first means input made only of spaces counts as empty.
				feedback = feedBackEdit.getText().toString().trim();

				if(feedback.equals("")){
					MoreFeedBackActivity.this.showDialog("意见内容不能为空");
				}else{
					MoreFeedBackActivity.this.showLoading("正在提交...");
					
					AjaxParams params = new AjaxParams();
					// The prefix is added to the text the user typed.
					params.put("content", "【意见反馈】" + feedback);
					params.put("uid", "1");
					
	        		HTTPUtils.post("message&m=messageSendText", params, new AjaxCallBack<String>() {
	                    @Override
	                    public void onSuccess(String t) {
	           			 	MoreFeedBackActivity.this.hideLoading();
	            			try {
	            			    JSONObject jsonData = new JSONObject(t);
	            				
	            				// A body that is not JSON or lacks "s" throws JSONException and
	            				// lands in the catch, which shows a retry toast.
	            				if(jsonData.getInt("s") == 0){
	            					MoreFeedBackActivity.this.logout();
	            				}else if(jsonData.getInt("s") == 1){
	            					MoreFeedBackActivity.this.showDialog(jsonData.getString("c"));
	            				}else{
	               					MoreFeedBackActivity.this.showDialogFinish("信息已提交", "谢谢您的反馈，我们会第一时间改进和处理问题的。");
	            				}
	    					} catch (JSONException e) {
	    						e.printStackTrace();
	    						// The loading indicator was already hidden before parsing, so
	    						// every outcome leaves it dismissed.
	    						MoreFeedBackActivity.this.showToast("提交失败，请稍后重试");
	    					}
	                    }
	            
	                    @Override
	                    public void onFailure(Throwable t, int errorNo, String strMsg) {
	            			MoreFeedBackActivity.this.hideLoading();
	            			MoreFeedBackActivity.this.showToast("网络连接失败");
	                    }
	               });				
				}
			}
		});
	}
}
