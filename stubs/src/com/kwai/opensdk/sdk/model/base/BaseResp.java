/*
 * Stand-in for the Kwai open SDK's BaseResp (com.kwai; not served by Maven Central).
 * The answer to a request: its error code and text, and the request's command, transaction and
 * platform.
 */
package com.kwai.opensdk.sdk.model.base;

public class BaseResp {

    public int errorCode;
    public String errorMsg;
    public String transaction;
    public String platform;
    private final String command;

    public BaseResp(BaseReq req, int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.transaction = req != null ? req.transaction : null;
        this.platform = req != null && req.getPlatformArray().length > 0 ? req.getPlatformArray()[0] : null;
        this.command = req != null ? req.getCommand() : null;
    }

    public String getCommand() {
        return command;
    }
}
