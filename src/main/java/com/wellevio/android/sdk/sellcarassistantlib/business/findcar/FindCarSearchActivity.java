/*
 * Searches find-car entries. initView places a FindCarlistFragment built with position -1 into
 * fl_list, tagged with its class name. The keyboard's search action looks that fragment up by the
 * same tag and calls getList with the trimmed input. With position -1 the fragment never loads by
 * itself, so nothing is listed until the user searches.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;

public class FindCarSearchActivity extends BaseActivity {

    private EditText mEtSearch;

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return null;
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public boolean isShowShadow() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_search_fc;
    }

    @Override
    public void load() {

    }

    @Override
    public void initView() {
        // commit is asynchronous; the fragment is only looked up later, when the user submits a
        // search.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_list, FindCarlistFragment.newInstance(-1), FindCarlistFragment.class.getSimpleName()).commit();
        mEtSearch = (EditText) findViewById(R.id.et_fc_input);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only key-event submissions: the action must be IME_NULL or search and
                // the event non-null. Only ACTION_DOWN runs the search, so the matching key-up
                // does not run it a second time. Every other case returns false and falls through
                // to default handling.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)
                        && event != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        FindCarlistFragment findCarlistFragment = (FindCarlistFragment) getSupportFragmentManager().findFragmentByTag(FindCarlistFragment.class.getSimpleName());
                        findCarlistFragment.getList(mEtSearch.getText().toString().trim());
                        CommonUtils.hideSoftInput(FindCarSearchActivity.this,mEtSearch);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void cancle(View v){
        finish();
    }

    public static void start(Context context){
        Intent intent = new Intent(context, FindCarSearchActivity.class);
        context.startActivity(intent);
    }

}
