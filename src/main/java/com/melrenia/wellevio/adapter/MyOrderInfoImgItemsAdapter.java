/*
 * Shows an order's images, one inflated item per map, loading "imgUrl" with Picasso into its
 * ImageView. Each image is rounded, center-cropped and sized to the view's layout width and
 * height. The delete icon that the item layout carries is hidden, so the images cannot be removed
 * from this list. Every row is enabled, and the row's map is set as its view tag.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.view.picassoTransform.PicassoRoundTransform;

import java.util.List;
import java.util.Map;

public class MyOrderInfoImgItemsAdapter extends BaseAdapter {

    private List<Map<String, String>> listData;
    private LayoutInflater mInflater;
    private Context context;

    public MyOrderInfoImgItemsAdapter(Context context, List<Map<String, String>> list) {
        mInflater = LayoutInflater.from(context);
        listData = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return listData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public boolean isEnabled(int arg0) {
        return true;
    }

    @Override
    public View getView(int posi, View convertView, ViewGroup arg2) {
        View view = mInflater.inflate(R.layout.v40_mendian_open_publish_items_addimg_items, null);
        Map<String, String> map = listData.get(posi);
        view.setTag(map);

        ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
        // 加载设置图片URL

        try {
            // Picasso rejects negative resize sizes, and layout params of MATCH_PARENT or
            // WRAP_CONTENT are negative. In that case the exception lands in the catch below,
            // which retries with a plain load that has no transform or resize.
            Picasso.with(context).load(map.get("imgUrl")).transform(new PicassoRoundTransform()).centerCrop().resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height).into(itemImg);
        } catch (Exception e) {
            Picasso.with(context).load(map.get("imgUrl")).into(itemImg);
        }

        // 删除
        ImageView itemDel = (ImageView) view.findViewById(R.id.itemDel);
        // Hiding the icon per row means no image in this list can be deleted from its item view.
        itemDel.setVisibility(View.GONE);

        return view;
    }

}
