/*
 * Shows one of three centered XPopup prompts about brand VIP membership, chosen by the type
 * string: "1" an open-membership promo, "2" an expiring-soon notice, anything else an expired
 * notice. getImplLayoutId() and onCreate() branch on the same type, so the constructor used must
 * supply the data that branch reads. Closing or confirming a notice posts a close request through
 * closeHomeBuyBrandVipNotice(), which on success may route to a purchase URL, then notifies the
 * close listener and dismisses. The DialogInterface methods let a caller show the popup and learn
 * when it was shown or dismissed, including whether it was crowded out.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.CarIndexBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 会员提示
 */
public class UserVipDialog extends CenterPopupView implements DialogInterface {

    private Context mContext;
    /**
     * Selects both the layout and the setup branch; it is compared with equals, so it must be
     * non-null once the popup is created.
     */
    private String type;
    //即将到期
    private CarIndexBean.BrandVip7daysMsg brandVip7daysMsg;
    //到期提示
    private CarIndexBean.BrandVipExpiredMsg brandVipExpiredMsg;
    private String showTipBoxBigPic = "";
    private String showTipBoxUrl ="";
    private OnCloseDialogListener mOnCloseDialogListener;
    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;
    /**
     * Last value passed to dismiss(boolean); a plain dismiss() reports whatever was stored before,
     * false initially.
     */
    private boolean isCrowdOut;

    /**
     * Relays XPopup show and dismiss events to the listeners set through the DialogInterface
     * setters; it is attached lazily by those setters.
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

    /**
     * Set only by the five-argument constructor; the type "1" branch makes it visible again
     * whenever the promo closes.
     */
    private View rlopenVip;
    /**
     * Passes only the context to the superclass; mContext and type stay unset.
     */
    public UserVipDialog(Context context) {
        super(context);
    }

    /**
     * For type "2": the expiring-soon branch and its close request read this message.
     */
    public UserVipDialog(Context context, String type, CarIndexBean.BrandVip7daysMsg brandVip7daysMsg) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.brandVip7daysMsg = brandVip7daysMsg;
    }

    /**
     * For type "3": the close request adds pbid and type only for "3", although the expired layout
     * is chosen for any type other than "1" or "2".
     */
    public UserVipDialog(Context context, String type, CarIndexBean.BrandVipExpiredMsg brandVipExpiredMsg) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.brandVipExpiredMsg = brandVipExpiredMsg;
    }

    /**
     * For type "1": the image URL, the route for the confirm button and the view to reveal once
     * the promo closes.
     */
    public UserVipDialog(Context context, String type, String showTipBoxBigPic,String showTipBoxUrl,View rlopenVip) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.showTipBoxBigPic = showTipBoxBigPic;
        this.rlopenVip = rlopenVip;
        this.showTipBoxUrl = showTipBoxUrl;
    }

    @Override
    protected int getImplLayoutId() {
        if (type.equals("1")) {
            return R.layout.dialog_user_vip_open_layout;
        } else if (type.equals("2")) {
            return R.layout.dialog_user_vip_timing_layout;
        } else {
            return R.layout.dialog_user_vip_timeover_layout;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Skips all view setup when the host Activity is finishing or destroyed, so no click
        // handlers are attached in that case.
        if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
            return;
        }
        if (type.equals("1")) {
            setOpenVipView();
        } else if (type.equals("2")) {
            setVipGoingView();
        } else {
            setVipOverView();
        }
    }

    /**
     * 弹出开通提示弹窗
     */
    private void setOpenVipView() {
        ImageView ivOpenVip = findViewById(R.id.iv_bg);
        try {
            // Exceptions while starting the Glide load are swallowed; an empty URL leaves the
            // image view untouched by this code.
            if (!TextUtils.isEmpty(showTipBoxBigPic)) {
                Glide.with(ivOpenVip.getContext()).load(showTipBoxBigPic).into(ivOpenVip);
            }
        } catch (Exception e) {
        }
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_ZSCY_GRHYGB_C");
                rlopenVip.setVisibility(View.VISIBLE);
                dismiss();
            }
        });
        TextView sureText = findViewById(R.id.dialog_base_new_sure_btn);
        sureText.setOnClickListener(v -> {
            // With no target URL the button does nothing and the popup stays open.
            if (!TextUtils.isEmpty(showTipBoxUrl)){
                CheEventTracker.onEvent("CH168_ZSCY_GRHYKT_C");
                Router.start(mContext,showTipBoxUrl);
                rlopenVip.setVisibility(View.VISIBLE);
                dismiss();
            }
        });
    }


    //即将过期
    private void setVipGoingView() {
        TextView tvDay = findViewById(R.id.tv_day);
        tvDay.setText(StringNullUtils.getString(brandVip7daysMsg.days));
        TextView tvDes = findViewById(R.id.tv_des);
        tvDes.setText(StringNullUtils.getString(brandVip7daysMsg.content));
        // Checked after the texts are set and before the image list and close handlers are built.
        if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
            return;
        }
        RecyclerView rvPb = findViewById(R.id.rv_pb);
        rvPb.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Each URL in pic becomes one item in a horizontal list; empty entries keep their view
        // without loading an image.
        rvPb.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ry_images_3_layout, brandVip7daysMsg.pic) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView ivPic = helper.getView(R.id.pic_iv);
                if (!TextUtils.isEmpty(item)) {
                    Glide.with(ivPic.getContext()).load(item).into(ivPic);
                }
            }
        });

        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
                    return;
                }
                // The popup itself is dismissed right after this follow-up is shown, so the
                // follow-up's callback runs after this view has closed.
                new V40CommonDialog(mContext, R.style.dialog, "明天是否继续", new V40CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        // 2: "明天再说"，记录今天日期
                        if (which == 2) {
                            Calendar instance = Calendar.getInstance();
                            // Calendar months start at 0, hence the +1, and parts are not
                            // zero-padded, so the fifth day of March is stored as year-3-5.
                            String str = instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1) + "-" + instance.get(Calendar.DAY_OF_MONTH);
                            SPUtils.getInstance("USERVIPMESSAGE").put("TODAYDATA", str);
                            if (mOnCloseDialogListener != null)
                                mOnCloseDialogListener.onDismiss();
                        } else {
                            // The other button, labelled to stop reminding, posts the close
                            // request without routing to a purchase page.
                            closeHomeBuyBrandVipNotice(false);
                        }
                        dialog.dismiss();
                    }
                }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("不再提示").setButton2Text("明天再说").show();
                dismiss();
            }
        });
        View dialog_base_new_sure_btn = findViewById(R.id.dialog_base_new_sure_btn);
        dialog_base_new_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the close request with isOpen true, so on success the renewal URL is
                // opened if present.
                closeHomeBuyBrandVipNotice(true);
                CheEventTracker.onEvent("CH168_SY_GRHYXF_C");
            }
        });
    }


    /**
     * 到期提示
     */
    private void setVipOverView() {
        TextView tvDes = findViewById(R.id.tv_des);
        tvDes.setText(StringNullUtils.getString(brandVipExpiredMsg.content));
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing posts the request with isOpen false: the notice is reported closed but
                // no URL is opened.
                closeHomeBuyBrandVipNotice(false);
            }
        });
        View dialog_base_new_sure_btn = findViewById(R.id.dialog_base_new_sure_btn);
        dialog_base_new_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeHomeBuyBrandVipNotice(true);
                CheEventTracker.onEvent("CH168_SY_GRHYKT_C");
            }
        });
    }


    /**
     * 关闭弹窗提交请求
     */
    private void closeHomeBuyBrandVipNotice(boolean isOpen) {
        if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
            return;
        }
        // The loading indicator shown here is hidden again in the callback's hitLoading() and
        // onFailure().
        UILoadingDialog.showLoading(mContext, "2", "", true);
        Map<String, Object> params = new HashMap<>();
        params.put("c", "publish");
        params.put("m", "closeRenewBrandVipNotice");
        // Type "2" sends its pbid with type "5" and "3" sends its pbid with "6"; any other type
        // posts only c and m.
        if (type.equals("2")) {
            params.put("pbid", brandVip7daysMsg.pbid);
            params.put("type", "5");
        } else if (type.equals("3")) {
            params.put("pbid", brandVipExpiredMsg.pbid);
            params.put("type", "6");
        }
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(mContext) {
            @Override
            public void success(String respanse) {
                try {
                    // The body is parsed only to check that it is JSON; a parse error skips the
                    // routing, the listener and the dismiss, leaving the popup open.
                    new JSONObject(respanse);
                    if (isOpen) {
                        //去购买品牌vip
                        if (type.equals("2")) {
                            if (!TextUtils.isEmpty(brandVip7daysMsg.url)) {
                                Router.start(mContext, brandVip7daysMsg.url);
                            }
                        } else if (type.equals("3")) {
                            if (!TextUtils.isEmpty(brandVipExpiredMsg.url)) {
                                Router.start(mContext, brandVipExpiredMsg.url);
                            }
                        }
                    }
                    // The close listener runs before dismissing, whether or not a URL was opened.
                    if (mOnCloseDialogListener != null)
                        mOnCloseDialogListener.onDismiss();
                    UserVipDialog.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void hitLoading() {
                UILoadingDialog.hideLoading();
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String msg) {
                UILoadingDialog.hideLoading();
            }
        });
    }



    @Override
    public void dismiss(boolean isCrowdOut) {
        // Stored before super.dismiss() so that the relayed onDismiss reports this value.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void show1() {
        show();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener field) {
        // The relay is installed only when popupInfo exists and has no callback yet, so a callback
        // supplied elsewhere is kept.
        if (popupInfo != null && popupInfo.xPopupCallback == null){
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogDismissListener = field;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener field) {
        if (popupInfo != null && popupInfo.xPopupCallback == null){
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogShowListener = field;
    }


    public OnCloseDialogListener getmOnCloseDialogListener() {
        return mOnCloseDialogListener;
    }

    public void setmOnCloseDialogListener(OnCloseDialogListener mOnCloseDialogListener) {
        this.mOnCloseDialogListener = mOnCloseDialogListener;
    }

    public interface OnCloseDialogListener {
        void onDismiss();
    }

    @Override
    public boolean isCanShow() {
        // Always true, so this popup reports that it can be shown under every condition.
        return true;
    }
}
