/*
 * Runtime meta-annotation for other annotation types, recording a listener class plus setter and
 * method name strings.
 */
package com.wellevio.android.sdk.sellcarassistantlib.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface EventsBase {
    Class listenerType();

    String listenerSetter();

    String methodName();
}
