/*
 * Shows a picture captcha fetched from the server, lets the user type its text, and hands that
 * text back to the calling activity together with the captcha's uuid. onCreate wires up the views,
 * then calls isCode once while a loading dialog is showing. isCode posts a request and, on
 * success, stores the uuid and loads the returned image URL into CodeImg. The text watcher copies
 * the field's text into picVerify on every edit. toSubmit reads picVerify and uuid and finishes
 * with RESULT_OK; every other way out leaves the result as RESULT_CANCELED.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//输入验证码界面
public class V40Register1InputActivity extends V40ObvaVo168Activity {
    private EditText code;
    private Intent intent;
    private ImageView CodeImg;
    private Picasso pi;
    /**
     * Mirrors the whole current text of the code field via textWatcher; it starts empty, so
     * toSubmit refuses to submit until the user has typed something.
     */
    private String picVerify = "";
    /**
     * Set from the latest successful isCode response; it stays empty until one arrives, and
     * toSubmit sends it as is.
     */
    private String uuid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_register1_input);
        intent = getIntent();
        // Sets a cancelled result up front, so leaving through leftButton, layout_black or the
        // system back key returns RESULT_CANCELED with the launching intent.
        setResult(RESULT_CANCELED, intent);

        pi = Picasso.with(this);
        CodeImg = findViewById(R.id.CodeImg);
        CodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCode();
            }
        });

        code = findViewById(R.id.code);
        code.setHint("请输入图片验证码,不分大小写");
        code.setOnKeyListener(new CommonOnKeyListener());
        code.addTextChangedListener(textWatcher);
        // Puts the cursor after any text already in the field.
        CharSequence text = code.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }


        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dialog is dismissed by the hitLoading or onFailure callback of the request that
        // isCode starts next.
        showLoadingDialog();
        isCode();

        // Tapping here or on the image fetches a new captcha; unlike the first load, no loading
        // dialog is shown.
        TextView itemGet = findViewById(R.id.itemGet);
        itemGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCode();
            }
        });

        RelativeLayout layout_black = (RelativeLayout) findViewById(R.id.layout_black);
        layout_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setText("完成");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });
    }

    public void toSubmit() {
        // Only an exactly empty string is rejected, so text made only of spaces counts as an
        // entered code.
        if (picVerify.equals(""))
            showDialog("请输入图片验证码");
        else {
            // The extras are added to the intent that started this activity, so the caller gets
            // its own extras back plus picVerify and uuid.
            intent.putExtra("picVerify", picVerify);//图片验证码
            intent.putExtra("uuid", uuid);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Posts c=login, m=isPicVerify with an empty path to NetWorkUtils.post, and expects a JSON
     * object shaped like {"l": {"uuid": ..., "url": ...}}.
     */
    public void isCode() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "login");
        params.put("m", "isPicVerify");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String json) {
                try {
                    JSONObject json1 = new JSONObject(json);
                    JSONObject list = json1.getJSONObject("l");
                    // uuid is stored before the image load is started, so a response without "url"
                    // still replaces uuid while the old image stays on screen; any JSON error is
                    // only printed.
                    uuid = list.getString("uuid");
                    pi.load(list.getString("url")).into(CodeImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int responseCode, String json) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // onTextChanged receives the full current text, not just the changed part, so
            // picVerify always equals what the field shows.
            picVerify = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
