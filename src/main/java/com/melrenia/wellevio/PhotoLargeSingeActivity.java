package com.melrenia.wellevio;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Large view of one picture. Callers put a single URL under "picUrl"; it is shown by
 * PhotoLargeActivity as a one-page list.
 */
public class PhotoLargeSingeActivity extends PhotoLargeActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ArrayList<String> picList = new ArrayList<String>();
		picList.add(getIntent().getStringExtra("picUrl"));
		getIntent().putStringArrayListExtra("picUrl", picList);
		getIntent().putExtra("page", 0);
		super.onCreate(savedInstanceState);
	}
}
