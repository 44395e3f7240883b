// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the frame that holds a popup's
// implementation layout and keeps it within the popup's getMaxWidth()/getMaxHeight().
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

class PopupContainer extends FrameLayout {

    private final BasePopupView owner;

    PopupContainer(Context context, BasePopupView owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, owner.getMaxWidth()), limit(heightMeasureSpec, owner.getMaxHeight()));
    }

    private static int limit(int spec, int max) {
        if (max <= 0) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }
}
