/*
 * Shows a text tip attached to a target view through XPopup's AttachPopupView, with two arrow
 * images of which only the one facing the target is shown. Text and listener are set through the
 * chainable setters before showing and are read when the popup content is built. A tap on the
 * content closes the tip, then calls the listener.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.melrenia.wellevio.R;

/**
 * A tip attached to a view, with an arrow pointing at it. Tapping the tip closes it and calls
 * the CallBackListener.
 */
public class CommonTipsDialog2 extends AttachPopupView {

    public interface CallBackListener {
        void callBack();
    }

    private String content;
    private CallBackListener callBackListener;
    private ImageView ivGoTop;
    private ImageView ivGoBottom;

    public CommonTipsDialog2(Context context) {
        super(context);
    }

    public CommonTipsDialog2 setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonTipsDialog2 setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_common_tips_top_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ((TextView) findViewById(R.id.content_tv)).setText(content);
        ivGoTop = findViewById(R.id.ivGoTop);
        ivGoBottom = findViewById(R.id.ivGoBottom);
        findViewById(R.id.dialog_content_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the listener runs; with a null listener the tap just
                // closes it.
                dismiss();
                if (callBackListener != null) {
                    callBackListener.callBack();
                }
            }
        });
    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.color.transparent);
    }

    @Override
    protected void doAttach() {
        super.doAttach();
        // These views are found in initPopupContent; above the target ivGoBottom shows, below it
        // ivGoTop.
        boolean up = isShowUpToTarget();
        ivGoBottom.setVisibility(up ? VISIBLE : GONE);
        ivGoTop.setVisibility(up ? GONE : VISIBLE);
    }
}
