/*
 * Shows tip dialogs whose body is a layout inserted into a shared card with a close icon. builder
 * creates the Dialog and card, and one of setView, setFaceView or setGifView then adds a body
 * whose submit button runs the caller's listener and dismisses. The GIF body keeps its drawable in
 * a field so both its submit button and the close icon can recycle it. Two static helpers decide
 * whether to show a prompt at all, using per-user markers kept in SharedPreferences under keys
 * built from a prefix plus the current uid.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavo.ToastUtils;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.utils.NotificationUtil;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.view.FaceUserAgreementAbleSpan;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CloseTipDialog {
    /**
     * The *_DIALOG values are key prefixes and the *_FILE values are the preference file names
     * they are stored in.
     */
    public static String MESSAGE_IMAGE_DIALOG="message_tip_dialog";
    public static final String MESSAGE_IMAGE_FILE = "message_tip_file";
    public static String SAFE_IMAGE_DIALOG="safe_dialog";
    public static final String SAFE_IMAGE_FILE = "safe_file";


    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private ImageView iv_close;
    private Display display;
    private GifDrawable gifDrawable;

    /**
     * Agreement state for the face body; submit is refused until a tap on the agree row sets it.
     */
    private boolean isChooseYs = false;

    public CloseTipDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CloseTipDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_close_layout, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.mainDialogTheme);
        dialog.setContentView(view);

        // Card width is 80% of the display width, e.g. a 1080 px display gives 864 px.
        lLayout_bg.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) (display.getWidth() * 0.80), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CloseTipDialog setView(int layout,View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        // The inflated layout must contain btn_summit; each body method depends on that id.
        view.findViewById(R.id.btn_summit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        lLayout_bg.addView(view);
        return this;
    }

    public CloseTipDialog setFaceView(int layout,View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        view.findViewById(R.id.btn_summit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement a toast is shown and the dialog stays open; the listener is
                // not called.
                if(!isChooseYs){
                    ToastUtils.showShort("请同意车行168获取人脸信息");
                    return;
                }

                if(listener!=null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });

        ImageView itemUnImg = (ImageView) view.findViewById(R.id.itemUnImg);
        TextView tvYsXy = (TextView) view.findViewById(R.id.tv_ys_xy);

        SpannableString spannableString2 = new SpannableString("《人脸识别服务敏感个人信息处理规则》");
        // Links all 18 characters of the rule title.
        spannableString2.setSpan(new FaceUserAgreementAbleSpan("《人脸识别服务敏感个人信息处理规则》",context,tvYsXy), 0,18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        String string1 = " 同意车行168处理人脸信息用于身份识别人脸识别需要相机权限，查看";
        tvYsXy.setText(string1);
        tvYsXy.append(spannableString2);
        tvYsXy.setMovementMethod(LinkMovementMethod.getInstance());

        // Toggles the check icon from the current state first, then flips the flag, so the image
        // always matches the new value.
        view.findViewById(R.id.layout_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isChooseYs){
                    itemUnImg.setImageResource(R.drawable.uncheck_icon);
                }else{
                    itemUnImg.setImageResource(R.drawable.v40_publish_select_icon_on);
                }
                isChooseYs = !isChooseYs;
            }
        });

        lLayout_bg.addView(view);
        return this;
    }

    public CloseTipDialog setGifView(int layout,View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        GifImageView gifImage = (GifImageView) view.findViewById(R.id.gif_image);
        // If the asset cannot be loaded the error is only printed and the body is added without an
        // animation.
        try {
            gifDrawable= new GifDrawable( context.getAssets(),"message_tip.gif");
            gifImage.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.btn_summit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onClick(v);
                }
                dismiss();
                // Recycled after dismiss so the drawable is not in use by a visible view when
                // released.
                try {
                    if(gifDrawable!=null){
                        gifDrawable.recycle();
                    }
                }catch (Exception e){}
            }
        });
        lLayout_bg.addView(view);
        return this;
    }

    /**
     * Must be called for the close icon to do anything; builder leaves it without a click handler.
     */
    public CloseTipDialog setClose(View.OnClickListener listener){
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                dismiss();
                // Shares the gifDrawable field with setGifView, so whichever button closes the
                // dialog releases the animation.
                if (gifDrawable != null) {
                    gifDrawable.recycle();
                }
            }
        });
        return this;
    }

    public CloseTipDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the safety tips once per uid: the marker "1" is written before showing, so even a
     * failed show is not retried.
     */
    public static void isShowSafeTipsDialog(Context context){
        String lastTime = SharedPreferenceUtils.getValue(context,SAFE_IMAGE_FILE,SAFE_IMAGE_DIALOG+ Global.getInstance().getUid());
        if (TextUtils.equals("1",lastTime)) return;

        SharedPreferenceUtils.saveValue(context,SAFE_IMAGE_FILE,SAFE_IMAGE_DIALOG+ Global.getInstance().getUid(),"1");

        new CloseTipDialog(context).builder().setView(R.layout.dialog_safe_tips_layout,null)
                .setClose(null).setCancelable(false).show();
    }

    public static void isShowMessageDialog(final Context context){
        try {
            // Nothing to prompt when notifications are already enabled.
            if (NotificationUtil.isNotificationEnabled(context)) { return; }

            String lastTime = SharedPreferenceUtils.getValue(context,MESSAGE_IMAGE_FILE,MESSAGE_IMAGE_DIALOG+ Global.getInstance().getUid());
            Long min = differentDaysByMillisecond(lastTime);
            // -1 means no stored time, which always shows; otherwise the prompt waits 360*60 =
            // 21600 minutes, i.e. 360 hours, since the last one.
            if (min!=-1&&min<360*60) { return; }

            new CloseTipDialog(context).builder().setGifView(R.layout.dialog_message_tips_layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationUtil.gotoSet(context);
                }
            }).setClose(null).setCancelable(false).show();

            // The timestamp is saved only after show returns, so a failure above leaves the old
            // value and the prompt can come back; a non-numeric stored value throws in parseLong
            // and lands in the catch.
            SharedPreferenceUtils.saveValue(context, MESSAGE_IMAGE_FILE,MESSAGE_IMAGE_DIALOG+ Global.getInstance().getUid(), System.currentTimeMillis() + "");
        }catch (Exception e){
            Log.e("TAG",e.toString());
        }
    }

    /**
     * Returns the absolute gap between now and the stored millisecond time in whole minutes, e.g.
     * a time 90,000 ms ago gives 1.
     */
    public static Long differentDaysByMillisecond(String lastTime) {
        if(lastTime==null) return -1l;
        long time =Long.parseLong(lastTime);
        long current = System.currentTimeMillis();
        long  diff=current >time? current -time: time-current;

        return diff/(60*1000);
    }
}
