/*
 * Wraps a text field together with a counter shown as "current/max". The hint and the limit come
 * from the calculation_edit styleable attributes. A text watcher cuts input that goes past the
 * limit, updates the counter and turns it red when the text is exactly at the limit.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

public class CalculationEditText extends LinearLayout {
    /**
     * Used as the limit when the layout gives no max-length attribute.
     */
    public static final int MAX_INPUT = 200;
    private int maxInput;
    private EditText addi_require_edit;
    private TextView addi_require_text;

    private String inputHint;

    private Context context;

    public CalculationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.calculation_edit);
        // index 1: max input length, index 0: hint text
        maxInput = typedArray.getInteger(1, MAX_INPUT);
        inputHint = typedArray.getString(0);
        typedArray.recycle();
        // initView must run first, because the listener is attached to the edit field that
        // initView inflates.
        initView();
        initListener();

    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.calculation_edit_layout, this);
        addi_require_edit = (EditText) findViewById(R.id.addi_require_edit);
        addi_require_edit.setHint(inputHint);
        addi_require_text = (TextView) findViewById(R.id.addi_require_text);
        addi_require_text.setText("0/" + maxInput);
    }

    public void setText(String text) {
        addi_require_edit.setText(text);
    }

    public String getText() {
        return addi_require_edit.getText().toString();
    }

    private void initListener() {
        addi_require_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cutting the text with setText fires afterTextChanged again with the shortened
                // text, and that second pass updates the counter. For example, with a limit of
                // 200, pasting up to 205 characters keeps the first 200 and puts the cursor at the
                // end. The counter then reads "200/200" in red.
                if (s.toString().length() > maxInput) {
                    addi_require_edit.setText(s.toString().substring(0, maxInput));
                    addi_require_edit.setSelection(s.toString().substring(0, maxInput).length());
                } else {
                    addi_require_text.setText(s.toString().length() + "/" + maxInput);
                    // Red only at exactly the limit; any shorter length switches back to the light
                    // gray color.
                    if (s.toString().length() == maxInput) {
                        addi_require_text.setTextColor(context.getResources().getColor(R.color.base_font_red));
                    } else {
                        addi_require_text.setTextColor(context.getResources().getColor(R.color.base_font_gray_light));
                    }
                }
            }
        });
    }
}
