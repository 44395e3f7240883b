/*
 * Posts a reply to a comment, either new or edited, using the same submit and status handling as
 * the comment-add screen. The id extra is always sent as commentId. The action extra picks between
 * the reply-add and reply-edit endpoints, and the reply extra prefills the text. The result stays
 * canceled unless the server's s field signals success.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyActivity extends V40ObvaVo168Activity {	
	private String id, action, reply;
	private Intent intent;
	private EditText replyEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.comment_reply);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		this.intent = getIntent();
		// Canceled by default, so a back press or a failed post reports no change to the caller.
		setResult(RESULT_CANCELED, this.intent);
		
		id = intent.getExtras().getString("id");
		action = intent.getExtras().getString("action");
		reply = intent.getExtras().getString("reply");
		
		showTitle(action.equals("add") ? "回复" : "编辑回复");
		showBackButton();
		
		replyEdit = (EditText)findViewById(R.id.replyEdit);
		replyEdit.setText(reply);
		replyEdit.setOnKeyListener(new CommonOnKeyListener());
		replyEdit.setHint("请输入回复内容");
		// Puts the cursor after the prefilled reply so typing continues at the end.
		CharSequence text = replyEdit.getText();
		if (text instanceof Spannable) {
		    Spannable spanText = (Spannable)text;
		    Selection.setSelection(spanText, text.length());
		}
		
		Button saveButton = (Button)findViewById(R.id.replySubmit);
		saveButton.setText("回复评价");
		saveButton.setOnClickListener(new View.OnClickListener() {            
            public void onClick(View v) {               
                // Only an exactly empty string is rejected; a reply of only spaces is still sent.
                if(replyEdit.getText().toString().equals("")){
                	showDialog("请输入回复内容");
                }else{
                	showLoading("正在提交");
                	AjaxParams params = new AjaxParams();
                	params.put("commentId", id);
                	params.put("content", replyEdit.getText().toString());
                	String postUrl;
    				// Any action other than add goes to the reply-edit endpoint.
    				if(action.equals("add")){
    					postUrl = "message&m=commentReplyAdd";
    				}else{
    					postUrl = "message&m=commentReplyEdit";
    				}
    				HTTPUtils.post(postUrl, params, new AjaxCallBack<String>() {
    					@Override
    					public void onSuccess(String t){
    						hideLoading();
    						try {
    		        			JSONObject jsonData = new JSONObject(t);
    		        			// s of 0 calls logout and s of 1 shows the message in c. Any other
    		        			// value marks the result OK and then shows c through
    		        			// showToastFinish.
    		        			if(jsonData.getInt("s") == 0){
    		        				logout();
    		        			}else if(jsonData.getInt("s") == 1){
    		        				showDialog(jsonData.getString("c"));
    		        			}else{
    		        				setResult(RESULT_OK, intent);
    		        				showToastFinish(jsonData.getString("c"));
    		        			}
    		        		} catch (JSONException e) {
    		    				// Malformed JSON or a missing s or c key leaves the result
    		    				// canceled and shows a toast instead.
    		    				e.printStackTrace();
    		    				showToast("服务器返回数据异常");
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
