// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup whose
// getImplLayoutId() content fills the height of the screen at the left edge (or the right edge
// when the builder's popupPosition is Right).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {

    private final ViewGroup container;

    public DrawerPopupView(Context context) {
        super(context);
        container = installStandInContainer(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START);
    }

    @Override
    protected void onStandInBuild() {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.gravity = popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        container.setLayoutParams(lp);
        super.onStandInBuild();
    }
}
