package com.melrenia.wellevio.browse;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest extends BrowseTest {
    void show(String name) {
        System.out.println("######## " + name + " " + driver.current().getClass().getSimpleName());
        System.out.println(Screen.texts(driver));
        driver.snapshot(name);
    }
    @Test
    public void home() {
        loginDealer();
        Screen.tap(driver, "行业快报");
        show("news");
        Screen.tap(driver, "政策");
        show("news2");
        Screen.tap(driver, "平行进口车新排放标准实施细则发布");
        show("newsinfo");
    }
    @Test
    public void zj() {
        loginDealer();
        ((RecyclerView) driver.find("item_car_index_service_recycler")).scrollToPosition(1);
        Screen.tap(driver, "降价车源");
        show("zj");
        Screen.tap(driver, "期货");
        show("zj2");
    }
    @Test
    public void gzc() {
        loginDealer();
        ((RecyclerView) driver.find("item_car_index_service_recycler")).scrollToPosition(1);
        Screen.tap(driver, "商家置换");
        show("gzc");
        Screen.tap(driver, "雅阁");
        show("gzc2");
    }
}
