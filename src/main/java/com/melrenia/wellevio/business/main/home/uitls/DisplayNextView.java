/*
 * Acts as an animation listener that, when an animation ends, switches the app between its main
 * activities according to an order code from the nested Constants class. onAnimationEnd hands the
 * code to doSomethingOnEnd. That method posts a SwapViews runnable onto the activity's root view,
 * or onto a new Handler with a 100 ms delay when no root view is reachable. SwapViews then starts
 * the target activity with no transition. The activity, order and optional coupon fields are set
 * once in a constructor and read later by the runnable.
 */
package com.melrenia.wellevio.business.main.home.uitls;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.wellevio.android.sdk.realcarweb.realcarweblib.GetRootViewInterface;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.business.main.ResaleMainActivity;

public class DisplayNextView implements Animation.AnimationListener {

    Activity ac;
    int order;
    /**
     * cid and fromType are read only for KEY_COUPON_OPEN; the two-argument constructor leaves them
     * null.
     */
    String cid;
    String fromType;
    Object obj;

    public DisplayNextView(Activity ac, int order) {
        this.ac = ac;
        this.order = order;
    }
    public DisplayNextView(Activity ac, int order, String cid, String fromType) {
        this.ac = ac;
        this.order = order;
        this.cid = cid;
        this.fromType = fromType;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        doSomethingOnEnd(order);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public void doSomethingOnEnd(int order) {
        // Only codes 1, 2, 4 and 5 lead anywhere; KEY_SECOND_INVERSE and any other value end the
        // animation with no navigation.
        if(order == Constants.KEY_FIRST_INVERSE||order == Constants.KEY_FIRST_COMMON||order == Constants.KEY_SECOND_RESALE||order == Constants.KEY_COUPON_OPEN) {
            // Posting to the root view queues the switch on the UI thread after the current frame.
            // The layer type is then reset to none, so the root stops drawing through an offscreen
            // layer.
            if (ac instanceof V40MainActivity) {
                ((V40MainActivity) ac).layout_root.post(new SwapViews());
                setLayerTypeNone(((V40MainActivity) ac).layout_root);
            }else if (ac instanceof ResaleMainActivity) {
                ((ResaleMainActivity) ac).layout_root.post(new SwapViews());
                setLayerTypeNone(((ResaleMainActivity) ac).layout_root);
            }else if (ac instanceof GetRootViewInterface) {
                ((GetRootViewInterface) ac).getRootView().post(new SwapViews());
                setLayerTypeNone(((GetRootViewInterface) ac).getRootView());
            }else{
                // new Handler() binds to the calling thread's looper, which for animation
                // callbacks is the main thread.
                new Handler().postDelayed(new SwapViews(), 100);
            }
        }
    }

    private final class SwapViews implements Runnable {
        public SwapViews() {
        }

        public void run() {
            switch (order) {
                case Constants.KEY_FIRST_COMMON:
                    // NEW_TASK with CLEAR_TASK replaces the whole task with the new activity.
                    // overridePendingTransition(0, 0) suppresses the system animation, so the
                    // custom animation that just ended is the only one seen.
                    ac.startActivity(new Intent(ac,V40MainActivity.class).putExtra("anim",true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    ac.overridePendingTransition(0, 0);
                    break;
                case Constants.KEY_FIRST_INVERSE:
                    // Toggles between the two main screens; if ac is neither, nothing starts, but
                    // the pending transition is still overridden.
                    if(ac instanceof V40MainActivity)
                        ac.startActivity(new Intent(ac,ResaleMainActivity.class).putExtra("anim",true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    else if(ac instanceof ResaleMainActivity){
                        ac.startActivity(new Intent(ac, V40MainActivity.class).putExtra("anim",true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    ac.overridePendingTransition(0, 0);
                    break;
                case Constants.KEY_SECOND_RESALE:
                    ac.startActivity(new Intent(ac, ResaleMainActivity.class).putExtra("anim",true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    ac.overridePendingTransition(0, 0);
                    break;
                case Constants.KEY_COUPON_OPEN:
                    // Unlike the other cases, this keeps the task: it opens V40MainActivity with
                    // index 2 and the coupon extras, then finishes ac whether or not anything was
                    // started.
                    if(ac instanceof GetRootViewInterface){
                        Intent intent = new Intent(ac, V40MainActivity.class);
                        intent.putExtra("index",2);
                        intent.putExtra("carSourceCouponId",cid);
                        intent.putExtra("fromType",fromType);
                        ac.startActivity(intent);
                    }
                    ac.overridePendingTransition(0, 0);
                    ac.finish();
                    break;
            }
        }
    }

    public class Constants{
        //一级返回有切换
        public static final int KEY_FIRST_INVERSE = 1;
        //一级 二级 正常
        public static final int KEY_FIRST_COMMON = 2;
        //二级 返回有切换
        public static final int KEY_SECOND_INVERSE = 3;
        //二级 返回有切换 销售助手
        public static final int KEY_SECOND_RESALE = 4;
        public static final int KEY_COUPON_OPEN = 5;
    }

    private void setLayerTypeNone(View _root_container){
        _root_container.setLayerType(View.LAYER_TYPE_NONE,null);
    }

}
