/*
 * Model listener base for the smart-contacts screens that keeps the view typed as ClueBaseView, so
 * response handlers can call needSmsVerify on it without a cast.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp;

import com.melrenia.wellevio.mvp.base.DefaultModelListener;

public abstract class DefaultSmartContactsModelListener extends DefaultModelListener {
    SmartContactContact.ClueBaseView pBaseView;

    public SmartContactContact.ClueBaseView getClueView() {
        return pBaseView;
    }

    public DefaultSmartContactsModelListener(SmartContactContact.ClueBaseView pBaseView) {
        super(pBaseView);
        this.pBaseView = pBaseView;
    }
}
