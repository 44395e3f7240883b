/*
 * Declares the three contracts of the promotion list screen. The presenter turns a page request,
 * or a record id plus a page, into a model fetch. The model's result reaches the view as the raw
 * response string through the matching success callback.
 */
package com.melrenia.wellevio.business.popularize.mvp.interfaces;

import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface CarPopularizeContact {

    interface ICarPopularizeView extends IBaseView {
        void getCarPopularizeSuc(String resultString);
        void getCarPopularizePhoneSuc(String resultString);

    }

    interface ICarPopularizePresenter {
        void handleCarPopularize(int page);
        void handleCarPopularizePhone(String recordId, int page);
    }

    interface ICarPopularizeModel extends IBaseModel {
        void getCarPopularize(int page, DefaultModelListener parseModelListener);
        void getCarPopularizePhone(String recordId,int page, DefaultModelListener parseModelListener);
    }

}
