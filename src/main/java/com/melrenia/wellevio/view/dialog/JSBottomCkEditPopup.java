/*
 * Shows a bottom sheet with one single-line text field whose title, unit, hint, starting text,
 * keyboard type, length limit and empty-input message all come from a string map. The OK button or
 * the IME send action passes the text to EditActionLinstener and closes the sheet. A TextWatcher
 * trims input as it is typed, either to a maximum length or, for decimal input, to two digits
 * after the first dot.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;

import java.util.HashMap;
import java.util.Map;

public class JSBottomCkEditPopup extends BottomPopupView {

    /**
     * Keys read are title, unit, tips, content, keyBoradType, length, canEmpty and emptyTips;
     * missing keys leave the layout defaults.
     */
    private Map<String, String> infoMap = new HashMap<>();
    private EditText editText;
    private EditActionLinstener editActionLinstener;

    public void setEditActionLinstener(EditActionLinstener listener) {
        this.editActionLinstener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_js_editprice2;
    }

    /**
     * The caller's map replaces the default empty map and must not be null, since onCreate reads
     * it directly.
     */
    public JSBottomCkEditPopup(Context context, Map<String, String> infoMap) {
        super(context);
        this.infoMap = infoMap;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.titleText);
        TextView tvUnit = findViewById(R.id.tvUnit);

        //设置标题
        if (!TextUtils.isEmpty(infoMap.get("title"))) {
            tvTitle.setText(infoMap.get("title"));
        }

        //设置右侧单位
        if (!TextUtils.isEmpty(infoMap.get("unit"))) {
            tvUnit.setText(infoMap.get("unit"));
        }

        TextView tvCacel = findViewById(R.id.cancelText);
        tvCacel.setText("取消");
        tvCacel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvOK = findViewById(R.id.okText);
        tvOK.setText("确定");
        tvOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the field is empty and the "canEmpty" entry is non-empty, only the
                // emptyTips toast is shown and the sheet stays open.
                if (TextUtils.isEmpty(editText.getText().toString()) && !TextUtils.isEmpty(infoMap.get("canEmpty"))) {
                    Toast.makeText(getContext(), infoMap.get("emptyTips"), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Without a listener, OK does nothing and the sheet stays open; with one, the text
                // is delivered before dismissing.
                if (editActionLinstener != null) {
                    editActionLinstener.onAction(editText.getText().toString());
                    dismiss();
                }
            }
        });

        editText = findViewById(R.id.editText);
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(1);
        //设置hint
        if (!TextUtils.isEmpty(infoMap.get("tips"))) {
            editText.setHint(infoMap.get("tips"));
        }
        //设置文字
        if (!TextUtils.isEmpty(infoMap.get("content"))) {
            editText.setText(infoMap.get("content"));
            editText.setSelection(infoMap.get("content").length());
        }
        //设置键盘类型
        if (!TextUtils.isEmpty(infoMap.get("keyBoradType"))) {
            // "num" gives a numeric keyboard, "boardTypeDecimal" leaves the layout's input type,
            // and any other value gives plain text.
            if (infoMap.get("keyBoradType").equals("num")) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (!infoMap.get("keyBoradType").equals("boardTypeDecimal")) {
                if (infoMap.get("keyBoradType").equals("boardTypeDefault")) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        }
        //设置限制长度
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the text inside onTextChanged fires this watcher again; the second pass
                // sees the shortened text and changes nothing more.
                if (!TextUtils.isEmpty(infoMap.get("length"))) {
                    int maxLength = Integer.parseInt(infoMap.get("length"));
                    if (s.length() > maxLength) {
                        String keyboradType = infoMap.get("keyBoradType");
                        // With a length limit, decimal text is trimmed only once it exceeds that
                        // limit, and only its fraction is cut; e.g. limit 5 and "12.345" (6 chars)
                        // has dot index 2 and 3 fraction digits, so it becomes "12.34".
                        if ("boardTypeDecimal".equals(keyboradType)) {
                            String str = s.toString();
                            if (str.contains(".")) {
                                int dPosition = str.indexOf(".");
                                if ((str.length() - dPosition - 1) > 2) {
                                    editText.setText(str.substring(0, dPosition + 3));
                                    editText.setSelection(dPosition + 3);
                                }
                            }
                        } else {
                            // Non-decimal text is cut to the limit, e.g. limit 4 and "abcde"
                            // becomes "abcd", with the cursor moved to the end.
                            editText.setText(s.toString().substring(0, maxLength));
                            editText.setSelection(maxLength);
                        }
                    }
                } else {
                    String keyboradType = infoMap.get("keyBoradType");
                    // Without a length limit, decimal text is always held to two fraction digits,
                    // e.g. "7.125" becomes "7.12"; text without a dot is not limited.
                    if ("boardTypeDecimal".equals(keyboradType)) {
                        String str = s.toString();
                        if (str.contains(".")) {
                            int dPosition = str.indexOf(".");
                            if ((str.length() - dPosition - 1) > 2) {
                                editText.setText(str.substring(0, dPosition + 3));
                                editText.setSelection(dPosition + 3);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focus is requested on the creating thread's Looper 500 ms after onCreate rather than at
        // once.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                editText.requestFocus();
            }
        }, 500);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEND is handled. Unlike the OK button, the sheet dismisses
                // before the listener gets the text.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (editActionLinstener != null) {
                        if (TextUtils.isEmpty(editText.getText().toString()) && !TextUtils.isEmpty(infoMap.get("canEmpty"))) {
                            Toast.makeText(getContext(), infoMap.get("emptyTips"), Toast.LENGTH_SHORT).show();
                            return true;
                        }

                        dismiss();
                        editActionLinstener.onAction(editText.getText().toString());
                    }
                }
                // Returns false even after handling send, so the editor action still reaches the
                // default handling; only the empty-input block returns true.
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
     * Reads the current text by looking up the field again, so it works without the editText
     * field.
     */
    public String getComment() {
        EditText editText = (EditText) findViewById(R.id.editText);
        return editText.getText().toString();
    }

    public interface EditActionLinstener {
        void onAction(String content);
    }
}
