// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup whose
// getImplLayoutId() content spans the screen width right below the builder's atView, with the
// shadow only below that view, so the part above it stays visible.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    private static final int SHADOW_COLOR = 0x7F000000;

    private final View shadow;
    private final ViewGroup container;
    private boolean placed;

    public PartShadowPopupView(Context context) {
        super(context);
        shadow = new View(context);
        addView(shadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container = installStandInContainer(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        container.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onStandInBuild() {
        super.onStandInBuild();
        // The whole popup stays clear; only the part below the target is shaded.
        setBackgroundColor(Color.TRANSPARENT);
        shadow.setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? Color.TRANSPARENT : SHADOW_COLOR);
    }

    @Override
    protected void onStandInPlace() {
        placed = true;
        place();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (placed) {
            place();
        }
    }

    private void place() {
        int y = popupInfo.offsetY;
        if (popupInfo.atView != null) {
            int[] at = new int[2];
            int[] me = new int[2];
            popupInfo.atView.getLocationOnScreen(at);
            getLocationOnScreen(me);
            y += at[1] - me[1] + popupInfo.atView.getHeight();
        }
        container.setTranslationY(y);
        shadow.setTranslationY(y);
    }
}
