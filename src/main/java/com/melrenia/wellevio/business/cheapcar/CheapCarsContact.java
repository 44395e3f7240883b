/*
 * Groups the model, view and presenter contracts of the car list screen. The presenter calls the
 * model, the model reports through a listener, and the parsed CheapBean reaches the view through
 * getCheapCarsSuc.
 */
package com.melrenia.wellevio.business.cheapcar;

import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface CheapCarsContact {

    interface ICheapCarsModel extends IBaseModel{
        void getCheapCarsData(int page, String cheap, String pbid, DefaultModelListener lisenter);
    }

    /**
     * 优选车源 文件名称 CheapCarsView
     */
    interface CheapCarsView extends IBaseView {
        void getCheapCarsSuc(CheapBean bean);
    }

    /**
     * 优选车源 文件名称 IGetCheapCarsPresenter
     */
    interface IGetCheapCarsPresenter {
        void getCheapCars( int page, String cheap, String pbid);
    }
}
