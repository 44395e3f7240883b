/*
 * Builds the cells of a grid of "my" menu entries, one per map in the list, each showing the
 * entry's "title" text and an "icon" image loaded with Picasso. The map's "tag" value decides the
 * badge on the cell: a "new" marker that stays until a stored flag reads "1", an animated GIF, or
 * an image showing authorization state. The map is set as the cell's tag so click handlers can
 * find the entry behind it. The yuanGongView field is only stored and returned through its getter
 * and setter; getView does not touch it.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 我的九宫格adapter
 */
public class V40MyItemsOtherAdapter extends BaseAdapter {

    private List<Map<String, String>> listData;
    private LayoutInflater mInflater;
    /**
     * Held only for getYuanGongView and setYuanGongView; nothing else in the adapter reads it.
     */
    private View yuanGongView = null;
    private Context context;
    private int level;
    private Picasso pi;

    /**
     * File and key names passed to SharedPreferenceUtils.getValue to read the flag that hides the
     * "new" badge on the "sjbb" cell.
     */
    public final String SJBB_FILE = "sjbb_file";
    public String SJBB_TAG = "sjbb_tag";

    /**
     * File and key names for the same kind of badge flag on cells whose tag ends in "4sml".
     */
    public final String FOUTSML_FILE = "4sml_file";
    public String FOUTSML_TAG = "4sml_tag";
    public V40MyItemsOtherAdapter(Context context, List<Map<String, String>> listData, int level){
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.level = level;
        this.context = context;
        pi = Picasso.with(context);
    }

    @Override
    public int getCount(){
        return listData.size();
    }

    @Override
    public Object getItem(int position){
        return listData.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        // Every call inflates a fresh cell and does not reuse convertView, so badge visibility
        // never carries over from another row.
        View view = mInflater.inflate(R.layout.v40_mendian_items_tool_grid_items, null);
        Map<String, String> data = listData.get(position);
        view.setTag(data);
        TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
        itemContent.setText(data.get("title"));
        ImageView itemImg = (ImageView)view.findViewById(R.id.itemImg);

        // Any exception thrown below is caught and ignored, so a failed load or a missing map key
        // still returns the cell with the title already set.
        try{
            Picasso.with(context).load(data.get("icon")).placeholder(R.drawable.icon_my_gride_erro_item).into(itemImg);
            ImageView ivNewIcon = (ImageView)view.findViewById(R.id.iv_new_function);
            GifImageView gifImageView = (GifImageView)view.findViewById(R.id.gif_image);
            ImageView ivGrideAuthorized = (ImageView)view.findViewById(R.id.iv_new_authorized);

            // Chooses one badge from the tag; the first branch that matches wins.
            if(data.get("tag").equals("sjbb")){
                String value = SharedPreferenceUtils.getValue(context,SJBB_FILE,SJBB_TAG);
                // The badge is hidden only when the stored value is exactly "1"; a missing value
                // (null) or any other value keeps it visible.
                if (value != null && value.equals("1")) {
                    ivNewIcon.setVisibility(View.GONE);
                }else
                    ivNewIcon.setVisibility(View.VISIBLE);
            }else if (data.get("tag").endsWith("4sml")){
                String value = SharedPreferenceUtils.getValue(context,FOUTSML_FILE,FOUTSML_TAG);
                if (value != null && value.equals("1")) {
                    ivNewIcon.setVisibility(View.GONE);
                }else
                    ivNewIcon.setVisibility(View.VISIBLE);
            }else if (data.get("tag").equals("hyfw")){
                // The animated badge is decoded from the app's assets each time the cell is built.
                gifImageView.setImageDrawable(new GifDrawable(context.getAssets(), "my_vip_tag.gif"));
                gifImageView.setVisibility(View.VISIBLE);
            }else if (data.get("tag").equals("csjjr")){
                ivGrideAuthorized.setVisibility(View.VISIBLE);
                ivGrideAuthorized.setImageResource(R.drawable.icon_myfragment_csjjr_200);
            }else if (data.get("tag").equals("sfgsrz")){
                // Only "1", "2" and "0" pick an image; for any other value the layout's own image
                // stays, yet the view is still made visible below.
                if (data.get("isAuth").equals("1")) {            //1 已通过 2 已提交，未通过 0 未提交
                    ivGrideAuthorized.setImageResource(R.drawable.icon_my_authorized);
                } else if (data.get("isAuth").equals("2")) {
                    ivGrideAuthorized.setImageResource(R.drawable.icon_my_ungoto);
                } else if (data.get("isAuth").equals("0")) {
                    ivGrideAuthorized.setImageResource(R.drawable.icon_my_unauthorized);
                }
                ivGrideAuthorized.setVisibility(View.VISIBLE);
            }else{
                // Tags with no badge hide all three badge views.
                gifImageView.setVisibility(View.GONE);
                ivNewIcon.setVisibility(View.GONE);
                ivGrideAuthorized.setVisibility(View.GONE);
            }
        }catch (Exception e){}


        return view;
    }

    public View getYuanGongView(){
        return yuanGongView;
    }

    public void setYuanGongView(View yuanGongView) {
        this.yuanGongView = yuanGongView;
    }
}
