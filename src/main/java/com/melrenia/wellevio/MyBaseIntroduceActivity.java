/*
 * Edits the user's one-line introduction, limited to 50 characters, and posts it to the server.
 * The current text arrives in the "introduce" extra. textWatcher copies every edit back into the
 * introduce field and updates a remaining-character counter. The save button checks and posts that
 * field rather than reading the EditText.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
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

public class MyBaseIntroduceActivity extends V40ObvaVo168Activity {

	private EditText introduceEdit;
	private TextView introduceCountText;
	/**
	 * Copy of the edit box text, kept current by textWatcher. The save handler reads this field.
	 */
	private String introduce;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_base_introduce);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		Intent intent = getIntent();
		introduce = intent.getExtras().getString("introduce");

		showTitle("一句话简介");
		showBackButton();
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The soft keyboard is hidden first so the dialog or loading view that follows is
				// not covered.
				InputMethodManager imm = (InputMethodManager) introduceEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(introduceEdit.getApplicationWindowToken(), 0);
				}
				// length() counts UTF-16 units. 50 is accepted, while 51 shows the dialog and
				// posts nothing.
				if (introduce.length() > 50) {
					showDialog("一句话简介不能超过50字");
				} else {
					showLoading("正在提交..");
					AjaxParams params = new AjaxParams();
					params.put("introduce", introduce);
					HTTPUtils.post("my&m=myInfoIntroduce", params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(t);
								// s == 0 calls logout(), s == 1 shows server message c, and any
								// other value is success. A reply that fails to parse is only
								// printed.
								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {
									showToastFinish("一句话简介修改成功");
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

		introduceEdit = (EditText) findViewById(R.id.introduceContent);
		introduceCountText = (TextView) findViewById(R.id.introduceContentCount);
		introduceEdit.setHint("请输入一句话介绍");
		introduceEdit.setText(introduce);
		// The watcher is attached after setText, so loading the initial text does not fire it.
		// That is why the counter below is set by hand.
		introduceEdit.addTextChangedListener(textWatcher);
		CharSequence text = introduceEdit.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			// Puts the cursor after the existing text.
			Selection.setSelection(spanText, text.length());
		}
		// Example: 53 characters gives "-3字" in red. At 50 or fewer, the colour is left as the
		// layout sets it.
		introduceCountText.setText((50 - introduce.length()) + "字");
		if ((50 - introduce.length()) < 0) {
			introduceCountText.setTextColor(getResources().getColorStateList(R.color.red));
		}
	}

	/**
	 * The field initializer runs when the activity is constructed, before onCreate, so the watcher
	 * exists when onCreate attaches it. Only onTextChanged acts: it turns the counter red below
	 * zero and back to gray at zero or above.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			introduce = s.toString();
			introduceCountText.setText((50 - introduce.length()) + "字");
			if ((50 - introduce.length()) < 0) {
				introduceCountText.setTextColor(getResources().getColorStateList(R.color.red));
			} else {
				introduceCountText.setTextColor(getResources().getColorStateList(R.color.gray));
			}
		}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		public void afterTextChanged(Editable s) {
		}
	};

}
