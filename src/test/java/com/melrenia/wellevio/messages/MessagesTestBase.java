package com.melrenia.wellevio.messages;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;

import org.robolectric.shadows.ShadowAudioRecord;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the MESSAGES tests: a returning user (consent given, guide seen) whose app start ran
 * the consented set-up, logged in with the password form.
 */
public abstract class MessagesTestBase extends AppTest {

    /** Seeded dealers (stubs/server/seed.json): 10001 and 10002. */
    public static final String OTHER = "13800000002";

    protected Activity login(String phone) {
        SqlHelper.putKey("alert_regagree_new", "num", "1");
        SqlHelper.putKey("alert", "isFirstIn_440", "1");
        // Global.onCreate runs this for a user who has agreed; the test's app was created before.
        Global.getInstance().initNext();
        // the user allowed microphone, camera, storage and location when the app first asked
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return loginAs(phone, PASSWORD);
    }

    /** Lays the screen out at phone size, so lists make their rows, then taps row index. */
    protected void tapRow(String listId, int index) {
        View decor = driver.current().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        driver.tapItem(listId, index);
    }

    /**
     * The microphone: Robolectric's AudioRecord then delivers silence at the rate a real one
     * records (16-bit mono 44.1 kHz), blocking like the device.
     */
    protected static void realTimeMicrophone() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                int n = Math.min(sizeInBytes, 4410);
                try {
                    Thread.sleep(n * 1000L / 88200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
    }

    /** Presses back (closing dialogs first) until the screen of the given class is on top. */
    protected void backTo(Class<? extends Activity> screen) {
        for (int i = 0; i < 6 && driver.current() != null && driver.current().getClass() != screen; i++) {
            driver.back();
        }
    }
}
