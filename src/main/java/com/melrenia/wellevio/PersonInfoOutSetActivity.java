/*
 * Collects an email address, asks the user to confirm it in a two-button dialog, and only after
 * confirmation posts an export request with controller "user" and method "exportUserInfo". The
 * send button's handler cleans the typed text into the sendStr field, and the dialog's callback
 * later reads that same field when it calls sendEmail. Tapping the header opens
 * PersonInfoOutSetInfoActivity. sendEmail shows a loading dialog, which hitLoading and onFailure
 * dismiss.
 */
package com.melrenia.wellevio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoOutSetActivity extends V40ObvaVo168Activity {


    private TextView send_btn;
    /**
     * Shared between the send button's click handler, which writes it, and the confirmation
     * dialog's callback, which passes it to sendEmail.
     */
    private String sendStr="";
    private EditText inputEmailEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfooutset_layout);
        showTitle("个人信息");
        showBackButton();
        initView();
    }

    private void initView(){
        ((RelativeLayout)findViewById(R.id.layoutHeader)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonInfoOutSetActivity.this,PersonInfoOutSetInfoActivity.class);
                startActivity(intent);
            }
        });
        inputEmailEdit=findViewById(R.id.input_email_edit);
        send_btn=findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again on every tap, so an address edited after a cancelled dialog is picked
                // up.
                sendStr=inputEmailEdit.getText().toString();
                // TextUtils.isEmpty is true for null or zero-length text, so an empty field only
                // shows the prompt dialog and sends nothing.
                if(TextUtils.isEmpty(sendStr)){
                    showDialog("请输入邮箱");
                }else{
                    if (sendStr != null) {
                        sendStr = sendStr.trim();
                        sendStr = sendStr.replaceAll("\r", "");
                        sendStr = sendStr.replaceAll("\t", "");
                        sendStr = sendStr.replaceAll("\n", "");
                        sendStr = sendStr.replaceAll("\f", "");
                        if (sendStr != "") {
                            // Hides the soft keyboard before the confirmation dialog opens.
                            InputMethodManager inputMethodManager = (InputMethodManager) inputEmailEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputMethodManager.isActive()) {
                                inputMethodManager.hideSoftInputFromWindow(inputEmailEdit.getApplicationWindowToken(), 0);
                            }
                        }
                    }
                    // The cleaned address is wrapped in a font tag that colours it inside the
                    // confirmation message.
                    String tips="文件将发送至:<font color='#366EFF'>"+sendStr+"</font>涉及个人隐私，请确认邮箱地址是否正确，提交后不可更改";
                    new V40CommonDialog(PersonInfoOutSetActivity.this, R.style.dialog, tips, new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(final Dialog dialog, int which) {
                            // Button 1 is labelled as cancel and only closes the dialog; button 2
                            // closes it and sends; any other value is ignored.
                            switch (which) {
                                case 1:
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    dialog.dismiss();
                                    sendEmail(sendStr);
                                    break;
                            }
                        }
                    }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("确认邮箱地址").setButton1Text("取消").setButton2Text("确认正确").show();

                }

            }
        });
    }


    /**
     * Builds the request parameters and posts them; the response body is not inspected, and any
     * success shows the submitted toast.
     */
    private void sendEmail(String email){
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("c", "user");
        params.put("m", "exportUserInfo");
        params.put("email", email);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                showToast("申请已提交，预计2天内将个人信息发送至邮箱");
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            // On a network failure the loading dialog is closed and a connection-failed toast is
            // shown, with no retry.
            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }

        });
    }
}
