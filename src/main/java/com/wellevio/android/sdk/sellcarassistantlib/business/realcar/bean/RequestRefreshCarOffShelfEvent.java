package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

/**
 * Description : 请求刷新被下架的车的通知
 */
public class RequestRefreshCarOffShelfEvent {
}
