/*
 * Backs brand selection for car-wanted requests. handleGetPbrand asks the model for brands and
 * hands a FindCarChooseBrandBean to the view. handleEditBuyMsgPbrand sends the view's brand ids to
 * the model and reports its String reply. Each call builds a DefaultModelListener around the view
 * and overrides only complete. View and model are fields filled in the constructor, with the model
 * created once by createModel; a null view or model turns either request into a no-op.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.FindCarChooseBrandBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindCarChooseBrandContact;
import com.melrenia.wellevio.mvp.model.FindCarChooseBrandModelImpl;

/**
 * 类描述：P层接口实现：我要找车 - 选择品牌
 */

public class FindCarChooseBrandPresenterImpl extends BasePresenter<FindCarChooseBrandContact.IFindCarChooseBrandView, FindCarChooseBrandContact.IFindCarChooseBrandModel>
        implements FindCarChooseBrandContact.IFindCarChooseBrandPresenter {

    private FindCarChooseBrandContact.IFindCarChooseBrandView iFindCarChooseBrandView;
    private FindCarChooseBrandContact.IFindCarChooseBrandModel iFindCarChooseBrandModel;

    public FindCarChooseBrandPresenterImpl(FindCarChooseBrandContact.IFindCarChooseBrandView iFindCarChooseBrandView) {
        super(iFindCarChooseBrandView);
        this.iFindCarChooseBrandView = iFindCarChooseBrandView;
        iFindCarChooseBrandModel = createModel();
    }

    /**
     * 获取品牌
     */
    @Override
    public void handleGetPbrand() {
        if (iFindCarChooseBrandView != null) {
            if (iFindCarChooseBrandModel != null) {
                iFindCarChooseBrandModel.getPbrand(new DefaultModelListener(iFindCarChooseBrandView) {
                    @Override
                    public void complete(Object object) {
                        // A result of any other type, or null, is dropped without telling the
                        // view.
                        if(object instanceof FindCarChooseBrandBean) {
                            if(iFindCarChooseBrandView != null) {
                                iFindCarChooseBrandView.getPbrandSuccessfully((FindCarChooseBrandBean)object);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 修改车源求购信息-品牌
     */
    @Override
    public void handleEditBuyMsgPbrand() {
        if (iFindCarChooseBrandView != null) {
            // Read at call time, so the view must already hold the chosen brand ids when this is
            // called.
            String pbrandIds = iFindCarChooseBrandView.getPbrandIds();
            if (iFindCarChooseBrandModel != null) {
                iFindCarChooseBrandModel.editBuyMsgPbrand(pbrandIds, new DefaultModelListener(iFindCarChooseBrandView) {
                    @Override
                    public void complete(Object object) {
                        if(iFindCarChooseBrandView != null) {
                            // Cast without a type check: the model must return a String or null,
                            // or this throws ClassCastException.
                            iFindCarChooseBrandView.editBuyMsgPbrandSuccessfully((String)object);
                        }
                    }
                });
            }
        }
    }

    @Override
    public FindCarChooseBrandContact.IFindCarChooseBrandModel createModel() {
        return new FindCarChooseBrandModelImpl();
    }
}
