/*
 * Defines the contracts for loading recommended cars after a buy request is published. The
 * presenter's handleGetRecommendCar has no arguments, but the model's getRecommendCar needs a buy
 * id and a page, which the view exposes through getBuyId and getPage.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.RecommendCarBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface FindCarPublishSuccessContect {
    //内部接口
    interface IFindCarPublishSuccessModel extends IBaseModel {
        //获取推荐车源
        void getRecommendCar(String buy_id, int page, DefaultModelListener result);
    }

    interface IFindCarPublishSuccessView extends IBaseView {
       //获取推荐车源
        void getRecommendCarSuccessfully(RecommendCarBean data);

        String getBuyId();
        int getPage();
    }
    //P层
    interface IFindCarPublishSuccessPresenter {
        //获取推荐车源
        void handleGetRecommendCar();
    }

}
