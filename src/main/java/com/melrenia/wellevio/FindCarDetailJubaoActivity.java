/*
 * Shows a text box and a submit button, and posts the entered text together with the buyId extra
 * from the launching intent to the buy&m=buyReport endpoint. The reply's s field then chooses
 * between logging out, showing the server message, or a success dialog that ends the screen.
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

public class FindCarDetailJubaoActivity extends V40ObvaVo168Activity{
	private EditText jubaoEdit;
	private Button jubaoSubmit;
	private String buyId;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The window feature has to be requested before setContentView, and the custom title
        // layout applied after it; requesting it later throws.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.findcar_detail_jubao);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
        // The launch intent must carry extras; if it has none, getExtras() returns null and this
        // line throws.
        buyId = getIntent().getExtras().getString("buyId");
        
        showTitle("寻车举报");
		showBackButton();
			
        jubaoEdit = (EditText)findViewById(R.id.jubaoEdit);
        jubaoEdit.setHint("请输入您的举报理由");
        
        jubaoSubmit = (Button)findViewById(R.id.jubaoSubmit);
        jubaoSubmit.setText("提交举报");
        
        jubaoSubmit.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				String jubao = jubaoEdit.getText().toString();
				
				// Only an exactly empty string is rejected; text made only of spaces is still
				// sent.
				if(jubao.equals("")){
					showDialog("请输入您的举报理由");
				}
				else{
					showLoading("正在提交");
					
					AjaxParams params = new AjaxParams();
					params.put("buyId", buyId);
					params.put("content", jubao);
					
					HTTPUtils.post("buy&m=buyReport", params, new AjaxCallBack<String>() { 
						@Override
				        public void onSuccess(String t) {
				   		    // Loading is hidden before parsing so that it clears even when the
				   		    // reply is not JSON; in that case only a stack trace is printed.
				   		    hideLoading();
				   		    try {
								JSONObject jsonData = new JSONObject(t);
								
								// An s of 0 logs out, an s of 1 shows the server text in c, and
								// any other value counts as success.
								if(jsonData.getInt("s") == 0){
									logout();
								}
								else if(jsonData.getInt("s") == 1){
									showDialog(jsonData.getString("c"));
								}
								else{
									showDialogFinish("信息提交成功", "感谢您的举报，核实后，我们会及时处理的");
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
				
			}
		});
		
        
    }

}
