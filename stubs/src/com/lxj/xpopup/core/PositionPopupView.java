// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup whose
// getImplLayoutId() content is placed at the builder's offsetX/offsetY from the top left of the
// screen (horizontally centred when isCenterHorizontal is set).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class PositionPopupView extends BasePopupView {

    private final ViewGroup container;
    private boolean placed;

    public PositionPopupView(Context context) {
        super(context);
        container = installStandInContainer(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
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
        float x = popupInfo.offsetX;
        if (popupInfo.isCenterHorizontal) {
            x += (hostWidth() - container.getMeasuredWidth()) / 2f;
        }
        container.setTranslationX(x);
        container.setTranslationY(popupInfo.offsetY);
    }
}
