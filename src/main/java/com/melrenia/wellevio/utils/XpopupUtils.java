/*
 * Builds and shows XPopup popups for the app: a delayed permission tip, tips anchored to a view
 * that appear once per user, white and black attached menus, input and centered dialogs, a bottom
 * list, and an LBQCommonDialog confirm builder. The four anchored tip methods share one flag
 * store, SPUtils "MYTIPS", keyed by spKey plus the current uid. Each reads the flag before
 * building and writes "1" from the popup's onDismiss callback. Only the permission tip goes
 * through the singleton's Handler, and clear() drops its pending show. Most static methods swallow
 * any exception, so a failure simply shows nothing.
 */
package com.melrenia.wellevio.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.htmlcontainer.view.LBQCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.bean.BaseUiXpopupMenuBean;
import com.wellevio.mcgj.android.sdk.uikit.utils.McgjXPopupCallback;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.XPopupAttachWhite;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.XPopupMenuBean;
import com.melrenia.wellevio.view.TopTipsPopView;
import com.melrenia.wellevio.view.dialog.CommonBottomListPopup;
import com.melrenia.wellevio.view.dialog.CommonTipsBottom;
import com.melrenia.wellevio.view.dialog.CommonTipsTop;
import com.melrenia.wellevio.view.dialog.XPopupAttachBlack;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: XPopUtils工具类
 */
public class XpopupUtils {
    /**
     * Lazily creates the single instance on first call. The Handler field is built with the
     * no-argument constructor, so this first call must run on a thread with a Looper, normally the
     * main thread.
     */
    public static XpopupUtils getInstance() {
        if (xpopupUtils == null) {
            xpopupUtils = new XpopupUtils();
        }
        return xpopupUtils;
    }

    private static XpopupUtils xpopupUtils;

    /**
     * Bound to the Looper of the thread that creates the instance; only showPermissionTopTips
     * posts to it.
     */
    private Handler handler = new Handler();

    public void clear() {
        // Passing null removes every pending runnable and message of this handler, so a permission
        // tip still inside its 500 ms delay never appears.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 权限说明顶部弹窗，延迟500ms显示
     *
     * @param context
     * @param title
     * @param content
     */
    public BasePopupView showPermissionTopTips(Context context, String title,
                                               String content) {
        // The popup is built at once and returned, so the caller holds it before it appears; it is
        // centered horizontally and pushed down by offsetY(100), over a shadow background.
        final BasePopupView popupView = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isCenterHorizontal(true)
                .offsetY(100)
                .hasShadowBg(true)
                .asCustom(new TopTipsPopView(context, title, content));
        // The show is deferred 500 ms on the shared handler; calling clear() before then cancels
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("XpopupUtils", "isDismiss=" + popupView.isDismiss());
                // Shows only if isDismiss() is still true when the delay ends; otherwise the run
                // does nothing.
                if (popupView.isDismiss()) {
                    popupView.show();
                }
            }
        }, 500);
        // Returning the view lets the caller dismiss the tip or check its state while the delayed
        // show is still pending.
        return popupView;
    }

    /**
     * 顶部提示条，关闭后按用户记录，不再显示
     *
     * @param view
     * @param content
     * @param spKey
     */
    public static BasePopupView showTipsTopCenter(Context context, View view, String content, String spKey) {
        try {
            // The flag key is spKey followed by the current uid, e.g. spKey "chat" and uid 42 give
            // "chat42", so each user has a separate flag for the same tip.
            String tipFlag = SPUtils.getInstance("MYTIPS").getString(spKey + Global.getInstance().getUid(), "");
            // Any value other than "1", including the "" default for a key never written, means
            // this user has not closed the tip yet.
            if (!tipFlag.equals("1")) {
                // CommonTipsTop only gets its text here; showTipsTop is the variant that also sets
                // a type.
                CommonTipsTop tipsTop = new CommonTipsTop(context).
                        setContent(content);
                // Anchored to view with a 10 dp horizontal offset, no shadow and no animation; a
                // touch outside dismisses it and so records the flag.
                BasePopupView basePopupView = new XPopup.Builder(context).setPopupCallback(new
                        McgjXPopupCallback() { //可以通过回调监听弹窗的打开和关闭
                            @Override
                            public void onDismiss() {
                                super.onDismiss();
                                // The flag is written on dismiss, not on show, so a tip that was
                                // shown but never closed appears again on the next call.
                                SPUtils.getInstance("MYTIPS").put(spKey + Global.getInstance().getUid(), "1");
                            }
                        }).popupType(PopupType.AttachView)
                        .offsetX(DpUtils.dp2px(10, context))
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(true)
                        .atView(view)
                        .watchView(view)
                        .asCustom(tipsTop);
                // Shown immediately, without the delay used for the permission tip.
                basePopupView.show();
                // The caller gets the view so it can dismiss the tip itself, which also sets the
                // flag.
                return basePopupView;
            }
        } catch (Exception e) {

        }
        // Reached when the flag is already "1" or when any exception was thrown above, so callers
        // must handle null.
        return null;
    }

    /**
     * 顶部提示条（指定类型），关闭后按用户记录，不再显示
     *
     * @param view
     * @param content
     * @param spKey
     */
    public static void showTipsTop(Context context, View view, String content, String spKey, int itemType, int subType) {
        try {
            // Same store and key format as showTipsTopCenter, so both methods given the same spKey
            // share one flag.
            String tipFlag = SPUtils.getInstance("MYTIPS").getString(spKey + Global.getInstance().getUid(), "");
            if (!tipFlag.equals("1")) {
                // setType passes itemType and subType to CommonTipsTop; the rest matches
                // showTipsTopCenter except that nothing is returned.
                CommonTipsTop tipsTop = new CommonTipsTop(context)
                        .setContent(content).setType(itemType, subType);
                new XPopup.Builder(context).setPopupCallback(new
                        McgjXPopupCallback() { //可以通过回调监听弹窗的打开和关闭
                            @Override
                            public void onDismiss() {
                                super.onDismiss();
                                // Marks the tip as seen for this uid once it closes, by any means.
                                SPUtils.getInstance("MYTIPS").put(spKey + Global.getInstance().getUid(), "1");
                            }
                        })
                        .popupType(PopupType.AttachView)
                        .offsetX(DpUtils.dp2px(10, context))
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(true)
                        .atView(view)
                        .watchView(view)
                        .asCustom(tipsTop).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 底部提示条，关闭后按用户记录，不再显示
     *
     * @param view
     * @param content
     * @param spKey
     */
    public static void showTipsBottomCenter(Context context, View view, String content, String spKey) {
        try {
            // The bottom tips use the same MYTIPS store and key format as the top tips, so a top
            // and a bottom tip given the same spKey share one flag.
            String tipFlag = SPUtils.getInstance("MYTIPS").getString(spKey + Global.getInstance().getUid(), "");
            if (!tipFlag.equals("1")) {
                // CommonTipsBottom is the bottom-styled counterpart; here only its text is set.
                CommonTipsBottom tipsBottom = new CommonTipsBottom(context).setContent(content);
                // Same anchoring and options as the top tips: 10 dp horizontal offset, no shadow,
                // no animation, dismissed by an outside touch.
                new XPopup.Builder(context)
                        .popupType(PopupType.AttachView)
                        .setPopupCallback(new
                                McgjXPopupCallback() { //可以通过回调监听弹窗的打开和关闭
                                    @Override
                                    public void onDismiss() {
                                        super.onDismiss();
                                        // Written only on dismiss, so the tip keeps returning
                                        // until the user closes it.
                                        SPUtils.getInstance("MYTIPS").put(spKey + Global.getInstance().getUid(), "1");
                                    }
                                })
                        .offsetX(DpUtils.dp2px(10, context))
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(true)
                        .atView(view)
                        .watchView(view)
                        .asCustom(tipsBottom).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 底部提示条（指定类型），关闭后按用户记录，不再显示
     *
     * @param view
     * @param content
     * @param spKey
     */
    public static void showTipsBottom(Context context, View view, String content, String spKey, int itemType, int subType) {
        try {
            // Flag check identical to showTipsBottomCenter.
            String tipFlag = SPUtils.getInstance("MYTIPS").getString(spKey + Global.getInstance().getUid(), "");
            if (!tipFlag.equals("1")) {
                // setType adds itemType and subType; otherwise this matches showTipsBottomCenter.
                CommonTipsBottom tipsBottom = new CommonTipsBottom(context).setContent(content)
                        .setType(itemType, subType);
                new XPopup.Builder(context)
                        .popupType(PopupType.AttachView)
                        .setPopupCallback(new
                                McgjXPopupCallback() { //可以通过回调监听弹窗的打开和关闭
                                    @Override
                                    public void onDismiss() {
                                        super.onDismiss();
                                        // Records the seen flag for the current uid when the tip
                                        // closes.
                                        SPUtils.getInstance("MYTIPS").put(spKey + Global.getInstance().getUid(), "1");
                                    }
                                })
                        .offsetX(DpUtils.dp2px(10, context))
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(true)
                        .atView(view)
                        .watchView(view)
                        .asCustom(tipsBottom).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 全局弹框 下
     *
     * @param context
     * @param view
     * @param showData
     * @param xpopupItemCLick
     */
    public static void showWindowPopupListWhite(Context context, View view, List<BaseUiXpopupMenuBean> showData, int itemType, int subType, XPopupAttachWhite.ItemClick xpopupItemCLick) {
        try {
            // The menu is fixed below view with no shadow; xpopupItemCLick receives the selected
            // item.
            new XPopup.Builder(context)
                    .atView(view)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Bottom)//手动指定位置
                    .asCustom(new XPopupAttachWhite(context, showData, xpopupItemCLick).setType(itemType, subType))
                    .show();
        } catch (Exception e) {
        }
    }

    public static void showWindowPopupListBlack(Context context, View view, List<XPopupMenuBean> showData,
                                                int showType, int itemType, int subType, PopupAnimation animation,XPopupAttachBlack.ItemClick xpopupItemCLick) {
        try {
            // Same placement as the white menu, but the caller chooses the animation and a
            // showType passed to XPopupAttachBlack.
            new XPopup.Builder(context)
                    .atView(view)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Bottom)//手动指定位置
                    .popupAnimation(animation)//自定义弹窗动画
                    .asCustom(new XPopupAttachBlack(context, showData, showType, xpopupItemCLick).setType(itemType, subType))
                    .show();
        } catch (Exception e) {
        }
    }

    public static void showInputDialog(Context context,
                                       BottomPopupView bottomPopupView) {
        // On show, the keyboard opens and focus moves to the popup's edit text, so the caller's
        // BottomPopupView should contain one.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .autoFocusEditText(true)
                .asCustom(bottomPopupView)
                .show();
    }

    public static void showCustomDialog(Context context,
                                        CenterPopupView centerPopupView) {
        // An outside touch does not close this popup, so the caller's CenterPopupView must offer
        // its own way to dismiss.
        new XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(centerPopupView)
                .show();

    }

    public static void showCommentDialog(Context context, String title,
                                          String titleContent, String positiveButton,
                                          String negativeButton,
                                          final LBQCommonDialog.OnCloseListener onCloseListener) {
        LBQCommonDialog.Builder builder = new LBQCommonDialog.Builder(context);
        // A null or empty title leaves the builder's title unset.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitleText(title);
        }
        builder.setContentText(titleContent)
                .setPositvieText(positiveButton)
                .setNegativeText(negativeButton)
                .setOnCloseListener(new LBQCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The dialog is dismissed here only when non-null, then onCloseListener
                        // gets the same dialog and confirm flag; it is called unconditionally, so
                        // it must not be null.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        onCloseListener.onClick(dialog, confirm);
                    }
                })
                .build();
    }


    /**
     * @param context
     * @param title
     * @param subTitle
     * @param menu
     */
    public static void showBottomList(Context context, String title, String subTitle, String[] menu, OnSelectListener onSelectListener) {
        try {
            List<XPopupMenuBean> list = new ArrayList<>();
            // Each menu string becomes one XPopupMenuBean in the same order; a null menu throws
            // inside the try and nothing is shown.
            for (int i = 0; i < menu.length; i++) {
                list.add(new XPopupMenuBean(menu[i]));
            }
            // TYPE_NO_COLOR and Gravity.CENTER configure the list; onSelectListener receives the
            // chosen position and text.
            CommonBottomListPopup commonBottomListPopup = new CommonBottomListPopup(context, CommonBottomListPopup.TYPE_NO_COLOR, title, subTitle, list, onSelectListener).setGravity(Gravity.CENTER);
            new XPopup.Builder(context)
                    .asCustom(commonBottomListPopup)
                    .show();
        } catch (Exception e) {

        }
    }
}
