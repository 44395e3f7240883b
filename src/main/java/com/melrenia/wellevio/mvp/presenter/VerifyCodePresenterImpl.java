/*
 * Runs verification-code requests for a screen. Each handle method reads the inputs it needs from
 * the view, makes one call on the model, and sends the result back to a matching view callback.
 * The view given at construction and the model built by createModel are held in two fields, and
 * every handler returns without doing anything when either is null. Results arrive through
 * anonymous DefaultModelListener subclasses that are built with the view and override only
 * complete; any other reply handling is left to that base listener. Text and voice variants differ
 * only in which model method and view callback they use.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.bean.NewVerifyBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.VerifyCodeContact;
import com.melrenia.wellevio.mvp.model.VerifyCodeModelImpl;

/**
 * The type arguments bind the base presenter to the same view and model contracts used below, so
 * createModel must return an IVerifyCodeModel.
 */
public class VerifyCodePresenterImpl extends BasePresenter<VerifyCodeContact.IVerifyCodeView,VerifyCodeContact.IVerifyCodeModel> implements VerifyCodeContact.IVerifyCodePresenter {

    /**
     * This is a separate reference to the same view passed to super. It is set only in the
     * constructor and is read by every handler and completion callback.
     */
    private VerifyCodeContact.IVerifyCodeView pIBaseView;
    /**
     * Every handler delegates to this model. If createModel returns null, every handler returns
     * early and makes no request.
     */
    private VerifyCodeContact.IVerifyCodeModel iVerifyCodeModel;

    public VerifyCodePresenterImpl(VerifyCodeContact.IVerifyCodeView pIBaseView) {
        super(pIBaseView);
        this.pIBaseView = pIBaseView;
        // createModel is called from inside the constructor. A subclass override therefore runs
        // before that subclass's own field initialisers have run.
        iVerifyCodeModel = createModel();
    }

    @Override
    public VerifyCodeContact.IVerifyCodeModel createModel() {
        // Each call builds a fresh model, so every presenter made through this constructor gets
        // its own model instance.
        return new VerifyCodeModelImpl();
    }

    /**
     * The phone number is read through getName. Only a NewVerifyBean result is passed to the view;
     * any other object given to complete is dropped without notice.
     */
    @Override
    public void handleInputPhone() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        // The view is handed to the base listener so that the base listener can also reach the
        // screen.
        iVerifyCodeModel.getNewVerify(phone, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if (bean instanceof NewVerifyBean) {
                    pIBaseView.getNewVerifySuccessfully((NewVerifyBean) bean);
                }
            }
        });
    }

    /**
     * Sends the token, session id and sig from the view together with the name. Because complete
     * calls toString on the result, the model must not deliver null; a null result would throw a
     * NullPointerException inside the callback.
     */
    @Override
    public void handleLoginVerify() {
        if (pIBaseView == null) {
            return;
        }
        String token = pIBaseView.getToken();
        String sessionid = pIBaseView.getSessionid();
        String sig = pIBaseView.getSig();
        String name = pIBaseView.getName();
        // The model check comes after the view reads, so the view's getters still run when the
        // model is missing.
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.getLoginVerify(token, sessionid, sig, name, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                pIBaseView.loginVerifySuccessfully(bean.toString());
            }
        });
    }

    /**
     * Takes the same four inputs as handleLoginVerify; only the model method and the view callback
     * change.
     */
    @Override
    public void handleLoginVerifyVoice() {
        if (pIBaseView == null) {
            return;
        }
        String token = pIBaseView.getToken();
        String sessionid = pIBaseView.getSessionid();
        String sig = pIBaseView.getSig();
        String name = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.getLoginVerifyVoice(token, sessionid, sig, name, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                pIBaseView.loginVerifyVoiceSuccessfully(bean.toString());
            }
        });
    }

    /**
     * Submits the phone number and the entered code. Only a LoginBean result reaches
     * loginByVerifySuccessfully; any other type is ignored.
     */
    @Override
    public void handleLoginByVerify() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        String verify = pIBaseView.getVerify();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.postLoginByVerify(phone, verify, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if (bean instanceof LoginBean) {
                    LoginBean loginPWDBean = (LoginBean) bean;
                    pIBaseView.loginByVerifySuccessfully(loginPWDBean);
                }
            }
        });
    }

    /**
     * Like handleLoginVerify, but it also reads getU and passes that value as a fifth argument to
     * the model.
     */
    @Override
    public void handleFirstDeviceVerify() {
        if (pIBaseView == null) {
            return;
        }
        String token = pIBaseView.getToken();
        String sessionid = pIBaseView.getSessionid();
        String sig = pIBaseView.getSig();
        String name = pIBaseView.getName();
        String u = pIBaseView.getU();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.getFirstDeviceDoVerify(token, sessionid, sig, name, u, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                pIBaseView.firstDeviceVerifySuccessfully(bean.toString());
            }
        });
    }

    /**
     * This is the voice counterpart of handleFirstDeviceVerify and takes the same five inputs in
     * the same order.
     */
    @Override
    public void handleFirstDeviceVerifyVoice() {
        if (pIBaseView == null) {
            return;
        }
        String token = pIBaseView.getToken();
        String sessionid = pIBaseView.getSessionid();
        String sig = pIBaseView.getSig();
        String name = pIBaseView.getName();
        String u = pIBaseView.getU();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.getFirstDeviceDoVerifyVoice(token, sessionid, sig, name, u, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                pIBaseView.firstDeviceVerifyVoiceSuccessfully(bean.toString());
            }
        });
    }

    /**
     * Submits the name, the code and the getU value without any token, session id or sig. The
     * result is turned into text with toString, so it must be non-null.
     */
    @Override
    public void handleFirstDeviceDoVerify() {
        if (pIBaseView == null) {
            return;
        }
        String name = pIBaseView.getName();
        String verify = pIBaseView.getVerify();
        String u = pIBaseView.getU();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.postFirstDeviceDoVerify(name, verify, u, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                pIBaseView.firstDeviceDoVerifySuccessfully(bean.toString());
            }
        });
    }

    /**
     * Uses the same token, session id, sig and name inputs as the login code request, but reports
     * through getPWDVerifyCodeSuccessfully.
     */
    @Override
    public void handlePWDVerifyCode() {
        if (pIBaseView == null) {
            return;
        }
        String token = pIBaseView.getToken();
        String sessionid = pIBaseView.getSessionid();
        String sig = pIBaseView.getSig();
        String name = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.getPWDVerifyCode(token, sessionid, sig, name, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                pIBaseView.getPWDVerifyCodeSuccessfully(bean.toString());
            }
        });
    }

    /**
     * This is the voice variant of handlePWDVerifyCode.
     */
    @Override
    public void handlePWDVerifyVoice() {
        if (pIBaseView == null) {
            return;
        }
        String token = pIBaseView.getToken();
        String sessionid = pIBaseView.getSessionid();
        String sig = pIBaseView.getSig();
        String name = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.getPWDVerifyVoice(token, sessionid, sig, name, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                pIBaseView.getPWDVerifyVoiceSuccessfully(bean.toString());
            }
        });
    }

    @Override
    public void handleCheckPWDVerify() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        String verify = pIBaseView.getVerify();
        if (iVerifyCodeModel == null) {
            return;
        }
        // Every call from this presenter passes the third argument as the fixed value 2, whatever
        // the view holds.
        iVerifyCodeModel.checkPWDVerify(phone, verify, 2, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                pIBaseView.checkPWDVerifySuccessfully(bean.toString());
            }
        });
    }

    /**
     * The result is cast to String. A non-String result throws ClassCastException, while a null
     * result reaches the view as null.
     */
    @Override
    public void handleReportVerify() {
        if (pIBaseView == null) {
            return;
        }
        String name = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.reportVerify(name, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                // The view is checked again inside the callback, even though it was already
                // checked before the request.
                if(pIBaseView != null){
                    pIBaseView.reportVerifySuc((String)bean);
                }
            }
        });
    }

    /**
     * Uses the same input as handleReportVerify and the same reportVerifySuc callback. The view
     * cannot tell from the callback which of the two requests finished.
     */
    @Override
    public void handleBookVerify() {
        if (pIBaseView == null) {
            return;
        }
        String name = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.bookVerify(name, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if(pIBaseView != null){
                    pIBaseView.reportVerifySuc((String)bean);
                }
            }
        });
    }

    /**
     * This is the voice variant of handleReportVerify and reports through reportVerifyVoiceSuc.
     */
    @Override
    public void handleReportVerifyVoice() {
        if (pIBaseView == null) {
            return;
        }
        String name = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.reportVerifyVoice(name, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if(pIBaseView != null){
                    pIBaseView.reportVerifyVoiceSuc((String)bean);
                }
            }
        });
    }

    /**
     * Uses the same reportVerifyVoiceSuc callback as handleReportVerifyVoice.
     */
    @Override
    public void handleBookVerifyVoice() {
        if (pIBaseView == null) {
            return;
        }
        String name = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.bookVerifyVoice(name, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if(pIBaseView != null){
                    pIBaseView.reportVerifyVoiceSuc((String)bean);
                }
            }
        });
    }

    /**
     * Sends the phone number and the entered code for checking. The String result goes to
     * reportCheckVerifySuc.
     */
    @Override
    public void handleReportCheckVerify() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        String verify = pIBaseView.getVerify();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.reportCheckVerify(phone, verify, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if(pIBaseView != null){
                    pIBaseView.reportCheckVerifySuc((String)bean);
                }
            }
        });
    }

    /**
     * Uses the same inputs and the same reportCheckVerifySuc callback as handleReportCheckVerify.
     */
    @Override
    public void handleBookCheckVerify() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        String verify = pIBaseView.getVerify();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.bookCheckVerify(phone, verify, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if(pIBaseView != null){
                    pIBaseView.reportCheckVerifySuc((String)bean);
                }
            }
        });
    }

    /**
     * Only the phone number read through getName is sent. The result must be a String or null for
     * the cast to succeed.
     */
    @Override
    public void handlePayPwdVerify() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.payPwdVerify(phone, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if (pIBaseView != null){
                    pIBaseView.payPwdVerifySuc((String) bean);
                }
            }
        });
    }

    /**
     * This is the voice variant of handlePayPwdVerify and reports through payPwdVerifyVoiceSuc.
     */
    @Override
    public void handlePayPwdVerifyVoice() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.payPwdVerifyVoice(phone, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if (pIBaseView != null){
                    pIBaseView.payPwdVerifyVoiceSuc((String) bean);
                }
            }
        });
    }

    /**
     * Sends the name and the entered code. The cast result goes to payPwdCheckVerifySuc.
     */
    @Override
    public void handlePayPwdCheckVerify() {
        if (pIBaseView == null) {
            return;
        }
        String name = pIBaseView.getName();
        String verify = pIBaseView.getVerify();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.payPwdCheckVerify(name, verify, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object result) {
                if (pIBaseView != null){
                    pIBaseView.payPwdCheckVerifySuc((String) result);
                }
            }
        });
    }

    /**
     * Sends only the phone number. The result must be a String or null, because it is cast before
     * it reaches the view.
     */
    @Override
    public void handleCancleInfoVerify() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.cancleInfoVerify(phone, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if (pIBaseView != null){
                    pIBaseView.cancleInfoVerifySuc((String) bean);
                }
            }
        });
    }

    /**
     * This is the voice variant of handleCancleInfoVerify.
     */
    @Override
    public void handleCancleInfoVerifyVoice() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.cancleInfoVerifyVoice(phone, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if (pIBaseView != null){
                    pIBaseView.cancleInfoVerifyVoiceSuc((String) bean);
                }
            }
        });
    }

    /**
     * Sends the name and code pair and reports the cast String through cancleInfoCheckVerifySuc.
     */
    @Override
    public void handleCancleInfoCheckVerify() {
        if (pIBaseView == null) {
            return;
        }
        String name = pIBaseView.getName();
        String verify = pIBaseView.getVerify();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.cancleInfoCheckVerify(name, verify, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object result) {
                if (pIBaseView != null){
                    pIBaseView.cancleInfoCheckVerifySuc((String) result);
                }
            }
        });
    }

    /**
     * This is the only handler that takes its input from the caller rather than from the view. It
     * checks both null cases in one condition before doing any other work, and it reads nothing
     * from the view.
     */
    @Override
    public void handleSetPwdVerify(boolean isSetPwd) {
        if (pIBaseView == null || iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.setPwdVerify(isSetPwd, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object result) {
                if (pIBaseView != null){
                    pIBaseView.setPwdVerifySuc((String) result);
                }
            }
        });
    }

    /**
     * Sends only the phone number read through getName and reports the String result through
     * bankCardVerifySuc.
     */
    @Override
    public void handleBankCardVerify() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.bankCardVerify(phone, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if (pIBaseView != null){
                    pIBaseView.bankCardVerifySuc((String) bean);
                }
            }
        });
    }

    /**
     * This is the voice variant of handleBankCardVerify.
     */
    @Override
    public void handleBankCardVerifyVoice() {
        if (pIBaseView == null) {
            return;
        }
        String phone = pIBaseView.getName();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.bankCardVerifyVoice(phone, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object bean) {
                if (pIBaseView != null){
                    pIBaseView.bankCardVerifyVoiceSuc((String) bean);
                }
            }
        });
    }

    /**
     * Reads the code first and then the password. The model receives them in the opposite order,
     * password first and then code.
     */
    @Override
    public void handleSetPwdCheck() {
        if (pIBaseView == null) {
            return;
        }
        String verify = pIBaseView.getVerify();
        String password = pIBaseView.getPwd();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.setPwdCheckVerify(password, verify, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object result) {
                if (pIBaseView != null) {
                    pIBaseView.bankCardCheckVerifySuc((String) result);
                }
            }
        });
    }

    /**
     * Collects five view values: name, code, card number, owner name and bank name. All five are
     * read before the model check, and they are passed to the model in that same order.
     */
    @Override
    public void handleBankCardCheckVerify() {
        if (pIBaseView == null) {
            return;
        }
        String name = pIBaseView.getName();
        String verify = pIBaseView.getVerify();
        String bank_card = pIBaseView.getBank_card();
        String owner_name = pIBaseView.getOwner_name();
        String bank_name = pIBaseView.getBank_name();
        if (iVerifyCodeModel == null) {
            return;
        }
        iVerifyCodeModel.bankCardCheckVerify(name, verify, bank_card, owner_name, bank_name, new DefaultModelListener(pIBaseView) {
            @Override
            public void complete(Object result) {
                if (pIBaseView != null) {
                    pIBaseView.bankCardCheckVerifySuc((String) result);
                }
            }
        });
    }
}
