/*
 * Callback contract asking a list screen to reload its contents.
 */
package com.melrenia.wellevio.business.smartcontacts.listener;

public interface HomeFragmentRefreshListener {
    /**
     * 刷新列表
     */
    void refreshList();
}
