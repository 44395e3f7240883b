/*
 * Builds a settings screen that lists device permissions, each with a status label, plus three
 * server-backed switches for push messages, sharing personal information and marketing SMS. Every
 * onResume runs initView, which looks up the views, reads the current permission state, wires the
 * permission rows and asks the presenter for the switch states. setData then routes taps on the
 * three switch rows to this activity's onClick. The presenter answers through the
 * IPushMessageSetView callbacks, which store "0"/"1" flags in three string fields; onClick reads
 * those flags to decide whether a tap turns a setting on or asks to confirm turning it off.
 */
package com.melrenia.wellevio;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.core.BasePopupView;
import com.melrenia.wellevio.bean.PushMessageSetBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.GxhPushMessageSetContact;
import com.melrenia.wellevio.mvp.presenter.GxhPushMessageSetPresenterImpl;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.XpopupUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.SwitchButton;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

import java.util.List;

/**
 * Acts both as the presenter's view, receiving state results and the end signal, and as the click
 * listener for the three switch rows. The permission rows use their own anonymous listeners
 * instead.
 */
public class XtqxSetActivity extends V40ObvaVo168Activity implements GxhPushMessageSetContact.IPushMessageSetView, View.OnClickListener {
    private RelativeLayout ll, llPerson, llSms;
    /**
     * These switches only display state. They are checked or unchecked solely from the presenter
     * callbacks below and are left disabled after each update.
     */
    private SwitchButton mSwitch, sb_person, sb_sms;
    private GxhPushMessageSetContact.IPushMessageSetPresenter mPresenter;
    /**
     * Server flags, with "1" meaning on. They start at "0", so a tap made before the first state
     * reply is treated as turning the setting on.
     */
    private String isPushMsg = "0";
    private String isPerson = "0";
    private String isSms = "0";

    /**
     * Only sets the layout and title. Views are looked up in onResume, so the view fields stay
     * null until the first onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtqxset_layout);
        showTitle("系统权限管理");
        showBackButton();
    }

    /**
     * Each permission row has a container that takes the tap, a title, a description and a status
     * label. The status label's text also serves as the row's granted/not-granted state in the
     * click handlers.
     */
    private RelativeLayout layout_1;
    private TextView tv_title1;
    private TextView tv_content1;
    private TextView tv_open1;
    private RelativeLayout layout_2;
    private TextView tv_title2;
    private TextView tv_content2;
    private TextView tv_open2;
    private RelativeLayout layout_3;
    private TextView tv_title3;
    private TextView tv_content3;
    private TextView tv_open3;
    private RelativeLayout layout_4;
    private TextView tv_title4;
    private TextView tv_content4;
    private TextView tv_open4;
    private RelativeLayout layout_5;
    private TextView tv_title5;
    private TextView tv_content5;
    private TextView tv_open5;
    private RelativeLayout layout_6;
    private TextView tv_title6;
    private TextView tv_content6;
    private TextView tv_open6;

    /**
     * Running initView on every resume refreshes the status labels after the user returns from the
     * system permission page opened by the row handlers. It also re-sends the switch-state query
     * and replaces the row listeners.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
        setData();
    }

    /**
     * The five filled-in permission rows repeat one pattern. The label reads "已开启" when granted
     * and "去设置" otherwise. A tap on a granted row opens the system permission page. A tap on an
     * ungranted row requests the permission, then updates the label or falls back to the system
     * page.
     */
    private void initView() {
        // 权限1
        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title1.setText("允许示例应用访问位置信息权限");
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content1.setText("获取您的位置信息，以便向您推荐本地车商、附近车商车源");
        tv_open1 = (TextView) findViewById(R.id.tv_open1);
        // The label reflects only the coarse location permission, although a tap requests both
        // coarse and fine location.
        if (ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            tv_open1.setText("去设置");
        } else {
            tv_open1.setText("已开启");
        }
        layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision compares against the exact label literal. Changing the text in one
                // place but not the other would send every tap down the request branch.
                if (tv_open1.getText().equals("已开启")) {
                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                } else {
                    String[] permissions = new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
                    // The permission is checked again at tap time because the label can be stale.
                    // The explanatory popup is shown only while the permissions are still not
                    // granted.
                    Boolean isPermissions = XXPermissions.isGranted(XtqxSetActivity.this, permissions);
                    // The reference is null when no popup was shown. The callbacks below test for
                    // null before dismissing, so both cases work.
                    BasePopupView finalPermissionTopTips = isPermissions ? null : XpopupUtils.getInstance().showPermissionTopTips(XtqxSetActivity.this, "申请访问位置信息权限", "我们需要获取您的位置信息，以便向您推荐本地车商、附近车商车源");


                    XXPermissions.with(XtqxSetActivity.this)
                            .permission(permissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // The helper is cleared and the popup dismissed on both
                                    // outcomes, so the explanation never stays over the screen
                                    // after the system dialog closes.
                                    XpopupUtils.getInstance().clear();
                                    if (finalPermissionTopTips != null)
                                        finalPermissionTopTips.dismiss();

                                    // Updating the label directly makes the next tap on this row
                                    // take the system-settings branch without waiting for
                                    // onResume.
                                    tv_open1.setText("已开启");
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    XpopupUtils.getInstance().clear();
                                    if (finalPermissionTopTips != null)
                                        finalPermissionTopTips.dismiss();
                                    // On denial the label is reset and the user is sent to the
                                    // system permission page. When they come back, onResume
                                    // recomputes the label from the real permission state.
                                    tv_open1.setText("去设置");
                                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);

                                }


                            });
                }

            }
        });


        // 权限2
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setText("允许示例应用访问相机");
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content2.setText("使用拍摄图片、视频用于设置头像、上传身份证、人脸识别、发布车源以及在线聊天");
        tv_open2 = (TextView) findViewById(R.id.tv_open2);
        // Camera row: the same pattern with a single permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PERMISSION_GRANTED) {
            tv_open2.setText("去设置");
        } else {
            tv_open2.setText("已开启");
        }
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_open2.getText().equals("已开启")) {
                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                } else {
                    Boolean isCamera = XXPermissions.isGranted(XtqxSetActivity.this, Manifest.permission.CAMERA);
                    BasePopupView finalPermissionTopTips = isCamera ? null : XpopupUtils.getInstance().showPermissionTopTips(XtqxSetActivity.this, "申请访问相机权限", "我们需要您的同意，以便您拍摄图片、视频用于设置头像、上传身份证、人脸识别、发布车源以及在线聊天");
                    XXPermissions.with(XtqxSetActivity.this)
                            .permission(Manifest.permission.CAMERA)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    XpopupUtils.getInstance().clear();
                                    if (finalPermissionTopTips != null)
                                        finalPermissionTopTips.dismiss();
                                    tv_open2.setText("已开启");

                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    XpopupUtils.getInstance().clear();
                                    if (finalPermissionTopTips != null)
                                        finalPermissionTopTips.dismiss();
                                    // Unlike the location row, the label is not reset on denial
                                    // here. The onResume that follows the return from the system
                                    // page refreshes it.
                                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);

                                }
                            });
                }
            }
        });

        // 权限3
        layout_3 = (RelativeLayout) findViewById(R.id.layout_3);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_title3.setText("允许示例应用访问相册及存储");
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content3.setText("使用相册图片用于设置头像、上传身份证、发布车源、在线聊天");
        tv_open3 = (TextView) findViewById(R.id.tv_open3);
        // The label reflects only read storage, but the tap-time check and the request below cover
        // both read and write.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
            tv_open3.setText("去设置");
        } else {
            tv_open3.setText("已开启");
        }

        layout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_open3.getText().equals("已开启")) {
                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                } else {
                    // isGranted is given both storage permissions, so the popup shows if either
                    // one is still missing.
                    Boolean isCamera = XXPermissions.isGranted(XtqxSetActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
                    BasePopupView finalPermissionTopTips = isCamera ? null : XpopupUtils.getInstance().showPermissionTopTips(XtqxSetActivity.this, "申请访问存储权限", "我们需要您的同意，以便识别设备保障系统运行和您的账号、交易安全，需要申请你的文件存储权限存储设备信息");
                    XXPermissions.with(XtqxSetActivity.this)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    XpopupUtils.getInstance().clear();
                                    if (finalPermissionTopTips != null)
                                        finalPermissionTopTips.dismiss();
                                    tv_open3.setText("已开启");

                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    XpopupUtils.getInstance().clear();
                                    if (finalPermissionTopTips != null)
                                        finalPermissionTopTips.dismiss();
                                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);

                                }
                            });
                }
            }
        });

        // 权限4
        layout_4 = (RelativeLayout) findViewById(R.id.layout_4);
        tv_title4 = (TextView) findViewById(R.id.tv_title4);
        tv_title4.setText("允许示例应用访问麦克风");
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content4.setText("以便您使用麦克风用于语音聊天、发布车源视频");
        tv_open4 = (TextView) findViewById(R.id.tv_open4);
        // Microphone row: label from RECORD_AUDIO, with the same request and fallback flow as the
        // camera row.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PERMISSION_GRANTED) {
            tv_open4.setText("去设置");
        } else {
            tv_open4.setText("已开启");
        }
        layout_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_open4.getText().equals("已开启")) {
                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                } else {
                    Boolean isCamera = XXPermissions.isGranted(XtqxSetActivity.this, Manifest.permission.RECORD_AUDIO);
                    BasePopupView finalPermissionTopTips = isCamera ? null : XpopupUtils.getInstance().showPermissionTopTips(XtqxSetActivity.this, "申请访问麦克风权限", "我们需要您的同意，以便您使用麦克风用于语音聊天、发布车源视频");
                    XXPermissions.with(XtqxSetActivity.this)
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    XpopupUtils.getInstance().clear();
                                    if (finalPermissionTopTips != null)
                                        finalPermissionTopTips.dismiss();
                                    tv_open4.setText("已开启");
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    XpopupUtils.getInstance().clear();
                                    if (finalPermissionTopTips != null)
                                        finalPermissionTopTips.dismiss();
                                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);

                                }

                            });

                }
            }
        });

        // 权限5
        layout_5 = (RelativeLayout) findViewById(R.id.layout_5);
        tv_title5 = (TextView) findViewById(R.id.tv_title5);
        tv_title5.setText("允许示例应用访问通讯录");
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
        tv_content5.setText("以便您发现手机通讯录的同行");
        tv_open5 = (TextView) findViewById(R.id.tv_open5);
        // Contacts row: label from READ_CONTACTS, with the same request and fallback flow.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PERMISSION_GRANTED) {
            tv_open5.setText("去设置");
        } else {
            tv_open5.setText("已开启");
        }
        layout_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_open5.getText().equals("已开启")) {
                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                } else {
                    Boolean isCamera = XXPermissions.isGranted(XtqxSetActivity.this, Manifest.permission.READ_CONTACTS);
                    BasePopupView finalPermissionTopTips = isCamera ? null : XpopupUtils.getInstance().showPermissionTopTips(XtqxSetActivity.this, "申请访问通讯录权限", "示例应用在创建用户时，为了能方便的从通讯录导入客户的姓名和手机，需要访问您的通讯录，以便您发现手机通讯录的同行");
                    XXPermissions.with(XtqxSetActivity.this)
                            .permission(Manifest.permission.READ_CONTACTS)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    XpopupUtils.getInstance().clear();
                                    if (finalPermissionTopTips != null)
                                        finalPermissionTopTips.dismiss();
                                    tv_open5.setText("已开启");
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    XpopupUtils.getInstance().clear();
                                    if (finalPermissionTopTips != null)
                                        finalPermissionTopTips.dismiss();
                                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                                }
                            });
                }
            }
        });

        // 权限6
        layout_6 = (RelativeLayout) findViewById(R.id.layout_6);
        tv_title6 = (TextView) findViewById(R.id.tv_title6);
        tv_content6 = (TextView) findViewById(R.id.tv_content6);
        tv_open6 = (TextView) findViewById(R.id.tv_open6);
        // The container that takes taps for the push-message switch, matched by its id in onClick.
        ll = (RelativeLayout) findViewById(R.id.ll);
        mSwitch = (SwitchButton) findViewById(R.id.sb_message);
        // 共享个人信息开关
        llPerson = (RelativeLayout) findViewById(R.id.llPerson);
        sb_person = (SwitchButton) findViewById(R.id.sb_person);

        // 营销短信开关
        llSms = (RelativeLayout) findViewById(R.id.llSms);
        sb_sms = (SwitchButton) findViewById(R.id.sb_sms);

        // A new presenter is built on each resume with this activity as its view. The state query
        // it sends ends in getMessageStateSuc, and the loading indicator stays up until the end
        // callback.
        mPresenter = new GxhPushMessageSetPresenterImpl(this);
        mPresenter.handleGetMessageState();
        showProgressLoading("");
    }

    /**
     * Must run after initView, because it uses the row fields that initView assigns. Reversing the
     * calls in onResume would hit null fields on the first resume.
     */
    private void setData() {
        ll.setOnClickListener(this);
        llPerson.setOnClickListener(this);
        llSms.setOnClickListener(this);
    }

    /**
     * Copies all three server flags into the fields that onClick reads. A flag equal to "1" checks
     * its switch, and any other value unchecks it. Each switch is enabled only around its
     * setChecked call and disabled again afterwards.
     */
    @Override
    public void getMessageStateSuc(PushMessageSetBean bean) {
        isPushMsg = bean.getIsPushMsg();
        isPerson = bean.getIsPersonInfo();
        isSms = bean.getIsSms();
        // 推送开关
        mSwitch.setEnabled(true);
        if (isPushMsg.equals("1")) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);
        // 共享个人信息开关
        sb_person.setEnabled(true);
        if (isPerson.equals("1")) {
            sb_person.setChecked(true);
        } else {
            sb_person.setChecked(false);
        }
        sb_person.setEnabled(false);
        // 营销短信开关
        sb_sms.setEnabled(true);
        if (isSms.equals("1")) {
            sb_sms.setChecked(true);
        } else {
            sb_sms.setChecked(false);
        }
        sb_sms.setEnabled(false);
    }

    /**
     * Stores the confirmed value so the next tap toggles the other way. For example, after "0"
     * arrives, isPushMsg is "0", the switch is unchecked, and the next tap on the row sends "1"
     * without a dialog. The tracked event name differs for on and off.
     */
    @Override
    public void editMessageStateSuc(String isPushMsg) {
        this.isPushMsg = isPushMsg;
        mSwitch.setEnabled(true);
        if (this.isPushMsg.equals("1")) {
            ToastUtil.show(this, "已开启");
            mSwitch.setChecked(true);
            CheEventTracker.onEvent("CH168_APP_WD_SZ_XXSZ_KQ");
        } else {
            ToastUtil.show(this, "已关闭");
            mSwitch.setChecked(false);
            CheEventTracker.onEvent("CH168_APP_WD_SZ_XXSZ_GB");
        }
        mSwitch.setEnabled(false);
    }

    /**
     * Same update as the push switch, for personal-information sharing, but without an analytics
     * event.
     */
    @Override
    public void editPersonInfoStateSuc(String isPerson) {
        this.isPerson = isPerson;
        sb_person.setEnabled(true);
        if (this.isPerson.equals("1")) {
            ToastUtil.show(this, "已开启");
            sb_person.setChecked(true);
        } else {
            ToastUtil.show(this, "已关闭");
            sb_person.setChecked(false);
        }
        sb_person.setEnabled(false);
    }

    /**
     * Same update as the push switch, for marketing SMS, also without an analytics event.
     */
    @Override
    public void editSmsStateSuc(String isSms) {
        this.isSms = isSms;
        sb_sms.setEnabled(true);
        if (this.isSms.equals("1")) {
            ToastUtil.show(this, "已开启");
            sb_sms.setChecked(true);
        } else {
            ToastUtil.show(this, "已关闭");
            sb_sms.setChecked(false);
        }
        sb_sms.setEnabled(false);
    }

    /**
     * Hides the loading indicator shown by initView or by a confirmed switch-off.
     */
    @Override
    public void end() {
        disProgressLoading();
    }

    /**
     * The three id checks are independent ifs, and any one click matches at most one of them.
     * Turning a setting on sends "1" right away. Turning it off first asks for confirmation, and
     * only the confirm button shows the loading indicator and sends "0". Example: isSms is "1", a
     * tap on llSms opens the dialog, confirming calls handleEditSmsState("0"), and
     * editSmsStateSuc("0") then unchecks the switch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll) {
            if (isPushMsg.equals("0")) {
                mPresenter.handleEditMessageState("1");
            } else {
                // The cancel button has no listener, so cancelling sends nothing and the flag and
                // switch stay as they were.
                new LCustomAlertDialog(this).builder().setGone().setTitle("提示").setMsg("确定关闭个性化推荐吗？").setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showProgressLoading("");
                        mPresenter.handleEditMessageState("0");
                    }
                }).show();
            }
        }
        // Personal-information row: the same on/confirm-off flow, driven by isPerson.
        if (v.getId() == R.id.llPerson) {
            if (isPerson.equals("0")) {
                mPresenter.handleEditPersonInfoState("1");
            } else {
                new LCustomAlertDialog(this).builder().setGone().setTitle("提示").setMsg("确定关闭共享个人信息吗？").setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showProgressLoading("");
                        mPresenter.handleEditPersonInfoState("0");
                    }
                }).show();
            }
        }
        // Marketing-SMS row: the same on/confirm-off flow, driven by isSms.
        if (v.getId() == R.id.llSms) {
            if (isSms.equals("0")) {
                mPresenter.handleEditSmsState("1");
            } else {
                new LCustomAlertDialog(this).builder().setGone().setTitle("提示").setMsg("确定关闭发送营销短信吗？").setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showProgressLoading("");
                        mPresenter.handleEditSmsState("0");
                    }
                }).show();
            }
        }

    }
}
