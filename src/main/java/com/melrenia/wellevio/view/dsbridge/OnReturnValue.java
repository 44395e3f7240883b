/*
 * Single-method callback that hands one value of type T to onValue.
 */
package com.melrenia.wellevio.view.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
