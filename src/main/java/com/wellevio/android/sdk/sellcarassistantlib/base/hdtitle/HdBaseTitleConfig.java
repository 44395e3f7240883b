package com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle;

/**
 * 基类
 */
public interface HdBaseTitleConfig {

}
