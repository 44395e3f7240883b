/*
 * Builds the staff management list from maps whose "tag" chooses the row. "staff" rows show
 * avatar, name, position, a horizontal tag strip and a role icon, plus a button that opens
 * V40MyBaseStaffActionActivity for that member. "sep" is a spacer, "no" and "no2" are empty-state
 * rows, and "weishenhe" rows are applications with refuse and agree actions. The context must be a
 * MyYuanGongGuanLiActivity, because the click handlers cast it to start the staff screen for a
 * result and to call toRefuse and toAgree. One Picasso instance from the constructor serves every
 * avatar load.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.MyYuanGongGuanLiActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MyBaseStaffActionActivity;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.List;
import java.util.Map;

public class MyYuanGongGuanLiAdapter extends BaseAdapter {

    private List<Map<String, Object>> dataList;
    private LayoutInflater mInflater;
    private Context context;
    private Picasso pi;

    public MyYuanGongGuanLiAdapter(Context context, List<Map<String, Object>> list, boolean isWebp) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = list;
        // Fetched once here and reused for every avatar load in getView.
        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        Map<String, Object> map = dataList.get(position);

        if (map.get("tag").equals("staff")) {
            view = mInflater.inflate(R.layout.v40_my_base_staff_items, null);
            ImageView itemAvatar = view.findViewById(R.id.itemAvatar);

            RecyclerView tagRecycler = view.findViewById(R.id.tagRecycler);
            // Each staff row gets its own horizontal RecyclerView, so a long tag list scrolls
            // sideways inside the row.
            tagRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            try {
                // The avatar is resized to a square of ViewUtils.dip2px(context, 48) on each side
                // and then passed through MyCircleTransform. Load errors are swallowed and leave
                // the image view as inflated.
                pi.load((String) map.get("avatar")).resize(ViewUtils.dip2px(context, 48), ViewUtils.dip2px(context, 48)).transform(new MyCircleTransform()).into(itemAvatar);
            } catch (Exception e) { }

            // The "tags" value is cast unchecked to a list of strings. When it is null or empty no
            // adapter is set, and the strip stays blank.
            List<String> list = (List<String>) map.get("tags");
            if (list != null && list.size() > 0) {
                BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tags, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(R.id.tvTitle, item);
                    }
                };
                tagRecycler.setAdapter(adapter);
            }

            TextView itemName = view.findViewById(R.id.itemName);
            itemName.setText((String) map.get("title"));

            TextView itemPosition = view.findViewById(R.id.itemPosition);
            itemPosition.setText((String) map.get("title2"));

            ImageView itemRoleImg = view.findViewById(R.id.itemRoleImg);
            // "storer" must be present or equals throws a NullPointerException. Only the exact
            // string "1" shows the role icon.
            if (map.get("storer").equals("1")) {
                itemRoleImg.setVisibility(View.VISIBLE);
            } else {
                itemRoleImg.setVisibility(View.GONE);
            }

            Button itemUser = view.findViewById(R.id.itemUser);
            itemUser.setVisibility(View.VISIBLE);
            // The listener reads dataList.get(position) when tapped, not the map captured when the
            // row was drawn, so it sends whatever entry sits at that index at click time.
            itemUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, V40MyBaseStaffActionActivity.class);
                    intent.putExtra("uid", (String) dataList.get(position).get("uid"));
                    intent.putExtra("name", (String) dataList.get(position).get("title"));
                    intent.putExtra("post", (String) dataList.get(position).get("post"));
                    intent.putExtra("avatar", (String) dataList.get(position).get("avatar"));
                    // The "phone" extra comes from the map's "name" key, the same key that pending
                    // rows show after the phone label.
                    intent.putExtra("phone", (String) dataList.get(position).get("name"));
                    intent.putExtra("storer", (String) dataList.get(position).get("storer"));
                    intent.putExtra("role_id", (String) dataList.get(position).get("role_id"));
                    intent.putExtra("role_name", (String) dataList.get(position).get("role_name"));
                    intent.putExtra("isTradeMem", (String) dataList.get(position).get("isTradeMem"));
                    intent.putExtra("tradeAuthTip", (String) dataList.get(position).get("tradeAuthTip"));
                    // The staff screen reports back to MyYuanGongGuanLiActivity under request code
                    // 3. A context of any other class makes this cast throw.
                    intent.putExtra("isShowTradeAuth", (String) dataList.get(position).get("isShowTradeAuth"));
                    ((MyYuanGongGuanLiActivity) context).startActivityForResult(intent, 3);
                }
            });

        } else if (map.get("tag").equals("sep")) {
            // A spacer row that binds no data.
            view = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
        }
        else if (map.get("tag").equals("no")) {
            // Both empty-state rows hide the layout's button. "no" keeps the layout's own text,
            // while "no2" replaces it with a fixed no-pending-review message.
            view = mInflater.inflate(R.layout.my_staff_items_no, null);
            Button itemButton = (Button) view.findViewById(R.id.itemButton);
            itemButton.setVisibility(View.GONE);
            ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
        } else if (map.get("tag").equals("no2")) {
            view = mInflater.inflate(R.layout.my_staff_items_no, null);
            Button itemButton = (Button) view.findViewById(R.id.itemButton);
            itemButton.setVisibility(View.GONE);
            ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText("暂无待审核信息");
        }
        else if (map.get("tag").equals("weishenhe")) {
            view = mInflater.inflate(R.layout.my_yuangong_guanli_items_2, null);
            ImageView itemAvatar = (ImageView) view.findViewById(R.id.itemAvatar);
            try {
                pi.load((String) map.get("avatar")).transform(new MyCircleTransform()).into(itemAvatar);
            } catch (Exception e) { }
            TextView itemUser = (TextView) view.findViewById(R.id.itemUser);
            itemUser.setText((String) map.get("title"));
            TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
            itemStatus.setText((String) map.get("statusDesc"));
            // A status of exactly "1" turns the status text common_red and, below, shows the
            // action buttons instead of the remark. Any other status shows the "reject" text and
            // hides the actions. A missing "status" throws at both checks.
            if (map.get("status").equals("1")) {
                itemStatus.setTextColor(view.getResources().getColor(R.color.common_red));
            }
            TextView itemPhone = (TextView) view.findViewById(R.id.itemPhone);
            // String concatenation turns a missing "name" or "post" into the text "null" rather
            // than failing.
            itemPhone.setText("电话：" + map.get("name"));
            TextView itemPost = (TextView) view.findViewById(R.id.itemPost);
            itemPost.setText("职位：" + map.get("post"));
            TextView itemRemark = (TextView) view.findViewById(R.id.itemRemark);
            LinearLayout layout_action = (LinearLayout) view.findViewById(R.id.layout_action);
            if (map.get("status").equals("1")) {
                itemRemark.setVisibility(View.GONE);
                layout_action.setVisibility(View.VISIBLE);
            } else {
                itemRemark.setVisibility(View.VISIBLE);
                itemRemark.setText((String) map.get("reject"));
                layout_action.setVisibility(View.GONE);
            }
            TextView actionButton1 = (TextView) view.findViewById(R.id.actionButton1);
            // Each action button carries its row's map as its tag, so toRefuse and toAgree can
            // read the application from the clicked view.
            actionButton1.setTag(map);
            actionButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyYuanGongGuanLiActivity) context).toRefuse(v);
                }
            });
            TextView actionButton2 = (TextView) view.findViewById(R.id.actionButton2);
            actionButton2.setTag(map);
            actionButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyYuanGongGuanLiActivity) context).toAgree(v);
                }
            });
        } else {
            // Any other tag returns the view the ListView passed in as it is, with nothing bound
            // to it.
            view = convertView;
        }

        // The map is set as the row's tag for every kind, which overwrites any earlier tag on a
        // reused view.
        view.setTag(map);
        return view;
    }
}
