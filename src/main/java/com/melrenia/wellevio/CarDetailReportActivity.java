/*
 * Shows a six-row report form for one listing whose id comes from the launching intent, and posts
 * the chosen reason and free text to the server. The adapter draws each row by its position: two
 * headers, two selectable reason rows, a text box and a submit button. Tapping a reason row stores
 * its code in type and rebuilds the adapter so the check mark moves, while typing updates content
 * through a TextWatcher. The submit button calls toSubmit, which sends infoId, type and content
 * and sets RESULT_OK only when the reply's s field is neither 0 nor 1.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车源举报
 * 
 */
@SuppressLint("InflateParams")
public class CarDetailReportActivity extends V40ObvaVo168Activity {
	private Intent intent;
	private String infoId;
	private ListView list1;
	/**
	 * Stays empty until a reason row is tapped; rows 1 and 2 set it to "1" or "2", and nothing
	 * here clears it again.
	 */
	private String type = ""; // 1：车源虚假或已不存在；2：车源价格虚假
	/**
	 * Mirrors the text box at row 4 and lives in the activity, so a rebuilt adapter can refill the
	 * box from it.
	 */
	private String content = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.base_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		intent = this.getIntent();
		// Sets a cancelled result up front so that leaving without a successful submit reports
		// RESULT_CANCELED; the success branch replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		// The caller must put infoId in the extras; it is sent as a parameter with the report.
		infoId = intent.getExtras().getString("infoId");
		showTitle("车源举报");
		showBackButton();
		list1 = (ListView) this.findViewById(R.id.list1);
		list1.setDividerHeight(0);
		CarDetailReportAdapter adapter = new CarDetailReportAdapter(this);
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new List1OnItemClickListener());
	}

	public void toSubmit() {
		// A submit is refused only when both are empty, so type "" with content "abc" is still
		// sent, with an empty type.
		if (type.equals("") && content.equals("")) {
			showDialog("请选择举报理由");
		} else {
			this.showLoading("正在提交...");
			AjaxParams params = new AjaxParams();
			params.put("infoId", infoId);
			params.put("type", type);
			params.put("content", content);
			HTTPUtils.post("info&m=infoReport", params,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String response) {
							hideLoading();
							try {
								JSONObject jsonData = new JSONObject(response);
								// An s of 0 calls logout(), 1 shows the server's text from "c",
								// and any other value is taken as success.
								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {
									setResult(RESULT_OK, intent);
									showDialogFinish("信息提交成功",
											"感谢您的举报，核实后，我们会及时处理的");
								}
							} catch (JSONException e) {
								// A malformed reply is logged; the loading view is already
								// hidden, so a dialog tells the user the submit failed.
								e.printStackTrace();
								showDialog("提交失败，请稍后重试");
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// The failure path also hides the loading view before the toast, as
							// the success path does.
							hideLoading();
							showToast("网络连接失败");
						}
					});
		}
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only rows 1 and 2 are enabled, so other positions should not arrive here; if one
			// did, type would keep its old value.
			if (position == 1) {
				type = "1";
			} else if (position == 2) {
				type = "2";
			}
			// 重新设置适配器以刷新选中状态
			CarDetailReportAdapter adapter = new CarDetailReportAdapter(
					CarDetailReportActivity.this);
			// A new adapter redraws every row, reading type for the check mark and content for the
			// text box.
			list1.setAdapter(adapter);
		}
	}

	class CarDetailReportAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CarDetailReportAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public boolean isEnabled(int position) {
			// Headers, the text box and the button row are disabled, so they produce no item
			// clicks.
			if (position == 1 || position == 2) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public int getCount() {
			// Fixed layout: headers at 0 and 3, reasons at 1 and 2, input at 4, button at 5.
			return 6;
		}

		@Override
		public Object getItem(int position) {
			return "";
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused; a fresh view is inflated each time, because the rows use
			// different layouts.
			if (position == 0) {
				convertView = mInflater.inflate(R.layout.base_list_items_tag_25,
						null);
				TextView itemContent = (TextView) convertView
						.findViewById(R.id.itemContent);
				itemContent.setText("投诉类型");
			} else if (position == 1 || position == 2) {
				convertView = mInflater.inflate(
						R.layout.base_list_items_simple, null);
				TextView itemContent = (TextView) convertView
						.findViewById(R.id.itemContent);
				if (position == 1) {
					itemContent.setText("车源虚假或已不存在");
				} else {
					itemContent.setText("车源价格虚假");
				}
				ImageView nextStep = (ImageView) convertView
						.findViewById(R.id.nextStep);
				// The check mark shows only on the row matching type; with type "2", row 2 shows
				// it and row 1 hides it with GONE.
				if (type.equals("1") && position == 1) {
					nextStep.setVisibility(View.VISIBLE);
					nextStep.setImageResource(R.drawable.check);
				} else if (type.equals("2") && position == 2) {
					nextStep.setVisibility(View.VISIBLE);
					nextStep.setImageResource(R.drawable.check);
				} else {
					nextStep.setVisibility(View.GONE);
				}
				// Row 2 hides line1 and shows line2 in its layout.
				if (position == 2) {
					TextView line1 = (TextView) convertView
							.findViewById(R.id.line1);
					TextView line2 = (TextView) convertView
							.findViewById(R.id.line2);
					line1.setVisibility(View.GONE);
					line2.setVisibility(View.VISIBLE);
				}
			} else if (position == 3) {
				convertView = mInflater.inflate(R.layout.base_list_items_tag_25,
						null);
				TextView itemContent = (TextView) convertView
						.findViewById(R.id.itemContent);
				itemContent.setText("其他");
			} else if (position == 4) {
				convertView = mInflater.inflate(
						R.layout.base_list_items_input_large, null);
				EditText itemContent = (EditText) convertView
						.findViewById(R.id.itemContent);
				itemContent.setHint("请输入举报内容");
				itemContent.setText(content);
				itemContent.setOnKeyListener(new CommonOnKeyListener());
				// Added after setText(content), so refilling the box from content does not run the
				// watcher.
				itemContent.addTextChangedListener(textWatcher);
			} else if (position == 5) {
				convertView = mInflater.inflate(R.layout.base_list_items_button,
						null);
				Button itemButton = (Button) convertView
						.findViewById(R.id.itemButton);
				itemButton.setText("确定提交");
				itemButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Validation and the network call both happen in toSubmit, not in the
						// adapter.
						toSubmit();
					}
				});
			}
			return convertView;
		}

		private TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every change copies the whole text into content, which is what toSubmit sends.
				content = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}
}
