/*
 * Builds the add-or-edit contact screen as a ViewPager whose pages depend on the launching intent.
 * The static starters put "editType" (1 add, 2 edit), "type" and either "clueId" or "id" into the
 * intent. onCreate reads them and picks one of three layouts: add from a clue (one add page, plain
 * title bar), add without a clue (add page plus local contact list, with a two-tab indicator), or
 * edit (one edit page). Back presses and key releases on page 0 first go to the
 * AddContactsFragment so it can close its drawer. A touch outside the focused EditText hides the
 * soft keyboard.
 */
package com.melrenia.wellevio.business.smartcontacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.smartcontacts.adapter.AddContactPagerAdapter;
import com.melrenia.wellevio.business.smartcontacts.fragment.AddContactsFragment;
import com.melrenia.wellevio.business.smartcontacts.fragment.LocalContactListFragment;
import com.melrenia.wellevio.business.smartcontacts.view.CommonRedPointPagerTitleView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class AddContactSmartActivity extends V40ObvaVo168Activity {

    /**
     * Pager holding the fragments; onBackPressed and onKeyUp check its current item to decide
     * whether page 0's drawer gets the event first.
     */
    private ViewPager vp_add_contact_smart;
    /**
     * Plain title bar, shown in the two single-page modes and hidden when the tabbed title is
     * used.
     */
    private View layout_title_edit;
    /**
     * Tabbed title bar holding the magic indicator, shown only in the add-without-clue mode.
     */
    private View ll_title;
    /**
     * Kept as a field so the key handlers can reach the fragment at position 0 through getItem(0).
     */
    private AddContactPagerAdapter addContactPagerAdapter;


    /**
     * 从线索进入添加联系人
     */
    public static void startForResultAdd(Fragment context, String clueId, int requestCode) {
        // Starting through the Fragment delivers the result to that fragment's onActivityResult;
        // the Activity overloads deliver it to the activity.
        Intent intent = new Intent(context.getContext(), AddContactSmartActivity.class);
        intent.putExtra("clueId", clueId);
        intent.putExtra("editType", 1);
        // type 0 and the clue id are both handed to AddContactsFragment.newInstanceAdd in
        // onCreate.
        intent.putExtra("type", 0);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResultAdd(Activity context, String clueId, int requestCode) {
        Intent intent = new Intent(context, AddContactSmartActivity.class);
        intent.putExtra("clueId", clueId);
        intent.putExtra("editType", 1);
        intent.putExtra("type", 0);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * No clueId extra, so onCreate sees a null clue id and builds the two-page tabbed layout with
     * type 2.
     */
    public static void startForResultAdd(Activity context, int requestCode) {
        Intent intent = new Intent(context, AddContactSmartActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("editType", 1);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * No "type" extra is set; the edit branch of onCreate reads only "id".
     */
    public static void startForResultEdit(Activity context, String id, int requestCode) {
        Intent intent = new Intent(context, AddContactSmartActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("editType", 2);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact_smart_layout);
        vp_add_contact_smart = findViewById(R.id.vp_add_contact_smart);
        layout_title_edit = findViewById(R.id.layout_title_edit);
        ll_title = findViewById(R.id.ll_title);
        TextView title = findViewById(R.id.title);
        findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.leftButton_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Default 1 means an intent with no extras opens in add mode.
        int editType = getIntent().getIntExtra("editType", 1);
        List<Fragment> fragments = new ArrayList<>();


        if (editType == 1) {
            // Default 2 matches the value put in by the starter that has no clue id.
            int type = getIntent().getIntExtra("type", 2);
            String clueId = getIntent().getStringExtra("clueId");
            // A non-empty clue id, e.g. from startForResultAdd(activity, "abc", code), gives the
            // single add page; null or "" falls to the tabbed branch.
            if (!TextUtils.isEmpty(clueId)) {
                fragments.add(AddContactsFragment.newInstanceAdd(type, clueId));
                ll_title.setVisibility(View.GONE);
                layout_title_edit.setVisibility(View.VISIBLE);
                title.setText("添加联系人");
            } else {
                // The clue id is null or empty here but is still passed through.
                fragments.add(AddContactsFragment.newInstanceAdd(type, clueId));
                fragments.add(LocalContactListFragment.newInstance());
                ll_title.setVisibility(View.VISIBLE);
                layout_title_edit.setVisibility(View.GONE);
                // The indicator is set up only in this branch, since it is the only one with two
                // pages to switch between.
                initMagicIndicator();
            }
        } else {
            title.setText("编辑联系人");
            fragments.add(AddContactsFragment.newInstanceEdit(getIntent().getStringExtra("id")));
            ll_title.setVisibility(View.GONE);
            layout_title_edit.setVisibility(View.VISIBLE);
        }

        // The fragment list order fixes page indexes: position 0 is always the
        // AddContactsFragment, which the key handlers rely on.
        addContactPagerAdapter = new AddContactPagerAdapter(getSupportFragmentManager(), fragments);
        vp_add_contact_smart.setAdapter(addContactPagerAdapter);

    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at 2 to match the two fragments added in the tabbed branch of onCreate.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonRedPointPagerTitleView commonTitleView = new CommonRedPointPagerTitleView(context);
                // Index 0 labels the add form and index 1 the local contact list, the same order
                // as the fragment list.
                commonTitleView.setText(index == 0 ? "添加联系人" : "通讯录");
                // 设置点击事件
                commonTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each title's listener keeps its own page number.
                        vp_add_contact_smart.setCurrentItem(index);
                    }
                });
                return commonTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color._0055FF));
                // Sizes are given in dp and converted to pixels, so the line is 24 dp wide, 4 dp
                // high, with 2 dp corner radius.
                indicator.setLineWidth(BitmapUtils.dp2px(getContext(), 24f));
                indicator.setLineHeight(BitmapUtils.dp2px(getContext(), 4f));
                indicator.setRoundRadius(BitmapUtils.dp2px(getContext(), 2f));
                // MODE_EXACTLY draws the line at the fixed width set above instead of stretching
                // it to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator's selection and line position in step with pager swipes.
        ViewPagerHelper.bind(magicIndicator, vp_add_contact_smart);
        vp_add_contact_smart.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Only page 0 holds the AddContactsFragment; if its hideDrawer() returns true the press is
        // consumed and the activity stays open.
        if (vp_add_contact_smart.getCurrentItem() == 0) {
            Fragment fragment = addContactPagerAdapter.getItem(0);
            if (fragment instanceof AddContactsFragment) {
                if (((AddContactsFragment) fragment).hideDrawer()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Applies to a key release of any key code; returning true stops the default handling when
        // the drawer call reports it acted.
        if (vp_add_contact_smart.getCurrentItem() == 0) {
            Fragment fragment = addContactPagerAdapter.getItem(0);
            if (fragment instanceof AddContactsFragment) {
                if (((AddContactsFragment) fragment).hideDrawer()) {
                    return true;
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, so each gesture is tested once at its start and the event
        // is always passed on afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getRootView().getApplicationWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Example: field at left 40, top 200, size 300x80 gives right 340, bottom 280; a touch
     * at (100, 250) is inside, so false and the keyboard stays, while (100, 300) is below it, so
     * true. The checks are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isHideInput(View v, MotionEvent event) {
        if ((v == null) || (!(v instanceof EditText))) {
            return false;
        }

        int[] l = {0, 0};
        v.getLocationInWindow(l);
        int left = l[0],
                top = l[1],
                bottom = top + v.getHeight(),
                right = left + v.getWidth();
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }
}
