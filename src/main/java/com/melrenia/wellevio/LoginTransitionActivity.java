/*
 * Shows a phone number and a message passed in by the caller, and lets the user confirm or close.
 * Confirming returns RESULT_OK to a caller that started it for a result, while the other two
 * buttons finish without setting one.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Util;

/**
 * 登录过渡页
 **/
public class LoginTransitionActivity extends V40ObvaVo168Activity {

    private TextView phoneTxt;
    private TextView promptTxt;
    private static String PHONE_PARAMS = "phone_params";
    private static String ERROR_MSG_PARAMS = "error_msg_params";
    private String phone;
    private String errorMsg;


    /**
     * From an Activity it starts for a result under requestCode so the caller can read the confirm
     * outcome; from any other Context it needs FLAG_ACTIVITY_NEW_TASK and no result can come back.
     */
    public static void actionStart(Context context,String phone,String errorMsg,int requestCode){
        Intent intent = new Intent(context,LoginTransitionActivity.class);
        intent.putExtra(PHONE_PARAMS,phone);
        intent.putExtra(ERROR_MSG_PARAMS,errorMsg);
        if (context instanceof Activity){
            ((Activity) context).startActivityForResult(intent,requestCode);
        }else{
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_transition_layout);

        // Must run before initView, which writes phone and errorMsg into the text views.
        initData();

        initView();

        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra(PHONE_PARAMS);
        errorMsg = intent.getStringExtra(ERROR_MSG_PARAMS);
    }

    private void initView() {
        phoneTxt = findViewById(R.id.phone_txt);
        phoneTxt.setText(Util.separateTelephone(phone));
        promptTxt = findViewById(R.id.prompt_txt);
        promptTxt.setText(errorMsg);
    }

    private void initListener() {
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button sets RESULT_OK; rightImg and closed_view finish with the
                // default result, which a caller sees as canceled.
                LoginTransitionActivity.this.setResult(RESULT_OK);
                LoginTransitionActivity.this.finish();
            }
        });
        findViewById(R.id.rightImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginTransitionActivity.this.finish();
            }
        });
        findViewById(R.id.closed_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginTransitionActivity.this.finish();
            }
        });
    }
}
