/*
 * Shows a list of brand groups, one row per group plus a fixed footer row after the last group. A
 * group titled "常用品牌" becomes a five-column RecyclerView grid of brand tiles. If that group's
 * first entry has id "add", the grid is replaced by a single tappable text. Every other group
 * becomes a title over a nested ListView driven by V40PublishCarPickPbidItemsAdapter. Taps on grid
 * tiles and nested rows both pass the entry map to clickListItem, so the context must be a
 * V40ObvaVo168Activity, and for the common group also a V40PublishCarPickPbidActivity.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.media.widget.GridSpacingItemDecoration;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PublishCarPickPbidActivity;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.List;
import java.util.Map;

public class V40PublishCarPickPbidAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<V40SimpeGroupItemHaveTitle> listData;
    private Context context;
    /**
     * These three fields hold the first VIP tile found while binding. Nothing resets isHaveVip
     * after construction, so later getView calls never overwrite them.
     */
    private View view = null;
    private String msg = "";
    private boolean isHaveVip = false;

    public V40PublishCarPickPbidAdapter(Context context, List<V40SimpeGroupItemHaveTitle> listData) {
        super();
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
        view = null;
        msg = "";
        isHaveVip = false;
    }

    /**
     * Returns one row per group plus one footer row; with 3 groups, positions 0–2 are groups and
     * position 3 is the footer.
     */
    public int getCount() {
        return listData.size() + 1;
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The outer rows are never clickable; clicks are handled only by the listeners attached inside
     * each row.
     */
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * The convertView argument is ignored and a fresh layout is inflated on every call, so each
     * row's nested adapter and listeners are rebuilt whenever the row is bound.
     */
    public View getView(final int position, View v, ViewGroup p) {

        View view;

        // A position equal to listData.size() is the extra footer row counted by getCount.
        if (position == listData.size()) {
            view = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        } else {

            V40SimpeGroupItemHaveTitle item = listData.get(position);

            // Groups are told apart only by their title text; the title "常用品牌" selects the
            // common-brand grid layout.
            if (listData.get(position).getTitle().equals("常用品牌")) {
                view = mInflater.inflate(R.layout.v40_publish_car_pick_commonly_used_pb, null);

                TextView item_setting_tv = (TextView) view.findViewById(R.id.item_setting_tv);
                // The settings link shows only when the activity's set field equals "1", and
                // tapping it calls toCommon on that activity.
                if (((V40PublishCarPickPbidActivity) context).set.equals("1")) {
                    item_setting_tv.setVisibility(View.VISIBLE);
                    item_setting_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((V40PublishCarPickPbidActivity) context).toCommon();
                        }
                    });
                } else {
                    item_setting_tv.setVisibility(View.GONE);
                }
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.commonly_used_pb_recycler_view);
                TextView item_content_no_data = (TextView) view.findViewById(R.id.item_content_no_data);
                // With a null or empty entry list, neither the grid nor the no-data text is
                // touched, so both keep their visibility from the layout.
                if (item.getListData() != null && item.getListData().size() > 0) {
                    final Map<String, String> map = item.getListData().get(0);
                    if (map != null) {
                        // An entry with id "add" acts as a placeholder: the grid is hidden, and
                        // its name is shown as a text whose tap passes that same map to
                        // clickListItem.
                        if (map.get("id").equals("add")) {
                            recyclerView.setVisibility(View.GONE);
                            item_content_no_data.setVisibility(View.VISIBLE);
                            item_content_no_data.setText(map.get("name"));
                            item_content_no_data.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((V40ObvaVo168Activity)context).clickListItem(map);
                                }
                            });
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            item_content_no_data.setVisibility(View.GONE);
                            // Tiles are placed five to a row, with 10 dp converted to pixels for
                            // both spacing values of the decoration.
                            recyclerView.addItemDecoration(new GridSpacingItemDecoration(SysUtils.Dp2Px(context,10), SysUtils.Dp2Px(context,10), true));
                            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                            com.melrenia.wellevio.adapter.recyclerview.BaseAdapter<Map<String, String>> baseAdapter = new com.melrenia.wellevio.adapter.recyclerview.BaseAdapter<Map<String, String>>(
                                    context, R.layout.item_v40_publish_car_pick_commonly_used_pb, item.getListData(), false) {
                                @Override
                                protected void convert(ViewHolder holder, Map<String, String> item) {
                                    // This local TextView holds the tile's brand name and shadows
                                    // the outer view field; it is the view stored in that field
                                    // and handed to the listener.
                                    final TextView view = (TextView) holder.getView(R.id.pb_name_tv);
                                    view.setText(item.get("name"));
                                    ImageView font_icon_iv = (ImageView) holder.getView(R.id.car_icon_iv);
                                    // Both branches set the icon's visibility, so a reused tile
                                    // holder never keeps the previous brand's icon state.
                                    if (!TextUtils.isEmpty(item.get("pic"))) {
                                        font_icon_iv.setVisibility(View.VISIBLE);
                                        Picasso.with(V40PublishCarPickPbidAdapter.this.context).load(item.get("pic")).into(font_icon_iv);
                                    } else {
                                        font_icon_iv.setVisibility(View.GONE);
                                    }
                                    ImageView iv_user_vip = (ImageView) holder.getView(R.id.iv_user_vip);
                                    if (!TextUtils.isEmpty(item.get("vip"))) {
                                        iv_user_vip.setVisibility(View.VISIBLE);
                                        // only the first vip brand is reported to the listener
                                        if (!isHaveVip) {
                                            V40PublishCarPickPbidAdapter.this.view = view;
                                            msg = item.get("vip");
                                            isHaveVip = true;
                                            if (mOnLoadListener != null)
                                                mOnLoadListener.onCallBack(msg, V40PublishCarPickPbidAdapter.this.view);
                                        }
                                    } else {
                                        iv_user_vip.setVisibility(View.GONE);
                                    }
                                }
                            };

                            recyclerView.setAdapter(baseAdapter);

                            baseAdapter.setOnItemClickListener(new com.melrenia.wellevio.adapter.recyclerview.BaseAdapter.OnItemClickListeners<Map<String, String>>() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder viewHolder, Map<String, String> dataList, int i) {
                                    // The map is looked up again from listData using the captured
                                    // outer position and the tapped index i, so it matches the
                                    // tile only while listData is unchanged.
                                    CheEventTracker.onEvent("CH168_APP_FBCY_FB_DTFB_CYLX_CYPP");
                                    Map<String, String> map = listData.get(position).getListData().get(i);
                                    ((V40ObvaVo168Activity) context).clickListItem(map);
                                }
                            });
                        }
                    }
                }
            } else {
                // Any other group shows its title, hidden when empty, above a nested list of its
                // entries.
                view = mInflater.inflate(R.layout.v40_base_list_items_list_tag, null);

                TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
                itemContent.setText(item.getTitle());
                if (item.getTitle().equals("")) {
                    itemContent.setVisibility(View.GONE);
                }
                V40PublishCarPickPbidItemsAdapter list = new V40PublishCarPickPbidItemsAdapter(context, item.getListData());
                ListView itemList = (ListView) view.findViewById(R.id.itemList);
                itemList.setAdapter(list);
                // Only entries with show equal to "1" are enabled by the nested adapter, so only
                // those reach this listener.
                itemList.setOnItemClickListener(new List1OnItemClickListener());
            }
        }

        return view;
    }

    /**
     * Reads the entry map from the tapped row's tag, which V40PublishCarPickPbidItemsAdapter sets
     * on every non-spacer row. It logs a tracking event, then passes the map to the hosting
     * activity.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
            CheEventTracker.onEvent("CH168_APP_FBCY_FB_DTFB_CYLX_XZPP");
            Map<String, String> map = (Map<String, String>) itemView.getTag();
            ((V40ObvaVo168Activity) context).clickListItem(map);
        }
    }

    /**
     * Receives the first VIP tile's "vip" string and its name TextView. The call happens while the
     * grid binds its tiles.
     */
    public interface OnLoadListener {
        void onCallBack(String msg, View view);
    }

    private OnLoadListener mOnLoadListener;

    /**
     * A listener set after the VIP tile has been bound never receives that tile, because the
     * report fires only once.
     */
    public void setmOnLoadListener(OnLoadListener mOnLoadListener) {
        this.mOnLoadListener = mOnLoadListener;
    }
}
