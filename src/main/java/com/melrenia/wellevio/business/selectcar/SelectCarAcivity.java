/*
 * Lets the user pick a car brand and then a series, and returns the choice to the caller as a
 * JSON-encoded CarSourceParamsBean. onCreate flattens the brand groups passed in by start, plus a
 * recent-brands entry read from shared preferences, into beanList, and builds the index letters
 * for CarIndexSlideBar. The slide bar and the list scrolling keep each other in step. Picking a
 * brand asks the presenter for its series, which arrive in getSeriesSuc and fill a side panel that
 * slides in. Picking a series saves the brand to history and finishes with the result.
 */
package com.melrenia.wellevio.business.selectcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.business.main.view.CarIndexSlideBar;
import com.melrenia.wellevio.business.selectcar.bean.BranchBean;
import com.melrenia.wellevio.business.selectcar.mvp.IGetSelectCarListPresenterImpl;
import com.melrenia.wellevio.business.selectcar.mvp.SelectCarContactContact;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCarAcivity extends V40ObvaVo168Activity implements SelectCarContactContact.SelectCarView {

    private RecyclerView rcy_select_car;
    private RecyclerView rcy_car_paries;
    /**
     * Brand chosen in onBranchClick; onSeriesClick reads it to fill pbid and the series name, so
     * it must be set before a series can be picked.
     */
    private BranchBean bean;
    /**
     * animationSet slides the series panel out to the right and hides it; leftAnimationSet slides
     * it back in.
     */
    private AnimationSet animationSet;
    private AnimationSet leftAnimationSet;
    /**
     * beanList and seriers are the live backing lists of the two adapters, filled in place and
     * followed by notifyDataSetChanged, so they must not be reassigned.
     */
    private List<BranchBean> beanList = new ArrayList<>();
    private List<BranchBean> seriers = new ArrayList<>();
    private CarBranchAdapter adapter;
    private CarPariesAdapter pariesAdapter;
    private View ll_car_paries;
    private CarIndexSlideBar mSlideBar;
    private TextView float_letter;
    private TextView tv_branch_name;
    private CarSourceParamsBean carSourceParamsBean;
    /**
     * Letters shown on the slide bar, one per group in beanList order, with "*" first when history
     * exists.
     */
    String[] indexArray;
    /**
     * True while the hide or show animation runs, so repeated scroll events or series results
     * don't restart it midway.
     */
    private boolean hideAnimStar = false;
    private boolean showAnimStar = false;
    SelectCarContactContact.IGetSelectCarListPresenter presenter = new IGetSelectCarListPresenterImpl(this);

    /**
     * The list and params travel as JSON strings under "list" and "request", and onCreate parses
     * them back; the finished screen returns "request", plus "seriesName" after a series pick,
     * under the given request code.
     */
    public static void start(Activity activity, List<BranchBean> list, CarSourceParamsBean carSourceParamsBean, int request) {
        Intent intent = new Intent(activity, SelectCarAcivity.class);
        intent.putExtra("list", JSON.toJSONString(list));
        intent.putExtra("request", JSON.toJSONString(carSourceParamsBean));
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car);
        initView();
        String carList = getIntent().getStringExtra("list");
        String requestString = getIntent().getStringExtra("request");
        carSourceParamsBean = JSON.parseObject(requestString, CarSourceParamsBean.class);
        List<BranchBean> list = JSON.parseArray(carList, BranchBean.class);
        // Null when no history is stored.
        BranchBean branchBean = getHistoryData();
        // history entry takes the first index slot ("*"), shifting the brand letters by one
        int advance = 0;
        if (branchBean != null) {
            beanList.add(branchBean.setTitle("*"));
            indexArray = new String[list.size() + 1];
            indexArray[0] = "*";
            advance = 1;
        }else {
            indexArray = new String[list.size()];
        }

        // Example: with history and groups A, B, C, indexArray becomes [*, A, B, C] and group A
        // lands in slot 1. Each group is followed in beanList by its children, marked type 2 and
        // retitled with the group's letter (or "#"), so any visible row maps back to its index
        // letter.
        for (int i = 0; i < list.size(); i++) {
            BranchBean item = list.get(i);
            beanList.add(item);
            // The group titled "不限品牌" is indexed as "#", matching the normalization used by the
            // scroll and touch listeners.
            if (TextUtils.equals(item.getTitle(), "不限品牌")) {
                indexArray[i + advance] = "#";
            }else {
                indexArray[i + advance] = item.getTitle();
            }
            List<BranchBean> childBeans = item.getList();
            for (BranchBean branchBean1 : childBeans) {
                if (TextUtils.equals(item.getTitle(), "不限品牌")) {
                    beanList.add(branchBean1.setType(2).setTitle("#"));
                } else {
                    beanList.add(branchBean1.setType(2).setTitle(item.getTitle()));
                }
            }
        }
        mSlideBar.setLetters(indexArray);
        // With no history and an empty list there is no entry to highlight.
        if (indexArray.length > 0) {
            mSlideBar.setChoose(indexArray[0]);
        }
        // beanList was filled after the adapter was built in initView, so the adapter must be told
        // its data changed.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        rcy_select_car = findViewById(R.id.rcy_select_car);
        rcy_car_paries = findViewById(R.id.rcy_car_paries);
        ll_car_paries = findViewById(R.id.ll_car_paries);
        tv_branch_name = findViewById(R.id.tv_branch_name);
        initTitle();
        initAnimation();
        // Clicks from the nested horizontal lists of type 1 rows come through this listener;
        // whole-row clicks are handled by setOnItemClickListener below.
        adapter = new CarBranchAdapter(beanList, new OnBranchClickLisener() {
            @Override
            public void onBranchClick(BranchBean bean) {
                SelectCarAcivity.this.onBranchClick(bean);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BranchBean branchBean = (BranchBean) adapter.getData().get(position);
                // Only type 2 rows are brands; group headers and the nested-list row ignore row
                // clicks.
                if (branchBean.getItemType() == 2) {
                    onBranchClick(branchBean);
                }
            }
        });
        rcy_select_car.setAdapter(adapter);
        rcy_select_car.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll hides an open series panel; hideAnimStar keeps the hide animation
                // from restarting on each scroll event while it runs.
                if (ll_car_paries.getVisibility() == View.VISIBLE && !hideAnimStar) {
                    ll_car_paries.startAnimation(animationSet);
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) rcy_select_car.getLayoutManager();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                // NO_POSITION occurs when the list has no laid-out items, for example when it is
                // empty.
                if (firstItem == RecyclerView.NO_POSITION) {
                    return;
                }
                BranchBean bean = beanList.get(firstItem);
                // Highlights the index letter of the top row; children carry their group's title,
                // so a brand row selects its group's letter.
                mSlideBar.setChoose(TextUtils.equals(bean.getTitle(), "不限品牌") ? "#" : bean.getTitle());
            }
        });
        pariesAdapter = new CarPariesAdapter(seriers);
        pariesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BranchBean branchBean = (BranchBean) adapter.getData().get(position);
                // Type 1 rows are series; the group headers added in getSeriesSuc are not
                // clickable.
                if (branchBean.getItemType() == 1) {
                    onSeriesClick(branchBean);
                }
            }
        });
        rcy_car_paries.setAdapter(pariesAdapter);

        float_letter = findViewById(R.id.float_letter);
        // mSlideBar is first used in onCreate after initView returns, so finding it here, after
        // the adapters are built, is in time.
        mSlideBar = findViewById(R.id.slideBar);
        mSlideBar.setOnTouchLetterChangeListenner(new CarIndexSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String letter) {
                float_letter.setText(letter);
                if (isTouched) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    // The floating letter lingers 100 ms after the finger lifts before hiding.
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                // Jumps to the first non-child row whose title, with "不限品牌" read as "#", equals
                // the touched letter. scrollToPositionWithOffset with offset 0 puts that header at
                // the top instead of merely bringing it into view. A letter with no match leaves
                // the list where it is.
                for (int i = 0; i < beanList.size(); i++) {
                    BranchBean bean = beanList.get(i);
                    String title = TextUtils.equals(bean.getTitle(), "不限品牌") ? "#" : bean.getTitle();
                    if (TextUtils.equals(title, letter) && bean.getType() != 2) {
                        rcy_select_car.scrollToPosition(i);
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rcy_select_car.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    private void initAnimation() {
        // Moves from the panel's own position to one full panel width to the right; onAnimationEnd
        // then sets the panel GONE so it stays hidden.
        TranslateAnimation right2Left = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationSet = new AnimationSet(true);
        animationSet.setDuration(200);
        animationSet.addAnimation(right2Left);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hideAnimStar = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_car_paries.setVisibility(View.GONE);
                hideAnimStar = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Reverse motion, starting one panel width to the right and ending at rest; getSeriesSuc
        // makes the panel VISIBLE before starting it so it is drawn while moving.
        TranslateAnimation left2Right = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        leftAnimationSet = new AnimationSet(true);
        leftAnimationSet.setDuration(200);
        leftAnimationSet.addAnimation(left2Right);
        leftAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showAnimStar = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_car_paries.setVisibility(View.VISIBLE);
                showAnimStar = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A brand id of "0" ends the screen at once with pbid "0" and an empty psid, skipping the
     * series step. Any other id fetches its series and remembers the brand for onSeriesClick.
     */
    public void onBranchClick(BranchBean bean) {
        if (TextUtils.equals(bean.getBranchId(), "0")) {
            carSourceParamsBean.setPbid(bean.getBranchId());
            carSourceParamsBean.setPsid("");
            Intent intent = new Intent();
            intent.putExtra("request", JSON.toJSONString(carSourceParamsBean));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            tv_branch_name.setText(bean.getBranchName());
            carSourceParamsBean.setPbid(bean.getBranchId());
            // The series come back in getSeriesSuc.
            presenter.getSeries(carSourceParamsBean);
            this.bean = bean;
        }
    }

    public void onSeriesClick(BranchBean bean) {
        // pbid is taken from the remembered brand rather than from the series row.
        carSourceParamsBean.setPbid(this.bean.getBranchId());
        carSourceParamsBean.setPsid(bean.getBranchId());
        // Saved before finishing so the next opening shows this brand in the "*" history row.
        saveHistoryData(this.bean);
        Intent intent = new Intent();
        // A series id of "0" returns the brand name as the series name.
        if (TextUtils.equals(bean.getBranchId(), "0")) {
            intent.putExtra("seriesName", this.bean.getBranchName());
        } else {
            intent.putExtra("seriesName", bean.getBranchName());
        }
        intent.putExtra("request", JSON.toJSONString(carSourceParamsBean));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title)).setText("选择品牌");
        findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCarAcivity.this.finish();
            }
        });
    }

    @Override
    public void getSeriesSuc(List<BranchBean> beans) {
        seriers.clear();
        for (BranchBean bean : beans) {
            seriers.add(bean);
            for (BranchBean item : bean.getList()) {
                seriers.add(item.setType(1));
            }
        }
        pariesAdapter.notifyDataSetChanged();
        // The panel is shown only when it is hidden and not already sliding in; if it is already
        // open, only its contents change.
        if (ll_car_paries.getVisibility() == View.GONE && !showAnimStar) {
            ll_car_paries.setVisibility(View.VISIBLE);
            ll_car_paries.startAnimation(leftAnimationSet);
        }
    }

    /**
     * Moves the brand to the front of the stored list, first removing an entry already present per
     * contains so it appears once. Example: from stored [X, Y], choosing Y stores [Y, X] and
     * choosing Z stores [Z, X, Y].
     */
    private void saveHistoryData(BranchBean bean) {
        BranchBean oldData = getHistoryData();
        List<BranchBean> list;
        if (oldData == null || oldData.getList() == null) {
            list = new ArrayList<>();
        }else {
            list = oldData.getList();
        }
        if (list.contains(bean)) {
            list.remove(list.indexOf(bean));
        }
        list.add(0, bean);
        // commit writes synchronously, before finish runs in the caller.
        getSharedPreferences("DISCOUNTCARHISTORY", MODE_PRIVATE).edit().putString("HISTORYDATA", JSON.toJSONString(list)).commit();
    }

    /**
     * Wraps the stored brands as the list of a bean marked type 1, the type CarBranchAdapter
     * renders as a horizontal list of child brands; returns null when nothing is stored.
     */
    private BranchBean getHistoryData() {
        String temp = getSharedPreferences("DISCOUNTCARHISTORY", MODE_PRIVATE).getString("HISTORYDATA", "");
        if (!TextUtils.isEmpty(temp)) {
            List<BranchBean> branchBeanList = JSON.parseArray(temp, BranchBean.class);
            BranchBean bean = new BranchBean();
            bean.setType(1);
            bean.setList(branchBeanList);
            return bean;
        }
        return null;
    }

    /**
     * Series panel adapter: type 0 rows are group headers, and type 1 rows show a series name and
     * count.
     */
    public static class CarPariesAdapter extends BaseMultiItemQuickAdapter<BranchBean, BaseViewHolder> {


        public CarPariesAdapter(List<BranchBean> data) {
            super(data);
            addItemType(0, R.layout.item_sort_title);
            addItemType(1, R.layout.item_series_view);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BranchBean bean) {
            if (helper.getItemViewType() == 0) {
                // A null title shows as empty text.
                helper.setText(R.id.tv_sort_title, bean.getTitle() == null ? "" : bean.getTitle());
            } else {
                helper.setText(R.id.tv_name, bean.getBranchName());
                helper.setText(R.id.tv_count, bean.getCount());
            }
        }
    }

    /**
     * Renders one brand cell of the horizontal list nested in a type 1 row.
     */
    public static class NormalCarBranchAdapter extends BaseQuickAdapter<BranchBean, BaseViewHolder> {

        public NormalCarBranchAdapter(List<BranchBean> data) {
            super(R.layout.item_branch_normal, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BranchBean bean) {
            View contentView = helper.getView(R.id.ll_normal_branch_content);
            RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Five cells fill the screen width; for example, a 1080 px screen gives 216 px each.
            param.width = ScreenUtils.getScreenWidth(mContext) / 5;
            contentView.setLayoutParams(param);
            helper.setText(R.id.tv_name, bean.getBranchName());
            if (!TextUtils.isEmpty(bean.getBranchImg())) {
                Picasso.with(mContext).load(bean.getBranchImg()).into((ImageView) helper.getView(R.id.img_branch_icon));
            }
        }
    }


    /**
     * Main list adapter: type 0 is a letter header, type 1 hosts a horizontal list of the bean's
     * child brands, and type 2 is a single brand row.
     */
    public static class CarBranchAdapter extends BaseMultiItemQuickAdapter<BranchBean, BaseViewHolder> {

        public CarBranchAdapter(List<BranchBean> data, OnBranchClickLisener lisener) {
            super(data);
            addItemType(0, R.layout.item_sort_title);
            addItemType(1, R.layout.item_normal_list);
            addItemType(2, R.layout.item_branch_view);
            this.lisener = lisener;
        }

        OnBranchClickLisener lisener;


        @Override
        protected void convert(@NonNull BaseViewHolder helper, BranchBean bean) {
            if (helper.getItemViewType() == 0) {
                helper.setText(R.id.tv_sort_title, bean.getTitle());
            } else if (helper.getItemViewType() == 1) {
                // A new nested adapter is built on every bind, so a recycled row always shows the
                // current bean's list; its clicks go to lisener rather than to the row click
                // handler.
                NormalCarBranchAdapter adapter = new NormalCarBranchAdapter(bean.getList());
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        BranchBean branchBean = (BranchBean) adapter.getData().get(position);
                        if (lisener != null) {
                            lisener.onBranchClick(branchBean);
                        }
                    }
                });
                ((RecyclerView) helper.getView(R.id.rcy_normal_list)).setAdapter(adapter);
            } else {
                helper.setText(R.id.tv_name, bean.getBranchName());
                helper.setText(R.id.tv_count, bean.getCount());
                if (!TextUtils.isEmpty(bean.getBranchImg())) {
                    Picasso.with(mContext).load(bean.getBranchImg()).into((ImageView) helper.getView(R.id.img_branch_icon));
                } else {
                    Picasso.with(mContext).cancelRequest((ImageView) helper.getView(R.id.img_branch_icon));
                    ((ImageView) helper.getView(R.id.img_branch_icon)).setImageDrawable(null);
                }
            }
        }
    }

    /**
     * Passes a brand picked in a nested horizontal list back to the activity.
     */
    public interface OnBranchClickLisener {
        void onBranchClick(BranchBean bean);
    }
}
