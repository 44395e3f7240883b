/*
 * Shows a centered invitation popup, at most 90% of the window wide. Tapping its image tells the
 * caller's click listener, closes the popup and, when applyAgency is 1, posts an applyAgent
 * request. It implements the dialog-manager interface by routing show and dismiss events through a
 * SimpleCallback placed into popupInfo. dismiss(boolean) stores the crowd-out flag that onDismiss
 * passes on.
 */
package com.melrenia.wellevio.business.main.home.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeResaleInvitationDialog extends CenterPopupView implements DialogInterface {

    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;
    private boolean isCrowdOut;
    private OnHomeResaleInvitationDialogClickListener listener;
    private int applyAgency;
    /**
     * Kept only to build the request callback; the one-argument constructor leaves it and listener
     * null.
     */
    private Context context;

    public HomeResaleInvitationDialog(@NonNull Context context) {
        super(context);
    }

    public HomeResaleInvitationDialog(@NonNull Context context,int applyAgency, OnHomeResaleInvitationDialogClickListener listener) {
        super(context);


        this.context = context;
        this.listener = listener;
        this.applyAgency = applyAgency;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv = findViewById(R.id.dialog_home_new_iv);
        iv.setOnClickListener(view -> {
            // With no listener the tap does nothing at all, including the request.
            if (listener != null) {
                listener.onClick();
                dismiss();

                // The request goes out after dismiss(). Its success and hitLoading overrides are
                // empty, so the response is not used.
                if (1 ==  applyAgency){
                    Map<String, Object> map = new HashMap<>();
                    map.put("c", "info");
                    map.put("m", "applyAgent");
                    NetWorkUtils.post("",map, new MvcDefaultAnotherAjaxCallBackString(context){
                        @Override
                        public void success(String s) {

                        }

                        @Override
                        public void hitLoading() {

                        }
                    });
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_resale_invitation;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        // Set before super.dismiss() so the value is in place when the dismiss callback reads it.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void show1() {
        show();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        // Installs the shared callback only if popupInfo exists and has none yet, so it never
        // replaces one already set.
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogDismissListener = onDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener onShowListener) {
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogShowListener = onShowListener;
    }

    /**
     * Each event is forwarded to the listener stored by the matching setter; onDismiss also passes
     * the flag saved by dismiss(boolean).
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
    protected int getMaxWidth() {
        // Example: a 1080-pixel-wide window gives 972.
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.9f);
    }

    public interface OnHomeResaleInvitationDialogClickListener {
        void onClick();
    }
}
