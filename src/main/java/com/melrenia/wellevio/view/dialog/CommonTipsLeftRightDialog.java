/*
 * Shows a dark tip with an acknowledge button beside a target, and picks its background by which
 * way it opens. The view passed to the constructor is measured in doAttach: when the tip opens
 * below, that view's horizontal position selects a left or right background. initPopupContent must
 * run before doAttach, because it finds the container that doAttach styles.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.uilibrary.utils.SysUtils;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.melrenia.wellevio.R;

public class CommonTipsLeftRightDialog extends AttachPopupView {

    private TextView content_tv;

    private String content;
    private Context context;
    private View view;
    private LinearLayout linearLayout;

    /**
     * context must be an Activity, because doAttach casts it to read the screen width. view is the
     * one whose position in its window picks the background.
     */
    public CommonTipsLeftRightDialog(Context context, View view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public CommonTipsLeftRightDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        content_tv = findViewById(R.id.content_tv);
        content_tv.setText(content);
        linearLayout = (LinearLayout) findViewById(R.id.dialog_content_id);

        // Dismisses the popup first and then runs the callback, the reverse of the order in
        // CommonTipsCloseDialog.
        findViewById(R.id.i_know_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Opening above always uses the same background, with the larger 20 dp padding at the
        // bottom, nearest the target.
        if (isShowUpToTarget()) {//向上显示
            linearLayout.setBackground(getResources().getDrawable(R.drawable.bg_pop_up_windows_black1111));
            int left = SysUtils.Dp2Px(context, 12);
            int top = SysUtils.Dp2Px(context, 12);
            int right = SysUtils.Dp2Px(context, 12);
            int bottom = SysUtils.Dp2Px(context, 20);
            linearLayout.setPadding(left, top, right, bottom);
        } else {//向下显示，判断显示的左右
            int[] ints = new int[2];
            //此方法获取的坐标x,y是以所在窗口为原点，左边x往右递增，上面y往下递增
            view.getLocationInWindow(ints);
            // ints[0] is the view's x position in its window. Example: on a 1080 px screen the
            // split is at 540, so a view at x = 600 gets the right-side background, and one at x =
            // 540 or less gets the left one.
            if (ints[0] > SysUtils.getScreenWidth((Activity) context) / 2) {//大于屏幕宽度一半，向右显示
                linearLayout.setBackground(getResources().getDrawable(R.drawable.bg_pop_windows_black_right2));
            } else {//向左显示
                linearLayout.setBackground(getResources().getDrawable(R.drawable.bg_pop_windows_black1111));
            }
            // When the tip opens below, the larger 20 dp padding goes on top, whichever background
            // was picked.
            int left = SysUtils.Dp2Px(context, 12);
            int top = SysUtils.Dp2Px(context, 20);
            int right = SysUtils.Dp2Px(context, 12);
            int bottom = SysUtils.Dp2Px(context, 12);
            linearLayout.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_window_left_right_layout;
    }

    private CallBackListener callBackListener;

    public CommonTipsLeftRightDialog setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        return this;
    }

    public interface CallBackListener {
        void callBack();
    }

    private CommonTipsLeftRightDialog onDialogDismissListener;
    private CommonTipsLeftRightDialog onDialogShowListener;

    private SimpleCallback xPopupCallback = new SimpleCallback() {
        @Override
        public void onShow() {
            onDialogShowListener.onShow();
        }

        @Override
        public void onDismiss() {
            onDialogDismissListener.onDismiss();
        }
    };

}
