/*
 * Lets the user add, edit or delete one contact entry, chosen by the "id" extra: "qq" or "weixin"
 * for a single account number, "add" for a new entry, or any other value for an existing one. The
 * isPerson flag picks between a phone-only person entry and a named company contact. onCreate
 * reads the extras, builds the title, sets up the toolbar, then shapes the form for that mode. The
 * save and delete listeners read the same fields to pick the server method under key "m" and post
 * it through NetWorkUtils.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class V40MyBaseContactsAddActivity extends V40ObvaVo168ScrollViewActivity {
	private TextView nameText;
	private EditText nameEdit;
	private TextView sep2;
	private TextView contentText;
	private EditText contentEdit;
	private Button delButton;
	
	private String mToolbarTitleText;
	
	private boolean isPerson;
	/**
	 * Mode key from the intent; it must be present, because every branch calls equals on it.
	 */
	private String id;
	private String title;
	private String content;
	/**
	 * Server-side record id, sent as "id" when editing or deleting a person or company entry; the
	 * qq and weixin modes never send it.
	 */
	private String uid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// All five extras are read at once, so the intent must carry a Bundle, and a missing "id"
		// fails at the first equals below.
		isPerson = intent.getExtras().getBoolean("isPerson");
		id = intent.getExtras().getString("id");
		uid = intent.getExtras().getString("uid");
		title = intent.getExtras().getString("title");
		content = intent.getExtras().getString("content");
		
		// qq and weixin are tested before isPerson, so they win whatever the flag holds.
		if (id.equals("qq") || id.equals("weixin")){
			mToolbarTitleText = "编辑" + title;
		}else if (isPerson){
			if (id.equals("add")){
				mToolbarTitleText = "添加联系电话";
			}else{
				mToolbarTitleText = "编辑联系电话";
			}
		}else{
			if (id.equals("add")){
				mToolbarTitleText = "添加联系电话";
				// Clears any passed title so a new company contact starts with an empty name
				// field.
				title = "";
			}else{
				mToolbarTitleText = "编辑联系电话";
			}
		}
		
		// Runs before the findViewById calls because it passes the layout resource that holds
		// these views.
		initHeader();
		
		nameText = (TextView) findViewById(R.id.nameText);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		sep2 = (TextView) findViewById(R.id.sep2);
		contentText = (TextView) findViewById(R.id.contentText);
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		delButton = (Button) findViewById(R.id.delButton);
		delButton.setOnClickListener(new DelButtonOnClickListener());
		
		if (id.equals("qq") || id.equals("weixin")){
			// The delete button is left as laid out unless an account number already exists; an
			// empty content string keeps it from being made visible.
			if (!content.equals("")){
				delButton.setText("删除" + title + "号");
				delButton.setVisibility(View.VISIBLE);
			}
			
			contentText.setText(title);
			contentEdit.setHint("请输入" + title + "号");
			contentEdit.setText(content);
			// Only weixin switches to plain text input; qq keeps whatever input type the layout
			// gives the field.
			if (id.equals("weixin")){
				contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}else if (isPerson){
			if (!id.equals("add")){
				delButton.setText("删除该联系电话");
				delButton.setVisibility(View.VISIBLE);
			}
			
			contentText.setText("电话");
			contentEdit.setHint("请输入手机号或座机号");
			contentEdit.setText(content);
		}else{
			if (id.equals("add")){
				title = "";
			}else{
				delButton.setText("删除该联系人");
				delButton.setVisibility(View.VISIBLE);
			}
			// Only the company mode shows the name row and its separator, yet nameEdit's text is
			// still read on save in every mode.
			nameText.setVisibility(View.VISIBLE);
			nameEdit.setVisibility(View.VISIBLE);
			sep2.setVisibility(View.VISIBLE);
			
			nameText.setText("联系人");
			nameEdit.setHint("请输入联系人姓名");
			nameEdit.setText(title);
			
			contentText.setText("电话");
			contentEdit.setHint("请输入联系人手机号或座机号");
			contentEdit.setText(content);
		}
	}
	
	private void initHeader(){
		setContentViewAndInitTitle(mToolbarTitleText, R.layout.v40_my_base_contacts_add, 0, true, "", 0, null, null);
		TextView rightText = findViewById(R.id.rightText);
		rightText.setText(getResources().getString(R.string.save));
		rightText.setVisibility(View.VISIBLE);
		// Save is bound to the text label only; the icon set up beside it gets no listener here.
		rightText.setOnClickListener(new RightButtonOnClickListener());
		ImageView rightImg = findViewById(R.id.rightImg);
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setImageDrawable(ContextCompat.getDrawable(V40MyBaseContactsAddActivity.this, R.drawable.v40_save_icon));
	}
	
	/**
	 * Asks for confirmation, then posts the delete method for the current mode. Cancel does
	 * nothing, and setCancelable(false) blocks dismissing the dialog with back or an outside
	 * touch.
	 */
	class DelButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(V40MyBaseContactsAddActivity.this);
			builder.setTitle("删除");
			if (id.equals("qq")){
				builder.setMessage("是否确认删除QQ号");
			}else if (id.equals("weixin")){
				builder.setMessage("是否确认删除微信号");
			}else if (isPerson){
				builder.setMessage("是否确认删除该联系电话");
			}else{
				builder.setMessage("是否确认删除该联系人");
			}
			builder.setCancelable(false);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					showProgressLoading("正在删除...");
					
					Map<String, Object> map1 = new HashMap<>();
					// qq and weixin deletes carry only the method name; person and company deletes
					// also send uid as "id".
					if (id.equals("qq")){
						map1.put("c", "my");
						map1.put("m", "myQQDel");
					}else if (id.equals("weixin")){
						map1.put("c", "my");
						map1.put("m", "myWeixinDel");
					}else{
						map1.put("id", uid);
						if (isPerson){
							map1.put("c", "my");
							map1.put("m", "myContactsPersonDel");
						}else{
							map1.put("c", "my");
							map1.put("m", "myContactsCompanyDel");
						}
					}
					NetWorkUtils.post("", map1, new MvcDefaultAnotherAjaxCallBackString(V40MyBaseContactsAddActivity.this) {
						public void success(String body) {
							if (id.equals("qq")){
								showToastFinish("QQ号删除成功");
							}else if (id.equals("weixin")){
								showToastFinish("微信号删除成功");
							}else if (isPerson){
								showToastFinish("该联系电话删除成功");
							}else{
								showToastFinish("该联系人删除成功");
							}
						}
						// Both hitLoading and onFailure hide the progress indicator shown above,
						// so it is cleared on either path.
						public void hitLoading() {
							disProgressLoading();
						}
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							disProgressLoading();
							showToast("网络连接失败");
						}
					});
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			builder.create().show();
		}
	}
	
	/**
	 * Validates the form and posts an edit or add request for the current mode.
	 */
	class RightButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String name = nameEdit.getText().toString();
			String num = contentEdit.getText().toString();
			if (id.equals("qq")){
				// An empty number stops with a dialog and sends no request; the check is on length
				// only, so whitespace passes.
				if (num.length() <= 0){
					showDialog("请输入QQ号");
				}else{
					showProgressLoading("正在提交...");
					
					Map<String, Object> map1 = new HashMap<>();
					map1.put("c", "my");
					map1.put("m", "myQQEdit");
					map1.put("qq", num);
					NetWorkUtils.post("", map1, new MvcDefaultAnotherAjaxCallBackString(V40MyBaseContactsAddActivity.this) {
						public void success(String body) {
							showToastFinish("QQ号编辑成功");
						}
						public void hitLoading() {
							disProgressLoading();
						}
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							disProgressLoading();
							showToast("网络连接失败");
						}
					});
				}
			}else if (id.equals("weixin")){
				if (num.length() <= 0){
					showDialog("请输入微信号");
				}else{
					showProgressLoading("正在提交...");
					
					Map<String, Object> map1 = new HashMap<>();
					map1.put("c", "my");
					map1.put("m", "myWeixinEdit");
					map1.put("weixin", num);
					NetWorkUtils.post("", map1, new MvcDefaultAnotherAjaxCallBackString(V40MyBaseContactsAddActivity.this) {
						public void success(String body) {
							showToastFinish("微信号编辑成功");
						}
						public void hitLoading() {
							disProgressLoading();
						}
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							disProgressLoading();
							showToast("网络连接失败");
						}
					});
				}
			}else if (!isPerson && name.length() <= 0){
				showDialog("请输入联系人姓名");
			}else if (isPerson && num.length() <= 0){
				showDialog("请输入手机号或座机号");
			}else if (!isPerson && num.length() <= 0){
				showDialog("请输入联系人手机号或座机号");
			}else{
				showProgressLoading("正在提交...");
				
				Map<String, Object> map1 = new HashMap<>();
				// Add and edit send the same phone and name fields; edit also sends uid as "id"
				// and uses the Edit method names, e.g. an existing person entry posts
				// myContactsPersonEdit.
				if (id.equals("add")){
					map1.put("phone", num);
					map1.put("name", name);
					if (isPerson){
						map1.put("c", "my");
						map1.put("m", "myContactsPersonAdd");
					}else{
						map1.put("c", "my");
						map1.put("m", "myContactsCompanyAdd");
					}
				}else{
					map1.put("id", uid);
					map1.put("phone", num);
					map1.put("name", name);
					if (isPerson){
						map1.put("c", "my");
						map1.put("m", "myContactsPersonEdit");
					}else{
						map1.put("c", "my");
						map1.put("m", "myContactsCompanyEdit");
					}
				}
				NetWorkUtils.post("", map1, new MvcDefaultAnotherAjaxCallBackString(V40MyBaseContactsAddActivity.this) {
					// The success toast mirrors the branch that built the request.
					public void success(String body) {
						if (id.equals("add")){
							if (isPerson){
								showToastFinish("联系电话添加成功");
							}else{
								showToastFinish("联系人添加成功");
							}
						}else{
							if (isPerson){
								showToastFinish("联系电话编辑成功");
							}else{
								showToastFinish("联系人编辑成功");
							}
						}
					}
					public void hitLoading() {
						disProgressLoading();
					}
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						disProgressLoading();
						showToast("网络连接失败");
					}
				});
			}
		}
	}
}
