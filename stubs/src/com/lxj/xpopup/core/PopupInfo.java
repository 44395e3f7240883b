// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the settings an XPopup.Builder
// collects and hands to its popup. Popups read them when they show.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public PopupType popupType;
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public boolean hasStatusBarShadow = false;
    public View atView;
    public View watchView;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public XPopupCallback xPopupCallback;
    public int maxWidth;
    public int maxHeight;
    public int offsetX;
    public int offsetY;
    public boolean isCenterHorizontal = false;
    public boolean enableDrag = true;
    public boolean isMoveUpToKeyboard = true;
    public Boolean autoOpenSoftInput = false;
    public boolean autoFocusEditText = true;
}
