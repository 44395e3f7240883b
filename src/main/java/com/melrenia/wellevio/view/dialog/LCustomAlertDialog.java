/*
 * Builds and shows an alert dialog with an optional title, message and up to two buttons, plus
 * static helpers that assemble common prompts. An instance follows a fixed order: construct it,
 * call builder() to inflate the layout and create the Dialog, call the setters, then call show().
 * The setters fill in text and record which parts were requested; show() runs setLayout, which
 * turns those flags into visibility. Each button runs its listener and then dismisses the dialog.
 * The helpers chain these calls, swallow exceptions, and some of them finish the hosting Activity
 * or start a phone intent.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import org.json.JSONObject;

/**
 * 自定义Dialog
 */
public class LCustomAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line;
    /**
     * The default display, used only to size the dialog in builder().
     */
    private Display display;
    /**
     * These flags are set by the setters and read by setLayout at show time; setGone resets all
     * four.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public LCustomAlertDialog(Context context) {
        this.context = context;
        // The constructor only reads the display, and no views or Dialog exist yet, so builder()
        // must run before any setter or show().
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public LCustomAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alert_dialog, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        // Every part starts hidden so that show() reveals only what the setters asked for.
        setGone();
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.mainDialogTheme);
        // The background layout is then sized to 80% of the display width, truncated to an int: a
        // 1080-pixel-wide display gives 864. Its height wraps the content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public LCustomAlertDialog setGone() {
        // Before builder() there are no views, so only the flags are reset.
        if (lLayout_bg != null) {
            txt_title.setVisibility(View.GONE);
            txt_msg.setVisibility(View.GONE);
            btn_neg.setVisibility(View.GONE);
            btn_pos.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        }
        showTitle = false;
        showMsg = false;
        showPosBtn = false;
        showNegBtn = false;
        return this;
    }

    public LCustomAlertDialog setTitle(String title) {
        // The flag is set even for an empty title, which keeps whatever text the title view
        // already has but still makes it visible.
        showTitle = true;
        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }
        return this;
    }

    public LCustomAlertDialog setMegSize(float size) {
        // A size of 0 selects the default of 16; TextView.setTextSize(float) takes scaled pixels.
        if (size == 0) {
            txt_msg.setTextSize(16);
        } else {
            txt_msg.setTextSize(size);
        }
        return this;
    }

    public LCustomAlertDialog setMsg(String msg) {
        showMsg = true;
        if (TextUtils.isEmpty(msg)) {
            txt_msg.setText("");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public LCustomAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LCustomAlertDialog setPositiveButton(String text,
                                                final View.OnClickListener listener) {
        // -1 marks the default text color.
        return setPositiveButton(text, -1, listener);
    }

    public LCustomAlertDialog setPositiveButton(String text, int color,
                                                final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("");
        } else {
            btn_pos.setText(text);
        }
        // Any color other than -1 is used as given; -1 selects #037BFF.
        if (color != -1) {
            btn_pos.setTextColor(color);
        }else{
            color = Color.parseColor("#037BFF");
            btn_pos.setTextColor(color);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first and the dialog is dismissed afterwards, so a
                // null listener still gives a button that just closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public LCustomAlertDialog setNegativeButton(String text,
                                                final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }

    public LCustomAlertDialog setNegativeButton(String text, int color,
                                                final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("");
        } else {
            btn_neg.setText(text);
        }
        if (color != -1) {
            btn_neg.setTextColor(color);
        }else{
            color = Color.parseColor("#037BFF");
            btn_neg.setTextColor(color);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        // With neither a title nor a message, an empty title is shown in their place.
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

        // With no button requested, a blank positive button is added whose only action is to
        // close, so the dialog still has a way to close.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // The divider is shown only when both buttons are.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_neg.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        setLayout();
        // If the Dialog has no window, nothing is displayed, although setLayout has already run.
        if(dialog.getWindow()!=null){
            dialog.show();
        }
    }

    /**
     * Returns false before builder() has created the Dialog.
     */
    public boolean isShowing(){
        if(dialog!=null){
            return dialog.isShowing();
        }else{
            return false;
        }
    }

    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * 显示自定义弹框
     */
    public static void showDialog(Context context, String title,
                                  String message, float size, String negStr, String posStr, View.OnClickListener negativeClickListener, View.OnClickListener posiviteClickListener) {
        // Builds two buttons and blocks back and outside-touch dismissal. Any exception in the
        // chain is swallowed, so the caller gets no signal when nothing was shown.
        try {
            new LCustomAlertDialog(context).builder().setGone()
                    .setTitle(title).setMsg(message).setMegSize(size)
                    .setNegativeButton(negStr, negativeClickListener)
                    .setPositiveButton(posStr, posiviteClickListener)
                    .setCancelable(false).show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示自定义弹框
     */
    public static void showDialog2(Context context, String title,
                                   String message, float size, String posStr, View.OnClickListener clickListener) {
        // A one-button variant of showDialog with the same defaults and the same exception
        // handling.
        try {
            new LCustomAlertDialog(context).builder().setGone()
                    .setTitle(title).setMsg(message).setMegSize(size)
                    .setPositiveButton(posStr, clickListener).setCancelable(false)
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * 异常账户弹框
     */
    public static boolean erroDialog(final Context context, String str) {
        //异常用户提醒
        try {
            // Only a JSON object whose "t" is "3" shows the dialog and returns true. Any other
            // value, a missing key (optString gives "") or unparseable input returns false. For
            // {"t":"3","msg1":"A","msg2":"B"} the dialog shows title A and message B.
            final JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.optString("t").equals("3")) {
                // Cancel finishes the context, which the cast requires to be an Activity; contact
                // opens the phone dialog with the "kefu" value. Both buttons log an event first,
                // but only when lockType is "1".
                LCustomAlertDialog.showDialog(context, jsonObject.optString("msg1"), jsonObject.optString("msg2"), 16, "取消", "联系客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (jsonObject.optString("lockType").equals("1")) {
                            CheEventTracker.onEvent("ZHSD_QX");

                        }
                        ((Activity) context).finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jsonObject.optString("lockType").equals("1")) {
                            CheEventTracker.onEvent("ZHSD_LXKF");

                        }

                        // This first dialog closes after the listener returns, leaving only the
                        // phone dialog on screen.
                        toPhoneDialogClose(context, jsonObject.optString("kefu"));
                    }
                });
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * @param context 上下文
     * @param phone   联系客服电话
     */
    public static void toPhoneDialogClose(final Context context, final String phone) {
        try {

            // Shows the number as the message at size 18. Cancel finishes the Activity, and back
            // cannot dismiss this dialog.
            new LCustomAlertDialog(context).builder().setGone()
                    .setTitle("").setMsg(phone).setMegSize(18)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity) context).finish();
                        }
                    })
                    .setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calling needs an Activity; with any other context the tap only
                            // closes the dialog.
                            if (context instanceof Activity) {

                                PermissionCheckUtil.checkSystemCallPhone((Activity) context, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                                    @Override
                                    public void onSuccess() {
                                        // The prefix checks run in this order because "tel" also
                                        // matches "tel:" and "tel//". For "tel:12345" the index is
                                        // 0 and 0 + 4 gives "12345"; "tel//12345" gives 0 + 5 and
                                        // the same digits, and a bare number is used unchanged. An
                                        // empty phone returns before any intent, leaving the
                                        // Activity open.
                                        if (TextUtils.isEmpty(phone)) return;
                                        String phonenum = phone;
                                        if (phone.contains("tel:")) {
                                            phonenum = phone.substring(phone.indexOf("tel:") + 4);
                                        } else if (phone.contains("tel//")) {
                                            phonenum = phone.substring(phone.indexOf("tel//") + 5);
                                        } else if (phone.contains("tel")) {
                                            phonenum = phone.substring(phone.indexOf("tel") + 3);
                                        }

                                        // With the permission granted, ACTION_CALL places the call
                                        // directly, and the Activity then finishes.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenum));
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                    }

                                    @Override
                                    public void error() {
                                        // When the permission check reports an error, the same
                                        // number goes to ACTION_DIAL, which opens the dialer
                                        // without placing the call.
                                        if (TextUtils.isEmpty(phone)) return;
                                        String phonenum = phone;
                                        if (phone.contains("tel:")) {
                                            phonenum = phone.substring(phone.indexOf("tel:") + 4);
                                        } else if (phone.contains("tel//")) {
                                            phonenum = phone.substring(phone.indexOf("tel//") + 5);
                                        } else if (phone.contains("tel")) {
                                            phonenum = phone.substring(phone.indexOf("tel") + 3);
                                        }

                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenum));
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                    }
                                });
                            }
                        }
                    })
                    .setCancelable(false)
                    .show();


        } catch (Exception e) {
        }
    }

    /**
     * @param context 上下文
     * @param title   提示内容
     * @param phone   联系客服电话
     */
    public static void toPhoneDialog(final Context context, String title, final String phone) {

        try {

            // Works in two steps: a non-cancelable prompt whose contact button opens a second,
            // cancelable dialog showing the number. The cancel buttons pass null, so they only
            // close; unlike toPhoneDialogClose, no path here finishes the Activity.
            new LCustomAlertDialog(context).builder().setGone()
                    .setTitle("提示").setMsg(title)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("联系客服", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new LCustomAlertDialog(context).builder().setGone()
                                    .setTitle("").setMsg(phone).setMegSize(18)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("呼叫", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (context instanceof Activity) {

                                                // Permission handling and starting the call are left
                                                // to PermissionCheckUtil, which receives the phone
                                                // string as passed in.
                                                PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context, phone);
                                            }
                                        }
                                    })
                                    .setCancelable(true)
                                    .show();
                        }
                    })
                    .setCancelable(false)
                    .show();


        } catch (Exception e) {
        }
    }

}
