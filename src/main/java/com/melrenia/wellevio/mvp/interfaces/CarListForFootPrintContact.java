/*
 * Groups the contracts for loading the footprint list of one listing, identified by the psid that
 * the view provides. The result returns as a CarListForFootPrintBean.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.CarListForFootPrintBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

/**
 * 查看足迹列表
 */

public interface CarListForFootPrintContact {

    interface CarListForFootPrintView extends IBaseView {

        /**
         * Supplies the id that the presenter's parameterless handler passes on to
         * requestUserFootPrintList.
         */
        String getPsid();

        void getUserFootPrintListSuc(CarListForFootPrintBean mBean);
    }

    interface CarListForFootPrintPresenter {
        void handleRequestUserFootPrintList();
    }

    interface CarListForFootPrintModel extends IBaseModel {
        /**
         * 获取详情里贴车主浏览记录接口
         * @param psid  车源id
         */
        void requestUserFootPrintList(String psid, DefaultModelListener listener);
    }
}
