/*
 * Extends SCDatePicker with chainable setters that fill the parent's leftText, rightText,
 * titleText and pickedDate fields and return this type, so a chain can mix them with the parent's
 * calls. withDatePickedListener hands the listener to the parent and also keeps it here, and
 * onLeftPicked reports the left button to it after the parent's own handling.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.content.Context;

import com.lanvitor.android.sdk.widget.dialog.widget.picker.SCDatePicker;

/**
 * SCDatePicker with its own button and title texts and the day it opens on; the left button also
 * tells the listener (onLeftPicked).
 */
public class RealCarDatePicker extends SCDatePicker {

    /**
     * Needed because the parent keeps the listener only as its own type, which has no
     * onLeftPicked; it stays null until withDatePickedListener runs.
     */
    private OnDatePickedListener listener;

    public RealCarDatePicker(Context context) {
        super(context);
    }

    /**
     * Overridden only to narrow the return type, so the chain keeps this class's setters.
     */
    @Override
    public RealCarDatePicker withType(String type) {
        super.withType(type);
        return this;
    }

    public RealCarDatePicker withLeftText(String text) {
        this.leftText = text;
        return this;
    }

    public RealCarDatePicker withRightText(String text) {
        this.rightText = text;
        return this;
    }

    /** Text shown between the two buttons. */
    public RealCarDatePicker setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    public RealCarDatePicker withPickedDate(long milliseconds) {
        this.pickedDate = milliseconds;
        return this;
    }

    /**
     * Only this setter fills the field, so passing the listener any other way means left-button
     * taps never reach it.
     */
    public RealCarDatePicker withDatePickedListener(OnDatePickedListener listener) {
        super.withDatePickedListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void onLeftPicked() {
        // The parent runs first and the listener is told after.
        super.onLeftPicked();
        if (listener != null) {
            listener.onLeftPicked();
        }
    }

    public interface OnDatePickedListener extends SCDatePicker.OnDatePickedListener {
        void onLeftPicked();
    }
}
