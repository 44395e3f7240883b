/*
 * Shows a bottom sheet with the given menu items laid out in a four-column grid, each cell showing
 * a title, an icon and an optional tip badge. Taps are forwarded to the listener with the index
 * and the item, but the sheet stays open; callers close it through goDismiss.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.XPopupMenuBean;

import java.util.ArrayList;
import java.util.List;

public class XPopupPublishActionDialog extends BottomPopupView {
    private RecyclerView recycler1;
    //功能区
    private List<XPopupMenuBean> menuList = new ArrayList<>();

    private MenuClickLinsenter linstener;
    private Activity activity;

    public XPopupPublishActionDialog(@NonNull Activity context, List<XPopupMenuBean> menuList, MenuClickLinsenter linstener) {
        super(context);

        this.menuList = menuList;
        this.linstener = linstener;
        this.activity = context;
    }

    protected void initPopupContent() {
        super.initPopupContent();


        recycler1 = findViewById(R.id.recyclerView);
        LinearLayout roomView = findViewById(R.id.roomView);

        // Fixed at four columns whatever the item count, so a fifth item starts a second row.
        recycler1.setLayoutManager(new GridLayoutManager(activity, 4));
        BaseQuickAdapter<XPopupMenuBean, BaseViewHolder> adapter = new
                BaseQuickAdapter<XPopupMenuBean, BaseViewHolder>(R.layout.xpopup_item_publishcar_action) {
                    @Override
                    protected void convert(BaseViewHolder helper, XPopupMenuBean item) {
                        helper.setText(R.id.title, item.getTitle());

                        ImageView imageView = helper.getView(R.id.img);
                        ImageView ivTip = helper.getView(R.id.ivTig);
                        imageView.setImageDrawable(getResources().getDrawable(item.getDrawable()));
                        // A tip resource id of 0 or less means no badge: the view is hidden and no
                        // drawable is loaded.
                        ivTip.setVisibility(item.getDrawableTip() > 0 ? View.VISIBLE : View.GONE);
                        if (item.getDrawableTip() > 0) {
                            ivTip.setImageDrawable(getResources().getDrawable(item.getDrawableTip()));
                        }
                    }
                };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is called without a null check, so one must be supplied; the item
                // is read from menuList, the same list the adapter shows, so the position lines
                // up.
                linstener.onMenuClick(position, menuList.get(position));
            }
        });
        recycler1.setAdapter(adapter);

        // The adapter was created without data; the list is handed over only after the adapter is
        // attached to the RecyclerView.
        adapter.setNewData(menuList);
    }


    /**
     * Callers close the sheet here, since item taps do not dismiss it.
     */
    public void goDismiss() {
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_publishcar_action;
    }

    public interface MenuClickLinsenter {
        void onMenuClick(int index, XPopupMenuBean m);
    }
}
