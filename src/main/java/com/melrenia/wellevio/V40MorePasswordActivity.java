/*
 * Lets a signed-in user change the password by entering the old password and the new one twice.
 * onCreate inflates the layout through initHeader, shows a stored hint if there is one, and wires
 * the submit button. Its listener hides the keyboard, checks the three fields in a fixed order,
 * stops at the first failure with a dialog, and then posts passwdEdit. A success reply shows a
 * toast and calls the inherited logout(), so the user must sign in again with the new password.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class V40MorePasswordActivity extends V40ObvaVo168ScrollViewActivity {

    private TextView tips;
    /**
     * Reused for each of the three lookups in onClick.
     */
    private InputMethodManager imm;

    private void initHeader() {
        setContentViewAndInitTitle("修改密码", R.layout.v40_more_password, 0, true, "", 0, null, null);

        TextView rightText = findViewById(R.id.rightText);
        rightText.setVisibility(View.GONE);

        ImageView rightImg = findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initHeader();

        tips = findViewById(R.id.tips);
        // Hint text read from stored preferences; when it is absent, the "" default hides the tips
        // view.
        String pwdTips = SPUtils.getValue(this, "CH168_PWD", "PASSWORD_TIPS", "");
        if (!TextUtils.isEmpty(pwdTips)) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(pwdTips);
        } else {
            tips.setVisibility(View.GONE);
        }

        QMUIRoundButton submitButton = findViewById(R.id.submitButton);
        submitButton.setText("确认修改");
        submitButton.setOnClickListener(new submitButtonOnClickListener());
    }


    class submitButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Fields are looked up on each tap, not kept from onCreate.
            EditText oldPwdText = (EditText)findViewById(R.id.oldPwd);
            // All three values are trimmed before the checks and before sending, so " abc123 " is
            // checked and sent as "abc123".
            String oldPwd = oldPwdText.getText().toString().trim();

            EditText newPwdText = (EditText)findViewById(R.id.newPwd);
            String newPwd = newPwdText.getText().toString().trim();

            EditText newPwd2Text = (EditText)findViewById(R.id.newPwd2);
            String newPwd2 = newPwd2Text.getText().toString().trim();

            // Runs before any check, so the keyboard is hidden even when a check below stops the
            // submit.
            imm = (InputMethodManager)oldPwdText.getContext().getSystemService(V40MorePasswordActivity.this.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(oldPwdText.getApplicationWindowToken(), 0);
            }

            imm = (InputMethodManager)newPwdText.getContext().getSystemService(V40MorePasswordActivity.this.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(newPwdText.getApplicationWindowToken(), 0);
            }

            imm = (InputMethodManager)newPwd2Text.getContext().getSystemService(V40MorePasswordActivity.this.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(newPwd2Text.getApplicationWindowToken(), 0);
            }

            // Checks run in this order, and the first failure shows its dialog and returns, so
            // only one message appears per tap.
            if (oldPwd.equals("")) {
                showDialog("请输入旧密码");
                return;
            }

            if (newPwd.equals("")) {
                showDialog("请输入新密码");
                return;
            }

            if (newPwd2.equals("")) {
                showDialog("请输入重复新密码");
                return;
            }

            // Length counts characters after trimming: "abc12" (5) fails here and "abc123" (6)
            // passes.
            if (newPwd.length() < 6) {
                showDialog("新密码至少6位");
                return;
            }

            // Example: "abc123" and "abc124" fail here even though both are long enough.
            if (!newPwd.equals(newPwd2)) {
                showDialog("两次新密码不同");
                return;
            }

            if (newPwd2.length() < 6) {
                showDialog("重复新密码至少6位");
                return;
            }

            //清除EditText焦点
            oldPwdText.clearFocus();
            newPwdText.clearFocus();
            newPwd2Text.clearFocus();


            // Closed by hitLoading or onFailure.
            showProgressLoading("正在提交...");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "user");
            params.put("m", "passwdEdit");
            params.put("oldPwd", oldPwd);
            params.put("newPwd", newPwd);
            // The repeated value is sent along with newPwd; by this point the two are equal.
            params.put("newPwd2", newPwd2);
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MorePasswordActivity.this) {

                @Override
                public void success(String jsonString) {
                    showToast("密码修改成功，请用新密码重新登录！");
                    // Ends the session after a successful change; the toast tells the user to sign
                    // in with the new password.
                    logout();
                }

                @Override
                public void hitLoading() {
                    disProgressLoading();
                }

                @Override
                public void onFailure(Throwable arg0, int arg1, String arg2) {
                    disProgressLoading();
                    showToast("网络连接失败");
                }
            });
        }
    }

}
