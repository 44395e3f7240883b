/*
 * Renders a letter-indexed brand list through the IndexableAdapter base, which supplies title and
 * content rows. Concrete subclasses provide the name, picture URL and LBean for each entity
 * through three abstract methods, and the bind code relies only on those. Title rows hide their
 * text when the index title is empty. A content row shows the brand logo, then either the brand's
 * txt line or up to three contact names, plus a fourth view when there are more than three
 * contacts.
 */
package com.melrenia.wellevio.brandleader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.brandleader.bean.BrandLeaderPickPbidBean;

public abstract class BrandLeaderPickPbidAdapter<Model extends IndexableEntity> extends IndexableAdapter<Model> {
    private LayoutInflater mInflater;

    public BrandLeaderPickPbidAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_choose_city_layout,parent,false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_brand_leader_pick_pbid,parent,false);
        return new ContentVH(view);
    }

    /**
     * An empty index title hides the header text, so there is no blank header strip.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        if (TextUtils.isEmpty(indexTitle)){
            vh.tv.setVisibility(View.GONE);
        }else {
            vh.tv.setVisibility(View.VISIBLE);
        }
        vh.tv.setText(indexTitle);
    }
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Model entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(getContent(holder,entity));
        // With no picture, any pending load is cancelled and the image is cleared, so a reused
        // holder shows neither the previous brand's logo nor a late-arriving one.
        if (!TextUtils.isEmpty(getPic(holder,entity))){
            Picasso.with(vh.img_avatar.getContext()).load(getPic(holder,entity)).into(vh.img_avatar);
        }else {
            Picasso.with(vh.img_avatar.getContext()).cancelRequest(vh.img_avatar);
            vh.img_avatar.setImageDrawable(null);
        }
        BrandLeaderPickPbidBean.LBean model = getModel(holder,entity);
        // All four contact views are reset to hidden first because holders are reused, and earlier
        // rows may have left some of them visible.
        vh.tv_user_1.setVisibility(View.GONE);
        vh.tv_user_2.setVisibility(View.GONE);
        vh.tv_user_3.setVisibility(View.GONE);
        vh.tv_user_4.setVisibility(View.GONE);
        // A non-empty txt takes priority, and the contacts block is hidden entirely.
        if (!TextUtils.isEmpty(model.getTxt())){
            vh.tv_content.setText(model.getTxt());
            vh.layout_user.setVisibility(View.GONE);
        }else{
            // Clearing the text stops a reused holder from showing the previous row's txt.
            vh.tv_content.setText("");
            vh.layout_user.setVisibility(View.VISIBLE);
            // Contact count decides the display. From 1 to 3, that many names are shown, and 0
            // hides the whole block. With 5 contacts, the first three names appear and tv_user_4
            // is made visible with no text set here.
            if (model.getContacts().size() == 1){
                vh.tv_user_1.setVisibility(View.VISIBLE);
                vh.tv_user_1.setText(model.getContacts().get(0).get("name"));
            }else if (model.getContacts().size() == 2){
                vh.tv_user_1.setVisibility(View.VISIBLE);
                vh.tv_user_1.setText(model.getContacts().get(0).get("name"));
                vh.tv_user_2.setVisibility(View.VISIBLE);
                vh.tv_user_2.setText(model.getContacts().get(1).get("name"));
            }else if (model.getContacts().size() == 3){
                vh.tv_user_1.setVisibility(View.VISIBLE);
                vh.tv_user_1.setText(model.getContacts().get(0).get("name"));
                vh.tv_user_2.setVisibility(View.VISIBLE);
                vh.tv_user_2.setText(model.getContacts().get(1).get("name"));
                vh.tv_user_3.setVisibility(View.VISIBLE);
                vh.tv_user_3.setText(model.getContacts().get(2).get("name"));
            }else if (model.getContacts().size() == 0){
                vh.layout_user.setVisibility(View.GONE);
            }else{
                vh.tv_user_1.setVisibility(View.VISIBLE);
                vh.tv_user_1.setText(model.getContacts().get(0).get("name"));
                vh.tv_user_2.setVisibility(View.VISIBLE);
                vh.tv_user_2.setText(model.getContacts().get(1).get("name"));
                vh.tv_user_3.setVisibility(View.VISIBLE);
                vh.tv_user_3.setText(model.getContacts().get(2).get("name"));
                vh.tv_user_4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives the text shown as the row name.
     */
    public abstract String getContent(RecyclerView.ViewHolder holder,Model entity);
    /**
     * Gives the logo URL; an empty value clears the image.
     */
    public abstract String getPic(RecyclerView.ViewHolder holder,Model entity);
    /**
     * Gives the LBean whose txt and contacts decide the row's lower section.
     */
    public abstract BrandLeaderPickPbidBean.LBean getModel(RecyclerView.ViewHolder holder, Model entity);
    /**
     * Holder for letter header rows; only the index text view is used.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;
        IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }
    /**
     * Holder for brand rows, keeping view lookups out of the bind path.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        ImageView img_avatar;
        TextView tvName;
        TextView tv_content;
        LinearLayout layout_user;
        TextView tv_user_1,tv_user_2,tv_user_3,tv_user_4;
        ContentVH(View itemView) {
            super(itemView);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            layout_user = itemView.findViewById(R.id.layout_user);
            tv_user_1 = itemView.findViewById(R.id.tv_user_1);
            tv_user_2 = itemView.findViewById(R.id.tv_user_2);
            tv_user_3 = itemView.findViewById(R.id.tv_user_3);
            tv_user_4 = itemView.findViewById(R.id.tv_user_4);
        }
    }
}
