package com.melrenia.wellevio.business.carsearch.mvp;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

import java.util.List;

public class SearchCarPresenter extends BasePresenter<SearchCarView, SearCarModel> {

    SearCarModel model = createModel();

    public SearchCarPresenter(SearchCarView view) {
        super(view);
    }

    @Override
    public SearCarModel createModel() {
        return new SearCarModel();
    }

    /**
     * Asks the model for suggestions for key and passes the resulting list to the view.
     */
    public void searchCarSugges(String key, final int type) {
        model.searchCarSugges(key, type, new DefaultModelListener(getView()) {
            // The model only calls complete with a List<String>, so this unchecked cast holds.
            @Override
            public void complete(Object obj) {
                ((SearchCarView) getView()).showSuggestList((List<String>) obj);
            }
        });

    }
}
