package com.melrenia.wellevio.adapter.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list with pull-to-refresh and load-more: a RecyclerView inside a SwipeRefreshLayout. Pulling
 * down calls onRefresh; scrolling to the last row calls onLoadMore while load-more is enabled and
 * there is more to load. Either stays busy until setPullLoadMoreCompleted.
 */
public class RefreshRecyclerView extends LinearLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PullLoadMoreListener pullLoadMoreListener;
    private boolean pushRefreshEnable = true;
    private boolean hasMore = true;
    private boolean loadingMore;

    public RefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && isAtLastRow()) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Lays the rows out in one vertical column.
     */
    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Turns pull-to-refresh on or off.
     */
    public void setPullRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * Turns load-more at the end of the list on or off.
     */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    /**
     * false when the last page has been loaded: scrolling to the end loads nothing more.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        pullLoadMoreListener = listener;
    }

    /**
     * Shows or hides the refresh spinner.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Reloads as a pull does: onRefresh of the listener.
     */
    public void refresh() {
        loadingMore = false;
        if (pullLoadMoreListener != null) {
            pullLoadMoreListener.onRefresh();
        }
    }

    /**
     * Ends the refresh or load-more in progress, so the next one can start.
     */
    public void setPullLoadMoreCompleted() {
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Scrolls so that the row at position is the first one shown.
     */
    public void moveToPosition(int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private boolean isAtLastRow() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || recyclerView.getAdapter() == null) {
            return false;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        return last >= recyclerView.getAdapter().getItemCount() - 1;
    }

    private void loadMore() {
        if (!pushRefreshEnable || !hasMore || loadingMore || swipeRefreshLayout.isRefreshing()
                || pullLoadMoreListener == null) {
            return;
        }
        loadingMore = true;
        pullLoadMoreListener.onLoadMore();
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
