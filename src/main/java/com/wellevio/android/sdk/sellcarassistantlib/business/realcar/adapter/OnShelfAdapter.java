/*
 * Binds one row per on-shelf car with publisher, shelf time and time type, model, price, colours,
 * city and guide price. It also shows a stock line that turns red at 3 or fewer units. shareMode
 * switches each row between a selectable form with a status icon and a form with action buttons.
 * The off-shelf, stock-change and price-change buttons are registered for child clicks handled by
 * the screen. Changing shareMode only affects rows bound afterwards, so the owner must refresh the
 * list after setShareMode.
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

public class OnShelfAdapter extends BaseQuickAdapter<RealCarListDataBean.ListBean, BaseViewHolder> {

    /**
     * Read only in convert, so flipping it has no visible effect until rows are rebound.
     */
    private boolean shareMode;

    public boolean isShareMode() {
        return shareMode;
    }

    public OnShelfAdapter setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
        return this;
    }

    public OnShelfAdapter(List<RealCarListDataBean.ListBean> data) {
        super(R.layout.sellcar_shelf_on_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RealCarListDataBean.ListBean item) {
        helper.setText(R.id.id_userName_tv, "发布人 " + item.getUserName());

        // The time type is added in parentheses after the shelf time, e.g. shelf time T and type X
        // give "T (X)".
        helper.setText(R.id.id_publish_time_and_type_tv, item.getShelfTime() + " (" + item.getTime_type() + ")");

        helper.setText(R.id.id_car_model_tv, item.getModelName());

        helper.setText(R.id.id_price_tv, item.getPrice());

        helper.setText(R.id.id_color_tv, item.getOutColor() + "/" + item.getInsideColor());

        helper.setText(R.id.id_car_area_tv, "车在" + item.getCityName());

        helper.setText(R.id.id_guide_price_tv, "指导价: " + item.getGuidePrice() + " / " + item.getDiscountValue());
        // Hidden when the guide price is empty or the string "0"; every other value, including
        // "0.0", is shown.
        helper.setVisible(R.id.id_guide_price_tv, !TextUtils.isEmpty(item.getGuidePrice()) && !TextUtils.equals(item.getGuidePrice(), "0"));

        TextView idStockNumTv = (TextView) helper.getView(R.id.id_stock_num_tv);
        int inStockNum = item.getInStockNum();
        // At 3 or fewer units the count and a restock reminder are drawn red; above 3 only the
        // plain count is shown.
        if (inStockNum <= 3) {
            //显示红色
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("库存剩余");
            // Offsets are taken as text is appended, so multi-digit or negative counts still
            // colour the right characters. For a count of 3 the digit is at [4,5) and the reminder
            // starts at 6.
            int stockStart = stringBuilder.length();
            stringBuilder.append(inStockNum);
            int stockEnd = stringBuilder.length();
            stringBuilder.append("台");
            int tipsStart = stringBuilder.length();
            stringBuilder.append("  请及时补充库存");

            SpannableString spannableString = new SpannableString(stringBuilder);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.sellcar_color_common_red_ff6666)), stockStart, stockEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.sellcar_color_common_red_ff6666)), tipsStart, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            idStockNumTv.setText(spannableString);
        } else {
            //显示正常颜色
            idStockNumTv.setText("库存剩余" + inStockNum + "台");
        }

        helper.addOnClickListener(R.id.id_off_the_shelf_tv);
        helper.addOnClickListener(R.id.id_change_stock_num_tv);
        helper.addOnClickListener(R.id.id_change_price_tv);
        // The status icon is toggled in the opposite direction to the divider and the
        // function-button group. Share mode and normal mode each show only one of the two.
        helper.setGone(R.id.id_status_iv, shareMode);
        helper.setGone(R.id.id_line_2, !shareMode);
        helper.setGone(R.id.id_function_btns, !shareMode);
        // The icon is set on every row whatever the mode, so it already matches the bean when
        // share mode shows it.
        helper.setImageResource(R.id.id_status_iv, item.isSelected() ? R.drawable.sellcar_selected : R.drawable.sellcar_not_selected);
    }
}
