/*
 * Draws a vertical letter index, "#" then A to Z by default, and reports which letter the finger
 * is over. `dispatchTouchEvent` turns the touch's y position into an index, updates `choose` and
 * calls the listener; `onDraw` paints every letter centred in an equal-height slot, with a blue
 * circle behind the chosen one. `setChoose` lets outside code move the highlight without firing
 * the listener. `setLetters` swaps the alphabet and resizes the view to fit it.
 */
package com.melrenia.wellevio.business.smartcontacts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melrenia.wellevio.utils.ViewUtils;

public class CmsIndexSlideBar extends View {
    // 触摸事件
    private OnTouchLetterChangeListenner listenner;
    // "#" 和 26 个字母
    private String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z"};
    private Paint paint = new Paint();
    private Paint paint2 = new Paint();
    private boolean isTouched = false;
    /**
     * Index into `letters` of the highlighted entry; -1 means none, and then no circle is drawn.
     */
    private int choose = -1;
    private float textSize;

    public CmsIndexSlideBar(Context context) {
        super(context);
        textSize = ViewUtils.dip2px(context, 10);
    }

    public CmsIndexSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = ViewUtils.dip2px(context, 10);
    }

    /**
     * Needs layout params to exist already, because `setHeight` changes them in place.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        setHeight();
        invalidate();
    }

    /**
     * Highlights the entry equal to the given text, or clears the highlight if there is none; the
     * listener is not called.
     */
    public void setChoose(String leetter) {
        choose = -1;
        for (int i = 0; i < letters.length; i++) {
            if (TextUtils.equals(leetter, letters[i])) {
                choose = i;
                break;
            }
        }
        invalidate();
    }

    private void setHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // 15 dp per letter plus 10 px of padding; if 15 dp is 30 px, 27 letters give 27 * 30 + 10
        // = 820 px.
        params.height = letters.length * ViewUtils.dip2px(getContext(), 15) + 10;
        setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division, so for a 820 px height and 27 letters each slot is 30 px and the 10 px
        // left over sits below the last letter.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.parseColor("#FFFFFF"));
                paint2.setAntiAlias(true);
                paint2.setColor(Color.parseColor("#0055FF"));
                // The circle sits at the slot centre with a radius of two thirds of the text size.
                canvas.drawCircle(width / 2f, (i * singleHeight) + singleHeight / 2f, textSize / 3f * 2f, paint2);
                paint2.reset();// 重置画笔
            } else {
                paint.setColor(Color.parseColor("#5e5e66"));
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;

            //获取画笔属性
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts the baseline so the glyph box is centred in the slot; with top -30 and bottom
            // 8 the baseline is 19 - 8 = 11 px below the centre.
            float yPos = (i * singleHeight) + singleHeight / 2f + ((fm.bottom - fm.top) / 2f - fm.bottom);

            canvas.drawText(letters[i], xPos, yPos, paint);
            // The paint is reset after each letter, which is why anti-aliasing and text size are
            // set again at the top of the loop.
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps y to a slot by truncation; with a 270 px height and 27 letters, y = 95 gives 95 /
        // 270 * 27 = 9.5, so index 9 and "I".
        final int i = (int) (event.getY() / getHeight() * letters.length);
        final int oldChoose = choose;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                // The listener fires only when the slot changes and lies inside the array, so
                // nothing happens without a listener or off the ends.
                if (oldChoose != i) {
                    if (listenner != null && i >= 0 && i < letters.length) {
                        choose = i;
                        listenner.onTouchLetterChange(true, letters[i]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != i) {
                    if (listenner != null && i >= 0 && i < letters.length) {
                        choose = i;
                        listenner.onTouchLetterChange(isTouched, letters[i]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouched = false;
                if (listenner != null) {
                    // On release the listener is always called: "★" above the bar, "Z" below it,
                    // otherwise the letter under the finger; `choose` is not changed.
                    if (i < 0) {
                        listenner.onTouchLetterChange(isTouched, "★");
                    } else if (i >= 0 && i < letters.length) {
                        listenner.onTouchLetterChange(isTouched, letters[i]);
                    } else if (i >= letters.length) {
                        listenner.onTouchLetterChange(isTouched, "Z");
                    }
                }
                invalidate();
                break;
        }
        return true;
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner info) {
        this.listenner = info;
    }

    /**
     * 字母触摸事件接口.
     */
    public interface OnTouchLetterChangeListenner {
        //touch 用户是否在拖动
        void onTouchLetterChange(boolean isTouched, String s);
    }

}
