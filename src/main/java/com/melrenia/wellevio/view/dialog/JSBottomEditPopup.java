/*
 * Shows a bottom sheet where the user enters a price in one of two currencies and hands it to an
 * EditActionLinstener. The constructor takes a string map, and onCreate reads from it the starting
 * currency, the two integer ceilings, and an optional title, unit, hint and prefilled text. A
 * TextWatcher trims input to two decimal places and recolors it when it exceeds the active
 * ceiling. The OK button and the keyboard send action repeat the same checks before calling
 * onAction with the text and priceType. The two currency rows rewrite priceType, which every check
 * reads.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;

import java.util.HashMap;
import java.util.Map;

public class JSBottomEditPopup extends BottomPopupView {

    private EditText editText;
    private EditActionLinstener editActionLinstener;
    private ImageView checkRMB,checkUSD;
    private LinearLayout llRMB,llUSD;
    private TextView tvPriceLib;
    /**
     * Currency selector: 1 shows ¥ and is checked against maxRmbPrice. The initial branch and the
     * watcher treat any other value as $ with maxUsdPrice, while the submit paths check only 1 and
     * 2.
     */
    int priceType = 1;
    /**
     * Ceilings are inclusive because every check uses a strict greater-than: with a ceiling of
     * 100, "100.00" is accepted and "100.01" is rejected.
     */
    int maxRmbPrice = 0;
    int maxUsdPrice = 0;

    /**
     * Replaced by the constructor's map, so onCreate reads whatever that map holds when the popup
     * is created.
     */
    private Map<String, String> infoMap = new HashMap<>();

    public JSBottomEditPopup(Context context,Map<String, String> map) {
        super(context);
        infoMap = map;
    }
    public void setEditActionLinstener(EditActionLinstener editActionLinstener) {
        this.editActionLinstener = editActionLinstener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.titleText);
        TextView tvUnit = findViewById(R.id.tvUnit);
        llUSD = findViewById(R.id.llUSD);
        llRMB = findViewById(R.id.llRMB);
        checkRMB = findViewById(R.id.checkRMB);
        checkUSD = findViewById(R.id.checkUSD);
        tvPriceLib = findViewById(R.id.tvPriceLib);

        // The map must hold priceType, maxRmbPrice and maxUsdPrice as integer strings; a missing
        // key hands parseInt a null and onCreate throws NumberFormatException.
        priceType = Integer.parseInt(infoMap.get("priceType"));
        maxRmbPrice = Integer.parseInt(infoMap.get("maxRmbPrice"));
        maxUsdPrice = Integer.parseInt(infoMap.get("maxUsdPrice"));
        llRMB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the amount on a currency switch keeps a value typed against one ceiling
                // from carrying over to the other.
                editText.setText("");
                priceType = 1;
                tvPriceLib.setText("¥");
                if (!TextUtils.isEmpty(infoMap.get("unit"))){
                    tvUnit.setText(""+ infoMap.get("unit"));
                }
                checkRMB.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_s_blue));
                checkUSD.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_p));
            }
        });
        llUSD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                priceType = 2;
                tvPriceLib.setText("$");
                if (!TextUtils.isEmpty(infoMap.get("unit"))){
                    tvUnit.setText(infoMap.get("unit") + " 美元");
                }
                checkUSD.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_s_blue));
                checkRMB.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_p));
            }
        });

        if (!TextUtils.isEmpty(infoMap.get("title"))){
           title.setText(infoMap.get("title"));
        }
        // The starting state mirrors what the row listeners set, chosen by the priceType read from
        // the map.
        if (priceType == 1) {
            checkRMB.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_s_blue));
            checkUSD.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_p));
            tvPriceLib.setText("¥");
            if (!TextUtils.isEmpty(infoMap.get("unit"))){
                tvUnit.setText(infoMap.get("unit")+ " ");
            }
        }else {
            checkUSD.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_s_blue));
            checkRMB.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_p));
            tvPriceLib.setText("$");
            if (!TextUtils.isEmpty(infoMap.get("unit"))){
                tvUnit.setText(infoMap.get("unit")+ " 美元");
            }
        }
        TextView btn = findViewById(R.id.cancelText);
        btn.setText("取消");
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView btnOk = findViewById(R.id.okText);
        btnOk.setText("确定");
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button checks in this order: empty text, then the ceiling for the current
                // currency, then the callback. If no listener is set, the popup stays open.
                // A lone decimal point holds no amount, so it counts as empty.
                if (TextUtils.isEmpty(editText.getText().toString()) || ".".equals(editText.getText().toString())){
                    Toast.makeText(getContext(),"输入项不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (priceType == 1 && Double.parseDouble(editText.getText().toString()) > maxRmbPrice){
                    Toast.makeText(getContext(),"报价金额超出报价范围，请重新输入",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (priceType == 2 && Double.parseDouble(editText.getText().toString()) > maxUsdPrice){
                    Toast.makeText(getContext(),"报价金额超出报价范围，请重新输入",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (editActionLinstener != null) {
                    editActionLinstener.onAction(editText.getText().toString(),priceType);
                    dismiss();
                }

            }
        });

        // editText is assigned here, after the button listeners are registered; those listeners
        // only touch it when clicked, which happens after onCreate returns.
        editText = (EditText)findViewById(R.id.editText);
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(1);

        if (!TextUtils.isEmpty(infoMap.get("tips"))){
            editText.setHint(infoMap.get("tips"));
        }
        // Prefilled content goes in before the watcher is attached, so it is neither trimmed to
        // two decimals nor recolored; the cursor is moved to its end.
        if (!TextUtils.isEmpty(infoMap.get("content"))){
            editText.setText(infoMap.get("content"));
            editText.setSelection(infoMap.get("content").length());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) return;
                String editable = s.toString();
                //小数点保留2位;精度
                if (editable.contains(".")) {
                    // For "12.345" the point is at index 2 and len = 6 - 2 - 1 = 3, so the text
                    // becomes "12.34" with the cursor at 5. The setText call re-enters this
                    // method, but then len is 2 and nothing more is trimmed.
                    int zhengIndex = editable.indexOf(".");
                    int len = editable.length() - zhengIndex - 1;
                    if (len > 2) {
                        editText.setText(editable.substring(0, zhengIndex + 3));
                        editText.setSelection(zhengIndex + 3);
                        editable = editable.substring(0, zhengIndex + 3);
                    }
                }
                double value;
                // Text that does not parse returns early and leaves the current color unchanged.
                try {
                    value = Double.parseDouble(editable);
                } catch (NumberFormatException e) {
                    return;
                }
                // Over the active ceiling the text takes the warning color, otherwise the normal
                // color; the color blocks nothing, so both submit paths check again.
                if (priceType == 1) {
                    if (value > maxRmbPrice){
                        editText.setTextColor(Color.parseColor("#FF3526"));
                    }else {
                        editText.setTextColor(Color.parseColor("#111111"));
                    }
                }else {
                    if (value > maxUsdPrice){
                        editText.setTextColor(Color.parseColor("#FF3526"));
                    }else {
                        editText.setTextColor(Color.parseColor("#111111"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Posts the focus request 500 ms after onCreate, on the looper of the thread running
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        },500);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled; if no listener is set, nothing is validated and
                // the event is reported as unhandled.
                if (keyCode(actionId,event)) {
                    if (editActionLinstener != null) {

                        // These are the same checks as the OK button, but here the popup is
                        // dismissed before onAction runs, and a rejected amount returns true so
                        // the action is consumed while the popup stays open.
                        if (TextUtils.isEmpty(editText.getText().toString()) || ".".equals(editText.getText().toString())){
                            Toast.makeText(getContext(),"输入项不能为空",Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        if (priceType == 1){
                            if (Double.parseDouble(editText.getText().toString()) > maxRmbPrice){
                                Toast.makeText(getContext(),"报价金额超出报价范围，请重新输入",Toast.LENGTH_SHORT).show();
                                return  true;
                            }
                        }else if (priceType == 2){
                            if (Double.parseDouble(editText.getText().toString()) > maxUsdPrice){
                                Toast.makeText(getContext(),"报价金额超出报价范围，请重新输入",Toast.LENGTH_SHORT).show();
                                return  true;
                            }
                        }
                        dismiss();
                        editActionLinstener.onAction(editText.getText().toString(),priceType);
                    }
                    // Even after a successful submit, the event is reported as unhandled.
                    return false;
                }
                return false;
            }


            // 4 = EditorInfo.IME_ACTION_SEND
            private boolean keyCode(int actionId, KeyEvent event) {

                if(actionId == 4){
                    return true;
                }
                return false;

            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();


    }

    @Override
    protected void onDismiss() {
        super.onDismiss();


    }

    /**
     * Reads the current amount by looking the field up again by id, so it works only once the
     * layout has been created.
     */
    public String getComment(){
        EditText editText = findViewById(R.id.editText);
        return editText.getText().toString();
    }
    /**
     * Receives the entered text, trimmed to two decimals while typing, and the priceType active at
     * submit time.
     */
    public interface EditActionLinstener{
        void onAction(String content,int priceType);
    }

    @Override
    protected int getImplLayoutId() {
        // Every id that onCreate looks up must exist in this layout.
        return R.layout.xpopup_js_editprice;
    }
}
