/*
 * Shows a dark, text-only tip next to an anchor and plugs into a dialog manager through
 * DialogInterface, like the confirm-button tip but without a button. The manager opens it with
 * show1 and closes it with dismiss(boolean), which records isCrowdOut. xPopupCallback passes
 * XPopup's show and dismiss events to the manager's listeners, along with that flag. Touch events
 * that reach the popup view can also dismiss it, depending on its dismiss-on-outside-touch
 * setting.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.melrenia.wellevio.R;

public class CommonTipsOnLineDialog extends AttachPopupView implements DialogInterface {

    private TextView content_tv;

    private String content;
    private Context context;


    public CommonTipsOnLineDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommonTipsOnLineDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        content_tv = findViewById(R.id.content_tv);
        content_tv.setText(content);

    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.color.transparent);
    }

    @Override
    protected void doAttach() {
        super.doAttach();
        // The 20 dp padding goes on the side facing the anchor: the bottom when the tip is above
        // it, the top when below.
        if (isShowUpToTarget()) {
            findViewById(R.id.dialog_content_id).setBackground(getResources().getDrawable(R.drawable.bg_pop_up_windows_black1111));
            int left = SysUtils.Dp2Px(context, 12);
            int top = SysUtils.Dp2Px(context, 12);
            int right = SysUtils.Dp2Px(context, 12);
            int bottom = SysUtils.Dp2Px(context, 20);
            findViewById(R.id.dialog_content_id).setPadding(left, top, right, bottom);
        } else {
            findViewById(R.id.dialog_content_id).setBackground(getResources().getDrawable(R.drawable.bg_pop_windows_black1111));
            int left = SysUtils.Dp2Px(context, 12);
            int top = SysUtils.Dp2Px(context, 20);
            int right = SysUtils.Dp2Px(context, 12);
            int bottom = SysUtils.Dp2Px(context, 12);
            findViewById(R.id.dialog_content_id).setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_common_one_tips_layout;
    }

    private CallBackListener callBackListener;

    public CommonTipsOnLineDialog setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        return this;
    }

    public interface CallBackListener {
        void callBack();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // popupInfo must already be set when touches arrive. With dismiss-on-outside-touch on, the
        // popup dismisses without running the callback and returns false, leaving the event
        // unconsumed. With it off, the event is consumed and the popup stays open.
        if (popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
        return !popupInfo.isDismissOnTouchOutside;
    }

    /**
     * Recorded by dismiss(boolean) and passed to the manager's dismiss listener when XPopup
     * reports the close. Touch dismissals leave it at its last value.
     */
    private boolean isCrowdOut;

    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
        if (callBackListener != null) {
            callBackListener.callBack();
        }
    }

    @Override
    public void show1() {
        show();
    }

    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;

    /**
     * Calls both stored listeners without checks, so both setters must have run before the popup
     * shows or closes.
     */
    private SimpleCallback xPopupCallback = new SimpleCallback() {
        @Override
        public void onShow() {
            onDialogShowListener.onShow();
        }

        @Override
        public void onDismiss() {
            onDialogDismissListener.onDismiss(isCrowdOut);
        }
    };

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        // Installs the relay only if the popup info exists and has no callback yet. Otherwise the
        // listener is stored, but XPopup will not send events to it.
        if (popupInfo != null) {
            if (popupInfo.xPopupCallback == null) {
                popupInfo.xPopupCallback = xPopupCallback;
            }
        }
        this.onDialogDismissListener = onDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener onShowListener) {
        if (popupInfo != null) {
            if (popupInfo.xPopupCallback == null) {
                popupInfo.xPopupCallback = xPopupCallback;
            }
        }
        this.onDialogShowListener = onShowListener;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }
}
