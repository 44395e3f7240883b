/*
 * Callback that receives a result of type T together with an int type code.
 */
package com.melrenia.wellevio.common;

public interface OnCallBackListener<T> {
    void onCallBack(T result,int type);
}
