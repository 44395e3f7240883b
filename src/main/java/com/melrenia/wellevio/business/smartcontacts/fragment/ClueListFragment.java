/*
 * Shows a paged list of clues with an unread-count header, fetching pages through the presenter
 * and showing them through an adapter that shares this fragment's list. The page field drives
 * paging. A value of 1 loads fresh and replaces the list, higher values append, and 0 means the
 * last page was reached, so no further request is sent until something resets it to 1.
 * Pull-to-refresh, the EventBus change event and each successful status update all reset to page 1
 * and reload. Calling, adding or tapping an unread item asks the presenter to update clue status,
 * and the success callback triggers that reload.
 */
package com.melrenia.wellevio.business.smartcontacts.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.VerifyCodeActivity;
import com.melrenia.wellevio.business.smartcontacts.AddContactSmartActivity;
import com.melrenia.wellevio.business.smartcontacts.SmartContatsHomeActivity;
import com.melrenia.wellevio.business.smartcontacts.adapter.ClueListAdapter;
import com.melrenia.wellevio.business.smartcontacts.mvp.IGetClueListPresenterImpl;
import com.melrenia.wellevio.business.smartcontacts.mvp.SmartContactContact;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ClueListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerChangeEvent;
import com.melrenia.wellevio.business.smartcontacts.utils.PhoneUtil;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClueListFragment extends ObvaVo168Fragment implements SmartContactContact.IClueListView {
    private SmartContactContact.IGetClueListPresenter iGetClueListPresenter;
    private List<ClueListBean.ClueListItemBean> list = new ArrayList<>();
    private ClueListAdapter clueListAdapter;
    /**
     * Next page to request: 1 restarts from the top, higher values append, and 0 means the server
     * reported no more pages, so getList and load-more send nothing.
     */
    private int page = 1;
    private RecyclerView rcy_clue_smart_contacts;
    private BaseRefreshLayout swipeLayout;
    private TextView tv_unread;
    private View ll_clear_unread;
    private View fl_unread_content;

    public static ClueListFragment newInstance() {
        Bundle bundle = new Bundle();
        ClueListFragment fragment = new ClueListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clue_list, container, false);
        // initView runs first because getClueListSuc writes to the views and adapter it creates;
        // the EventBus registration is undone in onDestroyView.
        initView(view);
        EventBus.getDefault().register(this);
        initData();
        initHeaderViewAndEmptyView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomerChangeEvent bean) {
        // A customer change elsewhere restarts paging from the first page, which clears and
        // refills the list in getClueListSuc.
        page = 1;
        getList();
    }

    private void initData() {
        // The presenter is created once per fragment instance, so a re-created view reuses it.
        if (iGetClueListPresenter == null) {
            iGetClueListPresenter = new IGetClueListPresenterImpl(this);
        }
        getList();
    }

    /**
     * 获取列表数据
     */
    private void getList() {
        // The condition reduces to page != 0: once the last page has been seen, no request is
        // sent.
        if (page == 1 || page != 0) {
            iGetClueListPresenter.getClueList(page);
        }
    }


    /**
     * 初始化view
     */
    private void initView(View view) {
        swipeLayout = view.findViewById(R.id.bfl_refresh);
        rcy_clue_smart_contacts = view.findViewById(R.id.rcy_clue_smart_contacts);
        fl_unread_content = view.findViewById(R.id.fl_unread_content);
        ll_clear_unread = view.findViewById(R.id.ll_clear_unread);
        tv_unread = view.findViewById(R.id.tv_unread);
        // The adapter holds the same list instance that getClueListSuc clears and appends to, so
        // changes show once notifyDataSetChanged runs.
        clueListAdapter = new ClueListAdapter(list);
        rcy_clue_smart_contacts.setAdapter(clueListAdapter);
        ll_clear_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressLoading("");
                // Passes "-1" instead of a single clue id; the reload follows in updateCLueStatus
                // when the presenter reports success.
                iGetClueListPresenter.updateClueStatus("-1");
            }
        });
        clueListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // At page 0 the last page is already loaded, so nothing is requested; otherwise,
                // for example, page 2 becomes 3 and that page is requested.
                if (page != 0) {
                    page = page + 1;
                    getList();
                }
            }
        }, rcy_clue_smart_contacts);
        clueListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_tel_call) {
                    // is_black is compared as a string here; "1" shows a dialog and returns before
                    // any tracking, status update or call.
                    if(list.get(position).getIs_black().equals("1")){
                        showDialog("由于对方设置，无法拨打对方电话");
                        return;
                    }
                    //打电话
                    CheEventTracker.onEvent("CH168_XSLB_HB_C");
                    // The status update is sent before the dialer opens; its success reloads page
                    // 1.
                    iGetClueListPresenter.updateClueStatus(list.get(position).getId());
                    PhoneUtil.telSelect(ClueListFragment.this,10, list.get(position).getId());
                } else if (view.getId() == R.id.tv_copy_clue) {
                    // Copies the item's phone to the clipboard; unlike the other two buttons, no
                    // status update is sent.
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(list.get(position).getPhone());
                    showToast("复制成功");
                } else if (view.getId() == R.id.tv_clue_add_not) {
                    if(list.get(position).getIs_black().equals("1")){
                        showDialog("由于对方设置，无法添加为联系人");
                        return;
                    }
                    CheEventTracker.onEvent("CH168_XSLB_TJLXR_C");
                    //跳转到用户添加
                    AddContactSmartActivity.startForResultAdd(getActivity(), list.get(position).getId(), 101);
                    iGetClueListPresenter.updateClueStatus(list.get(position).getId());

                }
            }
        });

        clueListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only unread items (is_read 0) send an update; tapping a read item does nothing.
                if(list.get(position).getIs_read()==0){
                    CheEventTracker.onEvent("CH168_XSLB_QCWD_C");
                    showProgressLoading("");
                    iGetClueListPresenter.updateClueStatus(list.get(position).getId());
                }
            }
        });

        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }
        });
    }


    /**
     * 空View
     */
    private void initHeaderViewAndEmptyView() {
        // Inflated with a null parent, and its text emptied, before being handed to the adapter as
        // the empty view.
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.view_recycler_empty, null);
        TextView tv_empty = empty.findViewById(R.id.tv_empty_rcy);
        tv_empty.setText("");
        clueListAdapter.setEmptyView(empty);
    }

    /**
     * 获取线索列表成功
     */
    @Override
    public void getClueListSuc(ClueListBean bean, int page) {
        // The unread count goes to the host activity only when that activity is
        // SmartContatsHomeActivity.
        if (getActivity() instanceof SmartContatsHomeActivity) {
            ((SmartContatsHomeActivity) getActivity()).setUnClueRead(bean.getUnread());
        }
        fl_unread_content.setVisibility(bean.getUnread() == 0 ? View.GONE : View.VISIBLE);
        tv_unread.setText(String.format(getString(R.string.clue_unread), bean.getUnread()));
        // The unread header above is still refreshed, but after the last page any further list
        // data is dropped, and so is a response for a page other than the one now expected.
        if (this.page == 0 || page != this.page) {
            return;
        }
        // Page 1 stops the refresh spinner, replaces the list and re-enables load-more. Later
        // pages finish the load-more spinner and append. A null item list leaves a page-1 list
        // empty and adds nothing on later pages.
        if (this.page == 1) {
            swipeLayout.setRefreshing(false);
            list.clear();
            if (bean.getL() != null) {
                list.addAll(bean.getL());
            }
            clueListAdapter.setEnableLoadMore(true);
            if (this.page == 0) {
                clueListAdapter.loadMoreEnd();
            }
            clueListAdapter.notifyDataSetChanged();
        } else {
            clueListAdapter.loadMoreComplete();
            if (bean.getL() != null) {
                list.addAll(bean.getL());
            }
            clueListAdapter.notifyDataSetChanged();
        }
        // A response page of 0 marks the end. Load-more is stopped and this.page becomes 0, so
        // later getList and load-more calls send nothing until a reset to 1. Example: the page 3
        // request returns page 0, its items are appended, then paging stops.
        if (bean.getPage() == 0) {
            clueListAdapter.loadMoreEnd();
            clueListAdapter.setEnableLoadMore(false);
            this.page = bean.getPage();
        }
    }

    /**
     * 更新线索状态成功回调
     */
    @Override
    public void updateCLueStatus(String clueId) {
        // A successful status change always reloads from page 1, so read flags and the unread
        // header reflect the server.
        page = 1;
        getList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK reloads, and it keeps the current page value; at page
        // 0 getList sends nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            clueListAdapter.setEnableLoadMore(true);
            getList();
        }
    }

    /**
     * 去验证
     */
    @Override
    public void needSmsVerify(String tele) {
        // Both list spinners are stopped before asking for SMS verification, since no list data
        // arrives for this request.
        swipeLayout.setRefreshing(false);
        clueListAdapter.loadMoreEnd();
        try {
            V40CommonDialog v40CommonDialog = new V40CommonDialog(getContext(), R.style.dialog, "查看详细数据需输入注册手机号短信验证，确认验证？",
                    new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            // Button 1 only dismisses; button 2 dismisses and opens
                            // VerifyCodeActivity with the phone passed in.
                            switch (which) {
                                case 1:
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    dialog.dismiss();
                                    VerifyCodeActivity.actionStart(ClueListFragment.this, 8, null, null, null, tele, "", 2);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示")
                    .setButton1Text("取消")
                    .setButton2Text("确定");
            v40CommonDialog.show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is only printed, and the fragment
            // carries on.
            e.printStackTrace();
        }
    }
    /**
     * 没有更多数据
     */
    @Override
    public void noMoreLoad() {
    }



}
