// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): called with the position
// and text of the row picked in a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
