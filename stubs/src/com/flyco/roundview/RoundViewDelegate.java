// Stand-in for FlycoRoundView (com.flyco.roundview, not served by Maven Central): keeps the fill
// colour, stroke and corner radii (in px) of a round view and redraws the view's background as a
// GradientDrawable whenever one of them changes.
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;
    private float cornerRadius;
    private float cornerRadiusTL;
    private float cornerRadiusTR;

    public RoundViewDelegate(View view) {
        this.view = view;
        Drawable current = view.getBackground();
        if (current instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) current).getColor();
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        apply();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        apply();
    }

    /** Stroke width in px. */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        apply();
    }

    /** Radius of all corners in px; corners given their own radius keep it. */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        apply();
    }

    public void setCornerRadius_TL(int cornerRadius) {
        this.cornerRadiusTL = cornerRadius;
        apply();
    }

    public void setCornerRadius_TR(int cornerRadius) {
        this.cornerRadiusTR = cornerRadius;
        apply();
    }

    private void apply() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        float tl = cornerRadiusTL > 0 ? cornerRadiusTL : cornerRadius;
        float tr = cornerRadiusTR > 0 ? cornerRadiusTR : cornerRadius;
        float b = cornerRadius;
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, b, b, b, b});
        view.setBackground(drawable);
    }
}
