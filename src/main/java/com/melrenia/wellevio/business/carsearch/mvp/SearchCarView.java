/*
 * Lets a presenter show a list of search suggestion strings.
 */
package com.melrenia.wellevio.business.carsearch.mvp;

import com.melrenia.wellevio.mvp.base.IBaseView;

import java.util.List;

public interface SearchCarView extends IBaseView {
    void showSuggestList(List<String> data);
}
