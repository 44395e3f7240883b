/*
 * Defines the presenter, view and model for the entry checks: the power check, the shelf check,
 * the pending quote count and the settings flag. The presenter has four methods but the model has
 * three, because hasRealPower has no model request of its own.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.entry;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseModel;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.IBasePresenter;

public interface EntryContract {

    abstract class IEntryPresenter extends IBasePresenter<EntryContract.IEntryModel, EntryContract.IEntryView>{

        public abstract void hasPower();//是否有权限

        /**
         * Delivers the count to the view's waitQuoteNum(int).
         */
        public abstract void waitQuoteNum();

        public abstract void settings();//是否显示设置入口

        /**
         * The implementation reuses the model's hasPower request and reads a different field from
         * the reply.
         */
        public abstract void hasRealPower();//是否有实车上架到店权限
    }


    interface IEntryView extends IBaseView {
        void hasPower(boolean isHasPower);
        void hasRealPower(boolean isHasPower);

        void waitQuoteNum(int num);
        void showSetting(boolean isShow);
    }

    /**
     * There is no model method for the shelf check; the presenter takes it from the hasPower
     * reply.
     */
    interface IEntryModel extends IBaseModel {
        void hasPower(final IModelListener listener);//是否有权限
        void settings(final IModelListener listener);//是否显示设置入口
        void waitQuoteNum(final IModelListener listener);
    }
}
