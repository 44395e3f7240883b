/*
 * Offer form for one buy request. The user picks a price type (or enters a single price when there
 * is no guide price), a price, contact details, the car's location and, optionally, a
 * configuration, then posts them to the server. onCreate reads the intent extras and the stored
 * agreement flag and wires the four type buttons. initView then builds every field from the
 * activity's fields, and setPriceType runs it again after each type change. The text watchers copy
 * each edit back into those fields, which toSubmit validates and sends. Submitting is only allowed
 * while the deposit-guarantee checkbox is checked; otherwise EntrustlofferAlertActivity is opened
 * instead.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FindCarDetailofferActivity extends V40ObvaVo168Activity {
	public String phone = "";
	private String buyId = "";
	/**
	 * Price type sent as price_type: 1 is discount points, 2 a discount amount, 3 a markup amount,
	 * and 0 (the default branch) a direct price.
	 */
	public int priceType = 0;
	public String priceInput = "";
	private Button priceType1Button;
	private Button priceType2Button;
	private Button priceType3Button;
	private Button priceType4Button;
	private EditText priceEdit;
	private TextView markText;
	/**
	 * "0" or "" means there is no guide price. The form then shows a single price field, and the
	 * type buttons stay hidden.
	 */
	private String config_price = "0";
	private ColorStateList white;
	private ColorStateList font_gray;
	private String carTitle = "";
	private String isconfig = "";
	private String config = "";
	private String city = "";
	/**
	 * Whether the deposit-guarantee checkbox is checked. It decides whether the submit button
	 * posts the offer or opens the alert.
	 */
	private boolean isAgreePenny = true;
	private Button itemButton;
	private ImageView itemImg;
	private Intent intent;

	/**
	 * Copies the price text into priceInput on every change. It is attached both to the typed
	 * price field and to the single price field.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			priceInput = s.toString();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher textWatcher2 = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			phone = s.toString();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher textWatcher3 = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			city = s.toString();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher textWatcher4 = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			config = s.toString();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.findcar_detail_loffer);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_button);

		intent = getIntent();
		// Canceled is set first, so leaving without a successful submit reports RESULT_CANCELED.
		// Only the success branch of toSubmit replaces it with RESULT_OK.
		setResult(RESULT_CANCELED,intent);
		white = this.getResources().getColorStateList(R.color.white);
		font_gray = this.getResources().getColorStateList(R.color.font_gray);
			
		// The extras must exist. config_price and isconfig must also be non-null, since initView
		// calls equals on them.
		phone = intent.getExtras().getString("phone");
		buyId = intent.getExtras().getString("buyId");
		config_price = intent.getExtras().getString("config_price");
		carTitle = intent.getExtras().getString("carTitle");
		isconfig = intent.getExtras().getString("isconfig");

		showTitle("我要报价");
		showBackButton();
		
		// "isAgree": "0" means the deposit guarantee was accepted
		SharedPreferences pre = getSharedPreferences("penny_agree", MODE_PRIVATE);
		// On first launch nothing is stored, so the box starts unchecked and "1" is written. After
		// that, only a stored "0" checks it.
		String defauleUid = pre.getString("isAgree", "");
		if (defauleUid.equals("")) {
			isAgreePenny = false;
			SharedPreferences.Editor editor = pre.edit();
			editor.putString("isAgree", "1");
			editor.commit();
		} else {
			if(defauleUid.equals("0")){
				isAgreePenny = true;
			}else{
				isAgreePenny = false;
			}
		}

		priceType1Button = (Button) this.findViewById(R.id.priceType1);
		priceType1Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setPriceType(1);
			}
		});
		priceType2Button = (Button) this.findViewById(R.id.priceType2);
		priceType2Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setPriceType(2);
			}
		});
		priceType3Button = (Button) this.findViewById(R.id.priceType3);
		priceType3Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setPriceType(3);
			}
		});
		priceType4Button = (Button) this.findViewById(R.id.priceType4);
		priceType4Button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The fourth button maps to type 0, the direct price.
				setPriceType(0);
			}
		});

		priceEdit = (EditText) this.findViewById(R.id.itemContent);
		priceEdit.setOnKeyListener(new CommonOnKeyListener());
		priceEdit.addTextChangedListener(textWatcher);

		markText = (TextView) this.findViewById(R.id.itemMark);
		
		initView();
	}

	/**
	 * Rebuilds the whole form from the current field values. It is called from onCreate and again
	 * on each price type change, so it must not rely on the widgets' own state.
	 */
	public void initView() {
		prompt();
		
		TextView itemCarTitle = (TextView) this.findViewById(R.id.itemCarTitle);
		itemCarTitle.setText(carTitle);

		TextView itemConfigPrice = (TextView) this.findViewById(R.id.itemConfigPrice);
		if (config_price.equals("0") || config_price.equals("")) {
			itemConfigPrice.setVisibility(View.GONE);
		} else {
			itemConfigPrice.setVisibility(View.VISIBLE);
			SpannableString ss = new SpannableString("指导价："+config_price+"万");
			// The span starts at index 4, the length of the "指导价：" prefix, so only the number and
			// the unit turn red. For example, in "指导价：12.5万" the span covers indices 4 up to 9.
			ss.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.font_red)), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
			itemConfigPrice.setText(ss);
		}

		// With no guide price the type is forced to 0. The local priceEdit (itemPrice1) shadows
		// the field of the same name in this branch only.
		if (config_price.equals("0") || config_price.equals("")) {
			priceType = 0;
			TextView titleText = (TextView) this.findViewById(R.id.itemTitle1);
			titleText.setText("我的报价");
			EditText priceEdit = (EditText) this.findViewById(R.id.itemPrice1);
			priceEdit.setHint("请输入报价");
			priceEdit.setText(priceInput);
			priceEdit.setOnKeyListener(new CommonOnKeyListener());
			priceEdit.addTextChangedListener(textWatcher);
			TextView itemUnit = (TextView) this.findViewById(R.id.itemUnit);
			itemUnit.setText("万");
			
			RelativeLayout layout_price1 = (RelativeLayout)findViewById(R.id.layout_price1);
			layout_price1.setVisibility(View.VISIBLE);
		}else{
			TextView itemTitle = (TextView) this.findViewById(R.id.itemTitle);
			itemTitle.setText("我的报价");
			
			// All four buttons are first reset to unselected, and then the current type is
			// highlighted. The selected button is made unclickable, so tapping it again cannot
			// clear the input through setPriceType.
			priceType1Button.setBackgroundResource(R.drawable.shape_btn_price_input);
			priceType1Button.setTextColor(font_gray);
			priceType1Button.setClickable(true);
			priceType2Button.setBackgroundResource(R.drawable.shape_btn_price_input);
			priceType2Button.setTextColor(font_gray);
			priceType2Button.setClickable(true);
			priceType3Button.setBackgroundResource(R.drawable.shape_btn_price_input);
			priceType3Button.setTextColor(font_gray);
			priceType3Button.setClickable(true);
			priceType4Button.setBackgroundResource(R.drawable.shape_btn_price_input);
			priceType4Button.setTextColor(font_gray);
			priceType4Button.setClickable(true);
	
			if (priceType == 1) {
				priceType1Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
				priceType1Button.setTextColor(white);
				priceType1Button.setClickable(false);
				
				this.priceEdit.setHint("请输入优惠点数");
				markText.setText("点");
			} else if (priceType == 2) {
				priceType2Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
				priceType2Button.setTextColor(white);
				priceType2Button.setClickable(false);
				
				this.priceEdit.setHint("请输入优惠钱数");
				markText.setText("万元");
			} else if (priceType == 3) {
				priceType3Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
				priceType3Button.setTextColor(white);
				priceType3Button.setClickable(false);
				
				this.priceEdit.setHint("请输入加价钱数");
				markText.setText("万元");
			} else {
				priceType4Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
				priceType4Button.setTextColor(white);
				priceType4Button.setClickable(false);
				
				this.priceEdit.setHint("请直接输入价格");
				markText.setText("万元");
			}
			// Here priceEdit is the itemContent field. setPriceType has just emptied priceInput,
			// so a type switch shows an empty box.
			priceEdit.setText(priceInput);
	
			// move the cursor to the end of the text
			CharSequence text = priceEdit.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			
			LinearLayout layout_type = (LinearLayout)findViewById(R.id.layout_type);
			layout_type.setVisibility(View.VISIBLE);
			RelativeLayout layout_price2 = (RelativeLayout)findViewById(R.id.layout_price2);
			layout_price2.setVisibility(View.VISIBLE);
		}

		TextView phoneText = (TextView) this.findViewById(R.id.itemTitle2);
		phoneText.setText("我的联系方式");
		EditText phoneEdit = (EditText) this.findViewById(R.id.itemPhone);
		phoneEdit.setHint("请输入联系方式");
		phoneEdit.setText(phone);
		phoneEdit.setOnKeyListener(new CommonOnKeyListener());
		phoneEdit.addTextChangedListener(textWatcher2);
		
		// The configuration field is shown only when isconfig is "0". Its text is then replaced by
		// the current config value.
		if(isconfig.equals("0")){
			RelativeLayout layout_config = (RelativeLayout)findViewById(R.id.layout_config);
			layout_config.setVisibility(View.VISIBLE);
			
			TextView itemConfig = (TextView) this.findViewById(R.id.itemConfig);
			itemConfig.setText("配置");
			EditText ConfigText = (EditText) this.findViewById(R.id.ConfigText);
			ConfigText.setText("配置");
			ConfigText.setHint("请输入配置");
			ConfigText.setText(config);
			ConfigText.setOnKeyListener(new CommonOnKeyListener());
			ConfigText.addTextChangedListener(textWatcher4);
		}
		
		TextView cityText = (TextView) this.findViewById(R.id.itemTitle3);
		cityText.setText("车源所在地");
		EditText cityEdit = (EditText) this.findViewById(R.id.itemCity);
		cityEdit.setHint("如“东区”或“北京”或“江浙一带”");
		cityEdit.setText(city);
		cityEdit.setOnKeyListener(new CommonOnKeyListener());
		cityEdit.addTextChangedListener(textWatcher3);
		
		itemButton = (Button) this.findViewById(R.id.itemButton);
		itemButton.setText("提交报价");
		itemButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Without agreement, the alert is opened with type "1" when there is no guide
				// price and "0" otherwise, which matches the two layouts that activity positions.
				if (isAgreePenny) {
					toSubmit();
				} else {
					if(config_price.equals("0") || config_price.equals("")){
						Intent intent = new Intent(FindCarDetailofferActivity.this, EntrustlofferAlertActivity.class);
						intent.putExtra("type", "1");
						startActivity(intent);
					}else{
						Intent intent = new Intent(FindCarDetailofferActivity.this, EntrustlofferAlertActivity.class);
						intent.putExtra("type", "0");
						startActivity(intent);
					}
				}
			}
		});
		
		RelativeLayout layout_img = (RelativeLayout) this.findViewById(R.id.layout_img);
		itemImg = (ImageView) this.findViewById(R.id.itemImg);
		// The checkbox image and the button colour start from the flag read in onCreate.
		if (isAgreePenny) {
			itemImg.setImageResource(R.drawable.check_active);
			itemButton.setBackgroundResource(R.drawable.shape_btn_blue_300);
		} else {
			itemImg.setImageResource(R.drawable.check_un);
			itemButton.setBackgroundResource(R.drawable.shape_btn_gray_300);
		}
		
		// Toggles the flag and stores "0" for checked or "1" for unchecked. Later launches read
		// that value back in onCreate.
		layout_img.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isAgreePenny) {
					isAgreePenny = false;
					itemImg.setImageResource(R.drawable.check_un);
					itemButton.setBackgroundResource(R.drawable.shape_btn_gray_300);
					
					SharedPreferences pre = getSharedPreferences("penny_agree", MODE_PRIVATE);
					SharedPreferences.Editor editor = pre.edit();
					editor.putString("isAgree", "1");
					editor.commit();
				} else {
					isAgreePenny = true;
					itemImg.setImageResource(R.drawable.check_active);
					itemButton.setBackgroundResource(R.drawable.shape_btn_blue_300);
					
					SharedPreferences pre = getSharedPreferences("penny_agree", MODE_PRIVATE);
					SharedPreferences.Editor editor = pre.edit();
					editor.putString("isAgree", "0");
					editor.commit();
				}
			}
		});
		
		TextView itemTitle4 = (TextView) this.findViewById(R.id.itemTitle4);
		itemTitle4.setText("同意定金担保交易,");
		TextView itemTitle5 = (TextView) this.findViewById(R.id.itemTitle5);
		itemTitle5.setText("点击了解");
		itemTitle5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FindCarDetailofferActivity.this, WebActivity.class);
				intent.putExtra("title", "定金担保交易说明");
				intent.putExtra("url", "http://www.autotrade.example/m/v30html/assure_info.html");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Shows the one-time notice about real offers. The "prompt" key is written right after showing
	 * the dialog, so every later initView call skips it. The dialog cannot be cancelled and its
	 * button only dismisses it.
	 */
	public void prompt(){
		SharedPreferences pre = getSharedPreferences("offerprompt", MODE_PRIVATE);
		String defauleUid = pre.getString("prompt", "");
		if (defauleUid.equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("您的报价只有买家能看到，请给出真实报价，买家看到会联系您");
			builder.setCancelable(false);
			builder.setPositiveButton("我知道了",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			
			SharedPreferences.Editor editor = pre.edit();
            editor.putString("prompt", "1");
            editor.commit();
		}
	}

	/**
	 * Checks price, then contact, then location, and shows a dialog for the first one that is
	 * empty. Configuration is not required and is sent even when empty.
	 */
	public void toSubmit() {
		if (priceInput.equals("")) {
			showDialog("请填写报价");
		} else if (phone.equals("")) {
			showDialog("请填写联系方式");
		} else if (city.equals("")) {
			showDialog("请填写车源所在地");
		} else {
			showLoading("正在提交...");

			AjaxParams params = new AjaxParams();
			params.put("buyId", buyId);
			params.put("price_input", priceInput);
			params.put("phone", phone);
			// The integer type is sent as text, for example "2".
			params.put("price_type", priceType + "");
			params.put("config_price", config_price);
			params.put("city", city);
			params.put("config", config);

			HTTPUtils.post("buy&m=buyDetailPriceAdd", params,
					new AjaxCallBack<String>() {
						public void onSuccess(String t) {
							hideLoading();

							try {
								JSONObject jsonData = new JSONObject(t);
								// Response code "s": 0 logs out, 1 shows the server message "c"
								// and stays on the form, and any other value counts as success. A
								// JSON error is logged and a failure message is shown.
								if (jsonData.getInt("s") == 0) {
									logout();
								} else if (jsonData.getInt("s") == 1) {
									showDialog(jsonData.getString("c"));
								} else {
									setResult(RESULT_OK,intent);

									showToastFinish(jsonData.getString("c"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showToast("提交失败");
							}
						}

						// On a network failure the form stays open with its input kept, so the
						// user can submit again.
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							hideLoading();

							showToast("网络连接失败");
						}
					});
		}
	}

	/**
	 * Stores the new type, clears the price because its unit changes between types, and rebuilds
	 * the form.
	 */
	public void setPriceType(int type) {
		priceType = type;
		priceInput = "";
		initView();
	}
}
