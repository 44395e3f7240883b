package com.wellevio.android.sdk.sellcarassistantlib.utils.provider;

import androidx.core.content.FileProvider;

/**
 * 用于创建 FileProvider 内容提供者，参见 FileProvideUtil.getUriForFile
 */

public class CommonProvider extends FileProvider {

}
