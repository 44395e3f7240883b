/*
 * Shows the details of one contact, whose id arrives as the "id" intent extra, and offers copy,
 * call, edit and delete actions. onCreate wires the views, reads the id, builds two fragments and
 * asks the presenter for the data. The presenter answers through the view callbacks:
 * getCustomerInfoSuc fills the header and passes the bean to the second fragment, delSuc closes
 * the page, and needSmsVerify asks for SMS verification. Pull-to-refresh, and EventBus change
 * events of type 3, fetch the data again with the same id.
 */
package com.melrenia.wellevio.business.smartcontacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.util.XPopupUtils;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.VerifyCodeActivity;
import com.melrenia.wellevio.business.smartcontacts.fragment.CustomerCulelistFragment;
import com.melrenia.wellevio.business.smartcontacts.fragment.CustomerInfoBaseFragment;
import com.melrenia.wellevio.business.smartcontacts.mvp.IGetCustomerInfoPresenterImpl;
import com.melrenia.wellevio.business.smartcontacts.mvp.SmartContactContact;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerChangeEvent;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerInfoBean;
import com.melrenia.wellevio.business.smartcontacts.utils.PhoneUtil;
import com.melrenia.wellevio.business.smartcontacts.view.CommonRedPointPagerTitleView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.BitmapUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.dialog.CarDetailTitleMoreDialog;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人详情页面
 */
public class CustomerInfoActivity extends V40ObvaVo168Activity implements SmartContactContact.ICustomerInfoView {
    /**
     * ll_member and ll_person are alternative header blocks; getCustomerInfoSuc makes exactly one
     * of them visible, based on whether userVip is zero.
     */
    private View ll_member, ll_person;
    private TextView tv_customer_category, tv_customer_pbloves, tv_customer_time, tv_member_username, tv_customer_level,
            tv_preson_name, tv_preson_coname, tv_tel_num;
    private ImageView img_avater, img_icon_vip_chexintong, img_icon_vip_levelab, img_icon_vip_levelc, img_icon_vip_normal, rightImg;
    private ViewPager vp_customer_info;
    /**
     * Set from the "id" extra in onCreate and reused for every fetch, the clue-list fragment, the
     * phone helper and the edit screen.
     */
    private String id;
    /**
     * Index 0 is the clue list and index 1 is the base-info fragment. getCustomerInfoSuc casts
     * index 1 directly, so the order must stay as it is.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private IGetCustomerInfoPresenterImpl iGetCustomerInfoPresenter;
    private BaseRefreshLayout bfl_refresh;
    /**
     * Null until the first successful fetch; the avatar, copy and call click handlers return early
     * while it is null.
     */
    private CustomerInfoBean mBean;
    /**
     * Holds the most recently shown "more" menu so the item callback can dismiss it after an
     * action is chosen.
     */
    PopupWindow popupWindow;

    /**
     * Every start variant stores the id under the "id" key, which onCreate reads back; this one
     * lets the caller receive a result through requestCode.
     */
    public static void start(Activity activity, String id, int requestCode) {
        Intent intent = new Intent(activity, CustomerInfoActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, String id, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CustomerInfoActivity.class);
        intent.putExtra("id", id);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start with no result expected by the calling fragment.
     */
    public static void start(Fragment fragment, String id) {
        Intent intent = new Intent(fragment.getActivity(), CustomerInfoActivity.class);
        intent.putExtra("id", id);
        fragment.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity stops receiving
        // CustomerChangeEvent posts.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTitle();
        vp_customer_info = findViewById(R.id.vp_customer_info);
        img_avater = findViewById(R.id.img_avater);
        ll_member = findViewById(R.id.ll_member);
        ll_person = findViewById(R.id.ll_person);
        tv_member_username = findViewById(R.id.tv_member_username);
        img_icon_vip_chexintong = findViewById(R.id.img_icon_vip_chexintong);
        img_icon_vip_levelab = findViewById(R.id.img_icon_vip_levelab);
        img_icon_vip_levelc = findViewById(R.id.img_icon_vip_levelc);
        img_icon_vip_normal = findViewById(R.id.img_icon_vip_normal);
        tv_preson_name = findViewById(R.id.tv_preson_name);
        tv_preson_coname = findViewById(R.id.tv_preson_coname);
        tv_tel_num = findViewById(R.id.tv_tel_num);
        tv_customer_category = findViewById(R.id.tv_customer_category);
        tv_customer_pbloves = findViewById(R.id.tv_customer_pbloves);
        tv_customer_time = findViewById(R.id.tv_customer_time);
        tv_customer_level = findViewById(R.id.tv_customer_level);
        bfl_refresh = findViewById(R.id.bfl_refresh);
        img_avater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile screen opens only for a loaded bean whose uid is non-empty and not
                // "0"; anything else makes the tap do nothing.
                if (mBean == null || mBean.getUserData() == null || TextUtils.isEmpty(mBean.getUserData().getUid()) || TextUtils.equals("0", mBean.getUserData().getUid())) {
                    return;
                }
                CheEventTracker.onEvent("CH168_ZNTXL_LXRXQ_ZY_C");
                Intent intent = new Intent(CustomerInfoActivity.this, V40UserDetailActivity.class);
                intent.putExtra("uid", mBean.getUserData().getUid());
                // Starts the profile with FLAG_ACTIVITY_NEW_TASK added to the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_copy_clue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data not loaded yet
                if (mBean == null || mBean.getUserData() == null) {
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the phone from the loaded user data, not the formatted text shown in
                // tv_tel_num.
                cm.setText(mBean.getUserData().getPhone());
                showToast("复制成功");
            }
        });

        AppBarLayout appbarlayoutCmsInfo = (AppBarLayout) findViewById(R.id.appbarlayout_cms_info);
        appbarlayoutCmsInfo.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses, for example -30 after scrolling up 30px. Refresh is allowed only at
                // 0, so a downward drag in the collapsed state scrolls content instead of starting
                // a refresh.
                if (verticalOffset >= 0) {
                    bfl_refresh.setEnabled(true);
                } else {
                    bfl_refresh.setEnabled(false);
                }
            }
        });

        findViewById(R.id.img_tel_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data not loaded yet
                if (mBean == null || mBean.getUserData() == null) {
                    return;
                }
                // When is_black equals 1, a message dialog is shown and the call picker is not
                // opened.
                if (mBean.getUserData().getIs_black() == 1) {
                    showDialog("由于对方设置，无法添加为联系人");
                    return;
                }

                CheEventTracker.onEvent("CH168_ZNTXL_LXRXQ_BDDH_C");
                // Hands the contact id to PhoneUtil.telSelect together with the value 12.
                PhoneUtil.telSelect(CustomerInfoActivity.this, 12, id);
            }
        });

        // Runs before the adapter is set; the indicator's fixed count of two titles must match the
        // two fragments added below.
        initMagicIndicator();

        // Read after the listeners are created; that is fine because the listeners read the id
        // field only when clicked.
        id = getIntent().getStringExtra("id");
        fragments.add(CustomerCulelistFragment.newInstance(id));
        fragments.add(CustomerInfoBaseFragment.newInstance());
        iGetCustomerInfoPresenter = new IGetCustomerInfoPresenterImpl(this);
        // First fetch. The result comes back asynchronously in getCustomerInfoSuc, and each
        // refresh or type-3 event repeats this same call.
        iGetCustomerInfoPresenter.getCustomerInfo(id);
        bfl_refresh.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                iGetCustomerInfoPresenter.getCustomerInfo(id);
            }
        });
        // The adapter keeps a reference to the same fragments list rather than a copy of its
        // contents.
        CustomerInfoPageAdapter adapter = new CustomerInfoPageAdapter(getSupportFragmentManager(), fragments);
        vp_customer_info.setAdapter(adapter);

    }

    /**
     * Builds a two-tab indicator whose titles switch the pager when tapped. ViewPagerHelper.bind
     * keeps the indicator position in step with swipes, so both directions stay in sync.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the indicator width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Hard-coded to match the two fragments; adding a page requires changing both this
                // count and the title choice below.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonRedPointPagerTitleView commonPagerTitleView = new CommonRedPointPagerTitleView(context);

                // Index 0 gets the clue-record title and every other index gets the details title.
                commonPagerTitleView.setText(index==0?"线索记录":"资料详情");

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp_customer_info.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color._0055FF));
                // Sizes are converted from dp: a 24dp line width, 4dp height and 2dp corner
                // radius. MODE_EXACTLY makes the line use that fixed width rather than the title's
                // width.
                indicator.setLineWidth(BitmapUtils.dp2px(getContext(), 24));
                indicator.setLineHeight(BitmapUtils.dp2px(getContext(), 4));
                indicator.setRoundRadius(BitmapUtils.dp2px(getContext(), 2));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp_customer_info);
    }

    /**
     * Sets up the shared title bar: the left button closes the page, and the right image opens the
     * edit and delete menu.
     */
    private void initTitle() {
        TextView title = findViewById(R.id.title);
        title.setText("联系人详情");
        findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightImg = findViewById(R.id.rightImg);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.icon_cms_title_right_more);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreDialog();
            }
        });
    }

    /**
     * Asks for confirmation first. Only a callback value of 2 calls delCms, and it rereads the id
     * from the intent; on success the presenter calls delSuc.
     */
    public void delContacts() {
        CheEventTracker.onEvent("CH168_ZNTXL_LXRXQ_SC_C");
        showDialog("提示", "是否确认删除联系人", "取消", "确认", new V40CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                if (which == 2) {
                    iGetCustomerInfoPresenter.delCms(getIntent().getStringExtra("id"));
                }
            }
        });
    }

    public void editContacts() {
        CheEventTracker.onEvent("CH168_ZNTXL_LXRXQ_BJ_C");
        // Opens the edit screen for the same contact id with request code 103.
        AddContactSmartActivity.startForResultEdit(this, id, 103);
    }

    /**
     * Builds a new popup on every tap. The third argument of each model (1 for edit, 2 for delete)
     * is the key that itemClickCallBack receives, so those values must match the branches below.
     */
    private void showMoreDialog() {
        CarDetailTitleMoreDialog carDetailTitleMoreDialog = new CarDetailTitleMoreDialog(this, new CarDetailTitleMoreDialog.CarDetailTitleMoreListener() {
            @Override
            public void itemClickCallBack(Object object, int typkeKey) {
                if (typkeKey == 1) {
                    editContacts();
                } else if (typkeKey == 2) {
                    delContacts();
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        CarDetailTitleMoreDialog.CarDetailTitleMoreModel sharePopModel = new CarDetailTitleMoreDialog.CarDetailTitleMoreModel(R.drawable.icon_pop_edit, "编辑资料", 1);
        CarDetailTitleMoreDialog.CarDetailTitleMoreModel shareDownLoadModel = new CarDetailTitleMoreDialog.CarDetailTitleMoreModel(R.drawable.icon_pop_del, "删除资料", 2);
        List<CarDetailTitleMoreDialog.CarDetailTitleMoreModel> carDetailTitleMoreDialogModels = new ArrayList<>();
        carDetailTitleMoreDialogModels.add(sharePopModel);
        carDetailTitleMoreDialogModels.add(shareDownLoadModel);
        carDetailTitleMoreDialog.bind(carDetailTitleMoreDialogModels);
        // The popup is created focusable, so it takes key and touch focus while shown.
        popupWindow = new PopupWindow(carDetailTitleMoreDialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background combined with outside-touchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));
        popupWindow.setOutsideTouchable(true);
        // Anchors below the title-bar image, shifted 95dp left and 12dp down, so the menu sits
        // under the right edge of the screen.
        popupWindow.showAsDropDown(rightImg, -XPopupUtils.dp2px(this, 95), XPopupUtils.dp2px(this, 12));
    }

    @Override
    public void getCustomerInfoSuc(CustomerInfoBean customerInfoBean) {
        // The bean is stored before any view is touched, so the click guards see data as soon as
        // this runs. The method ends by passing the same bean to the base-info fragment at index
        // 1.
        mBean = customerInfoBean;
        // Stops the refresh spinner whether this fetch came from onCreate, a pull or an event.
        bfl_refresh.setRefreshing(false);
        // Skips loading only for an exactly empty avatar string. When loading fails, the default
        // person icon is shown, cropped to a circle.
        if (!"".equals(customerInfoBean.getUserData().getAvatar())) {
            Picasso.with(this)
                    .load(customerInfoBean.getUserData().getAvatar()).transform(new MyCircleTransform()).error(R.drawable.person_manager_icon).into(img_avater);
        }
        // Example: userVip 0 hides ll_member and shows ll_person; any other value does the
        // reverse.
        ll_member.setVisibility(customerInfoBean.getUserData().getUserVip() == 0 ? View.GONE : View.VISIBLE);
        ll_person.setVisibility(customerInfoBean.getUserData().getUserVip() != 0 ? View.GONE : View.VISIBLE);
        // Each badge shows only for its own userVip value (22, 8, 11 or 17); any other value
        // leaves all four hidden.
        img_icon_vip_chexintong.setVisibility(customerInfoBean.getUserData().getUserVip() == 22 ? View.VISIBLE : View.GONE);
        img_icon_vip_levelab.setVisibility(customerInfoBean.getUserData().getUserVip() == 8 ? View.VISIBLE : View.GONE);
        img_icon_vip_levelc.setVisibility(customerInfoBean.getUserData().getUserVip() == 11 ? View.VISIBLE : View.GONE);
        img_icon_vip_normal.setVisibility(customerInfoBean.getUserData().getUserVip() == 17 ? View.VISIBLE : View.GONE);
        // The level label is hidden when the level message is empty, but its text is still set.
        tv_customer_level.setVisibility(TextUtils.isEmpty(customerInfoBean.getUserData().getLevelMsg()) ? View.GONE : View.VISIBLE);
        tv_customer_level.setText(customerInfoBean.getUserData().getLevelMsg());
        tv_preson_name.setText(customerInfoBean.getUserData().getName());
        tv_preson_coname.setText(customerInfoBean.getUserData().getConame());
        tv_preson_coname.setVisibility(TextUtils.isEmpty(customerInfoBean.getUserData().getConame())?View.GONE:View.VISIBLE);
        tv_member_username.setText(customerInfoBean.getUserData().getName());
        // Each desc item is routed by its key to one text view, showing title followed by value.
        // For example, title "A:" and value "B" show "A:B". Unknown keys are ignored, a later
        // duplicate key overwrites an earlier one, and a view whose key is absent keeps its
        // previous text.
        if (customerInfoBean.getUserData().getDesc() != null) {
            for (CustomerInfoBean.ListItemBean listItemBean : customerInfoBean.getUserData().getDesc()) {
                if ("phone".equals(listItemBean.getKey())) {
                    tv_tel_num.setText(listItemBean.getTitle() + listItemBean.getValue());
                } else if ("category".equals(listItemBean.getKey())) {
                    tv_customer_category.setText(listItemBean.getTitle() + listItemBean.getValue());
                } else if ("pbnames".equals(listItemBean.getKey())) {
                    tv_customer_pbloves.setText(listItemBean.getTitle() + listItemBean.getValue());
                } else if ("time".equals(listItemBean.getKey())) {
                    tv_customer_time.setText(listItemBean.getTitle() + listItemBean.getValue());
                }
            }
        }


        ((CustomerInfoBaseFragment) fragments.get(1)).setData(customerInfoBean);
    }

    /**
     * Posts a change event of type 1 so other subscribers can react to the deletion, then closes
     * this page.
     */
    @Override
    public void delSuc(String str) {
        showToast("删除成功");
        EventBus.getDefault().post(new CustomerChangeEvent(1));
        finish();
    }

    /**
     * Delivered on the main thread. Only type 3 triggers a reload, so the type-1 event this
     * activity posts on deletion does not cause a fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomerChangeEvent customerChangeEvent) {
        if (customerChangeEvent.getChangeType() == 3) {
            iGetCustomerInfoPresenter.getCustomerInfo(id);
        }
    }

    /**
     * Called when the presenter needs SMS verification. Choice 1 just closes the dialog; choice 2
     * also opens VerifyCodeActivity with the given phone. Any exception while building or showing
     * the dialog is printed instead of being thrown.
     */
    @Override
    public void needSmsVerify(final String phone) {
        try {
            V40CommonDialog dialog = new V40CommonDialog(getContext(), R.style.dialog, "查看详细数据需输入注册手机号短信验证，确认验证？", new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    switch (confirm) {
                        case 1:
                            dialog.dismiss();
                            //不验证
                            break;
                        case 2:
                            dialog.dismiss();
                            //去做验证逻辑
                            VerifyCodeActivity.actionStart(CustomerInfoActivity.this,8,null,null,null,phone,"",2);
                            break;
                    }
                }
            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON);
            dialog.setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so the presenter's end signal causes no change here.
     */
    @Override
    public void end() {

    }

    /**
     * Serves the fragments from the list passed in. getCount returns 0 when that list is null, and
     * otherwise tracks the list size.
     */
    static class CustomerInfoPageAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public CustomerInfoPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt instance at position i rather than creating a new one.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }
}
