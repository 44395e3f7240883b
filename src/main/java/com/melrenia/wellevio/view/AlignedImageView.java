package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that, once given an AlignType, scales its picture to fill the view and keeps the
 * given edge in sight (TOP: the top of the picture stays, the bottom is cut off). Without one it
 * behaves as a plain ImageView.
 */
public class AlignedImageView extends AppCompatImageView {

    public enum AlignType {
        TOP
    }

    private AlignType alignType;

    public AlignedImageView(Context context) {
        super(context);
    }

    public AlignedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlignType(AlignType alignType) {
        this.alignType = alignType;
        setScaleType(ScaleType.MATRIX);
        updateMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (alignType == null || drawable == null) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || dw <= 0 || dh <= 0) {
            return;
        }
        float scale = Math.max((float) viewWidth / dw, (float) viewHeight / dh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // TOP: centred across, top edge at the top.
        matrix.postTranslate((viewWidth - dw * scale) / 2f, 0);
        setImageMatrix(matrix);
    }
}
