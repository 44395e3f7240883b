package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

/**
 * Description : 请求刷新上架的车的通知
 */
public class RequestRefreshCarOnShelfEvent {
}
