package com.wellevio.mcgj.android.sdk.uikit.bean;

import com.melrenia.wellevio.bean.XPopupMenuBean;

/**
 * One entry of the white attached menu: the same title, icon and key as the app's menu entries.
 */
public class BaseUiXpopupMenuBean extends XPopupMenuBean {

    public BaseUiXpopupMenuBean(String title, String k) {
        super(title, k);
    }
}
