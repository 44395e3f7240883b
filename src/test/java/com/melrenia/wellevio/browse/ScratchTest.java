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
        Screen.tap(driver, "奔驰");
        show("brand");
        Screen.tap(driver, "奔驰C级");
        show("list");
        Screen.tap(driver, "2023款 奔驰C级 C 260 L 运动版");
        show("detail");
    }
}
