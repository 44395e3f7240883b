/*
 * Bottom popup for editing a list of prices, one editable row per PriceEditBean. onCreate fills
 * the title from the map's "guidePrice" entry and builds adapter rows from priceList in order,
 * tagging each with the map's currency. On OK, every row must have a price; the values are then
 * copied back into priceList by index and the same list is handed to the action listener before
 * closing.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.XpopupEditPriceAdapter;
import com.melrenia.wellevio.bean.EditPriceBean;
import com.melrenia.wellevio.bean.PriceEditBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonBottomEditPopup extends BottomPopupView {
    private XpopupEditPriceAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Replaced by the map passed to the constructor; onCreate reads its "guidePrice" and
     * "currency" keys.
     */
    private Map<String, String> infoMap = new HashMap<>();
    private List<PriceEditBean> priceList;
    private EditActionLinstener editActionLinstener;

    public void setEditActionLinstener(EditActionLinstener editActionLinstener) {
        this.editActionLinstener = editActionLinstener;
    }

    public CommonBottomEditPopup(Context context, Map<String, String> map, List<PriceEditBean> priceList) {
        super(context);
        infoMap = map;
        this.priceList = priceList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView titleText = findViewById(R.id.titleText);

        titleText.setText(infoMap.get("guidePrice"));

        TextView cancelText = findViewById(R.id.cancelText);

        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        mAdapter = new XpopupEditPriceAdapter();

        TextView okText = findViewById(R.id.okText);

        okText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no rows, OK does nothing and the popup stays open.
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        // Stops at the first empty price, before anything is written into
                        // priceList.
                        if (TextUtils.isEmpty(mAdapter.getData().get(i).getPrice())) {
                            ToastUtils.showLong("价格不能为空");
                            return;
                        }
                    }

                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        // Relies on adapter rows matching priceList position for position, which
                        // holds because onCreate adds one row per entry in the same order;
                        // priceList is changed in place.
                        priceList.get(i).setV(mAdapter.getData().get(i).getPrice());
                    }

                    // Called without a null check, so setEditActionLinstener must be called before
                    // the user can press OK.
                    editActionLinstener.onAction(priceList);
                    dismiss();
                }
            }
        });

        recyclerView.setAdapter(mAdapter);

        // A missing or empty currency becomes "" so each row gets a non-null string.
        String currency = TextUtils.isEmpty(infoMap.get("currency")) ? "" : infoMap.get("currency");
        for (int i = 0; i < priceList.size(); i++) {
            mAdapter.addData(new EditPriceBean(priceList.get(i).getV(), priceList.get(i).getK(), currency));
        }

        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_editprice;
    }


    public interface EditActionLinstener {
        void onAction(List<PriceEditBean> priceList);
    }
}
