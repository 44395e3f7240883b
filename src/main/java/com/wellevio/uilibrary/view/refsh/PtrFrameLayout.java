/*
 * Moves a header and one content view together by a shared offset, mOffset, that is driven by
 * touch drags and a ValueAnimator. A status runs INIT, PREPARE, LOADING, COMPLETE and back to
 * INIT. dispatchTouchEvent takes over a downward drag once the PtrHandler agrees, startRefresh
 * calls onRefreshBegin, and the caller must call refreshComplete to get back to INIT; until then
 * touches go straight to the children. Offset and status changes go through moveTo and
 * changeStatus, which report to onUIPositionChange. Load-more is a separate flag pair, set by a
 * RecyclerView scroll listener and cleared by loadMoreComplete.
 */
package com.wellevio.uilibrary.view.refsh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.uilibrary.view.refsh.loadmore.OnLoadMoreListener;
import com.wellevio.uilibrary.view.refsh.recyclerview.RecyclerAdapterWithHF;

/**
 * Pull-to-refresh container. It holds an optional header view and one content view; pulling the
 * content down (when the PtrHandler allows it) moves both down, and letting go past the header's
 * height starts a refresh, which keeps the header in view until refreshComplete().
 * <p>
 * The header sits above the content and is only seen while the content is pulled down. Without a
 * header, a pull of 60dp starts the refresh.
 * <p>
 * With loading more on, a RecyclerView content scrolled to its end calls the OnLoadMoreListener
 * once, until loadMoreComplete; an adapter wrapped in RecyclerAdapterWithHF shows a footer row
 * meanwhile.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * autoRefresh accepts only INIT, and while LOADING or COMPLETE the pull handling is bypassed.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Finger travel is divided by this, so a 170px drag moves the views 100px.
     */
    private static final float RESISTANCE = 1.7f;
    /**
     * Length in milliseconds of every slide made by animateTo.
     */
    private static final int DURATION = 200;
    private static final int DEFAULT_REFRESH_DISTANCE_DP = 60;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * Current downward shift in pixels of header and content; onLayout adds it back, so a relayout
     * keeps the pulled position.
     */
    private int mOffset;
    private final int mTouchSlop;
    private boolean mDisableWhenHorizontalMove;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * Unrounded offset kept across a drag, so the fractions left after dividing small moves by
     * RESISTANCE are not lost to rounding on each move.
     */
    private float mPendingOffset;
    private boolean mDragging;
    /**
     * Once set, the rest of the gesture goes to the children untouched; it is cleared on the next
     * down.
     */
    private boolean mPreventForHorizontal;
    private ValueAnimator mAnimator;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnable;
    /**
     * True from startLoadMore until loadMoreComplete; the scroll listener checks it so loadMore is
     * not called again meanwhile.
     */
    private boolean mLoadingMore;
    /**
     * The list that already carries the scroll listener; comparing against it keeps repeated
     * setLoadMoreEnable(true) from adding a second listener to the same list.
     */
    private RecyclerView mLoadMoreList;
    private TextView mLoadMoreFooter;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /**
     * Replaces the header; it is kept as the first child.
     */
    public void setHeaderView(View header) {
        // The old header is removed only when it differs, so setting the same view again does not
        // detach it.
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        // A header that already has a parent, such as one declared inside this layout in XML, is
        // only recorded and not added again.
        if (header != null && header.getParent() == null) {
            addView(header, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The content is the last child that is not the header.
     */
    public View getContentView() {
        // The cached content is looked up again once it is no longer a child here; a layout
        // holding only the header gives null.
        if (mContent == null || mContent.getParent() != this) {
            mContent = null;
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    /**
     * With true, a gesture that starts sideways is left to the content (for horizontal pagers in
     * it).
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * Starts a refresh as if the user had pulled; atOnce moves the header into view without
     * animation. Does nothing while a refresh is running.
     */
    public void autoRefresh(boolean atOnce) {
        // During a pull, a refresh or the slide-out after completion, the call is ignored.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        // startRefresh takes whether to animate, hence the inverted atOnce.
        startRefresh(!atOnce);
    }

    /**
     * Ends the running refresh and slides the header out.
     */
    public void refreshComplete() {
        // A second call during the slide-out restarts the slide from the current offset, because
        // animateTo cancels the running animator first.
        if (mStatus == PTR_STATUS_INIT) {
            return;
        }
        changeStatus(PTR_STATUS_COMPLETE);
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                changeStatus(PTR_STATUS_INIT);
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        View content = getContentView();
        // Only a RecyclerView content can load more. The listener is attached once per list and
        // never removed; it checks mLoadMoreEnable on each scroll instead.
        if (enable && content instanceof RecyclerView && content != mLoadMoreList) {
            mLoadMoreList = (RecyclerView) content;
            mLoadMoreList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 limits this to scrolls toward the end, and canScrollVertically(1)
                    // being false means the end of the list is in view.
                    if (dy > 0 && mLoadMoreEnable && !mLoadingMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Ends the running load; hasMore keeps loading more on, or turns it off.
     */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        // Going through setLoadMoreEnable also attaches the listener if the content has since
        // become a new RecyclerView.
        setLoadMoreEnable(hasMore);
        if (mLoadMoreList != null && mLoadMoreList.getAdapter() instanceof RecyclerAdapterWithHF
                && mLoadMoreFooter != null) {
            ((RecyclerAdapterWithHF) mLoadMoreList.getAdapter()).removeFooter(mLoadMoreFooter);
        }
    }

    private void startLoadMore() {
        mLoadingMore = true;
        if (mLoadMoreList.getAdapter() instanceof RecyclerAdapterWithHF) {
            // The footer view is built once and reused for every load.
            if (mLoadMoreFooter == null) {
                mLoadMoreFooter = new TextView(getContext());
                mLoadMoreFooter.setGravity(Gravity.CENTER);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                mLoadMoreFooter.setPadding(padding, padding, padding, padding);
                mLoadMoreFooter.setText("正在加载...");
                mLoadMoreFooter.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ((RecyclerAdapterWithHF) mLoadMoreList.getAdapter()).addFooter(mLoadMoreFooter);
        }
        // mLoadingMore stays true even without a listener, so loadMoreComplete must still be
        // called before another load can start.
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.loadMore();
        }
    }

    /**
     * Plain ViewGroup dispatch, without the pull handling.
     */
    public boolean dispatchTouchEventSupper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        // With no content or handler, or while refreshing or sliding back after completion,
        // touches reach the children as in a plain ViewGroup, so the list stays usable during a
        // refresh.
        if (!isEnabled() || content == null || mPtrHandler == null || mStatus == PTR_STATUS_LOADING
                || mStatus == PTR_STATUS_COMPLETE) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                mPreventForHorizontal = false;
                // The down is passed to the children but always reported as handled, so this
                // layout keeps getting the gesture's moves even when no child takes it.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float y = ev.getY();
                // The sideways decision is made once, before any drag. It needs horizontal travel
                // past the slop that is also larger than the vertical travel; with a slop of 16,
                // dx 30 and dy 10 qualifies.
                if (!mDragging && !mPreventForHorizontal && mDisableWhenHorizontalMove
                        && Math.abs(x - mDownX) > mTouchSlop && Math.abs(x - mDownX) > Math.abs(y - mDownY)) {
                    mPreventForHorizontal = true;
                }
                if (mPreventForHorizontal) {
                    return super.dispatchTouchEvent(ev);
                }
                if (!mDragging) {
                    // A drag begins only after downward travel beyond the slop from the down
                    // point, and only if the handler allows it; PtrDefaultHandler allows it when
                    // the content is at its top.
                    if (y - mDownY > mTouchSlop && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                        // Cancelling a running slide-back lets the drag go on from wherever the
                        // views are now; the cancelled slide never runs its end action.
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        mDragging = true;
                        // Tracking restarts here, so the slop travel itself does not jump the
                        // views, and the pull continues from the current mOffset.
                        mLastY = y;
                        mPendingOffset = mOffset;
                        changeStatus(PTR_STATUS_PREPARE);
                        // The content has started a gesture of its own; end it.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                }
                // Upward moves shrink the offset but never below 0: from 50, a move of -102px
                // gives 50 - 60 = -10, held at 0.
                mPendingOffset = Math.max(0f, mPendingOffset + (y - mLastY) / RESISTANCE);
                mLastY = y;
                moveTo(Math.round(mPendingOffset));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= getRefreshDistance()) {
                        startRefresh(true);
                    } else {
                        // Short of the distance, the views slide back, and the status returns to
                        // INIT only when the slide finishes.
                        animateTo(0, new Runnable() {
                            @Override
                            public void run() {
                                changeStatus(PTR_STATUS_INIT);
                            }
                        });
                    }
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Status turns LOADING before the move, so the header shows loading text as it slides in, and
     * later touches pass straight through.
     */
    private void startRefresh(boolean animate) {
        changeStatus(PTR_STATUS_LOADING);
        int target = getRefreshDistance();
        if (animate) {
            animateTo(target, null);
        } else {
            moveTo(target);
        }
        // onRefreshBegin is called right away, not after the slide ends.
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private int getRefreshDistance() {
        // The header's measured height is both the trigger distance and the resting offset during
        // a refresh. Before the first measure, or without a header, 60dp is used, which is 180px
        // at density 3.
        if (mHeaderView != null && mHeaderView.getMeasuredHeight() > 0) {
            return mHeaderView.getMeasuredHeight();
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_REFRESH_DISTANCE_DP,
                getResources().getDisplayMetrics());
    }

    private void animateTo(int target, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Already at the target, onEnd runs at once and synchronously.
        if (mOffset == target) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        // Android calls onAnimationEnd after onAnimationCancel as well; the flag keeps onEnd from
        // running for a slide interrupted by a new drag or animation.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Views are shifted by the difference with offsetTopAndBottom instead of a relayout, and
     * onLayout adds mOffset back so that a later layout pass keeps the same positions.
     */
    private void moveTo(int offset) {
        int diff = offset - mOffset;
        if (diff == 0) {
            return;
        }
        mOffset = offset;
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(diff);
        }
        View content = getContentView();
        if (content != null) {
            content.offsetTopAndBottom(diff);
        }
        invalidate();
        onUIPositionChange(mOffset, getRefreshDistance(), mStatus);
    }

    private void changeStatus(byte status) {
        mStatus = status;
        onUIPositionChange(mOffset, getRefreshDistance(), mStatus);
    }

    /**
     * Called whenever the pull distance or the status changes, for headers that show the state.
     */
    protected void onUIPositionChange(int offset, int refreshDistance, byte status) {
    }

    /**
     * The header does not count toward this layout's height, so wrap_content fits the content
     * only, and the header lies outside the bounds until pulled in; the width is that of the
     * widest child.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            if (child != mHeaderView) {
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        int width = resolveSize(Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            // The header sits its own height plus its bottom margin above the content. With no
            // padding or margins and a 180px header, its top is -180 at offset 0 and reaches 0
            // after a 180px pull.
            int top = getPaddingTop() + lp.topMargin + mOffset;
            if (child == mHeaderView) {
                top -= child.getMeasuredHeight() + lp.bottomMargin;
            } else if (child != content) {
                // Any other child is placed as if unpulled, since moveTo shifts only the header
                // and the content.
                top -= mOffset;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Measuring and layout cast every child's params to MarginLayoutParams, so only those are
        // accepted.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() jumps to the target and runs the end action, while cancel() would skip it, so a
        // completed refresh still returns to INIT when the view is detached.
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.end();
        }
    }
}
