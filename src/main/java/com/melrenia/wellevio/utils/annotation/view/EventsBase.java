/*
 * Runtime meta-annotation for other annotation types that records a listener type, the name of the
 * method that installs it, and the name of the callback method.
 */
package com.melrenia.wellevio.utils.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE/*注解用于注释注解*/)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventsBase {
    /**
     * 监听器
     */
    Class listenerType();

    /**
     * 设置监听器的方法名
     */
    String listenerSetter();

    /**
     * 回调方法名
     */
    String methodName();
}
