/*
 * Static analytics entry point: the onEvent overloads taking only an id, or an id with an
 * attribute map, pass their arguments to CheEventTracker. The remaining methods, including the
 * id-and-name onEvent overload, do nothing when called.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;

import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.Map;

public class MobStat {



    public static void onEvent(String id) {

        CheEventTracker.onEvent(id);


    }

    public static void onEvent(String id, Map<String, String> attributes) {


        CheEventTracker.onEvent(id, attributes);


    }

    public static void onEvent(String id, String name) {

    }

    public static void uploadData() {


    }

    public static void onResume(Context context) {


    }

    public static void onPause(Context context) {

    }

    public static void onPageStart(String pageName, int duration) {


    }

    public static void onPageEnd(String pageName, int duration) {


    }


    public static void onTrackPage(String id, int onType, String source) {


    }
}
