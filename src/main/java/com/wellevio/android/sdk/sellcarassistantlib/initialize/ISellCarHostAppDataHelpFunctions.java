/*
 * Host-supplied hooks that encrypt a parameter map into a string and decrypt strings back.
 */
package com.wellevio.android.sdk.sellcarassistantlib.initialize;

import java.util.Map;

/**
 * 宿主App需要提供的数据处理方法
 */
public interface ISellCarHostAppDataHelpFunctions {

    String encryptionData(Map<String, Object> Params);

    String decrypt(String data);
}
