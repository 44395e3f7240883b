package com.wellevio.mcgj.android.sdk.uikit.utils.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.wellevio.mcgj.android.sdk.uikit.bean.BaseUiXpopupMenuBean;
import com.melrenia.wellevio.bean.XPopupMenuBean;
import com.melrenia.wellevio.view.dialog.XPopupAttachBlack;

import java.util.ArrayList;
import java.util.List;

/**
 * The attached menu of the uikit: the app's attached list popup, fed with uikit menu entries.
 */
public class XPopupAttachWhite extends XPopupAttachBlack {

    public XPopupAttachWhite(@NonNull Context context, List<BaseUiXpopupMenuBean> menuList, ItemClick itemClick) {
        super(context, new ArrayList<XPopupMenuBean>(menuList), itemClick);
    }

    public interface ItemClick extends XPopupAttachBlack.ItemClick {
    }
}
