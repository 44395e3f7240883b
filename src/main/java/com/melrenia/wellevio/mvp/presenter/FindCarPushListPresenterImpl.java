/*
 * Fetches one page of the car-wanted push list. handleBuyMessageList reads the page from the view
 * as a String and passes it to the model with a DefaultModelListener. A FindCarPushListBean result
 * is then given to the view. The model is built once in the constructor via createModel, and a
 * null view or model makes the call a no-op.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.FindCarPushListBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindCarPushListContact;
import com.melrenia.wellevio.mvp.model.FindCarPushListModelImpl;

/**
 * P层接口实现：找车推送列表
 */

public class FindCarPushListPresenterImpl extends BasePresenter<FindCarPushListContact.FindCarPushListView, FindCarPushListContact.FindCarPushListModel>
        implements FindCarPushListContact.FindCarPushListPresenter {

    private FindCarPushListContact.FindCarPushListView view;
    private FindCarPushListContact.FindCarPushListModel model;

    public FindCarPushListPresenterImpl(FindCarPushListContact.FindCarPushListView findCarPushListView) {
        super(findCarPushListView);
        this.view = findCarPushListView;
        this.model = createModel();
    }

    @Override
    public void handleBuyMessageList() {
        if (view != null) {
            // The page number is a String here and is passed to the model as it is, read fresh on
            // each call.
            String pageNumber = view.getPage();
            if (model != null) {
                model.getBuyMessageList(pageNumber, new DefaultModelListener(view) {
                    @Override
                    public void complete(Object object) {
                        // Other result types and null are skipped, so the view gets no callback
                        // for them.
                        if(object instanceof FindCarPushListBean) {
                            if(view != null) {
                                view.getFindCarList((FindCarPushListBean)object);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public FindCarPushListContact.FindCarPushListModel createModel() {
        return new FindCarPushListModelImpl();
    }
}
