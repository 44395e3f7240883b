/*
 * Shows and toggles the approval-message push setting. On creation it loads the current value from
 * /setting/getApproval and mirrors it into a switch that is left disabled after every update, so
 * taps on the surrounding layout decide the change. Turning on is sent straight to
 * /setting/approval, while turning off first asks for confirmation. The string field isPushMsg,
 * "1" for on and anything else for off, is the state that both responses write and the click
 * handler reads.
 */
package com.melrenia.wellevio.business;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.ApproveMessageBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.view.SwitchButton;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ApproveMessageSetActivity extends V40ObvaVo168Activity implements View.OnClickListener {

    private LinearLayout ll;
    private SwitchButton mSwitch;
    /**
     * Starts as "0", so a tap before the first response arrives is treated as a request to turn
     * on.
     */
    private String isPushMsg = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvemessage_layout);
        showTitle("审批设置");
        showBackButton();
        initView();
        setData();
    }

    private void initView() {
        ll = findViewById(R.id.ll);
        mSwitch = (SwitchButton) findViewById(R.id.sb_message);
        getMessageData();
        showProgressLoading("");
    }

    private void setData() {
        ll.setOnClickListener(this);
    }

    public void getMessageData() {//获取审批消息设置

        Map<String, String> params = new HashMap();

        McgjHttpRequestWithYilu.postFormEncryptDefault("/setting/getApproval", params,
                ApproveMessageBean.class, new Consumer<ApproveMessageBean>() {
                    @Override
                    public void accept(ApproveMessageBean bean) throws Exception {
                        hideLoadingDialog();

                        getMessageStateSuc(bean.getType());

                    }
                }, e -> hideLoadingDialog());
    }

    public void getMessageStateSuc(String isPushMsg) {
        this.isPushMsg = isPushMsg;

        // The switch is enabled just long enough to set its checked state and then disabled again,
        // so it only reflects the state and cannot be flipped by touch.
        mSwitch.setEnabled(true);

        // Only "1" shows as on; every other value shows as off.
        if (isPushMsg.equals("1")) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);
    }


    //请求网络 关闭或者开启消息通知
    public void handleEditMessageState(String type) {
        Map<String, String> params = new HashMap();

        // The value sent is "1" for on and "0" for off.
        params.put("type", type);//消息推送	0-关、1-开
        McgjHttpRequestWithYilu.postFormEncryptDefault("/setting/approval", params,
                ApproveMessageBean.class, new Consumer<ApproveMessageBean>() {
                    @Override
                    public void accept(ApproveMessageBean bean) throws Exception {
                        hideLoadingDialog();

                        // The new state is taken from the type that was sent, not from the
                        // response bean.
                        editMessageStateSuc(type);

                    }
                }, e -> hideLoadingDialog());

    }

    //编辑审批消息设置成功
    public void editMessageStateSuc(String isPushMsg) {
        // Same enable, set, disable sequence as on load, plus a toast confirming the new state.
        this.isPushMsg = isPushMsg;

        mSwitch.setEnabled(true);

        if (isPushMsg.equals("1")) {
            ToastUtil.show(ApproveMessageSetActivity.this, "已开启");
            mSwitch.setChecked(true);
        } else {
            ToastUtil.show(ApproveMessageSetActivity.this, "已关闭");
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);

    }


    @Override
    public void end() {
        disProgressLoading();
    }

    @Override
    public void onClick(View v) {

        // Only "0" sends a turn-on request immediately. Any other stored value goes through the
        // confirmation dialog before "0" is sent.
        if (isPushMsg.equals("0")) {
            handleEditMessageState("1");
        } else {
            LCustomAlertDialog dialog = new LCustomAlertDialog(ApproveMessageSetActivity.this).builder()
                    .setGone()
                    .setTitle("提示")
                    .setMsg("关闭消息通知后将无法收到聊天消息及系统推送消息，您确定关闭吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The loading indicator is shown only on the turn-off path.
                                    // The turn-on request is sent without it, though both paths
                                    // hide it on response or error.
                                    showProgressLoading("");
                                    handleEditMessageState("0");
                                }
                            });
            dialog.show();
        }
    }
}
