package com.melrenia.wellevio.browse;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest extends BrowseTest {
    static void bounds(View v, String ind) {
        String name = "-";
        try { name = v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { }
        System.out.println(ind + name + " " + v.getClass().getSimpleName() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup && ind.length() < 30) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) bounds(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }
    void show(String name) {
        System.out.println("######## " + name);
        System.out.println(driver.describe());
        System.out.println(Screen.texts(driver));
        driver.snapshot(name);
    }
    @Test
    public void home() {
        loginDealer();
        show("home");
        driver.tap("ll_main_car_index_search");
        show("search");
        driver.type("searchKey", "宝马");
        show("suggest");
        Screen.tap(driver, "宝马X5");
        show("result");
        driver.tap("mEditSearch");
        driver.type("searchKey", "劳斯莱斯");
        android.widget.EditText e = (android.widget.EditText) driver.find("searchKey");
        e.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        driver.settle();
        show("empty");
    }
}
