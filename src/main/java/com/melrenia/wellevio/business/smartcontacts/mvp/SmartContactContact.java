/*
 * Declares the contract for the smart-contacts screens as nested interfaces: presenter interfaces
 * take user requests, view interfaces receive results through methods mostly ending in Suc, and
 * ISmartContactsModel does the network calls. Presenter and view methods pair up by name, such as
 * IAddContactsPresenter.addContacts with IAddContactsView.addContactsSuc and
 * IGetClueListPresenter.getClueList with IClueListView.getClueListSuc. Each view interface here
 * extends ClueBaseView, so each must also handle needSmsVerify.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp;

import android.content.Context;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.AddContactsSucBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ClueListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CmsCluleListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerInfoBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.InitAddContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.LocalContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqAddContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqInitContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqUpdateCustomerInfoBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.WholeAddCmsSucBean;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

import java.util.List;
import java.util.Map;

public interface SmartContactContact {

    interface IContactsListView extends ClueBaseView {
        void getContactsListSuc(ContactsListBean bean);
    }

    interface IUpdateCustomerInfoPresenter {
        void updateCustomerInfo(ReqUpdateCustomerInfoBean req);
    }

    interface IGetCustomerInfoCluelistPresenter {
        /**
         * The page lets one customer's clue list load in steps; results come back as
         * CmsCluleListBean through ICustomerInfoCluelistView.getCustomerInfoSuc.
         */
        void getCustomerInfoClueList(String id, int page);
    }

    interface IGetClueListPresenter {
        void getClueList(int page);

        void updateClueStatus(String id);

        void getClueFilter();
    }

    interface IGetCustomerInfoPresenter {
        void getCustomerInfo(String customerId);

        /**
         * Its result comes back through ICustomerInfoView.delSuc as a raw string, matching the
         * model's delCms, which passes the reply on unparsed.
         */
        void delCms(String customerId);
    }

    interface IGetLocalContactsPresenter {
        void getLocalContacts(Context context);

        /**
         * This is the list ISmartContactsModelImpl.wholeAdd serializes to JSON and sends in one
         * request; its result reaches ILocalContactsView.wholeAddSuc.
         */
        void wholeAdd(List<LocalContactsListBean.LocalContactsListItemBean> localContactsListItemBeans);
    }

    interface IAddContactsPresenter {
        void initAddContacts(ReqInitContactsBean req);

        void addContacts(ReqAddContactsBean reqBean);

        void editContacts(ReqAddContactsBean reqBean);

        /**
         * Takes the same request bean as initAddContacts, and the view's verifyPhoneIn168Suc
         * likewise receives an InitAddContactsBean.
         */
        void verifyPhoneIn168Suc(ReqInitContactsBean req);

        void initEditContacts(String cmsId);
    }

    interface IGetContactsListPresenter {
        void getContactsList(ReqContactsListBean build);
    }

    interface ICustomerInfoView extends ClueBaseView {

        void getCustomerInfoSuc(CustomerInfoBean bean);

        void delSuc(String json);
    }

    interface ICustomerInfoCluelistView extends ClueBaseView {

        /**
         * Same name as ICustomerInfoView.getCustomerInfoSuc but a different parameter type, so a
         * class that implements both views gets two overloads.
         */
        void getCustomerInfoSuc(CmsCluleListBean bean);
    }

    interface IUpdateCustomerInfoView extends ClueBaseView {

        void updateCustomerInfoSuc(String s);
    }

    interface ILocalContactsView extends ClueBaseView {

        /**
         * The list is typed as MultiItemEntity so items of different entity classes can share it.
         */
        void getLocalContactsTransForm(List<MultiItemEntity> data);

        void getLocalContactsSuc(CustomerInfoBean bean);

        void getLocalContactsIndexList(String[] strings);

        void getLocalContactsIndexMap(Map<String, Integer> alphaIndexesMap);

        /**
         * Takes a start position and an item count, describing a range of the list rather than a
         * single item.
         */
        void notifyDataChange(int position, int itemCount);

        void wholeAddSuc(WholeAddCmsSucBean s);
    }

    interface IAddContactsView extends ClueBaseView {

        void getInitAddContactsSuc(InitAddContactsBean bean);

        void addContactsSuc(AddContactsSucBean bean);

        void verifyPhoneIn168Suc(InitAddContactsBean bean);

        void editContactsSuc(AddContactsSucBean bean);

        void getInitEditContactsSuc(InitAddContactsBean bean);
    }

    interface IClueListView extends ClueBaseView {

        /**
         * The page number comes back along with the bean, so the view knows which page the result
         * answers.
         */
        void getClueListSuc(ClueListBean bean, int page);

        void updateCLueStatus(String id);

        void noMoreLoad();
    }

    interface ClueBaseView extends IBaseView {
        /**
         * Receives the raw response JSON, not a parsed bean.
         */
        void needSmsVerify(String responJson);
    }

    /**
     * Each method returns void and reports through the given DefaultSmartContactsModelListener; in
     * ISmartContactsModelImpl complete runs only once the network reply arrives, so callers get no
     * result on return.
     */
    interface ISmartContactsModel extends IBaseModel {

        void getContactsList(ReqContactsListBean req, DefaultSmartContactsModelListener modelListener);

        void getClueList(int page, DefaultSmartContactsModelListener modelListener);

        void getCustomerInfo(String id, DefaultSmartContactsModelListener modelListener);

        void localContactsCheck(String jsonArr, DefaultSmartContactsModelListener modelListener);

        void getClueListFilter(DefaultSmartContactsModelListener modelListener);

        void getInitAddContacts(ReqInitContactsBean req, DefaultSmartContactsModelListener modelListener);

        void addContacts(ReqAddContactsBean req, DefaultSmartContactsModelListener modelListener);

        void editContacts(ReqAddContactsBean req, DefaultSmartContactsModelListener modelListener);

        void updateCustomerInfo(ReqUpdateCustomerInfoBean req, DefaultSmartContactsModelListener modelListener);

        void updateClueStatus(String id, DefaultSmartContactsModelListener modelListener);

        void wholeAdd(List<LocalContactsListBean.LocalContactsListItemBean> localContactsListItemBeans, DefaultSmartContactsModelListener modelListener);

        void getCmsClueList(String id, int page, DefaultSmartContactsModelListener modelListener);

        void delCms(String id, DefaultSmartContactsModelListener modelListener);

        void getInitEditContacts(String id, DefaultSmartContactsModelListener modelListener);

    }
}
