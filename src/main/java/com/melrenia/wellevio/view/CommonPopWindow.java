/*
 * A PopupWindow base that inflates a layout as its content, slides it down from above when shown,
 * and slides it back up when dismissed. dismiss starts the 200 ms hide animation and runs the real
 * PopupWindow dismiss only after a Handler delay of the same length. showAsDropDown clears any
 * such pending dismissal so that reopening during that window is not cut short. A touch released
 * on the content root closes the popup unless setOutsideDismiss(false) turned that off.
 */
package com.melrenia.wellevio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.melrenia.wellevio.R;

public  class CommonPopWindow extends PopupWindow {
    public Context mContext;
    private View view;
    /**
     * Both translate by the view's own height: hide goes from 0 to -1, show goes from -1 to 0,
     * each for 200 ms.
     */
    TranslateAnimation hideAnim, showAnim;
    private boolean isEnableDismiss = true;
    /**
     * Created lazily on the first dismiss, so it is bound to the looper of the thread that first
     * dismisses.
     */
    private Handler dismissHandler;

    /**
     * Runs no init, so no content view is inflated and view stays null.
     */
    public CommonPopWindow(Activity mContext) {
    }

    public CommonPopWindow(Activity mContext, int layoudId) {
        init(mContext, layoudId);
    }

    /**
     * init installs a translucent black background; passing false replaces it with null. It then
     * re-applies the same size rules init used.
     */
    public CommonPopWindow(Context mContext, int layoudId, boolean flag) {
        init(mContext, layoudId);
        if (!flag) {
            setBackgroundDrawable(null);
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * measure(0, 0) is an unspecified measure spec, so the width returned is the content's natural
     * width. Without content it returns MATCH_PARENT, which is -1.
     */
    public int getContentViewWidth() {
        if (this.view != null) {
            this.view.measure(0, 0);
            return this.view.getMeasuredWidth();
        } else {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * One switch drives both closing on touches inside the content and PopupWindow's own
     * outside-touch handling.
     */
    public void setOutsideDismiss(boolean b) {
        isEnableDismiss = b;
        setOutsideTouchable(b);
    }

    private void init(Context mContext, int layoudId) {
        this.mContext = mContext;
        view = LayoutInflater.from(mContext).inflate(layoudId, null);
        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        hideAnim.setDuration(200);
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        showAnim.setDuration(200);
        setOutsideTouchable(true);
        // Dismisses on ACTION_UP only when isEnableDismiss is set, and returns true so this
        // listener consumes the touch in every case.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEnableDismiss) {
                    view.getTop();
                    event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        dismiss();
                    }
                }

                return true;
            }
        });
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.pop_anim);
    }

    /**
     * Both short overloads end in the four-argument version with TOP|START gravity, so the height
     * and animation logic there always runs.
     */
    @Override
    public void showAsDropDown(View anchor) {
        this.showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int x, int y) {
        this.showAsDropDown(anchor, x, y, Gravity.TOP | Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int x, int y, int gravity) {
        // On API 24 only, the height is forced to the space below the anchor's visible bottom
        // minus the y offset. For example, with a 2000 px screen, anchor bottom 300 and y 0, the
        // height is 1700.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h - y);
        }
        // Removes a delayed super.dismiss still queued from a recent dismiss, which would
        // otherwise close the popup just shown.
        if (dismissHandler != null) {
            dismissHandler.removeCallbacksAndMessages(null);
        }
        view.startAnimation(showAnim);
        super.showAsDropDown(anchor, x, y, gravity);
    }


    /**
     * The window stays showing for 200 ms while hideAnim plays. Each call posts another delayed
     * dismiss.
     */
    @Override
    public void dismiss() {
        view.startAnimation(hideAnim);
        if (dismissHandler == null) {
            dismissHandler = new Handler();
        }
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonPopWindow.super.dismiss();
            }
        }, 200L);
    }
}
