/*
 * Renders a read-only car detail view from string maps whose "title" key picks the row type, with
 * "title_s" and "content" supplying the shown text. A picture row loads up to four URLs from
 * imgList with Picasso, placed left to right. Long-pressing the header texts or an ordinary row's
 * content text stores that TextView in copyTextView and opens toCopy's dialog, whose callbacks
 * later read the same field to copy and to clear the highlight.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PublishCarDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    /**
     * The TextView most recently long-pressed. It is set just before toCopy runs and read again by
     * the dialog's callbacks, so only one copy target is tracked at a time.
     */
    private TextView copyTextView;
    private Picasso pi;
    private ArrayList<String> imgList;

    public PublishCarDetailAdapter(Context c, List<Map<String, String>> list, ArrayList<String> imgs) {
        context = c;
        mInflater = LayoutInflater.from(context);
        dataList = list;
        imgList = imgs;
        pi = Picasso.with(context);
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // The row type comes from the "title" key here and in getView, not from "id" as in the
        // other adapters; only pic and comment rows respond to list clicks.
        String title = dataList.get(position).get("title");
        if (title.equals("pic") || title.equals("comment")) {
            return true;
        } else {
            return false;
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View convertView1;
        Map<String, String> map = dataList.get(position);
        String id = map.get("title");

        // Header row: "content" is the heading, and the config line joins "price1" and "price2"
        // with a comma, so "10" and "12" give "10,12". The line is hidden whenever "price1" is
        // empty, whatever "price2" holds.
        if (id.equals("title")) {
            convertView1 = mInflater.inflate(R.layout.car_detail_items_title, null);
            TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
            itemTitle.setText(map.get("content"));
            TextView itemContent = (TextView) convertView1.findViewById(R.id.layout_config);
            itemContent.setText(map.get("price1")+","+map.get("price2"));
            if (map.get("price1").equals("")) {
                itemContent.setVisibility(View.GONE);
            } else {
                itemContent.setVisibility(View.VISIBLE);
            }

            itemTitle.setOnLongClickListener(new CopyOnLongClickListener());
            itemContent.setOnLongClickListener(new CopyOnLongClickListener());
        }
        else if (id.equals("pic")) {
            convertView1 = mInflater.inflate(R.layout.car_detail_items_pic, null);
            TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
            itemTitle.setText(map.get("title_s"));
            ImageView itemPic = null;
            // Stops placing images after the fourth. URLs go left to right into four views by
            // index, so with two URLs only the first two views get images, unlike the photo row of
            // PublishCarAdapter, which packs from the right.
            for (int i = 0; i < imgList.size(); i++) {
                if (i < 4) {
                    if (i == 0) {
                        itemPic = (ImageView) convertView1.findViewById(R.id.itemMypriceInfo);
                        pi.load(imgList.get(i)).into(itemPic);
                    } else if (i == 1) {
                        itemPic = (ImageView) convertView1.findViewById(R.id.itemConfig);
                        pi.load(imgList.get(i)).into(itemPic);
                    } else if (i == 2) {
                        itemPic = (ImageView) convertView1.findViewById(R.id.layout_content);
                        pi.load(imgList.get(i)).into(itemPic);
                    } else if (i == 3) {
                        itemPic = (ImageView) convertView1.findViewById(R.id.itemPic1);
                        pi.load(imgList.get(i)).into(itemPic);
                    }
                }
            }
        }
        else if (id.equals("comment")) {
            convertView1 = mInflater.inflate(R.layout.publish_batch_alert, null);
            TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
            itemTitle.setText(map.get("title_s"));
            TextView itemContent = (TextView) convertView1.findViewById(R.id.layout_config);
            itemContent.setText(map.get("content"));
        }
        else if(id.equals("sep")){
            convertView1 = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        }
        else if(id.equals("footer")){
            convertView1 = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        }
        else {
            // Any other type shows "title_s" and "content"; only the content text is copyable.
            convertView1 = mInflater.inflate(R.layout.car_detail_items_other, null);
            TextView itemTitle = (TextView) convertView1.findViewById(R.id.itemTitle);
            itemTitle.setText(map.get("title_s"));
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            itemContent.setText(map.get("content"));
            itemContent.setOnLongClickListener(new CopyOnLongClickListener());
        }
        // The tag holds the row type string that the branch above used.
        convertView1.setTag(id);
        return convertView1;
    }

    class CopyOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The cast relies on the listener being set only on TextViews, which holds for every
            // place getView attaches it.
            copyTextView = (TextView) v;
            toCopy();
            // Returning false leaves the long click unconsumed, so the view's own long-click
            // handling can still run after the dialog opens.
            return false;
        }
    }

    /**
     * Highlights the pressed text and offers a one-item copy menu. The highlight is cleared on
     * copy, on cancel, or on any dismissal. The context must be a ObvaVo168Activity for the
     * toast.
     */
    @SuppressWarnings("deprecation")
    public void toCopy() {
        // The highlight marks which text the dialog acts on until one of the three clearing paths
        // resets it.
        copyTextView.setBackgroundResource(R.color.font_gray_light);
        String ways = "复制";
        // The string holds no comma, so split gives a one-element array and 0 is the only item
        // index.
        String[] items = ways.split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Uses the deprecated android.text.ClipboardManager, which the method's
                    // SuppressWarnings covers; the whole text of the pressed view is copied.
                    ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(copyTextView.getText());
                    ((V40ObvaVo168Activity) context).showToast("复制成功");
                    copyTextView.setBackgroundResource(R.color.clearColor);
                }
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        copyTextView.setBackgroundResource(R.color.clearColor);
                    }
                });
        AlertDialog alert = builder.create();
        // Dismissal also follows an item tap or cancel, so clearing here also covers back presses
        // and outside touches.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface arg0) {
                copyTextView.setBackgroundResource(R.color.clearColor);
            }
        });
        alert.show();
    }
}
