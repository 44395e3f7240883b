/*
 * Shows a dialog-style screen with a fixed title and the message passed in the "content" extra,
 * such as a login error from FastLoginActivity; its single button closes it.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class FastLoginDialogActivity extends V40ObvaVo168Activity {
    private TextView title, content, btn2;
    private String mContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_fast_login_dialog);

        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        btn2 = (TextView) findViewById(R.id.btn2);

        mContent = getIntent().getStringExtra("content");

        title.setText("提示");
        // A missing or empty message shows a blank body instead of failing.
        content.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
        btn2.setText("确定");

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
