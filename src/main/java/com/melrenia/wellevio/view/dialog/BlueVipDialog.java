/*
 * Shows a centered membership popup filled from a BlueUserVipBean: a three-part coloured title, a
 * type label, then either a price with a tag or a tag with a two-column tag list, chosen by
 * vipType, and a button text. Close and the main button each notify the optional listener with
 * false or true, log an event picked by the bean's first-time flag, and dismiss; the main button
 * also opens the bean's route. Show and dismiss listeners reach callers through one SimpleCallback
 * put into popupInfo, and dismiss(boolean) records the crowded-out flag passed on dismissal.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.List;

public class BlueVipDialog extends CenterPopupView implements DialogInterface, View.OnClickListener {
    private BlueUserVipBean bean;
    private OnDialogShowListener onDialogShowListener;
    private OnHomeResaleNewDialogClickListener listener;
    private OnDialogDismissListener onDialogDismissListener;
    /**
     * Set only by dismiss(boolean) and handed to the dismiss listener; a plain dismiss() passes on
     * whatever was last stored, false until first set.
     */
    private boolean isCrowdOut;
    TextView tvTitle2;
    TextView tvPrice2;
    QMUIRoundButton tvTip3;
    TextView tvLogo;
    QMUIRoundButton tvTip2;
    RecyclerView recyclerTags;
    TextView btnRight2;
    LinearLayout llbtnRight2;
    /**
     * Needed for the grid layout manager and for Router.start.
     */
    private Context context;

    public BlueVipDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * onCreate and onClick read the bean without a null check, while a null listener is simply
     * skipped.
     */
    public BlueVipDialog(Context context, BlueUserVipBean bean, OnHomeResaleNewDialogClickListener listener) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.ivClose).setOnClickListener(this);
        tvTitle2 = findViewById(R.id.tvTitle2);
        tvPrice2 = findViewById(R.id.tvPrice2);
        tvTip2 = findViewById(R.id.tvTip2);
        tvTip3 = findViewById(R.id.tvTip3);
        btnRight2 = findViewById(R.id.btnRight2);
        llbtnRight2 = findViewById(R.id.llbtnRight2);
        recyclerTags = findViewById(R.id.recyclerTags);
        tvLogo = findViewById(R.id.tvLogo);
        // The click target is the llbtnRight2 container; btnRight2 only receives the button text.
        findViewById(R.id.llbtnRight2).setOnClickListener(this);


        //设置titel
        SpanUtils.with(tvTitle2)
                .append(bean.getTopTitle1())
                .setForegroundColor(Color.parseColor("#805617"))
                .append(bean.getTopTitle2())
                .setForegroundColor(Color.parseColor("#FF3526"))
                .append(bean.getTopTitle3())
                .setForegroundColor(Color.parseColor("#805617"))
                .create();

        tvLogo.setText(bean.getVipTypeTitle());

        // vipType 1 shows the price, any other type shows the tag list
        if (bean.getVipType() == 1) {
            tvTip3.setVisibility(View.GONE);
            recyclerTags.setVisibility(View.GONE);

            tvTip2.setText(bean.getTag());
            // A null or empty tag hides the badge instead of showing an empty one.
            tvTip2.setVisibility(TextUtils.isEmpty(bean.getTag()) ? View.GONE : View.VISIBLE);
            tvPrice2.setVisibility(View.VISIBLE);

            // Replaced at once by the span builder below, which sets the view's text to a currency
            // sign at 16 dp followed by the price.
            tvPrice2.setText(bean.getPrice());
            SpanUtils.with(tvPrice2)
                    .append("¥")
                    .setFontSize(16, true)
                    .append(bean.getPrice())
                    .create();

        } else {
            // Any vipType other than 1 takes this branch, including 0 when the field was never
            // set.
            tvPrice2.setVisibility(View.GONE);
            tvTip2.setVisibility(View.GONE);

            // The same tag text goes to the second badge here, hidden when null or empty.
            tvTip3.setVisibility(TextUtils.isEmpty(bean.getTag()) ? View.GONE : View.VISIBLE);
            tvTip3.setText(bean.getTag());
            recyclerTags.setVisibility(View.VISIBLE);

            // With an empty tag list no layout manager or adapter is set, so the visible list
            // shows nothing; the list itself must not be null on this branch.
            if (bean.getVipTag().size() > 0) {

                // Two columns, filled row by row, one tag string per cell.
                recyclerTags.setLayoutManager(new GridLayoutManager(context, 2));
                recyclerTags.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bluevip_tags, bean.getVipTag()) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(R.id.tvTitle, item);
                    }
                });

            }
        }


        // The button text comes from title; vipButtonTxt is not read here.
        btnRight2.setText(bean.getTitle());


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                if (listener != null) {
                    listener.onClick(false);
                }
                // Only isFirst == 1 picks the first-time event name; any other value, including 0,
                // logs the regular one.
                if (bean.getIsFirst() == 1) {
                    CheEventTracker.onEvent("CH168_CYLB_LYH_TC_GBTC1_C");
                } else {
                    CheEventTracker.onEvent("CH168_CYLB_LYH_TC_GBTC_C");
                }

                // The listener and tracking run before dismiss, while the popup is still showing.
                dismiss();
                break;
            case R.id.llbtnRight2:
                if (listener != null) {
                    listener.onClick(true);
                }
                if (bean.getIsFirst() == 1) {
                    CheEventTracker.onEvent("CH168_CYLB_LYH_TC_LJHY1_C");
                } else {
                    CheEventTracker.onEvent("CH168_CYLB_LYH_TC_LJHY_C");
                }
                // Navigation starts before the popup is dismissed, using the bean's router string
                // unchanged.
                Router.start(context, bean.getRouter());

                dismiss();
                break;
        }

    }

    @Override
    public void show1() {
        // Entry point of the dialog interface; it just shows the popup.
        show();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        // The shared callback is installed only when popupInfo exists and has no callback yet, so
        // an existing callback is kept and calling both setters installs it once.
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

    @Override
    public void dismiss(boolean isCrowdOut) {
        // Stored before super.dismiss so the value is in place when the dismiss callback fires.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    /**
     * Each method calls its listener directly, so the matching setter must have been called before
     * that event fires.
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
    public boolean isCanShow() {
        // The popup never reports itself as unable to show.
        return true;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_view_vip_blue_tip;
    }



    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day; this fits in an int (limit about 2.1 billion),
     * so the int product widens to long without overflow.
     */
    public static long Day() {
        return 1000 * 60 * 60 * 24;
    }

    /**
     * Data holder with a getter and setter per field; the dialog reads topTitle1 to topTitle3,
     * vipTypeTitle, vipType, tag, price, vipTag, title, isFirst and router.
     */
    public static class BlueUserVipBean {

        private String topTitle;
        private String topTitle1;
        private String topTitle2;
        private String topTitle3;
        private int vipType;
        private String vipTypeTitle;
        private String title;
        private String price;
        private String tag;
        private String priceTag;
        private String day;
        private int isAuth;
        private String authRouter;
        private String blueVipRouter;
        private String router;
        private List<String> vipTag;
        // 到期时间
        private int expireDay;
        // 0不是  1是
        private int isFirst;
        private String fontIconUrl;
        private String vipButtonTxt;

        public String getTopTitle() {
            return topTitle;
        }

        public void setTopTitle(String top_title) {
            this.topTitle = top_title;
        }

        public String getTopTitle1() {
            return topTitle1;
        }

        public void setTopTitle1(String topTitle1) {
            this.topTitle1 = topTitle1;
        }

        public String getTopTitle2() {
            return topTitle2;
        }

        public void setTopTitle2(String topTitle2) {
            this.topTitle2 = topTitle2;
        }

        public String getTopTitle3() {
            return topTitle3;
        }

        public void setTopTitle3(String topTitle3) {
            this.topTitle3 = topTitle3;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public String getVipTypeTitle() {
            return vipTypeTitle;
        }

        public void setVipTypeTitle(String vipTypeTitle) {
            this.vipTypeTitle = vipTypeTitle;
        }

        public List<String> getVipTag() {
            return vipTag;
        }

        public void setVipTag(List<String> vipTag) {
            this.vipTag = vipTag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getPriceTag() {
            return priceTag;
        }

        public void setPriceTag(String priceTag) {
            this.priceTag = priceTag;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public String getAuthRouter() {
            return authRouter;
        }

        public void setAuthRouter(String authRouter) {
            this.authRouter = authRouter;
        }

        public String getBlueVipRouter() {
            return blueVipRouter;
        }

        public void setBlueVipRouter(String blueVipRouter) {
            this.blueVipRouter = blueVipRouter;
        }

        public int getExpireDay() {
            return expireDay;
        }

        public void setExpireDay(int expireDay) {
            this.expireDay = expireDay;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }

        public String getFontIconUrl() {
            return fontIconUrl;
        }

        public void setFontIconUrl(String fontIconUrl) {
            this.fontIconUrl = fontIconUrl;
        }

        public String getVipButtonTxt() {
            return vipButtonTxt;
        }

        public void setVipButtonTxt(String vipButtonTxt) {
            this.vipButtonTxt = vipButtonTxt;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }
    }


    public interface OnHomeResaleNewDialogClickListener {
        /**
         * isGoPay is true from the main button and false from the close icon.
         */
        void onClick(boolean isGoPay);
    }
}
