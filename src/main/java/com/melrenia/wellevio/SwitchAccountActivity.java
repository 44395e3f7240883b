/*
 * Lists the accounts saved on the device with the signed-in one first, switches to another account
 * by posting its token, and offers a manage mode in which the other accounts can be logged out and
 * removed. Every rebuild goes through refreshAdapter, which reorders the list, lets setTitleRight
 * set the title-bar buttons from the account count, and binds each row. The isDelete field is the
 * shared mode flag: the title-bar buttons flip it and rebuild the list, and both row binding and
 * row taps read it. A successful switch stores the new login and then either opens a web page for
 * a result or goes straight to toMain, which clears the activity stack and opens one of two main
 * screens.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.bean.SwitchAcountBean;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.utils.AccountListDataSaveUtil;
import com.melrenia.wellevio.utils.AccountSqlHelper;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchAccountActivity extends V40ObvaVo168Activity {

    private Context mContext;

    private RecyclerView mRecyclerView;

    private LinearLayout mllAddAccount;

    private TextView rightButton;

    private Button leftButton;

    private TextView tvCance;

    private Picasso picasso;

    /**
     * Request code for the web page opened after a switch; onActivityResult only proceeds to the
     * main screen when a result arrives with this code.
     */
    private static final int REQUEST_CODE_TO_YILU_H5 = 1000;

    /**
     * True while the list is in manage mode; the row binding, row taps and setTitleRight all read
     * it, and the title-bar buttons set and clear it.
     */
    private boolean isDelete = false;

    private TextView tvTitleDes;

    /**
     * Filled when a row is tapped, just before the switch request is sent, and read later by
     * addAccountLogin; both stay empty until a row is tapped.
     */
    private String phone = "", uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switchaccount_layout);
        mContext = SwitchAccountActivity.this;
        this.showTitle("");
        // Must run first, because setView, setListener and the row binding use the views and the
        // Picasso instance that it assigns.
        setViewById();
        setView();
        setListener();

        this.showBackButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so an account added through InputPhoneActivity
        // shows up when the user returns to this screen.
        refreshAdapter();
    }

    private void setView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void refreshAdapter() {
        List<SwitchAcountBean.SwitchAcountBeanChild> data = AccountListDataSaveUtil.getChildDataList(mContext);
        SwitchAcountBean.SwitchAcountBeanChild tempChild = null;
        // Moves the signed-in account to index 0; for example [A, B, C] with B signed in becomes
        // [B, A, C]. The loop breaks right after the removal, so the shifted indices are never
        // read.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUid().equals(Global.getInstance().getUid())) {
                tempChild = data.get(i);
                data.remove(i);
                break;
            }
        }
        data.add(0, tempChild);
        // The count is taken after the reordering; setTitleRight uses it to decide which buttons
        // and the add-account row to show.
        setTitleRight(data.size());
        // A new adapter is built on each refresh, so every row is bound again with the current
        // isDelete value.
        BaseAdapter adapter = new BaseAdapter<SwitchAcountBean.SwitchAcountBeanChild>(mContext, R.layout.item_switch_account_list, data) {
            @Override
            protected void convert(ViewHolder holder, final SwitchAcountBean.SwitchAcountBeanChild bean) {
                try {
                    RelativeLayout rlWarp = holder.getView(R.id.rl_warp);
                    TextView item1 = holder.getView(R.id.tv_item1);
                    TextView item2 = holder.getView(R.id.tv_item2);
                    TextView delete = holder.getView(R.id.tv_delete);
                    ImageView imageView = holder.getView(R.id.iv_avt);
                    ImageView sel = holder.getView(R.id.iv_ok);
                    View bg = holder.getView(R.id.bg);
                    if (!TextUtils.isEmpty(bean.getPhone()))
                        item1.setText(bean.getPhone());
                    if (!TextUtils.isEmpty(bean.getAvUrl())) {
                        picasso.load(bean.getAvUrl())
                                .transform(new MyCircleTransform())
                                .error(R.drawable.person_manager_icon)
                                .into(imageView);
                    }

                    // The marker text is shown only on the row of the signed-in account.
                    if (bean.getUid().equals(Global.getInstance().getUid())) {
                        item2.setVisibility(View.VISIBLE);
                    } else {
                        item2.setVisibility(View.GONE);
                    }

                    String temp = Global.getInstance().getUid();
                    // The signed-in row never gets a delete button: in manage mode it swaps its
                    // check mark for the bg overlay. Other rows show the delete button only in
                    // manage mode.
                    if (temp.equals(bean.getUid())) {
                        if (isDelete) {
                            sel.setVisibility(View.GONE);
                            bg.setVisibility(View.VISIBLE);
                        } else {
                            sel.setVisibility(View.VISIBLE);
                            bg.setVisibility(View.GONE);
                        }
                        delete.setVisibility(View.GONE);
                    } else {
                        if (isDelete) {
                            delete.setVisibility(View.VISIBLE);
                        } else {
                            delete.setVisibility(View.GONE);
                        }
                        bg.setVisibility(View.GONE);
                        sel.setVisibility(View.GONE);
                    }

                    // A tap first asks for confirmation. It then posts a logout with that
                    // account's token, and only on success removes the account from the local
                    // table. The screen stays in manage mode and is rebuilt.
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LCustomAlertDialog.showDialog(mContext, "提示", "删除后，将不可免密登录此账号", 15, "删除", "取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showProgressLoading("正在删除...");
                                            Map<String, Object> param = new HashMap<>();
                                            param.put("c", "login");
                                            param.put("m", "logout");
                                            param.put("U", bean.getToken());
                                            NetWorkUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(mContext) {
                                                @Override
                                                public void success(String t) {
                                                    AccountSqlHelper.deleteNewAccount(mContext, bean.getUid());
                                                    isDelete = true;
                                                    // The left text is set here because the list can
                                                    // shrink to one entry, and setTitleRight then offers
                                                    // only this text as the way out of manage mode.
                                                    tvCance.setText("完成");
                                                    refreshAdapter();
                                                }

                                                @Override
                                                public void hitLoading() {
                                                    disProgressLoading();
                                                }

                                                @Override
                                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                                    disProgressLoading();
                                                    showToast("网络连接失败");
                                                }
                                            });

                                        }
                                    }, null);
                        }
                    });

                    rlWarp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In manage mode a tap on a row does nothing, and tapping the
                            // signed-in account only shows a toast.
                            if (isDelete) return;

                            if (temp.equals(bean.getUid())) {
                                ToastUtil.show(mContext, "当前账号已登录");
                                return;
                            }

                            if (!TextUtils.isEmpty(bean.getPhone())) {
                                // The tapped account's phone number is saved through SqlHelper
                                // before the switch request goes out, whether or not the switch
                                // succeeds.
                                SqlHelper.saveUserAccout(bean.getPhone());
                            }

                            phone = bean.getPhone();
                            uid  = bean.getUid();
                            changeAccount(bean.getToken());
                        }
                    });
                } catch (Exception e) {
                    // Any exception while binding is printed and the row stays partly bound; the
                    // other rows are not affected.
                    e.printStackTrace();

                }
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Posts c=login, m=switchAccount and U=token, then parses the reply with Gson into a
     * LoginBean.
     */
    private void changeAccount(String token) {
        showProgressLoading("");
        Map<String, Object> param = new HashMap<>();
        param.put("c", "login");
        param.put("m", "switchAccount");
        param.put("U", token);
        NetWorkUtils.post("", param, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                disProgressLoading();
                try {
                    Gson gson = new Gson();
                    LoginBean bean = gson.fromJson(t, LoginBean.class);
                    // Only status "2" is acted on. With any other status the progress is hidden
                    // and nothing else happens.
                    if ("2".equals(bean.getS())) {
                        changeAccountSuccess(bean);
                        if ("0".equals(bean.getIsRetail())) {
                            // The per-uid preference file written here is the one toMain reads to
                            // pick the main screen. The cookie update reads the user that
                            // changeAccountSuccess has just stored, so the order of these calls
                            // matters.
                            SharedPreferenceUtils.saveValue(SwitchAccountActivity.this, "RESALE_FILE" + bean.getUid(), "isResale", "0");
                            if (global != null)
                                global.setCookie_u(SqlHelper.getSqlUser().getU());
                        }
                        // When this flag is 1, the main screen opens only after WebViewActivity
                        // returns RESULT_OK. If the URL is empty, the user stays on this screen.
                        if (bean.getIsGoYilu() == 1) {
                            SqlHelper.saveGoYilu(bean.getIsGoYilu());

                            if (!TextUtils.isEmpty(bean.getYiluUrl())) {
                                global.setLogout(false);
                                Intent intent = new Intent(SwitchAccountActivity.this, WebViewActivity.class);
                                intent.putExtra("url", bean.getYiluUrl());
                                intent.putExtra("token", bean.getU());
                                startActivityForResult(intent, REQUEST_CODE_TO_YILU_H5);
                            }
                        } else {
                            toMain();
                        }
                    }
                } catch (Exception e) {
                    // A malformed reply is printed and dropped, and the progress has already been
                    // hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Removes the row for the uid of the last tapped account from the new-account table. It then
     * opens the phone input in add-account mode with that account's phone filled in.
     */
    public void addAccountLogin() {
        //删除新账号表中对应的UID数据
        AccountSqlHelper.deleteNewAccount(this, uid);
        Intent intent = new Intent(mContext, InputPhoneActivity.class);
        intent.putExtra("addaccount_params", true);
        intent.putExtra("phone_params", phone);
        startActivity(intent);
    }

    /**
     * Marks the app as logged in and stores the new login through SqlHelper. Exceptions are only
     * printed, so the caller goes on with the redirect either way.
     */
    private void changeAccountSuccess(LoginBean bean) {
        try {
            global.setLogout(false);
            SqlHelper.loginSuccess(this, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        mllAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding an account from the list row always starts with an empty phone number,
                // unlike addAccountLogin.
                Intent intent = new Intent(mContext, InputPhoneActivity.class);
                intent.putExtra("addaccount_params", true);
                intent.putExtra("phone_params", "");
                startActivity(intent);
            }
        });
    }

    private void setViewById() {
        rightButton = (TextView) findViewById(R.id.rightText);
        leftButton = (Button) findViewById(R.id.leftButton);
        tvCance = (TextView) findViewById(R.id.tv_left);
        mRecyclerView = findViewById(R.id.recycler_view);
        tvTitleDes = (TextView) findViewById(R.id.tv_title_des);
        mllAddAccount = findViewById(R.id.ll_add_account);
        picasso = Picasso.with(mContext);
    }

    private void setTitleRight(int size) {
        // With a single account there is nothing to manage, so the manage button and its hint are
        // hidden. The left side shows the back button, or the exit text while still in manage
        // mode.
        if (size == 1) {//只有一个账号的时候不显示右上角
            tvTitleDes.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            if (isDelete) {
                leftButton.setVisibility(View.GONE);
                tvCance.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                tvCance.setVisibility(View.GONE);
            }
        } else {
            // With two or more accounts, the manage button and hint show outside manage mode and
            // hide inside it.
            rightButton.setText("管理");
            if (isDelete) {
                rightButton.setVisibility(View.GONE);
                tvTitleDes.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                tvTitleDes.setVisibility(View.VISIBLE);
            }

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Enters manage mode, replaces the back button with the cancel text and
                    // rebinds the rows so the delete buttons appear.
                    isDelete = true;
                    tvCance.setText("取消");
                    leftButton.setVisibility(View.GONE);
                    tvCance.setVisibility(View.VISIBLE);
                    refreshAdapter();
                }
            });
        }

        // The add-account row is hidden when exactly 3 accounts are listed or while in manage
        // mode; for example 2 accounts outside manage mode keep it visible.
        if (size == 3 || isDelete) {
            mllAddAccount.setVisibility(View.GONE);
        } else {
            mllAddAccount.setVisibility(View.VISIBLE);
        }

        // Leaves manage mode and restores the back button. This listener is attached again on
        // every refresh.
        tvCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDelete = false;
                tvCance.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
                refreshAdapter();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a web page result with RESULT_OK leads to the main screen; any other result leaves
        // the user here.
        if (requestCode == REQUEST_CODE_TO_YILU_H5 && resultCode == Activity.RESULT_OK) {
            toMain();
        }
    }

    private void toMain() {
        // Clears the stored redirect flag and finishes every activity on the stack. It then opens
        // the resale main screen when the current uid's stored isResale is "1", and
        // V40MainActivity otherwise.
        SqlHelper.saveGoYilu(0);
        ActivityStackManager.getAppManager().finishAllActivity();
        Intent mainIntent;
        if ("1".equals(SharedPreferenceUtils.getValue(SwitchAccountActivity.this, "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
            mainIntent = new Intent(SwitchAccountActivity.this, ResaleMainActivity.class);
        } else {
            mainIntent = new Intent(SwitchAccountActivity.this, V40MainActivity.class);
        }
        // Both extras are empty strings, so the main screen opens without a pending action or car.
        mainIntent.putExtra("action", "");
        mainIntent.putExtra("carID", "");
        startActivity(mainIntent);
    }
}
