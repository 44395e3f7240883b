/*
 * Builds the detail screen for one car-finding request from a list of maps, where each map's "tag"
 * picks the row layout: "model", "model2", "sep", "footer" or "status", and any other value falls
 * back to a title/content row. Several text views get a CopyOnLongClickListener. A long press
 * stores the pressed view in copyTextView and calls toCopy, which highlights that view and opens a
 * dialog whose single item copies its text to the clipboard. copyTextView is the state shared
 * between the listener and the dialog callbacks, so toCopy must only run after a long press has
 * set it. The context must be a MyFindCarDetailActivity for the constructor and a
 * V40ObvaVo168Activity for the toast.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.MyFindCarDetailActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyFindCarDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private MyFindCarDetailActivity eActivity;
    private List<Map<String, String>> dataList;
    private TextView copyTextView;

    //构造函数
    public MyFindCarDetailAdapter(Context c, List<Map<String, String>> dataList) {
        this.context = c;
        this.mInflater = LayoutInflater.from(c);
        this.dataList = dataList;
        // This cast throws ClassCastException if the adapter is built from any other Context.
        this.eActivity = (MyFindCarDetailActivity) c;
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
        return position;
    }

    @Override
    public boolean isEnabled(int position){
        // Only rows tagged "price" respond to clicks. Every row map needs a "tag" entry, because
        // both this method and getView call equals on it.
        return dataList.get(position).get("tag").equals("price");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Map<String, String> itemInfo = dataList.get(position);
        String tag = itemInfo.get("tag");
        if (tag.equals("model")) {
            view = mInflater.inflate(R.layout.findcar_detail_items_title, null);
            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(itemInfo.get("content"));
            titleText.setOnLongClickListener(new CopyOnLongClickListener());

            ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            // A "processtype" of "5" shows the success_pic drawable and "6" shows overdue_pic. Any
            // other value leaves imgIcon as the layout defines it.
            if(itemInfo.get("processtype").equals("5")){
                imgIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(R.drawable.success_pic);
            }else if(itemInfo.get("processtype").equals("6")){
                imgIcon.setImageResource(R.drawable.overdue_pic);
                imgIcon.setVisibility(View.VISIBLE);
            }

            TextView title2Text = (TextView) view.findViewById(R.id.itemTitle2);
            title2Text.setText(itemInfo.get("city"));
            title2Text.setOnLongClickListener(new CopyOnLongClickListener());

            TextView pdateText = (TextView) view.findViewById(R.id.itemPdate);
            pdateText.setText(itemInfo.get("pdate"));
        } else if (tag.equals("model2")) {

            view = mInflater.inflate(R.layout.car_detail_items_model, null);
            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText("对应车型");

            TextView modelText = (TextView) view.findViewById(R.id.itemContent);
            modelText.setText(itemInfo.get("content"));
            modelText.setOnLongClickListener(new CopyOnLongClickListener());

            TextView priceText = (TextView) view.findViewById(R.id.itemPrice);
            priceText.setOnLongClickListener(new CopyOnLongClickListener());
            // An empty "guideprice" hides the price view with GONE, so it takes no space in the
            // row.
            if (!itemInfo.get("guideprice").equals("")) {
                priceText.setText(itemInfo.get("guideprice"));
                priceText.setVisibility(View.VISIBLE);
            } else {
                priceText.setVisibility(View.GONE);
            }
        } else if(tag.equals("sep")){
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        } else if (tag.equals("footer")) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (tag.equals("status")) {
            view = mInflater.inflate(R.layout.logistics_detail_items_status, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("content"));
            itemContent.setTextColor(context.getResources().getColor(R.color.font_red));
        } else {
            // Fallback layout for every remaining tag, "price" included. Title and content come
            // from the map, and the content can be copied with a long press.
            view = mInflater.inflate(R.layout.base_list_items_select, null);
            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(itemInfo.get("title"));

            TextView contentText = (TextView) view.findViewById(R.id.itemContent);
            contentText.setText(itemInfo.get("content"));
            contentText.setOnLongClickListener(new CopyOnLongClickListener());
            if (tag.equals("price")) {
                // Price rows get the font_red_price color state list instead of the layout's text
                // color.
                contentText.setTextColor(context.getResources().getColorStateList(R.color.font_red_price));
            }

            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        }
        // Every branch gets its source map as tag, separators and footers included.
        view.setTag(itemInfo);
        return view;
    }

    /**
     * 复制
     */
    public void toCopy() {
        // Highlights the pressed text view while the dialog is open; each way the dialog can close
        // clears the highlight again.
        copyTextView.setBackgroundResource(R.color.font_gray_light);
        // Splitting a string that contains no comma yields a one-item array, so which is 0 for its
        // only entry.
        String[] ways = "复制".split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(ways, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    //复制
                    @SuppressWarnings("deprecation")
                    ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Uses the text-only setText of android.content.ClipboardManager, which is why
                    // the deprecation warning is suppressed above.
                    c.setText(copyTextView.getText());
                    ((V40ObvaVo168Activity) context).showToast("复制成功");
                    copyTextView.setBackgroundResource(R.color.clearColor);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                copyTextView.setBackgroundResource(R.color.clearColor);
            }
        });
        AlertDialog alert = builder.create();
        // The dismiss listener fires however the dialog closes, including back press or an outside
        // touch, neither of which goes through the button handlers.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                copyTextView.setBackgroundResource(R.color.clearColor);
            }
        });
        alert.show();
    }

    class CopyOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Records which view to copy before toCopy reads it. Returning false leaves the long
            // click unconsumed.
            copyTextView = (TextView) v;
            toCopy();
            return false;
        }
    }

}
