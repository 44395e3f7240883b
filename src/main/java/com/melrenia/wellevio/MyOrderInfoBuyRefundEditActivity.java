/*
 * Loads an existing refund request for the order named by the "oid" extra and lets the user change
 * the amount and details. The user can then post the edit or cancel the refund. On the first
 * onResume the saved reason, money and content are fetched into the activity's fields, and only
 * then is the list built. Later resumes rebuild the list straight from those fields. The adapter
 * rows read the fields and the text watchers write edits back, so toSubmit sends whatever the
 * fields hold. On server success, toSubmit and toSubmitCancel both set RESULT_OK and call
 * showToastFinish.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改退款申请
 */
@SuppressLint("InflateParams")
public class MyOrderInfoBuyRefundEditActivity extends V40ObvaVo168Activity {

	/**
	 * The launching intent is kept so the same object is returned with either the cancel result or
	 * the success result.
	 */
	private Intent intent;
	private String oid;
	private ListView list1;
	private ProgressBar progressBar;
	/**
	 * Stays true until the first onResume has started the load. The server fetch therefore runs
	 * once per activity instance, and later resumes keep the user's edits.
	 */
	private boolean init = true;
	/**
	 * These are filled by the initial load. The adapter rows and toSubmit read them, and the
	 * watchers overwrite money and content.
	 */
	private String reason = "";
	private String money = "";
	private String content = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		intent = getIntent();
		// RESULT_CANCELED is set up front, so leaving without a successful edit or cancel reports
		// cancel to the caller.
		this.setResult(Activity.RESULT_CANCELED, intent);
		oid = intent.getExtras().getString("oid");
		// 设置标题
		showTitle("修改退款申请");
		// 显示返回按钮
		showBackButton();

		// 等待条
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The progress bar stays visible until the load request answers; both the success and
		// failure callbacks hide it.
		progressBar.setVisibility(View.VISIBLE);
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(init) {
			// Here oid travels in the query string of a GET, while the edit and cancel calls send
			// it as a post parameter.
			HTTPUtils.get("discovery&m=pennyRefundInfo&oid=" + oid, null, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String response) {
					progressBar.setVisibility(View.GONE);
					JSONObject jsonData;
					try {
						jsonData = new JSONObject(response);
						// Field s picks the outcome: 0 logs out, 1 shows message c, and any other
						// value means the saved request is in l.
						if(jsonData.getInt("s") == 0) {
							logout();
						} else if(jsonData.getInt("s") == 1) {
							showDialog(jsonData.getString("c"));
						} else {
							// 已提交的退款信息
							reason = jsonData.getJSONObject("l").getString("reason");
							money = jsonData.getJSONObject("l").getString("money");
							content = jsonData.getJSONObject("l").getString("content");
							
							// 用列表适配方式，改变设置
							MyOrderInfoBuyRefundEditAdapter adapter = new MyOrderInfoBuyRefundEditAdapter(MyOrderInfoBuyRefundEditActivity.this);
							list1.setAdapter(adapter);
							list1.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
									if(position == 1) {
										Intent intent = new Intent(MyOrderInfoBuyRefundEditActivity.this, MyOrderInfoBuyRefundReasonActivity.class);
										MyOrderInfoBuyRefundEditActivity.this.startActivityForResult(intent, 1);
									}
								}
							});
						}
					} catch (Exception e) {
						// Any exception, JSON or otherwise, is only logged, and the list stays
						// empty.
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(Throwable throwable, int errorNo, String strMsg) {
					progressBar.setVisibility(View.GONE);
					showToast("网络连接失败");
				}
			});
		} else {
			// 用列表适配方式，改变设置
			MyOrderInfoBuyRefundEditAdapter adapter = new MyOrderInfoBuyRefundEditAdapter(MyOrderInfoBuyRefundEditActivity.this);
			// Redraws from the current fields, keeping the amount and details typed before leaving
			// the screen.
			list1.setAdapter(adapter);
		}

		// Cleared as soon as the request is started, not when it finishes. A resume before the
		// reply arrives takes the else branch, and the later reply replaces that adapter.
		init = false;
	}
	
	/**
	 * 提交
	 */
	public void toSubmit() {
		// Unlike the create screen, reason is not checked for empty here because it comes from the
		// saved request. Content is required only when the reason is 其他理由.
		if(money.equals("")) {
			showDialog("请输入退款金额");
		} else if(reason.equals("其他理由") && content.equals("")) {
			showDialog("退款理由选择为其他时，补充说明不能为空");
		} else {
			showLoading("正在提交...");
			AjaxParams params = new AjaxParams();
			params.put("oid", oid);
			params.put("money", money);
			params.put("reason", reason);
			params.put("content", content);
			// Reply handling matches the load: s equal to 0 logs out, 1 shows c, and anything else
			// counts as success.
			HTTPUtils.post("discovery&m=pennyRefundEdit", params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String response) {
					hideLoading();
					JSONObject jsonData;
					try {
						jsonData = new JSONObject(response);
						if(jsonData.getInt("s") == 0) {
							logout();
						} else if(jsonData.getInt("s") == 1) {
							showDialog(jsonData.getString("c"));
						} else {
							setResult(Activity.RESULT_OK, intent);
							showToastFinish(jsonData.getString("c"));
						}
					} catch (JSONException e) {
						// A malformed reply is only logged; the loading indicator is already
						// hidden and no message appears.
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(Throwable throwable, int errorNo, String strMsg) {
					hideLoading();
					showToast("网络连接失败");
				}
			});
		}
	}
	
	/**
	 * 取消退款
	 */
	private void toSubmitCancel() {
		// Sends only oid and performs no field checks, because withdrawing the refund needs no
		// form values. Success reports RESULT_OK, the same result as after an edit.
		showLoading("正在提交...");
		AjaxParams params = new AjaxParams();
		params.put("oid", oid);
		HTTPUtils.post("discovery&m=pennyRefundCancel", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				hideLoading();
				JSONObject jsonData;
				try {
					jsonData = new JSONObject(response);
					if(jsonData.getInt("s") == 0) {
						logout();
					} else if(jsonData.getInt("s") == 1) {
						showDialog(jsonData.getString("c"));
					} else {
						setResult(Activity.RESULT_OK, intent);
						showToastFinish(jsonData.getString("c"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable throwable, int errorNo, String strMsg) {
				hideLoading();
				showToast("网络连接失败");
			}
		});
	}
	
	/**
	 * 列表适配器
	 */
	class MyOrderInfoBuyRefundEditAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyOrderInfoBuyRefundEditAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The rows are fixed: 0 is the notice, 1 the amount input, 2 the details input, 3 the
			// save button, 4 the cancel-refund button, and 5 the phone footer. There is no reason
			// row on this screen.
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
		public boolean isEnabled(int position) {
			// Every row is disabled as a list item. Interaction happens through the EditTexts and
			// Buttons inside the rows.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view;

			if (position == 0) {
				view = mInflater.inflate(R.layout.discovery_penny_add_items_header, null);
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText("退款申请需卖家同意，请先联系卖家协商一致后填写退款申请。");
			} else if (position == 1) {
				view = mInflater.inflate(R.layout.base_list_items_input_right, null);
				TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
				itemTitle.setText("退款金额");
				EditText priceEdit = (EditText) view.findViewById(R.id.itemContent);
				priceEdit.setHint("请输入金额");
				// The text is set before the watcher is attached, so loading the saved amount does
				// not trigger a write back into money.
				priceEdit.setText(money);
				priceEdit.setOnKeyListener(new CommonOnKeyListener());
				// Number input with the decimal flag, so the amount can include cents.
				priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				priceEdit.addTextChangedListener(moneyWatcher);
				TextView itemUnit = (TextView) view.findViewById(R.id.itemUnit);
				itemUnit.setText("元");
			} else if (position == 2) {
				view = mInflater.inflate(R.layout.base_list_items_input_large, null);
				EditText contentEdit = (EditText) view.findViewById(R.id.itemContent);
				contentEdit.setHint("退款说明");
				contentEdit.setText(content);
				contentEdit.setOnKeyListener(new CommonOnKeyListener());
				contentEdit.addTextChangedListener(contentWatcher);
			} else if (position == 3) {
				view = mInflater.inflate(R.layout.base_list_items_button, null);
				Button itemButton = (Button) view.findViewById(R.id.itemButton);
				itemButton.setText("确认修改申请");
				itemButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toSubmit();
					}
				});
			} else if (position == 4) {
				view = mInflater.inflate(R.layout.base_list_items_button, null);
				Button itemButton = (Button) view.findViewById(R.id.itemButton);
				// This row calls toSubmitCancel directly, without a confirmation dialog, unlike
				// the phone footer.
				itemButton.setText("取消退款，继续交易");
				itemButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toSubmitCancel();
					}
				});
			} else {
				// Footer row: a dialog asks for confirmation before ACTION_CALL dials the service
				// number; the negative button only closes the dialog.
				view = mInflater.inflate(R.layout.my_order_info_buy_refund_items_footer, null);
				Button itemButton = (Button) view.findViewById(R.id.itemButton);
				itemButton.setText(R.string.service_phone_button2);
				itemButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderInfoBuyRefundEditActivity.this);
						builder.setTitle("拨打电话");
						builder.setMessage(R.string.service_phone_button);
						builder.setCancelable(false);
						builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
								startActivity(intent);
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
				return view;
			}

			return view;
		}

		/*—————————————————监听—————————————————*/

		private TextWatcher moneyWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Copies the whole current text on each change. Clearing the field leaves money
				// empty, which toSubmit rejects.
				money = s.toString();
			}
		};
		/**
		 * Follows the same pattern for the details field. Its value decides whether toSubmit
		 * accepts the 其他理由 reason.
		 */
		private TextWatcher contentWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				content = s.toString();
			}
		};
		
	}

}
