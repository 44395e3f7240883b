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
        android.content.Intent in = new android.content.Intent(driver.current(), com.melrenia.wellevio.V40CarDetailActivity.class);
        in.putExtra("carID", "6004");
        driver.start(in);
        show("detail");
        Screen.tap(driver, "上海锦程汽车销售有限公司");
        show("dealer");
        driver.tap("rightText");
        show("base");
        Screen.tap(driver, "业务员");
        show("staff");
        driver.back();
        driver.back();
        Screen.tap(driver, "五月新到奔驰C级现车十台");
        show("news");
    }
}
