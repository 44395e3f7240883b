/*
 * Centered popup that shows one coupon's title, description, amount and validity. It has two
 * buttons, and each sends a renewCoupons request for the coupon id and closes the popup. Only the
 * OK button opens the coupon's jump URL, in a web activity, after a successful response. Through
 * the dialog manager interface, dismiss(boolean) records why the popup closed, and the two
 * listener setters route the popup library's show and dismiss callbacks to the manager's listeners
 * through one shared SimpleCallback.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.CarIndexBean;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class V610ZnLDialog extends CenterPopupView implements DialogInterface {
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvDate;
    private TextView tvPrice;
    private Button btnOk;
    private Button btnClose;
    private CarIndexBean.Coupons bean;

    public V610ZnLDialog(Context context, CarIndexBean.Coupons coupons) {
        super(context);
        this.bean = coupons;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.v610_dialog_4zn;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);
        tvDate = findViewById(R.id.tvDate);
        tvPrice = findViewById(R.id.tvPrice);
        btnOk = findViewById(R.id.btnOk);
        btnClose = findViewById(R.id.btnClose);

        tvTitle.setText(bean.getHeader());
        tvDesc.setText(bean.getCenter());
        // The amount gets the yuan sign as a prefix, so a money value of 20 shows "¥20".
        tvPrice.setText("¥" + bean.getMoney());
        tvDate.setText(bean.getCouponTime());

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_SY_YHQ_SX_C");
                Map<String, Object> params = new HashMap<>();
                params.put("c", "info");
                params.put("m", "renewCoupons");
                params.put("cid", bean.getCouponsid());


                // Posts to an empty URL with the c, m and cid parameters. The result arrives
                // asynchronously.
                NetWorkUtils.post("", params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String string) {
                        super.onSuccess(string);

                        LogUtils.v("DaLong", "红包我收下了");
                        // Runs after the popup has already been dismissed. getContext() must be an
                        // Activity for this cast, and -1 is passed as the request code.
                        RealCarWebViewActivity.startForResult((Activity) getContext(), bean.getJumpUrl(), -1);


                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);

                    }
                });


                // Dismisses right away, without waiting for the request to finish.
                dismiss();
            }
        });

        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the same renew request as the OK button but never navigates, whatever the
                // response.
                Map<String, Object> params = new HashMap<>();
                params.put("c", "info");
                params.put("m", "renewCoupons");
                params.put("cid", bean.getCouponsid());


                NetWorkUtils.post("", params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String string) {
                        super.onSuccess(string);

                        LogUtils.v("DaLong", "红包我收下了");


                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);

                    }
                });


                dismiss();

            }
        });
    }

    //设置当前dialog是什么原因消失的
    private boolean isCrowdOut;
    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;

    @Override
    public void show1() {
        show();
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        // The reason is stored before dismissing so xPopupCallback.onDismiss can report it. A
        // plain dismiss() reuses the last stored value.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener listener) {
        // The shared callback is installed only when popupInfo exists and has no callback yet. An
        // existing callback is left in place, and while popupInfo is null this setter only stores
        // the listener.
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogDismissListener = listener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener listener) {
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogShowListener = listener;
    }

    /**
     * Forwards to both stored listeners without null checks, so both setters are expected to be
     * called before the popup shows or dismisses.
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
