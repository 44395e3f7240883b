/*
 * Defines the contracts for fetching all member services in one request with no parameters. The
 * model reports through a DefaultModelListener, and the view receives a list of MemberServiceBean.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;
import com.melrenia.wellevio.mvp.base.MemberServiceBean;

import java.util.List;

public interface MemberServiceContact {
    //内部接口
    interface MemberServiceModel extends IBaseModel {
        void requestAllService(DefaultModelListener modelListener);
    }
    interface MemberServiceView extends IBaseView {
        void allServiceSuc(List<MemberServiceBean> data);
    }
    //P层
    interface MemberServicePresenter {

        //获取全部服务
        void handleAllService();
    }

}
