package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Passes an item click on only when the previous one passed was at least MIN_INTERVAL ms ago, so
 * a double tap does not open a screen twice.
 */
public class OnItemClickWithMinIntervalTimeListener implements AdapterView.OnItemClickListener {

    private static final long MIN_INTERVAL = 500;

    private final AdapterView.OnItemClickListener listener;
    private long lastClickTime;

    public OnItemClickWithMinIntervalTimeListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (listener == null || (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL)) {
            return;
        }
        lastClickTime = now;
        listener.onItemClick(parent, view, position, id);
    }
}
