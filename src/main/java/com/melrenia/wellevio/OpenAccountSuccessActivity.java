/*
 * Shows the account card returned by the "GetPubCardInfoPage" request and lets the user start
 * changing it. onCreate binds the views, installs the card click listener and then calls getData.
 * getData stores bank_id and isShowChangePubCar, and the listener reads them only when clicked.
 * Tapping the card, unless the flag is "0", puts a right-hand title button in place. Pressing that
 * button posts "CheckChangePubBankCard" and shows a dialog whose positive button opens
 * OpenAccountActivity. The static mIntance points at the live instance from onCreate until
 * onDestroy.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 开户成功
 */
public class OpenAccountSuccessActivity extends V40ObvaVo168Activity {
    private ProgressBar progressBar;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static OpenAccountSuccessActivity mIntance;
    private Picasso pi;
    private Context context;
    //银行Logo
    private ImageView itemImg;
    //银行名称
    private TextView itemTitle;
    //银行卡号
    private TextView itemNumber;
    //开户名称
    private TextView itemTitle2;
    //开户银行
    private TextView itemTitle3;
    private LinearLayout layout_bank;
    /**
     * Stays "" until getData succeeds; the change button does nothing while it is empty.
     */
    private String bank_id = "";
    /**
     * Holds the server's "isShowChangePubCard" value; only the exact value "0" hides the change
     * option.
     */
    private String isShowChangePubCar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openaccount_success_layout);
        context = this;
        mIntance = this;
        showTitle("对公账户");
        showBackButton(null);
        getViewById();
        // The listener is attached before the data arrives, which is safe because it reads the
        // fields at click time. A tap before loading still adds the button, since "" is not "0",
        // but pressing it then hits the empty bank_id guard.
        setListener();
        getData();
    }

    //实例化view
    private void getViewById() {
        pi = Picasso.with(context);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        layout_bank = (LinearLayout) findViewById(R.id.layout_bank);
        itemImg = (ImageView) findViewById(R.id.itemImg);
        itemTitle = (TextView) findViewById(R.id.itemTitle);
        itemNumber = (TextView) findViewById(R.id.itemNumber);
        itemTitle2 = (TextView) findViewById(R.id.itemTitle2);
        itemTitle3 = (TextView) findViewById(R.id.itemTitle3);
    }

    private void setListener() {
        layout_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(isShowChangePubCar)) {
                    return;
                }
                // The right title button is installed on the first card tap, not when the page
                // loads; later taps install it again.
                showRightButton("变更", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(bank_id)) {
                            return;
                        }
                        progressBar.setVisibility(View.VISIBLE);
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("c", "my");
                        params.put("m", "CheckChangePubBankCard");
                        // Sends the fixed type "2" together with the loaded bank id.
                        params.put("type", "2");
                        params.put("bank_id", bank_id);
                        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(context) {
                            @Override
                            public void success(String result) {
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    JSONObject l = obj.optJSONObject("l");
                                    String success = l.optString("success");
                                    String error_msg = l.optString("error_msg");
                                    String msg = error_msg;
                                    // With success "1" the dialog shows fixed text; otherwise it
                                    // shows the server's error_msg. Either way both buttons are
                                    // offered. For example, {"l":{"success":"0","error_msg":"X"}}
                                    // shows "X" with the same change button.
                                    if (!TextUtils.isEmpty(success) && "1".equals(success)) {
                                        msg = "变更对公账户";
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("提示");
                                    builder.setMessage(msg);
                                    // Not cancelable, so the user must press one of the two
                                    // buttons to dismiss it.
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("变更", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(context, OpenAccountActivity.class));
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.create().show();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void hitLoading() {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Throwable error, int statusCode, String content) {
                                // Unlike getData's failure handler, this one also runs the base
                                // callback's failure handling before hiding the progress bar.
                                super.onFailure(error, statusCode, content);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });
    }

    private void getData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "GetPubCardInfoPage");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                try {
                    // The card layout is made visible as soon as a response arrives, before
                    // parsing, so a parse error can leave it showing with unfilled fields.
                    layout_bank.setVisibility(View.VISIBLE);
                    JSONObject obj = new JSONObject(result);
                    JSONObject l = obj.optJSONObject("l");
                    isShowChangePubCar = l.optString("isShowChangePubCard");
                    JSONObject json = l.optJSONObject("list");
                    // Only "1" selects the first background; any other value, including a missing
                    // key, selects the second.
                    if (json.optString("isDeep").equals("1")) {
                        layout_bank.setBackgroundResource(R.drawable.bank_card_detail_bg);
                    } else {
                        layout_bank.setBackgroundResource(R.drawable.bank_card_detail_bg2);
                    }
                    bank_id = json.optString("id");
                    pi.load(json.optString("iconUrl")).into(itemImg);
                    // bringToFront moves the bank logo above its sibling views in drawing order,
                    // so the card background elements do not cover it.
                    itemImg.bringToFront();
                    itemTitle.setText(json.optString("bankName"));
                    String number = json.optString("bankCard");
                    // Keeps the first and last four characters of the card number, for example
                    // "1234567890123456" becomes "1234  ****  ****  ****  3456". A number shorter
                    // than four characters makes substring throw, so the name and branch fields
                    // below stay unset.
                    number = json.optString("bankCard").substring(0, 4) + "  ****  ****  ****  " + number.substring(number.length() - 4, number.length());
                    itemNumber.setText(number);
                    itemTitle2.setText(json.optString("userName"));
                    itemTitle3.setText(json.optString("bankBranchName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Builds an LCustomAlertDialog showing the given message at size 16, with a cancel button and
     * a change button that opens OpenAccountActivity. Any exception while building or showing it
     * is swallowed.
     */
    private void showErr(String err) {
        try {
            new LCustomAlertDialog(context).builder().setGone()
                    .setTitle("提示")
                    .setMsg(err).setMegSize(16).setNegativeButton("取消", null).setPositiveButton("变更", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, OpenAccountActivity.class));
                }
            }).setCancelable(true)
                    .show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it no longer points at the destroyed activity.
        mIntance = null;
    }
}
