/*
 * Four single-character boxes form a verification code entry. One TextWatcher shared by all boxes
 * moves focus forward when the focused box gets a character and back when it empties, recolors the
 * underlines and tells the InputCompleteListener whether four characters are present. A key
 * listener makes Delete in an empty box erase the previous one. getText joins the boxes' contents,
 * and the first box takes focus with the keyboard requested when the view is built.
 */
package com.melrenia.wellevio.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

public class VerifyCodeInputView extends RelativeLayout {

    private Context context;
    /**
     * The arrays are sized from MAX but initView fills exactly four slots, so MAX must stay equal
     * to the number of boxes in the layout.
     */
    private static int MAX = 4;
    private EditText tv0;
    private EditText tv1;
    private EditText tv2;
    private EditText tv3;

    private View[] viewLines = new View[MAX];

    private EditText[] textViews = new EditText[MAX];

    private InputCompleteListener inputCompleteListener;
    /**
     * Null until the first text change; afterTextChanged assigns it before reading it.
     */
    private String inputContent = null;

    public VerifyCodeInputView(Context context) {
        this(context, null);
    }

    public VerifyCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public VerifyCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.custom_view_verify_code_input_view_layout, this);
        initView();

    }

    private void initView() {
        tv0 = findViewById(R.id.tv_0);
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tv3 = findViewById(R.id.tv_3);
        textViews[0] = tv0;
        textViews[1] = tv1;
        textViews[2] = tv2;
        textViews[3] = tv3;

        tv0.addTextChangedListener(textWatcher);
        tv1.addTextChangedListener(textWatcher);
        tv2.addTextChangedListener(textWatcher);
        tv3.addTextChangedListener(textWatcher);

        tv0.setOnKeyListener(onKeyListener);
        tv1.setOnKeyListener(onKeyListener);
        tv2.setOnKeyListener(onKeyListener);
        tv3.setOnKeyListener(onKeyListener);

        viewLines[0] = findViewById(R.id.line1);
        viewLines[1] = findViewById(R.id.line2);
        viewLines[2] = findViewById(R.id.line3);
        viewLines[3] = findViewById(R.id.line4);

        showSoftInputFromWindow(context, tv0);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher acts on whichever box has focus, not on the box whose text changed, and
            // a length above one moves no focus.
            inputContent = getText();
            if (s.toString().length() == 0) {
                if (!tv0.isFocused()) {
                    if (tv1.isFocused()) {
                        tv1.clearFocus();
                        tv0.requestFocus();
                    } else if (tv2.isFocused()) {
                        tv2.clearFocus();
                        tv1.requestFocus();
                    } else if (tv3.isFocused()) {
                        tv3.clearFocus();
                        tv2.requestFocus();
                    }
                }
            } else if (s.toString().length() == 1) {
                if (tv0.isFocused()) {
                    tv0.clearFocus();
                    tv1.requestFocus();
                } else if (tv1.isFocused()) {
                    tv1.clearFocus();
                    tv2.requestFocus();
                } else if (tv2.isFocused()) {
                    tv2.clearFocus();
                    tv3.requestFocus();
                } else if (tv3.isFocused()) {

                }
            }

            for (int i = 0; i < MAX - 1; i++) {
                if (i < inputContent.length()) {
                    viewLines[i + 1].setBackgroundColor(getResources().getColor(R.color.base_share_footer_text_color_blue));
                } else {
                    viewLines[i + 1].setBackgroundColor(getResources().getColor(R.color.base_font_gray_light3));

                }
            }

            // This runs on every change, including deletions and clearText, so the listener gets
            // invalidContent whenever fewer than four characters remain.
            if (inputCompleteListener != null) {
                if (inputContent.length() >= MAX) {
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.invalidContent();
                }
            }
        }
    };
    private OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Delete in an already empty box moves focus back and clears the previous box, so one
            // press erases the previous digit. Only the key's down event acts, since its up event
            // reaches the box that took focus. The previous box is cleared while the empty box
            // still has focus, so the watcher moves focus to the cleared box and no further.
            // Returning false leaves the key to the EditText's normal handling.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Delete in the first box is left to the EditText, since there is no earlier box.
                if (tv0.isFocused()) {


                } else {

                    if (tv1.isFocused()) {
                        if (TextUtils.isEmpty(tv1.getText().toString())) {
                            tv1.clearFocus();
                            tv0.requestFocus();
                            tv0.setText("");
                        }

                    } else if (tv2.isFocused()) {
                        if (TextUtils.isEmpty(tv2.getText().toString())) {
                            tv1.setText("");
                            tv2.clearFocus();
                            tv1.requestFocus();
                        }

                    } else if (tv3.isFocused()) {
                        if (TextUtils.isEmpty(tv3.getText().toString())) {
                            tv2.setText("");
                            tv3.clearFocus();
                            tv2.requestFocus();
                        }

                    }
                }
            }
            return false;
        }
    };

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Empty boxes are skipped, so a gap shifts later digits left: boxes "1", "", "3", "4" give
     * "134", which counts as three characters.
     */
    public String getText() {
        StringBuilder stringBuilder = new StringBuilder();
        for (TextView textView : textViews) {
            if (!TextUtils.isEmpty(textView.getText().toString())) {
                stringBuilder.append(textView.getText().toString());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 清空输入内容
     */
    public void clearText() {
        // Each setText fires the watcher, which steps focus back one box from the focused one;
        // clearing with focus on tv3 ends on tv0 after three moves, and the listener gets
        // invalidContent four times.
        if (textViews.length > 0) {
            for (EditText textView : textViews) {
                textView.setText("");
            }
        }
    }

    /**
     * 显示软键盘
     *
     * @param context
     */
    private void showSoftInputFromWindow(Context context, EditText etContent) {
        // Focus goes to the first box in every case; only an Activity context also gets its
        // window's soft input mode set to always visible, which opens the keyboard.
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

}
