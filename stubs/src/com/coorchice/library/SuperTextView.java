// Stand-in for SuperTextView (com.coorchice.library, not served by Maven Central): a TextView
// drawn on a rounded, solid-colour background set with setSolid and setCorner.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private int solid = Color.TRANSPARENT;
    private float corner;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fill colour of the background. */
    public SuperTextView setSolid(int solid) {
        this.solid = solid;
        applyBackground();
        return this;
    }

    /** Corner radius of the background in px. */
    public SuperTextView setCorner(float corner) {
        this.corner = corner;
        applyBackground();
        return this;
    }

    private void applyBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solid);
        drawable.setCornerRadius(corner);
        setBackground(drawable);
    }
}
