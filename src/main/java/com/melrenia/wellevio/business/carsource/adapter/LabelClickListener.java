/*
 * A click handler that holds an adapter, a label item model, a view, four text views, a flexbox
 * layout and a map, all captured at construction. On each click it hands them, with the clicked
 * view, to one V40PublishCarAdapter method, and that method does all of the work.
 */
package com.melrenia.wellevio.business.carsource.adapter;

import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Map;

public final class LabelClickListener implements View.OnClickListener{
    public final V40PublishCarAdapter adapter;
    public final V40PublishCarAdapter.LabelItemModel model;
    public final View view;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final FlexboxLayout layout;
    public final Map map;
    public final TextView text4;

    /**
     * Every argument is stored unchanged in a final field, so one instance always reports the same
     * row's model and views.
     */
    public LabelClickListener(V40PublishCarAdapter adapter, V40PublishCarAdapter.LabelItemModel model, View view, TextView text1, TextView text2, TextView text3, FlexboxLayout layout, Map map, TextView text4){

        this.adapter = adapter;
        this.model = model;
        this.view = view;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.layout = layout;
        this.map = map;
        this.text4 = text4;
    }


    @Override
    public void onClick(View view) {
        // Both the captured view field and the clicked view are passed on. The clicked view goes
        // last, after text4.
        adapter._lambda$setLabels$4$V40PublishCarAdapter(model,this.view,text1,text2,text3,layout,map,text4,view);
    }
}
