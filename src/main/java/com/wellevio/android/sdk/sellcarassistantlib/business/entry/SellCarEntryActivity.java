/*
 * Serves as the landing screen of the sell-car helper and routes to the find-car quote flow, the
 * real-car help-sell flow and the host app's order list. The layout's click handlers hand off to
 * EntryHelper, whose permission query decides the destination. initView and load send requests to
 * the presenter, and the EntryContract.IEntryView methods here update the title and entry text
 * with the results. The title config built in getTitleConfig is kept so that showSetting can later
 * toggle its settings icon.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.entry;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdTitleIconConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.RealCarHelpSellActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.RealCarHelpSellIntroActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SellCarSettingActivity;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.entry.EntryContract;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.entry.IEntryModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.entry.IEntryPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarHostAppHelpBridge;
import com.wellevio.android.sdk.sellcarassistantlib.utils.FontUtil;

public class SellCarEntryActivity extends BaseActivity<IEntryPresenterImpl, IEntryModelImpl> implements EntryContract.IEntryView {


    private boolean hasFcPower;
    /**
     * Kept because showSetting changes this same config object after it is created. showSetting
     * therefore needs getTitleConfig to have run first; otherwise this field is null.
     */
    private HdTitleIconConfig hdTitleIconConfig;
    private TextView tv_fc_entry;
    private static final String SHOWSETTINGINTRO = "showset";

    public static void start(Context context) {
        Intent intent = new Intent(context, SellCarEntryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        hdTitleIconConfig = new HdTitleIconConfig()
                .setShowBack(true)
                .setTitle(getString(R.string.sellcar_help_car))
                .setShowRight(true)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SellCarSettingActivity.start(SellCarEntryActivity.this);
                    }
                })
                .setTitleRight(R.drawable.sellcar_ic_setting)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        return hdTitleIconConfig;
    }

    @Override
    public void initView() {
        tv_fc_entry = (TextView) findViewById(R.id.tv_fc_entry);
        TextView tv_fc = (TextView) findViewById(R.id.tv_fc);
        TextView tv_rc = (TextView) findViewById(R.id.tv_rc);
        Typeface aliph = FontUtil.getAliph(SellCarEntryActivity.this);
        tv_fc.setTypeface(aliph);
        tv_rc.setTypeface(aliph);

        // This only asks the presenter; the pending-quote count is requested later from hasPower,
        // and only when the result is positive.
        mPresenter.hasPower();
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_entry;
    }

    @Override
    public void load() {
        mPresenter.settings();
    }

    /**
     * Public with a single View parameter, which is the form that XML onClick attributes require;
     * nothing in this class calls it directly.
     */
    public void findcarPrice(View view) {
        EntryHelper.entryFindCar(this);

    }

    public void realcarSell(View view) {
        EntryHelper.entryRealCar(this);

    }

    @Override
    public void hasPower(boolean hasPower) {
        this.hasFcPower = hasPower;
        // The quote count is fetched only for users who have the find-car feature, so otherwise
        // tv_fc_entry keeps its layout text.
        if (hasPower) {
            //已经开通寻车报价功能
            mPresenter.waitQuoteNum();

        }
    }

    @Override
    public void hasRealPower(boolean hasRealPower) {
        // A true value opens the help-sell screen directly; false opens the intro screen with "0"
        // as its second argument.
        if (hasRealPower) {
            RealCarHelpSellActivity.start(this);
        } else {
            RealCarHelpSellIntroActivity.start(this, "0");
        }
    }

    @Override
    public void showSetting(boolean show) {
        // Changes the stored config and then asks the base class to redraw the title.
        hdTitleIconConfig.setShowRight(show);
        notifyTitleChange();
    }

    @Override
    public void waitQuoteNum(int num) {
        // Zero leaves the layout text untouched. For example, 5 shows "5条待报价", while 100 shows
        // just "99+" without the suffix.
        if (num != 0) {
            tv_fc_entry.setText(num > 99 ? "99+" : (String.valueOf(num) + "条待报价"));
        }
    }
    
    public void orderList(View view) {
        // Without registered host functions the tap does nothing; the four empty strings are
        // passed through unchanged.
        if(SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null){
            SellCarHostAppHelpBridge.getHostAppHelpFunctions().toCH168HelpSellList(this,"","","","");
        }
    }
}
