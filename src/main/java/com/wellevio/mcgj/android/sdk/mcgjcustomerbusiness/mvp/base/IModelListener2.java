package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base;

/**
 * Result of a model call: complete with its data, or error with a message.
 */
public interface IModelListener2 {
    void complete(Object data);

    void error(String msg);
}
