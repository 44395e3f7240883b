/*
 * Bottom popup that lists caller-supplied strings one per row, with an optional title and a close
 * button. The popup and row layouts can be overridden through the chained bind methods before the
 * content is built; otherwise default layouts are used. When a select listener is set, tapping a
 * row dismisses the popup and reports the row position with an empty text.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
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
import java.util.List;

public class BottomListPhotoView extends BottomPopupView {

  private final String pointArg = ",";
  protected int bindLayoutId;
  protected int bindItemLayoutId;
  private RecyclerView recyclerView;
  private OnSelectListener selectListener;
  private String title;
  private List<String> data = new ArrayList<>();
  private TextView titleView;

  public BottomListPhotoView(Context context, String title, List<String> data) {
    super(context);
    // Only the list reference is stored, replacing the empty default, and the adapter later binds
    // that same list.
    this.data = data;
    this.title = title;
  }

  public BottomListPhotoView bindLayout(int layoutId) {
    this.bindLayoutId = layoutId;
    return this;
  }

  public BottomListPhotoView bindItemLayout(int layoutId) {
    this.bindItemLayoutId = layoutId;
    return this;
  }

  /**
   * Before the content is built, titleView is null, so only the stored title changes and
   * initPopupContent applies it later. Afterwards the text is set directly, while visibility stays
   * as initPopupContent left it.
   */
  public void setTitle(String title) {
    this.title = title;
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  @Override
  protected int getImplLayoutId() {
    // Zero means no custom layout was bound, so the default one is used.
    return bindLayoutId == 0 ? R.layout.dialog_bottom_list_photo_layout2 : bindLayoutId;
  }

  @Override
  protected void initPopupContent() {
    super.initPopupContent();
    // Any bound layout must provide the recyclerView, closed_btn and tvTitle ids, because they are
    // used without null checks.
    recyclerView = findViewById(R.id.recyclerView);

    findViewById(R.id.closed_btn).setOnClickListener((v) -> dismiss());

    TextView tvTitle = findViewById(R.id.tvTitle);
    titleView = tvTitle;
    tvTitle.setText(title);
    // A null or empty title hides the title view.
    tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new RecyclerViewDividerDecoration(getContext(), 1));
    // Each row layout must contain a TextView with id title; the default row layout is used when
    // none was bound.
    BaseAdapter mAdapter =
        new BaseAdapter<String>(
            getContext(),
            bindItemLayoutId == 0
                ? R.layout.dialog_bottom_list_photo_item_layout
                : bindItemLayoutId,
            data) {

          @Override
          protected void convert(ViewHolder holder, String bean) {
            TextView text = holder.getView(R.id.title);
            text.setText(bean);
          }
        };
    mAdapter.setOnItemClickListener(
        (holder, data, position) -> {
          if (selectListener != null) {
            BottomListPhotoView.this.dismiss();
            selectListener.onSelect(position, "");
          }
        });
    recyclerView.setAdapter(mAdapter);
  }

  public BottomListPhotoView setOnSelectListener(OnSelectListener selectListener) {
    this.selectListener = selectListener;
    return this;
  }

  int checkedPosition = -1;
  public BottomListPhotoView setCheckedPosition(int position) {
    this.checkedPosition = position;
    return this;
  }
}
