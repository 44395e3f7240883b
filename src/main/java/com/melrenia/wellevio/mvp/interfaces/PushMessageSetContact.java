/*
 * Defines the contracts for reading and changing one message status. The presenter's edit handler
 * takes the status String and passes it to editMessageState. Both the read and the edit return
 * their result to the view as a String.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface PushMessageSetContact {
    //内部接口
    interface IPushMessageSetModel extends IBaseModel {
        //获取消息状态
        void getMessageState(DefaultModelListener messageStateListener);
        //修改消息状态
        void editMessageState(String status, DefaultModelListener editMessageStateListener);
    }

    interface IPushMessageSetView extends IBaseView {
        //获取消息状态
        void getMessageStateSuc(String data);
        //修改消息状态
        void editMessageStateSuc(String data);
    }

    //P层
    interface IPushMessageSetPresenter {

        //获取消息状态
        void handleGetMessageState();
        //修改消息状态
        void handleEditMessageState(String status );
    }

}
