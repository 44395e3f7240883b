/*
 * Supplies rows for an AdapterView of CarIndexAction entries, inflating one cell per call and
 * filling in its name, icon and corner badge. The badge text follows a fixed precedence: the
 * "mcgj" code uses its status, other codes use the isShowNew flag, and a non-empty bubble
 * overrides both. The resulting text then decides the badge's right margin.
 */
package com.melrenia.wellevio.business.main.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.uilibrary.utils.SysUtils;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.CarIndexAction;

import java.util.List;

public class ResaleCarIndexActionAdapter extends BaseAdapter {
	private Context context;
    private LayoutInflater mInflater;
    private List<CarIndexAction> listData;
    private CallBack mCallBack;
    public ResaleCarIndexActionAdapter(Context context,
                                       List<CarIndexAction> listData) {
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.context = context;
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int arg0) {
        return listData.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row with no parent. The row is tagged with its CarIndexAction
        // so a click handler can read the item back from the view.
        View listRow = mInflater.inflate(R.layout.main_cell_car_index_action2, null);
        CarIndexAction obj = listData.get(position);
        TextView itemContent = (TextView) listRow.findViewById(R.id.itemContent);
        ImageView itemImage = (ImageView) listRow.findViewById(R.id.itemImg);
        TextView itemNew = (TextView) listRow.findViewById(R.id.itemNew);
        TextView tvVip = (TextView) listRow.findViewById(R.id.tv_vip);
        listRow.setTag(obj);
        itemContent.setText(obj.getName());
        Picasso.with(context)
                .load(obj.getIcon())
                .into(itemImage);
        // For "mcgj", status 1 shows "已开通", status 2 shows "新", and any other status hides the
        // badge.
        if("mcgj".equals(obj.getCode())){
            if(obj.getStatus() == 1) {
                itemNew.setVisibility(View.VISIBLE);
                itemNew.setText("已开通");
            }else if(obj.getStatus() == 2){
                itemNew.setVisibility(View.VISIBLE);
                itemNew.setText("新");
            }else{
                itemNew.setVisibility(View.GONE);
            }
        }else{
            if("1".equals(obj.getIsShowNew())){
                itemNew.setVisibility(View.VISIBLE);
                itemNew.setText("新");
            }else{
                itemNew.setVisibility(View.GONE);
            }
        }
        // A non-empty bubble replaces whichever text was chosen above and makes the badge visible
        // even if it was just hidden.
        if(!TextUtils.isEmpty(obj.getBubble())){
            itemNew.setVisibility(View.VISIBLE);
            itemNew.setText(obj.getBubble());
        }
        // The text actually on the badge is read back, so the margin follows whichever rule won.
        // "新" gets a 5dp right inset, and any other text, including the layout's default, gets
        // 0dp; both keep a 4dp top inset.
        String title = itemNew.getText().toString();
        if(!TextUtils.isEmpty(title) && title.equals("新")){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemNew.getLayoutParams();
            layoutParams.setMargins(0, SysUtils.Dp2Px(context,4.0F),SysUtils.Dp2Px(context,5.0F),0);
            itemNew.setLayoutParams(layoutParams);
        }else{
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemNew.getLayoutParams();
            layoutParams.setMargins(0, SysUtils.Dp2Px(context,4.0F),SysUtils.Dp2Px(context,0.0F),0);
            itemNew.setLayoutParams(layoutParams);
        }
        // tvVip is hidden on every row, whatever the item holds.
        tvVip.setVisibility(View.GONE);
        return listRow;
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CallBack {
        void callBackView(View arg0, int position);
    }
}
