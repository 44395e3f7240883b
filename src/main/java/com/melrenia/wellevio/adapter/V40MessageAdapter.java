/*
 * Builds the message center list from string maps, where each row's "tag" value chooses the
 * layout: "sep" gives a spacer, "footer" a padded footer, "header" a row holding a nested vertical
 * RecyclerView over headlist, and any other value a conversation row. Header entries show icon,
 * title, description and an unread badge capped at "99+", and a click is routed by the entry's
 * "type" to one of three listener callbacks. Conversation rows show a pinned marker, either an
 * unread count or a muted icon with a red dot depending on "isShield", and a round avatar loaded
 * by Picasso. Every row is inflated fresh. setData swaps both lists and refreshes. The context
 * must be an AppCompatActivity, because the constructor casts it.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.List;
import java.util.Map;

public class V40MessageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private List<Map<String, String>> headlist;
    /**
     * One Picasso instance, made once in the constructor, serves the header icons and the
     * conversation avatars.
     */
    private Picasso pi;

    private AppCompatActivity exActivity;

    /**
     * May be null; every callback site checks it first.
     */
    private OnMessageListOnClickListener mListener;

    public V40MessageAdapter(Context context, List<Map<String, String>> dataList,
                             List<Map<String, String>> headlist, OnMessageListOnClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        exActivity = (AppCompatActivity) context;

        this.dataList = dataList;
        this.headlist = headlist;

        mListener = listener;
        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row map needs a "tag" value, because a missing one makes tag.equals throw a
        // NullPointerException.
        String tag = dataList.get(position).get("tag");
        if (tag.equals("sep") || tag.equals("footer")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        Map<String, String> map = dataList.get(position);
        String tag = map.get("tag");

        if (tag.equals("sep")) {
            v = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
        } else if (tag.equals("footer")) {
            v = mInflater.inflate(R.layout.v40_common_list_items_footer_80, null);
            // The footer's background color is set in code here, over whatever the layout
            // specifies.
            v.findViewById(R.id.root_layout).setBackgroundColor(Color.parseColor("#F7F8FA"));
        } else if (tag.equals("header")) {
            v = mInflater.inflate(R.layout.v40_message_items_header, null);
            v.setTag(map);

            RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
            // A new layout manager and adapter are made each time the header row is built; with an
            // empty or null headlist, the RecyclerView gets no adapter and shows nothing.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(exActivity, LinearLayoutManager.VERTICAL, false);
            rv.setLayoutManager(mLayoutManager);
            if (headlist != null && headlist.size() > 0) {
                rv.setAdapter(new BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.item_message_top_layout, headlist) {
                    @Override
                    protected void convert(BaseViewHolder holder, final Map<String, String> item) {
                        ImageView itemImg = (ImageView) holder.getView(R.id.itemImg);
                        TextView itemText = (TextView) holder.getView(R.id.itemText);
                        TextView itemText2 = (TextView) holder.getView(R.id.itemText2);
                        TextView itemNum = (TextView) holder.getView(R.id.itemNum);
                        String icon = item.get("icon");
                        if (!TextUtils.isEmpty(icon)) {
                            pi.load(icon).transform(new MyCircleTransform()).into(itemImg);
                        }
                        itemText.setText(StringNullUtils.getString(item.get("title")));
                        itemText2.setText(StringNullUtils.getString(item.get("desc")));
                        // The badge appears only when "unread" is non-empty and not "0", and the
                        // value must then parse as an int; for example "150" shows "99+" and "7"
                        // shows "7".
                        if (!"0".equals(item.get("unread")) && !TextUtils.isEmpty(item.get("unread"))) {
                            // 超过99条显示99+
                            if (Integer.parseInt(StringNullUtils.getString(item.get("unread"))) > 99) {
                                itemNum.setText("99+");
                            } else {
                                itemNum.setText(StringNullUtils.getString(item.get("unread")));
                            }
                            itemNum.setVisibility(View.VISIBLE);
                        } else {
                            itemNum.setVisibility(View.GONE);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // "xxtz" calls onClickMessageList, "xstz" calls onClickLineNotify,
                                // "xcts" calls onClickFindCar; any other type does nothing on
                                // click.
                                if ("xxtz".equals(item.get("type"))) {
                                    if (mListener != null) {
                                        mListener.onClickMessageList();
                                    }
                                } else if ("xstz".equals(item.get("type"))) {
                                    if (mListener != null) {
                                        mListener.onClickLineNotify();
                                    }
                                } else if ("xcts".equals(item.get("type")) && mListener != null) {
                                    mListener.onClickFindCar();
                                }
                            }
                        });
                    }
                });
            }

        } else {
            v = mInflater.inflate(R.layout.v40_message_items, null);
            v.setTag(map);

            TextView unread = (TextView) v.findViewById(R.id.itemNum);
            LinearLayout rootView = (LinearLayout) v.findViewById(R.id.rootView);
            ImageView iv_m_ic = (ImageView) v.findViewById(R.id.iv_m_ic);
            ImageView iv_m_red = (ImageView) v.findViewById(R.id.iv_m_red);
            ImageView ivTop = (ImageView) v.findViewById(R.id.ivTop);
            if (TextUtils.equals(map.get("istop"), "1")) {
                ivTop.setVisibility(View.VISIBLE);
            } else {
                ivTop.setVisibility(View.GONE);
            }
            String isShield = map.get("isShield");

            // A missing "unread" value counts as not "0" and takes this branch. Shielded rows then
            // show the icon and red dot with the count hidden, and other rows show the count text.
            if (!"0".equals(map.get("unread"))) {
                if (TextUtils.equals(isShield, "1")) {
                    iv_m_ic.setVisibility(View.VISIBLE);
                    iv_m_red.setVisibility(View.VISIBLE);
                    unread.setVisibility(View.GONE);

                } else {
                    iv_m_ic.setVisibility(View.GONE);
                    iv_m_red.setVisibility(View.GONE);
                    unread.setVisibility(View.VISIBLE);
                    unread.setText(map.get("unread"));
                }
            } else {
                // With nothing unread, the red dot and count are hidden, and the shielded icon
                // stays only for rows whose "isShield" is "1".
                if (TextUtils.equals(isShield, "1")) {
                    iv_m_ic.setVisibility(View.VISIBLE);
                } else {
                    iv_m_ic.setVisibility(View.GONE);
                }
                iv_m_red.setVisibility(View.GONE);
                unread.setVisibility(View.GONE);
            }

            ImageView itemAvatar = (ImageView) v.findViewById(R.id.itemAvatar);

            // A missing or empty avatar falls back to a fixed default image address; Picasso
            // throws IllegalArgumentException for an empty path, and the catch blocks swallow it,
            // leaving the view unchanged.
            if (map.get("avatar") != null && !map.get("avatar").equals("")) {
                try {
                    pi.load(map.get("avatar")).transform(new MyCircleTransform())
                            .into(itemAvatar);
                } catch (IllegalArgumentException ex) {
                }
            } else {
                try {
                    pi.load("http://img.example/_90.jpg").transform(new MyCircleTransform())
                            .into(itemAvatar);
                } catch (IllegalArgumentException ex) {
                }
            }

            TextView itemName = (TextView) v.findViewById(R.id.itemName);
            itemName.setText(map.get("name"));
            TextView itemContent = (TextView) v.findViewById(R.id.itemContent);
            itemContent.setText(map.get("content"));
            // Forced visible on every build, so rows never depend on the layout's default
            // visibility for the content line.
            itemContent.setVisibility(View.VISIBLE);
            TextView itemDate = (TextView) v.findViewById(R.id.itemDate);
            itemDate.setText(map.get("pdate"));
        }

        return v;
    }


    /**
     * Both lists are stored as passed, and the refresh rebuilds the header row with the new
     * headlist.
     */
    public void setData(List<Map<String, String>> dataList, List<Map<String, String>> headlist) {
        this.dataList = dataList;
        this.headlist = headlist;
        notifyDataSetChanged();
    }

    /**
     * Receives the header entry clicks; each method matches one "type" value handled in the header
     * adapter.
     */
    public interface OnMessageListOnClickListener {
        void onClickMessageList();

        void onClickLineNotify();

        void onClickFindCar();
    }
}
