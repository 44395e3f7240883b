/*
 * Lets the user search car models by keyword and hands the chosen model back to the caller as an
 * activity result. Nothing loads on open, because load() is empty and initView never calls
 * loadData. Each search goes through loadData to the presenter. The presenter answers in
 * getCarModelByKeyComplete, which stores the returned bean. That bean's next_page then drives
 * load-more. Tapping a row copies its price, ids and names into a result intent under fixed keys,
 * sets RESULT_OK and finishes.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.QuickPickCarModelAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.QuickPickCarModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IQuickPickCarModelPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.IRealCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar.RealCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.refresh.ListRefreshStateHelper;
import com.wellevio.android.sdk.sellcarassistantlib.refresh.RefreshLayout;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.views.ColorDividerDecoration;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 快速选择车型
 */
public class QuickPickCarModelActivity
        extends BaseActivity<IQuickPickCarModelPresenterImpl, IRealCarModelImpl>
        implements RealCarContract.IQuickPickCarModelView {

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, QuickPickCarModelActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result comes back to the fragment's own onActivityResult rather than only to its host
     * activity, because the fragment starts the activity itself.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), QuickPickCarModelActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    private EditText mSearchEdit;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRv;

    //储存当前的车型列表
    private QuickPickCarModelBean mQuickPickCarModelBean = new QuickPickCarModelBean();
    private QuickPickCarModelAdapter mAdapter;

    /**
     * Stays null until the first search, and is passed to the presenter as it is. The search key
     * stores it trimmed, while the debounced typing path stores it as typed.
     */
    private String mKeywords;

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig()
                .setShowBack(true)
                .setTitle("快速选择车型")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_quick_pick_car_model;
    }

    @Override
    public void initView() {
        initSearchEdit();

        mRefreshLayout = findViewById(R.id.id_refresh_layout);
        mRv = findViewById(R.id.id_rv);

        // The adapter starts with no data; each reply replaces its list through setNewData.
        mAdapter = new QuickPickCarModelAdapter(null);
        ColorDividerDecoration colorDividerDecoration =
                new ColorDividerDecoration(this,
                        RecyclerView.VERTICAL, R.color.sellcar_color_common_gray_e5);
        colorDividerDecoration.setDividerHeight(CommonUtils.dp2px(this, 0.5f));
        colorDividerDecoration.setLeftMargin(CommonUtils.dp2px(this, 16));
        colorDividerDecoration.setRightMargin(CommonUtils.dp2px(this, 16));
        mRv.addItemDecoration(colorDividerDecoration);
        mRv.setAdapter(mAdapter);
        // Binding gives the adapter its RecyclerView, which the layout-id form of setEmptyView
        // below inflates into, so binding comes before that call.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.sellcar_view_empty_nocar);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's current list, which holds only the page from
                // the latest reply.
                QuickPickCarModelBean.DataBean dataBean = (QuickPickCarModelBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent();
                // A missing price becomes "0"; otherwise every "万" is stripped, so "12.5万" is
                // returned as "12.5".
                intent.putExtra("guidePrice", dataBean.getPrice() == null ? "0" : dataBean.getPrice().replace("万", ""));
                intent.putExtra("mid", dataBean.getMid());
                intent.putExtra("modelName", dataBean.getSname());
                intent.putExtra("psid", dataBean.getPsid());
                intent.putExtra("psName", dataBean.getPsname());
                intent.putExtra("pbid", dataBean.getPbid());
                intent.putExtra("pbName", dataBean.getPname());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mRefreshLayout.setOnRefreshListenerHD(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 with the last stored keywords.
                loadData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListenerHD(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The stored bean's next_page is the page to request next. A value of 0 stops
                // load-more, and isLoading blocks a second request while one is running.
                int current_page = mQuickPickCarModelBean.getNext_page();
                if (current_page != 0 && !isLoading) {
                    loadData(current_page);
                }
            }
        });
    }

    private void initSearchEdit() {
        mSearchEdit = findViewById(R.id.id_search_et);
        addDisposable(RxTextView.editorActions(mSearchEdit)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Android's EditorInfo defines 0 as IME_ACTION_UNSPECIFIED and 3 as
                        // IME_ACTION_SEARCH, so Enter or the search key starts an immediate search
                        // from page 1.
                        if (integer == 0 || integer == 3) {
                            mKeywords = mSearchEdit.getText().toString().trim();
                            loadData(1);
                            hideSoftInput(mSearchEdit);
                        }
                    }
                })
        );
        // RxTextView.textChanges emits the current text as soon as it is subscribed. That is the
        // value skip(1) drops once it has passed the debounce.
        addDisposable(RxTextView.textChanges(mSearchEdit)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)//skip掉第一步，是为了防止编辑框一开始是有数据的，重新打开界面直接加载。
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        //连续输入时候只执行一次，500毫秒后执行最后一次输入的内容
                        mKeywords = s.toString();
                        loadData(1);
                    }
                })
        );
    }

    /**
     * requestType is the page number, where 1 means a fresh first page. The current bean goes to
     * the presenter along with it, and the reply arrives in getCarModelByKeyComplete.
     */
    private void loadData(int requestType) {
        if (mQuickPickCarModelBean == null) mQuickPickCarModelBean = new QuickPickCarModelBean();
        mPresenter.getCarModelByKey(mQuickPickCarModelBean, requestType, mKeywords);
    }

    @Override
    public void load() {

    }

    @Override
    public void getCarModelByKeyComplete(QuickPickCarModelBean quickPickCarModelBean, int requestType) {
        // The list container is made visible on every reply, including a failed one.
        mRefreshLayout.setVisibility(View.VISIBLE);

        // A null bean counts as a failed request. In that case the stored bean and the list are
        // left unchanged, so load-more keeps its previous next_page.
        if (quickPickCarModelBean != null) {
            mQuickPickCarModelBean = quickPickCarModelBean;
            mAdapter.setNewData(quickPickCarModelBean.getData());
            mAdapter.notifyDataSetChanged();
            int current_page = quickPickCarModelBean.getNext_page();
            // Receives the returned row count, the next page and the request type, so it can end
            // the refresh or load-more state for this request.
            ListRefreshStateHelper.Help(
                    mRefreshLayout, quickPickCarModelBean.getData().size(),
                    current_page, requestType);
            //加载第一页后，滚动到顶部
            if (requestType == 1) {
                mRv.scrollToPosition(0);
            }
        } else {
            ListRefreshStateHelper.loadFailed(mRefreshLayout, requestType);
        }
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public boolean isShowShadow() {
        return false;
    }
}
