/*
 * Shows what is owed for one price id against the account balance, then lets the user settle it
 * from the balance, by Alipay, by WeChat Pay or by bank transfer. initView fetches the amounts and
 * shows or hides each payment option. The Alipay path gets a server-signed order, runs PayTask on
 * a worker thread and hands the raw result to mHandler on the main thread. The WeChat path gets
 * prepay fields, builds a PayReq in genPayReq, and relies on onResume reading a shared global flag
 * to close the screen. The result starts as RESULT_CANCELED, and most exit paths switch it to
 * RESULT_OK.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.alipay.PayResult;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.math.BigDecimal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FindCarPayActivity extends V40ObvaVo168Activity {
      /**
       * Message what value that marks an Alipay result for mHandler; it is the only value the
       * handler acts on.
       */
      private static final int SDK_PAY_FLAG = 1;
      private PullToRefreshScrollView mPullRefreshScrollView;
      private RelativeLayout layout_content;
      private ProgressBar progressBar;
      private Intent intent;
      /**
       * Read once from the launching intent and sent as the only parameter on every server call.
       */
      private String priceId;
      /**
       * Decimal strings filled by initView and parsed with BigDecimal there; they are only read
       * after that assignment.
       */
      private String pay="";
      private String balance="";
      private Button alipayButton;
      private Button weixinButton;
      private Button bankButton;
      private Button submitButton;
      private TextView payText;
      private TextView payContent;
      private TextView balanceText;
      private TextView balanceContent;
      private TextView otherText;
      private TextView otherContent;
      
      /**
       * Filled from the Alipay response; pay() sends only signedOrder, while tradeNO and notifyURL
       * also feed getOrderInfo.
       */
      private String tradeNO = "";
      private String productName = "";
      private String productDescription = "";
      private String amount = "";
      private String notifyURL = "";
      // 服务端签好名的完整订单信息，商户私钥只留在服务端
      private String signedOrder = "";
      
      // 微信支付
      private String prepay_id = "";
    // 应用服务器分配的AppId
    private String APPID = "";
    // 应用服务器分配的商家号
    private String MCH_ID = "";
    // 随机字符串
    private String nonce_Str = "";
    // 签名
    private String sign = "";
    // 扩展字段
    private String packageValue = "";
    // 时间戳
    private String timestamp = "";

    StringBuffer sb = null;

    // IWXAPI 是第三方app和微信通信的openapi接口
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(com.melrenia.wellevio.application.Global.getInstance(), null);

    // 商户PID
    public static String PARTNER = "";
    // 商户收款账号
    public static String SELLER = "";
    // 支付宝公钥
    public static final String RSA_PUBLIC = "";
    
      /**
       * Sets the default result, wires every button and the pull-to-refresh listener, and calls
       * initView last so the first load starts only after all views are found and the content is
       * hidden.
       */
      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.pay);
            
            intent = getIntent();
            // Default result, so leaving by a path that never sets RESULT_OK reports a cancel.
            setResult(RESULT_CANCELED, intent);
            
            // Requires the launching intent to carry extras; getExtras returns null without them
            // and this line would then throw.
            priceId = intent.getExtras().getString("priceId");
        
            //万能标题栏
            showTitle("付款");
            //万能标题栏左按钮
            Button leftButton = (Button)findViewById(R.id.leftButton);
            leftButton.setVisibility(View.VISIBLE);
            // This button lets the user leave without paying.
            leftButton.setText("暂不支付");
          //万能标题栏左按钮点击
            leftButton.setOnClickListener(
                  new OnClickListener() {
                        // Leaving without paying still reports RESULT_OK, with the price id under
                        // "buyId" so the caller can tell which order was skipped.
                        public void onClick(View v) {
                              intent.putExtra("buyId",priceId);
                              setResult(RESULT_OK, intent);
                              finish();
                        }
                  }
            );
            
            //进度条
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            // Stays visible until initView's first response, success or failure, hides it.
            progressBar.setVisibility(ProgressBar.VISIBLE);
            
            //下拉
            mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
            
            //添加一个下拉监听器
            mPullRefreshScrollView.setOnRefreshListener(
                  new OnRefreshListener<ScrollView>() {
                        // A pull reruns the whole load; both initView callbacks call
                        // onRefreshComplete, which ends the refresh gesture.
                        @Override
                        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                              //重新加载
                              initView();
                        }
                  }
            );
            
            //主容器
            layout_content = (RelativeLayout) findViewById(R.id.layout_content);
            // Hidden until initView answers, so half-filled amounts are never shown.
            layout_content.setVisibility(RelativeLayout.GONE);
            
            //支付宝支付
            TextView alipayTitle = (TextView) findViewById(R.id.alipayTitle);
            alipayTitle.setText("支付宝付款");
            alipayButton = (Button)findViewById(R.id.alipayButton);
            //点击支付
            //对应点击方法
            alipayButton.setOnClickListener(
                  new OnClickListener() {
                        // Asks the server for an Alipay order for this price id, then starts the
                        // SDK through pay().
                        public void onClick(View v) {
                              AjaxParams params = new AjaxParams();
                              params.put("priceId", priceId);
                              //调用fb，显示弹出框"正在加载"
                              showLoading("正在加载");
                              HTTPUtils.post("buy&m=BuyDetailPricePayApp",params, 
                                    new AjaxCallBack<String>() {
                                          @Override
                                          public void onSuccess(String t) {
                                                hideLoading();
                                                JSONObject jsonData;
                                                try {
                                                      jsonData = new JSONObject(t);
                                                      // Same reply protocol as every call here: s == 0
                                                      // logs the user out, s == 1 shows the server message
                                                      // in "c", and any other value carries data (here
                                                      // under "l").
                                                      if(jsonData.getInt("s")==0){
                                                            logout();
                                                      }else if(jsonData.getInt("s")==1){
                                                            showDialog(jsonData.getString("c"));
                                                      }else{
                                                            // getString throws if any key is missing, and the
                                                            // catch below then skips pay(), so a partial reply
                                                            // never reaches the SDK.
                                                            JSONObject alipayList = jsonData.getJSONObject("l");

                                                            // PARTNER and SELLER are static, so their values
                                                            // outlive this instance and stay for later
                                                            // instances.
                                                            PARTNER = alipayList.getString("partner");
                                                            SELLER = alipayList.getString("seller");
                                                            signedOrder = alipayList.getString("order_info");
                                                            tradeNO = alipayList.getString("tradeNO");
                                                            productName = alipayList.getString("productName");
                                                            productDescription = alipayList.getString("productDescription");
                                                            amount = alipayList.getString("amount");
                                                            notifyURL = alipayList.getString("notifyURL");
                                                            
                                                            // pay() checks PARTNER, signedOrder and SELLER again
                                                            // before it calls the SDK.
                                                            pay();
                                                      }
                                                } catch (Exception e) {
                                                      // The loading dialog is already hidden, so a bad
                                                      // reply only prints a stack trace and the user sees
                                                      // nothing happen.
                                                      e.printStackTrace();
                                                }
                                          }
                                          @Override
                                          public void onFailure(Throwable t, int errorNo, String strMsg) {
                                                // Network failure only shows a toast; the result
                                                // code is unchanged.
                                                hideLoading();
                                                showToast("网络连接失败");
                                          }
                                    }
                              );
                        }
                  }
            );
            
            //微信支付
            TextView weixinTitle = (TextView) findViewById(R.id.weixinTitle);
            weixinTitle.setText("微信支付");
            weixinButton = (Button)findViewById(R.id.weixinButton);
            //点击支付
            //对应点击方法
            weixinButton.setOnClickListener(
                  new OnClickListener() {
                        // Asks the server for WeChat prepay data for this price id, then sends it
                        // to the WeChat client through genPayReq.
                        public void onClick(View v) {
                              AjaxParams params = new AjaxParams();
                              params.put("priceId", priceId);
                              //调用fb，显示弹出框"正在加载"
                              showLoading("正在加载");
                              HTTPUtils.post("buy&m=BuyDetailPricePayWx",params, 
                                    new AjaxCallBack<String>() {
                                          @Override
                                          public void onSuccess(String t) {
                                                hideLoading();
                                                JSONObject jsonData;
                                                try {
                                                      jsonData = new JSONObject(t);
                                                      if(jsonData.getInt("s")==0){
                                                            logout();
                                                      }else if(jsonData.getInt("s")==1){
                                                            showDialog(jsonData.getString("c"));
                                                      }else{
                                                            JSONObject weixinList = jsonData.getJSONObject("l");
                                                            // Each reply key maps one-to-one onto a PayReq field
                                                            // in genPayReq, and the signature comes from the
                                                            // server as-is.
                                                            prepay_id = weixinList.getString("prepayid");
                                                            APPID = weixinList.getString("appid");
                                                            MCH_ID = weixinList.getString("partnerid");
                                                            nonce_Str = weixinList.getString("noncestr");
                                                            sign = weixinList.getString("sign");
                                                            packageValue = weixinList.getString("package");
                                                            timestamp = weixinList.getString("timestamp");
                                                            
                                                            // Runs only after all seven fields parsed; a missing
                                                            // key throws first and is caught below.
                                                            genPayReq();
                                                      }
                                                } catch (Exception e) {
                                                      e.printStackTrace();
                                                }
                                          }
                                          @Override
                                          public void onFailure(Throwable t, int errorNo, String strMsg) {
                                                hideLoading();
                                                showToast("网络连接失败");
                                          }
                                    }
                              );
                        }
                  }
            );
            
            //银行汇款
            TextView bankTitle = (TextView) findViewById(R.id.bankTitle);
            bankTitle.setText("银行汇款");
            bankButton = (Button)findViewById(R.id.bankButton);
            //点击支付
            //对应点击方法
            bankButton.setOnClickListener(
                  new OnClickListener() {
                        public void onClick(View v) {
                              // Opens the bank transfer screen without passing priceId; this
                              // screen stays open underneath.
                              Intent intent = new Intent (FindCarPayActivity.this,  MyOrderInfoBuyPayBankActivity.class);
                              startActivity(intent);
                        }
                  }
            );
        
            //客服电话按钮
            TextView servicePhoneText=(TextView)findViewById(R.id.servicePhoneText);
            servicePhoneText.setText("如有疑问请拨打客服电话");
            Button servicePhone=(Button)findViewById(R.id.servicePhone);
            servicePhone.setText(R.string.service_phone_button);
            servicePhone.setOnClickListener(
                  new OnClickListener() {
                        public void onClick(View v) {
                              //AlertDialog出现提示框
                              AlertDialog.Builder builder=new AlertDialog.Builder(FindCarPayActivity.this);              
                              // Confirmation dialog, so the call starts only after the user taps
                              // the positive button.
                              builder.setTitle("拨打电话");
                              builder.setMessage(R.string.service_phone_button);
                              builder.setCancelable(false); //点击其他地方不消失
                              
                                    builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener(){
                                          public void onClick(DialogInterface dialog, int id){  
                                                //拨打客服电话
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
                                                // ACTION_CALL dials at once instead of opening the
                                                // dialer, which needs the CALL_PHONE permission.
                                                startActivity(intent);
                                          }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
                                          public void onClick(DialogInterface dialog, int which){
                                                //取消按钮什么都不执行
                                          }
                                    });
                                                        
                              AlertDialog alert=builder.create();
                              alert.show();
                        }
                  });

            //确认提交
            submitButton = (Button) findViewById(R.id.checkCode);
            submitButton.setText("确认支付");
            submitButton.setOnClickListener(
                new OnClickListener() {
                      // Asks the server to settle this price id with no external payment SDK; on
                      // success it reports RESULT_OK, opens the success screen and closes this
                      // one.
                      public void onClick(View v) {
                            //调用fb，显示弹出框"正在提交"
                            showLoading("正在提交...");
                            AjaxParams params = new AjaxParams();
                            params.put("priceId", priceId);
                            HTTPUtils.post("buy&m=BuyDetailPricePay",params, 
                                  new AjaxCallBack<String>() {
                                        @Override
                                        public void onSuccess(String t) {
                                              hideLoading();
                                              JSONObject jsonData;
                                              try {
                                                    jsonData = new JSONObject(t);
                                                    if(jsonData.getInt("s")==0){
                                                          logout();
                                                    }else if(jsonData.getInt("s")==1){
                                                          showDialog(jsonData.getString("c"));
                                                    }else{
                                                          //设置父类对应变量回传值
                                                          setResult(RESULT_OK, intent);
                                                          //进入支付成功界面
                                                          Intent intent = new Intent(FindCarPayActivity.this,  FindCarPayOKActivity.class);
                                                          // The setResult above uses the activity's intent
                                                          // field, because the local Intent declared just
                                                          // before startActivity shadows it only from that
                                                          // point on.
                                                          startActivity(intent);
                                                          // Finishing after startActivity makes the success
                                                          // screen replace this one, so going back does not
                                                          // return to the payment form.
                                                          finish();
                                                    }
                                              } catch (JSONException e) {
                                                    // Only JSONException is caught here, so the handler
                                                    // expects a well-formed reply whose keys can be
                                                    // read.
                                                    e.printStackTrace();
                                              }
                                        }
                                        @Override
                                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                                              hideLoading();
                                              showToast("网络连接失败");
                                        }
                                  }
                            );
                      }
                }
            );

            //调用主体
            initView();
      }
      
      /**
       * Loads the amount due and the balance, then rebuilds the whole layout state. It is called
       * on create and on every pull, so every option is first reset to hidden and then shown again
       * for the case that applies.
       */
      private void initView() {
            AjaxParams params = new AjaxParams();
            params.put("priceId", priceId);
            HTTPUtils.post("buy&m=BuyDetailPricePayBalance",params, new AjaxCallBack<String>() {
                  @Override
                  public void onSuccess(String t) {
                        // Content is revealed and the refresh ended before parsing, so an error
                        // status or a bad reply still leaves no spinner running.
                        layout_content.setVisibility(RelativeLayout.VISIBLE);
                        progressBar.setVisibility(ProgressBar.GONE);
                        mPullRefreshScrollView.onRefreshComplete();
                        
                        JSONObject jsonData;
                        try {
                              jsonData = new JSONObject(t);
                              if(jsonData.getInt("s")==0){
                                    logout();
                              }else if(jsonData.getInt("s")==1){
                                    showDialog(jsonData.getString("c"));
                              }else{
                                    pay = jsonData.getString("pay");
                                    balance = jsonData.getString("balance");
                                    // "1" turns the method on; any other value leaves its layout
                                    // hidden.
                                    String alipay = jsonData.getString("alipay");
                                    String wxpay = jsonData.getString("wxpay");
                                    
                                    RelativeLayout layout_alipay = (RelativeLayout) findViewById(R.id.layout_alipay);
                                    RelativeLayout layout_weixin = (RelativeLayout) findViewById(R.id.layout_weixin);
                                    RelativeLayout layout_bank = (RelativeLayout) findViewById(R.id.layout_bank);
                                    RelativeLayout layout_footer1 = (RelativeLayout) findViewById(R.id.layout_footer1);
                                    RelativeLayout layout_phone = (RelativeLayout) findViewById(R.id.layout_phone);

                                    // Reset every optional block so a refresh whose outcome
                                    // differs from the last one leaves no stale option on screen.
                                    layout_alipay.setVisibility(RelativeLayout.GONE);
                                    layout_weixin.setVisibility(RelativeLayout.GONE);
                                    layout_bank.setVisibility(RelativeLayout.GONE);
                                    layout_footer1.setVisibility(RelativeLayout.GONE);
                                    layout_phone.setVisibility(RelativeLayout.GONE);

                                    //还需支付金额
                                  otherText = (TextView) findViewById(R.id.otherText);
                                  otherContent = (TextView) findViewById(R.id.other);
                                  otherText.setText("");
                                  otherText.setVisibility(TextView.GONE);
                                  otherContent.setText("");
                                  otherContent.setVisibility(TextView.GONE);

                                    // The help-line block is shown for every successful reply,
                                    // whichever branch follows.
                                    layout_phone.setVisibility(RelativeLayout.VISIBLE);
                                    
                                  //获取屏幕的宽度
                                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                  int width = wm.getDefaultDisplay().getWidth();
                                  // The header keeps a 750:300 shape at full screen width; for
                                  // example a 1080-pixel width gives 1080*300/750 = 432 pixels of
                                  // height.
                                  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width*300/750);
                                  RelativeLayout myListItemLayout = (RelativeLayout) findViewById(R.id.myListItem);
                                  // The tag check stops each refresh from stacking another header
                                  // image onto the layout.
                                  if(myListItemLayout.findViewWithTag("payHeader") == null){
                                  ImageView adImage = new ImageView(FindCarPayActivity.this);
                                  adImage.setTag("payHeader");
                                  adImage.setScaleType(ScaleType.FIT_XY); 
                                  adImage.setImageResource(R.drawable.pay_bg_header);
                                  adImage.setBackgroundResource(R.color.nav_blue);
                                  myListItemLayout.addView(adImage,params); 
                                  }

                                  TextView itemSep = (TextView) findViewById(R.id.itemSep);
                                  itemSep.setText("选择支付方式");
                                  // The "choose payment method" label is shown only in the
                                  // shortfall branch below.
                                  itemSep.setVisibility(TextView.GONE);

                                    // compareTo ignores scale, so "10.0" against "10" counts as
                                    // covered and takes the else branch. A value that is not
                                    // numeric throws NumberFormatException, which the catch below
                                    // swallows, and all payment options stay hidden.
                                    if(new BigDecimal(pay).compareTo(new BigDecimal(balance))>0){
                                      // Shortfall case: the due amount goes in the top slot and
                                      // the balance in the second.
                                      FindCarPayActivity.this.payText = (TextView) findViewById(R.id.payText);
                                      FindCarPayActivity.this.payText.setText("应付金额");
                                        FindCarPayActivity.this.payContent = (TextView) findViewById(R.id.pay);
                                        FindCarPayActivity.this.payContent.setText(pay+"元");

                                      FindCarPayActivity.this.balanceText = (TextView) findViewById(R.id.balanceText);
                                      FindCarPayActivity.this.balanceText.setText("账户余额");
                                        FindCarPayActivity.this.balanceContent = (TextView) findViewById(R.id.balance);
                                        FindCarPayActivity.this.balanceContent.setText(balance+"元");

                                        otherText.setText("还需支付金额");
                                        // For example pay "120.50" and balance "100" show
                                        // "20.50元"; toPlainString keeps the result out of exponent
                                        // notation.
                                        otherContent.setText(new BigDecimal(pay).subtract(new BigDecimal(balance)).toPlainString()+"元");
                                        otherText.setVisibility(TextView.VISIBLE);
                                        otherContent.setVisibility(TextView.VISIBLE);

                                        // The balance-only footer is hidden because the balance
                                        // cannot cover the amount.
                                        layout_footer1.setVisibility(RelativeLayout.GONE);

                                        // External methods appear only when the server enables
                                        // them, but the bank option below always appears in this
                                        // case.
                                        if(alipay.equals("1")){
                                              layout_alipay.setVisibility(RelativeLayout.VISIBLE);
                                        }
                                        if(wxpay.equals("1")){
                                              layout_weixin.setVisibility(RelativeLayout.VISIBLE);
                                        }
                                        layout_bank.setVisibility(RelativeLayout.VISIBLE);
                                        
                                        itemSep.setVisibility(TextView.VISIBLE);
                                    }else{ 
                                      // Covered case: the slots are swapped, so the payText/pay
                                      // views now show the balance and the balanceText/balance
                                      // views show the amount due. The payText and balance fields
                                      // therefore point at different views than in the other
                                      // branch.
                                      FindCarPayActivity.this.balanceText = (TextView) findViewById(R.id.payText);
                                      FindCarPayActivity.this.balanceText.setText("账户余额");
                                        FindCarPayActivity.this.balanceContent = (TextView) findViewById(R.id.pay);
                                        FindCarPayActivity.this.balanceContent.setText(balance+"元");

                                      FindCarPayActivity.this.payText = (TextView) findViewById(R.id.balanceText);
                                      FindCarPayActivity.this.payText.setText("应付金额");
                                      FindCarPayActivity.this.payText.setTextSize((float) 17.0);
                                            FindCarPayActivity.this.payText.setTextColor(getResources().getColorStateList(R.color.font_black));

                                        FindCarPayActivity.this.payContent = (TextView) findViewById(R.id.balance);
                                        FindCarPayActivity.this.payContent.setText(pay+"元");
                                      // The amount due is made larger and red in its lower slot so
                                      // it stands out against the balance shown above it.
                                      FindCarPayActivity.this.payContent.setTextSize((float)20.0);
                                            FindCarPayActivity.this.payContent.setTextColor(getResources().getColorStateList(R.color.font_red_penny));                                    
                                        // The footer appears only when the balance covers the
                                        // amount, and no external method is offered then.
                                        layout_footer1.setVisibility(RelativeLayout.VISIBLE);
                                    }
                              }
                        } catch (Exception e) {
                              // Any parse failure leaves the layout as reset above: only the help
                              // line and the header are visible.
                              e.printStackTrace();
                        }
                  }
                  
                  @Override
                  public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // Failure also reveals the content and stops the spinner, so the user can
                        // pull to retry.
                        layout_content.setVisibility(RelativeLayout.VISIBLE);
                        progressBar.setVisibility(ProgressBar.GONE);
                        mPullRefreshScrollView.onRefreshComplete();
                        
                        showToast("网络连接失败");
                  }
            });
      }
      
      /**
       * Refuses to call the SDK without partner, seller and signed order, and shows a dialog whose
       * button closes the screen. Otherwise it runs PayTask.pay on a new thread, because that call
       * blocks until the payment UI returns, and posts the raw result string to mHandler.
       */
      public void pay() {
            if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(signedOrder)
                        || TextUtils.isEmpty(SELLER)) {
                  new AlertDialog.Builder(this)
                              .setTitle("警告")
                              .setMessage("需要配置PARTNER | ORDER_INFO| SELLER")
                              .setPositiveButton("确定",
                                          new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                            DialogInterface dialoginterface, int i) {
                                                      finish();
                                                }
                                          }).show();
                  // Returning here means no worker thread is started and no result message is ever
                  // posted.
                  return;
            }
            // 完整的符合支付宝参数规范的订单信息，已由服务端签名
            final String payInfo = signedOrder;
            Runnable payRunnable = new Runnable() {
                  @Override
                  public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(FindCarPayActivity.this);
                        // 调用支付接口
                        String result = alipay.pay(payInfo, true);
                        // mHandler was created on the main thread at field setup, so handleMessage
                        // runs on the UI thread and may show toasts and finish.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                  }
            };
            // 在子线程中调用支付接口
            Thread payThread = new Thread(payRunnable);
            payThread.start();
      }
    
      public void getSDKVersion() {
            // Builds a PayTask only to read the SDK version string and show it in a toast.
            PayTask payTask = new PayTask(this);
            String version = payTask.getVersion();
            Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
      }
    
      /**
       * Turns the Alipay result into UI feedback on the main thread. Only the success status
       * closes the screen with RESULT_OK; the pending and failure statuses only show a toast and
       * keep the screen open, so the user can try again or choose another method.
       */
      @SuppressLint("HandlerLeak")
      private Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                  switch (msg.what) {
                  case SDK_PAY_FLAG: {
                        // Built from the raw string that PayTask.pay returned in the worker
                        // thread.
                        PayResult payResult = new PayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                              Toast.makeText(FindCarPayActivity.this, "支付成功",
                                                Toast.LENGTH_SHORT).show();
                              // Success reuses the activity's intent, so the caller gets RESULT_OK
                              // with whatever extras were already put on it.
                              setResult(RESULT_OK, intent);
                              finish();
                        } else {
                              // "8000"代表支付结果还在等待确认
                              if (TextUtils.equals(resultStatus, "8000")) {
                                    Toast.makeText(FindCarPayActivity.this, "支付结果确认中",
                                                      Toast.LENGTH_SHORT).show();

                              } else {
                                    // 其他值判断为支付失败
                                    Toast.makeText(FindCarPayActivity.this, "支付失败",
                                                      Toast.LENGTH_SHORT).show();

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
       * create the order info. 创建订单信息
       * 
       */
      public String getOrderInfo(String subject, String body, String price) {
            // Builds an & joined list of key="value" pairs from PARTNER, SELLER, tradeNO,
            // notifyURL and the three arguments, then adds fixed service, payment type, charset, a
            // 30m timeout and the return URL.
            String orderInfo = "partner=" + "\"" + PARTNER + "\"";
            orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
            orderInfo += "&out_trade_no=" + "\"" + tradeNO + "\"";
            orderInfo += "&subject=" + "\"" + subject + "\"";
            orderInfo += "&body=" + "\"" + body + "\"";
            orderInfo += "&total_fee=" + "\"" + price + "\"";
            orderInfo += "&notify_url=" + "\"" + notifyURL + "\"";
            orderInfo += "&service=\"mobile.securitypay.pay\"";
            orderInfo += "&payment_type=\"1\"";
            orderInfo += "&_input_charset=\"utf-8\"";
            orderInfo += "&it_b_pay=\"30m\"";
            orderInfo += "&return_url=\"m.alipay.com\"";

            return orderInfo;
      }

      /**
       * get the sign type we use. 获取签名方式
       * 
       */
      public String getSignType() {
            // Returns the sign_type pair in the same key="value" form as the order string above.
            return "sign_type=\"RSA\"";
      }
      
     //微信支付     
    //  获取第三方服务器传过来的参数
    private void genPayReq()
       {
        // Copies the seven server fields into the request unchanged; the client checks them
        // against the server-made signature.
        PayReq req = new PayReq();
        req.appId = APPID;
        req.partnerId = MCH_ID;
        req.prepayId = prepay_id;
        req.packageValue = packageValue;
        req.nonceStr = nonce_Str;
        req.timeStamp = timestamp;
        req.sign = sign;
        
        // 将应用注册到微信
        msgApi.registerApp(APPID);
        
        // onResume reads a true value as a finished WeChat payment, so clearing the flag before
        // sendReq keeps a stale true from an earlier payment from closing this screen.
        global.setWXPay(false);
        msgApi.sendReq(req);
    }

      /**
       * Any key press, not only Back, stores priceId on the intent and sets RESULT_OK before the
       * default key handling runs.
       */
      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
            //设置父类对应变量回传值
            intent.putExtra("priceId",priceId);
            setResult(RESULT_OK, intent);
            
            return super.onKeyDown(keyCode, event);
      }
      
      /**
       * If the shared WeChat flag is true when the user comes back, it is cleared at once so it
       * cannot fire twice, and the screen closes with RESULT_OK.
       */
      protected void onResume() {
            super.onResume();
            if (global.getWXPay())
            {
                global.setWXPay(false);
                setResult(RESULT_OK, intent);
                finish();
        }
      }

}
