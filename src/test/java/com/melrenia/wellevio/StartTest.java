package com.melrenia.wellevio;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** START: consent, guide and the way to the login screens, from the launcher. */
public class StartTest extends AppTest {

    @Test
    public void firstStartAsksConsentThenShowsGuideThenLogin() {
        driver.launch();
        assertTrue(driver.describe().contains("btn_know"));
        driver.tap("btn_know");
        assertEquals(V40GuideActivity.class, driver.current().getClass());
        driver.tap("itemButton");
        // one-tap sign-in is unavailable here, so the app falls back to the phone form
        assertEquals(InputPhoneActivity.class, driver.current().getClass());
    }

    @Test
    public void declineAsksAgainThenQuits() {
        driver.launch();
        driver.tap("btn_dont_know");
        driver.tapText("确定");
        assertTrue(driver.describe().contains("btn_know"));
        driver.tap("btn_dont_know");
        driver.tapText("关闭APP");
        assertEquals(null, driver.current());
    }

    @Test
    public void passwordLoginReachesMainScreen() {
        assertEquals(V40MainActivity.class, loginAs(DEALER, PASSWORD).getClass());
    }
}
