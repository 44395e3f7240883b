package com.melrenia.wellevio;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * Starts the program as a user would (README: the start command). Not part of the normal test run.
 * <p>
 * System properties: {@code activity} (optional; a class name, relative to com.melrenia.wellevio
 * when it starts with a dot) and {@code extras} (k=v;k=v) start that screen instead of the
 * launcher; {@code steps} is a comma-separated list of the user's acts, played in order (README:
 * the step list). After the start and after each step the screen is printed and drawn into
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @BeforeClass
    public static void server() {
        AppDriver.standInForTheRuntimeCrashHandler();
        StandInServer.start();
    }

    @Test
    public void run() throws java.io.IOException {
        AppDriver driver = new AppDriver();
        DeviceMediaStore phone = DeviceMediaStore.withPictures();
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            driver.launch();
        } else {
            Intent intent = new Intent().setComponent(new ComponentName(AppDriver.app(),
                    activity.startsWith(".") ? "com.melrenia.wellevio" + activity : activity));
            for (String kv : System.getProperty("extras", "").split(";")) {
                if (kv.contains("=")) {
                    intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                }
            }
            driver.start(intent);
        }
        int n = 0;
        show(driver, n);
        for (String step : System.getProperty("steps", "").split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println(">> " + step);
            try {
                act(driver, phone, step);
            } catch (RuntimeException e) {
                // the run ends here, with what went wrong and the screen it went wrong on
                String why = String.valueOf(e.getMessage()).split(" on == ")[0];
                System.out.println("!! " + step + " failed: " + why);
                show(driver, ++n);
                throw new AssertionError(step + ": " + why, e);
            }
            show(driver, ++n);
        }
    }

    /** Plays one step (README: the step list). */
    private static void act(AppDriver driver, DeviceMediaStore phone, String step) {
        if (step.equals("back")) {
            driver.back();
        } else if (step.startsWith("tap:")) {
            driver.tap(step.substring(4));
        } else if (step.startsWith("text:")) {
            driver.tapText(step.substring(5));
        } else if (step.startsWith("item:")) {
            String[] p = step.split(":");
            driver.tapItem(p[1], Integer.parseInt(p[2]));
        } else if (step.startsWith("type:")) {
            String s = step.substring(5);
            driver.type(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        } else if (step.startsWith("hold:")) {
            String[] p = step.split(":");
            if (p.length > 2) {
                driver.holdItem(p[1], Integer.parseInt(p[2]));
            } else {
                driver.hold(p[1]);
            }
        } else if (step.equals("allow") || step.equals("deny")) {
            driver.answerPermissions(step.equals("allow"));
        } else if (step.startsWith("code:")) {
            driver.type(step.substring(5), StandInServer.lastCode(null));
        } else if (step.startsWith("swipe:")) {
            driver.swipe(step.substring(6));
        } else if (step.startsWith("enter:")) {
            driver.enter(step.substring(6));
        } else if (step.startsWith("fill:")) {
            String s = step.substring(5);
            driver.typeHint(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        } else if (step.startsWith("point:")) {
            String[] p = step.split(":");
            driver.point(p[1], Integer.parseInt(p[2]), Integer.parseInt(p[3]));
        } else if (step.startsWith("pick:")) {
            android.content.ContentValues picture = phone.pictures().get(Integer.parseInt(step.substring(5)));
            driver.answerWithPicture(phone.file(picture), DeviceMediaStore.address(picture));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private static void show(AppDriver driver, int n) {
        System.out.print(driver.describe());
        System.out.println("   (drawn: " + driver.snapshot(String.format("%02d", n)) + ")");
    }
}
