/*
 * Backs the area picker for car-wanted requests. One handler loads the area list from the model
 * and another saves the chosen area ids. Each passes a DefaultModelListener whose complete
 * forwards the result to the view. View and model are fields set in the constructor, with the
 * model built once via createModel. Both handlers do nothing if the view or the model is null.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindCarChooseAreaContact;
import com.melrenia.wellevio.mvp.model.FindCarChooseAreaModelImpl;

import java.util.List;

/**
 * P层接口实现：我要找车 - 选择地区
 */

public class FindCarChooseAreaPresenterImpl extends BasePresenter<FindCarChooseAreaContact.FindCarChooseAreaView, FindCarChooseAreaContact.FindCarChooseAreaModel>
        implements FindCarChooseAreaContact.FindCarChooseAreaPresenter {

    private FindCarChooseAreaContact.FindCarChooseAreaView view;
    private FindCarChooseAreaContact.FindCarChooseAreaModel model;

    public FindCarChooseAreaPresenterImpl(FindCarChooseAreaContact.FindCarChooseAreaView findCarChooseAreaView) {
        super(findCarChooseAreaView);
        this.view = findCarChooseAreaView;
        this.model = createModel();
    }

    /**
     * 获取地区列表
     */
    @Override
    public void handleProvinces() {
        if (view != null) {
            if (model != null) {
                model.getProvinceForFindCar(new DefaultModelListener(view) {
                    @Override
                    public void complete(Object object) {
                        // Only a List result is passed on, and it goes as a raw list; null or
                        // other types are dropped and the view gets no call.
                        if(object instanceof List){
                            List provinceBeans = (List)object;
                            if(view != null) {
                                view.getProvinceForFindCarSuccess(provinceBeans);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 修改求购信息-地区
     */
    @Override
    public void handleEditBuyMsgProvince() {
        if (view != null) {
            // The ids are taken from the view as a single String and sent to the model unchanged.
            String areaId = view.getProviceIds();
            if (model != null) {
                model.editBuyMsgProvince(areaId, new DefaultModelListener(view) {
                    @Override
                    public void complete(Object object) {
                        // Non-String results, null included, are ignored, so the view is not told.
                        if(object instanceof String) {
                            if(view != null) {
                                view.editBuyMsgProvinceSuccess((String)object);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public FindCarChooseAreaContact.FindCarChooseAreaModel createModel() {
        return new FindCarChooseAreaModelImpl();
    }
}
