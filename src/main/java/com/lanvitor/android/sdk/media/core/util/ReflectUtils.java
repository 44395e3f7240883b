package com.lanvitor.android.sdk.media.core.util;

import com.lanvitor.android.sdk.media.core.listener.Processor;

/**
 * Processors live in optional packages, so they are looked up by class name.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * A new instance of the named Processor, or null when the class is not in the app or is not a
     * Processor with a public no-argument constructor.
     */
    public static Processor loadProcessor(String className) {
        try {
            Object instance = Class.forName(className).newInstance();
            if (instance instanceof Processor) {
                return (Processor) instance;
            }
        } catch (Exception | LinkageError e) {
            // The optional package is not part of this build.
        }
        return null;
    }
}
