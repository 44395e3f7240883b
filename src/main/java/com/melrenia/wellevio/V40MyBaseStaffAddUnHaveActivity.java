/*
 * Adds a staff member for a phone number given by the caller: the user types a name, picks a post
 * and optionally a role on child screens, requests a verification code, then submits. onCreate
 * wires the buttons and calls isCode, which stores in isHave whether a picture check must come
 * before code requests. The get-code button either opens that check (request 1), whose answer
 * feeds huoquYZM, or calls huoquYZM directly. A sent code starts a 60-second TimeCount; when it
 * finishes, isSecond switches later requests to voice. toAdd posts everything collected.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class V40MyBaseStaffAddUnHaveActivity extends V40ObvaVo168Activity {

    /**
     * 员工姓名
     */
    private String name = "";

    /**
     * 职位名称
     */
    private String post = "";

    /**
     * 定义倒计时类,实现发送验证码后,在60秒内不能获取验证码
     */
    private TimeCount time;


    /**
     * Picture-check answer returned by request 1; cleared before each new check and sent with
     * every code request.
     */
    private String picVerify = "";

    /**
     * Target phone from the intent extra "phone"; shown in the header and sent as "name" in both
     * the code request and the add request.
     */
    public String phone;
    /**
     * Code typed by the user, read fresh in toAdd.
     */
    public String verify;

    // 短信输入
    private EditText codeEditText;
    /**
     * Button whose label, colors and clickability are driven by huoquYZM and TimeCount.
     */
    private Button reGetCodeButton;

    /**
     * Set by isCode; "1" means a picture check is required first. It stays empty if isCode fails
     * or the reply can't be parsed, and then the button requests a code directly.
     */
    private String isHave = "";


    private EditText edit1;

    /**
     * Check id returned with picVerify by request 1 and sent alongside it.
     */
    private String uuid = "";

    /**
     * False until the first countdown finishes; after that huoquYZM asks for regVerifyVoice
     * instead of regVerify.
     */
    private Boolean isSecond = false;

    private TextView postText;

    /**
     * Intent extra; "0" hides the role row.
     */
    private String isRore = "";

    /**
     * Empty until a role is picked through request 3; sent as "role" even when empty.
     */
    private String role_id = "";

    private TextView roleText;

    /**
     * The starting intent must carry extras with "phone" and "isRore", since both are read without
     * a null check.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_mendian_yuangongguanli_addnext);
        phone = getIntent().getExtras().getString("phone");
        isRore = getIntent().getExtras().getString("isRore");
        showTitle("添加员工");
        showBackButton();

        TextView itemTitle = (TextView) findViewById(R.id.itemTitle);
        itemTitle.setText("手机号：" + phone);
        edit1 = (EditText) findViewById(R.id.edit1);
        postText = (TextView) findViewById(R.id.postText);
        roleText = (TextView) findViewById(R.id.roleText);
        // 确定添加
        Button submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setText("确认添加");
        submitButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAdd();
            }
        });


        RelativeLayout layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40MyBaseStaffAddUnHaveActivity.this, V40MyBaseStaffAddPostActivity.class);
                // Request code 2; the chosen post comes back in the "content" extra.
                startActivityForResult(intent, 2);
            }
        });

        RelativeLayout layout_Role = (RelativeLayout) findViewById(R.id.layout_Role);
        layout_Role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40MyBaseStaffAddUnHaveActivity.this, V40MyBaseStaffAddRoleActivity.class);
                // Request code 3; returns "role_id" and "role_name".
                startActivityForResult(intent, 3);
            }
        });

        if (isRore.equals("0")) {
            layout_Role.setVisibility(View.GONE);
        }

        codeEditText = (EditText) findViewById(R.id.yzmCode);
        codeEditText.setHint("输入短信验证码");
        // Created but not started; the countdown only begins after a code is sent.
        time = new TimeCount(60000, 1000);
        reGetCodeButton = (Button) findViewById(R.id.reGetCode);
        reGetCodeButton.setText("获取短信验证码");
        // setOnClickListener below makes the view clickable again, so the button accepts taps from
        // the start.
        reGetCodeButton.setClickable(false);
        reGetCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) codeEditText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before a dialog or child screen appears.
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(codeEditText.getApplicationWindowToken(), 0);

                // Old uuid and picVerify are cleared so a stale answer is not reused; the flow
                // resumes in onActivityResult under request 1.
                if (isHave.equals("1")) {
                    uuid = "";
                    picVerify = "";
                    Intent intent = new Intent(V40MyBaseStaffAddUnHaveActivity.this, V40Register1InputActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    huoquYZM();
                }

            }
        });
        codeEditText = (EditText) findViewById(R.id.yzmCode);
        codeEditText.setHint("输入短信验证码");
        // The loading dialog stays up until one of isCode's callbacks hides it.
        showLoadingDialog();
        isCode();
    }

    // 确定添加
    public void toAdd() {
        name = edit1.getText().toString().trim();
        post = postText.getText().toString().trim();
        verify = codeEditText.getText().toString().trim();
        if (name.length() <= 0) {
            showDialog("请输入员工姓名");
            return;
        } else if (verify.length() <= 0) {
            showDialog("请输入短信验证码");
            return;
        }

        showProgressLoading("正在提交");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myEmployeeAdd2");
        params.put("post", post);
        // Here "name" carries the phone number and "title" the typed staff name.
        params.put("name", phone);
        params.put("verify", verify);
        params.put("title", name);
        params.put("role", role_id);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String msg) {
                // RESULT_OK lets the caller refresh its list.
                setResult(RESULT_OK);
                showToast("添加成功!");
                finish();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int errorNo,
                                  String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    // 获取验证码
    private void huoquYZM() {

        showProgressLoading("正在提交...");

        Map<String, Object> params = new HashMap<String, Object>();
        // Both branches send the same uuid and picVerify and differ only in the method name.
        if (isSecond) {
            params.put("uuid", uuid);
            params.put("picVerify", picVerify);
            params.put("c", "login");
            params.put("m", "regVerifyVoice");
        } else {
            params.put("uuid", uuid);
            params.put("picVerify", picVerify);
            params.put("c", "login");
            params.put("m", "regVerify");
        }
        params.put("name", phone);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String msg) {
                try {
                    reGetCodeButton.setText("60秒后可重新获取");
                    reGetCodeButton.setBackgroundResource(R.color.button_gray);
                    reGetCodeButton
                            .setTextColor(getResources()
                                    .getColorStateList(R.color.button_gray_text));
                    reGetCodeButton.setClickable(false);
                    // A fresh TimeCount replaces the field, so each successful send restarts the
                    // full 60 seconds.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    // The message matches the channel that was requested.
                    if (isSecond) {
                        showDialog("示例平台稍后会以100000000000 给您拨打电话并告知验证码。");
                    } else {
                        showDialog("验证码将以短信形式发到您的手机，请注意查收。");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int errorNo,
                                  String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Reads the string at l.t of the JSON reply into isHave; for example {"l":{"t":"1"}} sets "1".
     * Parse errors are only printed.
     */
    public void isCode() {


        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "login");
        params.put("m", "isPicVerify");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            public void success(String msg) {
                try {
                    JSONObject object = new JSONObject(msg);
                    JSONObject l = object.getJSONObject("l");
                    isHave = l.getString("t");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void hitLoading() {
                hideLoadingDialog();
            }

            public void onFailure(Throwable paramAnonymousThrowable,
                                  int paramAnonymousInt, String paramAnonymousString) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Only RESULT_OK is handled, so a cancelled child screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            if (requestCode == 1) {
                // The picture check passed, so the code is requested at once with the returned
                // values.
                picVerify = data.getExtras().getString("picVerify");
                uuid = data.getExtras().getString("uuid");
                huoquYZM();
            } else if (requestCode == 2) {
                postText.setText(data.getExtras().getString("content"));
            } else if (requestCode == 3) {
                role_id = data.getExtras().getString("role_id");
                roleText.setText(data.getExtras().getString("role_name"));
            }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the button after the screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts down the given total in given steps; here 60000 ms in 1000 ms steps.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // From now on huoquYZM uses the voice method, and the button turns red and tappable
            // with the voice label.
            isSecond = true;
            reGetCodeButton.setText("获取语音验证码");
            reGetCodeButton.setBackgroundResource(R.color.button_red);
            reGetCodeButton.setTextColor(getResources().getColorStateList(
                    R.color.white));
            reGetCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division gives whole seconds; for example 42300 ms left shows "42秒后可重新获取".
            reGetCodeButton.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            reGetCodeButton.setBackgroundResource(R.color.button_gray);
            reGetCodeButton.setTextColor(getResources().getColorStateList(
                    R.color.font_gray_light_2));
            reGetCodeButton.setClickable(false);
        }
    }
}
