/*
 * Presenter for the create and edit form: the same InfoBean goes to mModel for creating, editing,
 * or editing and putting on sale, and DefaultModelListener reports back to the view. Only creation
 * yields data, a LaunchCarResultBean; the two edit calls ignore the response and just signal
 * success.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar;

import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.LaunchCarResultBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class ILaunchSourcePresenterImpl extends RealCarContract.ILaunchSourcePresenter {

    @Override
    public void creatRealCar(CarSourceDetailBean.InfoBean infoBean) {
        mModel.creatRealCar(infoBean, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // The bean carries either an id or a tryOnce value, with the other left at 0; see
                // creatRealCar in the model.
                getView().creatRealCarSuccess((LaunchCarResultBean) object);
            }
        });
    }

    @Override
    public void editRealCar(CarSourceDetailBean.InfoBean infoBean) {
        mModel.editRealCar(infoBean, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().editRealCarSuccess();
            }
        });
    }

    @Override
    public void editRealCarAndOn(CarSourceDetailBean.InfoBean infoBean) {
        mModel.editRealCarAndOn(infoBean, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().editRealCarAndOnSuccess();
            }
        });
    }


}
