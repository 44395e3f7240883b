// Stand-in for FlycoRoundView (com.flyco.roundview, not served by Maven Central): a RelativeLayout
// whose rounded, stroked background is set through getDelegate().
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {

    private RoundViewDelegate delegate;

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        if (delegate == null) {
            delegate = new RoundViewDelegate(this);
        }
        return delegate;
    }
}
