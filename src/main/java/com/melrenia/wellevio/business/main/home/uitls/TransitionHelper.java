/*
 * Builds the array of view/name pairs for a shared-element activity transition. The status-bar and
 * navigation-bar backgrounds come first when the window has them, followed by the caller's own
 * pairs.
 */
package com.melrenia.wellevio.business.main.home.uitls;

import android.app.Activity;
import android.view.View;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransitionHelper {

    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar, Pair... otherParticipants) {
        View decor = activity.getWindow().getDecorView();
        View statusBar = null;
        // With includeStatusBar false, statusBar stays null and is skipped below.
        if (includeStatusBar) {
            statusBar = decor.findViewById(android.R.id.statusBarBackground);
        }
        View navBar = decor.findViewById(android.R.id.navigationBarBackground);

        // Create pair of transition participants.
        List<Pair> participants = new ArrayList(3);
        addNonNullViewToTransitionParticipants(statusBar, participants);
        addNonNullViewToTransitionParticipants(navBar, participants);
        // only add transition participants if there's at least one none-null element
        if (otherParticipants != null && !(otherParticipants.length == 1 && otherParticipants[0] == null)) {
            participants.addAll(Arrays.asList(otherParticipants));
        }
        return participants.toArray(new Pair[participants.size()]);
    }

    private static void addNonNullViewToTransitionParticipants(View view, List<Pair> participants) {
        if (view == null) {
            return;
        }
        participants.add(new Pair<>(view, view.getTransitionName()));
    }
}
