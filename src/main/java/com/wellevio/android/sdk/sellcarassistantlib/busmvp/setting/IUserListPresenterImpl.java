/*
 * Loads the staff list for a type and sends the selected staff back as managers. The isSelect
 * flags on the WorkerBean list shown by getUserList decide which uids setManager sends.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.store.WorkerBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

import java.util.List;

/**
 * <p>
 * Description//获取员工列表，并设置管理员
 * <p>
 */
public class IUserListPresenterImpl extends SettingContract.IUserListPresenter{
    @Override
    public void getUserList(int type) {
        mModel.getUserList(type, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // The raw reply is unpacked here: data.list maps to WorkerBean.
                List<WorkerBean> workerBeans = ((JSONObject)object).getJSONObject("data").getJSONArray("list").toJavaList(WorkerBean.class);
                getView().showUserList(workerBeans);
            }
        });
    }

    @Override
    public void setManager(int type, List<WorkerBean> workerBeans) {
        StringBuilder stringBuilder= new StringBuilder();
        // Workers with isSelect 1 are joined as comma-terminated uids, e.g. uids 7 and 9 give
        // "7,9,"; with none selected the view shows a prompt and no request is sent.
        for (int i = 0;i < workerBeans.size();i++){
            if (workerBeans.get(i).getIsSelect() == 1){
                stringBuilder.append(workerBeans.get(i).getUid());
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() == 0){
            getView().showInfo("请先选择员工");
            return;
        }
        String uids = stringBuilder.substring(stringBuilder.length() - 1,stringBuilder.length());
        mModel.setManager(type,stringBuilder.toString(), new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().saveSuc();
            }
        });
    }
}
