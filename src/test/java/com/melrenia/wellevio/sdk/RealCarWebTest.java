package com.melrenia.wellevio.sdk;

import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;

import org.junit.Test;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** SDK job 3: the RealCar web screen, opened from the home grid, loads its page on the server. */
public class RealCarWebTest extends SdkTest {

    @Test
    public void homeCellOpensTheRealCarPage() {
        loginDealer();
        closeDialogs();
        tapShown("代提车");
        assertEquals(RealCarWebViewActivity.class, driver.current().getClass());
        assertEquals(StandInServer.baseUrl() + "/h5.example/realcar/vstaticv130/PickCarCreate",
                shadowOf(webView(driver.current().getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void retailSwitchFromThePageTurnsItOverToTheResaleHome() {
        loginDealer();
        closeDialogs();
        tapShown("代提车");
        // as the page's bridge runs the server's route
        Router.start(driver.current(), "wellevio://openCH168Retail/ch168HomeInfoIndex?type=2");
        driver.settle();
        assertEquals(ResaleMainActivity.class, driver.current().getClass());
    }
}
