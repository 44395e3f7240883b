/*
 * Draws plain String text justified to the view width. onDraw walks the lines of the layout that
 * TextView has already built and hands each line but the last to drawScaledText, which spreads the
 * spare width evenly between code points. Text that is not a String, or a view with no layout yet,
 * falls back to normal TextView drawing. The custom path draws with getPaint() directly, so the
 * setTextColor override keeps that paint's color in step with the text color.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrenia.wellevio.R;

public class MessageTextView extends AppCompatTextView {
    private boolean alignOnlyOneLine;// 是否一行的时候也需要两端对齐

    public MessageTextView(Context context) {
        this(context, null);
    }

    public MessageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Only the first attribute of the styleable is read, and it defaults to false when absent;
        // the TypedArray is recycled right after.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Message_AlignTextView);
        alignOnlyOneLine = ta.getBoolean(0, false);
        ta.recycle();

        // Passes the color resolved from XML or style back through the override, so the paint used
        // by onDraw has that color before the first draw.
        setTextColor(getCurrentTextColor());

    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence charSequence = getText();
        // Spanned text takes the stock path, because the loop below draws raw substrings only.
        if (!(charSequence instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String text = (String) charSequence;
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines are relative to the text area, so the top padding is added to get
            // the canvas y.
            int lineBaseLine = layout.getLineBaseline(i) + getPaddingTop();
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // With alignOnlyOneLine set, a single-line text is justified too; otherwise that lone
            // line falls to the last-line branch and keeps natural spacing.
            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                String line = text.substring(lineStart, lineEnd);
                drawScaledText(canvas, line, lineBaseLine, StaticLayout.getDesiredWidth(text, lineStart, lineEnd,
                        getPaint()));
            } else if (i == layout.getLineCount() - 1) {
                String line = text.substring(lineStart);
                canvas.drawText(line, getPaddingLeft(), lineBaseLine, getPaint());
                return;
            } else {
                String line = text.substring(lineStart, lineEnd);
                drawScaledText(canvas, line, lineBaseLine, StaticLayout.getDesiredWidth(text, lineStart, lineEnd,
                        getPaint()));
            }
        }
    }

    /**
     * 两端对齐的关键代码 对单行字符串进行绘制，若字符串字数够，则绘制到指定的宽度，若字符串字数不够，则用原生的方式绘制
     */
    private void drawScaledText(Canvas canvas, String line, float lineStart, float lineWidth) {
        if (line.length() < 1) {
            return;
        }
        float x = getPaddingLeft();
        boolean endWithEnter = line.charAt(line.length() - 1) == '\n';
        int words = line.codePointCount(0, line.length()) - 1;
        if (endWithEnter || words == 0) {//如果是换行或一行只有一个字符，使用原尺寸
            canvas.drawText(line, x, lineStart, getPaint());
            return;
        }
        // （控件宽度-文本宽度） / （字符个数-1）
        float d = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / words;
        // Steps by code point so that a surrogate pair is drawn as one unit; each unit is measured
        // on its own, and the gap d is added after it.
        for (int i = 0; i < line.length(); i += Character.charCount(line.codePointAt(i))) {
            String c = line.substring(i, i + Character.charCount(line.codePointAt(i)));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, lineStart, getPaint());
            x += cw + d;
        }
    }

}
