package com.wellevio.mcgj.android.sdk.arch.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.melrenia.wellevio.R;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * List screen of the broker SDK. onCreate lays out getDefaultContentView, builds the title in its
 * rl_base_common_title_view, attaches the presenter to the view delegate, and puts the adapter and
 * layout manager on base_recycler_view, with pull-to-refresh (base_swipe_refresh_layout) and
 * load-more, when the layout has them. Pages: dispatchOperationList shows page 1 as the whole list
 * and adds later pages; updateNextPage says which page comes next (0 for none).
 *
 * @param <E> the rows of the list
 * @param <P> the presenter
 * @param <V> the view the presenter reports to
 */
public abstract class AbstractActivity<E, P extends BasePresenter, V extends IBaseView> extends McgjBaseActivity {

    private static final int FIRST_PAGE = 1;

    private P mPresenter;
    private BaseQuickAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean mLoadMoreEnable = true;
    private int mPage = FIRST_PAGE;
    private int mNextPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getDefaultContentView());

        View titleView = findViewById(R.id.rl_base_common_title_view);
        if (titleView != null) {
            buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(titleView));
        }

        mPresenter = onCreatePresenter();
        if (mPresenter != null) {
            mPresenter.onAttachView(onCreateViewDelegate());
            mPresenter.onAttachedFromActivity();
        }

        mRecyclerView = findViewById(R.id.base_recycler_view);
        mSwipeRefreshLayout = findViewById(R.id.base_swipe_refresh_layout);
        if (mRecyclerView != null) {
            IRecyclerViewLayoutManager layoutManager = onCreateLayoutManager();
            if (layoutManager != null) {
                mRecyclerView.setLayoutManager(layoutManager.getRecyclerViewLayoutManager());
            }
            mAdapter = onCreateAdapter(new ArrayList<E>());
            if (mAdapter != null) {
                mRecyclerView.setAdapter(mAdapter);
                if (mAdapter instanceof LoadMoreModule) {
                    mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            if (mNextPage > 0) {
                                mPage = mNextPage;
                                AbstractActivity.this.onLoadMore();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreEnd(true);
                            }
                        }
                    });
                }
            }
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mPage = FIRST_PAGE;
                    onSwipeRefresh();
                }
            });
        }
    }

    /**
     * The subclasses look up their own views after super.onCreate, so the base view setup is
     * finished once their onCreate has run.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onInitBaseViewComplete();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDetachView();
        }
        super.onDestroy();
    }

    /**
     * Layout of the screen; the default one holds the title, an app bar and the refreshable list.
     */
    protected int getDefaultContentView() {
        return R.layout.mcgj_arch_activity_list;
    }

    protected abstract void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder);

    protected abstract V onCreateViewDelegate();

    protected P onCreatePresenter() {
        return null;
    }

    protected BaseQuickAdapter onCreateAdapter(List<E> dataList) {
        return null;
    }

    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    /**
     * Called once the list, title and presenter are set up and the subclass's onCreate has run.
     */
    protected void onInitBaseViewComplete() {
    }

    protected void onSwipeRefresh() {
    }

    protected void onLoadMore() {
    }

    public P getPresenterController() {
        return mPresenter;
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The row at position, or null outside the list.
     */
    @SuppressWarnings("unchecked")
    public E getAdapterItemDataForPosition(int position) {
        return mAdapter == null ? null : (E) mAdapter.getItemOrNull(position);
    }

    public void setSwipeRefreshEnable(boolean enable) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (mAdapter instanceof LoadMoreModule) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(enable && mNextPage > 0);
        }
    }

    /**
     * The page the next dispatchOperationList belongs to; 1 replaces the list.
     */
    public void setPage(int page) {
        mPage = page;
    }

    /**
     * The page to ask for on the next load-more, or 0 when the list is complete.
     */
    public void updateNextPage(int nextPage) {
        mNextPage = nextPage;
        if (mAdapter instanceof LoadMoreModule) {
            mAdapter.getLoadMoreModule().setEnableLoadMore(mLoadMoreEnable && nextPage > 0);
        }
    }

    /**
     * Shows a page of rows: page 1 replaces the list, later pages are added to its end. Ends the
     * refresh or load-more in progress and the page loading view.
     */
    @SuppressWarnings("unchecked")
    public void dispatchOperationList(List<E> list) {
        hidePageLoadingView();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mAdapter == null) {
            return;
        }
        List<E> rows = list == null ? new ArrayList<E>() : list;
        if (mPage <= FIRST_PAGE) {
            mAdapter.setList(rows);
        } else {
            mAdapter.addData(rows);
        }
        if (mAdapter instanceof LoadMoreModule) {
            if (mLoadMoreEnable && mNextPage > 0) {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }
}
