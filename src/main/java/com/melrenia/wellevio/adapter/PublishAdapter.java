/*
 * Renders a mixed list of string maps in a RecyclerView, picking each row's layout from its "tag"
 * value, its "infotype" value and the isSelect flag fixed at construction. getItemViewType maps
 * every entry to one of eight view types, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder hands car rows to setView and tag rows to setTagView. From a car
 * row the user can open a two-entry bottom dialog leading to jumpEditCarSource or showCallDialog,
 * or tap the row to edit when the modify button is shown. The Context given to the constructor is
 * cast to AppCompatActivity and is used to show every dialog and start every screen.
 */
package com.melrenia.wellevio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncodeUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.SpanHelper;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.view.dialog.BottomListDialog;
import com.melrenia.wellevio.view.dialog.CommonDialog;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    private Boolean isSelect;
    private AppCompatActivity exActivity;
    private Fragment mFragmentContext;
    public static final String VIEWTYPE = "viewType";
    /**
     * Types 0 and 1 are car rows with infotype "3", without and with batch selection; 2 and 3 are
     * other car rows, without and with selection; 4 is a separator, 5 a footer, 6 a text tag row
     * and 7 the fallback.
     */
    public static final int ITEM_TYPE_00 = 0;
    public static final int ITEM_TYPE_01 = 1;
    public static final int ITEM_TYPE_02 = 2;
    public static final int ITEM_TYPE_03 = 3;
    public static final int ITEM_TYPE_04 = 4;
    public static final int ITEM_TYPE_05 = 5;
    public static final int ITEM_TYPE_06 = 6;
    public static final int DEFAULTTYPE = 7;

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the adapter position, so an entry's id changes whenever rows before it
        // are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: tag "car", infotype "3" and isSelect true give ITEM_TYPE_01; tag "car",
        // infotype "5" and isSelect false give ITEM_TYPE_02. Car entries must carry an "infotype"
        // key, since its value is compared with equals directly.
        Map<String, String> itemInfo = listData.get(position);
        if ("car".equals(itemInfo.get("tag"))) {
            if (itemInfo.get("infotype").equals("3")) {
                return isSelect ? ITEM_TYPE_01 : ITEM_TYPE_00;
            } else {
                return isSelect ? ITEM_TYPE_03 : ITEM_TYPE_02;
            }
        } else if ("sep_1".equals(itemInfo.get("tag"))) {
            return ITEM_TYPE_04;
        } else if ("footer".equals(itemInfo.get("tag"))) {
            return ITEM_TYPE_05;
        } else if ("tag".equals(itemInfo.get("tag"))) {
            return ITEM_TYPE_06;
        }
        // Any other tag value, including a missing "tag" key, lands here; this type inflates the
        // same line layout as ITEM_TYPE_04.
        return DEFAULTTYPE;
    }

    /**
     * The context must be an AppCompatActivity or the cast fails at construction. The list is
     * stored as passed, not copied, so callers that change it must notify the adapter themselves.
     */
    public PublishAdapter(Context context, Fragment mFragmentContext, List<Map<String, String>> data, Boolean isSelect) {
        mInflater = LayoutInflater.from(context);
        listData = data;
        this.exActivity = (AppCompatActivity) context;
        this.mFragmentContext = mFragmentContext;
        this.isSelect = isSelect;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The four car types share CarViewHolder and differ only in layout, so each of those
        // layouts has to supply the view ids that CarViewHolder looks up.
        if (viewType == ITEM_TYPE_00) {
            View view = mInflater.inflate(R.layout.v40_publish_items_cheap, parent, false);
            return new CarViewHolder(view);
        } else if (viewType == ITEM_TYPE_01) {
            View view = mInflater.inflate(R.layout.v40_publish_items_cheap_filter, parent, false);
            return new CarViewHolder(view);
        } else if (viewType == ITEM_TYPE_02) {
            View view = mInflater.inflate(R.layout.v40_publish_items, parent, false);
            return new CarViewHolder(view);
        } else if (viewType == ITEM_TYPE_03) {
            View view = mInflater.inflate(R.layout.v40_publish_items_filter, parent, false);
            return new CarViewHolder(view);
        } else if (viewType == ITEM_TYPE_04) {
            View view = mInflater.inflate(R.layout.v40_common_list_items_line, parent, false);
            return new LineViewHolder(view);
        } else if (viewType == ITEM_TYPE_05) {
            View view = mInflater.inflate(R.layout.v40_common_list_items_footer_80, parent, false);
            return new LineViewHolder(view);
        } else if (viewType == ITEM_TYPE_06) {
            View view = mInflater.inflate(R.layout.v40_publish_items_tag, parent, false);
            return new TagViewHolder(view);
        } else if (viewType == DEFAULTTYPE) {
            View view = mInflater.inflate(R.layout.v40_common_list_items_line, parent, false);
            return new LineViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map<String, String> itemInfo = listData.get(position);
        // The type is computed again from the position rather than read from the holder, so the
        // casts below depend on onCreateViewHolder having paired each type with the same holder
        // class.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_00:
            case ITEM_TYPE_01:
            case ITEM_TYPE_02:
            case ITEM_TYPE_03:
                setView(itemInfo, (CarViewHolder) holder, position);

                break;
            case ITEM_TYPE_04:
            case ITEM_TYPE_05:
                // Separator and footer rows show static layouts, so nothing is bound to them.
                LineViewHolder lineViewHolder = (LineViewHolder) holder;
                break;
            case ITEM_TYPE_06:
                setTagView(itemInfo, (TagViewHolder) holder);
                break;
            case DEFAULTTYPE:
                LineViewHolder viewHolder = (LineViewHolder) holder;
                Log.i("TAG", "");
                break;
        }
    }


    static class LineViewHolder extends RecyclerView.ViewHolder {

        public LineViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class CarViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up each car row view once when the holder is created, so setView can update
         * recycled rows without searching the view tree.
         */
        RelativeLayout convertView2;
        ImageView itemShenQing;
        ImageView tgLabelIv;
        ImageView itemIcon1;
        ImageView itemIcon2;
        ImageView itemIcon3;
        ImageView itemIcon4;
        TextView itemStatus2;
        TextView labelText;
        TextView label2Text;
        ImageView itemSelected;
        ImageView itemGuanJiang;
        ImageView tgLabel2Iv;
        View tipFl;
        TextView tipTv;
        TextView editTv;
        TextView titleText;
        TextView priceText;
        ImageView ivWen;
        TextView itemTitle2;
        TextView itemTitle3;
        TextView itemTitle4;
        TextView priceShowText;
        TextView dateTextView;
        View modifyTv;


        public CarViewHolder(View view) {
            super(view);
            this.convertView2 = (RelativeLayout) view.findViewById(R.id.convertView2);
            this.itemShenQing = (ImageView) view.findViewById(R.id.itemShenQing);
            // tgLabelIv and tgLabel2Iv are the two promotion badges; setView shows at most one of
            // them, chosen by the "tuiguang" value.
            this.tgLabelIv = (ImageView) view.findViewById(R.id.publish_items_promotion_label_tv);

            this.itemIcon1 = (ImageView) view.findViewById(R.id.itemIcon1);
            this.itemIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);
            this.itemIcon3 = (ImageView) view.findViewById(R.id.itemIcon3);
            this.itemIcon4 = (ImageView) view.findViewById(R.id.itemIcon4);
            this.itemStatus2 = (TextView) view.findViewById(R.id.itemStatus2);
            this.labelText = (TextView) view.findViewById(R.id.labelText);
            this.label2Text = (TextView) view.findViewById(R.id.label2Text);
            this.itemSelected = (ImageView) view.findViewById(R.id.itemSelected);
            this.itemGuanJiang = (ImageView) view.findViewById(R.id.itemGuanJiang);
            this.tgLabel2Iv = (ImageView) view.findViewById(R.id.publish_items_promotion_label2_tv);
            this.tipFl = view.findViewById(R.id.frag_publish_items_shop_tip_fl);
            this.tipTv = view.findViewById(R.id.frag_publish_items_shop_tip_tv);
            this.editTv = view.findViewById(R.id.frag_publish_items_shop_tip_edit_tv);
            this.titleText = (TextView) view.findViewById(R.id.itemTitle);
            this.priceText = (TextView) view.findViewById(R.id.itemPrice);
            this.ivWen = (ImageView) view.findViewById(R.id.iv_wen);
            this.itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
            this.itemTitle3 = (TextView) view.findViewById(R.id.itemTitle3);
            this.itemTitle4 = (TextView) view.findViewById(R.id.itemTitle4);
            this.priceShowText = (TextView) view.findViewById(R.id.itemPriceShow);
            this.dateTextView = (TextView) view.findViewById(R.id.itemPdate);
            this.modifyTv = view.findViewById(R.id.layout_publish_items_modify_tv);// 修改按钮
        }
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {

        TextView itemStatus;
        TextView itemContent;
        RelativeLayout layout_content;

        public TagViewHolder(View view) {
            super(view);
            this.layout_content = view.findViewById(R.id.layout_content);
            this.itemContent = (TextView) view.findViewById(R.id.itemContent);
            this.itemStatus = (TextView) view.findViewById(R.id.itemStatus);

        }
    }

    private ItemClickListener mItemClickListener;

    /**
     * Visibility is set on both branches because holders are recycled: a row that had content must
     * hide the block again when it is rebound to an empty or missing "content".
     */
    private void setTagView(Map<String, String> itemInfo, TagViewHolder holder) {
        if (TextUtils.isEmpty(itemInfo.get("content"))) {
            holder.layout_content.setVisibility(View.GONE);
        } else {
            holder.itemContent.setText(itemInfo.get("content"));
            holder.layout_content.setVisibility(View.VISIBLE);
        }
    }

    private void setView(Map<String, String> itemInfo, final CarViewHolder view, final int position) {
        // Each car entry needs a non-null "yxmark"; any non-empty value shows the itemShenQing
        // image.
        if (!itemInfo.get("yxmark").equals("")) {
            view.itemShenQing.setVisibility(View.VISIBLE);
        } else {
            view.itemShenQing.setVisibility(View.GONE);
        }

        // 推广标签：1-普通推广 2-重点推广
        view.tgLabelIv.setVisibility("1".equals(itemInfo.get("tuiguang")) ? View.VISIBLE : View.GONE);
        view.tgLabel2Iv.setVisibility("2".equals(itemInfo.get("tuiguang")) ? View.VISIBLE : View.GONE);
        // The tip bar appears only when rpt_flag is "1" and tab_index is not "1"; for example
        // rpt_flag "1" with tab_index "2", or with no tab_index at all, shows it.
        view.tipFl.setVisibility("1".equals(itemInfo.get("rpt_flag")) && !"1".equals(itemInfo.get("tab_index")) ? View.VISIBLE : View.GONE);
        view.tipTv.setText(itemInfo.get("rpt_str"));
        // In batch selection mode the edit text inside the tip bar is hidden.
        view.editTv.setVisibility(isSelect ? View.GONE : View.VISIBLE);
        // The listener is set on every bind whether or not the tip bar is visible. Its dialog has
        // two entries: index 0 opens the edit flow and any other index shows a call dialog built
        // from rpt_notice and rpt_tel.
        view.tipFl.setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            list.add("修改报价");
            list.add("申诉");
            Dialog bottomListDialog = new BottomListDialog(exActivity, list)
                    .setClickListener((dialog, adapterV40, sPosition) -> {
                        switch (sPosition) {
                            case 0:
                                jumpEditCarSource(itemInfo);
                                break;
                            default:
                                showCallDialog(itemInfo.get("rpt_notice"), itemInfo.get("rpt_tel"));
                                break;
                        }
                        // The bottom dialog is closed 100 ms after the chosen action has been
                        // started, through a Handler tied to the thread that runs the click.
                        new Handler().postDelayed(() -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }, 100);
                    });
            bottomListDialog.show();
        });
        view.modifyTv.setVisibility("1".equals(itemInfo.get("shoModifyBtn")) ? View.VISIBLE : View.GONE);
        // Setting a null listener still leaves the view clickable, so setClickable(false) is
        // needed to stop a recycled row from reacting to taps once the modify button is hidden.
        if (view.modifyTv.getVisibility() == View.VISIBLE) {
            view.convertView2.setOnClickListener(v -> jumpEditCarSource(itemInfo));
        } else {
            view.convertView2.setOnClickListener(null);
            view.convertView2.setClickable(false);
        }

        // The selection icon is set only in selection mode and only for infotype 0, 1, 2, 3 or 5;
        // "isOn" equal to "1" shows the selected image and any other value the unselected one.
        if (isSelect && (itemInfo.get("infotype").equals("" +
                "0") || itemInfo.get("infotype").equals("1") ||
                itemInfo.get("infotype").equals("2") || itemInfo.get("infotype").equals("3") ||
                itemInfo.get("infotype").equals("5"))) {
            // 批量选择时的选中状态图标
            if (itemInfo.get("isOn").equals("1")) {
                view.itemSelected.setImageResource(R.drawable.v40_publish_select_icon_on);
            } else {
                view.itemSelected.setImageResource(R.drawable.v40_publish_select_icon_un);
            }
        }
        view.titleText.setText(itemInfo.get("title"));

        // Only "1" and "2" show the badge. Any other value hides it.
        if (itemInfo.get("changeGuidePrice").equals("1")) {
            view.itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
            view.itemGuanJiang.setVisibility(View.VISIBLE);
        } else if (itemInfo.get("changeGuidePrice").equals("2")) {
            view.itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
            view.itemGuanJiang.setVisibility(View.VISIBLE);
        } else {
            view.itemGuanJiang.setVisibility(View.GONE);
        }
        // The price line is built as an optional label prefix at 14dp followed by the price at
        // 18dp. For example, a label "A|B" gives "A：" before the price. A label made only of
        // pipes, such as "||", splits into an empty array, which is why the length is checked
        // before the first segment is read.
        SpanHelper.Bulider builder = new SpanHelper.Bulider();
        String label = itemInfo.get("label");
        if (!TextUtils.isEmpty(label)) {
            String[] labelArray = label.split("\\|");
            if (labelArray.length > 0) {
                builder.addContent(labelArray[0] + "：").setDpSize(14, true);
            }
        }
        builder.addContent(itemInfo.get("price")).setDpSize(18, true);
        view.priceText.setText(builder.build());
        // A non-empty lowPriceIconMsg shows the question icon; tapping it opens a one-button
        // dialog that shows that message.
        if (!TextUtils.isEmpty(itemInfo.get("lowPriceIconMsg"))) {
            view.ivWen.setVisibility(View.VISIBLE);

            view.ivWen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        new V40CommonDialog(exActivity, R.style.dialog, itemInfo.get("lowPriceIconMsg"),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示")
                                .setButton2Text("我知道了")
                                .show();
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            view.ivWen.setVisibility(View.GONE);
        }
        view.itemTitle2.setText(itemInfo.get("title2"));

        // Export cars show exportPrice. Other cars show "price1 / price2" when both are present,
        // for example "12.5 / 13", price1 alone when price2 is empty, and a blank text when price1
        // is empty. price1 must not be null.
        if (itemInfo.get("is_export_car").equals("1")) {
            view.priceShowText.setText((itemInfo.get("exportPrice")));

        } else {
            if (!itemInfo.get("price1").equals("")) {
                if (!TextUtils.isEmpty(itemInfo.get("price2"))) {
                    view.priceShowText.setText(itemInfo.get("price1") + " / " + itemInfo.get("price2"));
                } else {
                    view.priceShowText.setText(itemInfo.get("price1"));
                }
            } else {
                view.priceShowText.setText("");
            }
        }
        view.itemTitle3.setText(itemInfo.get("title3"));
        view.dateTextView.setText(itemInfo.get("pdate"));
        view.itemTitle4.setText(itemInfo.get("title4"));

        // Icon codes are collected in a fixed order: "1" for recommend, then "6" for video or,
        // only when there is no video, "2" for attachment, then "5" for bail. For example
        // recommend "1", video "1" and isBail "1" give ["1", "6", "5"], which fills itemIcon1 to
        // itemIcon3.
        List<String> icons = new ArrayList<>();
        if (itemInfo.get("recommend").equals("1")) {
            icons.add("1");
        }

        //是否拥有视频   0/1
        if (TextUtils.equals(itemInfo.get("video"), "1")) {
            icons.add("6");
        }
        //是否显示图片或视频
        else if (itemInfo.get("attachment").equals("1")) {
            icons.add("2");
        }
        if (itemInfo.get("isBail").equals("1")) {
            icons.add("5");
        }
        // All four icons are hidden first so a recycled holder never keeps icons from the row it
        // showed before.
        view.itemIcon1.setVisibility(View.GONE);
        view.itemIcon2.setVisibility(View.GONE);
        view.itemIcon3.setVisibility(View.GONE);
        view.itemIcon4.setVisibility(View.GONE);
        for (int i = 0; i < icons.size(); i++) {
            if (i == 0) {
                view.itemIcon1.setImageResource(Dictionary.mapPublishIcon(icons.get(i)));
                view.itemIcon1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                view.itemIcon2.setImageResource(Dictionary.mapPublishIcon(icons.get(i)));
                view.itemIcon2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                view.itemIcon3.setImageResource(Dictionary.mapPublishIcon(icons.get(i)));
                view.itemIcon3.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                view.itemIcon4.setImageResource(Dictionary.mapPublishIcon(icons.get(i)));
                view.itemIcon4.setVisibility(View.VISIBLE);
            }
        }
        // 认证标签
        if (itemInfo.get("is_export_car").equals("1")) {
            if (!TextUtils.isEmpty(itemInfo.get("verify_status"))) {
                view.labelText.setVisibility(View.VISIBLE);
                view.labelText.setText(itemInfo.get("verify_status"));
            } else {
                view.labelText.setVisibility(View.GONE);
            }
            // 厂库
            if (!TextUtils.isEmpty(itemInfo.get("ckIcon"))) {
                view.label2Text.setVisibility(View.VISIBLE);
                view.label2Text.setText(itemInfo.get("ckIcon"));
            } else {
                view.label2Text.setVisibility(View.GONE);
            }
            view.itemStatus2.setText("");
        } else {
            view.labelText.setVisibility(View.GONE);
            view.label2Text.setVisibility(View.GONE);

            view.itemStatus2.setText(itemInfo.get("yxstatus"));
        }
        // The click listener is attached only if one was registered before this bind, and it
        // captures the position at bind time; rows bound before setOnItemClickListener was called
        // stay without it until they are bound again.
        if (mItemClickListener != null) {
            view.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(itemInfo, position);
                }
            });
        }

    }


    /**
     * 跳转到修改车源页面
     */
    private void jumpEditCarSource(Map<String, String> item) {
        // Export cars open a routed HTML page whose relative path, including infoId, is
        // URL-encoded into the url parameter. Other cars start V40PublishCarActivity in edit mode,
        // adding carID only when the id is non-empty.
        String infoId = item.get("id");
        //出口车源
        if (item.get("is_export_car").equals("1")) {
            Router.start(exActivity, "wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode("exit/publishCar?" +
                    "nav=0&fromType=3" + "&infoId=" + infoId));

        } else {

            Intent intent = new Intent(exActivity, V40PublishCarActivity.class);
            intent.putExtra("action", "edit");
            if (!TextUtils.isEmpty(infoId)) {
                intent.putExtra("carID", infoId);
            }
            // When a fragment was given, it starts the activity so that the result with request
            // code 1 goes to the fragment rather than only to the activity.
            if (mFragmentContext != null) {
                mFragmentContext.startActivityForResult(intent, 1);
            } else {
                exActivity.startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * A positive tap passes tel to PermissionCheckUtil, which checks the call permission and
     * starts the call; both buttons then close the dialog.
     */
    private void showCallDialog(String notice, String tel) {
        new CommonDialog(exActivity, notice, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isPositive) {
                if (isPositive) {
                    PermissionCheckUtil.checkSystemCallPhoneAndStart(exActivity, tel);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        })
                .setNegativeButton("取消")
                .setPositiveButton("拨打")
                .show();
    }


    /**
     * Only car rows bound after this call get the listener, as setView reads the field at bind
     * time.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Receives the tapped car entry's map and the position it had when its row was bound.
     */
    public interface ItemClickListener {
        void onItemClick(Map<String, String> itemInfo, int position);
    }
}
