package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows queued dialogs one at a time. Dialogs added together (in one pass of the main thread)
 * wait for that pass to end, then show by priority, highest first; each dismiss shows the next.
 * A dialog that cannot show (isCanShow false) when its turn comes is dropped. When the last one
 * is dismissed, the all-dismissed listener is told. Used from the main thread.
 */
public class DialogManager {

    private static DialogManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DialogParam> waiting = new ArrayList<>();
    private DialogParam showing;
    private OnAllDialogDismissListener onAllDialogDismissListener;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    private DialogManager() {
    }

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Queues the dialog; it shows once the dialogs before it are gone.
     */
    public void add(DialogParam param) {
        if (param == null || param.getDialog() == null) {
            return;
        }
        waiting.add(param);
        handler.removeCallbacks(showNext);
        handler.post(showNext);
    }

    /**
     * Shows the next waiting dialog, unless one is showing.
     */
    public void show() {
        handler.removeCallbacks(showNext);
        while (showing == null && !waiting.isEmpty()) {
            DialogParam next = waiting.get(0);
            for (DialogParam param : waiting) {
                if (param.getPriority() > next.getPriority()) {
                    next = param;
                }
            }
            waiting.remove(next);
            if (next.getDialog().isCanShow()) {
                showing = next;
                open(next);
            }
        }
    }

    private void open(final DialogParam param) {
        DialogInterface dialog = param.getDialog();
        dialog.setOnShowListener(new OnDialogShowListener() {
            @Override
            public void onShow() {
            }
        });
        dialog.setOnDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDismiss(boolean isCrowdOut) {
                // A dialog the queue no longer holds (after clear) changes nothing.
                if (showing != param) {
                    return;
                }
                showing = null;
                show();
                if (showing == null && waiting.isEmpty() && onAllDialogDismissListener != null) {
                    onAllDialogDismissListener.onAllDismiss();
                }
            }
        });
        dialog.show1();
    }

    /**
     * Drops every waiting dialog and lets go of the showing one, which stays on screen until it
     * is closed itself.
     */
    public void clear() {
        handler.removeCallbacks(showNext);
        waiting.clear();
        showing = null;
    }

    /**
     * The dialogs waiting plus the one showing.
     */
    public int getSize() {
        return waiting.size() + (showing != null ? 1 : 0);
    }

    public DialogManager setOnAllDialogDismissListener(OnAllDialogDismissListener listener) {
        this.onAllDialogDismissListener = listener;
        return this;
    }

    public interface OnAllDialogDismissListener {
        void onAllDismiss();
    }
}
