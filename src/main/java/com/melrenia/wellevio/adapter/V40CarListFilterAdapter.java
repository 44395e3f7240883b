/*
 * Drives a car-list filter panel whose state lives on the V40CarListActivity. The price boxes
 * write price_min and price_max back on every text change. The first button calls qingkong and
 * then initList4, and the second calls queding. Option grids are rebuilt for each group with
 * V40CommonCarFilterItemsAdapter, and a tapped cell's tag map goes to clickListItem. Each click
 * path hides the soft keyboard before it calls the activity.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarListActivity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.view.MyGridView;

import java.util.List;
import java.util.Map;

/**
 * Filter panel whose row type follows the group title. The price range title gets two edit boxes,
 * "button" gets the two action buttons, and any other title gets a grid of options. Price and
 * button rows need a V40CarListActivity context. Grid clicks need a V40ObvaVo168Activity.
 */
public class V40CarListFilterAdapter extends BaseAdapter {

    private List<V40SimpeGroupItemHaveTitle> listData;
    private LayoutInflater mInflater;
    private Context context;

    public V40CarListFilterAdapter(Context context, List<V40SimpeGroupItemHaveTitle> listData) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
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
    public View getView(int position, View view, ViewGroup parent) {
        V40SimpeGroupItemHaveTitle simpeGroupItemHaveTitle = listData.get(position);

        // getTitle() must be non-null here. The price check runs before the "button" check, so the
        // price title always gets the edit boxes.
        if (simpeGroupItemHaveTitle.getTitle().equals("价格区间")) {
            view = mInflater.inflate(R.layout.car_list3_items_price, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(simpeGroupItemHaveTitle.getTitle());
            if (simpeGroupItemHaveTitle.getTitle().equals("")) {
                itemContent.setVisibility(View.GONE);
            }

            final EditText eaMin = view.findViewById(R.id.minEdit);
            eaMin.setOnKeyListener(new CommonOnKeyListener());
            // The watcher is attached before setText, so filling the box from the activity fires
            // it once and writes the same value back into price_min. A null price_min shows as an
            // empty box.
            eaMin.addTextChangedListener(textWatcher);
            eaMin.setText(((V40CarListActivity) context).price_min);

            final EditText eaMax = view.findViewById(R.id.maxEdit);
            eaMax.setOnKeyListener(new CommonOnKeyListener());
            // Same order as the minimum box: attaching textWatcher2 first makes the setText below
            // copy the value straight back into price_max.
            eaMax.addTextChangedListener(textWatcher2);
            eaMax.setText(((V40CarListActivity) context).price_max);
        } else if (simpeGroupItemHaveTitle.getTitle().equals("button")) {
            view = mInflater.inflate(R.layout.v40_car_list3_items_button, null);

            RelativeLayout layout_1 = view.findViewById(R.id.layout_1);
            // This button hides the keyboard and then calls qingkong followed by initList4 on the
            // activity.
            layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The keyboard is hidden only when the input method reports itself active,
                    // using the tapped view's window token.
                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                view.getApplicationWindowToken(), 0);
                    }

                    ((V40CarListActivity) context).qingkong();

                    ((V40CarListActivity) context).initList4();
                }
            });

            RelativeLayout layout_2 = view.findViewById(R.id.layout_2);
            // This button hides the keyboard and then calls queding on the activity.
            layout_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                view.getApplicationWindowToken(), 0);
                    }

                    ((V40CarListActivity) context).queding();
                }
            });
        } else {
            view = mInflater.inflate(R.layout.v40_base_list_items_grid_tag, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(simpeGroupItemHaveTitle.getTitle());
            if (simpeGroupItemHaveTitle.getTitle().equals("")) {
                itemContent.setVisibility(View.GONE);
            }
            // A new grid adapter is built on each bind from the group's current maps.
            V40CommonCarFilterItemsAdapter adapter = new V40CommonCarFilterItemsAdapter(context, simpeGroupItemHaveTitle.getListData());
            MyGridView listView = (MyGridView) view.findViewById(R.id.itemGrid);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new List1OnItemClickListener());
        }

        return view;
    }

    /**
     * One listener type serves every option grid. It ignores which grid fired and uses only the
     * map stored as the tapped cell's tag.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        view.getApplicationWindowToken(), 0);
            }

            Map<String, String> map = (Map<String, String>) view.getTag();
            ((V40ObvaVo168Activity) context).clickListItem(map);
        }
    }

    /**
     * Each change in the minimum box copies the whole current text into price_min, so the activity
     * already holds the value when queding runs. An emptied box stores an empty string.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((V40CarListActivity) context).price_min = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Mirrors textWatcher but writes price_max. A separate instance is needed because each watcher
     * targets a different field.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((V40CarListActivity) context).price_max = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // No panel row is selectable as a whole, so input comes only from the edit boxes, the
        // buttons and the grid cells.
        return false;
    }
}
