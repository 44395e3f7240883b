// Stand-in for XBanner (com.stx.xhb.androidx, not served by Maven Central): the ViewPager inside
// an XBanner that holds its pages.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class XBannerViewPager extends ViewPager {

    public XBannerViewPager(Context context) {
        super(context);
    }

    public XBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
