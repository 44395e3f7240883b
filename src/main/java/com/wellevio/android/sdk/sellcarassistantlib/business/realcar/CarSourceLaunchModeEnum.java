/*
 * Source-only int constants for how the launch screen is opened: add, edit, or edit and then put
 * on shelf.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CarSourceLaunchModeEnum {
    // 1:新增 2：编辑 3:编辑+上架
    int ADD = 1;
    int EDIT = 2;
    int EDIT_AND_ON = 3;
}
