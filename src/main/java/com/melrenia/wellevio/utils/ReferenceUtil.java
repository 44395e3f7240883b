/*
 * Tells whether a soft or weak reference is unusable. Each checkNull returns true when the
 * reference itself is null or when its referent has been cleared.
 */
package com.melrenia.wellevio.utils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 描述:弱引用、软引用，判空
 */
public class ReferenceUtil {

    public static boolean checkNull(SoftReference softReference) {

        if (softReference == null || softReference.get() == null) {
            return true;
        }

        return false;
    }

    public static boolean checkNull(WeakReference softReference) {

        if (softReference == null || softReference.get() == null) {
            return true;
        }

        return false;
    }


}
