/*
 * Builds a 44dp white title bar inside a container view supplied by the screen.
 * CommonTitleViewBuilder collects settings through chained setters. build() clears the container
 * and adds a RelativeLayout holding an optional back icon on the left, a centred bold single-line
 * title, an optional inflated right view and an optional bottom hairline. Taps on the back icon
 * and the right view go to one CommonTitleListener. The outer FrameLayout class adds no behaviour;
 * the builder works on any ViewGroup.
 */
package com.wellevio.mcgj.android.sdk.uikit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the broker SDK's screens: a back icon on the left, the title in the middle, an
 * optional custom view on the right and an optional line below. A screen fills it through
 * CommonTitleViewBuilder, given the title's container view from its layout.
 */
public class McgjCommonTitleView extends FrameLayout {

    public McgjCommonTitleView(Context context) {
        super(context);
    }

    public McgjCommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public McgjCommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Taps on the title bar: the back icon, and the custom right view.
     */
    public interface CommonTitleListener {
        /**
         * Called when the back icon is tapped; the bar does not close the screen itself.
         */
        void onCallBackListener();

        /**
         * Does nothing by default, so screens without a right view only handle the back tap.
         */
        default void onCustomRightViewClick() {
        }
    }

    public static class CommonTitleViewBuilder {
        private static final int HEIGHT_DP = 44;
        private static final int BACK_ICON = com.melrenia.wellevio.R.mipmap.base_title_click_back_icon;

        private final View mTitleView;
        /**
         * setTitleContent turns null into the empty string, so the title TextView never receives
         * null.
         */
        private String mTitleContent = "";
        private boolean mShowBackButton;
        /**
         * Zero means no custom icon, and build falls back to BACK_ICON; the same zero check
         * decides whether mCustomRightLayout is inflated.
         */
        private int mLeftIcon;
        private boolean mShowBottomLine;
        private int mCustomRightLayout;
        private CommonTitleListener mListener;

        private CommonTitleViewBuilder(View titleView) {
            this.mTitleView = titleView;
        }

        /**
         * titleView is not checked here; the ViewGroup check happens only when build runs.
         */
        public static CommonTitleViewBuilder newBuilder(View titleView) {
            return new CommonTitleViewBuilder(titleView);
        }

        public CommonTitleViewBuilder setTitleContent(String titleContent) {
            this.mTitleContent = titleContent == null ? "" : titleContent;
            return this;
        }

        public CommonTitleViewBuilder showBackButton(boolean show) {
            this.mShowBackButton = show;
            return this;
        }

        /**
         * The icon of the back button, instead of the default arrow.
         */
        public CommonTitleViewBuilder showLeftIcon(int iconRes) {
            // Takes effect only together with showBackButton(true).
            this.mLeftIcon = iconRes;
            return this;
        }

        public CommonTitleViewBuilder showBottomLine(boolean show) {
            this.mShowBottomLine = show;
            return this;
        }

        public CommonTitleViewBuilder setCustomRightLayout(int layoutRes) {
            this.mCustomRightLayout = layoutRes;
            return this;
        }

        public CommonTitleViewBuilder setListener(CommonTitleListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * Fills the title container (it must be a ViewGroup); a later build replaces the earlier
         * content.
         */
        public void build() {
            // A plain View cannot hold children, so build does nothing for it.
            if (!(mTitleView instanceof ViewGroup)) {
                return;
            }
            ViewGroup container = (ViewGroup) mTitleView;
            Context context = container.getContext();
            // Clearing first lets build run again on the same container without stacking bars.
            container.removeAllViews();
            container.setBackgroundColor(Color.WHITE);

            RelativeLayout bar = new RelativeLayout(context);
            // One pixel height is shared by the bar, the square back button and the right view.
            int height = dp(context, HEIGHT_DP);

            if (mShowBackButton) {
                ImageView back = new ImageView(context);
                back.setImageResource(mLeftIcon != 0 ? mLeftIcon : BACK_ICON);
                back.setScaleType(ImageView.ScaleType.CENTER);
                back.setContentDescription("返回");
                back.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at tap time, so a listener set on the same
                        // builder after build still receives taps.
                        if (mListener != null) {
                            mListener.onCallBackListener();
                        }
                    }
                });
                RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(height, height);
                backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                backParams.addRule(RelativeLayout.CENTER_VERTICAL);
                bar.addView(back, backParams);
            }

            TextView title = new TextView(context);
            title.setText(mTitleContent);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setSingleLine(true);
            title.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The title is centred on the whole bar rather than between the side views, so its
            // position does not change when they are shown or hidden.
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bar.addView(title, titleParams);

            if (mCustomRightLayout != 0) {
                // The layout is inflated against the bar without being attached; the params it
                // gets from that are replaced by rightParams.
                View right = LayoutInflater.from(context).inflate(mCustomRightLayout, bar, false);
                right.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onCustomRightViewClick();
                        }
                    }
                });
                RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, height);
                rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
                bar.addView(right, rightParams);
            }

            if (mShowBottomLine) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(context, 1) / 2));
                // Bottom-aligned inside the fixed-height bar, the line covers its last pixels
                // instead of adding height.
                lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bar.addView(line, lineParams);
            }

            container.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        private static int dp(Context context, int dp) {
            // Truncates after scaling by density; for example, 44dp at density 2.75 gives 121
            // pixels.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics());
        }
    }
}
