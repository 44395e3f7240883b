/*
 * Edits one staff member's post title or removes that member, working from the uid, name and post
 * passed in the launching Intent's extras. The title shows the name. The save button in the title
 * bar sends the edited post to myStaffEdit, and the delete button asks for confirmation before
 * sending the uid to myStaffDel. Both requests read the same status field: 0 calls logout, 1 shows
 * the server message, and anything else calls showToastFinish with a success text.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseStaffEditActivity extends V40ObvaVo168Activity {
	private String uid;
	private String name;
	private String post;
	private EditText postEdit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_base_staff_edit);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		// The launching Intent must carry extras; uid identifies the staff member in both
		// requests, and name is only used for the title.
		uid=getIntent().getExtras().getString("uid");
		name=getIntent().getExtras().getString("name");
		post=getIntent().getExtras().getString("post");

		showTitle(name);
		showBackButton();
		
		Button rightButton=(Button)findViewById(R.id.rightButton);
		rightButton.setText("保存");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				updatePost();
			}
		});
		
		TextView postTitle=(TextView)findViewById(R.id.postTitle);
		postTitle.setText("职位名称");
		
		postEdit=(EditText)findViewById(R.id.postEdit);
		postEdit.setHint("请输入职位名称");
		postEdit.setText(post);
		
		// Moving the selection to the text's end places the cursor after the prefilled post, for
		// example after the fourth character of a four-character title, instead of at position 0.
		CharSequence text = postEdit.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable)text;
			Selection.setSelection(spanText, text.length());
		}
		
		Button delButton = (Button) findViewById(R.id.delButton);
		delButton.setText("删除该员工");
		delButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				delStaff();
			}
		});
	}
	
	/**
	 * Sends the field's current text as is, including an empty string.
	 */
	private void updatePost() {
		showLoading("正在提交...");
		
		AjaxParams params = new AjaxParams();
		params.put("uid",uid);
		params.put("post",postEdit.getText().toString());
		
		HTTPUtils.post("my&m=myStaffEdit", params, new AjaxCallBack<String>() {
	        @Override
	        public void onSuccess(String result) {
	        	hideLoading();
	        	
	        	try {
	        		JSONObject jsonData = new JSONObject(result);
	        		
	        		if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						// Only a status other than 0 or 1 reaches showToastFinish.
						showToastFinish("修改成功");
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
	
	private void delStaff() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定删除该业务员");
		// Because the dialog is not cancelable, only its two buttons close it, and only the
		// confirm button sends myStaffDel.
		builder.setCancelable(false);
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The loading indicator starts only after confirmation, so cancelling
						// leaves nothing to hide.
						showLoading("正在删除...");
						
						AjaxParams params = new AjaxParams();
						params.put("uid",uid);
						
						HTTPUtils.post("my&m=myStaffDel", params, new AjaxCallBack<String>() {
					        @Override
					        public void onSuccess(String result) {
					        	hideLoading();
					        	
					        	try {
					        		JSONObject jsonData = new JSONObject(result);
					        		
					        		if (jsonData.getInt("s") == 0) {
										logout();
									} else if (jsonData.getInt("s") == 1) {
										showDialog(jsonData.getString("c"));
									} else {
										showToastFinish("删除成功");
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
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Nothing to do here; the dialog button dismisses the dialog by itself.
						return;
					}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
