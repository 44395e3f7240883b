/*
 * Renders a read-only record list: every row is disabled, and each map's "tag" chooses among five
 * tags whose layouts are filled from the map's other keys. A "price" row joins title and content
 * into one line, colouring the content red or light gray by the "color" key and showing content2
 * only when it is non-empty. The constructor also sizes a full-width RelativeLayout.LayoutParams
 * at a 320:180 ratio of the usable width and gets a Picasso instance, both kept in fields.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

public class PennyFindCarDetailListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;

    private Picasso pi;
    private RelativeLayout.LayoutParams params;

    public PennyFindCarDetailListAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater=LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;

        // 取得窗口属性
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 窗口的宽度
        int widthFull=wm.getDefaultDisplay().getWidth();
        // The usable width is the display width minus 20dp, converted to pixels.
        int width_need=widthFull-ViewUtils.dip2px(context,20.0F);

        // Height keeps a 320:180 ratio with integer division, e.g. a usable width of 1020px gives
        // 1020*180/320 = 573px.
        int height_need=width_need*180/320;

        params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_need);

        // Picasso.with returns the library's shared instance for the app.
        pi=Picasso.with(context);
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
        // No row is enabled, so the list never selects or reports a click on any row.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Map<String, String> itemInfo=dataList.get(position);

        String tag=itemInfo.get("tag");

        // A new layout is inflated for each known tag; for a tag matched by no branch, the
        // convertView passed in is returned unchanged.
        if(tag.equals("status")){
            convertView=mInflater.inflate(R.layout.penny_findcar_detail_list_items_status, null);

            TextView itemTitle=(TextView)convertView.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("title1"));

            TextView itemTitle2=(TextView)convertView.findViewById(R.id.itemTitle2);
            itemTitle2.setText(itemInfo.get("title2"));
        }else if(tag.equals("sep1")){
            convertView=mInflater.inflate(R.layout.base_list_items_sep_20, null);
        }else if(tag.equals("sep_match")){
            // Uses the same layout as "sep" but keeps the layout's own image instead of setting
            // the record icon.
            convertView=mInflater.inflate(R.layout.findcar_detail_list_items_img, null);

            TextView itemTitle=(TextView)convertView.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("title"));
        }else if(tag.equals("sep")){
            convertView=mInflater.inflate(R.layout.findcar_detail_list_items_img, null);

            TextView itemTitle=(TextView)convertView.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("title"));

            ImageView itemImg=(ImageView)convertView.findViewById(R.id.itemImg);
            itemImg.setImageResource(R.drawable.penny_find_car_jilu_img);
        }else if(tag.equals("price")){
            convertView=mInflater.inflate(R.layout.penny_findcar_detail_list_items_price, null);

            TextView itemContent=(TextView)convertView.findViewById(R.id.itemContent);

            TextView itemContent2=(TextView)convertView.findViewById(R.id.itemContent2);

            // content2 is shown only when non-empty; otherwise the view keeps the visibility the
            // layout gives it.
            if(!itemInfo.get("content2").equals("")){
                itemContent2.setText(itemInfo.get("content2"));
                itemContent2.setVisibility(View.VISIBLE);
            }

            // Only the exact value "red" selects red; any other value gets light gray.
            if(itemInfo.get("color").equals("red")){
                SpannableString ss = new SpannableString(itemInfo.get("title") + " " + itemInfo.get("content"));
                // The colour span starts after the title and its space, e.g. title "abc" with
                // content "12" gives "abc 12" with indexes 4 to 6 coloured.
                ss.setSpan(new ForegroundColorSpan(convertView.getResources().getColor(R.color.font_red)), itemInfo.get("title").length() + 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemContent.setText(ss);
            }else{
                SpannableString ss = new SpannableString(itemInfo.get("title") + " " + itemInfo.get("content"));
                ss.setSpan(new ForegroundColorSpan(convertView.getResources().getColor(R.color.font_gray_light)), itemInfo.get("title").length() + 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                itemContent.setText(ss);
            }

            TextView itemPdate=(TextView)convertView.findViewById(R.id.itemPdate);
            itemPdate.setText(itemInfo.get("pdate"));
        }

        return convertView;
    }

}
