/*
 * A vertical index bar that draws the entries of letterArr in equal rows, centred in the view, and
 * maps touches back to an entry. The row height is the padded content height divided by maxNum,
 * not by the entry count. onDraw and dispatchTouchEvent must use the same layout arithmetic so
 * that a touch lands on the letter drawn there. Touches update choose and showBg and report the
 * letter through the listener. On release the index is clamped to the first or last entry.
 */
package com.melrenia.wellevio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melrenia.wellevio.utils.ViewUtils;

public class CustomSlideBar extends View {

    // 触摸事件
    private OnTouchLetterChangeListenner listenner;
    // 是否显示背景
    private boolean showBg = false;
    // 显示第几个字母
    private int choose = -1;
    private Paint paint = new Paint();
    private float mTextSize;

    /**
     * The row count used for pitch. It equals the 29 default entries. It must be positive because
     * both onDraw and dispatchTouchEvent divide by it.
     */
    private int maxNum = 29;

    private int mLetterColor = Color.parseColor("#888888");
    private int mBackgroundColor = Color.parseColor("#00000000");
    // 字母按A~Z排列
    private String[] letterArr = defaultLetters;
    public static String[] defaultLetters = new String[]{
            "↑", "☆", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z",
            "#"};

    public CustomSlideBar(Context context) {
        super(context);
        mTextSize = ViewUtils.sp2px(context, 14f);
    }

    /**
     * Does not invalidate, so the new row pitch applies on the next draw or touch.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public CustomSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = ViewUtils.sp2px(context, 14f);
    }

    /**
     * Converted from sp. onDraw may still shrink it to fit the row height.
     */
    public void setTextSize(float textSize) {
        this.mTextSize = ViewUtils.sp2px(getContext(), textSize);
        invalidate();
    }

    /**
     * An unparsable string makes Color.parseColor throw, and the colour falls back to the default
     * grey.
     */
    public void setLetterColor(String letterColor) {
        try {
            this.mLetterColor = Color.parseColor(letterColor);
        } catch (Exception e) {
            mLetterColor = Color.parseColor("#888888");
        }
        invalidate();
    }

    public void setBackgroundColor(String BackgroundColor) {
        try {
            this.mBackgroundColor = Color.parseColor(BackgroundColor);
        } catch (Exception e) {
            mBackgroundColor = Color.parseColor("#00000000");
        }
        invalidate();
    }

    /**
     * A null array becomes empty, so nothing is drawn and releases report nothing.
     */
    public void setLetterArr(String[] letterArr) {
        if (letterArr == null) {
            letterArr = new String[0];
        }
        this.letterArr = letterArr;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 重新找字母位置。

        // 获取宽高（尺寸）
        int width = getWidth();
        int canHieght = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a 580 px content height with maxNum 29 gives 20 px rows.
        int itemHieght = canHieght / maxNum;

        // Lowers the text size in whole steps until it is at most the row height minus 8. The
        // field itself changes, so the shrink persists until setTextSize. With 20 px rows, a size
        // of 42 ends at 12.
        while (itemHieght - 8 < mTextSize) {
            mTextSize--;
        }

        if (showBg) {
            canvas.drawColor(mBackgroundColor);
        }

        // 一个一个的绘制字母
        int len = letterArr.length;
        for (int i = 0; i < len; i++) {
            // 1.设置画笔
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            paint.setColor(mLetterColor);
            paint.setTextSize(mTextSize);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Centres each entry horizontally by subtracting half its measured width from the
            // middle.
            float fWidth = width / 2 - paint.measureText(letterArr[i]) / 2;
            int y;
            // y is the top of row i, with the block of len rows centred on canHieght / 2. For len
            // 26, 20 px rows and height 580, row 0 starts at 290 - 260 = 30. An odd len shifts by
            // a further half row: with len 29, row 0 starts at 290 - 280 - 10 = 0.
            if (len % 2 == 0) {
                y = canHieght / 2 - itemHieght * (len / 2 - i);
            } else {
                y = canHieght / 2 - itemHieght * (len / 2 - i) - itemHieght / 2;
            }
            // Subtracting the average of the font's top and bottom turns y into the baseline that
            // centres the glyph on y. Adding half a row moves that centre to the middle of the
            // row.
            float bsl = y - (fontMetrics.bottom + fontMetrics.top) / 2;
            float fHeight = bsl + itemHieght / 2;
            // 2. 绘制字母

            canvas.drawText(letterArr[i], fWidth, fHeight, paint);
            // Reset each pass, so the colour, anti-aliasing and size above are applied fresh for
            // every entry.
            paint.reset();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 1. 获取选中的字母
        float y = event.getY();
        int canHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int itemHeight = canHeight / maxNum;
        int len = letterArr.length;
        // The top of the letter block, computed with the same formula onDraw uses for row 0.
        int centerHeight;
        if (len % 2 == 0) {
            centerHeight = (canHeight / 2) - ((len / 2) * itemHeight);
        } else {
            centerHeight = canHeight / 2 - (len / 2) * itemHeight - itemHeight / 2;
        }
        // The cast truncates toward zero. With the block top at 30 and 20 px rows, y 45 gives 0.75
        // and index 0; y 25 gives -0.25, which also becomes 0. So up to one row above the block
        // still selects the first entry.
        int selectPostion = (int) ((y - centerHeight) / itemHeight);

        // 2.根据动作来处理
        // 2.1 save oldPostion
        int oldPostion = choose;

        switch (event.getAction()) {
            // The background flag turns on for any press. The listener fires only when the index
            // changes and lies within letterArr.
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // 是否改变字母
                if (oldPostion != selectPostion) {
                    if (listenner != null && selectPostion >= 0 && selectPostion < letterArr.length) {
                        choose = selectPostion;
                        listenner.onTouchLetterChange(true, letterArr[choose]);
                        invalidate();
                    }
                }
                break;
            // Same change and range checks as a press. Out-of-range drags keep the last choice.
            case MotionEvent.ACTION_MOVE:
                // 是否改变字母
                if (oldPostion != selectPostion) {
                    if (listenner != null && selectPostion >= 0 && selectPostion < letterArr.length) {
                        choose = selectPostion;

                        listenner.onTouchLetterChange(showBg, letterArr[choose]);
                        invalidate();
                    }
                }

                break;

            // Release clears the selection and always reports once with a false flag, clamping the
            // index: below 0 gives the first entry, past the end gives the last.
            case MotionEvent.ACTION_UP:
                showBg = false;
                choose = -1;

                if (listenner != null && letterArr.length > 0) {
                    if (selectPostion < 0) {
                        listenner.onTouchLetterChange(false, letterArr[0]);
                    } else if (selectPostion >= 0 && selectPostion < letterArr.length) {
                        listenner.onTouchLetterChange(false, letterArr[selectPostion]);
                    } else if (selectPostion >= letterArr.length) {
                        listenner.onTouchLetterChange(showBg, letterArr[letterArr.length - 1]);
                    }
                }
                invalidate();
                break;
        }
        return true; // 将事件拦截，自己处理
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }

    /**
     * Receives whether the background is showing and the letter under the finger.
     */
    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean showBg, String letter);
    }
}
