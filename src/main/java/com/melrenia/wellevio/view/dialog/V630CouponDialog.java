/*
 * Centered popup that announces a coupon from a ComAlert bean, with a title, HTML content and a
 * labelled action button. The action button logs tracking events and opens the bean's router
 * target without closing the popup. The clear and close buttons dismiss it. Show and dismiss
 * events reach a dialog manager through one SimpleCallback, which the two listener setters
 * install.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.CarIndexBean;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class V630CouponDialog extends CenterPopupView implements DialogInterface {

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnOk;
    private Button btnClose;
    private Button btnClear;
    private CarIndexBean.ComAlert bean;
    private Context context;


    public V630CouponDialog(Context context, CarIndexBean.ComAlert ca) {
        super(context);
        this.context = context;
        this.bean = ca;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.v630_dialog_coupon;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        btnOk = findViewById(R.id.btnOk);
        btnClose = findViewById(R.id.btnClose);
        btnClear = findViewById(R.id.btnClear);
        tvTitle.setText(bean.getTitle());
        // Content is rendered from HTML markup.
        tvContent.setText(Html.fromHtml(bean.getContent()));

        btnOk.setText(bean.getButtom());
        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel event is logged only when the bean supplies a key.
                if (!TextUtils.isEmpty(bean.getCancelKey())) {
                    CheEventTracker.onEvent(bean.getCancelKey());
                }
                dismiss();
            }
        });

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the bean's own key when there is one, then always logs a fixed event.
                if (!TextUtils.isEmpty(bean.getEnsureKey())) {
                    CheEventTracker.onEvent(bean.getEnsureKey());
                }
                CheEventTracker.onEvent("CH168_SY_YHQDQTX_LJSY_C");


                // Navigation leaves the popup open, because this handler does not dismiss it.
                Router.start(context, bean.getRouter());

            }
        });

        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes without logging anything, unlike btnClear.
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
        // The reason is stored first so the dismiss callback reports it.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener listener) {
        // The callback is installed only when popupInfo exists and holds no callback yet.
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
     * Calls both listeners without null checks, so both setters are expected to be called before
     * showing.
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
