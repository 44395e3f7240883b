/*
 * Builds the rows of a car-search publish form inside a list. Each row's layout is chosen from the
 * row map's "tag" value and filled from that map and from public fields of the owning
 * PennyFindCarPublishActivity. Edits flow back the other way: text watchers copy typed text into
 * the activity's priceInput, others and configure fields. Choice and agreement taps set activity
 * fields and then call the activity's up() method. The adapter keeps no state beyond the list and
 * the activity, so each row shows whatever those fields hold when getView runs.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.PennyFindCarPublishActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PennyFindCarPublishAdapter extends BaseAdapter {

    /**
     * Row descriptors. Each map must hold a "tag" key, and some tags also read "title", "content",
     * "type" or "priceType".
     */
    private List<Map<String, String>> listData;
    private LayoutInflater mInflater;
    /**
     * The context cast to the publish activity. Its public fields are read to draw rows and are
     * written by the listeners and watchers below.
     */
    private PennyFindCarPublishActivity exActivity;

    public PennyFindCarPublishAdapter(Context context,
                                      List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        // Only the publish activity can be passed as context; any other Context fails this cast
        // with a ClassCastException.
        this.exActivity = (PennyFindCarPublishActivity) context;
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
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows whose tag is in the list below are not selectable, so taps on them reach only their own
     * inner views. A row map with no tag throws NullPointerException at the first equals.
     */
    public boolean isEnabled(int position) {
        String tag = listData.get(position).get("tag");

        if (tag.equals("sep") || tag.equals("footer") || tag.equals("dongjiejin") || tag.equals("moretitle") || tag.equals("other") || tag.equals("others") || tag.equals("configure") || tag.equals("agree") || tag.equals("button") || tag.equals("client") || tag.equals("ticheAgree")) {
            return false;
        }

        // Price rows are selectable only when their "type" is "2", which getView draws as
        // read-only text; any other type is drawn as an editable field and stays disabled.
        if (tag.equals("priceInput")) {
            String type = listData.get(position).get("type");
            if (type.equals("2")) {
                return true;
            }

            return false;
        }

        // Every other tag can be tapped as a whole row, including "add", "mname" and the generic
        // fallback row.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Each call inflates a new row view and does not reuse convertView, so the listeners
        // attached below belong to that one view only.
        String tag = listData.get(position).get("tag");
        if (tag.equals("sep")) {
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        } else if (tag.equals("moretitle")) {
            view = mInflater.inflate(R.layout.penny_findcar_publish_items_moretitle, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(listData.get(position).get("content"));
        } else if (tag.equals("add")) {
            view = mInflater.inflate(R.layout.penny_findcar_publish_items_add, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText("展开完善更多信息");
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText("完善全部信息可直接发布，也可由客服帮您完善并提交");
        } else if (tag.equals("agree")) {
            view = mInflater.inflate(R.layout.penny_findcar_publish_items, null);

            ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
            // The checkbox image mirrors the activity's agree flag: "1" means checked, and any
            // other value means unchecked.
            if (exActivity.agree.equals("1")) {
                itemImg.setImageResource(R.drawable.check_active);
            } else {
                itemImg.setImageResource(R.drawable.check_un);
            }

            RelativeLayout layout_img = (RelativeLayout) view.findViewById(R.id.layout_img);
            layout_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Toggles the flag and stores the new value under key "agree" in the private
                    // "pennyfindcar_agree" preferences. It uses commit, which writes
                    // synchronously, and calls up() on the activity only after both the field and
                    // the stored value are updated.
                    SharedPreferences preferences = exActivity.getSharedPreferences("pennyfindcar_agree", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    if (exActivity.agree.equals("1")) {
                        exActivity.agree = "0";
                        editor.putString("agree", "0");
                        editor.commit();
                    } else {
                        exActivity.agree = "1";
                        editor.putString("agree", "1");
                        editor.commit();
                    }
                    exActivity.up();
                }
            });

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText("阅读并同意");

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText("《订金寻车协议》");
            // Tapping the agreement title calls the activity's toWeb() and does not toggle the
            // checkbox.
            itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    exActivity.toWeb();
                }
            });
        } else if (tag.equals("button")) {
            view = mInflater.inflate(R.layout.penny_findcar_publish_items_button, null);

            TextView phoneText = (TextView) view.findViewById(R.id.phoneText);
            phoneText.setText("联系客服");

            RelativeLayout layout_phone = (RelativeLayout) view.findViewById(R.id.layout_phone);
            layout_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    exActivity.tel();
                }
            });

            TextView payText = (TextView) view.findViewById(R.id.payText);
            payText.setText("确认提交并支付");

            RelativeLayout layout_pay = (RelativeLayout) view.findViewById(R.id.layout_pay);
            // The pay area keeps this click listener whatever the agree flag is; the flag changes
            // only its background, below.
            layout_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    exActivity.topay();
                }
            });

            // When agree is not "1" the pay area gets the alternate background; when it is "1" the
            // layout's own background stays.
            if (!exActivity.agree.equals("1")) {
                layout_pay.setBackgroundResource(R.drawable.penny_findcar_publish_buttonbg_3);
            }
        } else if (tag.equals("priceInput")) {
            String type = listData.get(position).get("type");
            // Type "2" shows the price as read-only text. Any other type shows an editable field
            // bound to the activity's priceInput.
            if (type.equals("2")) {
                view = mInflater.inflate(R.layout.penny_findcar_publish_items_price2, null);

                // priceType must be a numeric string; a missing or non-numeric value throws here
                // before any view is filled.
                int priceType = Integer.valueOf(listData.get(position).get("priceType"));

                TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
                titleText.setText(listData.get(position).get("title"));

                TextView unitText = (TextView) view.findViewById(R.id.itemUnit);

                TextView contentText = (TextView) view.findViewById(R.id.itemContent);

                // Non-empty content gets a prefix chosen by priceType: 1 and 2 share one prefix, 3
                // uses another, and any other number shows the content bare. For example,
                // priceType 3 with content "0.5" shows the second prefix before "0.5". Empty
                // content is shown as it is.
                if (!listData.get(position).get("content").equals("")) {
                    if (priceType == 1) {
                        contentText.setText("优惠 " + listData.get(position).get("content"));
                    } else if (priceType == 2) {
                        contentText.setText("优惠 " + listData.get(position).get("content"));
                    } else if (priceType == 3) {
                        contentText.setText("加价 " + listData.get(position).get("content"));
                    } else {
                        contentText.setText(listData.get(position).get("content"));
                    }
                } else {
                    contentText.setText(listData.get(position).get("content"));
                }

                // Only priceType 1 with non-empty content uses the first unit. Every other case,
                // including empty content, uses the second unit, so the example above shows "0.5"
                // with the second unit.
                if (!listData.get(position).get("content").equals("")) {
                    if (priceType == 1) {
                        unitText.setText("点");
                    } else {
                        unitText.setText("万");
                    }
                } else {
                    unitText.setText("万");
                }
            } else {
                view = mInflater.inflate(R.layout.penny_findcar_publish_items_price, null);

                TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
                titleText.setText(listData.get(position).get("title"));

                EditText priceEdit = (EditText) view
                        .findViewById(R.id.itemContent);

                priceEdit.setHint("请输入报价");
                // The text is set before the watcher is attached, so filling the field from
                // priceInput does not fire priceWatcher on this view.
                priceEdit.setText(exActivity.priceInput);
                priceEdit.setOnKeyListener(new CommonOnKeyListener());
                // priceWatcher is a single shared instance; every edit replaces the activity's
                // priceInput with the field's whole text.
                priceEdit.addTextChangedListener(priceWatcher);

                TextView unitText = (TextView) view.findViewById(R.id.itemUnit);
                unitText.setText("万");
            }
        } else if (tag.equals("others")) {
            view = mInflater.inflate(R.layout.penny_findcar_publish_items_input, null);

            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(listData.get(position).get("title"));

            EditText othersEdit = (EditText) view.findViewById(R.id.itemContent);
            othersEdit.setText(exActivity.others);
            othersEdit.setOnKeyListener(new CommonOnKeyListener());
            othersEdit.addTextChangedListener(othersWatcher);
        } else if (tag.equals("configure")) {
            view = mInflater.inflate(R.layout.penny_findcar_publish_items_input, null);

            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(listData.get(position).get("title"));

            EditText othersEdit = (EditText) view.findViewById(R.id.itemContent);
            othersEdit.setText(exActivity.configure);
            othersEdit.setOnKeyListener(new CommonOnKeyListener());
            othersEdit.addTextChangedListener(configureWatcher);
        } else if (tag.equals("dongjiejin")) {
            view = mInflater.inflate(R.layout.penny_findcar_publish_items_dongjiejin, null);

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(listData.get(position).get("title"));

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(listData.get(position).get("content"));
        } else if (tag.equals("mname") && !exActivity.mid.equals("")) {
            view = mInflater.inflate(R.layout.base_list_items_select_right_model, null);

            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(listData.get(position).get("title"));

            TextView itemName = (TextView) view.findViewById(R.id.itemMname);
            itemName.setText(exActivity.mname);

            TextView itemMode = (TextView) view.findViewById(R.id.itemMode);
            // The activity's mode must be a numeric string; it is parsed and passed to
            // Dictionary.mapFindCarMode for the display text.
            itemMode.setText(Dictionary.mapFindCarMode(Integer.valueOf(exActivity.mode)));

            TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
            // The guide price line appears only when the activity's price is non-empty; otherwise
            // it is removed from the layout.
            if (!exActivity.price.equals("")) {
                itemPrice.setText("指导价：" + exActivity.price);
                itemPrice.setVisibility(View.VISIBLE);
            } else {
                itemPrice.setVisibility(View.GONE);
            }
        } else if (tag.equals("ticheAgree") || tag.equals("client")) {
            view = mInflater.inflate(R.layout.penny_findcar_publish_items2, null);

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(listData.get(position).get("title"));

            ImageView itemIcon1 = (ImageView) view.findViewById(R.id.itemIcon1);
            ImageView itemIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);

            Button itemButton1 = (Button) view.findViewById(R.id.itemButton1);
            Button itemButton2 = (Button) view.findViewById(R.id.itemButton2);

            TextView itemType1 = (TextView) view.findViewById(R.id.itemType1);
            TextView itemType2 = (TextView) view.findViewById(R.id.itemType2);

            String findtype;
            if (tag.equals("ticheAgree")) {
                findtype = exActivity.ticheAgree;
                itemType1.setText("是");
                itemType2.setText("否");

                itemButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exActivity.ticheAgree = "是";
                        exActivity.up();
                    }
                });

                itemButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exActivity.ticheAgree = "否";
                        exActivity.up();
                    }
                });

                // The chosen option gets the checked icon and its button is made unclickable, so
                // only the other option can change the value. A value matching neither option
                // leaves both icons unchecked and both buttons clickable.
                if (findtype.equals("是")) {
                    itemIcon1.setImageResource(R.drawable.check_g_icon);
                    itemIcon2.setImageResource(R.drawable.uncheck_icon);
                    itemButton1.setClickable(false);
                    itemButton2.setClickable(true);
                } else if (findtype.equals("否")) {
                    itemIcon1.setImageResource(R.drawable.uncheck_icon);
                    itemIcon2.setImageResource(R.drawable.check_g_icon);
                    itemButton1.setClickable(true);
                    itemButton2.setClickable(false);
                } else {
                    itemIcon1.setImageResource(R.drawable.uncheck_icon);
                    itemIcon2.setImageResource(R.drawable.uncheck_icon);
                    itemButton1.setClickable(true);
                    itemButton2.setClickable(true);
                }
            } else {
                // The client row follows the same pattern, writing the activity's client field
                // with the first or second label.
                findtype = exActivity.client;
                itemType1.setText("公户");
                itemType2.setText("个人");

                itemButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exActivity.client = "公户";
                        exActivity.up();
                    }
                });

                itemButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exActivity.client = "个人";
                        exActivity.up();
                    }
                });

                if (findtype.equals("公户")) {
                    itemIcon1.setImageResource(R.drawable.check_g_icon);
                    itemIcon2.setImageResource(R.drawable.uncheck_icon);
                    itemButton1.setClickable(false);
                    itemButton2.setClickable(true);
                } else if (findtype.equals("个人")) {
                    itemIcon1.setImageResource(R.drawable.uncheck_icon);
                    itemIcon2.setImageResource(R.drawable.check_g_icon);
                    itemButton1.setClickable(true);
                    itemButton2.setClickable(false);
                } else {
                    itemIcon1.setImageResource(R.drawable.uncheck_icon);
                    itemIcon2.setImageResource(R.drawable.uncheck_icon);
                    itemButton1.setClickable(true);
                    itemButton2.setClickable(true);
                }
            }
        } else if (tag.equals("footer")) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else {
            // Any tag not handled above falls back to a plain title and content row read straight
            // from the map. This includes "other" and "mname" when mid is empty.
            view = mInflater.inflate(R.layout.base_list_items_select_right, null);

            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(listData.get(position).get("title"));

            TextView contentText = (TextView) view.findViewById(R.id.itemContent);
            contentText.setText(listData.get(position).get("content"));
        }

        // Every row view carries its row map as tag, so code holding the view can get back the
        // data it was drawn from.
        view.setTag(listData.get(position));
        return view;
    }

    /**
     * The three watchers act only in onTextChanged, copying the full current text into one
     * activity field on each change. afterTextChanged and beforeTextChanged are left empty.
     */
    private TextWatcher priceWatcher = new TextWatcher() {
        public void afterTextChanged(Editable edt) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            exActivity.priceInput = s.toString();
        }
    };

    /**
     * Same as priceWatcher, but writes the activity's others field.
     */
    private TextWatcher othersWatcher = new TextWatcher() {
        public void afterTextChanged(Editable edt) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            exActivity.others = s.toString();
        }
    };

    /**
     * Same as priceWatcher, but writes the activity's configure field.
     */
    private TextWatcher configureWatcher = new TextWatcher() {
        public void afterTextChanged(Editable edt) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            exActivity.configure = s.toString();
        }
    };
}
