/*
 * Groups the model, presenter and view interfaces of the select-car screen. The presenter calls
 * IGetSelectCarModel with a DefaultModelListener, and the result of getCarSeries reaches the view
 * as a list of BranchBean through getSeriesSuc.
 */
package com.melrenia.wellevio.business.selectcar.mvp;

import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.business.selectcar.bean.BranchBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

import java.util.List;

public interface SelectCarContactContact {
    interface IGetSelectCarModel extends IBaseModel {

        void getCarInfo(int cid, DefaultModelListener listener);

        void getCarSeries(CarSourceParamsBean bean, DefaultModelListener listener);
    }

    interface IGetSelectCarListPresenter {
        void getCarInfo(int cid);

        void getSeries(CarSourceParamsBean bean);
    }

    interface SelectCarView extends IBaseView{

        void getSeriesSuc(List<BranchBean> data);
    }
}
