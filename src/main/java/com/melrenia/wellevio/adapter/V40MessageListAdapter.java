/*
 * Builds the rows of a message list from a list of string maps, choosing a layout for each row by
 * its "tag" value. "pingjia" builds a two-half comment header, "yaoqing" an invite with agree and
 * reject buttons, and "info" a plain notice with an unread dot and an optional tag label. The
 * adapter keeps the caller's list and reads and writes its maps in place. The invite buttons
 * change the same map the list holds, then call notifyDataSetChanged so getView redraws the row
 * from it.
 */
package com.melrenia.wellevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CommentActivity;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V40MessageListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Held by reference as the caller passed it, so edits the invite buttons make to these maps
     * stay in the caller's list, and the caller's own changes show after notifyDataSetChanged.
     */
    private List<Map<String,String>> dataList;
    private Context context;

    public V40MessageListAdapter(Context context, List<Map<String,String>> dataList){
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, if the list is
        // reordered.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only rows tagged "info" or "yaoqing" take list clicks; "pingjia", any other tag and a
        // missing tag (null matches neither) are disabled, and the comment header takes taps
        // through listeners on its two halves instead.
        Map<String,String> itemInfo = dataList.get(position);
        String tag = itemInfo.get("tag");
        if("info".equals(tag)) {
            return true;
        }else if("yaoqing".equals(tag)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * The three tag checks are separate ifs, but a tag can match at most one of them. A tag that
     * matches none returns an empty placeholder view, never the recycled convertView.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        // unknown tags get an empty placeholder view
        View v = new View(context);
        // Each call inflates a fresh layout for the row's tag and never touches convertView, so
        // nothing from a previously shown row carries over.
        final Map<String,String> itemInfo = dataList.get(position);
        String tag = itemInfo.get("tag");

        if("pingjia".equals(tag)) {
            v = mInflater.inflate(R.layout.v40_message_header_items, null);
            ((TextView)v.findViewById(R.id.tv_content)).setText(itemInfo.get("mycomment"));
            ((TextView)v.findViewById(R.id.tv_content1)).setText(itemInfo.get("commentmy"));
            TextView dot1 = (TextView)v.findViewById(R.id.itemdot1);
            // The dot hides only for the exact string "0"; a missing count (null) or any other
            // value, such as "3", shows it.
            if("0".equals(itemInfo.get("unreadcommentmy"))){
                dot1.setVisibility(View.GONE);
            }else{
                dot1.setVisibility(View.VISIBLE);
            }
            v.findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheEventTracker.onEvent("CH168_BZ_XXZX_XZTZ_WDPJ");
                    // Started for a result with request code 1, so the hosting Activity's
                    // onActivityResult receives it; from a non-Activity context the tap only
                    // records the event.
                    Intent intent = new Intent(context, V40CommentActivity.class);
                    intent.putExtra("comment","");
                    intent.putExtra("selectTab","1");//我的评价 selectTab=1
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
            v.findViewById(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheEventTracker.onEvent("CH168_BZ_XXZX_XZTZ_PJWD");
                    // Same as the left half but opens the screen on tab "2".
                    Intent intent = new Intent(context, V40CommentActivity.class);
                    intent.putExtra("comment","");
                    intent.putExtra("selectTab","2");
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
            // Stores the row's map on the view so whoever holds the view can read the item back.
            v.setTag(itemInfo);
        }

        //用户邀请
        if("yaoqing".equals(tag)) {
            v = mInflater.inflate(R.layout.v40_message_yaoqing_items, null);
            final TextView tvTitle = ((TextView) v.findViewById(R.id.tvTitle));
            final TextView dot = (TextView) v.findViewById(R.id.itemdot);
            final QMUIRoundButton tvStatus = ((QMUIRoundButton) v.findViewById(R.id.tvStatus));
            final TextView tvContent = ((TextView) v.findViewById(R.id.tvContent));
            final TextView tvDate = ((TextView) v.findViewById(R.id.tvDate));
            final LinearLayout llBottoms = ((LinearLayout) v.findViewById(R.id.llBottoms));
            final QMUIRoundButton btnReject = ((QMUIRoundButton) v.findViewById(R.id.btnReject));
            final QMUIRoundButton btnAgree = ((QMUIRoundButton) v.findViewById(R.id.btnAgree));
            // Read once at bind time for the submit request; the read-flag request reads "id" from
            // the same map at click time.
            final String itemid = itemInfo.get("id");

            tvTitle.setText(itemInfo.get("title"));
            tvContent.setText(itemInfo.get("content"));
            tvDate.setText(itemInfo.get("time"));

            String isRead = itemInfo.get("isRead");
            // Here, unlike the comment header, "0" means unread and shows the dot.
            if (isRead.equals("0")) {
                dot.setVisibility(View.VISIBLE);
            } else {
                dot.setVisibility(View.GONE);
            }

            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unread invite is marked read first: the flag flips locally at once and an
                    // updateIsRead request goes out with no callback, so its outcome is not
                    // checked. A second tap sees "1" and skips this step.
                    if (TextUtils.equals(itemInfo.get("isRead"), "0")) {//未读
                        itemInfo.put("isRead", "1");
                        Map<String, Object> nmap = new HashMap<>();
                        nmap.put("c", "newMessage");
                        nmap.put("m", "updateIsRead");
                        nmap.put("id", itemInfo.get("id"));
                        nmap.put("msgType", itemInfo.get("msgType"));

                        NetWorkUtils.post("", nmap, null);
                    }

                    // Submits the answer with value "1" for agree; the reject button sends "2" in
                    // the same request shape.
                    Map<String, Object> nmap = new HashMap<>();
                    nmap.put("c", "newMessage");
                    nmap.put("m", "actionSubmit");
                    nmap.put("id", itemid);
                    nmap.put("value", "1");

                    NetWorkUtils.post("", nmap, new MvcDefaultAnotherAjaxCallBackString(context) {
                        @Override
                        public void hitLoading() {

                        }

                        @Override
                        public void success(String data) {
                            LogUtils.v("MsgAdapter", data);
                            // Writing statusMsg into the shared map and calling
                            // notifyDataSetChanged makes getView rebuild this row, where the
                            // non-empty status replaces the buttons; the local isRead change also
                            // shows then, since the dot is only set during getView.
                            itemInfo.put("statusMsg", "已接受");
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(itemInfo.get("isRead"), "0")) {//未读
                        itemInfo.put("isRead", "1");
                        Map<String, Object> nmap = new HashMap<>();
                        nmap.put("c", "newMessage");
                        nmap.put("m", "updateIsRead");
                        nmap.put("id", itemInfo.get("id"));
                        nmap.put("msgType", itemInfo.get("msgType"));
                        NetWorkUtils.post("", nmap, null);
                    }

                    Map<String, Object> nmap = new HashMap<>();
                    nmap.put("c", "newMessage");
                    nmap.put("m", "actionSubmit");
                    nmap.put("id", itemid);
                    nmap.put("value", "2");
                    NetWorkUtils.post("", nmap, new MvcDefaultAnotherAjaxCallBackString(context) {
                        @Override
                        public void hitLoading() {

                        }

                        @Override
                        public void success(String data) {
                            LogUtils.v("MsgAdapter", data);
                            itemInfo.put("statusMsg", "已拒绝");
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            // A row that already has a status, whether from the data or from a successful answer,
            // shows it in place of the buttons; an empty or missing status keeps the buttons
            // visible.
            if (!TextUtils.isEmpty(itemInfo.get("statusMsg"))) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(itemInfo.get("statusMsg"));
                llBottoms.setVisibility(View.GONE);
            } else {
                tvStatus.setVisibility(View.GONE);
                llBottoms.setVisibility(View.VISIBLE);
            }
            v.setTag(itemInfo);
        }

        //交易消息
        if("info".equals(tag)){
            v = mInflater.inflate(R.layout.v40_message_jiaoyi_items, null);

            ((TextView)v.findViewById(R.id.itemTitle)).setText(itemInfo.get("title"));
            ((TextView)v.findViewById(R.id.itemContent)).setText(itemInfo.get("content"));
            ((TextView)v.findViewById(R.id.itemPdate)).setText(itemInfo.get("time"));

            TextView tagsView = (TextView)v.findViewById(R.id.tags);
            final TextView unreadText1 = (TextView) v.findViewById(R.id.itemdot);

            String isRead = itemInfo.get("isRead");
            // As with invites, the dot shows only when isRead is exactly "0".
            if(isRead.equals("0")){
                unreadText1.setVisibility(View.VISIBLE);
            }else{
                unreadText1.setVisibility(View.GONE);
            }

            // The label hides when "tags" is null or empty.
            if(!TextUtils.isEmpty(itemInfo.get("tags"))) {
                tagsView.setText(itemInfo.get("tags"));
                tagsView.setVisibility(View.VISIBLE);
            }else{
                tagsView.setVisibility(View.GONE);
            }
            v.setTag(itemInfo);
        }

        return v;
    }


}
