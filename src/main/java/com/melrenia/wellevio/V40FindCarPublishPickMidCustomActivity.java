/*
 * Form for entering a custom car model name and choosing which group (import type) it belongs to,
 * returned with RESULT_OK and mid "0". The group list is read from global, where the model picker
 * stores it as maps with "k" and "v" keys. With exactly one group that group is preselected and
 * the chooser row is hidden; otherwise the chooser screen is opened with request code 1. A
 * TextWatcher keeps mname current and shows how many of the 25 allowed characters remain. The
 * "done" action checks the name and the group before returning.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V40FindCarPublishPickMidCustomActivity extends V40ObvaVo168Activity {
	private EditText contentEdit;
	private TextView contentCountText;
	private TextView content2Text;
	private Intent intent;
	private String psid;
	private String mname="";
	private List<Map<String, String>> modeArr = new ArrayList<Map<String,String>>();
	private String mode = "";
	private String modename = "";
	/**
	 * Limit on the name length, used by both the live counter and the check in the "done" handler.
	 */
	private int maxCount = 25;
	private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			mname = s.toString();
			// Remaining count is maxCount minus the text length, so 27 characters shows -2, and
			// the colour switch below turns it red.
			contentCountText.setText(maxCount-s.toString().length()+"字");
			if(maxCount-s.toString().length()<0){
				contentCountText.setTextColor(getResources().getColorStateList(R.color.red));
			}else{
				contentCountText.setTextColor(getResources().getColorStateList(R.color.gray));
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findcar_publish_pick_mid_custom);
		// Replaces the empty list from the field initializer with the list stored by the model
		// picker.
		modeArr = global.getAddFindModeArr();
		intent = getIntent();
		setResult(RESULT_CANCELED, intent);
		psid = intent.getExtras().getString("psid");
		showTitle("自定义车型");
		showBackButton();
		TextView rightText = (TextView) findViewById(R.id.rightText);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("完成");
		rightText.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Checks run in order: an empty name, then one longer than 25, then no group
				// chosen; each shows a dialog and keeps the screen open.
				if(mname.equals("")){
					showDialog("请输入自定义车型名称");
					return;
				}
				// length() counts UTF-16 units, matching the counter shown by the TextWatcher.
				if(mname.length()>maxCount){
					showDialog("自定义车型名称不能超过"+maxCount+"字");
					return;
				}
				if(mode.equals("")){
					showDialog("请选择进口类型");
					return;
				}
				intent.putExtra("psid", psid);
				intent.putExtra("mid", "0");
				intent.putExtra("mname", mname);
				intent.putExtra("mode", mode);
				intent.putExtra("modename", modename);
				setResult(RESULT_OK, intent);
				finish(); 
			}
		});
		// A single group needs no choice, so its "k" and "v" become mode and modename and the
		// third check passes.
		if(modeArr.size()==1){
			mode=modeArr.get(0).get("k");
			modename=modeArr.get(0).get("v");
		}
		contentEdit = (EditText) findViewById(R.id.content);
        contentEdit.addTextChangedListener(textWatcher);
        contentCountText = (TextView) findViewById(R.id.contentCount);
        contentCountText.setText(maxCount+"字");
        RelativeLayout layout_select = (RelativeLayout) findViewById(R.id.layout_select);
        if(modeArr.size()==1){
        	layout_select.setVisibility(View.GONE);
        }else{
        	layout_select.setVisibility(View.VISIBLE);
        }
        Button button_select = (Button) findViewById(R.id.button_select);
        button_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(V40FindCarPublishPickMidCustomActivity.this,V40FindCarPublishPickMidCustomSelectModeActivity.class);
				startActivityForResult(intent, 1);
			}
		});
        content2Text = (TextView) findViewById(R.id.content2);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK&&requestCode==1){
			// Only a RESULT_OK from the chooser changes the group; canceling keeps the previous
			// mode and modename.
			mode = data.getExtras().getString("mode");
			modename = data.getExtras().getString("modename");
			content2Text.setText(modename);
		}
	}
}
