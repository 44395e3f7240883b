/*
 * Binds one row per car that is off the shelf: publisher, shelf time, model, price, colours, city
 * and guide price. It also shows a stock line that turns red at low counts and a tip marking
 * listings taken down on expiry. Clicks on the delete and put-back buttons are only registered
 * here. They are delivered through the base adapter's child-click mechanism, so the screen's
 * child-click handler tells them apart by view id.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarListDataBean;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OffShelfAdapter extends BaseQuickAdapter<RealCarListDataBean.ListBean, BaseViewHolder> {

    public OffShelfAdapter(List<RealCarListDataBean.ListBean> data) {
        super(R.layout.sellcar_shelf_off_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RealCarListDataBean.ListBean item) {
        helper.setText(R.id.id_userName_tv, "发布人 " + item.getUserName());

        helper.setText(R.id.id_publish_time_and_type_tv, item.getShelfTime());

        helper.setText(R.id.id_car_model_tv, item.getModelName());

        helper.setText(R.id.id_price_tv, item.getPrice());

        // Exterior and interior colour are joined with a slash, e.g. "white/black".
        helper.setText(R.id.id_color_tv, item.getOutColor() + "/" + item.getInsideColor());

        helper.setText(R.id.id_car_area_tv, "车在" + item.getCityName());

        helper.setText(R.id.id_guide_price_tv, "指导价: " + item.getGuidePrice() + " / " + item.getDiscountValue());
        // The guide price line is hidden when the guide price is empty or exactly "0"; any other
        // value shows it.
        helper.setVisible(R.id.id_guide_price_tv, !TextUtils.isEmpty(item.getGuidePrice()) && !TextUtils.equals(item.getGuidePrice(), "0"));

        TextView idStockNumTv = (TextView) helper.getView(R.id.id_stock_num_tv);
        int inStockNum = item.getInStockNum();
        // A count of 3 or less gets the red warning form; 4 and up gets the plain form.
        if (inStockNum <= 3) {
            //显示红色
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("库存剩余");
            // Span bounds are measured as text is appended, so they stay correct for counts of any
            // length. For 2: the label takes indexes 0-3, the digit is [4,5), the unit is at 5,
            // and the tip starts at 6 and runs to the end.
            int stockStart = stringBuilder.length();
            stringBuilder.append(inStockNum);
            int stockEnd = stringBuilder.length();
            stringBuilder.append("台");
            int tipsStart = stringBuilder.length();
            stringBuilder.append("  请及时补充库存");

            SpannableString spannableString = new SpannableString(stringBuilder);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.sellcar_color_common_red_ff6666)), stockStart, stockEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Only the count and the tip are red; the label and the unit keep the default colour.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.sellcar_color_common_red_ff6666)), tipsStart, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            idStockNumTv.setText(spannableString);
        } else {
            //显示正常颜色
            idStockNumTv.setText("库存剩余" + inStockNum + "台");
        }

        //是否过期下架
        helper.setVisible(R.id.id_auto_off_the_shelf_tips_tv, item.getIsExpired() == 1 ? true : false);

        // These ids are only registered here; the screen's child-click handler tells them apart by
        // view id.
        helper.addOnClickListener(R.id.id_delete_tv);
        helper.addOnClickListener(R.id.id_on_the_shelf_tv);
    }
}
