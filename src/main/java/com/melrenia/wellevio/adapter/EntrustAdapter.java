/*
 * Builds the rows of the entrust list from maps of strings, choosing each layout by the "tag"
 * value: separator, banner image, section heading, publish button, empty-state row, service-phone
 * row, or an entrust record for any other tag. The constructor casts its context to
 * EntrustActivity, which then supplies resources, the window manager, dialogs and the publish
 * action. The publish button calls EntrustActivity.toPublish, and the phone button confirms
 * through a dialog before starting a direct call. Only record rows are enabled, and each carries
 * its map as the view tag.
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

import com.melrenia.wellevio.EntrustActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class EntrustAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    /**
     * Must be the EntrustActivity hosting the list; it is the context for every dialog, resource
     * lookup and call intent below.
     */
    private EntrustActivity exActivity;

    public EntrustAdapter(Context context, List<Map<String,String>> listData) {
        mInflater = LayoutInflater.from(context);
        // Any other context fails here with ClassCastException, so the adapter can only be created
        // from EntrustActivity.
        this.exActivity = (EntrustActivity)context;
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

    @Override
    public boolean isEnabled(int position){
        String tag = listData.get(position).get("tag");
        // Disables the six layout-only and button tags; every other tag is an entrust record and
        // can be clicked.
        return (tag.equals("sep") || tag.equals("wenan") || tag.equals("myentrust") || tag.equals("button") ||
                tag.equals("phone") || tag.equals("none")) ? false : true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Map<String, String> itemInfo = listData.get(position);
        String tag = itemInfo.get("tag");

        if( tag.equals("sep") ) {
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        }
        else if( tag.equals("wenan") ){
            view = mInflater.inflate(R.layout.car_entrust_items_wenan, null);

            WindowManager wm = (WindowManager)exActivity.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The banner fills the screen width and its height is width * 292 / 828, multiplied
            // first so integer division keeps precision; for a 1080-pixel screen that is 315360 /
            // 828 = 380 pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 292 / 828);
            RelativeLayout myListItemLayout = (RelativeLayout)view.findViewById(R.id.myListItem);
            // The image is created in code and added to the inflated layout with those params;
            // FIT_XY stretches the drawable to fill the box exactly, over the blue background.
            ImageView adImage = new ImageView(exActivity);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            adImage.setImageResource(R.drawable.entrust_picbg);
            adImage.setBackgroundResource(R.color.nav_blue);
            myListItemLayout.addView(adImage, params);
        }

       else if( tag.equals("myentrust")) {
            view = mInflater.inflate(R.layout.car_entrust_items_sep_about,null);
            TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
            itemContent.setText("我的委托");
        }

        else if( tag.equals("button")) {
            view = mInflater.inflate(R.layout.car_entrust_items_button,null);
            Button itemButton = (Button)view.findViewById(R.id.itemButton);
            itemButton.setText("发起委托找车");
            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Publishing is left to the activity; the adapter only forwards the tap.
                    exActivity.toPublish();
                }
            });
        }

        else if( tag.equals("none")) {
            view = mInflater.inflate(R.layout.car_entrust_items_none,null);
        }

        else if( tag.equals("phone")) {
            view = mInflater.inflate(R.layout.car_entrust_items_phone, null);
            Button servicePhone = (Button)view.findViewById(R.id.servicePhone);
            servicePhone.setText("客服电话：4000-000-000");
            servicePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is a constant, so unlike the detail adapter's footer there is no
                    // empty check before the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(exActivity);
                    builder.setTitle("拨打电话");
                    builder.setMessage("4000-000-000");
                    builder.setCancelable(false);
                    builder.setPositiveButton("呼叫",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    final int id) {
                                    // ACTION_CALL starts the call straight away, so the CALL_PHONE
                                    // permission is needed; the non-cancelable dialog is the only
                                    // confirmation.
                                    Intent intent = new Intent(
                                            Intent.ACTION_CALL, Uri
                                            .parse("tel:4000-000-000"));
                                    exActivity.startActivity(intent);
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }

        else {
            view = mInflater.inflate(R.layout.car_entrust_items, null);
            //在视图中将数据与之进行绑定
            view.setTag(itemInfo);
            TextView modelNameTextView = (TextView) view.findViewById(R.id.itemModelName);
            modelNameTextView.setText(itemInfo.get("title"));
            TextView itemDate = (TextView) view.findViewById(R.id.itemDate);
            itemDate.setText(itemInfo.get("adate"));
            TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
            // "title2" must be present in every record map, since equals is called on it; the
            // second title is shown only when it is non-empty.
            if (!itemInfo.get("title2").equals("")) {
                itemTitle2.setText(itemInfo.get("title2"));
                itemTitle2.setVisibility(View.VISIBLE);
            }
            ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            // processtype "5" shows the success_pic icon and "7" the overdue_pic icon; "6" and any
            // other value leave the icon as the layout defines it.
            if (itemInfo.get("processtype").equals("5")) {
                imgIcon.setImageResource(R.drawable.success_pic);
                imgIcon.setVisibility(View.VISIBLE);
            } else if (itemInfo.get("processtype").equals("6")) {

            } else if (itemInfo.get("processtype").equals("7")) {
                imgIcon.setImageResource(R.drawable.overdue_pic);
                imgIcon.setVisibility(View.VISIBLE);
            }
            TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
            // Only the exact value "gray" gives the gray status colour; anything else, including
            // an empty string, makes it red.
            if (itemInfo.get("processcolor").equals("gray")) {
                itemStatus.setTextColor(exActivity.getResources().getColorStateList(R.color.font_gray));
            } else {
                itemStatus.setTextColor(exActivity.getResources().getColorStateList(R.color.font_red));
            }
            itemStatus.setText(itemInfo.get("processcontent"));
            //将最后一个条目的分割线进行隐藏
            if (position == listData.size() - 1) {
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                TextView line2 = (TextView) view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}
