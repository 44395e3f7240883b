/*
 * Shows the user's browsed car-series footprint as a horizontal row of scaled cards and lets them
 * jump to one series' car list. onCreate reads sourceType and psId from the launch intent and
 * wires the close and back controls. It then asks CarListForFootPrintPresenterImpl for the list
 * while a progress bar shows. The presenter reports back through end(), which hides the progress
 * bar, and through getUserFootPrintListSuc, which fills the shared list, builds the adapter and
 * CardScaleHelper and writes the title count. sourceType picks which tracking event name each tap
 * sends, and together with psId it decides whether tapping a card opens a new screen.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.recyclerview.CardBaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.CarListForFootPrintBean;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.CarListForFootPrintContact;
import com.melrenia.wellevio.mvp.presenter.CarListForFootPrintPresenterImpl;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.utils.helper.CardScaleHelper;
import com.melrenia.wellevio.view.AlignedImageView;
import com.melrenia.wellevio.view.picassoTransform.PicassoRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class CarListForFootprintActivity extends V40ObvaVo168Activity implements CarListForFootPrintContact.CarListForFootPrintView {

    private static final String TAG = "CarListForFootprintActi";
    /**
     * Extra keys written by actionStart and read back in initData; both sides must use the same
     * constants.
     */
    private static final String PARAMS_SOURCE_TYPE = "params_source_type";
    private static final String PARAMS_PS_ID = "params_ps_id";
    private CardBaseAdapter mCardBaseAdapter;
    /**
     * Backing list handed to the adapter by reference; each successful load clears and refills it
     * in place rather than replacing it.
     */
    private List<CarListForFootPrintBean.UserFootListBean> userFootListBeans = new ArrayList<>();

    private TextView titleBrowseCountTxt;
    private RecyclerView mRefreshRecyclerView;
    private CarListForFootPrintContact.CarListForFootPrintPresenter mPresenter;
    private String psId;
    /**
     * Server-reported total, used as the denominator of the title count; it is taken from the
     * response, not from the number of items loaded.
     */
    private int total;
    private int sourceType;


    /**
     * Starts this screen for a result when called from an activity. Any other context starts it
     * in a new task and ignores requestCode. psId is compared against each tapped item's psid below.
     */
    public static void actionStart(Context context, int sourceType, String psId, int requestCode) {
        Intent intent = new Intent(context, CarListForFootprintActivity.class);
        intent.putExtra(PARAMS_SOURCE_TYPE, sourceType);
        intent.putExtra(PARAMS_PS_ID, psId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Widens the window to match its parent in both directions before the content view is
        // inflated.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setContentView(R.layout.activity_car_list_for_foot_print);

        // Intent values are loaded before the presenter is created and asked for data, so getPsid
        // already returns the launch psId by then.
        initData();
        initView();
        mPresenter = new CarListForFootPrintPresenterImpl(this);
        mPresenter.handleRequestUserFootPrintList();
        // The progress bar stays visible until the presenter calls end().
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    private void initData() {
        if (getIntent() != null) {
            psId = getIntent().getStringExtra(PARAMS_PS_ID);
            // A missing extra gives sourceType 0, the same branch as an explicit 0.
            sourceType = getIntent().getIntExtra(PARAMS_SOURCE_TYPE, 0);
        }
    }

    private void initView() {
        mRefreshRecyclerView = findViewById(R.id.foot_print_list);
        mRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Tapping the root layout closes the screen without sending any tracking event.
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarListForFootprintActivity.this.finish();
            }
        });
        findViewById(R.id.finish_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sourceType == 0) {
                    CheEventTracker.onEvent("CH168_APP_CY_CXLB_CYLB_ZJ_GB");
                } else {
                    CheEventTracker.onEvent("CH168_APP_CY_CXLB_CYLB_CYXQY_ZJ_GB");
                }
                CarListForFootprintActivity.this.finish();
            }
        });
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sourceType == 0) {
                    CheEventTracker.onEvent("CH168_APP_CY_CXLB_CYLB_ZJ_HDSY");
                } else {
                    CheEventTracker.onEvent("CH168_APP_CY_CXLB_CYLB_CYXQY_ZJ_HDSY");
                }
                // Unlike the close button, this pops the activity stack back to the main screen
                // instead of only finishing this one.
                ActivityStackManager.getAppManager().popTopStackReturnMainActivity();
            }
        });
        titleBrowseCountTxt = findViewById(R.id.title_browse_count_txt);


        // The root is forced to the full screen width, and the content block gets a height derived
        // from the screen height.
        FrameLayout.LayoutParams rootLayout = (FrameLayout.LayoutParams) findViewById(R.id.root_layout).getLayoutParams();
        rootLayout.width = ScreenUtils.getScreenWidth(this);
        RelativeLayout.LayoutParams contentLayout = (RelativeLayout.LayoutParams) findViewById(R.id.content_layout).getLayoutParams();
        int screenHeight = ScreenUtils.getScreenHeight(this);
        contentLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The int division happens before the float factor: for a 2670-pixel screen, 2670 * 640 /
        // 1335 = 1280, then 1280 * 1.1 = 1408 pixels.
        contentLayout.height = (int) (screenHeight * 640 / 1335 * 1.1f);
    }

    /**
     * Builds a fresh adapter and CardScaleHelper each time it runs, and it runs on every
     * successful load.
     */
    private void initRecyclerView() {
        (mCardBaseAdapter = new CardBaseAdapter<CarListForFootPrintBean.UserFootListBean>(
                CarListForFootprintActivity.this, R.layout.item_car_list_for_foot_print_list_layout, userFootListBeans) {
            @Override
            protected void convert(ViewHolder holder, CarListForFootPrintBean.UserFootListBean userFootListBean) {
                AlignedImageView view = (AlignedImageView) holder.getView(R.id.type_img);
                Picasso.with(CarListForFootprintActivity.this)
                        .load(userFootListBean.getPic())
                        .transform(new PicassoRoundTransform())
                        .into(view);
                // The image is top-aligned inside the card; Picasso loads the picture
                // asynchronously with a rounded transform.
                view.setAlignType(AlignedImageView.AlignType.TOP);
                TextView nameTxt = (TextView) holder.getView(R.id.name_txt);
                nameTxt.setText(userFootListBean.getName());
            }
        }).setOnItemClickListener(new CardBaseAdapter.OnItemClickListeners<CarListForFootPrintBean.UserFootListBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, CarListForFootPrintBean.UserFootListBean userFootListBean, int position) {
                if (sourceType == 0) {
                    CheEventTracker.onEvent("CH168_APP_CY_CXLB_CYLB_ZJ_ZJXQ");
                } else {
                    CheEventTracker.onEvent("CH168_APP_CY_CXLB_CYLB_CYXQY_ZJ_ZJXQ");
                }
                // && binds tighter than ||, so this reads (sourceType 0 and a different psid) or
                // sourceType 1. With sourceType 0, psId "12" and a tapped psid "12", no new screen
                // opens and the list just closes; a sourceType other than 0 or 1 never opens one.
                if (sourceType == 0 && !TextUtils.equals(psId, userFootListBean.getPsid()) || sourceType == 1) {
                    Intent intent = new Intent(CarListForFootprintActivity.this, V40CarListActivity.class);
                    intent.putExtra("psid", userFootListBean.getPsid());
                    intent.putExtra("psname", userFootListBean.getName());
                    startActivity(intent);
                }
                // The list closes after every tap, whether or not a new screen was started.
                CarListForFootprintActivity.this.finish();
            }
        });
        mRefreshRecyclerView.setAdapter(mCardBaseAdapter);
        final CardScaleHelper helper = new CardScaleHelper();
        helper.setOnComputeCurrentItemPosCallBack(new CardScaleHelper.ComputeCurrentItemPosCallBack() {
            @Override
            public void computeCurrentItemPos(int currentItemPos) {
                // currentItemPos is zero-based, so the first card shows 1 over total.
                titleBrowseCountTxt.setText("车系浏览足迹 (" + (currentItemPos + 1) + "/" + total + ")");
            }
        });
        // Starting position 0 matches the count text written for the first card right after the
        // adapter is built.
        helper.setCurrentItemPos(0);
        helper.attachToRecyclerView(mRefreshRecyclerView);

    }

    @Override
    public void end() {
        // Called by the presenter when loading finishes; hides the spinner shown in onCreate.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public String getPsid() {
        return psId;
    }

    @Override
    public void getUserFootPrintListSuc(CarListForFootPrintBean carListForFootPrintBean) {
        // A null result leaves the list, the total and the title untouched.
        if (carListForFootPrintBean != null) {
            total = carListForFootPrintBean.getTotal();
            userFootListBeans.clear();
            userFootListBeans.addAll(carListForFootPrintBean.getUserFootList());
            initRecyclerView();
            // Sets the initial count directly, so the title reads 1 over total before any
            // scrolling moves the helper.
            titleBrowseCountTxt.setText("车系浏览足迹 (" + 1 + "/" + carListForFootPrintBean.getTotal() + ")");
        }
    }

}
