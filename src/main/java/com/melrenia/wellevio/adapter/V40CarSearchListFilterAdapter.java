/*
 * Builds the rows of a car-search filter panel from a list of titled groups. Each group's title
 * picks one of three row layouts: a min/max price entry row, a row of two action buttons, or a
 * titled grid of filter options backed by V40CommonCarFilterItemsAdapter. The price watchers and
 * button handlers check whether the context is V40CarSearchListActivity or
 * NewEnergyCarSearchListActivity, then cast it. They read or write its price_min and price_max
 * fields or call its methods, so the adapter keeps no filter state of its own.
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
import com.melrenia.wellevio.V40CarSearchListActivity;
import com.melrenia.wellevio.business.newenergy.NewEnergyCarSearchListActivity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.view.MyGridView;

import java.util.List;
import java.util.Map;

public class V40CarSearchListFilterAdapter extends BaseAdapter {

    /**
     * Hosting activity; its runtime class decides which activity's fields and methods the rows
     * read, write and call.
     */
    private Context context;
    private List<V40SimpeGroupItemHaveTitle> listData;
    private LayoutInflater mInflater;

    public V40CarSearchListFilterAdapter(Context context, List<V40SimpeGroupItemHaveTitle> list){
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.listData = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused: every call inflates a new row, so text and listeners are
        // bound anew each time the row is drawn.
        V40SimpeGroupItemHaveTitle  pdata = listData.get(position);

        View convertView1 = null;

        // The title alone picks the layout. The exact price-range title gives the price row, the
        // literal "button" gives the action row, and any other title, including an empty one,
        // gives a grid row. getTitle() must not return null, or equals throws.
        if(pdata.getTitle().equals("价格区间")){
            convertView1 = mInflater.inflate(R.layout.car_list3_items_price, null);
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            itemContent.setText(pdata.getTitle());
            if(pdata.getTitle().equals("")){
                itemContent.setVisibility(View.GONE);
            }

            EditText min = (EditText) convertView1.findViewById(R.id.minEdit);
            min.setOnKeyListener(new CommonOnKeyListener());
            // The watcher is attached before the setText below, so restoring the saved value fires
            // onTextChanged and writes that same value back into the activity field, leaving it
            // unchanged.
            min.addTextChangedListener(priceMinWatcher);
            if(context instanceof V40CarSearchListActivity){
                // The text comes from the activity so a rebuilt row shows what the user already
                // typed; if the context is neither activity, the field stays empty.
                min.setText(((V40CarSearchListActivity)context).price_min);
            }else if(context instanceof NewEnergyCarSearchListActivity){
                min.setText(((NewEnergyCarSearchListActivity)context).price_min);
            }

            EditText max = (EditText) convertView1.findViewById(R.id.maxEdit);
            max.setOnKeyListener(new CommonOnKeyListener());
            max.addTextChangedListener(priceMaxWatcher);
            if(context instanceof V40CarSearchListActivity){
                max.setText(((V40CarSearchListActivity)context).price_max);
            }else if(context instanceof NewEnergyCarSearchListActivity){
                max.setText(((NewEnergyCarSearchListActivity)context).price_max);
            }

        }else  if(pdata.getTitle().equals("button")){
            convertView1 = mInflater.inflate(R.layout.v40_car_list3_items_button, null);

            RelativeLayout qingkong = (RelativeLayout) convertView1.findViewById(R.id.layout_1);
            qingkong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard that a price field may have opened before handing
                    // control to the activity.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    // Calls qingkong before initList4. For a context of any other type, the tap
                    // only hides the keyboard.
                    if(context instanceof V40CarSearchListActivity){
                        ((V40CarSearchListActivity)context).qingkong();
                        ((V40CarSearchListActivity)context).initList4();
                    }else if(context instanceof NewEnergyCarSearchListActivity){
                        ((NewEnergyCarSearchListActivity)context).qingkong();
                        ((NewEnergyCarSearchListActivity)context).initList4();
                    }
                }
            });

            RelativeLayout queding = (RelativeLayout) convertView1.findViewById(R.id.layout_2);
            queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    // Only queding is called here; the price values it sees are whatever the
                    // watchers last wrote into the activity fields.
                    if(context instanceof V40CarSearchListActivity){
                        ((V40CarSearchListActivity)context).queding();
                    }else if(context instanceof NewEnergyCarSearchListActivity){
                        ((NewEnergyCarSearchListActivity)context).queding();
                    }
                }
            });

        }else {
            convertView1 = mInflater.inflate(R.layout.v40_base_list_items_grid_tag, null);
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            itemContent.setText(pdata.getTitle());
            // An empty title hides the heading so the grid shows alone.
            if(pdata.getTitle().equals("")){
                itemContent.setVisibility(View.GONE);
            }

            // Each grid gets its own child adapter over this group's options, and all grids share
            // one listener type that reads the option from the cell tag.
            V40CommonCarFilterItemsAdapter adapter = new V40CommonCarFilterItemsAdapter(context,pdata.getListData());
            MyGridView itemGrid = (MyGridView) convertView1.findViewById(R.id.itemGrid);
            itemGrid.setAdapter(adapter);
            itemGrid.setOnItemClickListener(new List1OnItemClickListener());
        }

        return convertView1;
    }

    /**
     * Ignores the grid position and id; the record handed on comes only from the clicked cell's
     * tag.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken() , 0);
            }
            // The tapped item is read from the clicked cell's tag, so the child adapter's cells
            // must carry their Map as the tag. The cast needs the context to extend
            // V40ObvaVo168Activity, unlike the instanceof checks used elsewhere.
            Map<String,String> map = (Map<String, String>) view.getTag();
            ((V40ObvaVo168Activity)context).clickListItem(map);
        }
    }

    /**
     * Returning false for every position makes the outer rows themselves unclickable; only the
     * fields, buttons and grid cells inside them react.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Copies the raw text of every edit into the activity's price_min, including an empty string
     * when the field is cleared; nothing is parsed here. Being a field initialiser, it exists
     * before the constructor body runs and reads context only when text changes.
     */
    private TextWatcher priceMinWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if(context instanceof V40CarSearchListActivity){
                ((V40CarSearchListActivity)context).price_min = s.toString();
            }else if(context instanceof NewEnergyCarSearchListActivity){
                ((NewEnergyCarSearchListActivity)context).price_min = s.toString();
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * Same as the minimum watcher but for price_max; each value is stored as typed, independently
     * of the other.
     */
    private TextWatcher priceMaxWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if(context instanceof V40CarSearchListActivity){
                ((V40CarSearchListActivity)context).price_max = s.toString();
            }else if(context instanceof NewEnergyCarSearchListActivity){
                ((NewEnergyCarSearchListActivity)context).price_max = s.toString();
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {

        }

    };

}
