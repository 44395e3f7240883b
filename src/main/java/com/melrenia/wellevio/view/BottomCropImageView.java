/*
 * Image view that scales its drawable to fill the padded content area while keeping its aspect
 * ratio, cropping from a fixed corner. It switches to matrix scaling on construction. Before each
 * draw it rebuilds the image matrix, mapping a source rectangle anchored at the drawable's left
 * and bottom edges onto the whole content area.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BottomCropImageView extends AppCompatImageView {

  public BottomCropImageView(Context context) {
    super(context);
    setup();
  }

  public BottomCropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup();
  }

  public BottomCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup();
  }

  private void setup() {
    setScaleType(ScaleType.MATRIX);
  }

  @Override
  protected boolean setFrame(int l, int t, int r, int b) {
    if (getDrawable() == null) {
      return super.setFrame(l, t, r, b);
    }

    return super.setFrame(l, t, r, b);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // recompute the bottom-aligned image matrix before every draw
    setMatrix();
    super.onDraw(canvas);
  }

  private void setMatrix() {
    if (getDrawable() == null) {

      return;
    }

    // setRectToRect overwrites this matrix entirely, so its previous contents do not affect the
    // result.
    Matrix matrix = getImageMatrix();

    // view metrics
    int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

    // drawable metrics
    int drawableWidth = getDrawable().getIntrinsicWidth();
    int drawableHeight = getDrawable().getIntrinsicHeight();

    float ratioWidth, ratioHeight;
    // Cross-multiplying compares aspect ratios without division. It is true when the drawable is
    // relatively wider than the view; then the scale is viewHeight/drawableHeight, and the source
    // spans the full height from the left edge with the right side cropped.
    if ((drawableWidth * viewHeight) > (drawableHeight * viewWidth)) {
      ratioHeight = viewHeight;
      ratioWidth = drawableHeight;
    } else {
      // crops vertically, keeping the bottom part of the image
      ratioHeight = viewWidth;
      ratioWidth = drawableWidth;
    }

    // Worked example: a 100x200 drawable in a 100x100 view takes the else branch with scale
    // 100/100 = 1, giving source (0, 200-100, 100, 200) = (0,100,100,200), the bottom half, mapped
    // onto (0,0,100,100).
    matrix.setRectToRect(
        new RectF(0, drawableHeight - viewHeight / (ratioHeight / ratioWidth),
            viewWidth / (ratioHeight / ratioWidth),
            drawableHeight), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.FILL);
    setImageMatrix(matrix);
  }
}
