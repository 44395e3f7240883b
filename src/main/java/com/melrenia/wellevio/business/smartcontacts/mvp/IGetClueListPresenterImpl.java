/*
 * Presenter for the clue list. It asks the smart-contacts model for pages, filters and status
 * changes, and turns each reply into view calls. The view given to the constructor is kept in a
 * field for the list listener, while the other callbacks use getView().
 */
package com.melrenia.wellevio.business.smartcontacts.mvp;

import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ClueListBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;

public class IGetClueListPresenterImpl extends BasePresenter<SmartContactContact.IClueListView, SmartContactContact.ISmartContactsModel>
        implements SmartContactContact.IGetClueListPresenter {


    SmartContactContact.IClueListView iClueListView;
    SmartContactContact.ISmartContactsModel iSmartContactsModel;

    public IGetClueListPresenterImpl(SmartContactContact.IClueListView iBaseView) {
        super(iBaseView);
        iClueListView = iBaseView;
        iSmartContactsModel = createModel();
    }


    @Override
    public void getClueList(int page) {
        // The page argument is captured by the anonymous listener and passed back to
        // getClueListSuc, so the view learns which requested page the data belongs to.
        iSmartContactsModel.getClueList(page, new DefaultSmartContactsModelListener(iClueListView) {
            @Override
            public void complete(Object object) {
                ClueListBean clueListBean = (ClueListBean) object;
                //需要短信验证
                if (clueListBean.getCheck() == 0) {
                    // A check of 0 means verification is needed: the phone goes to the view and
                    // the list is not delivered at all.
                    getView().needSmsVerify(clueListBean.getPhone());
                    return;
                }
                // A page value of 0 in the reply marks the end: noMoreLoad fires first, and that
                // reply's data is still delivered below.
                if (clueListBean.getPage() == 0) {
                    getView().noMoreLoad();
                }
                getView().getClueListSuc(clueListBean, page);
            }
        });

    }

    @Override
    public void getClueFilter() {
        iSmartContactsModel.getClueListFilter(new DefaultSmartContactsModelListener(getView()) {
            @Override
            public void complete(Object object) {

            }
        });

    }

    @Override
    public void updateClueStatus(String id) {
        iSmartContactsModel.updateClueStatus(id, new DefaultSmartContactsModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // The id sent is passed back to the view only after the model reports completion.
                getView().updateCLueStatus(id);
            }
        });
    }

    @Override
    public SmartContactContact.ISmartContactsModel createModel() {
        return new ISmartContactsModelImpl();
    }
}
