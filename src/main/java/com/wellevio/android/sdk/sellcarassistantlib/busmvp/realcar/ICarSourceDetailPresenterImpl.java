/*
 * Presenter for a single car source's detail screen: it loads the detail, deletes the car or takes
 * it off the shelf, and fetches share parameters, each by calling mModel with a
 * DefaultModelListener over the current view. None of these overrides error, so failures are left
 * to DefaultModelListener and the view hears only of successes. Delete and off-shelf responses are
 * ignored; the view is just told the action succeeded.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar;

import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class ICarSourceDetailPresenterImpl extends RealCarContract.ICarSourceDetailPresenter {

    @Override
    public void getCarSourceDetail(int carId) {
        mModel.getCarSourceDetail(carId, new DefaultModelListener(getView()) {
                    @Override
                    public void complete(Object object) {
                        getView().getCarSourceDetailComplete((CarSourceDetailBean) object);
                    }
                }
        );
    }

    @Override
    public void deleteRealCar(String id) {
        mModel.deleteRealCar(id, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().deleteRealCarSuccess();
            }
        });
    }

    @Override
    public void takeRealCarOffTheShelf(String id) {
        mModel.takeRealCarOffTheShelf(id, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().takeRealCarOffTheShelfSuccess();
            }
        });
    }

    @Override
    public void getShareToFriendsParams(String carId, int forwardId, String forwardIds) {
        // Type 1 marks the detail screen's share request; forwardId is sent in the id slot and
        // forwardIds as ids.
        mModel.getShareParams(carId, 1, forwardId, forwardIds, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getShareToFriendsParamsComplete((SellCarWechatShareParamsBean) object);
            }

        });

    }

    @Override
    public void getShareToFriendsCircleParams(String carId, int lineStatus, String forwardIds) {
        // Unlike the friends share, the id slot here carries lineStatus rather than a forward id.
        mModel.getShareParams(carId, 1, lineStatus, forwardIds, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getShareToFriendsCircleParamsComplete((SellCarWechatShareParamsBean) object);
            }
        });
    }

}
