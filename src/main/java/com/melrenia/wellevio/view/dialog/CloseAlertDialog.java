/*
 * Builds a modal alert with optional title, message and single button plus a close icon, through a
 * chain of setter calls ending in show. builder must run first: it inflates the layout, creates
 * the Dialog and fills the view fields that every other setter dereferences. The setters only
 * record which parts were asked for in three flags, and show applies those flags to visibility
 * just before displaying. showDialog strings the whole chain together for one-call use.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.SysUtils;

public class CloseAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_pos;
    private ImageView iv_close;

    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;

    public CloseAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Inflates with a null parent because the view becomes the Dialog's content, which supplies
     * its own parent.
     */
    public CloseAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_close_alert_dialog, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // Hides title, message and button up front; only parts later requested by a setter become
        // visible in show.
        setGone();
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.mainDialogTheme);
        dialog.setContentView(view);

        // Fixes the card width at 300 dp converted to pixels, with height following the content.
        int width = SysUtils.Dp2Px(context, 300);
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    /**
     * Before builder runs lLayout_bg is null, so the views are left alone and only the flags are
     * cleared.
     */
    public CloseAlertDialog setGone() {
        if (lLayout_bg != null) {
            txt_title.setVisibility(View.GONE);
            txt_msg.setVisibility(View.GONE);
            btn_pos.setVisibility(View.GONE);
        }
        showTitle = false;
        showMsg = false;
        showPosBtn = false;

        return this;
    }

    public CloseAlertDialog setTitle(String title) {
        showTitle = true;
        // Marks the title as shown even when the text is empty, leaving whatever the layout
        // already holds.
        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }
        return this;
    }

    public CloseAlertDialog setMegSize(float size) {
        // A size of 0 falls back to 16 sp, so callers can pass 0 for the default.
        if (size == 0) {
            txt_msg.setTextSize(16f);
        } else {
            txt_msg.setTextSize(size);
        }
        return this;
    }

    public CloseAlertDialog setMsg(String msg) {
        showMsg = true;
        if (TextUtils.isEmpty(msg)) {
            txt_msg.setText("");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public CloseAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CloseAlertDialog setPositiveButton(String text,
                                              final View.OnClickListener listener) {
        // Delegates with a color of -1.
        return setPositiveButton(text, -1, listener);
    }

    public CloseAlertDialog setPositiveButton(String text, int color,
                                              final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("");
        } else {
            btn_pos.setText(text);
        }
        // The button always closes the dialog after the caller's listener, or on its own when the
        // listener is null.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    private void setLayout() {

        // With neither title nor message requested, an empty title is still made visible,
        // presumably to keep some space above the button.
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
        if (showPosBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // Visibility is resolved here, so setter order does not matter as long as builder came
        // first.
        setLayout();
        dialog.show();
    }
    public boolean isShowing(){
        return dialog != null && dialog.isShowing();
    }
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Any exception in building or showing is swallowed, so nothing appears and the caller is not
     * told; the dialog cannot be dismissed by back press since setCancelable(false) is applied.
     */
    public static void showDialog(Context context, String title, String msg, float textSize, String  left,
                                  View.OnClickListener clickListener){
        try {
            new CloseAlertDialog(context).builder().setGone()
                    .setTitle(title).setMsg(msg).setMegSize(textSize)
                    .setPositiveButton(left, clickListener).setCancelable(false)
                    .show();
        }catch (Exception e){ }
    }
}
