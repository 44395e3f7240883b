// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by Maven Central): Java code the
// page can call by name through BridgeWebView; runs on the main thread.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
