/*
 * Shows the export-zone channel list: on creation it shows a loading dialog and posts
 * c=exportZone, m=channel, then builds the channel rows and an optional search entry from the "l"
 * object of the reply. dataList is the same list instance held by ChannelAdapter, so the request
 * callback clears and refills it and then calls notifyDataSetChanged. Tapping a row or the search
 * icon opens that item's router string through Router.start when the string is non-empty. The
 * loading dialog is hidden on failure, on success and in hitLoading.
 */
package com.melrenia.wellevio.ckzq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class CkzqChannelFragment extends ObvaVo168Fragment {
    private ListView listView;
    private List<Map<String, String>> dataList = new ArrayList<>();
    private ChannelAdapter adapter;
    /**
     * Holds title, subTitle, router and icon of the search entry; empty when the server does not
     * enable search.
     */
    private Map<String, String> searchInfo = new HashMap<>();
    private View viewParent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.ckzq_channel_fragment, container, false);

        // onFullScreenAndStatusBar sets the bar up without fitting system windows, so the title
        // area is padded by the status bar height to sit below it.
        int height = ImmersionBar.getStatusBarHeight(getActivity());
        viewParent.findViewById(R.id.titleRoom).setPadding(0, height, 0, 0);

        TextView tvTittle = viewParent.findViewById(R.id.title);
        tvTittle.setText("出口通道");

        Button btnLeft = viewParent.findViewById(R.id.leftButton);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            // Casts the host to CkzqMainActivity, so the fragment must be hosted there or this
            // click throws ClassCastException.
            @Override
            public void onClick(View v) {
                ((CkzqMainActivity) activity).finish();
            }
        });

        ImageView ivSearch = viewParent.findViewById(R.id.rightImg);
        // Shown before the request completes; success hides it again unless the reply supplies a
        // non-empty search router.
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setImageResource(R.drawable.icon_ckzq_search);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a reply has filled searchInfo with a non-empty router.
                if (searchInfo.containsKey("router") && searchInfo.get("router").length() > 0) {
                    Router.start(getActivity(), searchInfo.get("router"));
                }
            }
        });

        listView = viewParent.findViewById(R.id.listview);
        adapter = new ChannelAdapter(dataList);
        this.listView.setAdapter(adapter);

        this.showLoadingDialog("1");

        // initView sends the request; the list stays empty behind the loading dialog until the
        // callback fills it.
        initView();

        return viewParent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onFullScreenAndStatusBar() {
        super.onFullScreenAndStatusBar();

        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
    }

    public void initView() {
        Map< String, Object > map = new HashMap<>();
        map.put("c", "exportZone");
        map.put("m", "channel");
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
            }

            @Override
            public void success(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // Both collections are cleared before parsing, so a failed parse never shows
                    // the previous data.
                    dataList.clear();
                    searchInfo.clear();

                    // getJSONObject throws when "l" is missing or is not an object; the catch then
                    // refreshes the now empty list.
                    JSONObject objL = jsonObject.getJSONObject("l");
                    // Search is enabled only when showSearch equals 1; any other value, or a
                    // missing "search" object, leaves searchInfo empty and the icon hidden.
                    if (objL.has("showSearch") && objL.optInt("showSearch") == 1) {
                        JSONObject searchInfoObj = objL.optJSONObject("search");
                        if (searchInfoObj != null) {
                            searchInfo.put("title", searchInfoObj.optString("title"));
                            searchInfo.put("subTitle", searchInfoObj.optString("subTitle"));
                            searchInfo.put("router", searchInfoObj.optString("router"));
                            searchInfo.put("icon", searchInfoObj.optString("icon"));
                        }
                    }
                    ImageView ivSearch = viewParent.findViewById(R.id.rightImg);
                    // optString returns an empty string for a missing router, so the icon is
                    // hidden in that case as well.
                    ivSearch.setVisibility(searchInfo.containsKey("router") && searchInfo.get("router").length() > 0 ? View.VISIBLE : View.GONE);

                    JSONArray listArr = objL.optJSONArray("list");
                    // Missing fields in an item become empty strings through optString; a
                    // non-object entry throws and keeps only the rows parsed before it, for
                    // example an error at index 2 shows items 0 and 1.
                    if (listArr != null && listArr.length() > 0) {
                        for (int i = 0; i < listArr.length(); i++) {
                            JSONObject item = listArr.getJSONObject(i);
                            Map<String, String> channelItem = new HashMap<String, String>();
                            channelItem.put("title", item.optString("title"));
                            channelItem.put("subTitle", item.optString("subTitle"));
                            channelItem.put("type", item.optString("type"));
                            channelItem.put("router", item.optString("router"));
                            channelItem.put("icon", item.optString("icon"));
                            dataList.add(channelItem);
                        }
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Still refreshed on error, so the list shows whatever was cleared and added
                    // before the exception.
                    adapter.notifyDataSetChanged();
                }
                hideLoadingDialog();
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Only router decides navigation; rows with an empty router do nothing when tapped.
     */
    private void handleItemClick(Map<String, String> item) {
        String type = item.get("type");
        String router = item.get("router");
        if (router != null && router.length() > 0) {
            Router.start(getActivity(), router);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state created for this fragment.
        ImmersionBar.with(this).destroy();
    }

    private class ChannelAdapter extends BaseAdapter {

        private List<Map<String, String>> data;

        public ChannelAdapter(List<Map<String, String>> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates the row and looks up its child views only for new rows; recycled rows reuse
            // the ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ckzq_channel_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.icon = convertView.findViewById(R.id.icon);
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.subTitle = convertView.findViewById(R.id.subTitle);
                viewHolder.arrow = convertView.findViewById(R.id.arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Map<String, String> item = data.get(position);
            viewHolder.title.setText(item.get("title"));
            viewHolder.subTitle.setText(item.get("subTitle"));
            // requireNonNull throws if the fragment has lost its context when a row is bound.
            Glide.with(Objects.requireNonNull(getContext())).load(item.get("icon")).into(viewHolder.icon);

            // The listener is set again on every bind, so a recycled row always opens its current
            // item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(item);
                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views so getView looks them up only once per inflated row.
         */
        class ViewHolder {
            ImageView icon;
            TextView title;
            TextView subTitle;
            ImageView arrow;
        }
    }
}
