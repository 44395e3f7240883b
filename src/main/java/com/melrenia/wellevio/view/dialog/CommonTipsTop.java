/*
 * Shows a text tip as an XPopup attach popup with two indicator images, one above the text and one
 * below, and displays only the one facing the target. setContent and setType must be called before
 * showing, because initPopupContent applies them once. doAttach then picks the visible image once
 * XPopup knows whether the tip opens above or below. Tapping the tip dismisses it.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.melrenia.wellevio.R;

public class CommonTipsTop extends AttachPopupView {

    private String content;
    private TextView content_tv;
    private ImageView ivGoBottom;
    private ImageView ivGoTop;
    private LinearLayout dialogView;
    public static int TYPE_CENTER = 0;
    public static int TYPE_LEFT = 1;
    public static int TYPE_RIGHT = 2;
    private int type;
    private int margin;
    private Context context;

    public CommonTipsTop(Context context) {
        super(context);
        this.context = context;
    }

    public CommonTipsTop setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * margin is in pixels and applies only to TYPE_LEFT and TYPE_RIGHT. type defaults to 0, which
     * is TYPE_CENTER.
     */
    public CommonTipsTop setType(int type, int margin) {
        this.type = type;
        this.margin = margin;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        dialogView = findViewById(R.id.dialog_content_id);
        content_tv = findViewById(R.id.content_tv);
        ivGoTop = findViewById(R.id.ivGoTop);
        ivGoBottom = findViewById(R.id.ivGoBottom);
        content_tv.setText(content);
        // Both images get the same gravity and margin, so whichever one doAttach shows sits at the
        // same horizontal spot. An unknown type leaves the layout's own values.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivGoTop.getLayoutParams();
        if (type == TYPE_CENTER) {
            layoutParams1.gravity = Gravity.CENTER;
        } else if (type == TYPE_LEFT) {
            layoutParams1.gravity = Gravity.LEFT;
            layoutParams1.leftMargin = margin;
        } else if (type == TYPE_RIGHT) {
            layoutParams1.gravity = Gravity.RIGHT;
            layoutParams1.rightMargin = margin;
        }
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivGoBottom.getLayoutParams();
        if (type == TYPE_CENTER) {
            layoutParams2.gravity = Gravity.CENTER;
        } else if (type == TYPE_LEFT) {
            layoutParams2.gravity = Gravity.LEFT;
            layoutParams2.leftMargin = margin;
        } else if (type == TYPE_RIGHT) {
            layoutParams2.gravity = Gravity.RIGHT;
            layoutParams2.rightMargin = margin;
        }
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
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
        // Above the target the lower image is shown, next to the target. Below the target the
        // upper one is shown.
        if (isShowUpToTarget()) {
            ivGoBottom.setVisibility(VISIBLE);
            ivGoTop.setVisibility(GONE);
        } else {
            ivGoBottom.setVisibility(GONE);
            ivGoTop.setVisibility(VISIBLE);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_common_tips_top_layout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, leaving the event unconsumed, when dismiss-on-outside-touch is on, and
        // true otherwise. Unlike CommonTipsOnLineDialog, it never dismisses here. popupInfo must
        // be non-null.
        return popupInfo.isDismissOnTouchOutside ? false : true;
    }
}
