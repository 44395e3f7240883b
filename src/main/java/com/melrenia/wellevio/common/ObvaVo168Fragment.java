/*
 * Provides a base Fragment that implements IBaseView by routing its callbacks to a shared loading
 * dialog, dialogs and toasts, and adds helpers for ad clicks and pixel sizing. The host activity
 * and the Global singleton are cached in lifecycle callbacks and read by the helpers. Logout and
 * the dialog methods therefore depend on onCreate and onActivityCreated having run. logout, end,
 * showError and showFailed each hide the loading dialog first, and onDestroy hides it as well.
 * openAD marks the ad as read in FinalDb, sends a click report whose result is ignored, and then
 * navigates according to the ad's type.
 */
package com.melrenia.wellevio.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.EncodeUtils;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Router;
import com.umeng.analytics.MobclickAgent;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.db.ReadedAD;
import com.melrenia.wellevio.mvp.base.IBaseView;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.view.PageBottomButtonFactory;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class ObvaVo168Fragment extends Fragment implements IBaseView {
    /**
     * Set in onCreate and again in onActivityCreated. Before that it is null, and the dialog,
     * toast and loading helpers pass it on as it is.
     */
    protected Activity activity;
    /**
     * Assigned only in onActivityCreated; logout reads it.
     */
    protected Global global;
    /**
     * Never assigned in this class; hiddenProgressBar allows it to be null.
     */
    protected ProgressBar mProgressBar;
    protected PopupWindow menuWindow;
    /**
     * Stored by setOnCallBackListener and never invoked in this class.
     */
    protected OnCallBackListener<String> onCallBackListener;

    /**
     * Holds the popup from the most recent XPopup showDialog call; each call replaces it.
     */
    public BasePopupView basePopupView;

    /**
     * Empty, so nothing is shown at start unless a subclass overrides this.
     */
    @Override
    public void showStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        global = Global.getInstance();
    }

    protected void showProgressLoading(String contect) {
        UILoadingDialog.showLoading(activity, "2", contect, true);
    }

    protected void disProgressLoading() {
        // Exceptions from hideLoading are swallowed, so callers such as onDestroy and the result
        // callbacks carry on.
        try {
            UILoadingDialog.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A subclass that does not override this reports the page name "MainScreen". onPause ends
        // the same name, so the two must stay paired.
        MobclickAgent.onPageStart("MainScreen");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void logout() {
        disProgressLoading();
        // global is assigned in onActivityCreated, so logout must come after that callback. When
        // Global has no main tabs, only the loading dialog is hidden.
        if (global.getMaintabs() != null)
            global.getMaintabs().logout();
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    @Override
    public void showError(String string) {
        disProgressLoading();
        showDialog(string);
    }

    @Override
    public void showFailed(String string) {
        disProgressLoading();
        ToastUtil.show(getContext(), string);
    }

    protected void showDialog(String msg) {
        try {
            // One-button dialog whose button only dismisses it. Any exception is swallowed, so the
            // message may silently fail to appear.
            V40CommonDialog dialog = new V40CommonDialog(activity, R.style.dialog,
                    msg, (dialog1, which) -> dialog1.dismiss(), V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
            dialog.setTitle("提示");
            dialog.setButton2Text("确定");
            dialog.show();
        } catch (Exception e) {

        }
    }

    protected void showDialog(String title, String msg) {
        try {
            AlertDialog dialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(msg);
            // Not cancelable, so the positive button is the only way out. Its empty listener
            // relies on AlertDialog dismissing itself after a button click.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
        }

    }

    protected void showDialog(String title, String msg, String button1, String button2, V40CommonDialog.OnCloseListener onCloseListener) {

        try {
            V40CommonDialog dialog = new V40CommonDialog(activity, R.style.dialog,
                    msg, onCloseListener, V40CommonDialog.DIALOG_TYPE_TWOBUTTON);
            dialog.setTitle(title);
            dialog.setButton1Text(button1);
            dialog.setButton2Text(button2);
            dialog.show();
        } catch (Exception e) {

        }
    }

    protected void showLoading(String msg) {
        showProgressLoading(msg);
    }

    protected void hideLoading() {
        disProgressLoading();
    }

    /**
     * Not wrapped in try, unlike the two-argument overload, so failures from UILoadingDialog
     * propagate to the caller.
     */
    public void showLoadingDialog(String msg) {
        UILoadingDialog.showLoading(activity, msg, "正在加载...", true);
    }

    public void showLoadingDialog(String msg, String msg2) {
        try {
            UILoadingDialog.showLoading(activity, msg, msg2, true);
        } catch (Exception e) {

        }
    }

    public void hideLoadingDialog() {
        try {
            UILoadingDialog.hideLoading();
        } catch (Exception e) {

        }
    }

    public void showToast(String msg) {

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the map keys "aid" and "type", and per type "title", "src", "targetid" or "router".
     * appointid is used only as the targetid sent in the click report.
     */
    public void openAD(Map<String, String> map, String appointid) {
        final FinalDb db;
        // Opens the local database named "wellevio_12" on every call.
        db = FinalDb.create(activity, "wellevio_12");
        String adid = map.get("aid");
        // escape quotes so the id cannot alter the where clause
        String safeAdid = String.valueOf(adid).replace("'", "''");
        List<ReadedAD> readedList = db.findAllByWhere(ReadedAD.class, " adid=" + "'" + safeAdid + "'");
        // Saves the id only when no row with it exists, so repeated clicks keep a single row per
        // ad.
        if (readedList.size() == 0) {
            ReadedAD rad = new ReadedAD();
            rad.setAdid(map.get("aid"));
            db.save(rad);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("c", "user");
        params.put("m", "clickAd");
        params.put("aid", map.get("aid"));
        params.put("targetid", appointid);
        // The empty overrides ignore the result, but the base callback still runs its status
        // handling. A logout or update status in the reply therefore still acts on the activity.
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void hitLoading() {

            }

            @Override
            public void success(String result) {

            }

        });
        // Integer.valueOf throws NumberFormatException for a missing or non-numeric "type". That
        // happens after the row is saved and the report is sent, so no navigation follows.
        int type = Integer.valueOf(map.get("type"));
        // Types 0, 1, 2, 4 and 6 navigate. Any other value, such as 3 or 5, only records and
        // reports the click. Types 1 and 2 pass the map's targetid, not appointid.
        if (type == 0) {
            Intent intent = new Intent(activity, V40WebActivity.class);
            intent.putExtra("title", map.get("title"));
            intent.putExtra("url", map.get("src"));
            this.startActivity(intent);
        } else if (type == 1) {
            Intent intent = new Intent(activity, V40UserDetailActivity.class);
            intent.putExtra("uid", map.get("targetid"));
            this.startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(activity, V40CarDetailActivity.class);
            intent.putExtra("carID", map.get("targetid"));
            intent.putExtra("charge", 0);
            intent.putExtra("reffer", 0);
            this.startActivity(intent);
        } else if (type == 4) {
            // The source URL is encoded so that it stays a single query parameter value.
            Router.start(activity, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(map.get("src")));
        } else if (type == 6) {
            Router.start(activity, StringNullUtils.getString(map.get("router")));
        }
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 9 dp at density 1.5 gives 13.5 + 0.5 = 14, and 10 dp gives 15.5, which truncates to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Runs after super.onDestroy, so a loading dialog still open when the fragment is
        // destroyed gets closed.
        disProgressLoading();
    }

    public void hiddenProgressBar() {
        try {
            // Hides the bar only when it exists and is visible; a null bar is skipped.
            if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    public void setOnCallBackListener(OnCallBackListener<String> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    protected void showFooterButtonLayout(ViewGroup viewGroup, int buttonCount, int[] sizeArr, String[] imageArr,
                                          int[] title, final boolean[] showLine, final PageBottomButtonFactory.OnMoreItemClickListener listener) {
        PageBottomButtonFactory.createButton(viewGroup, buttonCount, sizeArr, imageArr, title, showLine, listener);
    }


    /**
     * A null or empty title, cancel or confirm falls back to 提示, 取消 or 确定, and null content
     * becomes an empty string. The popup uses the dealsdk query layout and is kept in
     * basePopupView.
     */
    public void showDialog(String title, String content, String cancel, String confirm,OnConfirmListener confirmListener,OnCancelListener cancelListener, boolean autoDismiss) {
        basePopupView =new XPopup.Builder(this.getContext()).
                setPopupCallback(new SimpleCallback() {
                    // These popup callbacks only write log lines.
                    @Override
                    public void onCreated() {
                        LogUtils.e("tag", "弹窗创建了");
                    }

                    @Override
                    public void onShow() {
                        LogUtils.e("tag", "onShow");
                    }

                    @Override
                    public void onDismiss() {
                        LogUtils.e("tag", "onDismiss");
                    }

                }).asConfirm(TextUtils.isEmpty(title)?"提示":title, TextUtils.isEmpty(content)?"":content,
                TextUtils.isEmpty(cancel)?"取消":cancel,TextUtils.isEmpty(confirm)?"确定":confirm,confirmListener,cancelListener, autoDismiss)
                .bindLayout(R.layout.dealsdk_common_query_dialog_layout)
                .show();
    }

    /**
     * 显示后调用
     */
    public void afterShow() {
    }

    /**
     * 进入全屏并且状态栏透明的调用
     */
    public void onFullScreenAndStatusBar() {
    }
}
