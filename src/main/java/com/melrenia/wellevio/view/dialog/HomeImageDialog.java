package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.business.main.model.CarIndexBanner;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The picture ad the home tab shows once per ad (info/index "imgAdInfo"). Tapping the picture
 * reports the click (user/clickAd) and opens the ad's router, else its src page; the close button
 * just closes. Either way the listener hears it (true for the picture).
 */
public class HomeImageDialog extends CenterPopupView implements DialogInterface, View.OnClickListener {

    public interface OnHomeImageDialogClickListener {
        void onClick(boolean isSubmit);
    }

    private final Context context;
    private final CarIndexBanner bean;
    private final OnHomeImageDialogClickListener listener;
    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;
    private boolean isCrowdOut;

    private final SimpleCallback xPopupCallback = new SimpleCallback() {
        @Override
        public void onShow() {
            if (onDialogShowListener != null) {
                onDialogShowListener.onShow();
            }
        }

        @Override
        public void onDismiss() {
            if (onDialogDismissListener != null) {
                onDialogDismissListener.onDismiss(isCrowdOut);
            }
        }
    };

    public HomeImageDialog(Context context, CarIndexBanner bean, OnHomeImageDialogClickListener listener) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_image_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivImage = findViewById(R.id.iv_image);
        ivImage.setOnClickListener(this);
        findViewById(R.id.closed_btn).setOnClickListener(this);
        if (!TextUtils.isEmpty(bean.getImgsrc())) {
            Glide.with(context).load(bean.getImgsrc()).into(ivImage);
        }
    }

    @Override
    public void onClick(View v) {
        boolean isSubmit = v.getId() == R.id.iv_image;
        if (listener != null) {
            listener.onClick(isSubmit);
        }
        dismiss();
        if (isSubmit) {
            openAD();
        }
    }

    private void openAD() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "user");
        params.put("m", "clickAd");
        params.put("aid", bean.getAid());
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(context) {
            @Override
            public void hitLoading() {
            }

            @Override
            public void success(String response) {
            }
        });
        if (!TextUtils.isEmpty(bean.getRouter())) {
            Router.start(context, bean.getRouter());
        } else if (!TextUtils.isEmpty(bean.getSrc())) {
            Intent intent = new Intent(context, V40WebActivity.class);
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("url", bean.getSrc());
            context.startActivity(intent);
        }
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public void show1() {
        show();
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        onDialogDismissListener = onDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener onShowListener) {
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        onDialogShowListener = onShowListener;
    }
}
