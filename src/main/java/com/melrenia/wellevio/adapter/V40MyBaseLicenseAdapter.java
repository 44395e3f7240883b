/*
 * Builds the business-licence screen as a list whose row layout is picked by each map's "id":
 * warning header, spacer, footer, a submit button, a coloured status line, and by default the
 * licence picture row. The picture path comes from the host activity's imgSrc_s and is loaded
 * either as a URL or as a local file. Submitting goes through an optional OnSubmitClickListener
 * that the owner registers. Every returned view carries its row map as its tag, so click handlers
 * can tell which row was touched.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MyBaseLicenseActivity;
import com.melrenia.wellevio.view.picassoTransform.PicassoRoundTransform;

import java.io.File;
import java.util.List;
import java.util.Map;

public class V40MyBaseLicenseAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private V40MyBaseLicenseActivity exActivity;
    private Picasso pi;
    /**
     * Colours are resolved once in the constructor, so getView does no resource lookups for status
     * rows.
     */
    private ColorStateList font_black;
    private ColorStateList green;
    private ColorStateList font_blue_nav;
    private ColorStateList font_red;
    private ColorStateList font_gray_light;
    private ColorStateList font_gray;

    public V40MyBaseLicenseAdapter(Context context, List<Map<String, String>> dataList) {
        super();
        this.mInflater = LayoutInflater.from(context);
        // Only a V40MyBaseLicenseActivity is accepted; any other Context throws
        // ClassCastException.
        this.exActivity = (V40MyBaseLicenseActivity) context;
        this.dataList = dataList;
        this.pi = Picasso.with(context);

        font_black = context.getResources().getColorStateList(R.color.base_font_black);
        green =  context.getResources().getColorStateList(R.color.base_font_green);
        font_blue_nav =  context.getResources().getColorStateList(R.color.base_font_blue);
        font_red =  context.getResources().getColorStateList(R.color.base_font_red);
        font_gray_light = context.getResources().getColorStateList(R.color.base_font_gray_light);
        font_gray = context.getResources().getColorStateList(R.color.base_font_gray);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns an empty string whatever the position; rows are reached through dataList or the
        // view tag.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A "show" of "0" disables the row; a row map lacking "show" throws NullPointerException
        // here.
        if (dataList.get(position).get("show").equals("0")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        final Map<String, String> listitem = dataList.get(position);
        String id = listitem.get("id");
        // A view is freshly inflated on each call and convertView is ignored. Any "id" not matched
        // below, including an unrecognised one, falls through to the picture row.
        if (id.equals("warnning")) {
            // 警告文字
            convertView = mInflater.inflate(R.layout.v40_my_base_header_warnning, null);
            textView = (TextView) convertView.findViewById(R.id.warnningText);
            textView.setVisibility(View.VISIBLE);
            textView.setText(listitem.get("content"));
        }
        else if (id.equals("sep")) {
            // 空白列表
            convertView = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
        }
        else if (id.equals("footer")) {
            // 空白
            convertView = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        }
        else if (id.equals("submit")) {
            //按钮
            convertView = mInflater.inflate(R.layout.v40_common_list_items_button, null);
            Button btn = (Button) convertView.findViewById(R.id.itemButton);
            btn.setText(listitem.get("content"));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener has been set, the tap does nothing.
                    if (mOnSubmitClickListener != null) {
                        mOnSubmitClickListener.toSubmit();
                    }
                }
            });
        }
        else if (id.equals("status")) {
            // 状态
            convertView = mInflater.inflate(R.layout.v40_base_list_items_simple2, null);
            textView = (TextView) convertView.findViewById(R.id.text1);
            textView.setText(listitem.get("content"));
            // The "color" key must be present or equals throws; "gray" maps to the light gray, and
            // any other value, e.g. "orange", gets the plain gray.
            if(listitem.get("color").equals("black")){
                textView.setTextColor(font_black);
            } else if (listitem.get("color").equals("green")){
                textView.setTextColor(green);
            } else if(listitem.get("color").equals("blue")){
                textView.setTextColor(font_blue_nav);
            } else if(listitem.get("color").equals("red")){
                textView.setTextColor(font_red);
            } else if(listitem.get("color").equals("gray")){
                textView.setTextColor(font_gray_light);
            } else {
                textView.setTextColor(font_gray);
            }
        }
        else {
            // 图片
            convertView = mInflater.inflate(R.layout.v40_base_list_items_select_right_pic, null);
            TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
            ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemContent);

            itemTitle.setText("上传营业执照");
            if (!exActivity.imgSrc_s.equals("")) {
                if (exActivity.imgSrc_s.startsWith("http")) {
                    pi.load(exActivity.imgSrc_s).transform(new PicassoRoundTransform()).into(itemImg);
                } else {
                    pi.load(new File(exActivity.imgSrc_s)).transform(new PicassoRoundTransform()).into(itemImg);
                }
            }
            //分割线
            TextView l1 = (TextView) convertView.findViewById(R.id.line1);
            TextView l2 = (TextView) convertView.findViewById(R.id.line2);
            // The picture row shows neither divider line.
            l1.setVisibility(View.GONE);
            l2.setVisibility(View.GONE);
        }
        // Every kind of row gets its map as tag, so a click handler can read "id" and the other
        // values from the view.
        convertView.setTag(listitem);
        return convertView;
    }


    private OnSubmitClickListener mOnSubmitClickListener;
    /**
     * Pass null to remove the listener; the submit button then ignores taps.
     */
    public void setOnSubmitClickListener(OnSubmitClickListener mOnSubmitClickListener) {
        this.mOnSubmitClickListener = mOnSubmitClickListener;
    }

    public interface OnSubmitClickListener {
        void toSubmit();
    }
}
