// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the lifecycle callback a
// builder hands to its popup.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** Once, after the popup's content is built and its onCreate ran. */
    void onCreated();

    /** Each time, just before the popup is added over the Activity. */
    void beforeShow();

    /** Each time, once the popup is on screen and placed. */
    void onShow();

    /** Each time, after the popup was removed. */
    void onDismiss();

    /** Back key while showing; true when the callback handled it (the popup then stays). */
    boolean onBackPressed();
}
