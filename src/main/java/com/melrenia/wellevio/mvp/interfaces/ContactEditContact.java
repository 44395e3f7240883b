/*
 * Groups the contracts for editing a company contact's name and for deleting company or person
 * contacts by id. The view supplies the current id and the name, and receives a string result for
 * each call.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface ContactEditContact {
    interface IContactEditView extends IBaseView {
        String getCurrentId();

        String getName();

        void requestMyContactsCompanyDelSuc(String str);

        void requstMyContactsCompanyEditSuc(String str);

        void requestMyContactsPersonDelSuc(String str);
    }

    interface IContactEditModel extends IBaseModel {
        /**
         * id comes before name in the argument order.
         */
        void requestMyContactsCompanyEdit(String id, String name, DefaultModelListener listener);

        void requestMyContactsCompanyDel(String id, DefaultModelListener listener);

        void requestMyContactsPersonDel(String id, DefaultModelListener listener);
    }

    interface IContactEditPresenter {
        /**
         * Parameterless like the two delete handlers.
         */
        void handleMyCOntactsCompanyEdit();

        void handleRequestMyContactsCompanyDel();

        void handleRequestMyContactsPersonDel();
    }
}
