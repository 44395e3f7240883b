/*
 * Vertical index bar that turns a touch position into a letter, reports it to a listener and
 * highlights its label. setLetters builds one round label for each letter, and views maps each
 * index to its label. choose and lastChoose hold the current and previous highlighted indices;
 * changBg resets the previous label and fills the current one. No labels exist until setLetters
 * runs, even though letters starts with "#" followed by A to Z.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.coorchice.library.SuperTextView;
import com.melrenia.wellevio.utils.ViewUtils;

public class CarIndexSlideBar extends LinearLayout {

    /**
     * True from ACTION_DOWN until ACTION_UP. It is passed to the listener so a drag can be told
     * apart from the release.
     */
    private boolean isTouched = false;

    private OnTouchLetterChangeListenner listenner;
    /**
     * Index into letters of the highlighted label; -1 means no label is highlighted.
     */
    private int choose = -1;
    private int lastChoose = -1;

    private String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private SparseArray<SuperTextView> views = new SparseArray<>();

    public CarIndexSlideBar(Context context) {
        super(context);
        init(context);
    }

    public CarIndexSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A later call drops the labels of the earlier one and its highlight, so the labels always
     * match the array used for hit-testing and setChoose. This must run before setChoose
     * or any touch, since highlighting reads from views.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        if (views.size() != 0) {
            removeAllViews();
            views.clear();
            choose = -1;
            lastChoose = -1;
        }
        for (int i = 0; i < this.letters.length; i++) {
            SuperTextView superTextView = new SuperTextView(getContext());
            superTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            superTextView.setHeight(ViewUtils.dip2px(getContext(), 15));
            superTextView.setWidth(ViewUtils.dip2px(getContext(), 15));
            superTextView.setSolid(Color.TRANSPARENT);
            superTextView.setTextColor(Color.parseColor("#5e5e66"));
            // A corner radius of 7.5 dp on a 15×15 dp label draws a circle.
            superTextView.setCorner(ViewUtils.dip2px(getContext(), 7.5f));
            superTextView.setText(this.letters[i]);
            superTextView.setGravity(Gravity.CENTER);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            superTextView.setLayoutParams(layoutParams);
            this.addView(superTextView);
            views.append(i, superTextView);
        }
    }

    /**
     * If c matches no letter, choose keeps its value and lastChoose becomes equal to it, so
     * changBg only re-fills the current label.
     */
    public void setChoose(String c) {
        lastChoose = choose;
        for (int i = 0; i < letters.length; i++) {
            if (TextUtils.equals(c, letters[i])) {
                choose = i;
                break;
            }
        }

        changBg();
    }

    public void changBg() {
        // The previous label is reset only when it differs from the new one; otherwise the label
        // about to be filled would be cleared.
        if (lastChoose != -1 && lastChoose != choose) {
            SuperTextView lastTextView = views.get(lastChoose);
            lastTextView.setSolid(Color.TRANSPARENT);
            lastTextView.setTextColor(Color.parseColor("#5e5e66"));
        }
        if (choose != -1) {
            SuperTextView textView = views.get(choose);
            textView.setSolid(Color.parseColor("#0055ff"));
            textView.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // The index is computed as y divided by the height, times the letter count, then
        // truncated. With a height of 405 px, 27 letters and y = 100: 100 ÷ 405 × 27 = 6.67, which
        // gives 6. The cast truncates toward zero, so c goes below 0 only when y is more than one
        // row above the top.
        final int c = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                // The highlight changes only when the index changes, falls inside letters and a
                // listener is set. Without a listener, touches never highlight anything.
                if (oldChoose != c) {
                    if (listenner != null && c >= 0 && c < letters.length) {
                        lastChoose = choose;
                        choose = c;
                        listenner.onTouchLetterChange(isTouched, letters[c]);
                        changBg();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c) {
                    if (listenner != null && c >= 0 && c < letters.length) {
                        lastChoose = choose;
                        choose = c;
                        listenner.onTouchLetterChange(isTouched, letters[c]);
                        changBg();
                    }
                }
                break;
            // Reports the letter under the finger at release without changing the highlight. A
            // release above the bar reports "★". A release below it reports the literal "Z",
            // whatever letters holds.
            case MotionEvent.ACTION_UP:
                isTouched = false;
                if (listenner != null) {
                    if (c < 0) {
                        listenner.onTouchLetterChange(isTouched, "★");
                    } else {
                        if (c >= 0 && c < letters.length) {
                            listenner.onTouchLetterChange(isTouched, letters[c]);
                            return true;
                        }
                        if (c >= letters.length) {
                            listenner.onTouchLetterChange(isTouched, "Z");
                        }
                    }
                }
                break;
        }
        // Every event is consumed, so the label children never receive touches.
        return true;
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }

    /**
     * s is an entry of letters, or "★" or "Z" on release outside the bar.
     */
    public interface OnTouchLetterChangeListenner {
        public abstract void onTouchLetterChange(boolean isTouched, String s);
    }

}
