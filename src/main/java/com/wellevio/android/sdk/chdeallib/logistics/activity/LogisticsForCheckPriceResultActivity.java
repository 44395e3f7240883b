package com.wellevio.android.sdk.chdeallib.logistics.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melrenia.wellevio.LogisticsCartypeActivity;
import com.melrenia.wellevio.LogisticsQueryActivity;

/**
 * The deal SDK's logistics price result is the app's own rate query result for an origin and a
 * destination, given by name in the extras, and a car type picked here first.
 */
public class LogisticsForCheckPriceResultActivity extends LogisticsQueryActivity {
    public static final String STARTID = "startId";
    public static final String STARTNAME = "startName";
    public static final String ENDID = "endId";
    public static final String ENDNAME = "endName";
    public static final String INFOID = "infoId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The query reads the city names under "start" and "end" and the car type under "cartype"
        // and "cartypeName"; the type is picked as the app's logistics screen picks it.
        Intent intent = getIntent();
        intent.putExtra("start", intent.getStringExtra(STARTNAME));
        intent.putExtra("end", intent.getStringExtra(ENDNAME));
        boolean typed = intent.hasExtra("cartype");
        super.onCreate(savedInstanceState);
        if (!typed && savedInstanceState == null) {
            startActivityForResult(new Intent(this, LogisticsCartypeActivity.class), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a car type there is no quote to order from.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // the quote again, for the picked type
        startActivity(new Intent(getIntent()).putExtra("cartype", data.getStringExtra("cartypeValue"))
                .putExtra("cartypeName", data.getStringExtra("cartype")));
        finish();
    }
}
