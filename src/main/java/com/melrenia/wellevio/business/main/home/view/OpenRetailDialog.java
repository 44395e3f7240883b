/*
 * Shows a centred popup that offers to turn on retail and reports its own show and dismiss events
 * to a dialog manager. Tapping the main image logs a tracking event, calls the caller's listener,
 * closes the popup and posts an applyAgent request. On success it starts a rotation of the main
 * activity's root layout and logs a second event. One SimpleCallback forwards the popup library's
 * show and dismiss events to the two manager listeners, and dismiss(boolean) stores a crowd-out
 * flag first so the dismiss listener receives it.
 */
package com.melrenia.wellevio.business.main.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.business.main.home.uitls.RotationHelper;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.HashMap;
import java.util.Map;

public class OpenRetailDialog extends CenterPopupView implements DialogInterface {

    private OnOpenRetailDialogClickListener listener;

    private OnDialogShowListener onDialogShowListener;
    private OnDialogDismissListener onDialogDismissListener;
    private boolean isCrowdOut;
    private int applyAgency;

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        // The shared callback is attached only if popupInfo exists and has no callback yet, so a
        // callback set elsewhere is kept; calling either setter routes both show and dismiss
        // events.
        if (popupInfo != null && popupInfo.xPopupCallback == null) popupInfo.xPopupCallback = xPopupCallback;
        this.onDialogDismissListener = onDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener onShowListener) {
        if (popupInfo != null && popupInfo.xPopupCallback == null) popupInfo.xPopupCallback = xPopupCallback;
        this.onDialogShowListener = onShowListener;

    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_open_retail;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    /**
     * Leaves listener and context null, so the main image then only logs its event, and neither
     * closes the popup nor sends the request.
     */
    public OpenRetailDialog(Context context) {
        super(context);
    }

    /**
     * Kept apart from the view's own context because the success callback casts this one to
     * V40MainActivity to reach layout_root.
     */
    Context context;
    public OpenRetailDialog(Context context, OnOpenRetailDialogClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public interface OnOpenRetailDialogClickListener {
        void onClick();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((ImageView) findViewById(R.id.close_im)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //开启零售
        ((ImageView) findViewById(R.id.dialog_home_new_iv)).setOnClickListener(v -> {
            CheEventTracker.onEvent("CH168_GRZX_KQLSB_KQ_C");
            // listener.onClick runs before dismiss, and the request is sent after the popup has
            // been asked to close.
            if (listener != null){
                listener.onClick();
                dismiss();
                Map<String, Object> wsMap = new HashMap<String, Object>();
                wsMap.put("c", "info");
                wsMap.put("m", "applyAgent");
                NetWorkUtils.post("", wsMap, new MvcDefaultAnotherAjaxCallBackString(context) {
                    @Override
                    public void success(String info) {
                        boolean isExit = OpenRetailDialog.this.context instanceof V40MainActivity;
                        RotationHelper helper = new RotationHelper((V40MainActivity) OpenRetailDialog.this.context, 1);
                        helper.applyFirstRotation(((V40MainActivity) OpenRetailDialog.this.context).layout_root, 0f, 90f);
                        CheEventTracker.onEvent("CH168_GRZX_QHLSB_C");
                    }

                    @Override
                    public void hitLoading() {
                    }
                });
            }
        });
    }
    @Override
    protected int getMaxWidth() {
        // Caps the width at 90% of the window; on a 1080 px wide window the popup is at most 972
        // px wide.
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.9f);
    }


    // 将弹窗的显示/消失事件转给外部监听
    private SimpleCallback xPopupCallback = new SimpleCallback() {
        @Override
        public void onShow() {
            if (onDialogShowListener != null) onDialogShowListener.onShow();
        }

        @Override
        public void onDismiss() {
            // isCrowdOut keeps the value from the last dismiss(boolean) call; the close button's
            // plain dismiss() does not reset it, and it is false if dismiss(boolean) never ran.
            if (onDialogDismissListener != null) onDialogDismissListener.onDismiss(isCrowdOut);
        }
    };

    @Override
    public void dismiss(boolean isCrowdOut) {
        // Stored before super.dismiss() so the dismiss callback reads the new value.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void show1() {
        show();
    }

}
