/*
 * Searches contacts by keyword and shows paged results with a header giving the keyword and the
 * result count. Keywords come from the search field, either on the keyboard's search action or
 * from debounced text changes; either way they go into the shared reqBean with page 1 and are sent
 * through the presenter. The presenter answers through getContactsListSuc, which replaces the list
 * on page 1 or appends otherwise, and stores the response's page for the next load-more.
 * Pull-to-refresh, load-more and a CustomerChangeEvent from EventBus all reuse the same reqBean.
 * The EventBus registration and the Rx text subscription are made in onCreate and released in
 * onDestroy.
 */
package com.melrenia.wellevio.business.smartcontacts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.VerifyCodeActivity;
import com.melrenia.wellevio.business.smartcontacts.adapter.ContactsFor168ListAdapter;
import com.melrenia.wellevio.business.smartcontacts.mvp.IGetContactsListPresenterImpl;
import com.melrenia.wellevio.business.smartcontacts.mvp.SmartContactContact;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerChangeEvent;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.utils.PhoneUtil;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.BitmapUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsSearchActivity extends V40ObvaVo168Activity implements SmartContactContact.IContactsListView {

    /**
     * Result list; its adapter also carries the header, the footer spacer and the empty view.
     */
    private RecyclerView rcy_contacts168_list;
    private BaseRefreshLayout bfl_refresh;
    private View headerView;
    private View emptyView;
    /**
     * Both text views live in the header inflated by initHeaderViewAndEmptyView and are filled on
     * each successful response.
     */
    private TextView tv_contacts_search_kewwords;
    private TextView tv_contacts_search_result_count;
    private IGetContactsListPresenterImpl listPresenter;
    private ContactsFor168ListAdapter contactsFor168ListAdapter;
    /**
     * Request state shared by every search path: keywords plus page number. Page 1 marks a fresh
     * search, and after each success it holds the page value the server returned.
     */
    private ReqContactsListBean reqBean = new ReqContactsListBean();
    /**
     * Backing list handed to the adapter; it is changed in place and then notifyDataSetChanged is
     * called.
     */
    private List<ContactsListBean.ContactsListItemBean> list = new ArrayList<>();
    /**
     * Created lazily by addDisposable and cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    public static void startForResult(Fragment context, int requestCode) {
        // Started through the Fragment, so the result returns to that fragment.
        context.startActivityForResult(new Intent(context.getActivity(), ContactsSearchActivity.class), requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contacts_smart);
        // Registration is needed for onMessageEvent and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        listPresenter = new IGetContactsListPresenterImpl(this);

        // Must run before initListView, which attaches headerView and emptyView to the adapter.
        initHeaderViewAndEmptyView();

        initListView();

        initTitle();
    }

    private void initHeaderViewAndEmptyView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.view_contacts_search_result_title, null);
        tv_contacts_search_kewwords = headerView.findViewById(R.id.tv_contacts_search_kewwords);
        tv_contacts_search_result_count = headerView.findViewById(R.id.tv_contacts_search_result_count);
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_recycler_empty, null);
        ImageView img_empty = emptyView.findViewById(R.id.img_empty);
        img_empty.setImageResource(R.drawable.icon_cms_contacts_search_empty);
    }

    private void initListView() {
        bfl_refresh = findViewById(R.id.bfl_refresh);
        bfl_refresh.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull before any keyword has been entered just stops the spinner and sends no
                // request.
                if (TextUtils.isEmpty(reqBean.getKeywords())) {
                    bfl_refresh.setRefreshing(false);
                    return;
                }
                // Resetting to page 1 makes getContactsListSuc replace the list instead of
                // appending to it.
                reqBean.setPage(1);
                listPresenter.getContactsList(reqBean);
            }
        });
        rcy_contacts168_list = findViewById(R.id.rcy_contacts168_list);
        contactsFor168ListAdapter = new ContactsFor168ListAdapter(list);

        // A blank view 12 dp high, used as a footer to leave spacing below the last result.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, BitmapUtils.dp2px(getContext(), 12f));
        View footerView = new View(getContext());
        footerView.setLayoutParams(layoutParams);

        contactsFor168ListAdapter.addFooterView(footerView);
        contactsFor168ListAdapter.addHeaderView(headerView);
        contactsFor168ListAdapter.setEmptyView(emptyView);
        rcy_contacts168_list.setAdapter(contactsFor168ListAdapter);
        contactsFor168ListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more sends reqBean unchanged; its page was already set to the response's
                // page value by the previous success.
                listPresenter.getContactsList(reqBean);
            }
        }, rcy_contacts168_list);

        contactsFor168ListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the customer details for the tapped entry's id with request code 102.
                CustomerInfoActivity.start(ContactsSearchActivity.this, list.get(position).getId(), 102);
            }
        });

        contactsFor168ListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the phone icon child is handled; it passes 11 and the entry's id to
                // PhoneUtil.telSelect.
                if (view.getId() == R.id.img_tel_call) {
                    PhoneUtil.telSelect(ContactsSearchActivity.this, 11, list.get(position).getId());
                }
            }
        });
    }

    private void initTitle() {
        EditText et_search_contacts = findViewById(R.id.et_search_contacts);
        // Focuses the field and raises the keyboard as soon as the screen opens.
        showSoft(et_search_contacts);
        findViewById(R.id.tv_cancel_search_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search_contacts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning false on empty text leaves the search action to the default editor
                    // handling, and no request is made.
                    if (TextUtils.isEmpty(et_search_contacts.getText().toString())) {
                        return false;
                    }
                    // All spaces are removed, so "  ab c " is sent as "abc"; a field of only
                    // spaces becomes length 0 and is ignored.
                    String keywords = et_search_contacts.getText().toString().replace(" ", "");
                    if (keywords.length() == 0) {
                        return false;
                    }
                    hideSoft(et_search_contacts);
                    // Page 1 plus the new keywords makes the response replace the current results.
                    reqBean.setPage(1);
                    reqBean.setKeywords(keywords);
                    listPresenter.getContactsList(reqBean);
                    return true;
                }
                return false;
            }
        });

        // Live search: waits until typing pauses for 500 ms, then sends the text. skip(1) drops
        // the value RxTextView emits at subscription, so opening the screen sends no request. The
        // filter drops text that is empty once spaces are removed, but unlike the search action
        // the text is sent with its spaces kept, e.g. "a b" stays "a b".
        addDisposable(RxTextView.textChanges(et_search_contacts)
                .debounce(500, TimeUnit.MILLISECONDS)   //对快速调用做优化，过滤连续调用的间隔时间
                .skip(1)
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) throws Exception {
                        return charSequence.toString().replace(" ", "").length() > 0;
                    }
                })
                .subscribeOn(Schedulers.io())             //在io线程上处理文本
                .observeOn(AndroidSchedulers.mainThread())  //在主线程处理结果
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }).subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (charSequence.length() == 0) {
                            return;
                        }
                        // Same reset as the search action, so each debounced value starts a fresh
                        // first page.
                        reqBean.setPage(1);
                        reqBean.setKeywords(charSequence.toString());
                        listPresenter.getContactsList(reqBean);
                    }
                }));
    }


    @Override
    public void getContactsListSuc(ContactsListBean contactsListBean) {
        // Shows the keyword currently in reqBean, which may come from either input path.
        tv_contacts_search_kewwords.setText(reqBean.getKeywords());
        // Builds "共" + num + "个" + "结果" and colours from index 1 to the end before "结果" is
        // appended. For num "12" the text is "共12个" (length 4), so "12个" is red;
        // INCLUSIVE_EXCLUSIVE keeps the later "结果" outside the span.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("共");
        ForegroundColorSpan resultSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_red_penny));
        spannableStringBuilder.append(contactsListBean.getNum());
        spannableStringBuilder.append("个");
        spannableStringBuilder.setSpan(resultSpan, 1, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("结果");
        tv_contacts_search_result_count.setText(spannableStringBuilder);

        rcy_contacts168_list.setVisibility(View.VISIBLE);
        // Page 1 replaces the list, stops the refresh spinner and re-enables load-more; any other
        // page appends and marks the load-more as finished.
        if (reqBean.getPage() == 1) {
            bfl_refresh.setRefreshing(false);
            list.clear();
            if (contactsListBean.getList() != null) {
                list.addAll(contactsListBean.getList());
            }
            contactsFor168ListAdapter.setEnableLoadMore(true);
            contactsFor168ListAdapter.notifyDataSetChanged();
        } else {
            contactsFor168ListAdapter.loadMoreComplete();
            if (contactsListBean.getList() != null) {
                list.addAll(contactsListBean.getList());
            }
            contactsFor168ListAdapter.notifyDataSetChanged();
        }

        // A response page of 0 ends paging and disables load-more; any other value is copied into
        // the request for the next load-more call.
        if (contactsListBean.getPage() == 0) {
            contactsFor168ListAdapter.loadMoreEnd();
            contactsFor168ListAdapter.setEnableLoadMore(false);
        } else {
            reqBean.setPage(contactsListBean.getPage());
        }
    }

    @Override
    public void end() {

    }

    @Override
    public void needSmsVerify(final String phone) {
        // Any exception thrown while building or showing the dialog is printed and swallowed, so
        // the screen stays open.
        try {
            V40CommonDialog wxCloseDialog = new V40CommonDialog(getContext(), R.style.dialog, "查看详细数据需输入注册手机号短信验证，确认验证？", new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    switch (which) {
                        case 1:
                            dialog.dismiss();
                            break;

                        case 2:
                            dialog.dismiss();
                            VerifyCodeActivity.actionStart(ContactsSearchActivity.this, 8, null, null, null, phone, "", 2);
                            break;
                    }
                }
            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON);
            wxCloseDialog.setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示键盘
     */
    public void showSoft(final EditText et) {
        // Making the field focusable in touch mode lets requestFocus succeed before the keyboard
        // is asked for.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // The keyboard request is posted to run 198 ms after the focus request instead of
        // immediately.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }

        }, 198);
    }

    public void hideSoft(EditText text) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method reports it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Same rule as the add screen: on the first touch of a gesture, hide the keyboard if the
        // touch falls outside the focused EditText.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getRootView().getApplicationWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True only for a focused EditText touched outside its window bounds; with strict comparisons,
     * a touch on an edge counts as outside.
     */
    private boolean isHideInput(View v, MotionEvent event) {
        if ((v == null) || (!(v instanceof EditText))) {
            return false;
        }

        int[] l = {0, 0};
        v.getLocationInWindow(l);
        int left = l[0],
                top = l[1],
                bottom = top + v.getHeight(),
                right = left + v.getWidth();
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the composite stops the debounced text stream from sending requests after the
        // activity is gone.
        clearDisposable();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomerChangeEvent customerChangeEvent) {
        // Reloads from page 1 with the current keywords whenever a CustomerChangeEvent arrives;
        // unlike onRefresh, there is no check for empty keywords.
        reqBean.setPage(1);
        listPresenter.getContactsList(reqBean);
    }

    protected void clearDisposable() {
        if (mCompositeDisposable != null) {
            // clear() disposes the held subscriptions but leaves the composite usable for later
            // additions.
            mCompositeDisposable.clear();
        }
    }

    protected void addDisposable(Disposable disposable) {
        // The composite is created on first use, so clearDisposable must tolerate it still being
        // null.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }


}
