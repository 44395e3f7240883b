/*
 * Shows a centered promotional popup for a home-page banner, then records the click and routes the
 * user to the banner's target. onCreate fills the image, title and button text from the
 * CarIndexBanner; onClick reports tracking events, tells the caller which button was pressed, and
 * on submit calls openAD before dismissing. openAD picks a destination first by web type, then by
 * numeric type. Through DialogInterface an outside dialog manager can show the popup, dismiss it
 * with a crowd-out flag, and be told of show and dismiss through one shared XPopup callback.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.DSBWebViewActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.main.model.CarIndexBanner;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.AuthUtils;
import com.melrenia.wellevio.utils.DpUtil;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.HashMap;
import java.util.Map;

public class HomeResaleBpResport extends CenterPopupView implements DialogInterface,View.OnClickListener {

    private Context context;
    private CarIndexBanner bean;
    private OnHomeResaleNewDialogClickListener listener;
    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;
    /**
     * Set only by dismiss(boolean) and passed to the dismiss listener, so a plain dismiss()
     * reports whatever value was stored last.
     */
    private boolean isCrowdOut;
    /**
     * Bridges XPopup's show and dismiss callbacks to the manager's listeners; it is attached only
     * by the two setOn...Listener methods below.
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
    public HomeResaleBpResport(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Supplies the banner and click listener that onCreate and onClick read.
     */
    public HomeResaleBpResport(Context context, CarIndexBanner bean, OnHomeResaleNewDialogClickListener listener) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.closed_btn).setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
        TextView submitTv = findViewById(R.id.submit_tv);
        ImageView ivImage = findViewById(R.id.iv_image);

        // The image is loaded as a Bitmap so its real size is known before the ImageView is
        // resized; with no image URL the view keeps its layout height.
        if (!TextUtils.isEmpty(bean.getImgsrc())) {
            Glide.with(context).asBitmap().load(bean.getImgsrc()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The height is scaled so the image fills a 250dp width at its own aspect
                    // ratio, e.g. a 500x250 bitmap gives 2.0, so the height becomes the pixel
                    // value of 250dp divided by 2, i.e. 125dp.
                    float imgWH = (float) resource.getWidth() / resource.getHeight();

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                    layoutParams.height = (int) (DpUtil.dp2px(context, 250) / imgWH);
                    ivImage.setLayoutParams(layoutParams);
                    ivImage.setImageBitmap(resource);
                }
            });
        }

        ((TextView) findViewById(R.id.tv_title)).setText(Html.fromHtml(bean.getTitle()));
        if (!TextUtils.isEmpty(bean.getButton()))
            submitTv.setText(bean.getButton());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close reports a fixed event and tells the listener false, while submit reports the
            // banner's own event name and tells it true; both then dismiss.
            case R.id.closed_btn:
                CheEventTracker.onEvent("CH168_SY_SCTHYTC_GB_C");
                if (null != listener) {
                    listener.onClick(false);
                }
                dismiss();
                break;
            case R.id.submit_tv:
                CheEventTracker.onEvent(bean.getEventName());
                if (null != listener) {
                    listener.onClick(true);
                }
                // Navigation starts before dismiss, and the popup's context is used for the
                // launch.
                openAD(bean);
                dismiss();
                break;
        }
    }

    /**
     * Reports the ad click for the banner's aid, then opens exactly one destination: web type "1"
     * or "2" wins and returns early; otherwise the numeric type 0 to 6 chooses, and any other
     * number opens nothing.
     */
    private void openAD(CarIndexBanner bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "user");
        params.put("m", "clickAd");
        params.put("aid", bean.getAid());
        // The click report is fire-and-forget, because its loading and success callbacks are empty
        // and navigation does not wait for it.
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(context) {
            @Override
            public void hitLoading() {

            }

            @Override
            public void success(String response) {

            }
        });

        if ("1".equals(bean.getWebtype())) {
            Intent intent = new Intent(context, DSBWebViewActivity.class);
            intent.putExtra("url", bean.getSrc());
            context.startActivity(intent);
            return;
        }

        if ("2".equals(bean.getWebtype())) {
            try {
                // Takes the first call that the banner's router string yields and adds the banner
                // URL as "url"; any exception is printed and swallowed, so a bad route does
                // nothing.
                IntellijCall.create((bean.getRouter()))[0].put("url", bean.getSrc()).call(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Integer.valueOf throws NumberFormatException when the type is null or not numeric, and
        // that exception is not caught here.
        int type = Integer.valueOf(bean.getType());
        if (type == 0) {
            Intent intent = new Intent(context, V40WebActivity.class);
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("url", bean.getSrc());
            context.startActivity(intent);
        } else if (type == 1) {
            Intent intent = new Intent(context, V40UserDetailActivity.class);
            intent.putExtra("uid", bean.getTargetid());
            context.startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(context, V40CarDetailActivity.class);
            intent.putExtra("carID", bean.getTargetid());
            intent.putExtra("charge", 0);
            intent.putExtra("reffer", 0);
            context.startActivity(intent);
        } else if (type == 3) {
            RealCarWebViewActivity.start(context, bean.getSrc());
        } else if (type == 4) {
            // The source URL is URL-encoded so it can travel as a single query parameter of the
            // in-app router link.
            Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(bean.getSrc()));
        } else if (type == 5) {
            getIsOpenSaaS(bean.getSrc());
        } else if (type == 6) {
            Router.start(context, bean.getRouter());
        }

    }

    /**
     * If either the release or the debug package of the companion app is installed, it tries an
     * authorized hand-off; otherwise the URL goes to whatever app handles ACTION_VIEW for it.
     */
    public void getIsOpenSaaS(String url) {
        if (AuthUtils.isAvilible(context, "com.wellevio.mcgj") ||
                AuthUtils.isAvilible(context, "com.wellevio.mcgj.debug")) {//SAAS
            toMCGJ();

        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * Hands the user's login cookie, encrypted, to the companion app's splash screen. It needs
     * version code 41 or higher of the release package, and it shows an update toast when the
     * version is too low or the target activity does not resolve.
     */
    private void toMCGJ() {
        try {
            if (AuthUtils.versionCode(context, "com.wellevio.mcgj") >= 41) {
                // With no stored cookie nothing is launched and no message is shown.
                if (!TextUtils.isEmpty(Global.getInstance().getCookie_u())) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.wellevio.mcgj", "com.wellevio.mcgj.activity.SplashActivity"));
                    intent.putExtra("ch168_token", JiaMiUtils.encryptStringToServer(Global.getInstance().getCookie_u()));
                    // NEW_TASK is needed to start another app's activity, and CLEAR_TASK replaces
                    // any task that app already has open.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PackageManager manager = context.getPackageManager();
                    // The explicit component is resolved first so that a missing or renamed splash
                    // activity leads to the toast rather than ActivityNotFoundException.
                    ResolveInfo info = manager.resolveActivity(intent, 0);
                    if (info != null && info.activityInfo != null && "com.wellevio.mcgj.activity.SplashActivity".equals(info.activityInfo.name)) {
                        context.startActivity(intent);
                    } else {
                        ToastUtil.show(context, "此版本不支持授权登录，请更新卖车管家版本");
                    }
                }
            } else {
                ToastUtil.show(context, "此版本不支持授权登录，请更新卖车管家版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_ressale_report_layout;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public void show1() {
        show();
    }

    /**
     * The flag is stored before super.dismiss() because the shared callback's onDismiss reads it
     * once the popup closes.
     */
    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        // The shared callback is attached only when popupInfo exists and has no callback yet, so a
        // callback set elsewhere is kept and both listeners share one bridge.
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

    /**
     * Receives true for the submit button and false for the close button, each before the popup
     * dismisses.
     */
    public interface OnHomeResaleNewDialogClickListener {
        void onClick(boolean isSubmit);
    }

}
