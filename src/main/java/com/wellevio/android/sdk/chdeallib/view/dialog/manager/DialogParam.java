/*
 * Pairs a dialog with its queue priority; once built through Builder, neither can change.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

/**
 * A dialog queued in the DialogManager with its priority (a higher number is shown first).
 */
public class DialogParam {

    private final DialogInterface dialog;
    private final int priority;

    private DialogParam(Builder builder) {
        this.dialog = builder.dialog;
        this.priority = builder.priority;
    }

    public DialogInterface getDialog() {
        return dialog;
    }

    public int getPriority() {
        return priority;
    }

    public static class Builder {
        private DialogInterface dialog;
        /**
         * Stays 0 when priority is never called; DialogManager picks the highest, and among equals
         * the one added first.
         */
        private int priority;

        public Builder dialog(DialogInterface dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * A null dialog is accepted here; DialogManager.add ignores such a param.
         */
        public DialogParam build() {
            return new DialogParam(this);
        }
    }
}
