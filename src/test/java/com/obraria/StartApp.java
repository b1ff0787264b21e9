/*
 * A runner rather than a check. With native graphics so shots render, it starts StandIn and
 * launches either each manifest launcher or the classes in the comma-separated -Dactivity
 * property. For each it follows up to three screens opened by the screen itself, printing each
 * screen's texts and writing a PNG of it.
 */
package com.obraria;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import server.StandIn;

/**
 * The start (README): Robolectric hosts the app. Starts the stand-in server, launches each
 * launcher of the manifest (or -Dactivity=class), follows the screens it opens, and prints the
 * texts on screen (a web view: its page) and writes target/start-<class>.png. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        String only = System.getProperty("activity", "");
        // An empty property, which is the default, means every launcher from the manifest.
        List<String> names = only.isEmpty() ? AppRun.launchers() : Arrays.asList(only.split(","));
        for (String name : names) {
            Activity a = AppRun.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), name));
            show(a);
            // follow what the screen opens by itself (a splash going on to its home screen)
            for (int hop = 0; hop < 3; hop++) {
                // Four seconds of clock per hop lets delayed starts fire before next looks for a
                // started intent.
                AppRun.advance(4000);
                Activity n = AppRun.next(a);
                if (n == null) {
                    break;
                }
                a = n;
                show(a);
            }
        }
    }

    private static void show(Activity a) throws Exception {
        // The file is named after the class, so a screen reached twice overwrites its earlier
        // shot.
        String file = "target/start-" + a.getClass().getName() + ".png";
        AppRun.shot(a, file);
        System.out.println("== " + a.getClass().getName() + " (" + file + ")");
        System.out.println(AppRun.texts(a));
    }
}
