/*
 * Feeds JPush events into the app and checks what the main screen and the started screens do. Most
 * events go through the base class's push, which starts the push service; one test broadcasts to
 * the JPush receiver instead. Arrivals are judged by redDots, and taps by the class and intent
 * extras of the activity on top. CHAT_FROM_10001 is reused with its content swapped so that two
 * arrivals can be told apart.
 */
package com.melrenia.wellevio.messages;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.MyYuanGongGuanLiActivity;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.V40MessageListActivity;
import com.melrenia.wellevio.V40WebActivity;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;

/**
 * MESSAGES job 4: push events delivered to receiver.NirvanaPushService as the JPush SDK delivers
 * them: a chat message arriving (custom message), a notification arriving, a notification tapped
 * (dispatched by its "t" code, or jpush_type for a web page).
 */
public class PushTest extends MessagesTestBase {

    /** A chat message from 王建国 (10001) as the chat push carries it. */
    private static final String CHAT_FROM_10001 = "{\"id\":\"900\",\"myuid\":\"10001\",\"uid\":\"10001\",\"name\":\"王建国\","
            + "\"content\":\"明天上午提车\",\"avatar\":\"\",\"pdate\":\"0\",\"pdate_txt\":\"09:30\",\"unread\":\"1\","
            + "\"type\":\"1\",\"type2\":\"0\",\"extraobj\":{},\"extracontent\":\"\",\"extracontent2\":\"\",\"isLoading\":\"\"}";

    /** The visible red dots V40MainActivity lays over the tab bar (views added without ids). */
    private int redDots() {
        // Only direct children of layout_root are counted, and only visible, id-less TextViews. A
        // dot that is present but hidden adds nothing.
        ViewGroup root = (ViewGroup) driver.find("layout_root");
        int n = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v.getId() == View.NO_ID && v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    private void tapNotification(String extras) {
        // A tapped notification reaches the service with its JSON in the extras rather than as a
        // message, because push chooses the extra by action.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
    }

    @Test
    public void arrivingChatMessageLightsTheMessagesDotAndShowsInTheOpenChat() {
        login(OTHER);
        // The count starts at zero, so the single dot after the chat push belongs to that message.
        assertEquals(0, redDots());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"t\":\"0\",\"obj\":" + CHAT_FROM_10001 + "}");
        assertEquals(1, redDots());

        driver.tap("radio_button3");
        openSession("王建国");
        // With the chat open, the same push carries new content and must be appended to the open
        // chat's list, making it the last line.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"t\":\"0\",\"obj\":" + CHAT_FROM_10001.replace("明天上午提车", "车已备好") + "}");
        assertEquals("车已备好", last(chatLines()));
    }

    @Test
    public void customMessageBroadcastToTheJPushReceiverLightsTheMessagesDot() {
        login(OTHER);
        // Unlike push, this goes through a broadcast with the app's package as its category;
        // settle lets the receiver run before the dots are counted.
        AppDriver.app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory(AppDriver.app().getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"t\":\"0\",\"obj\":" + CHAT_FROM_10001 + "}"));
        driver.settle();
        assertEquals(1, redDots());
    }

    @Test
    public void arrivingNotificationsLightTheirDots() {
        login(OTHER);
        // A chat notification with an empty obj lights no dot, while codes 1 and 3 each add one.
        // The count rises 0, 1, 2, so they light two separate dots.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"t\":\"0\",\"obj\":\"\"}");
        assertEquals(0, redDots());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"t\":\"1\"}");
        assertEquals(1, redDots());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"t\":\"3\"}");
        assertEquals(2, redDots());
    }

    @Test
    public void tappedCarDetailNotificationOpensThatCar() {
        login(DEALER);
        // Code 48 takes the car id from data.oid and hands it to the car detail screen as carID.
        tapNotification("{\"t\":\"48\",\"c\":\"您关注的车源上新了\",\"data\":{\"oid\":\"5003\"}}");
        assertEquals(V40CarDetailActivity.class, driver.current().getClass());
        assertEquals("5003", driver.current().getIntent().getStringExtra("carID"));
    }

    @Test
    public void tappedChatNotificationOpensTheChatWithItsSender() {
        login(OTHER);
        // Code 0 opens the chat with the sender in obj, whose name becomes the chat title.
        tapNotification("{\"t\":\"0\",\"obj\":" + CHAT_FROM_10001 + "}");
        assertEquals(V40MessageChattingActivity.class, driver.current().getClass());
        assertEquals("王建国", ((TextView) driver.find("title")).getText().toString());
    }

    @Test
    public void tappedNotificationsOpenTheScreenTheirCodeNames() {
        login(DEALER);
        tapNotification("{\"t\":\"47\",\"c\":\"您有新的消息通知\"}");
        assertEquals(V40MessageListActivity.class, driver.current().getClass());

        // Code 23 opens staff management with the logged-in dealer's own uid, 10001.
        tapNotification("{\"t\":\"23\",\"c\":\"有新的员工申请\"}");
        assertEquals(MyYuanGongGuanLiActivity.class, driver.current().getClass());
        assertEquals("10001", driver.current().getIntent().getStringExtra("uid"));

        // With no t code, jpush_type 1 opens the web screen with jpush_url passed as the url
        // extra.
        tapNotification("{\"jpush_type\":\"1\",\"jpush_title\":\"五一活动\",\"jpush_url\":\"https://h5.example/activity/newcar\"}");
        assertEquals(V40WebActivity.class, driver.current().getClass());
        assertEquals("https://h5.example/activity/newcar", driver.current().getIntent().getStringExtra("url"));
    }
}
