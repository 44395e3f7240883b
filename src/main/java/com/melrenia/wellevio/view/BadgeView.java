/*
 * A TextView drawn as a red rounded pill that stays hidden until show() is called. The first
 * show() attaches it, either inside the target itself or inside a new FrameLayout that takes the
 * target's place, index and layout params in its parent. Position and margin are read only during
 * that attach, so setBadgePosition and setBadgeMargin must come before the first show(). Later
 * calls only make it visible.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Small red count bubble laid over a target view, such as the unread count on an avatar. The
 * target, when it is a RelativeLayout or FrameLayout, takes the badge as its last child; any
 * other target is wrapped in a FrameLayout in its place. Positions: 1 top left, 2 top right,
 * 3 bottom left, 4 bottom right, 5 centre.
 */
public class BadgeView extends TextView {

    /**
     * Position codes passed to setBadgePosition; any other value falls into the top-right default.
     */
    private static final int POSITION_TOP_LEFT = 1;
    private static final int POSITION_TOP_RIGHT = 2;
    private static final int POSITION_BOTTOM_LEFT = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;
    private static final int POSITION_CENTER = 5;

    private View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    /**
     * Stored in pixels, already converted by setBadgeMargin.
     */
    private int badgeMargin;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;

        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int padding = dip2px(4);
        // Horizontal padding only; the height is fixed at 16 dp by the layout params in attach.
        setPadding(padding, 0, padding, 0);
        setMinWidth(dip2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius of half the 16 dp height rounds the ends fully; with the 16 dp minimum width, a
        // single digit sits in a circle.
        background.setCornerRadius(dip2px(8));
        setBackgroundDrawable(background);
        setVisibility(View.GONE);
    }

    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
    }

    /** Margin from the target's edges, in dp. */
    public void setBadgeMargin(int badgeMargin) {
        // Converted once, e.g. 2 dp at density 3 gives 6 px.
        this.badgeMargin = dip2px(badgeMargin);
    }

    public void show() {
        // Parent is null only before the first attach, so later position or margin changes don't
        // move the badge.
        if (getParent() == null) {
            attach();
        }
        setVisibility(View.VISIBLE);
    }

    private void attach() {
        ViewGroup host;
        if (target instanceof RelativeLayout || target instanceof FrameLayout) {
            host = (ViewGroup) target;
        } else {
            // Puts a FrameLayout where the target was and the target inside it.
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            // The target has to leave its parent before the wrapper can take it, since a view has
            // only one parent.
            parent.removeView(target);
            host = new FrameLayout(getContext());
            // The same index and the target's layout params keep the wrapper in the target's slot
            // and sibling order.
            parent.addView(host, index, targetParams);
            host.addView(target);
        }

        // A RelativeLayout places the badge by rules, while a FrameLayout places it by gravity.
        if (host instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(16));
            switch (badgePosition) {
            case POSITION_TOP_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case POSITION_BOTTOM_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case POSITION_BOTTOM_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case POSITION_CENTER:
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            }
            // The margin is set on all four sides; only the sides facing the aligned edges move
            // the badge.
            params.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
            host.addView(this, params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(16));
            switch (badgePosition) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            default:
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            }
            params.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
            host.addView(this, params);
        }
    }

    private int dip2px(int dip) {
        // Rounds to the nearest pixel, e.g. 16 dp at density 1.5 gives 24.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
