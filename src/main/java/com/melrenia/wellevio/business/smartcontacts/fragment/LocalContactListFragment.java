/*
 * Shows the device's address-book contacts as a sectioned, letter-indexed list and lets the user
 * pick contacts to import in one batch. Loading waits in lazyLoad until the view exists and the
 * page is visible, then checks read-contacts permission and asks the presenter to load contacts.
 * The presenter answers through the view callbacks with the index letters, a letter-to-position
 * map and a flat list of header and contact rows. Taps toggle selection, the slide bar jumps to
 * sections, and scrolling keeps the slide bar in step. The add button sends checked rows to the
 * presenter's wholeAdd, and on success the fragment posts an event and finishes the activity.
 */
package com.melrenia.wellevio.business.smartcontacts.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.VerifyCodeActivity;
import com.melrenia.wellevio.business.smartcontacts.adapter.LocalContactsRcyAdapter;
import com.melrenia.wellevio.business.smartcontacts.mvp.IGetLocalContactsPresenterImpl;
import com.melrenia.wellevio.business.smartcontacts.mvp.SmartContactContact;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerChangeEvent;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerInfoBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.LocalContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.WholeAddCmsSucBean;
import com.melrenia.wellevio.business.smartcontacts.view.CmsIndexSlideBar;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LocalContactListFragment extends ObvaVo168Fragment implements SmartContactContact.ILocalContactsView {

    private View ll_bottom_btn;
    private View tv_add_whole;
    private CmsIndexSlideBar mSlideBarIndex;
    private TextView float_letter;
    private RecyclerView rcy_index_list;

    /**
     * Backing list shared by reference with the adapter, so it is refilled in place rather than
     * reassigned.
     */
    private List<MultiItemEntity> list = new ArrayList<>();
    private LocalContactsRcyAdapter localContactsRcyAdapter;
    private SmartContactContact.IGetLocalContactsPresenter iGetLocalContactsPresenter;
    /**
     * Index letter to list position, supplied by the presenter through getLocalContactsIndexMap;
     * the slide-bar listener reads it.
     */
    private Map<String, Integer> groupIndexs;
    private LinearLayoutManager linearLayoutManager;
    private V40CommonDialog v40CommonDialog;
    public static final int RESULT_WHOLE = 306;
    /**
     * Both flags must be true before lazyLoad starts the one-time load.
     */
    private boolean isViewCreate, isViewVisible;
    private ProgressBar progressBar;
    /**
     * Number of load attempts; lazyLoad runs its body only while this is 0, so contacts load at
     * most once per fragment instance.
     */
    private int loadCount = 0;
    /**
     * Count of rows the user has toggled on, changed only in the item click handler and shown in
     * the confirmation dialog message.
     */
    private int selectCount;

    public static LocalContactListFragment newInstance() {
        Bundle args = new Bundle();
        LocalContactListFragment fragment = new LocalContactListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_contacts_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        progressBar = view.findViewById(R.id.progressBar0);
        progressBar.setVisibility(View.VISIBLE);
        isViewCreate = view != null;
        mSlideBarIndex = view.findViewById(R.id.slideBarIndex);
        float_letter = view.findViewById(R.id.float_letter);
        rcy_index_list = view.findViewById(R.id.rcy_index_list);
        tv_add_whole = view.findViewById(R.id.tv_add_whole);
        ll_bottom_btn = view.findViewById(R.id.ll_bottom_btn);

        //全部添加
        tv_add_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the selection from the list each time, counting only type-2 rows whose
                // check flag is set.
                List<LocalContactsListBean.LocalContactsListItemBean> listSelectd = new ArrayList<>();
                for (MultiItemEntity item : list) {
                    if (item.getItemType() == 2) {
                        LocalContactsListBean.LocalContactsListItemBean bean = (LocalContactsListBean.LocalContactsListItemBean) item;
                        if (bean.isCheckSelected()) {
                            listSelectd.add(bean);
                        }
                    }
                }
                // With nothing checked, shows a toast and stops before any dialog is built.
                if (listSelectd.size() == 0) {
                    showToast("请选择联系人");
                    return;
                }

                try {
                    // Kept in a field so wholeAddSuc can dismiss it if it is still showing when
                    // the save completes.
                    v40CommonDialog = new V40CommonDialog(activity, R.style.dialog, String.format("您已选中%d个联系人，确认保存后导入智能通讯录", selectCount), new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                            // Button 2 is the one labelled by setButton2Text; any other button
                            // only closes the dialog.
                            if (which == 2) {
                                CheEventTracker.onEvent("CH168_ZNTXL_TJLXR_TXLDR_BC_C");
                                // The presenter may not exist yet if the load path never created
                                // it, so it is created here on demand.
                                if (null == iGetLocalContactsPresenter) {
                                    iGetLocalContactsPresenter = new IGetLocalContactsPresenterImpl(LocalContactListFragment.this);
                                }
                                iGetLocalContactsPresenter.wholeAdd(listSelectd);
                            }
                        }
                    }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setButton1Text("取消").setButton2Text("确定").setTitle("提示").setButton2Text("确定");
                    v40CommonDialog.setCanceledOnTouchOutside(true);
                    v40CommonDialog.show();
                } catch (Exception ignored) {
                }


            }
        });

        //索引抬头
        mSlideBarIndex.setOnTouchLetterChangeListenner(new CmsIndexSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean selected, String s) {
                // The floating letter appears while a letter is pressed and hides 100 ms after
                // release.
                float_letter.setText(s);
                if (selected) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                // Defaults to 0. If the map has no entry for the letter, unboxing the null value
                // throws, the catch leaves 0, and the list scrolls to the top.
                int lastPosition = 0;
                if (!groupIndexs.isEmpty()) {
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            lastPosition = groupIndexs.get(s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (lastPosition >= 0) {
                    moveToPosition(lastPosition);
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(getContext());
        rcy_index_list.setLayoutManager(linearLayoutManager);
        localContactsRcyAdapter = new LocalContactsRcyAdapter(list);
        localContactsRcyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Positions come straight from the shared list, which matches the adapter's data.
                MultiItemEntity item = list.get(position);
                if (item instanceof LocalContactsListBean.LocalContactsListItemBean) {
                    final LocalContactsListBean.LocalContactsListItemBean bean = (LocalContactsListBean.LocalContactsListItemBean) item;
                    // Only rows with is_contacts 0 and is_mobile 1 can toggle; taps on other rows
                    // are ignored.
                    if (bean.getIs_contacts() == 0 && bean.getIs_mobile() == 1) {
                        if (bean.isCheckSelected()) {
                            selectCount--;
                        } else {
                            selectCount++;
                        }
                        bean.setCheckSelected(!bean.isCheckSelected());
                        // The payload asks for a partial rebind of just this row instead of a full
                        // redraw.
                        localContactsRcyAdapter.notifyItemChanged(position, "params");

                    }
                }
            }
        });
        //添加条目点击事件，end
        rcy_index_list.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).enableDivider(false).create());
        rcy_index_list.setAdapter(localContactsRcyAdapter);
        // Keeps the slide-bar highlight on the section of the first visible row: header rows
        // supply their title, contact rows their section.
        rcy_index_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Skips the lookup while the list is empty, when there is no visible row to
                    // read.
                    if (list.size() > 0) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int position = linearLayoutManager.findFirstVisibleItemPosition();
                        MultiItemEntity item = list.get(position);
                        if (item instanceof LocalContactsListBean) {
                            LocalContactsListBean bean = (LocalContactsListBean) item;
                            mSlideBarIndex.setChoose(bean.getTitle());
                        } else if (item instanceof LocalContactsListBean.LocalContactsListItemBean) {
                            LocalContactsListBean.LocalContactsListItemBean bean = (LocalContactsListBean.LocalContactsListItemBean) item;
                            mSlideBarIndex.setChoose(bean.getSection());
                        }
                    }
                }
            }
        });
        // Must run after the adapter is created, because it sets the adapter's empty view.
        initHeaderViewAndEmptyView();

    }


    /**
     * Brings a list position to the top of the screen when possible, using the current visible
     * range.
     */
    public void moveToPosition(int rvPosition) {
        RecyclerView.LayoutManager layoutManager = rcy_index_list.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            // Target above or at the first visible row, for example target 3 with rows 5 to 12
            // visible: scrollToPosition aligns it at the top.
            if (rvPosition <= firstItem) {
                rcy_index_list.scrollToPosition(rvPosition);
            } else if (rvPosition <= lastItem) {
                int top = rcy_index_list.getChildAt(rvPosition - firstItem).getTop();
                rcy_index_list.scrollBy(0, top);
            } else {
                rcy_index_list.scrollToPosition(rvPosition);
            }


        }
    }

    @Override
    public void getLocalContactsSuc(CustomerInfoBean bean) {
    }

    /**
     * Fills the slide bar with the presenter's index letters and reveals it.
     */
    @Override
    public void getLocalContactsIndexList(String[] indexListStr) {
        mSlideBarIndex.setVisibility(View.VISIBLE);

        mSlideBarIndex.setLetters(indexListStr);
    }

    @Override
    public void getLocalContactsIndexMap(Map<String, Integer> indexMap) {
        groupIndexs = indexMap;
    }

    /**
     * Called when loading finishes: the spinner is hidden and the list shown in every case.
     */
    @Override
    public void getLocalContactsTransForm(List<MultiItemEntity> listItem) {
        progressBar.setVisibility(View.GONE);
        rcy_index_list.setVisibility(View.VISIBLE);
        // With no rows the bottom bar is made INVISIBLE, so it keeps its space, and the list keeps
        // its previous contents.
        if (listItem == null || listItem.size() == 0) {
            ll_bottom_btn.setVisibility(View.INVISIBLE);
        } else {
            ll_bottom_btn.setVisibility(View.VISIBLE);
            // Clears and refills the shared list because the adapter holds the same list object.
            list.clear();
            list.addAll(listItem);
            localContactsRcyAdapter.notifyDataSetChanged();
            linearLayoutManager.scrollToPositionWithOffset(0, Integer.MAX_VALUE);
        }
    }

    /**
     * Forwards the presenter's two arguments unchanged to the adapter's range-change notification.
     */
    @Override
    public void notifyDataChange(int fromPosition, int currentPosition) {
        RealCarLogUtil.i("notifyDataChange size=" + list.size());
        localContactsRcyAdapter.notifyItemRangeChanged(fromPosition, currentPosition);
    }


    /**
     * Runs after the presenter's wholeAdd succeeds: closes the confirmation dialog if still open,
     * broadcasts the change, and closes the host activity.
     */
    @Override
    public void wholeAddSuc(WholeAddCmsSucBean bean) {
        showToast("保存成功");
        if (null != v40CommonDialog && v40CommonDialog.isShowing()) {
            v40CommonDialog.dismiss();
        }
        // The event carries code 2 and the server result for other screens subscribed on the
        // default EventBus.
        EventBus.getDefault().post(new CustomerChangeEvent(2).setBean(bean));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Both setUserVisibleHint and onResume call this, because either can come first. Only the call
     * that finds both flags set and loadCount at 0 starts loading.
     */
    public void lazyLoad() {
        if (loadCount == 0 && isViewVisible && isViewCreate) {
            loadCount++;
            // The presenter is created and asked for contacts only in the permission success
            // callback; no other outcome is handled here.
            PermissionCheckUtil.checkReadContactPermission(getActivity(), new PermissionCheckUtil.PermissionCheckCallback() {
                @Override
                public void onSuccess() {
                    if (null == iGetLocalContactsPresenter) {
                        iGetLocalContactsPresenter = new IGetLocalContactsPresenterImpl(LocalContactListFragment.this);
                    }
                    iGetLocalContactsPresenter.getLocalContacts(getContext());
                }
            });
        }
    }

    /**
     * Records visibility before calling lazyLoad, so the check sees the new value.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isViewVisible = isVisibleToUser;
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    /**
     * Offers SMS verification for the given phone: the confirm button dismisses and starts
     * VerifyCodeActivity with it, and the cancel button only dismisses.
     */
    @Override
    public void needSmsVerify(final String phone) {
        try {
            V40CommonDialog v40CommonDialog = new V40CommonDialog(getContext(), R.style.dialog, "查看详细数据需输入注册手机号短信验证，确认验证？", new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    switch (which) {
                        case 2:
                            dialog.dismiss();
                            VerifyCodeActivity.actionStart(LocalContactListFragment.this, 8, null, null, null, phone, "", 2);
                            break;
                        case 1:
                            dialog.dismiss();
                            break;
                    }
                }
            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定");
            v40CommonDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the view the adapter shows when the list has no data, with its message text set to
     * blank.
     */
    private void initHeaderViewAndEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recycler_empty, null);
        TextView tv_empty_rcy = view.findViewById(R.id.tv_empty_rcy);
        tv_empty_rcy.setText("");

        localContactsRcyAdapter.setEmptyView(view);
    }


}
