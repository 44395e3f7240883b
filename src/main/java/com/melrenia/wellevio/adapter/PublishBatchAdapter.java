/*
 * Draws the batch-publish list, choosing each row from its "tag": spacer, footer, a banner with a
 * sample link, a status line with an icon, or the main entry card with edit and history links. No
 * row is selectable through the list. All interaction goes through click listeners that call
 * toExample(), toEdit() or toHistory() on the owning PublishBatchActivity.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.PublishBatchActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PublishBatchAdapter extends BaseAdapter {
    private List<Map<String, String>> listData;
    private LayoutInflater mInflater;
    private PublishBatchActivity exActivity;

    public PublishBatchAdapter(Context context, List<Map<String, String>> listData) {
        mInflater = LayoutInflater.from(context);
        exActivity = (PublishBatchActivity) context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return this.listData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns false for every position, so whole-row taps are ignored and only the inner links
     * respond.
     */
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> itemInfo = listData.get(position);

        View view;
        String tag = itemInfo.get("tag");
        if (tag.equals("sep")) {
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        } else if (tag.equals("footer")) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else if (tag.equals("wenan")) {
            view = mInflater.inflate(R.layout.publish_batch_items_wenan, null);

            WindowManager wm = (WindowManager) exActivity
                    .getSystemService(Context.WINDOW_SERVICE);
            // The banner image spans the screen width and keeps an 828 by 300 proportion.
            // Multiplying before the integer division keeps precision: a width of 1080 gives 1080
            // * 300 / 828 = 391 pixels high.
            int width = wm.getDefaultDisplay().getWidth();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    width, width * 300 / 828);
            RelativeLayout myListItemLayout = (RelativeLayout) view
                    .findViewById(R.id.myListItem);
            ImageView adImage = new ImageView(exActivity);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            adImage.setImageResource(R.drawable.batch_picbg);
            myListItemLayout.addView(adImage, params);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setStroke(1, Color.WHITE);

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText("系统样例");
            // The title gets a 1-pixel white rectangular border and is brought to front. The image
            // added above went into the same layout after the title and would otherwise be drawn
            // over it.
            itemTitle.setBackgroundDrawable(drawable);
            itemTitle.bringToFront();
            itemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    exActivity.toExample();
                }
            });
        } else if (tag.equals("about")) {
            view = mInflater
                    .inflate(R.layout.publish_batch_items_sep_about, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);

            itemContent.setText(itemInfo.get("info"));

            // Status "0", "1" and "2" each pick their own icon, and any other value gets a fourth
            // icon. A missing status key throws NullPointerException.
            if (itemInfo.get("status").equals("0")) {
                itemImg.setImageResource(R.drawable.batch_icon3);
            } else if (itemInfo.get("status").equals("1")) {
                itemImg.setImageResource(R.drawable.batch_icon4);
            } else if (itemInfo.get("status").equals("2")) {
                itemImg.setImageResource(R.drawable.batch_icon1);
            } else {
                itemImg.setImageResource(R.drawable.batch_icon2);
            }
        } else {
            view = mInflater.inflate(R.layout.publish_batch_items, null);
            // Only the entry card carries its row map as tag; other rows get none.
            view.setTag(itemInfo);

            TextView itemDate = (TextView) view.findViewById(R.id.itemDate);
            itemDate.setText(itemInfo.get("pdate"));

            TextView itemBJ = (TextView) view.findViewById(R.id.itemBJ);
            itemBJ.setText("编辑");
            itemBJ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exActivity.toEdit();
                }
            });

            TextView itemText = (TextView) view.findViewById(R.id.itemText);
            // Empty content shows the "demo" text instead. Otherwise all hyphens are removed, one
            // leading hyphen is added, each pair of newlines becomes one in a single pass, and
            // every newline becomes a blank line followed by a hyphen. For example, "a\n\nb"
            // becomes "-a\n\nb", then "-a\nb", then "-a\n\n-b".
            if (itemInfo.get("content").equals("")) {
                itemText.setText(itemInfo.get("demo"));
            } else {
                String Content = "-" + itemInfo.get("content").replace("-", "");
                Content = Content.replace("\n\n", "\n");
                Content = Content.replace("\n", "\n\n-");
                itemText.setText(Content);
            }

            TextView itemHistory = (TextView) view.findViewById(R.id.itemHistory);
            itemHistory.setText("查看历史 >");
            itemHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exActivity.toHistory();
                }
            });

            // A "more" value of "0" hides the history link; any other value leaves it visible.
            if (itemInfo.get("more").equals("0")) {
                itemHistory.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
