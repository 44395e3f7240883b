// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup whose
// getImplLayoutId() content sits at the bottom of the screen, full width, over the shadow.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
        installStandInContainer(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
