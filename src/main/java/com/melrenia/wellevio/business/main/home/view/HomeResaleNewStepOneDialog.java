/*
 * Shows a positioned overlay that walks the user through three image steps. Each image is sized to
 * the screen, and the first is placed at a vertical offset given by the caller. Tapping the first
 * or second image reveals the next one; tapping the third notifies the finish listener and
 * dismisses the overlay.
 */
package com.melrenia.wellevio.business.main.home.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.PositionPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.ScreenUtils;

public class HomeResaleNewStepOneDialog extends PositionPopupView {

    /**
     * Pixel top margin for the first step image; the second image is placed relative to it.
     */
    int offsetStepY;
    private onHomeResaleNewStepFinishClickListener mListener;

    public HomeResaleNewStepOneDialog(@NonNull Context context) {
        super(context);

    }

    public HomeResaleNewStepOneDialog(@NonNull Context context, int offsetStepY, onHomeResaleNewStepFinishClickListener mListener) {
        super(context);

        this.offsetStepY = offsetStepY;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView step1Iv = findViewById(R.id.home_new_step1_iv);
        ImageView step2Iv = findViewById(R.id.home_new_step2_iv);
        ImageView step3Iv = findViewById(R.id.home_new_step3_iv);

        RelativeLayout.LayoutParams step1Params = (RelativeLayout.LayoutParams) step1Iv.getLayoutParams();
        // Width is the screen width minus 16 dp on each side: if dp2px(16) gives 48, a 1080-pixel
        // screen yields 984.
        step1Params.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 16) * 2;
        step1Params.topMargin = offsetStepY;
        step1Iv.setLayoutParams(step1Params);

        RelativeLayout.LayoutParams step2Params = (RelativeLayout.LayoutParams) step2Iv.getLayoutParams();
        step2Params.width = step1Params.width;
        // With offsetStepY at 300 and dp2px(170) at 510, step two sits 810 pixels from the top.
        step2Params.topMargin = step1Params.topMargin + ScreenUtils.dp2px(getContext(), 170);
        step2Iv.setLayoutParams(step2Iv.getLayoutParams());

        RelativeLayout.LayoutParams step3Params = (RelativeLayout.LayoutParams) step3Iv.getLayoutParams();
        step3Params.width = step1Params.width;
        // Step three uses a fixed 30 dp margin rather than the offset.
        step3Params.topMargin = ScreenUtils.dp2px(getContext(), 30);
        step3Iv.setLayoutParams(step3Params);

        step1Iv.setOnClickListener(v -> {
            step1Iv.setVisibility(GONE);
            step2Iv.setVisibility(VISIBLE);
        });

        step2Iv.setOnClickListener(v -> {
            step1Iv.setVisibility(GONE);
            step2Iv.setVisibility(GONE);
            step3Iv.setVisibility(VISIBLE);
        });

        step3Iv.setOnClickListener(v -> {
            // The listener is optional; the overlay closes on the third tap either way.
            if (mListener != null) {
                mListener.onFinish();
            }
            dismiss();
        });

    }

    int step = 1;

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_resale_new_step1;
    }

    public interface onHomeResaleNewStepFinishClickListener {
        void onFinish();
    }
}
