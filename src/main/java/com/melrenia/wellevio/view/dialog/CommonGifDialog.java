/*
 * Shows a modal dialog with a title, a GIF image and cancel and confirm buttons, and reports
 * through OnCloseListener which way it was closed. Callers chain setTitle and setOnCloseListener
 * before show, because onCreate reads the title once while it builds the view. onCreate inflates
 * the layout, sizes the window and the image, and wires the buttons. onClick and onKeyUp pass the
 * result to the listener and then dismiss.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.DpUtil;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CommonGifDialog extends AlertDialog implements View.OnClickListener {

    private String title;
    private TextView titleTxt;
    private Context mContext;
    private OnCloseListener listener;
    private GifDrawable gifDrawable;
    private GifImageView gifImageView;

    /**
     * Uses the CustomDialog style. The protected constructor below keeps the platform default
     * theme and takes cancel settings instead.
     */
    public CommonGifDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    protected CommonGifDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Only stored here. initView reads it once, so a call after the dialog has been created does
     * not change the shown text.
     */
    public CommonGifDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_dialog_gif_common);
        setCanceledOnTouchOutside(false);//设置dialog弹出后点击屏幕，dialog不消失；点击物理返回键dialog消失
        initView();
    }


    private void initView() {
        titleTxt = findViewById(R.id.title);
        // A null or empty title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        gifImageView = findViewById(R.id.gif_image);
        try {
            // If the layout's drawable is not a GifDrawable, gifDrawable stays null and the next
            // call clears the image view.
            if (gifImageView.getDrawable() instanceof GifDrawable) {
                gifDrawable = (GifDrawable) gifImageView.getDrawable();
            }
            gifImageView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);

        //设置dialog宽度
        GifImageView image = findViewById(R.id.gif_image);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
// 设置对话框宽度为屏幕宽度的80%
        layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        int width = layoutParams.width - DpUtil.dp2px(getContext(), 15) * 2;
        image.getLayoutParams().height = width;
        image.requestLayout();
        // The changed width only takes effect once the attributes are written back to the window.
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null)
                    listener.onClick(this, false);
                dismiss();
                break;
            case R.id.confirm_btn:
                if (listener != null)
                    listener.onClick(this, true);
                dismiss();
                break;
        }
        // Reached after either button has dismissed the dialog, and releases the GIF drawable's
        // resources.
        if (gifDrawable != null) {
            gifDrawable.recycle();
        }
    }

    public CommonGifDialog setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirmOrCancel);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key reports true, the same as confirm, before the dialog is dismissed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
                if (listener != null)
                    listener.onClick(this, true);
                dismiss();
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
