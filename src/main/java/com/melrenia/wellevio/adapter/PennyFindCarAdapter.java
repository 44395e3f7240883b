/*
 * Drives a mixed list in which each row's kind comes from its map's "tag": separators, a
 * full-width banner, a section heading, a publish button, an empty-state note, a customer-service
 * phone row, bid rows and, for any other tag, order rows. The context must be a
 * PennyFindCarActivity, which supplies the screen width for the banner, resources, the publish
 * action and the activity used to start the call. isEnabled and getView branch on the same tag
 * values, so a new tag needs handling in both. Every row is inflated fresh and tagged with its
 * map.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.PennyFindCarActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PennyFindCarAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Needs the concrete activity type for toPublish; the cast in the constructor fails for any
     * other context.
     */
    private PennyFindCarActivity exActivity;

    private List<Map<String, String>> listData;

    public PennyFindCarAdapter(Context context, List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.exActivity = (PennyFindCarActivity) context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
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

    @Override
    public boolean isEnabled(int position) {
        // Every map needs a non-null "tag". Decorative and action rows (sep, mypennyfindcar,
        // button, phone, none) are disabled so list-level clicks ignore them, while wenan, jingjia
        // and any unlisted tag stay clickable.
        String tag = listData.get(position).get("tag");

        if (tag.equals("sep") || tag.equals("mypennyfindcar") || tag.equals("button") || tag.equals("phone") || tag.equals("none"))
            return false;
        else
            return true;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Map<String, String> jsonData = listData.get(position);
        String tag = jsonData.get("tag");

        // Separator rows carry only the tag, and nothing is bound to them.
        if (tag.equals("sep")) {
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        }
        else if(tag.equals("wenan")){

            view = mInflater.inflate(R.layout.penny_findcar_items_wenan, null);

            // The banner is sized from the display width, not the parent's width. On a
            // 1080-pixel-wide screen the height is 1080 * 292 / 828 = 380 after integer division.
            WindowManager wm = (WindowManager) exActivity.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            // Banner keeps the 828x292 aspect ratio at full screen width
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 292 / 828);
            RelativeLayout myListItemLayout = (RelativeLayout) view.findViewById(R.id.myListItem);

            // The image is created in code and added to the inflated container on each call, so
            // the layout holds no banner view of its own. FIT_XY stretches the drawable to fill
            // the computed box.
            ImageView adImage = new ImageView(exActivity);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            adImage.setImageResource(R.drawable.penny_picbg);
            adImage.setBackgroundResource(R.color.nav_blue);
            myListItemLayout.addView(adImage, params);

        }
        else if (tag.equals("mypennyfindcar")) {
            view = mInflater.inflate(R.layout.penny_findcar_items_sep_about, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText("我的寻车");
        } else if (tag.equals("button")) {
            view = mInflater.inflate(R.layout.penny_findcar_items_button, null);

            // The button only forwards to the activity's toPublish, and its label is fixed here
            // rather than taken from the map.
            Button itemButton = (Button) view.findViewById(R.id.itemButton);
            itemButton.setText("发起订金寻车");
            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exActivity.toPublish();
                }
            });
        } else if (tag.equals("none")) {
            view = mInflater.inflate(R.layout.penny_findcar_items_none, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            // The "none" row needs a "type" key: "1" shows the no-deposit-search message and any
            // other value shows the no-bids message.
            if (jsonData.get("type").equals("1"))
                itemContent.setText("暂无订金寻车");
            else
                itemContent.setText("暂时没有竞价");
        } else if (tag.equals("phone")) {
            view = mInflater.inflate(R.layout.penny_findcar_items_phone, null);

            Button servicePhone = (Button) view.findViewById(R.id.servicePhone);
            servicePhone.setText("客服电话：4000-123-456");
            servicePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(exActivity);
                    builder.setTitle("拨打电话");
                    builder.setMessage("4000-123-456");
                    // The dialog cannot be cancelled, so it closes only through its two buttons,
                    // and the negative button does nothing beyond the default dismiss.
                    builder.setCancelable(false);

                    builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // ACTION_CALL places the call at once without showing the dialer,
                            // which Android allows only when the app holds the CALL_PHONE
                            // permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000-123-456"));
                            exActivity.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        } else if (tag.equals("jingjia")) {
            view = mInflater.inflate(R.layout.penny_findcar_items_jingjia, null);

            TextView modelNameTextView = (TextView) view.findViewById(R.id.itemModelName);
            modelNameTextView.setText(jsonData.get("title"));

            TextView itemDate = (TextView) view.findViewById(R.id.itemDate);
            itemDate.setText(jsonData.get("adate"));

            ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            // Only processtype "8" and "7" set an icon, and other values leave imgIcon as the
            // layout declares it.
            if (jsonData.get("processtype").equals("8")) {
                imgIcon.setImageResource(R.drawable.success_pic);
                imgIcon.setVisibility(View.VISIBLE);
            } else if (jsonData.get("processtype").equals("7")) {
                imgIcon.setImageResource(R.drawable.overdue_pic);
                imgIcon.setVisibility(View.VISIBLE);
            }

            TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
            // Any processcolor other than gray or green falls through to red, and the key must be
            // present.
            if (jsonData.get("processcolor").equals("gray"))
                itemStatus.setTextColor(exActivity.getResources().getColorStateList(R.color.font_gray));
            else if (jsonData.get("processcolor").equals("green"))
                itemStatus.setTextColor(exActivity.getResources().getColorStateList(R.color.font_green));
            else
                itemStatus.setTextColor(exActivity.getResources().getColorStateList(R.color.font_red));
            itemStatus.setText(jsonData.get("processcontent"));

            // On the last row of the whole list, line1 is hidden and line2 is shown, so the final
            // item ends with a different divider.
            if (position == listData.size() - 1) {
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                TextView line2 = (TextView) view.findViewById(R.id.line2);

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        } else {
            // Any tag not matched above, including unknown ones, renders as an order row with the
            // same icon, color and divider logic as jingjia plus an optional second title.
            view = mInflater.inflate(R.layout.penny_findcar_items, null);

            TextView modelNameTextView = (TextView) view.findViewById(R.id.itemModelName);
            modelNameTextView.setText(jsonData.get("title"));

            TextView itemDate = (TextView) view.findViewById(R.id.itemDate);
            itemDate.setText(jsonData.get("adate"));

            TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
            // title2 is shown only when it is non-empty, and it must not be null.
            if (!jsonData.get("title2").equals("")) {
                itemTitle2.setText(jsonData.get("title2"));
                itemTitle2.setVisibility(View.VISIBLE);
            }

            ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            if (jsonData.get("processtype").equals("8")) {
                imgIcon.setImageResource(R.drawable.success_pic);
                imgIcon.setVisibility(View.VISIBLE);
            } else if (jsonData.get("processtype").equals("7")) {
                imgIcon.setImageResource(R.drawable.overdue_pic);
                imgIcon.setVisibility(View.VISIBLE);
            }

            TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
            if (jsonData.get("processcolor").equals("gray"))
                itemStatus.setTextColor(exActivity.getResources().getColorStateList(R.color.font_gray));
            else if (jsonData.get("processcolor").equals("green"))
                itemStatus.setTextColor(exActivity.getResources().getColorStateList(R.color.font_green));
            else
                itemStatus.setTextColor(exActivity.getResources().getColorStateList(R.color.font_red));
            itemStatus.setText(jsonData.get("processcontent"));

            if (position == listData.size() - 1) {
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                TextView line2 = (TextView) view.findViewById(R.id.line2);

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }

        // Tagging the row with its whole map lets code that holds only the row view read the row's
        // data.
        view.setTag(jsonData);

        return view;
    }
}
