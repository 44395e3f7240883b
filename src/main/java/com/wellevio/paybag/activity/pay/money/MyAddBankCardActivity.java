/*
 * Collects the card number and bank for a card bind and hands them to MyAddBankCard2Activity,
 * together with the holder's name and ID number received from the caller. It then waits for that
 * screen's result under REQUEST_BIND. Only a RESULT_OK answer to that request is passed on to this
 * screen's caller; any other result leaves the screen open for another try.
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.MyAddBankCard2Activity;
import com.melrenia.wellevio.MyAddBankCardBankListActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

/**
 * First step of binding a bank card: the card holder is the verified user (extras userName and
 * idCardNumber); the user enters the card number and its bank and goes on to the second step
 * (MyAddBankCard2Activity: phone number, agreement, SMS code). When the second step reports the
 * card bound, this screen closes with RESULT_OK too. The supported banks can be looked up.
 */
public class MyAddBankCardActivity extends V40ObvaVo168Activity {
    /**
     * Request code of the second step; onActivityResult compares it so that results of other
     * requests are not taken as a bound card.
     */
    private static final int REQUEST_BIND = 1;

    private String userName = "";
    private String idCardNumber = "";
    private EditText cardEdit;
    private EditText bankEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybag_add_bank_card);
        showTitle("添加银行卡");
        showBackButton();
        // getStringExtra returns null when an extra is absent, which replaces the "" defaults; the
        // holder label guards for that, while toNext forwards whatever was read, null included.
        userName = getIntent().getStringExtra("userName");
        idCardNumber = getIntent().getStringExtra("idCardNumber");

        TextView userNameText = (TextView) findViewById(R.id.paybag_card_user);
        userNameText.setText("持卡人：" + (TextUtils.isEmpty(userName) ? "" : userName));
        cardEdit = (EditText) findViewById(R.id.paybag_card_number);
        cardEdit.setHint("请输入本人银行卡号");
        bankEdit = (EditText) findViewById(R.id.paybag_card_bank);
        bankEdit.setHint("请输入开户银行");

        TextView bankListText = (TextView) findViewById(R.id.paybag_card_bank_list);
        bankListText.setText("查看支持的银行");
        bankListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyAddBankCardActivity.this, MyAddBankCardBankListActivity.class));
            }
        });

        TextView nextText = (TextView) findViewById(R.id.paybag_card_next);
        nextText.setText("下一步");
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        });
    }

    private void toNext() {
        // Spaces are removed anywhere in the card number, so "6222 0200 1234" is sent as
        // "622202001234", while the bank name is only trimmed at its ends. The empty checks run
        // after this, so input made only of spaces counts as empty and brings up a dialog.
        String card = cardEdit.getText().toString().replace(" ", "");
        String bank = bankEdit.getText().toString().trim();
        if (TextUtils.isEmpty(card)) {
            showDialog("请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(bank)) {
            showDialog("请输入开户银行");
            return;
        }
        Intent intent = new Intent(this, MyAddBankCard2Activity.class);
        // The typed bank name goes out under both bankInfo and bankName.
        intent.putExtra("bankInfo", bank);
        intent.putExtra("bankName", bank);
        intent.putExtra("userName", userName);
        intent.putExtra("bank_card", card);
        intent.putExtra("idCardNumber", idCardNumber);
        startActivityForResult(intent, REQUEST_BIND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is set before finish so the caller receives it; the data the second step
        // returned is not passed on.
        if (requestCode == REQUEST_BIND && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
