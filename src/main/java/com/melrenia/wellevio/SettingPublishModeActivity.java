/*
 * Lets the user pick one publish mode from a server-supplied list and save it, returning RESULT_OK
 * to the caller on success. The presenter is created in onCreate and asked for the list. It
 * answers through showList, which fills the shared publishChooseBeans list that the adapter reads
 * and only then builds the save footer. Tapping a row or its icon leaves exactly that item
 * selected. Saving copies the selected item's mode into the mode field, which the presenter reads
 * back through getMode while handling the save, then success closes the screen.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.PublishChooseBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.SettingPublishModeContact;
import com.melrenia.wellevio.mvp.presenter.SettingPublishModePresenterImpl;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.PageBottomButtonFactory;

import java.util.ArrayList;
import java.util.List;

public class SettingPublishModeActivity extends V40ObvaVo168Activity implements SettingPublishModeContact.ISettingPublishModeView {

    private static final String TAG = "SettingPublishModeActiv";

    private RecyclerView recyclerView;

    /**
     * Backing list for the RecyclerView adapter; showList appends into this same instance, so the
     * adapter sees new items without being rebuilt.
     */
    private List<PublishChooseBean> publishChooseBeans = new ArrayList<>();

    private SettingPublishModeContact.ISettingPublishModePresenter iSettingPublishModePresenter;

    /**
     * Mode to be saved; stays 0 until a save finds a selected item, and keeps its last value if
     * none is selected.
     */
    private int mode = 0;

    /**
     * With an Activity context the screen starts for a result, so the RESULT_OK set in success
     * reaches the caller's onActivityResult. Any other context starts it plainly and the result is
     * lost.
     */
    public static final void actionStart(final Context context, int requestCode) {
        Intent intent = new Intent(context, SettingPublishModeActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_publish_mode_layout);

        showBackButton();
        showTitle("设置");

        initView();

        // The presenter must exist before handleList runs, because its reply calls back into
        // showList and end on this view.
        iSettingPublishModePresenter = new SettingPublishModePresenterImpl(this);
        iSettingPublishModePresenter.handleList();
        showLoadingDialog();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is bound once, here, to publishChooseBeans; later changes to that list only
        // need a notify call to show up.
        RecyclerView.Adapter adapter = new BaseAdapter<PublishChooseBean>(this, R.layout.layout_setting_publish_mode_recycler_item, publishChooseBeans) {
            @Override
            protected void convert(ViewHolder holder, final PublishChooseBean data) {
                TextView name = holder.getView(R.id.text);
                name.setText(data.getName());

                ImageView image = holder.getView(R.id.image);

                // A choose value of 1 marks the selected item; any other value draws the
                // unselected icon.
                if (data.getChoose() == 1)
                    image.setImageDrawable(SettingPublishModeActivity.this.getResources().getDrawable(R.drawable.v40_publish_select_icon_on));
                else
                    image.setImageDrawable(SettingPublishModeActivity.this.getResources().getDrawable(R.drawable.v40_publish_select_icon_un));

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the three fixed names send a tracking event; an item with any other
                        // name still changes the selection.
                        if (TextUtils.equals("覆盖", data.getName())) {
                            CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_BJY_GD_SZ_FG");

                        } else if (TextUtils.equals("新增", data.getName())) {
                            CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_BJY_GD_SZ_XZ");

                        } else if (TextUtils.equals("智能", data.getName())) {
                            CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_GD_BJ_SZ_ZN");
                        }
                        // Clearing every item before marking this one keeps a single selection;
                        // clicking the already selected item leaves it selected.
                        for (PublishChooseBean i : publishChooseBeans) {
                            i.setChoose(0);
                        }
                        data.setChoose(1);
                        // Redraws all rows, because the item that lost its selection can be
                        // anywhere in the list.
                        notifyDataSetChanged();
                    }
                });

                // The whole row does the same as the icon, so a tap anywhere on the item selects
                // it.
                holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals("覆盖", data.getName())) {
                            CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_BJY_GD_SZ_FG");

                        } else if (TextUtils.equals("新增", data.getName())) {
                            CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_BJY_GD_SZ_XZ");

                        } else if (TextUtils.equals("智能", data.getName())) {
                            CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_GD_BJ_SZ_ZN");
                        }
                        for (PublishChooseBean i : publishChooseBeans) {
                            i.setChoose(0);
                        }

                        data.setChoose(1);
                        notifyDataSetChanged();
                    }
                });

                TextView content = holder.getView(R.id.content);
                content.setText(data.getTip());

            }

        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the footer with one button; its handler depends on the list already being filled.
     */
    private void initListener(){
        LinearLayout bottom = findViewById(R.id.footer_layout);

        showFooterButtonLayout(bottom, 5,
                new int[]{}, new String[]{"保存"},
                new int[]{R.color.white},
                new boolean[]{true},
                new PageBottomButtonFactory.OnMoreItemClickListenerAdapter() {

                    @Override
                    public void onClick1(View v) {
                        CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_BJY_GD_SZ_BC");

                        // Takes the mode of the first item with choose equal to 1; for example, if
                        // the second of three items is selected, mode becomes that item's getMode
                        // value.
                        if (publishChooseBeans.size() > 0) {
                            for (PublishChooseBean i : publishChooseBeans) {
                                if (i.getChoose() == 1) {
                                    mode = i.getMode();
                                    break;
                                }
                            }
                        }
                        // The presenter reads the value back through getMode, so mode must be set
                        // before this call.
                        iSettingPublishModePresenter.handleMode();
                        showProgressLoading("");
                    }
                });
    }

    @Override
    public void end() {
        // Called by the presenter when a request ends, to close the loading dialog that onCreate
        // opened.
        hideLoadingDialog();
    }

    @Override
    public void showList(List<PublishChooseBean> list) {
        // A null list leaves the screen empty and without a footer, so nothing can be saved.
        if (list != null) {
            this.publishChooseBeans.addAll(list);
            recyclerView.getAdapter().notifyDataSetChanged();
            // The footer is created only once data has arrived, so the button never acts on an
            // empty list from the first load.
            initListener();
        }
    }

    @Override
    public int getMode() {

        return mode;
    }

    @Override
    public void success() {
        // Hands RESULT_OK back to the activity that started this screen through actionStart, then
        // closes.
        setResult(RESULT_OK);
        finish();
    }
}
