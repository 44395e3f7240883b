package com.melrenia.wellevio.business.carsearch.mvp;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

import java.util.List;

public class SearchCarPresenter extends BasePresenter<SearchCarView, SearCarModel> {

    SearCarModel model = createModel();
    private String lastKey;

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
    public void searchCarSugges(final String key, final int type) {
        lastKey = key;
        model.searchCarSugges(key, type, new DefaultModelListener(getView()) {
            // The model only calls complete with a List<String>, so this unchecked cast holds.
            // A reply for a key other than the latest one asked for is dropped.
            @Override
            public void complete(Object obj) {
                if (key.equals(lastKey)) {
                    getView().showSuggestList((List<String>) obj);
                }
            }
        });

    }
}
