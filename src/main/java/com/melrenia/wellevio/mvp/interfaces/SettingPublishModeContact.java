/*
 * Defines the contracts for choosing the default publish mode: load the mode list, then change the
 * mode using the int id from getMode. A successful change is signalled through success, which
 * carries no payload.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.PublishChooseBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

import java.util.List;

public interface SettingPublishModeContact {
    //内部接口
    interface ISettingPublishModeModel extends IBaseModel {
        //获取模式列表
        void getList(DefaultModelListener listener);
        //设置默认模式
        void changeMode(int codeid, DefaultModelListener modelListener);
    }

    interface ISettingPublishModeView extends IBaseView {
        //模式id
        int getMode();

        /**
         * Receives the available modes as PublishChooseBean entries produced by getList.
         */
        void showList(List<PublishChooseBean> bean);
        //成功
        void success();
    }
    //P层
    interface ISettingPublishModePresenter {

        //获取列表
        void handleList();
        //模式修改
        void handleMode();
    }

}
