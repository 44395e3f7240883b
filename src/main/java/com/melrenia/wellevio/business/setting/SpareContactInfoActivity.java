/*
 * Shows the current spare phone number from the "phone" extra and offers delete and edit. Delete
 * asks for confirmation in a two-button dialog and calls the presenter only on the second button.
 * Edit opens AddSpareContactActivity in edit mode with request code 100. A successful delete, or
 * an OK result from that edit, sets RESULT_OK and closes this screen, so its own caller sees one
 * result. This screen has no input fields, so its name, phone and code getters return empty
 * strings.
 */
package com.melrenia.wellevio.business.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.AddContactContact;
import com.melrenia.wellevio.mvp.presenter.AddContactPresenterImpl;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

public class SpareContactInfoActivity extends V40ObvaVo168Activity implements AddContactContact.IAddSpareContactView{
	/**
	 * Same fixed value as in AddSpareContactActivity, returned by getType.
	 */
	private final int type = 11;
	private AddContactContact.IAddContactPresenter iAddContactPresenter;
	private String phone;

	//activity,备用手机号,id,requestCode
	public static void actionStart(Context context, String telephone, String id, int requestCode) {
		Intent intent = new Intent(context, SpareContactInfoActivity.class);
		intent.putExtra("phone", telephone);
		intent.putExtra("id", id);
		// From a context that is not an Activity the screen starts without a result, so the
		// RESULT_OK it sets later is not delivered.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spare_contact_info_layout);
		this.phone = getIntent().getStringExtra("phone");
		showTitle("备用手机号");
		showBackButton();
		initView();
	}

	private void initView(){
		((TextView)findViewById(R.id.tv_spare_phone)).setText("当前备用手机号："+this.phone);
		findViewById(R.id.tv_spare_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheEventTracker.onEvent("CH168_GRZL_BYSJHSC_C");
				new V40CommonDialog(SpareContactInfoActivity.this, R.style.dialog, "你确定删除备用手机号吗？", new V40CommonDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, int which) {
						dialog.dismiss();
						// 2 is the second button, given the confirm text below; any other value
						// only dismisses the dialog.
						if(which == 2){
							// The presenter is built lazily, only once a delete is confirmed.
							if (iAddContactPresenter == null) {
								iAddContactPresenter = new AddContactPresenterImpl(SpareContactInfoActivity.this);
							}
							iAddContactPresenter.delSparePhone();
						}
					}
				}, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
			}
		});

		findViewById(R.id.tv_spare_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheEventTracker.onEvent("CH168_GRZL_BYSJHXG_C");
				// Passes the original phone and id on, with type 1 so the editor opens in edit
				// mode and request code 100 so onActivityResult can match the reply.
				AddSpareContactActivity.actionStart(
						SpareContactInfoActivity.this,
						SpareContactInfoActivity.this.getIntent().getStringExtra("phone"),
						SpareContactInfoActivity.this.getIntent().getStringExtra("id"),100,
						1);
			}
		});
	}

	@Override
	public String getId() {
		return getIntent().getStringExtra("id");
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String getName() {
		// No input fields on this screen, so name, phone and code are empty strings.
		return "";
	}

	@Override
	public String getPhone() {
		return "";
	}

	@Override
	public String getVerify() {
		return "";
	}

	@Override
	public void getMyContactsVerifySuc(String data) {

	}

	@Override
	public void getMyContactsPersonAddSuc(String data) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void getMyContactsCompanyAddSuc(String data) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void delSparePhoneOk() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK from the edit screen closes this one; a cancelled edit leaves the old number
		// on display.
		if(requestCode == 100 && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void end() {
		disProgressLoading();
	}
}
