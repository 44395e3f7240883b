/*
 * Lets the user add, edit or delete one entry of their profile: a QQ number, a weixin ID, a
 * contact phone, or a named contact with a phone. The "id" and "isPerson" extras choose which
 * entry it is. onCreate reads the extras and sets up the fields, hints and delete button shown.
 * The save and delete listeners branch on the same id and isPerson values to pick the endpoint and
 * parameters. Each request goes through HTTPUtils.post, and its JSON reply is handled the same way
 * by status field s in every callback.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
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

public class MyBaseContactsAddActivity extends V40ObvaVo168Activity {

	/**
	 * 是否是联系电话
	 */
	private boolean isPerson;
	/**
	 * Holds "qq", "weixin", "add" for a new phone or contact, or any other value to edit an
	 * existing one.
	 */
	private String id;
	/**
	 * Key of an existing phone or contact. It is posted as the "id" parameter on edit and delete,
	 * and is never sent for qq or weixin.
	 */
	private String uid;
	/**
	 * The display label for qq and weixin, and the current name for a named contact. It is cleared
	 * for "add" so the name box starts empty.
	 */
	private String title;
	private String content;

	private TextView nameText;
	private EditText nameEdit;
	private TextView sep2;
	private TextView contentText;
	private EditText contentEdit;
	private Button delButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_base_contacts_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		Intent intent = getIntent();
		isPerson = intent.getExtras().getBoolean("isPerson");
		id = intent.getExtras().getString("id");
		uid = intent.getExtras().getString("uid");
		title = intent.getExtras().getString("title");
		content = intent.getExtras().getString("content");

		nameText = (TextView) findViewById(R.id.nameText);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		sep2 = (TextView) findViewById(R.id.sep2);
		contentText = (TextView) findViewById(R.id.contentText);
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		delButton = (Button) findViewById(R.id.delButton);

		// The listener is always attached, but the branches below decide whether the button is
		// ever made visible.
		delButton.setOnClickListener(new DelButtonOnClickListener());

		if (id.equals("qq") || id.equals("weixin")) {
			showTitle("编辑" + title);
			// The delete button is made visible only when a number is already stored. An empty
			// content leaves it as the layout sets it.
			if (!content.equals("")) {
				delButton.setText("删除" + title + "号");
				delButton.setVisibility(View.VISIBLE);
			}
			contentText.setText(title);
			contentEdit.setHint("请输入" + title + "号");
			contentEdit.setText(content);
			// 如果是微信，则将输入法设置为字母
			if (id.equals("weixin")) {
				contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		} else {
			// isPerson selects a bare phone entry. Otherwise the entry is a named contact, which
			// also reveals the name row (nameText, nameEdit, sep2).
			if (isPerson) {
				if (id.equals("add")) {
					showTitle("添加联系电话");
				} else {
					showTitle("编辑联系电话");
					delButton.setText("删除该联系电话");
					delButton.setVisibility(View.VISIBLE);
				}
				contentText.setText("电话");
				contentEdit.setHint("请输入手机号或座机号");
				contentEdit.setText(content);
			} else {
				if (id.equals("add")) {
					showTitle("添加联系人");
					title = "";
				} else {
					showTitle("编辑联系人");
					delButton.setText("删除该联系人");
					delButton.setVisibility(View.VISIBLE);
				}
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

		showBackButton();
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(new RightButtonOnClickListener());
	}

	class DelButtonOnClickListener implements OnClickListener {
		public void onClick(View v) {
			// The confirm message matches the same branch order used for the endpoint below.
			// setCancelable(false) means only the two buttons close the dialog.
			Builder builder = new AlertDialog.Builder(MyBaseContactsAddActivity.this);
			builder.setTitle("删除");
			if (id.equals("qq")) {
				builder.setMessage("是否确认删除QQ号");
			} else if (id.equals("weixin")) {
				builder.setMessage("是否确认删除微信号");
			} else {
				if (isPerson) {
					builder.setMessage("是否确认删除该联系电话");
				} else {
					builder.setMessage("是否确认删除该联系人");
				}
			}
			builder.setCancelable(false);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					showLoading("正在删除...");
					AjaxParams params = new AjaxParams();
					String url = "";
					if (id.equals("qq")) {
						url = "my&m=myQQDel";
					} else if (id.equals("weixin")) {
						url = "my&m=myWeixinDel";
					} else {
						// qq and weixin deletes post no parameters. Phone and contact deletes
						// identify the row by uid.
						params.put("id", uid);
						if (isPerson) {
							url = "my&m=myContactsPersonDel";
						} else {
							url = "my&m=myContactsCompanyDel";
						}
					}
					HTTPUtils.post(url, params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(t);
								// Reply scheme shared by every callback in this class: s == 0
								// calls logout(), s == 1 shows the server message c in a dialog,
								// and any other value counts as success. A reply that is not JSON
								// or has no s is only printed, and hideLoading has already run.
								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {
									if (id.equals("qq")) {
										showToastFinish("QQ号删除成功");
									} else if (id.equals("weixin")) {
										showToastFinish("微信号删除成功");
									} else {
										if (isPerson) {
											showToastFinish("该联系电话删除成功");
										} else {
											showToastFinish("该联系人删除成功");
										}
									}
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
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	class RightButtonOnClickListener implements OnClickListener {
		public void onClick(View v) {
			// nameStr is read even when the name row is hidden, because the contact branch below
			// posts it for phone entries too.
			final String nameStr = nameEdit.getText().toString();
			final String contentStr = contentEdit.getText().toString();
			if (id.equals("qq")) {
				// Only an empty string is rejected. Whitespace such as "  " has length 2 and is
				// submitted.
				if (contentStr.length() <= 0) {
					showDialog("请输入QQ号");
					return;
				}
				showLoading("正在提交...");
				AjaxParams params = new AjaxParams();
				params.put("qq", contentStr);
				HTTPUtils.post("my&m=myQQEdit", params, new AjaxCallBack<String>() {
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
								showToastFinish("QQ号编辑成功");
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
			} else if (id.equals("weixin")) {
				if (contentStr.length() <= 0) {
					showDialog("请输入微信号");
					return;
				}
				showLoading("正在提交...");
				AjaxParams params = new AjaxParams();
				params.put("weixin", contentStr);
				HTTPUtils.post("my&m=myWeixinEdit", params, new AjaxCallBack<String>() {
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
								showToastFinish("微信号编辑成功");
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
			} else {
				// The checks run name first, then phone. A named contact with both fields empty
				// therefore reports the missing name, and a phone entry skips the name check.
				if (!isPerson && nameStr.length() <= 0) {
					showDialog("请输入联系人姓名");
					return;
				}
				if (isPerson && contentStr.length() <= 0) {
					showDialog("请输入手机号或座机号");
					return;
				}
				if (!isPerson && contentStr.length() <= 0) {
					showDialog("请输入联系人手机号或座机号");
					return;
				}
				showLoading("正在提交...");
				AjaxParams params = new AjaxParams();
				String url = "";
				// Add and edit post the same phone and name fields; edit also adds uid. isPerson
				// only switches between the Person and Company endpoints.
				if (id.equals("add")) {
					params.put("phone", contentStr);
					params.put("name", nameStr);
					if (isPerson) {
						url = "my&m=myContactsPersonAdd";
					} else {
						url = "my&m=myContactsCompanyAdd";
					}
				} else {
					params.put("id", uid);
					params.put("phone", contentStr);
					params.put("name", nameStr);
					if (isPerson) {
						url = "my&m=myContactsPersonEdit";
					} else {
						url = "my&m=myContactsCompanyEdit";
					}
				}
				HTTPUtils.post(url, params, new AjaxCallBack<String>() {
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
								if (id.equals("add")) {
									if (isPerson) {
										showToastFinish("联系电话添加成功");
									} else {
										showToastFinish("联系人添加成功");
									}
								} else {
									if (isPerson) {
										showToastFinish("联系电话编辑成功");
									} else {
										showToastFinish("联系人编辑成功");
									}
								}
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
	}

}
