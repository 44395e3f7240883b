/*
 * Builds and shows a custom alert dialog through a fluent chain. The constructor reads the default
 * display; builder() inflates the layout, looks up the views and sizes the panel; the setters fill
 * in text and listeners and record which parts were asked for; show() turns those records into
 * visibility in setLayout() and then shows the window. builder() must run before any setter,
 * because the setters write straight into views that only builder() looks up. The static helpers
 * wrap common chains (two buttons, one button, phone-call prompts) and swallow any exception
 * thrown while building or showing.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.R;

public class LCustomAlertDialog2 {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private Display display;
    /**
     * These four flags record which parts a caller asked for. setLayout() reads them only when
     * show() runs.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public LCustomAlertDialog2(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is kept so builder() can size the panel relative to the screen width.
        display = windowManager.getDefaultDisplay();
    }

    public LCustomAlertDialog2 builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alert_dialog2, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);

        // Starts from a hidden state with all flags cleared. The views exist by now, so the null
        // guard in setGone() lets the visibility changes through.
        setGone();
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.mainDialogTheme);
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public LCustomAlertDialog2 setGone() {
        // lLayout_bg is assigned only in builder(), so before that call only the flags are reset
        // and no view is touched.
        if (lLayout_bg != null) {
            txt_title.setVisibility(View.GONE);
            txt_msg.setVisibility(View.GONE);
            btn_neg.setVisibility(View.GONE);
            btn_pos.setVisibility(View.GONE);
        }
        showTitle = false;
        showMsg = false;
        showPosBtn = false;
        showNegBtn = false;
        return this;
    }

    public LCustomAlertDialog2 setTitle(String title) {
        showTitle = true;
        // An empty title still marks the title as shown, but the view keeps whatever text the
        // layout holds.
        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }
        return this;
    }

    public LCustomAlertDialog2 setMegSize(float size) {
        // Zero falls back to 16. TextView.setTextSize(float) takes scaled-pixel units.
        if (size == 0) {
            txt_msg.setTextSize(16);
        } else {
            txt_msg.setTextSize(size);
        }
        return this;
    }

    public LCustomAlertDialog2 setMsg(String msg) {
        showMsg = true;
        if (TextUtils.isEmpty(msg)) {
            txt_msg.setText("");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public LCustomAlertDialog2 setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Delegates with -1 as the color argument.
     */
    public LCustomAlertDialog2 setPositiveButton(String text, final View.OnClickListener listener) {
        return setPositiveButton(text, -1, listener);
    }

    public LCustomAlertDialog2 setPositiveButton(String text, int color, final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("");
        } else {
            btn_pos.setText(text);
        }
        // The wrapper runs the caller's listener first and then dismisses, so every click on this
        // button closes the dialog, with or without a listener.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                LCustomAlertDialog2.this.dismiss();
            }
        });
        return this;
    }

    public LCustomAlertDialog2 setNegativeButton(String text, final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }

    public LCustomAlertDialog2 setNegativeButton(String text, int color, final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("");
        } else {
            btn_neg.setText(text);
        }
        // This is the same wrapper as the positive button's: the caller's listener runs, then the
        // dialog dismisses.
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                LCustomAlertDialog2.this.dismiss();
            }
        });
        return this;
    }

    /**
     * Every view starts GONE from setGone(), so this method only reveals parts and never hides
     * any.
     */
    private void setLayout() {
        // When neither title nor message was requested, an empty title row is made visible
        // instead.
        if (!showTitle && !showMsg) {
            txt_title.setText("");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        // When no button was requested, the positive button is shown blank and only dismisses, so
        // the dialog still has a way to close.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LCustomAlertDialog2.this.dismiss();
                }
            });
        }

        // The remaining three cases reveal exactly the buttons that were requested.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_neg.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Must follow builder(). setLayout() has to run before dialog.show() so the requested parts
     * are visible when the window appears.
     */
    public void show() {
        setLayout();
        dialog.show();
    }

    public boolean isShowing() {
        // dialog stays null until builder() has run, so before then this returns false and
        // dismiss() does nothing.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The left text and listener go to the negative button and the right ones to the positive
     * button. The dialog is not cancelable, so only a button closes it.
     */
    public static void showDialog(Context context, String title, String msg, float msgSize, String leftStr, String rightSting, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        try {
            new LCustomAlertDialog2(context).builder().setGone()
                    .setTitle(title)
                    .setMsg(msg).setMegSize(msgSize)
                    .setNegativeButton(leftStr, leftListener)
                    .setPositiveButton(rightSting, rightListener)
                    .setCancelable(false).show();
        } catch (Exception e) {

        }
    }

    /**
     * The one-button variant sets only the positive button, so setLayout() shows that button
     * alone.
     */
    public static void showDialog2(Context context, String title, String msg, float msgSize, String rightSting, View.OnClickListener rightListener) {
        try {
            new LCustomAlertDialog2(context).builder().setGone()
                    .setTitle(title)
                    .setMsg(msg).setMegSize(msgSize)
                    .setPositiveButton(rightSting, rightListener)
                    .setCancelable(false).show();
        } catch (Exception e) {

        }
    }

    /**
     * Shows the phone number at size 18 under an empty title. The negative button finishes the
     * host activity. The positive button asks PermissionCheckUtil for call permission when the
     * context is an Activity.
     */
    public static void toPhoneDialogClose(final Context context, final String phone) {
        try {
            new LCustomAlertDialog2(context).builder().setGone()
                    .setTitle("")
                    .setMsg(phone).setMegSize(18)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity) context).finish();
                        }
                    })
                    .setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context instanceof Activity) {
                                // Both callbacks clean up the number the same way. onSuccess
                                // places the call directly with ACTION_CALL, while error() opens
                                // the dialer with ACTION_DIAL, which needs no call permission. In
                                // both cases the host activity then finishes.
                                PermissionCheckUtil.checkSystemCallPhone((Activity) context, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                                    @Override
                                    public void onSuccess() {
                                        String tel = phone;
                                        if (TextUtils.isEmpty(tel)) {
                                            return;
                                        }
                                        // The prefix checks run in this order so "tel:" is removed
                                        // whole. "tel:10086", "tel//10086" and "tel10086" all
                                        // become "10086". Checking bare "tel" first would turn
                                        // "tel:10086" into ":10086" and then into "tel::10086".
                                        if (tel.contains("tel:")) {
                                            tel = tel.substring(tel.indexOf("tel:") + 4);
                                        } else if (tel.contains("tel//")) {
                                            tel = tel.substring(tel.indexOf("tel//") + 5);
                                        } else if (tel.contains("tel")) {
                                            tel = tel.substring(tel.indexOf("tel") + 3);
                                        }

                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                                .parse("tel:" + tel));
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                    }

                                    @Override
                                    public void error() {
                                        String tel = phone;
                                        if (TextUtils.isEmpty(tel)) {
                                            return;
                                        }
                                        if (tel.contains("tel:")) {
                                            tel = tel.substring(tel.indexOf("tel:") + 4);
                                        } else if (tel.contains("tel//")) {
                                            tel = tel.substring(tel.indexOf("tel//") + 5);
                                        } else if (tel.contains("tel")) {
                                            tel = tel.substring(tel.indexOf("tel") + 3);
                                        }

                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                                .parse("tel:" + tel));
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                    }
                                });
                            }
                        }
                    })
                    .setCancelable(false).show();
        } catch (Exception e) {

        }
    }

    /**
     * Works in two steps. The first dialog shows the title argument as its message under a fixed
     * heading. Its positive button opens a second, cancelable dialog showing the phone number,
     * whose call button passes the number to PermissionCheckUtil.checkSystemCallPhoneAndStart when
     * the context is an Activity. The negative buttons on both dialogs have null listeners and
     * only dismiss.
     */
    public static void toPhoneDialog(final Context context, String title, final String phone) {
        try {
            new LCustomAlertDialog2(context).builder().setGone()
                    .setTitle("提示")
                    .setMsg(title)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("联系客服", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first dialog dismisses itself after this listener returns,
                            // because the positive-button wrapper calls dismiss.
                            new LCustomAlertDialog2(context).builder().setGone()
                                    .setTitle("")
                                    .setMsg(phone).setMegSize(18)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("呼叫", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (context instanceof Activity) {
                                                PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context, phone);
                                            }
                                        }
                                    })
                                    .setCancelable(true).show();
                        }
                    })
                    .setCancelable(false).show();
        } catch (Exception e) {

        }
    }

}
