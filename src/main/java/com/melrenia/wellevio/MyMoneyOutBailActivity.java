/*
 * Shows a form for withdrawing the user's deposit, called bail here, to either a bank account or
 * an alipay account, and posts the request to the server. initView loads the bail amount and any
 * saved account details, then fills and locks the form fields. Five TextWatchers copy each field's
 * text into string fields, and the submit handler reads those strings rather than the EditTexts. A
 * verification code must be requested first; that request starts a TimeCount that locks the
 * request button for sixty seconds. Every server reply carries an "s" status: 0 logs the user out,
 * 1 shows the message in "c", and anything else counts as success.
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base activity supplies the helpers used here, such as showTitle, showLoading, showDialog,
 * showToast and logout; their behaviour is not defined in this class.
 */
public class MyMoneyOutBailActivity extends V40ObvaVo168Activity {

    /**
     * itemButton1 and itemButton2 choose the payout way. reGetCodeButton requests an SMS code, and
     * submitButton sends the withdrawal.
     */
    private Button itemButton1, itemButton2,reGetCodeButton, submitButton;

    private ProgressBar progressBar;

    private PullToRefreshScrollView mPullRefreshScrollView;

    private RelativeLayout layout_content;

    /**
     * layout_1 holds the bank fields and layout_2 holds the alipay fields. Only one is visible at
     * a time, matching the way that is selected.
     */
    private LinearLayout layout_1, layout_2;

    /**
     * Non-null only after a code request has succeeded; onDestroy checks for null before
     * cancelling it.
     */
    private TimeCount time;

    private ImageView clickImg, clickImg2;

    /**
     * itemContent1 to itemContent3 are bank account name, card number and bank. itemContent11 and
     * itemContent22 are the alipay name and account.
     */
    private EditText itemContent1, itemContent2, itemContent3, itemContent11, itemContent22, codeEditText;

    private TextView infoText, moneyText, moneyContent;

    /**
     * way is "0" for bank and "1" for alipay. It stays null until a way button is clicked, so
     * onCreate clicks itemButton1 before the user can submit. bail is the amount returned by the
     * server. money and bank are copied from the same reply.
     */
    private String bail = "", money = "", way, bank = "";

    /**
     * Kept in step with the bank EditTexts by the watchers, and also set directly from the server
     * reply in initView.
     */
    private String bankCard = "", bankUser = "", bankName = "";

    private String alipayName = "", alipayAccount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A custom title must be requested before setContentView, and its layout can only be set
        // with setFeatureInt after setContentView, so these three calls must stay in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.my_money_out_bail);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        showTitle("提现保证金");

        showBackButton();

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("提现记录");

        // 调转历史记录
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyMoneyOutBailActivity.this, MyMoneyOutListActivity.class);
                startActivity(intent);
            }
        });

        // The progress bar stays visible and the content stays hidden until initView's request
        // returns, whether it succeeds or fails.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
        // A pull to refresh runs the whole initView request again, which reloads the bail amount
        // and resets the account fields.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initView();
            }
        });

        layout_content = (RelativeLayout) findViewById(R.id.layout_content);
        layout_content.setVisibility(View.GONE);

        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);

        moneyContent = (TextView) findViewById(R.id.moneyContent);
        moneyText = (TextView) findViewById(R.id.moneyText);

        infoText = (TextView) findViewById(R.id.infoText);

        TextView tView = (TextView) findViewById(R.id.itemTypeTitle);
        tView.setText("提现方式");

        clickImg = (ImageView) findViewById(R.id.itemIcon1);
        clickImg2 = (ImageView) findViewById(R.id.itemIcon2);

        itemButton1 = (Button) findViewById(R.id.itemButton1);

        // Selects the bank way. The chosen button is made unclickable so repeated taps do nothing,
        // and the other button is re-enabled.
        itemButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                way = "0";

                itemButton1.setClickable(false);
                itemButton2.setClickable(true);

                clickImg.setImageResource(R.drawable.check_g_icon);
                clickImg2.setImageResource(R.drawable.uncheck_icon);

                layout_1.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.GONE);
            }
        });

        itemButton2 = (Button) findViewById(R.id.itemButton2);

        // Selects the alipay way. It mirrors the bank handler, swaps the check icons and shows
        // layout_2 in place of layout_1.
        itemButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                way = "1";

                itemButton2.setClickable(false);
                itemButton1.setClickable(true);

                clickImg2.setImageResource(R.drawable.check_g_icon);
                clickImg.setImageResource(R.drawable.uncheck_icon);

                layout_2.setVisibility(View.VISIBLE);
                layout_1.setVisibility(View.GONE);
            }
        });

        TextView itemTitle1 = (TextView) findViewById(R.id.itemTitle1);
        itemTitle1.setText("开户名");

        TextView itemTitle2 = (TextView) findViewById(R.id.itemTitle2);
        itemTitle2.setText("银行账号");

        TextView itemTitle3 = (TextView) findViewById(R.id.itemTitle3);
        itemTitle3.setText("开户行");

        itemContent1 = (EditText) findViewById(R.id.itemContent1);
        itemContent1.setHint("请输入开户名");
        itemContent1.setOnKeyListener(new CommonOnKeyListener());
        // Each watcher writes into its own string field: textWatcher1 into bankUser, textWatcher2
        // into bankCard, textWatcher3 into bankName, textWatcher4 into alipayName and textWatcher5
        // into alipayAccount.
        itemContent1.addTextChangedListener(textWatcher1);

        itemContent2 = (EditText) findViewById(R.id.itemContent2);
        itemContent2.setHint("请输入银行账号");
        itemContent2.setOnKeyListener(new CommonOnKeyListener());
        itemContent2.addTextChangedListener(textWatcher2);

        itemContent3 = (EditText) findViewById(R.id.itemContent3);
        itemContent3.setHint("请输入开户行");
        itemContent3.setOnKeyListener(new CommonOnKeyListener());
        itemContent3.addTextChangedListener(textWatcher3);

        TextView itemTitle11 = (TextView) findViewById(R.id.itemTitle11);
        itemTitle11.setText("姓名");

        TextView itemTitle22 = (TextView) findViewById(R.id.itemTitle22);
        itemTitle22.setText("账号");

        itemContent11 = (EditText) findViewById(R.id.itemContent11);
        itemContent11.setHint("请输入姓名");
        itemContent11.setOnKeyListener(new CommonOnKeyListener());
        itemContent11.addTextChangedListener(textWatcher4);

        itemContent22 = (EditText) findViewById(R.id.itemContent22);
        itemContent22.setHint("请输入支付宝账号");
        itemContent22.setOnKeyListener(new CommonOnKeyListener());
        itemContent22.addTextChangedListener(textWatcher5);

        reGetCodeButton = (Button) findViewById(R.id.reGetCode);
        reGetCodeButton.setText("获取验证码");

        // 获取验证码
        reGetCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showLoading("正在提交...");

                AjaxParams params = new AjaxParams();
                params.put("type", "7");

                HTTPUtils.post("my&m=myPayVerify", params, new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        hideLoading();

                        JSONObject jsonData;

                        try {
                            jsonData = new JSONObject(t);

                            if (jsonData.getInt("s") == 0) {
                                logout();
                            } else if (jsonData.getInt("s") == 1) {
                                showDialog(jsonData.getString("c"));
                            } else {
                                // The button is greyed out and made unclickable at once, so it
                                // cannot be tapped again before TimeCount's first tick replaces
                                // this text.
                                reGetCodeButton.setText("60秒后可重新获取");

                                reGetCodeButton.setBackgroundResource(R.color.button_gray);
                                reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
                                reGetCodeButton.setClickable(false);

                                // Sixty seconds in one-second steps. onTick then counts the label
                                // down, and onFinish unlocks the button.
                                time = new TimeCount(60 * 1000, 1000);
                                time.start();

                                showDialog(jsonData.getString("c"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or lacks "s" or "c", is only logged.
                            // The loading indicator is already hidden, so nothing more is shown to
                            // the user.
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

        codeEditText = (EditText) findViewById(R.id.code);
        codeEditText.setHint("输入短信验证码");

        infoText.setText("如有疑问请拨打客服电话");

        TextView phoneText = (TextView) findViewById(R.id.phoneText);
        phoneText.setText("4000-123-456");
        // Opens a confirmation dialog before dialling. Because the dialog is not cancelable, only
        // the two buttons close it. "取消" has an empty handler and simply dismisses it.
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyMoneyOutBailActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(R.string.service_phone_button);
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_CALL dials straight away instead of opening the dialler, so it
                        // needs the call-phone permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-123-456"));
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

        submitButton = (Button) findViewById(R.id.checkCode);
        submitButton.setText("确认提交");

        // 提交验证码
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This is a plain string comparison with the server's bail value, so it only
                // blocks the exact text "0".
                if (bail.equals("0")) {
                    showDialog("保证金为0不能提现");
                    return;
                }

                if (way.equals("1")) {
                    if (alipayName.equals("")) {
                        showDialog("请输入支付宝姓名");
                        return;
                    } else if (alipayAccount.equals("")) {
                        showDialog("请输入支付宝账户");
                        return;
                    }
                } else {
                    // For the bank way, the checks run card number, then account name, then bank.
                    // So with all three empty, the user is asked only for the card number.
                    if (bankCard.equals("")) {
                        showDialog("请输入银行账号");
                        return;
                    } else if (bankUser.equals("")) {
                        showDialog("请输入开户名");
                        return;
                    } else if (bankName.equals("")) {
                        showDialog("请输入开户行");
                        return;
                    }
                }

                if (codeEditText.getText().toString().equals("")) {
                    showDialog("请输入验证码");
                    return;
                }

                showLoading("正在提交...");

                // The request carries way plus that way's account fields and the typed code.
                // Fields for the way that is not selected are not sent.
                AjaxParams params = new AjaxParams();
                params.put("way", way);

                if (way.equals("1")) {
                    params.put("alipayName", alipayName);
                    params.put("alipayAccount", alipayAccount);
                    params.put("verify", codeEditText.getText().toString());
                } else {
                    params.put("bankCard", bankCard);
                    params.put("bankUser", bankUser);
                    params.put("bankName", bankName);
                    params.put("verify", codeEditText.getText().toString());
                }

                HTTPUtils.post("my&m=myMoneyOutAddBail", params, new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        hideLoading();

                        JSONObject jsonData;

                        try {
                            jsonData = new JSONObject(t);

                            if (jsonData.getInt("s") == 0) {
                                logout();
                            } else if (jsonData.getInt("s") == 1) {
                                showDialog(jsonData.getString("c"));
                            } else {
                                // On success, the amount and the two times from the reply go to
                                // MyMoneyOutOKActivity. This activity then finishes, so going back
                                // skips the used form.
                                Intent intent = new Intent(MyMoneyOutBailActivity.this, MyMoneyOutOKActivity.class);
                                intent.putExtra("money", jsonData.getString("money"));
                                intent.putExtra("time1", jsonData.getString("time1"));
                                intent.putExtra("time2", jsonData.getString("time2"));
                                startActivity(intent);
                                finish();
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

        // Runs the bank handler so way is "0" and layout_1 is showing before any data loads.
        // Without it, way would be null when submit compares it.
        itemButton1.performClick();

        initView();
    }

    // 初始化
    private void initView() {
        // Loads the withdrawal details with no parameters. Both callbacks reveal the content and
        // end any pull-to-refresh, so the spinner never stays up after a reply or a failure.
        HTTPUtils.post("my&m=myMoneyOut", null, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                layout_content.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                mPullRefreshScrollView.onRefreshComplete();

                JSONObject jsonData;

                try {
                    jsonData = new JSONObject(t);

                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {
                        // The "l" object holds the bail amount and the saved account details. A
                        // flag value of "1" in "alipay" or "bank" means a full account is on file,
                        // and its fields are then locked.
                        JSONObject jsonObject = jsonData.getJSONObject("l");

                        // With a saved alipay account, both fields are filled from the server and
                        // disabled. Otherwise only the name is taken from the server: it is locked
                        // if it is not empty, and the account field stays editable and keeps
                        // whatever alipayAccount already held.
                        if (jsonObject.getString("alipay").equals("1")) {
                            alipayName = jsonObject.getString("alipayName");
                            alipayAccount = jsonObject.getString("alipayAccount");
                            itemContent11.setEnabled(false);
                            itemContent22.setEnabled(false);
                        } else {
                            alipayName = jsonObject.getString("alipayName");
                            if (!alipayName.equals("")) {
                                itemContent11.setEnabled(false);
                            } else {
                                itemContent11.setEnabled(true);
                            }
                            itemContent22.setEnabled(true);
                        }
                        // setText fires textWatcher4 and textWatcher5, which write the same text
                        // back into alipayName and alipayAccount, so the fields and the strings
                        // agree.
                        itemContent11.setText(alipayName);
                        itemContent22.setText(alipayAccount);

                        bail = jsonObject.getString("bail");
                        money = bail;

                        bank = jsonObject.getString("bank");

                        moneyText.setText("保证金");
                        moneyContent.setText(bail + "元");

                        // Same scheme as the alipay block. With "bank" set to "1", all three bank
                        // values come from the server and their fields are locked. Otherwise only
                        // bankUser is read and may be locked, while card and bank stay editable
                        // with their current values.
                        if (bank.equals("1")) {
                            bankCard = jsonObject.getString("bankCard");
                            bankUser = jsonObject.getString("bankUser");
                            bankName = jsonObject.getString("bankName");
                            itemContent1.setEnabled(false);
                            itemContent2.setEnabled(false);
                            itemContent3.setEnabled(false);
                        } else {
                            bankUser = jsonObject.getString("bankUser");
                            if (!bankUser.equals("")) {
                                itemContent1.setEnabled(false);
                            } else {
                                itemContent1.setEnabled(true);
                            }
                            itemContent2.setEnabled(true);
                            itemContent3.setEnabled(true);
                        }
                        itemContent1.setText(bankUser);
                        itemContent2.setText(bankCard);
                        itemContent3.setText(bankName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                layout_content.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                mPullRefreshScrollView.onRefreshComplete();

                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that is still running, so its callbacks no longer touch
        // reGetCodeButton after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the sixty-second lock on reGetCodeButton. It is an inner class, so it reaches the
     * activity's button and resources directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发

            reGetCodeButton.setText("重新获取验证码");

            reGetCodeButton.setBackgroundResource(R.color.button_green);
            reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.white));
            reGetCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // The remaining milliseconds are cut down to whole seconds. For example, 59,400 ms
            // gives 59, so the label counts down from about 59 and may show 0 before onFinish.
            reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");

            reGetCodeButton.setBackgroundResource(R.color.button_gray);
            reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
            // Every tick greys out and locks the button again, so nothing can re-enable it during
            // the countdown.
            reGetCodeButton.setClickable(false);
        }
    }

    // 输入框监听
    private TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            bankUser = s.toString();
        }
    };

    /**
     * Keeps bankCard equal to the text of itemContent2.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            bankCard = s.toString();
        }
    };

    /**
     * Keeps bankName equal to the text of itemContent3.
     */
    private TextWatcher textWatcher3 = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            bankName = s.toString();
        }
    };

    /**
     * Keeps alipayName equal to the text of itemContent11.
     */
    private TextWatcher textWatcher4 = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            alipayName = s.toString();
        }
    };

    /**
     * Keeps alipayAccount equal to the text of itemContent22. Submit reads this string, not the
     * EditText.
     */
    private TextWatcher textWatcher5 = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            alipayAccount = s.toString();
        }
    };
}
