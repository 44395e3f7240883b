/*
 * Shows a centered popup with a remotely loaded image. Tapping the image sends a request, closes
 * the popup and opens a web page; a separate close view just dismisses it. The class also adapts
 * the popup to a dialog-manager interface: the manager's show and dismiss listeners are reached
 * through one SimpleCallback installed into popupInfo, and dismiss(boolean) records a crowd-out
 * flag for that callback to report.
 */
package com.melrenia.wellevio.business.main.home.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeCommonUrlWebDialog extends CenterPopupView implements DialogInterface {

    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;
    private String imgUrl;
    private String url;
    private boolean isCrowdOut;

    /**
     * This constructor leaves url and imgUrl null.
     */
    public HomeCommonUrlWebDialog(@NonNull Context context) {
        super(context);
    }

    public HomeCommonUrlWebDialog(@NonNull Context context, String url, String imgUrl) {
        super(context);


        this.imgUrl = imgUrl;
        this.url = url;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv = findViewById(R.id.dialog_home_new_iv);
        // The request is sent with a null callback, so its result is ignored. The dismiss() here
        // does not touch isCrowdOut, so the listener gets whatever value it last held, false by
        // default.
        iv.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("c", "info");
            map.put("m", "yiluPlusZeroRenew");
            NetWorkUtils.post("", map, null);

            dismiss();
            //跳转逻辑
            RealCarWebViewActivity.start(getContext(), url);
        });


        findViewById(R.id.dialog_home_close_iv).setOnClickListener(v -> dismiss());

        Glide.with(getContext())
                .load(imgUrl)
                .into(iv);

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_common_web;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void show1() {
        show();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        // The shared callback is installed only when popupInfo exists and has no callback yet. An
        // earlier callback is therefore kept, and calling this before popupInfo is set leaves the
        // listeners unwired.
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
     * Created at construction, so it exists before either setter can hand it to popupInfo.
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
}
