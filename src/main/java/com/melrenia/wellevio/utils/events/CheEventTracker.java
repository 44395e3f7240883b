/*
 * Static front door for event tracking. init stores the application and the interceptors, then
 * obtains the EventAgent, and onEvent passes events to that agent. While the agent has no client,
 * onEvent calls init again and parks the event in containerQueue with its name stored under
 * eventName. EventAgent drains that queue later, and popQueue drops its oldest entry.
 */
package com.melrenia.wellevio.utils.events;

import android.app.Application;

import com.melrenia.wellevio.utils.LogUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CheEventTracker {

    static Application sApplication;
    static List<Interceptor> sInterceptors;
    static String sAccessKeyId;
    static String sAccessKeySecret;

    public synchronized static void init(Application mApplication, Interceptor... interceptors) {
        if (mApplication == null) {
            return;
        }
        // Arrays.asList returns a fixed-size list backed by the varargs array, so interceptors
        // cannot be added to or removed from sInterceptors afterwards.
        CheEventTracker.sInterceptors = Arrays.asList(interceptors);
        sApplication = mApplication;
        sAgent = EventAgent.getInstance(sApplication);
    }

    /**
     * Shared FIFO of events waiting for a client, read and drained by EventAgent and
     * EventAgentTest; the code shown adds no locking around it.
     */
    static LinkedList<Map<String, String>> containerQueue = new LinkedList<>();
    
    public interface Interceptor {
        default Map<String, String> onEvent() {
            return null;
        }
    }

    private static EventAgent sAgent;

    public static void onEvent(String eventName) {
        LogUtil.v("Che168Event", "" + eventName);
        onEvent(eventName, null);
    }

    public static void onEvent(String eventName, Map<String, String> map) {
        if (sAgent == null || sAgent.getClient() == null) {
            // Every event sent before the client exists repeats init, and so starts another
            // credential request through getInstance. If sApplication is still null, init returns
            // at once and the event is only queued.
            init(sApplication, sInterceptors == null ? null : sInterceptors.toArray(new Interceptor[0]));
            inQueue(eventName, map);
            return;
        }
        LogUtil.v("Che168Event", "" + eventName);
        sAgent.onEvent(eventName, map);
    }

    static void inQueue(String eventName, Map<String, String> map) {
        // A null map is replaced so there is somewhere to store eventName. A map the caller passes
        // in is changed in place and kept in the queue as the same object.
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        map.put("eventName", eventName);
        containerQueue.add(map);
    }

    /**
     * 移除队列中最早的一条事件
     */
    static void popQueue() {
        if (containerQueue.isEmpty()) {
            return;
        }
        containerQueue.removeFirst();
    }
}
