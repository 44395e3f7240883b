/*
 * Lets the user pick one of four pricing modes and type one price value, then returns both to the
 * launching activity. The launch intent supplies the starting value, the mode and a guide price.
 * onCreate wires the views and then calls initPriceType to draw the selected mode. Each mode
 * button changes priceType, clears priceInput and redraws through initPriceType. A TextWatcher
 * keeps priceInput equal to the edit field. The save button or the Enter key puts priceInput and
 * priceType back on the same intent with RESULT_OK, but only when the input is not empty.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

public class JingJiaPickPriceInputActivity extends V40ObvaVo168Activity {

    private Intent intent;
    /**
     * Mode codes used by initPriceType: 1 is discount points, 2 is a discount amount, 3 is a
     * markup amount, and 0 or any other value falls to direct price entry.
     */
    public int priceType = 0;
    /**
     * Kept equal to the edit field by textWatcher; it is both the value returned on save and the
     * value checked for emptiness.
     */
    public String priceInput = "";
    private EditText priceEdit;
    private Button priceType1Button;
    private Button priceType2Button;
    private Button priceType3Button;
    private Button priceType4Button;
    private TextView markText;
    private String configPrice="";
    private ColorStateList white;
    private ColorStateList font_gray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_car_pick_price_input);

        intent = getIntent();
        // The launch intent is returned as canceled up front, so any exit other than a successful
        // save reports RESULT_CANCELED, including back and a tap on the dark backdrop.
        setResult(RESULT_CANCELED, intent);
        priceInput = intent.getExtras().getString("priceInput");
        priceType = intent.getExtras().getInt("priceType");
        configPrice = intent.getExtras().getString("configPrice");

        white=getResources().getColorStateList(R.color.white);
        font_gray=getResources().getColorStateList(R.color.font_gray);

        showBackButton();

        RelativeLayout layout_black = findViewById(R.id.layout_black);
        layout_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JingJiaPickPriceInputActivity.this.finish();
            }
        });

        TextView configPriceText = findViewById(R.id.title);
        // For example, configPrice "15.8" shows "指导价:15.8万"; an empty guide price leaves the title
        // as the layout sets it.
        if (!configPrice.equals(""))
            configPriceText.setText("指导价:" + configPrice + "万");


        Button rightButton = findViewById(R.id.rightButton);
        rightButton.setText("保存");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is the same empty check and result as the Enter path in dispatchKeyEvent,
                // so a change to one should be copied to the other.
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

        priceType1Button = findViewById(R.id.priceType1);
        priceType1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 1;
                // priceInput is cleared before the redraw because initPriceType writes priceInput
                // into the field, so a new mode always starts blank.
                priceInput = "";
                initPriceType();
            }
        });
        priceType2Button = findViewById(R.id.priceType2);
        priceType2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 2;
                priceInput = "";
                initPriceType();

            }
        });
        priceType3Button = findViewById(R.id.priceType3);
        priceType3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 3;
                priceInput = "";
                initPriceType();
            }
        });
        priceType4Button = findViewById(R.id.priceType4);
        priceType4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 0;
                priceInput = "";
                initPriceType();
            }
        });

        // With no guide price ("" or "0") all mode buttons are hidden and the mode cannot be
        // changed, but the priceType passed in still picks the hint and the unit.
        if(configPrice.equals("")||configPrice.equals("0")){
            priceType1Button.setVisibility(View.GONE);
            priceType2Button.setVisibility(View.GONE);
            priceType3Button.setVisibility(View.GONE);
            priceType4Button.setVisibility(View.GONE);
        }


        priceEdit = findViewById(R.id.itemContent);
        priceEdit.setOnKeyListener(new CommonOnKeyListener());
        // textWatcher is a field set at construction, so it already exists when onCreate registers
        // it.
        priceEdit.addTextChangedListener(textWatcher);

        markText = findViewById(R.id.itemMark);

        // This call must come after priceEdit and markText are looked up, because initPriceType
        // writes to both.
        initPriceType();

    }

    /**
     * Resets all four buttons to the unselected style, then highlights the button for priceType
     * and makes it unclickable, so tapping the active mode again cannot clear the input. It then
     * sets the hint and the unit, reloads priceInput into the field and puts the cursor at the
     * end.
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

        // setText fires textWatcher.onTextChanged, which writes the same string back into
        // priceInput, so the two stay equal.
        priceEdit.setText(priceInput);

        // Move the cursor to the end of the text
        CharSequence text = priceEdit.getText();
        // An EditText returns an Editable, which implements Spannable, so this branch normally
        // runs.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Only this callback is used; it copies the whole current text on every change rather
            // than tracking the edited range.
            priceInput = s.toString();
        }

    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both Enter down and Enter up return true and never reach super, so Enter is always
        // consumed; only the down event tries to save, which keeps a single key press from running
        // the save twice.
        boolean result = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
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

        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

}
