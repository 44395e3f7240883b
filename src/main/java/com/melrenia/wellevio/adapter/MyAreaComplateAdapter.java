/*
 * Feeds a ListView of areas from string maps whose "tag" picks the row kind. "sep" rows are
 * section headers showing "title", and a "footer" row shows the service phone line and dials it on
 * tap. All other rows are area entries showing "name", with a check image beside the selected one.
 * The context must be a MyAreaComplateActivity, because the constructor casts it and getView reads
 * that activity's selectName to decide which area shows the check. Header and footer rows are
 * disabled, which leaves only area rows clickable.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.MyAreaComplateActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.Constant;

import java.util.List;
import java.util.Map;

public class MyAreaComplateAdapter extends BaseAdapter {

    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;
    private Context context;
    private MyAreaComplateActivity eActivity;

    public MyAreaComplateAdapter(Context context, List<Map<String, String>> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = list;
        // The cast throws ClassCastException if the adapter is built with any other kind of
        // context.
        eActivity = (MyAreaComplateActivity) context;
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
    public boolean isEnabled(int position) {
        // Disabling the footer keeps the ListView's own item click off that row. Its TextView
        // still gets taps through the listener set in getView.
        if (dataList.get(position).get("tag").equals("sep") || dataList.get(position).get("tag").equals("footer")) {
            return false;
        }
        return true;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        Map<String, String> map;

        map = dataList.get(position);

        if (map.get("tag").equals("sep")) {
            view = mInflater.inflate(R.layout.my_area_complate_title_item, null);
            TextView itemName = (TextView) view.findViewById(R.id.itemContent);
            itemName.setText(map.get("title"));
        } else if (map.get("tag").equals("footer")) {
            view = mInflater.inflate(R.layout.v40_base_list_items_simple_phone, null);
            TextView itemText = (TextView) view.findViewById(R.id.text1);
            // Html.fromHtml renders the font tag, so only the phone number takes the given color
            // and the leading text keeps the layout's default.
            itemText.setText(Html.fromHtml(" 如有疑问请联系客服： <font color='#366EFF'>" + Constant.SERVICE_PHONE_ACTION_NUMBER + "</font>"));
            itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionCheckUtil.checkSystemCallPhoneAndStart(eActivity, Constant.SERVICE_PHONE_ACTION_NUMBER);
                }
            });
        } else {
            view = mInflater.inflate(R.layout.my_area_complate_items, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(map.get("name"));

            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);

            ImageView selectedImg = (ImageView) view.findViewById(R.id.selectedImg);
            // The check shows only when selectName equals this row's name exactly; for example, a
            // selectName of "Beijing" marks only the row whose name is "Beijing". selectName must
            // not be null, or equals throws here.
            if (eActivity.selectName.equals(map.get("name"))) {
                selectedImg.setVisibility(View.VISIBLE);
            } else {
                selectedImg.setVisibility(View.GONE);
            }
        }

        // The row's map goes on the view's tag so the activity's click handling can read the
        // chosen area from the view.
        view.setTag(map);

        return view;
    }
}
