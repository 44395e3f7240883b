/*
 * Shows the chat settings for one other user, named by the "uid" extra. initData loads that user's
 * profile header and three status rows from the server. Taps on the rows then change the server
 * state: the first two rows through set, and the third through userBlack or userDelBlack. The
 * fields isTop, isNoMsg and isBlack mirror the server values, and each successful response updates
 * them together with the matching SwitchButton. The switches are only displays: they stay
 * disabled, and code enables them just while it changes their checked state.
 */
package com.melrenia.wellevio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.bean.ChatSetBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.McgjNetEnvironment;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.SwitchButton;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V600ChatSettingActivity extends V40ObvaVo168Activity {
    /**
     * Id of the other user, read once in onCreate; it is sent with every request and also used in
     * the report URL and the detail-page intent.
     */
    private String uid;
    /**
     * Local copies of the server status values, where 1 means on; they stay 0 until applySettings
     * reads them from the response, and set and the blacklist callbacks flip them after each
     * successful request.
     */
    private int isTop;
    private int isNoMsg;
    private int isBlack;
    /**
     * These switches are never left enabled, so taps land on the row layouts below them, which own
     * the click handling.
     */
    private SwitchButton topSwitch;
    private SwitchButton noSwitch;
    private SwitchButton blackSwitch;
    /**
     * Rows that take the clicks: llTop and llM call set, llB runs the blacklist flow, llJubao
     * opens the report page.
     */
    private LinearLayout llTop;
    private LinearLayout llM;
    private LinearLayout llB;
    private LinearLayout llJubao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent; the value is still put into every
        // request map as it is.
        uid = getIntent().getStringExtra("uid");
        setContentView(R.layout.v600_message_data_activity);
        topSwitch = (SwitchButton) findViewById(R.id.sb_top_message);
        noSwitch = (SwitchButton) findViewById(R.id.sb_no_message);
        blackSwitch = (SwitchButton) findViewById(R.id.sb_black);
        llTop = (LinearLayout) findViewById(R.id.llTop);
        llM = (LinearLayout) findViewById(R.id.llM);
        llB = (LinearLayout) findViewById(R.id.llB);
        llJubao = (LinearLayout) findViewById(R.id.llJubao);
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Row 0 sends type 0, which set maps to isTop and topSwitch.
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set(0);
            }
        });
        // Row 1 sends type 1, which set maps to isNoMsg and noSwitch.
        llM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set(1);
            }
        });
        llB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing from the blacklist runs at once, while adding asks first in a
                // two-button dialog; the choice is made on the local isBlack, so it relies on the
                // last value loaded or set.
                if (isBlack == 1) {
                    userDelBlack(uid);
                } else {
                    new V40CommonDialog(V600ChatSettingActivity.this, R.style.dialog, "加入黑名单您将不再接收对方的消息，并且你们相互看不到在168平台发布的内容", new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int confirm) {
                            // A confirm value of 1 (the first button, labelled 取消) only closes the
                            // dialog; a value of 2 logs the tracking event and sends the add
                            // request before closing.
                            if (confirm == 1) {
                                dialog.dismiss();
                            } else if (confirm == 2) {
                                CheEventTracker.onEvent("CH168_LT_LTZL_JRHMD_C");
                                // Passes "4" as fromType and "1" as isComfirm; userBlack copies
                                // both into the request unchanged.
                                userBlack("4", uid, "1");
                                dialog.dismiss();
                            }
                        }
                    }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
                }
            }
        });
        llJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report page always uses the "prod" HTML host, whatever environment the rest
                // of the app is using.
                String html = McgjNetEnvironment.getHTMLHOSTEnvironment("prod") + "/common/chatReport?nav=1&uid=" + uid;
                // The whole page URL is encoded because it travels as the url query parameter of
                // the router link; without this, its own ? and & would be read as router
                // parameters.
                html = EncodeUtils.urlEncode(html);
                Router.start(V600ChatSettingActivity.this, "mcgj://open/htmlcontainer?url=" + html);
            }
        });
        initData();
        // Disabling here keeps the switches inert from the start; applySettings enables them again
        // only around its setChecked calls.
        topSwitch.setEnabled(false);
        noSwitch.setEnabled(false);
        blackSwitch.setEnabled(false);
        findViewById(R.id.rlHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V600ChatSettingActivity.this, V40UserDetailActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });

    }


    /**
     * Posts c=message, m=messageSetIndex and uid, then parses the response text into a ChatSetBean
     * and fills the header and the setting rows from it.
     */
    private void initData() {
        Map<String, Object> postData = new HashMap<>();
        postData.put("c", "message");
        postData.put("m", "messageSetIndex");
        postData.put("uid", uid);
        NetWorkUtils.post("", postData, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String t) {
                ChatSetBean userBean = new Gson().fromJson(t, ChatSetBean.class);
                // The header and the settings are applied independently, so a response with a user
                // but no sets still fills the header.
                if (userBean != null && userBean.getL().getUser() != null)
                    setUserHead(userBean.getL().getUser());
                if (userBean != null && userBean.getL().getSets() != null)
                    applySettings(userBean.getL().getSets());
            }

            // hitLoading only hides the loading dialog; the data work is all done in success.
            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String json) {
                showToast("网络连接失败");
            }
        });

    }

    /**
     * Maps list positions to rows: index 0 to top, 1 to no-message, 2 to black. A shorter list
     * leaves the remaining rows as they were; for example, a list of size 2 keeps isBlack at 0 and
     * leaves tvB2 untouched.
     */
    private void applySettings(List<ChatSetBean.LBean.SetsBean> sets) {
        // Same pattern as set and the blacklist callbacks: enable all three switches, change the
        // checked states, then disable them again at the end.
        topSwitch.setEnabled(true);
        noSwitch.setEnabled(true);
        blackSwitch.setEnabled(true);
        if (sets.size() > 0) {
            // The raw status is stored as it is, but the switch is checked only for exactly 1, so
            // a status of 2 is saved as 2 and shown as off.
            isTop = sets.get(0).getStatus();
            topSwitch.setChecked(sets.get(0).getStatus() == 1 ? true : false);
            ((TextView) findViewById(R.id.tvTop)).setText(sets.get(0).getName());
        }
        if (sets.size() > 1) {
            isNoMsg = sets.get(1).getStatus();
            noSwitch.setChecked(sets.get(1).getStatus() == 1 ? true : false);
            ((TextView) findViewById(R.id.tvM)).setText(sets.get(1).getName());
        }
        if (sets.size() > 2) {
            isBlack = sets.get(2).getStatus();
            blackSwitch.setChecked(sets.get(2).getStatus() == 1 ? true : false);
            ((TextView) findViewById(R.id.tvB1)).setText(sets.get(2).getName());
            // tvB2 is visible only while the user is blacklisted; the blacklist callbacks keep it
            // in step the same way.
            if (isBlack == 1)
                ((TextView) findViewById(R.id.tvB2)).setVisibility(View.VISIBLE);
            else
                ((TextView) findViewById(R.id.tvB2)).setVisibility(View.GONE);
        }
        topSwitch.setEnabled(false);
        noSwitch.setEnabled(false);
        blackSwitch.setEnabled(false);
    }


    /**
     * Fills the avatar, name, sale info and badge icons from the user bean. The whole body sits in
     * a try with an empty catch, so any exception stops the remaining steps silently and leaves
     * the header partly filled.
     */
    private void setUserHead(ChatSetBean.LBean.UserBean user) {
        try {
            ImageView avatarImageView = (ImageView) findViewById(R.id.itemAvatar);
            Glide.with(this).load(user.getAvatar()).into(avatarImageView);

            ImageView ivHuangguan = findViewById(R.id.iv_huangguan);
            // The constant is compared first, so a null type simply hides the crown.
            if ("5".equals(user.getType())) {
                ivHuangguan.setVisibility(View.VISIBLE);
            } else {
                ivHuangguan.setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.itemContent1)).setText(user.getName());

            TextView itemContent2TextView = (TextView) findViewById(R.id.itemContent2);
            // Sale info is only ever made visible here and never hidden, so an empty value keeps
            // whatever visibility the layout gives the view.
            if (!user.getSaleInfo().equals("")) {
                itemContent2TextView.setText(user.getSaleInfo());
                itemContent2TextView.setVisibility(View.VISIBLE);
            }

            //设置会员、4S、个人图标
            ImageView icon1ImageView = (ImageView) findViewById(R.id.itemIcon1);
            ImageView icon2ImageView = (ImageView) findViewById(R.id.itemIcon2);
            ImageView icon3ImageView = (ImageView) findViewById(R.id.itemIcon3);

            // icon1 is first set from showT (14x14 dp) and may then be replaced by the userVip
            // block below.
            if (!TextUtils.isEmpty(user.getShowT()) && user.getShowT().equals("1")) {
                icon1ImageView.setImageResource(R.drawable.base_user_icon_ty);
                icon1ImageView.getLayoutParams().width = SysUtils.Dp2Px(getContext(), 14);
                icon1ImageView.getLayoutParams().height = SysUtils.Dp2Px(getContext(), 14);
                icon1ImageView.setVisibility(View.VISIBLE);
            } else {
                icon1ImageView.setVisibility(View.GONE);
            }

            // A userVip matching one of the listed values replaces icon1's image and size and
            // makes it visible, even if showT hid it; any other value leaves the showT result. For
            // example, showT "1" with userVip "8" ends with the 18x14 dp image from the "8"
            // branch.
            if (!TextUtils.isEmpty(user.getUserVip())) {
                if (TextUtils.equals(user.getUserVip(), "8")) {
                    icon1ImageView.getLayoutParams().width = SysUtils.Dp2Px(getContext(), 18);
                    icon1ImageView.getLayoutParams().height = SysUtils.Dp2Px(getContext(), 14);
                    icon1ImageView.setImageResource(R.drawable.icon_huiyuan_4s);
                    icon1ImageView.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(user.getUserVip(), "11")) {
                    icon1ImageView.getLayoutParams().width = SysUtils.Dp2Px(getContext(), 18);
                    icon1ImageView.getLayoutParams().height = SysUtils.Dp2Px(getContext(), 14);
                    icon1ImageView.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
                    icon1ImageView.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(user.getUserVip(), "17")) {
                    icon1ImageView.getLayoutParams().width = ScreenUtils.dp2px(getContext(), 56);
                    icon1ImageView.getLayoutParams().height = ScreenUtils.dp2px(getContext(), 14);
                    icon1ImageView.setImageResource(R.drawable.base_user_icon_vip_zh);
                    icon1ImageView.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(user.getUserVip(), "18")) {
                    icon1ImageView.getLayoutParams().width = ScreenUtils.dp2px(getContext(), 56);
                    icon1ImageView.getLayoutParams().height = ScreenUtils.dp2px(getContext(), 14);
                    icon1ImageView.setImageResource(R.drawable.base_user_icon_vip_bz);
                    icon1ImageView.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(user.getUserVip(), "22")) {
                    icon1ImageView.getLayoutParams().width = ScreenUtils.dp2px(getContext(), 47);
                    icon1ImageView.getLayoutParams().height = ScreenUtils.dp2px(getContext(), 14);
                    icon1ImageView.setImageResource(R.drawable.base_user_icon_vip_cxt);
                    icon1ImageView.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(user.getUserVip(), "27")) {
                    icon1ImageView.getLayoutParams().width = ScreenUtils.dp2px(getContext(), 52);
                    icon1ImageView.getLayoutParams().height = ScreenUtils.dp2px(getContext(), 12);
                    icon1ImageView.setImageResource(R.drawable.icon_ckhy);
                    icon1ImageView.setVisibility(View.VISIBLE);
                }
            }

            // icon2 follows show4s alone, at 18.5x14 dp when shown.
            if (!TextUtils.isEmpty(user.getShow4s()) && user.getShow4s().equals("1")) {
                icon2ImageView.setImageResource(R.drawable.base_user_icon_4s);
                icon2ImageView.getLayoutParams().width = SysUtils.Dp2Px(getContext(), 18.5f);
                icon2ImageView.getLayoutParams().height = ScreenUtils.dp2px(getContext(), 14);
                icon2ImageView.setVisibility(View.VISIBLE);
            } else {
                icon2ImageView.setVisibility(View.GONE);
            }

            // 品牌会员标识
            ImageView iconUserBjVip = findViewById(R.id.icon_user_bj_vip);
            // The constant is compared first, so a null flag hides the brand badge.
            if ("1".equals(user.getIsBrandVip())) {
                iconUserBjVip.setVisibility(View.VISIBLE);
            } else {
                iconUserBjVip.setVisibility(View.GONE);
            }

            // icon3 follows showP alone, at 14x14 dp when shown.
            if (!TextUtils.isEmpty(user.getShowP()) && user.getShowP().equals("1")) {
                icon3ImageView.setImageResource(R.drawable.base_user_icon_gr);
                icon3ImageView.getLayoutParams().width = SysUtils.Dp2Px(getContext(), 14);
                icon3ImageView.getLayoutParams().height = SysUtils.Dp2Px(getContext(), 14);
                icon3ImageView.setVisibility(View.VISIBLE);
            } else {
                icon3ImageView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Posts c=message, m=changeMsgSet with the row type. No target state is sent, so on success
     * the client flips its own copy: for example, with isTop 1, a tap on llTop calls set(0), and
     * success sets isTop to 0 and unchecks topSwitch.
     */
    private void set(int type) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("c", "message");
        postData.put("m", "changeMsgSet");
        postData.put("uid", uid);
        postData.put("type", type);
        // The anonymous callback reads the type parameter, which Java allows because type is never
        // reassigned.
        NetWorkUtils.post("", postData, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String t) {
                topSwitch.setEnabled(true);
                noSwitch.setEnabled(true);
                blackSwitch.setEnabled(true);
                if (type == 0) {
                    if (isTop == 1) {
                        isTop = 0;
                        topSwitch.setChecked(false);
                    } else {
                        isTop = 1;
                        topSwitch.setChecked(true);
                    }
                } else if (type == 1) {
                    if (isNoMsg == 1) {
                        isNoMsg = 0;
                        noSwitch.setChecked(false);
                    } else {
                        isNoMsg = 1;
                        noSwitch.setChecked(true);
                    }
                } else if (type == 2) {
                    if (isBlack == 1) {
                        isBlack = 0;
                        blackSwitch.setChecked(false);
                    } else {
                        isBlack = 1;
                        blackSwitch.setChecked(true);
                    }
                }
                topSwitch.setEnabled(false);
                noSwitch.setEnabled(false);
                blackSwitch.setEnabled(false);
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            // A failure only shows a toast, so the flags and switches keep their earlier values.
            @Override
            public void onFailure(Throwable t, int errorNo, String json) {
                showToast("网络连接失败");
            }
        });
    }


    /**
     * Shows a progress dialog and posts c=userBlack, m=add with fromType, isComfirm and the target
     * uid. On success it sets isBlack to 1, checks blackSwitch and shows tvB2; the progress dialog
     * is closed in onFailure and in hitLoading.
     */
    private void userBlack(String type, String targetUid, String isComfirm) {
        showProgressLoading("正在提交...");
        Map<String, Object> postData = new HashMap<>();
        postData.put("c", "userBlack");
        postData.put("m", "add");
        postData.put("fromType", type);
        postData.put("isComfirm", isComfirm);
        postData.put("uid", targetUid);

        NetWorkUtils.post("", postData, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void onFailure(Throwable t, int errorNo, String json) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String t) {
                showToast("已加入黑名单");
                topSwitch.setEnabled(true);
                noSwitch.setEnabled(true);
                blackSwitch.setEnabled(true);
                isBlack = 1;
                blackSwitch.setChecked(true);
                ((TextView) findViewById(R.id.tvB2)).setVisibility(View.VISIBLE);
                topSwitch.setEnabled(false);
                noSwitch.setEnabled(false);
                blackSwitch.setEnabled(false);
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }
        });

    }

    /**
     * Mirror of userBlack: posts c=userBlack, m=del with just the uid, and on success sets isBlack
     * to 0, unchecks blackSwitch and hides tvB2.
     */
    private void userDelBlack(String targetUid) {
        showProgressLoading("正在提交...");
        Map<String, Object> postData = new HashMap<>();
        postData.put("c", "userBlack");
        postData.put("m", "del");
        postData.put("uid", targetUid);

        NetWorkUtils.post("", postData, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void onFailure(Throwable t, int errorNo, String json) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String t) {
                showToast("已从黑名单移除");
                topSwitch.setEnabled(true);
                noSwitch.setEnabled(true);
                blackSwitch.setEnabled(true);
                isBlack = 0;
                blackSwitch.setChecked(false);
                ((TextView) findViewById(R.id.tvB2)).setVisibility(View.GONE);
                topSwitch.setEnabled(false);
                noSwitch.setEnabled(false);
                blackSwitch.setEnabled(false);
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }
        });

    }

}
