/*
 * Connects the publish-mode screen to its model. handleList requests the options and passes them
 * to the view's showList. handleMode takes the view's current mode, sends it, and calls success
 * once the model reports completion. The view is kept here as well as being passed to
 * BasePresenter, and the model comes from createModel in the constructor.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.PublishChooseBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.SettingPublishModeContact;
import com.melrenia.wellevio.mvp.model.CkzqSettingPublishModeImpl;

import java.util.List;

public class CkzqSettingPublishModePresenterImpl extends BasePresenter<SettingPublishModeContact.ISettingPublishModeView, SettingPublishModeContact.ISettingPublishModeModel> implements SettingPublishModeContact.ISettingPublishModePresenter {
  private SettingPublishModeContact.ISettingPublishModeView iSettingPublishModeView;
  private SettingPublishModeContact.ISettingPublishModeModel iSettingPublishModeModel;

  public CkzqSettingPublishModePresenterImpl(SettingPublishModeContact.ISettingPublishModeView view) {
    super(view);
    this.iSettingPublishModeView = view;
    // createModel is called during construction, so the model exists before the view can call
    // handleList or handleMode.
    this.iSettingPublishModeModel = createModel();
  }

  @Override
  public void handleList() {
    // Without a view or a model, no request is made and the loading state the view shows is not
    // cleared from here.
    if (iSettingPublishModeView == null || iSettingPublishModeModel == null) {
      return;
    }

    iSettingPublishModeModel.getList(new DefaultModelListener(iSettingPublishModeView) {
      @Override
      public void complete(Object t) {
        // Only a List result reaches showList, and anything else passed to complete is ignored.
        if (t instanceof List) {
          List<PublishChooseBean> list = (List<PublishChooseBean>) t;
          if(iSettingPublishModeView != null){
            iSettingPublishModeView.showList(list);
          }
        }
      }
    });
  }

  @Override
  public void handleMode() {
    if (iSettingPublishModeView == null) {
      return;
    }

    // The mode is read when save is pressed, so the view must set it first.
    int mode = iSettingPublishModeView.getMode();
    if(iSettingPublishModeModel!=null){
      iSettingPublishModeModel.changeMode(mode, new DefaultModelListener(iSettingPublishModeView) {
        @Override
        public void complete(Object t) {
          // The model signals a saved mode with a String, and only that triggers success.
          if (t instanceof String) {
            iSettingPublishModeView.success();
          }
        }
      });
    }
  }

  @Override
  public SettingPublishModeContact.ISettingPublishModeModel createModel() {
    return new CkzqSettingPublishModeImpl();
  }
}
