/*
 * Groups the view, model and presenter contracts for adding, verifying, editing and deleting
 * contacts. The view supplies the form values and receives a string result for each success. Each
 * model call takes its inputs as arguments plus a DefaultModelListener that carries loading, error
 * and logout back to a view. Most presenter methods take no arguments; only the edit call takes an
 * id.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface AddContactContact {
    /**
     * view层
     */
    interface IAddContactView extends IBaseView {
        String getName();

        int getType();

        String getPhone();

        String getVerify();

        void getMyContactsVerifySuc(String data);

        void getMyContactsPersonAddSuc(String data);

        void getMyContactsCompanyAddSuc(String data);
    }

    /**
     * view层：备用联系人
     */
    interface IAddSpareContactView extends IAddContactView {
        void delSparePhoneOk();

        String getId();
    }

    /**
     * Model 数据层
     */
    interface IAddContactModel extends IBaseModel {
        void getMyContactsPersonAdd(String id, String verify, DefaultModelListener listener);

        /**
         * type is an int here, while getMyContactsCompanyAdd takes its type as a String.
         */
        void getMyContactsVerify(int type, String phone, DefaultModelListener listener);

        void getMyContactsCompanyAdd(String id, String name, String type, DefaultModelListener listener);

        void requestMyContactsPersonDel(String id, DefaultModelListener listener);

        /**
         * The parameter order is id, phone, then name.
         */
        void getMyContactsPersonEdit(String id, String phone, String name, DefaultModelListener listener);
    }

    /**
     * 添加备用联系人：Presenter
     */
    interface IAddContactPresenter {
        void handleMyContactsPersonAdd();

        void handleMyContactsVerify();

        void handleMyContactsCompanyAdd();

        void delSparePhone();

        /**
         * The only presenter method that takes its input as an argument instead of having none.
         */
        void handleMyContactsPersonEdit(String id);

    }
}
