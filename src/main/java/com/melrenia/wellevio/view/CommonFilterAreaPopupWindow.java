/*
 * Shows a two-level area filter popup. The outer list holds the entries passed to setFilterbeans,
 * and the inner list holds cities loaded through the presenter. Tapping an outer entry marks it,
 * writes its name as the request's province and asks the presenter for cities. The presenter
 * answers through showDiscountCarCity, which fills the inner list and slides it in. Tapping a city
 * reports the province id, city id and name to the listener and closes the popup. Selection lives
 * in each FilterBean's checkSelected flag, shared by both adapters, and setReq must run before
 * setFilterbeans because setFilterbeans reads req.
 */
package com.melrenia.wellevio.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.chdeallib.utils.SpanHelper;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.business.cararea.bean.FilterBean;
import com.melrenia.wellevio.business.cararea.mvp.DiscountCarListContact;
import com.melrenia.wellevio.business.cararea.mvp.IDiscountCarCitiesPresenterImpl;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.List;

public class CommonFilterAreaPopupWindow extends CommonPopWindow implements DiscountCarListContact.DiscountCarCityView {

    /**
     * These flags are true while the slide-in or slide-out animation runs, so a second start of
     * the same animation is skipped until the running one ends.
     */
    private boolean showAnimStar = false;
    private boolean hideAnimStar = false;
    private RecyclerView rcy_filter_inner;
    FilterAdapter adapter;
    FilterAdapter adapterInner;
    private OnItemClickListener listener;

    /**
     * A private copy of the caller's request; its province is overwritten on each outer tap before
     * it goes to the presenter.
     */
    private CarSourceParamsBean req;

    /**
     * The outer entry whose cities are currently listed; the inner click handler reports its id,
     * and choosing the "全部地区" entry resets it to null.
     */
    private FilterBean selectOut;



    /**
     * The presenter is built with this popup as its view, so its results come back through
     * showDiscountCarCity and the showStart, end, showError, showFailed and logout callbacks
     * below.
     */
    DiscountCarListContact.IDiscountCarListPresenter presenter = new IDiscountCarCitiesPresenterImpl(this);
    private AnimationSet leftAnimationSet;

    /**
     * The city whose id equals the request's city is checked before display; for example, with req
     * city "12" and incoming ids "11" and "12", only the second turns blue.
     */
    @Override
    public void showDiscountCarCity(List<FilterBean> list) {
        for (FilterBean bean : list) {
            if (TextUtils.equals(req.getCity(), bean.getId())) {
                bean.setCheckSelected(1);
            }
        }
        // Clearing and refilling keeps the same list instance that the inner click handler indexes
        // by position.
        filterbeansInner.clear();
        filterbeansInner.addAll(list);
        adapterInner.setNewData(filterbeansInner);
        adapterInner.notifyDataSetChanged();
        // The panel slides in only when it is hidden and no slide-in is already running; otherwise
        // the new data simply replaces the visible rows.
        if (ll_inner.getVisibility() == View.GONE && !showAnimStar) {
            ll_inner.setVisibility(View.VISIBLE);
            ll_inner.startAnimation(leftAnimationSet);
        }
    }


    public interface OnItemClickListener {
        /**
         * id is the outer entry's id, id2 is the city id or "" for the "全部地区" entry, and the list
         * is the whole outer list with its current flags.
         */
        void onItemClick(String id, String id2, String name, List<FilterBean > bean);
    }

    public CommonFilterAreaPopupWindow setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonFilterAreaPopupWindow setReq(CarSourceParamsBean req) {
        // The JSON round trip gives the popup its own object, so later province changes don't
        // touch the caller's request.
        this.req = JSON.parseObject(JSON.toJSONString(req), CarSourceParamsBean.class);
        return this;
    }

    public CommonFilterAreaPopupWindow(Activity context) {
        super(context, R.layout.view_filter_area_pop, false);
        initView(context);
    }


    private List<FilterBean> filterbeans = new ArrayList<>();
    private List<FilterBean> filterbeansInner = new ArrayList<>();
    private View ll_inner;

    /**
     * Builds the slide animations first, because the scroll listener and showDiscountCarCity start
     * them, and then wires both lists to adapters over the held lists.
     */
    public void initView(Context context) {


        // Moves the inner panel from its place to one full own width to the right over 200 ms;
        // when it ends, the panel becomes GONE.
        TranslateAnimation hide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF,
                1.f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f);
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(200);
        animationSet.addAnimation(hide);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hideAnimStar = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_inner.setVisibility(View.GONE);
                hideAnimStar = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Slides the panel back from one own width to the right into place; the end callback
        // leaves it VISIBLE.
        TranslateAnimation show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.f, Animation.RELATIVE_TO_SELF,
                0.f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f);
        show.setDuration(200);
        leftAnimationSet = new AnimationSet(true);
        leftAnimationSet.setDuration(200);
        leftAnimationSet.addAnimation(show);
        leftAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showAnimStar = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_inner.setVisibility(View.VISIBLE);
                showAnimStar = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        RecyclerView rcy_filter = (RecyclerView) getContentView().findViewById(R.id.rcy_filter);
        // Scrolling the outer list slides the inner city list away
        rcy_filter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A slide-out is started only when the panel is showing and not already sliding
                // out.
                if (ll_inner.getVisibility() == View.VISIBLE && !hideAnimStar) {
                    ll_inner.startAnimation(animationSet);
                }
            }
        });


        ll_inner = getContentView().findViewById(R.id.ll_inner);
        rcy_filter_inner = (RecyclerView) getContentView().findViewById(R.id.rcy_filter_inner);
        // Each adapter is given the field list itself, so later clear and addAll calls on these
        // lists change what the adapter shows.
        adapter = new FilterAdapter(filterbeans);
        adapterInner = new FilterAdapter(filterbeansInner);
        rcy_filter.setAdapter(adapter);
        rcy_filter_inner.setAdapter(adapterInner);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterBean bean = filterbeans.get(position);
                // The "全部地区" entry clears every flag on both levels, hides the city panel and
                // reports the entry's own id with an empty city id.
                if (TextUtils.equals(bean.getName(), "全部地区")) {
                    selectOut = null;
                    ll_inner.setVisibility(View.GONE);
                    for (FilterBean beanOut : filterbeans) {
                        if (beanOut.getList() != null) {
                            for (FilterBean beanInner : beanOut.getList()) {
                                beanInner.setCheckSelected(0);
                            }
                        }
                        beanOut.setCheckSelected(0);
                    }
                    if (bean.getCheckSelected()==1){
                        dismissChange();
                        return;
                    }
                    bean.setCheckSelected(1);
                    if (listener != null) {
                        listener.onItemClick(bean.getId(), "", bean.getName(), filterbeans);
                    }
                    dismissChange();
                    return;
                }
                // Choosing a province clears only the outer flags; city flags stay until a city is
                // chosen.
                for (FilterBean o : filterbeans) {
                    o.setCheckSelected(0);
                }
                selectOut = bean;

                bean.setCheckSelected(1);
                adapter.notifyDataSetChanged();
                // The request goes out with the tapped entry's name as province; the city list
                // comes back in showDiscountCarCity.
                req.setProvince(bean.getName());
                presenter.getDiscountCarInfo(req);
            }
        });

        adapterInner.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterBean bean = filterbeansInner.get(position);
                // Tapping the already checked city only closes the popup, so the listener is not
                // called and the flags stay as they are.
                if (bean.getCheckSelected() == 1) {
                    dismissChange();
                    return;
                }
                // Every flag on both levels, including each entry's nested list, is cleared before
                // the chosen province and city are marked again.
                for (FilterBean beanOut : filterbeans) {
                    if (beanOut.getList() != null) {
                        for (FilterBean beanInner : beanOut.getList()) {
                            beanInner.setCheckSelected(0);
                        }
                    }
                    beanOut.setCheckSelected(0);
                }
                // selectOut is the outer entry tapped before the cities were loaded, since the
                // city list is filled only after an outer tap.
                selectOut.setCheckSelected(1);
                bean.setCheckSelected(1);
                if (listener != null) {
                    listener.onItemClick(selectOut.getId(),bean.getId(), bean.getName(), filterbeans);
                }
                adapterInner.notifyDataSetChanged();
                CommonFilterAreaPopupWindow.this.adapter.notifyDataSetChanged();
                dismissChange();
                ll_inner.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Closes the popup through the base class while keeping the flags, unlike dismiss, which
     * clears them first.
     */
    public void dismissChange() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // Hides the city panel and unchecks every entry on both levels, so a plain dismiss leaves
        // no selection shown.
        ll_inner.setVisibility(View.GONE);
        for (FilterBean o : filterbeans) {
            o.setCheckSelected(0);
            List<FilterBean> list = o.getList();
            if (list != null) {
                for (FilterBean bean : list) {
                    bean.setCheckSelected(0);

                }
            }
        }
        super.dismiss();
    }

    /**
     * Copies the entries into the held list and checks the one whose id equals the request's
     * province, so setReq must be called first; for example, a province of "3" checks the entry
     * with id "3". The inner adapter is pointed back at the held city list.
     */
    public CommonFilterAreaPopupWindow setFilterbeans(List<FilterBean> filterbeans) {
        this.filterbeans.clear();
        this.filterbeans.addAll(filterbeans);
        for (FilterBean bean : this.filterbeans) {
            if (TextUtils.equals(req.getProvince(), bean.getId())) {
                bean.setCheckSelected(1);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (adapterInner != null) {
            adapterInner.setNewData(filterbeansInner);
            adapterInner.notifyDataSetChanged();
        }

        return this;
    }

    /**
     * Each row shows the name and count, both blue when the entry is checked and dark otherwise.
     */
    public static class FilterAdapter extends com.wellevio.library.adapter.base.BaseQuickAdapter<FilterBean, BaseViewHolder> {


        public FilterAdapter(@Nullable List<FilterBean> data) {
            super(R.layout.item_filter_common, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FilterBean item) {
            SpanHelper.Bulider spanHelper = new SpanHelper.Bulider();
            spanHelper.addContent(item.getName());
            if (item.getCheckSelected() == 1) {
                spanHelper.setColor("#0055FF");
            } else {
                spanHelper.setColor("#1B1C33");
            }
            helper.setText(R.id.filter_name, spanHelper.build());

            spanHelper = new SpanHelper.Bulider();
            // The count is followed by "条", so a count of 5 shows as "5条".
            spanHelper.addContent(item.getCount() + "条");
            if (item.getCheckSelected() == 1) {
                spanHelper.setColor("#0055FF");
            } else {
                spanHelper.setColor("#1B1C33");
            }
            helper.setText(R.id.tv_count, spanHelper.build());

            // Passes false to setGone for img_binggo on every row, whatever the row's state.
            helper.setGone(R.id.img_binggo, false);
        }
    }

    @Override
    public void showStart() {
        // Presenter callbacks are passed to the host only when it is a V40ObvaVo168Activity.
        // Otherwise they do nothing.
        if (getContext() instanceof V40ObvaVo168Activity) {
            ((V40ObvaVo168Activity) getContext()).showStart();
        }
    }

    @Override
    public void end() {
        if (getContext() instanceof V40ObvaVo168Activity) {
            ((V40ObvaVo168Activity) getContext()).end();
        }
    }

    @Override
    public void showError(String message) {
        if (getContext() instanceof V40ObvaVo168Activity) {
            ((V40ObvaVo168Activity) getContext()).showError(message);
        }
    }

    @Override
    public void showFailed(String message) {
        if (getContext() instanceof V40ObvaVo168Activity) {
            ((V40ObvaVo168Activity) getContext()).showFailed(message);
        }
    }

    @Override
    public void logout() {
        if (getContext() instanceof V40ObvaVo168Activity) {
            ((V40ObvaVo168Activity) getContext()).logout();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

}
