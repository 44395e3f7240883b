/*
 * First-run introduction: a ViewPager over four prebuilt pages. On opening, a user agreement
 * dialog that can't be cancelled appears unless a stored answer exists. Declining closes every
 * activity; agreeing starts app setup and push one second later. The next button, the next link on
 * the third page, and reaching the fourth page all call toNext. toNext stores the first-run flag
 * and opens the main screen or the login screen depending on the uid.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.receiver.NirvanaPushReceiverHelper;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.UserAgreementPolicyDialog;

import java.util.ArrayList;

/*
引导页面
 */
public class V40GuideActivity extends V40ObvaVo168Activity implements ViewPager.OnPageChangeListener {

    /**
     * List order is page order: indexes 0 to 3 are guide_1, guide_2, guide_3 and guide_6.
     */
    private ArrayList<View> views = new ArrayList<View>();
    private Button toNextButton;
    /**
     * Used only to delay the post-agreement setup by 1000 ms.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide);

        toNextButton = (Button) this.findViewById(R.id.itemButton);
        toNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toNext();
            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);
        views.add(inflater.inflate(R.layout.guide_1, null));
        views.add(inflater.inflate(R.layout.guide_2, null));
        // Kept in a variable because this third page carries its own next link.
        View view3 = inflater.inflate(R.layout.guide_3, null);
        views.add(view3);
        views.add(inflater.inflate(R.layout.guide_6, null));

        TextView itemNext = (TextView) view3.findViewById(R.id.itemNext);
        itemNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toNext();
            }
        });

        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter();
        final ViewPager pager = (ViewPager) this.findViewById(R.id.viewPager);
        pager.setAdapter(adapter);
        // This activity handles page changes in onPageSelected to show or hide the button and to
        // leave on the last page.
        pager.setOnPageChangeListener(this);

        isShowRegAgree();
    }

    /**
     * 注册用户协议
     */
    private void isShowRegAgree() {
        // An empty stored value means the dialog is shown; any non-empty value skips it.
        String regagree = SqlHelper.getKey("alert_regagree_new", "num", SqlHelper.SP_TYPE.String, "");
        if (regagree.equals("")) {
            UserAgreementPolicyDialog userAgreementPolicyDialog = new UserAgreementPolicyDialog(this);
            userAgreementPolicyDialog
                    .builder()
                    .setCancelable(false)
                    .setOnCallBackListener((v, which) -> {
                        // which 0 closes this and every stacked activity; which 1 continues only
                        // when NetWorkUtils.isAgree() returns true, and setup, push start and the
                        // tracking event then run after 1000 ms.
                        if (which == 0) {//不同意
                            finish();
                            ActivityStackManager.getAppManager().finishAllActivity();

                        } else if (which == 1 && NetWorkUtils.isAgree()) {//同意
                            mHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    Global.getInstance().initNext();

                                    NirvanaPushReceiverHelper.startPush(V40GuideActivity.this);

                                    CheEventTracker.onEvent("CH168_APP_SY_YDXY");
                                }
                            }, 1000);
                        }

                    })
                    .show();
        }
    }

    private void toNext() {
        // Stores "1" under isFirstIn_440 before leaving, on every route out of this screen.
        SqlHelper.putKey("alert", "isFirstIn_440", "1");

        LogUtils.v("DaLong_Login", SPUtils.getValue(this, "CH168_LOGIN", "DYPNSAP_KEY", ""));
        // A non-empty uid leads to V40MainActivity, an empty one to FastLoginActivity; both routes
        // finish this screen so back does not return to it.
        if (!global.getUid().equals("")) {
            this.startActivity(new Intent(V40GuideActivity.this, V40MainActivity.class));
            finish();
        } else {
            this.startActivity(new Intent(V40GuideActivity.this, FastLoginActivity.class));
            finish();
        }
    }

    /**
     * Serves the prebuilt views: instantiateItem adds a view to the pager and returns the view
     * itself as its key, isViewFromObject compares keys by identity, and destroyItem removes the
     * view by position.
     */
    class GuideViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        //当ViewPager中页面的状态发生改变时调用    
        @Override
        public void finishUpdate(View container) {
        }

        //返回一个对象，这个对象表明了PagerAdapter适配器选择哪个对象放在当前的ViewPager中
        //这里我们返回当前页
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // The returned view is the key that isViewFromObject later matches by identity.
            return views.get(position);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        //这里返回一个Parcelable的p对象，保存ViewPager的状态。如果没有特别的状态，可以直接返回null。    
        @Override
        public Parcelable saveState() {
            return null;
        }

        //当ViewPager中页面的状态发生改变时调用
        @Override
        public void startUpdate(View container) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Pages 0 and 1 show the next button, page 2 hides it in favour of its own link, and page
        // 3 calls toNext at once, so swiping past the third page leaves the guide.
        if (arg0 < 3) {
            if (arg0 < 2) {
                toNextButton.setVisibility(View.VISIBLE);
            } else {
                toNextButton.setVisibility(View.GONE);
            }
        } else {
            toNext();
        }
    }

    private void setCurrentDot(int positon) {
    }

}
