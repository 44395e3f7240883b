/*
 * Shows a pricing screen that turns a base price and one user entry into a quote, and returns it
 * to the caller. The caller starts it for a result with a base price, an entry mode and the
 * previous entry, plus an optional pre-reduction price and base choice. initView reads those
 * extras, wires the mode buttons and the base-price radio group, then calls initPriceType. Each
 * edit runs the text watcher, which trims invalid input and calls the helper for the current mode
 * to refresh quotePrice and the quote label. Save or Enter puts the entry, mode, quote and base
 * choice back on the launching intent with RESULT_OK.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.views.CommonOnKeyListener;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class V40JingJiaPickPriceInputActivity extends BaseActivity {
    
    /**
     * Mode buttons for points off, amount off, amount added and direct price, in that order;
     * priceType 1 to 4 picks one.
     */
    private Button priceType1Button, priceType2Button, priceType3Button, priceType4Button;
    private TextView configPriceText, markText;
    private EditText priceEdit;
    private Intent intent;
    /**
     * The radio listener sets 1 when the current guide price is chosen and 2 when oldPrice is
     * chosen as the base.
     */
    private int qoutedType = 1; //1现
    /**
     * Any value other than 1, 2 or 3 is treated as direct entry, both by initPriceType's else
     * branch and the watcher's default case.
     */
    public int priceType = 2;
    /**
     * Raw text of the entry field, kept in step by the watcher and returned as the "priceInput"
     * extra.
     */
    public String priceInput = "";
    /**
     * white is applied to the selected mode button's text and font_gray to the others; both come
     * from color resources.
     */
    private ColorStateList white, font_gray;
    private String configPrice = "";
    /**
     * quotePrice with any "万" removed, so it can be parsed by BigDecimal and Double as the base of
     * every calculation.
     */
    private String caluPrice = "";
    /**
     * Quote shown in the label and returned as the "quotePrice" extra; an empty or zero entry
     * resets it to caluPrice.
     */
    private String quotePrice = "";
    /**
     * Stays null when the launcher does not pass "oldPrice", which hides the pre-reduction option.
     */
    private String oldPrice;

    /**
     * Passes no "oldPrice" or "qoutedType", so the screen falls back to qoutedType 1 with the
     * current guide price as its only base.
     */
    public static void start(Activity context, int type, String configPrice, String priceInput, int requestCode) {
        Intent intent = new Intent(context, V40JingJiaPickPriceInputActivity.class);
        intent.putExtra("priceType", type);
        intent.putExtra("priceInput", priceInput);
        intent.putExtra("configPrice", configPrice);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The only launcher that lets the pre-reduction price be shown and preselected as the base.
     */
    public static void start(Activity context, int type, String configPrice, String priceInput, int qoutedType, String oldPrice, int requestCode) {
        Intent intent = new Intent(context, V40JingJiaPickPriceInputActivity.class);
        intent.putExtra("priceType", type);
        intent.putExtra("priceInput", priceInput);
        intent.putExtra("configPrice", configPrice);
        intent.putExtra("qoutedType", qoutedType);
        intent.putExtra("oldPrice", oldPrice);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Started through the fragment, so the result is delivered to that fragment rather than only
     * its activity.
     */
    public static void start(Fragment fragment, int type, String configPrice, String priceInput, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), V40JingJiaPickPriceInputActivity.class);
        intent.putExtra("priceType", type);
        intent.putExtra("priceInput", priceInput);
        intent.putExtra("configPrice", configPrice);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void load() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_publish_car_pick_price_input;
    }

    @Override
    public void initView() {
        
        intent = getIntent();
        // Preset as cancelled so that leaving by the back areas, the dialog or the system goes
        // back without a usable result; only a non-empty save overwrites it.
        setResult(Activity.RESULT_CANCELED, intent);
        priceInput = intent.getExtras().getString("priceInput");
        priceType = intent.getExtras().getInt("priceType");
        configPrice = intent.getExtras().getString("configPrice");
        oldPrice = intent.getExtras().getString("oldPrice");
        // A missing "qoutedType" defaults to 1.
        qoutedType = intent.getExtras().getInt("qoutedType", 1);

        // The old price becomes the base only when it is present and qoutedType is 2; for example
        // qoutedType 2 with no oldPrice still uses configPrice.
        if (TextUtils.isEmpty(oldPrice) || qoutedType != 2) {
            quotePrice = configPrice;
        } else {
            quotePrice = oldPrice;
        }
        // A base like "20万" becomes "20" before any arithmetic.
        caluPrice = quotePrice.replace("万", "");
        
        white = getResources().getColorStateList(R.color.sellcar_color_common_red_ff6666);
        font_gray = getResources().getColorStateList(R.color.sellcar_color_common_black_44);
        
        TextView leftBtn = findViewById(R.id.leftButton2);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout layout_black = findViewById(R.id.layout_black);
        layout_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        
        configPriceText = (TextView) findViewById(R.id.price_title);
        
        if (!quotePrice.equals("")) {
            configPriceText.setText("报价:" + quotePrice + "万");
        }
        TextView rightBtn = (TextView) findViewById(R.id.rightButton);
        rightBtn.setText("保存");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The result extras are added to the same intent that started the screen, so the
                // caller also gets back its own input extras.
                if (!priceInput.equals("")) {
                    intent.putExtra("priceInput", priceInput);
                    intent.putExtra("priceType", priceType);
                    intent.putExtra("quotePrice", quotePrice);
                    intent.putExtra("qoutedType", qoutedType);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // An empty entry shows a prompt whose confirm button closes the screen,
                    // leaving the cancelled result set in initView.
                    new MsgDialog.Builder().setMsg("输入项不能为空").setTitle("提示").setPositiveStr("确定").setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            finish();
                        }
                    }).build(V40JingJiaPickPriceInputActivity.this).show();
                }
            }
        });
        
        priceType1Button = (Button) findViewById(R.id.priceType1);
        // Each mode button clears the entry before redrawing, so switching modes always starts
        // from the base price.
        priceType1Button.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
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
                priceType = 4;
                priceInput = "";
                initPriceType();
            }
        });
        
        // Without a guide price only direct entry makes sense, so the mode buttons are hidden.
        if (configPrice.equals("") || configPrice.equals("0")) {
            priceType1Button.setVisibility(View.GONE);
            priceType2Button.setVisibility(View.GONE);
            priceType3Button.setVisibility(View.GONE);
            priceType4Button.setVisibility(View.GONE);
        }
        
        priceEdit = (EditText) this.findViewById(R.id.itemContent);
        priceEdit.setOnKeyListener(new CommonOnKeyListener());
        priceEdit.addTextChangedListener(textWatcher);
        priceEdit.requestFocus();
        CommonUtils.showSoftInput(this, priceEdit);
        markText = (TextView) findViewById(R.id.itemMark);

        // 现报价、官方原价展示
        RadioGroup rgPrice = findViewById(R.id.rg_price);
        RadioButton rbPriceNow = findViewById(R.id.rb_price_now);
        RadioButton rbPriceOld = findViewById(R.id.rb_price_old);
        // A zero or missing base forces direct entry, because points or amounts applied to it give
        // no usable quote.
        if (TextUtils.isEmpty(quotePrice) || TextUtils.equals(quotePrice, "0")) {
            configPriceText.setVisibility(View.GONE);
            rgPrice.setVisibility(View.GONE);
            priceType = 4;
        }

        // With no old price the "now" radio button loses its indicator and serves as a plain
        // guide-price label.
        if (TextUtils.isEmpty(oldPrice)) {
            rbPriceOld.setVisibility(View.GONE);
            rbPriceNow.setButtonDrawable(null);
            rbPriceNow.setText("指导价：" + configPrice + "万");
        } else {
            // Preselects the radio button that matches the incoming qoutedType.
            if (qoutedType == 2) {
                rbPriceNow.setChecked(false);
                rbPriceOld.setChecked(true);
            } else if (qoutedType == 1) {
                rbPriceNow.setChecked(true);
                rbPriceOld.setChecked(false);
            }
            rbPriceNow.setText("现指导价：" + configPrice + "万");
            rbPriceOld.setText("官降前：" + oldPrice + "万");
        }

        // Changing the base recomputes caluPrice and updates the label before the current entry is
        // applied again.
        rgPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_price_now) {
                    quotePrice = configPrice;
                    qoutedType = 1;
                } else if (i == R.id.rb_price_old) {
                    quotePrice = oldPrice;
                    qoutedType = 2;
                }
                caluPrice = quotePrice.replace("万", "");
                if (!quotePrice.equals("")) {
                    configPriceText.setText("报价:" + quotePrice + "万");
                }
                // Setting the field to its own text fires the watcher, which recalculates the
                // quote against the new base; the cursor is then moved back to the end.
                priceEdit.setText(priceEdit.getText().toString());
                priceEdit.setSelection(priceEdit.getText().toString().length());
            }
        });

        /**
         * 初始报价方式、数字
         */
        initPriceType();
    }
    
    /**
     * Resets all four buttons to the idle look, then highlights the current mode and sets its hint
     * and unit. The active button is made unclickable, so tapping it again cannot clear the entry.
     * Writing priceInput into the field runs the watcher, so the label shows the quote for the
     * restored entry, or the base if it is empty. It must run after priceEdit and markText are
     * looked up.
     */
    private void initPriceType() {
        priceType1Button.setBackgroundResource(R.drawable.sellcar_shape_btn_price_input);
        priceType1Button.setTextColor(font_gray);
        priceType1Button.setClickable(true);
        
        priceType2Button.setBackgroundResource(R.drawable.sellcar_shape_btn_price_input);
        priceType2Button.setTextColor(font_gray);
        priceType2Button.setClickable(true);
        
        priceType3Button.setBackgroundResource(R.drawable.sellcar_shape_btn_price_input);
        priceType3Button.setTextColor(font_gray);
        priceType3Button.setClickable(true);
        
        priceType4Button.setBackgroundResource(R.drawable.sellcar_shape_btn_price_input);
        priceType4Button.setTextColor(font_gray);
        priceType4Button.setClickable(true);
        
        if (priceType == 1) {
            priceType1Button.setBackgroundResource(R.drawable.sellcar_shape_btn_price_input_on);
            priceType1Button.setTextColor(white);
            priceType1Button.setClickable(false);
            priceEdit.setHint("请输入优惠点数");
            markText.setText("点");
        } else if (priceType == 2) {
            priceType2Button.setBackgroundResource(R.drawable.sellcar_shape_btn_price_input_on);
            priceType2Button.setTextColor(white);
            priceType2Button.setClickable(false);
            priceEdit.setHint("请输入优惠钱数");
            markText.setText("万元");
        } else if (priceType == 3) {
            priceType3Button.setBackgroundResource(R.drawable.sellcar_shape_btn_price_input_on);
            priceType3Button.setTextColor(white);
            priceType3Button.setClickable(false);
            priceEdit.setHint("请输入加价钱数");
            markText.setText("万元");
        } else {
            priceType4Button.setBackgroundResource(R.drawable.sellcar_shape_btn_price_input_on);
            priceType4Button.setTextColor(white);
            priceType4Button.setClickable(false);
            priceEdit.setHint("请直接输入价格");
            markText.setText("万元");
        }
        // Places the cursor after the restored text so typing continues at the end.
        priceEdit.setText(priceInput);
        CharSequence text = priceEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
    
    /**
     * Amount-off mode: for example base "20" and entry "1.5" give "18.5".
     */
    private void caluPriceSubtrace() {
        quotePrice = (new BigDecimal(caluPrice).subtract(new BigDecimal(priceInput)).toString());
        try {
            DecimalFormat df = new DecimalFormat("#.####");
            quotePrice = df.format(Double.valueOf(quotePrice));
        } catch (Exception e) {
            e.printStackTrace();
        } 
        configPriceText.setText("报价:" + quotePrice + "万");
    }
    
    /**
     * Amount-added mode: for example base "20" and entry "0.25" give "20.25"; the "#.####" pattern
     * drops trailing zeros and keeps at most four decimals.
     */
    private void caluPriceAdd() {
        quotePrice = (new BigDecimal(caluPrice).add(new BigDecimal(priceInput)).toString());
        try {
            DecimalFormat df = new DecimalFormat("#.####");
            quotePrice = df.format(Double.valueOf(quotePrice));
        } catch (Exception e) {
            e.printStackTrace();
        } 
        configPriceText.setText("报价:" + quotePrice + "万");
    }
    
    /**
     * Direct mode ignores the base and only reformats the entry, so "18.50" is shown as "18.5".
     */
    private void caluPrice() {
        quotePrice = priceInput;
        try {
            DecimalFormat df = new DecimalFormat("#.####");
            quotePrice = df.format(Double.valueOf(quotePrice));
        } catch (Exception e) {
            e.printStackTrace();
        } 
        configPriceText.setText("报价:" + quotePrice + "万");
    }
    
    /**
     * Treats the entry as a percentage off the base; the division by 100 always terminates, so
     * BigDecimal needs no rounding mode there.
     */
    private void caluPoint() {
        BigDecimal bigPoint = (new BigDecimal(priceInput)).divide(new BigDecimal(100));
        BigDecimal bigCalePoint = (new BigDecimal("1")).subtract(bigPoint);
        // Example: base "19.99" with entry "12.5" gives a factor of 0.875 and 17.49125, which
        // HALF_DOWN rounds to 17.4912 at four places.
        quotePrice = new BigDecimal(caluPrice).multiply(bigCalePoint).setScale(4, RoundingMode.HALF_DOWN).toString();
        try {
            DecimalFormat df = new DecimalFormat("#.####");
            quotePrice = df.format(Double.valueOf(quotePrice));
        } catch (Exception e) {
            e.printStackTrace();
        } 
        configPriceText.setText("报价:" + quotePrice + "万");
    }
    
    /**
     * The only place where typed input becomes a quote; each setText inside afterTextChanged
     * re-enters this watcher with the shortened text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // A lone "." is turned into "0.", and that insert runs the watcher again; "0." counts
            // as zero, so the base price is shown.
            if (".".equals(s.toString())) {
                s.insert(0, "0");
            } else {
                String w_price = s.toString();
                priceInput = w_price.toString();
                int len = priceInput.length();
                int indexPoint = priceInput.indexOf(".");
                
                // In points mode a value above 100 loses its last typed character, so "101"
                // becomes "10".
                if (priceType == 1 && !TextUtils.isEmpty(priceInput) && Double.valueOf(priceInput) > 100) {
                    priceInput = priceInput.substring(0, len - 1);
                    priceEdit.setText(priceInput);
                    priceEdit.setSelection(priceEdit.length());
                }
                
                // In amount-off mode the discount cannot exceed the base; with base 20, typing
                // "25" is cut back to "2".
                if (priceType == 2 && !TextUtils.isEmpty(priceInput) && Double.valueOf(caluPrice) < Double.valueOf(priceInput)) {
                    priceInput = priceInput.substring(0, len - 1);
                    priceEdit.setText(priceInput);
                    priceEdit.setSelection(priceEdit.length());
                }
                
                // The length and point position were measured before any trim above.
                if (indexPoint != -1) {
                    if (priceType == 1) {
                        // Points allow two decimals: "1.234" has three digits after the point and
                        // becomes "1.23". Other modes allow four.
                        if ((len - 1) - indexPoint > 2) {
                            priceInput = priceInput.substring(0, len - 1);
                            priceEdit.setText(priceInput);
                            priceEdit.setSelection(priceEdit.length());
                        }
                    } else {
                        // 4位小数的动态
                        if ((len - 1) - indexPoint > 4) {
                            priceInput = priceInput.substring(0, len - 1);
                            priceEdit.setText(priceInput);
                            priceEdit.setSelection(priceEdit.length());
                        }
                    }
                }
                
                // An empty or zero entry, such as "0.00", shows the unmodified base and makes it
                // the quote.
                if (TextUtils.isEmpty(priceInput) || new BigDecimal(priceInput).doubleValue() == 0) {
                    configPriceText.setText("报价:" + caluPrice + "万");
                    quotePrice = caluPrice;
                    return;
                }
                
                // Sends the checked entry to the helper for the current mode, each of which
                // rewrites quotePrice and the label.
                switch (priceType) {
                    case 1:
                        caluPoint();
                        break;
                    
                    case 2:
                        caluPriceSubtrace();
                        break;
                    
                    case 3:
                        caluPriceAdd();
                        break;
                    
                    case 4:
                    default:
                        caluPrice();
                        break;
                }
            }
        }
    };
    
    @Override
    public boolean clickHideSoft() {
        return false;
    }
    
    @Override
    public void clickView(View v) {
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter acts as save, using the same checks and result extras as the save button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Only the key-down acts, so one press does not save twice.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!priceInput.equals("")) {
                    intent.putExtra("priceInput", priceInput);
                    intent.putExtra("priceType", priceType);
                    intent.putExtra("quotePrice", quotePrice);
                    intent.putExtra("qoutedType", qoutedType);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Unlike the save button, an empty entry here only shows a message and leaves
                    // the screen open.
                    showInfo("输入项不能为空");
                }
            }
            // Enter is consumed on both down and up, so it never reaches the entry field.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
    
    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after finishing; any exception from that is only printed, so
        // closing always proceeds.
        try {
            hideSoftInput(priceEdit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called right after finish so the screen's own exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.sellcar_v40_activity_in2, R.anim.sellcar_v40_activity_out2);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return null;
    }
}
