/*
 * Marker type for the model that BasePresenter holds and creates; it declares no methods.
 */
package com.melrenia.wellevio.mvp.base;

public interface IBaseModel {
}
