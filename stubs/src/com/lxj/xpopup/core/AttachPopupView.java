// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup whose
// getImplLayoutId() content, on the getPopupBackground() drawable, is placed next to the builder's
// atView (or watchView): below it, or above it when popupPosition is Top or there is not enough
// room below. doAttach() decides the side and places it; isShowUpToTarget() tells the side.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {

    private final ViewGroup container;
    private boolean showUp;
    private boolean placed;

    public AttachPopupView(Context context) {
        super(context);
        container = installStandInContainer(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    /** Background of the attached box; a white rounded rectangle unless a subclass gives another. */
    protected Drawable getPopupBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        return drawable;
    }

    @Override
    protected void onStandInBuild() {
        super.onStandInBuild();
        container.setBackground(getPopupBackground());
    }

    @Override
    protected void onStandInPlace() {
        doAttach();
    }

    /** Chooses the side of the target and moves the box there. */
    protected void doAttach() {
        Rect anchor = anchorRect();
        int h = container.getMeasuredHeight();
        if (popupInfo.popupPosition == PopupPosition.Top) {
            showUp = true;
        } else if (popupInfo.popupPosition == PopupPosition.Bottom) {
            showUp = false;
        } else {
            int below = hostHeight() - anchor.bottom;
            int above = anchor.top;
            showUp = h + popupInfo.offsetY > below && above > below;
        }
        placed = true;
        place();
    }

    /** True when the box was placed above its target. */
    public boolean isShowUpToTarget() {
        return showUp;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (placed && isShow()) {
            place();
        }
    }

    private void place() {
        Rect anchor = anchorRect();
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        int hostW = hostWidth();
        int x;
        if (popupInfo.isCenterHorizontal) {
            x = anchor.centerX() - w / 2;
        } else if (anchor.centerX() > hostW / 2) {
            x = anchor.right - w;
        } else {
            x = anchor.left;
        }
        x += popupInfo.offsetX;
        x = Math.max(0, Math.min(x, hostW - w));
        int y = showUp ? anchor.top - h - popupInfo.offsetY : anchor.bottom + popupInfo.offsetY;
        y = Math.max(0, y);
        container.setTranslationX(x);
        container.setTranslationY(y);
    }

    /** The target's bounds in this popup's coordinates; the screen centre when there is none. */
    Rect anchorRect() {
        View target = popupInfo.atView != null ? popupInfo.atView : popupInfo.watchView;
        if (target == null) {
            int cx = hostWidth() / 2;
            int cy = hostHeight() / 2;
            return new Rect(cx, cy, cx, cy);
        }
        int[] at = new int[2];
        int[] me = new int[2];
        target.getLocationOnScreen(at);
        getLocationOnScreen(me);
        int left = at[0] - me[0];
        int top = at[1] - me[1];
        return new Rect(left, top, left + target.getWidth(), top + target.getHeight());
    }
}
