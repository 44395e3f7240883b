/*
 * Lists the three environment codes that init accepts. SOURCE retention means the IntDef only
 * guides lint; the values stay plain ints at runtime.
 */
package com.wellevio.android.sdk.sellcarassistantlib.initialize;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef(value = {
        SellCarEnvironmentTypeEnum.DEVELOP,
        SellCarEnvironmentTypeEnum.PRETEST,
        SellCarEnvironmentTypeEnum.PRODUCTION
})
public @interface SellCarEnvironmentTypeEnum {
    int DEVELOP = 1;//开发
    int PRETEST = 2;//测试
    int PRODUCTION = 3;//生产
}
