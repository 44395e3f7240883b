/*
 * Renders news rows with a publication date, a title and a cover image sized from the screen
 * width. Each getView inflates a new row, builds an ImageView in code, adds it to the layout_cover
 * container and has Picasso load the "cover" URL into it. One Picasso instance, made in the
 * constructor, is shared by all rows.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class V40UserDetailNewsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private Context context;
    private Picasso pi;

    public V40UserDetailNewsAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        // The row is inflated fresh rather than reusing convertView, so the cover container starts
        // empty and only ever holds the single ImageView added below.
        v = mInflater.inflate(R.layout.v40_user_detail_news_items, null);

        Map<String, String> bean = dataList.get(position);

        TextView itemPdate = (TextView) v.findViewById(R.id.itemPdate);
        TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);

        itemPdate.setText(bean.get("pdate"));
        itemTitle.setText(bean.get("title"));


        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The cover width is the screen width minus 60dp, converted to pixels through
        // ViewUtils.dip2px.
        int newWidth = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(context, 60.0F);
        // The height keeps a 280:160 ratio. For example, a 1080px screen at density 3 gives 1080 -
        // 180 = 900 wide and 900 * 160 / 280 = 514 high, since integer division drops the
        // fraction.
        int newHeight = newWidth * 160 / 280;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(newWidth, newHeight);

        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.layout_cover);
        ImageView iView = new ImageView(context);
        // Picasso loads asynchronously, so the image can appear after this view has already been
        // returned and shown.
        pi.load(bean.get("cover")).into(iView);
        layout.addView(iView, lp);

        return v;
    }

}
