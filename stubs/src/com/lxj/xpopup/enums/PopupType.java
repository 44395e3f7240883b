// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the kind of popup a builder
// was asked for.
package com.lxj.xpopup.enums;

public enum PopupType {
    Center,
    Bottom,
    AttachView
}
