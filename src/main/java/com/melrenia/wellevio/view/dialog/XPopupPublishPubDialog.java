/*
 * Shows a partial-shadow popup with the given menu items in a single grid row, one column per
 * item, each with a title and an icon. A tap closes the popup and then forwards the index and the
 * item to the listener.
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
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.XPopupMenuBean;

import java.util.ArrayList;
import java.util.List;

public class XPopupPublishPubDialog extends PartShadowPopupView {
    private RecyclerView recycler1;
    //功能区
    private List<XPopupMenuBean> menuList = new ArrayList<>();

    private MenuClickLinsenter linstener;
    private Activity activity;

    public XPopupPublishPubDialog(@NonNull Activity context, List<XPopupMenuBean> menuList, MenuClickLinsenter linstener) {
        super(context);

        this.menuList = menuList;
        this.linstener = linstener;
        this.activity = context;
    }

    protected void initPopupContent() {
        super.initPopupContent();


        recycler1 = findViewById(R.id.recyclerView);
        LinearLayout roomView = findViewById(R.id.roomView);

        // The span count equals the item count, so all items share one row; the list must be
        // non-empty, because GridLayoutManager rejects a span count below 1.
        recycler1.setLayoutManager(new GridLayoutManager(activity, menuList.size()));
        BaseQuickAdapter<XPopupMenuBean, BaseViewHolder> adapter = new
                BaseQuickAdapter<XPopupMenuBean, BaseViewHolder>(R.layout.xpopup_item_publishcar_pub) {
                    @Override
                    protected void convert(BaseViewHolder helper, XPopupMenuBean item) {
                        helper.setText(R.id.title, item.getTitle());

                        ImageView imageView = helper.getView(R.id.img);
                        // The item's drawable value is used as a resource id, so it must name an
                        // existing drawable.
                        imageView.setImageDrawable(getResources().getDrawable(item.getDrawable()));
                    }
                };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                // Runs after dismissal is requested; the listener has no null check, so one must
                // be supplied, and the item is read from menuList, the list given to the adapter.
                linstener.onMenuClick(position, menuList.get(position));
            }
        });
        recycler1.setAdapter(adapter);

        adapter.setNewData(menuList);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_publishcar_pub;
    }

    public interface MenuClickLinsenter {
        void onMenuClick(int index, XPopupMenuBean m);
    }
}
