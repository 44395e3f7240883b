/*
 * Runs a cash-withdrawal screen that pays out either to a bank account (way "0") or to an Alipay
 * account (way "1"). initView loads the balance and any saved payee details from the server, fills
 * the fields and locks the ones the server reports as bound; pull-to-refresh repeats that load.
 * Text watchers copy every edit into string fields, and the submit handler validates those strings
 * rather than reading the EditTexts. A separate request sends an SMS code and starts TimeCount,
 * which keeps the code button disabled for 60 seconds. Each server reply uses field s: 0 logs out,
 * 1 shows message c, and any other value means success.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;

public class MyMoneyOutActivity extends V40ObvaVo168Activity {
	private RelativeLayout layout_content;
	private LinearLayout layout_1;
	private LinearLayout layout_2;
	private TextView moneyText;
	private TextView moneyContent;
	private ImageView clickImg;
	private ImageView clickImg2;
	private EditText itemContent1;//开户名
	private EditText itemContent2;//账号
	private EditText itemContent3;//开户行
	private EditText itemContent4;//提现金额
	private EditText itemContent11;//姓名
	private EditText itemContent22;//账号
	private EditText itemContent33;//提现金额
	private EditText codeEditText;
	private Button reGetCodeButton;
	private Button submitButton;
	/**
	 * Created only when a code request succeeds, so it stays null until then; onDestroy checks for
	 * null before cancelling it.
	 */
	private TimeCount time;
	
	private TextView infoText;
	private TextView phoneText;
	private Button itemButton1;
	private Button itemButton2;
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Set only by the two mode buttons. onCreate ends with itemButton1.performClick(), so this
	 * holds "0" before any submit can read it.
	 */
	private String way;
	private ProgressBar progressBar;
	/**
	 * Stays empty until initView succeeds. The submit handler treats empty as "not loaded" and
	 * shows a network error instead of validating.
	 */
	private String balance="";
	/**
	 * Amount typed on the bank form; money2 holds the amount typed on the Alipay form. Each has
	 * its own watcher, so switching modes keeps both values.
	 */
	private String money="";
	private String money2="";
	/**
	 * Server flag: "1" means the bank details are already bound, and initView then locks all three
	 * bank fields.
	 */
	private String bank="";
	private String bankCard="";
	private String bankUser="";
	private String bankName="";
	private String alipayAccount="";
	private String alipayName="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom title features must be requested before setContentView, or Android throws;
		// setFeatureInt below must come after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.my_money_out);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
        showTitle("提现");

        showBackButton();

		Button rightButton = (Button)findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("提现记录");
		rightButton.setOnClickListener(new OnClickListener(){
		    @Override
		    public void onClick(View v) {
		    	Intent intent= new Intent(MyMoneyOutActivity.this,MyMoneyOutListActivity.class);
		    	startActivity(intent);
		    }
		});
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The spinner shows and the content stays hidden until the first initView reply. Both the
		// success and the failure callback reverse this.
		progressBar.setVisibility(View.VISIBLE);
		
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            	// A pull repeats the full load. The callbacks call onRefreshComplete, so the pull
            	// indicator stops whether or not the request succeeds.
            	initView();
            }
        });
		layout_content=(RelativeLayout)findViewById(R.id.layout_content);
		layout_content.setVisibility(View.GONE);
		
		layout_1=(LinearLayout)findViewById(R.id.layout_1);
		layout_2=(LinearLayout)findViewById(R.id.layout_2);
		moneyText=(TextView)findViewById(R.id.moneyText);
		moneyContent=(TextView)findViewById(R.id.moneyContent);
		
		infoText=(TextView)findViewById(R.id.infoText);
		
		((TextView)findViewById(R.id.itemTypeTitle)).setText("提现方式");
		clickImg=(ImageView)findViewById(R.id.itemIcon1);
		clickImg2=(ImageView)findViewById(R.id.itemIcon2);
		itemButton1=(Button)findViewById(R.id.itemButton1);
		itemButton1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				way="0";
				// Disabling the active button stops repeat clicks on the chosen mode, and
				// re-enabling the other lets the user switch back.
				itemButton1.setClickable(false);
				itemButton2.setClickable(true);
				clickImg.setImageResource(R.drawable.check_g_icon);
				clickImg2.setImageResource(R.drawable.uncheck_icon);
				// Only the chosen form is shown. The hidden form keeps its text, but submit reads
				// only the strings of the chosen mode.
				layout_1.setVisibility(View.VISIBLE);
				layout_2.setVisibility(View.GONE);
			}
		});
		itemButton2=(Button)findViewById(R.id.itemButton2);
		itemButton2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				way="1";
				itemButton2.setClickable(false);
				itemButton1.setClickable(true);
				clickImg2.setImageResource(R.drawable.check_g_icon);
				clickImg.setImageResource(R.drawable.uncheck_icon);
				layout_2.setVisibility(View.VISIBLE);
				layout_1.setVisibility(View.GONE);
			}
		});
		((TextView)findViewById(R.id.itemTitle1)).setText("开户名");
		((TextView)findViewById(R.id.itemTitle2)).setText("银行账号");
		((TextView)findViewById(R.id.itemTitle3)).setText("开户行");
		((TextView)findViewById(R.id.itemTitle4)).setText("提现金额");
		
		itemContent1=(EditText)findViewById(R.id.itemContent1);
		itemContent1.setHint("请输入开户名");
		itemContent1.setOnKeyListener(new CommonOnKeyListener());
		// Each watcher writes into one string field, here bankUser. These watcher fields are
		// instance initializers, so they already exist when onCreate attaches them.
		itemContent1.addTextChangedListener(textWatcher1);
		itemContent2=(EditText)findViewById(R.id.itemContent2);
		itemContent2.setHint("请输入银行账号");
		itemContent2.setOnKeyListener(new CommonOnKeyListener());
		itemContent2.addTextChangedListener(textWatcher2);
		itemContent3=(EditText)findViewById(R.id.itemContent3);
		itemContent3.setHint("请输入开户行");
		itemContent3.setOnKeyListener(new CommonOnKeyListener());
		itemContent3.addTextChangedListener(textWatcher3);
		itemContent4=(EditText)findViewById(R.id.itemContent4);
		itemContent4.setHint("请输入提现金额");
		itemContent4.setOnKeyListener(new CommonOnKeyListener());
		itemContent4.addTextChangedListener(textWatcher4);
		
		((TextView)findViewById(R.id.itemUnit1)).setText("元");
		
		((TextView)findViewById(R.id.itemTitle11)).setText("姓名");
		((TextView)findViewById(R.id.itemTitle22)).setText("账号");
		((TextView)findViewById(R.id.itemTitle33)).setText("提现金额");
		
		itemContent11=(EditText)findViewById(R.id.itemContent11);
		itemContent11.setHint("请输入姓名");
		itemContent11.setOnKeyListener(new CommonOnKeyListener());
		itemContent11.addTextChangedListener(textWatcher5);
		itemContent22=(EditText)findViewById(R.id.itemContent22);
		itemContent22.setHint("请输入支付宝账号");
		itemContent22.setOnKeyListener(new CommonOnKeyListener());
		itemContent22.addTextChangedListener(textWatcher6);
		itemContent33=(EditText)findViewById(R.id.itemContent33);
		itemContent33.setHint("请输入提现金额");
		itemContent33.setOnKeyListener(new CommonOnKeyListener());
		itemContent33.addTextChangedListener(textWatcher7);
		
		((TextView)findViewById(R.id.itemUnit11)).setText("元");
		
		reGetCodeButton=(Button)findViewById(R.id.reGetCode);
		reGetCodeButton.setText("获取验证码");
		reGetCodeButton.setOnClickListener(new OnClickListener(){
		    @Override
		    public void onClick(View v) {
		    	showLoading("正在提交...");

				AjaxParams params = new AjaxParams();
				params.put("type", "7");
				HTTPUtils.post("my&m=myPayVerify", params, new AjaxCallBack<String>() {
					
					public void onSuccess(String t) 
					{
						hideLoading();
						
						try 
						{
							JSONObject jsonData = new JSONObject(t);
							// A reply that cannot be parsed is only logged. The loading dialog was
							// already hidden above, so the screen stays usable.
							if(jsonData.getInt("s")==0){
								logout();
			                }else if(jsonData.getInt("s")==1){
			                	showDialog(jsonData.getString("c"));
			                }else{
			            		// The button is greyed and made unclickable right away, so it
			            		// cannot be pressed again before the timer's first tick rewrites
			            		// the label.
			            		reGetCodeButton.setText("60秒后可重新获取");
		        				reGetCodeButton.setBackgroundResource(R.color.button_gray);
		        				reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
		        				reGetCodeButton.setClickable(false);
		        				
		        				// 60000 ms total with a 1000 ms interval gives one onTick per
		        				// second, followed by onFinish after a minute.
		        				time = new TimeCount(60000, 1000);
		        				time.start();
			                					        				
			                	showDialog(jsonData.getString("c"));
			                }
						}
						catch (JSONException e) 
						{				
							e.printStackTrace();
						}
						
					}
					
					public void onFailure(Throwable t, int errorNo, String strMsg) 
					{
						// Only the loading dialog is hidden on failure; the code button keeps its
						// enabled state, so the user can simply retry.
						hideLoading();
						
						showToast("网络连接失败");
					}
					
				});
		    }
		});
		
		codeEditText=(EditText)findViewById(R.id.code);
		codeEditText.setHint("输入短信验证码");
		
		infoText.setText("如有疑问请拨打客服电话");
		phoneText=(TextView)findViewById(R.id.phoneText);
		phoneText.setText("4000-000-000");
		phoneText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MyMoneyOutActivity.this);
				builder
				.setTitle("拨打电话")
				.setMessage(R.string.service_phone_button)
				.setCancelable(false)
				.setPositiveButton("呼叫",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								// ACTION_CALL dials at once, without the dialer's confirmation
								// step, and Android requires the CALL_PHONE permission for it.
								Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
								startActivity(intent);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							// Left empty on purpose: pressing any AlertDialog button dismisses the
							// dialog by itself.
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				AlertDialog alert = builder.create();
				alert.show();								
			}
		});
		
		submitButton=(Button)findViewById(R.id.checkCode);
		submitButton.setText("确认提交");
		submitButton.setOnClickListener(new OnClickListener(){
		    @Override
		    public void onClick(View v) {		    	
		    	// Checks run in this order: balance not loaded, zero balance, then the amount
		    	// (digits only, and no more than the balance), then the account fields of the
		    	// chosen mode, then the code. Each check stops at the first failure.
		    	if(balance.equals("")){
		    		showToast("网络连接失败");
		    	}else if(balance.equals("0")){
		    		showDialog("余额为0不能提现");
		    	}else{
	    			if(way.equals("1")){
	    				// isNumberString accepts only plain digits, so "", "10.5" and "-3" are
	    				// rejected here before BigInteger can throw on them.
	    				if(isNumberString(money2)==-1){
		        			showDialog("请输入提现金额");
		        			return;
		        		}else if(new BigInteger(balance).compareTo(new BigInteger(money2))<0){
		        			showDialog("提现金额不能大于您的余额");
		        			return;
		        		}
	    				// The Alipay name is checked before the account. Both may have been filled
	    				// by initView rather than typed.
	    				if(alipayName.equals("")){
	        				showDialog("请输入支付宝姓名");
	    					return;
	        			}else if(alipayAccount.equals("")){
	        				showDialog("请输入支付宝账户");
	    					return;
	        			}	    				
	    			}else{
	    				if(isNumberString(money)==-1){
		        			showDialog("请输入提现金额");
		        			return;
		        		}else if(new BigInteger(balance).compareTo(new BigInteger(money))<0){
		        			showDialog("提现金额不能大于您的余额");
		        			return;
		        		}
	    				// Missing bank fields are reported in the order card number, account
	    				// holder name, bank name.
	    				if(bankCard.equals("")){
	    					showDialog("请输入银行账号");
	    					return;
	    				}else if(bankUser.equals("")){
	    					showDialog("请输入开户名");
	    					return;
	    				}else if(bankName.equals("")){
	    					showDialog("请输入开户行");
	    					return;
	    				}
	    			}

	    			// The code is only checked for being non-empty here; whether it is correct is
	    			// left to the server reply.
	    			if(codeEditText.getText().toString().equals("")){
						showDialog("请输入验证码");
					}else{
						showLoading("正在提交...");
						 
						AjaxParams params = new AjaxParams();
						params.put("way", way);
						// Both modes send the amount under the same key "money", and only the
						// payee fields of the chosen mode are added.
						if(way.equals("1")){
							params.put("money", money2);
							params.put("alipayName", alipayName);
							params.put("alipayAccount", alipayAccount);
							params.put("verify", codeEditText.getText().toString());
						}else{
							params.put("money", money);
							params.put("bankCard", bankCard);
							params.put("bankUser", bankUser);
							params.put("bankName", bankName);
							params.put("verify", codeEditText.getText().toString());
						}
						
						HTTPUtils.post("my&m=myMoneyOutAdd", params, new AjaxCallBack<String>() {
							
							public void onSuccess(String t) 
							{
								hideLoading();
								
								try 
								{
									JSONObject jsonData = new JSONObject(t);
									if(jsonData.getInt("s")==0){
										logout();
					                }else if(jsonData.getInt("s")==1){
					                	showDialog(jsonData.getString("c"));
					                }else{
					                	// On success the result screen receives money, time1 and
					                	// time2 from the reply. finish() removes this form, so
					                	// Back does not return to a filled-in request.
					                	Intent intent= new Intent(MyMoneyOutActivity.this,MyMoneyOutOKActivity.class);
					                	intent.putExtra("money",jsonData.getString("money"));
					                	intent.putExtra("time1",jsonData.getString("time1"));
					                	intent.putExtra("time2",jsonData.getString("time2"));
					                	startActivity(intent);
					                	finish();
					                }
								}
								catch (JSONException e) 
								{				
									e.printStackTrace();
								}
							}
							
							public void onFailure(Throwable t, int errorNo, String strMsg) 
							{
								hideLoading();
								
								showToast("网络连接失败");
							}
							
						});
					}
				}
		    }
		});

		initView();
		
		itemButton1.performClick();
	}
	
	@Override
	public void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the button after the activity is
		// gone.
		if(time!=null){
			time.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Fetches the balance and the saved payee data and refreshes the form. It is called once from
	 * onCreate and again on every pull-to-refresh.
	 */
	private void initView(){
		HTTPUtils.post("my&m=myMoneyOut", null, new AjaxCallBack<String>() 
		{
			public void onSuccess(String t) 
			{		
				// Both callbacks reveal the content and end the refresh first, so a bad reply
				// never leaves the spinner running.
				layout_content.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);		
				mPullRefreshScrollView.onRefreshComplete();
				
				try 
	            {
					JSONObject jsonData = new JSONObject(t);
	                if(jsonData.getInt("s")==0){
	                	logout();
	                }else if(jsonData.getInt("s")==1){
	                	showDialog(jsonData.getString("c"));
	                }else{
	                	JSONObject jsonObject = jsonData.getJSONObject("l");
	                	// When alipay is "1", both Alipay fields are locked. Otherwise only the
	                	// name is locked, and only if the server sent one. In that branch
	                	// alipayAccount is not read from the reply and keeps its current value.
	                	if(jsonObject.getString("alipay").equals("1")){
	                		alipayName=jsonObject.getString("alipayName");
	                		alipayAccount=jsonObject.getString("alipayAccount");
	                		itemContent11.setEnabled(false);
	                		itemContent22.setEnabled(false);
	                	}else{
	                		alipayName=jsonObject.getString("alipayName");
	                		if(!alipayName.equals("")){
	                			itemContent11.setEnabled(false);
	                		}else{
	                			itemContent11.setEnabled(true);
	                		}
	                		itemContent22.setEnabled(true);
	                	}
	                	// setText fires the watchers, which write the same values back into
	                	// alipayName and alipayAccount, so the fields and the strings stay in
	                	// step.
	                	itemContent11.setText(alipayName);
	                	itemContent22.setText(alipayAccount);
	                	// Submit later parses this string with BigInteger, so its digits-only form
	                	// matters there.
	                	balance=jsonObject.getString("balance");
	                	bank=jsonObject.getString("bank");
	                	moneyText.setText("账户余额");
	                	moneyContent.setText(balance+"元");
	                	
	                	if(bank.equals("1")){
	                		// The bank branch mirrors the Alipay one: with bank "1" all three
	                		// fields are locked; otherwise only bankUser is read, and bankCard and
	                		// bankName keep their earlier values.
	                		bankCard=jsonObject.getString("bankCard");
	                		bankUser=jsonObject.getString("bankUser");
	                		bankName=jsonObject.getString("bankName");
	                		itemContent1.setEnabled(false);
	                		itemContent2.setEnabled(false);
	                		itemContent3.setEnabled(false);
	                	}else{
	                		bankUser=jsonObject.getString("bankUser");
	                		if(!bankUser.equals("")){
	                			itemContent1.setEnabled(false);
	                		}else{
	                			itemContent1.setEnabled(true);
	                		}
	                		itemContent2.setEnabled(true);
	                		itemContent3.setEnabled(true);
	                	}
	                	itemContent1.setText(bankUser);
	                	itemContent2.setText(bankCard);
	                	itemContent3.setText(bankName);
	                }
	            }
	            catch (Exception e) 
	            {
	            	e.printStackTrace();
	            }
			}
			
			public void onFailure(Throwable t, int errorNo, String strMsg) 
			{
				layout_content.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);		
				mPullRefreshScrollView.onRefreshComplete();
				
				showToast("网络连接失败");
			}
			
		});
	}
	
	/**
	 * 验证是否是数字
	 * 
	 * */
	private int isNumberString(String testString) {
		// Returns 0 for a non-empty string of digits and -1 otherwise. For example, "120" gives 0,
		// "12a" stops at 'a' with -1, and "" gives -1.
		int result = -1;
		String numAllString = "0123456789";

		if (testString.length() > 0) {
			for (int i = 0; i < testString.length(); i++) {
				// Each character is tested as a one-character substring against the ASCII digits
				// 0-9 only, so a sign, a decimal point or a space fails.
				String charInString = testString.substring(i, i + 1);
					if (!numAllString.contains(charInString)) {
						return -1;
					}
			}

		} else {
			return -1;
		}

		result = 0;

		return result;
	}
	
	/**
	 * Only onTextChanged does work: it copies the whole current text, so the string field always
	 * equals what the EditText shows.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			bankUser=s.toString();
		}
	};
	private TextWatcher textWatcher2 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			bankCard=s.toString();
		}
	};
	private TextWatcher textWatcher3 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			bankName=s.toString();
		}
	};
	private TextWatcher textWatcher4 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			money=s.toString();
		}
	};
	private TextWatcher textWatcher5 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			alipayName=s.toString();
		}
	};
	private TextWatcher textWatcher6 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			alipayAccount=s.toString();
		}
	};
	private TextWatcher textWatcher7 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			money2=s.toString();
		}
	};
	
    /**
     * An inner (non-static) class, so its callbacks can reach reGetCodeButton and getResources of
     * the enclosing activity.
     */
    class TimeCount extends CountDownTimer
	{	  				
		public TimeCount(long millisInFuture, long countDownInterval) 
		{	
			super(millisInFuture,countDownInterval);//参数依次为总时长,已经每次减去的时间间隔			
		}
		
		@Override
		public void onFinish()//计时完毕时触发
		{
			// At the end of the countdown, the button is restored to green, enabled, with a label
			// inviting a new request.
			reGetCodeButton.setText("重新获取验证码");
			reGetCodeButton.setBackgroundResource(R.color.button_green);
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.white));
			reGetCodeButton.setClickable(true);
		}
		
		@Override
		public void onTick(long millisUntilFinished)//计时过程显示
		{				
			// Integer division truncates, so 59400 ms left shows 59.
			reGetCodeButton.setText(""+millisUntilFinished / 1000+"秒后可重新获取");
			reGetCodeButton.setBackgroundResource(R.color.button_gray);
			reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
		    // The grey style and the disabled state are reapplied on every tick, and they are
		    // undone only in onFinish.
		    reGetCodeButton.setClickable(false);
		}
	}
}
