/*
 * Callbacks that a model request reports through: start and end, failure and error messages,
 * logout, a Context, and progress messages.
 */
package com.melrenia.wellevio.mvp.base;

import android.content.Context;

/*============================
*IModelListener 数据回调
============================*/
public interface IModelListener {

    void start();

    void end();

    void failed(String data);

    void error(String data);

    void logout();

    Context getContext();

    void loading(String... msg);

}
