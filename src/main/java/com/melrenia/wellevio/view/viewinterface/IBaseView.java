/*
 * Methods a view exposes: its Context, plus start, error, failure and logout signals.
 */
package com.melrenia.wellevio.view.viewinterface;

import android.content.Context;

public interface IBaseView
{
    Context getContext();

    void showStart();

    void showError(String msg);

    void showFailed(String msg);

    void logout();

}
