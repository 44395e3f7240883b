/*
 * Runs the SMS-code step shared by four flows, chosen by the integer "type" extra: 1 and 2 are
 * sign-up variants, 3 is password recovery and 4 changes the account phone using a password passed
 * in. The type sets the title, which extras are read, which endpoints are posted to and what a
 * reply means. A 60-second TimeCount starts as the screen opens and keeps the resend button
 * disabled until it finishes; each successful resend starts a new one. Submitting the typed code
 * either opens the next screen and finishes, or for type 4 ends in a logout.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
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

public class Register2Activity extends V40ObvaVo168Activity {

    /**
     * Read once from the extras; sent as "name" in every request, shown in phoneText and passed on
     * to the next screen.
     */
    private String phone;
    /**
     * Selects the flow, 1 to 4. A missing extra reads as 0, which matches no branch in onCreate,
     * so no title is set, and later requests take the sign-up endpoints and parameters.
     */
    private int type;
    private TextView phoneText;
    private Button reGetCodeButton;
    /**
     * The countdown that currently drives reGetCodeButton; replaced on each successful resend, and
     * onDestroy cancels whichever one it holds last.
     */
    private TimeCount time;
    private EditText codeEditText;
    private Button registerButton;
    /**
     * Captured from codeEditText when submit is pressed, so the value forwarded to the next screen
     * is the one the server checked.
     */
    private String verify;
    /**
     * Start empty because type 4 never reads these, yet any type other than 3 or 4 sends them on
     * resend.
     */
    private String uuid = "";
    private String picVerify = "";
    private String pwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.register_2);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        // getExtras() must be non-null here, so this screen can only be opened with at least the
        // phone and type extras.
        phone = getIntent().getExtras().getString("phone");
        type = getIntent().getExtras().getInt("type");
        if (type == 1) {
            showTitle("注册");
            uuid = getIntent().getExtras().getString("uuid");
            picVerify = getIntent().getExtras().getString("picVerify");
        } else if (type == 2) {
            showTitle("公司注册");
            uuid = getIntent().getExtras().getString("uuid");
            picVerify = getIntent().getExtras().getString("picVerify");
        } else if (type == 3) {
            showTitle("找回密码");
            uuid = getIntent().getExtras().getString("uuid");
            picVerify = getIntent().getExtras().getString("picVerify");
        } else if (type == 4) {
            showTitle("输入验证码");
            pwd = getIntent().getExtras().getString("pwd");
        }
        showBackButton();

        TextView servicePhoneText = (TextView) findViewById(R.id.servicePhoneText);
        servicePhoneText.setText(R.string.service_phone_text);

        Button servicePhone = (Button) findViewById(R.id.servicePhone);
        servicePhone.setText(R.string.service_phone_button);
        servicePhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Register2Activity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(R.string.service_phone_button);
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:4000-123-456"));
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        phoneText = (TextView) findViewById(R.id.phoneText);
        // The screen assumes a code was already sent before it opened, which is why the countdown
        // below starts immediately rather than after a request.
        phoneText.setText("短信验证码已发送至 " + phone);

        reGetCodeButton = (Button) findViewById(R.id.reGetCode);
        // Starts disabled to match the timer started further down; TimeCount.onTick keeps it
        // disabled and onFinish re-enables it.
        reGetCodeButton.setText("60秒后可重新获取");
        reGetCodeButton.setClickable(false);
        reGetCodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("正在提交...");
                AjaxParams params = new AjaxParams();
                params.put("name", phone);
                String url;
                // Picks the resend endpoint by flow: type 3 and the default branch send the uuid
                // and picture code, while type 4 sends the password.
                if (type == 3) {
                    params.put("uuid", uuid);
                    params.put("picVerify", picVerify);
                    url = "login&m=getPwd";
                } else if (type == 4) {
                    url = "user&m=newPhoneVerify";
                    params.put("pwd", pwd);
                } else {
                    params.put("uuid", uuid);
                    params.put("picVerify", picVerify);
                    url = "login&m=regVerify";
                }
                HTTPUtils.post(url, params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        hideLoading();
                        JSONObject jsonData;
                        try {
                            // A reply that is not valid JSON, or lacks "s", only prints a stack
                            // trace; the loading indicator is already hidden, so the user just
                            // sees nothing happen.
                            jsonData = new JSONObject(t);
                            if (type == 4) { // 修改手机号
                                // For type 4, "s" 0 logs out, 1 shows the server text in "c", and
                                // any other value counts as success. The other flows treat only 2
                                // as success.
                                if (jsonData.getInt("s") == 0) { // 未登录
                                    logout();
                                } else if (jsonData.getInt("s") == 1) {
                                    showDialog(jsonData.getString("c"));
                                } else {
                                    reGetCodeButton.setText("60秒后可重新获取");
                                    reGetCodeButton.setBackgroundResource(R.color.button_gray);
                                    reGetCodeButton.setTextColor(getResources().getColorStateList(
                                            R.color.button_gray_text));
                                    reGetCodeButton.setClickable(false);
                                    // Restarts the lock for 60000 ms with 1000 ms ticks; the
                                    // previous timer object is simply replaced in the field.
                                    time = new TimeCount(60 * 1000, 1000);
                                    time.start();
                                    showDialog("验证码将已短信形式发到您的手机，请注意查收。");
                                }
                            } else {
                                // Example: a sign-up resend answered with {"s":2} disables the
                                // button and restarts the countdown; {"s":1,"c":"..."} just shows
                                // the "c" text.
                                if (jsonData.getInt("s") == 2) {
                                    reGetCodeButton.setText("60秒后可重新获取");
                                    reGetCodeButton.setBackgroundResource(R.color.button_gray);
                                    reGetCodeButton.setTextColor(getResources().getColorStateList(
                                            R.color.button_gray_text));
                                    reGetCodeButton.setClickable(false);
                                    time = new TimeCount(60 * 1000, 1000);
                                    time.start();
                                    showDialog("验证码将已短信形式发到您的手机，请注意查收。");
                                } else {
                                    showDialog(jsonData.getString("c"));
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

        // This first timer covers the code sent before the screen opened; without it the resend
        // button would stay disabled forever, since only onFinish sets it clickable.
        time = new TimeCount(60 * 1000, 1000);// 构造CountDownTimer对象
        time.start();

        codeEditText = (EditText) findViewById(R.id.code);

        registerButton = (Button) findViewById(R.id.checkCode);
        registerButton.setText("下一步");
        // Type 4 is the last step of its flow, so the button reads as finishing rather than moving
        // on.
        if (type == 4) {
            registerButton.setText("完成");
        }
        registerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; any non-empty text, including spaces, is
                // posted for the server to judge.
                if (codeEditText.getText().toString().length() > 0) {
                    InputMethodManager imm = (InputMethodManager) codeEditText
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the loading indicator and any result dialog
                    // appear.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                codeEditText.getApplicationWindowToken(), 0);
                    }
                    verify = codeEditText.getText().toString();
                    showLoading("正在提交...");
                    AjaxParams params = new AjaxParams();
                    params.put("name", phone);
                    params.put("verify", verify);
                    // checkVerify is the default endpoint; "type" is "2" for recovery and "1" for
                    // every other flow except 4, which switches to phoneEdit and sends the
                    // password with no "type".
                    String url = "login&m=checkVerify";
                    if (type == 3) {
                        params.put("type", "2");
                    } else if (type == 4) {
                        url = "user&m=phoneEdit";
                        params.put("pwd", pwd);
                    } else {
                        params.put("type", "1");
                    }
                    HTTPUtils.post(url, params, new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String t) {
                            hideLoading();
                            JSONObject jsonData;
                            try {
                                jsonData = new JSONObject(t);
                                if (type == 4) { // 修改手机号
                                    if (jsonData.getInt("s") == 0) { // 未登录
                                        logout();
                                    } else if (jsonData.getInt("s") == 1) {
                                        showDialog(jsonData.getString("c"));
                                    } else {
                                        // Not cancelable, so the only way out is the button, which
                                        // logs out so the user signs in with the new number.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Register2Activity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("手机号已修改成功，请重新登录");
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                logout();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                } else {
                                    // Success is "s" equal to 2; any other value shows the
                                    // server's "c" text and leaves the user here to retry.
                                    if (jsonData.getInt("s") == 2) {
                                        Intent intent;
                                        // Types 1 and 2 open RegisterPersonActivity, which also
                                        // takes the company. Any other type opens ForgetActivity.
                                        // Both get the phone and the checked code.
                                        if (type == 1 || type == 2) { // 个人、公司
                                            intent = new Intent(Register2Activity.this, RegisterPersonActivity.class);
                                        } else {
                                            intent = new Intent(Register2Activity.this, ForgetActivity.class);
                                        }

                                        intent.putExtra("phone", phone);
                                        intent.putExtra("verify", verify);
                                        startActivity(intent);
                                        // Finishing removes this step, so Back from the next
                                        // screen skips the code entry.
                                        finish();
                                    } else {
                                        showDialog(jsonData.getString("c"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                            hideLoading();
                            showToast("网络连接失败");
                        }
                    });
                } else {
                    showDialog("请输入短信密码");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching reGetCodeButton after the activity is
        // gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the clickable green style, the only place the resend button becomes usable
            // again.
            reGetCodeButton.setText("重新获取验证码");
            reGetCodeButton.setBackgroundResource(R.color.button_green);
            reGetCodeButton.setTextColor(getResources().getColorStateList(
                    R.color.white));
            reGetCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, so 45800 ms left shows 45; each tick also re-applies the
            // gray, disabled style.
            reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            reGetCodeButton.setBackgroundResource(R.color.button_gray);
            reGetCodeButton.setTextColor(getResources().getColorStateList(
                    R.color.font_gray_light_2));
            reGetCodeButton.setClickable(false);
        }
    }
}
