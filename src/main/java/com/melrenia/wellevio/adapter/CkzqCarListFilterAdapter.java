/*
 * Builds the rows of a filter panel shared by CkzqMainActivity (through its fragment0) and
 * CkzqCarSearchListActivity, choosing a layout from each map's "t" key: a section title, a min/max
 * price pair, a reset/confirm button pair, or a row of three selectable options. The adapter keeps
 * no filter state; price text is written straight into the host's price_min and price_max fields
 * by two shared text watchers. Option taps, reset and confirm are forwarded to the host's
 * clickListItem, qingkong followed by initList4, and queding, each handler first hiding the soft
 * keyboard if the input method is active.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.ckzq.CkzqCarSearchListActivity;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

public class CkzqCarListFilterAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<Map<String, Object>> listData;

    public CkzqCarListFilterAdapter(Context context, List<Map<String, Object>> listData) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // Row count comes straight from listData, so changes to that list only show once the
        // adapter is notified.
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning false for every position makes no whole row selectable or clickable as a list
     * item; all interaction goes through the child views' own listeners.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final Map<String, Object> item = listData.get(position);
        // The "t" key must be present in every map, since it is dereferenced with equals before
        // any branch.
        if (item.get("t").equals("titleTag")) {
            convertView = mInflater.inflate(R.layout.ckzq_car_item_tag, null);
            TextView itemTitle = convertView.findViewById(R.id.itemContent);
            itemTitle.setText((String) item.get("name"));
        } else if (item.get("t").equals("price")) {
            convertView = mInflater.inflate(R.layout.ckzq_car_item_price, null);
            EditText minEdit = (EditText) convertView.findViewById(R.id.minEdit);
            minEdit.setOnKeyListener(new CommonOnKeyListener());
            // The watcher is added before setText, so restoring the saved value fires
            // onTextChanged and writes the same text back into price_min, leaving it unchanged.
            minEdit.addTextChangedListener(textWatcher);
            // The host type decides where the saved minimum comes from; under any other Context
            // the field starts as inflated.
            if (context instanceof CkzqMainActivity) {
                minEdit.setText(((CkzqMainActivity) context).fragment0.price_min);
            }else if (context instanceof CkzqCarSearchListActivity) {
                minEdit.setText(((CkzqCarSearchListActivity) context).price_min);
            }

            EditText maxEdit = (EditText) convertView.findViewById(R.id.maxEdit);
            maxEdit.setOnKeyListener(new CommonOnKeyListener());
            // Same order as the minimum field: textWatcher2 is attached first, so the restored
            // text is echoed back into price_max.
            maxEdit.addTextChangedListener(textWatcher2);
            if (context instanceof CkzqMainActivity) {
                maxEdit.setText(((CkzqMainActivity) context).fragment0.price_max);
            }else if (context instanceof CkzqCarSearchListActivity) {
                maxEdit.setText(((CkzqCarSearchListActivity) context).price_max);
            }

        } else if (item.get("t").equals("button")) {
            convertView = mInflater.inflate(R.layout.ckzq_car_item_button, null);
            RelativeLayout layout_1 =  (RelativeLayout) convertView.findViewById(R.id.layout_1);
            // Left button: clears the host's filter choices and rebuilds its list through qingkong
            // followed by initList4, in that order.
            layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input method manager reports itself
                    // active, and always before the host callback runs.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(),
                                0);
                    }

                    if (context instanceof CkzqMainActivity) {
                        ((CkzqMainActivity) context).fragment0.qingkong();
                        ((CkzqMainActivity) context).fragment0.initList4();
                    }else if (context instanceof CkzqCarSearchListActivity) {
                        ((CkzqCarSearchListActivity) context).qingkong();
                        ((CkzqCarSearchListActivity) context).initList4();
                    }
                }
            });
            RelativeLayout layout_2 =  (RelativeLayout) convertView.findViewById(R.id.layout_2);
            // Right button: applies the current selections by calling the host's queding, after
            // hiding the keyboard.
            layout_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(),
                                0);
                    }

                    if (context instanceof CkzqMainActivity) {
                        ((CkzqMainActivity) context).fragment0.queding();
                    }else if (context instanceof CkzqCarSearchListActivity) {
                        ((CkzqCarSearchListActivity) context).queding();
                    }
                }
            });

        } else if (item.get("t").equals("carType") || item.get("t").equals("moreType")) {
            convertView = mInflater.inflate(R.layout.ckzq_car_item_grid, null);
            TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            // A grid row holds its options in "list"; indexes 0, 1 and 2 are read unconditionally,
            // so the list needs at least three entries and any further entries are not shown.
            List<Map<String, Object>> itemList = (List<Map<String, Object>>) item.get("list");
            final Map<String, Object> itemInfo = itemList.get(0);
            final Map<String, Object> itemInfo2 = itemList.get(1);
            final Map<String, Object> itemInfo3 = itemList.get(2);

            itemContent.setText((String) itemInfo.get("name"));
            // Only a "selected" value of "1" changes the look, to the grey shape with blue text;
            // otherwise the layout's default style stays. The value must be a non-null String
            // here.
            if (((String) itemInfo.get("selected")).equals("1")) {
                itemContent.setBackgroundResource(R.drawable.v40_shape_btn_gray);
                itemContent.setTextColor(Color.parseColor("#0066FF"));
            }
            itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(),
                                0);
                    }

                    // The option's own map is passed to clickListItem, giving the host the same
                    // object that holds its "selected" flag.
                    if (context instanceof CkzqMainActivity) {
                        ((CkzqMainActivity) context).fragment0.clickListItem((Map) itemInfo);
                    }else if (context instanceof CkzqCarSearchListActivity) {
                        ((CkzqCarSearchListActivity) context).clickListItem((Map) itemInfo);
                    }
                }
            });

            TextView itemContent2 = (TextView) convertView.findViewById(R.id.itemContent2);
            itemContent2.setText((String) itemInfo2.get("name"));
            // Second option: same highlight rule as the first, with its own map captured for the
            // click.
            if (((String) itemInfo2.get("selected")).equals("1")) {
                itemContent2.setBackgroundResource(R.drawable.v40_shape_btn_gray);
                itemContent2.setTextColor(Color.parseColor("#0066FF"));
            }
            itemContent2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(),
                                0);
                    }

                    if (context instanceof CkzqMainActivity) {
                        ((CkzqMainActivity) context).fragment0.clickListItem((Map) itemInfo2);
                    }else if (context instanceof CkzqCarSearchListActivity) {
                        ((CkzqCarSearchListActivity) context).clickListItem((Map) itemInfo2);
                    }
                }
            });

            TextView itemContent3 = (TextView) convertView.findViewById(R.id.itemContent3);
            itemContent3.setText((String) itemInfo3.get("name"));
            // Third option follows the same highlight rule and click forwarding.
            if (((String) itemInfo3.get("selected")).equals("1")) {
                itemContent3.setBackgroundResource(R.drawable.v40_shape_btn_gray);
                itemContent3.setTextColor(Color.parseColor("#0066FF"));
            }
            itemContent3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(),
                                0);
                    }

                    if (context instanceof CkzqMainActivity) {
                        ((CkzqMainActivity) context).fragment0.clickListItem((Map) itemInfo3);
                    }else if (context instanceof CkzqCarSearchListActivity) {
                        ((CkzqCarSearchListActivity) context).clickListItem((Map) itemInfo3);
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * Shared by every minimum-price EditText the adapter creates; each change replaces the host's
     * price_min with the full current text, so an emptied field stores an empty string.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The host is checked at each change, so the watcher writes to whichever of the two
            // host types the adapter was built with; other hosts are ignored.
            if (context instanceof CkzqMainActivity) {
                ((CkzqMainActivity) context).fragment0.price_min = s.toString();
            }else if (context instanceof CkzqCarSearchListActivity) {
                ((CkzqCarSearchListActivity) context).price_min = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Counterpart of textWatcher for the maximum field, writing the full text into price_max on
     * each change.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (context instanceof CkzqMainActivity) {
                ((CkzqMainActivity) context).fragment0.price_max = s.toString();
            }else if (context instanceof CkzqCarSearchListActivity) {
                ((CkzqCarSearchListActivity) context).price_max = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
