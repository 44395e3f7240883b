/*
 * Defines the contracts for listing the user's published buy requests page by page. The model
 * reports through a DefaultModelListener, and the view receives a FindCarPushListBean.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.FindCarPushListBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface FindCarPushListContact {
    //内部接口
    interface FindCarPushListModel extends IBaseModel {
        //获取发布的求购列表
        void getBuyMessageList(String page,DefaultModelListener modelListener);

    }
    interface FindCarPushListView extends IBaseView {
        void getFindCarList(FindCarPushListBean findCarPushListBean);

        /**
         * Returns the page as a String, matching the String page parameter of getBuyMessageList.
         */
        String getPage();
        void getPageSize();
    }
    //P层
    interface FindCarPushListPresenter {
        //获取求购列表数据
        void handleBuyMessageList();
    }

}
