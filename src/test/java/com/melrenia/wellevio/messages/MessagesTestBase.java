package com.melrenia.wellevio.messages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;

import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.bean.MessageListBean;
import com.melrenia.wellevio.receiver.NirvanaPushService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;

import cn.jpush.android.api.JPushInterface;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the MESSAGES tests: a returning user who allowed the app's permissions logs in with the
 * password form (AppTest.loginAs).
 */
public abstract class MessagesTestBase extends AppTest {

    /** Another seeded dealer (stubs/server/seed.json): 10003 赵丽, who chats with 10001 王建国. */
    public static final String OTHER = "13900000003";

    protected Activity login(String phone) {
        // the user allowed microphone, camera, storage and location when the app first asked
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return loginAs(phone, PASSWORD);
    }

    /** Lets the window lay out what changed, so lists make their rows. */
    protected void layOut() {
        Scrolling.layOut();
    }

    /** Taps row index of a list. */
    protected void tapRow(String listId, int index) {
        driver.tapItem(listId, index);
    }

    /** The row of list1 (the messages tab) whose name is name, or null. */
    protected View sessionRow(String name) {
        ListView list = (ListView) driver.find("list1");
        for (int i = 0; i < list.getCount(); i++) {
            View row = Scrolling.rowAt(list, i);
            TextView itemName = row == null ? null : row.findViewById(id("itemName"));
            if (itemName != null && name.contentEquals(itemName.getText())) {
                return row;
            }
        }
        return null;
    }

    /** The unread count a messages tab row shows ("" when none). */
    protected String unread(View row) {
        TextView num = row.findViewById(id("itemNum"));
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    protected String content(View row) {
        return ((TextView) row.findViewById(id("itemContent"))).getText().toString();
    }

    /** Opens the chat of the messages tab row named name. */
    protected void openSession(String name) {
        View row = sessionRow(name);
        ListView list = (ListView) driver.find("list1");
        driver.tapItem("list1", list.getPositionForView(row));
    }

    /** The texts of the open chat's messages, oldest first. */
    protected java.util.List<String> chatLines() {
        ListView history = (ListView) driver.find("chatting_history_lv");
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            lines.add(((MessageListBean.LBeanX.ChartMessageBean) history.getAdapter().getItem(i)).getContent());
        }
        return lines;
    }

    protected static <T> T last(java.util.List<T> list) {
        return list.get(list.size() - 1);
    }

    protected static int id(String name) {
        return AppDriver.app().getResources().getIdentifier(name, "id", AppDriver.app().getPackageName());
    }

    /** The texts of the visible views with this id on the current screen, top to bottom. */
    protected java.util.List<String> texts(String idName) {
        int id = id(idName);
        java.util.List<String> found = new java.util.ArrayList<>();
        Scrolling.first(driver.current().getWindow().getDecorView(), v -> {
            if (v.getId() == id && v instanceof TextView) {
                found.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return found;
    }

    /**
     * Delivers a push event to the app's JPush message service the way the JPush SDK does: the
     * service started with the action and its message (custom message) or extras (notification).
     */
    protected void push(String action, String json) {
        Intent intent = new Intent(action).setClass(AppDriver.app(), NirvanaPushService.class);
        intent.putExtra(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action) ? JPushInterface.EXTRA_MESSAGE
                : JPushInterface.EXTRA_EXTRA, json);
        Robolectric.buildService(NirvanaPushService.class, intent).create().startCommand(0, 1);
        driver.settle();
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
