/*
 * Collects the phone number for a bank card and sends it for verification; the bank, holder name,
 * card number and ID number arrive as intent extras. The "next" button looks enabled (blue, white
 * text, clickable) only while isAgree is true and the phone field is non-empty. The text watcher,
 * the agreement row and the initial setup each recompute that state. On click, the keyboard is
 * hidden and toNext posts a VerifyBankCardInfo request, and a success opens VerifyCodeActivity.
 * When that returns RESULT_OK for request code 1, the screen reports success and finishes with
 * RESULT_OK.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.UserAgreementAbleSpan;

import java.util.HashMap;
import java.util.Map;

public class MyAddBankCard2Activity extends V40ObvaVo168Activity {
    /**
     * Starts false, so the button starts in the disabled look and clicks on it do nothing.
     */
    private Boolean isAgree = false;

    private TextView cardType;

    private String bankName = "";
    private String userName = "";
    private String bank_card = "";
    private EditText phoneEditText;
    private String idCardNumber = "";

    private ImageView itemCheckImg;
    private TextView submitButton;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_add_bank_card2);
        // bankInfo is only shown in cardType. The other extras are kept in fields for the request
        // and for the verification screen.
        String bankInfo = getIntent().getExtras().getString("bankInfo");
        bankName = getIntent().getExtras().getString("bankName");
        userName = getIntent().getExtras().getString("userName");
        bank_card = getIntent().getExtras().getString("bank_card");
        idCardNumber = getIntent().getExtras().getString("idCardNumber");
        showTitle("添加银行卡");
        showBackButton();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        TextView itemTitle = (TextView) findViewById(R.id.itemTitle);
        itemTitle.setText("请绑定身份认证本人的银行卡");
        itemTitle.setVisibility(View.VISIBLE);

        RelativeLayout itemCard = (RelativeLayout) findViewById(R.id.itemCard);
        itemCard.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        phoneEditText = (EditText) findViewById(R.id.PhoneEdit);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same enable rule as the agreement row and the initial setup. For example, with
                // isAgree true, typing "1" enables the button and clearing the field back to ""
                // disables it again.
                if (true == isAgree && phoneEditText.getText().toString().length() > 0) {
                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient);
                    submitButton.setClickable(true);
                    submitButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient);
                    submitButton.setClickable(false);
                    submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cardType = (TextView) findViewById(R.id.cardType);
        cardType.setText(bankInfo);

        ImageView itemIcon = (ImageView) findViewById(R.id.itemIcon);
        itemIcon.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        RelativeLayout layout_agree = (RelativeLayout) findViewById(R.id.layout_agree);
        layout_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning agreement on enables the button only if the phone field already has
                // text. Turning it off always disables it.
                isAgree = !isAgree;
                if (isAgree) {
                    itemCheckImg.setImageResource(R.drawable.v40_publish_select_icon_on);

                    if (phoneEditText.getText().toString().length() > 0) {
                        submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient);
                        submitButton.setClickable(true);
                        submitButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        itemCheckImg.setImageResource(R.drawable.v40_publish_select_icon_on);
                        submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient);
                        submitButton.setClickable(false);
                        submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
                    }
                } else {
                    itemCheckImg.setImageResource(R.drawable.v40_uncheck_icon);
                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient);
                    submitButton.setClickable(false);
                    submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
                }
            }
        });

        TextView itemAgreeTitle = (TextView) findViewById(R.id.itemAgreeTitle);
        // The span covers the whole "《服务协议》" text, from 0 to its length, and is appended after the
        // title's existing text. LinkMovementMethod is what lets taps reach the clickable span.
        SpannableString itemAgree = new SpannableString("《服务协议》");
        itemAgree.setSpan(new UserAgreementAbleSpan("《服务协议》", this, itemAgreeTitle),
                0, itemAgree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        itemAgreeTitle.append(itemAgree);
        itemAgreeTitle.setMovementMethod(LinkMovementMethod.getInstance());

        itemCheckImg = (ImageView) findViewById(R.id.itemCheckImg);
        if (isAgree) {
            itemCheckImg.setImageResource(R.drawable.v40_publish_select_icon_on);
        } else {
            itemCheckImg.setImageResource(R.drawable.v40_uncheck_icon);
        }

        submitButton = (TextView) findViewById(R.id.submitButton);
        submitButton.setText("下一步");

        // At creation isAgree is false, so this takes the disabled branch.
        if (isAgree && phoneEditText.getText().toString().length() > 0) {
            submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient);
            submitButton.setClickable(true);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient);
            submitButton.setClickable(false);
            submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
        }
        // setOnClickListener makes the view clickable again, so the button still receives clicks
        // while it looks disabled. The isAgree check inside is what stops a submit before
        // agreement.
        submitButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (isAgree) {  //已经同意《服务协议》
                    // The keyboard is hidden only when the input method manager reports it is
                    // active.
                    InputMethodManager inputManger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputManger.isActive()){
                        inputManger.hideSoftInputFromWindow(phoneEditText.getApplicationWindowToken(), 0);
                    }
                    if (!TextUtils.isEmpty(phoneEditText.getText().toString()) && phoneEditText.getText().toString().length() <= 0) {
                        showDialog("请输入手机号");
                        return;
                    }

                    toNext();
                }
            }
        });
    }

    //下一步
    private void toNext() {
        // This check is what actually rejects an empty field: "" shows the prompt and sends
        // nothing.
        if (phoneEditText.getText().toString().length() <= 0) {
            showDialog("请输入手机号");
            return;
        }

        // The progress stays up until hitLoading or onFailure dismisses it.
        showProgressLoading("正在提交");
        // The phone number is read from the field at request time. The card, bank, holder and ID
        // values are the intent extras.
        Map<String, Object> params = new HashMap();
        params.put("c", "my");
        params.put("m", "VerifyBankCardInfo");
        params.put("bank_card", bank_card);
        params.put("bank_name", bankName);
        params.put("owner_name", userName);
        params.put("bank_tel", phoneEditText.getText().toString());
        params.put("idCardNumber", idCardNumber);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String obj) {
                try {
                    VerifyCodeActivity.actionStart(MyAddBankCard2Activity.this, 7, null, null, null, phoneEditText.getText().toString(), "", bank_card, userName, bankName, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Dismisses the progress once loading ends. onFailure dismisses it too, then shows
                // a toast.
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts as a finished binding. In that case RESULT_OK
        // is passed on to this screen's caller and the screen closes; any other result leaves it
        // open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            showToast("银行卡添加成功");
            this.setResult(RESULT_OK);
            this.finish();
        }
    }
}
