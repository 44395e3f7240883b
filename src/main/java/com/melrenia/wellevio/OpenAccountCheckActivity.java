/*
 * Lets the user confirm a corporate account by entering the amount sent to it. getData posts
 * "GetCheckPubCardPage" to fill in the account name, card number, branch and an optional tip
 * image, then shows the form and starts watching the keyboard. Submit posts "CheckPubBankCard"
 * with the typed amount. On success "1", any open OpenAccountActivity and
 * OpenAccountSuccessActivity instances are finished through their static fields, and a new success
 * screen opens. On success "0", an error dialog appears. Back, from either the title button or the
 * hardware key, finishes this screen together with both of those screens.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.bean.OpenAccountCheckBean;
import com.melrenia.wellevio.bean.OpenAccountCheckSuccessBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Constant;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

import java.util.HashMap;
import java.util.Map;

//对公账户打款金额
public class OpenAccountCheckActivity extends V40ObvaVo168Activity {
    /**
     * Bottom bar holding the submit button. showButton hides it while the soft keyboard is up.
     */
    private RelativeLayout mCommitlayout;
    private Button mBtnSumit;
    private EditText edtAccount;
    private TextView tvAccountNumber;
    private TextView tvAccountChildName;
    private TextView tvAccountName;
    private ScrollView scroll_view;
    private ProgressBar progressBar;
    private ImageView iv_tip;
    /**
     * Set to this in onCreate and used for Picasso, toasts and dialogs.
     */
    private Context context;
    private Picasso pi;
    private TextView tv_mark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openaccount_check_layout);
        context = this;
        showTitle("对公账户");
        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View v) {
                back();
                return true;
            }
        });

        // Views must be found before setListener and getData, because both dereference these
        // fields.
        getViewById();
        setListener();
        getData();
    }

    private void getViewById() {
        pi = Picasso.with(context);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mCommitlayout = (RelativeLayout) findViewById(R.id.layout_action1);
        mBtnSumit = (Button) findViewById(R.id.btn_summit);
        iv_tip = (ImageView) findViewById(R.id.iv_tip);
        tvAccountName = (TextView) findViewById(R.id.itemContent1);
        tvAccountNumber = (TextView) findViewById(R.id.itemContent5);
        tvAccountChildName = (TextView) findViewById(R.id.itemContent51);
        edtAccount = (EditText) findViewById(R.id.itemContent41);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        // The phone number is wrapped in a font tag, so Html.fromHtml shows it coloured. The whole
        // text is clickable and opens the call dialog.
        String mark="2、银行到账信息可能会有延迟,请您耐心等待,若您一直没有查询到汇款金额,请拨打客服-<font color=\"#366EFF\">"+Constant.SERVICE_PHONE_ACTION_NUMBER+"</font>";
        tv_mark.setText(Html.fromHtml(mark));

    }

    private void setListener() {
        tv_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPhone();
            }
        });
        mBtnSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = edtAccount.getText().toString();
                // Only emptiness is checked here. The amount is sent as the raw typed string.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show(context, "金额不能为空");
                    return;
                }
                // The progress bar shown here is hidden again by hitLoading or onFailure.
                progressBar.setVisibility(View.VISIBLE);
                Map<String, Object> params = new HashMap<>();
                params.put("c", "my");
                params.put("m", "CheckPubBankCard");
                params.put("amount", account);
                NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(context) {


                    @Override
                    public void success(String t) {
                        Gson gson = new Gson();
                        // If "l" is missing, bean.getL() is null and the response causes no
                        // visible change.
                        OpenAccountCheckSuccessBean bean = gson.fromJson(t, OpenAccountCheckSuccessBean.class);
                        OpenAccountCheckSuccessBean.LBean l = bean.getL();
                        if (l != null) {
                            String success = l.getSuccess();
                            String error_num = l.getError_num();
                            String error_msg = l.getError_msg();
                            if (!TextUtils.isEmpty(success)) {
                                // "0" opens a dialog only when both error_num and error_msg are
                                // non-empty. error_num is parsed as an int, so "5" yields the code
                                // showErr acts on.
                                if (success.equals("0")) {
                                    if (!TextUtils.isEmpty(error_num) && !TextUtils.isEmpty(error_msg))
                                        showErr(Integer.parseInt(error_num), error_msg);
                                } else if (success.equals("1")) {
                                    // Earlier flow screens are closed first so that only the newly
                                    // started success screen remains on top of the stack.
                                    if (OpenAccountSuccessActivity.mIntance != null)
                                        OpenAccountSuccessActivity.mIntance.finish();
                                    if (OpenAccountActivity.mInstance != null)
                                        OpenAccountActivity.mInstance.finish();
                                    startActivity(new Intent(context, OpenAccountSuccessActivity.class));
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void hitLoading() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable arg0, int arg1,
                                          String arg2) {
                        super.onFailure(arg0, arg1, arg2);
                        // Runs after the base class's own failure handling, which is why super is
                        // called first.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }


    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "GetCheckPubCardPage");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void hitLoading() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void success(String t) {
                Gson gson = new Gson();
                OpenAccountCheckBean bean = gson.fromJson(t, OpenAccountCheckBean.class);
                // An exactly empty tip_pic URL is skipped. Any other value is loaded, with
                // icon_add_pic shown if loading fails.
                if (bean.getL() != null) {
                    if (!"".equals(bean.getL().getTip_pic()))
                        pi.load(bean.getL().getTip_pic()).error(R.drawable.icon_add_pic).into(iv_tip);
                    // Each field keeps its layout text when the response leaves it empty.
                    OpenAccountCheckBean.LBean.ListBean listBean = bean.getL().getList();
                    if (listBean != null) {
                        if (!TextUtils.isEmpty(listBean.getUserName()))
                            tvAccountName.setText(listBean.getUserName());
                        if (!TextUtils.isEmpty(listBean.getBankCard()))
                            tvAccountNumber.setText(listBean.getBankCard());
                        if (!TextUtils.isEmpty(listBean.getBankBranchName()))
                            tvAccountChildName.setText(listBean.getBankBranchName());
                    }
                }
                // The form and keyboard watcher appear only after a successful page load.
                scroll_view.setVisibility(View.VISIBLE);
                showButton();
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                super.onFailure(arg0, arg1, arg2);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Registers a layout listener on the amount box. On each layout pass it checks whether the
     * keyboard is up and hides or re-shows the submit bar.
     */
    private void showButton() {
        final Handler handler = new Handler();
        final Runnable showCommit = new Runnable() {
            @Override
            public void run() {
                mCommitlayout.setVisibility(View.VISIBLE);
            }
        };
        edtAccount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - rect.bottom;
                // The keyboard counts as shown when the hidden part of the screen exceeds a third
                // of its height. For example, with a height of 1920 and rect.bottom at 1100, the
                // difference is 820, which is more than 640, so the bar hides. With rect.bottom at
                // 1920, the difference is 0 and the bar is scheduled to return.
                boolean isKeyboardShow = heightDifference > screenHeight/3;
                handler.removeCallbacks(showCommit);
                if (isKeyboardShow) {
                    mCommitlayout.setVisibility(View.GONE);
                } else {
                    // The bar reappears 200 ms after the keyboard is judged hidden. Every layout
                    // pass replaces any runnable still pending.
                    handler.postDelayed(showCommit, 200);
                }
            }
        });
    }

    /**
     * Only error number 5 does anything beyond closing the dialog. It starts OpenAccountActivity
     * unless an instance is already alive, then finishes this screen. Any exception while building
     * the dialog is swallowed.
     */
    private void showErr(final int number, final String msg) {
        try {
            new LCustomAlertDialog(context).builder().setGone()
                    .setTitle("提示")
                    .setMsg(msg)
                    .setMegSize(16)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (number == 5) {
                                if (OpenAccountActivity.mInstance == null)
                                    startActivity(new Intent(context, OpenAccountActivity.class));
                                finish();
                            }
                        }
                    }).setCancelable(true).show();
        } catch (Exception e) {
        }
    }


    /**
     * Shows the service number in a dialog. "取消" just closes it, and "呼叫" hands the call action to
     * PermissionCheckUtil, which handles the call permission before starting it.
     */
    public void toPhone() {
        try {
            new LCustomAlertDialog(context).builder().setGone().setTitle("").setMsg(Constant.SERVICE_PHONE_ACTION_NUMBER).setMegSize(18)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionCheckUtil.checkSystemCallPhoneAndStart(OpenAccountCheckActivity.this, Constant.SERVICE_PHONE_ACTION);
                        }
                    }).setCancelable(true)
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * Back is handled on key up and consumed. Every other key returns false without reaching the
     * superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Closes the whole open-account flow: any live OpenAccountActivity and
     * OpenAccountSuccessActivity instances, then this screen. Exceptions are swallowed.
     */
    private void back() {
        try {
            if (OpenAccountActivity.mInstance != null)
                OpenAccountActivity.mInstance.finish();
            if (OpenAccountSuccessActivity.mIntance != null)
                OpenAccountSuccessActivity.mIntance.finish();
            finish();
        } catch (Exception e) {
        }
    }
}
