/*
 * Feeds a ListView with rows of nine view types, each chosen by a UserDetailBean's list item type:
 * a header (0), cover-and-title rows (1), a brand and car-table bar (2), blank rows (3, 4), a
 * label row (5), listing rows (6), a static line (7) and tinted listing rows with an image strip
 * (8). The header reads nearly everything from the shared userInfo string map, while every other
 * row reads its own bean. getView switches on getItemViewType and relies on the ListView returning
 * a convertView from the same type's recycle bin, so each branch can cast the view's tag to its
 * own holder. Taps mostly call back into the hosting V40UserDetailActivity, whose fields level,
 * friend, pbname and psName also steer what the header and the bar show. setIsBlack stores a new
 * follow flag and refreshes the rows.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40PhotoLargeActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.V40UserDetailCarTableActivity;
import com.melrenia.wellevio.bean.KeyValueParamsBean;
import com.melrenia.wellevio.bean.UserDetailBean;
import com.melrenia.wellevio.utils.GlideRoundTransform;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.TabAuthcationPopUtlis;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.FlowLayout;
import com.melrenia.wellevio.view.TagAdapter;
import com.melrenia.wellevio.view.TagFlowLayout;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Function: 个人车商、的车的适配器
 */
public class V40UserDetailAdapter extends BaseAdapter {

    /**
     * Rows to show. The constructor stores the caller's list reference itself, so a caller that
     * changes that list must call notifyDataSetChanged afterwards. Each bean's getListItemType
     * picks its row layout and must lie in 0..8 to fit getViewTypeCount.
     */
    private List<UserDetailBean> dataList;
    private LayoutInflater mInflater;
    /**
     * The host screen. The constructor casts the context to it, so this adapter can only be built
     * with a V40UserDetailActivity. The header and the bar read its public fields and call its
     * methods for taps.
     */
    private V40UserDetailActivity exActivity;
    private Picasso picasso;
    /**
     * String values for the header row and the car-table button, read by key (name, city, avatar,
     * type, uid, the badge flags and so on). A missing key reads as null, and most reads go
     * through null-safe TextUtils checks.
     */
    private Map<String, String> userInfo;
    /**
     * Follow-state flag, read only by the header: 1 or 2 hides the follow icon, and any other
     * value shows it unless the viewed uid matches the stored one.
     */
    private int isBlack;


    /**
     * Stores the flag and calls notifyDataSetChanged, so the visible rows are bound again and the
     * header's follow icon picks up the new value without a new adapter.
     */
    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
        notifyDataSetChanged();
    }

    /**
     * Precondition: context must be a V40UserDetailActivity, or the cast below throws
     * ClassCastException. The Picasso instance is taken once here and reused for the avatar and
     * the cover images.
     */
    public V40UserDetailAdapter(Context context, Map<String, String> userInfo, List<UserDetailBean> customerResList, int isBlack) {
        mInflater = LayoutInflater.from(context);
        this.exActivity = (V40UserDetailActivity) context;
        this.userInfo = userInfo;
        this.dataList = customerResList;
        this.isBlack = isBlack;
        picasso = Picasso.with(context);
    }

    @Override
    public int getCount() {
        // Every bean takes one position, including the header, blank, line and label entries, so
        // the count is simply the list size.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids belong to places in the list rather than to beans
        // and shift when beans are inserted or removed.
        return position;
    }

    /**
     * Rows of types 2 to 5 (the bar, the blank rows and the label row) report disabled, so the
     * ListView neither selects them nor fires its item click for them. Buttons inside the bar keep
     * their own click listeners. Types 0, 1, 6, 7 and 8 stay enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        int type = dataList.get(position).getListItemType();
        return !(type == 2 || type == 3 || type == 4 || type == 5);
    }

    /**
     * The ListView keeps one recycle bin per type and expects every getItemViewType result in
     * 0..8. A new row type 9 would need this raised to 10.
     */
    public int getViewTypeCount() {
        return 9;
    }

    /**
     * Real positions return the bean's list item type. A position past the end falls back to
     * BaseAdapter's default type of 0.
     */
    public int getItemViewType(int position) {
        if (position < dataList.size()) {
            return dataList.get(position).getListItemType();
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Binds one row. Because the ListView passes back only a convertView of the same type, each
     * branch can reuse its holder from getTag. A branch then rebinds the fields it controls and
     * returns the view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserDetailBean mbean = dataList.get(position);
        // The tag is captured once per bind and read later by the header's root click listener.
        String sclass = mbean.getTag();
        View view = convertView;
        int type = getItemViewType(position);

        // Header row: apart from the tag captured above, all text, icons and badges come from
        // userInfo, not from mbean.
        if (type == 0) {
            ViewHolderOne holder;
            if (convertView == null) {
                // Inflated with a null root, so the root layout params in the XML are not applied
                // and the ListView supplies its own when the row is added.
                view = mInflater.inflate(R.layout.v40_user_detail_items_header, null);
                holder = new ViewHolderOne();
                holder.name_user = view.findViewById(R.id.name_user);
                holder.company_name_user = view.findViewById(R.id.company_name_user);
                holder.address_company_txt = view.findViewById(R.id.address_company_txt);
                holder.order_num_txt = view.findViewById(R.id.order_num_txt);
                holder.tv_one_des = view.findViewById(R.id.tv_one_des);
                holder.atte_number_txt = view.findViewById(R.id.atte_number_txt);
                holder.comment_number_tv = view.findViewById(R.id.comment_number_tv);
                holder.introduction_txt = view.findViewById(R.id.introduction_txt);
                holder.user_avator = view.findViewById(R.id.user_avator);
                holder.member_icon = view.findViewById(R.id.member_icon);
                holder.m_icon_recycler_view = view.findViewById(R.id.m_icon_recycler_view);
                holder.attention_icon = view.findViewById(R.id.attention_icon);
                holder.comment_layout = view.findViewById(R.id.comment_layout);
                holder.root_content = view.findViewById(R.id.root_content);
                holder.real_shop_pic_layout = view.findViewById(R.id.real_shop_pic_layout);
                holder.auth_real_shop_pic_rc = view.findViewById(R.id.auth_real_shop_pic_rc);
                holder.tvUserLength = view.findViewById(R.id.tv_zc_time);
                holder.tvVipLength = view.findViewById(R.id.tv_vip_time);
                // Storing the holder lets later binds of a recycled header skip the findViewById
                // lookups.
                view.setTag(holder);
            } else {
                holder = (ViewHolderOne) view.getTag();
            }

            // An empty avatar string skips the load. Otherwise Picasso loads the URL and
            // MyCircleTransform crops it to a circle before it goes into the avatar view.
            if (!"".equals(userInfo.get("avatar"))) {
                picasso.load(userInfo.get("avatar")).transform(new MyCircleTransform()).into(holder.user_avator);
            }
            holder.user_avator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.clickAvatar();
                }
            });
            String userName = userInfo.get("name");
            String city = userInfo.get("city");
            SpannableString ss;
            // Precondition: userInfo must contain "name", because new StringBuilder(null) throws
            // NullPointerException. With a city the text becomes the name followed by the city in
            // full-width brackets.
            StringBuilder spannableStringBuilder = new StringBuilder(userName);
            if (!TextUtils.isEmpty(city)) {
                spannableStringBuilder.append("（").
                        append(city).
                        append("）");
                ss = new SpannableString(spannableStringBuilder.toString());
                // Example: a three-character name and a two-character city give a seven-character
                // string. Characters 0 to 3 get 22dp bold, and 3 to 7 (brackets and city) get 14dp
                // normal, so the two span pairs meet without overlap.
                int finalName = userName.length();
                int finalCity = spannableStringBuilder.toString().length();
                ss.setSpan(new AbsoluteSizeSpan(22, true), 0, finalName, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示单位是dp
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, finalName, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前面字体加粗
                ss.setSpan(new AbsoluteSizeSpan(14, true), finalName, finalCity, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示单位是dp
                ss.setSpan(new StyleSpan(Typeface.NORMAL), finalName, finalCity, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置后面字体为常规
                holder.name_user.setText(ss);
                holder.name_user.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Without a city only a bold span covers the whole name, and no size span is set,
                // so the layout's own text size applies.
                ss = new SpannableString(spannableStringBuilder.toString());
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体加粗
                holder.name_user.setText(ss);
            }

            // userLength and vipLength are written only when non-empty. An empty or missing value
            // leaves the view's text as it is.
            if (!TextUtils.isEmpty(userInfo.get("userLength"))) {
                holder.tvUserLength.setText(userInfo.get("userLength"));
            }

            if (!TextUtils.isEmpty(userInfo.get("vipLength"))) {
                holder.tvVipLength.setText(userInfo.get("vipLength"));
            }

            // Counts are shown as the raw strings from userInfo, and no number formatting happens
            // here.
            holder.order_num_txt.setText(userInfo.get("tradingNum"));
            holder.tv_one_des.setText(userInfo.get("tradingNum_text"));

            holder.atte_number_txt.setText(userInfo.get("followedNum"));
            //评论数量
            holder.comment_number_tv.setText(userInfo.get("comment"));

            //简介
            String introduce = userInfo.get("introduce");
            // The introduction line is set to GONE when there is no text, so it takes no space.
            // Otherwise the "简介：" prefix is added in front of the text.
            if (!TextUtils.isEmpty(introduce)) {
                holder.introduction_txt.setText("简介：" + introduce);
                holder.introduction_txt.setVisibility(View.VISIBLE);
            } else {
                holder.introduction_txt.setVisibility(View.GONE);
            }

            //是否是会员
            int vip = 0;
            // A missing or non-numeric type makes parseInt throw NumberFormatException. The
            // exception is logged and vip stays 0, so the row gets the non-member styling.
            try {
                vip = Integer.parseInt(userInfo.get("type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only type 5 gets the ring background on the avatar and shows the member icon. Every
            // other value clears the background and hides the icon, so a recycled header never
            // keeps them.
            if (vip == 5) {
                holder.user_avator.setBackground(exActivity.getResources().getDrawable(R.drawable.shape_person_center_avator_icon_bg));
                holder.member_icon.setVisibility(View.VISIBLE);
            } else {
                holder.user_avator.setBackground(null);
                holder.member_icon.setVisibility(View.GONE);
            }
            // Root taps open the base page only for beans tagged company, person or buyer, and a
            // tap on any other tag does nothing. The tag checked is the one captured when this row
            // was bound.
            holder.root_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(sclass, "company")
                            || TextUtils.equals(sclass, "person")
                            || TextUtils.equals(sclass, "buyer")) {
                        exActivity.toBase();
                    }
                }
            });

            // The badge list is rebuilt on every bind. Its order is the order the badges appear in
            // the flow layout, and onTagClick looks entries up in it by position, so drawing and
            // tap lookup must both use this same list.
            final List<KeyValueParamsBean> iconList = new ArrayList<>();
            // Level 1 shows the company name and a badge set with showT, show4s, showP and
            // isVisitCheck. Any other level shows the address and a set that adds userVip, license
            // and realshop and leaves out those four. Both sets share isZt, isYlPlus, isSct,
            // isBrandVip, isBail and bank.
            if (exActivity.level == 1) {
                String companyName = userInfo.get("coname");
                if (TextUtils.isEmpty(companyName)) {
                    holder.company_name_user.setVisibility(View.GONE);
                } else {
                    holder.company_name_user.setVisibility(View.VISIBLE);
                    holder.company_name_user.setText(companyName);
                }
                String showT = userInfo.get("showT");
                // Most flags add a badge only when equal to "1". TextUtils.equals handles null, so
                // a missing key simply adds nothing.
                if (TextUtils.equals(showT, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("showT");
                    bean.setContent(showT);
                    iconList.add(bean);
                }

                String show4s = userInfo.get("show4s");
                if (TextUtils.equals(show4s, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("show4s");
                    bean.setContent(show4s);
                    iconList.add(bean);
                }

                String isZt = userInfo.get("isZt");
                if (!TextUtils.isEmpty(isZt)) {
                    if (TextUtils.equals(isZt, "1")) {
                        KeyValueParamsBean bean = new KeyValueParamsBean();
                        bean.setName("isZt");
                        bean.setContent(isZt);
                        iconList.add(bean);
                    }
                }
                String isYlPlus = userInfo.get("isYlPlus");
                // isYlPlus is the one multi-valued flag: any non-empty value other than "0" adds a
                // badge. The tag adapter maps 1 to 5 to different drawables and hides any other
                // value's icon, which still keeps its slot in the list.
                if (!TextUtils.isEmpty(isYlPlus)) {
                    if (!TextUtils.equals(isYlPlus, "0")) {
                        KeyValueParamsBean bean = new KeyValueParamsBean();
                        bean.setName("isYlPlus");
                        bean.setContent(isYlPlus);
                        iconList.add(bean);
                    }
                }
                String isSct = userInfo.get("isSct");
                if (!TextUtils.isEmpty(isSct)) {
                    if (TextUtils.equals(isSct, "1")) {
                        KeyValueParamsBean bean = new KeyValueParamsBean();
                        bean.setName("isSct");
                        bean.setContent(isSct);
                        iconList.add(bean);
                    }
                }

                String isBrandVip = userInfo.get("isBrandVip");
                if (TextUtils.equals(isBrandVip, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("isBrandVip");
                    bean.setContent(isBrandVip);
                    iconList.add(bean);
                }
                String showP = userInfo.get("showP");
                if (TextUtils.equals(showP, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("showP");
                    bean.setContent(showP);
                    iconList.add(bean);
                }
                String isVisitCheck = userInfo.get("isVisitCheck");
                // isVisitCheck works the other way round: its badge appears when the value is "0".
                // It is also the only badge whose tap opens a popup.
                if (TextUtils.equals(isVisitCheck, "0")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("isVisitCheck");
                    bean.setContent(isVisitCheck);
                    iconList.add(bean);
                }
                String isBail = userInfo.get("isBail");
                if (TextUtils.equals(isBail, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("isBail");
                    bean.setContent(isBail);
                    iconList.add(bean);
                }

                String bank = userInfo.get("bank");
                if (TextUtils.equals(bank, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("bank");
                    bean.setContent(bank);
                    iconList.add(bean);
                }

            } else {
                String address = userInfo.get("address");
                if (TextUtils.isEmpty(address)) {
                    holder.address_company_txt.setVisibility(View.GONE);
                } else {
                    holder.address_company_txt.setVisibility(View.VISIBLE);
                    holder.address_company_txt.setText(address);
                }

                // userVip adds a badge for any non-empty value. The tag adapter picks the drawable
                // by value (8, 11, 17, 18, 22 or 27) and sets no drawable for other values.
                String isP = userInfo.get("userVip");
                if (!TextUtils.isEmpty(isP)) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("userVip");
                    bean.setContent(isP);
                    iconList.add(bean);
                }
                String isZt = userInfo.get("isZt");
                if (!TextUtils.isEmpty(isZt)) {
                    if (TextUtils.equals(isZt, "1")) {
                        KeyValueParamsBean bean = new KeyValueParamsBean();
                        bean.setName("isZt");
                        bean.setContent(isZt);
                        iconList.add(bean);
                    }
                }
                String isYlPlus = userInfo.get("isYlPlus");
                if (!TextUtils.isEmpty(isYlPlus)) {
                    if (!TextUtils.equals(isYlPlus, "0")) {
                        KeyValueParamsBean bean = new KeyValueParamsBean();
                        bean.setName("isYlPlus");
                        bean.setContent(isYlPlus);
                        iconList.add(bean);
                    }
                }
                String isSct = userInfo.get("isSct");
                if (!TextUtils.isEmpty(isSct)) {
                    if (TextUtils.equals(isSct, "1")) {
                        KeyValueParamsBean bean = new KeyValueParamsBean();
                        bean.setName("isSct");
                        bean.setContent(isSct);
                        iconList.add(bean);
                    }
                }
                String isBrandVip = userInfo.get("isBrandVip");
                if (TextUtils.equals(isBrandVip, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("isBrandVip");
                    bean.setContent(isBrandVip);
                    iconList.add(bean);
                }
                String isBail = userInfo.get("isBail");
                if (TextUtils.equals(isBail, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("isBail");
                    bean.setContent(isBail);
                    iconList.add(bean);
                }
                String license = userInfo.get("license");
                if (TextUtils.equals(license, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("license");
                    bean.setContent(license);
                    iconList.add(bean);
                }

                String realshop = userInfo.get("realshop");
                if (TextUtils.equals(realshop, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("realshop");
                    bean.setContent(realshop);
                    iconList.add(bean);
                }

                String bank = userInfo.get("bank");
                if (TextUtils.equals(bank, "1")) {
                    KeyValueParamsBean bean = new KeyValueParamsBean();
                    bean.setName("bank");
                    bean.setContent(bank);
                    iconList.add(bean);
                }
            }

            // Draws one fresh badge view per iconList entry, matching on name and value to set a
            // size in dp and a background drawable. An entry that matches no branch gets a GONE
            // icon but keeps its position, so tag positions still line up with iconList indexes.
            TagAdapter tagAdapter = new TagAdapter<KeyValueParamsBean>(iconList) {
                @Override
                public View getView(FlowLayout parent, int position, KeyValueParamsBean bean) {
                    // The ImageView's layout params are edited in place before the view is
                    // attached to the flow layout, so the sizes set below take effect at its first
                    // layout.
                    View item = LayoutInflater.from(exActivity).inflate(R.layout.item_user_detail_header_info_icon_pic_layout, null);
                    ImageView mIcon = item.findViewById(R.id.pic_iv);
                    mIcon.setVisibility(View.VISIBLE);
                    String tagName = bean.getName();
                    String tagValue = bean.getContent();

                    // Example: showT with "1" gives a 14×14 dp icon. Widths vary by badge, up to
                    // 56 dp for the wide ones, and every height is 14 dp except the userVip "27"
                    // icon at 12 dp.
                    if (TextUtils.equals(tagName, "showT") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 14);
                        mIcon.getLayoutParams().height = SysUtils.Dp2Px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_ty);
                    } else if (TextUtils.equals(tagName, "show4s") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 18.5f);
                        mIcon.getLayoutParams().height = SysUtils.Dp2Px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_4s);
                    } else if (TextUtils.equals(tagName, "showP") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 14);
                        mIcon.getLayoutParams().height = SysUtils.Dp2Px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_gr);
                    } else if (TextUtils.equals(tagName, "isVisitCheck") && TextUtils.equals(tagValue, "0")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 56);
                        mIcon.getLayoutParams().height = SysUtils.Dp2Px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_wsdyz);
                    } else if (TextUtils.equals(tagName, "isBail") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 14);
                        mIcon.getLayoutParams().height = SysUtils.Dp2Px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_bao);
                    } else if (TextUtils.equals(tagName, "bank") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 48);
                        mIcon.getLayoutParams().height = SysUtils.Dp2Px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.company_auth_icon);
                    } else if (TextUtils.equals(tagName, "userVip")) {
                        if (TextUtils.equals(tagValue, "8")) {
                            mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 18);
                            mIcon.getLayoutParams().height = SysUtils.Dp2Px(exActivity, 14);
                            mIcon.setBackgroundResource(R.drawable.icon_huiyuan_4s);
                        } else if (TextUtils.equals(tagValue, "11")) {
                            mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 18);
                            mIcon.getLayoutParams().height = SysUtils.Dp2Px(exActivity, 14);
                            mIcon.setBackgroundResource(R.drawable.icon_huiyuan_4s_yellow);
                        } else if (TextUtils.equals(tagValue, "17")) {
                            mIcon.getLayoutParams().width = ScreenUtils.dp2px(exActivity, 56);
                            mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                            mIcon.setBackgroundResource(R.drawable.base_user_icon_vip_zh);
                        } else if (TextUtils.equals(tagValue, "18")) {
                            mIcon.getLayoutParams().width = ScreenUtils.dp2px(exActivity, 56);
                            mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                            mIcon.setBackgroundResource(R.drawable.base_user_icon_vip_bz);
                        } else if (TextUtils.equals(tagValue, "22")) {
                            mIcon.getLayoutParams().width = ScreenUtils.dp2px(exActivity, 47);
                            mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                            mIcon.setBackgroundResource(R.drawable.base_user_icon_vip_cxt);
                        } else if (TextUtils.equals(tagValue, "27")) {
                            mIcon.getLayoutParams().width = ScreenUtils.dp2px(exActivity, 52);
                            mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 12);
                            mIcon.setBackgroundResource(R.drawable.icon_ckhy);
                        }
                    } else if (TextUtils.equals(tagName, "license") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 46);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_zzsh);
                    } else if (TextUtils.equals(tagName, "realshop") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 46);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_sdrz);
                    } else if (TextUtils.equals(tagName, "isSct") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 50);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.ch_user_center_sct);
                    } else if (TextUtils.equals(tagName, "isZt") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 26);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_zt);
                    } else if (TextUtils.equals(tagName, "isWm") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 26);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_wm);
                    } else if (TextUtils.equals(tagName, "isYlPlus") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 21);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.ch_user_center_yiluplue);
                    } else if (TextUtils.equals(tagName, "isYlPlus") && TextUtils.equals(tagValue, "2")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 56);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_vip_yl_jc_long);
                    } else if (TextUtils.equals(tagName, "isYlPlus") && TextUtils.equals(tagValue, "3")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 56);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_vip_yl_hj_long);
                    } else if (TextUtils.equals(tagName, "isYlPlus") && TextUtils.equals(tagValue, "4")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 56);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_vip_yl_zs_long);
                    } else if (TextUtils.equals(tagName, "isYlPlus") && TextUtils.equals(tagValue, "5")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 56);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_vip_yl_gr_long);
                    } else if (TextUtils.equals(tagName, "isBrandVip") && TextUtils.equals(tagValue, "1")) {
                        mIcon.getLayoutParams().width = SysUtils.Dp2Px(exActivity, 56);
                        mIcon.getLayoutParams().height = ScreenUtils.dp2px(exActivity, 14);
                        mIcon.setBackgroundResource(R.drawable.base_user_icon_vip_gr);
                    } else {
                        mIcon.setVisibility(View.GONE);
                    }
                    return item;
                }
            };

            // Setting the adapter makes the flow layout build the badge views from iconList.
            holder.m_icon_recycler_view.setAdapter(tagAdapter);
            // Looks the tapped entry up in the same iconList the tag adapter drew from. Only the
            // isVisitCheck "0" badge reacts: it shows a popup anchored to the tapped view, with
            // the button text and tip taken from userInfo.
            holder.m_icon_recycler_view.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    KeyValueParamsBean bean = iconList.get(position);
                    String tagName = bean.getName();
                    String tagValue = bean.getContent();
                    if (TextUtils.equals(tagName, "isVisitCheck") && TextUtils.equals(tagValue, "0")) {
                        String isVisitCheckTipButton = userInfo.get("isVisitCheckTipButton");
                        String isVisitCheckTip = userInfo.get("isVisitCheckTip");
                        TabAuthcationPopUtlis.getInstance().showDialog(exActivity, isVisitCheckTipButton, isVisitCheckTip, view, 1);
                    }
                    return false;
                }
            });


            // realshop_pic holds a JSON array string. Malformed JSON is logged and leaves pics
            // null, so the photo section is hidden just as for an empty array. Example: a
            // two-element array fills mPicList with two strings and shows a two-item strip.
            String realShopPic = userInfo.get("realshop_pic");
            final ArrayList<String> mPicList = new ArrayList<String>();
            if (!TextUtils.isEmpty(realShopPic)) {
                JSONArray pics = null;
                try {
                    pics = new JSONArray(realShopPic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pics != null && pics.length() > 0) {
                    for (int i = 0; i < pics.length(); i++) {
                        mPicList.add(pics.optString(i));
                    }
                }
            }
            if (mPicList.size() > 0) {
                holder.real_shop_pic_layout.setVisibility(View.VISIBLE);
                // A new horizontal layout manager and a new adapter are set on every header bind,
                // so the strip always shows the current mPicList.
                LinearLayoutManager manager = new LinearLayoutManager(exActivity, LinearLayoutManager.HORIZONTAL, false);
                holder.auth_real_shop_pic_rc.setLayoutManager(manager);
                // Binding is done by overriding onBindViewHolder and reading mPicList by position.
                // convert is left empty because it is never reached once onBindViewHolder is
                // replaced.
                BaseQuickAdapter<String, BaseViewHolder> mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_detail_header_info_realshop_auth_pic_layout, mPicList) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {

                    }

                    @Override
                    public void onBindViewHolder(BaseViewHolder holder, int position) {
                        String picUrl = mPicList.get(position);
                        ImageView mIcon = holder.getView(R.id.pic_iv);
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.color.base_list_item_pressed)
                                .error(R.color.base_list_item_pressed)
                                .priority(Priority.HIGH)
                                .transform(new GlideRoundTransform(4));
                        // Glide loads through the adapter's mContext. The placeholder and the
                        // error image are the same colour, so a failed load looks like one still
                        // in progress.
                        Glide.with(mContext).load(picUrl).apply(options).into(mIcon);
                    }
                };
                holder.auth_real_shop_pic_rc.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap opens the full-size viewer with the whole list and the tapped
                        // index, so the viewer can page through every shop photo from there.
                        toPhoto(mPicList, position);
                    }
                });

            } else {
                holder.real_shop_pic_layout.setVisibility(View.GONE);
            }

            holder.comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.toComment();
                }
            });

            // Compares the uid saved in the "user_22" preferences (default "0" when none is saved)
            // with the header's uid. A match hides the follow icon. Otherwise friend == 1 picks
            // icon_unatte_add and any other value picks icon_atte_add.
            SharedPreferences mData = exActivity.getSharedPreferences("user_22", Context.MODE_PRIVATE);
            String uid = mData.getString("uid", "0");
            if (uid.equals(userInfo.get("uid"))) {
                holder.attention_icon.setVisibility(View.GONE);
            } else {
                if (exActivity.friend == 1) {
                    holder.attention_icon.setImageResource(R.drawable.icon_unatte_add);
                } else {
                    holder.attention_icon.setImageResource(R.drawable.icon_atte_add);
                }
                // The drawable is chosen before this check, so it is already right if isBlack
                // later changes to a value that shows the icon.
                if (isBlack == 1) {
                    holder.attention_icon.setVisibility(View.GONE);
                } else if (isBlack == 2) {
                    holder.attention_icon.setVisibility(View.GONE);
                } else {
                    holder.attention_icon.setVisibility(View.VISIBLE);
                }
            }

            // The listener is attached even when the icon is hidden. A GONE view receives no taps,
            // so addFriend only runs while the icon is visible.
            holder.attention_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.addFriend();
                }
            });
        } else if (type == 1) {
            // Cover-and-title row: Picasso loads the bean's cover URL and the title goes into the
            // text view. The sep view inside the layout is set to GONE on every bind.
            ViewHolderTwo holder;
            if (convertView == null) {
                view = mInflater.inflate(R.layout.user_detail_items_news, null);
                holder = new ViewHolderTwo();
                holder.itemCover = view.findViewById(R.id.itemCover);
                holder.contentText = view.findViewById(R.id.itemContent);
                view.setTag(holder);
            } else {
                holder = (ViewHolderTwo) view.getTag();
            }
            view.findViewById(R.id.sep).setVisibility(View.GONE);
            picasso.load(mbean.getCover()).into(holder.itemCover);
            holder.contentText.setText(mbean.getTitle());
        } else if (type == 2) {
            ViewHolderThree holder;
            if (convertView == null) {
                view = mInflater.inflate(R.layout.v40_user_detail_items_sep, null);
                holder = new ViewHolderThree();
                holder.updateButton = view.findViewById(R.id.itemUpdate);
                holder.carTableButton = view.findViewById(R.id.itemCarTable);
                holder.itemTime = view.findViewById(R.id.itemTime);
                view.setTag(holder);
            } else {
                holder = (ViewHolderThree) view.getTag();
            }
            // The line inside this layout is set to GONE on every bind of this row.
            view.findViewById(R.id.line).setVisibility(View.GONE);

            // With pbname empty, the button shows userInfo's pbrand and the time view shows its
            // date. Once pbname is set, the button shows psName, or pbname when psName is empty or
            // "不限车系".
            if (TextUtils.equals(exActivity.pbname, "")) {
                holder.updateButton.setText(userInfo.get("pbrand"));
                holder.itemTime.setText(userInfo.get("date"));
            } else {
                if (TextUtils.equals(exActivity.psName, "") || TextUtils.equals(exActivity.psName, "不限车系")) {
                    holder.updateButton.setText(exActivity.pbname);
                } else {
                    holder.updateButton.setText(exActivity.psName);
                }
            }
            // Tapping the brand or series text hands control to the activity's filter.
            holder.updateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.toFilter();
                }
            });
            holder.carTableButton.setText("查看资源表");

            holder.carTableButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tap first routes to openAuthIndexAlert with scene 5 and the viewed uid
                    // as targetId. The car table opens only from the router callback, so nothing
                    // starts until that callback runs.
                    Map<String, Object> params = new HashMap<>();
                    params.put("scene", 5);
                    //targetId: 目标用户的uid
                    params.put("targetId", userInfo.get("uid"));
                    RouteIntent intent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params);
                    Router.parse(intent).call(exActivity, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> resultData) {
                            // Only an authType of "10000" starts V40UserDetailCarTableActivity,
                            // carrying uid and url from userInfo. Any other result keeps the user
                            // on this screen.
                            if (resultData.get("authType").equals("10000")) {
                                Intent intent = new Intent(exActivity, V40UserDetailCarTableActivity.class);
                                intent.putExtra("uid", userInfo.get("uid"));
                                intent.putExtra("url", userInfo.get("url"));
                                exActivity.startActivity(intent);
                            }
                        }
                    });
                }
            });

        } else if (type == 6) {
            // Listing row: each optional field is either filled or hidden on every bind, so a
            // recycled row does not carry over state from its previous bean.
            ViewHolderSeven holder;
            if (convertView == null) {
                view = mInflater.inflate(R.layout.v40_car_items, null);
                holder = new ViewHolderSeven();
                holder.myListItem = view.findViewById(R.id.myListItem);

                holder.modelNameText = view.findViewById(R.id.itemTitle);
                holder.itemMode = view.findViewById(R.id.itemMode);
                holder.llDes = view.findViewById(R.id.ll_des);
                holder.colorText = view.findViewById(R.id.itemTitle2);
                holder.priceText = view.findViewById(R.id.itemPrice);
                holder.priceShowText = view.findViewById(R.id.itemPriceShow);
                holder.trade = view.findViewById(R.id.tv_suess_num);
                holder.ivWen = view.findViewById(R.id.iv_wen);

                holder.itemLable = view.findViewById(R.id.itemLable);
                holder.configText = view.findViewById(R.id.itemConfig);

                holder.labelText = view.findViewById(R.id.labelText);

                holder.label2Text = view.findViewById(R.id.label2Text);

                holder.dealerNameText = view.findViewById(R.id.itemName);
                holder.itemMallIcon0 = view.findViewById(R.id.itemMallIcon0);
                holder.itemMallIcon1 = view.findViewById(R.id.itemMallIcon1);
                holder.itemGuanJiang = view.findViewById(R.id.itemGuanJiang);

                view.setTag(holder);
            } else {
                holder = (ViewHolderSeven) view.getTag();
            }

            holder.modelNameText.setText(mbean.getTitle());
            holder.itemMode.setText(mbean.getMode());
            // Fake bold is set on the paint on every bind, which draws the mode text bold without
            // changing the typeface.
            holder.itemMode.getPaint().setFakeBoldText(true);

            // llDes goes INVISIBLE rather than GONE, so it keeps its space. The ll_des_layout
            // check below still counts it as not visible.
            if (!TextUtils.isEmpty(mbean.getTitle2())) {
                holder.colorText.setText(mbean.getTitle2());
                holder.llDes.setVisibility(View.VISIBLE);
            } else {
                holder.llDes.setVisibility(View.INVISIBLE);
            }

            holder.priceText.setText(mbean.getPrice());

            // The guide price takes precedence when present. Otherwise price1 decides: empty gives
            // an empty line, and anything else is shown as price1/price2. Example: price1 "20.5"
            // and price2 "25" give "20.5/25". getPrice1 must not return null here, since equals is
            // called on it.
            if (TextUtils.isEmpty(mbean.getGuideprice())) {
                if (mbean.getPrice1().equals("")) {
                    holder.priceShowText.setText("");
                } else {
                    holder.priceShowText.setText(mbean.getPrice1() + "/" + mbean.getPrice2());
                }
            } else {
                holder.priceShowText.setText(mbean.getGuideprice());
            }


            if (TextUtils.isEmpty(mbean.getConfigure())) {
                holder.configText.setVisibility(View.GONE);
            } else {
                holder.configText.setText(mbean.getConfigure());
                holder.configText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(mbean.getVerify_status())) {
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelText.setText(mbean.getVerify_status());
            } else {
                holder.labelText.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(mbean.getCkIcon())) {
                holder.label2Text.setVisibility(View.VISIBLE);
                holder.label2Text.setText(mbean.getCkIcon());
            } else {
                holder.label2Text.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mbean.getTrade())) {
                holder.trade.setText(mbean.getTrade());
                holder.trade.setVisibility(View.VISIBLE);
            } else {
                holder.trade.setVisibility(View.GONE);
            }
            // The question icon opens a one-button dialog with the low-price message and dismisses
            // it on the button. Any exception while building or showing the dialog is caught and
            // dropped.
            if (!TextUtils.isEmpty(mbean.getLowPriceIconMsg())) {
                holder.ivWen.setVisibility(View.VISIBLE);
                holder.ivWen.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            V40CommonDialog dialog = new V40CommonDialog(exActivity, R.style.dialog, mbean.getLowPriceIconMsg(), (dialog1, which) -> {
                                dialog1.dismiss();
                            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
                            dialog.setTitle("提示").setButton2Text("我知道了").show();
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                holder.ivWen.setVisibility(View.GONE);
            }


            // This must run after trade and llDes are set above, because it reads their fresh
            // visibility. The wrapper shows when either one is VISIBLE.
            if (holder.trade.getVisibility() == View.VISIBLE || holder.llDes.getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.ll_des_layout).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.ll_des_layout).setVisibility(View.GONE);
            }


            //标签
            if (TextUtils.isEmpty(mbean.getLabel())) {
                holder.itemLable.setText("");
                holder.itemLable.setVisibility(View.GONE);
            } else {
                holder.itemLable.setText(mbean.getLabel() + "：");
                holder.itemLable.setVisibility(View.VISIBLE);
            }
            // recommend "1" shows the first mall icon. The second shows the video icon when video
            // is 1, the picture icon when only attachment is "1", and is hidden when neither
            // holds.
            if ("1".equals(mbean.getRecommend())) {
                holder.itemMallIcon0.setVisibility(View.VISIBLE);
            } else {
                holder.itemMallIcon0.setVisibility(View.GONE);
            }
            if ("1".equals(mbean.getAttachment()) || mbean.getVideo() == 1) {
                if (mbean.getVideo() == 1) {
                    holder.itemMallIcon1.setImageDrawable(exActivity.getResources().getDrawable(R.drawable.icon_video_pic));
                } else {
                    holder.itemMallIcon1.setImageDrawable(exActivity.getResources().getDrawable(R.drawable.icon_have_picter));
                }
                holder.itemMallIcon1.setVisibility(View.VISIBLE);//有图
            } else {
                holder.itemMallIcon1.setVisibility(View.GONE);
            }
            // changeGuidePrice "1" and "2" pick different drawables. Any other value, including
            // empty, makes the icon INVISIBLE so it keeps its space.
            if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && mbean.getChangeGuidePrice().equals("1")) {
                holder.itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
                holder.itemGuanJiang.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && mbean.getChangeGuidePrice().equals("2")) {
                holder.itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
                holder.itemGuanJiang.setVisibility(View.VISIBLE);
            } else {
                holder.itemGuanJiang.setVisibility(View.INVISIBLE);
            }

            ((LinearLayout) view.findViewById(R.id.layout_Bottom)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.itemPdate)).setVisibility(View.GONE);

        } else if (type == 8) {
            // Tinted listing row: it binds the same fields as type 6, adds an image strip and its
            // own tap routing, and always hides the second mall icon.
            ViewHolderEight holder;
            if (convertView == null) {
                view = mInflater.inflate(R.layout.v40_common_list_items_sale_ads, null);
                holder = new ViewHolderEight();
                holder.labelText = view.findViewById(R.id.labelText);
                holder.label2Text = view.findViewById(R.id.label2Text);
                holder.myListItem = view.findViewById(R.id.myListItem);
                holder.modelNameText = view.findViewById(R.id.itemTitle);
                holder.itemMode = view.findViewById(R.id.itemMode);
                holder.llDes = view.findViewById(R.id.ll_des);
                holder.colorText = view.findViewById(R.id.itemTitle2);
                holder.priceText = view.findViewById(R.id.itemPrice);
                holder.priceShowText = view.findViewById(R.id.itemPriceShow);
                holder.trade = view.findViewById(R.id.tv_suess_num);
                holder.ivWen = view.findViewById(R.id.iv_wen);
                holder.itemLable = view.findViewById(R.id.itemLable);
                holder.ryImage = view.findViewById(R.id.rv_img);
                holder.configText = view.findViewById(R.id.itemConfig);
                holder.dealerNameText = view.findViewById(R.id.itemName);
                holder.itemMallIcon0 = view.findViewById(R.id.itemMallIcon0);
                holder.itemMallIcon1 = view.findViewById(R.id.itemMallIcon1);
                holder.itemGuanJiang = view.findViewById(R.id.itemGuanJiang);

                view.setTag(holder);
            } else {
                holder = (ViewHolderEight) view.getTag();
            }

            // The tint is set on every bind, so it does not rely on the layout's default
            // background.
            holder.myListItem.setBackgroundColor(Color.parseColor("#F0F5FF"));

            holder.modelNameText.setText(mbean.getTitle());
            holder.itemMode.setText(mbean.getMode());
            holder.itemMode.getPaint().setFakeBoldText(true);

            if (!TextUtils.isEmpty(mbean.getTitle2())) {
                holder.colorText.setText(mbean.getTitle2());
                holder.llDes.setVisibility(View.VISIBLE);
            } else {
                holder.llDes.setVisibility(View.INVISIBLE);
            }

            holder.priceText.setText(mbean.getPrice());

            if (TextUtils.isEmpty(mbean.getGuideprice())) {
                if (mbean.getPrice1().equals("")) {
                    holder.priceShowText.setText("");
                } else {
                    holder.priceShowText.setText(mbean.getPrice1() + "/" + mbean.getPrice2());
                }
            } else {
                holder.priceShowText.setText(mbean.getGuideprice());
            }

            if (!TextUtils.isEmpty(mbean.getVerify_status())) {
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelText.setText(mbean.getVerify_status());
            } else {
                holder.labelText.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(mbean.getCkIcon())) {
                holder.label2Text.setVisibility(View.VISIBLE);
                holder.label2Text.setText(mbean.getCkIcon());
            } else {
                holder.label2Text.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(mbean.getConfigure())) {
                holder.configText.setVisibility(View.GONE);
            } else {
                holder.configText.setText(mbean.getConfigure());
                holder.configText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(mbean.getTrade())) {
                holder.trade.setText(mbean.getTrade());
                holder.trade.setVisibility(View.VISIBLE);
            } else {
                holder.trade.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mbean.getLowPriceIconMsg())) {
                holder.ivWen.setVisibility(View.VISIBLE);
                holder.ivWen.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            V40CommonDialog dialog = new V40CommonDialog(exActivity, R.style.dialog, mbean.getLowPriceIconMsg(), (dialog1, which) -> {
                                dialog1.dismiss();
                            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
                            dialog.setTitle("提示").setButton2Text("我知道了").show();
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                holder.ivWen.setVisibility(View.GONE);
            }


            if (holder.trade.getVisibility() == View.VISIBLE || holder.llDes.getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.ll_des_layout).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.ll_des_layout).setVisibility(View.GONE);
            }


            //标签
            if (TextUtils.isEmpty(mbean.getLabel())) {
                holder.itemLable.setText("");
                holder.itemLable.setVisibility(View.GONE);
            } else {
                holder.itemLable.setText(mbean.getLabel() + "：");
                holder.itemLable.setVisibility(View.VISIBLE);
            }
            if ("1".equals(mbean.getRecommend())) {
                holder.itemMallIcon0.setVisibility(View.VISIBLE);
            } else {
                holder.itemMallIcon0.setVisibility(View.GONE);
            }
            // Unlike type 6, this row never shows the video or picture icon, whatever the bean's
            // attachment or video values.
            holder.itemMallIcon1.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && mbean.getChangeGuidePrice().equals("1")) {
                holder.itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
                holder.itemGuanJiang.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && mbean.getChangeGuidePrice().equals("2")) {
                holder.itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
                holder.itemGuanJiang.setVisibility(View.VISIBLE);
            } else {
                holder.itemGuanJiang.setVisibility(View.INVISIBLE);
            }

            ((LinearLayout) view.findViewById(R.id.layout_Bottom)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.itemPdate)).setVisibility(View.GONE);

            // The layout manager is set on every bind. A new adapter is attached only when there
            // are attachments, and otherwise the strip is set to GONE.
            holder.ryImage.setLayoutManager(new LinearLayoutManager(exActivity, LinearLayoutManager.HORIZONTAL, false));
            if (mbean.getAttachments() != null && mbean.getAttachments().size() > 0) {
                // Images are bound by overriding onBindViewHolder and reading mbean's attachments
                // by position. convert stays empty because it is never reached.
                BaseQuickAdapter imagesAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ry_images_4_layout, mbean.getAttachments()) {

                    @Override
                    protected void convert(BaseViewHolder helper, String item) {

                    }

                    @Override
                    public void onBindViewHolder(BaseViewHolder holder, int position) {

                        ImageView mIcon = holder.getView(R.id.pic_iv);
                        ImageView mPlayIcon = holder.getView(R.id.iv_video);
                        String picUrl = mbean.getAttachments().get(position);
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.color.base_list_item_pressed)
                                .error(R.color.base_list_item_pressed)
                                .priority(Priority.HIGH)
                                .transform(new GlideRoundTransform(4));
                        Glide.with(mContext).load(picUrl).apply(options).into(mIcon);
                        // The play icon marks only the first image, and only when is_video is "1".
                        if ("1".equals(mbean.getIs_video()) && position == 0) {
                            mPlayIcon.setVisibility(View.VISIBLE);
                        } else {
                            mPlayIcon.setVisibility(View.GONE);
                        }

                        // Image taps route the same way as taps on the whole row below. A
                        // link_type of "0" opens the car detail screen, and any other value,
                        // including null, opens the user detail screen for the bean's uid.
                        mIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("0".equals(mbean.getLink_type())) {
                                    try {
                                        // pointData is parsed from JSON into a string map for the
                                        // tracking event. A parse failure is logged, and
                                        // navigation still runs.
                                        Map<String, String> strToMap = new Gson().fromJson(mbean.getPointData(), new TypeToken<Map<String, String>>() {
                                        }.getType());
                                        CheEventTracker.onEvent("CH168_SY_SS_BANNER_C", strToMap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The car detail screen gets the bean id with fixed reffer 0
                                    // and fromType 1. A second tracking event fires after
                                    // startActivity is called.
                                    Intent intent = new Intent(exActivity, V40CarDetailActivity.class);
                                    intent.putExtra("carID", mbean.getId());
                                    intent.putExtra("reffer", 0);
                                    intent.putExtra("fromType", 1);
                                    exActivity.startActivity(intent);

                                    CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_TGCX_C");
                                } else {
                                    Intent intent = new Intent(exActivity, V40UserDetailActivity.class);
                                    intent.putExtra("uid", mbean.getUid());
                                    exActivity.startActivity(intent);
                                }
                            }
                        });
                    }
                };
                holder.ryImage.setAdapter(imagesAdapter);
                holder.ryImage.setVisibility(View.VISIBLE);
            } else {
                holder.ryImage.setVisibility(View.GONE);
            }

            // Row taps repeat the image-tap routing, so tapping an image or the rest of the row
            // leads to the same screen with the same tracking events.
            holder.myListItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(mbean.getLink_type())) {
                        try {
                            Map<String, String> strToMap = new Gson().fromJson(mbean.getPointData(), new TypeToken<Map<String, String>>() {
                            }.getType());
                            CheEventTracker.onEvent("CH168_SY_SS_BANNER_C", strToMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent2 = new Intent(exActivity, V40CarDetailActivity.class);
                        intent2.putExtra("carID", mbean.getId());
                        intent2.putExtra("reffer", 0);
                        intent2.putExtra("fromType", 1);
                        exActivity.startActivity(intent2);

                        CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_TGCX_C");
                    } else {
                        Intent intent = new Intent(exActivity, V40UserDetailActivity.class);
                        intent.putExtra("uid", mbean.getUid());
                        exActivity.startActivity(intent);
                    }
                }
            });
        } else if (type == 7) {
            // Static line row: V40CarListAdapter's holder is only stored as the tag, and nothing
            // in the row is bound.
            V40CarListAdapter.ViewHolderThree holder;
            if (convertView == null) {
                view = mInflater.inflate(R.layout.v40_common_list_items_line, null);
                holder = new V40CarListAdapter.ViewHolderThree();
                view.setTag(holder);
            } else {
                holder = (V40CarListAdapter.ViewHolderThree) view.getTag();
            }

        } else if (type == 3 || type == 4) {
            // Types 3 and 4 have no content of their own and show an empty row.
            if (convertView == null) {
                // Types 3 and 4 have separate recycle bins, so this bare view only comes back for
                // rows of its own type. It needs no holder or tag.
                view = new View(exActivity);
            }
        } else if (type == 5) {
            // Label row: shows the bean's label and sets the text view to GONE when the label is
            // empty.
            ViewHolderSix holder;
            if (convertView == null) {
                view = mInflater.inflate(R.layout.user_detail_items_black, null);
                holder = new ViewHolderSix();
                holder.itemContent = view.findViewById(R.id.itemContent);
                view.setTag(holder);
            } else {
                holder = (ViewHolderSix) view.getTag();
            }
            if (TextUtils.isEmpty(mbean.getLabel())) {
                holder.itemContent.setText("");
                holder.itemContent.setVisibility(View.GONE);
            } else {
                holder.itemContent.setText(mbean.getLabel());
                holder.itemContent.setVisibility(View.VISIBLE);
            }
        }

        // For the line and blank types, a recycled convertView is returned exactly as the ListView
        // passed it in.
        return view;
    }

    /**
     * Child views of the header, found once when it is inflated and reused on every later bind.
     */
    static class ViewHolderOne {
        public TextView name_user;
        public TextView city_user;
        public TextView company_name_user;
        public TextView address_company_txt;
        public TextView order_num_txt;
        public TextView tv_one_des;
        public TextView atte_number_txt;
        public TextView comment_number_tv;
        public TextView introduction_txt;
        public ImageView user_avator;
        public ImageView member_icon;
        public TagFlowLayout m_icon_recycler_view;
        public ImageView attention_icon;

        public TextView tvVipLength;
        public TextView tvUserLength;

        public View comment_layout;
        /**
         * Horizontal strip of shop photos. Its wrapper is shown only when realshop_pic parses to a
         * non-empty array.
         */
        public RecyclerView auth_real_shop_pic_rc;

        public View root_content;
        public View real_shop_pic_layout;

    }

    /**
     * Cover-and-title row holder.
     */
    static class ViewHolderTwo {
        public ImageView itemCover;
        public TextView contentText;
    }

    /**
     * Bar holder: updateButton shows the brand or series and opens the filter, and carTableButton
     * opens the car table after the router check.
     */
    static class ViewHolderThree {
        public TextView updateButton;
        public TextView carTableButton;
        public TextView itemTime;
    }

    static class ViewHolderFour {

    }

    static class ViewHolderFive {
    }

    /**
     * Label row holder.
     */
    static class ViewHolderSix {
        public TextView itemContent;
    }

    /**
     * Holder for type 6 listing rows. ViewHolderEight has the same fields plus ryImage for the
     * image strip.
     */
    static class ViewHolderSeven {
        public RelativeLayout myListItem;

        public TextView modelNameText;

        public TextView itemMode;
        public TextView colorText;
        public LinearLayout llDes;
        public TextView priceText;
        public TextView trade;
        public TextView configText;
        public ImageView ivWen;

        public TextView labelText;
        public TextView label2Text;   //车况打分
        public TextView priceShowText;
        public TextView itemLable;

        public TextView dealerNameText;
        public ImageView itemMallIcon0, itemMallIcon1, itemGuanJiang;
    }

    /**
     * Holder for type 8 tinted rows, with the image strip's RecyclerView in ryImage.
     */
    static class ViewHolderEight {
        public RelativeLayout myListItem;

        public TextView modelNameText;

        public TextView itemMode;
        public TextView colorText;
        public LinearLayout llDes;
        public TextView priceText;
        public TextView trade;
        public TextView configText;
        public ImageView ivWen;

        public TextView labelText;
        public TextView label2Text;   //车况打分
        public TextView priceShowText;
        public TextView itemLable;

        public RecyclerView ryImage;
        public TextView dealerNameText;
        public ImageView itemMallIcon0, itemMallIcon1, itemGuanJiang;
    }


    /**
     * 查看大图
     */
    public void toPhoto(ArrayList<String> title, int position) {
        // The ArrayList goes through the putExtra overload that takes a Serializable, under the
        // key picUrl, with the start index under page. The viewer has to read the list back as a
        // serializable extra.
        Intent intent = new Intent(exActivity, V40PhotoLargeActivity.class);
        intent.putExtra("picUrl", title);
        intent.putExtra("page", position);
        exActivity.startActivity(intent);
    }
}
