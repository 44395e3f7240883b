package com.wellevio.android.sdk.chdeallib.logistics.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrenia.wellevio.LogisticsActivity;

/**
 * The deal SDK's logistics price inquiry is the app's own logistics screen (its "type" extra 0
 * opens the rate lookup). Origin and destination names given in the extras become the lookup's
 * cities, as if the user had picked them.
 */
public class LogisticsForCheckPriceActivity extends LogisticsActivity {
    public static final String STARTID = "startId";
    public static final String STARTNAME = "startName";
    public static final String ENDID = "endId";
    public static final String ENDNAME = "endName";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String startName = getIntent().getStringExtra(STARTNAME);
        String endName = getIntent().getStringExtra(ENDNAME);
        if (savedInstanceState == null && !TextUtils.isEmpty(startName)) {
            // The same store the lookup reads its cities from and writes the picked ones to.
            SharedPreferences.Editor editor = getSharedPreferences("logistics_city", MODE_PRIVATE).edit();
            editor.putString("start", startName);
            editor.putString("end", TextUtils.isEmpty(endName) ? "" : endName);
            editor.commit();
        }
        super.onCreate(savedInstanceState);
    }
}
