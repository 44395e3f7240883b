/*
 * Loads recommended cars by buy id and page. handleGetRecommendCar reads both values from the view
 * and asks the model with a DefaultModelListener. It then forwards a RecommendCarBean result to
 * the view. The model is created once in the constructor through createModel, and a null view or
 * model makes the request do nothing.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.RecommendCarBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindCarPublishSuccessContect;
import com.melrenia.wellevio.mvp.model.FindCarPublishSuccessModelImpl;

/**
 * 类描述：P层接口实现：我要找车 - 找车发布成功
 */

public class FindCarPublishSuccessPresenterImpl extends BasePresenter<FindCarPublishSuccessContect.IFindCarPublishSuccessView, FindCarPublishSuccessContect.IFindCarPublishSuccessModel>
        implements FindCarPublishSuccessContect.IFindCarPublishSuccessPresenter {

    private FindCarPublishSuccessContect.IFindCarPublishSuccessView view;
    private FindCarPublishSuccessContect.IFindCarPublishSuccessModel model;

    public FindCarPublishSuccessPresenterImpl(FindCarPublishSuccessContect.IFindCarPublishSuccessView view) {
        super(view);
        this.view = view;
        model = createModel();
    }

    /**
     * 获取推荐车源
     */
    @Override
    public void handleGetRecommendCar() {
        if (view != null) {
            String buyId = view.getBuyId();
            // The page comes from the view on every call, so loading the next page means updating
            // the view's page before calling again.
            int page = view.getPage();
            if (model != null) {
                model.getRecommendCar(buyId, page, new DefaultModelListener(view) {
                    @Override
                    public void complete(Object object) {
                        // Null or a result of another type never reaches the view.
                        if(object instanceof RecommendCarBean) {
                            if(view != null) {
                                view.getRecommendCarSuccessfully((RecommendCarBean)object);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public FindCarPublishSuccessContect.IFindCarPublishSuccessModel createModel() {
        return new FindCarPublishSuccessModelImpl();
    }
}
