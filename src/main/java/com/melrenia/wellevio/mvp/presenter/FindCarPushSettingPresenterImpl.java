/*
 * Drives the car-wanted push settings screen: it loads the current settings and the car type list,
 * switches the push on or off, saves the chosen car types and deletes the settings. Every handler
 * follows one path. It reads any inputs from the view, calls one model method with a
 * DefaultModelListener, and passes the result to a view callback inside complete. View and model
 * are fields set in the constructor, with the model created once via createModel and shared by all
 * five handlers. A null view or null model turns a handler into a no-op.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.FindCarPushSettingDetailBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindCarPushSettingContact;
import com.melrenia.wellevio.mvp.model.FindCarPushSettingModelImpl;

import java.util.List;

/**
 * 类描述：P层接口实现：我要找车 - 找车推送设置
 */

public class FindCarPushSettingPresenterImpl extends BasePresenter<FindCarPushSettingContact.FindCarPushSettingView, FindCarPushSettingContact.FindCarPushSettingModel>
        implements FindCarPushSettingContact.FindCarPushSettingPresenter{

    private FindCarPushSettingContact.FindCarPushSettingView findCarPushSettingView;
    private FindCarPushSettingContact.FindCarPushSettingModel findCarPushSettingModel;

    public FindCarPushSettingPresenterImpl(FindCarPushSettingContact.FindCarPushSettingView findCarPushSettingView) {
        super(findCarPushSettingView);
        this.findCarPushSettingView = findCarPushSettingView;
        // This is the only assignment of the model; a null from createModel would leave every
        // handler silently inert.
        findCarPushSettingModel = createModel();
    }

    @Override
    public void handleBuyMsgSetPresenter() {
        if (findCarPushSettingView != null) {
            if (findCarPushSettingModel != null) {
                findCarPushSettingModel.getBuyMsgSetDetail(new DefaultModelListener(findCarPushSettingView) {
                    @Override
                    public void complete(Object object) {
                        // Only a FindCarPushSettingDetailBean is forwarded; null or any other type
                        // produces no view call.
                        if(object instanceof FindCarPushSettingDetailBean) {
                            if(findCarPushSettingView != null) {
                                findCarPushSettingView.buyMsgSetDetail((FindCarPushSettingDetailBean)object);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 找车推送设置开关
     */
    @Override
    public void handleUpdateIsBuyMsg() {
        if (findCarPushSettingView != null) {
            // The switch state is an int read from the view at call time and sent to the model
            // unchanged.
            int isBuyMsg = findCarPushSettingView.getIsBuyMsg();
            if (findCarPushSettingModel != null) {
                findCarPushSettingModel.updateIsBuyMsg(isBuyMsg, new DefaultModelListener(findCarPushSettingView) {
                    @Override
                    public void complete(Object object) {
                        if(object instanceof String) {
                            if(findCarPushSettingView != null) {
                                findCarPushSettingView.updateIsBuyMsgSuccessfully((String)object);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取车型列表
     */
    @Override
    public void handleGetCarTypes() {
        if (findCarPushSettingView != null) {
            if (findCarPushSettingModel != null) {
                findCarPushSettingModel.getCarTypes(new DefaultModelListener(findCarPushSettingView) {
                    @Override
                    public void complete(Object object) {
                        // A raw List is forwarded without checking its element type.
                        if(object instanceof List) {
                            if(findCarPushSettingView != null) {
                                findCarPushSettingView.getCarTypesSuc((List)object);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 修改车源求购信息-车型
     */
    @Override
    public void handleEditBuyMsgCarType() {
        if (findCarPushSettingView != null) {
            // The car types come from the view as one String and go to the model unchanged.
            String typeList = findCarPushSettingView.getType();
            if (findCarPushSettingModel != null) {
                findCarPushSettingModel.editBuyMsgCarType(typeList, new DefaultModelListener(findCarPushSettingView) {
                    @Override
                    public void complete(Object object) {
                        // Cast straight to String with no instanceof check, unlike the switch
                        // callback above, so the model must report a String or null.
                        if(findCarPushSettingView != null) {
                            findCarPushSettingView.editBuyMsgCarTypeSuc((String)object);
                        }
                    }
                });
            }
        }
    }

    /**
     * 删除求购设置
     */
    @Override
    public void handleDelBuyMsgSet() {
        if (findCarPushSettingView != null) {
            if (findCarPushSettingModel != null) {
                findCarPushSettingModel.delBuyMsgSet(new DefaultModelListener(findCarPushSettingView) {
                    @Override
                    public void complete(Object object) {
                        // The same unchecked String cast as the car type edit applies here; no
                        // inputs are read from the view for the delete.
                        if(findCarPushSettingView != null) {
                            findCarPushSettingView.delBuyMsgSetSuc((String)object);
                        }
                    }
                });
            }
        }
    }

    @Override
    public FindCarPushSettingContact.FindCarPushSettingModel createModel() {
        return new FindCarPushSettingModelImpl();
    }
}
