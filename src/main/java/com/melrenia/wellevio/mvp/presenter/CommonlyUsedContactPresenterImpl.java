/*
 * Connects the common-contacts view to its model. Each handle method reads any inputs from the
 * view, passes them to the model with a DefaultModelListener, and forwards the model's result to a
 * matching view callback. The view is stored here as well as passed to the base presenter. The
 * model is built once in the constructor through createModel, so both requests share one model
 * instance. If the view or the model is null, a request does nothing.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.CommonlyUsedContactBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.CommonlyUsedContactDefaultContact;
import com.melrenia.wellevio.mvp.model.CommonlyUsedContactModelImpl;

/**
 * 类描述：P层接口实现：我的常用联系人
 */

public class CommonlyUsedContactPresenterImpl extends BasePresenter<CommonlyUsedContactDefaultContact.ICommonlyUsedContactDefaultView, CommonlyUsedContactDefaultContact.ICommonlyUsedContactModel>
        implements CommonlyUsedContactDefaultContact.ICommonlyUsedContactPresenter{

    /**
     * Kept alongside the base presenter's copy; every handler and callback checks it for null
     * before using it.
     */
    private CommonlyUsedContactDefaultContact.ICommonlyUsedContactDefaultView iCommonlyUsedContactDefaultView;
    private CommonlyUsedContactDefaultContact.ICommonlyUsedContactModel iCommonlyUsedContactModel;

    public CommonlyUsedContactPresenterImpl(CommonlyUsedContactDefaultContact.ICommonlyUsedContactDefaultView iCommonlyUsedContactDefaultView) {
        super(iCommonlyUsedContactDefaultView);
        this.iCommonlyUsedContactDefaultView = iCommonlyUsedContactDefaultView;
        // Created once per presenter; a null return here would make both handlers silently do
        // nothing.
        iCommonlyUsedContactModel = createModel();
    }

    /**
     * 请求我的联系人列表
     */
    @Override
    public void handleRequestMyContactsList() {
        if (iCommonlyUsedContactDefaultView != null) {
            if (iCommonlyUsedContactModel != null) {
                iCommonlyUsedContactModel.requestMyContactsList(new DefaultModelListener(iCommonlyUsedContactDefaultView) {
                    @Override
                    public void complete(Object object) {
                        // Only a CommonlyUsedContactBean reaches the view; null or any other
                        // result type is dropped without a callback.
                        if(iCommonlyUsedContactDefaultView != null && object instanceof CommonlyUsedContactBean){
                            iCommonlyUsedContactDefaultView.requestMyContactsListSuc((CommonlyUsedContactBean)object);
                        }
                    }
                });
            }
        }
    }

    /**
     * 请求联系人是否已展现
     */
    @Override
    public void handleRequestContactHasDisplay() {
        if (iCommonlyUsedContactDefaultView != null) {
            String telPhone = iCommonlyUsedContactDefaultView.getPhone();
            // The view's int flag is sent to the model as from, and like the phone and uid it is
            // read fresh on every call.
            int from = iCommonlyUsedContactDefaultView.isDisplay();
            String uid = iCommonlyUsedContactDefaultView.getUid();
            if (iCommonlyUsedContactModel != null) {
                iCommonlyUsedContactModel.requestContactHasDisplay(telPhone, from, uid, new DefaultModelListener(iCommonlyUsedContactDefaultView){
                    @Override
                    public void complete(Object object) {
                        if(iCommonlyUsedContactDefaultView != null){
                            // Cast without a type check, so the model must hand back a String or
                            // null here; any other type throws ClassCastException.
                            iCommonlyUsedContactDefaultView.requestContactHasDisplaySuc((String)object);
                        }
                    }

                    @Override
                    public void error(String message) {
                        // Base error handling runs first, then the view still gets its success
                        // callback with an empty string, so it hears back on failure too.
                        super.error(message);
                        if(iCommonlyUsedContactDefaultView != null){
                            iCommonlyUsedContactDefaultView.requestContactHasDisplaySuc("");
                        }
                    }
                });
            }
        }
    }

    @Override
    public CommonlyUsedContactDefaultContact.ICommonlyUsedContactModel createModel() {
        return new CommonlyUsedContactModelImpl();
    }
}
