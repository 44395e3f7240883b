/*
 * Lets the user choose one of four price modes and type a value, then hands both back to the
 * calling screen as an activity result. onCreate reads the starting mode, value, guide price and
 * tip from the launching intent, wires the buttons and calls initPriceType. initPriceType repaints
 * the mode buttons and reloads the text field from priceInput. The textWatcher keeps priceInput
 * equal to the field's text, so the save button and the Enter key both read that shared field
 * rather than the EditText. The result starts as canceled and becomes OK only when a non-empty
 * value is saved.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class V40PublishCarPickPriceInputActivity extends V40ObvaVo168Activity {
    private Intent intent;
    private EditText priceEdit;
    private TextView markText;
    private Button priceType1Button;
    private Button priceType2Button;
    private Button priceType3Button;
    private Button priceType4Button;

    private ColorStateList white;
    private ColorStateList font_gray;

    /**
     * Any value other than 1, 2 or 3 is treated as direct price entry by the final else branch in
     * initPriceType.
     */
    public int priceType = 0; //1优惠点数 2优惠钱数 3加价钱数 0直接输入价格
    public String priceInput = "";
    private String configPrice = "";
    private String mChangeGuidePriceMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_publish_car_pick_price_input);

        intent = this.getIntent();
        // Setting canceled first means the back label, a tap on layout_black or the system back
        // all return RESULT_CANCELED, and only a save replaces it with RESULT_OK. The launching
        // intent is reused as the result, so its other extras travel back unchanged.
        setResult(RESULT_CANCELED, intent);

        priceInput = this.intent.getExtras().getString("priceInput");
        priceType = this.intent.getExtras().getInt("priceType");
        configPrice = this.intent.getExtras().getString("configPrice");
        mChangeGuidePriceMsg = this.intent.getExtras().getString("changeGuidePriceMsg");
        white = getResources().getColorStateList(R.color.white);
        font_gray = getResources().getColorStateList(R.color.font_gray);

        TextView backButtonTextView = (TextView) findViewById(R.id.leftButton2);
        backButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((RelativeLayout) findViewById(R.id.layout_black)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);

        // The title is replaced only when a guide price was passed; for example configPrice "25.8"
        // is shown as 25.8 followed by the 万 unit.
        if (!configPrice.equals("")) {
            title.setText("指导价:" + configPrice + "万");
        }

        TextView rightButton = (TextView) findViewById(R.id.rightButton);
        rightButton.setText("保存");
        rightButton.setVisibility(View.VISIBLE);
        // Saving checks priceInput rather than the field. An empty value shows a dialog and keeps
        // the screen open, while a whitespace-only value is accepted because nothing is trimmed.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行保存
                if (!priceInput.equals("")) {
                    intent.putExtra("priceInput", priceInput);
                    intent.putExtra("priceType", priceType);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showDialog("输入项不能为空");
                }
            }
        });


        priceType1Button = (Button) findViewById(R.id.priceType1);
        priceType1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 1;
                // Clearing the value before initPriceType matters because initPriceType writes
                // priceInput back into the field. A mode switch therefore starts from an empty
                // field instead of carrying, say, a 3 point discount over as 3 of markup.
                priceInput = "";
                initPriceType();
            }
        });

        priceType2Button = (Button) findViewById(R.id.priceType2);
        priceType2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 2;
                priceInput = "";
                initPriceType();
            }
        });

        priceType3Button = (Button) findViewById(R.id.priceType3);
        priceType3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 3;
                priceInput = "";
                initPriceType();
            }
        });

        priceType4Button = (Button) findViewById(R.id.priceType4);
        priceType4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth button maps to mode 0, direct price entry, not 4.
                priceType = 0;
                priceInput = "";
                initPriceType();
            }
        });


        priceEdit = (EditText) findViewById(R.id.itemContent);
        priceEdit.setOnKeyListener(new CommonOnKeyListener());
        // The textWatcher field is already set here because field initializers run when the
        // activity object is built, before onCreate.
        priceEdit.addTextChangedListener(textWatcher);
        priceEdit.requestFocus();
        markText = (TextView) findViewById(R.id.itemMark);

        TextView tipTextView = (TextView) findViewById(R.id.price_input_tip_tv);
        tipTextView.setVisibility(TextUtils.isEmpty(mChangeGuidePriceMsg) ? View.GONE : View.VISIBLE);
        tipTextView.setText(mChangeGuidePriceMsg);

        // This must come after priceEdit and markText are found, since initPriceType writes the
        // hint, unit and text into them.
        initPriceType();
    }


    /**
     * Resets all four buttons to the unselected look, then highlights the one for priceType and
     * makes it unclickable, so tapping the active mode cannot wipe the typed value. It also sets
     * the matching hint and unit label: points for mode 1 and 万元 for the money modes.
     */
    private void initPriceType() {
        priceType1Button.setBackgroundResource(R.drawable.shape_btn_price_input);
        priceType1Button.setTextColor(font_gray);
        priceType1Button.setClickable(true);

        priceType2Button.setBackgroundResource(R.drawable.shape_btn_price_input);
        priceType2Button.setTextColor(font_gray);
        priceType2Button.setClickable(true);

        priceType3Button.setBackgroundResource(R.drawable.shape_btn_price_input);
        priceType3Button.setTextColor(font_gray);
        priceType3Button.setClickable(true);

        priceType4Button.setBackgroundResource(R.drawable.shape_btn_price_input);
        priceType4Button.setTextColor(font_gray);
        priceType4Button.setClickable(true);

        if (priceType == 1) {
            priceType1Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
            priceType1Button.setTextColor(white);
            priceType1Button.setClickable(false);

            priceEdit.setHint("请输入优惠点数");
            markText.setText("点");
        } else if (priceType == 2) {

            priceType2Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
            priceType2Button.setTextColor(white);
            priceType2Button.setClickable(false);

            priceEdit.setHint("请输入优惠钱数");
            markText.setText("万元");
        } else if (priceType == 3) {

            priceType3Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
            priceType3Button.setTextColor(white);
            priceType3Button.setClickable(false);

            priceEdit.setHint("请输入加价钱数");
            markText.setText("万元");
        } else {

            priceType4Button.setBackgroundResource(R.drawable.shape_btn_price_input_on);
            priceType4Button.setTextColor(white);
            priceType4Button.setClickable(false);

            priceEdit.setHint("请直接输入价格");
            markText.setText("万元");
        }

        // Setting the text fires the textWatcher, which stores the same string back into
        // priceInput, so the two stay equal.
        priceEdit.setText(priceInput);
        //将光标移动到对应位置
        CharSequence charSequence = priceEdit.getText();
        // The check guards the cast before the caret is placed after the last character, for
        // example at index 4 for "12.5".
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, including the programmatic setText in initPriceType, so
            // priceInput tracks the field content.
            priceInput = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Enter on key down saves exactly like the save button. Returning true for both down and
        // up consumes Enter, so the field never receives it, while other keys go to the normal
        // dispatch.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if (!priceInput.equals("")) {
                    intent.putExtra("priceInput", priceInput);
                    intent.putExtra("priceType", priceType);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showDialog("输入项不能为空");
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
