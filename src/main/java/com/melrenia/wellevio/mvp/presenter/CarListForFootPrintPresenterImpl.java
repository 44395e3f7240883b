/*
 * Loads the user footprint list keyed by the view's psid. The model fetches the list, and a
 * CarListForFootPrintBean result is passed back to the view's success callback.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.CarListForFootPrintBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.CarListForFootPrintContact;
import com.melrenia.wellevio.mvp.model.CarListForFootPrintModelImpl;

public class CarListForFootPrintPresenterImpl extends BasePresenter<CarListForFootPrintContact.CarListForFootPrintView, CarListForFootPrintContact.CarListForFootPrintModel> implements CarListForFootPrintContact.CarListForFootPrintPresenter {

    private CarListForFootPrintContact.CarListForFootPrintView mCarListForFootPrintView;
    private CarListForFootPrintContact.CarListForFootPrintModel mCarListForFootPrintModel;

    /**
     * The presenter builds its own model through createModel, which yields a new
     * CarListForFootPrintModelImpl.
     */
    public CarListForFootPrintPresenterImpl(CarListForFootPrintContact.CarListForFootPrintView mBaseView) {
        super(mBaseView);
        mCarListForFootPrintView = mBaseView;
        mCarListForFootPrintModel = createModel();
    }

    @Override
    public void handleRequestUserFootPrintList() {
        if(mCarListForFootPrintView != null) {
            // The psid is read once before the request, and that value is what the model receives.
            String psid = mCarListForFootPrintView.getPsid();
            if(mCarListForFootPrintModel != null) {
                mCarListForFootPrintModel.requestUserFootPrintList(psid, new DefaultModelListener(mCarListForFootPrintView) {
                    @Override
                    public void complete(Object data) {
                        // Both checks guard the callback. Without a view, or when the data is null
                        // or not a CarListForFootPrintBean, the result is dropped and the view
                        // gets no call.
                        if(mCarListForFootPrintView != null && data instanceof CarListForFootPrintBean) {
                            mCarListForFootPrintView.getUserFootPrintListSuc((CarListForFootPrintBean) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public CarListForFootPrintContact.CarListForFootPrintModel createModel() {
        return new CarListForFootPrintModelImpl();
    }
}
