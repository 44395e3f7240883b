/*
 * Shows a batch of text lines returned by a content check, one row per line, and lets the user
 * correct the flagged lines with a custom numeric keypad and step between them. The user can then
 * recheck the text or publish it. actionStart packs the tip, phone, suggestion text and line list
 * into the intent, onCreate reads them, and setAdapter builds the rows. errorMsgBeans is the
 * shared state: row watchers rewrite its entries, checkMsg replaces it with the server's list and
 * rebuilds the rows, and toSubmit joins it with newlines to send; edtList must stay index-aligned
 * with it.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.bean.ErrorMsgBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.JianPanLayout;
import com.melrenia.wellevio.view.PageBottomButtonFactory;
import com.melrenia.wellevio.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishExaminationActivity extends V40ObvaVo168Activity implements View.OnClickListener {
	private static final String TAG = "PublishExaminationActiv";
	public static final String TIP_PARAMS = "tip_params";
	public static final String PHONE_PARAMS = "phone_params";
	public static final String ERROR_MSG_LIST_PARAMS = "error_msg_list_params";
	public static final String SUGGEST_CONTENT = "suggest_content";

	private LinearLayout ll_content;
	private ImageView imageRightBtn, rightImg2;
	private LinearLayout footerLayout;
	private TextView exclamationPromptTxt;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Lines in display order; an entry with isRed 1 gets an editable row, and its position doubles
	 * as the index into edtList.
	 */
	private ArrayList<ErrorMsgBean> errorMsgBeans;
	/**
	 * Sent as isIgnore on publish; starts at 0 and becomes 1 only when the user continues from the
	 * confirmation dialog.
	 */
	private int isIgnore = 0;
	private LinearLayout layout_action2;
	private ScrollView Scr1;
	/**
	 * Characters inserted by the keypad: one_btn through nine_btn use indexes 0-8, zero_btn uses
	 * 9, comma_btn the period at 10 and slash_btn the slash at 11.
	 */
	private final String[] inputString = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", "/"};
	private EditText editText;// 保存当前正在输入的编辑框
	private int selectIndex = 0;// 执行当前正在输入编辑框的下标
	/**
	 * Row editors in the same order as errorMsgBeans; cleared before every rebuild so that
	 * edtList.get(i) is the editor for line i.
	 */
	private List<EditText> edtList = new ArrayList<>();
	/**
	 * Joined text of the last publish request, kept as a field so the success callback stores
	 * exactly what was sent.
	 */
	private StringBuilder content;
	private int delNum = 1;
	/**
	 * Passed to the alert screen when the more-menu screen returns action 2.
	 */
	private String suggest_content;

	/**
	 * @param tip             顶部提示文本
	 */
	public static final void actionStart(Context context, String tip, String phone, ArrayList<ErrorMsgBean> errorMsgBeans, String suggest_content, int requestCode) {
		// The list goes into a nested Bundle under the key "bundle" as a Serializable, which
		// initData reads back with the same key. Only an Activity context uses
		// startActivityForResult, so a non-Activity caller never receives the RESULT_OK and msg
		// this screen sets before finishing.
		Intent intent = new Intent(context, PublishExaminationActivity.class);
		intent.putExtra(TIP_PARAMS, tip);
		intent.putExtra(PHONE_PARAMS, phone);
		intent.putExtra(SUGGEST_CONTENT, suggest_content);
		Bundle bundle = new Bundle();
		bundle.putSerializable(ERROR_MSG_LIST_PARAMS, errorMsgBeans);
		intent.putExtra("bundle", bundle);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_examination_layout);
		showBackButton();
		showTitle("检测文本");
		// initView must run first, because initData writes the prompt text and setAdapter adds
		// rows to ll_content; initListener comes last.
		initView();
		initData();
		initListener();
	}

	private void initData() {
		String tip = getIntent().getStringExtra(TIP_PARAMS);
		SpannableStringBuilder builder = new SpannableStringBuilder(tip);
		suggest_content = getIntent().getStringExtra(SUGGEST_CONTENT);

		exclamationPromptTxt.setText(builder);
		// errorMsgBeans must be read before setAdapter, which builds every row from it.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		errorMsgBeans = (ArrayList<ErrorMsgBean>) bundle.getSerializable(ERROR_MSG_LIST_PARAMS);
		setAdapter();
	}

	private void initView() {
		footerLayout = (LinearLayout) findViewById(R.id.root_footer_layout);
		exclamationPromptTxt = (TextView) findViewById(R.id.exclamation_prompt_txt);
		layout_action2 = findViewById(R.id.layout2);
		ll_content = findViewById(R.id.ll_content);
		imageRightBtn = (ImageView) findViewById(R.id.rightImg);
		imageRightBtn.setVisibility(View.VISIBLE);
		// Both title-bar images are forced visible here; their click handlers are attached in
		// initListener.
		imageRightBtn.setImageDrawable(getResources().getDrawable(R.drawable.v40_icon_title_more_black));
		rightImg2 = (ImageView) findViewById(R.id.rightImg2);
		rightImg2.setVisibility(View.VISIBLE);
		rightImg2.setImageDrawable(getResources().getDrawable(R.drawable.icon_customer_line_black));
		Scr1 = findViewById(R.id.Scr1);
	}

	private void initListener() {

		imageRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_GD （jc）");
				Intent intent = new Intent(PublishExaminationActivity.this, V40PublishBatchPublishActionActivity.class);
				// Request code 1 is the only code onActivityResult acts on.
				startActivityForResult(intent, 1);
			}
		});

		// Read once and captured as final so the call button dials the number given to
		// actionStart.
		final String phone = getIntent().getStringExtra(PHONE_PARAMS);
		rightImg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_JCY_KF");
				PermissionCheckUtil.checkSystemCallPhoneAndStart(PublishExaminationActivity.this, phone);
			}
		});

		// Three footer buttons in order. Back-to-editing finishes without setting a result, check
		// runs checkMsg, and confirm-publish calls toSubmit with the current isIgnore, which is 0
		// unless the confirmation dialog already set it to 1.
		showFooterButtonLayout(footerLayout,
				3, new int[]{R.drawable.edit_publish_icon, R.drawable.icon_publish_check}
				, new String[]{"返回编辑", "检测", "确认发布"},
				new int[]{Color.parseColor("#444444"), Color.parseColor("#444444"), Color.WHITE},
				new boolean[]{true, true, true},
				new PageBottomButtonFactory.OnMoreItemClickListenerAdapter() {

					@Override
					public void onClick1(View v) {
						CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_JCY_FHBJ");
						finish();
					}

					@Override
					public void onClick2(View v) {
						CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_JCY_JC");
						checkMsg();
					}

					@Override
					public void onClick3(View v) {
						CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_FB_BJXG_QRFB");
						LogUtil.i(TAG, "确认发布");
						toSubmit(isIgnore);
					}
				});
		JianPanLayout jianPanLayout = findViewById(R.id.layout_root);
		jianPanLayout.setOnkbdStateListener(new JianPanLayout.onKybdsChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {
				// State -3 shows the prev/next bar and, when the focused row's position is above
				// 3, posts a 40dp scroll so it runs from the message queue after this visibility
				// change; state -2 hides the bar.
				switch (state) {
					case -3:// 键盘弹出
						layout_action2.setVisibility(View.VISIBLE);
						if (selectIndex > 3) {
							Scr1.post(new Runnable() {
								@Override
								public void run() {
									Scr1.scrollBy(0, SysUtils.Dp2Px(PublishExaminationActivity.this, 40));
								}
							});
						}
						break;
					case -2:// 键盘收起
						layout_action2.setVisibility(View.GONE);
						break;
				}
			}
		});
		// Keypad and prev/next buttons all route to this activity's onClick.
		findViewById(R.id.one_btn).setOnClickListener(this);
		findViewById(R.id.two_btn).setOnClickListener(this);
		findViewById(R.id.three_btn).setOnClickListener(this);
		findViewById(R.id.fore_btn).setOnClickListener(this);
		findViewById(R.id.five_btn).setOnClickListener(this);
		findViewById(R.id.sex_btn).setOnClickListener(this);
		findViewById(R.id.seven_btn).setOnClickListener(this);
		findViewById(R.id.eight_btn).setOnClickListener(this);
		findViewById(R.id.nine_btn).setOnClickListener(this);
		findViewById(R.id.zero_btn).setOnClickListener(this);
		findViewById(R.id.comma_btn).setOnClickListener(this);
		findViewById(R.id.slash_btn).setOnClickListener(this);
		findViewById(R.id.rl_up).setOnClickListener(this);   //上一条
		findViewById(R.id.rl_next).setOnClickListener(this); //下一条


	}

	@Override
	public void onClick(View v) {

		// Nothing happens until some row has taken focus, since the focus listener in setAdapter
		// is what sets editText.
		if (editText == null) return;
		//获取光标所在的位置
		int index = editText.getSelectionStart();
		//经过查找发现edittext自身存在一个可编辑的文本（类型是Editable）
		Editable editable = editText.getText();
		// Keypad keys insert their character at the cursor of the focused row, which fires that
		// row's watcher and records the edit in errorMsgBeans.
		switch (v.getId()) {
			case R.id.one_btn:
				editable.insert(index, inputString[0]);
				break;
			case R.id.two_btn:
				editable.insert(index, inputString[1]);
				break;
			case R.id.three_btn:
				editable.insert(index, inputString[2]);
				break;
			case R.id.fore_btn:
				editable.insert(index, inputString[3]);
				break;
			case R.id.five_btn:
				editable.insert(index, inputString[4]);
				break;
			case R.id.sex_btn:
				editable.insert(index, inputString[5]);
				break;
			case R.id.seven_btn:
				editable.insert(index, inputString[6]);
				break;
			case R.id.eight_btn:
				editable.insert(index, inputString[7]);

				break;
			case R.id.nine_btn:
				editable.insert(index, inputString[8]);
				break;
			case R.id.zero_btn:
				editable.insert(index, inputString[9]);
				break;
			case R.id.comma_btn:
				editable.insert(index, inputString[10]);
				break;
			case R.id.slash_btn:
				editable.insert(index, inputString[11]);
				break;
			case R.id.rl_up:
				// 上一条
				CheEventTracker.onEvent("CH168_PLFB_JCWB_SYT_C");
				// Navigation moves only between flagged positions. Example: with flagged positions
				// [1, 4, 6] and selectIndex 4, focus moves to row 1; at 1 the top toast is shown
				// instead. The row's focus listener then updates selectIndex and editText. If
				// selectIndex is not in the list, the loop finds no match and nothing moves.
				List<Integer> errorList = getErrorList();
				if (errorList.isEmpty()) return;
				if (selectIndex == errorList.get(0)) {
					ToastUtil.show(this, "已经到顶啦");
					return;
				}
				for (int i = 0; i < errorList.size(); i++) {
					if (selectIndex == errorList.get(i)) {
						// 视图移动到输入框

						final EditText edt = edtList.get(errorList.get(i - 1));
						edt.setFocusable(true);
						edt.setFocusableInTouchMode(true);
						edt.requestFocus();
						edt.setSelection(edt.getText().length());
						break;
					}
				}

				break;
			case R.id.rl_next:
				//下一条
				CheEventTracker.onEvent("CH168_PLFB_JCWB_XYT_C");
				// Mirror of the up case: at the last flagged position a bottom toast is shown;
				// otherwise the next flagged row is focused and a 20dp scroll is posted to run
				// after the focus change.
				List<Integer> errorList1 = getErrorList();
				if (errorList1.isEmpty()) return;
				if (selectIndex == errorList1.get(errorList1.size() - 1)) {
					ToastUtil.show(this, "已经到底啦");
					return;
				}
				for (int i = 0; i < errorList1.size(); i++) {
					if (selectIndex == errorList1.get(i)) {
						// 视图移动到输入框
						final EditText edt = edtList.get(errorList1.get(i + 1));
						edt.setFocusable(true);
						edt.setFocusableInTouchMode(true);
						edt.requestFocus();
						edt.setSelection(edt.getText().length());
						Scr1.post(new Runnable() {
							@Override
							public void run() {
								Log.e("TAG", "TOP:" + edt.getY());
								Scr1.scrollBy(0, SysUtils.Dp2Px(PublishExaminationActivity.this, 20));
							}
						});

						break;
					}
				}
				break;
		}
	}


	private void saveInputData(String content) {
		//新建用户的信息表文件 getSharedPreferences
		//String代表 保存的SharedPreferences的文件名
		//第二个参数代表保存模式
		SharedPreferences.Editor editor = getSharedPreferences("batch" + global.getUid()
				, Context.MODE_PRIVATE).edit();
		editor.putString("batch_content", content);
		editor.commit();
	}

	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		// One inflated row per line. Flagged lines are enabled and red, others are disabled and
		// dark, so a disabled row cannot take focus and never becomes selectIndex.
		for (int i = 0; i < errorMsgBeans.size(); i++) {
			final ErrorMsgBean entity = errorMsgBeans.get(i);
			final View view = View.inflate(this, R.layout.list_publishexamination_item, null);
			final EditText editText = view.findViewById(R.id.edt_content);
			// Removes any watcher already stored in the tag before a new one is attached, so a row
			// never carries two.
			if (editText.getTag() instanceof TextWatcher) {
				TextWatcher watcher = (TextWatcher) editText.getTag();
				editText.removeTextChangedListener(watcher);
			}
			if (errorMsgBeans.get(i).getIsRed() == 1) {
				editText.setEnabled(true);
				editText.setTextColor(Color.parseColor("#FF4E2C"));
				editText.setText(entity.getContent());
			} else {
				editText.setEnabled(false);
				editText.setTextColor(Color.parseColor("#1a1a1a"));
				editText.setText(entity.getContent());
			}
			// The captured position ties this row's watcher, focus and key handlers to the same
			// index in errorMsgBeans and edtList.
			final int finalPostion = i;
			TextWatcher watcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Any edit turns the text dark and swaps entry finalPostion for a new bean
					// with the edited text and isRed 1. The row therefore stays flagged for
					// navigation, and checkMsg and toSubmit send the edited text; other fields of
					// the old bean are not copied. The watcher is attached after setText, so
					// filling the row does not trigger it.
					editText.setTextColor(Color.parseColor("#1a1a1a"));
					ErrorMsgBean msgBean = new ErrorMsgBean();
					msgBean.setContent(editable.toString());
					msgBean.setIsRed(1);
					errorMsgBeans.remove(finalPostion);
					errorMsgBeans.add(finalPostion, msgBean);
				}
			};
			editText.addTextChangedListener(watcher);
			editText.setTag(watcher);
			editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Records the focused editor for the keypad and its position for prev/next
						// and the keyboard scroll check.
						PublishExaminationActivity.this.editText = editText;
						selectIndex = finalPostion;
					}
				}
			});
			editText.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_DEL) {
						if (event.getAction() == KeyEvent.ACTION_UP) {
							String content = editText.getText().toString();
							if (TextUtils.isEmpty(content) && delNum == 2) {
								if (finalPostion > errorMsgBeans.size() - 1)
									return false;
								delNum = 1;
							} else if (TextUtils.isEmpty(content) && delNum == 1) {
								delNum = 2;
							}
						}
					}
					return false;
				}
			});

			edtList.add(editText);
			ll_content.addView(view);
		}
		// After all rows exist, the first flagged row gets focus, which sets editText and
		// selectIndex through its focus listener; with no flagged line no row is focused and the
		// keypad does nothing.
		for (int i = 0; i < errorMsgBeans.size(); i++) {
			if (errorMsgBeans.get(i).getIsRed() == 1) {
				final EditText edt = edtList.get(i);
				// 视图移动到输入框
				edt.setFocusable(true);
				edt.setFocusableInTouchMode(true);
				edt.requestFocus();
				edt.setSelection(edt.getText().length());
				break;
			}
		}
	}

	/*
	 * 获取错误的index
	 * */
	private List<Integer> getErrorList() {
		// Flagged positions in ascending order, recomputed on each navigation tap because watchers
		// and checkMsg change the list.
		List<Integer> list = new ArrayList<>();
		for (int i = 0; i < errorMsgBeans.size(); i++) {
			if (errorMsgBeans.get(i).getIsRed() == 1)
				list.add(i);
		}
		return list;
	}

	public void toSubmit(int isIgnore) {
		// Lines are joined with newline separators and no trailing newline, so lines "a" and "b"
		// send "a\nb"; an empty list sends an empty string.
		content = new StringBuilder();
		for (int i = 0; i < errorMsgBeans.size(); i++) {
			String cont = errorMsgBeans.get(i).getContent();
			if (i == 0) {
				content = new StringBuilder(cont);
			} else {
				content.append("\n").append(cont);
			}
		}
		showProgressLoading("正在提交...");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("c", "publish");
		params.put("m", "batchAdd");
		params.put("content", content.toString());
		// Same c and m as checkMsg, but with isCheck 1 and the caller's isIgnore where checkMsg
		// sends isCheck 2 and an empty isIgnore.
		params.put("isCheck", "1");
		params.put("isIgnore", isIgnore + "");
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

			@Override
			public void success(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					//存储本地，  然后弹出窗口，  发布成功后，  显示发布返回的数据
					SharedPreferences.Editor editor = getSharedPreferences("batch" + global.getUid()
							, Context.MODE_PRIVATE).edit();
					editor.putString("batch_content", content.toString());
					editor.commit();
					JSONObject obj = jsonObject.optJSONObject("l");
					int t = obj.optInt("t");
					final String msg = obj.optString("msg");
					// t 0 asks for confirmation, t 2 clears the saved text and returns RESULT_OK
					// with msg, t 4 shows the quote prompt; any other value leaves the screen
					// unchanged.
					switch (t) {
						case 0://确认发布
							showComfirmDialog(msg);
							break;
						case 2://发布成功
							saveInputData("");
							Intent it = new Intent();
							it.putExtra("msg", msg);
							setResult(RESULT_OK, it);
							finish();
							break;
						case 4://报价确认
							showPriceTipDialog(msg);
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable t, int strMsg, String content) {
				disProgressLoading();
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * 发布确认
	 *
	 * @param msg
	 */
	private void showComfirmDialog(String msg) {
		// Confirm resubmits with isIgnore 1 and closes the dialog; the other choice resets
		// isIgnore to 0 and opens publish-mode settings without dismissing the dialog here.
		new CommonDialog(this, msg, new CommonDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				if (confirm) {
					CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_FB_TS_JXFB （jc）");
					isIgnore = 1;
					toSubmit(isIgnore);
					dialog.dismiss();
				} else {//发布前设置
					CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_FB_TS_QSZ （jc）");
					isIgnore = 0;
					Intent intent = new Intent(PublishExaminationActivity.this, SettingPublishModeActivity.class);
					startActivity(intent);
				}
			}
		}).setNegativeButton("去设置").setPositiveButton("继续发布").show();
	}

	/**
	 * 报价提示
	 *
	 * @param msg
	 */
	private void showPriceTipDialog(final String msg) {
		// Either choice returns RESULT_OK with msg and finishes; only a true confirm also adds
		// action 1, which lets the caller tell the two apart.
		new CommonDialog(this, msg, (dialog, confirm) -> {
			Intent it = new Intent();
			it.putExtra("msg", msg);
			if (confirm) {
				it.putExtra("action", 1);
				dialog.dismiss();
			} else {
				it.putExtra("msg", msg);
			}
			setResult(RESULT_OK, it);
			finish();
		}).setNegativeButton("确定").setPositiveButton("查看报价").show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 from the more-menu screen is handled. Bundle.getInt returns 0 when
		// action is absent, so such a result finishes this screen like action 0; 1 opens
		// publish-mode settings, 2 opens the alert screen with suggest_content, and 3 opens
		// history.
		if (resultCode == RESULT_OK && requestCode == 1) {
			int action = data.getExtras().getInt("action");
			if (action == 0)//继续返回编辑
			{
				finish();
			} else if (action == 1) {
				SettingPublishModeActivity.actionStart(this, 1111);
			} else if (action == 2) {
				Intent intent = new Intent(this, V40PublishBatchAlert2Activity.class);
				intent.putExtra("content", suggest_content);
				startActivity(intent);
			} else if (action == 3) {
				startActivity(new Intent(this, V40PublishBatchHistoryActivity.class));

			}
		}
	}

	/**
	 * 检测内容
	 */
	private void checkMsg() {
		// Builds the same newline-joined text as toSubmit but keeps it local.
		StringBuilder content = new StringBuilder();
		for (int i = 0; i < errorMsgBeans.size(); i++) {
			String cont = errorMsgBeans.get(i).getContent();
			if (i == 0) {
				content = new StringBuilder(cont);
			} else {
				content.append("\n");
				content.append(cont);
			}
		}
		showProgressLoading("正在检测...");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("c", "publish");
		params.put("m", "batchAdd");
		params.put("content", content.toString());
		params.put("isCheck", "2");
		params.put("isIgnore", "");
		NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

			@Override
			public void success(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject obj = jsonObject.optJSONObject("l");
					Gson gson = new Gson();
					// The server's data list replaces errorMsgBeans entirely. The old editors and
					// views are dropped before setAdapter runs, so edtList indexes match the new
					// list.
					errorMsgBeans = gson.fromJson(obj.getString("data"), new TypeToken<List<ErrorMsgBean>>() {
					}.getType());
					edtList.clear();
					ll_content.removeAllViews();
					setAdapter();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void hitLoading() {
				disProgressLoading();
			}

			@Override
			public void onFailure(Throwable t, int strMsg, String content) {
				disProgressLoading();
				showToast("网络连接失败");
			}
		});
	}
}
