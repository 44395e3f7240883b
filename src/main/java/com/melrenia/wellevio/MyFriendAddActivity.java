/*
 * Shows a fixed list of ways to add a contact and opens the screen for the tapped row.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.MyFriendAddAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class MyFriendAddActivity extends V40ObvaVo168Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		
		showTitle("添加联系人");
		showBackButton();

		ListView list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		
		// The adapter is given only the context, so its rows come from the adapter itself and no
		// server request is made.
		MyFriendAddAdapter adapter = new MyFriendAddAdapter(this);
		list1.setAdapter(adapter);
		
		list1.setOnItemClickListener(new List1OnItemClickListener());
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			// Positions 1, 2 and 3 open the may-know, phone-contacts and search screens; any other
			// position, such as 0, does nothing.
			if(position==1){
				Intent intent = new Intent(MyFriendAddActivity.this, MyFriendMayKnowActivity.class);
				startActivity(intent);	
			}else if(position==2){
				Intent intent = new Intent(MyFriendAddActivity.this, MyFriendLocationActivity.class);
				startActivity(intent);				
			}else if(position==3){
				Intent intent = new Intent(MyFriendAddActivity.this, MyFriendSearchActivity.class);
				startActivity(intent);						
			}			
		}

	}
}
