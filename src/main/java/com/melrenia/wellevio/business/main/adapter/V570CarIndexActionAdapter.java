/*
 * Supplies rows for an AdapterView from a list of CarIndexAction items. getView inflates a new
 * main_cell_car_index_action row on each call, tags it with its action, and fills the name, the
 * Picasso-loaded icon, a badge and a VIP label. The badge text comes from the action's code and
 * status, from isShowNew, and from its bubble text, and that text then sets the badge's right
 * margin.
 */
package com.melrenia.wellevio.business.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.CarIndexAction;
import com.melrenia.wellevio.utils.SysUtils;

import java.util.List;

public class V570CarIndexActionAdapter extends BaseAdapter {
    /**
     * The caller's list is stored by reference, so changes to it show up here after the adapter is
     * notified.
     */
    private List<CarIndexAction> listData;
    private CallBack mCallBack;

    private LayoutInflater mInflater;
    private Context context;

    public V570CarIndexActionAdapter(Context context, List<CarIndexAction> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.context = context;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflated without a parent on each call; the action is stored as the row's tag.
        View view = mInflater.inflate(R.layout.main_cell_car_index_action, null);
        CarIndexAction carIndexAction = listData.get(position);
        view.setTag(carIndexAction);

        TextView grade = (TextView) view.findViewById(R.id.itemContent);
        grade.setText(carIndexAction.getName());

        ImageView bg = (ImageView) view.findViewById(R.id.itemImg);

        Picasso.with(context).load(carIndexAction.getIcon()).into(bg);

        TextView itemNew = (TextView) view.findViewById(R.id.itemNew);
        TextView tvVip = ((TextView) view.findViewById(R.id.tv_vip));
        // For code "mcgj", status 1 shows "已开通", status 2 shows "新", and any other status hides
        // the badge. Other codes show "新" only when isShowNew is "1".
        if ("mcgj".equals(carIndexAction.getCode())) {
            if (carIndexAction.getStatus() == 1) {
                itemNew.setVisibility(View.VISIBLE);
                itemNew.setText("已开通");

            } else if (carIndexAction.getStatus() == 2) {
                itemNew.setVisibility(View.VISIBLE);
                itemNew.setText("新");
            } else {
                itemNew.setVisibility(View.GONE);
            }
        } else {
            if ("1".equals(carIndexAction.getIsShowNew())) {

                itemNew.setVisibility(View.VISIBLE);
                itemNew.setText("新");
            } else {
                itemNew.setVisibility(View.GONE);
            }

        }

        // A non-empty bubble overrides the rules above and shows the badge even if it was just
        // hidden. For example, code "mcgj" with status 0 and a bubble still shows the bubble text.
        if (!TextUtils.isEmpty(carIndexAction.getBubble())) {

            itemNew.setVisibility(View.VISIBLE);
            itemNew.setText(carIndexAction.getBubble());
        }

        // The margin is chosen from the badge's current text, so a hidden badge still counts with
        // the layout's default text.
        String newText = itemNew.getText().toString();

        // Only the text "新", whether it came from the rules or from the bubble, gets a 5 dp right
        // margin; every badge keeps a 4 dp top margin.
        if (!TextUtils.isEmpty(newText) && newText.equals("新")) {

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemNew.getLayoutParams();
            lp.setMargins(0, SysUtils.Dp2Px(context, 4), SysUtils.Dp2Px(context, 5), 0);
            itemNew.setLayoutParams(lp);

        } else {

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemNew.getLayoutParams();
            lp.setMargins(0, SysUtils.Dp2Px(context, 4), SysUtils.Dp2Px(context, 0), 0);
            itemNew.setLayoutParams(lp);

        }

        // The VIP label is shown only for a non-empty vipIcon string.
        if (!TextUtils.isEmpty(carIndexAction.getVipIcon())) {
            tvVip.setVisibility(View.VISIBLE);
            tvVip.setText(carIndexAction.getVipIcon());
        } else {
            tvVip.setVisibility(View.GONE);

        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Receives a row view and its position; it is registered through setCallBack.
     */
    public interface CallBack {
        void callBackView(View view, int position);
    }


}
