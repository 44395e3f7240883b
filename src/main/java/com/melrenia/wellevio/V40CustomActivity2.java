/*
 * The same text-entry screen as its sibling: it returns the typed text in the launching Intent's
 * "content" extra with RESULT_OK, or RESULT_CANCELED with empty content on any other exit. It
 * differs in two ways: the title extra is shown unchanged, and empty text is accepted. onCreate
 * reads the extras, fills the box and attaches the watcher that keeps the remaining-characters
 * label current. It then sets up the confirm button that delivers the result.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class V40CustomActivity2 extends V40ObvaVo168Activity {
    private String content = "";
    private EditText contentEdit;
    private TextView contentCountText;
    private String title;
    private String hint;
    private int count;
    private Intent intent;
    private String typedvalue;

    // 字体颜色变化
    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
            content = charSequence.toString();
            // Reads the field limit explicitly because the callback's count parameter hides it.
            // For example, a limit of 5 with 7 characters typed gives "-2字" in red.
            if (V40CustomActivity2.this.count > 0) {
                contentCountText.setText((V40CustomActivity2.this.count - content.length()) + "字");
                if ((V40CustomActivity2.this.count - content.length()) < 0) {
                    contentCountText.setTextColor(getResources().getColorStateList(R.color.red));
                } else {
                    contentCountText.setTextColor(getResources().getColorStateList(R.color.gray));
                }
            }
        }

        public void afterTextChanged(Editable arg0) {

        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }
    };

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_custom);


        intent = getIntent();
        // Presetting a cancelled result with empty content means that leaving without confirming
        // hands back an empty "content".
        intent.putExtra("content", "");
        setResult(RESULT_CANCELED, intent);

        title = intent.getExtras().getString("title");

        hint = intent.getExtras().getString("hint");

        if (!TextUtils.isEmpty(intent.getExtras().getString("editText"))) {
            content = intent.getExtras().getString("editText");
        }

        count = intent.getExtras().getInt("count");

        typedvalue = this.intent.getStringExtra("typedvalue");

        showTitle(title);
        showBackButton();
        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("确定");
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Only an over-limit length blocks confirming. With count at 0 or less, any text
                // is returned, including an empty string.
                if (count > 0 && content.length() > count) {
                    showDialog("自定义" + title + "不能超过" + count + "字");
                } else {
                    intent.putExtra("content", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        contentEdit = (EditText) findViewById(R.id.customContent);
        contentEdit.requestFocus();
        contentEdit.setHint(hint);
        // setText runs before the watcher is attached, so the initial remaining count comes from
        // the block at the end of onCreate instead.
        if (!TextUtils.isEmpty(content)) {
            try {
                contentEdit.setText(content);
                contentEdit.setSelection(content.length());
            } catch (Exception e) {
            }
        }
        contentEdit.addTextChangedListener(textWatcher);

        // Only the exact value "number" switches the keyboard to digits; any other value, or no
        // extra at all, keeps the layout's input type.
        if (typedvalue != null && typedvalue.equals("number")) {
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        contentCountText = (TextView) findViewById(R.id.customContentCount);
        // The initial label uses the prefilled length. Red is applied only when the text is over
        // the limit; otherwise the layout's colour is kept.
        if (count > 0) {
            contentCountText.setText((count - content.length()) + "字");
            if ((count - content.length()) < 0) {
                contentCountText.setTextColor(getResources().getColorStateList(R.color.red));
            }
        }

    }

}
