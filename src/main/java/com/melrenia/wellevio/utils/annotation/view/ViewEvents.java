package com.melrenia.wellevio.utils.annotation.view;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as the click handler of the views with the given ids. AnnotationUtils reads the
 * EventsBase below to set a View.OnClickListener that calls the method.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@EventsBase(listenerType = View.OnClickListener.class, listenerSetter = "setOnClickListener", methodName = "onClick")
public @interface ViewEvents {
    int[] value();
}
