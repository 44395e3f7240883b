/*
 * Shows a paged list of clue records for one customer, fetched by id through a presenter that
 * reports back to this fragment as its view. onCreateView builds the adapter, creates the
 * presenter, reads the id and requests page 1, and each load-more gesture then advances the page
 * and requests again. getCustomerInfoSuc replaces or extends the shared item list and decides
 * whether more pages remain. needSmsVerify instead offers a dialog leading to SMS verification,
 * and both callbacks close the loading dialog opened before the first request.
 */
package com.melrenia.wellevio.business.smartcontacts.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.VerifyCodeActivity;
import com.melrenia.wellevio.business.smartcontacts.mvp.IGetCustomerInfoCluelistPresenterImpl;
import com.melrenia.wellevio.business.smartcontacts.mvp.SmartContactContact;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CmsCluleListBean;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.BitmapUtils;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情中的线索列表
 */
public class CustomerCulelistFragment extends ObvaVo168Fragment implements SmartContactContact.ICustomerInfoCluelistView {
    private String id;
    /**
     * Next page to request; starts at 1, rises by one on each load-more and is then replaced by
     * the page number the response carries.
     */
    private int page = 1;
    private View emptyView;

    private CmsClueListAdapter cmsClueListAdapter;
    /**
     * Backing list handed to the adapter; the callbacks mutate it in place and then notify the
     * adapter.
     */
    private List<CmsCluleListBean.CmsCluleListItemBean> listItemBeans = new ArrayList<>();

    /**
     * Stores the id under the key "id", the same key onCreateView reads back.
     */
    public static CustomerCulelistFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        CustomerCulelistFragment fragment = new CustomerCulelistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_clue_list, null);
        RecyclerView rcy_cms_clue_list = root.findViewById(R.id.rcy_cms_clue_list);
        cmsClueListAdapter = new CmsClueListAdapter(listItemBeans);
        rcy_cms_clue_list.setAdapter(cmsClueListAdapter);
        // Each scroll-to-end request bumps page before fetching, so the request carries the next
        // page number.
        cmsClueListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page += 1;
                getList();
            }
        }, rcy_cms_clue_list);
        // The presenter and the id must be set before getList below, which uses both.
        iGetCustomerInfoCluelistPresenter = new IGetCustomerInfoCluelistPresenterImpl(this);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // This dialog is hidden in getCustomerInfoSuc or needSmsVerify.
        showLoadingDialog("1");
        getList();
        initHeaderViewAndEmptyView();
        return root;
    }

    //添加一个31dp高度的头部和自定义空数据视图
    private void initHeaderViewAndEmptyView() {
        // A blank 31dp header sits at adapter position 0, shifting every data row down by one;
        // convert relies on this offset.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitmapUtils.dp2px(getContext(), 31));
        View view = new View(getContext());
        view.setLayoutParams(layoutParams);

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_recycler_empty, null);
        TextView tv_empty_rcy = emptyView.findViewById(R.id.tv_empty_rcy);
        tv_empty_rcy.setText("");
        cmsClueListAdapter.setEmptyView(emptyView);
        cmsClueListAdapter.addHeaderView(view);
    }

    /**
     * Requests the current page for the current id; the result arrives through getCustomerInfoSuc
     * or needSmsVerify.
     */
    private void getList() {
        iGetCustomerInfoCluelistPresenter.getCustomerInfoClueList(id, page);
    }


    private SmartContactContact.IGetCustomerInfoCluelistPresenter iGetCustomerInfoCluelistPresenter;

    @Override
    public void getCustomerInfoSuc(CmsCluleListBean bean) {
        hideLoadingDialog();
        // Page 1 replaces the list so a reload does not stack onto old rows; later pages end the
        // load-more spinner and append.
        if (page == 1) {
            listItemBeans.clear();
            if (bean.getL() != null) {
                listItemBeans.addAll(bean.getL());
            }
            cmsClueListAdapter.notifyDataSetChanged();
        } else {
            cmsClueListAdapter.loadMoreComplete();
            if (bean.getL() != null) {
                listItemBeans.addAll(bean.getL());
            }
            cmsClueListAdapter.notifyDataSetChanged();
        }
        // A returned page of 0 means no more data, so load-more is ended and disabled; otherwise
        // page adopts the returned value, e.g. a response with page 2 sets page to 2 and the next
        // load-more requests 3.
        if (bean.getPage() == 0) {
            cmsClueListAdapter.loadMoreEnd();
            cmsClueListAdapter.setEnableLoadMore(false);
        } else {
            page = bean.getPage();
        }
    }

    @Override
    public void needSmsVerify(String phone) {
        hideLoadingDialog();
        // Any exception while building or showing the dialog is printed and swallowed, leaving no
        // prompt on screen.
        try {
            V40CommonDialog dialog = new V40CommonDialog(getContext(), R.style.dialog, "查看详细数据需输入注册手机号短信验证，确认验证？", new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    // Button code 1 only dismisses; code 2 dismisses and opens the verification
                    // screen with the given phone number.
                    switch (confirm) {
                        case 1:
                            dialog.dismiss();
                            break;
                        case 2:
                            dialog.dismiss();
                            VerifyCodeActivity.actionStart(CustomerCulelistFragment.this, 8, null, null, null, phone, "", 2);
                            break;
                    }
                }
            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds one clue row; every item must carry a non-null car info, since most fields are read
     * from it without a check.
     */
    static class CmsClueListAdapter extends BaseQuickAdapter<CmsCluleListBean.CmsCluleListItemBean, BaseViewHolder> {

        public CmsClueListAdapter(List<CmsCluleListBean.CmsCluleListItemBean> cmsCluleListItemBeans) {
            super(R.layout.item_customer_clue_list, cmsCluleListItemBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, CmsCluleListBean.CmsCluleListItemBean item) {
            helper.setText(R.id.tv_clue_comewhere, item.getType_name());
            helper.setText(R.id.tv_clue_time, item.getPdate());
            helper.setGone(R.id.img_icon_vip_chexintong, item.getCarInfo().getIsSticky() == 1);
            helper.setGone(R.id.ll_model, !TextUtils.isEmpty(item.getCarInfo().getTitle()));
            helper.setGone(R.id.tv_findcar_count, !TextUtils.isEmpty(item.getCarInfo().getTitle3()));
            // The price's condition needs price1 non-empty and title3 empty, so a row with title3
            // never meets it.
            helper.setGone(R.id.tv_carorigin_price, !TextUtils.isEmpty(item.getCarInfo().getPrice1()) && TextUtils.isEmpty(item.getCarInfo().getTitle3()));
            helper.setText(R.id.tv_findcar_count, item.getCarInfo().getTitle3());

            helper.setText(R.id.tv_carorigin_price, item.getCarInfo().getPrice1());
            helper.setText(R.id.tv_cms_clue_model_name, item.getCarInfo().getTitle());
            // Because of the header, position 1 is the first data row and gets the newest-clue
            // icon; every later row gets the other icon.
            helper.setImageResource(R.id.img_customer_cluelist_radiotag, helper.getAdapterPosition() == 1 ? R.drawable.icon_cms_clue_newest : R.drawable.icon_cms_info_clue_notfirst);
            // The last data row sits at a position equal to the data size, e.g. 3 items occupy
            // positions 1 to 3, so only that row fails the divider's condition.
            helper.setGone(R.id.line_cms_clue, helper.getAdapterPosition() != getData().size());
        }
    }

}
