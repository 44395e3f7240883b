package com.wellevio.android.sdk.realcarweb.realcarweblib;

import android.view.View;

/**
 * A screen that hands out its root layout, which the mode switch (RotationHelper) turns over
 * before it opens the other main screen.
 */
public interface GetRootViewInterface {
    View getRootView();
}
