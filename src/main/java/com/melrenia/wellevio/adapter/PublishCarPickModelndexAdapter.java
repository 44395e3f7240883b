/*
 * Renders a ListView from a list of maps and picks one of four row layouts from each map's "tag"
 * value. "sep" gives a spacer. "psList" gives a titled tag cloud built from the maps under
 * "psArrList". "more" gives an expand/collapse row whose click calls ShouQi, so the context must
 * be a V40PublishCarPickModeIndexActivity. Any other tag gives a plain text row showing "name".
 * Every row view carries its source map as its tag, so click handlers can read the map back from
 * the view.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PublishCarPickModeIndexActivity;
import com.melrenia.wellevio.view.FlowLayout;
import com.melrenia.wellevio.view.TagAdapter;
import com.melrenia.wellevio.view.TagFlowLayout;

import java.util.List;
import java.util.Map;

public class PublishCarPickModelndexAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater mInflater;
    private List<Map<String, Object>> dataList;
    private CallBackListener callBackListener;

    //声明接口
    public interface CallBackListener {
        void callBack(int which);
    }

    public void setOnCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public PublishCarPickModelndexAdapter(Context context, List<Map<String, Object>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = listData;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Every row reports as enabled, separators and the "more" row included.
     */
    @Override
    public boolean isEnabled(int position) {
        if (dataList.get(position).get("tag").equals("infoTypeList")) {
        }
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a fresh view in every branch and replaces the recycled one, so a row
        // never reuses a view inflated for another layout. Every map needs a non-null "tag", or
        // the equals calls below throw NullPointerException.
        Map<String, Object> map = dataList.get(position);
        if (map.get("tag").equals("sep")) {
            view = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
        } else if (map.get("tag").equals("psList")) {
            view = mInflater.inflate(R.layout.publish_car_pick_ps_index, null);

            TextView titleName = view.findViewById(R.id.itemTitle);
            titleName.setText((String) map.get("t"));

            TagFlowLayout mFlowLayout = view.findViewById(R.id.tag_flow_layout);
            // The map must hold a List under "psArrList". Each element is read as a map, and its
            // "name" entry becomes one tag's text.
            final List<Map<String, String>> mVals = (List<Map<String, String>>) map.get("psArrList");
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.setAdapter(new TagAdapter<Map<String, String>>(mVals) {

                @Override
                public View getView(FlowLayout parent, int position, Map<String, String> s) {
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pick_mode_index_item_tag, null);
                    TextView tv = relativeLayout.findViewById(R.id.textView);
                    tv.setText(s.get("name"));
                    // A view can have only one parent, so the TextView is detached from its
                    // RelativeLayout wrapper before the flow layout adds it directly.
                    relativeLayout.removeView(tv);
                    return tv;
                }
            });

            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return false;
                }
            });
        } else if (map.get("tag").equals("more")) {
            view = mInflater.inflate(R.layout.ellipsis_layout, null);

            final TextView text = view.findViewById(R.id.text);
            View icon = view.findViewById(R.id.icon);
            // "checked" is expected to be "true" or "false". Any other value, null included,
            // leaves the label and icon as the layout inflates them and makes clicks do nothing.
            final String checked = (String) map.get("checked");

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current state is passed on as it is: a collapsed row ("false") calls
                    // ShouQi(false), and an expanded row calls ShouQi(true).
                    if (TextUtils.equals(checked, "false")) {
                        ((V40PublishCarPickModeIndexActivity) context).ShouQi(false);
                    } else if (TextUtils.equals(checked, "true")) {
                        ((V40PublishCarPickModeIndexActivity) context).ShouQi(true);
                    }
                }
            });

            // When collapsed, the row shows the expand text in blue with the down icon. When
            // expanded, it shows the collapse text in light gray with the up icon.
            if (TextUtils.equals(checked, "false")) {
                text.setText("展开查看更多");
                text.setTextColor(context.getResources().getColor(R.color.base_share_footer_text_color_blue));
                icon.setBackground(context.getResources().getDrawable(R.drawable.apply_down_icon));
            } else if (TextUtils.equals(checked, "true")) {
                text.setText("收起");
                text.setTextColor(context.getResources().getColor(R.color.base_font_gray_light));
                icon.setBackground(context.getResources().getDrawable(R.drawable.apply_upper_icon));
            }
        } else {
            view = mInflater.inflate(R.layout.v40_common_slide_list_items_44dp, null);

            TextView itemContent = view.findViewById(R.id.itemContent);
            itemContent.setText((String) map.get("name"));

            TextView line1 = view.findViewById(R.id.line1);
            TextView line2 = view.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            // Plain rows hide line1 and show line2 as their bottom divider.
            line2.setVisibility(View.VISIBLE);
        }

        // The map is stored on the view so that item-click listeners can recover the row's data
        // without knowing its position.
        view.setTag(map);
        return view;
    }
}
