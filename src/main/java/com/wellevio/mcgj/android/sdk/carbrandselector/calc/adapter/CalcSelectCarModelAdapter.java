/*
 * Renders the car model screen from CalcSelectCarModelEntitiy rows of four kinds: group titles
 * (20), compact model rows with price and guide price (8), detailed quote rows (24) and divider
 * lines (12). The constructor converts the fixed dp sizes to pixels and reads the screen width
 * once. Type 24 rows use those values to cap the width of the model name. On every bind, each
 * optional label has its text set and is shown or hidden, because recycled row views would
 * otherwise keep the text or visibility of an earlier item.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarModelBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.entity.CalcSelectCarModelEntitiy;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

import java.util.List;

/**
 * | 描述：车型
 **/
public class CalcSelectCarModelAdapter extends AbstractMultiItemAdapter<CalcSelectCarModelEntitiy> {

    /**
     * 136dp in pixels, kept free to the right of the model name in type 24 rows.
     */
    private int mCarModelMarginRight = 0;

    /**
     * Screen width in pixels, read once in the constructor.
     */
    private int mScreenWidth;

    private int mIconWidth;

    public CalcSelectCarModelAdapter(Activity activity, List<CalcSelectCarModelEntitiy> data) {
        super(data);
        mCarModelMarginRight = SysUtils.Dp2Px(activity, 136.0F);
        mScreenWidth = SysUtils.getScreenWidth(activity);
        
        mIconWidth = SysUtils.Dp2Px(activity, 20.0F);
    }

    @Override
    public void addItemTypeForAdapter() {
        // These numbers must match what the entities return from getItemType, since convert
        // branches on the same values.
        addItemType(20, R.layout.calc_recycle_item_select_car_title);

        addItemType(8,
            R.layout.calc_recycle_item_select_car_model);

        addItemType(24,
            R.layout.calc_recycle_item_price);

        addItemType(12, R.layout.calc_recycle_item_select_car_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalcSelectCarModelEntitiy item) {
        int type = item.getItemType();
        // type: 车型组标题
        if (20 == type) {
            helper.setText(R.id.tv_quotation_select_car_title, item.getGroupTitle());

        } else if (8 == type) {
            CalcSelectCarModelBean.ModelListBean carModelBean = item.getCarModelBean();
            helper.setText(R.id.tv_quotation_select_car_model_item, carModelBean.getName());
            // An empty or null price hides the price label. Otherwise the 万 unit is appended, so
            // "12.58" shows as "12.58万".
            if (!TextUtils.isEmpty(carModelBean.getPrice())) {
                // 有报价
                helper.setText(R.id.tv_quotation_select_car_model_guide, carModelBean.getPrice() + "万");
                // setGone with false makes the view visible; with true it removes the view from
                // layout.
                helper.setGone(R.id.tv_quotation_select_car_model_guide, false);
            } else {
                helper.setText(R.id.tv_quotation_select_car_model_guide, "");
                helper.setGone(R.id.tv_quotation_select_car_model_guide, true);
            }
            // The guide price is hidden when empty, otherwise shown after a 指导价： prefix.
            if (TextUtils.isEmpty(carModelBean.getGuidePrice())) {
                helper.setText(R.id.tv_quotation_select_car_model_guide_price, "");
                helper.setGone(R.id.tv_quotation_select_car_model_guide_price, true);
            } else {
                helper.setText(R.id.tv_quotation_select_car_model_guide_price, "指导价：" + carModelBean.getGuidePrice());
                helper.setGone(R.id.tv_quotation_select_car_model_guide_price, false);
            }
        } else if (24 == type) {
            CalcSelectCarModelBean.InfoListBean infoListBean = item.getInfoListBean();

            Resources resources = getContext().getResources();
            // 设置统一Max width
            int maxWidth = mScreenWidth - mCarModelMarginRight;
            TextView textView = helper.getView(R.id.tv_quotation_car_model);
            textView.setMaxWidth(maxWidth);


            helper.setText(R.id.tv_quotation_car_model, infoListBean.getMname());

            // The photo icon and the top icon are always hidden in this list.
            helper.setGone(R.id.iv_quotation_have_image_icon, true);
            helper.setGone(R.id.iv_quotation_car_top_icon, true);
            // 设置报价
            helper.setText(R.id.tv_quotation_car_quotation, infoListBean.getPrice() + "万");
            // 设置是否存在指导价
            if (TextUtils.isEmpty(infoListBean.getPointsDownPrice())) {
                // An empty points down price clears and hides the guided price line. Otherwise the
                // value is put into the quotation_recycle_item_guide_price string resource with
                // String.format.
                helper.setText(R.id.tv_quotation_car_guided_price, "");
                helper.setGone(R.id.tv_quotation_car_guided_price, true);
            } else {
                String priceString = String.format(resources.getString(R.string.quotation_recycle_item_guide_price), infoListBean.getPointsDownPrice());
                helper.setText(R.id.tv_quotation_car_guided_price, priceString);
                helper.setGone(R.id.tv_quotation_car_guided_price, false);
            }

            // 设置市场指数
            String marketIndexS = infoListBean.getMarketIndexS();
            String marketIndexE = infoListBean.getMarketIndexE();
            int price_2019_color;
            Drawable price_2019_drawable;
            // Colour and icon are picked before deciding whether the index is shown: a
            // MarketIndexC of 1 gives yellow and any other value gives blue.
            if (1 == infoListBean.getMarketIndexC()) {
                price_2019_color = ContextCompat.getColor(getContext(), R.color.ui_yellow_color_FFC400);
                price_2019_drawable = ContextCompat.getDrawable(getContext(), R.drawable.calc_price_change_yellow_icon);
            } else {
                price_2019_color = ContextCompat.getColor(getContext(), R.color.qmui_btn_blue_text);
                price_2019_drawable = ContextCompat.getDrawable(getContext(), R.drawable.calc_price_change_blue_icon);
            }
            // The market index and its rule text are shown only when MarketIndexS is non-empty and
            // MarketIndexT is not 0; if either test fails, both labels are hidden.
            if (TextUtils.isEmpty(marketIndexS) || 0 == infoListBean.getMarketIndexT()) {
                // 市场指数不存在
                helper.setGone(R.id.tv_quotation_market_price, true);
                helper.setGone(R.id.tv_quotation_market_rules, true);
            } else {
                helper.setGone(R.id.tv_quotation_market_price, false);
                helper.setGone(R.id.tv_quotation_market_rules, false);
                // 存在市场指数与市场规则
                helper.setText(R.id.tv_quotation_market_price, "行情指数 " + marketIndexS + "万");
                helper.setText(R.id.tv_quotation_market_rules, marketIndexE);
                helper.setTextColor(R.id.tv_quotation_market_price, price_2019_color);
                TextView marketPriceTextView = helper.getView(R.id.tv_quotation_market_price);
                // The chosen icon goes at the start of the index text, drawn at its own intrinsic
                // size.
                marketPriceTextView.setCompoundDrawablesWithIntrinsicBounds(price_2019_drawable, null, null, null);
            }

            // 设置在售颜色
            String modeColor = infoListBean.getModeColor();
            // An empty on-sale colour hides its label and clears the text, so a recycled row keeps
            // no old colour name.
            if (TextUtils.isEmpty(modeColor)) {
                helper.setGone(R.id.tv_quotation_car_guided_color, true);
                helper.setText(R.id.tv_quotation_car_guided_color, "");
            } else {
                helper.setGone(R.id.tv_quotation_car_guided_color, false);
                helper.setText(R.id.tv_quotation_car_guided_color, modeColor);
            }

            // 设置报价时间
            helper.setText(R.id.tv_quotation_price_time, infoListBean.getRefreshTime());

            // The edit icon is always hidden in this list.
            helper.setGone(R.id.iv_quotation_price_list_edit, true);

        }
    }
}
