/*
 * Shows a paged contact list that loads lazily. lazyLoad requests page 1 only when the view
 * exists, the fragment is visible to the user and loadCount is 0, then bumps loadCount so it fires
 * once. reqBean carries the page number (1 fresh, higher appends, 0 end reached) to the presenter,
 * and getContactsListSuc applies the result. A change event stores the bean with the ids just
 * added, clears loadCount and retries lazyLoad. The next result marks those ids through
 * setCheckRead(0). The stored bean is dropped in onPause.
 */
package com.melrenia.wellevio.business.smartcontacts.fragment;

import android.app.Activity;
import android.app.Dialog;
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
import com.melrenia.wellevio.business.smartcontacts.ContactsSearchActivity;
import com.melrenia.wellevio.business.smartcontacts.CustomerInfoActivity;
import com.melrenia.wellevio.business.smartcontacts.adapter.ContactsFor168ListAdapter;
import com.melrenia.wellevio.business.smartcontacts.mvp.IGetContactsListPresenterImpl;
import com.melrenia.wellevio.business.smartcontacts.mvp.SmartContactContact;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerChangeEvent;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.WholeAddCmsSucBean;
import com.melrenia.wellevio.business.smartcontacts.utils.PhoneUtil;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.BitmapUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFor168Fragment extends ObvaVo168Fragment implements SmartContactContact.IContactsListView {
    private List<ContactsListBean.ContactsListItemBean> list = new ArrayList<>();
    private ContactsFor168ListAdapter clueListAdapter;
    /**
     * Shared request whose page field is the paging state: refresh and lazyLoad set it to 1,
     * load-more increments it, and an end-of-data result sets it to 0.
     */
    private ReqContactsListBean reqBean = new ReqContactsListBean();
    private RecyclerView rcy_clue_smart_contacts;
    private BaseRefreshLayout swipeLayout;
    private SmartContactContact.IGetContactsListPresenter listPresenter;
    /**
     * Set by the change event and cleared in onPause; while set, getContactsListSuc marks items
     * whose ids it lists.
     */
    private WholeAddCmsSucBean addCmsSucBean;
    /**
     * 0 lets the next lazyLoad request; it also decides which CustomerInfoActivity start an item
     * click uses.
     */
    private int loadCount = 0;
    private boolean isViewCreate;
    private boolean isViewVisible;

    public static ContactsFor168Fragment newInstance() {
        Bundle bundle = new Bundle();
        ContactsFor168Fragment fragment = new ContactsFor168Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomerChangeEvent bean) {
        // Keeps the event's bean so the next result can mark its ids; resetting loadCount lets
        // lazyLoad request again, but only if the fragment is visible.
        this.addCmsSucBean = bean.getBean();
        //重新加载
        loadCount = 0;
        lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacks_for168_list, container, false);
        initView(view);
        // Created after initView; the refresh and load-more listeners read this field when they
        // fire, so it is set by then.
        listPresenter = new IGetContactsListPresenterImpl(this);
        EventBus.getDefault().register(this);
        initHeaderViewAndEmptyView();
        return view;
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        // Set from the inflated view, so it is true once initView runs, which satisfies one of
        // lazyLoad's three conditions.
        isViewCreate = view != null;
        swipeLayout = view.findViewById(R.id.bfl_refresh);
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqBean.setPage(1);
                listPresenter.getContactsList(reqBean);
            }
        });
        rcy_clue_smart_contacts = view.findViewById(R.id.rcy_clue_smart_contacts);

        clueListAdapter = new ContactsFor168ListAdapter(list);
        // One 12dp-high params object is shared by the blank header and footer spacer views added
        // below.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, BitmapUtils.dp2px(getContext(), 12.0F));
        // The loading dialog is shown only before the first lazy load; getContactsListSuc or
        // needSmsVerify hides it.
        if (loadCount == 0) {
            showLoadingDialog("1");
        }
        View headerView = new View(getContext());
        headerView.setLayoutParams(params);
        clueListAdapter.addHeaderView(headerView);
        View footerView = new View(getContext());
        footerView.setLayoutParams(params);
        clueListAdapter.addFooterView(footerView);
        rcy_clue_smart_contacts.setAdapter(clueListAdapter);
        clueListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // At page 0 the end was reached, so nothing is requested; otherwise, for example,
                // page 2 becomes 3 and is requested.
                if (reqBean.getPage() != 0) {
                    reqBean.setPage(reqBean.getPage() + 1);
                    listPresenter.getContactsList(reqBean);
                }
            }
        }, rcy_clue_smart_contacts);
        clueListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CheEventTracker.onEvent("CH168_ZNTXL_LXRXQ_C");
                // While loadCount is 0 the detail screen starts without a request code; otherwise
                // it starts with 102, whose OK result reloads page 1 in onActivityResult.
                if (loadCount == 0) {
                    CustomerInfoActivity.start(ContactsFor168Fragment.this, list.get(position).getId());
                } else {
                    CustomerInfoActivity.start(ContactsFor168Fragment.this, list.get(position).getId(), 102);
                }
            }
        });

        clueListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_tel_call) {
                    // is_black is an int here; 1 shows a dialog and returns before the call is
                    // placed.
                    if(list.get(position).getIs_black() == 1){
                        showDialog("由于对方设置，无法添加为联系人");
                        return;
                    }
                    //打电话
                    PhoneUtil.telSelect(ContactsFor168Fragment.this,11, list.get(position).getId());

                }
            }
        });

        view.findViewById(R.id.rl_unread_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_ZNTXL_LXRLB_SS_C");
                ContactsSearchActivity.startForResult(ContactsFor168Fragment.this, 102);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is used by both the search screen and the detail screen; an OK result from either
        // reloads page 1.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            reqBean.setPage(1);
            listPresenter.getContactsList(reqBean);
        }
    }

    /**
     * 第一次加载
     */
    public void lazyLoad() {
       // All three must hold. Example: setUserVisibleHint(true) before onCreateView sends nothing
       // because isViewCreate is still false, and onResume retries later.
       if(loadCount == 0 && isViewVisible && isViewCreate){
           loadCount = loadCount + 1;
           reqBean.setPage(1);
           listPresenter.getContactsList(reqBean);
       }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ids from a change event are kept only until the fragment pauses; a result arriving after
        // that marks nothing.
        this.addCmsSucBean = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility and retries the first load, since visibility can change after the
        // view is created.
        isViewVisible = isVisibleToUser;
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    /**
     * 空View
     */
    private void initHeaderViewAndEmptyView() {
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.view_recycler_empty, null);
        TextView tv_empty = empty.findViewById(R.id.tv_empty_rcy);
        tv_empty.setText("");
        clueListAdapter.setEmptyView(empty);

    }

    /**
     * 获取联系人列表成功
     */
    @Override
    public void getContactsListSuc(ContactsListBean bean) {
        hideLoadingDialog();
        // Each returned item whose id is in the event's id list gets check-read 0 before display.
        // loadCount is cleared so the next visible lazyLoad requests again.
        if (addCmsSucBean != null && addCmsSucBean.getIds() != null && addCmsSucBean.getIds().size() > 0) {
            if (bean.getList() != null) {
                for (ContactsListBean.ContactsListItemBean item : bean.getList()) {
                    String id = item.getId();
                    if (addCmsSucBean.getIds().indexOf(id) != -1) {
                        item.setCheckRead(0);
                    }
                }
            }
            loadCount = 0;

        }
        // At page 0 the result does not touch the list, though the ids above were already marked
        // and the loading dialog hidden.
        if (reqBean.getPage() == 0) {
            return;
        }
        // Page 1 stops the refresh spinner and replaces the list; later pages finish the load-more
        // spinner and append. A null item list adds nothing.
        if (reqBean.getPage() == 1) {
            swipeLayout.setRefreshing(false);
            list.clear();
            if (bean.getList() != null) {
                list.addAll(bean.getList());
            }
            clueListAdapter.notifyDataSetChanged();
            clueListAdapter.setEnableLoadMore(true);
        } else {
            clueListAdapter.loadMoreComplete();
            if (bean.getList() != null) {
                list.addAll(bean.getList());
            }
            clueListAdapter.notifyDataSetChanged();
        }
        // A response page of 0 ends paging: load-more is disabled and reqBean's page becomes 0, so
        // load-more sends nothing until a refresh sets page 1.
        if (bean.getPage() == 0) {
            clueListAdapter.loadMoreEnd();
            clueListAdapter.setEnableLoadMore(false);
            reqBean.setPage(bean.getPage());
        }
    }


    /**
     * 去验证
     */
    @Override
    public void needSmsVerify(String tele) {
        // Hides both the loading dialog and the refresh spinner, since no list data arrives for
        // this request.
        hideLoadingDialog();
        swipeLayout.setRefreshing(false);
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
                                    VerifyCodeActivity.actionStart(ContactsFor168Fragment.this, 8, null, null, null, tele, "", 2);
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
            // Any exception while building or showing the dialog is only printed.
            e.printStackTrace();
        }
    }
}
