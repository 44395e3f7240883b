/*
 * Groups the contracts for the commonly used contacts edit screen: list, save sort order, and
 * delete company or person contacts. The view supplies the current id, the order and the ids as
 * strings. Each model call pairs one of these with a DefaultModelListener, and the results come
 * back as a string or a CommonlyUsedContactEditModelBean.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.CommonlyUsedContactEditModelBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

/*============================
*DESC 常用联系人
============================*/
public interface CommonlyUsedContactEditContact {
    /**
     * view层
     */
    interface ICommonlyUsedContactEditView extends IBaseView {
        void requestMyContactsSortSaveSuc(String str);

        void requestMyContactsCompanyDelSuc(String str);

        void requestMyContactsPersonDelSuc(String str);

        String getCurrentId();

        String getOrder();

        String getIds();

        void requestMyContactsListSuc(CommonlyUsedContactEditModelBean mBean);
    }

    /**
     * model层
     */
    interface ICommonlyUsedContactEditModel extends IBaseModel {
        /**
         * Takes the current id from the view's getCurrentId value as a string.
         */
        void requestMyContactsList(String current_id, DefaultModelListener listener);

        void requestMyContactsSortSave(String order, DefaultModelListener listener);

        /**
         * Company and person deletes both take an ids string, which the view supplies through
         * getIds.
         */
        void requestMyContactsCompanyDel(String ids, DefaultModelListener listener);

        void requestMyContactsPersonDel(String ids, DefaultModelListener listener);
    }

    /**
     * presenter层
     */
    interface ICommonlyUsedContactEditPresenter {
        void handleRequestMyContactsList();

        void handleRequestMyContactsSortSave();

        void handleRequestMyContactsCompanyDel();

        void handleRequestMyContactsPersonDel();
    }
}
