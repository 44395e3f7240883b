// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by Maven Central): the reply
// channel of one call from the page; onCallBack hands the answer to the page's callback.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
