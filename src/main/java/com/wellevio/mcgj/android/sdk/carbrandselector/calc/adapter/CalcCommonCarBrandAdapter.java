/*
 * Shows a row of frequently used brands, each with a name and a cover image, and opens the car
 * series picker when one is tapped. The constructor installs the click listener once. On a tap the
 * listener reads the item and uses CalcSelectCarsParams to build a Bundle that also carries the
 * current Activity's intent extras. It then starts CalcSelectCarsActivity with that Bundle.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarBrandBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.router.CalcSelectCarsParams;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.ui.CalcSelectCarsActivity;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;

import java.util.List;

public class CalcCommonCarBrandAdapter extends AbstractQuickAdapter<CalcSelectCarBrandBean.OffenBrandListBean> {

  public CalcCommonCarBrandAdapter(int layoutResId, List<CalcSelectCarBrandBean.OffenBrandListBean> data) {
    super(layoutResId, data);
    setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns the item at the tapped adapter position; the cast relies on the
        // adapter's element type.
        CalcSelectCarBrandBean.OffenBrandListBean offenBrandListBean = (CalcSelectCarBrandBean.OffenBrandListBean) adapter.getItem(position);
        Context context = view.getContext();
        // A tap whose view context is not an Activity does nothing, because the extras can only
        // come from an Activity's intent.
        if (context instanceof Activity) {
          Activity activity = (Activity) context;
          // Prefixing "" turns the brand id into a String, whatever type getPbid returns.
          Bundle params = CalcSelectCarsParams.obtains("" + offenBrandListBean.getPbid(), offenBrandListBean.getName(),
              activity.getIntent().getExtras());
          CalcSelectCarsActivity.startQuotationSelectCarsActivity(getContext(), params);
        }
      }
    });
  }

  @Override
  protected void convert(BaseViewHolder helper, CalcSelectCarBrandBean.OffenBrandListBean item) {
    ImageView imageView = helper.getView(R.id.iv_role_person_brand_icon);
    helper.setText(R.id.tv_role_person_brand_car_name, item.getName());
    // The item's cover value goes to McgjImageLoader, which puts the image into the row's icon
    // view.
    McgjImageLoader.getInstance().loadImage(getContext(), item.getCover()).into(imageView);
  }
}
