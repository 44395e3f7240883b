/*
 * Shows a list of publish modes fetched through the presenter, lets the user mark exactly one, and
 * saves the choice before closing with RESULT_OK. onCreate builds the list over the shared
 * publishChooseBeans, creates the presenter and asks it for the list while a loading dialog shows.
 * The presenter's showList callback fills that list and only then adds the save footer. Saving
 * copies the marked item's mode into the mode field, which the presenter reads back through
 * getMode before success finishes the screen.
 */
package com.melrenia.wellevio.ckzq.batch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.PublishChooseBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.mvp.interfaces.SettingPublishModeContact;
import com.melrenia.wellevio.mvp.presenter.CkzqSettingPublishModePresenterImpl;
import com.melrenia.wellevio.view.PageBottomButtonFactory;

import java.util.ArrayList;
import java.util.List;

public class CkzqSettingPublishModeActivity extends V40ObvaVo168Activity implements SettingPublishModeContact.ISettingPublishModeView {
  private static final String TAG = "SettingPublishModeActiv";
  private RecyclerView recyclerView;
  private List<PublishChooseBean> publishChooseBeans = new ArrayList();
  private SettingPublishModeContact.ISettingPublishModePresenter iSettingPublishModePresenter;
  private int mode = 0;

  /**
   * With an Activity context the screen is started for a result, so the caller receives RESULT_OK
   * after a save; any other context starts it plainly and no result comes back.
   */
  public static final void actionStart(Context context, int requestCode) {
    Intent intent = new Intent(context, CkzqSettingPublishModeActivity.class);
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
    // initView must run before handleList, because showList calls recyclerView.getAdapter() and
    // would fail on an unset view or adapter.
    initView();
    iSettingPublishModePresenter = new CkzqSettingPublishModePresenterImpl(this);
    iSettingPublishModePresenter.handleList();
    showLoadingDialog();
  }

  private void initView() {
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    // The adapter is given the same list instance that showList appends to, so the field must not
    // be reassigned or the adapter would stop seeing new items.
    recyclerView.setAdapter(new BaseAdapter<PublishChooseBean>(this,
            R.layout.layout_setting_publish_mode_recycler_item, publishChooseBeans) {
      @Override
      protected void convert(ViewHolder holder, PublishChooseBean data) {
        TextView text = (TextView) holder.getView(R.id.text);
        text.setText(data.getName());
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        // A choose value of 1 means selected, and any other value draws the unselected icon.
        if (data.getChoose() == 1) {
          imageView.setImageDrawable(getResources().getDrawable(R.drawable.v40_publish_select_icon_on));
        } else {
          imageView.setImageDrawable(getResources().getDrawable(R.drawable.v40_publish_select_icon_un));
        }
        // Clearing every item before setting this one keeps at most one selected, and
        // notifyDataSetChanged redraws all rows; for example, with A=1 and B=0, tapping B gives
        // A=0 and B=1.
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            for (PublishChooseBean bean : publishChooseBeans) {
              bean.setChoose(0);
            }
            data.setChoose(1);
            notifyDataSetChanged();
          }
        });
        // Tapping anywhere on the row has the same single-selection effect as tapping the icon.
        holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            for (PublishChooseBean bean : publishChooseBeans) {
              bean.setChoose(0);
            }
            data.setChoose(1);
            notifyDataSetChanged();
          }
        });
        TextView contentTv = (TextView) holder.getView(R.id.content);
        contentTv.setText(data.getTip());
      }
    });
  }

  /**
   * This runs only from showList, so the save button appears only once a non-null list has
   * arrived.
   */
  private void initListener() {
    LinearLayout footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
    showFooterButtonLayout(footerLayout, 5,
            new int[0], //图片资源id集合
            new String[]{"保存"}, //图片对应文字集合
            new int[]{R.color.white},
            new boolean[]{true}, new PageBottomButtonFactory.OnMoreItemClickListenerAdapter() {
              @Override
              public void onClick1(View v) {
                // The first item with choose 1 supplies the mode; if none is marked, mode keeps
                // its earlier value, which is 0 on a fresh screen.
                if(publishChooseBeans.size()>0){
                  for(PublishChooseBean bean : publishChooseBeans){
                    if(bean.getChoose()==1){
                      mode = bean.getMode();
                      break;
                    }
                  }
                }

                // The presenter reads mode through getMode, so it must be assigned before this
                // call.
                iSettingPublishModePresenter.handleMode();
                showProgressLoading("");
              }
            });
  }

  @Override
  public void end() {
    hideLoadingDialog();
  }

  @Override
  public void showList(List<PublishChooseBean> list) {
    // A null list leaves the screen empty and without a save button.
    if(list!=null){
      // The new items are appended to what is already there rather than replacing it.
      this.publishChooseBeans.addAll(list);
      recyclerView.getAdapter().notifyDataSetChanged();
      initListener();
    }
  }

  @Override
  public int getMode() {
    return mode;
  }

  @Override
  public void success() {
    // RESULT_OK reaches a caller that used startActivityForResult through actionStart.
    setResult(Activity.RESULT_OK);
    finish();
  }
}
