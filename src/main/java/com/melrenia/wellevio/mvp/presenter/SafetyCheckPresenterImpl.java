/*
 * Drives a two-step check. One request sends a name from the view to fetch a NewVerifyBean;
 * another sends five view values to a verify call whose result comes back as text. Both requests
 * are skipped without a view or model, and the model is made once by createModel in the
 * constructor. Only the second step logs its result, under TAG.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.NewVerifyBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.SafetyCheckContact;
import com.melrenia.wellevio.mvp.model.SafetyCheckModelImpl;
import com.melrenia.wellevio.utils.LogUtil;

public class SafetyCheckPresenterImpl extends BasePresenter<SafetyCheckContact.ISafetyCheckView, SafetyCheckContact.ISafetyCheckModel> implements
    SafetyCheckContact.ISafetyCheckPresenter {
    /**
     * Log tag used by handleInfoDoVerify when it writes the returned text.
     */
    private static final String TAG = "SafetyCheckPresenterImp";
    private SafetyCheckContact.ISafetyCheckView pIBaseView;
    private SafetyCheckContact.ISafetyCheckModel model;

    public SafetyCheckPresenterImpl(SafetyCheckContact.ISafetyCheckView pIBaseView) {
        super(pIBaseView);
        this.pIBaseView = pIBaseView;
        model = createModel();
    }

    @Override
    public void handleInputPhone() {
        if (pIBaseView != null) {
            String name = pIBaseView.getName();
            if (model != null) {
                model.getNewVerify(name, new DefaultModelListener(pIBaseView) {
                    @Override
                    public void complete(Object result) {
                        // Only a NewVerifyBean is delivered; any other result, including null,
                        // leaves the view without a callback.
                        if (result instanceof NewVerifyBean) {
                            pIBaseView.getNewVerifySuccessfully((NewVerifyBean) result);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleInfoDoVerify() {
        if (pIBaseView != null) {
            String sessionid = pIBaseView.getToken();
            String publish_id = pIBaseView.getSessionid();
            String publish_token = pIBaseView.getSig();
            String publish_gid = pIBaseView.getU();
            String publish_type = pIBaseView.getType();
            if (model != null) {
                // Arguments are passed in the order getToken, getSessionid, getSig, getU, getType.
                // Any change to the model's parameter order must keep this mapping.
                model.infoDoVerify(sessionid, publish_id, publish_token, publish_gid, publish_type, new DefaultModelListener(pIBaseView) {
                    @Override
                    public void complete(Object result) {
                        // A null result is replaced by the empty string, so doVerifySuccessfully
                        // is called on every completion and never receives null. Any other result
                        // goes through toString.
                        String str = "";
                        if (result != null) {
                            str = result.toString();
                        }
                        LogUtil.i(TAG, "str:" + str);
                        pIBaseView.doVerifySuccessfully(str);
                    }
                });
            }
        }
    }

    @Override
    public SafetyCheckContact.ISafetyCheckModel createModel() {
        return new SafetyCheckModelImpl();
    }
}
