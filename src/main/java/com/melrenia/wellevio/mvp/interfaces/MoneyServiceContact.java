/*
 * Defines the contracts for loading the second-level menus of the loan car-buying home page. The
 * request takes no parameters, and the view receives the result as a single MoneyServiceBean.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.MoneyServiceBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface MoneyServiceContact {
    //内部接口
    interface IMoneyServiceModel extends IBaseModel {
        //贷款买车首页二级菜单
        void getZjfwChildMenus(DefaultModelListener modelListener);
    }

    interface IMoneyServiceView extends IBaseView {
        //贷款买车首页二级菜单成功
        void getZjfwChildMenusSuccessfully(MoneyServiceBean bean);

    }

    //P层
    interface IMoneyServicePresenter {
        //贷款买车首页二级菜单
        void handleZjfwChildMenus();

    }
}
