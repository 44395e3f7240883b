/*
 * Callbacks a model uses to report a request's start, loading text, end, failure, result and
 * session events.
 */
package com.wellevio.android.sdk.sellcarassistantlib.mvp.base;

public interface IModelListener {
    void  start();
    void loading(String... loadingMsg);
    void end();
    void error(String msg);
    void logout();
    void complete(Object data);
    void suc();
    void singleLoing(String msg);
    void update(String url);
}
