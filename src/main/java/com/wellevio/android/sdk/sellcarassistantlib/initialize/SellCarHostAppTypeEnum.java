/*
 * Defines the single host app code, CH168, as an int that lint checks through IntDef only.
 */
package com.wellevio.android.sdk.sellcarassistantlib.initialize;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef(value = {
        SellCarHostAppTypeEnum.CH168
})
public @interface SellCarHostAppTypeEnum {
    int CH168 = 1;
}
