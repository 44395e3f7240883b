/*
 * Renders a mixed "my" page list from a list of maps and sends each row's taps to activity
 * navigation methods. getView reads each map's "tag" Integer to pick a layout. It reuses or
 * creates the row view, then binds the bean stored under "data" (plus an optional "tips" bean for
 * header rows). Click handlers read adapter fields such as vipAdviserBean, comAuthMsg and
 * version_up when they run, so the setters must be called before the list is drawn or refreshed.
 * Most handlers set V570MyIndexFragment.needRefresh before leaving the page.
 */
package com.melrenia.wellevio.business.main.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obvavo.permissions.PermissionCheckUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40MyBaseActivity;
import com.melrenia.wellevio.WebDataReportActivity;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.business.main.adapter.MyInfoVipInfoViews;
import com.melrenia.wellevio.business.main.home.V570MyIndexFragment;
import com.melrenia.wellevio.business.main.listener.ItemClickListener;
import com.melrenia.wellevio.business.main.model.CarIndexBean;
import com.melrenia.wellevio.business.main.model.MyIndexBean;
import com.melrenia.wellevio.business.main.model.VipAdviserBean;
import com.melrenia.wellevio.business.main.view.MyIndexActionView;
import com.melrenia.wellevio.business.main.view.MyIndexVipActionView;
import com.melrenia.wellevio.business.main.view.MyIndexWalletView;
import com.melrenia.wellevio.common.OnCallBackListener;
import com.melrenia.wellevio.utils.HtmlTagHandler;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.TabAuthcationPopUtlis;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row type keeps its own recycled views because getItemViewType returns the row's tag, so a
 * convertView handed to getView always came from a row of the same case.
 */
public class MyIndexResaleAdapter extends BaseAdapter {
    //基础信息 - 个人
    public static final int USER_HEADER = 0;
    //基础信息 - 公司
    public static final int COMPANY_HEADER = 1;
    //认证提示
    public static final int AUTH_TIP = 2;
    //信息认证 - VIP
    public static final int VIP_INFO = 3;
    //钱包
    public static final int WALLET = 4;
    //功能列表 - VIP
    public static final int VIP_ACTION = 5;
    //功能列表
    public static final int ACTIONS = 6;
    //底部说明
    public static final int FOOTER = 7;
    /**
     * These row tags leave 8 (DEFAULT) unused, so the highest tag is BLUE_VIP at 11.
     */
    public static final int VERSION_CODE = 9;
    public static final int USER_TIPS = 10;
    public static final int BLUE_VIP = 11;
    /**
     * No case in getView matches this value, so a row tagged 8 reaches the default branch.
     */
    private static final int DEFAULT = 8;
    /**
     * This is the count of view types, not of rows. Tags must stay in 0..11, because a list
     * recycler only accepts view types below getViewTypeCount; a tag of 12 or more would go
     * outside that range.
     */
    private static final int ALL = 12;//总的数量
    /**
     * This handler is built once in the constructor and handed to both tool-row views, so every
     * tool row shares one customer-service action.
     */
    private final View.OnClickListener onCustomerServiceClick;
    Context context;
    LayoutInflater inflater;
    /**
     * This list is the caller's own instance, kept by reference. Its size and order drive getCount
     * and getView, so changes made elsewhere appear only after the list is refreshed.
     */
    private final List<Map<String, Object>> datas;
    private int isAuth;
    private String authMsg;
    private String comAuthMsg;
    /**
     * Read only by the VERSION_CODE row: 1 shows the update link, and any other value hides it.
     */
    private int version_up;

    private String showZntxlMsg;
    /**
     * These are the preference file and key that the action click handler writes "1" to when the
     * matching tool is opened.
     */
    public final String SJBB_FILE = "sjbb_file";
    public String SJBB_TAG = "sjbb_tag";
    public final String FOUTSML_FILE = "4sml_file";
    public String FOUTSML_TAG = "4sml_tag";
    /**
     * Set from outside. The customer-service click reads it at tap time and does nothing while it
     * is null.
     */
    private VipAdviserBean vipAdviserBean;

    public int getVersion_up() {
        return version_up;
    }
    public void setVersion_up(int version_up) {
        this.version_up = version_up;
    }

    public void setShowZntxlMsg(String showZntxlMsg) {
        this.showZntxlMsg = showZntxlMsg;
    }

    /**
     * Keeps the context for inflating, image loading, casts to the host activities and starting
     * screens, so it must be an activity for most click paths to work.
     */
    public MyIndexResaleAdapter(Context context, List<Map<String, Object>> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);

        onCustomerServiceClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not a ResaleMainActivity throws on the cast; the catch turns
                // that into a logged stack trace, so the tap does nothing.
                try {
                    ResaleMainActivity resaleMainActivity = (ResaleMainActivity) context;
                    if (resaleMainActivity != null && vipAdviserBean != null) {
                        CheEventTracker.onEvent("CH168_LSB_WD_ZSGW_C");
                        resaleMainActivity.toCallCustomerService(vipAdviserBean.getPhone());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    @Override
    public int getCount() {
        // One list row per map, so the row count follows the data list exactly.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Returns 12, one slot for each tag value 0..11.
        return ALL;
    }

    @Override
    public int getItemViewType(int position) {
        // The "tag" value must be a non-null Integer. Unboxing a missing tag throws, and a value
        // of another type fails the cast.
        Map<String, Object> map = datas.get(position);
        return (int) map.get("tag");
    }

    /**
     * Pass this before the VIP tool rows bind: both the VIP_ACTION bind and the customer-service
     * tap read it.
     */
    public void setVipAdviserBean(VipAdviserBean vipAdviserBean) {
        this.vipAdviserBean = vipAdviserBean;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    /**
     * This message is what the action click handler shows when a tool reports showNoAuthTip == 1.
     */
    public void setComAuthMsg(String comAuthMsg) {
        this.comAuthMsg = comAuthMsg;
    }

    /**
     * Dispatches on the row's tag. Each case first reuses convertView or builds a new one, then
     * binds that row's map. Header and auth-tip rows cache a view holder in the view's tag so that
     * findViewById runs only once per view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Map<String, Object> map = datas.get(position);
        switch (getItemViewType(position)) {
            case USER_HEADER: {
                // The inflate passes the parent but does not attach, so the list keeps control of
                // adding the row.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.main_item_my_index_user_header, parent, false);
                }
                UserHeaderVH vh;
                // A tag-less view is new; one with a tag was made by an earlier bind of this same
                // row type and already holds its UserHeaderVH.
                if (convertView.getTag() == null) {
                    vh = new UserHeaderVH(convertView);
                    convertView.setTag(vh);
                } else {
                    vh = (UserHeaderVH) convertView.getTag();
                }

                // The user header map must carry a non-null MyIndexBean.UserBean under "data",
                // since every field below is read from it without a null check.
                MyIndexBean.UserBean data = (MyIndexBean.UserBean) map.get("data");
                // The corners are rounded at 30dp, turned into pixels for the current screen. The
                // error drawable replaces the avatar when loading fails.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 30)));
                Glide.with(context).load(data.getAvatar()).apply(options).error(R.drawable.person_manager_icon).into(vh.ivHeader);
                vh.tvCompany.setText(data.getConame());
                // The admin flag is a String, so only the exact text "1" shows the badge. Empty or
                // null hides it.
                if (!TextUtils.isEmpty(data.getIsAdmin()) && data.getIsAdmin().equals("1")) {
                    vh.ivGly.setVisibility(View.VISIBLE);
                } else {
                    vh.ivGly.setVisibility(View.GONE);
                }

                if (data.getIsBlueVip() == 1) {
                    vh.ivBlue.setVisibility(View.VISIBLE);
                } else {
                    vh.ivBlue.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getIsBrandVip()) && data.getIsBrandVip().equals("1")) {
                    vh.ivGr.setVisibility(View.VISIBLE);
                } else {
                    vh.ivGr.setVisibility(View.GONE);
                }
                if (data.getShowT() == 1) {
                    vh.ivTy.setVisibility(View.VISIBLE);
                } else {
                    vh.ivTy.setVisibility(View.GONE);
                }
                if (data.getIsZt() == 1) {
                    vh.ivZhanting.setVisibility(View.VISIBLE);
                } else {
                    vh.ivZhanting.setVisibility(View.GONE);
                }

                // isYlPlus picks one of four long badge images: 2, 3, 4 or 5. For example, 3 shows
                // the hj_long drawable. Every other value hides the badge, so a recycled view
                // never keeps an old image visible.
                if (data.getIsYlPlus() == 2) {
                    vh.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_jc_long);
                    vh.ivRealcar.setVisibility(View.VISIBLE);
                }else if (data.getIsYlPlus() == 3) {
                    vh.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_hj_long);
                    vh.ivRealcar.setVisibility(View.VISIBLE);
                }else if (data.getIsYlPlus() == 4) {
                    vh.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_zs_long);
                    vh.ivRealcar.setVisibility(View.VISIBLE);
                }else if (data.getIsYlPlus() == 5) {
                    vh.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_gr_long);
                    vh.ivRealcar.setVisibility(View.VISIBLE);
                }else {
                    vh.ivRealcar.setVisibility(View.GONE);
                }

                if (data.getShow4s() == 1) {
                    vh.iv4s.setVisibility(View.VISIBLE);
                } else {
                    vh.iv4s.setVisibility(View.GONE);
                }
                if (data.getShowP() == 1) {
                    vh.ivXxrz.setVisibility(View.VISIBLE);
                } else {
                    vh.ivXxrz.setVisibility(View.GONE);
                }
                if (data.getIsBail() == 1) {
                    vh.ivBzj.setVisibility(View.VISIBLE);
                } else {
                    vh.ivBzj.setVisibility(View.GONE);
                }
                if (data.getIsWm() == 1) {
                    vh.ivWmImgView.setVisibility(View.VISIBLE);
                } else {
                    vh.ivWmImgView.setVisibility(View.GONE);
                }
                // Here 0 means "show" (the opposite sense of the other flags). Tapping the badge
                // opens a popup with the bean's tip text and button text, anchored to the badge.
                if (data.getIsVisitCheck() == 0) {
                    vh.ivWyz.setVisibility(View.VISIBLE);
                    vh.ivWyz.setOnClickListener(v -> {
                        TabAuthcationPopUtlis.getInstance().showDialog(context, data.getIsVisitCheckTipButton(), data.getIsVisitCheckTip(), vh.ivWyz, 1);
                    });
                } else {
                    vh.ivWyz.setVisibility(View.GONE);
                }
                // The user length is cleared when empty so a recycled view drops old text.
                if (!TextUtils.isEmpty(data.getUserLength())) {
                    vh.tvUserLength.setText(data.getUserLength());
                } else {
                    vh.tvUserLength.setText("");
                }
                // Unlike the user length, the VIP length is written only when present.
                if (!TextUtils.isEmpty(data.getVipLength())) {
                    vh.tvVipLength.setText(data.getVipLength());
                }

                // The whole time strip hides only when both lengths are empty; one non-empty value
                // is enough to show it.
                if (TextUtils.isEmpty(data.getUserLength()) && TextUtils.isEmpty(data.getVipLength())) {
                    vh.llUserTime.setVisibility(View.GONE);
                } else {
                    vh.llUserTime.setVisibility(View.VISIBLE);
                }
                // Both sizes are converted from dp to pixels and written into the markup as "px"
                // values. For example, a dp2px result of 48 produces size='48px' on the name.
                final int nameSize = ScreenUtils.dp2px(context, 16);
                final int citySize = ScreenUtils.dp2px(context, 12);
                StringBuilder sb = new StringBuilder();
                // The markup uses the custom myfont tag, which Html.fromHtml leaves to
                // HtmlTagHandler. Name and city go in as raw text, so any markup characters inside
                // them are parsed as part of the string.
                sb.append("<myfont></myfont>");
                sb.append("<myfont color='#1B1C33' size='" + nameSize + "px' bold='true'>" + data.getName() + "</myfont>");
                if (!TextUtils.isEmpty(data.getCity())) {
                    sb.append("<myfont color='#1B1C33' size='" + citySize + "px' bold='false'>" + data.getCity() + "</myfont>");
                }
                vh.tvName.setText(Html.fromHtml(sb.toString(), null, new HtmlTagHandler()));

                // A new listener is made on each bind, so it always carries the bean of the row
                // currently shown, not one from a recycled view.
                vh.rlInfo.setOnClickListener(new UserInfoClickListener(data));

                // The tip strip appears only when the map also carries a UserAuthBean under
                // "tips". Without it the strip is hidden, so a reused view does not show an old
                // tip.
                if (map.get("tips") != null) {
                    vh.llTip.setVisibility(View.VISIBLE);
                    final MyIndexBean.UserAuthBean data1 = (MyIndexBean.UserAuthBean) map.get("tips");
                    vh.tvTip.setText(data1.getTipMsg());
                    vh.llTip.setOnClickListener((view1) -> {

                        // Util.checkClick gates repeated taps; when it returns false the tap is
                        // dropped before any navigation.
                        if (!Util.checkClick()) {
                            return;
                        }
                        // The header tip acts only inside V40MainActivity. Authentication comes
                        // first: area completion is offered only when isAuth is already 1, and
                        // when both are 1 the tap only sets the refresh flag.
                        if (context instanceof V40MainActivity) {
                            V40MainActivity activity = (V40MainActivity) context;
                            V570MyIndexFragment.needRefresh = true;
                            if (data1.getIsAuth() != 1) {
                                activity.toAuth();
                            } else if (data1.getIsAreaComplate() != 1) {
                                activity.toAreaComplate();
                            }
                        }

                    });
                } else {
                    vh.llTip.setVisibility(View.GONE);
                }

                break;
            }
            case COMPANY_HEADER: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.main_item_my_index_company_header, parent, false);
                }
                CompanyHeaderVH vh;
                if (convertView.getTag() == null) {
                    vh = new CompanyHeaderVH(convertView);
                    convertView.setTag(vh);
                } else {
                    vh = (CompanyHeaderVH) convertView.getTag();
                }

                // The company header reads the same UserBean type, but shows name and address
                // instead of markup text and adds company-only badges.
                MyIndexBean.UserBean data = (MyIndexBean.UserBean) map.get("data");
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 30)));
                Glide.with(context).load(data.getAvatar()).apply(options).error(R.drawable.person_manager_icon).into(vh.ivHeader);
                vh.tvName.setText(data.getName());
                vh.tvAddress.setText(data.getAddress());


                if (!TextUtils.isEmpty(data.getIsAdmin()) && data.getIsAdmin().equals("1")) {
                    vh.ivGly.setVisibility(View.VISIBLE);
                } else {
                    vh.ivGly.setVisibility(View.GONE);

                }

                // The badge's size is set per VIP level, so its existing LayoutParams are edited
                // and then applied again after the branch.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.ivVip.getLayoutParams();
                // userVip picks both an image and a size. For example, 8 and 11 give 18x14dp, 17
                // and 18 give 56x14dp, 22 gives 47x14dp and 27 gives 52x12dp. Any other level
                // hides the badge and leaves the size unchanged.
                if (data.getUserVip() == 8) {
                    vh.ivVip.setImageResource(R.drawable.icon_huiyuan_4s);
                    params.width = ScreenUtils.dp2px(context, 18);
                    params.height = ScreenUtils.dp2px(context, 14);
                    vh.ivVip.setVisibility(View.VISIBLE);
                } else if (data.getUserVip() == 11) {
                    vh.ivVip.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
                    params.width = ScreenUtils.dp2px(context, 18);
                    params.height = ScreenUtils.dp2px(context, 14);
                    vh.ivVip.setVisibility(View.VISIBLE);
                } else if (data.getUserVip() == 17) {
                    vh.ivVip.setImageResource(R.drawable.base_user_icon_vip_zh);
                    params.width = ScreenUtils.dp2px(context, 56);
                    params.height = ScreenUtils.dp2px(context, 14);
                    vh.ivVip.setVisibility(View.VISIBLE);

                } else if (data.getUserVip() == 18) {
                    vh.ivVip.setImageResource(R.drawable.base_user_icon_vip_bz);
                    params.width = ScreenUtils.dp2px(context, 56);
                    params.height = ScreenUtils.dp2px(context, 14);
                    vh.ivVip.setVisibility(View.VISIBLE);
                } else if (data.getUserVip() == 22) {
                    vh.ivVip.setImageResource(R.drawable.base_user_icon_vip_cxt);
                    params.width = ScreenUtils.dp2px(context, 47);
                    params.height = ScreenUtils.dp2px(context, 14);
                    vh.ivVip.setVisibility(View.VISIBLE);
                } else if (data.getUserVip() == 27) {
                    vh.ivVip.setImageResource(R.drawable.icon_ckhy);
                    params.width = ScreenUtils.dp2px(context, 52);
                    params.height = ScreenUtils.dp2px(context, 12);
                    vh.ivVip.setVisibility(View.VISIBLE);
                } else {
                    vh.ivVip.setVisibility(View.GONE);
                }
                // Setting the params again makes the view request a new layout with the edited
                // width and height.
                vh.ivVip.setLayoutParams(params);


                if (data.getIsZt() == 1) {
                    vh.ivZhanting.setVisibility(View.VISIBLE);
                } else {
                    vh.ivZhanting.setVisibility(View.GONE);
                }

                if (data.getIsYlPlus() == 2) {
                    vh.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_jc_long);
                    vh.ivRealcar.setVisibility(View.VISIBLE);
                }else if (data.getIsYlPlus() == 3) {
                    vh.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_hj_long);
                    vh.ivRealcar.setVisibility(View.VISIBLE);
                }else if (data.getIsYlPlus() == 4) {
                    vh.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_zs_long);
                    vh.ivRealcar.setVisibility(View.VISIBLE);
                }else if (data.getIsYlPlus() == 5) {
                    vh.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_gr_long);
                    vh.ivRealcar.setVisibility(View.VISIBLE);
                }else {
                    vh.ivRealcar.setVisibility(View.GONE);
                }

                // The license, real-shop and bail badges each show only for exactly 1.
                if (data.getLicense() == 1) {
                    vh.ivZzsh.setVisibility(View.VISIBLE);
                } else {
                    vh.ivZzsh.setVisibility(View.GONE);
                }
                if (data.getIsBlueVip() == 1) {
                    vh.ivBlue.setVisibility(View.VISIBLE);
                } else {
                    vh.ivBlue.setVisibility(View.GONE);
                }
                if (data.getRealshop() == 1) {
                    vh.ivSdrz.setVisibility(View.VISIBLE);
                } else {
                    vh.ivSdrz.setVisibility(View.GONE);
                }

                if (data.getIsBail() == 1) {
                    vh.ivBzj.setVisibility(View.VISIBLE);
                } else {
                    vh.ivBzj.setVisibility(View.GONE);
                }

                if (data.getIsWm() == 1) {
                    vh.ivWmImgView.setVisibility(View.VISIBLE);
                } else {
                    vh.ivWmImgView.setVisibility(View.GONE);
                }
                if (data.getIsVisitCheck() == 0) {
                    vh.ivWyz.setVisibility(View.VISIBLE);
                    vh.ivWyz.setOnClickListener(v -> {
                        TabAuthcationPopUtlis.getInstance().showDialog(context, data.getIsVisitCheckTipButton(), data.getIsVisitCheckTip(), vh.ivWyz, 1);
                    });
                } else {
                    vh.ivWyz.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getUserLength())) {
                    vh.tvUserLength.setText(data.getUserLength());
                } else {
                    vh.tvUserLength.setText("");
                }
                if (!TextUtils.isEmpty(data.getVipLength())) {
                    vh.tvVipLength.setText(data.getVipLength());
                }

                if (TextUtils.isEmpty(data.getUserLength()) && TextUtils.isEmpty(data.getVipLength())) {
                    vh.llUserTime.setVisibility(View.GONE);
                } else {
                    vh.llUserTime.setVisibility(View.VISIBLE);
                }

                vh.rlInfo.setOnClickListener(new UserInfoClickListener(data));

                // This tip handling is the same as in the user header: it needs V40MainActivity
                // and checks auth before area completion.
                if (map.get("tips") != null) {
                    vh.llTip.setVisibility(View.VISIBLE);
                    final MyIndexBean.UserAuthBean data1 = (MyIndexBean.UserAuthBean) map.get("tips");
                    vh.tvTip.setText(data1.getTipMsg());
                    vh.llTip.setOnClickListener((view1) -> {

                        if (!Util.checkClick()) {
                            return;
                        }
                        if (context instanceof V40MainActivity) {
                            V40MainActivity activity = (V40MainActivity) context;
                            V570MyIndexFragment.needRefresh = true;
                            if (data1.getIsAuth() != 1) {
                                activity.toAuth();
                            } else if (data1.getIsAreaComplate() != 1) {
                                activity.toAreaComplate();
                            }
                        }

                    });
                } else {
                    vh.llTip.setVisibility(View.GONE);
                }
                break;
            }
            case AUTH_TIP: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.main_item_my_index_auth_tip, parent, false);
                }
                AuthTipVH vh;
                if (convertView.getTag() == null) {
                    vh = new AuthTipVH(convertView);
                    convertView.setTag(vh);
                } else {
                    vh = (AuthTipVH) convertView.getTag();
                }
                // A standalone auth tip row keeps its UserAuthBean under "data", not under "tips".
                final MyIndexBean.UserAuthBean data = (MyIndexBean.UserAuthBean) map.get("data");
                vh.tvTip.setText(data.getTipMsg());
                vh.llTip.setOnClickListener((view) -> {

                    if (!Util.checkClick()) {
                        return;
                    }
                    // Unlike the header tips, this row acts only when the context is a
                    // ResaleMainActivity.
                    if (context instanceof ResaleMainActivity) {
                        ResaleMainActivity activity = (ResaleMainActivity) context;
                        V570MyIndexFragment.needRefresh = true;
                        if (data.getIsAuth() != 1) {
                            activity.toAuth();
                        } else if (data.getIsAreaComplate() != 1) {
                            activity.toAreaComplate();
                        }
                    }
                });
                break;
            }

            case VIP_INFO: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.main_item_my_index_vip_list_info, parent, false);
                }

                // The holder type comes from MyInfoVipInfoViews, which does the actual binding in
                // its constructor.
                MyInfoVipInfoViews.VipInfoListVh vh;

                // This branch builds a holder but does not call setTag, so the next bind of this
                // view finds no tag and builds another.
                if (convertView.getTag() == null) {
                    vh = new MyInfoVipInfoViews.VipInfoListVh(convertView);
                } else {
                    vh = (MyInfoVipInfoViews.VipInfoListVh) convertView.getTag();
                }
                // The instance is not kept: constructing it with the context, map and holder is
                // what fills the row.
                new MyInfoVipInfoViews(context, map, vh);
                break;
            }
            case WALLET: {
                if (convertView == null) {
                    // The wallet row is a custom view. bind gets the wallet entries and the shared
                    // wallet click handler, which then decides where each entry leads.
                    convertView = new MyIndexWalletView(context);
                }

                ((MyIndexWalletView) convertView).bind(((MyIndexBean.WalletBean) map.get("data")).getL(), walletClickListener);
                break;
            }
            case BLUE_VIP: {
                if (convertView == null) {
                    // Inflating with a null parent means any layout params from the XML root are
                    // not applied to this row.
                    convertView = inflater.inflate(R.layout.main_item_my_index_vip_blue, null);
                }
                // This row keeps no holder, so these lookups run on every bind.
                TextView tv_tips = convertView.findViewById(R.id.tv_tips);

                TextView tvTitle = convertView.findViewById(R.id.tvTitle);
                TextView tv_time = convertView.findViewById(R.id.tvBlueTime);

                TextView tvBtn = convertView.findViewById(R.id.tvBtn1);
                QMUIRoundButton tvBtn1 = convertView.findViewById(R.id.tvBtn2);
                MyIndexBean.VipInfoBean vipInfoBean = (MyIndexBean.VipInfoBean) map.get("data");

                if (!TextUtils.isEmpty(vipInfoBean.getPopTips())) {
                    tv_tips.setText(vipInfoBean.getPopTips());
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }

                tvTitle.setText(vipInfoBean.getTitle());
                tv_time.setText(vipInfoBean.getStatus_conetnt());
                // Button type 2 shows the plain text button; every other type shows the rounded
                // button instead. The text is the same content either way.
                if (vipInfoBean.getButton_type() == 2) {
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtn1.setVisibility(View.GONE);
                    tvBtn.setText(vipInfoBean.getButton_conetnt());


                } else {
                    tvBtn.setVisibility(View.GONE);
                    tvBtn1.setVisibility(View.VISIBLE);
                    tvBtn1.setText(vipInfoBean.getButton_conetnt());
                }

                // Both buttons get listeners whatever their visibility; only the visible one can
                // be tapped.
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.start(context, vipInfoBean.getNext_url());
                    }
                });

                tvBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 5 dials next_tel through the permission helper, which needs the
                        // context to be an Activity. Any other type opens next_url through the
                        // router.
                        if (vipInfoBean.getButton_type() == 5) {
                            PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context, vipInfoBean.getNext_tel());
                        } else {
                            Router.start(context, vipInfoBean.getNext_url());
                        }
                    }
                });

                break;
            }
            case VIP_ACTION: {
                if (convertView == null) {
                    // Mode 1 with the VIP handler and the adviser bean; this anonymous subclass
                    // supplies the layout resource. The ACTIONS row below passes mode 0, a null
                    // adviser and the plain action handler.
                    convertView = new MyIndexVipActionView(context, 1) {
                        @Override
                        public int getImplLayoutId() {
                            return R.layout.main_item_my_index_action_01;
                        }
                    };
                }
                ((MyIndexVipActionView) convertView).bind(((MyIndexBean.VipToolsBean) map.get("data")).getT(), vipAdviserBean, ((MyIndexBean.VipToolsBean) map.get("data")).getL(), 1, vipClickLinstener, onCustomerServiceClick);
                break;
            }
            case ACTIONS: {
                if (convertView == null) {

                    // Built only when no recycled view exists; later binds reuse this instance and
                    // only call bind.
                    convertView = new MyIndexActionView(context, 0) {
                        @Override
                        public int getImplLayoutId() {
                            return R.layout.tk_main_item_my_index_action;
                        }
                    };
                }
                ((MyIndexActionView) convertView).bind(((MyIndexBean.MyToolsBean) map.get("data")).getT(), null, ((MyIndexBean.MyToolsBean) map.get("data")).getL(), 0, actionClickListener, onCustomerServiceClick);
                break;
            }

            case FOOTER: {
                if (convertView == null) {
                    // The footer is static content, so reuse needs no binding.
                    convertView = inflater.inflate(R.layout.main_item_my_index_footer, null);
                }
                break;
            }


            // Any tag without its own case, such as DEFAULT, reaches here and yields null instead
            // of a row.
            default:
                return null;

            case VERSION_CODE:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.main_item_my_index_version_code, null);
                }
                TextView show_version_code = convertView.findViewById(R.id.show_version_code);
                // The version text comes from the SDK's host info, not from data in the map.
                show_version_code.setText("当前版本号：V" + Sdk.getHostInfo().getVersionName());
                TextView check_update_version = convertView.findViewById(R.id.check_update_version);
                // Tapping asks the listener to check for an update with an empty string and -1.
                // Nothing happens if no listener was set.
                check_update_version.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBackListener != null) {
                            onCallBackListener.onCallBack("", -1);
                        }
                    }
                });
                // With version_up 1 the link shows; 0 or any other value hides it. The row
                // reflects the field as it stood at the last bind.
                if (version_up == 1) {//可以更新
                    check_update_version.setVisibility(View.VISIBLE);
                } else {
                    check_update_version.setVisibility(View.GONE);
                }
                break;

            case USER_TIPS: {
                // Inflated without a parent, like the other simple rows.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_tips_orgree_layout, null);
                }
                TextView tvHint = convertView.findViewById(R.id.tv_hint);
                CarIndexBean.FoursAlert foursAlert = (CarIndexBean.FoursAlert) map.get("data");
                // A null alert or empty tipMsg leaves the layout's own text, or the text from an
                // earlier bind, in place.
                if (foursAlert != null && !TextUtils.isEmpty(foursAlert.tipMsg)) {
                    tvHint.setText(foursAlert.tipMsg);
                }
                // The tap opens the alert's url only when both the alert and its url exist;
                // otherwise it is ignored.
                tvHint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (foursAlert != null && !TextUtils.isEmpty(foursAlert.url)) {
                            Router.start(context, foursAlert.url);
                        }

                    }
                });
                break;
            }


        }

        // Every handled case falls through to here and returns the reused or newly created view.
        return convertView;
    }

    /**
     * Only the version row's update link calls this listener.
     */
    private OnCallBackListener<String> onCallBackListener;

    /**
     * Returns the adapter so the setter can be chained after construction.
     */
    public MyIndexResaleAdapter setOnCallBackListener(OnCallBackListener<String> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }

    // 处理我的钱包点击事件
    ItemClickListener<MyIndexBean.WalletBean.LBean> walletClickListener = new ItemClickListener<MyIndexBean.WalletBean.LBean>() {
        @Override
        public void itemClick(MyIndexBean.WalletBean.LBean l, int position) {
            // The checks run in a fixed order: tap throttle, then host type, then the no-auth tip,
            // then a pending update. Each earlier check returns before the later ones run.
            if (!Util.checkClick()) {
                return;
            }
            // Wallet taps need a ResaleMainActivity; from any other host the tap is ignored.
            if (!(context instanceof ResaleMainActivity)) {
                return;
            }
            // A non-empty tip blocks navigation: it only shows an information dialog with that
            // text.
            if (!TextUtils.isEmpty(l.getShowNoAuthTip())) {
                showAuthDialog1(l.getShowNoAuthTip());
                return;
            }
            ResaleMainActivity resaleMainActivity = (ResaleMainActivity) context;
            // An entry that carries an update version with a url sends the user to the update
            // first and skips the normal target.
            if (l.getUpdateVersion() != null && !TextUtils.isEmpty(l.getUpdateVersion().getUrl())) {
                resaleMainActivity.toUpdate(l.getUpdateVersion());
                return;
            }
            // The refresh flag is set before the viewType check, so viewType 3, for example, sets
            // the flag but opens nothing.
            V570MyIndexFragment.needRefresh = true;
            // 0 opens the wallet, 1 the orders and 2 the member benefits. The entry itself is
            // passed only in the last case.
            if (l.getViewType() == 0) {
                resaleMainActivity.toMyWallet();
            } else if (l.getViewType() == 1) {
                resaleMainActivity.toMyOrder();
            } else if (l.getViewType() == 2) {
                resaleMainActivity.toHyqy(l);
            }


        }
    };
    /**
     * Handles taps in the VIP tool row. It opens the url first, then logs a tracking event chosen
     * by the tool code.
     */
    ItemClickListener<MyIndexBean.ActionBean> vipClickLinstener = new ItemClickListener<MyIndexBean.ActionBean>() {
        @Override
        public void itemClick(MyIndexBean.ActionBean actionBean, int position) {
            // A throttled tap returns before the cast below, so a fast double tap does nothing.
            if (!Util.checkClick()) {
                return;
            }
            String code = actionBean.getCode();
            // The cast requires the context to be a ResaleMainActivity.
            ResaleMainActivity eActivity = (ResaleMainActivity) context;

            // An attached update url takes priority over the tool's own url.
            if (actionBean.getUpdateVersion() != null && !TextUtils.isEmpty(actionBean.getUpdateVersion().getUrl())) {
                eActivity.toUpdate(actionBean.getUpdateVersion());
                return;
            }

            // Routing happens for every code, including ones with no matching event below; only
            // the tracking differs.
            Router.start(context, actionBean.getUrl());
            if ("hqzs".equals(code)) {
                CheEventTracker.onEvent("CH168_LSB_WD_JGQC_C");
            } else if ("xlph".equals(code)) {
                CheEventTracker.onEvent("CH168_LSB_WD_168RDPH_C");
            } else if ("pfsc".equals(code)) {
                CheEventTracker.onEvent("CH168_LSB_WD_PFSC_C");
            } else if ("pxjks".equals(code)) {
                CheEventTracker.onEvent("CH168_LSB_WD_PXJKCS_C");
            } else if ("ls_sjbb".equals(code)) {
                CheEventTracker.onEvent("CH168_LSB_WD_SJBB_C");
            } else if ("wxzj".equals(code)) {
                CheEventTracker.onEvent("CH168_LSB_WD_WXZJ_C");
            } else if ("zbsp".equals(code)) {
                // Only the zbsp tool also marks the fragment to refresh when the user returns.
                V570MyIndexFragment.needRefresh = true;
                CheEventTracker.onEvent("CH168_LSB_WD_ZBSP_C");
            } else if ("cygl".equals(code)) {
                CheEventTracker.onEvent("CH168_LSB_WD_CYGL_C");
            } else if ("kcgzsz".equals(code)) {
                CheEventTracker.onEvent("CH168_LSB_WD_GZSZ_C");
            }
        }
    };
    /**
     * Handles taps in the general tool row. An auth gate comes first, then an update check, then a
     * dispatch on the tool code to a specific activity method or to a router url.
     */
    ItemClickListener<MyIndexBean.ActionBean> actionClickListener = new ItemClickListener<MyIndexBean.ActionBean>() {

        @Override
        public void itemClick(MyIndexBean.ActionBean actionBean, int position) {

            if (!Util.checkClick()) {
                return;
            }

            // A value of 1 stops the tap and shows the company auth message from setComAuthMsg.
            // The dialog's confirm button leads to the auth screen.
            if (actionBean.getShowNoAuthTip() == 1) { // 是否认证
                showAuthDialog(comAuthMsg);
                return;
            }
            String code = actionBean.getCode();
            // A null code ends the tap silently, even when the tool has a url.
            if ((code != null && context != null)) {
                // This local shadows the field with the same value, so the lines below read the
                // adapter's context.
                Context context = MyIndexResaleAdapter.this.context;
                if (context instanceof ResaleMainActivity || context instanceof ResaleMainActivity) {
                    ResaleMainActivity eActivity = (ResaleMainActivity) context;
                    // A pending update url sends the user to update instead of opening the tool.
                    if (actionBean.getUpdateVersion() != null && !TextUtils.isEmpty(actionBean.getUpdateVersion().getUrl())) {
                        eActivity.toUpdate(actionBean.getUpdateVersion());
                        return;
                    }
                    // The data report tool first goes through an auth prompt via the router: scene
                    // 8 and an empty targetId. Only a callback result with authType "10000" opens
                    // the report.
                    if (code.equals("sjbb")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("scene", 8);
                        params.put("targetId", "");
                        // The route is named by module and action strings and carries the params
                        // map; the callback runs when that route reports back.
                        RouteIntent intent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params);
                        Router.parse(intent).call(eActivity, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> map) {
                                // The map must contain authType; any other value ends the flow
                                // with nothing opened.
                                if (map.get("authType").equals("10000")) {
                                    CheEventTracker.onEvent("CH168_APP_WD_SJBB");
                                    // Writes "1" under SJBB_FILE/SJBB_TAG before opening the web
                                    // report with the tool's url as the "url" extra.
                                    SharedPreferenceUtils.saveValue(eActivity, SJBB_FILE, SJBB_TAG, "1");
                                    Intent intent = new Intent(eActivity, WebDataReportActivity.class);
                                    intent.putExtra("url", actionBean.getUrl());
                                    eActivity.startActivity(intent);
                                }
                            }
                        });
                    } else if (code.equals("yggl")) {
                        CheEventTracker.onEvent("CH168_APP_WD_YGGL");
                        eActivity.toMyYuanGong();
                    } else if (code.equals("xszs")) {
                        CheEventTracker.onEvent("CH168_APP_WD_XSZS");
                        eActivity.toXszs();
                    } else if (code.equals("4sml")) {
                        CheEventTracker.onEvent("CH168_APP_WD_4SML");
                        // The 4sml tool writes "1" under FOUTSML_FILE/FOUTSML_TAG before opening,
                        // in the same way the report writes its flag.
                        SharedPreferenceUtils.saveValue(eActivity, FOUTSML_FILE, FOUTSML_TAG, "1");
                        eActivity.to4sml(actionBean.getUrl());
                    } else if (code.equals("xlph")) {
                        CheEventTracker.onEvent("CH168_BSXLPH_C");
                        // These two tools write "1" under their own key in the "action_red" file
                        // before opening.
                        SharedPreferenceUtils.saveValue(eActivity, "action_red", "xlph_new", "1");
                        Router.start(eActivity, actionBean.getUrl());
                    } else if (code.equals("zntxl")) {
                        CheEventTracker.onEvent("CH168_WD_ZNTXL_C");
                        SharedPreferenceUtils.saveValue(eActivity, "action_red", "zntxl_new", "1");
                        eActivity.toZntxl();
                    } else if (code.equals("cytg")) {
                        eActivity.toCarPopularize(actionBean.getUrl());
                    } else if (code.equals("cxzl")) {
                        eActivity.toCarBase();

                    } else if (code.equals("168kb")) {
                        eActivity.toNews();
                    } else if (code.equals("zrzc")) {
                        //我的-找人找车
                        eActivity.toSearch();
                    } else if (code.equals("wdxc")) {
                        eActivity.toMyFindCar();
                    } else if (code.equals("wdbj")) {
                        eActivity.toMyBidding();
                    } else if (code.equals("wdsc")) {
                        eActivity.toMyFavourite();
                    } else if (code.equals("wdgz")) {
                        eActivity.toMyFollow();
                    } else if (code.equals("ktlsb")) {
                        eActivity.toOpenRetail();
                    } else if (code.equals("sfgsrz")) {
                        // The auth tool alone marks the fragment to refresh, so the page can
                        // reload once auth is done.
                        V570MyIndexFragment.needRefresh = true;
                        eActivity.toAuth();
                    } else if (code.equals("csjjr")) {
                        eActivity.toCarAgent();
                    } else if (code.equals("dzht")) {
                        eActivity.toMyTools();
                    } else if (code.equals("lxkf")) {
                        eActivity.toKeFu();
                    } else if (code.equals("hyzx")) {
                        CheEventTracker.onEvent("CH168_APP_WD_HYZX");
                        Router.start(eActivity, actionBean.getUrl());
                    } else if (!TextUtils.isEmpty(actionBean.getUrl())) {
                        Router.start(eActivity, actionBean.getUrl());
                    }
                }
            }
        }
    };


    /**
     * Shows an information-only dialog. Confirm just dismisses it, and no navigation follows.
     */
    private void showAuthDialog1(String msg) {
        // The callback reports whether confirm was pressed; a false value is left to the dialog
        // itself.
        CommonDialog dialog = new CommonDialog(context, R.style.dialog, msg, (dialog1, confirm) -> {
            if (confirm) {
                dialog1.dismiss();
            }
        });
        // Titles the dialog, sets its negative-button visibility flag to 1 and labels the positive
        // button.
        dialog.setTitle("提示")
                .setNegativeVisibility(1)
                .setPositiveButton("确定")
                .show();
    }

    /**
     * Shows the auth prompt with the given message; the tools row passes comAuthMsg, which is null
     * until set.
     */
    private void showAuthDialog(String msg) {
        CommonDialog dialog = new CommonDialog(context, R.style.dialog, msg, (dialog1, confirm) -> {
            if (confirm) {
                dialog1.dismiss();
                // Confirm both dismisses the dialog and starts the auth screen from the adapter's
                // context.
                Intent intent = new Intent(context, AuthForCHActivity.class);
                context.startActivity(intent);

            }
        });
        dialog.setTitle("提示")
                .setPositiveButton("去认证")
                .show();
    }


    /**
     * Caches the personal header's views once per inflated view. The instance is stored in the
     * view's tag so a recycled view skips every lookup.
     */
    class UserHeaderVH {
        public RelativeLayout rlInfo;
        public ImageView ivHeader;
        public TextView tvName;
        public LinearLayout llIcon;
        public ImageView ivGly;
        public ImageView ivBlue;

        public ImageView ivGr;

        public ImageView ivTy;
        public ImageView iv4s;
        public ImageView ivXxrz;
        public ImageView ivBzj;
        public ImageView ivWyz;
        public TextView tvCompany;
        public ImageView ivZhanting;
        public ImageView ivWmImgView;

        public ImageView ivRealcar;
        public LinearLayout llTip;
        public TextView tvTip;
        public LinearLayout llUserTime;
        public TextView tvUserLength;
        public TextView tvVipLength;

        /**
         * The view must come from the user header layout; ids missing from it leave fields null
         * and fail later when bound.
         */
        public UserHeaderVH(View view) {
            rlInfo = (RelativeLayout) view.findViewById(R.id.rl_my_index_user_info);
            ivHeader = (ImageView) view.findViewById(R.id.iv_my_index_user_header);
            tvName = (TextView) view.findViewById(R.id.tv_my_index_user_name);
            llIcon = (LinearLayout) view.findViewById(R.id.ll_my_index_user_icon);
            ivGly = (ImageView) view.findViewById(R.id.iv_my_index_user_gly);
            ivBlue = (ImageView) view.findViewById(R.id.iv_my_index_vip_blue);
            ivTy = (ImageView) view.findViewById(R.id.iv_my_index_user_ty);
            iv4s = (ImageView) view.findViewById(R.id.iv_my_index_user_4s);
            ivXxrz = (ImageView) view.findViewById(R.id.iv_my_index_user_xxrz);
            ivBzj = (ImageView) view.findViewById(R.id.iv_my_index_user_bzj);
            ivWyz = (ImageView) view.findViewById(R.id.iv_my_index_user_wyz);
            tvCompany = (TextView) view.findViewById(R.id.tv_my_index_user_company);
            ivZhanting = (ImageView) view.findViewById(R.id.iv_my_index_zhanting);
            ivWmImgView = (ImageView) view.findViewById(R.id.iv_my_index_wmhy);
            ivRealcar = (ImageView) view.findViewById(R.id.iv_my_index_real_car);
            ivGr = (ImageView) view.findViewById(R.id.icon_user_bj_vip);
            llTip = (LinearLayout) view.findViewById(R.id.ll_my_index_auth_tip);
            tvTip = (TextView) view.findViewById(R.id.tv_my_index_auth_tip);
            llUserTime = view.findViewById(R.id.ll_user_time);
            tvUserLength = view.findViewById(R.id.tv_zc_time);
            tvVipLength = view.findViewById(R.id.tv_vip_time);
        }
    }

    /**
     * The auth tip holder uses the same tip ids as both header layouts.
     */
    class AuthTipVH {
        public LinearLayout llTip;
        public TextView tvTip;

        public AuthTipVH(View view) {
            llTip = (LinearLayout) view.findViewById(R.id.ll_my_index_auth_tip);
            tvTip = (TextView) view.findViewById(R.id.tv_my_index_auth_tip);
        }
    }

    /**
     * Caches the company header's views; it holds a VIP image and company badges that the personal
     * header does not have.
     */
    class CompanyHeaderVH {
        public RelativeLayout rlInfo;
        public ImageView ivHeader;
        public TextView tvName;
        public TextView tvAddress;
        public LinearLayout llIcon;
        public ImageView ivGly;
        public ImageView ivVip;


        public ImageView ivBlue;
        public ImageView ivZhanting;
        public ImageView ivWmImgView;
        public ImageView ivRealcar;
        public ImageView ivZzsh, ivSdrz, ivBzj, ivWyz;

        public LinearLayout llTip;
        public TextView tvTip;
        public LinearLayout llUserTime;
        public TextView tvUserLength;
        public TextView tvVipLength;

        /**
         * These ids must exist in the company header layout; the badge, tip and time ids match
         * those used by the personal header.
         */
        public CompanyHeaderVH(View view) {
            rlInfo = (RelativeLayout) view.findViewById(R.id.rl_my_index_company_info);
            ivHeader = (ImageView) view.findViewById(R.id.iv_my_index_company_header);
            tvName = (TextView) view.findViewById(R.id.tv_my_index_company_name);
            tvAddress = (TextView) view.findViewById(R.id.tv_my_index_company_address);
            llIcon = (LinearLayout) view.findViewById(R.id.ll_my_index_company_icon);
            ivGly = (ImageView) view.findViewById(R.id.iv_my_index_company_gly);
            ivVip = (ImageView) view.findViewById(R.id.iv_my_index_company_vip);


            ivBlue = (ImageView) view.findViewById(R.id.iv_my_index_vip_blue);
            ivZhanting = (ImageView) view.findViewById(R.id.iv_my_index_zhanting);
            ivWmImgView = (ImageView) view.findViewById(R.id.iv_my_index_wmhy);
            ivRealcar = (ImageView) view.findViewById(R.id.iv_my_index_real_car);
            ivZzsh = (ImageView) view.findViewById(R.id.iv_my_index_company_zzsh);
            ivSdrz = (ImageView) view.findViewById(R.id.iv_my_index_company_sdrz);
            ivBzj = (ImageView) view.findViewById(R.id.iv_my_index_company_bzj);
            ivWyz = (ImageView) view.findViewById(R.id.iv_my_index_company_wyz);
            llTip = (LinearLayout) view.findViewById(R.id.ll_my_index_auth_tip);
            tvTip = (TextView) view.findViewById(R.id.tv_my_index_auth_tip);
            llUserTime = (LinearLayout) view.findViewById(R.id.ll_user_time);
            tvUserLength = (TextView) view.findViewById(R.id.tv_zc_time);
            tvVipLength = (TextView) view.findViewById(R.id.tv_vip_time);
        }
    }


    /**
     * Each header bind creates one of these with that row's bean, so the tap always opens the
     * profile of the user shown.
     */
    class UserInfoClickListener implements View.OnClickListener { //基本信息 点击事件
        MyIndexBean.UserBean userBean;

        public UserInfoClickListener(MyIndexBean.UserBean userBean) {
            this.userBean = userBean;
        }

        @Override
        public void onClick(View view) {
            if (!Util.checkClick()) {
                return;
            }
            CheEventTracker.onEvent("CH168_APP_MY_TOPFILE");
            // Marks the fragment to refresh before leaving, so edits made on the profile screen
            // show on return.
            V570MyIndexFragment.needRefresh = true;
            Intent intent = new Intent(context, V40MyBaseActivity.class);
            // The bean's type goes in as the "level" extra for the profile screen.
            intent.putExtra("level", userBean.getType());
            context.startActivity(intent);
        }
    }
}
