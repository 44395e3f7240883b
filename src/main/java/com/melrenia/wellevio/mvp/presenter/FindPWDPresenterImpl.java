/*
 * Collects four text values from the view and sends them to the model's password update. When the
 * model reports completion, the result's text goes back to the view. The model is built once in
 * the constructor through createModel and kept for every later call.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.FindPWDContact;
import com.melrenia.wellevio.mvp.model.FindPWDModelImpl;

public class FindPWDPresenterImpl extends BasePresenter<FindPWDContact.IFindPWDView, FindPWDContact.IFindPWDModel> implements FindPWDContact.IFindPWDPresenter {
  private FindPWDContact.IFindPWDView pIBaseView;
  private FindPWDContact.IFindPWDModel iFindPWDModel;

  public FindPWDPresenterImpl(FindPWDContact.IFindPWDView pIBaseView) {
    super(pIBaseView);
    this.pIBaseView = pIBaseView;
    iFindPWDModel = createModel();
  }

  @Override
  public FindPWDContact.IFindPWDModel createModel() {
    return new FindPWDModelImpl();
  }

  @Override
  public void handleFindPWD() {
    // Nothing is sent when no view was given, since all four inputs come from it.
    if (pIBaseView != null) {
      String token = pIBaseView.getName();
      String mobile = pIBaseView.getVerify();
      String pass = pIBaseView.getPWD();
      String repass = pIBaseView.getPWD2();
      if (iFindPWDModel != null) {
        // The arguments are passed in getter order: getName, getVerify, getPWD, getPWD2. Only
        // complete is overridden, so other outcomes follow DefaultModelListener's own handling.
        iFindPWDModel.updatePWD(token, mobile, pass, repass, new DefaultModelListener(pIBaseView) {
          @Override
          public void complete(Object result) {
            pIBaseView.updatePWDSuccessfully(result.toString());
          }
        });
      }
    }
  }
}
