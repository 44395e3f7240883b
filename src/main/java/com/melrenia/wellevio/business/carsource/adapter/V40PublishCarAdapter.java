/*
 * Builds the rows of a car-listing publish form for a ListView. Each row is a map of strings whose
 * "id" value picks the layout in getView, and keys such as "title", "content", "hint", "tip" and
 * "isNoEdit" fill that layout. Edits made in a row are written straight into public fields of the
 * hosting V40PublishCarActivity (beizhu, vin, priceInput, configPrice, emission_standard,
 * typeAndStatus and others), and some also go into the row map, so the activity reads form state
 * from itself rather than from the adapter. The photo row wraps a copy of the activity's media
 * list in a drag-and-swipe grid and applies every move and swipe to both lists. The "beizhu" row
 * draws label chips from the shared labels list, whose isSelected flags drive the tip views.
 */
package com.melrenia.wellevio.business.carsource.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.annotation.JSONField;
import com.blankj.utilcode.util.CollectionUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.CreateNewCarResourceBean;
import com.melrenia.wellevio.bean.PublishCarMediaBean;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
import com.melrenia.wellevio.business.carsource.imgs.DefaultItemTouchHelpCallback;
import com.melrenia.wellevio.business.carsource.imgs.DefaultItemTouchHelper;
import com.melrenia.wellevio.business.carsource.imgs.adapter.SelectImgsAdapter;
import com.melrenia.wellevio.business.carsource.imgs.adapter.holder.SelectImgHolder;
import com.melrenia.wellevio.business.main.view.RoundImageView;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getView ignores convertView and inflates a new layout on every call, so each row starts with no
 * listeners or watchers left over from an earlier row, and any state that must survive a redraw
 * has to live in listData, labels or the activity.
 */
public class V40PublishCarAdapter extends BaseAdapter {

    /**
     * Starts true; showLabelDialogTips sets it to false on the first chip click, so later clicks
     * skip the notice dialog unless a caller sets it back to true.
     */
    public boolean mIsFirstClickLabels = true;
    /**
     * One map per row, held by reference from the caller; the input watchers for configPrice,
     * priceInput and vin write the typed text back into that row's "content" key.
     */
    private List<Map<String, String>> listData;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * The context cast to the activity type; the constructor throws ClassCastException when it is
     * given any other kind of Context.
     */
    private V40PublishCarActivity eActivity;
    /**
     * Chips for the "beizhu" row; clicks flip their isSelected flags in place, and changeLabels
     * replaces the whole list.
     */
    private List<LabelItemModel> labels;
    /**
     * Set by a swipe-to-remove or a delete in the photo grid and never cleared here, so after that
     * the sample image stays hidden in every later redraw of the photo row.
     */
    private boolean mHaveMovePhoto;
    private Picasso picasso;

    public V40PublishCarAdapter(Context context, List<Map<String, String>> listData, List<LabelItemModel> labels) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
        this.labels = labels;
        this.eActivity = (V40PublishCarActivity) context;
        picasso = Picasso.with(context);
    }

    /* 组件数量 */
    public int getCount() {
        // The row count is exactly the size of listData; there are no header or footer rows added
        // by the adapter.
        return listData.size();
    }

    /* 组件 */
    public Object getItem(int position) {

        return listData.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows with any of these five ids report themselves as disabled, so ListView item clicks
        // and selection skip them; every other id uses BaseAdapter's default, which is enabled.
        String idCode = listData.get(position).get("id");

        if (idCode.equals("price") || idCode.equals("vin") || idCode.equals("beizhu") || idCode.equals("adate") || idCode.equals("typeAndStatus")) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids move with their rows whenever listData is
        // reordered or changed.
        return position;
    }

    /* 返回显示列表 */
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Dispatches on the row's "id" through a chain of equals checks; any id not matched below
        // falls to the last else and becomes a generic title/content select row. The id is stored
        // as the view's tag before returning, so it can be read back from the view.
        View v = null;
        Map<String, String> map = listData.get(position);
        String idCode = map.get("id");

        if (idCode.equals("beizhu")) {
            v = mInflater.inflate(
                    R.layout.v40_common_items_input_large, null);
            View rootView = v.findViewById(R.id.layout_car_source_short_root); //标签显示View,包含展示部分
            TextView desTv = v.findViewById(R.id.layout_car_source_short_content_tv);
            TextView memberTv = v.findViewById(R.id.layout_car_source_short_member_tv);
            TextView newMemberTv = v.findViewById(R.id.tv_des_title);
            TextView tv_no_tag = v.findViewById(R.id.tv_no_tag);
            final EditText textInput = (EditText) v
                    .findViewById(R.id.itemContent);

            // The hint comes from the row's "title", while the text comes from the activity's
            // beizhu field, so a redraw restores what was typed.
            textInput.setHint(this.listData.get(position).get("title"));
            textInput.setText(eActivity.beizhu);
            textInput.setOnKeyListener(new CommonOnKeyListener());
            // The watcher is added after setText, so filling the box above does not fire it; from
            // then on every edit is copied into the activity's beizhu.
            textInput.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    ((V40PublishCarActivity) (context)).beizhu = s.toString();
                }
            });

            FlexboxLayout flexboxLayout = (FlexboxLayout) v.findViewById(R.id.fl_publish_car_item_beizhu);
            // Fills the chip container and the tip views from the current label flags.
            setLabels(flexboxLayout, map, rootView, desTv, memberTv, newMemberTv, tv_no_tag);
        } else if (idCode.equals("sep")) {
            v = mInflater.inflate(R.layout.v40_common_list_items_sep, null);
        } else if (idCode.equals("footer")) {
            v = mInflater.inflate(R.layout.v40_common_list_items_footer_80, null);
        } else if (idCode.equals("adate")) {
            v = mInflater.inflate(R.layout.v40_common_list_items_title, null);

            TextView itemContent = (TextView) v
                    .findViewById(R.id.itemContent);

            // The row's "content" is shown after a fixed prefix; nothing here parses or formats
            // the date.
            String adate = listData.get(position).get("content");

            itemContent.setText("发布时间：" + adate);
        } else if (idCode.equals("photo")) {
            v = mInflater.inflate(R.layout.v40_publish_items_photo, null);

            TextView itemContent = (TextView) v
                    .findViewById(R.id.itemContent);

            itemContent.setText(this.listData.get(position).get("title"));

            RecyclerView recycleView = (RecyclerView) v.findViewById(R.id.recycleView);

            // A new list: the activity's media in the same order plus a trailing "添加" placeholder
            // when none is present yet. With two photos it holds three entries, the last being the
            // placeholder.
            List<PublishCarMediaBean> mediaBeans = isNeedShowAdd();

            RoundImageView videoIv = (RoundImageView) v.findViewById(R.id.video_sample_iv);
            //未调整过照片时，按图片数量决定是否显示示例图
            if (!mHaveMovePhoto) {
                // Only shown while no photo has been removed: with no photos the list holds just
                // the placeholder (size 1) and the sample shows; with one photo it holds the photo
                // plus the placeholder (size 2) and the sample is hidden.
                videoIv.setVisibility(CollectionUtils.isEmpty(mediaBeans)
                        ? View.VISIBLE : (mediaBeans.size() > 1 ? View.GONE : View.VISIBLE));
            } else {
                // Once a photo has been swiped away or deleted, the sample stays hidden whatever
                // the count.
                videoIv.setVisibility(View.GONE);
            }

            TextView tipsTv = (TextView) v.findViewById(R.id.item_publish_car_photo_tip_tv);
            tipsTv.setText(this.listData.get(position).get("tip"));
            // The tip text is hidden when the row has no "tip" or an empty one.
            tipsTv.setVisibility(TextUtils.isEmpty(this.listData.get(position).get("tip"))
                    ? View.GONE : View.VISIBLE);

            // The grid adapter works on the local copy, while the activity keeps its own list;
            // each mutation below is therefore applied to both lists at the same index.
            SelectImgsAdapter adapter = new SelectImgsAdapter(mediaBeans, context);

            DefaultItemTouchHelper itemTouchHelper = new DefaultItemTouchHelper(new DefaultItemTouchHelpCallback(new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
                @Override
                public void onSwiped(int adapterPosition) {
                    // Removes the same index from both lists; the indexes line up because the copy
                    // keeps the activity's order and only appends the placeholder at the end. Only
                    // the activity list is checked for null.
                    if (eActivity.mediaBeans != null) {
                        eActivity.mediaBeans.remove(adapterPosition);
                        mediaBeans.remove(adapterPosition);
                        mHaveMovePhoto = true;
                        adapter.notifyItemRemoved(adapterPosition);
                    }
                }

                @Override
                public boolean onMove(int srcPosition, int targetPosition) {

                    if (mediaBeans != null) {

                        //不能移到添加按钮的位置
                        String addImg = "添加";
                        // A drop onto the "添加" tile is reported as handled but moves nothing, so
                        // the add tile stays at the end of the grid.
                        if (TextUtils.equals(mediaBeans.get(targetPosition).getImage(), addImg)) {
                            return true;
                        }

                        // 更换数据源中的数据Item的位置
                        PublishCarMediaBean carSourceImg = mediaBeans.get(srcPosition);
                        mediaBeans.remove(srcPosition);
                        mediaBeans.add(targetPosition, carSourceImg);

                        PublishCarMediaBean mediaBean = eActivity.mediaBeans.get(srcPosition);
                        eActivity.mediaBeans.remove(srcPosition);
                        eActivity.mediaBeans.add(targetPosition, mediaBean);

                        // 更新UI中的Item的位置，主要是给用户看到交互效果
                        adapter.notifyItemMoved(srcPosition, targetPosition);

                        return true;
                    }
                    return false;
                }

                @Override
                public void complete() {
                    // After a drag or swipe finishes, a full refresh rebinds every holder so
                    // positions shown in the grid match the reordered data.
                    adapter.notifyDataSetChanged();
                }
            }));
            // Long-press drag is passed to the touch helper; delete, add and preview are handed to
            // the activity with the grid position.
            adapter.setCallback(new SelectImgsAdapter.Callback() {
                @Override
                public void startDrag(SelectImgHolder viewHolder) {
                    itemTouchHelper.startDrag(viewHolder);
                }

                @Override
                public void delPicture(PublishCarMediaBean mMediaBean, int pos) {
                    // Only the flag is set here; the activity removes the picture, and the copy in
                    // this row is rebuilt the next time getView runs.
                    mHaveMovePhoto = true;
                    ((V40PublishCarActivity) (context)).delPicture(pos);
                }

                @Override
                public void addPicture() {
                    ((V40PublishCarActivity) (context)).toPickPhoto();
                }

                @Override
                public void showPicture(int position) {
                    ((V40PublishCarActivity) (context)).toShowImg(position);
                }
            });

            itemTouchHelper.attachToRecyclerView(recycleView);
            // Four columns once the list has more than one entry (at least one photo plus the add
            // tile), otherwise three; for example one photo gives size 2 and a four-column grid,
            // no photos gives size 1 and three columns.
            recycleView.setLayoutManager(new GridLayoutManager(context,
                    CollectionUtils.isEmpty(mediaBeans) ?
                            3 : (mediaBeans.size() > 1 ? 4 : 3)));
            recycleView.setAdapter(adapter);

        } else if (idCode.equals("more_sep")) {
            // Section heading row; its text is the row's "content", not its "title".
            v = mInflater.inflate(R.layout.v40_base_list_items_tagtitle, null);

            TextView itemContent = (TextView) v
                    .findViewById(R.id.itemContent);

            itemContent.setText(this.listData.get(position).get("content"));
        } else if (idCode.equals("model")) {
            v = mInflater.inflate(R.layout.v40_common_list_items_select_right_model, null);

            TextView itemTitle = (TextView) v
                    .findViewById(R.id.itemTitle);

            itemTitle.setText(this.listData.get(position).get("title"));

            TextView itemMode = (TextView) v
                    .findViewById(R.id.itemMode);

            // Stays -1 when "modeType" is missing or not a number, because the parse exception is
            // swallowed; that value is then passed to Dictionary.mapFindCarMode.
            int modeType = -1;
            try {
                modeType = Integer.parseInt(this.listData.get(position).get(
                        "modeType"));
            } catch (Exception e) {

            }

            itemMode.setText(Dictionary.mapFindCarMode(modeType));

            TextView itemMname = (TextView) v
                    .findViewById(R.id.itemMname);

            itemMname.setText(this.listData.get(position).get("content"));

            TextView itemPrice = (TextView) v
                    .findViewById(R.id.itemPrice);

            // The guide price line is shown with its prefix and unit only when "content2" is
            // non-empty; otherwise the view is hidden.
            if (!this.listData.get(position).get("content2").equals("")) {
                itemPrice.setText("厂商指导价：" + this.listData.get(position).get("content2") + "万");
                itemPrice.setVisibility(View.VISIBLE);
            } else {
                itemPrice.setVisibility(View.GONE);
            }
        }
        else if (idCode.equals("configPrice")) {
            // Editable config price row; the text comes from the row's "content".
            v = mInflater.inflate(R.layout.v40_base_list_items_input_right, null);

            TextView itemTitle = (TextView) v
                    .findViewById(R.id.itemTitle);

            itemTitle.setText(this.listData.get(position).get("title"));

            final EditText itemContent = (EditText) v
                    .findViewById(R.id.itemContent);

            itemContent.setHint("请输入配置价");
            itemContent.setText(this.listData.get(position).get("content"));
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            itemContent.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    ((V40PublishCarActivity) (context)).configPrice = s.toString();
                    listData.get(position).put("content", s.toString());
                }
            });

            TextView itemUnit = (TextView) v
                    .findViewById(R.id.itemUnit);

            itemUnit.setText("万");

            TextView star = (TextView) v
                    .findViewById(R.id.star);

            star.setVisibility(View.VISIBLE);
        } else if (idCode.equals("priceInput")) {

            // A "type" of "2" renders the price as a select row filled from elsewhere; any other
            // type gives a free-text input row.
            if (listData.get(position).get("type").equals("2")) {

                v = mInflater.inflate(R.layout.v40_base_list_items_select_right, null);

                // priceType picks the title and unit once a price is set: 1 gives "优惠" with unit
                // "点", 2 gives "优惠" with "万", 3 gives "加价" with "万", and any other value gives
                // "报价" with "万".
                int priceType = Integer.valueOf(listData.get(position).get("priceType"));

                TextView itemTitle = (TextView) v
                        .findViewById(R.id.itemTitle);
                TextView itemUnit = (TextView) v
                        .findViewById(R.id.itemUnit);
                ImageView nextStep = (ImageView) v
                        .findViewById(R.id.nextStep);


                TextView itemContent = (TextView) v
                        .findViewById(R.id.itemContent);

                itemContent.setText(this.listData.get(position).get("content"));//价格
                // The text colour is set from code regardless of what the layout declares.
                itemContent.setTextColor(v.getResources().getColorStateList(R.color.base_font_black));

                if (!listData.get(position).get("content").equals("")) {


                    if (priceType == 1) {

                        itemTitle.setText("优惠");

                    } else if (priceType == 2) {
                        itemTitle.setText("优惠");

                    } else if (priceType == 3) {
                        itemTitle.setText("加价");

                    } else {
                        itemTitle.setText("报价");
                    }

                } else {
                    // With no price yet the title falls back to "报价" whatever priceType is.
                    itemTitle.setText("报价");
                }

                String hint = map.get("hint");
                if (!TextUtils.isEmpty(hint)) {
                    itemContent.setHint(hint);
                }

                if (!listData.get(position).get("content").equals("")) {//价格
                    if (priceType == 1) {
                        itemUnit.setText("点");
                    } else {
                        itemUnit.setText("万");
                    }
                    // The arrow is hidden once a price is filled in and shown, with an empty unit,
                    // while the price is empty.
                    nextStep.setVisibility(View.GONE);
                } else {
                    itemUnit.setText("");
                    nextStep.setVisibility(View.VISIBLE);
                }


                TextView star = (TextView) v
                        .findViewById(R.id.star);
                // The required-field star is always shown on this variant.
                star.setVisibility(View.VISIBLE);
            } else {
                // Free-text variant: same pattern as configPrice, writing into the activity's
                // priceInput and the row map.
                v = mInflater.inflate(R.layout.v40_base_list_items_input_right, null);

                TextView itemTitle = (TextView) v
                        .findViewById(R.id.itemTitle);

                itemTitle.setText(this.listData.get(position).get("title"));

                final EditText itemContent = (EditText) v
                        .findViewById(R.id.itemContent);

                itemContent.setHint("请输入报价");
                itemContent.setText(this.listData.get(position).get("content"));
                itemContent.setOnKeyListener(new CommonOnKeyListener());
                itemContent.addTextChangedListener(new MyTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        ((V40PublishCarActivity) (context)).priceInput = s.toString();
                        listData.get(position).put("content", s.toString());
                    }
                });

                TextView itemUnit = (TextView) v
                        .findViewById(R.id.itemUnit);

                itemUnit.setText("万");

                TextView star = (TextView) v
                        .findViewById(R.id.star);

                star.setVisibility(View.VISIBLE);
            }


        } else if (idCode.equals("vin")) {
            // Frame number input; same write-back pattern as the price inputs, into the activity's
            // vin field.
            v = mInflater.inflate(R.layout.v40_base_list_items_input_right, null);

            TextView itemTitle = (TextView) v
                    .findViewById(R.id.itemTitle);

            itemTitle.setText(this.listData.get(position).get("title"));

            final EditText itemContent = (EditText) v
                    .findViewById(R.id.itemContent);

            itemContent.setHint("请输入车架号");
            itemContent.setText(this.listData.get(position).get("content"));
            // Sets the input class to plain text regardless of what the shared input layout
            // declares.
            itemContent.setInputType(InputType.TYPE_CLASS_TEXT);
            itemContent.setOnKeyListener(new CommonOnKeyListener());
            itemContent.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    ((V40PublishCarActivity) (context)).vin = s.toString();
                    listData.get(position).put("content", s.toString());
                }
            });

        } else if (idCode.equals("salesregion")) {

            // Sales region row: a select-style value plus an on/off switch whose state lives in
            // the activity.
            v = mInflater.inflate(R.layout.publish_car_items_salesregion, null);

            TextView itemTitle = (TextView) v
                    .findViewById(R.id.itemTitle);

            itemTitle.setText(this.listData.get(position).get("title"));

            final TextView itemContent = (TextView) v
                    .findViewById(R.id.itemContent);

            itemContent.setText(this.listData.get(position).get("content"));

            String hint = map.get("hint");
            if (!TextUtils.isEmpty(hint)) {
                itemContent.setHint(hint);
            }

            RelativeLayout layout2 = (RelativeLayout) v.findViewById(R.id.layout_2);
            // The block holding the switch is shown or hidden from the activity's isShowSaleregion
            // flag.
            if (eActivity.isShowSaleregion) {
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout2.setVisibility(View.GONE);
            }
            Switch itemIcon = (Switch) v
                    .findViewById(R.id.switch_push);

            // The checked state is applied before the listener is attached, so redrawing the row
            // does not fire onCheckedChanged and does not reopen the activity's alert.
            if (eActivity.issaleregion.equals("1")) {
                itemIcon.setChecked(true);
            } else {
                itemIcon.setChecked(false);
            }

            String isSaleRegionEdit = map.get("isSaleRegionEdit");
            // "1" locks and dims the switch, "0" unlocks it at full opacity; a missing or other
            // value leaves the layout's defaults.
            if (TextUtils.equals(isSaleRegionEdit, "1")) {
                itemIcon.setEnabled(false);
                itemIcon.setAlpha(0.6f);
            } else if (TextUtils.equals(isSaleRegionEdit, "0")) {
                itemIcon.setEnabled(true);
                itemIcon.setAlpha(1.0f);
            }

            TextView line1 = (TextView) v
                    .findViewById(R.id.line1);

            itemIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {

                    // Turning the switch on stores "1" and then asks the activity to show its
                    // alert; turning it off only stores "0".
                    if (isChecked) {
                        eActivity.issaleregion = "1";

                        eActivity.showAlert();

                    } else {
                        eActivity.issaleregion = "0";

                    }
                }
            });

            String isNoEdit = map.get("isNoEdit");
            //判断是否拥有修改权限
            if (TextUtils.equals(isNoEdit, "1")) {
                // With "isNoEdit" set to "1" the arrow is hidden but keeps its space (INVISIBLE
                // rather than GONE).
                v.findViewById(R.id.nextStep).setVisibility(View.INVISIBLE);
            } else {
                v.findViewById(R.id.nextStep).setVisibility(View.VISIBLE);
            }


        } else if (idCode.equals("typeAndStatus")) {//现车期货选择

            // Two-option chooser bound to the activity's typeAndStatus: 0 marks the first icon, 1
            // the second, and any other value leaves both icons as the layout draws them.
            v = mInflater.inflate(R.layout.publish_items_emission_standard, null);

            TextView itemTitle = (TextView) v
                    .findViewById(R.id.itemTitle);
            itemTitle.setText("车源状态");

            TextView star = (TextView) v
                    .findViewById(R.id.star);

            star.setVisibility(View.VISIBLE);

            ImageView itemIcon1 = (ImageView) v
                    .findViewById(R.id.itemIcon1);
            ImageView itemIcon2 = (ImageView) v
                    .findViewById(R.id.itemIcon2);

            if (eActivity.typeAndStatus == 0) {
                itemIcon1.setImageResource(R.drawable.icon_blue_selected_new);
                itemIcon2.setImageResource(R.drawable.icon_blue_unselected_new);
            } else if (eActivity.typeAndStatus == 1) {
                itemIcon1.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon2.setImageResource(R.drawable.icon_blue_selected_new);
            }

            TextView itemType1 = (TextView) v
                    .findViewById(R.id.itemType1);

            itemType1.setText("现车");

            TextView itemType2 = (TextView) v
                    .findViewById(R.id.itemType2);

            itemType2.setText("期货");

            Button itemButton1 = (Button) v
                    .findViewById(R.id.itemButton1);
            Button itemButton2 = (Button) v
                    .findViewById(R.id.itemButton2);

            //可切换现车/期货
            if (eActivity.isAbleEditQiHuo) {
                itemButton1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        eActivity.typeAndStatus = 0;

                        eActivity.typeAndStatusOk();
                        eActivity.initTable();

                    }
                });

                itemButton2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        eActivity.typeAndStatus = 1;

                        eActivity.typeAndStatusOk();
                        eActivity.initTable();

                    }
                });
            } else {
                //不可切换，只提示
                itemButton1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        eActivity.showToast("现车不可切换为期货");
                    }
                });

                itemButton2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        eActivity.showToast("现车不可切换为期货");

                    }
                });
            }


        } else if (idCode.equals("emission_standard")) {
            // Four-option chooser bound to the activity's emission_standard, using codes "5" to
            // "8" for the four options and "0" for no choice.
            v = mInflater.inflate(R.layout.publish_items_emission_standard2, null);

            TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
            itemTitle.setText("排放标准");

            RelativeLayout itemLayout2 = (RelativeLayout) v.findViewById(R.id.itemLayout2);
            RelativeLayout itemLayout3 = (RelativeLayout) v.findViewById(R.id.itemLayout3);
            RelativeLayout itemLayout4 = (RelativeLayout) v.findViewById(R.id.itemLayout4);
            // An infoType above 3 hides layout 2 and shows layouts 3 and 4; otherwise layout 2
            // shows and 3 and 4 are hidden. Layout 1 is left as the layout defines it.
            if (eActivity.infoType > 3) {
                itemLayout2.setVisibility(View.GONE);
                itemLayout3.setVisibility(View.VISIBLE);
                itemLayout4.setVisibility(View.VISIBLE);
            } else {
                itemLayout2.setVisibility(View.VISIBLE);
                itemLayout3.setVisibility(View.GONE);
                itemLayout4.setVisibility(View.GONE);
            }

            ImageView itemIcon1 = (ImageView) v
                    .findViewById(R.id.itemIcon1);
            ImageView itemIcon2 = (ImageView) v
                    .findViewById(R.id.itemIcon2);
            ImageView itemIcon3 = (ImageView) v
                    .findViewById(R.id.itemIcon3);
            ImageView itemIcon4 = (ImageView) v
                    .findViewById(R.id.itemIcon4);

            // Exactly one icon is marked for codes "5" to "8"; for "0" or any other value every
            // icon keeps its layout image.
            if (eActivity.emission_standard.equals("5")) {
                itemIcon1.setImageResource(R.drawable.icon_blue_selected_new);
                itemIcon2.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon3.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon4.setImageResource(R.drawable.icon_blue_unselected_new);

            } else if (eActivity.emission_standard.equals("6")) {
                itemIcon1.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon2.setImageResource(R.drawable.icon_blue_selected_new);
                itemIcon3.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon4.setImageResource(R.drawable.icon_blue_unselected_new);

            } else if (eActivity.emission_standard.equals("7")) {
                itemIcon1.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon2.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon3.setImageResource(R.drawable.icon_blue_selected_new);
                itemIcon4.setImageResource(R.drawable.icon_blue_unselected_new);

            } else if (eActivity.emission_standard.equals("8")) {
                itemIcon1.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon2.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon3.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon4.setImageResource(R.drawable.icon_blue_selected_new);

            }


            TextView itemType1 = (TextView) v
                    .findViewById(R.id.itemType1);

            itemType1.setText("国五");

            TextView itemType2 = (TextView) v
                    .findViewById(R.id.itemType2);

            itemType2.setText("国六");
            TextView itemType3 = (TextView) v.findViewById(R.id.itemType3);
            itemType3.setText("国六A");

            TextView itemType4 = (TextView) v.findViewById(R.id.itemType4);
            itemType4.setText("国六B");


            Button itemButton1 = (Button) v
                    .findViewById(R.id.itemButton1);

            itemButton1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tapping the selected option clears it to "0", and tapping another selects
                    // it. For example, from "6" a tap on button 1 gives "5", and a second tap
                    // gives "0". notifyDataSetChanged then reruns getView to redraw the icons.
                    if (TextUtils.equals(eActivity.emission_standard, "5")) {
                        eActivity.emission_standard = "0";
                    } else {
                        eActivity.emission_standard = "5";
                    }

                    notifyDataSetChanged();
                }
            });

            Button itemButton2 = (Button) v
                    .findViewById(R.id.itemButton2);

            itemButton2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (TextUtils.equals(eActivity.emission_standard, "6")) {
                        eActivity.emission_standard = "0";
                    } else {
                        eActivity.emission_standard = "6";
                    }

                    notifyDataSetChanged();
                }
            });


            Button itemButton3 = (Button) v
                    .findViewById(R.id.itemButton3);

            itemButton3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (TextUtils.equals(eActivity.emission_standard, "7")) {
                        eActivity.emission_standard = "0";
                    } else {
                        eActivity.emission_standard = "7";
                    }

                    notifyDataSetChanged();
                }
            });


            Button itemButton4 = (Button) v
                    .findViewById(R.id.itemButton4);

            itemButton4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (TextUtils.equals(eActivity.emission_standard, "8")) {
                        eActivity.emission_standard = "0";
                    } else {
                        eActivity.emission_standard = "8";
                    }

                    notifyDataSetChanged();
                }
            });


        } else if (idCode.equals("environmental_protection")) {//环保是否公开

            // Yes/no chooser bound to the activity's environmental_protection: "1" means yes, "2"
            // means no, and "0" means no choice; the same tap-again-to-clear toggle is used.
            v = mInflater.inflate(R.layout.publish_items_emission_standard, null);

            TextView itemTitle = (TextView) v
                    .findViewById(R.id.itemTitle);
            itemTitle.setText("环保是否公开");


            ImageView itemIcon1 = (ImageView) v
                    .findViewById(R.id.itemIcon1);
            ImageView itemIcon2 = (ImageView) v
                    .findViewById(R.id.itemIcon2);


            // For "0" or any other value, neither icon is changed from the layout image.
            if (eActivity.environmental_protection.equals("1")) {
                itemIcon1.setImageResource(R.drawable.icon_blue_selected_new);
                itemIcon2.setImageResource(R.drawable.icon_blue_unselected_new);

            } else if (eActivity.environmental_protection.equals("2")) {
                itemIcon1.setImageResource(R.drawable.icon_blue_unselected_new);
                itemIcon2.setImageResource(R.drawable.icon_blue_selected_new);

            }


            TextView itemType1 = (TextView) v
                    .findViewById(R.id.itemType1);

            itemType1.setText("是");

            TextView itemType2 = (TextView) v
                    .findViewById(R.id.itemType2);

            itemType2.setText("否");


            Button itemButton1 = (Button) v
                    .findViewById(R.id.itemButton1);

            itemButton1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Same toggle rule as the emission buttons: tapping "是" while it is already
                    // selected clears the field to "0".
                    if (TextUtils.equals(eActivity.environmental_protection, "1")) {
                        eActivity.environmental_protection = "0";
                    } else {
                        eActivity.environmental_protection = "1";
                    }

                    notifyDataSetChanged();
                }
            });

            Button itemButton2 = (Button) v
                    .findViewById(R.id.itemButton2);

            itemButton2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (TextUtils.equals(eActivity.environmental_protection, "2")) {
                        eActivity.environmental_protection = "0";
                    } else {
                        eActivity.environmental_protection = "2";
                    }

                    notifyDataSetChanged();
                }
            });

        } else if (idCode.equals("title")) {
            v = mInflater.inflate(R.layout.layout_publish_car_items_title, null);
            TextView titleTv = v.findViewById(R.id.tv_publish_car_items_title_title);
            // Plain heading row taking its text from "title".
            titleTv.setText(map.get("title"));

        } else if (TextUtils.equals(idCode, "preferred_source")) {//优选车源

            // Preferred-source row: "content" holds JSON for a YxInfoBean that is parsed afresh on
            // every render, and changes are pushed to the activity through setYxInfo.
            v = mInflater.inflate(R.layout.layout_publish_car_items_for_excellent, null);


            TextView itemContent = (TextView) v.findViewById(R.id.content_txt1);
            TextView title_txt = (TextView) v.findViewById(R.id.title_txt);
            TextView content1_txt = (TextView) v.findViewById(R.id.content1_txt);
            TextView content2_txt = (TextView) v.findViewById(R.id.content2_txt);
            TextView content3_txt = (TextView) v.findViewById(R.id.content3_txt);
            Button switch_push = (Button) v.findViewById(R.id.switch_push);
            View apply_layout1111 = v.findViewById(R.id.apply_layout1111);

            String yxInfoJson = map.get("content");
            String yxInfoSwitchIsOpened = map.get("yxInfoSwitchIsOpened");
            String status = map.get("status");


            //解析
            Gson gson = new Gson();
            // Because the bean is rebuilt from the row's JSON on each call, edits to this instance
            // reach the activity only through setYxInfo, not through the row map.
            CreateNewCarResourceBean.YxInfoBean yxInfo = gson.fromJson(yxInfoJson,
                    CreateNewCarResourceBean.YxInfoBean.class);
            title_txt.setText(yxInfo.getTitle());
            content1_txt.setText(yxInfo.getY_desc());
            content2_txt.setText(yxInfo.getTitle1());
            content3_txt.setText(yxInfo.getM_desc());


            //初始化
            CreateNewCarResourceBean.YxInfoBean.ReasonBean reason = yxInfo.getReason();
            // The text shown is taken from the first reason entry marked selected; a "user" entry
            // shows its typed content, and any other entry shows its value.
            if (reason != null && reason.getList() != null) {
                CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean selectedListBean =
                        getSelectedListBean(reason.getList());
                if (selectedListBean != null) {
                    if (TextUtils.equals(selectedListBean.getType(), "user")) {//自定义用户显示输入值
                        itemContent.setText(selectedListBean.getContent());
                    } else {//其他选中直接显示
                        itemContent.setText(selectedListBean.getValue());
                    }
                }
            }

            // Used by the reason dialog: it marks the chosen index as selected, clears the other
            // entries and hands the updated bean to the activity.
            OnSelectListener selectListener = (position1, text) -> { //位置，选中数据
                //重新设置数据，修改选中项，并设置数据
                setYxInfoReasonSelect(yxInfo, position1, text);
                eActivity.setYxInfo(yxInfo);

            };

            // The click handler receives this render's bean, flags, reason and selectListener, so
            // all of them act on the same yxInfo instance.
            switch_push.setOnClickListener(new YxInfoClickListener(this, yxInfo, status, yxInfoSwitchIsOpened, reason, selectListener));
            //切换按钮
            if (yxInfo.getBtn() == 1) {
                switch_push.setBackground(context.getResources().getDrawable(R.drawable.switch_on_icon));
            } else {
                switch_push.setBackground(context.getResources().getDrawable(R.drawable.switch_off_icon));
            }

            //设置按钮是否可点击
            switch_push.setEnabled(yxInfo.getBtn_enable() == 1);

            //开启状态下才有下部内容，这里设置状态
            if (yxInfo.getBtn() == 1) {
                // The reason area below the switch is shown only while btn is 1.
                apply_layout1111.setVisibility(View.VISIBLE);
            } else {
                apply_layout1111.setVisibility(View.GONE);
            }

            //上架状态下不允许编辑类型，这里设置图标
            if (TextUtils.equals(status, "1")
                    && TextUtils.equals(yxInfoSwitchIsOpened, "1")) {
                //取消右侧图片
                itemContent.setCompoundDrawables(null, null
                        , null, null);
            } else {
                //右侧添加箭头图标
                Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                itemContent.setCompoundDrawables(null, null, drawable, null);
            }

            //按钮可用时才可点击选择报名类型
            if (yxInfo.getBtn_enable() == 1) {
                // A tap is always tracked, then ignored when status and the opened flag are both
                // "1"; otherwise the bottom list dialog opens with the reason entries and
                // selectListener.
                apply_layout1111.setOnClickListener(v1 -> {
                    //点击报名类型选项，弹起对话框

                    CheEventTracker.onEvent("CH168_FBCY_YXCY_SQLY_C");
                    //编辑状态下不允许再修改报名类型
                    if (TextUtils.equals(status, "1")) {

                        if (TextUtils.equals(yxInfoSwitchIsOpened, "1")) {

                            return;

                        }
                    }

                    //显示报名选项，选中默认选项
                    if (reason != null) {
                        eActivity.showBottomListDialog(eActivity, reason.getTitle(),
                                reason.getTitle1(), reason.getTips_msg(), reason.getList(),
                                selectListener);
                    }
                });
            } else {
                // With the switch disabled, any earlier click listener is removed so the area does
                // nothing on tap.
                apply_layout1111.setOnClickListener(null);
            }

        } else {
            // Generic row for every id not handled above: title, content, optional hint and an
            // arrow.
            v = mInflater.inflate(R.layout.v40_base_list_items_select_right, null);

            TextView itemTitle = (TextView) v
                    .findViewById(R.id.itemTitle);

            itemTitle.setText(this.listData.get(position).get("title"));

            TextView itemContent = (TextView) v
                    .findViewById(R.id.itemContent);

            itemContent.setText(this.listData.get(position).get("content"));
            itemContent.setTextColor(v.getResources().getColorStateList(R.color.base_font_black));
            String hint = map.get("hint");
            if (!TextUtils.isEmpty(hint)) {
                itemContent.setHint(hint);
            }
            TextView star = (TextView) v.findViewById(R.id.star);

            // The star is shown only for these four ids; for any other id it keeps the layout's
            // visibility.
            if (idCode.equals("model")) {
                star.setVisibility(View.VISIBLE);
            } else if (idCode.equals("priceInput")) {
                star.setVisibility(View.VISIBLE);
            } else if (idCode.equals("color")) {
                star.setVisibility(View.VISIBLE);
            } else if (idCode.equals("timelimit")) {
                star.setVisibility(View.VISIBLE);
            }

            // When the next row is "sep" or "footer", line1 is hidden and line2 shown, so the last
            // row before a break gets the other divider. position + 1 must be a valid index, so a
            // generic row is never the final entry of listData.
            if (listData.get(position + 1).get("id").equals("sep")
                    || listData.get(position + 1).get("id").equals("footer")) {

                TextView line1 = (TextView) v
                        .findViewById(R.id.line1);

                TextView line2 = (TextView) v
                        .findViewById(R.id.line2);

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }

            String isNoEdit = map.get("isNoEdit");
            //判断是否拥有修改权限
            if (TextUtils.equals(isNoEdit,"1")) {
                // With "isNoEdit" set to "1" the arrow is hidden but keeps its space.
                v.findViewById(R.id.nextStep).setVisibility(View.INVISIBLE);
            } else {
                v.findViewById(R.id.nextStep).setVisibility(View.VISIBLE);
            }
        }
        // The tag lets code holding the view tell which kind of row it is.
        v.setTag(idCode);
        return v;
    }

    /**
     * Click on the best-car-source switch of a "yxInfo" row (bound by YxInfoClickListener).
     */
    void _lambda$getView$2$V40PublishCarAdapter(CreateNewCarResourceBean.YxInfoBean yxInfo, String status, String yxInfoSwitchIsOpened,
                                                CreateNewCarResourceBean.YxInfoBean.ReasonBean reason, OnSelectListener selectListener, View v12) {
        // Switch off: the tap is tracked. If status and the opened flag are both "1", the switch
        // turns on at once, the bean goes to the activity and the method returns. Otherwise btn
        // becomes 1 and the reason dialog opens; the setYxInfo at the end runs right away, before
        // any choice is made in the dialog.
        if (yxInfo.getBtn() == 0) {//说明没开启

            CheEventTracker.onEvent("CH168_FBCY_KQYX_C");
            if (TextUtils.equals(status, "1")) {

                if (TextUtils.equals(yxInfoSwitchIsOpened, "1")) {//直接开启

                    yxInfo.setBtn(1);
                    eActivity.setYxInfo(yxInfo);
                    return;

                }
            }

            //显示报名选项，选中默认选项
            yxInfo.setBtn(1);
            if (reason != null) {
                //弹起原因
                eActivity.showBottomListDialog(eActivity, reason.getTitle(),
                        reason.getTitle1(), reason.getTips_msg(), reason.getList(),
                        selectListener);
            }

        } else {//说明已经打开
            // Switch on: the tap is tracked. If status and the opened flag are both "1", a confirm
            // dialog opens and only its confirm action sets btn to 0, so nothing changes until it
            // is confirmed. Otherwise btn becomes 0 and every reason entry is cleared.
            CheEventTracker.onEvent("CH168_FBCY_GBYX_C");
            if (TextUtils.equals(status, "1")) {

                if (TextUtils.equals(yxInfoSwitchIsOpened, "1")) {//确认后再关闭

                    eActivity.showDialog("提示",
                            "确定取消优选车源吗？",
                            "取消",
                            "确定",
                            () -> {
                                yxInfo.setBtn(0);
                                eActivity.setYxInfo(yxInfo);
                            },
                            null, false);
                    return;
                }
            }
            yxInfo.setBtn(0);
            if (reason != null) {
                //清除选中项
                clearSelectedData(reason.getList());

            }

        }
        // Reached by both branches that do not return early, so the activity always receives the
        // updated bean.
        eActivity.setYxInfo(yxInfo);
    }

    /**
     * Click on one label chip of the "labels" row (bound by LabelClickListener).
     */
    void _lambda$setLabels$4$V40PublishCarAdapter(LabelItemModel item, View rootView, TextView desTv, TextView memberTv, TextView newMemberTv,
                                                  FlexboxLayout flexboxLayout, Map<String, String> map, TextView tv_no_tag, View v) {

        //弹框提示
        if (mIsFirstClickLabels) {
            // Runs only on the first chip click of this adapter instance.
            showLabelDialogTips();
        }

        //0:单选，1：多选
        if ("0".equals(item.group)) {
            // A group "0" click clears the flags of group "1" labels only, so other group "0"
            // labels keep theirs; the clicked chip flips from its current view state. Example: A
            // (group "0", selected) and B (group "1", selected); tapping A deselects B and turns A
            // off.
            for (int i1 = 0; i1 < labels.size(); i1++) {
                LabelItemModel labelItemModel = labels.get(i1);
                if ("1".equals(labels.get(i1).group)) {
                    labelItemModel.isSelected = false;
                }
            }
            v.setSelected(!v.isSelected());
            item.isSelected = v.isSelected();
            // The tip block is shown when any selected label has a non-empty desc.
            rootView.setVisibility(isShowLabelTips() ? View.VISIBLE : View.GONE);
            //修改标签显示数据
            if (!TextUtils.isEmpty(item.desc)) {
                // desc is rendered as HTML, and the member tag and title views are shown only when
                // their texts are non-empty.
                desTv.setText(Html.fromHtml(item.desc));

                if (!TextUtils.isEmpty(item.descTag)) {//显示会员
                    memberTv.setText(item.descTag);
                    memberTv.setVisibility(View.VISIBLE);
                } else {
                    memberTv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.descTitle)) {//新标题栏
                    newMemberTv.setText(item.descTitle);
                    newMemberTv.setVisibility(View.VISIBLE);
                } else {
                    newMemberTv.setVisibility(View.GONE);
                }

            }
        } else if ("1".equals(item.group)) {
            for (int i1 = 0; i1 < labels.size(); i1++) {
                LabelItemModel labelItemModel = labels.get(i1);
                if ("0".equals(labels.get(i1).group)) {
                    labelItemModel.isSelected = false;
                }
            }
            v.setSelected(!v.isSelected());
            // Group "1" clicks are tracked without a label name; the flip follows the same rule as
            // group "0".
            item.isSelected = v.isSelected();

            CheEventTracker.onEvent("CH168_CY_WSHBQ_C");
        }


        //更新标签
        setLabels(flexboxLayout, map, rootView, desTv, memberTv, newMemberTv, tv_no_tag);
        // The per-label event carrying the label's content is sent only when the click left the
        // label selected.
        if (item.isSelected) {
            Map<String, String> m = new HashMap<>();
            m.put("title", item.content);
            CheEventTracker.onEvent("CH168_FBCY_BJ_BZ_BQ_C", m);
        }

    }

    //设置标签状态
    private void setLabels(FlexboxLayout flexboxLayout, Map<String, String> map, View rootView
            , TextView desTv, TextView memberTv, TextView newMemberTv, TextView tv_no_tag) {
        // "isShow" set to "1" rebuilds the chips; any other value hides the container and leaves
        // the tip views unchanged.
        String isShow = map.get("isShow");
        if (isShow.equals("1")) {
            // Removing old chips first keeps repeated calls from stacking duplicate chips.
            flexboxLayout.removeAllViews();
            flexboxLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < labels.size(); i++) {
                final LabelItemModel item = labels.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_publish_car_beizhu
                        , null, false);
                TextView tv_publish_car_beizhu_content = view.findViewById(R.id.tv_publish_car_beizhu_content);
                TextView tv_publish_car_beizhu_content_2 = view.findViewById(R.id.tv_publish_car_beizhu_content2);

                // The second text line is hidden when content2 is empty or null.
                tv_publish_car_beizhu_content_2.setVisibility(TextUtils.isEmpty(item.content2) ? View.GONE : View.VISIBLE);

                tv_publish_car_beizhu_content.setText(item.content);
                tv_publish_car_beizhu_content_2.setText(item.content2);
                // The chip and both of its texts get the same selected state, so drawables that
                // depend on that state match the label's flag.
                view.setSelected(item.isSelected);
                tv_publish_car_beizhu_content.setSelected(item.isSelected);
                tv_publish_car_beizhu_content_2.setSelected(item.isSelected);

                //默认不显示
                rootView.setVisibility(View.GONE);
                tv_no_tag.setVisibility(View.GONE);

                //说明默认显示过某个标签，进行回显
                if (isShowLabelTips() && getSelectedItem().size() > 0) {
                    for (int j = 0; j < getSelectedItem().size(); j++) {
                        String stringDescTips = getSelectedItem().get(j).desc;
                        String content = getSelectedItem().get(j).content;
                        String descTag = getSelectedItem().get(j).descTag;
                        String descTitle = getSelectedItem().get(j).descTitle;

                        if (isShowLabelTips() && "无合适标签".equals(content)) {
                            rootView.setVisibility(View.GONE);
                            tv_no_tag.setVisibility(View.VISIBLE);
                        } else if (isShowLabelTips() && "月底急售".equals(content)) {
                            rootView.setVisibility(View.VISIBLE);
                            tv_no_tag.setVisibility(View.GONE);
                        } else {
                            rootView.setVisibility(View.GONE);
                            tv_no_tag.setVisibility(View.GONE);
                        }

                        //设置默认
                        if (!TextUtils.isEmpty(stringDescTips)) {
                            if ("无合适标签".equals(content)) {
                                tv_no_tag.setText(Html.fromHtml(stringDescTips));
                                break;
                            }
                            if (!TextUtils.isEmpty(stringDescTips)) {
                                desTv.setText(Html.fromHtml(stringDescTips));
                            }
                            if (!TextUtils.isEmpty(descTag)) {//会员
                                memberTv.setText(descTag);
                                memberTv.setVisibility(View.VISIBLE);
                            } else {
                                memberTv.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(descTitle)) {//新推广标题栏
                                newMemberTv.setText(descTitle);
                                newMemberTv.setVisibility(View.VISIBLE);
                            } else {
                                newMemberTv.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                }

                // Despite the note below, the code does this: picking a group "0" label deselects
                // every group "1" label, and picking a group "1" label deselects
                // every group "0" label. The clicked chip itself toggles.
                view.setOnClickListener(new LabelClickListener(this, item, rootView, desTv, memberTv, newMemberTv, flexboxLayout, map, tv_no_tag));


                // Chips are added in the same order as the labels list.
                flexboxLayout.addView(view);
            }
        } else {
            flexboxLayout.setVisibility(View.GONE);
        }
    }

    private void showLabelDialogTips() {
        // The dialog appears only when the activity has notice text, but the flag is cleared
        // either way, so an empty notice still counts as the first click.
        if (!TextUtils.isEmpty(eActivity.mLablesNoticeStr)) {
            String lablesNoticeStr = eActivity.mLablesNoticeStr;

            eActivity.showDialog("提示", lablesNoticeStr
                    , "确定", "我知道了", () -> {
                        CheEventTracker.onEvent("CH168_FBCY_BZBQ_TSTC_WZDL_C");
                    }, null, true);
        }
        mIsFirstClickLabels = false;
    }


    /**
     * Always returns a new list, so callers may change it without touching the activity's list. A
     * placeholder whose image is "添加" is appended only when none is present, so calling it again
     * on a list that already holds one does not add a second.
     */
    public List<PublishCarMediaBean> isNeedShowAdd() {
        List<PublishCarMediaBean> carSourceImgs = new ArrayList<>();
        String addImg = "添加";
        if (!contains(eActivity.mediaBeans, addImg)) {
            carSourceImgs.addAll(eActivity.mediaBeans);
            //是否需要加号
            PublishCarMediaBean carSourceImg = new PublishCarMediaBean();
            carSourceImg.setImage(addImg);
            carSourceImgs.add(carSourceImg);
        } else {
            carSourceImgs.addAll(eActivity.mediaBeans);
        }
        return carSourceImgs;
    }

    private boolean contains(List<PublishCarMediaBean> mediaBeans, String str) {
        // A null list is treated as not containing the placeholder.
        if (mediaBeans == null) {
            return false;
        }
        for (PublishCarMediaBean mediaBean : mediaBeans) {
            if (TextUtils.equals(mediaBean.getImage(), str)) {
                return true;
            }
        }
        return false;
    }


    public List<String> getSelectedLabels() {

        List<String> selected = new ArrayList<>();

        // A null or empty label list gives an empty result rather than null.
        if (labels == null || labels.isEmpty()) {
            return selected;
        }
        for (LabelItemModel item : labels) {
            // Returns the content of each selected label in list order.
            if (item.isSelected) {
                selected.add(item.content);
            }
        }
        return selected;
    }

    /**
     * 获取选中Item
     */
    public List<LabelItemModel> getSelectedItem() {
        // A new list on each call, in the order of labels; setLabels calls it repeatedly inside
        // its loop.
        List<LabelItemModel> selected = new ArrayList<>();
        for (LabelItemModel item : labels) {
            if (item.isSelected) {
                selected.add(item);
            }
        }
        return selected;
    }


    public void changeLabels(List<LabelItemModel> chooseLabels) {
        // The list is taken by reference, so later changes to the caller's objects show up on the
        // next redraw.
        this.labels = chooseLabels;
        notifyDataSetChanged();
    }

    /**
     * 判断是否显示标签描述
     *
     * @return true  显示  false 不显示
     */
    public boolean isShowLabelTips() {
        //默认不显示
        if (CollectionUtils.isEmpty(getSelectedItem())) {
            return false;
        }
        // True as soon as one selected label has a non-empty desc; with nothing selected it
        // returns false before this loop.
        List<LabelItemModel> selectedItem = getSelectedItem();
        for (int i = 0; i < selectedItem.size(); i++) {
            if (!TextUtils.isEmpty(selectedItem.get(i).desc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Data for one label chip: content is the chip text and the value returned by
     * getSelectedLabels, content2 an optional second line, desc HTML tip text, descTag and
     * descTitle extra tip texts, and group "0" or "1" decides which other labels a click clears.
     */
    public static class LabelItemModel {
        @JSONField(name = "")
        public String content;
        public String desc;
        public String group;
        public String descTag;
        public String descTitle;
        /**
         * Changed in place by chip clicks; setLabels reads it to draw selection and the tips.
         */
        public boolean isSelected;
        public int remarkRequired;
        public String content2;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public LabelItemModel(String content, String content2, String desc, String descTag,
                              String descTitle, String group,
                              boolean isSelected, int remarkRequired) {
            this.content = content;
            this.content2 = content2;
            this.desc = desc;
            this.descTag = descTag;
            this.descTitle = descTitle;
            this.group = group;
            this.isSelected = isSelected;
            this.remarkRequired = remarkRequired;
        }

        /**
         * Field-by-field copy through the constructor; all fields are Strings or primitives, so
         * changing isSelected on the copy leaves the original untouched.
         */
        public LabelItemModel clone() {
            return new LabelItemModel(content, content2, desc, descTag,
                    descTitle, group, isSelected, remarkRequired);
        }
    }

    /**
     * No-op base for the input watchers, so each anonymous subclass only overrides
     * afterTextChanged.
     */
    abstract class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 获取选中的对象
     */
    private CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean getSelectedListBean(
            List<CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean> list) {
        // Returns the first entry with selected equal to 1, or null when none is marked.
        for (CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean listBean : list) {
            if (listBean.getSelected() == 1) {
                return listBean;
            }
        }
        return null;
    }

    //设置选中项，自定义选项写入输入内容
    private void setYxInfoReasonSelect(CreateNewCarResourceBean.YxInfoBean yxInfo,
                                       int clickPosition, String content) {
        // Exactly the clicked index ends up selected. Example: with three entries and
        // clickPosition 1, selected becomes 0, 1, 0. Typed content is stored only when the clicked
        // entry has type "user"; the other entries keep their content.
        if (yxInfo != null
                && yxInfo.getReason() != null
                && yxInfo.getReason().getList() != null) {
            for (int i = 0; i < yxInfo.getReason().getList().size(); i++) {
                CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean listBean =
                        yxInfo.getReason().getList().get(i);
                if (i == clickPosition) {
                    listBean.setSelected(1);

                    //自定义用户的选项需要写入输入内容
                    if (TextUtils.equals(listBean.getType(), "user")) {
                        listBean.setContent(content);
                    }
                } else {
                    listBean.setSelected(0);
                }
            }

        }
    }

    //清除选项
    private void clearSelectedData(List<CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean> list) {
        // Resets every entry to unselected and drops any typed content; a null list does nothing.
        if (list != null) {
            for (CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean listBean :
                    list) {
                listBean.setSelected(0);
                listBean.setContent(null);
            }
        }
    }
}
