/*
 * Shows a list of find-car entries in a RecyclerView inside a RefreshLayout, asking the presenter
 * by type, page and keywords, with pull-to-refresh and load-more. The position argument picks the
 * mode: -1 is the search page, which loads only through getList or an event, and any other value
 * is a tab page that loads once its view exists and it is visible. showList receives each
 * response, replaces or extends the shared list, and pushes counts to FindCarActivity when that
 * activity is the host. RequestFCListEvent reloads page 1 while the view is registered.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseFragment;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.FCListBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.FindCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.IFindCarListPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.IFindCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.refresh.ListRefreshStateHelper;
import com.wellevio.android.sdk.sellcarassistantlib.refresh.RefreshLayout;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.views.RBaseItemDecoration;
import com.wellevio.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindCarlistFragment extends BaseFragment<IFindCarListPresenterImpl, IFindCarModelImpl> implements FindCarContract.IFindCarListView {
    private RefreshLayout mRef_fc;
    private RecyclerView mRcy_fc_list;
    private FindcarAdapter findcarAdapter;
    private ImageView mImg_hide;
    /**
     * Backing list shared with findcarAdapter; it is changed in place, and each change is followed
     * by notifyDataSetChanged.
     */
    private List<FindCarBean> list = new ArrayList<>();
    /**
     * One-based page number of the latest request; set to 1 for fresh loads and increased for
     * load-more.
     */
    private int page = 1;
    /**
     * List type sent to the presenter: 1 on the search page, tab position + 2 on tab pages.
     */
    private int type = 1;
    private int position;
    /**
     * Both flags must be true before tryLoadData loads. Visibility can be reported before the view
     * exists, so setUserVisibleHint and initView each retry.
     */
    private boolean isViewCreated;
    private boolean isVisibleToUser;
    private RelativeLayout mRl_fc;
    private String keywords = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLoadData();
    }

    public void tryLoadData() {
        if (isViewCreated && isVisibleToUser) {
            // The search page is skipped here and loads only when a keyword is submitted.
            if (position != -1) {
                page = 1;
                mPresenter.list(type, page, keywords);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.sellcar_fragment_fclist;
    }

    @Override
    protected void initView(View rootView, Bundle bundle) {
        // Registered here and unregistered in onDestroyView, so each created view registers
        // exactly once.
        EventBus.getDefault().register(this);
        mRef_fc = (RefreshLayout) rootView.findViewById(R.id.ref_fc);
        mRl_fc = (RelativeLayout) rootView.findViewById(R.id.rl_fc);
        mImg_hide = (ImageView) rootView.findViewById(R.id.img_hide);
        mRcy_fc_list = (RecyclerView) rootView.findViewById(R.id.rcy_fc_list);
        // Hidden until the first response arrives in showList.
        mRcy_fc_list.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        findcarAdapter = new FindcarAdapter(list);
        mRcy_fc_list.setLayoutManager(linearLayoutManager);
        mRcy_fc_list.addItemDecoration(new RBaseItemDecoration(CommonUtils.dp2px(getContext(), 12)));
        findcarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindCarBean findCarBean = list.get(position);
                FcDetailActivity.start(getContext(), findCarBean.getId());
            }
        });
        mRcy_fc_list.setAdapter(findcarAdapter);
        findcarAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.sellcar_view_empty_nocar,null));
        // Defaults to 0, the first tab, when the argument is absent; e.g. position 2 gives type 4.
        position = getArguments().getInt("position", 0);
        // position -1 is the search page; tab pages map to list types starting at 2
        if (position == -1) {
            type = 1;
        } else {
            type = position + 2;
        }
        mRef_fc.setOnRefreshListenerHD(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so showList clears the old rows before adding the
                // new ones.
                page = 1;
                mPresenter.list(type, page, keywords);
            }
        });
        mRef_fc.setOnLoadMoreListenerHD(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page before requesting, so showList appends instead of clearing;
                // after page 1, load-more asks for page 2.
                page++;
                mPresenter.list(type, page, keywords);
            }
        });
        isViewCreated = true;
        tryLoadData();
    }

    public static FindCarlistFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        FindCarlistFragment findCarlistFragment = new FindCarlistFragment();
        findCarlistFragment.setArguments(bundle);
        return findCarlistFragment;
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public void showList(FCListBean fcListBean) {
        FCListBean.PageInfoBean pageInfo = fcListBean.getPageInfo();
        if (getActivity() instanceof FindCarActivity){
            ((FindCarActivity) getActivity()).showListNum(fcListBean.getListNum());
        }
        // On the tab host, a missing ListNum or an "all" count of 0 reveals the intro panel.
        if(getActivity() instanceof FindCarActivity
                && (fcListBean.getListNum() == null || fcListBean.getListNum().getAll() == 0)){
            ((FindCarActivity) getActivity()).showIntroduce();
        }
        mRcy_fc_list.setVisibility(View.VISIBLE);
        // Page 1 replaces the rows; later pages are appended after the existing ones.
        if (page == 1) {
            list.clear();
        }
        list.addAll(fcListBean.getList());
        findcarAdapter.notifyDataSetChanged();
        // Hands the list size, the response's next-page value and the current page to
        // ListRefreshStateHelper along with mRef_fc.
        ListRefreshStateHelper.Help(mRef_fc, list.size(),pageInfo.getNext_page(), page);
    }

    public void getList(String content){
        page = 1;
        keywords = content;
        // Empty keywords clear and hide the list without a request; otherwise page 1 is fetched
        // for the new keywords.
        if(TextUtils.isEmpty(keywords)){
            mRcy_fc_list.setVisibility(View.GONE);
            list.clear();
            findcarAdapter.notifyDataSetChanged();
        }else{
            mPresenter.list(type, page, content);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RequestFCListEvent requestFCListEvent){
        // Reloads from the first page with the current keywords, so showList replaces the list.
        page = 1;
        mPresenter.list(type, page, keywords);
    }
}
