/*
 * Renders a personal "my index" page in a ListView from a list of maps, where each map's "tag"
 * integer selects one row type and its "data" value carries the bean that row binds. getView
 * switches on that tag, reuses the recycled row or builds a new one, and fills it. The two header
 * rows and the auth tip row cache their child views in a holder kept in the view tag. Click
 * handlers created here send the user on through the hosting activity's navigation methods, the
 * Router, or a CommonDialog. Values pushed in by setters (adviser bean, zntxl message, company
 * auth message, version_up flag, callback listener) are read only at bind or click time, so a
 * change shows after the next rebind. Several click paths raise V570MyIndexFragment.needRefresh
 * before leaving the page.
 */
package com.melrenia.wellevio.business.main.adapter;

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

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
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
import com.melrenia.wellevio.business.main.home.V570MyIndexFragment;
import com.melrenia.wellevio.business.main.listener.ItemClickListener;
import com.melrenia.wellevio.business.main.model.CarIndexBean;
import com.melrenia.wellevio.business.main.model.MyIndexBean;
import com.melrenia.wellevio.business.main.model.VipAdviserBean;
import com.melrenia.wellevio.business.main.view.MyIndexActionView;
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
 * Row types are the int constants below, 0 through 11, and ALL (12) is reported as the view type
 * count. ListView keeps one recycle pool per type index, so every map's "tag" must stay below ALL,
 * and a new row type needs both a new constant and a larger ALL.
 */
public class V570MyIndexAdapter extends BaseAdapter {

    //用户头部
    public static final int USER_HEADER = 0;
    //公司头部
    public static final int COMPANY_HEADER = 1;
    //提示
    public static final int AUTH_TIP = 2;
    //用户vip信息
    public static final int VIP_INFO = 3;
    //钱包
    public static final int WALLET = 4;
    //更多工具
    public static final int VIP_ACTION = 5;
    //更多工具
    public static final int ACTIONS = 6;
    //底部视图
    public static final int FOOTER = 7;
    //默认视图
    private static final int DEFAULT = 8;
    //版本号
    public static final int VERSION_CODE = 9;
    //顶部提示
    public static final int USER_TIPS = 10;
    //蓝v提示
    public static final int BLUE_VIP = 11;
    //视图类型数量
    private static final int ALL = 12;
    //数据集
    private List<Map<String, Object>> datas;
    //页面上下文与视图加载器
    Context context;
    /**
     * Built once from the constructor's context and used for the XML-backed rows; the wallet and
     * action rows are constructed as custom views instead.
     */
    LayoutInflater inflater;
    /**
     * Read only when the VERSION_CODE row binds: 1 shows the check-update link, and any other
     * value, including the default 0, hides it.
     */
    private int version_up;
    /**
     * Preference file and key where the sjbb action stores "1", but only after its auth callback
     * reports success. The key field is not final, so each instance may point it elsewhere.
     */
    public final String SJBB_FILE = "sjbb_file";
    public String SJBB_TAG = "sjbb_tag";

    /**
     * Same marker pattern for the 4sml action, except that this value is written before navigation
     * with no auth step.
     */
    public final String FOUTSML_FILE = "4sml_file";
    public String FOUTSML_TAG = "4sml_tag";

    /**
     * The list is kept by reference, not copied, so callers change that same list and then call
     * notifyDataSetChanged; getCount and getView always read its current contents.
     */
    public V570MyIndexAdapter(Context context, List<Map<String, Object>> datas) {

        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);

    }

    public int getVersion_up() {
        return version_up;
    }

    /**
     * Only stores the flag; an already bound VERSION_CODE row shows the new value only after the
     * adapter rebinds it.
     */
    public void setVersion_up(int version_up) {
        this.version_up = version_up;
    }

    @Override
    public int getCount() {
        // One row per map, so an empty list shows an empty page.
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw row map, not the bean stored under "data".
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions. BaseAdapter reports ids as unstable by default, so ListView does
        // not rely on them across data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every tag value in use, since ListView sizes its recycle pools from this
        // count.
        return ALL;
    }

    @Override
    public int getItemViewType(int position) {
        // The "tag" value is unboxed, so a map without it throws NullPointerException and a
        // non-Integer value throws ClassCastException.
        Map<String, Object> map = this.datas.get(position);
        return (int) map.get("tag");
    }

    private int isAuth;
    private String authMsg;
    /**
     * Message passed to showAuthDialog when a tapped action reports getShowNoAuthTip() == 1.
     */
    private String comAuthMsg;
    /**
     * Handed to each VIP_ACTION row on every bind, so a reused action view always gets the latest
     * message.
     */
    private String showZntxlMsg;

    /**
     * Passed to the VIP_ACTION row's bind and read again by onCustomerServiceClick for the phone
     * number. While it is null, that click does nothing.
     */
    private VipAdviserBean vipAdviserBean;

    public void setVipAdviserBean(VipAdviserBean vipAdviserBean) {
        this.vipAdviserBean = vipAdviserBean;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    public void setComAuthMsg(String comAuthMsg) {
        this.comAuthMsg = comAuthMsg;
    }

    public void setShowZntxlMsg(String showZntxlMsg) {
        this.showZntxlMsg = showZntxlMsg;
    }

    /**
     * Each case follows the same steps: take convertView when given, or build the row, then fetch
     * or create its holder, then cast map "data" to the bean type for that tag and push its fields
     * into the views. Because getItemViewType keeps types apart, a recycled convertView always
     * comes from the same case, which makes the holder and view casts valid.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched once here. Each case then casts map "data" to the bean class its tag implies,
        // and a mismatch between tag and data class throws ClassCastException.
        Map<String, Object> map = this.datas.get(position);
        View view = null;
        switch (this.getItemViewType(position)) {
            case USER_HEADER:
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.main_item_my_index_user_header, parent, false);
                } else {
                    view = convertView;
                }
                UserHeaderVH userHeaderVH = null;
                // The first bind of a newly inflated row creates the holder and stores it in the
                // view tag. Later binds of the recycled view reuse it and skip the findViewById
                // lookups.
                if (view.getTag() == null) {
                    userHeaderVH = new UserHeaderVH(view);
                    view.setTag(userHeaderVH);
                } else {
                    userHeaderVH = (UserHeaderVH) view.getTag();
                }
                // Its getters are called without a null check, so a user header map must carry a
                // non-null UserBean.
                final MyIndexBean.UserBean userBean = (MyIndexBean.UserBean) map.get("data");

                // Glide rounds the avatar corners with a radius of 30 dp converted by
                // ScreenUtils.dp2px, and shows person_manager_icon when the load fails.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 30)));
                Glide.with(context).load(userBean.getAvatar()).apply(options).error(R.drawable.person_manager_icon).into(userHeaderVH.ivHeader);
                userHeaderVH.tvCompany.setText(userBean.getConame());

                // The admin badge shows only for the exact string "1"; null, empty or any other
                // value hides it.
                if (!TextUtils.isEmpty(userBean.getIsAdmin()) && userBean.getIsAdmin().equals("1")) {
                    userHeaderVH.ivGly.setVisibility(View.VISIBLE);
                } else {
                    userHeaderVH.ivGly.setVisibility(View.GONE);
                }
                // Every badge is set in both directions because holders are recycled: leaving out
                // the GONE branch would let a badge from a previously bound user stay visible.
                if (userBean.getIsBlueVip() == 1){
                    userHeaderVH.ivBlue.setVisibility(View.VISIBLE);
                }else{
                    userHeaderVH.ivBlue.setVisibility(View.GONE);
                }
                if (userBean.getShowT() == 1){
                    userHeaderVH.ivTy.setVisibility(View.VISIBLE);
                }else{
                    userHeaderVH.ivTy.setVisibility(View.GONE);
                }
                if ("1".equals(userBean.getIsBrandVip())){
                    userHeaderVH.icon_user_bj_vip.setVisibility(View.VISIBLE);
                }else{
                    userHeaderVH.icon_user_bj_vip.setVisibility(View.GONE);
                }

                if (userBean.getIsZt() == 1) {
                    userHeaderVH.ivZhanting.setVisibility(View.VISIBLE);
                } else {
                    userHeaderVH.ivZhanting.setVisibility(View.GONE);
                }
                if (userBean.getIsWm() == 1) {
                    userHeaderVH.ivWmImgView.setVisibility(View.VISIBLE);
                } else {
                    userHeaderVH.ivWmImgView.setVisibility(View.GONE);
                }
                // isYlPlus picks one of four long drawables for values 2 to 5. For example, 4
                // selects the zs_long image, while 0, 1 or anything above 5 hides the view.
                if (userBean.getIsYlPlus() == 2) {
                    userHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_jc_long);
                    userHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
                } else if (userBean.getIsYlPlus() == 3) {
                    userHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_hj_long);
                    userHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
                } else if (userBean.getIsYlPlus() == 4) {
                    userHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_zs_long);
                    userHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
                } else if (userBean.getIsYlPlus() == 5) {
                    userHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_gr_long);
                    userHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
                } else {
                    userHeaderVH.ivRealcar.setVisibility(View.GONE);
                }

                if (userBean.getShow4s() == 1) {
                    userHeaderVH.iv4s.setVisibility(View.VISIBLE);
                } else {
                    userHeaderVH.iv4s.setVisibility(View.GONE);
                }
                if (userBean.getShowP() == 1) {
                    userHeaderVH.ivXxrz.setVisibility(View.VISIBLE);
                } else {
                    userHeaderVH.ivXxrz.setVisibility(View.GONE);
                }
                if (userBean.getIsBail() == 1) {
                    userHeaderVH.ivBzj.setVisibility(View.VISIBLE);
                } else {
                    userHeaderVH.ivBzj.setVisibility(View.GONE);
                }

                // A visit-check value of 0, not 1, shows this icon. The copy into headerVH is
                // needed because userHeaderVH is assigned in two branches and so cannot be
                // captured by the lambda.
                if (userBean.getIsVisitCheck() == 0) {
                    userHeaderVH.ivWyz.setVisibility(View.VISIBLE);
                    UserHeaderVH headerVH = userHeaderVH;
                    userHeaderVH.ivWyz.setOnClickListener(v -> {
                        // The popup gets the bean's tip button text and tip message, anchored on
                        // the icon itself.
                        TabAuthcationPopUtlis.getInstance().showDialog(context, userBean.getIsVisitCheckTipButton(), userBean.getIsVisitCheckTip(), headerVH.ivWyz, 1);
                    });
                } else {
                    userHeaderVH.ivWyz.setVisibility(View.GONE);
                }

                // An empty user length clears its text; the vip length is only replaced when
                // non-empty. The whole time row is hidden when both are empty.
                if (!TextUtils.isEmpty(userBean.getUserLength())) {
                    userHeaderVH.tvUserLength.setText(userBean.getUserLength());
                } else {
                    userHeaderVH.tvUserLength.setText("");
                }
                if (!TextUtils.isEmpty(userBean.getVipLength())) {
                    userHeaderVH.tvVipLength.setText(userBean.getVipLength());
                }
                if (TextUtils.isEmpty(userBean.getUserLength()) && TextUtils.isEmpty(userBean.getVipLength())) {
                    userHeaderVH.llUserTime.setVisibility(View.GONE);
                } else {
                    userHeaderVH.llUserTime.setVisibility(View.VISIBLE);
                }

                // Both sizes are pixel values written into the custom myfont tags, which
                // HtmlTagHandler interprets, because Html.fromHtml has no standard tag for these
                // attributes.
                int fontSize = ScreenUtils.dp2px(context, 16);
                int smallFontSize = ScreenUtils.dp2px(context, 12);

                // Example: if dp2px gives 48 and 36, with name "A" and city "B", the markup
                // becomes an empty myfont element, then "A" in a 48px bold myfont element, then
                // "B" in a 36px non-bold one. Without a city, the third element is left out.
                StringBuilder htmlSB = new StringBuilder();
                htmlSB.append("<myfont></myfont>");
                htmlSB.append("<myfont color='#1B1C33' size='").append(fontSize).append("px' bold='true'>").append(userBean.getName()).append("</myfont>");
                if (!TextUtils.isEmpty(userBean.getCity())) {
                    htmlSB.append("<myfont color='#1B1C33' size='").append(smallFontSize).append("px' bold='false'>").append(userBean.getCity()).append("</myfont>");

                }
                userHeaderVH.tvName.setText(Html.fromHtml(htmlSB.toString(), null, new HtmlTagHandler()));

                // A new listener is created on each bind, so a recycled header always opens the
                // profile of the bean bound last.
                userHeaderVH.rlInfo.setOnClickListener(new UserInfoClickListener(userBean));

                // The optional "tips" entry turns on a tip strip inside the header, with the same
                // click rules as the standalone AUTH_TIP row.
                if (map.get("tips") != null) {
                    MyIndexBean.UserAuthBean userAuthBean = (MyIndexBean.UserAuthBean) map.get("tips");
                    userHeaderVH.llTip.setVisibility(View.VISIBLE);
                    userHeaderVH.tvTip.setText(userAuthBean.getTipMsg());
                    userHeaderVH.llTip.setOnClickListener(v -> {
                        // The tap is ignored when Util.checkClick returns false.
                        if (!Util.checkClick()) {
                            return;
                        }
                        // Hosts other than V40MainActivity make the tip tap do nothing, not even
                        // raise the refresh flag.
                        if (context instanceof V40MainActivity) {
                            V40MainActivity homeActivity = (V40MainActivity) context;
                            // The static refresh flag is raised before leaving the page, whichever
                            // branch below runs.
                            V570MyIndexFragment.needRefresh = true;
                            // Auth comes first: isAuth other than 1 opens the auth flow. Only an
                            // authenticated user whose area flag is not 1 goes to area completion,
                            // and with both flags at 1 the tap only raises the refresh flag.
                            if (userAuthBean.getIsAuth() != 1) {
                                homeActivity.toAuth();
                            } else if (userAuthBean.getIsAreaComplate() != 1) {
                                homeActivity.toAreaComplate();
                            }
                        }
                    });
                } else {
                    userHeaderVH.llTip.setVisibility(View.GONE);
                }

                break;
            // The company variant binds the same bean class but shows the address and a userVip
            // badge, and has its own license and shop badges instead of the 4s, showP and T icons.
            case COMPANY_HEADER:
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.main_item_my_index_company_header, parent, false);
                } else {
                    view = convertView;
                }
                CompanyHeaderVH companyHeaderVH = null;
                if (view.getTag() == null) {
                    companyHeaderVH = new CompanyHeaderVH(view);
                    view.setTag(companyHeaderVH);
                } else {
                    companyHeaderVH = (CompanyHeaderVH) view.getTag();
                }
                // As in the user header, this bean is read without a null check.
                final MyIndexBean.UserBean companyBean = (MyIndexBean.UserBean) map.get("data");
                RequestOptions comHeaderOp = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 30)));
                Glide.with(context).load(companyBean.getAvatar()).apply(comHeaderOp).error(R.drawable.person_manager_icon).into(companyHeaderVH.ivHeader);
                companyHeaderVH.tvName.setText(companyBean.getName());
                companyHeaderVH.tvAddress.setText(companyBean.getAddress());

                if (!TextUtils.isEmpty(companyBean.getIsAdmin()) && companyBean.getIsAdmin().equals("1")) {
                    companyHeaderVH.ivGly.setVisibility(View.VISIBLE);
                } else {
                    companyHeaderVH.ivGly.setVisibility(View.GONE);
                }
                //主页顶部会员样式
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) companyHeaderVH.ivVip.getLayoutParams();
                // userVip picks both the icon and its size in dp. For example, 8 and 11 give
                // 18x14, 17 and 18 give 56x14, 22 gives 47x14 and 27 gives 52x12; any other value
                // hides the badge. The cast above requires the badge's parent to be a
                // LinearLayout.
                if (companyBean.getUserVip() == 8) {
                    companyHeaderVH.ivVip.setImageResource(R.drawable.icon_huiyuan_4s);
                    layoutParam.width = ScreenUtils.dp2px(context, 18);
                    layoutParam.height = ScreenUtils.dp2px(context, 14);
                    companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
                } else if (companyBean.getUserVip() == 11) {
                    companyHeaderVH.ivVip.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
                    layoutParam.width = ScreenUtils.dp2px(context, 18);
                    layoutParam.height = ScreenUtils.dp2px(context, 14);
                    companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
                } else if (companyBean.getUserVip() == 17) {
                    companyHeaderVH.ivVip.setImageResource(R.drawable.base_user_icon_vip_zh);
                    layoutParam.width = ScreenUtils.dp2px(context, 56);
                    layoutParam.height = ScreenUtils.dp2px(context, 14);
                    companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
                } else if (companyBean.getUserVip() == 18) {
                    companyHeaderVH.ivVip.setImageResource(R.drawable.base_user_icon_vip_bz);
                    layoutParam.width = ScreenUtils.dp2px(context, 56);
                    layoutParam.height = ScreenUtils.dp2px(context, 14);
                    companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
                } else if (companyBean.getUserVip() == 22) {
                    companyHeaderVH.ivVip.setImageResource(R.drawable.base_user_icon_vip_cxt);
                    layoutParam.width = ScreenUtils.dp2px(context, 47);
                    layoutParam.height = ScreenUtils.dp2px(context, 14);
                    companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
                } else if (companyBean.getUserVip() == 27) {
                    companyHeaderVH.ivVip.setImageResource(R.drawable.icon_ckhy);
                    layoutParam.width = ScreenUtils.dp2px(context, 52);
                    layoutParam.height = ScreenUtils.dp2px(context, 12);
                    companyHeaderVH.ivVip.setVisibility(View.VISIBLE);
                } else {
                    companyHeaderVH.ivVip.setVisibility(View.GONE);
                }
                // Assigning the params back makes the new width and height take effect; in the
                // hidden case the old size is kept but not drawn.
                companyHeaderVH.ivVip.setLayoutParams(layoutParam);

                if (companyBean.getIsZt() == 1) {
                    companyHeaderVH.ivZhanting.setVisibility(View.VISIBLE);
                } else {
                    companyHeaderVH.ivZhanting.setVisibility(View.GONE);
                }

                if (companyBean.getIsWm() == 1) {
                    companyHeaderVH.ivWmImgView.setVisibility(View.VISIBLE);
                } else {
                    companyHeaderVH.ivWmImgView.setVisibility(View.GONE);
                }

                // Same isYlPlus mapping as in the user header: values 2 to 5 pick a drawable,
                // others hide it.
                if (companyBean.getIsYlPlus() == 2) {
                    companyHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_jc_long);
                    companyHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
                } else if (companyBean.getIsYlPlus() == 3) {
                    companyHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_hj_long);
                    companyHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
                } else if (companyBean.getIsYlPlus() == 4) {
                    companyHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_zs_long);
                    companyHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
                } else if (companyBean.getIsYlPlus() == 5) {
                    companyHeaderVH.ivRealcar.setImageResource(R.drawable.base_user_icon_vip_yl_gr_long);
                    companyHeaderVH.ivRealcar.setVisibility(View.VISIBLE);
                } else {
                    companyHeaderVH.ivRealcar.setVisibility(View.GONE);
                }

                if (companyBean.getIsBlueVip() == 1){
                    companyHeaderVH.ivBlue.setVisibility(View.VISIBLE);
                }else{
                    companyHeaderVH.ivBlue.setVisibility(View.GONE);
                }

                if ("1".equals(companyBean.getIsBrandVip())){
                    companyHeaderVH.icon_user_bj_vip.setVisibility(View.VISIBLE);
                }else{
                    companyHeaderVH.icon_user_bj_vip.setVisibility(View.GONE);
                }

                // License and realshop flags show their badges only at exactly 1, and are reset to
                // GONE otherwise for the same recycling reason as above.
                if (companyBean.getLicense() == 1) {
                    companyHeaderVH.ivZzsh.setVisibility(View.VISIBLE);
                } else {
                    companyHeaderVH.ivZzsh.setVisibility(View.GONE);
                }
                if (companyBean.getRealshop() == 1) {
                    companyHeaderVH.ivSdrz.setVisibility(View.VISIBLE);
                } else {
                    companyHeaderVH.ivSdrz.setVisibility(View.GONE);
                }
                if (companyBean.getIsBail() == 1) {
                    companyHeaderVH.ivBzj.setVisibility(View.VISIBLE);
                } else {
                    companyHeaderVH.ivBzj.setVisibility(View.GONE);
                }
                // Same popup behaviour as in the user header. companyVH is the effectively final
                // copy the lambda needs.
                if (companyBean.getIsVisitCheck() == 0) {
                    companyHeaderVH.ivWyz.setVisibility(View.VISIBLE);
                    CompanyHeaderVH companyVH = companyHeaderVH;
                    companyHeaderVH.ivWyz.setOnClickListener(v -> {
                        TabAuthcationPopUtlis.getInstance().showDialog(context, companyBean.getIsVisitCheckTipButton(), companyBean.getIsVisitCheckTip(), companyVH.ivWyz, 1);
                    });
                } else {
                    companyHeaderVH.ivWyz.setVisibility(View.GONE);
                }

                // Same time-row rules as the user header: an empty user length clears its text,
                // and the row hides only when both lengths are empty.
                if (!TextUtils.isEmpty(companyBean.getUserLength())) {
                    companyHeaderVH.tvUserLength.setText(companyBean.getUserLength());
                } else {
                    companyHeaderVH.tvUserLength.setText("");
                }
                if (!TextUtils.isEmpty(companyBean.getVipLength())) {
                    companyHeaderVH.tvVipLength.setText(companyBean.getVipLength());
                }
                if (TextUtils.isEmpty(companyBean.getUserLength()) && TextUtils.isEmpty(companyBean.getVipLength())) {
                    companyHeaderVH.llUserTime.setVisibility(View.GONE);
                } else {
                    companyHeaderVH.llUserTime.setVisibility(View.VISIBLE);
                }

                companyHeaderVH.rlInfo.setOnClickListener(new UserInfoClickListener(companyBean));

                // Same optional tip strip as the user header. The tip bean is captured per bind,
                // so a recycled row acts on its current tips.
                if (map.get("tips") != null) {
                    MyIndexBean.UserAuthBean userAuthBean1 = (MyIndexBean.UserAuthBean) map.get("tips");
                    companyHeaderVH.llTip.setVisibility(View.VISIBLE);
                    companyHeaderVH.tvTip.setText(userAuthBean1.getTipMsg());
                    companyHeaderVH.llTip.setOnClickListener(v -> {
                        if (!Util.checkClick()) {
                            return;
                        }
                        if (context instanceof V40MainActivity) {
                            V40MainActivity homeActivity = (V40MainActivity) context;
                            V570MyIndexFragment.needRefresh = true;
                            if (userAuthBean1.getIsAuth() != 1) {
                                homeActivity.toAuth();
                            } else if (userAuthBean1.getIsAreaComplate() != 1) {
                                homeActivity.toAreaComplate();
                            }
                        }
                    });
                } else {
                    companyHeaderVH.llTip.setVisibility(View.GONE);
                }
                break;
            // Standalone auth tip row. Its click follows the same auth-then-area order as the
            // header tip strips.
            case AUTH_TIP:
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.main_item_my_index_auth_tip, parent, false);
                } else {
                    view = convertView;
                }
                AuthTipVH authTipVH = null;
                if (view.getTag() == null) {
                    authTipVH = new AuthTipVH(view);
                    view.setTag(authTipVH);
                } else {
                    authTipVH = (AuthTipVH) view.getTag();
                }
                // Unlike the header strips, this row assumes the tip bean is present, and its text
                // is set unconditionally.
                final MyIndexBean.UserAuthBean authBean = (MyIndexBean.UserAuthBean) map.get("data");
                authTipVH.tvTip.setText(authBean.getTipMsg());
                authTipVH.llTip.setOnClickListener(v -> {
                    if (!Util.checkClick()) {
                        return;
                    }
                    if (context instanceof V40MainActivity) {
                        V40MainActivity homeActivity = (V40MainActivity) context;
                        V570MyIndexFragment.needRefresh = true;
                        if (authBean.getIsAuth() != 1) {
                            homeActivity.toAuth();
                        } else if (authBean.getIsAreaComplate() != 1) {
                            homeActivity.toAreaComplate();
                        }
                    }
                });
                break;
            case VIP_INFO:
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.main_item_my_index_vip_list_info, parent, false);
                } else {
                    view = convertView;
                }
                // The holder comes from MyInfoVipInfoViews and is taken from the view tag when one
                // is already there.
                MyInfoVipInfoViews.VipInfoListVh vipInfoListVh = null;
                if (view.getTag() == null) {
                    vipInfoListVh = new MyInfoVipInfoViews.VipInfoListVh(view);
                } else {
                    vipInfoListVh = (MyInfoVipInfoViews.VipInfoListVh) view.getTag();
                }

                // The new object is not kept. Whatever it does to the holder's views happens while
                // it is constructed, using the context and the whole row map.
                new MyInfoVipInfoViews(context, map, vipInfoListVh);

                break;

            // The wallet row is a custom view built in code with no XML inflation. Each bind
            // passes the wallet bean's list and the shared walletClickListener.
            case WALLET:
                if (convertView == null) {
                    view = new MyIndexWalletView(context);
                } else {
                    view = convertView;
                }
                ((MyIndexWalletView) view).bind(((MyIndexBean.WalletBean) map.get("data")).getL(), walletClickListener);
                break;
            case VIP_ACTION:
                if (convertView == null) {
                    // An anonymous subclass supplies the row layout through getImplLayoutId. The
                    // second constructor argument is 1 here and 0 for the ACTIONS row, matching
                    // the mode passed to bind.
                    view = new MyIndexActionView(context, 1) {
                        @Override
                        public int getImplLayoutId() {
                            return R.layout.main_item_my_index_action_01;
                        }
                    };
                } else {
                    view = convertView;
                }
                MyIndexActionView actionView1 = (MyIndexActionView) view;
                // Set before bind on every pass, so a reused action view gets the current message.
                actionView1.setShowZntxlMsg(showZntxlMsg);
                MyIndexBean.VipToolsBean vipToolsBean = (MyIndexBean.VipToolsBean) map.get("data");
                // Bind arguments: title from getT(), the adviser bean (which may be null), the
                // tool list from getL(), mode 1, the shared action listener and the
                // customer-service click.
                actionView1.bind(vipToolsBean.getT(), vipAdviserBean, vipToolsBean.getL(), 1, actionClickListener, onCustomerServiceClick);
                break;
            case ACTIONS:
                // always inflated anew, the recycled view is not reused
                view = new MyIndexActionView(context, 0) {
                    @Override
                    public int getImplLayoutId() {
                        return R.layout.tk_main_item_my_index_action;
                    }
                };
                MyIndexActionView actionView = (MyIndexActionView) view;
                MyIndexBean.MyToolsBean myToolsBean = (MyIndexBean.MyToolsBean) map.get("data");
                // This variant gets no adviser bean and no customer-service listener, so only the
                // tool items respond to taps.
                actionView.bind(myToolsBean.getT(), null, myToolsBean.getL(), 0, actionClickListener, null);
                break;

            // The footer is a static layout with nothing to bind.
            case FOOTER:
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.main_item_my_index_footer, null);
                } else {
                    view = convertView;
                }
                break;

            // The version row looks up its views on every bind instead of caching a holder.
            case VERSION_CODE:
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.main_item_my_index_version_code, null);
                } else {
                    view = convertView;
                }

                TextView mShowVersionCode = (TextView) view.findViewById(R.id.show_version_code);
                // Shows the host app's version name as reported by Sdk.getHostInfo(), with the "V"
                // prefix added here.
                mShowVersionCode.setText("当前版本号：V" + Sdk.getHostInfo().getVersionName());

                TextView mCheckUpdateVersion = (TextView) view.findViewById(R.id.check_update_version);
                mCheckUpdateVersion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener is optional and is set through setOnCallBackListener. It
                        // receives an empty string and -1 as its signal.
                        if (onCallBackListener != null) {
                            onCallBackListener.onCallBack("", -1);
                        }
                    }
                });

                // The link's visibility follows version_up as it was when this bind ran.
                if (version_up == 1) {
                    mCheckUpdateVersion.setVisibility(View.VISIBLE);
                } else {
                    mCheckUpdateVersion.setVisibility(View.GONE);
                }
                break;

            case USER_TIPS:
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.view_tips_orgree_layout, null);
                } else {
                    view = convertView;
                }

                TextView mHint = (TextView) view.findViewById(R.id.tv_hint);
                // This may be null. When it is null or its tipMsg is empty, the hint keeps
                // whatever text the layout or an earlier bind gave it.
                final CarIndexBean.FoursAlert foursAlert = (CarIndexBean.FoursAlert) map.get("data");
                if (foursAlert != null && !TextUtils.isEmpty(foursAlert.tipMsg)) {
                    mHint.setText(foursAlert.tipMsg);
                }

                // The tap routes only when the alert carries a non-empty url; otherwise it does
                // nothing.
                mHint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (foursAlert != null && !TextUtils.isEmpty(foursAlert.url)) {
                            Router.start(context, foursAlert.url);
                        }
                    }
                });

                break;

            case BLUE_VIP:
                if (convertView == null) {
                    view = this.inflater.inflate(R.layout.main_item_my_index_vip_blue, null);
                } else {
                    view = convertView;
                }

                TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
                TextView mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
                TextView tvBlueTime = (TextView) view.findViewById(R.id.tvBlueTime);
                TextView mTvBtn1 = (TextView) view.findViewById(R.id.tvBtn1);
                QMUIRoundButton mTvBtn2 = (QMUIRoundButton) view.findViewById(R.id.tvBtn2);

                // Read without a null check, so a BLUE_VIP map must carry a VipInfoBean.
                final MyIndexBean.VipInfoBean vipInfoBean = (MyIndexBean.VipInfoBean) map.get("data");
                // Pop tips are optional, and the view is hidden again when a recycled row's new
                // bean has none.
                if (!TextUtils.isEmpty(vipInfoBean.getPopTips())){
                    tv_tips.setText(vipInfoBean.getPopTips());
                    tv_tips.setVisibility(View.VISIBLE);
                }else{
                    tv_tips.setVisibility(View.GONE);
                }

                mTvTitle.setText(vipInfoBean.getTitle());
                tvBlueTime.setText(vipInfoBean.getStatus_conetnt());
                // button_type 2 shows the plain text button. Every other value shows the round
                // button instead, and both show the same button text.
                if (vipInfoBean.getButton_type() == 2) {
                    mTvBtn1.setVisibility(View.VISIBLE);
                    mTvBtn2.setVisibility(View.GONE);
                    mTvBtn1.setText(vipInfoBean.getButton_conetnt());
                }else{
                    mTvBtn1.setVisibility(View.GONE);
                    mTvBtn2.setVisibility(View.VISIBLE);
                    mTvBtn2.setText(vipInfoBean.getButton_conetnt());
                }

                // Both listeners are set every time, but only the button made visible above can be
                // tapped.
                mTvBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.start(context,vipInfoBean.getNext_url());
                    }
                });

                mTvBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Example: button_type 5 makes the round button go through
                       // PermissionCheckUtil to call next_tel, while a type such as 3 routes
                       // next_url. The cast requires the context to be an Activity.
                       if (vipInfoBean.getButton_type() == 5){
                           PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context,vipInfoBean.getNext_tel());
                       }else{
                           Router.start(context,vipInfoBean.getNext_url());
                       }
                    }
                });

                break;

            // DEFAULT and any tag without a case of its own end here and produce no view.
            default:
                view = null;
                break;
        }
        return view;
    }

    /**
     * Checks run in order, and the first match ends the tap: the click throttle, then a
     * V40MainActivity host, then a non-empty no-auth tip shown in an info dialog, then a forced
     * update when updateVersion has a url. Only after these does it raise the refresh flag and
     * dispatch on viewType.
     */
    ItemClickListener<MyIndexBean.WalletBean.LBean> walletClickListener = new ItemClickListener<MyIndexBean.WalletBean.LBean>() {
        @Override
        public void itemClick(MyIndexBean.WalletBean.LBean lBean, int position) {
            if (!Util.checkClick()) {
                return;
            }
            if (!(context instanceof V40MainActivity)) {
                return;
            }

            if (!TextUtils.isEmpty(lBean.getShowNoAuthTip())) {
                showAuthDialog1(lBean.getShowNoAuthTip());
                return;
            }

            V40MainActivity activity = (V40MainActivity) context;
            if (lBean.getUpdateVersion() != null && !TextUtils.isEmpty(lBean.getUpdateVersion().getUrl())) {
                activity.toUpdate(lBean.getUpdateVersion());
                return;
            }
            V570MyIndexFragment.needRefresh = true;
            // viewType 0 opens the wallet, 1 the orders, and 2 passes the whole item on. Any other
            // value does nothing beyond raising the refresh flag.
            if (lBean.getViewType() == 0) {
                activity.toMyWallet();
            } else if (lBean.getViewType() == 1) {
                activity.toMyOrder();
            } else if (lBean.getViewType() == 2) {
                activity.toHyqy(lBean);
            }

        }
    };

    /**
     * Guards run before dispatch: the click throttle, then the no-auth flag (which shows the
     * comAuthMsg dialog), then a null code or context, then the host type, then a forced update.
     * Only then does the code string choose where to go, and codes not listed fall back to routing
     * the item's url when it is non-empty.
     */
    ItemClickListener<MyIndexBean.ActionBean> actionClickListener = new ItemClickListener<MyIndexBean.ActionBean>() {
        @Override
        public void itemClick(MyIndexBean.ActionBean actionBean, int position) {
            if (!Util.checkClick()) {
                return;
            }
            if (actionBean.getShowNoAuthTip() == 1) {
                showAuthDialog(comAuthMsg);
                return;
            }
            String code = actionBean.getCode();

            // A null code ends the tap quietly. Note that the no-auth dialog above can still show
            // for an item with no code.
            if (code == null || context == null) {
                return;
            }
            if (!(context instanceof V40MainActivity) && !(context instanceof ResaleMainActivity)) {
                return;
            }
            V40MainActivity eActivity = (V40MainActivity) context;

            // A pending update with a url takes priority over every code, so no tool opens until
            // the update flow is handled.
            if (actionBean.getUpdateVersion() != null && !TextUtils.isEmpty(actionBean.getUpdateVersion().getUrl())) {
                eActivity.toUpdate(actionBean.getUpdateVersion());
                return;
            }

            // The sjbb code does nothing right away. It opens the auth alert route with scene 8,
            // and only when the callback's authType equals "10000" does it log the event, store
            // the SJBB marker and open WebDataReportActivity with the item's url.
            if (code.equals("sjbb")) {
                Map<String, Object> params = new HashMap<>();
                params.put("scene", 8);
                params.put("targetId", "");
                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(eActivity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> params) {
                        if (params.get("authType").equals("10000")) {
                            CheEventTracker.onEvent("CH168_APP_WD_SJBB");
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
                SharedPreferenceUtils.saveValue(eActivity, FOUTSML_FILE, FOUTSML_TAG, "1");
                eActivity.to4sml(actionBean.getUrl());
            } else if (code.equals("xlph")) {
                CheEventTracker.onEvent("CH168_BSXLPH_C");
                SharedPreferenceUtils.saveValue(eActivity, "action_red", "xlph_new", "1");

                Router.start(eActivity,actionBean.getUrl());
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
                eActivity.toSearch();
            } else if (code.equals("wdxc")) {
                eActivity.toMyFindCar();
            } else if (code.equals("wdbj")) {
                eActivity.toMyBidding();
            } else if (code.equals("wdsc")) {
                eActivity.toMyFavourite();
            } else if (code.equals("wdgz")) {
                SPUtils.getInstance().put("my_wdgz", "1");
                notifyDataSetChanged();
                eActivity.toMyFollow();
            } else if (code.equals("wdts")) {
                Map<String, Object> params = new HashMap<>();
                params.put("scene", 9);
                params.put("targetId", "");
                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(eActivity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> params) {
                        if (params.get("authType").equals("10000")) {
                            CheEventTracker.onEvent("CH168_GRZX_WDTS_C");
                            Router.start(eActivity,actionBean.getUrl());
                        }
                    }
                });
            } else if (code.equals("ktlsb")) {
                CheEventTracker.onEvent("CH168_GRZX_KQLSB_C");
                eActivity.toOpenRetail();
            } else if (code.equals("sfgsrz")) {
                V570MyIndexFragment.needRefresh = true;
                eActivity.toAuth();
            } else if (code.equals("csjjr")) {
                eActivity.toCarAgent();
            } else if (code.equals("dzht")) {
                eActivity.toMyTools();
            } else if (code.equals("lxkf")) {
                eActivity.toKeFu();
            } else if (code.equals("qyzx")) {
                RealCarWebViewActivity.start(eActivity, actionBean.getUrl());
            } else if (code.equals("hyzx")) {
                CheEventTracker.onEvent("CH168_GRZX_CYGN_HYZX_C");
                Router.start(eActivity,actionBean.getUrl());
            } else if (code.equals("wmcxk")) {
                CheEventTracker.onEvent("CH168_VIPTQ_WMCXK_C");
                Router.start(eActivity,actionBean.getUrl());
            } else if (code.equals("wmwd")) {
                CheEventTracker.onEvent("CH168_VIPTQ_WMWD_C");
                Router.start(eActivity,actionBean.getUrl());
            } else if (code.equals("wmbjd")) {
                CheEventTracker.onEvent("CH168_VIPTQ_WMBJD_C");
                Router.start(eActivity,actionBean.getUrl());
            } else {
                if (!TextUtils.isEmpty(actionBean.getUrl())) {
                    Router.start(eActivity,actionBean.getUrl());
                }
            }
        }
    };

    /**
     * The host cast sits inside the try, so a host that is not V40MainActivity ends in a printed
     * stack trace instead of a call. Without an adviser bean the tap does nothing.
     */
    private View.OnClickListener onCustomerServiceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                V40MainActivity eActivity = (V40MainActivity) context;
                if (eActivity != null && vipAdviserBean != null) {
                    CheEventTracker.onEvent("CH168_WD_ZSGW_C");
                    eActivity.toCallCustomerService(vipAdviserBean.getPhone());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns the adapter so the call can be chained right after construction.
     */
    public V570MyIndexAdapter setOnCallBackListener(OnCallBackListener<String> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }

    /**
     * While this stays null, tapping the check-update link does nothing.
     */
    private OnCallBackListener<String> onCallBackListener;

    /**
     * Holder for the user header. Each id must exist in main_item_my_index_user_header, since a
     * missing id leaves the field null and the first visibility or text call on it throws
     * NullPointerException.
     */
    class UserHeaderVH {
        public RelativeLayout rlInfo;
        public ImageView ivHeader;
        public TextView tvName;
        public LinearLayout llIcon;
        public ImageView ivGly;
        public ImageView ivTy;
        public ImageView iv4s;
        public ImageView ivXxrz;
        public ImageView ivBzj;
        public ImageView ivWyz;
        public TextView tvCompany;
        public ImageView ivZhanting;
        public ImageView ivWmImgView;
        public ImageView ivRealcar;
        public ImageView ivBlue;
        public ImageView icon_user_bj_vip;
        public LinearLayout llTip;
        public TextView tvTip;

        public LinearLayout llUserTime;
        public TextView tvUserLength;
        public TextView tvVipLength;


        public UserHeaderVH(View view) {
            this.rlInfo = (RelativeLayout) view.findViewById(R.id.rl_my_index_user_info);
            this.ivHeader = (ImageView) view.findViewById(R.id.iv_my_index_user_header);
            this.tvName = (TextView) view.findViewById(R.id.tv_my_index_user_name);
            this.llIcon = (LinearLayout) view.findViewById(R.id.ll_my_index_user_icon);
            this.ivGly = (ImageView) view.findViewById(R.id.iv_my_index_user_gly);
            this.ivTy = (ImageView) view.findViewById(R.id.iv_my_index_user_ty);
            this.iv4s = (ImageView) view.findViewById(R.id.iv_my_index_user_4s);
            this.ivXxrz = (ImageView) view.findViewById(R.id.iv_my_index_user_xxrz);
            this.ivBzj = (ImageView) view.findViewById(R.id.iv_my_index_user_bzj);
            this.ivWyz = (ImageView) view.findViewById(R.id.iv_my_index_user_wyz);
            this.tvCompany = (TextView) view.findViewById(R.id.tv_my_index_user_company);
            this.ivZhanting = (ImageView) view.findViewById(R.id.iv_my_index_zhanting);
            this.ivWmImgView = (ImageView) view.findViewById(R.id.iv_my_index_wmhy);
            this.ivRealcar = (ImageView) view.findViewById(R.id.iv_my_index_real_car);
            this.ivBlue = (ImageView) view.findViewById(R.id.iv_my_index_vip_blue);
            this.icon_user_bj_vip = (ImageView) view.findViewById(R.id.icon_user_bj_vip);
            // The tip and time-row ids are shared with the company header and auth tip layouts, so
            // each of those layouts must define them too.
            this.llTip = (LinearLayout) view.findViewById(R.id.ll_my_index_auth_tip);
            this.tvTip = (TextView) view.findViewById(R.id.tv_my_index_auth_tip);

            this.llUserTime =  (LinearLayout) view.findViewById(R.id.ll_user_time);
            this.tvUserLength =  (TextView) view.findViewById(R.id.tv_zc_time);
            this.tvVipLength =  (TextView) view.findViewById(R.id.tv_vip_time);
        }
    }

    /**
     * Holder for the company header. It reuses several ids from the user header (blue vip,
     * zhanting, wmhy, real car, bj vip, tip strip and time row), so both layouts must keep those
     * ids in step.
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
        public ImageView ivZzsh;
        public ImageView ivSdrz;
        public ImageView ivBzj;
        public ImageView ivWyz;
        public ImageView icon_user_bj_vip;
        public LinearLayout llTip;
        public TextView tvTip;

        public LinearLayout llUserTime;
        public TextView tvUserLength;
        public TextView tvVipLength;

        public CompanyHeaderVH(View view) {
            this.rlInfo = (RelativeLayout) view.findViewById(R.id.rl_my_index_company_info);
            this.ivHeader = (ImageView) view.findViewById(R.id.iv_my_index_company_header);
            this.tvName = (TextView) view.findViewById(R.id.tv_my_index_company_name);
            this.tvAddress = (TextView) view.findViewById(R.id.tv_my_index_company_address);
            this.llIcon = (LinearLayout) view.findViewById(R.id.ll_my_index_company_icon);
            this.ivGly = (ImageView) view.findViewById(R.id.iv_my_index_company_gly);
            this.ivVip = (ImageView) view.findViewById(R.id.iv_my_index_company_vip);
            this.ivBlue = (ImageView) view.findViewById(R.id.iv_my_index_vip_blue);
            this.ivZhanting = (ImageView) view.findViewById(R.id.iv_my_index_zhanting);
            this.ivWmImgView = (ImageView) view.findViewById(R.id.iv_my_index_wmhy);
            this.ivRealcar = (ImageView) view.findViewById(R.id.iv_my_index_real_car);
            this.ivZzsh = (ImageView) view.findViewById(R.id.iv_my_index_company_zzsh);
            this.ivSdrz = (ImageView) view.findViewById(R.id.iv_my_index_company_sdrz);
            this.ivBzj = (ImageView) view.findViewById(R.id.iv_my_index_company_bzj);
            this.ivWyz = (ImageView) view.findViewById(R.id.iv_my_index_company_wyz);
            this.icon_user_bj_vip = (ImageView) view.findViewById(R.id.icon_user_bj_vip);
            this.llTip = (LinearLayout) view.findViewById(R.id.ll_my_index_auth_tip);
            this.tvTip = (TextView) view.findViewById(R.id.tv_my_index_auth_tip);

            this.llUserTime =  (LinearLayout) view.findViewById(R.id.ll_user_time);
            this.tvUserLength =  (TextView) view.findViewById(R.id.tv_zc_time);
            this.tvVipLength =  (TextView) view.findViewById(R.id.tv_vip_time);
        }
    }

    /**
     * Holder for the standalone auth tip row, using the same two tip ids as the header strips.
     */
    class AuthTipVH {
        public LinearLayout llTip;
        public TextView tvTip;

        public AuthTipVH(View view) {
            this.llTip = (LinearLayout) view.findViewById(R.id.ll_my_index_auth_tip);
            this.tvTip = (TextView) view.findViewById(R.id.tv_my_index_auth_tip);
        }
    }

    class VipInfoVH {
        public RelativeLayout rlTotal;
        public ImageView ivName;
        public TextView tvDesc;
        public RelativeLayout rlButton;
        public TextView tvButton;
        public TextView tvCountDown;
        public LinearLayout llCheck;
        public TextView tvCheck;
        public LinearLayout llCheck1;
        public TextView tvCheck1;

        public View layout_left,line111;

        public VipInfoVH(View view) {
            this.rlTotal = (RelativeLayout) view.findViewById(R.id.rl_my_index_vip_info_total);
            this.ivName = (ImageView) view.findViewById(R.id.iv_my_index_vip_info_name);
            this.tvDesc = (TextView) view.findViewById(R.id.tv_my_index_vip_info_desc);
            this.rlButton = (RelativeLayout) view.findViewById(R.id.rl_my_index_vip_info_button);
            this.tvButton = (TextView) view.findViewById(R.id.tv_my_index_vip_info_button);
            this.tvCountDown = (TextView) view.findViewById(R.id.tv_my_index_vip_info_countdown);
            this.llCheck = (LinearLayout) view.findViewById(R.id.ll_my_index_vip_info_check);
            this.tvCheck = (TextView) view.findViewById(R.id.tv_my_index_vip_info_check);
            this.llCheck1 = (LinearLayout) view.findViewById(R.id.ll_my_index_vip_info_check1);
            this.tvCheck1 = (TextView) view.findViewById(R.id.tv_my_index_vip_info_check1);

            this.layout_left = view.findViewById(R.id.layout_left);
            this.line111 = view.findViewById(R.id.line111);
        }

    }


    /**
     * Captures the bean at bind time. A tap raises the refresh flag and opens V40MyBaseActivity
     * with the bean's type as the "level" extra.
     */
    class UserInfoClickListener implements View.OnClickListener {
        MyIndexBean.UserBean userBean;

        public UserInfoClickListener(MyIndexBean.UserBean userBean) {
            this.userBean = userBean;
        }

        @Override
        public void onClick(View view) {
            // The same click throttle used by the other handlers ignores rapid repeat taps.
            if (!Util.checkClick()) {
                return;
            }
            CheEventTracker.onEvent("CH168_APP_MY_TOPFILE");
            V570MyIndexFragment.needRefresh = true;
            Intent intent = new Intent(context, V40MyBaseActivity.class);
            intent.putExtra("level", this.userBean.getType());
            context.startActivity(intent);
        }
    }

    /**
     * The callback acts only when which is true: it dismisses the dialog and opens
     * AuthForCHActivity. Any other outcome leaves the dialog to the CommonDialog's own handling.
     */
    private void showAuthDialog(String authMsg) {
        CommonDialog dialog = new CommonDialog(context, R.style.dialog, authMsg, (dialog1, which) -> {
            if (which) {
                dialog1.dismiss();
                Intent intent = new Intent(context, AuthForCHActivity.class);
                context.startActivity(intent);
            }
        });
        dialog.setTitle("提示").setPositiveButton("去认证").show();
    }

    /**
     * Informational dialog: confirming only dismisses it, with no navigation. It shows whatever
     * tip text the wallet item carried.
     */
    private void showAuthDialog1(String showTip) {
        CommonDialog dialog = new CommonDialog(context, R.style.dialog, showTip, (dialog1, which) -> {
            if (which) {
                dialog1.dismiss();
            }
        });
        dialog.setTitle("提示").setNegativeVisibility(1).setPositiveButton("确定").show();
    }
}
