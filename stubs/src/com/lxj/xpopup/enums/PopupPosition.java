// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the side on which an
// attached popup or a drawer opens.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left,
    Right,
    Top,
    Bottom
}
