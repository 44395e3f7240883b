/*
 * Shows one payment for an order type chosen by the launch extras and lets the user pay it by
 * Alipay, WeChat Pay or account balance. getFrom maps the "from" extra to server "c"/"m" names for
 * the info request and for each channel, plus the parameter key that carries payId. initView then
 * fetches the amount, the balance and the enabled channels and fills the screen. Alipay runs on a
 * worker thread and reports back to mHandler, while WeChat hands off a PayReq and is settled in
 * onResume through a global flag. Balance payment goes through MoneyBagService password screens,
 * comes back in onActivityResult, and is sent by toPay.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.deal.activity.FindPayPwdInfoNumberActivity;
import com.wellevio.paybag.utils.MoneyBagService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.alipay.PayResult;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Constant;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPayActivity extends V40ObvaVo168Activity {
	/**
	 * Values of the "from" extra. getFrom turns each into endpoint names, and FROM_FINDCAR and
	 * FROM_MEMBER also change how the back button and the amount field behave.
	 */
	public static final int FROM_FINDCAR=1;
	public static final int FROM_PENNY=2;
	public static final int FROM_BAOZHENGJIN=3;
	public static final int FROM_LOGISTICS=4;
	public static final int FROM_MEMBER=5;
	private RelativeLayout layout_alipay,layout_weixin,layout_bank;
	private TextView warnningText;
	private Button alipayButton,weixinButton,bankButton,submitButton;
	/**
	 * Text state shared by the callbacks. pay and balance come from initView's response, and pay
	 * is later replaced by what the user types. orderInfo feeds the Alipay task, and the other
	 * seven fields hold the WeChat request values for genPayReq. Starting as empty strings means
	 * equals calls and map puts never see null before the first response.
	 */
	private String pay="",balance="",orderInfo="",prepay_id="",APPID ="",MCH_ID ="",nonce_Str="",sign="",packageValue="",timestamp="";
	private LinearLayout layout_content,layout_Edit;
	/**
	 * Created from the application context with no app id; genPayReq registers the id the server
	 * returns before each request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(com.melrenia.wellevio.application.Global.getInstance(), null);
	/**
	 * Server controller (c) and method (m) names. The unsuffixed pair loads the payment info, and
	 * the other pairs start an Alipay, WeChat or balance payment. All of them are set by getFrom,
	 * which must run before any request.
	 */
	private String ParamsC="",ParamsM="",ParamsCForAlipay="",ParamsMForAlipay="",ParamsCForWeiXin="",ParamsMForWeiXin="",ParamsCForBALANCE="",ParamsMForBALANCE="";;
	private int from;
	/**
	 * idKey names the request parameter that carries payId. When getFrom leaves it empty (the
	 * deposit and member flows), payId is not sent that way; the member flow sends it as "type"
	 * instead.
	 */
	private String payId,idKey = "";
	private Intent intent;
	private TextView payText,payContent,payContent2,balanceText,balanceContent;
	private ImageView editIcon;
	private BaseRefreshLayout swipeRefreshLayout;
	private EditText payEdit;
	
	/**
	 * Starts the screen for a result when given an Activity, so the caller learns in
	 * onActivityResult whether payment finished. Any other Context just starts it, and no result
	 * comes back.
	 */
	public static void actionStart(Context context, int from, String payId, int requestCode) {
		Intent intent = new Intent(context, CommonPayActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("payId", payId);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * Uses the same extras as the four-argument overload but never asks for a result; both
	 * branches end in startActivity.
	 */
	public static void actionStart(Context context, int from, String payId) {
		Intent intent = new Intent(context, CommonPayActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("payId", payId);
		if (context instanceof Activity) {
			((Activity) context).startActivity(intent);
		} else {
			context.startActivity(intent);
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		//设置状态栏背景透明
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
        setContentView(R.layout.common_pay);
		intent = this.getIntent();
		// Sets a cancelled result up front, so a caller that started this for a result gets
		// RESULT_CANCELED unless a later path replaces it with RESULT_OK.
		this.setResult(Activity.RESULT_CANCELED,intent);
		// Must come before initView and the click handlers, because it sets from, payId and every
		// endpoint name they send.
		getFrom();
		showTitle("付款");
		Button buttonLeft = (Button) this.findViewById(R.id.leftButton);  
		buttonLeft.setVisibility(View.VISIBLE);
	    buttonLeft.setOnClickListener(new OnClickListener(){  
	        public void onClick(View v) { 	
	        	// When a signed-in user reaches this screen as the only activity and the main
	        	// screen is not on the stack, the launcher splash is started first, so the app
	        	// still has a screen once this one finishes.
	        	if (!CommonPayActivity.this.global.getUid().equals("")) {
	            	if(ActivityStackManager.getAppManager().getStackSize()==1&&!ActivityStackManager.getAppManager().hasActivity("V40MainActivity")){
	            		Intent intent = new Intent(Intent.ACTION_MAIN);
	            		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	            		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
	            		intent.addCategory(Intent.CATEGORY_LAUNCHER);
	            		intent.setClass(CommonPayActivity.this,V40SplashActivity.class);
	            		startActivity(intent);
	            		
	            	}
            	}
				// From the find-car flow, the cancelled result set in onCreate stands; other flows
				// report RESULT_OK with payId. The intent used here is the field holding the
				// launch intent, since the one built above is scoped to the if block.
				if (from==CommonPayActivity.FROM_FINDCAR) {
					finish();
				} else {
					intent.putExtra("payId", payId);
					setResult(Activity.RESULT_OK,intent);
					finish();
				}			
	        }});
		warnningText = (TextView) this.findViewById(R.id.warnningText);
		warnningText.setVisibility(View.GONE);
		
		// Hidden again by initView's hitLoading or onFailure.
		showLoadingDialog();
		
		layout_Edit = (LinearLayout) this.findViewById(R.id.layout_Edit);
		payEdit = (EditText) this.findViewById(R.id.payEdit);
		payContent2 = (TextView) this.findViewById(R.id.payContent2);
		editIcon = (ImageView) this.findViewById(R.id.editIcon);
		// Swaps the read-only amount for the EditText; the icon is shown only in the editable
		// member flow that initView sets up.
		editIcon.setOnClickListener(new OnClickListener(){  
	        public void onClick(View v) {
	        	payEdit.setVisibility(View.VISIBLE);
	        	payContent2.setVisibility(View.GONE);
	        	editIcon.setVisibility(View.GONE);
	        }});
		
		swipeRefreshLayout = (BaseRefreshLayout)findViewById(R.id.swipeLayout);
		// Pull to refresh reloads the amounts and the channel switches.
		swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initView();
			}
		});
		layout_content = (LinearLayout) this.findViewById(R.id.layout_content);
		layout_content.setVisibility(View.GONE);
		layout_alipay = (RelativeLayout) this.findViewById(R.id.layout_alipay);
		layout_weixin = (RelativeLayout) this.findViewById(R.id.layout_weixin);
		layout_bank = (RelativeLayout) this.findViewById(R.id.layout_bank);
		
		TextView alipayTitle = (TextView) this.findViewById(R.id.alipayTitle);
		alipayTitle.setText("支付宝支付");
		layout_alipay.setOnClickListener(new OnClickListener() {  
	        public void onClick(View v) { 
	        	
	        	// The "alert_pay" preference is shared with the WeChat handler. The first tap on
	        	// either channel only stores "1" and shows the warning dialog, so the user must
	        	// tap again to pay.
	        	SharedPreferences setting = getSharedPreferences("alert_pay", MODE_PRIVATE); 
	        	String num = setting.getString("num", "");
	        	if (num.equals("")) {
					Editor editor = setting.edit();
					editor.putString("num", "1");
					editor.commit();
					
					CommonPayActivity.this.showDialog("请妥善使用在线支付功能，如发现套现行为，将扣除对应的手续费");
	        		
				} else {
		        	CommonPayActivity.this.showProgressLoading("正在提交...");
		        	// Builds the Alipay request. In the member flow, the amount the user may have
		        	// edited is sent as money and payId is sent as type.
		        	Map<String, Object> param = new HashMap<String, Object>();
					param.put("c", ParamsCForAlipay);
					param.put("m", ParamsMForAlipay);
					if (!TextUtils.isEmpty(idKey)) {
						param.put(idKey, payId);
					}
					if (from == FROM_MEMBER) {
						param.put("money", pay);
						param.put("type", payId);
					}
					NetWorkUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(CommonPayActivity.this) {
	
						@Override
						public void success(String response) {
							try {
								// The signed order string sits under "l"; if that object is
								// missing, the exception is caught and nothing is paid.
								JSONObject json = new JSONObject(response);
								json = json.getJSONObject("l");
								orderInfo = json.optString("order_info");
								// pay() runs the Alipay task off the main thread.
								pay();
							} catch (Exception e) {
								e.printStackTrace();
							}
	
						}
						@Override
						public void hitLoading() {
							CommonPayActivity.this.disProgressLoading();
						}
						@Override
						public void onFailure(Throwable arg0, int arg1, String arg2) {
							CommonPayActivity.this.disProgressLoading();
							CommonPayActivity.this.showToast("网络连接失败");
						}
					});
				}
	        }});
		
		TextView weixinTitle = (TextView) this.findViewById(R.id.weixinTitle);
		weixinTitle.setText("微信支付");
		layout_weixin.setOnClickListener(new OnClickListener() {  
	        public void onClick(View v) {  
	        	// Shows the same first-tap warning as Alipay, using the same stored flag.
	        	SharedPreferences setting = getSharedPreferences("alert_pay", MODE_PRIVATE); 
	        	String num = setting.getString("num", "");
	        	if (num.equals("")) {
					Editor editor = setting.edit();
					editor.putString("num", "1");
					editor.commit();
					
					CommonPayActivity.this.showDialog("请妥善使用在线支付功能，如发现套现行为，将扣除对应的手续费");
					
				} else {
		        	CommonPayActivity.this.showProgressLoading("正在提交...");
		        	Map<String, Object> param = new HashMap<String, Object>();
					param.put("c", ParamsCForWeiXin);
					param.put("m", ParamsMForWeiXin);
					if (!TextUtils.isEmpty(idKey)) {
						param.put(idKey, payId);
					}
					if (from == FROM_MEMBER) {
						param.put("money", pay);
						param.put("type", payId);
					}
					NetWorkUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(CommonPayActivity.this) {
	
						@Override
						public void success(String response) {
							try {
								// Every WeChat field is read with getString, so a response missing
								// any of them throws, is caught, and no request goes to WeChat.
								JSONObject json = new JSONObject(response);
								json = json.getJSONObject("l");
								prepay_id = json.getString("prepayid");
								APPID = json.getString("appid");
								MCH_ID = json.getString("partnerid");
								nonce_Str = json.getString("noncestr");
								sign = json.getString("sign");
								packageValue = json.getString("package");
								timestamp = json.getString("timestamp");
								genPayReq();
							} catch (Exception e) {
								e.printStackTrace();
							}
	
						}
						@Override
						public void hitLoading() {
							CommonPayActivity.this.disProgressLoading();
						}
						@Override
						public void onFailure(Throwable arg0, int arg1, String arg2) {
							CommonPayActivity.this.disProgressLoading();
							CommonPayActivity.this.showToast("网络连接失败");
						}
					});
				}
	        }});
		
		TextView bankTitle = (TextView) this.findViewById(R.id.bankTitle);
		bankTitle.setText("余额支付");
		// Balance payment first runs the account check with request code 99; a RESULT_OK for that
		// code reloads the screen in onActivityResult.
		layout_bank.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断是否开通了余额	
				MoneyBagService.getInstance().checkInvest(CommonPayActivity.this, 99);
			}
		});
		TextView tel_tv = (TextView) findViewById(R.id.tel_tv);
		// Only the last 12 characters of the text, counted from the end where the phone number
		// sits, are coloured blue.
		SpannableString spannableString = new SpannableString("如有疑问，请联系客服 " + Constant.SERVICE_PHONE_ACTION_NUMBER);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_font_blue))
				, spannableString.length() - 12, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置指定位置的字体颜色
		tel_tv.setText(spannableString);
		tel_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation before calling. The call itself goes through
				// PermissionCheckUtil, and cancel just closes the dialog.
				AlertDialog.Builder dialog = new AlertDialog.Builder(CommonPayActivity.this);
				dialog.setTitle("拨打电话");
				dialog.setMessage(Constant.SERVICE_PHONE_ACTION_NUMBER);
				dialog.setCancelable(false);
				dialog.setPositiveButton("呼叫",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						PermissionCheckUtil.checkSystemCallPhoneAndStart(CommonPayActivity.this, Constant.SERVICE_PHONE_ACTION_NUMBER);
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
	
					}
				});
				dialog.create().show();
			}
		});
		
		submitButton = (Button) this.findViewById(R.id.submitButton);
		submitButton.setText("确认支付");
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				// Only the member flow can reach this point while the amount exceeds the balance,
				// because initView hides this button for the other flows in that case. The check
				// uses the current, possibly edited, pay. Example: pay "150" and balance "100"
				// show the toast and send nothing; a non-numeric pay skips the check.
				if (from==FROM_MEMBER&&com.melrenia.wellevio.utils.TextUtils.isNumber(pay)&&com.melrenia.wellevio.utils.TextUtils.isNumber(balance)&&Double.valueOf(pay)>Double.valueOf(balance)) {
					showToast("支付金额大于余额,请选择其他支付方式");
					return;
				}
				
				// The balance request is not sent here. chcekPwd receives these params with
				// request code 100, and the password it returns in onActivityResult is sent by
				// toPay, which rebuilds the params itself.
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("c", ParamsCForBALANCE);
				param.put("m", ParamsMForBALANCE);
				if (!TextUtils.isEmpty(idKey)) {
					param.put(idKey, payId);
				}
				if (from == FROM_MEMBER) {
					param.put("money", pay);
					param.put("type", payId);
				}
				MoneyBagService.getInstance().chcekPwd(CommonPayActivity.this, param, "1", 100);
	        }
	    });
		
		// First load of the payment info; it runs after all views are bound because its callback
		// fills them.
		initView();
    }
    
    private void getFrom(){
    	// Both extras are read from the launch intent; actionStart always puts them.
    	payId=intent.getExtras().getString("payId");
    	from = intent.getExtras().getInt("from");
		// Each case picks one server module for all four requests, and they differ only in the
		// method name: ...PayBalance for the info load, ...PayApp for Alipay, ...PayWx for WeChat,
		// and the bare name for balance payment.
		switch (from) {
		case FROM_FINDCAR:
			ParamsC="buy";
			ParamsM="MyNormalBuyInfoPayBalance";
			ParamsCForAlipay="buy";
			ParamsMForAlipay="myNormalBuyInfoPayApp";
			ParamsCForWeiXin="buy";
			ParamsMForWeiXin="myNormalBuyInfoPayWx";
			ParamsCForBALANCE="buy";
			ParamsMForBALANCE="myNormalBuyInfoPay";
			idKey = "buyId";
			break;
		case FROM_PENNY:
			ParamsC="discovery";
			ParamsM="pennyPayBalance";
			ParamsCForAlipay="discovery";
			ParamsMForAlipay="pennyPayApp";
			ParamsCForWeiXin="discovery";
			ParamsMForWeiXin="pennyPayWx";
			ParamsCForBALANCE="discovery";
			ParamsMForBALANCE="pennyPay";
			idKey = "oid";
			break;
		case FROM_BAOZHENGJIN:
			ParamsC="my";
			ParamsM="myRechargeBailPayBalance";
			ParamsCForAlipay="my";
			ParamsMForAlipay="myRechargeBailPayApp";
			ParamsCForWeiXin="my";
			ParamsMForWeiXin="myRechargeBailPayWx";
			ParamsCForBALANCE="my";
			ParamsMForBALANCE="myRechargeBailPay";
			idKey = "";
			break;
		case FROM_LOGISTICS:
			ParamsC="logistics";
			ParamsM="logisticsPayBalance";
			ParamsCForAlipay="logistics";
			ParamsMForAlipay="logisticsPayApp";
			ParamsCForWeiXin="logistics";
			ParamsMForWeiXin="logisticsPayWx";
			ParamsCForBALANCE="logistics";
			ParamsMForBALANCE="logisticsPay";
			idKey = "oid";
			break;
		case FROM_MEMBER:
			ParamsC="my";
			ParamsM="TryUserPayBalance";
			ParamsCForAlipay="my";
			ParamsMForAlipay="TryUserPayApp";
			ParamsCForWeiXin="my";
			ParamsMForWeiXin="TryUserPayWx";
			ParamsCForBALANCE="my";
			ParamsMForBALANCE="TryUserPay";
			idKey = "";
			break;
		// An unknown from leaves every endpoint name and idKey empty.
		default:
			break;
		}
    }

	/**
	 * Loads the payment info and applies it to the screen. It is called on create, on pull to
	 * refresh, and after the balance account check returns RESULT_OK.
	 */
	private void initView() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("c", ParamsC);
		param.put("m", ParamsM);
		if (!TextUtils.isEmpty(idKey)) {
			param.put(idKey, payId);
		}
		if (from == FROM_MEMBER) {
			// The member flow identifies its item by type rather than by idKey.
			param.put("type", payId);
		}
		NetWorkUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(this,true) {

			@Override
			public void success(String response) {
				try {
					JSONObject json=new JSONObject(response);
				    // getString needs pay, balance, alipay and wxpay to be present; otherwise the
				    // catch skips every UI update below. bank uses optString, so a missing value
				    // becomes "" and the bank row stays hidden.
				    pay=json.getString("pay");
				    balance=json.getString("balance");
					String alipay=json.getString("alipay");
					String wxpay=json.getString("wxpay");
					String bank=json.optString("bank");
					
					// Example: pay "120.00" and balance "80.5" show the insufficient-balance
					// warning; if either value is not a number, the warning is hidden.
					if (com.melrenia.wellevio.utils.TextUtils.isNumber(pay)&&com.melrenia.wellevio.utils.TextUtils.isNumber(balance)) {
						if (Double.valueOf(pay)>Double.valueOf(balance)) {
			        		warnningText.setText("余额不足");
			        		warnningText.setVisibility(View.VISIBLE);
						}else {
							warnningText.setVisibility(View.GONE);
						}
					}else {
						warnningText.setVisibility(View.GONE);
					}
					
					// All channels are hidden first, so a refresh that disables one also hides it;
					// each is shown again only when its flag is "1".
					layout_alipay.setVisibility(View.GONE);
					layout_weixin.setVisibility(View.GONE);
					layout_bank.setVisibility(View.GONE);
					
					payText = (TextView) CommonPayActivity.this.findViewById(R.id.payText);
					payText.setText("应付额(元)");
					
					payContent = (TextView) CommonPayActivity.this.findViewById(R.id.pay);
					payContent.setText(pay);
					
					payEdit.setText(pay);
					payContent2.setText(pay);
					
					// The member flow, unless payId is "3", gets an editable amount. It starts as
					// text with an edit icon and switches to the EditText on tap, and from then on
					// the watcher keeps pay in step with the input.
					if (from==CommonPayActivity.FROM_MEMBER&&!payId.equals("3")) {
						payEdit.setOnKeyListener(new CommonOnKeyListener());
						payEdit.addTextChangedListener(moneyTextWatcher);
						
						layout_Edit.setVisibility(View.VISIBLE);
						payContent.setVisibility(View.GONE);
						
						payEdit.setVisibility(View.GONE);
						payContent2.setVisibility(View.VISIBLE);
						editIcon.setVisibility(View.VISIBLE);
					} else {
						editIcon.setVisibility(View.GONE);
						payContent.setVisibility(View.VISIBLE);
						layout_Edit.setVisibility(View.GONE);
					}
					
					balanceText = (TextView) CommonPayActivity.this.findViewById(R.id.balanceText);
					balanceText.setText("账户余额");
					
					balanceContent = (TextView) CommonPayActivity.this.findViewById(R.id.balance);
					balanceContent.setText(balance+"元");
					
					TextView itemSep = (TextView) CommonPayActivity.this.findViewById(R.id.itemSep);
					itemSep.setText("选择支付方式");
					
					if(alipay.equals("1")){
						layout_alipay.setVisibility(View.VISIBLE);
					}
					if(wxpay.equals("1")){
						layout_weixin.setVisibility(View.VISIBLE);
					}
					if(bank.equals("1")){
						layout_bank.setVisibility(View.VISIBLE);
					}
					
					// The amounts are compared as doubles, so a fractional part is not dropped.
					// If either value is not a number, the exception is
					// caught and the button keeps its previous visibility.
					if (json.getDouble("pay")>json.getDouble("balance")) {
						// When the amount is over the balance, the confirm button is hidden except
						// in the member flow, where the amount can be edited and the click handler
						// checks it again. Example: pay 200 and balance 50 hide it for logistics
						// but keep it for member.
						submitButton.setVisibility(View.GONE);
						if (from==CommonPayActivity.FROM_MEMBER) {
							submitButton.setVisibility(View.VISIBLE);
						}
					}else {
						submitButton.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			@Override
			public void hitLoading() {
				// Does the same cleanup as onFailure, minus the toast: it reveals the content
				// hidden in onCreate, drops the loading dialog and stops the refresh spinner.
				CommonPayActivity.this.layout_content.setVisibility(View.VISIBLE);
				CommonPayActivity.this.hideLoadingDialog();
				CommonPayActivity.this.swipeRefreshLayout.setRefreshing(false);
			}
			@Override
			public void onFailure(Throwable arg0, int arg1, String arg2) {
				CommonPayActivity.this.layout_content.setVisibility(View.VISIBLE);
				CommonPayActivity.this.hideLoadingDialog();
				CommonPayActivity.this.swipeRefreshLayout.setRefreshing(false);
				CommonPayActivity.this.showToast("网络连接失败");
			}
		});
	}
	
	/**
	 * Message code that tags Alipay results sent to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.pay returns its result string only when it finishes, so it runs on a new thread, and
     * the result is posted to mHandler to be handled on the main thread.
     */
    public void pay() {
    	  Runnable payRunnable = new Runnable() {

    	   @Override
    	   public void run() {
    	    PayTask alipay = new PayTask(CommonPayActivity.this);
    	    String result = alipay.pay(orderInfo, true);

    	    Message msg = new Message();
    	    msg.what = SDK_PAY_FLAG;
    	    msg.obj = result;
    	    mHandler.sendMessage(msg);
    	   }
    	  };

    	  Thread payThread = new Thread(payRunnable);
    	  payThread.start();
    }

    
    /**
     * Created during construction on the main thread with no looper argument, so its messages are
     * handled on that thread, where views and finish() may be used.
     */
    private Handler mHandler = new Handler() {
     public void handleMessage(Message msg) {
      switch (msg.what) {
      case SDK_PAY_FLAG: {
       // Only "9000" sets RESULT_OK and closes the screen; the pending and failure cases just show
       // a toast and leave the user here.
       PayResult payResult = new PayResult((String) msg.obj);
       payResult.getResult();
       String resultStatus = payResult.getResultStatus();
       // resultStatus 为“9000”则代表支付成功
       if (TextUtils.equals(resultStatus, "9000")) {
        Toast.makeText(CommonPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK,intent);
		finish();
       } else {
        // “8000”代表支付结果还在等待确认
        if (TextUtils.equals(resultStatus, "8000")) {
         Toast.makeText(CommonPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

        } else {
         // 其他值视为支付失败
         Toast.makeText(CommonPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

        }
       }
       break;
      }
      default:
       break;
      }
     };
    };
      
	/**
	 * Attached by initView only in the editable member flow. Each edit replaces pay, which the
	 * three payment requests send as money. Example: with balance "100", typing "120" shows the
	 * warning and typing "90" hides it; an empty or non-numeric entry also hides it.
	 */
	private TextWatcher moneyTextWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			pay=s.toString();
			if (com.melrenia.wellevio.utils.TextUtils.isNumber(pay)&&com.melrenia.wellevio.utils.TextUtils.isNumber(balance)) {
				if (Double.valueOf(pay)>Double.valueOf(balance)) {
	        		warnningText.setText("余额不足");
	        		warnningText.setVisibility(View.VISIBLE);
				}else {
					warnningText.setVisibility(View.GONE);
				}
			}else {
				warnningText.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}

	};
	
	/**
	 * Builds the WeChat request from the fields stored by the WeChat click handler. The global
	 * WXPay flag is cleared before sending, so only a flag set after this request lets onResume
	 * close the screen.
	 */
	private void genPayReq() {
        PayReq req = new PayReq();
        req.appId = APPID;
        req.partnerId = MCH_ID;
        req.prepayId = prepay_id;
        req.packageValue = packageValue;
        req.nonceStr = nonce_Str;
        req.timeStamp = timestamp;
        req.sign = sign;
        msgApi.registerApp(APPID);
        global.setWXPay(false);
        msgApi.sendReq(req);

    }    
	
	@Override
	protected void onResume() {
		super.onResume();
		// When the screen resumes with the flag set, the payment is treated as done. The flag is
		// cleared so it acts only once, then RESULT_OK is set and the screen closes.
		if (global.getWXPay()) {
			global.setWXPay(false);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
	}
	
	/**
	 * Sends the balance payment once the password screens return a password and its order id. The
	 * params match those built by the submit handler, plus safePwd and pwdOrderId.
	 */
	public void toPay(String pwd, String pwdOrderId) {
		CheEventTracker.onEvent("CH168_APP_XC_FB_JXZD_QRFBBZF_QRZF");
		showProgressLoading("正在提交...");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("c", ParamsCForBALANCE);
		param.put("m", ParamsMForBALANCE);
		if (!TextUtils.isEmpty(idKey)) {
			param.put(idKey, payId);
		}
		param.put("safePwd", pwd);//密码参数
		param.put("pwdOrderId", pwdOrderId);//密码订单编号
		if (from == FROM_MEMBER) {
			param.put("money", pay);
			param.put("type", payId);
		}
		NetWorkUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(CommonPayActivity.this) {

			@Override
			public void success(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// The payment counts as done only if the response holds an "l" object;
					// otherwise a JSONException is caught and the screen stays open.
					json = json.getJSONObject("l");

					String remark="";
					intent.putExtra("payId", payId);
					setResult(Activity.RESULT_OK,intent);
					// The success screen gets a remark only for the penny and deposit flows; the
					// other flows pass an empty string.
					switch (from) {
					case FROM_PENNY:
						remark="已将订金支付至168暂时保管，请自行联系卖家提车或者发车";
						break;
					case FROM_BAOZHENGJIN:
						remark="已将保证金支付至168暂时保管";
						break;
					default:
						break;
					}
					Intent intent1 = new Intent(CommonPayActivity.this, CommonPayOKActivity.class);
					intent1.putExtra("reMark", remark);
					startActivity(intent1);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			@Override
			public void hitLoading() {
				CommonPayActivity.this.disProgressLoading();
			}
			@Override
			public void onFailure(Throwable arg0, int arg1, String arg2) {
				CommonPayActivity.this.disProgressLoading();
				CommonPayActivity.this.showToast("网络连接失败");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 99 is the balance-account check, 1 opens the pay-password setup, and 100 is the
		// password entry started by the submit handler. Any other code, or a result that is not
		// OK, is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 99) {//开通返回刷新
				initView();
			}else if (requestCode == 1) {//调起密码设置
				FindPayPwdInfoNumberActivity.actionStart(CommonPayActivity.this);
			}else if (requestCode == 100) {
				// A missing intent or an empty pwd ends the flow without paying; pwdOrderId is
				// passed on as given.
				if (data != null&& !TextUtils.isEmpty(data.getStringExtra("pwd"))) {
					String pwd = data.getStringExtra("pwd");
                   	String pwdOrderId = data.getStringExtra("pwdOrderId");
                   	if(!TextUtils.isEmpty(pwd)){
                   		toPay(pwd, pwdOrderId);
                   	}
				}
			}
		}
	}
}
