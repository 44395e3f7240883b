/*
 * Tests the chat screen with another dealer, always sending as DEALER (uid 10001). openChatWith
 * logs in, opens the messages tab and a session; action opens the capture_image panel and taps an
 * entry by its title. sentTo reads back from StandInServer the messages sent to one uid. The tests
 * cover car and order cards, an album picture, voice recording and playback, and the
 * AudioRecordView button on its own. They also cover the location picker, the blacklist, pinning
 * and loading older history on scroll.
 */
package com.melrenia.wellevio.messages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvitor.android.sdk.media.widget.audio.AudioRecordView;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.SelectAddressActivity;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.V600ChatSettingActivity;
import com.melrenia.wellevio.V600SendCarActivity;
import com.melrenia.wellevio.utils.voice.EaseChatRowVoicePlayer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MESSAGES job 2: the chat with a dealer (pictures, car card, voice, location, settings, history). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends MessagesTestBase {

    /**
     * Every test that uses this sends as DEALER, which is why sentTo filters on sender 10001.
     */
    private void openChatWith(String name) {
        login(DEALER);
        driver.tap("radio_button3");
        openSession(name);
        assertEquals(V40MessageChattingActivity.class, driver.current().getClass());
    }

    private void action(String title) {
        driver.tap("capture_image");
        List<String> titles = texts("tvTitle");
        // Taps the ll_photo entry at the position of the given title among the panel's tvTitle
        // texts.
        driver.tapItem("ll_photo", titles.indexOf(title));
    }

    /** The messages the user sent in this chat, as stored by the stand-in. */
    private static List<JsonObject> sentTo(String uid) {
        // Keeps only rows from 10001 whose to field equals uid, in the order where returns them;
        // the tests take last() as the newest message.
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : StandInServer.store().where("chats", "from", "10001")) {
            if (uid.equals(Json.str(row, "to"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void carDetailsMessageButtonOpensTheChatWithItsSellerAndOffersTheCar() {
        login(DEALER);
        // a pushed car (李明's BMW) opened from its notification
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"t\":\"48\",\"data\":{\"oid\":\"5003\"}}");
        // layout_1 on the car detail opened from the push is the message button; for car 5003 it
        // opens the chat titled 李明, whose uid is 10002.
        driver.tap("layout_1");
        assertEquals(V40MessageChattingActivity.class, driver.current().getClass());
        assertEquals("李明", ((TextView) driver.find("title")).getText().toString());
        // the car the chat was opened from is offered as a card
        driver.tap("btnCarSendCar");
        // The card is stored with type2 "2", and its content is the car id itself.
        JsonObject card = last(sentTo("10002"));
        assertEquals("2", Json.str(card, "type2"));
        assertEquals("5003", Json.str(card, "content"));
    }

    @Test
    public void ownCarsMessageButtonOpensNoChat() {
        login(DEALER);
        // Car 5001 is DEALER's own, so the message button keeps V40CarDetailActivity open and
        // shows 自己不能跟自己聊天 instead of a chat.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"t\":\"48\",\"data\":{\"oid\":\"5001\"}}");
        driver.tap("layout_1");
        assertEquals(V40CarDetailActivity.class, driver.current().getClass());
        assertTrue(driver.describe().contains("自己不能跟自己聊天"));
    }

    @Test
    public void carChosenInThePickerIsSentAsACard() {
        openChatWith("李明");
        action("车源");
        assertEquals(V600SendCarActivity.class, driver.current().getClass());
        // the first page lists the peer's cars under the header, which shows no current car here
        String picked = texts("tvTitle").get(0);
        // Position 1 is tapped because position 0 of the RecyclerView is the header, so it matches
        // the first tvTitle read just before. The stored card's id must then lead to a car of uid
        // 10002 with that title, and the chat's last tv_card_title must show it.
        driver.tapItem("recyclerView", 1);
        assertEquals(V40MessageChattingActivity.class, driver.current().getClass());
        JsonObject card = last(sentTo("10002"));
        assertEquals("2", Json.str(card, "type2"));
        JsonObject car = StandInServer.store().first("cars", "id", Json.str(card, "content"));
        assertEquals("10002", Json.str(car, "uid"));
        assertEquals(picked, Json.str(car, "title"));
        List<String> titles = texts("tv_card_title");
        assertEquals(picked, titles.get(titles.size() - 1));
    }

    @Test
    public void orderChosenInTheSheetIsSentAsACard() {
        openChatWith("李明");
        action("订单");
        // The order sheet shows DD202405040001, and btnSendCar sends it as type2 "10" with content
        // "9001".
        assertEquals("订单号:DD202405040001", ((TextView) driver.find("tv_order_id")).getText().toString());
        driver.tap("btnSendCar");
        JsonObject card = last(sentTo("10002"));
        assertEquals("10", Json.str(card, "type2"));
        assertEquals("9001", Json.str(card, "content"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // native decoding needs java.io opened to Robolectric
    public void pictureFromTheAlbumIsUploadedAndSent() throws IOException {
        openChatWith("李明");
        action("相册");
        // Writes a 64 by 48 solid blue PNG into the cache dir and answers the pending
        // ACTION_GET_CONTENT with its file URI; assertTrue requires driver.answer to report that
        // it was used.
        File picture = new File(driver.current().getCacheDir(), "album.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(driver.answer(Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))));
        JsonObject sent = last(sentTo("10002"));
        assertEquals("1", Json.str(sent, "type2"));
        String path = Json.str(sent, "content");
        // The content is the uploaded path under files/, and exactly one files row in the store
        // has that path.
        assertTrue(path, path.startsWith("files/"));
        assertEquals(1, StandInServer.store().where("files", "path", path).size());
    }

    @Test
    public void voiceRecordingIsUploadedSentAndPlaysBack() {
        realTimeMicrophone();
        openChatWith("李明");
        driver.tap("image_voice");
        View talk = driver.find("iv_voice_btn");
        // The press lasts from t to t + 1500 with two settles while it is held, and the stored
        // voice content records a length of "1" for it.
        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        driver.settle();
        driver.settle();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        driver.settle();
        JsonObject voice = last(sentTo("10002"));
        assertEquals("7", Json.str(voice, "type2"));
        assertTrue(Uri.decode(Json.str(voice, "content")).contains("\"length\":\"1\""));

        // Exactly one .wav is expected in the external voice dir. ShadowMediaPlayer is given a
        // 1000 ms duration for that path so playback can start, and layOut gives the ListView its
        // children before the bubble of the last row is clicked.
        File[] recorded = driver.current().getExternalFilesDir("voice").listFiles((dir, name) -> name.endsWith(".wav"));
        assertEquals(1, recorded.length);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded[0].getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        layOut();
        ListView history = (ListView) driver.find("chatting_history_lv");
        history.getChildAt(history.getChildCount() - 1).findViewById(id("bubble")).performClick();
        assertTrue(EaseChatRowVoicePlayer.getInstance(driver.current()).isPlaying());
    }

    @Test
    public void recordButtonWithoutUploadReportsEachRecordingOnce() {
        List<String> reported = new ArrayList<>();
        // The button is built without upload, so each result is reported as soon as the recording
        // ends.
        View button = recordButtonInChat(false, reported);
        long t = SystemClock.uptimeMillis();
        // a press held long enough to record, with its hint showing, then lifted
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The long click while the press is held starts recording, and the settle lets its hint
        // dialog show.
        button.performLongClick();
        driver.settle();
        assertNotNull(AppDriver.shownDialog());
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        driver.settle();
        // One report after release, with the dialog gone; the plain 100 ms tap that follows must
        // add no second report.
        assertEquals(1, reported.size());
        assertNull(AppDriver.shownDialog());
        // then a plain tap on the button records nothing new
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        driver.settle();
        assertEquals(1, reported.size());
    }

    @Test
    public void recordingMadeWhileTheLastOneUploadsIsUploadedToo() {
        List<String> reported = new ArrayList<>();
        // The button is built with upload on, so a report comes only once a recording has been
        // uploaded.
        View button = recordButtonInChat(true, reported);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.performLongClick();
        driver.settle();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        // while it uploads, the user closes the processing hint and records again at once
        AppDriver.shownDialog().onBackPressed();
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.performLongClick();
        driver.settle();
        // By the settle after the second long press only the first recording has been reported.
        // The second is reported after its release, and its path containing /files/ shows it was
        // uploaded as well.
        assertEquals(1, reported.size());
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        driver.settle();
        assertEquals(2, reported.size());
        assertTrue(reported.get(1), reported.get(1).contains("/files/"));
    }

    /** A record button on the open chat with 李明; each result it reports (path, or error code) goes into reported. */
    private View recordButtonInChat(boolean upload, List<String> reported) {
        realTimeMicrophone();
        openChatWith("李明");
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        // The recorder is built on the current activity but not added to its layout; its button is
        // found by the SDK's audio_record id, and each callback appends the path or error code to
        // reported.
        AudioRecordView recorder = new AudioRecordView(driver.current());
        recorder.enableUpload(upload);
        recorder.setCallback(new AudioRecordView.Callback() {
            @Override
            public void onRecordSucess(String onlinePath, String audioText) {
                reported.add(onlinePath);
            }

            @Override
            public void onRecordError(String errorCode, String message) {
                reported.add(errorCode);
            }
        });
        return recorder.findViewById(com.lanvitor.android.sdk.media.R.id.audio_record);
    }

    @Test
    public void locationActionOpensTheAddressPicker() {
        openChatWith("李明");
        action("位置");
        assertEquals(SelectAddressActivity.class, driver.current().getClass());
        driver.back();
    }

    @Test
    public void blacklistedDealersMessagesDoNotReachTheUser() {
        openChatWith("赵丽");
        // rightImg2 opens V600ChatSettingActivity, and llB followed by 确定 puts 赵丽 on the
        // blacklist.
        driver.tap("rightImg2");
        assertEquals(V600ChatSettingActivity.class, driver.current().getClass());
        driver.tap("llB");
        driver.tapText("确定");
        assertEquals("已加入黑名单", driver.latestToast());

        login(OTHER);
        driver.tap("radio_button3");
        openSession("王建国");
        driver.type("text_editor", "还在吗");
        driver.tap("send_button");
        // The sender is told through tvBlack that the message was refused.
        assertTrue(texts("tvBlack").contains("消息已发出，但被对方拒收了"));

        login(DEALER);
        driver.tap("radio_button3");
        View row = sessionRow("赵丽");
        // Back as DEALER, 赵丽's row still shows the earlier last message with an unread count of 1,
        // so the blocked message never reached this side.
        assertEquals("关于埃尔法的第22条消息", content(row));
        assertEquals("1", unread(row));
    }

    @Test
    public void pinnedChatComesFirstOnTheTab() {
        openChatWith("李明");
        driver.tap("rightImg2");
        // llTop pins 李明. After going back to the tab, 李明 comes before 赵丽 in itemName.
        driver.tap("llTop");
        driver.back();
        driver.tap("leftButton");
        List<String> names = texts("itemName");
        assertEquals("李明", names.get(0));
        assertEquals("赵丽", names.get(1));
    }

    @Test
    public void olderMessagesLoadWhenScrolledToTheTop() {
        openChatWith("赵丽");
        ListView history = (ListView) driver.find("chatting_history_lv");
        // The first page holds 20 messages. The list is laid out, moved to the top and laid out
        // again, and then onScrollStateChanged is called with 0 (the idle state) to load older
        // messages. The list is found again before counting the 22 that result.
        assertEquals(20, history.getAdapter().getCount());
        layOut();
        history.setSelection(0);
        layOut();
        ((V40MessageChattingActivity) driver.current()).onScrollStateChanged(history, 0);
        driver.settle();
        history = (ListView) driver.find("chatting_history_lv");
        assertEquals(22, history.getAdapter().getCount());
    }
}
