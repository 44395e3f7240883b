/*
 * Shows the cancellation result screen with a tappable customer-service number. initView fills the
 * phone line, whose tap opens a non-cancelable dialog that hands the number to
 * PermissionCheckUtil, and it wires a button that just closes the screen.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Constant;

public class CancleInfoResultActivity extends V40ObvaVo168Activity implements View.OnClickListener {

    private TextView mPhone;

    /**
     * Takes no extras, unlike the error screen; the page content comes entirely from the layout
     * and the service number.
     */
    public static final void actionStart(Context context) {
        Intent intent = new Intent(context, CancleInfoResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_info_result_layout);
        showTitle("结果确认");
        showBackButton();
        initView();
    }

    private void initView() {
        mPhone = findViewById(R.id.tv_phone);
        // The font tag becomes a colour span through Html.fromHtml, so only the number appears in
        // blue.
        String phoneStr = " 如有疑问请联系客服： <font color='#366EFF'>" + Constant.SERVICE_PHONE_ACTION_NUMBER + "</font>";
        Spanned phoneSpanned = Html.fromHtml(phoneStr);
        mPhone.setText(phoneSpanned);
        mPhone.setOnClickListener(this);
        Button btnAgain = findViewById(R.id.btn_think);
        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity; no other screen in the stack is touched.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        //弹出提示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage(Constant.SERVICE_PHONE_ACTION_NUMBER);
        // Only the call and cancel buttons can close the dialog; back and outside taps are
        // ignored.
        builder.setCancelable(false);

        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart(CancleInfoResultActivity.this, Constant.SERVICE_PHONE_ACTION_NUMBER);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.create().show();
    }
}
