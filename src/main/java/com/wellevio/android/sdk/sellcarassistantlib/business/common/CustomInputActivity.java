/*
 * Shows a single-line text editor configured entirely by intent extras and returns the typed text
 * to the caller as the "content" extra. initView reads the extras, wires the layout's own back and
 * confirm buttons, and attaches a TextWatcher that copies the edit text into the content field and
 * updates a remaining-character counter. The confirm handler checks content for emptiness and
 * against the optional count limit, then lets an optional BeforeConfirmListener stop the result
 * before RESULT_OK is set. Any other exit leaves the RESULT_CANCELED result with an empty
 * "content" that is set at startup.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.common;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;

import java.io.Serializable;

public class CustomInputActivity extends BaseActivity {
    private TextView          mTitleTv;
    private Intent            intent;
    private String            title;
    /**
     * Starts empty so that pressing confirm before any typing hits the empty-input dialog instead
     * of needing a null check.
     */
    private String            content = "";
    private String            hint;
    /**
     * Maximum length from the "count" extra; getInt yields 0 when the extra is absent, and any
     * value of 0 or less turns off both the length check and the counter.
     */
    private int               count;
    private TextView          contentCountText;
    private EditText          contentEdit;
    private String            typedvalue;
    private String            unitStr;
    /**
     * Checked only on confirm; when it is set and returns true, the activity neither sets a result
     * nor finishes, leaving the listener to handle the input.
     */
    public BeforeConfirmListener beforeConfirmListener;
    
    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_custom_input;
    }
    
    @Override
    public void clickView(View v) {
        
    }
    
    @Override
    public void initView() {
        intent = getIntent();
        // Putting an extra here guarantees that getExtras() below returns a bundle. Together with
        // setResult, it makes the default outcome RESULT_CANCELED with an empty "content", which
        // is what the caller gets from the back button or either error dialog.
        intent.putExtra("content", "");
        setResult(RESULT_CANCELED, intent);
        title = intent.getExtras().getString("title");
        hint = intent.getExtras().getString("hint");
        count = intent.getExtras().getInt("count");
        typedvalue = intent.getStringExtra("typedvalue");
        unitStr = intent.getStringExtra("unitStr");
        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("确定");
        
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button of each error dialog also finishes the activity, so a
                // rejected input ends with the cancelled result prepared in initView rather than
                // returning to editing.
                if (TextUtils.isEmpty(content)) {
                    MsgDialog dialog = new MsgDialog.Builder().setMsg("输入项不能为空").setTitle("提示").setPositiveStr(
                            "确定").setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            finish();
                        }
                    }).build(CustomInputActivity.this);
                    dialog.show();
                    return;
                }
                
                if (count > 0) {
                    // Example: with count 10, typing 12 characters fails here with a message built
                    // from the title and the limit.
                    if (content.length() > count) {
                        MsgDialog dialog = new MsgDialog.Builder().setMsg("自定义" + title + "不能超过" + count + "字").setTitle("提示")
                                .setPositiveStr("确定").setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        finish();
                                    }
                                }).build(CustomInputActivity.this);
                        dialog.show();
                        return;
                    }
                }
                if (beforeConfirmListener != null) {
                    boolean isdeal = beforeConfirmListener.beforeConfirmAction(content);
                    if (isdeal) {
                        return;
                    }
                }
                intent.putExtra("content", content);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        mTitleTv = (TextView) findViewById(R.id.id_title_tv);
        mTitleTv.setText(title);
        
        contentEdit = (EditText) findViewById(R.id.customContent);
        contentEdit.setHint(hint);
        contentEdit.addTextChangedListener(textWatcher);
        contentEdit.requestFocus();
        
        TextView tvItemmark= (TextView) findViewById(R.id.itemMark);
        if(CommonUtils.isNotEmpty(unitStr)){
            tvItemmark.setText(unitStr);
            tvItemmark.setVisibility(View.VISIBLE);
        }else{
            tvItemmark.setVisibility(View.GONE);
        }
        // Only the exact string "number" switches the keyboard to digits; any other value, or no
        // extra, keeps the layout's input type.
        if (typedvalue != null && typedvalue.equals("number")) {
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        contentCountText = (TextView) findViewById(R.id.customContentCount);
        if (count > 0) {
            contentCountText.setText(count + "字");
        }
    }
    
    /**
     * This is a field initializer, so the watcher exists before initView attaches it. The
     * onTextChanged parameter named count shadows the field, which is why the code uses the
     * qualified CustomInputActivity.this.count.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            content = s.toString();
            if (CustomInputActivity.this.count > 0) {
                // Shows the remaining characters, which go negative past the limit: count 10 with
                // 12 characters shows "-2字" in red, and with 10 characters shows "0字" in gray.
                contentCountText.setText((CustomInputActivity.this.count - content.length()) + "字");
                if (CustomInputActivity.this.count - content.length() < 0) {
                    contentCountText.setTextColor(getResources().getColorStateList(
                            R.color.sellcar_color_common_red_ff6666));
                } else {
                    contentCountText.setTextColor(getResources()
                            .getColorStateList(R.color.sellcar_color_common_gray_cc));
                }
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            
        }
    };
    
    /**
     * Every exit path in this class goes through finish, so each one plays the same slide
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.sellcar_v40_activity_in2, R.anim.sellcar_v40_activity_out2);
    }
    
    /**
     * @Description 确定之前前先进行操作的回调
     */
    public interface BeforeConfirmListener extends Serializable {
        boolean beforeConfirmAction(String content);
    }
    
    @Override
    public void load() {
        
    }
    
    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return null;
    }
}
