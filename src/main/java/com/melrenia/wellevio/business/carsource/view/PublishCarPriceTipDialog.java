/*
 * Shows a bottom sheet of selectable reason labels in a three-column grid, together with message,
 * notice and phone texts taken from a submit bean. The views are found in initPopupContent, so
 * bind must run after it. bind clones every label model so that taps change only the dialog's own
 * copies. Each tap goes through the adapter, which updates the selection flags and then calls back
 * into bind's lambda. That lambda recomputes whether OK is enabled, the description card, the
 * no-tag text and the remark field. On OK with at least one item selected, the listener receives
 * the whole cloned list, selected and unselected items alike. Remark text is edited in a separate
 * activity and comes back through setEditTextSuc.
 */
package com.melrenia.wellevio.business.carsource.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.TextViewUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CustomActivity2;
import com.melrenia.wellevio.bean.PublishCarSubmitDialogBean;
import com.melrenia.wellevio.business.carsource.adapter.V40PublishCarAdapter;
import com.melrenia.wellevio.business.main.listener.ItemClickListener;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishCarPriceTipDialog extends BottomPopupView implements View.OnClickListener {
    RecyclerView recyclerView;

    RelativeLayout rlTotal;
    LinearLayout llBottom;
    ImageView ivClose;
    TextView tvOk;
    TextView desTagTv;
    TextView desTitleTv;

    TextView tvTip, tvNotice, tvPhone;

    /**
     * Receives adapter.datas: every cloned item with its isSelected flag, not only the selected
     * ones.
     */
    ItemClickListener<List<V40PublishCarAdapter.LabelItemModel>> listener;

    PriceTipAdapter adapter;
    private String beizhu;
    private TextView edtBeiZhu;
    private Context context;
    /**
     * Read only when bind creates the adapter, so changing it after bind has no effect.
     */
    public boolean isSingleSelectedMode;//是否单选
    public TextView tvLabelTip, mNoTagTv;
    private View mRootView;

    public PublishCarPriceTipDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PublishCarPriceTipDialog(Context context, boolean isSingleSelectedMode) {
        super(context);
        this.context = context;
        this.isSingleSelectedMode = isSingleSelectedMode;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        rlTotal = findViewById(R.id.rl_publishcar_price_tip_total);
        llBottom = findViewById(R.id.ll_publishcar_price_tip_bottom);
        ivClose = findViewById(R.id.iv_publishcar_price_tip_close);
        tvOk = findViewById(R.id.tv_publishcar_price_tip_ok);
        mRootView = findViewById(R.id.layout_car_source_short_root);
        mNoTagTv = findViewById(R.id.tv_no_tag);
        tvLabelTip = findViewById(R.id.layout_car_source_short_content_tv);
        tvTip = findViewById(R.id.tv_publishcar_price_tip_tip);
        tvNotice = findViewById(R.id.tv_publishcar_price_tip_notice);
        tvPhone = findViewById(R.id.tv_publishcar_price_tip_phone);
        edtBeiZhu = findViewById(R.id.edt_beizhu);
        desTagTv = findViewById(R.id.layout_car_source_short_member_tv);
        desTitleTv = findViewById(R.id.tv_des_title);
        TextViewUtils.setBottomLine(tvPhone);

        recyclerView = findViewById(R.id.recyclerView_publishcar_price_tip);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));

        rlTotal.setOnClickListener(this);
        llBottom.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        edtBeiZhu.setOnClickListener(this);
    }


    /**
     * datas and publishCarSubmitDialogBean must be non-null. Each call replaces the adapter and
     * resets the remark copy.
     */
    public void bind(List<V40PublishCarAdapter.LabelItemModel> datas, PublishCarSubmitDialogBean publishCarSubmitDialogBean, String beizhu) {
        List<V40PublishCarAdapter.LabelItemModel> tmpData = new ArrayList<>();
        for (V40PublishCarAdapter.LabelItemModel data : datas) {
            tmpData.add(data.clone());
        }

        // Runs after the adapter has changed the flags and refreshed, so getSelectedItem already
        // reflects the tap.
        adapter = new PriceTipAdapter(getContext(), tmpData, isSingleSelectedMode, (item, position) -> {
            V40PublishCarAdapter.LabelItemModel model = (V40PublishCarAdapter.LabelItemModel) item;
            List<V40PublishCarAdapter.LabelItemModel> tempList = adapter.getSelectedItem();
            // OK is enabled exactly when something is selected. The remark check further down may
            // turn it off again.
            if (tempList.isEmpty()) {
                tvOk.setEnabled(false);
            } else {
                tvOk.setEnabled(true);
            }

            // Fills the card from the first selected item, in list order, whose desc is non-empty.
            // If that item's content is "无合适标签", only mNoTagTv's text is set and the card is left
            // as it was.
            if (adapter.isShowLabelTips() && adapter.getSelectedItem().size() > 0) {
                //模仿小卡片设置数据

                for (int i = 0; i < adapter.getSelectedItem().size(); i++) {
                    String desc = adapter.getSelectedItem().get(i).desc;
                    String content = adapter.getSelectedItem().get(i).content;
                    String descTag = adapter.getSelectedItem().get(i).descTag;
                    String desTitle = adapter.getSelectedItem().get(i).descTitle;

                    if (!TextUtils.isEmpty(desc)) {
                        if ("无合适标签".equals(content)) {
                            mNoTagTv.setText(Html.fromHtml(desc));
                            break;
                        }
                        if (!TextUtils.isEmpty(desc)) {
                            tvLabelTip.setText(Html.fromHtml(desc));
                        }

                        if (!TextUtils.isEmpty(descTag)) {
                            desTagTv.setText(descTag);
                            desTagTv.setVisibility(VISIBLE);
                        } else {
                            desTagTv.setVisibility(GONE);
                        }

                        // The title and tag views are hidden when their value is empty, so stale
                        // text from an earlier item is not shown.
                        if (!TextUtils.isEmpty(desTitle)) {
                            desTitleTv.setText(desTitle);
                            desTitleTv.setVisibility(VISIBLE);
                        } else {
                            desTitleTv.setVisibility(GONE);
                        }

                        break;
                    }
                }

            }
            //当当前点击的是无合适标签时，显示该layout
            if (adapter.isShowLabelTips() && "无合适标签".equals(model.content)) {
                mRootView.setVisibility(GONE);
                mNoTagTv.setVisibility(VISIBLE);
            } else {
                //当选中项中有月底急售标签的时候，显示该layout
                if (adapter.isShowLabelTips()) {
                    boolean hasSellLabel = false;
                    for (int i = 0; i < tempList.size(); i++) {
                        if ("月底急售".equals(tempList.get(i).content)) {
                            hasSellLabel = true;
                            break;
                        }
                    }
                    if (hasSellLabel) {
                        mRootView.setVisibility(VISIBLE);
                    } else {
                        mRootView.setVisibility(GONE);
                    }
                    mNoTagTv.setVisibility(GONE);
                } else {
                    mRootView.setVisibility(GONE);
                    mNoTagTv.setVisibility(GONE);
                }
            }
            //设置是否显示备注的输入框
            boolean isShowRemark = false;
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).remarkRequired == 1) {
                    isShowRemark = true;
                    break;
                }
            }
            if (isShowRemark) {
                edtBeiZhu.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(edtBeiZhu.getText().toString())) {
                    tvOk.setEnabled(false);
                } else {
                    tvOk.setEnabled(true);
                }
            } else {
                edtBeiZhu.setVisibility(GONE);
            }

            // The tracking event fires only when the tap selects the item, not when it deselects
            // it.
            if(model.isSelected){
                Map<String, String> k = new HashMap<>();
                k.put("title", model.content);
                CheEventTracker.onEvent("CH168_FBCY_BJ_TS_BQ_C", k);
            }

        });
        recyclerView.setAdapter(adapter);
        // Kept as the starting text passed to the remark editor.
        this.beizhu = beizhu;

        if(!TextUtils.isEmpty(beizhu)) edtBeiZhu.setText(beizhu);

        tvTip.setText(publishCarSubmitDialogBean.getErrMsg());
        tvNotice.setText(publishCarSubmitDialogBean.getNotice());
        tvPhone.setText(publishCarSubmitDialogBean.getTel());
    }

    public void setListener(ItemClickListener<List<V40PublishCarAdapter.LabelItemModel>> listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        // Clicks that Util.checkClick rejects are ignored entirely.
        if (!Util.checkClick()) {
            return;
        }
        switch (v.getId()) {
            // Tapping the outer area or the close icon dismisses without notifying the listener.
            case R.id.rl_publishcar_price_tip_total:
            case R.id.iv_publishcar_price_tip_close:
                dismiss();
                break;
            // With no listener set, OK does nothing, not even dismiss. bind must have run, because
            // adapter is used here.
            case R.id.tv_publishcar_price_tip_ok:
                if (listener != null) {
                    if (adapter.getSelectedItem().isEmpty()) {
                        ToastUtil.show(getContext(), "请至少选择一项原因");
                    } else {
                        // The full cloned list is passed, so the receiver has to filter on
                        // isSelected itself.
                        listener.itemClick(adapter.datas, 0);
                        dismiss();
                    }
                }
                break;
            case R.id.tv_publishcar_price_tip_phone:
                PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) getContext(), tvPhone.getText().toString());
                break;
            // This runs only for an Activity context. The result arrives in that Activity with
            // request code 22222, and the dialog shows it only once setEditTextSuc is called.
            case R.id.edt_beizhu:
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, V40CustomActivity2.class);
                    intent.putExtra("title", "备注");
                    intent.putExtra("hint", "请输入车源情况");
                    intent.putExtra("editText", beizhu);
                    intent.putExtra("count", 0);
                    ((Activity) context).startActivityForResult(intent, 22222);
                }
        }
    }

    /**
     * Changes isSelected directly on the cloned models it holds, which are the same objects bind's
     * lambda and the OK handler read.
     */
    static class PriceTipAdapter extends RecyclerView.Adapter<PriceTipViewHolder> {
        Context context;
        List<V40PublishCarAdapter.LabelItemModel> datas;
        ItemClickListener listener;
        boolean singleSelectedMode;//是否是单选模式

        public PriceTipAdapter(Context context, List<V40PublishCarAdapter.LabelItemModel> datas, boolean singleSelectedMode, ItemClickListener listener) {
            this.datas = datas;
            this.context = context;
            this.singleSelectedMode = singleSelectedMode;
            this.listener = listener;
            notifyDataSetChanged();
        }

        @Override
        public PriceTipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_publish_car_beizhu, parent, false);
            return new PriceTipViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PriceTipViewHolder holder, int position) {
            V40PublishCarAdapter.LabelItemModel model = datas.get(position);
            holder.tvContent.setText(model.content);
            holder.tvContent2.setText(model.content2);
            holder.tvContent2.setVisibility(TextUtils.isEmpty(model.content2) ? View.GONE : View.VISIBLE);
            holder.contentLl.setSelected(model.isSelected);
            holder.tvContent.setSelected(model.isSelected);
            holder.tvContent2.setSelected(model.isSelected);

            // The click lambda captures the model and position from bind time. After toggling, it
            // refreshes all rows and then notifies the listener.
            holder.contentLl.setOnClickListener(v -> {
                // Single mode clears every other item, so at most one item stays selected; tapping
                // the selected item leaves none.
                if (singleSelectedMode) {
                    model.isSelected = !model.isSelected;
                    for (int i = 0; i < datas.size(); i++) {
                        if (i != position) {
                            datas.get(i).isSelected = false;
                        }
                    }

                } else {
                    // In multi mode, a group "1" item excludes group "0" items. Tapping a group
                    // "1" item clears all group "0" items. Tapping any other item clears only the
                    // first group "1" item found, and then the tapped item toggles. For example,
                    // with group "1" item A selected, tapping group "0" item B clears A and
                    // selects B.
                    if ("1".equals(model.group)) {
                        for (int i = 0; i < datas.size(); i++) {
                            if ("0".equals(datas.get(i).group)) {
                                datas.get(i).isSelected = false;
                            }
                        }
                        CheEventTracker.onEvent("CH168_CY_WSHBQ_C");
                    } else {
                        for (int i = 0; i < datas.size(); i++) {
                            if ("1".equals(datas.get(i).group)) {
                                datas.get(i).isSelected = false;
                                break;
                            }
                        }
                    }
                    model.isSelected = !model.isSelected;
                }
                notifyDataSetChanged();
                listener.itemClick(model, 0);

            });
        }


        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Builds a new list on each call, in data order; it is empty when nothing is selected.
         */
        public List<V40PublishCarAdapter.LabelItemModel> getSelectedItem() {
            List<V40PublishCarAdapter.LabelItemModel> items = new ArrayList<>();
            for (V40PublishCarAdapter.LabelItemModel item : datas) {
                if (item.isSelected) {
                    items.add(item);
                }
            }
            return items;
        }

        /**
         * True when any selected item has a non-empty desc; with no selection it is false.
         */
        private boolean isShowLabelTips() {
            if (!CollectionUtils.isEmpty(getSelectedItem())) {
                List<V40PublishCarAdapter.LabelItemModel> list = getSelectedItem();
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i).desc)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    static class PriceTipViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;
        public TextView tvContent2;
        public View contentLl;

        public PriceTipViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_publish_car_beizhu_content);
            tvContent2 = itemView.findViewById(R.id.tv_publish_car_beizhu_content2);
            this.contentLl = itemView.findViewById(R.id.tv_publish_car_beizhu_ll);
            // Sets each label to a third of the screen width minus 24dp, matching the three-column
            // grid. For example, at 1080px wide and density 3: (1080 − 72) / 3 = 336px. The cast
            // requires LinearLayout parameters.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            lp.width = (int) ((ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dp2px(itemView.getContext(), 24)) / 3.0);
            tvContent.setLayoutParams(lp);
        }
    }

    /**
     * Needs initPopupContent to have run. OK is enabled purely from the text, whatever is
     * selected; an empty selection is still caught by the toast check on OK.
     */
    public void setEditTextSuc(String text) {
        System.out.println("setEditTextSuc=" + text);
        beizhu = text;
        edtBeiZhu.setText(beizhu);
        if (TextUtils.isEmpty(beizhu)) {
            tvOk.setEnabled(false);
        } else {
            tvOk.setEnabled(true);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.publishcar_dialog_price_tip;
    }
}
