/*
 * Renders a RecyclerView from a list of string maps in which the "tag" key picks the row kind: car
 * rows (two layouts chosen by "infotype"), separator, footer, tag text, and a default line.
 * getItemViewType maps each entry to a type constant, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills car rows through setView and tag rows through
 * setTagView, while line rows need no data. Car rows can open the car edit screen through
 * jumpEditCarSource, started for result on the host activity, or a call confirmation through
 * showCallDialog. The context passed in must be an AppCompatActivity, because the constructor
 * casts it and dialogs and navigation use it.
 */
package com.melrenia.wellevio.adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.SpanHelper;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.view.dialog.BottomListDialog;
import com.melrenia.wellevio.view.dialog.CommonDialog;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BatchEditPriceAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference: the adapter reads the caller's list directly, so changes there appear
     * once the adapter is notified.
     */
    private List<Map<String, String>> listData;
    private LayoutInflater mInflater;
    public static final String VIEWTYPE = "viewType";

    /**
     * ITEM_TYPE_01 and ITEM_TYPE_03 are both bound as car rows and differ only in the inflated
     * layout.
     */
    public static final int ITEM_TYPE_01 = 1;//item 车辆信息列表
    public static final int ITEM_TYPE_03 = 3;//item 车辆信息列表
    public static final int ITEM_TYPE_04 = 4;//item 分隔线
    public static final int ITEM_TYPE_05 = 5;//item 尾页
    public static final int ITEM_TYPE_06 = 6;//item 标签
    public static final int DEFAULTTYPE = 7;//默认item

    /**
     * Optional row-click listener; when it is null, car rows get no itemView click handler.
     */
    private ItemClickListener mItemClickListener;
    /**
     * Cast from the constructor's context; it hosts the dialogs and receives the edit screen's
     * result for request code 1.
     */
    private AppCompatActivity exActivity;

    public BatchEditPriceAdapter(Context context, List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
        // Throws ClassCastException when the context is not an AppCompatActivity, such as an
        // application context.
        this.exActivity = (AppCompatActivity) context;
    }

    @Override
    public int getItemCount() {
        // Every entry, separators and footer included, counts as one row.
        return listData.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Tag checks compare the constant first, so a missing "tag" falls through to DEFAULTTYPE;
        // car entries, however, must carry "infotype", which is compared on the value. Example:
        // tag "car" with infotype "3" gives type 1, infotype "0" gives type 3.
        Map<String, String> itemInfo = listData.get(position);
        if ("car".equals(itemInfo.get("tag"))) {
            if (itemInfo.get("infotype").equals("3")) {
                return ITEM_TYPE_01;
            } else {
                return ITEM_TYPE_03;
            }
        } else if ("sep_1".equals(itemInfo.get("tag"))) {
            return ITEM_TYPE_04;
        } else if ("footer".equals(itemInfo.get("tag"))) {
            return ITEM_TYPE_05;
        } else if ("tag".equals(itemInfo.get("tag"))) {
            return ITEM_TYPE_06;
        }
        return DEFAULTTYPE;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Separator, footer and default rows all use LineViewHolder, which has no views to bind;
        // default rows reuse the separator layout.
        if (viewType == ITEM_TYPE_01) {
            View view = mInflater.inflate(R.layout.v40_publish_items_cheap_filter, parent, false);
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
        // Car types 1 and 3 share setView; separator, footer and default rows only cast the holder
        // and set nothing.
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_01:
            case ITEM_TYPE_03:
                CarViewHolder carViewHolder = (CarViewHolder) holder;
                setView(itemInfo, carViewHolder, position);
                break;
            case ITEM_TYPE_04:
            case ITEM_TYPE_05:
                LineViewHolder lineViewHolder = (LineViewHolder) holder;
                break;
            case ITEM_TYPE_06:
                TagViewHolder cellViewHolder = (TagViewHolder) holder;
                setTagView(itemInfo, cellViewHolder);
                break;
            case DEFAULTTYPE:
                LineViewHolder viewHolder = (LineViewHolder) holder;
                Log.i("TAG", "");
                break;
        }

    }

    /**
     * 设置标签文案
     *
     * @param itemInfo
     * @param tagViewHolder
     */
    private void setTagView(Map<String, String> itemInfo, TagViewHolder tagViewHolder) {

        // An empty or missing "content" hides the whole content layout instead of showing empty
        // text.
        if (TextUtils.isEmpty(itemInfo.get("content"))) {
            tagViewHolder.layout_content.setVisibility(View.GONE);
        } else {
            tagViewHolder.itemContent.setText(itemInfo.get("content"));
            tagViewHolder.layout_content.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills one car row from its map. yxmark, infotype, changeGuidePrice, price1, recommend and
     * isBail are compared on the value, as are isOn for infotypes 0, 1, 2, 3 and 5 and attachment
     * when video is not "1", so those keys must be present; the other keys are read null-safely.
     * Listeners and visibilities are set again on every bind because holders are recycled across
     * positions.
     */
    private void setView(final Map<String, String> itemInfo, CarViewHolder carViewHolder, final int position) {

        //申请标签
        if (!itemInfo.get("yxmark").equals("")) {
            // Any non-empty yxmark shows itemShenQing; an empty string hides it.
            carViewHolder.itemShenQing.setVisibility(View.VISIBLE);
        } else {
            carViewHolder.itemShenQing.setVisibility(View.GONE);
        }

        //推广标签
        carViewHolder.tgLabelIv.setVisibility("1".equals(itemInfo.get("tuiguang")) ? View.VISIBLE : View.GONE);

        //第二种推广标签
        carViewHolder.tgLabel2Iv.setVisibility("2".equals(itemInfo.get("tuiguang")) ? View.VISIBLE : View.GONE);

        // The tip frame shows only when rpt_flag is "1" and tab_index is not "1": rpt_flag "1"
        // with tab_index "0" shows it, with tab_index "1" hides it. editTv is made visible on
        // every car row.
        carViewHolder.tipFl.setVisibility(("1".equals(itemInfo.get("rpt_flag"))
                && !"1".equals(itemInfo.get("tab_index"))) ? View.VISIBLE : View.GONE);
        carViewHolder.tipTv.setText(itemInfo.get("rpt_str"));
        carViewHolder.editTv.setVisibility(View.VISIBLE);


        // Tapping the tip opens a two-item list: index 0 opens the editor for this car's id, any
        // other index opens the call dialog with rpt_notice and rpt_tel. The list dialog is
        // dismissed 100 ms later through a Handler, after the chosen action has been started.
        carViewHolder.tipFl.setOnClickListener((v) -> {
            List<String> list = new ArrayList<>();
            list.add("修改报价");
            list.add("申诉");
            BottomListDialog cearshDilog = new BottomListDialog(exActivity, list);
            cearshDilog
                    .setClickListener((dialog1, adapter, which) -> {
                        if (which == 0) {
                            jumpEditCarSource(itemInfo.get("id"));
                        } else {
                            showCallDialog(itemInfo.get("rpt_notice"), itemInfo.get("rpt_tel"));

                        }
                        new Handler().postDelayed(() -> {
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                        }, 100);
                    }).show();

        });


        // modifyTv's visibility decides whether convertView2 takes clicks. When it is visible, the
        // whole block opens the editor; when hidden, the listener and clickable flag are cleared
        // so a recycled holder drops the previous car's handler.
        carViewHolder.modifyTv.setVisibility("1".equals(itemInfo.get("shoModifyBtn")) ? View.VISIBLE : View.GONE);

        if (carViewHolder.modifyTv.getVisibility() == View.VISIBLE) {
            carViewHolder.convertView2.setOnClickListener((v) -> {
                jumpEditCarSource(itemInfo.get("id"));
            });
        } else {
            carViewHolder.convertView2.setOnClickListener(null);
            carViewHolder.convertView2.setClickable(false);
        }
        // The selection icon is set only for infotypes 0, 1, 2, 3 and 5; isOn "1" shows the on
        // icon, any other value the off icon.
        if (itemInfo.get("infotype").equals("0") || itemInfo.get("infotype").equals("1") || itemInfo.get("infotype").equals("2")
                || itemInfo.get("infotype").equals("3") || itemInfo.get("infotype").equals("5")) {
            //选中
            if (itemInfo.get("isOn").equals("1")) {
                carViewHolder.itemSelected.setImageResource(R.drawable.v40_publish_select_icon_on);
            }
            //未选中
            else {
                carViewHolder.itemSelected.setImageResource(R.drawable.v40_publish_select_icon_un);
            }

        }


        carViewHolder.titleText.setText(itemInfo.get("title"));
        // changeGuidePrice "1" and "2" pick different badge images; any other value hides the
        // badge.
        if (itemInfo.get("changeGuidePrice").equals("1")) {
            carViewHolder.itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
            carViewHolder.itemGuanJiang.setVisibility(View.VISIBLE);
        } else if (itemInfo.get("changeGuidePrice").equals("2")) {
            carViewHolder.itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
            carViewHolder.itemGuanJiang.setVisibility(View.VISIBLE);
        } else {
            carViewHolder.itemGuanJiang.setVisibility(View.GONE);
        }
        SpanHelper.Bulider spanBuilder = new SpanHelper.Bulider();
        String label = itemInfo.get("label");
        //label 有数据时，取 | 分割后的第一段作为前缀
        if (!TextUtils.isEmpty(label)) {
            // Split takes a regex, so the pipe is escaped. Only the first segment plus a
            // full-width colon prefixes the price at 14dp, then price follows at 18dp: label "A|B"
            // with price "12.5" renders "A：12.5". A label of just "|" splits to an empty array, so
            // the length check skips the prefix.
            String[] labelStrs = label.split("\\|");
            if (labelStrs.length > 0) {
                spanBuilder.addContent(labelStrs[0] + "：").setDpSize(14, true);
            }
        }
        spanBuilder.addContent(itemInfo.get("price")).setDpSize(18, true);
        carViewHolder.priceText.setText(spanBuilder.build());

        // The question icon appears only when lowPriceIconMsg is non-empty, and tapping it shows
        // that message in a one-button dialog. Any exception while building or showing the dialog
        // is caught and ignored.
        if (!TextUtils.isEmpty(itemInfo.get("lowPriceIconMsg"))) {
            carViewHolder.ivWen.setVisibility(View.VISIBLE);
            carViewHolder.ivWen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        new V40CommonDialog(exActivity, R.style.dialog,
                                itemInfo.get("lowPriceIconMsg"), (dialog, which) -> dialog.dismiss(),
                                V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("我知道了")
                                .show();
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            carViewHolder.ivWen.setVisibility(View.GONE);
        }

        carViewHolder.itemTitle2.setText(itemInfo.get("title2"));
        // An empty price1 clears the text; otherwise a non-empty price2 is appended after " / ",
        // so "10" and "12" give "10 / 12", while "10" alone gives "10".
        if (!itemInfo.get("price1").equals("")) {
            if (!TextUtils.isEmpty(itemInfo.get("price2"))) {
                carViewHolder.priceShowText.setText(itemInfo.get("price1") + " / " + itemInfo.get("price2"));
            } else {
                carViewHolder.priceShowText.setText(itemInfo.get("price1"));
            }
        } else {
            carViewHolder.priceShowText.setText("");
        }

        //标题3
        carViewHolder.itemTitle3.setText(itemInfo.get("title3"));
        //显示时间
        carViewHolder.dateTextView.setText(itemInfo.get("pdate"));
        carViewHolder.itemTitle4.setText(itemInfo.get("title4"));

        //设置icon图标
        List<String> iconType = new ArrayList<>();
        if (itemInfo.get("recommend").equals("1")) {
            iconType.add("1");
        }
        if (TextUtils.equals(itemInfo.get("video"), "1")) {
            iconType.add("6");
        } else if (itemInfo.get("attachment").equals("1")) {
            iconType.add("2");
        }
        if (itemInfo.get("isBail").equals("1")) {
            iconType.add("5");
        }
        // All four icons are hidden first so a recycled holder does not keep icons from its
        // previous row.
        carViewHolder.itemIcon1.setVisibility(View.GONE);
        carViewHolder.itemIcon2.setVisibility(View.GONE);
        carViewHolder.itemIcon3.setVisibility(View.GONE);
        carViewHolder.itemIcon4.setVisibility(View.GONE);
        for (int i = 0; i < iconType.size(); i++) {
            if (i == 0) {
                carViewHolder.itemIcon1.setImageResource(Dictionary.mapPublishIcon(iconType.get(i)));
                carViewHolder.itemIcon1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                carViewHolder.itemIcon2.setImageResource(Dictionary.mapPublishIcon(iconType.get(i)));
                carViewHolder.itemIcon2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                carViewHolder.itemIcon3.setImageResource(Dictionary.mapPublishIcon(iconType.get(i)));
                carViewHolder.itemIcon3.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                carViewHolder.itemIcon4.setImageResource(Dictionary.mapPublishIcon(iconType.get(i)));
                carViewHolder.itemIcon4.setVisibility(View.VISIBLE);
            }
        }

        carViewHolder.itemStatus2.setText(itemInfo.get("yxstatus"));

        //设置点击事件
        if (mItemClickListener != null) {
            carViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(itemInfo, position);
                }
            });
        }
    }

    /**
     * 跳转编辑车源信息
     *
     * @param carID
     */
    private void jumpEditCarSource(String carID) {
        // The editor always receives action "edit"; carID is added only when non-empty. The result
        // returns to the host activity's onActivityResult with request code 1.
        Intent intent = new Intent(exActivity, V40PublishCarActivity.class);
        intent.putExtra("action", "edit");
        if (!TextUtils.isEmpty(carID)) {
            intent.putExtra("carID", carID);
        }
        exActivity.startActivityForResult(intent, 1);

    }

    /**
     * 拨打电话确认弹框
     *
     * @param rpt_notice
     * @param rpt_tel
     */
    private void showCallDialog(String rpt_notice, String rpt_tel) {
        // Confirming hands rpt_tel to PermissionCheckUtil, which checks the call permission and
        // starts the call; both buttons dismiss the dialog.
        CommonDialog dialog = new CommonDialog(exActivity, rpt_notice, (dialog1, confirm) -> {
            if (confirm) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart(exActivity, rpt_tel);
                dialog1.dismiss();
            } else {
                dialog1.dismiss();
            }
        });
        dialog.setNegativeButton("取消").setPositiveButton("拨打").show();
    }


    /**
     * Views of a car row, looked up once per holder; both car layouts must contain these ids,
     * since setView uses each of them.
     */
    static class CarViewHolder extends RecyclerView.ViewHolder {

        ImageView itemShenQing;
        //推广标签
        ImageView tgLabelIv;

        ImageView tgLabel2Iv;

        View tipFl;
        TextView tipTv, editTv;
        View modifyTv;

        ImageView itemSelected;
        TextView titleText;
        ImageView itemGuanJiang;

        TextView priceText;
        ImageView ivWen;
        TextView itemTitle2;
        TextView priceShowText;
        TextView itemTitle3;
        TextView dateTextView;
        TextView itemTitle4;
        ImageView itemIcon1;
        ImageView itemIcon2;
        ImageView itemIcon3;
        ImageView itemIcon4;
        TextView itemStatus2;
        RelativeLayout convertView2;


        public CarViewHolder(View itemView) {
            super(itemView);
            itemShenQing = itemView.findViewById(R.id.itemShenQing);
            tgLabelIv = itemView.findViewById(R.id.publish_items_promotion_label_tv);
            tgLabel2Iv = itemView.findViewById(R.id.publish_items_promotion_label2_tv);
            tipFl = itemView.findViewById(R.id.frag_publish_items_shop_tip_fl);
            tipTv = itemView.findViewById(R.id.frag_publish_items_shop_tip_tv);
            editTv = itemView.findViewById(R.id.frag_publish_items_shop_tip_edit_tv);
            modifyTv = itemView.findViewById(R.id.layout_publish_items_modify_tv);
            itemSelected = itemView.findViewById(R.id.itemSelected);
            titleText = itemView.findViewById(R.id.itemTitle);
            itemGuanJiang = itemView.findViewById(R.id.itemGuanJiang);
            priceText = itemView.findViewById(R.id.itemPrice);
            ivWen = itemView.findViewById(R.id.iv_wen);
            itemTitle2 = itemView.findViewById(R.id.itemTitle2);
            priceShowText = itemView.findViewById(R.id.itemPriceShow);
            itemTitle3 = itemView.findViewById(R.id.itemTitle3);
            dateTextView = itemView.findViewById(R.id.itemPdate);
            itemTitle4 = itemView.findViewById(R.id.itemTitle4);
            itemIcon1 = itemView.findViewById(R.id.itemIcon1);
            itemIcon2 = itemView.findViewById(R.id.itemIcon2);
            itemIcon3 = itemView.findViewById(R.id.itemIcon3);
            itemIcon4 = itemView.findViewById(R.id.itemIcon4);
            itemStatus2 = itemView.findViewById(R.id.itemStatus2);
            convertView2 = itemView.findViewById(R.id.convertView2);
        }
    }

    /**
     * Holder for separator, footer and default rows; it keeps no view references.
     */
    static class LineViewHolder extends RecyclerView.ViewHolder {

        public LineViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for tag rows; setTagView toggles layout_content and fills itemContent.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_content;
        TextView itemContent;
        TextView itemStatus;

        public TagViewHolder(View itemView) {
            super(itemView);
            layout_content = itemView.findViewById(R.id.layout_content);
            itemContent = itemView.findViewById(R.id.itemContent);
            itemStatus = itemView.findViewById(R.id.itemStatus);
        }
    }

    /**
     * Rows bound before this call get no click handler until they are bound again.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(Map<String, String> info, int position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes when items before it are inserted
        // or removed.
        return (long) position;
    }
}
