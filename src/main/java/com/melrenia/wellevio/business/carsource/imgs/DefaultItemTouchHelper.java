/*
 * ItemTouchHelper that keeps a reference to its DefaultItemTouchHelpCallback, so drag and swipe
 * can be switched on or off through the helper; each setter passes straight to the callback.
 */
package com.melrenia.wellevio.business.carsource.imgs;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    private DefaultItemTouchHelpCallback itemTouchHelpCallback;

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback callback) {
        super(callback);

        itemTouchHelpCallback = callback;
    }

    /**
     * @description 是否允许长按移动
     */
    public void setDragEnable(boolean canDrag) {
        itemTouchHelpCallback.setDragEnable(canDrag);
    }

    /**
     * @description 是否支持滑动
     */
    public void setSwipeEnable(boolean canSwipe) {
        itemTouchHelpCallback.setSwipeEnable(canSwipe);
    }
}
