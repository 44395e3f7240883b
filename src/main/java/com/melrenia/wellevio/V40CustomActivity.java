/*
 * Collects one piece of custom text for the screen that launched this one and returns it in the
 * launching Intent's "content" extra. onCreate reads the title, hint, prefilled text, a character
 * limit ("count") and an optional numeric input mode from the extras. It then wires up the text
 * box, a remaining-characters label and a confirm button. The watcher keeps the content field in
 * step with the box. The confirm handler is the only path that sets RESULT_OK; any other exit
 * leaves the preset RESULT_CANCELED with empty content.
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

public class V40CustomActivity extends V40ObvaVo168Activity {
    private String content = "";
    private EditText contentEdit;
    private TextView contentCountText;
    private String title;
    private String hint;
    /**
     * Character limit taken from the "count" extra; a value of 0 or less turns off both the
     * counter label and the length check.
     */
    private int count;
    private Intent intent;
    private String typedvalue;

    // 字体颜色变化
    private TextWatcher textWatcher = new TextWatcher() {
        // The callback's own count parameter hides the field, so the limit is read through
        // V40CustomActivity.this.count. Example with a limit of 10: typing 12 characters shows
        // "-2字" in red, and deleting down to 9 shows "1字" in gray.
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
            content = charSequence.toString();
            if (V40CustomActivity.this.count > 0) {
                contentCountText.setText((V40CustomActivity.this.count - content.length()) + "字");
                if ((V40CustomActivity.this.count - content.length()) < 0) {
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


        // The launching Intent is reused as the result data, so leaving through back or the left
        // button still hands back "content" as an empty string.
        intent = getIntent();
        intent.putExtra("content", "");
        setResult(RESULT_CANCELED, intent);

        title = intent.getExtras().getString("title");

        hint = intent.getExtras().getString("hint");

        if (!TextUtils.isEmpty(intent.getExtras().getString("editText"))) {
            content = intent.getExtras().getString("editText");
        }

        count = intent.getExtras().getInt("count");

        typedvalue = this.intent.getStringExtra("typedvalue");

        showTitle("自定义" + title);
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
                // Empty text is refused before the limit is checked. With a limit set, text longer
                // than count is refused, while text of exactly count characters passes.
                if (content.equals("")) {
                    showDialog("请输入自定义" + title);
                } else if (count > 0) {
                    if (content.length() > count) {
                        showDialog("自定义" + title + "不能超过" + count + "字");
                    } else {
                        intent.putExtra("content", content);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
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
        // The prefilled text is set before the watcher is attached, so the watcher does not run
        // for it; the label is initialised separately at the end of onCreate.
        if (!TextUtils.isEmpty(content)) {
            try {
                contentEdit.setText(content);
                contentEdit.setSelection(content.length());
            } catch (Exception e) {
            }
        }
        contentEdit.addTextChangedListener(textWatcher);

        if (typedvalue != null && typedvalue.equals("number")) {
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        contentCountText = (TextView) findViewById(R.id.customContentCount);
        if (count > 0) {
            contentCountText.setText((count - content.length()) + "字");
            if ((count - content.length()) < 0) {
                contentCountText.setTextColor(getResources().getColorStateList(R.color.red));
            }
        }

    }

}
