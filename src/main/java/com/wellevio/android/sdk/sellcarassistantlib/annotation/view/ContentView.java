/*
 * Class-level annotation kept at runtime so reflection can read its single int value.
 */
package com.wellevio.android.sdk.sellcarassistantlib.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
