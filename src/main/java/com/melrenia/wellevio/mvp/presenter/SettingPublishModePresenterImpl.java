/*
 * Lists the available publish modes and saves the one the view has chosen. handleList sends a List
 * result to showList. handleMode sends the view's integer mode to the model and calls success on a
 * String result. The model is created by createModel in the constructor and shared by both
 * requests.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.SettingPublishModeContact;
import com.melrenia.wellevio.mvp.model.SettingPublishModeImpl;

import java.util.List;

public class SettingPublishModePresenterImpl extends BasePresenter<SettingPublishModeContact.ISettingPublishModeView, SettingPublishModeContact
    .ISettingPublishModeModel> implements SettingPublishModeContact.ISettingPublishModePresenter {

    private SettingPublishModeContact.ISettingPublishModeView iSettingPublishModeView;
    private SettingPublishModeContact.ISettingPublishModeModel iSettingPublishModeModel;

    public SettingPublishModePresenterImpl(SettingPublishModeContact.ISettingPublishModeView iSettingPublishModeView) {
        super(iSettingPublishModeView);
        this.iSettingPublishModeView = iSettingPublishModeView;
        this.iSettingPublishModeModel = createModel();
    }

    @Override
    public void handleList() {
        if (iSettingPublishModeView != null && iSettingPublishModeModel != null) {
            iSettingPublishModeModel.getList(new DefaultModelListener(iSettingPublishModeView) {
                @Override
                public void complete(Object result) {
                    // The view is tested again here alongside the type check, so a List result is
                    // dropped rather than shown when the view reference is null.
                    if (result instanceof List && iSettingPublishModeView != null) {
                        iSettingPublishModeView.showList((List) result);
                    }
                }
            });
        }
    }

    @Override
    public void handleMode() {
        if (iSettingPublishModeView != null) {
            // The mode is read as an int from the view before the model check and passed unchanged
            // to changeMode.
            int mode = iSettingPublishModeView.getMode();
            if (iSettingPublishModeModel != null) {
                iSettingPublishModeModel.changeMode(mode, new DefaultModelListener(iSettingPublishModeView) {
                    @Override
                    public void complete(Object result) {
                        // Only a String result counts as success, and its content is not passed
                        // on. Any other result, null included, ends without a view call.
                        if (result instanceof String) {
                            iSettingPublishModeView.success();
                        }
                    }
                });
            }
        }
    }

    @Override
    public SettingPublishModeContact.ISettingPublishModeModel createModel() {
        return new SettingPublishModeImpl();
    }
}
