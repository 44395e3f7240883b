/*
 * Shows the outcome of a verification passed in by the caller and reports success back with
 * RESULT_OK. onCreate must read the extras in getData, then look up the views, then call setView,
 * which relies on both. Success shows the pass text, icon and confirm label. Failure shows the
 * failure text and icon and, when a phone number was supplied, a tappable number that opens a call
 * dialog.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

public class FaceCheckResultActivity extends V40ObvaVo168Activity {

    private TextView tvContent;
    private TextView tvContent2;
    private TextView tvPhone;
    private TextView tvSure;
    /**
     * getData overwrites these defaults, and getStringExtra returns null for a missing key, so
     * later checks use TextUtils.isEmpty, which covers both null and empty.
     */
    private String content = "";
    private String phone = "";
    private boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facecheck_layout);
        showTitle("身份验证");
        getData();
        getViewById();
        setView();
    }

    private void setView() {
        if (isSuccess) {
            tvContent.setText("验证通过!");
            tvContent.setTextColor(Color.parseColor("#366EFF"));
            tvContent.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_facecheck_success, null), null, null, null);
            tvSure.setText("确定");
        } else {
            tvContent.setText("验证失败");
            tvContent.setTextColor(Color.parseColor("#FF571A"));
            tvContent.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_facecheck_faile, null), null, null, null);
            // The phone row is made visible only on failure and only when there is a number to
            // show.
            if (!TextUtils.isEmpty(phone)) {
                tvPhone.setText(phone);
                tvPhone.setVisibility(View.VISIBLE);
            }
            tvSure.setText("返回");
        }
        // The secondary text keeps its layout default unless content is non-empty.
        if (!TextUtils.isEmpty(content)) {
            tvContent2.setText(content);
        }
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the number, and its call button hands it to
                // PermissionCheckUtil.checkSystemCallPhoneAndStart.
                new LCustomAlertDialog(FaceCheckResultActivity.this).builder().setGone().setTitle("联系客服").setMsg(phone).setMegSize(18.0F).setNegativeButton("取消", null)
                        .setPositiveButton("呼叫", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionCheckUtil.checkSystemCallPhoneAndStart(FaceCheckResultActivity.this, phone);
                            }
                        })
                        .setCancelable(true).show();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a successful check returns RESULT_OK; otherwise finishing leaves the
                // default cancelled result.
                if (isSuccess) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    private void getViewById() {
        tvContent = findViewById(R.id.tv_content);
        tvContent2 = findViewById(R.id.tv_content2);
        tvPhone = findViewById(R.id.tv_phone);
        tvSure = findViewById(R.id.tv_sure);
    }

    public void getData() {
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        phone = intent.getStringExtra("phone");
        isSuccess = intent.getBooleanExtra("isSuccess", false);
    }
}
