/*
 * Payment-success screen. It shows a fixed success title and the "reMark" extra as the body text.
 * A confirm button closes the screen. A customer-service line, when tapped, asks
 * PermissionCheckUtil to place a call to Constant.SERVICE_PHONE_ACTION_NUMBER.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.Constant;

//支付成功页
public class CommonPayOKActivity extends
        V40ObvaVo168ScrollViewActivity {
    private String reMark = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry an extras bundle. The field's empty default is overwritten by the
        // "reMark" value, which may itself be null if the key is absent.
        reMark = getIntent().getExtras().getString("reMark"); // message
        setContentViewAndInitTitle("付款", R.layout.common_pay_ok, 0, true, "", 0,
                null, null);
        TextView okTitle = (TextView) findViewById(R.id.okTitle);
        okTitle.setText("支付成功！");
        TextView okContent = (TextView) findViewById(R.id.okContent);
        okContent.setText(reMark);
        Button okButton = (Button) findViewById(R.id.okButton);
        okButton.setText("确认");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvPhone = findViewById(R.id.tv_phone);
        // Only the phone number sits inside the font tag, so Html.fromHtml colours just the number
        // and leaves the prefix text plain.
        tvPhone.setText(Html.fromHtml(" 如有疑问请联系客服： <font color='#366EFF'>"+ Constant.SERVICE_PHONE_ACTION_NUMBER+"</font>"));
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart(CommonPayOKActivity.this, Constant.SERVICE_PHONE_ACTION_NUMBER);
            }
        });

    }


}
