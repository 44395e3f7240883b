// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup whose
// getImplLayoutId() content sits in the middle of the screen over the shadow.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
        installStandInContainer(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
