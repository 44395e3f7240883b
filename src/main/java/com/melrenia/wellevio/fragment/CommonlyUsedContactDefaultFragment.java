/*
 * Shows the user's contact methods in a list, with a switch on each row to show or hide that
 * contact and a footer button to add a new one. The presenter loads the list, and
 * requestMyContactsListSuc fills mData, updates the counters, rebuilds the footer and refreshes
 * the adapter. A switch toggle stores the row's phone and display flag in fields that getPhone and
 * isDisplay expose through the view interface, then asks the presenter to send the change. On
 * success the list is requested again. The level argument decides whether row names are shown.
 */
package com.melrenia.wellevio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.AddContactActivity;
import com.melrenia.wellevio.CommonlyUsedContactManagementActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.CommonlyUsedContactBean;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.mvp.interfaces.CommonlyUsedContactDefaultContact;
import com.melrenia.wellevio.mvp.presenter.CommonlyUsedContactPresenterImpl;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.PageBottomButtonFactory;
import com.melrenia.wellevio.view.RecyclerViewDividerDecoration;
import com.melrenia.wellevio.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * desc  : 默认联系方式
 */
public class CommonlyUsedContactDefaultFragment extends ObvaVo168Fragment implements CommonlyUsedContactDefaultContact.ICommonlyUsedContactDefaultView {
    private static final String TAG = "CommonlyUsedContactDefa";
    private static final int REQUEST_CODE_FOR_ADD_CONTACT = 10001;
    /**
     * 普通用户
     */
    public static final int USER_LEVEL_PERSONAL = 0;
    /**
     * 认证用户
     */
    public static final int USER_LEVEL_COMPANY = 1;

    private RecyclerView contentList;
    private TextView contactNumTxt, showNumTxt;
    private LinearLayout footerLayout;

    private List<CommonlyUsedContactBean.LBean> mData = new ArrayList<>();
    private BaseAdapter<CommonlyUsedContactBean.LBean> mBaseAdapter;
    private CommonlyUsedContactDefaultContact.ICommonlyUsedContactPresenter mPresenter;
    /**
     * Display flag for the latest toggle: 0 for shown and 1 for hidden, as the row listener sets
     * it.
     */
    private int isDisplay;
    private String phone;
    private String level;
    /**
     * Maximum number of contacts from the server. It stays 0 if the first parse fails, and then
     * the add button always shows the tip because 0 is not greater than any list size.
     */
    private int contactsTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_commonly_used_contact_default_layout, null);

        initView(inflate);
        // The presenter is created after initView, so the adapter exists before any result
        // arrives; refreshPage does nothing until mPresenter is set.
        mPresenter = new CommonlyUsedContactPresenterImpl(this);
        refreshPage();
        return inflate;
    }

    public void refreshPage() {
        if (mPresenter != null) {
            mPresenter.handleRequestMyContactsList();
            // end() dismisses this loading indicator.
            showProgressLoading("");
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Stores the level string that getCurrentUserLevel maps to a display level.
        level = args.getString("level_params");
    }

    private void initView(View inflate) {
        contactNumTxt = (TextView) inflate.findViewById(R.id.contact_num_txt);
        showNumTxt = (TextView) inflate.findViewById(R.id.show_num_txt);
        contentList = (RecyclerView) inflate.findViewById(R.id.content_list);
        footerLayout = (LinearLayout) inflate.findViewById(R.id.footer_bottom_layout);

        contentList.setLayoutManager(new LinearLayoutManager(activity));
        contentList.addItemDecoration(new RecyclerViewDividerDecoration(activity, 1));
        // convert binds each row, and the name view is shown only for company-level users.
        mBaseAdapter = new BaseAdapter<CommonlyUsedContactBean.LBean>(activity, R.layout.item_common_used_contact_default_list, mData, true) {
            @Override
            protected void convert(ViewHolder holder, final CommonlyUsedContactBean.LBean data) {
                LogUtil.i(TAG, "convert");
                TextView v1 = holder.getView(R.id.user_name_tv);
                v1.setText(data.getV1());
                v1.setVisibility(View.GONE);
                if (getCurrentUserLevel() == USER_LEVEL_PERSONAL) {
                    v1.setVisibility(View.GONE);
                } else if (getCurrentUserLevel() == USER_LEVEL_COMPANY) {
                    v1.setVisibility(View.VISIBLE);
                }
                TextView v2 = holder.getView(R.id.user_phone_tv);
                v2.setText(data.getV());

                final com.melrenia.wellevio.view.SwitchButton enableSwitch = holder.getView(R.id.enable_switch);
                // Clears the recycled row's old listener before setChecked, so restoring the state
                // does not send a request with this row's data.
                enableSwitch.setOnCheckedChangeListener(null);

                TextView displayStatusTv = holder.getView(R.id.display_status_tv);
                // status 1 表示隐藏
                if (data.getStatus() == 1) {
                    // Any status other than 1 counts as shown and gets the checked switch and dark
                    // label.
                    enableSwitch.setChecked(false);
                    displayStatusTv.setText("隐藏");
                    displayStatusTv.setTextColor(activity.getResources().getColor(R.color.common_remark));
                } else {
                    enableSwitch.setChecked(true);
                    displayStatusTv.setText("显示");
                    displayStatusTv.setTextColor(activity.getResources().getColor(R.color.font_black_01));
                }
                // The listener is attached only after a 500 ms delay, so the setChecked calls
                // above never reach it and only later toggles send a request.
                enableSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableSwitch.setOnCheckedChangeListener(new com.melrenia.wellevio.view.SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(com.melrenia.wellevio.view.SwitchButton buttonView, boolean isChecked) {
                                /**
                                 * 添加或修改联系方式是否显示
                                 is_display=0显示&is_display=1隐藏
                                 */
                                if (isChecked) {
                                    isDisplay = 0;
                                    CheEventTracker.onEvent("CH168_APP_WD_GRZL_LXFS_XS");
                                } else {
                                    isDisplay = 1;
                                    CheEventTracker.onEvent("CH168_APP_WD_GRZL_LXFS_YC");
                                }
                                // phone and isDisplay are fields shared by all rows, so the
                                // request carries the values of the most recently toggled row.
                                phone = data.getV();
                                mPresenter.handleRequestContactHasDisplay();
                                showProgressLoading("");
                            }
                        });
                    }
                }, 500);
            }

        };
        contentList.setAdapter(mBaseAdapter);

    }

    private void initListener(String footerBtnText, final String toastText) {
        // Rebuilt on every list response, so the button text and the toast tip follow the latest
        // server data.
        showFooterButtonLayout(footerLayout, 5,
                new int[]{}, new String[]{footerBtnText},
                new int[]{R.color.white},
                new boolean[]{true},
                new PageBottomButtonFactory.OnMoreItemClickListenerAdapter() {
                    @Override
                    public void onClick1(View v) {
                        // Blocks adding once the list holds as many rows as the total allows; for
                        // example, a total of 3 with 3 rows shows the tip instead of opening the
                        // add screen.
                        if (contactsTotal <= mData.size()) {
                            ToastUtil.show(activity, toastText);
                            return;
                        }
                        CheEventTracker.onEvent("CH168_APP_WD_GRZL_LXFS_XJLXR");
                        AddContactActivity.actionStart(CommonlyUsedContactDefaultFragment.this, getCurrentUserLevel(), REQUEST_CODE_FOR_ADD_CONTACT);
                    }
                });

    }

    private int getCurrentUserLevel() {
        // "1" maps to personal, and "2" or "3" map to company; null or any other value falls back
        // to personal.
        if (TextUtils.equals(level, "1")) {
            return USER_LEVEL_PERSONAL;
        } else if (TextUtils.equals(level, "2") || TextUtils.equals(level, "3")) {
            return USER_LEVEL_COMPANY;
        }
        return USER_LEVEL_PERSONAL;
    }


    @Override
    public void end() {
        super.end();
        disProgressLoading();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public int isDisplay() {
        return isDisplay;
    }

    @Override
    public String getUid() {
        // Returns an empty string when global is not set.
        return global != null ? global.getUid() : "";
    }

    @Override
    public void requestContactHasDisplaySuc(String errMsg) {
        // After a visibility change succeeds, the list is reloaded so the counters and switches
        // match the server; errMsg is not used.
        mPresenter.handleRequestMyContactsList();
        showProgressLoading("");
    }


    /**
     * 请求我的联系方式列表的回调
     */
    @Override
    public void requestMyContactsListSuc(CommonlyUsedContactBean bean) {
        if (bean != null) {
            try {
                // If parsing fails, contactsTotal keeps the value from the previous response.
                contactsTotal = Integer.parseInt(bean.getContactsTotal());
            } catch (Exception e) {
                e.printStackTrace();
            }
            initListener(bean.getFooter(), bean.getTips());
            contactNumTxt.setText("联系人：" + bean.getContactsNum() + " / " + bean.getContactsTotal());
            showNumTxt.setText("显示：" + bean.getDisplayNum() + " / " + bean.getDisplayTotal());
            // The list is refilled in place because the adapter holds this same list object.
            if (!mData.isEmpty()) {
                mData.clear();
            }
            mData.addAll(bean.getL());
            mBaseAdapter.notifyDataSetChanged();
            // The host activity's right button is enabled only when there is more than one
            // contact.
            if (getContext() instanceof CommonlyUsedContactManagementActivity) {
                ((CommonlyUsedContactManagementActivity) getContext()).setRightBtnEnable(mData.size() > 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-contact screen reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FOR_ADD_CONTACT) {
            mPresenter.handleRequestMyContactsList();
            showProgressLoading("");
        }
    }
}
