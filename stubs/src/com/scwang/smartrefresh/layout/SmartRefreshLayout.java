// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
// Central). A ViewGroup that holds one content view with a header above and a footer below it
// (from the layout, or made by the default creators / the classic ones). Pulling the content down
// when it cannot scroll further up slides the header in; releasing past the header's height
// starts a refresh and calls the OnRefreshListener. Pulling up at the end does the same with the
// footer and the OnLoadMoreListener. finishRefresh()/finishLoadMore() close them again.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 250;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;
    private static DefaultRefreshInitializer sInitializer;

    protected RefreshState mState = RefreshState.None;
    protected RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshKernel setState(RefreshState state) {
            changeState(state);
            animateSpinner(settledSpinner(state), null);
            return this;
        }
    };

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetExplicitly;
    private boolean noMoreData;
    private boolean footerFollowWhenNoMoreData;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private int spinner;
    private ValueAnimator animator;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    private boolean draggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    // ----- settings -----

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetExplicitly = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        footerFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        primaryColors = colors;
        applyPrimaryColors();
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless setEnableLoadMore was called before. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetExplicitly) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    // ----- refresh and load-more -----

    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Starts a refresh after delayed ms, as if the header was pulled and released. */
    public boolean autoRefresh(int delayed) {
        if (!enableRefresh || mState != RefreshState.None) {
            return false;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (enableRefresh && mState == RefreshState.None) {
                    // In this stub the state goes from None straight to Refreshing while the
                    // header animates open, whereas the library's autoRefresh first moves the
                    // header through PullDownToRefresh and ReleaseToRefresh as it opens.
                    startRefresh();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    public boolean autoLoadMore() {
        return autoLoadMore(0);
    }

    public boolean autoLoadMore(int delayed) {
        if (!enableLoadMore || noMoreData || mState != RefreshState.None) {
            return false;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (enableLoadMore && !noMoreData && mState == RefreshState.None) {
                    startLoadMore();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        // With no delay given, this stub ends the refresh at once, whereas the library's
        // finishRefresh() waits so that the header stays open for a short minimum time after the
        // refresh began.
        return finishRefresh(0, true);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /** After delayed ms, ends a running refresh: the header shows the result, then closes. */
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                int keep = header == null ? 0 : header.onFinish(SmartRefreshLayout.this, success);
                changeState(RefreshState.RefreshFinish);
                closeAfter(keep);
            }
        }, Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true);
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success);
    }

    private SmartRefreshLayout finishLoadMore(int delayed, final boolean success) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading) {
                    return;
                }
                int keep = footer == null ? 0 : footer.onFinish(SmartRefreshLayout.this, success);
                changeState(RefreshState.LoadFinish);
                closeAfter(keep);
            }
        }, Math.max(0, delayed));
        return this;
    }

    private void startRefresh() {
        changeState(RefreshState.Refreshing);
        animateSpinner(headerHeight(), null);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        changeState(RefreshState.Loading);
        animateSpinner(-footerHeight(), null);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void closeAfter(int delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        changeState(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, delayMs));
    }

    private void changeState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (header != null) {
            header.onStateChanged(this, old, state);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, state);
        }
    }

    private int settledSpinner(RefreshState state) {
        if (state == RefreshState.Refreshing || state == RefreshState.RefreshFinish) {
            return headerHeight();
        }
        if (state == RefreshState.Loading || state == RefreshState.LoadFinish) {
            return -footerHeight();
        }
        return 0;
    }

    // ----- children -----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureChildren();
    }

    private void ensureChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (footer == null && child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else if (content == null && child != viewOf(header) && child != viewOf(footer)) {
                content = child;
            }
        }
        if (header == null) {
            header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addEdgeView(header.getView());
        }
        if (footer == null) {
            footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addEdgeView(footer.getView());
            footer.setNoMoreData(noMoreData);
        }
        applyPrimaryColors();
    }

    private void addEdgeView(View view) {
        if (view.getParent() == null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            addView(view, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private static View viewOf(Object internal) {
        if (internal instanceof RefreshHeader) {
            return ((RefreshHeader) internal).getView();
        }
        if (internal instanceof RefreshFooter) {
            return ((RefreshFooter) internal).getView();
        }
        return null;
    }

    private void applyPrimaryColors() {
        if (primaryColors == null) {
            return;
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }

    private int headerHeight() {
        View v = viewOf(header);
        return v == null ? 0 : v.getMeasuredHeight();
    }

    private int footerHeight() {
        View v = viewOf(footer);
        return v == null ? 0 : v.getMeasuredHeight();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null && getChildCount() > 0) {
            ensureChildren();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = 0;
        if (content != null) {
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            int hSize = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
            LayoutParams lp = content.getLayoutParams();
            int heightSpec = hMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : (lp != null && lp.height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.EXACTLY));
            content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
            contentHeight = content.getMeasuredHeight();
        }
        for (View edge : new View[]{viewOf(header), viewOf(footer)}) {
            if (edge != null && edge.getParent() == this) {
                LayoutParams lp = edge.getLayoutParams();
                int hs = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                edge.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), hs);
            }
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        View h = viewOf(header);
        if (h != null && h.getParent() == this) {
            h.layout(left, top - h.getMeasuredHeight(), left + h.getMeasuredWidth(), top);
        }
        View f = viewOf(footer);
        if (f != null && f.getParent() == this) {
            f.layout(left, bottom, left + f.getMeasuredWidth(), bottom + f.getMeasuredHeight());
        }
        if (animator == null || !animator.isRunning()) {
            if (!dragging) {
                spinner = settledSpinner(mState);
            }
        }
        moveSpinner(spinner);
    }

    // ----- dragging -----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (content == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = false;
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = e.getY() - downY;
                    if (mState == RefreshState.None) {
                        if (dy > touchSlop && enableRefresh && !canScroll(content, -1)) {
                            dragging = true;
                            draggingDown = true;
                        } else if (dy < -touchSlop && enableLoadMore && (!noMoreData || footerFollowWhenNoMoreData)
                                && !canScroll(content, 1)) {
                            dragging = true;
                            draggingDown = false;
                        }
                    }
                    if (!dragging) {
                        return super.dispatchTouchEvent(e);
                    }
                    dragStartY = e.getY();
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (animator != null) {
                        animator.cancel();
                    }
                }
                drag(e.getY() - dragStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return dragging || super.dispatchTouchEvent(e);
        }
    }

    private void drag(float distance) {
        if (draggingDown) {
            // In this stub the pull is half the finger distance with no upper limit, whereas the
            // library damps the pull beyond the header height and caps how far the header can be
            // dragged.
            int offset = (int) Math.max(0, distance * DRAG_RATE);
            changeState(offset >= headerHeight() && headerHeight() > 0
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveSpinner(offset);
        } else {
            int offset = (int) Math.min(0, distance * DRAG_RATE);
            boolean canLoad = !noMoreData && -offset >= footerHeight() && footerHeight() > 0;
            changeState(canLoad ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            moveSpinner(offset);
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    changeState(RefreshState.None);
                }
            });
        }
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // In this stub any visible descendant that can scroll in that direction stops the pull,
        // whereas the library checks only the children under the touch point.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveSpinner(int offset) {
        spinner = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        View h = viewOf(header);
        if (h != null) {
            h.setTranslationY(Math.max(0, offset));
        }
        View f = viewOf(footer);
        if (f != null) {
            f.setTranslationY(Math.min(0, offset));
        }
    }

    private void animateSpinner(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (spinner == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((int) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }
}
