/*
 * Builds a small share sheet in code that shows a store page's title and introduction, taken from
 * the intent extras, and offers buttons to share to a WeChat chat, to Moments, or to close. One
 * ShareModel is filled from the extras and passed to McgjShareEngine by both share buttons, along
 * with one shared callback. The engine is initialised before any button can be tapped. A
 * successful hand-off to WeChat closes the screen, an error shows a toast, and a cancel leaves the
 * screen open.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;

/**
 * Shares a store page to WeChat: shows the page's title and introduction from the extras
 * (share_title, share_introduction, share_url, share_img) with a button each for a friend and for
 * Moments. "from" tells where the share started (FX_FROM_DEALER: the dealer's own page).
 */
public class MenDianShareActivity extends McgjBaseActivity {

    public static final String FX_FROM_DEALER = "dealer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is final so that both click listeners send the same object; a missing extra
        // just leaves that field null.
        final ShareModel shareModel = new ShareModel();
        shareModel.setTitle(getIntent().getStringExtra("share_title"));
        shareModel.setSummary(getIntent().getStringExtra("share_introduction"));
        shareModel.setLinkUrl(getIntent().getStringExtra("share_url"));
        shareModel.setIconUrl(getIntent().getStringExtra("share_img"));

        // Converts 16 dp to pixels for this screen. At density 3.0 this gives 48 px around the
        // content, and 24 px above the introduction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        // The visible title reads the same extra as the share title, so the user sees exactly what
        // WeChat will receive.
        title.setText(getIntent().getStringExtra("share_title"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#1B1C33"));
        content.addView(title);

        TextView introduction = new TextView(this);
        introduction.setText(getIntent().getStringExtra("share_introduction"));
        introduction.setTextColor(Color.parseColor("#666666"));
        introduction.setPadding(0, padding / 2, 0, padding);
        content.addView(introduction);

        // This must run before a share, because the engine keeps the application context from it
        // for building the WeChat API.
        McgjShareEngine.initShareEngine(this);
        final IShareActionCallBack callBack = new IShareActionCallBack() {
            // Called once WeChat has accepted the request, not once the user has finished sharing.
            // The screen closes at that point.
            @Override
            public void onComplete() {
                finish();
            }

            // Left empty, so the sheet stays open and the user can try again.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String msg) {
                // The engine posts errors to the main thread, so a toast can be shown here
                // directly.
                showToast(msg);
            }
        };
        Button friend = new Button(this);
        friend.setText("分享给微信好友");
        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the page as a link card to a chat; the engine loads the picture off the
                // main thread.
                McgjShareEngine.shareToWeChatFriend(MenDianShareActivity.this, shareModel, callBack);
            }
        });
        content.addView(friend);

        Button circle = new Button(this);
        circle.setText("分享到朋友圈");
        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same model and callback as the friend button; only the target changes to
                // Moments.
                McgjShareEngine.shareToWeChatCircle(MenDianShareActivity.this, shareModel, callBack);
            }
        });
        content.addView(circle);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content.addView(cancel);
        // The layout is built entirely in code, so there is no layout resource for this screen.
        setContentView(content);
    }
}
