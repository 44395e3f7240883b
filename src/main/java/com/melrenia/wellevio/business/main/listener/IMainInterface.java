/*
 * Declares two host callbacks, checkRedDot and logout, for main-screen code.
 */
package com.melrenia.wellevio.business.main.listener;

public interface IMainInterface {
    void checkRedDot();

    void logout();
}
