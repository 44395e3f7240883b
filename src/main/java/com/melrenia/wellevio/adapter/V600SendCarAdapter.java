/*
 * Binds car entries to rows with title, price, mode text and guide price, plus two optional labels
 * filled from verify_status and ckIcon. Every optional view is set in both branches, either shown
 * with text or hidden, so a recycled holder never keeps a label or guide price from the row it
 * showed before.
 */
package com.melrenia.wellevio.adapter;

import android.text.TextUtils;
import android.view.View;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.V600ChatCarListBean;

public class V600SendCarAdapter extends BaseQuickAdapter<V600ChatCarListBean.LBeanX.CarBean, BaseViewHolder> {

    public V600SendCarAdapter() {
        super(R.layout.v600_item_sendcar);
    }

    @Override
    protected void convert(BaseViewHolder helper,  V600ChatCarListBean.LBeanX.CarBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvPrice, item.getPrice());
        // The colour view is filled from the mode field.
        helper.setText(R.id.tvColor, item.getMode());
        // The guide price comes from guideprice first, then from price_show.price1. If both are
        // empty, tvGuidePrice is cleared.
        if(!TextUtils.isEmpty(item.getGuideprice())){
            helper.setText(R.id.tvGuidePrice, item.getGuideprice());
        }else if(item.getPrice_show()!=null && !TextUtils.isEmpty(item.getPrice_show().getPrice1())){
            helper.setText(R.id.tvGuidePrice, item.getPrice_show().getPrice1());
        }else{
            helper.setText(R.id.tvGuidePrice, "");
        }

        // TextUtils.isEmpty counts null as empty, so a null verify_status hides the label just
        // like "".
        if(!TextUtils.isEmpty(item.getVerify_status())) {
            helper.getView(R.id.labelText).setVisibility(View.VISIBLE);
            helper.setText(R.id.labelText, item.getVerify_status());
        }else{
            helper.getView(R.id.labelText).setVisibility(View.GONE);
        }

        // The second label works the same way, showing the ckIcon value as text, not as an image.
        if(!TextUtils.isEmpty(item.getCkIcon())) {
            helper.getView(R.id.label2Text).setVisibility(View.VISIBLE);
            helper.setText(R.id.label2Text, item.getCkIcon());
        }else{
            helper.getView(R.id.label2Text).setVisibility(View.GONE);
        }
        QMUIRoundButton btnSendCar = helper.getView(R.id.btnSendCar);

    }
}
