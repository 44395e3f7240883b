package com.melrenia.wellevio.utils.helper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a horizontal list of cards into a card pager: a fling stops with one card centred, the
 * centred card is at full size and the others shrink the farther they are from the centre, and
 * the callback hears which card is centred whenever that changes.
 */
public class CardScaleHelper {

    public interface ComputeCurrentItemPosCallBack {
        void computeCurrentItemPos(int currentItemPos);
    }

    private static final float MIN_SCALE = 0.9f;

    private RecyclerView recyclerView;
    private int currentItemPos;
    private ComputeCurrentItemPosCallBack callBack;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public void setOnComputeCurrentItemPosCallBack(ComputeCurrentItemPosCallBack callBack) {
        this.callBack = callBack;
    }

    /** The card to centre first; applied when the helper is attached. */
    public void setCurrentItemPos(int currentItemPos) {
        this.currentItemPos = currentItemPos;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                onScrollChanged();
            }
        });
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View card = recyclerView.getChildAt(0);
                    int offset = card != null ? (recyclerView.getWidth() - card.getWidth()) / 2 : 0;
                    manager.scrollToPositionWithOffset(currentItemPos, offset);
                }
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        onScrollChanged();
                    }
                });
            }
        });
    }

    private void onScrollChanged() {
        int center = recyclerView.getWidth() / 2;
        int closest = -1;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            int distance = Math.abs(childCenter - center);
            float fraction = child.getWidth() == 0 ? 0 : Math.min(1f, (float) distance / child.getWidth());
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleY(scale);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = recyclerView.getChildAdapterPosition(child);
            }
        }
        if (closest != RecyclerView.NO_POSITION && closest >= 0 && closest != currentItemPos) {
            currentItemPos = closest;
            if (callBack != null) {
                callBack.computeCurrentItemPos(currentItemPos);
            }
        }
    }
}
