/*
 * Builds a filter panel from four item types: a section title, a min/max price pair, a
 * clear-and-confirm button row, and a row of three option chips. Price edits, chip taps and button
 * taps are forwarded to the host. The host is either CkzqMainActivity's fragment0 or a
 * CkzqCarSearchListActivity. Every callback checks the context type and does nothing under any
 * other host. Price text lives in the host's price_min and price_max fields. Two shared watchers
 * write typed text into those fields, and each bind writes the fields back into the edit boxes.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.CarListMoreBean;
import com.melrenia.wellevio.ckzq.CkzqCarSearchListActivity;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

public class CarListMoreAdapter extends BaseMultiItemQuickAdapter<CarListMoreBean, BaseViewHolder> {


    public CarListMoreAdapter(List<CarListMoreBean> data) {
        super(data);
        // These type codes must match the values the beans return from getItemType for each row to
        // get its layout.
        addItemType(1, R.layout.ckzq_car_item_tag);
        addItemType(2, R.layout.ckzq_car_item_price);
        addItemType(3, R.layout.ckzq_car_item_button);
        addItemType(4, R.layout.ckzq_car_item_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarListMoreBean item) {
        if (item.getItemType() == 1) {
            setViewType_1(helper, item);
        } else if (item.getItemType() == 2) {
            setViewType_2(helper, item);
        } else if (item.getItemType() == 3) {
            setViewType_3(helper, item);
        } else if (item.getItemType() == 4) {
            setViewType_4(helper, item);
        }
    }

    //大边框标题
    private void setViewType_1(final BaseViewHolder helper, final CarListMoreBean item) {
        TextView itemContent = helper.getView(R.id.itemContent);
        itemContent.setText(item.getName());
    }

    //价格区间
    private void setViewType_2(final BaseViewHolder helper, final CarListMoreBean item) {
        final EditText minEdit = helper.getView(R.id.minEdit);
        minEdit.setOnKeyListener(new CommonOnKeyListener());
        // A recycled holder keeps its EditText. Removing the watcher before adding it stops each
        // rebind from stacking another copy that would write price_min again on every keystroke.
        minEdit.removeTextChangedListener(textWatcher);
        minEdit.addTextChangedListener(textWatcher);
        // The watcher is attached before setText, so filling the box also writes the displayed
        // text back into the host's price_min.
        if (getContext() instanceof CkzqMainActivity) {
            minEdit.setText(((CkzqMainActivity) getContext()).fragment0.price_min);
        } else if (getContext() instanceof CkzqCarSearchListActivity) {
            minEdit.setText(((CkzqCarSearchListActivity) getContext()).price_min);
        }

        final EditText maxEdit = helper.getView(R.id.maxEdit);
        maxEdit.setOnKeyListener(new CommonOnKeyListener());
        // Same remove-then-add step for the max field, with its own watcher, so min and max write
        // to separate host fields.
        maxEdit.removeTextChangedListener(textWatcher2);
        maxEdit.addTextChangedListener(textWatcher2);
        if (getContext() instanceof CkzqMainActivity) {
            maxEdit.setText(((CkzqMainActivity) getContext()).fragment0.price_max);
        } else if (getContext() instanceof CkzqCarSearchListActivity) {
            maxEdit.setText(((CkzqCarSearchListActivity) getContext()).price_max);
        }

    }

    //确定和清空按钮
    private void setViewType_3(final BaseViewHolder helper, final CarListMoreBean item) {
        RelativeLayout layout1 = helper.getView(R.id.layout_1);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden from the tapped view's window first, so a keyboard
                // left open by a price field closes before the host acts.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Under either host, qingkong is called first and initList4 second.
                if (getContext() instanceof CkzqMainActivity) {
                    ((CkzqMainActivity) getContext()).fragment0.qingkong();
                    ((CkzqMainActivity) getContext()).fragment0.initList4();
                } else if (getContext() instanceof CkzqCarSearchListActivity) {
                    ((CkzqCarSearchListActivity) getContext()).qingkong();
                    ((CkzqCarSearchListActivity) getContext()).initList4();
                }

            }
        });

        RelativeLayout layout2 = helper.getView(R.id.layout_2);
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Only queding is called here; the price fields already hold the latest typed text
                // through the watchers.
                if (getContext() instanceof CkzqMainActivity) {
                    ((CkzqMainActivity) getContext()).fragment0.queding();
                } else if (getContext() instanceof CkzqCarSearchListActivity) {
                    ((CkzqCarSearchListActivity) getContext()).queding();
                }

            }
        });
    }

    //选项部分
    private void setViewType_4(final BaseViewHolder helper, final CarListMoreBean item) {
        TextView itemContent = helper.getView(R.id.itemContent);
        // The list must hold at least three maps, each with a "name" entry and a "selected" entry;
        // fewer maps throw when indexed, and a missing "selected" throws on equals.
        List<Map<String, String>> data = item.getList();
        final Map<String, String> itemInfo1 = data.get(0);
        final Map<String, String> itemInfo2 = data.get(1);
        final Map<String, String> itemInfo3 = data.get(2);
        itemContent.setText(itemInfo1.get("name"));
        // The string "1" marks a chip as selected; any other value draws it unselected.
        if (itemInfo1.get("selected").equals("1")) {
            itemContent.setBackgroundResource(R.drawable.ckzq_bg_blue_line);
            itemContent.setTextColor(Color.parseColor("#0066FF"));
        } else {
            itemContent.setBackgroundResource(R.drawable.v40_shape_btn_gray);
            itemContent.setTextColor(Color.parseColor("#111111"));
        }
        // The tapped chip's own map is passed to clickListItem. The adapter never edits the map,
        // so the chip's look changes only when the list is bound again.
        itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (getContext() instanceof CkzqMainActivity) {
                    ((CkzqMainActivity) getContext()).fragment0.clickListItem(itemInfo1);
                } else if (getContext() instanceof CkzqCarSearchListActivity) {
                    ((CkzqCarSearchListActivity) getContext()).clickListItem(itemInfo1);
                }
            }
        });

        TextView itemContent2 = helper.getView(R.id.itemContent2);
        // The second chip follows the same rules as the first, using the second map.
        itemContent2.setText(itemInfo2.get("name"));
        if (itemInfo2.get("selected").equals("1")) {
            itemContent2.setBackgroundResource(R.drawable.ckzq_bg_blue_line);
            itemContent2.setTextColor(Color.parseColor("#0066FF"));
        } else {
            itemContent2.setBackgroundResource(R.drawable.v40_shape_btn_gray);
            itemContent2.setTextColor(Color.parseColor("#111111"));
        }
        itemContent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (getContext() instanceof CkzqMainActivity) {
                    ((CkzqMainActivity) getContext()).fragment0.clickListItem(itemInfo2);
                } else if (getContext() instanceof CkzqCarSearchListActivity) {
                    ((CkzqCarSearchListActivity) getContext()).clickListItem(itemInfo2);
                }
            }
        });

        TextView itemContent3 = helper.getView(R.id.itemContent3);
        // The third chip repeats the pattern with the third map.
        itemContent3.setText(itemInfo3.get("name"));
        if (itemInfo3.get("selected").equals("1")) {
            itemContent3.setBackgroundResource(R.drawable.ckzq_bg_blue_line);
            itemContent3.setTextColor(Color.parseColor("#0066FF"));
        } else {
            itemContent3.setBackgroundResource(R.drawable.v40_shape_btn_gray);
            itemContent3.setTextColor(Color.parseColor("#111111"));
        }
        itemContent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (getContext() instanceof CkzqMainActivity) {
                    ((CkzqMainActivity) getContext()).fragment0.clickListItem(itemInfo3);
                } else if (getContext() instanceof CkzqCarSearchListActivity) {
                    ((CkzqCarSearchListActivity) getContext()).clickListItem(itemInfo3);
                }
            }
        });
    }

    /**
     * One instance serves every bound min field. onTextChanged copies the field's full current
     * text into the host's price_min. getContext() is read at each change rather than when the
     * watcher is created.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //获取最低价
            if (getContext() instanceof CkzqMainActivity) {
                ((CkzqMainActivity) getContext()).fragment0.price_min = s.toString();
            } else if (getContext() instanceof CkzqCarSearchListActivity) {
                ((CkzqCarSearchListActivity) getContext()).price_min = s.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * Mirror of the min watcher: it keeps the host's price_max equal to the max field's full
     * current text.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //获取最高价
            if (getContext() instanceof CkzqMainActivity) {
                ((CkzqMainActivity) getContext()).fragment0.price_max = s.toString();
            } else if (getContext() instanceof CkzqCarSearchListActivity) {
                ((CkzqCarSearchListActivity) getContext()).price_max = s.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };
}
