/*
 * Shows and toggles whether push messages are on for the account, through a presenter that reports
 * back via the view callbacks. onCreate asks the presenter for the current state and shows a
 * loading indicator that end dismisses. Tapping the row turns messages on directly, or asks for
 * confirmation before turning them off. isPushMsg holds the last state reported as "1" or "0" and
 * decides which way a tap goes.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.PushMessageSetContact;
import com.melrenia.wellevio.mvp.presenter.PushMessageSetPresenterImpl;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.SwitchButton;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

public class PushMessageSetActivity extends V40ObvaVo168Activity implements PushMessageSetContact.IPushMessageSetView, View.OnClickListener {

    private PushMessageSetContact.IPushMessageSetPresenter mPresenter;

    /**
     * Starts as "0", so a tap before the state arrives requests turning messages on.
     */
    private String isPushMsg = "0";

    private LinearLayout ll;
    private SwitchButton mSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melrenia.wellevio.R.layout.activity_pushmessage_layout);
        showTitle("消息设置");
        showBackButton();

        initView();
        setData();
    }

    private void initView() {
        ll = (LinearLayout)findViewById(R.id.ll);
        mSwitch = (SwitchButton)findViewById(R.id.sb_message);

        mPresenter = new PushMessageSetPresenterImpl(this);
        mPresenter.handleGetMessageState();
        // The indicator is shown after the request starts; end() is the callback that hides it.
        showProgressLoading("");
    }

    private void setData() {
        ll.setOnClickListener(this);
    }

    @Override
    public void getMessageStateSuc(String isMessage) {
        isPushMsg = isMessage;
        // The switch is enabled only around setChecked and left disabled afterwards, so it only
        // reflects the state while taps go to the row.
        mSwitch.setEnabled(true);
        if(isMessage.equals("1")){
            mSwitch.setChecked(true);
        }else{
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);

    }

    @Override
    public void editMessageStateSuc(String isMessage) {
        isPushMsg = isMessage;
        mSwitch.setEnabled(true);
        // A change is confirmed with a toast and tracked as either an on or an off event.
        if(isMessage.equals("1")){
            ToastUtil.show(this,"已开启");
            mSwitch.setChecked(true);
            CheEventTracker.onEvent("CH168_APP_WD_SZ_XXSZ_KQ");
        }else{
            ToastUtil.show(this,"已关闭");
            mSwitch.setChecked(false);
            CheEventTracker.onEvent("CH168_APP_WD_SZ_XXSZ_GB");
        }
        mSwitch.setEnabled(false);
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    @Override
    public void onClick(View v) {

        // Turning on needs no confirmation and shows no loading indicator; turning off shows a
        // dialog first, and only its confirm button starts the request.
        if(isPushMsg.equals("0")){
            mPresenter.handleEditMessageState("1");
        }else{
            new LCustomAlertDialog(this).builder()
                    .setGone()
                    .setTitle("提示")
                    .setMsg("关闭消息通知后将无法收到聊天消息及系统推送消息，您确定关闭吗？")
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressLoading("");
                            mPresenter.handleEditMessageState("0");
                        }
                    }).show();
        }
    }
}
