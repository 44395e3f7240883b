// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the entry animations the
// callers pick for a popup's content.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromCenter,
    ScaleAlphaFromRightTop,
    ScrollAlphaFromTop
}
