/*
 * Edits the shop's one-line slogan, capped at 50 characters. The text watcher keeps smallShopeStr
 * in step with the field and updates the "n/50" counter, turning it red beyond 50. The save button
 * hides the keyboard and rejects text over 50 with a dialog. Otherwise it posts smallShopeStr as
 * type "2" of MyXiaoDianEdit and calls showToastFinish on success. smallShopeStr is the state that
 * onCreate, the watcher and the save handler share.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的----编辑小店个性宣言
 */
public class V40MyEditNumActivity extends V40ObvaVo168ScrollViewActivity {
    private EditText introduceEdit;
    private String mToolbarTitleText;
    private String smallShopeStr;
    private  TextView introduceCountText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The extra must be present, because its length is read further down without a null check.
        smallShopeStr = bundle.getString("smallShopeStr");
        mToolbarTitleText = "编辑小店个性宣言";
        // initHeader sets the content view, so it must run before the findViewById calls below.
        initHeader();
        introduceEdit = (EditText) findViewById(R.id.introduceContent);
        introduceCountText = (TextView) findViewById(R.id.introduceContentCount);
        introduceEdit.setHint("请输入小店个性宣言");
        introduceEdit.setText(smallShopeStr);
        // The watcher is attached after setText, so the initial text does not pass through it.
        // That is why the counter is filled in by hand below.
        introduceEdit.addTextChangedListener(textWatcher);
        CharSequence text = introduceEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Places the cursor at the end of the pre-filled text.
            Selection.setSelection(spanText, text.length());
        }
        introduceCountText.setText(smallShopeStr.length() + "/50");
    }

    private void initHeader(){
        setContentViewAndInitTitle(mToolbarTitleText,R.layout.v40_my_base_introduce
                ,0,true,"",0,null,null);
        TextView textView = (TextView) findViewById(R.id.rightText);
        textView.setText(getResources().getString(R.string.save));
        textView.setVisibility(View.VISIBLE);
        ImageView saveIcon = (ImageView) findViewById(R.id.rightImg);
        saveIcon.setVisibility(View.VISIBLE);
        saveIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.v40_save_icon));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) introduceEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {imm.hideSoftInputFromWindow(introduceEdit.getApplicationWindowToken(), 0); }
                // The length is counted with String.length(), in UTF-16 units. For example, 51
                // characters show the dialog and send nothing.
                if (smallShopeStr.length() > 50) {
                    showDialog("一句话简介不能超过50字");
                } else {
                    showProgressLoading("正在提交..");
                    Map<String, Object> params = new HashMap<>();
                    params.put("c", "my");
                    params.put("m", "MyXiaoDianEdit");
                    params.put("type", "2");
                    // The watcher keeps smallShopeStr equal to the field's text, so this is what
                    // the user currently sees.
                    params.put("content", smallShopeStr);
                    NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MyEditNumActivity.this) {
                        @Override
                        public void success(String content) {
                            showToastFinish("小店个性宣言修改成功");
                        }

                        @Override
                        public void hitLoading() {
                            disProgressLoading();
                        }

                        @Override
                        public void onFailure(Throwable ex, int code, String msg) {
                            disProgressLoading();
                            showToast("网络连接失败");
                        }
                    });
            }
            }
        });
    }

    /**
     * 监听EditText的变化
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            smallShopeStr = s.toString();
            introduceCountText.setText(smallShopeStr.length()+"/50");
            // Remaining characters, e.g. 53 typed gives -3, which turns the counter red; 50 or
            // fewer keeps it gray.
            int Num = 50 - smallShopeStr.length();
            if (Num < 0){
                introduceCountText.setTextColor(getResources().getColorStateList(R.color.red));
            }else {
                introduceCountText.setTextColor(getResources().getColorStateList(R.color.gray));
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
