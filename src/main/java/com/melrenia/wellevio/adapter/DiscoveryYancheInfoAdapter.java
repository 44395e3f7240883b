/*
 * Builds each row of a detail list from a map of strings, choosing the row layout by the map's
 * "tag" value: sep, footer, status, model, comment, fee, or any other tag for a title-and-content
 * row. getView inflates a new row for the position and fills its views from that map, so the list
 * passed to the constructor is read on every call. Footer rows carry two phone buttons; tapping
 * one with a non-empty number opens a confirmation dialog whose positive button starts a direct
 * call through the context. isEnabled makes only comment and footer rows clickable.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

/**
 * Rows are inflated with a null parent, which lint reports as InflateParams; the suppression
 * covers every inflate call in getView.
 */
@SuppressLint("InflateParams")
public class DiscoveryYancheInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private Context context;
    /**
     * Overwritten by every footer row that is built, so between calls they hold only the most
     * recent footer's numbers.
     */
    private String company_tel,examiner_phone;

    /**
     * The list is kept by reference, so later changes to it appear once the owning list view
     * refreshes. Every map in it needs a "tag" entry, because isEnabled and getView call equals on
     * that value.
     */
    public DiscoveryYancheInfoAdapter(Context context, List<Map<String,String>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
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
        String tag = dataList.get(position).get("tag");
        // Only comment and footer rows respond to taps; separator, status, model, fee and title
        // rows are shown but not selectable.
        return (tag.equals("comment") || tag.equals("footer")) ? true : false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Map<String, String> infoMap = dataList.get(position);
        String tag = infoMap.get("tag");

        //分割条设置
        if( tag.equals("sep") ) {
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        }

        else if( tag.equals("footer") ) {
            view = mInflater.inflate(R.layout.discovery_yanche_info_items_footer, null);

            TextView itemCode = (TextView) view.findViewById(R.id.itemCode);
            // The "content" value is the number shown after the fixed label.
            itemCode.setText("验车单号：" + infoMap.get("content"));

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText("公司电话：");
            // The number is also copied into a final local that the click listener reads, so each
            // footer row dials its own number.
            this.company_tel = infoMap.get("company_tel");
            final String company_tel = this.company_tel;

            Button itemCompanyTel = (Button) view.findViewById(R.id.itemCompanyTel);
            itemCompanyTel.setText(this.company_tel);
            itemCompanyTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty number skips the dialog, so the tap does nothing.
                    if( !company_tel.equals("") ) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("拨打电话");
                        builder.setMessage(company_tel);
                        // Not cancelable, so back or an outside touch cannot dismiss it; only the
                        // two buttons close it.
                        builder.setCancelable(false);
                        builder.setPositiveButton("呼叫",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        final int id) {
                                        // ACTION_CALL dials at once without showing the dialer,
                                        // which on Android needs the CALL_PHONE permission; the
                                        // dialog above is the user's only confirmation.
                                        Intent intent = new Intent(
                                                Intent.ACTION_CALL, Uri
                                                .parse("tel:" + company_tel));
                                        context.startActivity(intent);
                                    }
                                });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    // Nothing more is needed here: an AlertDialog button closes
                                    // the dialog after its listener runs.
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });

            TextView itemExaminer = (TextView) view.findViewById(R.id.itemExaminer);
            itemExaminer.setText(infoMap.get("examiner_name"));
            // This works the same way as company_tel above: the listener reads the number of its
            // own footer.
            this.examiner_phone = infoMap.get("examiner_phone");
            final String examiner_phone = this.examiner_phone;

            Button itemExaminerPhone = (Button) view.findViewById(R.id.itemExaminerPhone);
            itemExaminerPhone.setText(infoMap.get("examiner_phone"));
            itemExaminerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( !examiner_phone.equals("") ) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("拨打电话");
                        builder.setMessage(examiner_phone);
                        builder.setCancelable(false);
                        builder.setPositiveButton("呼叫",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        final int id) {
                                        Intent intent = new Intent(
                                                Intent.ACTION_CALL, Uri
                                                .parse("tel:" + examiner_phone));
                                        context.startActivity(intent);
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
                }
            });
        }

        else if( tag.equals("status") ) {
            view = mInflater.inflate(R.layout.discovery_yanche_info_items_status, null);
            TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
            itemContent.setText(infoMap.get("content"));
        }

        else if( tag.equals("model") ) {
            view = mInflater.inflate(R.layout.discovery_yanche_info_items_model, null);
            TextView itemMname = (TextView)view.findViewById(R.id.itemMname);
            itemMname.setText(infoMap.get("content"));
            TextView itemAdate = (TextView)view.findViewById(R.id.itemAdate);
            itemAdate.setText(infoMap.get("adata"));
            // "status" must parse as an integer or Integer.valueOf throws NumberFormatException;
            // values of 5 and above make the status icon visible, e.g. "6" shows it while "4"
            // leaves it as the layout defines.
            int status = Integer.valueOf(infoMap.get("status"));
            if( status>=5 ) {
                ImageView itemStatus = (ImageView)view.findViewById(R.id.itemStatus);
                itemStatus.setVisibility(View.VISIBLE);
            }
        }

        else if( tag.equals("comment") ) {
            view = mInflater.inflate(R.layout.discovery_yanche_info_items_comment, null);
            TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
            itemTitle.setText(infoMap.get("title"));
            TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
            itemContent.setText(infoMap.get("content"));
        }

        else if( tag.equals("fee") ) {
            view = mInflater.inflate(R.layout.discovery_yanche_info_items_fee, null);
            TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
            itemTitle.setText(infoMap.get("title"));
            TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
            TextView itemStatus  = (TextView)view.findViewById(R.id.itemStatus);
            // Both "content" and "status_pay" are parsed even for free rows, so each must be
            // numeric. With content "120" the row reads ￥120元 and shows status_pay_name; with "0"
            // or a negative value it reads 免费 and the status text is cleared.
            int fee = Integer.valueOf(infoMap.get("content"));
            int status_pay = Integer.valueOf(infoMap.get("status_pay"));
            if( fee>0 ) {
                itemContent.setText("￥" + infoMap.get("content") + "元");
                itemStatus.setText(infoMap.get("status_pay_name"));
                if( status_pay==0 ) {
                    // An unpaid row (status_pay 0) gets the red price colour; other values keep
                    // the layout's colour.
                    itemStatus.setTextColor(context.getResources().getColorStateList(R.color.font_red_price));
                }
            }
            else {
                itemContent.setText("免费");
                itemStatus.setText("");
            }
        }

        //其它条目设置
        else {
            // Any tag not matched above gets this title-and-content row, and the map is attached
            // as the view's tag so the row's data can be read back from the view.
            view = mInflater.inflate(R.layout.base_list_items_select, null);
            //在视图中将数据与之进行绑定
            view.setTag(infoMap);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(infoMap.get("title"));
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(infoMap.get("content"));
            //将最后一个条目的分割线进行隐藏
            if( position + 1 < dataList.size() && dataList.get(position + 1).get("tag").equals("sep") ) {
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                TextView line2 = (TextView) view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}
