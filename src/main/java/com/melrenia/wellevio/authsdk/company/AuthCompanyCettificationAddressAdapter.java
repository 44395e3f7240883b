package com.melrenia.wellevio.authsdk.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.SelectAddressActivity;

import java.util.List;

/**
 * Rows of the places found by the address picker: name and address of each PoiItem, the row
 * tagged with its PoiItem. The list is the picker's result list when the adapter is made; the
 * row whose name is the picker's chosen title shows the check mark.
 */
public class AuthCompanyCettificationAddressAdapter extends BaseAdapter {

    private SelectAddressActivity exActivity;
    private List<PoiItem> dataList;
    private LayoutInflater mInflater;

    public AuthCompanyCettificationAddressAdapter(Context context) {
        this.exActivity = (SelectAddressActivity) context;
        this.dataList = exActivity.datalist;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.auth_company_cettification_address_item, parent, false);
        }
        PoiItem item = dataList.get(position);
        convertView.setTag(item);

        TextView itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
        itemTitle.setText(item.getTitle());
        TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
        itemContent.setText(item.getSnippet());

        ImageView itemSelected = (ImageView) convertView.findViewById(R.id.itemSelected);
        if (item.getTitle() != null && item.getTitle().equals(exActivity.addressTitle)) {
            itemSelected.setVisibility(View.VISIBLE);
        } else {
            itemSelected.setVisibility(View.GONE);
        }
        return convertView;
    }
}
