/*
 * Confirms receipt of the car with an SMS verification code. The order id and display price come
 * from the launching intent's extras. The code button posts a request; when the server accepts it,
 * the button is disabled for 60 seconds through TimeCount. The submit button sends the typed code
 * with the order id and, on success, sets RESULT_OK and finishes. A service-phone button asks for
 * confirmation in a dialog and then places a call directly. onDestroy cancels any running
 * countdown.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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

public class MyOrderInfoBuyGetCarActivity extends V40ObvaVo168Activity {

    /**
     * The launching intent is kept so RESULT_OK can later be set on the same intent.
     */
    private Intent intent;

    private EditText codeEditText;
    private Button reGetCodeButton;
    private Button submitButton;

    private String oid;

    /**
     * Null until the first accepted code request; onDestroy checks for this.
     */
    private TimeCount time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.my_order_info_buy_get_car);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);

        intent = getIntent();
        // Stays the result if the user leaves without a successful confirmation.
        setResult(Activity.RESULT_CANCELED, intent);

        // The caller must pass "oid" and "price" extras; a missing extras bundle makes getExtras
        // return null and this line throws.
        oid = intent.getExtras().getString("oid");

        showTitle("确认收车");
        showBackButton();

        TextView infoText = (TextView) findViewById(R.id.infoText);
        infoText.setText("确认收车，示例平台会将担保定金支付给卖家");

        TextView priceText = (TextView) findViewById(R.id.priceText);
        priceText.setText("实付金额");

        TextView price1 = (TextView) findViewById(R.id.price);
        // The price is shown exactly as the caller formatted it.
        price1.setText(intent.getExtras().getString("price"));

        TextView price2 = (TextView) findViewById(R.id.price2);
        price2.setVisibility(View.GONE);

        TextView servicePhoneText = (TextView) findViewById(R.id.servicePhoneText);
        servicePhoneText.setText(R.string.service_phone_text);

        Button servicePhone = (Button) findViewById(R.id.servicePhone);
        servicePhone.setText(R.string.service_phone_button);

        servicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderInfoBuyGetCarActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(R.string.service_phone_button);
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // ACTION_CALL starts the call without the system dialer's
                                // confirmation and needs the CALL_PHONE permission, so this dialog
                                // is the user's only confirmation step.
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + "400-000-0000"));
                                startActivity(intent);
                            }
                        });
                // The negative button only closes the dialog.
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        reGetCodeButton = (Button) findViewById(R.id.reGetCode);
        reGetCodeButton.setText("获取验证码");
        reGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("正在提交...");

                AjaxParams params = new AjaxParams();
                // A fixed type value is sent with the code request; no order id is included.
                params.put("type", "5");

                HTTPUtils.post("my&m=myPayVerify", params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        hideLoading();
                        try {
                            JSONObject jsonData = new JSONObject(t);
                            // Status 0 logs out, status 1 shows the message "c", and any other
                            // status means a code was sent.
                            if (jsonData.getInt("s") == 0) {
                                logout();
                                return;
                            }
                            if (jsonData.getInt("s") == 1) {
                                showDialog(jsonData.getString("c"));
                                return;
                            } else {
                                // The button is greyed and made unclickable at once, before the
                                // countdown's first tick, so it cannot be pressed twice during the
                                // wait.
                                reGetCodeButton.setText("60秒后可重新获取");
                                reGetCodeButton.setBackgroundResource(R.color.button_gray);
                                reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
                                reGetCodeButton.setClickable(false);
                                // 60 seconds with a 1-second tick interval; the button stays
                                // unclickable until onFinish, so a new timer is only made after
                                // the previous one has ended.
                                time = new TimeCount(60 * 1000, 1000);
                                time.start();
                                showDialog(jsonData.getString("c"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析失败");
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

        submitButton = (Button) findViewById(R.id.checkCode);
        submitButton.setText("确认收车");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputCode = codeEditText.getText().toString();
                // An empty code shows a prompt, and no request is made.
                if (inputCode.length() > 0) {
                    InputMethodManager imm = (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before the loading view appears.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(codeEditText.getApplicationWindowToken(), 0);
                    }
                    showLoading("正在提交...");

                    AjaxParams params = new AjaxParams();

                    params.put("oid", oid);
                    params.put("verify", codeEditText.getText().toString());

                    HTTPUtils.post("discovery&m=pennyGetCar", params, new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String t) {
                            hideLoading();
                            try {
                                JSONObject jsonData = new JSONObject(t);
                                if (jsonData.getInt("s") == 0) {
                                    logout();
                                    return;
                                }
                                // A status of 1 keeps the screen open with the server message, for
                                // example when the code is wrong, so the user can retype it.
                                if (jsonData.getInt("s") == 1) {
                                    showDialog(jsonData.getString("c"));
                                    return;
                                }

                                // Only this success path changes the result to RESULT_OK.
                                setResult(Activity.RESULT_OK, intent);
                                showToastFinish(jsonData.getString("c"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("数据解析失败");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            hideLoading();
                            showToast("网络连接失败");
                        }
                    });
                } else {
                    showDialog("请输入短信验证码");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the button after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    // Countdown that keeps the resend button disabled until it finishes
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the green, clickable state that onTick and the request handler turned off.
            reGetCodeButton.setText("重新获取验证码");
            reGetCodeButton.setBackgroundResource(R.color.button_green);
            reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.white));
            reGetCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time; for example, 59400 ms shows as 59
            // seconds.
            reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            reGetCodeButton.setBackgroundResource(R.color.button_gray);
            reGetCodeButton.setTextColor(getResources().getColorStateList(R.color.button_gray_text));
            reGetCodeButton.setClickable(false);
        }
    }
}
