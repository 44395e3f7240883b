/*
 * Builds the rows of one detail screen from a list of string maps, where each map's "tag" entry
 * picks a row layout and the other keys fill it. getView inflates a new layout for every call,
 * then binds text, visibility and colour by tag, falling back to a title/content row for unknown
 * tags. Buttons in some rows hand work back to the hosting PennyFindCarDetailActivity (telSelect,
 * toOrder) or open a call dialog. Long-pressing certain text views stores that view in
 * copyTextView and calls toCopy, which highlights it and offers a copy-to-clipboard dialog that
 * clears the highlight however it closes.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.PennyFindCarDetailActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PennyFindCarDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    /**
     * The same object as context, cast once in the constructor; it builds the call dialog and
     * receives the order-row callbacks.
     */
    private PennyFindCarDetailActivity eActivity;

    public PennyFindCarDetailAdapter(Context context, List<Map<String, String>> dataList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;

        // This cast throws ClassCastException unless the context is a PennyFindCarDetailActivity,
        // so the adapter can only be created by that screen.
        eActivity = (PennyFindCarDetailActivity) context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever dataList is reordered or changed.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only rows tagged "price" count as enabled for list selection and item clicks; buttons
        // inside other rows still get their own click listeners.
        Map<String, String> itemInfo = dataList.get(position);
        String tag = itemInfo.get("tag");

        return (tag.equals("price"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every map must hold a "tag" entry; which other keys are read depends on the branch that
        // tag selects.
        Map<String, String> itemInfo = dataList.get(position);
        String tag = itemInfo.get("tag");

        View view;

        if (tag.equals("model")) {
            view = mInflater.inflate(R.layout.penny_findcar_detail_items_title, null);

            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(itemInfo.get("content"));
            // Long-pressing the title starts the copy flow through the shared copyTextView field.
            titleText.setOnLongClickListener(new CopyOnLongClickListener());

            TextView imgIcon = (TextView) view.findViewById(R.id.imgIcon);
            ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);

            // An empty "penny" value hides both the image and the text label; otherwise only the
            // label's text is set and both keep the layout's visibility.
            if (itemInfo.get("penny").equals("")) {
                itemImg.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
            } else {
                imgIcon.setText(itemInfo.get("penny"));
            }

            ImageView itemImgSuccess = (ImageView) view.findViewById(R.id.itemImgSuccess);
            // Process type "8" makes the success badge visible; any other value leaves it as the
            // layout defines it.
            if (itemInfo.get("processtype").equals("8")) {
                itemImgSuccess.setVisibility(View.VISIBLE);
            } else if (itemInfo.get("processtype").equals("7")) {

            }

            TextView pdateText = (TextView) view.findViewById(R.id.itemPdate);
            pdateText.setText(itemInfo.get("pdate"));

        } else if (tag.equals("model2")) {
            view = mInflater.inflate(R.layout.penny_findcar_detail_items_model, null);

            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText("对应车型");

            TextView contentText = (TextView) view.findViewById(R.id.itemContent);
            contentText.setText(itemInfo.get("content"));
            contentText.setOnLongClickListener(new CopyOnLongClickListener());

            TextView priceText = (TextView) view.findViewById(R.id.itemPrice);
            priceText.setOnLongClickListener(new CopyOnLongClickListener());

            // GONE rather than INVISIBLE, so a model without a guide price takes no space for the
            // price text.
            if (!itemInfo.get("guideprice").equals("")) {
                priceText.setText(itemInfo.get("guideprice"));
                priceText.setVisibility(View.VISIBLE);
            } else {
                priceText.setVisibility(View.GONE);
            }
        } else if (tag.equals("sep")) {
            // Separator and footer rows read nothing from the map beyond the tag.
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        } else if (tag.equals("footer")) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (tag.equals("phone")) {
            view = mInflater.inflate(R.layout.penny_findcar_items_phone, null);

            Button servicePhone = (Button) view.findViewById(R.id.servicePhone);
            servicePhone.setText("客服电话：4000-123-456");
            servicePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The dialog asks for confirmation before any call is placed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(eActivity);
                    builder.setTitle("拨打电话");
                    builder.setMessage("4000-123-456");
                    // Not cancelable, so back or an outside tap cannot close it; the user must
                    // pick one of the two buttons.
                    builder.setCancelable(false);
                    builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // On Android, ACTION_CALL dials at once without the dialer's own
                            // confirmation and requires the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-123-456"));
                            eActivity.startActivity(intent);
                        }
                    });
                    // The listener body is empty because AlertDialog dismisses itself after a
                    // button press.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        } else if (tag.equals("status")) {
            view = mInflater.inflate(R.layout.logistics_detail_items_status, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("content"));
            itemContent.setTextColor(context.getResources().getColor(R.color.font_red));
        } else if (tag.equals("price")) {
            view = mInflater.inflate(R.layout.base_list_items_simple, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            SpannableString ss = new SpannableString("已有" + itemInfo.get("content") + "人参与竞价");
            // The red span starts after the two-character prefix and covers exactly the count,
            // e.g. content "15" gives "已有15人参与竞价" with indexes 2 to 4 coloured.
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_red)), 2, itemInfo.get("content").length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemContent.setText(ss);

            TextView line1 = (TextView) view.findViewById(R.id.line1);
            // This row shows line2 and hides line1, matching the fallback row at the end of
            // getView.
            line1.setVisibility(View.GONE);

            TextView line2 = (TextView) view.findViewById(R.id.line2);
            line2.setVisibility(View.VISIBLE);
        } else if (tag.equals("price_want")) {
            view = mInflater.inflate(R.layout.penny_findcar_detail_items_want, null);

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("title"));

            TextView itemContent1 = (TextView) view.findViewById(R.id.itemContent1);
            itemContent1.setText(itemInfo.get("content"));

            TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
            itemContent2.setText(itemInfo.get("content2"));
        } else if (tag.equals("price_shuoming")) {
            view = mInflater.inflate(R.layout.penny_findcar_detail_items_shuoming, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("content"));
        } else if (tag.equals("price_order")) {
            view = mInflater.inflate(R.layout.penny_findcar_detail_items_button, null);

            RelativeLayout layout_phone = (RelativeLayout) view.findViewById(R.id.layout_phone);
            // Both order buttons only delegate to the activity, which owns the phone-choice and
            // ordering logic.
            layout_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    eActivity.telSelect();
                }
            });


            RelativeLayout layout_pay = (RelativeLayout) view.findViewById(R.id.layout_pay);
            layout_pay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    eActivity.toOrder();
                }
            });
        } else if (tag.equals("price_fail")) {
            view = mInflater.inflate(R.layout.penny_findcar_detail_items_fail, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("title"));

            TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
            itemContent2.setText(itemInfo.get("title2"));

        } else if (tag.equals("price_user") || tag.equals("price_close") || tag.equals("price_city")) {
            // Three tags share this title/content layout and read the same two keys.
            view = mInflater.inflate(R.layout.penny_findcar_detail_items_priceuser, null);

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("title"));

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("content"));
        }  else if (tag.equals("price_close_title")) {
            view = mInflater.inflate(R.layout.penny_findcar_detail_items_closetitle, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("content"));
        }  else if (tag.equals("price_price")) {
            // Price comparison rows read "name", "v1" and "v2" rather than the title/content keys.
            view = mInflater.inflate(R.layout.findcar_detail_items_commonprice, null);

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("name"));

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("v1"));

            TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
            itemContent2.setText(itemInfo.get("v2"));
        } else {
            // Any tag not matched above, including a misspelled one, ends up as a title/content
            // row with a long-press copy on the content.
            view = mInflater.inflate(R.layout.findcar_detail_items_select, null);

            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(itemInfo.get("title"));

            TextView contentText = (TextView) view.findViewById(R.id.itemContent);
            contentText.setText(itemInfo.get("content"));
            contentText.setOnLongClickListener(new CopyOnLongClickListener());

            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);

            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        }

        // Attaching the row's map lets code holding the row view get its data back with getTag().
        view.setTag(itemInfo);
        return view;
    }

    /**
     * Shared between the long-click listener and toCopy: it holds the most recently long-pressed
     * view and is read by every callback of the copy dialog.
     */
    private TextView copyTextView;

    /**
     * Only attach to TextViews, since onLongClick casts its view; each long press replaces
     * copyTextView and then opens the copy dialog.
     */
    class CopyOnLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            TextView text = (TextView) v;
            copyTextView = text;

            toCopy();

            // Returning false leaves the long press unconsumed, so other long-click handling on
            // the view can still run.
            return false;
        }
    }

    /**
     * Requires copyTextView to be set first, as the long-click listener does; the view stays
     * highlighted until the dialog closes.
     */
    public void toCopy() {
        copyTextView.setBackgroundResource(R.color.font_gray_light);

        // A string with no comma splits into a one-element array, so the dialog lists a single
        // item at index 0.
        String[] ways = "复制".split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(ways, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {

                    // The toast below casts the context to ObvaVo168Activity, so the context must
                    // also be one of those.
                    ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(copyTextView.getText());


                    ((V40ObvaVo168Activity) context).showToast("复制成功");

                    copyTextView.setBackgroundResource(R.color.clearColor);
                }
            }
        });
        // The background is cleared on the copy item, on cancel and on dismiss, so the highlight
        // never outlives the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                copyTextView.setBackgroundResource(R.color.clearColor);
            }
        });
        AlertDialog alert = builder.create();
        // Dismissal also covers back presses and outside taps, which reach neither the item nor
        // the cancel callback; clearing again after those callbacks is harmless.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                copyTextView.setBackgroundResource(R.color.clearColor);
            }
        });
        alert.show();
    }
}
