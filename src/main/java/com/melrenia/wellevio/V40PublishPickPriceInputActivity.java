/*
 * Collects a price for a car listing and returns it to the calling screen as an activity result.
 * onCreate reads the car ID, the previous input and price type, and the reference price and its
 * kind from the launching intent. It then wires the back, save and four mode buttons, and calls
 * initPriceType to style the buttons and refill the edit box. The text watcher copies every edit
 * into priceInput, so both the save button and the Enter key read that field rather than the view.
 * Both accept paths copy the values into the launching intent, set RESULT_OK and finish.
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

public class V40PublishPickPriceInputActivity extends V40ObvaVo168Activity {
    /**
     * Selected pricing mode: 1, 2 and 3 select the first three buttons, while 0 (and any other
     * value) selects the fourth, direct-price button in initPriceType.
     */
    public int priceType = 0;
    /**
     * Mirror of the edit box text, kept current by textWatcher; each mode button clears it, so
     * switching modes discards the typed value.
     */
    public String priceInput = "";
    private EditText priceEdit;
    private TextView markText;
    private Intent intent;
    private Button priceType1Button, priceType2Button, priceType3Button, priceType4Button;
    private ColorStateList white, font_gray;
    private String configPrice = "";
    private String carID = "";
    private String isConfigPrice = "0";
    private String mChangeGuidePriceMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_publish_car_pick_price_input);

        intent = getIntent();
        // Sets the result to cancelled up front, so any finish() without a successful save returns
        // RESULT_CANCELED with the original intent.
        setResult(RESULT_CANCELED, intent);

        carID = getIntent().getExtras().getString("carID");
        priceInput = getIntent().getExtras().getString("priceInput");
        // Read with getIntExtra, so a missing extra defaults to 0, the direct-price mode.
        priceType = getIntent().getIntExtra("priceType", 0);
        configPrice = getIntent().getExtras().getString("configPrice");
        isConfigPrice = getIntent().getExtras().getString("isConfigPrice");
        mChangeGuidePriceMsg = getIntent().getExtras().getString("changeGuidePriceMsg");

        white = getResources().getColorStateList(R.color.white);
        font_gray = getResources().getColorStateList(R.color.font_gray);

        TextView leftButton2 = (TextView) findViewById(R.id.leftButton2);
        leftButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout layout_black = (RelativeLayout) findViewById(R.id.layout_black);
        layout_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView title = (TextView) findViewById(R.id.title);
        // The title label depends on isConfigPrice: "1" uses 配置价 and any other value uses 指导价. The
        // 万 unit is appended only when it is missing, e.g. "25.8" becomes "配置价 25.8万" while
        // "25.8万" is shown unchanged.
        if (!TextUtils.isEmpty(configPrice)) {
            if (isConfigPrice.equals("1")) {
                if (configPrice.contains("万")) {
                    title.setText("配置价 " + configPrice);
                } else {
                    title.setText("配置价 " + configPrice + "万");
                }
            } else {
                if (configPrice.contains("万")) {
                    title.setText("指导价 " + configPrice);
                } else {
                    title.setText("指导价 " + configPrice + "万");
                }
            }
        }
        TextView rightButton = (TextView) findViewById(R.id.rightButton);
        rightButton.setText("保存");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is rejected with a dialog and the screen stays open; non-empty text
                // is not otherwise checked here.
                if (!priceInput.equals("")) {
                    intent.putExtra("priceInput", priceInput);
                    intent.putExtra("priceType", priceType);
                    intent.putExtra("configPrice", configPrice);
                    intent.putExtra("carID", carID);
                    intent.putExtra("isConfigPrice", isConfigPrice);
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
                // Each mode button sets its mode, drops the old text and restyles the row;
                // initPriceType then writes the now-empty priceInput back into the box.
                priceType = 1;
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
                // The fourth button maps to mode 0, not 4.
                priceType = 0;
                priceInput = "";
                initPriceType();
            }
        });

        priceEdit = (EditText) findViewById(R.id.itemContent);
        priceEdit.setOnKeyListener(new CommonOnKeyListener());
        // The watcher is attached before initPriceType runs, so the setText call there also passes
        // through onTextChanged and keeps priceInput equal to the box.
        priceEdit.addTextChangedListener(textWatcher);
        priceEdit.requestFocus();
        markText = (TextView) findViewById(R.id.itemMark);
        TextView priceInputTipTv = (TextView) findViewById(R.id.price_input_tip_tv);
        priceInputTipTv.setVisibility(TextUtils.isEmpty(mChangeGuidePriceMsg) ? View.GONE : View.VISIBLE);
        priceInputTipTv.setText(mChangeGuidePriceMsg);

        // With no usable reference price (empty, "0" or "0.00"), the mode buttons are hidden and
        // the title reads 直接报价, but priceType keeps whatever value the intent supplied.
        if (configPrice.equals("0.00") || configPrice.equals("0") || configPrice.equals("")) {
            priceType1Button.setVisibility(View.GONE);
            priceType2Button.setVisibility(View.GONE);
            priceType3Button.setVisibility(View.GONE);
            priceType4Button.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            title.setText("直接报价");
        }

        // Must come after every button, priceEdit and markText have been looked up, because it
        // touches each of them.
        initPriceType();
    }

    /**
     * Resets all four buttons to the unselected look and makes them clickable. It then highlights
     * the button for priceType and makes that one unclickable, so the active mode cannot be
     * selected again and wipe the text. Finally it sets the hint and unit label for that mode.
     */
    private void initPriceType() {
        priceType1Button.setBackgroundResource(R.drawable.shape_publish_car_pick_input_unselect);
        priceType1Button.setTextColor(font_gray);
        priceType1Button.setClickable(true);
        priceType2Button.setBackgroundResource(R.drawable.shape_publish_car_pick_input_unselect);
        priceType2Button.setTextColor(font_gray);
        priceType2Button.setClickable(true);
        priceType3Button.setBackgroundResource(R.drawable.shape_publish_car_pick_input_unselect);
        priceType3Button.setTextColor(font_gray);
        priceType3Button.setClickable(true);
        priceType4Button.setBackgroundResource(R.drawable.shape_publish_car_pick_input_unselect);
        priceType4Button.setTextColor(font_gray);
        priceType4Button.setClickable(true);

        // Mode 1 is entered in points (点); modes 2, 3 and the default are entered in 万.
        if (priceType == 1) {
            priceType1Button.setBackgroundResource(R.drawable.shape_publish_car_pick_input_select);
            priceType1Button.setTextColor(getResources().getColor(R.color.common_red));
            priceType1Button.setClickable(false);
            priceEdit.setHint("请输入优惠点数");
            markText.setText("点");
        } else if (priceType == 2) {
            priceType2Button.setBackgroundResource(R.drawable.shape_publish_car_pick_input_select);
            priceType2Button.setTextColor(getResources().getColor(R.color.common_red));
            priceType2Button.setClickable(false);
            priceEdit.setHint("请输入优惠钱数");
            markText.setText("万");
        } else if (priceType == 3) {
            priceType3Button.setBackgroundResource(R.drawable.shape_publish_car_pick_input_select);
            priceType3Button.setTextColor(getResources().getColor(R.color.common_red));
            priceType3Button.setClickable(false);
            priceEdit.setHint("请输入加价钱数");
            markText.setText("万");
        } else {
            priceType4Button.setBackgroundResource(R.drawable.shape_publish_car_pick_input_select);
            priceType4Button.setTextColor(getResources().getColor(R.color.common_red));
            priceType4Button.setClickable(false);
            priceEdit.setHint("请直接输入价格");
            markText.setText("万");
        }
        // Refills the box from priceInput and moves the cursor to the end, so typing continues
        // after the existing text.
        priceEdit.setText(priceInput);
        Editable editable = priceEdit.getText();
        if (editable instanceof Spannable) {
            Selection.setSelection((Spannable) editable, editable.length());
        }
    }

    /**
     * Only onTextChanged does anything: it copies the whole current text into priceInput on every
     * edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            priceInput = s.toString();
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Enter acts like the save button, but only on ACTION_DOWN, so one key press saves once.
        // The event is consumed for both down and up, so Enter never reaches the edit box or the
        // default dispatch.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!priceInput.equals("")) {
                    intent.putExtra("priceInput", priceInput);
                    intent.putExtra("priceType", priceType);
                    intent.putExtra("configPrice", configPrice);
                    intent.putExtra("carID", carID);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showDialog("输入项不能为空");
                }
            }
            return true;
        } else {
            // All other keys follow the normal dispatch.
            return super.dispatchKeyEvent(event);

        }
    }

}
