/*
 * Forwards registration and posting to the default EventBus.
 */
package com.melrenia.wellevio.untils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shortcuts to the default EventBus.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // Registering the same subscriber twice makes EventBus throw, so repeat calls here are
        // skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
