/*
 * Collects feedback text and posts it to the server as a message. onCreate sets the title field
 * before initHeader, which inflates the layout, so the findViewById calls after it depend on that
 * order. The submit button trims the text, rejects empty input with a dialog, then posts it under
 * a progress dialog that hitLoading or onFailure closes.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class V40MoreFeedBackActivity extends V40ObvaVo168ScrollViewActivity {

    private EditText feedBackEdit;
    private String feedback;
    /**
     * Must be set before initHeader runs, since it is passed in as the toolbar title.
     */
    private String mToolbarTitleText;

    private void initHeader() {
        setContentViewAndInitTitle(mToolbarTitleText, R.layout.v40_more_feedback, 0, true, "", 0, null, null);

        TextView rightText = findViewById(R.id.rightText);
        rightText.setVisibility(View.GONE);

        ImageView rightImg = findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbarTitleText = "意见反馈";

        initHeader();


        feedBackEdit = findViewById(R.id.feedback);
        feedBackEdit.setHint("留下您宝贵的建议，帮助我们不断的改善车行168，为您提供更好的服务");

        Button submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of spaces counts as empty and is rejected below.
                feedback = feedBackEdit.getText().toString().trim();
                if (feedback.equals("")) {
                    showDialog("意见内容不能为空");
                    return;
                }

                showProgressLoading("正在提交...");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("c", "message");
                params.put("m", "messageSendText");
                // The text is sent with a fixed bracketed prefix; for example "slow" becomes
                // "【意见反馈】slow".
                params.put("content", "【意见反馈】" + feedback);
                params.put("uid", "1");
                NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MoreFeedBackActivity.this) {

                    @Override
                    public void success(String jsonString) {
                        // Shown only for a success reply; a failure shows a toast and keeps the
                        // typed text in place.
                        showDialogFinish("信息已提交", "谢谢您的反馈，我们会第一时间改进和处理问题的。");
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
        });

    }

}
