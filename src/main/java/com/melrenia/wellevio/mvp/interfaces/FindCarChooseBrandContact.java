/*
 * Defines the contracts for the brand picker of a buy request: loading hot main brands and saving
 * the chosen ones. Each model call reports through a DefaultModelListener. The view's success
 * callbacks take either the brand bean or the edit result as a String.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.FindCarChooseBrandBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface FindCarChooseBrandContact {
    //内部接口
    interface IFindCarChooseBrandModel extends IBaseModel {
        //获取热门主品牌
        void getPbrand(DefaultModelListener result);
        //修改品牌
        void editBuyMsgPbrand(String rid, DefaultModelListener result);

    }

    interface IFindCarChooseBrandView extends IBaseView {
          //获取热门主品牌
        void getPbrandSuccessfully(FindCarChooseBrandBean data);
        //修改品牌
        void editBuyMsgPbrandSuccessfully(String data);

        //选择车品牌 参数
        String getPbrandIds() ;
    }
    //P层
    interface IFindCarChooseBrandPresenter {
        //获取热门主品牌
        void handleGetPbrand();
        //修改品牌
        void handleEditBuyMsgPbrand();
    }

}
