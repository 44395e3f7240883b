// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): an XPopupCallback whose
// methods do nothing, for callers that override only some of them.
package com.lxj.xpopup.interfaces;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onCreated() {
    }

    @Override
    public void beforeShow() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
