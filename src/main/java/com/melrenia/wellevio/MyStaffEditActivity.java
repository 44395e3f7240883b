/*
 * Lets the user change one staff member's post title or delete that staff member, both through
 * server calls keyed by the staff uid. onCreate reads uid, name and post from the launching
 * intent, fills the title and the editable post field, and wires the title-bar button to
 * updatePost and the lower button to delStaff. Both requests handle the reply the same way: status
 * 0 logs out, 1 shows the server message from "c", and any other value shows a success toast
 * through showToastFinish.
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

public class MyStaffEditActivity extends V40ObvaVo168Activity {
	
	private String uid;
	private String name;
	private String post;
	private EditText postEdit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before setContentView, and setFeatureInt after it, or the
        // custom title layout cannot be applied.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.my_staff_edit);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        
        //传值
        uid = getIntent().getExtras().getString("uid");
        // All three extras must be present, because getExtras() returns null when the intent
        // carries none and these calls would then throw.
        name = getIntent().getExtras().getString("name");
        post = getIntent().getExtras().getString("post");
        
        showTitle(name);
        showBackButton();
        
        //保存按钮
        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setText("保存");
        rightButton.setVisibility(View.VISIBLE);
        
        rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updatePost();
			}
        });
        
        //职位名称
        ((TextView) findViewById(R.id.postTitle)).setText("职位名称");
        
        postEdit = (EditText) findViewById(R.id.postEdit);
        postEdit.setHint("请输入职位名称");
        postEdit.setText(post);
        //光标移动至最后
        CharSequence text = postEdit.getText();
      	// An EditText's text is an Editable, which is Spannable, so this branch normally runs and
      	// puts the caret after the prefilled post, e.g. at 5 for a five-character title.
      	if (text instanceof Spannable) {
      		Spannable spanText = (Spannable) text;
      		Selection.setSelection(spanText, text.length());
      	}
      	
      	//删除按钮
        Button delButton = (Button) findViewById(R.id.delButton);
      	delButton.setText("删除该员工");
      	
      	delButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				delStaff();
			}
        });
	}
	
	private void updatePost(){
		showLoading("正在提交...");

		AjaxParams params = new AjaxParams();
		params.put("uid", uid);
		// The field's current text is sent as typed, with no local check, so an empty string is
		// posted too.
		params.put("post", postEdit.getText().toString());

		HTTPUtils.post("myStaffEdit", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				hideLoading();
				// A reply that is not JSON or lacks "s" (or lacks "c" when s is 1) only prints the
				// stack trace; loading is already hidden and the screen stays open.
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("s") == 0) {
						logout();
					} else if (jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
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
	
	private void delStaff(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除该业务员");
        // Not cancelable, so the back key does not dismiss it; only the two buttons close it, and
        // nothing is sent until the positive button is pressed.
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) { 

            	showLoading("正在删除...");

        		AjaxParams params = new AjaxParams();
        		params.put("uid", uid);

        		HTTPUtils.post("myStaffDel", params, new AjaxCallBack<String>() {
        			@Override
        			public void onSuccess(String t) {
        				hideLoading();
        				try {
        					JSONObject jsonData = new JSONObject(t);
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
        // The empty listener is enough, since an AlertDialog button closes the dialog on its own.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
	}
}
