/*
 * Generic callback that receives the clicked item and its position.
 */
package com.melrenia.wellevio.business.main.listener;

/**
 * 点击回调
 */
public interface ItemClickListener<T> {
    void itemClick(T t, int positon);
}
