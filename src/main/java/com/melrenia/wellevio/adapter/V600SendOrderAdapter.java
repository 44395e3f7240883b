/*
 * Binds orders to rows showing the order number after "订单号:", the status text, the first car's
 * model, guide price and mode/colour, then the deposit, the money label and the price. A click on
 * btnSendCar is passed to the onChildLinstener callback along with the holder's adapter position.
 * If no listener has been set, the click does nothing.
 */
package com.melrenia.wellevio.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.V600ChatOrderList;

public class V600SendOrderAdapter extends BaseQuickAdapter<V600ChatOrderList.DataBean.ListBean, BaseViewHolder> {
    /**
     * Optional callback. Because the click handler reads this field when clicked, it can be set
     * before or after rows are bound.
     */
    private onChildLinstener onChildLinstener;

    public void setOnChildLinstener(V600SendOrderAdapter.onChildLinstener onChildLinstener) {
        this.onChildLinstener = onChildLinstener;
    }

    public V600SendOrderAdapter() {
        super(R.layout.v600_item_send_order);
    }

    @Override
    protected void convert( BaseViewHolder viewHolder, V600ChatOrderList.DataBean.ListBean listBean) {

        viewHolder.setText(R.id.tv_order_id, "订单号:" + listBean.getOrderNum());
        TextView tvStatus = viewHolder.getView(R.id.tv_order_status);
        viewHolder.setText(R.id.tv_order_status, listBean.getStatusText());
        // Only the first car of the order is shown. With a null or empty car list, the title,
        // guide price and colour views are cleared.
        if (listBean.getCarList() != null && listBean.getCarList().size() > 0) {
            viewHolder.setText(R.id.tv_order_title, listBean.getCarList().get(0).getModelName());
            viewHolder.setText(R.id.tvGuidePrice, listBean.getCarList().get(0).getGuidePrice());
            // " | " is inserted only when both mode and colour are non-empty. For example, "Auto"
            // and "White" give "Auto | White", while an empty mode and "White" give just "White".
            String finalstr="";
            if (!TextUtils.isEmpty(listBean.getCarList().get(0).getModeStr()) && !TextUtils.isEmpty(listBean.getCarList().get(0).getColor())){
                finalstr=" | ";
            }
            viewHolder.setText(R.id.tv_order_color, listBean.getCarList().get(0).getModeStr()+finalstr+listBean.getCarList().get(0).getColor());
        } else {
            viewHolder.setText(R.id.tv_order_title, "");
            viewHolder.setText(R.id.tvGuidePrice, "");
            viewHolder.setText(R.id.tv_order_color, "");
        }
        viewHolder.setText(R.id.tv_order_ding, listBean.getDeposit());
        viewHolder.setText(R.id.tv_order_price_lib, listBean.getMoneyStr());
        viewHolder.setText(R.id.tv_order_price, listBean.getPrice());
        QMUIRoundButton btnSendCar = viewHolder.getView(R.id.btnSendCar);
        // A new listener is set on every bind and replaces the one a recycled button had.
        btnSendCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onChildLinstener!=null){
                    // The position is read at click time, so it matches the row's current place
                    // after items are inserted or removed, not its place at bind time.
                    onChildLinstener.getClick(v,viewHolder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * 定义一个接口
     */
    public interface onChildLinstener {
        /**
         * Receives the clicked send button and the adapter position of its row.
         */
        void getClick(View view,int postion);
    }
}
