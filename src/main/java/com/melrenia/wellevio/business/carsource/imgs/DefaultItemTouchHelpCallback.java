/*
 * ItemTouchHelper callback that lets a RecyclerView's items be dragged or swiped, with both off
 * until setDragEnable or setSwipeEnable turns them on. It picks allowed directions from the layout
 * manager and forwards moves and swipes to the OnItemTouchCallbackListener as adapter positions.
 * It enlarges the dragged item while it is held and restores it on release. Each return to the
 * idle state also calls complete() on the listener, so onMove calls arrive step by step and
 * complete marks the end of a gesture.
 */
package com.melrenia.wellevio.business.carsource.imgs;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    /**
     * Both default to false, so a new callback starts no drag on long press and allows no swipe
     * until the setters are called.
     */
    private boolean isCanDrag = false;
    private boolean isCanSwipe = false;

    private OnItemTouchCallbackListener onItemTouchCallbackListener;

    //记录当前拖动的view
    RecyclerView.ViewHolder lastDragViewHolder;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {

        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    public void setOnItemTouchCallbackListener(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    /**
     * @description 是否允许长按移动，默认为false
     */
    public void setDragEnable(boolean canDrag) {
        isCanDrag = canDrag;
    }

    /**
     * @description 设置是否支持滑动，默认为false
     */
    public void setSwipeEnable(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    /**
     * 拖拽长按有效
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    /**
     * 滑动有效
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    /**
     * 获取监听拖动和滑动的标志
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        int movementFlags = 0;

        // The grid check has to come first because GridLayoutManager is a subclass of
        // LinearLayoutManager. Grids allow dragging in all four directions and no swiping.
        if (layoutManager instanceof GridLayoutManager) {
            // 网格布局
            // 标记上下左右都可以拖动

            movementFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);

        } else if (layoutManager instanceof LinearLayoutManager) {
            // 线性布局
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();

            // A horizontal list drags along its axis and swipes across it, and a vertical list
            // does the reverse. Any other layout manager keeps flags at 0, which allows no
            // movement at all.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // 水平
                movementFlags = makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                // 垂直
                movementFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }
        }
        return movementFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //得到拖动ViewHolder的position
        int fromPosition = viewHolder.getAdapterPosition();
        //得到目标ViewHolder的position
        int toPosition = target.getAdapterPosition();

        // Without a listener the move is reported as not done; otherwise the listener's answer
        // decides whether it counts.
        if (onItemTouchCallbackListener != null) {

            return onItemTouchCallbackListener.onMove(fromPosition, toPosition);
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (onItemTouchCallbackListener != null) {

            onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // A drag start stores the holder because the later idle call need not carry it. The item
        // is scaled to 1.2, so a 100-pixel tile draws at 120 pixels while held.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            lastDragViewHolder = viewHolder;
            // 拖拽时将itemView放大至1.2倍
            viewHolder.itemView.setScaleX(1.2f);
            viewHolder.itemView.setScaleY(1.2f);
        }
        // Clearing the stored holder after restoring scale 1 keeps a second idle call from
        // rescaling it again.
        if (lastDragViewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // 手指松开后 将itemView缩小至原样式
            lastDragViewHolder.itemView.setScaleX(1f);
            lastDragViewHolder.itemView.setScaleY(1f);
            lastDragViewHolder = null;
        }

        // complete() fires on every idle transition, after a swipe as well as after a drag.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && onItemTouchCallbackListener != null) {

            onItemTouchCallbackListener.complete();
        }
    }

    public interface OnItemTouchCallbackListener {

        /**
         * 当ItemHelper滑动/拖动 完成的时候回调
         */
        void complete();
        /**
         * @param oldPosition 开始位置
         * @param newPosition 结束位置
         * @return true if the item has been moved 否则为false.
         */
        boolean onMove(int oldPosition, int newPosition);

        /**
         * @param position item所在位置
         */
        void onSwiped(int position);
    }
}
