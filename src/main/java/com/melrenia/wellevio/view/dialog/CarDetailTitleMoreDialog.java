/*
 * Shows a list of icon-and-title menu rows inside a FrameLayout and reports taps to a
 * caller-supplied listener. The constructor inflates the layout and attaches one adapter, which
 * bind later refills with CarDetailTitleMoreModel rows. Each row view is wired so that a tap
 * passes the row's model and its type code to the same listener given to the constructor.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.ArrayList;
import java.util.List;

public class CarDetailTitleMoreDialog extends FrameLayout {
    CarDetailTitleMoreListener listener;
    ListView listView;
    CarDetailTitleMoreAdapter adapter;
    public CarDetailTitleMoreDialog(Context context, CarDetailTitleMoreListener listener) {
        super(context);
        this.listener=listener;
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_detail_title_more,this);
        listView=findViewById(R.id.lv_car_detail_title_more);
        // Translucent white divider: alpha 50 of 255 over full white, drawn 1 px tall by the next
        // line.
        listView.setDivider(new ColorDrawable(Color.argb(50,255,255,255)));
        listView.setDividerHeight(1);//设置间距 1px

        // The adapter gets the same listener, so clicks reach the caller without going through
        // this view.
        adapter=new CarDetailTitleMoreAdapter(getContext(),listener);
        listView.setAdapter(adapter);
    }

    /**
     * Swaps in the given list and redraws the rows; the list itself is kept, not copied.
     */
    public void bind(List<CarDetailTitleMoreModel> datas){
        adapter.changeData(datas);
    }


    /**
     * The generic T is left raw where it is used, so callers receive the CarDetailTitleMoreModel
     * as an Object-typed argument.
     */
    public interface CarDetailTitleMoreListener<T> {
        void itemClickCallBack(T object,int type);
    }

    public static class CarDetailTitleMoreModel{
        public int icon;
        public String title;
        /**
         * Caller-defined code passed back alongside the model on click, letting one listener tell
         * rows apart.
         */
        public int type;

        public CarDetailTitleMoreModel(int icon,String title,int type){
            this.icon=icon;
            this.title=title;
            this.type=type;
        }
    }

    static class CarDetailTitleMoreAdapter extends BaseAdapter{

        Context context;
        List<CarDetailTitleMoreModel> list=new ArrayList<>();
        CarDetailTitleMoreListener listener;
        public CarDetailTitleMoreAdapter(Context context,CarDetailTitleMoreListener listener){
            this.context=context;
            this.listener=listener;
        }

        /**
         * Keeps a reference to the caller's list, so later changes to it show up after the next
         * notify.
         */
        public void changeData(List<CarDetailTitleMoreModel> datas){
            this.list=datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CarDetailTitleMoreModel item=list.get(position);
            // A fresh row is inflated for every call; convertView is not reused.
            View view=LayoutInflater.from(context).inflate(R.layout.layout_item_car_detail_title_more,parent,false);
            ImageView icon=view.findViewById(R.id.iv_item_car_detail_title_more_icon);
            TextView title=view.findViewById(R.id.tv_item_car_detail_title_more_title);

            icon.setImageResource(item.icon);
            title.setText(item.title);

            // The lambda captures this row's model, so the callback gets the tapped item and its
            // type, e.g. a row built with type 2 reports (item, 2).
            view.setOnClickListener(v -> listener.itemClickCallBack(item,item.type));
            return view;
        }
    }
}
