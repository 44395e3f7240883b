/*
 * Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth; not served by Maven Central).
 * Told how a request to the QQ app ended.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
