/*
 * Lets the user enter a new password twice and, once the pair passes local checks, hands it to
 * VerifyCodeActivity to continue setting the password. onCreate builds the titled layout through
 * initHeader and then attaches the submit listener. On each click the listener reads both fields,
 * hides the keyboard and logs an event. It then either shows a dialog for the first failed check
 * or calls VerifyCodeActivity.setPwdStart.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class V40MoreSetPasswordActivity extends V40ObvaVo168ScrollViewActivity {
    /**
     * Reassigned on every click from each field's context and used only to dismiss the soft
     * keyboard.
     */
    private InputMethodManager imm;

    /**
     * 初始化标题栏
     */
    private void initHeader() {

        // Inflates the password layout under its title; this must run before the findViewById
        // calls below, which look up views inside that layout.
        setContentViewAndInitTitle("设置密码", R.layout.v40_set_password, 0, true, "", 0, null, null);


        TextView HeaderBarRightText = (TextView) findViewById(R.id.rightText);
        HeaderBarRightText.setVisibility(View.GONE);
        ImageView imageView =  (ImageView)findViewById(R.id.rightImg);
        imageView.setVisibility(View.GONE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeader();

        // The submit button only exists once initHeader has inflated the layout, so this lookup
        // must follow it.
        QMUIRoundButton mConfirmBt = (QMUIRoundButton)findViewById(R.id.submitButton);
        mConfirmBt.setText("确认修改");
        mConfirmBt.setOnClickListener(new submitButtonOnClickListener());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //提交点击
    class submitButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            //新密码
            EditText newPwdEditText = (EditText) findViewById(R.id.newPwd);
            // Input is trimmed, so a value of only spaces counts as empty and surrounding spaces
            // never count toward the six-character minimum.
            String newPwd = newPwdEditText.getText().toString().trim();

            //重复新密码
            EditText newPwd2EditText = (EditText) findViewById(R.id.newPwd2);
            String newPwd2 = newPwd2EditText.getText().toString().trim();

            imm = (InputMethodManager) newPwdEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard for both fields' window tokens closes it whichever field had
            // focus.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(newPwdEditText.getApplicationWindowToken(), 0);
            }

            imm = (InputMethodManager) newPwd2EditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(newPwd2EditText.getApplicationWindowToken(), 0);
            }

            CheEventTracker.onEvent("CH168_SZ_DLMM_TG_C");

            // Checks run in order and only the first failure is shown; for example, "abc12" typed
            // in both fields passes both emptiness checks and stops at the length check.
            if (newPwd.equals("")) {
                showDialog("请输入密码");
            } else if (newPwd2.equals("")) {
                showDialog("请输入重复密码");
            } else if (newPwd.length()<6) {
                showDialog("新密码至少6位");
            } else if (!newPwd.equals(newPwd2)) {
                showDialog("两次新密码不同");
            }else if (newPwd2.length()<6){
                showDialog("重复新密码至少6位");
            }else{
                    newPwdEditText.clearFocus();
                    newPwd2EditText.clearFocus();
                // Clearing focus first leaves neither field focused when the next step starts; the
                // trimmed password goes on with fixed arguments that setPwdStart interprets.
                VerifyCodeActivity.setPwdStart(V40MoreSetPasswordActivity.this, 9, newPwd, 2);
            }
        }
    }
}
