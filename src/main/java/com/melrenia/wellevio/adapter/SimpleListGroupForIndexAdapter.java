/*
 * Adapts a list of groups so that each one renders as a row holding a title, which is hidden when
 * blank, and a nested ListView backed by a V40SimpleListAdapter over that group's data. A trailing
 * footer row is added after the groups. Outer rows never enable, so clicks come only from the
 * nested lists, and List1OnItemClickListener sends the tapped inner row's tag map to the
 * activity's clickListItem. Views are freshly inflated on each getView call without recycling.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

public class SimpleListGroupForIndexAdapter extends BaseAdapter {
	private Context context;
	private List<SimpeGroupItem> listData;
	private LayoutInflater mInflater;

	public SimpleListGroupForIndexAdapter(Context context,
			List<SimpeGroupItem> list) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = list;
	}

	@Override
	public int getCount() {
		 // Adds one position for the footer, so 5 groups report 6 rows and position 5 is the
		 // footer.
		 return listData.size()+1;
	}

	@Override
	public Object getItem(int position) {
		 return  listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override 
	public boolean isEnabled(int position) { 
		// Disabling all outer rows keeps the outer ListView from consuming taps meant for the
		// nested lists.
		return false; 
	} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only position listData.size() is the footer; all earlier positions index a group.
		if (position == listData.size()) {
			convertView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		
		} else {
			convertView = mInflater.inflate(R.layout.base_list_items_list_tag, null);		 
				
			SimpeGroupItem thisGroup = listData.get(position);
			
			TextView itemContent=(TextView)convertView.findViewById(R.id.itemContent);
			itemContent.setText(thisGroup.getTitle());
			
			// A blank title collapses its TextView with GONE so no empty header space is left.
			if (thisGroup.getTitle().equals("")) {
				itemContent.setVisibility(View.GONE);
			}
			
			V40SimpleListAdapter simpleListAdapterAdapter=new V40SimpleListAdapter(context,thisGroup.getListData());
			
			ListView list1=(ListView)convertView.findViewById(R.id.itemList);
			list1.setAdapter(simpleListAdapterAdapter);
			list1.setOnItemClickListener(new List1OnItemClickListener());
			}

		return convertView;
	}  
	

    class List1OnItemClickListener implements AdapterView.OnItemClickListener{
 
	     public void onItemClick(AdapterView<?> parent, View v, int position,
	             long id) {
	    	 // The inner row's tag must be a string map, and context must be a ObvaVo168Activity,
	    	 // or these casts throw.
	    	 Map<String,String> listItem=(Map<String,String>)v.getTag();
		 	((V40ObvaVo168Activity)context).clickListItem(listItem);
	     } 
    } 
}
