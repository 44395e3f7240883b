package com.wellevio.android.sdk.chdeallib.logistics.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melrenia.wellevio.LogisticsQueryActivity;

/**
 * The deal SDK's logistics price result is the app's own rate query result for an origin and a
 * destination, given by name in the extras.
 */
public class LogisticsForCheckPriceResultActivity extends LogisticsQueryActivity {
    public static final String STARTID = "startId";
    public static final String STARTNAME = "startName";
    public static final String ENDID = "endId";
    public static final String ENDNAME = "endName";
    public static final String INFOID = "infoId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The query reads the city names under "start" and "end"; no car type is chosen here, and
        // the order form it leads to asks for one.
        Intent intent = getIntent();
        intent.putExtra("start", intent.getStringExtra(STARTNAME));
        intent.putExtra("end", intent.getStringExtra(ENDNAME));
        intent.putExtra("cartype", "");
        intent.putExtra("cartypeName", "");
        super.onCreate(savedInstanceState);
    }
}
