/*
 * Runtime-retained annotation for types that holds a single int value, which reflection can read
 * while the app runs.
 */
package com.melrenia.wellevio.utils.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
