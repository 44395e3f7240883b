/*
 * Defines the contracts for a push-message settings screen with one status read and three status
 * edits: message state, SMS receipt state and personal-info state. The edit handlers take the
 * status String directly and pass it to the matching model call.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.PushMessageSetBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface GxhPushMessageSetContact {
    //内部接口
    interface IPushMessageSetModel extends IBaseModel {
        //获取消息状态
        void getMessageState(DefaultModelListener messageStateListener);

        //修改消息状态
        void editMessageState(String status, DefaultModelListener editMessageStateListener);

        //修改短信消息接收状态
        void editSmsState(String status, DefaultModelListener editSmsStateState);

        //修改个人信息状态
        void editPersonInfoState(String status, DefaultModelListener editPersonInfoStateListener);
    }

    /**
     * The status read returns a PushMessageSetBean, while each of the three edits returns only a
     * String.
     */
    interface IPushMessageSetView extends IBaseView {
        //获取消息状态
        void getMessageStateSuc(PushMessageSetBean data);

        //修改消息状态
        void editMessageStateSuc(String data);

        //修改消息接收状态
        void editSmsStateSuc(String data);

        //修改个人信息状态
        void editPersonInfoStateSuc(String data);
    }

    //P层
    interface IPushMessageSetPresenter {

        //获取消息状态
        void handleGetMessageState();

        //修改消息状态
        void handleEditMessageState(String status);
        //修改消息接收状态
        void handleEditSmsState(String status);
        //修改个人信息状态
        void handleEditPersonInfoState(String status);
    }

}
