/*
 * Lets the user pick one of three rating types and write text, then posts it as a new comment or
 * as an edit of an existing one, depending on the action extra. The three image buttons write the
 * shared type field and call initButton to redraw the icons. The submit handler reads type and the
 * edit box, posts them through HTTPUtils, and branches on the s field of the JSON reply. The
 * activity result starts as canceled and switches to OK only when the server reports success, so
 * the caller can tell whether anything changed.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAddActivity extends V40ObvaVo168Activity {	
	/**
	 * oid is sent under the key oid when adding and under commentId when editing; comment prefills
	 * the edit box.
	 */
	private String oid, action, comment;
	/**
	 * Selected rating: 0, 1 and 2 match the three buttons; any other value leaves every icon
	 * unselected, and a negative value blocks submission.
	 */
	private int type;
	private Intent intent;
	private ImageView hpImage, mpImage, cpImage;
	private Button hpButton, mpButton, cpButton;
	private EditText commentEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.comment_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		this.intent = getIntent();
		// Set first so that leaving by back, or after a failed post, returns RESULT_CANCELED with
		// the original intent.
		setResult(RESULT_CANCELED, this.intent);
		
		oid = intent.getExtras().getString("oid");
		action = intent.getExtras().getString("action");
		// A missing type extra reads as 0, which preselects the first button.
		type = intent.getExtras().getInt("type");
		comment = intent.getExtras().getString("comment");
		
		showTitle(action.equals("add") ? "评价" : "编辑评价");
		showBackButton();
		
		hpImage = (ImageView)findViewById(R.id.hpImage);
		hpButton = (Button)findViewById(R.id.hpButton);
		hpButton.setOnClickListener(new View.OnClickListener() {            
            public void onClick(View v) {
            	type = 0;
            	initButton();
            }
        });
		
		mpImage = (ImageView)findViewById(R.id.mpImage);
		mpButton = (Button)findViewById(R.id.mpButton);
		mpButton.setOnClickListener(new View.OnClickListener() {            
            public void onClick(View v) {
            	type = 1;
            	initButton();
            }
        });
		
		cpImage = (ImageView)findViewById(R.id.cpImage);
		cpButton = (Button)findViewById(R.id.cpButton);
		cpButton.setOnClickListener(new View.OnClickListener() {            
            public void onClick(View v) {
            	type = 2;
            	initButton();
            }
        });
		
		// Draws the icons for the type received from the caller before any click happens.
		initButton();
		
		commentEdit = (EditText)findViewById(R.id.commentEdit);
		commentEdit.setText(comment);
		commentEdit.setOnKeyListener(new CommonOnKeyListener());
		commentEdit.setHint("留下您的真实评价，提高车源交易质量");
		// Moves the cursor to the end of the prefilled text; the instanceof guard skips this when
		// the text is not spannable.
		CharSequence text = commentEdit.getText();
		if (text instanceof Spannable) {
		    Spannable spanText = (Spannable)text;
		    Selection.setSelection(spanText, text.length());
		}
		
		Button submitButton = (Button)findViewById(R.id.submitButton);
        submitButton.setText("提交评价");
        submitButton.setOnClickListener(new View.OnClickListener() {            
            public void onClick(View v) {
        		// A negative type means no rating was chosen; only a zero-length text counts as
        		// empty, so text made only of spaces is still posted.
        		if(type < 0){
        			showDialog("请选择评价类型");
        		}else if(commentEdit.getText().toString().length() > 0){
        			InputMethodManager imm = (InputMethodManager)commentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
       	   	        // The keyboard is closed before the loading indicator appears so it does not
       	   	        // cover it.
       	   	        if(imm.isActive()){
       	   	            imm.hideSoftInputFromWindow(commentEdit.getApplicationWindowToken(), 0);
       	   	        }
        			showLoading("正在提交...");
        			AjaxParams params = new AjaxParams();
        			String postUrl;
    				// Any action other than add is treated as an edit, which sends the same id as
    				// commentId to the edit endpoint.
    				if(action.equals("add")){
    					params.put("oid", oid);
    					postUrl = "message&m=commentAdd";
    				}else{
    					params.put("commentId", oid);
    					postUrl = "message&m=commentEdit";
    				}
    				params.put("type", type+"");
    				params.put("content", commentEdit.getText().toString());
    				HTTPUtils.post(postUrl, params, new AjaxCallBack<String>() {
    		        	@Override
    		        	public void onSuccess(String t){
    		        		hideLoading();
    		        		try {
    		        			JSONObject jsonData = new JSONObject(t);
    		        			// s of 0 calls logout and s of 1 shows the server message in c.
    		        			// Any other value is success: the result becomes OK before
    		        			// showToastFinish shows c.
    		        			if(jsonData.getInt("s") == 0){
    		        				logout();
    		        			}else if(jsonData.getInt("s") == 1){
    		        				showDialog(jsonData.getString("c"));
    		        			}else{
    		        				setResult(RESULT_OK, intent);
    		        				showToastFinish(jsonData.getString("c"));
    		        			}
    		        		} catch (JSONException e) {
    		    				// Reached when the reply is not JSON or lacks s or c; the result
    		    				// stays canceled.
    		    				e.printStackTrace();
    		    				showToast("提交失败，请重试");
    		    			}
    		        	}

       					@Override
    					public void onFailure(Throwable t, int errorNo, String strMsg) {
    						hideLoading();
    						showToast("网络连接失败");
    					}
    		        });
        		}else {
        			showDialog("评价内容不能为空");
        		}
           }
        });
	}
	
	/**
	 * Only the button matching type gets its o-suffixed drawable; for example, type 1 gives icon1,
	 * icon2o and icon3, and type -1 gives all three plain icons.
	 */
	private void initButton(){
		if(type == 0){
			hpImage.setImageResource(R.drawable.pj_icon1o);
			mpImage.setImageResource(R.drawable.pj_icon2);
			cpImage.setImageResource(R.drawable.pj_icon3);
		}else if(type == 1){
			hpImage.setImageResource(R.drawable.pj_icon1);
			mpImage.setImageResource(R.drawable.pj_icon2o);
			cpImage.setImageResource(R.drawable.pj_icon3);
		}else if(type == 2){
			hpImage.setImageResource(R.drawable.pj_icon1);
			mpImage.setImageResource(R.drawable.pj_icon2);
			cpImage.setImageResource(R.drawable.pj_icon3o);
		}else {
			hpImage.setImageResource(R.drawable.pj_icon1);
			mpImage.setImageResource(R.drawable.pj_icon2);
			cpImage.setImageResource(R.drawable.pj_icon3);
		}
		
	}
}
