/*
 * Defines the contracts for the screen that controls receipt of buy-request messages. It covers
 * loading the settings detail and the car types, changing the car types, switching receipt on or
 * off, and deleting the settings. Each presenter handle method takes no arguments and pairs with
 * one model call and one view success callback.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.FindCarPushSettingDetailBean;
import com.melrenia.wellevio.bean.ParamsBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

import java.util.List;

public interface FindCarPushSettingContact {
    //内部接口
    interface FindCarPushSettingModel extends IBaseModel {
        //获取接收配置信息的设置详情
        void getBuyMsgSetDetail(DefaultModelListener modelListener);
        //获取车型列表
        void getCarTypes(DefaultModelListener modelListener);
        //修改车型
        void editBuyMsgCarType(String strings, DefaultModelListener modelListener);
        //修改求购信息是否接收
        void updateIsBuyMsg(int isBuyMsgCb, DefaultModelListener modelListener);
        //删除求购信息设置参数接口
        void delBuyMsgSet(DefaultModelListener modelListener);
    }
    interface FindCarPushSettingView extends IBaseView {
        /**
         * Callback for getCarTypes, delivering the car types as a list of ParamsBean.
         */
        void getCarTypesSuc(List<ParamsBean> corlor);
        //修改车型
        void editBuyMsgCarTypeSuc(String data);
        //修改车型 参数
        String getType();
        //修改求购信息是否接收
        void updateIsBuyMsgSuccessfully(String data);
        /**
         * Supplies the int flag that updateIsBuyMsg sends, since handleUpdateIsBuyMsg takes no
         * arguments.
         */
        int getIsBuyMsg();
        //删除求购信息设置参数接口
        void delBuyMsgSetSuc(String data);
        //获取接收配置信息的设置详情
        void buyMsgSetDetail(FindCarPushSettingDetailBean bean);

    }
    //P层
    interface FindCarPushSettingPresenter {
        //获取车型列表
        void handleGetCarTypes();
        //修改车型
        void handleEditBuyMsgCarType();

        //修改求购信息是否接收
        void handleUpdateIsBuyMsg();
        //删除求购信息设置参数接口
        void handleDelBuyMsgSet();
        //获取接收配置信息的设置详情
        void handleBuyMsgSetPresenter();
    }

}
