/*
 * Builds an outer list of groups plus one footer for a picker screen. A group titled "常用品牌" gets a
 * special layout: either a five-column grid of cells showing each map's name and optional picture,
 * or a single text line when the first entry's "id" is "add". Any other group shows its title over
 * an inner ListView backed by V40PublishFilterListAdapter. Every tap, whether on the text line, a
 * grid cell or an inner row, ends in V40ObvaVo168Activity.clickListItem with the chosen map, so
 * the context must be that activity.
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
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.List;
import java.util.Map;

public class V40SimpleListGroupForIndexAdapter extends BaseAdapter {

    private List<V40SimpeGroupItemHaveTitle> listData;
    private LayoutInflater mInflater;
    private Context context;

    public V40SimpleListGroupForIndexAdapter(final Context context, List<V40SimpeGroupItemHaveTitle> listData) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        this.context = context;
        mInflater = LayoutInflater.from(context);

        this.listData = listData;
    }

    @Override
    public int getCount() {
        // One more than the group count, the last position being the footer, e.g. 3 groups give 4
        // rows.
        return listData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Outer rows are never clickable; the placeholder text, grid cells and inner lists carry
        // their own listeners.
        return false;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        if (position == listData.size()) {
            v = mInflater.inflate(R.layout.v40_common_list_items_footer_80, null);
        } else {
            final V40SimpeGroupItemHaveTitle item = listData.get(position);
            // The special layout is chosen by exact title match; every group's title must be
            // non-null.
            if (listData.get(position).getTitle().equals("常用品牌")) {
                v = mInflater.inflate(R.layout.v40_publish_car_pick_commonly_used_pb, null);
                RecyclerView recyclerView = v.findViewById(R.id.commonly_used_pb_recycler_view);
                TextView noDataTv = v.findViewById(R.id.item_content_no_data);
                View headerTv = v.findViewById(R.id.item_setting_tv);
                // The heading inside the special layout is always hidden.
                headerTv.setVisibility(View.GONE);

                // With a null or empty list neither the grid nor the text line is configured, so
                // both keep the layout's default visibility.
                if (item.getListData() != null && item.getListData().size() > 0) {
                    final Map<String, String> pbMap = item.getListData().get(0);
                    if (pbMap != null) {
                        // Only the first entry is checked. If its id is "add", the group is
                        // treated as having no entries: its name is shown as text, and tapping
                        // passes that same map on.
                        if (TextUtils.equals(pbMap.get("id"), "add")) {
                            //显示无常用品牌TV
                            recyclerView.setVisibility(View.GONE);
                            noDataTv.setVisibility(View.VISIBLE);
                            noDataTv.setText(pbMap.get("name"));
                            noDataTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((V40ObvaVo168Activity) context).clickListItem(pbMap);
                                }
                            });
                        } else {
                            //显示常用品牌
                            final List<Map<String, String>> mapList = item.getListData();
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataTv.setVisibility(View.GONE);
                            // Both spacing values are 10 dp converted to pixels by SysUtils.Dp2Px.
                            // The view was just inflated, so only one decoration is ever attached.
                            recyclerView.addItemDecoration(new GridSpacingItemDecoration(SysUtils.Dp2Px(context, ((float) 10)),
                                    SysUtils.Dp2Px(context, ((float) 10)), true));
                            // Five columns per row, e.g. 7 entries fill one row of 5 and a second
                            // row of 2.
                            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                            // The anonymous subclass fills each cell in convert from one map,
                            // using its "name" and "pic" values.
                            com.melrenia.wellevio.adapter.recyclerview.BaseAdapter<Map<String, String>> iv40PublishFragmentInOutRvAdapter = new com.melrenia.wellevio.adapter.recyclerview.BaseAdapter<Map<String, String>>(context,
                                    R.layout.item_v40_publish_car_pick_commonly_used_pb, mapList, false) {
                                @Override
                                protected void convert(ViewHolder holder, Map<String, String> map) {
                                    ((TextView) holder.getView(R.id.pb_name_tv)).setText(map.get("name"));
                                    ImageView carIv = (ImageView) holder.getView(R.id.car_icon_iv);
                                    // Visibility is set in both branches because RecyclerView
                                    // reuses holders, and a reused cell could otherwise keep a
                                    // hidden or stale image. An empty or missing "pic" hides the
                                    // picture.
                                    if (!TextUtils.isEmpty(map.get("pic"))){
                                        carIv.setVisibility(View.VISIBLE);
                                        // Picasso loads the URL in "pic" into the cell's image
                                        // view.
                                        Picasso.with(V40SimpleListGroupForIndexAdapter.this.context).load(map.get("pic"))
                                                .into(carIv);
                                    }else {
                                        carIv.setVisibility(View.GONE);
                                    }
                                }
                            };
                            recyclerView.setAdapter(iv40PublishFragmentInOutRvAdapter);
                            iv40PublishFragmentInOutRvAdapter.setOnItemClickListener(new com.melrenia.wellevio.adapter.recyclerview.BaseAdapter.OnItemClickListeners<Map<String, String>>() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder, Map<String, String> item, final int itemPosition) {
                                    // Tracks the tap as an event before forwarding it.
                                    CheEventTracker.onEvent("CH168_APP_XC_FBXX_XZCX_CYPP");
                                    // The map is re-read from listData using the captured group
                                    // position and the tapped cell position, so both must still be
                                    // valid when the tap happens.
                                    Map<String, String> nextLevelBrand = listData.get(position).getListData().get(itemPosition);
                                    ((V40ObvaVo168Activity) context).clickListItem(nextLevelBrand);
                                }
                            });


                        }
                    }
                }


            } else {
                // Ordinary groups use the same titled-list layout as the other group adapters.
                v = mInflater.inflate(R.layout.v40_common_list_items_list_tag_22, null);
                V40SimpeGroupItemHaveTitle item2 = listData.get(position);

                TextView itemContent = v.findViewById(R.id.itemContent);
                itemContent.setText(item2.getTitle());
                // An empty title hides the heading; the inner list is still shown.
                if (item2.getTitle().equals("")) {
                    itemContent.setVisibility(View.GONE);
                }

                V40PublishFilterListAdapter adapter = new V40PublishFilterListAdapter(context, item2.getListData());
                ListView itemList = v.findViewById(R.id.itemList);
                itemList.setAdapter(adapter);
                // A new listener per group; each casts the tapped inner row's tag to a map.
                itemList.setOnItemClickListener(new List1OnItemClickListener());
            }

        }
        return v;
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
            // The context must be a V40ObvaVo168Activity.
            Map<String, String> lt = (Map<String, String>) view.getTag();
            ((V40ObvaVo168Activity) context).clickListItem(lt);
        }
    }
}
