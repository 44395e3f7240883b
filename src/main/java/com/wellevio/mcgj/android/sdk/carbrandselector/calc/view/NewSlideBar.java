/*
 * Draws a vertical letter index with one fixed-height row per entry of letters, and reports the
 * letter under the finger to a listener. The row height computed in init drives both onMeasure and
 * onDraw. dispatchTouchEvent maps the touch y to a row index by its proportion of the view height.
 * The choose field is shared by touch handling, setChoose and onDraw to highlight one row, and the
 * last entry is a slot for an optional extra label set through setOtherLetter.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class NewSlideBar extends View {

    //未选中字母的颜色
    private String mLetterColor = "#666666";
    /**
     * Label for the last slot; while it is empty, that slot is left blank.
     */
    private String otherLetter = "";

    private Paint paint = new Paint();
    /**
     * Set true on press and false on release; it is passed as the touch flag during moves.
     */
    private boolean showBg = false;
    /**
     * Index of the highlighted row, where -1 means none.
     */
    private int choose = -1;
    private float textSize;
    private int letterPadding;
    private int itemHight;
    private int letterSpacing;

    public NewSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setLetters(String[] strings) {
        this.letters = strings;
        // The measured height depends on the number of letters, so a new layout pass is requested
        // rather than only a redraw.
        requestLayout();
    }

    public void setLetters(List<String> list) {
        // Convenience overload that converts the list to an array.
        this.setLetters(list.toArray(new String[list.size()]));
    }

    //显示其他在尾部
    public void setOtherLetter(String other) {
        // Does not redraw by itself; the label appears at the next onDraw.
        otherLetter = other;
    }

    public NewSlideBar(Context context) {
        this(context, null);
    }

    public NewSlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Row height is spacing, padding, text, padding, spacing: with the defaults, 1 + 3 + 10 + 3 +
     * 1 = 18 dp, converted to pixels. It is computed once, here.
     */
    private void init(Context context) {
        //文字的大小
        textSize = SizeUtils.dp2px(10);

        //文字行间距
        letterSpacing = SizeUtils.dp2px(1);

        //文字 空白
        letterPadding = SizeUtils.dp2px(3);

        //每个字母所占高度
        itemHight = (int) (letterSpacing + letterPadding + textSize + letterPadding + letterSpacing);
    }

    /** 默认显示字母*/
    public String[] letters = {
            "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y",
            "Z", ""
    };
    /** 显示字母（带*标/备用）*/
    public String[] letterAll = {
            "*", "A", "B", "C", "D",
            "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y",
            "Z", ""
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is one row height and height is one row per entry, so the default 27 entries give
        // 27 × 18 dp. The parent's measure specs are ignored.
        setMeasuredDimension(itemHight, itemHight * letters.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(); // 获取对应宽度
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] == null) {
                continue;
            }
            // 设置文字的大小、颜色等
            paint.setTextSize(textSize);
            // Paint settings are applied on each pass because paint.reset() at the end of the loop
            // clears them.
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            if (i == letters.length-1) {
                if (TextUtils.isEmpty(otherLetter)) {
                    continue;
                } else {
                    // The last slot is drawn with otherLetter, which is also written into the
                    // array so that touches on that row report it.
                    letters[i] = otherLetter;
                }
            }
            //x坐标等于中间-字符串宽度的一半.
            float xPos = (width - paint.measureText(letters[i])) / 2;
            // Baseline that centres the text in its row: the row top plus half the leftover
            // height, minus the ascent, which is negative.
            float yPos = i * itemHight + (itemHight - (paint.descent() - paint.ascent())) / 2 - paint.ascent();

            if (i == choose) {
                paint.setColor(Color.parseColor("#0055FF"));
                // The selected row gets a filled circle of diameter textSize + letterPadding
                // centred in the row, and its letter is then drawn on it in white.
                canvas.drawCircle(width / 2, itemHight * i + itemHight / 2, (textSize + letterPadding) / 2f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(Color.parseColor(mLetterColor));
            }
            canvas.drawText(letters[i] == null ? "" : letters[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    //设置字母颜色
    public void setLetterColor(String color) {
        mLetterColor = color;
        invalidate();
    }

    // 设置文字大小
    public void setTextSize(float textSize) {
        // Takes dp and converts it to pixels; it only redraws, and itemHight keeps the value
        // computed in init.
        this.textSize = SizeUtils.dp2px(textSize);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 触摸位置对应的字母下标
        int index = (int) (event.getY() / getHeight() * letters.length);
        int oldChoose = choose;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // Press and move notify only when the row changes, the index lies within letters
                // and a listener is set; otherwise choose stays unchanged.
                if (oldChoose != index) {
                    if (listenner != null && index >= 0 && index < letters.length) {
                        choose = index;
                        listenner.onTouchLetterChange(true, letters[choose]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != index) {
                    if (listenner != null && index>=0 && index < letters.length) {
                        choose = index;
                        listenner.onTouchLetterChange(showBg, letters[choose]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                showBg = false;
                if (listenner != null) {
                    // On release the listener is told even outside the view: below the top it
                    // reports "A", past the bottom it reports "Z", and otherwise it reports the
                    // entry under the finger.
                    if (index < 0) {
                        listenner.onTouchLetterChange(false, "A");
                    } else if (index >= 0 && index < letters.length) {
                        listenner.onTouchLetterChange(false, letters[index]);
                    } else if (index >= letters.length) {
                        listenner.onTouchLetterChange(showBg, "Z");
                    }
                }
                invalidate();
                break;
        }
        // Consumes every event so the whole gesture stays with this view.
        return true;
    }

    public void setChoose(int choose) {
        this.choose = choose;
        // Redraws with the given row highlighted; the listener is not called.
        invalidate();
    }

    public int getChoose() {
        return choose;
    }

    private OnTouchLetterChangeListenner listenner;

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner onTouchLetterChangeListenner) {
        listenner = onTouchLetterChangeListenner;
    }

    /**
     * Receives whether a press is in progress and the letter of the touched row.
     */
    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean touch, String s);
    }
}
