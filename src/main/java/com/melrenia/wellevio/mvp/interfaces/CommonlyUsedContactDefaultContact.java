/*
 * Groups the contracts for loading the commonly used contacts list and for setting a contact's
 * display flag. The view supplies the uid, an int display value and a phone. It receives the list
 * as a bean and the flag result as a string.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.CommonlyUsedContactBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

/*============================
*DESC 常用联系人
============================*/
public interface CommonlyUsedContactDefaultContact {
    /**
     * view层
     */
    interface ICommonlyUsedContactDefaultView extends IBaseView {
        void requestMyContactsListSuc(CommonlyUsedContactBean mbean);

        /**
         * Returns an int, matching the int display parameter of requestContactHasDisplay.
         */
        int isDisplay();

        String getUid();

        String getPhone();

        void requestContactHasDisplaySuc(String str);
    }

    /**
     * model层
     */
    interface ICommonlyUsedContactModel extends IBaseModel {
        void requestMyContactsList(DefaultModelListener listener);

        /**
         * The argument order is uid, display, then phone.
         */
        void requestContactHasDisplay(String uid,int display,String Phone,DefaultModelListener listener);
    }

    /**
     * presenter层
     */
    interface ICommonlyUsedContactPresenter {
        void handleRequestMyContactsList();

        void handleRequestContactHasDisplay();
    }
}
