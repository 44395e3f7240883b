// Stand-in for FlycoRoundView (com.flyco.roundview, not served by Maven Central): a LinearLayout
// whose rounded, stroked background is set through getDelegate().
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    private RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        if (delegate == null) {
            delegate = new RoundViewDelegate(this);
        }
        return delegate;
    }
}
