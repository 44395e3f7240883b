/*
 * Bottom popup without a title that offers a fixed set of entries, each shown with an icon and,
 * when one exists, a second line of description. The constructor picks the three-entry set when
 * the power flag is 1 and the two-entry set otherwise. initData turns each label into a map, which
 * the adapter reads while binding rows. When a select listener is set, a tap dismisses the popup
 * and reports the row position.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomListPopupNoTitleView extends BottomPopupView {

  private final String pointArg = ",";
  protected int bindLayoutId;
  protected int bindItemLayoutId;
  private RecyclerView recyclerView;
  private OnSelectListener selectListener;

  /**
   * A label may carry a description after its first comma, which initData splits off; the third
   * label here has one.
   */
  private String args[] = new String[] {"拍照", "相册", "小视频,上传后之前的视频将被覆盖"};

  /**
   * Icons pair with labels by index, so each icon array must match its label array in length and
   * order.
   */
  private int resourceId[] =
      new int[] {
        R.drawable.take_photo_icon_add,
        R.drawable.upload_image_icon,
        R.drawable.upload_video_icon
      };

  private String args1[] = new String[] {"拍照", "相册"};

  private int resourceId1[] =
      new int[] {R.drawable.take_photo_icon_add, R.drawable.upload_image_icon};

  private List<Map<String, Object>> data = new ArrayList<>();
  private int isVideoPower;

  public BottomListPopupNoTitleView(Context context, int isVideoPower) {
    super(context);

    this.isVideoPower = isVideoPower;
    // Only exactly 1 selects the three-entry set; 0, negatives and any other value give the
    // two-entry set.
    if (isVideoPower == 1) {
      initData(args, resourceId);
    } else {
      initData(args1, resourceId1);
    }
  }

  /**
   * Builds one map per entry with keys name, resourceId and, optionally, content. If the array
   * lengths differ, nothing is added and the list stays empty. Example: the third label splits
   * into two parts, so name takes the text before the comma and content the text after; for a
   * label with more commas, only the first two parts would be kept.
   */
  private void initData(String[] arg1, int[] resourceId) {
    if (arg1.length == resourceId.length) {
      for (int i = 0; i < arg1.length; i++) {
        Map<String, Object> map = new HashMap<>();
        String name = arg1[i];
        String[] split = name.split(pointArg);
        map.put("name", split[0]);

        if (split.length > 1) {
          map.put("content", split[1]);
        }

        map.put("resourceId", resourceId[i]);
        data.add(map);
      }
    }
  }

  public BottomListPopupNoTitleView bindLayout(int layoutId) {
    this.bindLayoutId = layoutId;
    return this;
  }

  public BottomListPopupNoTitleView bindItemLayout(int layoutId) {
    this.bindItemLayoutId = layoutId;
    return this;
  }

  @Override
  protected int getImplLayoutId() {
    // Zero means no custom layout was bound, so the default one is used.
    return bindLayoutId == 0 ? R.layout.dialog_bottom_list_popup_no_title_view_layout : bindLayoutId;
  }

  @Override
  protected void initPopupContent() {
    super.initPopupContent();
    // Any bound layout must provide the recyclerView and closed_btn ids, because they are used
    // without null checks.
    recyclerView = findViewById(R.id.recyclerView);

    findViewById(R.id.closed_btn).setOnClickListener((v) -> dismiss());

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new RecyclerViewDividerDecoration(getContext(), 1));
    BaseAdapter mAdapter =
        new BaseAdapter<Map<String, Object>>(
            getContext(),
            R.layout.dialog_bottom_list_popup_view_item_selected_item_layout,
            data) {
          @Override
          protected void convert(ViewHolder holder, Map<String, Object> map) {
            TextView selected_tv = holder.getView(R.id.selected_tv);
            TextView content_tv = holder.getView(R.id.content_tv);
            // The cast relies on every map holding an Integer resourceId, which initData puts for
            // each entry.
            Integer rId = (Integer) map.get("resourceId");
            Drawable drawable = BottomListPopupNoTitleView.this.getResources().getDrawable(rId);
            // setCompoundDrawables draws the drawable at whatever bounds it already has, so the
            // bounds are set here from its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selected_tv.setCompoundDrawables(drawable, null, null, null);
            selected_tv.setText((String) map.get("name"));

            String content = (String) map.get("content");
            // A label without a comma has no content key, so get returns null and the second line
            // is hidden. Visibility is set on every bind, so a recycled row never keeps a stale
            // state.
            if (TextUtils.isEmpty(content)) {
              content_tv.setVisibility(View.GONE);
            } else {
              content_tv.setVisibility(View.VISIBLE);
              content_tv.setText(content);
            }
          }
        };
    mAdapter.setOnItemClickListener(
        (holder, data, position) -> {
          if (selectListener != null) {
            BottomListPopupNoTitleView.this.dismiss();
            selectListener.onSelect(position, "");
          }
        });
    recyclerView.setAdapter(mAdapter);
  }

  public BottomListPopupNoTitleView setOnSelectListener(OnSelectListener selectListener) {
    this.selectListener = selectListener;
    return this;
  }

  int checkedPosition = -1;

  public BottomListPopupNoTitleView setCheckedPosition(int position) {
    this.checkedPosition = position;
    return this;
  }
}
