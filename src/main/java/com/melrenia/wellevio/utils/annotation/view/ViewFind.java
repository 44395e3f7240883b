/*
 * Runtime-retained annotation for fields that holds a single int value, so reflection can read it
 * from each annotated field while the app runs.
 */
package com.melrenia.wellevio.utils.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)/*@Target 来注释注解的作用目标*/
@Retention(RetentionPolicy.RUNTIME) /*@Retention 注解说明，这种类型的注解会被保留到那个阶段. @Retention包含一个RetentionPolicy 类型的成员变量,使用@Retention必须为该变量赋值*/
public @interface ViewFind {
    int value();
}
